/*
 * Binds PublishProductActivity's views and click handlers from a source view, and can undo the
 * binding. The constructor looks up six required views into the activity's fields and attaches
 * debouncing click listeners that call the back and publish methods. It keeps those two clickable
 * views so unbind can detach them.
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

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.ExpandedGridView;

public class PublishProductActivity_ViewBinding implements Unbinder {
  private PublishProductActivity target;

  private View view2131296754;

  private View view2131296762;

  /**
   * Uses the activity's decor view as the search root, so every bound view must be in the
   * activity's window.
   */
  @UiThread
  public PublishProductActivity_ViewBinding(PublishProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishProductActivity_ViewBinding(final PublishProductActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view makes it throw, and the message names the quoted
    // field or method.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ExpandedGridView.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.articleTitle, "field 'articleTitle'", EditText.class);
    target.productLink = Utils.findRequiredViewAsType(source, R.id.productLink, "field 'productLink'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'productPrice'", EditText.class);
    target.textViewForTitle = Utils.findRequiredViewAsType(source, R.id.textViewForTitle, "field 'textViewForTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textViewForBack, "method 'onTextViewForBackClick'");
    view2131296754 = view;
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // handled, so one quick double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewForBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewForPublish, "method 'onPublishButtonClick'");
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishButtonClick(p0);
      }
    });
  }

  /**
   * Can be called only once: target is cleared first, so a second call throws. Afterwards the
   * activity's view fields are null and both click listeners are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublishProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.articleTitle = null;
    target.productLink = null;
    target.content = null;
    target.productPrice = null;
    target.textViewForTitle = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
  }
}
