/*
 * Stand-in for the SwipeBackHelper library (com.jude.swipbackhelper): a small replacement written
 * from this app's calls. What a page tells while it is swiped away.
 */
package com.jude.swipbackhelper;

public interface SwipeListener {
    void onScroll(float percent, int px);

    void onEdgeTouch();

    void onScrollToClose();
}
