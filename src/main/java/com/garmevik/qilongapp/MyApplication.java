/*
 * Sets up process-wide services and stores the login state. onCreate publishes the instance and a
 * shared Volley request queue through static getters, then starts Bugly and JPush in that order; a
 * caller of getInstance or getRequestQueue before onCreate gets null. Login state lives in the
 * private "user-login-status" preferences under userId, userName and isLogined. userLogin and
 * userLogout write it, and the two query methods read it.
 */
package com.garmevik.qilongapp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garmevik.qilongapp.bean.UserLogin;
import com.garmevik.qilongapp.utils.Utils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public class MyApplication extends Application {
    private static MyApplication instance;
    private static RequestQueue requestQueue;

    public static MyApplication getInstance() {
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //在app start的时候
        instance = this;
        requestQueue = Volley.newRequestQueue(this);
        initBugly();
        initJpush();
    }

    private void initJpush() {
        JPushInterface.setDebugMode(Utils.isDebugMode());
        JPushInterface.init(this);
        // Turns off the crash handler that JPush installs, once init has run.
        JPushInterface.stopCrashHandler(this);

    }

    @Override
    public void onTerminate() {//在app end的时候
        // Stops the queue's dispatch threads and clears the static reference, so getRequestQueue
        // returns null afterwards.
        if (null != requestQueue) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onTerminate();
    }

    //bugly
    private void initBugly() {
        // The hot-fix flag is set before Bugly.init so it is already in place when Bugly starts.
        Beta.enableHotfix = false;//关闭热更新
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", Utils.isDebugMode());
    }

    public boolean isUserLogined() {
        // Reads only the flag, which stays false until userLogin has run.
        return getSharedPreferences("user-login-status", Context.MODE_PRIVATE).getBoolean("isLogined", false);
    }

    public void userLogin(UserLogin user) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an isUserLogined call right after sees the change.
        getSharedPreferences("user-login-status", Context.MODE_PRIVATE).edit()
                .putString("userId", user.getUserid())
                .putString("userName", user.getUsername())
                .putBoolean("isLogined", true)
                .apply();
    }

    public void userLogout() {
        // Blanks the stored id and name instead of removing them; getLoginedUser then returns null
        // because the id is empty.
        getSharedPreferences("user-login-status", Context.MODE_PRIVATE).edit()
                .putString("userId", "")
                .putString("userName", "")
                .putBoolean("isLogined", false)
                .apply();
    }

    public UserLogin getLoginedUser() {
        SharedPreferences userSharedPreferences = getSharedPreferences("user-login-status", Context.MODE_PRIVATE);
        String userId = userSharedPreferences.getString("userId", "");
        String username = userSharedPreferences.getString("userName", "");
        // Whether a user is present is judged by a non-empty user id, not by the isLogined flag.
        if (TextUtils.isEmpty(userId))
            return null;
        UserLogin user = new UserLogin();
        user.setUserid(userId);
        user.setUsername(username);
        return user;
    }
}
