/*
 * Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api): a small replacement written
 * from this app's calls. The push service it would connect to can't be reached here, so it only
 * logs what was asked; no notification ever arrives through it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode(" + debug + ")");
    }

    public static void init(Context context) {
        Log.i(TAG, "init for " + context.getPackageName() + ": no push service is reachable, none started");
    }

    public static void stopCrashHandler(Context context) {
        Log.i(TAG, "stopCrashHandler: no crash handler was installed");
    }
}
