package com.garmevik.qilongapp.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.os.Looper;
import android.widget.EditText;

import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.bean.UserLogin;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.TestSupport;
import com.garmevik.qilongapp.activitys.UserLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;


/** Helpers of the account tests. */
final class Accounts {
    private Accounts() {
    }

    /** A user who logged in on an earlier run: the seed author (id 1), as MyApplication stores it. */
    static void seedAuthorLoggedIn() {
        UserLogin user = new UserLogin();
        user.setUserid("1");
        user.setUsername("测评小编");
        MyApplication.getInstance().userLogin(user);
    }

    /** Opens the My tab of a started MainActivity. */
    static ActivityController<MainActivity> myTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.bottomBarMy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Waits until the latest toast reads text. */
    static void waitForToast(final String text) {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }

            public String toString() {
                return "toast " + text + ", latest: " + ShadowToast.getTextOfLatestToast();
            }
        });
    }

    /** Logs in on the login screen the app opened with intent, and waits until it closes. */
    static void logIn(Intent intent, String phone, String password) {
        final UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    /** The next screen started for the user (from any context), skipping others; fails if none. */
    static Intent nextStarted(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        assertNotNull("no " + screen.getSimpleName() + " started", intent);
        return null;
    }
}
