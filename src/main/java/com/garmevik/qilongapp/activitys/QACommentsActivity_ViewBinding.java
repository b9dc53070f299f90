/*
 * Binds QACommentsActivity's title text view and comments view, and routes clicks on the back
 * image to onToolbarBackButtonClick. unbind nulls the fields, detaches the listener and throws if
 * it is called a second time.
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
import com.garmevik.qilongapp.views.QACommentsView;

public class QACommentsActivity_ViewBinding implements Unbinder {
  private QACommentsActivity target;

  private View imageViewForBackView;

  @UiThread
  public QACommentsActivity_ViewBinding(QACommentsActivity target) {
    // Searches the window's decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QACommentsActivity_ViewBinding(final QACommentsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given class, naming the field in the
    // message.
    target.textViewForTitle = Utils.findRequiredViewAsType(source, R.id.textViewForTitle, "field 'textViewForTitle'", TextView.class);
    target.qaCommentsView = Utils.findRequiredViewAsType(source, R.id.qaCommentsView, "field 'qaCommentsView'", QACommentsView.class);
    view = Utils.findRequiredView(source, R.id.imageViewForBack, "method 'onToolbarBackButtonClick'");
    imageViewForBackView = view;
    // The listener captures target, so it stays reachable until unbind detaches it.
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
    QACommentsActivity target = this.target;
    // A second call finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewForTitle = null;
    target.qaCommentsView = null;

    imageViewForBackView.setOnClickListener(null);
    imageViewForBackView = null;
  }
}
