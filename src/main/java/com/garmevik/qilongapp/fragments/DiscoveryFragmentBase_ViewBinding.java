package com.garmevik.qilongapp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Hand-written binder in the style of the checked-in ones (the annotation processor is never run).
 * ButterKnife finds it for every subclass of DiscoveryFragmentBase that has no binder of its own.
 */
public class DiscoveryFragmentBase_ViewBinding implements Unbinder {
  private DiscoveryFragmentBase target;

  @UiThread
  public DiscoveryFragmentBase_ViewBinding(DiscoveryFragmentBase target, View source) {
    this.target = target;

    // Both views are required: a missing id or another type throws instead of leaving null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragmentBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
