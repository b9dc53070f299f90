package com.garmevik.qilongapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garmevik.qilongapp.bean.UserLogin;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.squareup.picasso.PicassoProvider;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Steps of the discovery and detail tests: logging in as UserLoginActivity does, publishing through
 * NetworkUtil, following the screens the app starts, and a user's gestures. The tests extend it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class Steps {
    static final String AUTHOR = "13800000000";
    static final String PASSWORD = "seed123456";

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
                settle(100);
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for this much real time, so that replies still on their way come back. */
    static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() > end);
    }

    static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets delayed work (indicators, delayed loads) run, as a user waits. */
    static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap; ButterKnife's debounce is reset on the next looper turn. */
    static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The detail screens' "more" menu, then its refresh entry. */
    static void menuRefresh(Activity activity) {
        tap(activity.findViewById(R.id.imageViewForMore));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menuRefresh));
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

    /** The id the server gave to what a request published. */
    static String publish(Consumer<NetworkCallback<Object>> request) {
        return JSON.parseObject(call(request).getData().toString()).getString("articleId");
    }

    /** Logs in through user/login and keeps the user as UserLoginActivity does. */
    static void login(String phone, String password) {
        RestResult<Object> result = call(cb -> NetworkUtil.getInstance().userLogin(phone, password, cb));
        MyApplication.getInstance().userLogin(JSON.parseObject(result.getData().toString(), UserLogin.class));
    }

    /** Registers with the SMS code the stand-in sent, then logs in; the user is named 用户 + last 4 digits. */
    static void registerAndLogin(String phone) {
        call(cb -> NetworkUtil.getInstance().getSmsCode(phone, cb));
        String code = TestSupport.backend().smsCode(phone);
        call(cb -> NetworkUtil.getInstance().userRegister(phone, "pass1234", code, cb));
        login(phone, "pass1234");
    }

    /** The screen the app started last must be {@code cls}; it is opened with that Intent. */
    static <T extends Activity> T next(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    static Intent started(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A finger drags down on the view and lifts: slop first, then the pull. */
    static void pullDown(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {10, 100, 500, 500};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
