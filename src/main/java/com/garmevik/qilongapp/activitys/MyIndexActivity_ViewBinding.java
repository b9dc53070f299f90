/*
 * Links MyIndexActivity to its layout. The constructor looks up the recycler, the refresh layout
 * and the totalIndex text by id, throwing if any is missing. It also gives the back and help views
 * debouncing click listeners that forward to the activity's handlers. unbind clears those fields
 * and listeners once, and a repeated call throws.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyIndexActivity_ViewBinding implements Unbinder {
  private MyIndexActivity target;

  /**
   * Kept only so unbind can detach the back view's listener.
   */
  private View view2131296505;

  private View view2131296758;

  @UiThread
  public MyIndexActivity_ViewBinding(MyIndexActivity target) {
    // Searches from the decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIndexActivity_ViewBinding(final MyIndexActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // totalIndex must be bound before loadData's callback writes the index count into it.
    target.totalIndex = Utils.findRequiredViewAsType(source, R.id.totalIndex, "field 'totalIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageViewForBack, "method 'onImageViewForBackClick'");
    view2131296505 = view;
    // Calls onImageViewForBackClick, which finishes the activity; rapid repeat clicks are
    // filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewForBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewForHelp, "method 'onTextViewForHelpClick'");
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewForHelpClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIndexActivity target = this.target;
    // Nulling target first makes a repeated unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.totalIndex = null;

    // Detaching the listeners releases the anonymous listeners that reference the activity.
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
  }
}
