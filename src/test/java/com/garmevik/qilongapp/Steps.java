package com.garmevik.qilongapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garmevik.qilongapp.bean.UserLogin;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Steps of the discovery and detail tests (issue 5): logging in as UserLoginActivity does,
 * publishing through NetworkUtil, following the screens the app starts, and user gestures.
 */
final class Steps {
    static final String AUTHOR = "13800000000";
    static final String PASSWORD = "seed123456";

    private Steps() {
    }

    /**
     * Starts the stand-in and does the platform's part that Robolectric leaves out: Android
     * creates the manifest's PicassoProvider before the app runs, so Picasso.get() has a context.
     */
    static void start() {
        TestSupport.backend();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.garmevik.qilongapp.com.squareup.picasso");
    }

    /** Runs the main looper, with its clock, until the condition holds (at most 15 s). */
    static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + condition);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets delayed work of the screens (animations, delayed loads) run. */
    static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap on a view; ButterKnife's debounce is reset on the next looper turn. */
    static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One NetworkUtil request, waited for; fails unless the server answered ret:true. */
    static RestResult<Object> call(Consumer<NetworkCallback<Object>> request) {
        final AtomicReference<Object> box = new AtomicReference<>();
        request.accept(new NetworkCallback<Object>() {
            @Override
            public void callback(RestResult<Object> result, String raw, Exception e) {
                box.set(e != null ? e : result);
            }
        });
        until(() -> box.get() != null);
        if (box.get() instanceof Exception) {
            throw new AssertionError((Exception) box.get());
        }
        @SuppressWarnings("unchecked")
        RestResult<Object> result = (RestResult<Object>) box.get();
        assertTrue(result.getMsg(), result.isOk());
        return result;
    }

    /** Logs in through user/login and keeps the user as UserLoginActivity does. */
    static void login(String phone, String password) {
        RestResult<Object> result = call(cb -> NetworkUtil.getInstance().userLogin(phone, password, cb));
        MyApplication.getInstance().userLogin(JSON.parseObject(result.getData().toString(), UserLogin.class));
    }

    /** Registers a phone number with the SMS code the stand-in sent, then logs in with it. */
    static void registerAndLogin(String phone) {
        call(cb -> NetworkUtil.getInstance().getSmsCode(phone, cb));
        String code = TestSupport.backend().smsCode(phone);
        call(cb -> NetworkUtil.getInstance().userRegister(phone, "pass1234", code, cb));
        login(phone, "pass1234");
    }

    /** The id the server gave to what was just published. */
    static String id(RestResult<Object> published) {
        return JSON.parseObject(published.getData().toString()).getString("articleId");
    }

    /** The screen the app started last must be {@code cls}; it is opened with that Intent. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = started(cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent started(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void noneStarted() {
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A finger drags down by dy pixels on the view and lifts. */
    static void pullDown(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        int[] ys = {10, 100, 100 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, ys[2], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
