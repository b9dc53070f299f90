/*
 * Walks the forgot-password flow on real screens against the in-JVM back end. It goes from the
 * login screen to the reset form, requests an SMS code and has a blank code rejected. It then
 * resets with the code the server recorded and logs in with the new password. Each screen is built
 * from the Intent the previous one started.
 */
package com.garmevik.qilongapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.TestSupport;
import com.garmevik.qilongapp.activitys.ForgotPasswordActivity;
import com.garmevik.qilongapp.activitys.UserLoginActivity;
import com.garmevik.qilongapp.utils.ActivityTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** Reset the password from the login screen with an SMS code, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void resetThenLogInWithNewPassword() {
        BackendServer server = TestSupport.backend();
        ActivityTool.goUserLogin();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, Accounts.nextStarted(UserLoginActivity.class)).setup().get();
        login.findViewById(R.id.textViewForForgotPassword).performClick();
        final ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                Accounts.nextStarted(ForgotPasswordActivity.class)).setup().get();

        ((EditText) forgot.findViewById(R.id.phoneNumber)).setText("13800000000");
        final Button getCode = forgot.findViewById(R.id.getSmsCodeButton);
        getCode.performClick();
        // A label starting with 等待 marks that the code request was answered, so the server holds a
        // code for this number.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return getCode.getText().toString().startsWith("等待");
            }
        });
        EditText code = forgot.findViewById(R.id.smsCode);
        ((EditText) forgot.findViewById(R.id.password)).setText("newpass999");
        // A single space counts as no code: the form sets an error on the code field, checked
        // right after the click without waiting.
        code.setText(" ");
        forgot.findViewById(R.id.registerButton).performClick();
        assertEquals("请输入验证码！", code.getError().toString());

        // The code is read from the server for the same phone number, so it matches what the reset
        // checks.
        code.setText(server.smsCode("13800000000"));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        forgot.findViewById(R.id.registerButton).performClick();
        Accounts.waitForToast("恭喜您，密码重置成功，请重新登录！");
        // The reset closes the form; the login screen it started is taken next and used with the
        // new password.
        assertTrue(forgot.isFinishing());

        Accounts.logIn(Accounts.nextStarted(UserLoginActivity.class), "13800000000", "newpass999");
        // A stored logged-in user shows that the new password was accepted.
        assertNotNull(MyApplication.getInstance().getLoginedUser());
    }
}
