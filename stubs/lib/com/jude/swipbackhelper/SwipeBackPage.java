/*
 * Stand-in for the SwipeBackHelper library (com.jude.swipbackhelper): a small replacement written
 * from this app's calls. A drag that starts at the left edge moves the activity's content to the
 * right; let go past the close percent, the activity finishes, otherwise the content springs back.
 */
package com.jude.swipbackhelper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackPage {
    private final Activity activity;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private boolean enable = true;
    private int edgePx;
    private float edgePercent;
    private float closePercent = 0.5f;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    /**
     * A drag counts when it starts within this many px, or within the edge percent of the width,
     * of the left edge, whichever is wider.
     */
    public SwipeBackPage setSwipeEdge(int swipeEdge) {
        edgePx = swipeEdge;
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float swipeEdgePercent) {
        edgePercent = swipeEdgePercent;
        return this;
    }

    /**
     * The drag starts after the system touch slop whatever the sensitivity.
     */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        return this;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    public SwipeBackPage setClosePercent(float percent) {
        closePercent = percent;
        return this;
    }

    /**
     * The page below is not moved along in this stand-in, so the relate settings change nothing.
     */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        return this;
    }

    /**
     * Moves the activity's views into a layout that follows the swipe.
     */
    void attach() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        SwipeLayout layout = new SwipeLayout(activity);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            layout.addView(child, child.getLayoutParams());
        }
        content.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private class SwipeLayout extends FrameLayout {
        private final int touchSlop;
        private float downX;
        private float downY;
        private boolean atEdge;
        private boolean dragging;

        SwipeLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private void down(MotionEvent ev) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
            atEdge = enable && ev.getX() <= Math.max(edgePx, edgePercent * getWidth());
            if (atEdge) {
                for (SwipeListener listener : listeners) {
                    listener.onEdgeTouch();
                }
            }
        }

        private boolean startsDrag(MotionEvent ev) {
            float dx = ev.getRawX() - downX;
            dragging = atEdge && dx > touchSlop && dx > Math.abs(ev.getRawY() - downY);
            return dragging;
        }

        private void moveTo(float px) {
            setTranslationX(px);
            for (SwipeListener listener : listeners) {
                listener.onScroll(px / getWidth(), (int) px);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                down(ev);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
                return startsDrag(ev);
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // onInterceptTouchEvent has seen this DOWN already; no child took it.
                    return atEdge;
                case MotionEvent.ACTION_MOVE:
                    if (dragging || startsDrag(ev)) {
                        moveTo(Math.max(0, ev.getRawX() - downX));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) {
                        return true;
                    }
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && getTranslationX() >= closePercent * getWidth()) {
                        for (SwipeListener listener : listeners) {
                            listener.onScrollToClose();
                        }
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    } else {
                        moveTo(0);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
