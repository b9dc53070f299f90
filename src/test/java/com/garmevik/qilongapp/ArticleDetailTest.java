/*
 * Walks the article detail screen through one session against the test back end. An author
 * publishes an article with two images and logs out, and a visitor opens it. The test checks the
 * rendered text and that the second image opens the photo viewer with both URLs at position 1.
 * Liking must need a login; after registering, the user likes, favourites, toggles follow,
 * comments, replies and likes the comment. Menu refreshes must show the comments block, the best
 * comment with its reply, and a second top-level comment. After two quick refreshes there must
 * still be exactly two rows.
 */
package com.garmevik.qilongapp;

import static org.junit.Assert.*;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Article detail: content and images, like/favourite/follow, comment and reply, comments block, refresh. */
public class ArticleDetailTest extends Steps {

    @Test
    public void readLikeFollowCommentReplyAndRefresh() {
        start();
        // The image URLs come from the back end's base URL, so the img tags point at files the
        // test server serves; the same strings are expected later in the photo viewer's extras.
        String a = TestSupport.backend().baseUrl() + "files/seed-testing-1a.png";
        String b = TestSupport.backend().baseUrl() + "files/seed-testing-1b.png";
        login(AUTHOR, PASSWORD);
        String id = publish(cb -> NetworkUtil.getInstance().postArticle("冲泡指南",
                "<p>先看图</p><p><img src=\"" + a + "\"></p><p><img src=\"" + b + "\"></p>", cb));
        // Logging out after publishing opens the screen as a visitor, so the first like is
        // refused.
        MyApplication.getInstance().userLogout();

        ActivityTool.goArticleDetail(id);
        ArticleDetailActivity detail = next(ArticleDetailActivity.class);
        until(() -> "冲泡指南".equals(text(detail, R.id.articleTitle)));
        assertEquals("测评小编", text(detail, R.id.authorName));
        assertEquals("0", text(detail, R.id.zanNum));
        TextView content = detail.findViewById(R.id.articleContent);
        assertTrue(content.getText().toString().startsWith("先看图"));
        // Each img in the rendered HTML becomes a ClickableSpan; two spans mean both images are
        // tappable.
        ClickableSpan[] images = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, images.length);
        // Clicking the second span must hand the viewer the whole image list together with
        // position 1, not only the tapped URL.
        images[1].onClick(content);
        Intent photos = started(PhotoViewActivity.class);
        assertEquals(Arrays.asList(a, b), photos.getStringArrayListExtra("images"));
        assertEquals(1, photos.getIntExtra("position", -1));

        tap(detail.findViewById(R.id.thumbUpContainer));
        assertEquals("您还未登录，无法点赞！", ShadowToast.getTextOfLatestToast());

        registerAndLogin("13900000001");
        tap(detail.findViewById(R.id.thumbUpContainer));
        until(() -> "1".equals(text(detail, R.id.zanNum)));
        tap(detail.findViewById(R.id.favoriteContainer));
        untilToast("收藏成功！");
        CheckedTextView follow = detail.findViewById(R.id.isFollowing);
        tap(follow);
        until(() -> follow.isChecked() && "已关注".contentEquals(follow.getText()));
        tap(follow);
        until(() -> !follow.isChecked() && "关注".contentEquals(follow.getText()));

        EditText input = detail.findViewById(R.id.postCommentArea);
        View publish = detail.findViewById(R.id.publishCommentButton);
        // The publish button is expected to be visible once the input has focus.
        input.requestFocus();
        assertEquals(View.VISIBLE, publish.getVisibility());
        input.setText("写得好");
        tap(publish);
        untilToast("评论成功，请等待管理员审核！");
        // The new comment shows only after a menu refresh reloads the detail.
        menuRefresh(detail);
        RecyclerView comments = detail.findViewById(R.id.allComments);
        until(() -> "共1条评论".equals(text(detail, R.id.totalCommentsNum)) && comments.findViewHolderForAdapterPosition(0) != null);
        View row = comments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("写得好", text(row, R.id.commentContent));
        assertEquals("1", text(detail, R.id.totalCommentsNumBadge));

        tap(row.findViewById(R.id.commentReplyButton));
        // Reply pre-fills the input with @name and a trailing space; appending keeps that prefix,
        // so the post goes out as a reply.
        assertEquals("@用户0001 ", input.getText().toString());
        input.append("谢谢");
        // This clears the earlier toast with the same text, so only a toast from this post can
        // match the wait.
        ShadowToast.reset();
        tap(publish);
        untilToast("评论成功，请等待管理员审核！");
        tap(row.findViewById(R.id.commentThumbUpButton));
        untilToast("点赞成功！");

        // the liked comment becomes the best comment; its reply shows under it
        menuRefresh(detail);
        until(() -> detail.findViewById(R.id.bestAnswerContainer).getVisibility() == View.VISIBLE
                && comments.findViewHolderForAdapterPosition(0) != null);
        // The reply is shown inside its parent comment's row, in moreCommentContent, not as a row
        // of its own.
        assertEquals("@用户0001 谢谢", text(comments.findViewHolderForAdapterPosition(0).itemView, R.id.moreCommentContent));
        assertEquals("写得好", text(detail, R.id.bestAnswerContent));
        assertEquals("1", text(detail, R.id.bestAnswerThumbsNum));
        assertEquals("1", text(detail, R.id.bestAnswerReplyNum));

        // after a reply, a plain comment is top-level again
        input.setText("再补充一句");
        tap(publish);
        untilToast("评论成功，请等待管理员审核！");
        menuRefresh(detail);
        // The reply is not counted: the first comment and this one make 2.
        until(() -> "共2条评论".equals(text(detail, R.id.totalCommentsNum)));

        // the comment icon scrolls the article down to its comments
        View article = detail.findViewById(R.id.articleContainer);
        // The view starts at the top, so any scroll that follows comes from the tap.
        assertEquals(0, article.getScrollY());
        tap(detail.findViewById(R.id.imageViewForComment));
        until(() -> article.getScrollY() > 0);

        // refreshed twice in quick succession: each comment still shows once
        menuRefresh(detail);
        menuRefresh(detail);
        runFor(3000);
        // Two rows: the first comment, with its reply nested, and the later one. A duplicate from
        // the overlapping refreshes would raise the count.
        assertEquals(2, comments.getAdapter().getItemCount());

        tap(detail.findViewById(R.id.totalCommentsNum));
        // Tapping the total opens all comments for the same article id.
        assertEquals(id, started(AllCommentsActivity.class).getStringExtra("articleId"));
    }
}
