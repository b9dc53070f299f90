/*
 * Stand-in for the SwipeBackHelper library (com.jude.swipbackhelper): a small replacement written
 * from this app's calls. Keeps one swipe-back page per activity between onCreate and onDestroy.
 */
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> PAGES = new WeakHashMap<>();

    public static void onCreate(Activity activity) {
        PAGES.put(activity, new SwipeBackPage(activity));
    }

    /**
     * The content view exists by now, so the page can wrap it.
     */
    public static void onPostCreate(Activity activity) {
        PAGES.get(activity).attach();
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        return PAGES.get(activity);
    }

    public static void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }
}
