package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.Steps.tap;
import static com.garmevik.qilongapp.Steps.until;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.activitys.AllCommentsActivity;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** All comments of an article: total, paging, a reply through the dialog, a like, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AllCommentsTest {

    @Test
    public void pagesRepliesAndLikes() {
        Steps.start();
        Steps.login(Steps.AUTHOR, Steps.PASSWORD);
        String id = Steps.id(Steps.call(cb -> NetworkUtil.getInstance().postArticle("讨论帖", "<p>来聊</p>", cb)));
        Steps.registerAndLogin("13900000002");
        for (int i = 1; i <= 11; i++) {
            final String text = "评论" + i;
            Steps.call(cb -> NetworkUtil.getInstance().postComment(id, text, 0, cb));
        }

        ActivityTool.goArticleAllComments(id);
        AllCommentsActivity all = Steps.next(AllCommentsActivity.class);
        RecyclerView list = all.findViewById(R.id.allComments);
        until(() -> "11条评论".equals(text(all, R.id.textViewForTitle)) && list.getAdapter().getItemCount() == 10);
        assertEquals("共11条评论", text(all, R.id.totalCommentsNum));
        Steps.settle(2000);
        list.scrollBy(0, 100000);
        until(() -> list.getAdapter().getItemCount() == 11);

        list.scrollToPosition(0);
        Steps.settle(100);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("评论11", ((TextView) row.findViewById(R.id.commentContent)).getText().toString());
        tap(row.findViewById(R.id.commentReplyButton));
        MaterialDialog reply = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("回复 @用户0002", reply.getTitleView().getText().toString());
        reply.getInputEditText().setText("同意楼上");
        tap(reply.getActionButton(DialogAction.POSITIVE));
        until(() -> "提交评论成功，请等待管理员审核！".equals(ShadowToast.getTextOfLatestToast()));
        tap(row.findViewById(R.id.commentThumbUpButton));
        until(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));

        Steps.settle(1500);
        Steps.pullDown((View) list.getParent(), 400);
        until(() -> all.findViewById(R.id.bestAnswerContainer).getVisibility() == View.VISIBLE);
        assertEquals("评论11", text(all, R.id.bestAnswerContent));
        assertEquals("1", text(all, R.id.bestAnswerReplyNum));
        assertEquals("1", text(all, R.id.bestAnswerThumbsNum));
        until(() -> list.getAdapter().getItemCount() == 10);
    }

    private static String text(AllCommentsActivity all, int id) {
        return ((TextView) all.findViewById(id)).getText().toString();
    }
}
