/*
 * Binds AuthorHomePageActivity's annotated fields and click handlers to views found under a source
 * root. The constructor assigns twelve fields by type-checked lookup and gives the fans and
 * follows containers debouncing click listeners that call the matching handler. unbind reverses
 * this: it nulls the fields, detaches both listeners and refuses a second call.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.AuthorHomePageToolbar;

public class AuthorHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AuthorHomePageActivity target;

  /**
   * Each of these holds a container that got a click listener, so unbind can remove it.
   */
  private View view2131296326;

  private View view2131296328;

  @UiThread
  public AuthorHomePageActivity_ViewBinding(AuthorHomePageActivity target) {
    // Using the decor view as the root searches the whole window for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorHomePageActivity_ViewBinding(final AuthorHomePageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException if the id is missing or the view is
    // not of the given class, naming the field from the description string.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.myToolbar, "field 'toolbar'", AuthorHomePageToolbar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.authorAvatar = Utils.findRequiredViewAsType(source, R.id.authorAvatar, "field 'authorAvatar'", RoundedImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.authorName, "field 'authorName'", TextView.class);
    target.authorSolo = Utils.findRequiredViewAsType(source, R.id.authorSolo, "field 'authorSolo'", TextView.class);
    target.authorIndex = Utils.findRequiredViewAsType(source, R.id.authorIndex, "field 'authorIndex'", TextView.class);
    target.authorZanNum = Utils.findRequiredViewAsType(source, R.id.authorZanNum, "field 'authorZanNum'", TextView.class);
    target.authorFollows = Utils.findRequiredViewAsType(source, R.id.authorFollows, "field 'authorFollows'", TextView.class);
    target.authorFans = Utils.findRequiredViewAsType(source, R.id.authorFans, "field 'authorFans'", TextView.class);
    // These containers get no field on the activity; they are kept here only so their listeners
    // can be detached later.
    view = Utils.findRequiredView(source, R.id.authorFansContainer, "method 'onAuthorFansContainerClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorFansContainerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authorFollowsContainer, "method 'onAuthorFollowsContainerClick'");
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorFollowsContainerClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorHomePageActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so code that reads them
    // after unbind would see null.
    target.toolbar = null;
    target.viewpager = null;
    target.tabLayout = null;
    target.collapsingToolbarLayout = null;
    target.appbarLayout = null;
    target.authorAvatar = null;
    target.authorName = null;
    target.authorSolo = null;
    target.authorIndex = null;
    target.authorZanNum = null;
    target.authorFollows = null;
    target.authorFans = null;

    // Detaching removes the listeners, which hold the activity through the captured target.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
  }
}
