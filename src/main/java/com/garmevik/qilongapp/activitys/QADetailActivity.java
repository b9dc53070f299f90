/*
 * Shows one question with its author, its body and a short list of its answers, on top of the
 * shared article-detail screen of CommonArticleDetailActivity. initViews makes the toolbar show
 * the question's title only after the page has scrolled down. initArticleDetail fetches the
 * QADetail by articleId, fills the inherited views and hands the answers to QACommentsView. Any
 * failed load closes the screen. The publish and reply buttons both require a logged-in user
 * before they navigate.
 */
package com.garmevik.qilongapp.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.QADetail;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.garmevik.qilongapp.views.ObservableScrollView;
import com.garmevik.qilongapp.views.QACommentsView;

/**
 * 问答详情
 */
public class QADetailActivity extends CommonArticleDetailActivity<QADetail>
{

    /**
     * The scroll container whose offset decides whether the toolbar title is shown.
     */
    @BindView(R.id.articleContainer)
    ObservableScrollView articleContainer;
    @BindView(R.id.qaCommentsView)
    QACommentsView qaCommentsView;
    @BindView(R.id.favoriteContainer)
    View favoriteContainer;
    @BindView(R.id.favoriteNum)
    TextView favoriteNum;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_qadetail;
    }

    @Override
    protected void initViews()
    {
        // Above the threshold, the toolbar repeats the question title; at or below it, the toolbar
        // title is blank.
        articleContainer.setScrollViewListener(new ObservableScrollView.ScrollViewListener()
        {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy)
            {
                // The threshold is the value Utils.dip2px returns for 50, compared against the
                // vertical scroll offset y.
                if (y > Utils.dip2px(QADetailActivity.this, 50))
                {
                    textViewForTitle.setText(articleTitle.getText());
                }
                else
                {
                    textViewForTitle.setText("");
                }
            }
        });
    }

    @Override
    protected void initArticleDetail()
    {
        NetworkUtil.getInstance().getQADetail(articleId, new NetworkCallback<QADetail>()
        {
            @Override
            public void callback(RestResult<QADetail> result, String info, Exception exception)
            {
                // Each failure branch shows a message and finishes, so the screen never stays open
                // without loaded data.
                if (null != exception)
                {
                    serviceNotAvailable(exception);
                    finish();
                    return;
                }
                if (!result.isOk())
                {
                    showToast(result.getMsg());
                    finish();
                    return;
                }
                if (null == result.getData())
                {
                    showToast("获取文章详情失败！");
                    finish();
                    return;
                }

                // Stored in the inherited field; onReplyAnswerButtonClick reads it later.
                articleDetail = result.getData();

                articleTitle.setText(articleDetail.getArticleTitle());
                authorName.setText(articleDetail.getAuthor().getAuthorName());
                articleTime.setText(Utils.formatTime(articleDetail.getPubTime()));
                // The follow toggle's text and checked state are set together so that they stay
                // consistent.
                if (articleDetail.getAuthor().getFollowing())
                {
                    isFollowing.setText("已关注");
                    isFollowing.setChecked(true);
                }
                else
                {
                    isFollowing.setText("关注");
                    isFollowing.setChecked(false);
                }

                // Set before the content, so that images in the question body report their clicks
                // to this activity.
                articleContent.setOnImageClickListener(QADetailActivity.this);

                articleContent.setRichText(articleDetail.getArticleContent());

                zanNum.setText(articleDetail.getZanNum());
                favoriteNum.setText(articleDetail.getFavoriteNum());

                ImageUtil.showImage(authorAvatar, articleDetail.getAuthor().getAuthorAvatar());
                Integer integer = Integer.valueOf(articleDetail.getFavoriteNum());
                // Only a short list of the answers loads here; the full list is shown by
                // QACommentsActivity.
                qaCommentsView.loadSimpleComments(articleDetail.getArticleId(), articleDetail.getArticleTitle(), articleDetail.getAnswers());

                // Sends a delayed message with code 4097 to the inherited handler; what it
                // triggers is defined in the base class.
                handler.sendEmptyMessageDelayed(MSG_HIDDEN_LOADING_VIEW, 1000);
            }
        });
    }

    @OnClick(R.id.publishQuestionButton)
    public void onPublishQuestionButtonClick(View view)
    {
        // When the user is not logged in, the click is dropped here; whatever prompt follows comes
        // from checkUserLogin.
        if (!Utils.checkUserLogin(this))
        {
            return;
        }
        ActivityTool.goPublishQA();
    }

    @OnClick(R.id.replyAnswerButton)
    public void onReplyAnswerButtonClick(View view)
    {
        if (!Utils.checkUserLogin(this))
        {
            return;
        }
        // Reads the articleDetail stored by initArticleDetail's success path.
        ActivityTool.goReplyAnswer(articleDetail.getArticleId(), articleDetail.getArticleTitle());
    }
}
