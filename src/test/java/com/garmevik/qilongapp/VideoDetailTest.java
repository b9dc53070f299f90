/*
 * Publishes a video as the seed author, then opens its detail screen as a newly registered user.
 * The test checks the text, author and player URL, then likes, favourites and comments. After a
 * refresh it reads the comment and both counters back.
 */
package com.garmevik.qilongapp;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garmevik.qilongapp.activitys.VideoDetailActivity;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;

import cn.jzvd.JZVideoPlayerStandard;

/** Video detail: the detail and the player's URL, like, favourite and comment, refresh. */
public class VideoDetailTest extends Steps {

    @Test
    public void playsTheVideoUrlAndTakesLikesAndComments() {
        start();
        String url = TestSupport.backend().baseUrl() + "files/clip.mp4";
        login(AUTHOR, PASSWORD);
        // publish returns the id the server gave the video, which goVideoDetail opens; registering
        // afterwards leaves the new user logged in for the actions below.
        String id = publish(cb -> NetworkUtil.getInstance().postVideo("按摩手法", "<p>三步</p>", url, cb));
        registerAndLogin("13900000003");

        ActivityTool.goVideoDetail(id);
        VideoDetailActivity video = next(VideoDetailActivity.class);
        until(() -> "按摩手法".equals(text(video, R.id.articleTitle)));
        assertEquals("测评小编", text(video, R.id.authorName));
        // The content was posted as HTML, so the screen shows only its text, compared after
        // trim().
        assertEquals("三步", text(video, R.id.articleContent).trim());
        assertEquals(url, ((JZVideoPlayerStandard) video.findViewById(R.id.videoView)).getCurrentUrl());

        tap(video.findViewById(R.id.thumbUpContainer));
        // The like count is polled because the tap's reply comes back asynchronously.
        until(() -> "1".equals(text(video, R.id.zanNum)));
        tap(video.findViewById(R.id.favoriteContainer));
        untilToast("收藏成功！");
        EditText input = video.findViewById(R.id.postCommentArea);
        input.requestFocus();
        input.setText("学会了");
        tap(video.findViewById(R.id.publishCommentButton));
        untilToast("评论成功，请等待管理员审核！");

        menuRefresh(video);
        RecyclerView comments = video.findViewById(R.id.allComments);
        until(() -> comments.findViewHolderForAdapterPosition(0) != null);
        assertEquals("学会了", text(comments.findViewHolderForAdapterPosition(0).itemView, R.id.commentContent));
        // The badges are read after the refresh, which reloads the counts of the one favourite and
        // one comment.
        assertEquals("1", text(video, R.id.totalFavoritesNumBadge));
        assertEquals("1", text(video, R.id.totalCommentsNumBadge));
    }
}
