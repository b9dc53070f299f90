/*
 * A title bar with a back button, a title and a "more" button. The constructor inflates the
 * layout, then goes through only the attributes set in XML or a style and applies each one through
 * the public setters. Callers can later change the title, the icon, button visibility and click
 * handlers through the same setters.
 */
package com.garmevik.qilongapp.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevik.qilongapp.R;

/**
 * 通用标题栏，自由定制
 */

public class MyToolbar extends FrameLayout {

    private ImageView imageViewForBack;
    private ImageView imageViewForMore;
    private TextView textViewForTitle;

    public MyToolbar(@NonNull final Context context) {
        this(context, null);
    }

    public MyToolbar(@NonNull final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToolbar(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_toolbar, this);
        imageViewForBack = view.findViewById(R.id.imageViewForBack);
        imageViewForMore = view.findViewById(R.id.imageViewForMore);
        textViewForTitle = view.findViewById(R.id.textViewForTitle);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyToolbar, defStyleAttr, 0);
        // getIndexCount counts only attributes that have a value, so no setter runs for a missing
        // attribute and the layout's own visibility or icon stays; the defaults given to
        // getBoolean below do not come into play.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                // toolbarTitle
                case R.styleable.MyToolbar_toolbarTitle:
                    // Attributes are applied in the order getIndex reports them.
                    setToolbarTitle(typedArray.getString(index));
                    break;
                // showBack
                case R.styleable.MyToolbar_showBack:
                    setShowBack(typedArray.getBoolean(index, true));
                    // The listener is attached whenever showBack is present, even as false. Its
                    // click casts the inflating context to Activity and finishes it, so the view
                    // must be created with an Activity context. Without showBack, the back button
                    // has no listener until setBackClickListener is called.
                    setBackClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Activity) context).finish();
                        }
                    });
                    break;
                // showMore
                case R.styleable.MyToolbar_showMore:
                    setShowMore(typedArray.getBoolean(index, false));
                    break;
                // moreIcon
                case R.styleable.MyToolbar_moreIcon:
                    Drawable drawable = typedArray.getDrawable(index);
                    // A null drawable leaves the current icon in place.
                    if (drawable != null) setMoreIcon(drawable);
                    break;
            }
        }
        typedArray.recycle();
    }

    public void setToolbarTitle(String text) {
        textViewForTitle.setText(text);
    }

    public void setToolbarTitle(int resId) {
        textViewForTitle.setText(resId);
    }

    public void setShowBack(boolean hasBackButton) {
        if (hasBackButton) {
            imageViewForBack.setVisibility(VISIBLE);
        } else {
            imageViewForBack.setVisibility(GONE);
        }
    }

    public void setShowMore(boolean hasMoreButton) {
        if (hasMoreButton) {
            imageViewForMore.setVisibility(VISIBLE);
        } else {
            imageViewForMore.setVisibility(GONE);
        }
    }

    public void setMoreIcon(Drawable moreIcon) {
        imageViewForMore.setImageDrawable(moreIcon);
    }

    public void setMoreIcon(int resId) {
        imageViewForMore.setImageResource(resId);
    }

    /**
     * Replaces any earlier listener, including the one attached for showBack.
     */
    public void setBackClickListener(OnClickListener onClickListener) {
        imageViewForBack.setOnClickListener(onClickListener);
    }

    /**
     * The more button has no click listener until this is called.
     */
    public void setMoreClickListener(OnClickListener onClickListener) {
        imageViewForMore.setOnClickListener(onClickListener);
    }
}
