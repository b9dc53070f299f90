/*
 * Binds QACommentsDetailActivity's seven display views and routes clicks on the back image and the
 * like button to the activity's handler methods. Views are looked up once in the constructor, and
 * unbind reverses each step, clearing the fields and the listeners. The avatar and name click
 * listeners that the activity sets itself are not touched here.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.RichText;

public class QACommentsDetailActivity_ViewBinding implements Unbinder {
  private QACommentsDetailActivity target;

  private View imageViewForBackView;

  private View commentThumbUpButtonView;

  @UiThread
  public QACommentsDetailActivity_ViewBinding(QACommentsDetailActivity target) {
    // Uses the window's decor view as the search root, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QACommentsDetailActivity_ViewBinding(final QACommentsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong class throws and stops the
    // binding, naming the field in the message.
    target.textViewForTitle = Utils.findRequiredViewAsType(source, R.id.textViewForTitle, "field 'textViewForTitle'", TextView.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.articleTitle, "field 'articleTitle'", TextView.class);
    target.authorAvatarView = Utils.findRequiredViewAsType(source, R.id.authorAvatar, "field 'authorAvatarView'", RoundedImageView.class);
    target.authorNameView = Utils.findRequiredViewAsType(source, R.id.authorName, "field 'authorNameView'", TextView.class);
    target.commentTimeView = Utils.findRequiredViewAsType(source, R.id.commentTime, "field 'commentTimeView'", TextView.class);
    target.commentThumbUpValue = Utils.findRequiredViewAsType(source, R.id.commentThumbUpValue, "field 'commentThumbUpValue'", TextView.class);
    target.articleContent = Utils.findRequiredViewAsType(source, R.id.articleContent, "field 'articleContent'", RichText.class);
    view = Utils.findRequiredView(source, R.id.imageViewForBack, "method 'onToolbarBackButtonClick'");
    imageViewForBackView = view;
    // Each listener holds the final target, so clicks reach the activity until unbind detaches
    // them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentThumbUpButton, "method 'onCommentThumbUpButtonClick'");
    commentThumbUpButtonView = view;
    // The like button's view is kept in a field only so unbind can clear its listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentThumbUpButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QACommentsDetailActivity target = this.target;
    // Allows only one unbind for each binding; a repeat call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewForTitle = null;
    target.articleTitle = null;
    target.authorAvatarView = null;
    target.authorNameView = null;
    target.commentTimeView = null;
    target.commentThumbUpValue = null;
    target.articleContent = null;

    // Listeners are removed before the references are nulled, since afterwards the views could no
    // longer be reached.
    imageViewForBackView.setOnClickListener(null);
    imageViewForBackView = null;
    commentThumbUpButtonView.setOnClickListener(null);
    commentThumbUpButtonView = null;
  }
}
