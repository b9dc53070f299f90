/*
 * Binds QADetailActivity's own views and buttons on top of the bindings made by
 * CommonArticleDetailActivity_ViewBinding. The superclass constructor runs first and binds the
 * shared detail views; this class then binds the scroll container, the favorite views, the
 * comments view and two button click handlers. unbind clears this class's fields and listeners
 * before it hands over to the superclass.
 */
package com.garmevik.qilongapp.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.views.ObservableScrollView;
import com.garmevik.qilongapp.views.QACommentsView;

public class QADetailActivity_ViewBinding extends CommonArticleDetailActivity_ViewBinding {
    /**
     * Kept separately from the superclass's reference so that this class can clear its own fields
     * and detect a second unbind.
     */
    private QADetailActivity target;
    private View publishQuestionButtonView;
    private View replyAnswerButtonView;

    @UiThread
    public QADetailActivity_ViewBinding(QADetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QADetailActivity_ViewBinding(final QADetailActivity target, View source) {
        // Java requires the superclass call first, so the inherited fields are bound before this
        // class's own fields.
        super(target, source);
        this.target = target;

        View view;
        target.articleContainer = Utils.findRequiredViewAsType(source, R.id.articleContainer, "field 'articleContainer'", ObservableScrollView.class);
        // Bound as a plain View with no type check, since the field's type is View.
        target.favoriteContainer = Utils.findRequiredView(source, R.id.favoriteContainer, "field 'favoriteContainer'");
        target.favoriteNum = Utils.findRequiredViewAsType(source, R.id.favoriteNum, "field 'favoriteNum'", TextView.class);
        target.qaCommentsView = Utils.findRequiredViewAsType(source, R.id.qaCommentsView, "field 'qaCommentsView'", QACommentsView.class);
        view = Utils.findRequiredView(source, R.id.publishQuestionButton, "method 'onPublishQuestionButtonClick'");
        publishQuestionButtonView = view;
        // Each listener captures the final target and forwards the click to its matching handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublishQuestionButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.replyAnswerButton, "method 'onReplyAnswerButtonClick'");
        replyAnswerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReplyAnswerButtonClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        QADetailActivity target = this.target;
        // Checked before the superclass is involved, so a second call throws from this class.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.articleContainer = null;
        target.favoriteContainer = null;
        target.favoriteNum = null;
        target.qaCommentsView = null;

        publishQuestionButtonView.setOnClickListener(null);
        publishQuestionButtonView = null;
        replyAnswerButtonView.setOnClickListener(null);
        replyAnswerButtonView = null;

        // Called last, so the superclass clears the inherited fields only after this class's own
        // fields and listeners have been released.
        super.unbind();
    }
}
