/*
 * Connects the activity's views to its fields and annotated handlers. The constructor finds each
 * required view by id, casts it into the matching activity field where one exists, and attaches a
 * listener that forwards to the activity's method. Every view and text watcher it attaches is also
 * kept here, so that unbind can detach exactly those listeners and then drop all references.
 * unbind works once; a second call throws.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a second unbind call fail.
     */
    private ForgotPasswordActivity target;

    /**
     * Each view is kept here so unbind can still reach it after the activity's own fields are
     * cleared; each watcher is kept because removal needs the same instance that was added.
     */
    private View view7f08004b;
    private TextWatcher view7f08004bTextWatcher;
    private View view7f08004d;
    private TextWatcher view7f08004dTextWatcher;
    private View view7f080055;
    private TextWatcher view7f080055TextWatcher;
    private View view7f08004a;
    private View view7f080051;
    private View view7f080057;
    private View view7f080056;
    private View view7f08009d;

    @UiThread
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        // Binds from the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the description text names the
        // field and method for that error.
        view = Utils.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber' and method 'onPhoneNumberOrPasswordEnter'");
        target.phoneNumber = Utils.castView(view, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
        view7f08004b = view;
        // Only onTextChanged forwards, matching the activity's TEXT_CHANGED callback; the other
        // two callbacks are left empty.
        view7f08004bTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneNumberOrPasswordEnter(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f08004bTextWatcher);
        // Same pattern as the phone field; all three fields forward to the same handler, so any
        // edit re-evaluates the submit button.
        view = Utils.findRequiredView(source, R.id.smsCode, "field 'smsCode' and method 'onPhoneNumberOrPasswordEnter'");
        target.smsCode = Utils.castView(view, R.id.smsCode, "field 'smsCode'", EditText.class);
        view7f08004d = view;
        view7f08004dTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneNumberOrPasswordEnter(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f08004dTextWatcher);
        view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'onPhoneNumberOrPasswordEnter'");
        target.password = Utils.castView(view, R.id.password, "field 'password'", EditText.class);
        view7f080055 = view;
        view7f080055TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneNumberOrPasswordEnter(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f080055TextWatcher);
        view = Utils.findRequiredView(source, R.id.getSmsCodeButton, "field 'getSmsCodeButton' and method 'onGetSmsCodeButtonClick'");
        target.getSmsCodeButton = Utils.castView(view, R.id.getSmsCodeButton, "field 'getSmsCodeButton'", Button.class);
        view7f08004a = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // dispatched, so a fast double tap does not fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetSmsCodeButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'onRegisterButtonClick'");
        target.registerButton = Utils.castView(view, R.id.registerButton, "field 'registerButton'", Button.class);
        view7f080051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegisterButtonClick(p0);
            }
        });
        // This toggle has no field in the activity; the view is kept only so unbind can clear its
        // listener.
        view = Utils.findRequiredView(source, R.id.togglePassword, "method 'onTogglePasswordButtonClick'");
        view7f080057 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onTogglePasswordButtonClick(p0, p1);
            }
        });
        // Back and login links are bound the same way, with handlers only and no activity field.
        view = Utils.findRequiredView(source, R.id.imageViewForBack, "method 'onImageViewForBackClick'");
        view7f080056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageViewForBackClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewForLogin, "method 'onTextViewForLoginClick'");
        view7f08009d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextViewForLoginClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying and clearing target first makes the guard effective for any later call.
        ForgotPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields stops the activity from holding the views after
        // unbinding.
        target.phoneNumber = null;
        target.smsCode = null;
        target.password = null;
        target.getSmsCodeButton = null;
        target.registerButton = null;

        ((TextView) view7f08004b).removeTextChangedListener(view7f08004bTextWatcher);
        view7f08004bTextWatcher = null;
        view7f08004b = null;
        ((TextView) view7f08004d).removeTextChangedListener(view7f08004dTextWatcher);
        view7f08004dTextWatcher = null;
        view7f08004d = null;
        ((TextView) view7f080055).removeTextChangedListener(view7f080055TextWatcher);
        view7f080055TextWatcher = null;
        view7f080055 = null;

        // Clearing each listener drops the anonymous listeners that capture target, so the views
        // no longer point back to the activity.
        view7f08004a.setOnClickListener(null);
        view7f08004a = null;
        view7f080051.setOnClickListener(null);
        view7f080051 = null;
        ((CompoundButton) view7f080057).setOnCheckedChangeListener(null);
        view7f080057 = null;
        view7f080056.setOnClickListener(null);
        view7f080056 = null;
        view7f08009d.setOnClickListener(null);
        view7f08009d = null;
    }
}
