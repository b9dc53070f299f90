/*
 * Binds a PublishVideoActivity's views and click handlers from a view tree, and releases them
 * again on unbind. The constructor looks up four required views by id and stores them in the
 * activity's fields. It then attaches click listeners to the publish and back views, which forward
 * each click to the activity's matching handler method. unbind clears those fields and listeners
 * and may run only once for each binding object.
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

import cn.jzvd.JZVideoPlayerStandard;

import com.garmevik.qilongapp.R;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a second unbind finds null and throws.
   */
  private PublishVideoActivity target;

  /**
   * Kept only so that unbind can detach the listener set on this view.
   */
  private View textViewForPublishView;

  private View textViewForBackView;

  @UiThread
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    // With no explicit source view, the whole window's decor view is searched, so the activity's
    // layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted string names
    // the field in that error.
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.articleTitle, "field 'articleTitle'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.textViewForTitle = Utils.findRequiredViewAsType(source, R.id.textViewForTitle, "field 'textViewForTitle'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", JZVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.textViewForPublish, "method 'onPublishButtonClick'");
    textViewForPublishView = view;
    // The anonymous listener captures the final target, so it keeps the activity reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewForBack, "method 'onTextViewForBackClick'");
    textViewForBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewForBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleTitle = null;
    target.content = null;
    target.textViewForTitle = null;
    target.videoView = null;

    // Detaching the listeners drops the anonymous classes holding target; nulling the fields then
    // releases the views themselves.
    textViewForPublishView.setOnClickListener(null);
    textViewForPublishView = null;
    textViewForBackView.setOnClickListener(null);
    textViewForBackView = null;
  }
}
