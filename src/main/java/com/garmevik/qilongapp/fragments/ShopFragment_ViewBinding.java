/*
 * Binds ShopFragment's tabLayout, viewPager, contentView and emptyView to views in an inflated
 * layout and routes clicks on the empty view to onEmptyViewClick. unbind undoes both, clearing the
 * fields and the click listener.
 */
package com.garmevik.qilongapp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * Holds the empty view separately from the target so unbind can still detach its click listener
   * after the target's fields are cleared.
   */
  private View view2131296464;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.contentView = Utils.findRequiredView(source, R.id.contentView, "field 'contentView'");
    view2131296464 = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView' and method 'onEmptyViewClick'");
    target.emptyView = view2131296464;
    ((View) view2131296464).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.contentView = null;
    target.emptyView = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
  }
}
