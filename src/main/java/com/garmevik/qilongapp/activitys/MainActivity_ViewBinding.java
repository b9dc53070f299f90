/*
 * Connects MainActivity's annotated fields and click handlers to views found under a source view,
 * and disconnects them again in unbind. Each clickable view gets a DebouncingOnClickListener that
 * calls the matching MainActivity method. The four bottom-bar views also have a click listener
 * and, in addition, are collected into bottomIconList. Every view given a listener is kept in a
 * field so unbind can remove that listener later.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.BottomIcon;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These ten fields each hold one view that received a click listener; they exist only so unbind
   * can set that listener back to null.
   */
  private View view2131296634;

  private View view2131296633;

  private View view2131296355;

  private View view2131296632;

  private View view2131296629;

  private View view2131296635;

  private View view2131296360;

  private View view2131296359;

  private View view2131296358;

  private View view2131296356;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so it must be called after the activity's
    // content view is set, or the lookups below will not find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is missing from the layout,
    // and the description string names the field or method in that error.
    target.publishMenu = Utils.findRequiredViewAsType(source, R.id.publishMenu, "field 'publishMenu'", FrameLayout.class);
    View view;
    // One lookup serves both the publishMenuCloseButton field and its click handler, so the same
    // view is stored in the target and in view2131296632.
    view = Utils.findRequiredView(source, R.id.publishMenuCloseButton, "field 'publishMenuCloseButton' and method 'onPublishMenuCloseButtonClick'");
    target.publishMenuCloseButton = view;
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishMenuCloseButtonClick(p0);
      }
    });
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'mainContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bottomBarDiscovery, "method 'onBottomBarButtonClick'");
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to BottomIcon, since onBottomBarButtonClick takes a
        // BottomIcon rather than a View, and reports the method and parameter names if the cast
        // fails.
        target.onBottomBarButtonClick(Utils.castParam(p0, "doClick", 0, "onBottomBarButtonClick", 0, BottomIcon.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomBarShop, "method 'onBottomBarButtonClick'");
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarButtonClick(Utils.castParam(p0, "doClick", 0, "onBottomBarButtonClick", 0, BottomIcon.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomBarRankingList, "method 'onBottomBarButtonClick'");
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarButtonClick(Utils.castParam(p0, "doClick", 0, "onBottomBarButtonClick", 0, BottomIcon.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomBarMy, "method 'onBottomBarButtonClick'");
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarButtonClick(Utils.castParam(p0, "doClick", 0, "onBottomBarButtonClick", 0, BottomIcon.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomBarAdd, "method 'onBottomBarPublishButtonClick'");
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarPublishButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publishArticleButton, "method 'onPublishArticleButtonClick'");
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishArticleButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publishVideoButton, "method 'onPublishVideoButtonClick'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishVideoButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publishQuestionButton, "method 'onPublishQuestionButtonClick'");
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishQuestionButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publishProductButton, "method 'onPublishProductButtonClick'");
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishProductButtonClick(p0);
      }
    });
    // The list order is Discovery, Shop, RankingList, My; these are the same views that got click
    // listeners above, looked up again by id.
    target.bottomIconList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.bottomBarDiscovery, "field 'bottomIconList'", BottomIcon.class), 
        Utils.findRequiredViewAsType(source, R.id.bottomBarShop, "field 'bottomIconList'", BottomIcon.class), 
        Utils.findRequiredViewAsType(source, R.id.bottomBarRankingList, "field 'bottomIconList'", BottomIcon.class), 
        Utils.findRequiredViewAsType(source, R.id.bottomBarMy, "field 'bottomIconList'", BottomIcon.class));
  }

  /**
   * CallSuper requires any override to call this method, so the fields and listeners are always
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of touching views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishMenu = null;
    target.publishMenuCloseButton = null;
    target.mainContent = null;
    target.bottomIconList = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which holds a
    // reference to the MainActivity target.
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
  }
}
