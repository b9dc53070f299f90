/*
 * Drives the testing-detail screen against the in-JVM back end. A newly registered user opens
 * testing 1 and checks its title, score and two-page banner. The user then grades it through a
 * dialog and, after a refresh, finds the grade in the comment list and in the changed score.
 */
package com.garmevik.qilongapp;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.activitys.TestingDetailActivity;
import com.garmevik.qilongapp.utils.ActivityTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Testing detail: banner and score; a grade needs text, goes out with its stars and counts in the score. */
public class TestingDetailTest extends Steps {

    @Test
    public void showsBannerAndScoreAndPostsAGrade() {
        start();
        registerAndLogin("13900000004");
        ActivityTool.goTestingDetail("1");
        // next builds the activity from the Intent that goTestingDetail started, and fails if
        // another screen was started; the title arrives later, so it is waited for.
        TestingDetailActivity testing = next(TestingDetailActivity.class);
        until(() -> "板蓝根颗粒冲泡测评".equals(text(testing, R.id.articleTitle)));
        assertEquals("8.0", text(testing, R.id.testingScore));
        // The pager is reached as the slider's first child, so a change in the slider's own child
        // layout breaks this cast.
        ViewPager banner = (ViewPager) ((ViewGroup) testing.findViewById(R.id.sliderImageView)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        tap(testing.findViewById(R.id.replyButton));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // With no text, the positive button must raise the toast and leave the dialog open, so the
        // same dialog is filled in and used again below.
        tap(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.getCustomView().findViewById(R.id.testingRating)).setRating(3f);
        // The negative button shows the grade as twice the stars: 3 stars read 6.0.
        assertEquals("评分：6.0", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        ((EditText) dialog.getCustomView().findViewById(R.id.testingContent)).setText("口感偏甜");
        tap(dialog.getActionButton(DialogAction.POSITIVE));
        untilToast("提交成功，请等待管理员审核！");

        // after a refresh the score averages in the 3 stars (6.0), which show with the comment
        menuRefresh(testing);
        RecyclerView comments = testing.findViewById(R.id.allComments);
        // Waiting for the first comment row makes sure the refreshed detail has arrived before the
        // score is read.
        until(() -> comments.findViewHolderForAdapterPosition(0) != null);
        assertEquals("7.0", text(testing, R.id.testingScore));
        View row = comments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("口感偏甜", text(row, R.id.commentContent));
        assertEquals("6.0", text(row, R.id.commentScoreValue));
        // The row shows both the doubled value 6.0 and the raw 3 stars, so a change to either
        // scale fails here.
        assertEquals(3f, ((RatingBar) row.findViewById(R.id.commentScoreRating)).getRating(), 0.01f);
    }
}
