/*
 * Connects SettingActivity's annotated fields and click handlers to the views of its layout, and
 * undoes that on unbind. Each of the four field views is looked up by id, cast to its declared
 * type and stored in the target. Each then gets a debouncing click listener that forwards to the
 * matching method. The back image gets only a listener. Every clickable view is also kept here so
 * unbind can detach its listener. The binder holds the activity until unbind, which may succeed
 * only once.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.MySettingItem;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View clearCacheClickView;
  private View checkUpdateClickView;
  private View aboutClickView;
  private View exitAccountClickView;
  private View backClickView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no explicit root, the activity's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.settingItemForClearCache, "field 'settingItemForClearCache' and method 'onClearCacheClick'");
    // castView throws if the view found under this id is not a MySettingItem.
    target.settingItemForClearCache = Utils.castView(view, R.id.settingItemForClearCache, "field 'settingItemForClearCache'", MySettingItem.class);
    clearCacheClickView = view;
    // The debouncing listener ignores clicks that arrive too soon after a previous one, so rapid
    // taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingItemForCheckUpdate, "field 'settingItemForCheckUpdate' and method 'onCheckUpdateClick'");
    target.settingItemForCheckUpdate = Utils.castView(view, R.id.settingItemForCheckUpdate, "field 'settingItemForCheckUpdate'", MySettingItem.class);
    checkUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckUpdateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingItemForAbout, "field 'settingItemForAbout' and method 'onAboutClick'");
    target.settingItemForAbout = Utils.castView(view, R.id.settingItemForAbout, "field 'settingItemForAbout'", MySettingItem.class);
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exitAccountButton, "field 'exitAccountButton' and method 'onExitAccountButtonClick'");
    target.exitAccountButton = Utils.castView(view, R.id.exitAccountButton, "field 'exitAccountButton'", Button.class);
    exitAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitAccountButtonClick(p0);
      }
    });
    // The back image is bound only for its click, so no field on the target is set for it.
    view = Utils.findRequiredView(source, R.id.imageViewForBack, "method 'onImageViewForBackClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewForBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call fails here, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing fields and listeners drops the links between the views and the activity once
    // bindings end.
    target.settingItemForClearCache = null;
    target.settingItemForCheckUpdate = null;
    target.settingItemForAbout = null;
    target.exitAccountButton = null;

    clearCacheClickView.setOnClickListener(null);
    clearCacheClickView = null;
    checkUpdateClickView.setOnClickListener(null);
    checkUpdateClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    exitAccountClickView.setOnClickListener(null);
    exitAccountClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
