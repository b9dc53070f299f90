/*
 * Shows which page of a slider is selected, either as a row of dot images or as a "current /
 * total" text. Callers set the mode, size, drawables, gravity and text style first, then call
 * build() to create the child views, then move the selection with setCurrentIndex(). Each
 * selection change restyles every child in updateView(), which reads children by position and
 * relies on the layout that build() made. Sizes given in dp are turned into pixels with the
 * display density.
 */
package com.garmevik.imageslider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SliderImageIndicator extends LinearLayout {

    private static final String TAG = "SliderImageIndicator";

    private IndicatorMode indicatorMode = IndicatorMode.Image;
    private int indicatorSize;// 当前圆点的个数
    private Drawable indicatorNormalDrawable;// 普通情况下的圆点Drawable
    private Drawable indicatorActiveDrawable;// 激活状态下的圆点Drawable
    private int indicatorGravity;// 圆点所在布局的排列方式
    private int indicatorTextColor;// 指示器文字的颜色
    private int indicatorTextSize;// 指示器文字的大小
    /**
     * Zero-based selected slot; setCurrentIndex() caps it at indicatorSize - 1 but lets negative
     * values through unchanged.
     */
    private int currentIndex;
    private boolean isViewBuild = false;// 是否已经构造过视图

    public SliderImageIndicator(Context context) {
        this(context, null);
    }

    public SliderImageIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderImageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setIndicatorMode(IndicatorMode indicatorMode) {
        this.indicatorMode = indicatorMode;
    }

    public IndicatorMode getIndicatorMode() {
        return indicatorMode;
    }

    /**
     * Clamps an index past the end to the last slot, then redraws; e.g. 7 with 5 dots becomes 4.
     * SliderImageView's page listener calls this on every page change.
     */
    void setCurrentIndex(int currentIndex) {
        if(currentIndex > indicatorSize - 1) {
            this.currentIndex = indicatorSize - 1;
        }
        else {
            this.currentIndex = currentIndex;
        }
        updateView();
    }

    /**
     * Only logs until build() has run. Children are read by position and cast to ImageView or
     * TextView, so they must match the mode and size that build() last used.
     */
    private void updateView() {
        if(isViewBuild() == false) {
            Log.w(TAG, "ERROR: view has not been build, call build() first.");
            return;
        }
        if(indicatorMode == IndicatorMode.Image) {
            for (int i = 0 ; i < indicatorSize ; i++) {
                ImageView imageView = (ImageView) getChildAt(i);
                if (i == currentIndex) {
                    imageView.setImageDrawable(indicatorActiveDrawable);
                } else {
                    imageView.setImageDrawable(indicatorNormalDrawable);
                }
            }

            // Casts the params to FrameLayout.LayoutParams, so the indicator must sit directly
            // inside a FrameLayout; the row height is fixed at 8dp to match the dots.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            layoutParams.height = dip2px(8f);
            setLayoutParams(layoutParams);
            setGravity(indicatorGravity);
        }
        else if(indicatorMode == IndicatorMode.Text) {
            TextView index = (TextView) getChildAt(0);
            index.setTextColor(indicatorTextColor);
            // The size is applied in raw pixels, matching the getDimensionPixelSize value the host
            // view reads.
            index.setTextSize(TypedValue.COMPLEX_UNIT_PX,indicatorTextSize);
            // Shows a one-based number: index 2 of 5 pages reads 3 / 5.
            index.setText(String.valueOf(currentIndex + 1));

            TextView split = (TextView) getChildAt(1);
            split.setTextColor(indicatorTextColor);
            split.setTextSize(TypedValue.COMPLEX_UNIT_PX,indicatorTextSize);

            TextView total = (TextView) getChildAt(2);
            total.setTextColor(indicatorTextColor);
            total.setTextSize(TypedValue.COMPLEX_UNIT_PX,indicatorTextSize);
            total.setText(String.valueOf(indicatorSize));

            setGravity(indicatorGravity);
        }
    }

    /**
     * Zero or negative sizes log an error and become 0, so build() then creates no dots.
     */
    void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
        if(this.indicatorSize <= 0) {
            Log.e(TAG, "ERROR: indicatorSize must be great than 0.");
            this.indicatorSize = 0;
        }
    }

    /**
     * Removing the old children first lets build() run again after a mode or size change without
     * leaving stale views.
     */
    public void build() {
        removeAllViews();
        if(indicatorMode == IndicatorMode.Image) {
            for (int i = 0 ; i < indicatorSize ; i++) {
                ImageView imageView = (ImageView) inflate(getContext(), R.layout.slider_image_indicator_item, null);
                // Each dot is 8dp wide with an 8dp end margin and no weight, so the row keeps its
                // natural width and gravity decides where it sits.
                LayoutParams layoutParams = new LayoutParams(dip2px(8f),ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginEnd(dip2px(8f));
                layoutParams.weight = 0;
                imageView.setLayoutParams(layoutParams);
                // Starts with the bundled normal dot; setCurrentIndex(0) below swaps in the
                // configured drawables.
                imageView.setImageResource(R.drawable.slider_dot_normal);
                addView(imageView);
            }
            isViewBuild = true;
        }
        else if(indicatorMode == IndicatorMode.Text) {
            TextView index = new TextView(getContext());
            // The tags label the three views, but updateView() finds them by child position, so
            // the add order index, split, total must be kept.
            index.setTag("index");
            index.setText("0");
            TextView split = new TextView(getContext());
            split.setTag("split");
            split.setText("/");
            TextView total = new TextView(getContext());
            total.setTag("total");
            total.setText("0");
            addView(index);
            addView(split);
            addView(total);
            isViewBuild = true;
        }
        requestLayout();
        // Runs after isViewBuild is set, so updateView() really applies the styles and selects the
        // first slot.
        setCurrentIndex(0);
    }

    public int getIndicatorSize() {
        return indicatorSize;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setIndicatorNormalDrawable(Drawable indicatorNormalDrawable) {
        this.indicatorNormalDrawable = indicatorNormalDrawable;
    }

    public void setIndicatorActiveDrawable(Drawable indicatorActiveDrawable) {
        this.indicatorActiveDrawable = indicatorActiveDrawable;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public void setIndicatorTextColor(int indicatorTextColor) {
        this.indicatorTextColor = indicatorTextColor;
    }

    public void setIndicatorTextSize(int indicatorTextSize) {
        this.indicatorTextSize = indicatorTextSize;
    }

    public boolean isViewBuild() {
        return isViewBuild;
    }

    /**
     * Rounds dp to the nearest pixel: 8dp at density 1.33 gives 10.64 + 0.5 = 11.14, cast to 11.
     */
    private int dip2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
