/*
 * Drives the all-comments screen against the test back end. An author publishes a post and a
 * second account leaves eleven comments. The screen must show the total and a first page of ten,
 * then the eleventh after scrolling. The newest comment is replied to through the dialog and
 * liked. A pull to refresh must then promote it to the best-comment block, with one reply and one
 * like, while the list drops back to a single page.
 */
package com.garmevik.qilongapp;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.activitys.AllCommentsActivity;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** All comments of an article: total, paging, a reply through the dialog, a like, pull to refresh. */
public class AllCommentsTest extends Steps {

    @Test
    public void pagesRepliesAndLikes() {
        start();
        login(AUTHOR, PASSWORD);
        String id = publish(cb -> NetworkUtil.getInstance().postArticle("讨论帖", "<p>来聊</p>", cb));
        registerAndLogin("13900000002");
        // Eleven comments are one more than the first page of ten, so the eleventh shows only
        // after a second page loads.
        for (int i = 1; i <= 11; i++) {
            // The text is copied into a final local because the lambda can capture only
            // effectively final values, and i changes on each pass.
            final String text = "评论" + i;
            call(cb -> NetworkUtil.getInstance().postComment(id, text, 0, cb));
        }

        ActivityTool.goArticleAllComments(id);
        AllCommentsActivity all = next(AllCommentsActivity.class);
        RecyclerView list = all.findViewById(R.id.allComments);
        // Both must hold: the title counts all 11, while the adapter holds only the first page of
        // 10.
        until(() -> "11条评论".equals(text(all, R.id.textViewForTitle)) && list.getAdapter().getItemCount() == 10);
        assertEquals("共11条评论", text(all, R.id.totalCommentsNum));
        settle(2000);
        // page 1 loads twice (auto refresh, then the screen's own load at 500 ms): let the second come back
        runFor(1000);
        // Scrolling far past the end starts the load of the next page, taking the count from 10 to
        // 11.
        list.scrollBy(0, 100000);
        until(() -> list.getAdapter().getItemCount() == 11);

        list.scrollToPosition(0);
        settle(100);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Newest first: the comment posted last, 评论11, sits at position 0.
        assertEquals("评论11", text(row, R.id.commentContent));
        tap(row.findViewById(R.id.commentReplyButton));
        MaterialDialog reply = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The reply dialog's title addresses the commenter by user name.
        assertEquals("回复 @用户0002", reply.getTitleView().getText().toString());
        reply.getInputEditText().setText("同意楼上");
        tap(reply.getActionButton(DialogAction.POSITIVE));
        untilToast("提交评论成功，请等待管理员审核！");
        tap(row.findViewById(R.id.commentThumbUpButton));
        untilToast("点赞成功！");

        settle(1500);
        // The pull goes to the list's parent, the refresh layout that wraps it.
        pullDown((View) list.getParent());
        until(() -> all.findViewById(R.id.bestAnswerContainer).getVisibility() == View.VISIBLE);
        assertEquals("评论11", text(all, R.id.bestAnswerContent));
        assertEquals("1", text(all, R.id.bestAnswerReplyNum));
        assertEquals("1", text(all, R.id.bestAnswerThumbsNum));
        // After the refresh only the first page is shown again: 10 rows, though 11 comments exist.
        until(() -> list.getAdapter().getItemCount() == 10);
    }
}
