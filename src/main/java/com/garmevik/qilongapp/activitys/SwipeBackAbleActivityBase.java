/*
 * Base activity that lets a screen close by swiping from the left edge. It hooks SwipeBackHelper
 * into onCreate, onPostCreate and onDestroy and registers itself as the swipe listener. Touching
 * the edge hides the soft keyboard. A swipe that closes the page makes the status bar transparent.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.garmevik.qilongapp.utils.Utils;

/**
 *  可右划返回
 */
public abstract class SwipeBackAbleActivityBase extends ActivityBase implements SwipeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must be set up for this activity before getCurrentPage can configure it.
        SwipeBackHelper.onCreate(this);
        // The edge zone is set both as 200 and as 20% of the width. The page closes once dragged
        // past 80%, and linked movement of the previous page is turned off.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeEdge(200)
                .setSwipeEdgePercent(0.2f)
                .setSwipeSensitivity(0.5f)
                .addListener(this)
                .setClosePercent(0.8f)
                .setSwipeRelateEnable(false)
                .setSwipeRelateOffset(500);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }

    //划动时调用
    @Override
    public void onScroll(float percent, int px) {

    }

    //手指放在屏幕左边缘时调用
    @Override
    public void onEdgeTouch() {
        Utils.hideSoftInput(this);
    }

    //页面滑动关闭时调用
    @Override
    public void onScrollToClose() {
        // Uses the immersion bar inherited from ActivityBase to make the status bar transparent
        // again.
        mImmersionBar.transparentStatusBar().init();
    }

    @Override
    protected int getContentView() {
        return 0;
    }
}
