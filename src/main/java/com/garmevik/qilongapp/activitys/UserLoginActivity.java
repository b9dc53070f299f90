/*
 * Login screen that takes a phone number and password, enables the login button only while both
 * are filled, and lets the password be shown or masked. Tapping login posts MSG_BEGIN_LOGIN to a
 * Handler owned by this activity; that step locks the form and sends the request. The network
 * callback answers by posting MSG_LOGIN_SUCCESS or MSG_LOGIN_FAILED to the same Handler, so all UI
 * changes happen in handleMessage. Success broadcasts LoginSuccessEvent on EventBus and closes the
 * screen; failure unlocks the form and shows the message on the password field.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.alibaba.fastjson.JSON;
import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.UserLogin;
import com.garmevik.qilongapp.events.LoginSuccessEvent;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserLoginActivity extends SwipeBackAbleActivityBase implements Handler.Callback {
    /**
     * Codes for the three stages of a login attempt, all consumed by handleMessage.
     */
    private final static int MSG_BEGIN_LOGIN = 0x1001;
    private final static int MSG_LOGIN_SUCCESS = 0x1002;
    private final static int MSG_LOGIN_FAILED = 0x1003;

    @BindView(R.id.phoneNumber)
    EditText phoneNumber;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.loginButton)
    Button loginButton;

    /**
     * Created in onCreate with this activity as its callback and bound to the looper of the thread
     * running onCreate, so the network callback can reach the views by posting here from any
     * thread.
     */
    private Handler handler;

    @Override
    protected int getContentView() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(this);
    }


    /**
     * 当手机号码或密码输入时动态激活登录按钮
     */
    @OnTextChanged(value = {R.id.phoneNumber, R.id.password}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPhoneNumberOrPasswordEnter(CharSequence s, int start, int before, int count) {
        // The event arguments are ignored; the state is recomputed from both fields whenever
        // either one changes.
        loginButton.setEnabled(!TextUtils.isEmpty(phoneNumber.getText()) && !TextUtils.isEmpty(password.getText()));
    }

    /**
     * 当登录密码可见按钮点击时切换登录密码的可见状态
     */
    @OnCheckedChanged(R.id.togglePassword)
    public void onTogglePasswordButtonClick(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // HideReturnsTransformationMethod shows the password as typed;
            // PasswordTransformationMethod masks it again.
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.loginButton)
    public void onLoginButtonClick(View view) {
        handler.sendEmptyMessage(MSG_BEGIN_LOGIN);
    }

    @OnClick(R.id.textViewForReg)
    public void onRegisterButtonClick(View view) {
        ActivityTool.goUserRegister();
        // Both navigation links close this screen after opening the next one, so pressing back
        // does not return here.
        finish();
    }


    @OnClick(R.id.textViewForForgotPassword)
    public void onForgotButtonClick(View view) {
        ActivityTool.goUserForgotPassword();
        finish();
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_BEGIN_LOGIN:
                phoneNumber.clearFocus();
                phoneNumber.setError(null);
                password.clearFocus();
                password.setError(null);
                // Inputs and button stay disabled until a result arrives, so the request cannot be
                // sent twice; MSG_LOGIN_FAILED re-enables them.
                phoneNumber.setEnabled(false);
                password.setEnabled(false);
                loginButton.setEnabled(false);
                loginButton.setText("登录中...");
                Utils.hideSoftInput(this);
                NetworkUtil.getInstance().userLogin(phoneNumber.getText().toString(),
                        password.getText().toString(),
                        new NetworkCallback<Object>() {
                            @Override
                            public void callback(RestResult<Object> restResult, String json, Exception e) {
                                if (e != null) {
                                    // A transport error is reported with a fixed message, not the
                                    // exception's text.
                                    handler.obtainMessage(MSG_LOGIN_FAILED, "服务器开小差了，请稍后访问！").sendToTarget();
                                    return;
                                }
                                if (restResult.isOk() && restResult.getData() != null) {
                                    // The data arrives as an org.json JSONObject; it is turned
                                    // back into text and parsed by fastjson into UserLogin before
                                    // MyApplication receives it.
                                    UserLogin userLogin = JSON.parseObject(((JSONObject) restResult.getData()).toString(), UserLogin.class);
                                    MyApplication.getInstance().userLogin(userLogin);
                                    handler.obtainMessage(MSG_LOGIN_SUCCESS).sendToTarget();
                                } else {
                                    // A rejected login, or an OK result with no data, shows the
                                    // server's msg text.
                                    handler.obtainMessage(MSG_LOGIN_FAILED, restResult.getMsg()).sendToTarget();
                                }
                            }
                        }
                );
                return true;

            case MSG_LOGIN_SUCCESS:
                EventBus.getDefault().post(new LoginSuccessEvent());
                finish();
                return true;

            case MSG_LOGIN_FAILED:
                phoneNumber.setEnabled(true);
                password.setEnabled(true);
                loginButton.setEnabled(true);
                loginButton.setText("登录");
                // Focus moves to the password field so its error text becomes visible.
                password.requestFocus();
                password.setError((String) message.obj);
                return true;
        }
        return false;
    }
}
