/*
 * Wires AllCommentsActivity's annotated fields and its back-button click to views in the layout.
 * The constructor looks up each required view by id and fails if one is missing or has the wrong
 * type. It keeps the clicked view so that unbind can detach its listener and clear every field.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.AllCommentsView;

public class AllCommentsActivity_ViewBinding implements Unbinder {
  private AllCommentsActivity target;

  private View view2131296505;

  @UiThread
  public AllCommentsActivity_ViewBinding(AllCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCommentsActivity_ViewBinding(final AllCommentsActivity target, View source) {
    this.target = target;

    View view;
    target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", AllCommentsView.class);
    target.textViewForTitle = Utils.findRequiredViewAsType(source, R.id.textViewForTitle, "field 'textViewForTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageViewForBack, "method 'onToolbarBackButtonClick'");
    view2131296505 = view;
    // The debouncing listener drops repeat clicks until the main thread has handled the first one.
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
    AllCommentsActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentView = null;
    target.textViewForTitle = null;

    view2131296505.setOnClickListener(null);
    view2131296505 = null;
  }
}
