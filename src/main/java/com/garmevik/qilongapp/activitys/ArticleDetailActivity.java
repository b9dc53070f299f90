/*
 * Article screen built on CommonArticleDetailActivity: initViews ties the toolbar title to the
 * scroll position, and initArticleDetail loads the article by articleId and fills the shared
 * views. Any failure, whether an exception, a rejected response or missing data, shows a message
 * and closes the screen. On success the favourite badge is updated and message 4097 is posted to
 * the handler one second later. The click handlers move focus off the comment box or scroll the
 * container to its end.
 */
package com.garmevik.qilongapp.activitys;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.ArticleDetail;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.garmevik.qilongapp.views.ObservableScrollView;

public class ArticleDetailActivity extends CommonArticleDetailActivity<ArticleDetail> {
    @BindView(R.id.articleContainer)
    ObservableScrollView articleContainer;


    @Override
    protected void initViews() {
        articleContainer.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The title appears in the toolbar once the content has scrolled past 50 dp,
                // converted to pixels by Utils.dip2px, and is cleared again above that point.
                if (y > Utils.dip2px(ArticleDetailActivity.this, 50)) {
                    textViewForTitle.setText(ArticleDetailActivity.this.articleTitle.getText());
                } else {
                    textViewForTitle.setText("");
                }
            }
        });
    }

    @Override
    protected void initArticleDetail() {
        NetworkUtil.getInstance().getArticleDetail(articleId, new NetworkCallback<ArticleDetail>() {
            @Override
            public void callback(RestResult<ArticleDetail> rest, String json, Exception e) {
                // Each of the three failure paths ends in finish: an exception goes to
                // serviceNotAvailable, a result that is not ok toasts the server's message, and an
                // ok result without data toasts a generic message.
                if (e != null) {//服务器出现了异常
                    ArticleDetailActivity.this.serviceNotAvailable(e);
                    ArticleDetailActivity.this.finish();
                } else {
                    if (!rest.isOk()) {
                        ArticleDetailActivity.this.showToast(rest.getMsg());
                        ArticleDetailActivity.this.finish();
                    } else {
                        if (rest.getData() == null) {
                            ArticleDetailActivity.this.showToast("获取文章详情失败！");
                            ArticleDetailActivity.this.finish();
                        } else {
                            articleDetail = rest.getData();
                            articleTitle.setText(articleDetail.getArticleTitle());
                            authorName.setText(articleDetail.getAuthor().getAuthorName());
                            articleTime.setText(Utils.formatTime(articleDetail.getPubTime()));
                            // The follow toggle's text and checked state are set together from the
                            // author's following flag.
                            if (articleDetail.getAuthor().getFollowing()) {
                                isFollowing.setText("已关注");
                                isFollowing.setChecked(true);
                            } else {
                                isFollowing.setText("关注");
                                isFollowing.setChecked(false);
                            }

                            // The activity itself handles taps on images in the content.
                            articleContent.setOnImageClickListener(ArticleDetailActivity.this);
                            articleContent.setRichText(articleDetail.getArticleContent());
                            zanNum.setText(articleDetail.getZanNum());
                            ImageUtil.showImage(authorAvatar, articleDetail.getAuthor().getAuthorAvatar());

                            // A count of zero hides the badge, and any other count shows it with
                            // the number, so 5 shows "5". The badge may be absent from the layout,
                            // which is why each branch checks it for null.
                            Integer favoriteNum = Integer.valueOf(articleDetail.getFavoriteNum());
                            if (favoriteNum == null || favoriteNum == 0) {
                                if (totalFavoritesNumBadge != null) totalFavoritesNumBadge.setVisibility(View.GONE);
                            } else {
                                if (totalFavoritesNumBadge != null) {
                                    totalFavoritesNumBadge.setText("" + favoriteNum);
                                    totalFavoritesNumBadge.setVisibility(View.VISIBLE);
                                }
                            }
                            // handleMessage receives this delayed message, and onDestroy removes
                            // it if the screen closes first.
                            handler.sendEmptyMessageDelayed(MSG_HIDDEN_LOADING_VIEW, 1000L);
                        }
                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.articleRootView, R.id.commentContainer, R.id.articleTitle, R.id.isFollowing, R.id.articleTime, R.id.commentsView, R.id.titleBar})
    public void onRootViewClick(final View view) {
        // Giving focus to the tapped view and clearing it from the comment box moves focus away
        // from the input.
        view.requestFocus();
        if (postCommentArea != null) {
            postCommentArea.clearFocus();
        }
    }

    @Override
    @OnClick(R.id.imageViewForComment)
    public void onCommentContainerClick(View view) {
        // Scrolls the article container to its bottom.
        articleContainer.fullScroll(View.FOCUS_DOWN);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_article_detail;
    }
}
