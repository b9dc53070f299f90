package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.Steps.tap;
import static com.garmevik.qilongapp.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevik.qilongapp.activitys.AllCommentsActivity;
import com.garmevik.qilongapp.activitys.ArticleDetailActivity;
import com.garmevik.qilongapp.activitys.PhotoViewActivity;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Article detail: content and images, like/favourite/follow, comment and reply, comments block, refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleDetailTest {

    @Test
    public void readLikeFollowCommentReplyAndRefresh() {
        Steps.start();
        String files = TestSupport.backend().baseUrl() + "files/";
        Steps.login(Steps.AUTHOR, Steps.PASSWORD);
        String id = Steps.id(Steps.call(cb -> NetworkUtil.getInstance().postArticle("冲泡指南",
                "<p>先看图</p><p><img src=\"" + files + "seed-testing-1a.png\"></p><p><img src=\"" + files
                        + "seed-testing-1b.png\"></p>", cb)));
        MyApplication.getInstance().userLogout();

        ActivityTool.goArticleDetail(id);
        ArticleDetailActivity detail = Steps.next(ArticleDetailActivity.class);
        TextView zan = detail.findViewById(R.id.zanNum);
        until(() -> "冲泡指南".equals(text(detail, R.id.articleTitle)));
        assertEquals("测评小编", text(detail, R.id.authorName));
        assertTrue(text(detail, R.id.articleTime).length() > 0);
        assertEquals("0", zan.getText().toString());
        TextView content = detail.findViewById(R.id.articleContent);
        assertTrue(content.getText().toString().startsWith("先看图"));

        // a tapped image opens the viewer at that image
        ClickableSpan[] images = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, images.length);
        images[1].onClick(content);
        Intent photos = Steps.started(PhotoViewActivity.class);
        assertEquals(Arrays.asList(files + "seed-testing-1a.png", files + "seed-testing-1b.png"),
                photos.getStringArrayListExtra("images"));
        assertEquals(1, photos.getIntExtra("position", -1));

        tap(detail.findViewById(R.id.thumbUpContainer));
        assertEquals("您还未登录，无法点赞！", ShadowToast.getTextOfLatestToast());

        Steps.registerAndLogin("13900000001");
        tap(detail.findViewById(R.id.thumbUpContainer));
        until(() -> "1".equals(zan.getText().toString()));
        assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
        tap(detail.findViewById(R.id.favoriteContainer));
        until(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        CheckedTextView follow = detail.findViewById(R.id.isFollowing);
        tap(follow);
        until(() -> follow.isChecked() && "已关注".contentEquals(follow.getText()));
        tap(follow);
        until(() -> !follow.isChecked() && "关注".contentEquals(follow.getText()));

        // a comment, then a reply to it
        EditText input = detail.findViewById(R.id.postCommentArea);
        View publish = detail.findViewById(R.id.publishCommentButton);
        input.requestFocus();
        assertEquals(View.VISIBLE, publish.getVisibility());
        input.setText("写得好");
        tap(publish);
        until(() -> "评论成功，请等待管理员审核！".equals(ShadowToast.getTextOfLatestToast()));
        refresh(detail);
        RecyclerView comments = detail.findViewById(R.id.allComments);
        until(() -> "共1条评论".equals(text(detail, R.id.totalCommentsNum)) && comments.findViewHolderForAdapterPosition(0) != null);
        View row = comments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("写得好", ((TextView) row.findViewById(R.id.commentContent)).getText().toString());
        assertEquals("共1条评论", text(detail, R.id.totalCommentsNum));
        assertEquals("1", text(detail, R.id.totalCommentsNumBadge));

        tap(row.findViewById(R.id.commentReplyButton));
        assertEquals("@用户0001 ", input.getText().toString());
        input.append("谢谢");
        ShadowToast.reset();
        tap(publish);
        until(() -> "评论成功，请等待管理员审核！".equals(ShadowToast.getTextOfLatestToast()));
        tap(row.findViewById(R.id.commentThumbUpButton));
        until(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));

        // the liked comment becomes the best comment; its reply shows under it
        refresh(detail);
        until(() -> detail.findViewById(R.id.bestAnswerContainer).getVisibility() == View.VISIBLE
                && comments.findViewHolderForAdapterPosition(0) != null);
        row = comments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("@用户0001 谢谢", ((TextView) row.findViewById(R.id.moreCommentContent)).getText().toString());
        assertEquals("写得好", text(detail, R.id.bestAnswerContent));
        assertEquals("1", text(detail, R.id.bestAnswerThumbsNum));
        assertEquals("1", text(detail, R.id.bestAnswerReplyNum));
        assertEquals("共1条评论", text(detail, R.id.totalCommentsNum));

        tap(detail.findViewById(R.id.totalCommentsNum));
        assertEquals(id, Steps.started(AllCommentsActivity.class).getStringExtra("articleId"));
    }

    /** The "more" menu's refresh. */
    private static void refresh(ArticleDetailActivity detail) {
        tap(detail.findViewById(R.id.imageViewForMore));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menuRefresh));
    }

    private static String text(ArticleDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
