/*
 * Binds WebViewActivity's webView and title fields from the layout. It sends taps on the back and
 * more images in the toolbar to the activity's click handlers. unbind nulls the two fields,
 * detaches both click listeners, and throws if called a second time.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept only so unbind can clear their click listeners; the activity has no fields for them.
   */
  private View imageViewForBackView;
  private View imageViewForMoreView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; it is used where no listener is
    // attached.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.textViewForTitle = Utils.findRequiredViewAsType(source, R.id.textViewForTitle, "field 'textViewForTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageViewForBack, "method 'onImageViewForBackClick'");
    imageViewForBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewForBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewForMore, "method 'onToolbarMoreButtonClick'");
    imageViewForMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarMoreButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A null target means unbind already ran; this second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.textViewForTitle = null;

    imageViewForBackView.setOnClickListener(null);
    imageViewForBackView = null;
    imageViewForMoreView.setOnClickListener(null);
    imageViewForMoreView = null;
  }
}
