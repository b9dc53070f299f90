package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.Steps.tap;
import static com.garmevik.qilongapp.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevik.qilongapp.activitys.VideoDetailActivity;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JZVideoPlayerStandard;

/** Video detail: the detail and the player's URL, like, follow, favourite and comment, refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoDetailTest {

    @Test
    public void playsTheVideoUrlAndTakesLikesAndComments() {
        Steps.start();
        String url = TestSupport.backend().baseUrl() + "files/clip.mp4";
        Steps.login(Steps.AUTHOR, Steps.PASSWORD);
        String id = Steps.id(Steps.call(cb -> NetworkUtil.getInstance().postVideo("按摩手法", "<p>三步</p>", url, cb)));
        Steps.registerAndLogin("13900000003");

        ActivityTool.goVideoDetail(id);
        VideoDetailActivity video = Steps.next(VideoDetailActivity.class);
        until(() -> "按摩手法".equals(text(video, R.id.articleTitle)));
        assertEquals("按摩手法", text(video, R.id.textViewForTitle));
        assertEquals("测评小编", text(video, R.id.authorName));
        assertEquals("三步", text(video, R.id.articleContent).trim());
        assertEquals(url, ((JZVideoPlayerStandard) video.findViewById(R.id.videoView)).getCurrentUrl());

        tap(video.findViewById(R.id.thumbUpContainer));
        until(() -> "1".equals(text(video, R.id.zanNum)));
        CheckedTextView follow = video.findViewById(R.id.isFollowing);
        tap(follow);
        until(() -> follow.isChecked() && "已关注".contentEquals(follow.getText()));
        tap(video.findViewById(R.id.favoriteContainer));
        until(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        EditText input = video.findViewById(R.id.postCommentArea);
        input.requestFocus();
        input.setText("学会了");
        tap(video.findViewById(R.id.publishCommentButton));
        until(() -> "评论成功，请等待管理员审核！".equals(ShadowToast.getTextOfLatestToast()));

        tap(video.findViewById(R.id.imageViewForMore));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menuRefresh));
        RecyclerView comments = video.findViewById(R.id.allComments);
        until(() -> comments.findViewHolderForAdapterPosition(0) != null);
        assertEquals("学会了", ((TextView) comments.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.commentContent)).getText().toString());
        assertEquals("1", text(video, R.id.totalFavoritesNumBadge));
        assertEquals("1", text(video, R.id.totalCommentsNumBadge));
        assertEquals("已关注", follow.getText().toString());
    }

    private static String text(VideoDetailActivity video, int id) {
        return ((TextView) video.findViewById(id)).getText().toString();
    }
}
