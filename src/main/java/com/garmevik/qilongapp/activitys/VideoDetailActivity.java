/*
 * Shows a video article on top of the shared article detail screen. It fetches the video detail by
 * articleId over the network. It then fills the inherited title, author, time, follow, content,
 * like and favorite views and sets up the player with the video source. Back presses and pausing
 * go through JZVideoPlayer first, so the player can react before the activity does. Taps on the
 * surrounding content move focus away from the comment input.
 */
package com.garmevik.qilongapp.activitys;

import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.VideoDetail;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.garmevik.qilongapp.views.ObservableScrollView;

public class VideoDetailActivity extends CommonArticleDetailActivity<VideoDetail> {
    @BindView(R.id.videoView)
    JZVideoPlayerStandard videoView;
    @BindView(R.id.articleContainer)
    ObservableScrollView articleContainer;
    @BindView(R.id.myToolbar)
    View myToolbar;

    @Override
    protected int getContentView() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initViews() {
        // Raises the toolbar above its sibling views in the parent, so views laid out later do not
        // draw over it.
        myToolbar.bringToFront();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the key itself; in that case the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player whenever the screen is paused, so playback does not go on in the
        // background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void initArticleDetail() {
        NetworkUtil.getInstance().getVideoDetail(articleId, new NetworkCallback<VideoDetail>() {
            @Override
            public void callback(RestResult<VideoDetail> result, String message, Exception e) {
                // A failed request and an empty payload both show a toast and close the screen.
                // The code below assumes that articleDetail and its author are non-null.
                if (e != null || result.getData() == null) {
                    Toast.makeText(VideoDetailActivity.this, "获取视频详情失败！", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                articleDetail = result.getData();
                articleTitle.setText(articleDetail.getArticleTitle());
                textViewForTitle.setText(articleDetail.getArticleTitle());
                authorName.setText(articleDetail.getAuthor().getAuthorName());
                articleTime.setText(Utils.formatTime(articleDetail.getPubTime()));
                // Only the following case sets the checked state; the else branch changes only the
                // text.
                if (articleDetail.getAuthor().getFollowing()) {
                    isFollowing.setText("已关注");
                    isFollowing.setChecked(true);
                } else {
                    isFollowing.setText("关注");
                }
                articleContent.setOnImageClickListener(VideoDetailActivity.this);
                articleContent.setRichText(articleDetail.getArticleContent());

                zanNum.setText(articleDetail.getZanNum());
                videoView.setUp(articleDetail.getVideo(), 0);

                ImageUtil.showImage(authorAvatar, articleDetail.getAuthor().getAuthorAvatar());

                // 刷新收藏数
                Integer totalFavoritesNum = Integer.valueOf(articleDetail.getFavoriteNum());
                // A favorite count of 0 hides the badge; a value such as 12 shows "12".
                if (totalFavoritesNum != null && totalFavoritesNum != 0) {
                    totalFavoritesNumBadge.setText("" + totalFavoritesNum);
                    totalFavoritesNumBadge.setVisibility(View.VISIBLE);
                } else {
                    totalFavoritesNumBadge.setVisibility(View.GONE);
                }
                // The inherited handler receives message 4097 after a 1000 ms delay, once all
                // fields are filled.
                handler.sendEmptyMessageDelayed(MSG_HIDDEN_LOADING_VIEW, 1000);
            }
        });
    }

    @OnClick(R.id.commentContainer)
    @Override
    public void onCommentContainerClick(View view) {
        // Scrolls the article container all the way to its bottom.
        articleContainer.fullScroll(View.FOCUS_DOWN);
    }

    @OnClick({
            R.id.rootView,
            R.id.articleTitle,
            R.id.articleContent,
            R.id.loadingView,
            R.id.commentView,
            R.id.articleContainer,
            R.id.myToolbar
    })
    @Override
    public void onRootViewClick(View view) {
        // Gives focus to the tapped view and clears it from postCommentArea, whichever of the
        // listed views was tapped.
        view.requestFocus();
        postCommentArea.clearFocus();
    }
}
