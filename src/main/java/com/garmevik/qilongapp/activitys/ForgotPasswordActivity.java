/*
 * Resets a forgotten password using a phone number, an SMS code and a new password. The SMS button
 * checks the number, disables itself and requests a code. On success it starts a sixty-second
 * countdown that relabels the button each second and re-enables it at the end; on failure the
 * button is restored at once. The submit button checks the three trimmed fields in order, sends
 * the reset, and on success opens the login screen and closes this one. Text listeners keep the
 * submit button enabled only while all three fields hold text, and onDestroy cancels any running
 * countdown.
 */
package com.garmevik.qilongapp.activitys;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;

/**
 * 忘记密码
 */

public class ForgotPasswordActivity extends SwipeBackAbleActivityBase {

    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.smsCode)
    EditText smsCode;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.getSmsCodeButton)
    Button getSmsCodeButton;
    @BindView(R.id.registerButton)
    Button registerButton;
    /**
     * Null until the first successful code request and again after onDestroy; it is held so the
     * timer can be cancelled when the screen goes away.
     */
    private GetSmsCodeCountDown countDown;

    @Override
    protected int getContentView() {
        return R.layout.activity_forgot_password;
    }


    @OnClick(R.id.registerButton)
    public void onRegisterButtonClick(View view) {
        // Clearing old errors first means only the first failing field shows a message, checked in
        // the order phone, code, password.
        phoneNumber.setError(null);
        password.setError(null);
        smsCode.setError(null);
        if (TextUtils.isEmpty(phoneNumber.getText().toString().trim())) {
            phoneNumber.setError("请输入手机号码！");
            return;
        }
        if (TextUtils.isEmpty(smsCode.getText().toString().trim())) {
            smsCode.setError("请输入验证码！");
            return;
        }
        if (TextUtils.isEmpty(password.getText().toString().trim())) {
            password.setError("请输入新密码！");
            return;
        }
        // Each value is trimmed both for the empty check and for the request, so " 1234 " is sent
        // as "1234".
        NetworkUtil.getInstance().userResetPassword(phoneNumber.getText().toString().trim(),
                password.getText().toString().trim(), smsCode.getText().toString().trim(),
                new NetworkCallback<Object>() {
                    @Override
                    public void callback(RestResult<Object> result, String msg, Exception e) {
                        // The exception is tested first because the result is not read on the
                        // failure path.
                        if (e != null) {
                            serviceNotAvailable(e);
                            return;
                        }
                        if (!result.isOk()) {
                            showToast(result.getMsg());
                            return;
                        }
                        showToast("恭喜您，密码重置成功，请重新登录！");
                        // Passing null reuses the login link's handler to open the login screen
                        // and finish this one.
                        onTextViewForLoginClick(null);
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from touching the button of a destroyed screen.
        if(countDown!=null){
            countDown.cancel();
            countDown = null;
        }
    }

    @OnClick(R.id.imageViewForBack)
    public void onImageViewForBackClick(View view) {
        finish();
    }

    @OnClick(R.id.textViewForLogin)
    public void onTextViewForLoginClick(View view) {
        ActivityTool.goUserLogin();
        finish();
    }

    @OnTextChanged(value = {R.id.phoneNumber, R.id.password, R.id.smsCode}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPhoneNumberOrPasswordEnter(CharSequence s, int start, int before, int count) {
         // This check reads untrimmed text, so a field holding only spaces enables the button; the
         // click handler then rejects that field as empty.
         registerButton.setEnabled(
                !TextUtils.isEmpty(phoneNumber.getText())
                        && !TextUtils.isEmpty(password.getText())
                        && !TextUtils.isEmpty(smsCode.getText()));
    }

    @OnClick(R.id.getSmsCodeButton)
    public void onGetSmsCodeButtonClick(View view) {
        // Unlike the submit handler, this check does not trim, so spaces count as input here and
        // are left to the format check.
        if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
            showToast("请输入手机号码！");
            return;
        }
        if (!Utils.isPhoneNumber(phoneNumber.getText())) {
            showToast("手机号码格式错误！");
            return;
        }
        // Disabling before the request stops a second request while the first is pending; both
        // failure branches below restore the label.
        getSmsCodeButton.setEnabled(false);
        getSmsCodeButton.setText("正在获取验证码");
        NetworkUtil.getInstance().getSmsCode(phoneNumber.getText().toString(), new NetworkCallback<Object>() {

            @Override
            public void callback(RestResult<Object> result, String msg, Exception e) {
                if (e !=null) {
                    serviceNotAvailable(e);
                    getSmsCodeButton.setEnabled(true);
                    getSmsCodeButton.setText("获取验证码");
                    return;
                }
                if (!result.isOk()) {
                    showToast(result.getMsg());
                    getSmsCodeButton.setEnabled(true);
                    getSmsCodeButton.setText("获取验证码");
                    return;
                }
                // A new timer replaces any earlier reference without cancelling it; the button
                // stays disabled until this one finishes. A screen already closed starts none.
                if (isFinishing()) return;
                countDown = new GetSmsCodeCountDown();
                countDown.start();
            }
        });
    }

    @OnCheckedChanged(value = R.id.togglePassword)
    public void onTogglePasswordButtonClick(CompoundButton button, boolean checked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (checked) {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }


    class GetSmsCodeCountDown extends CountDownTimer {
        private final static int count = 60;

        public GetSmsCodeCountDown() {
            // Total length count seconds, ticking each second: 60 * 1000 = 60000 ms.
            super(count * 1000, 1000);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSmsCodeButton.setEnabled(false);
            // Integer division truncates, so 59400 ms remaining shows as 59.
            getSmsCodeButton.setText(("等待" + (millisUntilFinished / 1000)) + "秒");
        }

        @Override
        public void onFinish() {
            getSmsCodeButton.setEnabled(true);
            getSmsCodeButton.setText("获取验证码");
        }
    }
}
