/*
 * Binds and releases the two views that AuthorContentBase needs. The constructor looks each one up
 * by id in source and assigns it, and unbind clears both fields.
 */
package com.garmevik.qilongapp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuthorContentBase_ViewBinding implements Unbinder {
  private AuthorContentBase target;

  @UiThread
  public AuthorContentBase_ViewBinding(AuthorContentBase target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and puts the
    // quoted field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorContentBase target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
