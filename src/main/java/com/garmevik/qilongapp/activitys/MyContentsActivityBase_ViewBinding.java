/*
 * Connects MyContentsActivityBase to its layout. The constructor looks up the recycler, refresh
 * layout and title text by id and fails if a required one is missing. It also attaches click
 * listeners that forward the help and back views to the activity's handlers. unbind reverses this
 * by clearing the fields and detaching the listeners.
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

public class MyContentsActivityBase_ViewBinding implements Unbinder {
  private MyContentsActivityBase target;

  /**
   * Kept only so unbind can remove the help view's listener.
   */
  private View view2131296758;

  private View view2131296505;

  @UiThread
  public MyContentsActivityBase_ViewBinding(MyContentsActivityBase target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyContentsActivityBase_ViewBinding(final MyContentsActivityBase target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.textViewForTitle = Utils.findRequiredViewAsType(source, R.id.textViewForTitle, "field 'textViewForTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textViewForHelp, "method 'onTextViewForHelpClick'");
    view2131296758 = view;
    // The debouncing listener filters repeated rapid clicks before calling onTextViewForHelpClick,
    // so a quick double tap does not stack alerts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewForHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewForBack, "method 'onToolbarBackButtonClick'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContentsActivityBase target = this.target;
    // A second unbind throws instead of clearing twice; the target is set to null before the
    // fields so this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.textViewForTitle = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // activity.
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
  }
}
