/*
 * Image carousel built on a ViewPager with a SliderImageIndicator laid over it. Styles are read
 * once in the constructor and handed to the indicator; callers then add image items, set an
 * ImageLoader and call start(), which builds the indicator, attaches the pager adapter and, when
 * autoStart is on, schedules a java.util.Timer. Timer ticks run on a background thread and pass
 * through a Handler to handleMessage(), which advances the pager. Every page change, by timer or
 * by swipe, updates the indicator through a page listener. Detaching from the window calls
 * destroy(), which stops the timer and drops pending ticks for good.
 */
package com.garmevik.imageslider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SliderImageView extends FrameLayout implements Handler.Callback {
    private static final String TAG = "SliderImageView";
    /**
     * Only this message code is handled in handleMessage(); any other code is left to the Handler.
     */
    private static final int MSG_UPDATE_INDICATOR = 0x9000;//表示banner定时器更新Message
    /**
     * In milliseconds; used when the duration attribute is unset, and then clamped to 1000–8000
     * like any other value.
     */
    private static final int DEFAULT_DURATION = 5000;//默认轮播间隔时间

    /* 布局属性 */
    private int duration;
    /**
     * Read from attributes; start() schedules the timer only when this is true.
     */
    private boolean autoStart;
    private int indicatorGravity;
    private IndicatorMode indicatorMode;
    private Drawable indicatorActiveDrawable;// 激活状态下的圆点Drawable
    private Drawable indicatorNormalDrawable;// 普通情况下的圆点Drawable
    private int indicatorTextColor;// 指示器文字的颜色
    private int indicatorTextSize;// 指示器文字的大小

    private Timer timer;// 执行自动滚动的任务
    private int currentIndex;// 当前滚动到的位置
    private ViewPager viewPager;
    /**
     * IDLE from the constructor, RUNNING_AUTO or RUNNING_MANUAL after start(), DESTROYED after
     * destroy(); nothing here sets it back to IDLE, so start() succeeds at most once.
     */
    private SliderState state;
    private SliderImageIndicator viewPagerIndicator;
    private SliderImageViewAdapter adapter;

    /**
     * Built with this view as callback on the constructing thread's Looper, so ticks posted from
     * the Timer thread are handled on that thread.
     */
    private Handler handler;
    private ImageLoader imageLoader;// 图片加载器
    private List<SliderImageItem> imageItemList;// 图片数据集合
    private OnClickListener onSliderItemClickListener = null;

    public SliderImageView(@NonNull Context context) {
        this(context, null);
    }

    public SliderImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styles must be read before the indicator is configured at the end, because those setters
     * pass the fields that reflectStyles() fills.
     */
    public SliderImageView(@NonNull Context context, @Nullable AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);

        this.state = SliderState.IDLE;
        this.currentIndex = 0;
        this.adapter = null;
        this.onSliderItemClickListener = null;

        reflectStyles(context, attrs, defStyle);
        timer = new Timer();
        handler = new Handler(this);
        imageItemList = new ArrayList<>();

        // Inflating with this view as root attaches the layout to it, so the pager and indicator
        // are found inside.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.slider_image_view, this);
        viewPager = view.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for both swipes and timer-driven setCurrentItem() calls, keeping the
                // indicator in step with the pager.
                viewPagerIndicator.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPagerIndicator = view.findViewById(com.garmevik.imageslider.R.id.viewPagerIndicator);
        // The indicator only stores these values here; its children are created later, by build()
        // inside start().
        viewPagerIndicator.setIndicatorGravity(indicatorGravity);
        viewPagerIndicator.setIndicatorMode(indicatorMode);
        viewPagerIndicator.setIndicatorActiveDrawable(indicatorActiveDrawable);
        viewPagerIndicator.setIndicatorNormalDrawable(indicatorNormalDrawable);
        viewPagerIndicator.setIndicatorTextColor(indicatorTextColor);
        viewPagerIndicator.setIndicatorTextSize(indicatorTextSize);
    }

    /**
     * Reads every SliderImageView attribute into fields, with defaults: 5000 ms, autoStart true,
     * image mode, centered, bundled dot drawables, black 16px text. The mode integer indexes
     * IndicatorMode.values(), so 0 is Image and 1 is Text.
     */
    private void reflectStyles(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        // The image-mode style supplies values that neither the attributes nor defStyle set.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                com.garmevik.imageslider.R.styleable.SliderImageView,
                defStyle,
                com.garmevik.imageslider.R.style.SliderImageViewImageModeStyle);
        // 获取轮播间隔
        int dur = typedArray.getInteger(com.garmevik.imageslider.R.styleable.SliderImageView_duration, DEFAULT_DURATION);
        // Clamps the interval: 500 becomes 1000, 12000 becomes 8000, and 3000 stays as is.
        if(dur < 1000) {
            duration = 1000;
            Log.w(TAG,"SliderImageView duration min value is 1000, ["+dur+"] instead of 1");
        }
        else if(dur > 8000) {
            duration = 8000;
            Log.w(TAG,"SliderImageView duration max value is 8000, ["+dur+"] instead of 5");
        }
        else {
            duration = dur;
        }

        // 是否自动启动定时轮播，默认为true
        autoStart = typedArray.getBoolean(com.garmevik.imageslider.R.styleable.SliderImageView_autoStart,true);
        // 指示器的样式，默认为圆点样式
        indicatorMode = IndicatorMode.values()[typedArray.getInteger(com.garmevik.imageslider.R.styleable.SliderImageView_indicatorMode,IndicatorMode.Image.ordinal())];
        // 指示器的布局方式，默认居中
        int gravityType = typedArray.getInteger(com.garmevik.imageslider.R.styleable.SliderImageView_indicatorGravity,0);
        // -1, 0 and 1 map to start, center and end; any other value leaves indicatorGravity
        // unchanged, which is 0 on a fresh view.
        switch (gravityType) {
            case -1:
                indicatorGravity = Gravity.START;
                break;
            case 0:
                indicatorGravity = Gravity.CENTER;
                break;
            case 1:
                indicatorGravity = Gravity.END;
                break;
        }
        // 自定义激活状态指示器的drawable
        indicatorActiveDrawable = getResources().getDrawable(typedArray.getResourceId(com.garmevik.imageslider.R.styleable.SliderImageView_indicatorActiveDrawable,com.garmevik.imageslider.R.drawable.slider_dot_active));
        // 自定义普通状指示器的drawable
        indicatorNormalDrawable = getResources().getDrawable(typedArray.getResourceId(com.garmevik.imageslider.R.styleable.SliderImageView_indicatorNormalDrawable,com.garmevik.imageslider.R.drawable.slider_dot_normal));
        // 指示器文字的颜色
        indicatorTextColor = typedArray.getColor(com.garmevik.imageslider.R.styleable.SliderImageView_indicatorTextColor,Color.BLACK);
        // 指示器文字的大小
        indicatorTextSize = typedArray.getDimensionPixelSize(com.garmevik.imageslider.R.styleable.SliderImageView_indicatorTextSize,16);

        // Recycled only after all reads; the TypedArray must not be touched afterwards.
        typedArray.recycle();
    }

    public SliderState getSliderState() {
        return state;
    }

    /**
     * Returns the live list itself, and the adapter count and indicator size are read from it.
     */
    public List<SliderImageItem> getImageItemList() {
        return imageItemList;
    }

    public int getImageItemSize() {
        return getImageItemList().size();
    }

    /**
     * Clears only the data; the pager and indicator already set up by start() are not refreshed
     * here.
     */
    public SliderImageView clear() {
        getImageItemList().clear();
        return this;
    }

    /**
     * The path doubles as the tag.
     */
    public SliderImageView add(String path) {
        add(path,path);
        return this;
    }
    public SliderImageView add(List<String> paths) {
        for (String t : paths) {
            add(t);
        }
        return this;
    }

    public SliderImageView add(String...paths) {
        for (String t : paths) {
            add(t);
        }
        return this;
    }

    /**
     * Every add overload ends here, appending one item; each one returns this for chaining.
     */
    public SliderImageView add(String path, String tag) {
        getImageItemList().add(new SliderImageItem(path, tag));
        return this;
    }

    /**
     * The indicator is sized from the list as it stands and built before the pager gets its
     * adapter, so items added after start() are not counted by the indicator. An empty list only
     * logs a warning and gives an indicator of size 0.
     */
    public SliderImageView start() {
        // Rejects a second start while running and any start after destroy().
        if(state == SliderState.RUNNING_AUTO || state == SliderState.RUNNING_MANUAL) {
            Log.e(TAG, "ERROR: SliderImageView has been running.");
            return this;
        }

        if(state == SliderState.DESTROYED) {
            Log.e(TAG, "ERROR: SliderImageView has been destroyed.");
            return this;
        }

        if(getImageItemSize() == 0) {
            Log.w(TAG, "WARN: SliderImageView has no images.");
        }

        viewPagerIndicator.setIndicatorSize(getImageItemSize());
        viewPagerIndicator.build();

        adapter = new SliderImageViewAdapter(this);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if(autoStart) {
            // Both delay and period are the duration, so with 5000 the first automatic move comes
            // 5 s after start(). The task runs on the Timer's own thread and only posts a message;
            // the state check stops it posting once the slider is destroyed.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(state == SliderState.RUNNING_AUTO || state == SliderState.RUNNING_MANUAL) {
                        handler.obtainMessage(MSG_UPDATE_INDICATOR).sendToTarget();
                    }
                }
            },duration,duration);
            state = SliderState.RUNNING_AUTO;
        }
        else {
            state = SliderState.RUNNING_MANUAL;
        }
        return this;
    }

    /**
     * Detaching ends the slider for good: after destroy(), start() refuses to run, and a cancelled
     * java.util.Timer cannot be scheduled again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    public void destroy() {
        state = SliderState.DESTROYED;
        if(timer != null) {
            timer.cancel();
        }
        if(handler != null) {
            // Drops any tick already posted but not yet handled, so no page moves after destroy().
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Adds a listener beside the internal one that updates the indicator; it does not replace it,
     * and each call adds one more.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Advances one page with wrap-around: with 3 images, page 2 goes to 0 and page 0 to 1; with no
     * images the index stays 0. Other message codes return false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what != MSG_UPDATE_INDICATOR) {
            return false;
        }
        int max = getImageItemSize();
        // Starts from the page shown, so after a swipe the next tick moves on from there.
        currentIndex = viewPager.getCurrentItem();
        if(currentIndex + 1 >= max) {
            currentIndex = 0;
        }
        else {
            currentIndex ++;
        }
        // Changing the page fires onPageSelected, which moves the indicator as well.
        viewPager.setCurrentItem(currentIndex);
        return true;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public SliderImageView setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public OnClickListener getOnSliderItemClickListener() {
        return onSliderItemClickListener;
    }

    public void setOnSliderItemClickListener(OnClickListener onSliderItemClickListener) {
        this.onSliderItemClickListener = onSliderItemClickListener;
    }

    /**
     * Creates one page view per image item as the ViewPager asks for them; the key object for each
     * page is its own view.
     */
    class SliderImageViewAdapter extends PagerAdapter {

        private WeakReference<SliderImageView> sliderImageViewWeakReference;

        public SliderImageViewAdapter(SliderImageView sliderImageView) {
            // Holds the slider weakly; getCount() returns 0 and instantiateItem() returns null
            // once it has been collected.
            sliderImageViewWeakReference = new WeakReference<>(sliderImageView);
        }

        private SliderImageView getSliderImageView() {
            return sliderImageViewWeakReference.get();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem() added and returned as the page key.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final SliderImageView sliderImageView = getSliderImageView();
            if(sliderImageView == null) {
                return null;
            }

            View view = inflate(sliderImageView.getContext(), R.layout.slider_image_view_item, null);
            ImageView imageView = view.findViewById(R.id.imageView);
            // The position indexes the list directly, so it must stay below the current list size.
            SliderImageItem item = SliderImageView.this.getImageItemList().get(position);
            // Each page carries its item as its tag and all pages share one click listener, so the
            // listener tells pages apart with getTag(). The listener is read when a page is built,
            // so a later change reaches only pages built after it.
            view.setTag(item);
            view.setOnClickListener(sliderImageView.getOnSliderItemClickListener());
            ImageLoader loader = SliderImageView.this.getImageLoader();
            // Without a loader the page is still added, with an empty ImageView, and only an error
            // is logged.
            if(loader == null) {
                Log.e(TAG,"ERROR: SliderImageBuilder.ImageLoader has not been set. image will not display.");
                Log.e(TAG,"Current image is " + item);
            }
            else {
                loader.onImageLoad(imageView, item.getUrl());
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            if(getSliderImageView() == null) {
                return 0;
            }
            // The page count follows the item list size at the moment the ViewPager asks.
            return getSliderImageView().getImageItemSize();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
