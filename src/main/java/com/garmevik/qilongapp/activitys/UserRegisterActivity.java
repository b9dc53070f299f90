/*
 * Registers a new account from a phone number, an SMS verification code and a password. The SMS
 * button checks the number and asks the server to send a code. On success it runs a 60-second
 * GetSmsCodeCountDown that keeps the button disabled. The register button is enabled only while
 * all three fields hold text, and a successful registration opens the login screen and closes this
 * one.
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

public class UserRegisterActivity extends SwipeBackAbleActivityBase {

    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.getSmsCodeButton)
    Button getSmsCodeButton;
    @BindView(R.id.smsCode)
    EditText smsCode;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.registerButton)
    Button registerButton;
    /**
     * Set only after a successful SMS request. It is cancelled and cleared in onDestroy, so no
     * tick touches the button after the screen is gone.
     */
    private GetSmsCodeCountDown countDown;

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    class GetSmsCodeCountDown extends CountDownTimer {

        private static final int count = 60;

        public GetSmsCodeCountDown() {
            // 60 * 1000 = 60000 ms in total, with a tick every 1000 ms.
            super(count * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSmsCodeButton.setEnabled(false);
            // Integer division truncates the remaining milliseconds, so 59400 ms shows as 59.
            getSmsCodeButton.setText("等待" + (millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the button so another code can be requested.
            getSmsCodeButton.setEnabled(true);
            getSmsCodeButton.setText("获取验证码");
        }
    }

    @OnClick(R.id.imageViewForBack)
    public void onImageViewForBackClick(View v){
        finish();
    }

    @OnClick(R.id.textViewForLogin)
    public void onTextViewForLoginClick(View v){
        ActivityTool.goUserLogin();
        finish();
    }

    @OnTextChanged(value = {R.id.phoneNumber, R.id.password, R.id.smsCode}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPhoneNumberOrPasswordEnter(CharSequence s, int start, int before, int count){
        // Runs on every text change in any of the three fields, and the button stays disabled
        // while any of them is empty.
        this.registerButton.setEnabled(!TextUtils.isEmpty(phoneNumber.getText()) && !TextUtils.isEmpty(password.getText()) && !TextUtils.isEmpty(smsCode.getText()));
    }

    @OnClick(R.id.getSmsCodeButton)
    public void onGetSmsCodeButtonClick(View v){
        // Empty and malformed numbers are rejected before the button is touched, so it stays
        // enabled.
        if(TextUtils.isEmpty(phoneNumber.getText().toString())) {
            showToast("请输入手机号码！");
            return;
        }

        if(!Utils.isPhoneNumber(phoneNumber.getText())){
            showToast("手机号码格式错误！");
            return;
        }

        // The button is disabled during the request. Both failure paths restore it, while success
        // hands it over to the countdown.
        this.getSmsCodeButton.setEnabled(false);
        this.getSmsCodeButton.setText("正在获取验证码");

        NetworkUtil.getInstance().getSmsCode(phoneNumber.getText().toString(), new NetworkCallback<Object>() {
            @Override
            public void callback(RestResult<Object> restResult, String json, Exception e) {
                if(e != null) {
                    serviceNotAvailable(e);
                    getSmsCodeButton.setEnabled(true);
                    getSmsCodeButton.setText("获取验证码");
                    return;
                }

                if(!restResult.isOk()) {
                    showToast(restResult.getMsg());
                    getSmsCodeButton.setEnabled(true);
                    getSmsCodeButton.setText("获取验证码");
                    return;
                }

                // If the screen is already closing when the reply arrives, no countdown is
                // started.
                if (isFinishing()) return;
                countDown = new GetSmsCodeCountDown();
                countDown.start();
            }
        });
    }

    @OnCheckedChanged(R.id.togglePasswordButton)
    public void onTogglePasswordButtonClick(CompoundButton buttonView, boolean isChecked){
        // Checked shows the password as plain text; unchecked masks it.
        if(isChecked) {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.registerProtocol)
    public void onRegisterProtocolClick(View v){
        ActivityTool.goWeb("用户注册协议", "https://app.example//agreement.html");
    }

    @OnClick(R.id.registerButton)
    public void onRegisterButtonClick(View v){
        // All three values are trimmed before sending. The button was enabled on untrimmed text,
        // so a field holding only spaces is sent as empty.
        NetworkUtil.getInstance().userRegister(phoneNumber.getText().toString().trim(), password.getText().toString().trim(), smsCode.getText().toString().trim(), new NetworkCallback<Object>() {
            @Override
            public void callback(RestResult<Object> restResult, String json, Exception e) {
                if(e != null) {
                    serviceNotAvailable(e);
                    return;
                }

                if(!restResult.isOk()) {
                    showToast(restResult.getMsg());
                    return;
                }

                showToast("恭喜您，账号注册成功！");
                // Reuses the login-link handler to open the login screen and finish. That handler
                // ignores its view argument, so null is passed.
                onTextViewForLoginClick(null);
            }
        });
    }
}
