/*
 * Adds the video screen's own views to the shared detail binding. The superclass constructor binds
 * the inherited fields first; this one then fills videoView, articleContainer and myToolbar. It
 * also attaches click listeners that go to onCommentContainerClick or onRootViewClick, keeping
 * each of the eight views in a field so unbind can detach them. unbind clears this class's fields
 * and listeners, then calls super.unbind, so teardown runs in reverse order of binding.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.ObservableScrollView;

public class VideoDetailActivity_ViewBinding extends CommonArticleDetailActivity_ViewBinding {
  /**
   * Kept apart from the superclass's target so this class can null its own fields and detect a
   * second unbind by itself.
   */
  private VideoDetailActivity target;

  private View articleContainerView;
  private View myToolbarView;
  private View commentContainerView;
  /**
   * Holds the view with id rootView, not the source passed to the constructor.
   */
  private View rootView;
  private View articleTitleView;
  private View articleContentView;
  private View loadingView;
  private View commentView;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    // The superclass binding runs first, so the inherited fields are set before these
    // video-specific ones.
    super(target, source);

    this.target = target;

    View view;
    // videoView is only looked up and cast, with no listener, so unbind just nulls the field.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", JZVideoPlayerStandard.class);
    // articleContainer is both a field and a click target; one lookup serves both.
    view = Utils.findRequiredView(source, R.id.articleContainer, "field 'articleContainer' and method 'onRootViewClick'");
    target.articleContainer = Utils.castView(view, R.id.articleContainer, "field 'articleContainer'", ObservableScrollView.class);
    articleContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myToolbar, "field 'myToolbar' and method 'onRootViewClick'");
    // myToolbar is declared as a plain View, so no cast is needed.
    target.myToolbar = view;
    myToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    // Only this view goes to onCommentContainerClick. All the others below go to onRootViewClick.
    view = Utils.findRequiredView(source, R.id.commentContainer, "method 'onCommentContainerClick'");
    commentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentContainerClick(p0);
      }
    });
    // rootView, articleTitle, articleContent, loadingView and commentView all reach
    // onRootViewClick, each through its own listener object.
    view = Utils.findRequiredView(source, R.id.rootView, "method 'onRootViewClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.articleTitle, "method 'onRootViewClick'");
    articleTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.articleContent, "method 'onRootViewClick'");
    articleContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loadingView, "method 'onRootViewClick'");
    loadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentView, "method 'onRootViewClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Throws on a second unbind; target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.articleContainer = null;
    target.myToolbar = null;

    // Each stored view loses its listener before its reference is dropped, so no listener still
    // holds the activity.
    articleContainerView.setOnClickListener(null);
    articleContainerView = null;
    myToolbarView.setOnClickListener(null);
    myToolbarView = null;
    commentContainerView.setOnClickListener(null);
    commentContainerView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    articleTitleView.setOnClickListener(null);
    articleTitleView = null;
    articleContentView.setOnClickListener(null);
    articleContentView = null;
    loadingView.setOnClickListener(null);
    loadingView = null;
    commentView.setOnClickListener(null);
    commentView = null;

    // The superclass teardown runs last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
