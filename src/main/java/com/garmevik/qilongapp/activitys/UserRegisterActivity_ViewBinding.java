/*
 * Connects the registration screen's views to a UserRegisterActivity. The constructor looks up
 * each required view under the source root and stores typed references in the activity's fields.
 * It also attaches listeners that pass text changes, clicks and checked changes to the activity's
 * handler methods. The binding keeps its own reference to every view it gave a listener, and to
 * the three text watchers, so unbind can detach exactly those listeners later. Handlers can only
 * fire after the constructor has run. unbind works once; a second call throws because target is
 * already null.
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

public class UserRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the fields and callbacks. unbind sets it to null, so it also marks
   * whether the binding is still live.
   */
  private UserRegisterActivity target;

  /**
   * Each view and watcher pair is kept because removeTextChangedListener needs the same watcher
   * object that was added.
   */
  private View phoneNumberView;
  private TextWatcher phoneNumberTextWatcher;
  private View smsCodeView;
  private TextWatcher smsCodeTextWatcher;
  private View passwordView;
  private TextWatcher passwordTextWatcher;
  /**
   * Views whose listeners unbind must clear. togglePassword, the back image, the login text and
   * the protocol link are held only here, because the activity has no field for them.
   */
  private View getSmsCodeButtonView;
  private View registerButtonView;
  private View togglePasswordView;
  private View imageViewForBackView;
  private View textViewForLoginView;
  private View registerProtocolView;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(final UserRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent, so a layout without
    // phoneNumber stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber' and method 'onPhoneNumberOrPasswordEnter'");
    target.phoneNumber = Utils.castView(view, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    phoneNumberView = view;
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // All three fields report to one handler with the TextWatcher's own arguments (text,
        // start, count replaced, count added). None of these arguments refers to the field that
        // changed.
        target.onPhoneNumberOrPasswordEnter(charSequence, i, i1, i2);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    // Same watcher pattern as phoneNumber. This field shares the same handler.
    view = Utils.findRequiredView(source, R.id.smsCode, "field 'smsCode' and method 'onPhoneNumberOrPasswordEnter'");
    target.smsCode = Utils.castView(view, R.id.smsCode, "field 'smsCode'", EditText.class);
    smsCodeView = view;
    smsCodeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        target.onPhoneNumberOrPasswordEnter(charSequence, i, i1, i2);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(smsCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'onPhoneNumberOrPasswordEnter'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", EditText.class);
    passwordView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        target.onPhoneNumberOrPasswordEnter(charSequence, i, i1, i2);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    // From here on, click handlers are bound instead of text watchers. getSmsCodeButton and
    // registerButton are also stored as Button fields.
    view = Utils.findRequiredView(source, R.id.getSmsCodeButton, "field 'getSmsCodeButton' and method 'onGetSmsCodeButtonClick'");
    target.getSmsCodeButton = Utils.castView(view, R.id.getSmsCodeButton, "field 'getSmsCodeButton'", Button.class);
    getSmsCodeButtonView = view;
    // DebouncingOnClickListener passes each accepted click to doClick and drops repeat clicks that
    // arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetSmsCodeButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'onRegisterButtonClick'");
    target.registerButton = Utils.castView(view, R.id.registerButton, "field 'registerButton'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterButtonClick(p0);
      }
    });
    // Only a method is bound here, so no field cast happens. The CompoundButton cast below is what
    // requires togglePassword to be a checkable widget; any other type throws ClassCastException.
    view = Utils.findRequiredView(source, R.id.togglePassword, "method 'onTogglePasswordButtonClick'");
    togglePasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Fires on every toggle in either direction, with the new checked state as the second
        // argument.
        target.onTogglePasswordButtonClick(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewForBack, "method 'onImageViewForBackClick'");
    imageViewForBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewForBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewForLogin, "method 'onTextViewForLoginClick'");
    textViewForLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewForLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerProtocol, "method 'onRegisterProtocolClick'");
    registerProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterProtocolClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisterActivity target = this.target;
    // Reading into a local first lets target be cleared straight away while the rest of the
    // teardown still uses the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five views that were assigned into the activity are nulled; the method-only views
    // never had fields.
    target.phoneNumber = null;
    target.smsCode = null;
    target.password = null;
    target.getSmsCodeButton = null;
    target.registerButton = null;

    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    // The watcher is removed before its reference is dropped. Otherwise the EditText would keep a
    // listener that still calls into the activity.
    phoneNumberTextWatcher = null;
    phoneNumberView = null;
    ((TextView) smsCodeView).removeTextChangedListener(smsCodeTextWatcher);
    smsCodeTextWatcher = null;
    smsCodeView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    // A null click listener releases the anonymous listener that held a reference to target.
    getSmsCodeButtonView.setOnClickListener(null);
    getSmsCodeButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    ((CompoundButton) togglePasswordView).setOnCheckedChangeListener(null);
    // The checked-change listener was cleared just above through the same CompoundButton cast used
    // when binding.
    togglePasswordView = null;
    imageViewForBackView.setOnClickListener(null);
    imageViewForBackView = null;
    textViewForLoginView.setOnClickListener(null);
    textViewForLoginView = null;
    registerProtocolView.setOnClickListener(null);
    registerProtocolView = null;
  }
}
