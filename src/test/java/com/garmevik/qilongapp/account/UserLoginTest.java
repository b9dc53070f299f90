/*
 * Drives login from a fresh start, with the backend up and nobody logged in. Tapping the My tab
 * toasts and starts the login screen, whose intent is then built into a real activity. That one
 * login activity serves a failing and then a passing attempt. The main activity is kept to watch
 * the My tab fill in after success, and each backend result is awaited with a polled condition.
 */
package com.garmevik.qilongapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.TestSupport;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Log in from the My tab: the login check leads to the login screen, its rules, a wrong and a right password. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    @Test
    public void myTabLeadsToLoginAndLoginFillsIt() {
        TestSupport.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomBarMy).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "请先登录！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        final TextView myName = main.findViewById(R.id.myName);
        // While logged out, the My tab shows placeholder text and hides the edit button.
        assertEquals("未登录", myName.getText().toString());
        assertEquals("-", ((TextView) main.findViewById(R.id.myFans)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.editProfileButton).getVisibility());

        Intent go = Accounts.nextStarted(UserLoginActivity.class);
        final UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, go).setup().get();
        EditText phone = login.findViewById(R.id.phoneNumber);
        final EditText password = login.findViewById(R.id.password);
        final Button button = login.findViewById(R.id.loginButton);
        // The button enables only when both fields are filled; empty, phone only, and both filled
        // are checked in turn.
        assertFalse(button.isEnabled());
        phone.setText("13800000000");
        assertFalse(button.isEnabled());
        password.setText("wrong-password");
        assertTrue(button.isEnabled());

        View toggle = login.findViewById(R.id.togglePassword);
        // The first tap shows the password as plain text, and the second masks it again.
        toggle.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        toggle.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // A wrong password shows up as an error on the password field, not as a toast. The button
        // comes back enabled for another try, and no user is stored.
        button.performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return password.getError() != null;
            }
        });
        assertEquals("密码错误", password.getError().toString());
        assertTrue(button.isEnabled());
        assertNull(MyApplication.getInstance().getLoginedUser());

        // This is the seeded account's password; success finishes the login screen and stores the
        // user.
        password.setText("seed123456");
        button.performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals("测评小编", MyApplication.getInstance().getLoginedUser().getUsername());
        // LoginSuccessEvent makes the My tab load the profile from the server.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "测评小编".equals(myName.getText().toString());
            }
        });
        // The signature and the edit button appear only once the profile from the backend has
        // loaded.
        assertEquals("专注药品测评", ((TextView) main.findViewById(R.id.mySolo)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.editProfileButton).getVisibility());
    }
}
