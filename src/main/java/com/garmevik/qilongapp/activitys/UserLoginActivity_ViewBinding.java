/*
 * Attaches a UserLoginActivity to its layout. The constructor finds each required view, stores the
 * phone, password and button views in the activity's fields, and installs listeners that forward
 * text changes, clicks and check changes to the activity's methods. Every view given a listener is
 * kept in a field here, and so is each TextWatcher, because unbind must remove exactly those
 * listener objects. unbind may run only once: it nulls target first and throws on a repeat call.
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

public class UserLoginActivity_ViewBinding implements Unbinder {
    private UserLoginActivity target;

    /**
     * The phone field and its watcher; unbind must pass this same watcher instance to
     * removeTextChangedListener.
     */
    private View view2131296615;
    private TextWatcher view2131296615TextWatcher;
    /**
     * The password field and its watcher, kept for the same reason.
     */
    private View view2131296613;
    private TextWatcher view2131296613TextWatcher;
    /**
     * Views with click or check listeners, kept only so unbind can clear them.
     */
    private View view2131296549;
    private View view2131296781;
    private View view2131296763;
    private View view2131296757;

    @UiThread
    public UserLoginActivity_ViewBinding(UserLoginActivity target) {
        // The one-argument form searches under the window's decor view, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, if the id is absent from the
        // layout; castView then requires the view to be an EditText.
        view = Utils.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber' and method 'onPhoneNumberOrPasswordEnter'");
        target.phoneNumber = Utils.castView(view, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
        view2131296615 = view;
        // Only onTextChanged forwards. Both fields call the same activity method, which re-reads
        // both fields itself, so the watcher need not say which field changed.
        view2131296615TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onPhoneNumberOrPasswordEnter(p0, p1, p2, p3);
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296615TextWatcher);
        view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'onPhoneNumberOrPasswordEnter'");
        target.password = Utils.castView(view, R.id.password, "field 'password'", EditText.class);
        view2131296613 = view;
        view2131296613TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onPhoneNumberOrPasswordEnter(p0, p1, p2, p3);
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296613TextWatcher);
        view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onLoginButtonClick'");
        target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
        view2131296549 = view;
        // Debounced so that a rapid double tap posts MSG_BEGIN_LOGIN only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.togglePassword, "method 'onTogglePasswordButtonClick'");
        view2131296781 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onTogglePasswordButtonClick(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewForReg, "method 'onRegisterButtonClick'");
        view2131296763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegisterButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewForForgotPassword, "method 'onForgotButtonClick'");
        view2131296757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgotButtonClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else is what makes a second unbind throw.
        this.target = null;

        // After the activity's fields are nulled, each listener is detached before its view
        // reference is dropped; text watchers are removed by identity, which is why their
        // instances were stored.
        target.phoneNumber = null;
        target.password = null;
        target.loginButton = null;

        ((TextView) view2131296615).removeTextChangedListener(view2131296615TextWatcher);
        view2131296615TextWatcher = null;
        view2131296615 = null;

        ((TextView) view2131296613).removeTextChangedListener(view2131296613TextWatcher);
        view2131296613TextWatcher = null;
        view2131296613 = null;

        // Click and check listeners are cleared by setting null, so their listener objects never
        // needed to be kept.
        view2131296549.setOnClickListener(null);
        view2131296549 = null;
        ((CompoundButton) view2131296781).setOnCheckedChangeListener(null);
        view2131296781 = null;
        view2131296763.setOnClickListener(null);
        view2131296763 = null;
        view2131296757.setOnClickListener(null);
        view2131296757 = null;
    }
}
