/*
 * Binds the views of ArticleDetailActivity on top of what CommonArticleDetailActivity_ViewBinding
 * binds. The constructor lets the parent bind first. It then looks up ten views by id under the
 * source root, stores the article container in the activity's articleContainer field, and gives
 * each view a debouncing click listener that forwards the clicked view to a method on the
 * activity. Every listened view is kept in a field so that unbind can detach its listener and
 * clear the reference before handing over to the parent's unbind.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.ObservableScrollView;

public class ArticleDetailActivity_ViewBinding extends CommonArticleDetailActivity_ViewBinding {
  private ArticleDetailActivity target;

  /**
   * Each of these fields holds one view that received a click listener in the constructor; unbind
   * detaches that listener and nulls the field.
   */
  private View view2131296311;

  private View view2131296661;

  private View view2131296590;

  private View view2131296322;

  private View view2131296312;

  private View view2131296548;

  private View view2131296408;

  private View view2131296399;

  private View view2131296303;

  private View view2131296901;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // The window's decor view is the root of the whole activity hierarchy, so every id below is
    // searched for across the full screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    // The parent binding runs first, so its fields and listeners are in place before this class
    // adds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method from the
    // description string if the id is absent, so a layout missing any of these ids fails at bind
    // time rather than on a later click.
    view = Utils.findRequiredView(source, R.id.articleContainer, "field 'articleContainer' and method 'onRootViewClick'");
    // castView checks that the found view is an ObservableScrollView before it is assigned, and
    // fails with the same kind of error if the type differs.
    target.articleContainer = Utils.castView(view, R.id.articleContainer, "field 'articleContainer'", ObservableScrollView.class);
    view2131296311 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    // From here on the views get no field on the activity; they are only wired for clicks, and
    // each passes itself to the shared handler.
    view = Utils.findRequiredView(source, R.id.rootView, "method 'onRootViewClick'");
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myToolbar, "method 'onRootViewClick'");
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.articleTitle, "method 'onRootViewClick'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.articleContent, "method 'onRootViewClick'");
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loadingView, "method 'onRootViewClick'");
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentView, "method 'onRootViewClick'");
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentContainer, "method 'onRootViewClick'");
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.articleTime, "method 'onRootViewClick'");
    view2131296901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootViewClick(p0);
      }
    });
    // The comment icon is the only view here routed to onCommentContainerClick. All the others
    // share onRootViewClick; isFollowing keeps the parent binding's onFollowClick.
    view = Utils.findRequiredView(source, R.id.imageViewForComment, "method 'onCommentContainerClick'");
    view2131296303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentContainerClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // articleContainer is the only activity field this class assigns; the parent's fields are
    // cleared by super.unbind.
    target.articleContainer = null;

    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
    view2131296303.setOnClickListener(null);
    view2131296303 = null;

    // The parent's unbind runs last, after this class has removed its own listeners.
    super.unbind();
  }
}
