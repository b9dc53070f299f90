/*
 * Butterknife view binding for PublishActivityBase: the constructor finds the title field, title
 * text and editor, then attaches click listeners that forward to the four @OnClick methods. It
 * keeps each clicked view in a field so unbind can remove the listeners and null every reference
 * it set, which leaves the binding unusable afterwards.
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

import com.garmevik.qilongapp.R;

import io.github.yedaxia.richeditor.RichTextEditor;

public class PublishActivityBase_ViewBinding implements Unbinder {
  private PublishActivityBase target;

  private View view2131296754;

  private View view2131296762;

  private View view2131296740;

  private View view2131296691;

  @UiThread
  public PublishActivityBase_ViewBinding(PublishActivityBase target) {
    // Binds against the activity window's decor view, so all views are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivityBase_ViewBinding(final PublishActivityBase target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, naming the field or method in
    // the message.
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.articleTitle, "field 'articleTitle'", EditText.class);
    target.textViewForTitle = Utils.findRequiredViewAsType(source, R.id.textViewForTitle, "field 'textViewForTitle'", TextView.class);
    target.richTextEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'richTextEditor'", RichTextEditor.class);
    view = Utils.findRequiredView(source, R.id.textViewForBack, "method 'onBackButtonClick'");
    view2131296754 = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current click is
    // handled, avoiding double publishes from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewForPublish, "method 'onPublishButtonClick'");
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPublishButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.takePhotoButton, "method 'onTakePhotoButtonClick'");
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTakePhotoButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectPictureButton, "method 'onSelectPictureButtonClick'");
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectPictureButtonClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivityBase target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleTitle = null;
    target.textViewForTitle = null;
    target.richTextEditor = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
  }
}
