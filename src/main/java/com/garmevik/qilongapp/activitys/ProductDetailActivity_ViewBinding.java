/*
 * Connects ProductDetailActivity to its layout: each bound field is looked up by id under a root
 * view, cast to its declared type and assigned. Clickable views get a debouncing listener that
 * forwards to the matching handler; the avatar and the author name both go to onAuthorInfoClick.
 * The seven View fields keep the clickable views so unbind can detach their listeners, and unbind
 * nulls every field and may run only once.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lany.banner.BannerView;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.ObservableScrollView;
import com.garmevik.qilongapp.views.RichText;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  private View view2131296505;

  private View view2131296506;

  private View view2131296324;

  private View view2131296331;

  private View view2131296528;

  private View view2131296375;

  private View view2131296475;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // With only the activity given, the window's decor view is the root, so ids are searched
    // across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    target.sliderImageView = Utils.findRequiredViewAsType(source, R.id.sliderImageView, "field 'sliderImageView'", BannerView.class);
    target.articleContainer = Utils.findRequiredViewAsType(source, R.id.articleContainer, "field 'articleContainer'", ObservableScrollView.class);
    target.myToolbar = Utils.findRequiredView(source, R.id.myToolbar, "field 'myToolbar'");
    // The view is found once and used twice: it is cast to ImageView for the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.imageViewForBack, "field 'imageViewForBack' and method 'onToolbarBackButtonClick'");
    target.imageViewForBack = Utils.castView(view, R.id.imageViewForBack, "field 'imageViewForBack'", ImageView.class);
    view2131296505 = view;
    // The debouncing listener ignores a rapid repeat tap, so a quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewForMore, "field 'imageViewForMore' and method 'onToolbarMoreButtonClick'");
    target.imageViewForMore = Utils.castView(view, R.id.imageViewForMore, "field 'imageViewForMore'", ImageView.class);
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarMoreButtonClick(p0);
      }
    });
    target.textViewForTitle = Utils.findRequiredViewAsType(source, R.id.textViewForTitle, "field 'textViewForTitle'", TextView.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.articleTitle, "field 'articleTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.authorAvatar, "field 'authorAvatar' and method 'onAuthorInfoClick'");
    target.authorAvatar = Utils.castView(view, R.id.authorAvatar, "field 'authorAvatar'", ImageView.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorInfoClick(p0);
      }
    });
    // Same handler as the avatar, so either view opens the author's page.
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
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'productPrice'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    view = Utils.findRequiredView(source, R.id.buyProductButton, "field 'buyProductButton' and method 'onBuyProductButtonClick'");
    // No cast here, because the buyProductButton field is typed as View.
    target.buyProductButton = view;
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyProductButtonClick(p0);
      }
    });
    // The favorite view is found only to attach the listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.favorite, "method 'onFavoriteButtonClick'");
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderImageView = null;
    target.articleContainer = null;
    target.myToolbar = null;
    target.imageViewForBack = null;
    target.imageViewForMore = null;
    target.textViewForTitle = null;
    target.articleTitle = null;
    target.authorAvatar = null;
    target.authorName = null;
    target.articleTime = null;
    target.isFollowing = null;
    target.articleContent = null;
    target.productPrice = null;
    target.loadingView = null;
    target.buyProductButton = null;

    // Listeners are removed from the kept views so a tap after unbind no longer calls into the
    // activity; then the references are dropped.
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
