package com.garmevik.qilongapp;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmevik.qilongapp.network.NetworkCallback;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: catches one NetworkCallback reply; also runs the looper's clock and finds texts. */
final class BackendReply<T> implements NetworkCallback<T> {
    private RestResult<T> result;
    private boolean done;

    @Override
    public void callback(RestResult<T> restResult, String raw, Exception e) {
        result = restResult;
        done = true;
    }

    /** Waits on the main looper for the reply. */
    RestResult<T> get() {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done;
            }
        });
        return result;
    }

    /** Like TestSupport.waitFor, but lets time pass (delayed posts such as autoRefresh run). */
    static void waitWithClock(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
