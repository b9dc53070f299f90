/*
 * Checks that a failed SMS-code request leaves the register screen usable. The backend is stopped
 * first, the screen is reached through ActivityTool and built from the intent it started, and
 * after the click the button must be back in its first state.
 */
package com.garmevik.qilongapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.TestSupport;
import com.garmevik.qilongapp.activitys.UserRegisterActivity;
import com.garmevik.qilongapp.utils.ActivityTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With the server gone, asking for an SMS code shows the server-unavailable toast and lets the user retry. */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

    @Test
    public void smsCodeWithServerDownToasts() {
        // Stopping before any screen opens means the very first request meets no server.
        TestSupport.backend().stop();
        ActivityTool.goUserRegister();
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class,
                Accounts.nextStarted(UserRegisterActivity.class)).setup().get();
        ((EditText) register.findViewById(R.id.phoneNumber)).setText("13912345678");
        Button getCode = register.findViewById(R.id.getSmsCodeButton);
        getCode.performClick();
        Accounts.waitForToast(register.getString(R.string.server_not_available));
        // Enabled and showing its original label means no countdown was left running for the
        // failed request.
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }
}
