/*
 * Binds UserProfileActivity's annotated fields and click handlers to the views in its layout, and
 * unbind undoes both. The constructor looks up each view and either assigns it to the activity or
 * attaches a listener that forwards clicks to the matching activity method. The clickable views
 * are kept in fields so that unbind can later detach their listeners.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garmevik.qilongapp.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses it to detect a second call.
   */
  private UserProfileActivity target;

  /**
   * Held only so unbind can remove the listener; there is one such field for each clickable view.
   */
  private View view2131296505;

  private View view2131296756;

  private View view2131296455;

  private View view2131296458;

  private View view2131296814;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // With no view given, lookups start from the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field or method in the message.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", RoundedImageView.class);
    target.editTextForName = Utils.findRequiredViewAsType(source, R.id.editTextForName, "field 'editTextForName'", EditText.class);
    target.editTextForSex = Utils.findRequiredViewAsType(source, R.id.editTextForSex, "field 'editTextForSex'", TextView.class);
    target.editTextForBirthday = Utils.findRequiredViewAsType(source, R.id.editTextForBirthday, "field 'editTextForBirthday'", TextView.class);
    target.editTextForSolo = Utils.findRequiredViewAsType(source, R.id.editTextForSolo, "field 'editTextForSolo'", EditText.class);
    target.textViewForUserId = Utils.findRequiredViewAsType(source, R.id.textViewForUserId, "field 'textViewForUserId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageViewForBack, "method 'onToolbarBackButtonClick'");
    view2131296505 = view;
    // DebouncingOnClickListener drops a click that follows too quickly on the previous one, so a
    // double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewForChangeProfile, "method 'onTextViewForChangeProfile'");
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewForChangeProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextForBirthdayContainer, "method 'onEditTextForBirthdayContainerClick'");
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextForBirthdayContainerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextForSexContainer, "method 'onEditTextForSexContainerClick'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextForSexContainerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userAvatarContainer, "method 'onUserAvatarContainerClick'");
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAvatarContainerClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    // A second unbind throws. The target is cleared first, so the binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.editTextForName = null;
    target.editTextForSex = null;
    target.editTextForBirthday = null;
    target.editTextForSolo = null;
    target.textViewForUserId = null;

    // Listeners are removed and references dropped, so the views no longer reach the activity
    // through the anonymous listeners.
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
  }
}
