/*
 * Runs a full registration against the backend, keeping its handle so the SMS code it issued can
 * be typed in. The login screen's register link finishes login and starts the register screen.
 * After registering, the next started login screen is used to log in with the new phone and
 * password.
 */
package com.garmevik.qilongapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.TestSupport;
import com.garmevik.qilongapp.activitys.UserLoginActivity;
import com.garmevik.qilongapp.activitys.UserRegisterActivity;
import com.garmevik.qilongapp.activitys.WebViewActivity;
import com.garmevik.qilongapp.utils.ActivityTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Register from the login screen: phone checks, SMS code and countdown, agreement, then log in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest {

    @Test
    public void registerThenLogIn() {
        BackendServer server = TestSupport.backend();
        ActivityTool.goUserLogin();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, Accounts.nextStarted(UserLoginActivity.class)).setup().get();
        login.findViewById(R.id.textViewForReg).performClick();
        assertTrue(login.isFinishing());
        final UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class,
                Accounts.nextStarted(UserRegisterActivity.class)).setup().get();
        EditText phone = register.findViewById(R.id.phoneNumber);
        final Button getCode = register.findViewById(R.id.getSmsCodeButton);

        getCode.performClick();
        // The phone checks happen before any request: an empty number, then a 7-digit one, each
        // toasted with the button left enabled.
        Accounts.waitForToast("请输入手机号码！");
        phone.setText("1391234");
        getCode.performClick();
        Accounts.waitForToast("手机号码格式错误！");
        assertTrue(getCode.isEnabled());

        phone.setText("13912345678");
        getCode.performClick();
        // A valid 11-digit number disables the button at once, and its label turns into a
        // countdown.
        assertFalse(getCode.isEnabled());
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return getCode.getText().toString().startsWith("等待");
            }
        });
        // Ten seconds in, the label reads 49 or 50 depending on where the first tick fell; 51
        // seconds more passes the end and restores the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(getCode.getText().toString().matches("等待(49|50)秒"));
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        register.findViewById(R.id.registerProtocol).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, Accounts.nextStarted(WebViewActivity.class)).setup().get();
        assertEquals("用户注册协议", ((TextView) web.findViewById(R.id.textViewForTitle)).getText().toString());
        // The title and the url extra come from the intent the register screen sent, and the
        // WebView must have loaded exactly that url.
        assertEquals(web.getIntent().getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        Button registerButton = register.findViewById(R.id.registerButton);
        ((EditText) register.findViewById(R.id.smsCode)).setText(server.smsCode("13912345678"));
        // With the code but no password, the register button stays disabled.
        assertFalse(registerButton.isEnabled());
        ((EditText) register.findViewById(R.id.password)).setText("pass5678");
        registerButton.performClick();
        Accounts.waitForToast("恭喜您，账号注册成功！");
        assertTrue(register.isFinishing());

        Accounts.logIn(Accounts.nextStarted(UserLoginActivity.class), "13912345678", "pass5678");
        // Expects the name the backend gives the new account, which differs from the phone number
        // itself.
        assertEquals("用户5678", MyApplication.getInstance().getLoginedUser().getUsername());
    }
}
