/*
 * Extends the base article binding with the views and reply click that belong to
 * TestingDetailActivity. The constructor lets the superclass bind the shared views first. It then
 * looks up each extra view by id, throwing if one is missing or has the wrong type, and attaches a
 * debouncing listener that forwards reply clicks. unbind clears this class's fields and listener,
 * then calls super.unbind.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lany.banner.BannerView;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.ObservableScrollView;

public class TestingDetailActivity_ViewBinding extends CommonArticleDetailActivity_ViewBinding {
  private TestingDetailActivity target;

  private View replyButtonView;

  @UiThread
  public TestingDetailActivity_ViewBinding(TestingDetailActivity target) {
    // With no explicit root, the decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestingDetailActivity_ViewBinding(final TestingDetailActivity target, View source) {
    super(target, source);

    // Kept apart from the superclass's reference so this class can detect its own second unbind.
    this.target = target;

    View view;
    target.sliderImageView = Utils.findRequiredViewAsType(source, R.id.sliderImageView, "field 'sliderImageView'", BannerView.class);
    target.articleContainer = Utils.findRequiredViewAsType(source, R.id.articleContainer, "field 'articleContainer'", ObservableScrollView.class);
    // myToolbar is declared as a plain View, so no cast is needed.
    target.myToolbar = Utils.findRequiredView(source, R.id.myToolbar, "field 'myToolbar'");
    target.imageViewForBack = Utils.findRequiredViewAsType(source, R.id.imageViewForBack, "field 'imageViewForBack'", ImageView.class);
    target.imageViewForMore = Utils.findRequiredViewAsType(source, R.id.imageViewForMore, "field 'imageViewForMore'", ImageView.class);
    target.textViewForTitle = Utils.findRequiredViewAsType(source, R.id.textViewForTitle, "field 'textViewForTitle'", TextView.class);
    target.testingScore = Utils.findRequiredViewAsType(source, R.id.testingScore, "field 'testingScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.replyButton, "method 'onReplyButtonClick'");
    replyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestingDetailActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderImageView = null;
    target.articleContainer = null;
    target.myToolbar = null;
    target.imageViewForBack = null;
    target.imageViewForMore = null;
    target.textViewForTitle = null;
    target.testingScore = null;

    replyButtonView.setOnClickListener(null);
    replyButtonView = null;

    // Superclass bindings are released last, after this class's own.
    super.unbind();
  }
}
