/*
 * Connects the views of a CommonArticleDetailActivity layout to its fields and click or focus
 * handlers, and undoes that in unbind. The constructor looks each view up under a source view;
 * required views are fetched so a missing one raises an error naming the field or method, while
 * optional ones are looked up with findOptionalViewAsType or findViewById and get a listener only
 * when present. Each view that receives a listener is kept in a field so unbind can detach it.
 * unbind clears the activity's view fields and those listeners and fails if called a second time.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.CommentsView;
import com.garmevik.qilongapp.views.RichText;

public class CommonArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private CommonArticleDetailActivity target;

  /**
   * This and the following view fields each hold one view that was given a listener, so unbind can
   * remove it; the optional ones stay null when their view was absent.
   */
  private View view2131296324;

  private View view2131296331;

  private View view2131296528;

  private View view2131296618;

  private View view2131296630;

  private View view2131296505;

  private View view2131296506;

  private View view2131296775;

  private View view2131296476;

  @UiThread
  public CommonArticleDetailActivity_ViewBinding(CommonArticleDetailActivity target) {
    // Binds against the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonArticleDetailActivity_ViewBinding(final CommonArticleDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text is used in the error message when the view is missing or of the wrong type.
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.articleTitle, "field 'articleTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.authorAvatar, "field 'authorAvatar' and method 'onAuthorInfoClick'");
    target.authorAvatar = Utils.castView(view, R.id.authorAvatar, "field 'authorAvatar'", ImageView.class);
    view2131296324 = view;
    // A debounced listener, so a quick double tap runs onAuthorInfoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorInfoClick(p0);
      }
    });
    // The avatar and the name both route to the same onAuthorInfoClick.
    view = Utils.findRequiredView(source, R.id.authorName, "field 'authorName' and method 'onAuthorInfoClick'");
    target.authorName = Utils.castView(view, R.id.authorName, "field 'authorName'", TextView.class);
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorInfoClick(p0);
      }
    });
    target.articleTime = Utils.findRequiredViewAsType(source, R.id.articleTime, "field 'articleTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.isFollowing, "field 'isFollowing' and method 'onFollowClick'");
    target.isFollowing = Utils.castView(view, R.id.isFollowing, "field 'isFollowing'", CheckedTextView.class);
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick(p0);
      }
    });
    target.articleContent = Utils.findRequiredViewAsType(source, R.id.articleContent, "field 'articleContent'", RichText.class);
    target.zanNum = Utils.findRequiredViewAsType(source, R.id.zanNum, "field 'zanNum'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    // Null when the layout has no comment view, matching the activity's null checks.
    target.commentView = Utils.findOptionalViewAsType(source, R.id.commentView, "field 'commentView'", CommentsView.class);
    target.textViewForTitle = Utils.findRequiredViewAsType(source, R.id.textViewForTitle, "field 'textViewForTitle'", TextView.class);
    // Looked up with findViewById, so it may be absent; the focus listener is attached and
    // recorded only if the view exists.
    view = source.findViewById(R.id.postCommentArea);
    target.postCommentArea = Utils.castView(view, R.id.postCommentArea, "field 'postCommentArea'", EditText.class);
    if (view != null) {
      view2131296618 = view;
      // Focus changes are forwarded undebounced, passing the view and whether it now has focus.
      view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(android.view.View p0, boolean p1) {
          target.onPostCommentAreaFocusChange(p0, p1);
        }
      });
    }
    // No listener is attached here, so no view field is kept for it.
    target.articleFunctionContainer = source.findViewById(R.id.articleFunctionContainer);
    view = source.findViewById(R.id.publishCommentButton);
    target.publishCommentButton = view;
    if (view != null) {
      view2131296630 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPublishCommentButton(p0);
        }
      });
    }
    target.totalCommentsNumBadge = Utils.findOptionalViewAsType(source, R.id.totalCommentsNumBadge, "field 'totalCommentsNumBadge'", TextView.class);
    target.totalFavoritesNumBadge = Utils.findOptionalViewAsType(source, R.id.totalFavoritesNumBadge, "field 'totalFavoritesNumBadge'", TextView.class);
    // The toolbar buttons are required, but only their listeners are held; the activity has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.imageViewForBack, "method 'onToolbarBackButtonClick'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewForMore, "method 'onToolbarMoreButtonClick'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarMoreButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thumbUpContainer, "method 'onThumbUpClick'");
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThumbUpClick(p0);
      }
    });
    // Optional, matching the @Optional handler, so layouts without a favorite button still bind.
    view = source.findViewById(R.id.favoriteContainer);
    if (view != null) {
      view2131296476 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFavoriteContainerClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonArticleDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the activity holds no references to these
    // views.
    target.articleTitle = null;
    target.authorAvatar = null;
    target.authorName = null;
    target.articleTime = null;
    target.isFollowing = null;
    target.articleContent = null;
    target.zanNum = null;
    target.loadingView = null;
    target.commentView = null;
    target.textViewForTitle = null;
    target.postCommentArea = null;
    target.articleFunctionContainer = null;
    target.publishCommentButton = null;
    target.totalCommentsNumBadge = null;
    target.totalFavoritesNumBadge = null;

    // Listeners on required views are cleared unconditionally; those on optional views only when
    // the view was found.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    if (view2131296618 != null) {
      view2131296618.setOnFocusChangeListener(null);
      view2131296618 = null;
    }
    if (view2131296630 != null) {
      view2131296630.setOnClickListener(null);
      view2131296630 = null;
    }
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    if (view2131296476 != null) {
      view2131296476.setOnClickListener(null);
      view2131296476 = null;
    }
  }
}
