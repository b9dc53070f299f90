/*
 * Connects ReplyAnswerActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that in unbind. The constructor looks up each required view and assigns the three
 * fields. It attaches debouncing click listeners that forward to the back, publish and
 * picture-picker methods. The clicked views are kept so unbind can detach their listeners.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;

import io.github.yedaxia.richeditor.RichTextEditor;

public class ReplyAnswerActivity_ViewBinding implements Unbinder {
    private ReplyAnswerActivity target;

    private View view2131296754;

    private View view2131296762;

    private View view2131296691;

    @UiThread
    public ReplyAnswerActivity_ViewBinding(ReplyAnswerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplyAnswerActivity_ViewBinding(final ReplyAnswerActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when the id is missing or
        // has the wrong type, instead of leaving the field null.
        target.articleTitle = Utils.findRequiredViewAsType(source, R.id.articleTitle, "field 'articleTitle'", TextView.class);
        target.richTextEditor = Utils.findRequiredViewAsType(source, R.id.content, "field 'richTextEditor'", RichTextEditor.class);
        target.textViewForTitle = Utils.findRequiredViewAsType(source, R.id.textViewForTitle, "field 'textViewForTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.textViewForBack, "method 'onBackButtonClick'");
        view2131296754 = view;
        // The debouncing listener ignores a click that follows too closely on one already handled,
        // so a quick double tap is not forwarded twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewForPublish, "method 'onPublishButtonClick'");
        view2131296762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublishButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.selectPictureButton, "method 'onSelectPictureButtonClick'");
        view2131296691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectPictureButtonClick(p0);
            }
        });
    }

    /**
     * Works only once: a second call throws. Clearing the fields and listeners means the views no
     * longer hold the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        ReplyAnswerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.articleTitle = null;
        target.richTextEditor = null;
        target.textViewForTitle = null;

        view2131296754.setOnClickListener(null);
        view2131296754 = null;
        view2131296762.setOnClickListener(null);
        view2131296762 = null;
        view2131296691.setOnClickListener(null);
        view2131296691 = null;
    }
}
