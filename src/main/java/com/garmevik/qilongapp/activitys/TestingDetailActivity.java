/*
 * Detail screen for a testing article, built on CommonArticleDetailActivity. initArticleDetail
 * fetches the article by articleId and fills the shared title, author and content views, plus a
 * banner of product images and a score. A scroll listener fades the custom toolbar from
 * transparent to white, switching icons and showing the title past a threshold. The reply button
 * opens a dialog with a text box and a rating bar. A non-empty comment is posted with the raw
 * rating, and the server's answer is shown as a toast. Any failed load closes the screen.
 */
package com.garmevik.qilongapp.activitys;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lany.banner.BannerView;
import com.lany.banner.SimpleBannerAdapter;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.TestingDetail;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.garmevik.qilongapp.views.ObservableScrollView;

import java.util.List;

public class TestingDetailActivity extends CommonArticleDetailActivity<TestingDetail> {

    private static final String TAG = "TestingDetail";

    @BindView(R.id.sliderImageView)
    BannerView sliderImageView;
    @BindView(R.id.articleContainer)
    ObservableScrollView articleContainer;
    @BindView(R.id.testingScore)
    TextView testingScore;
    @BindView(R.id.myToolbar)
    View myToolbar;
    @BindView(R.id.imageViewForBack)
    ImageView imageViewForBack;
    @BindView(R.id.imageViewForMore)
    ImageView imageViewForMore;
    @BindView(R.id.textViewForTitle)
    TextView textViewForTitle;

    @Override
    protected int getContentView() {
        return R.layout.activity_testing_detail;
    }

    @Override
    protected void onDestroy() {
        // Stops banner auto play before teardown, skipping it when the field is null.
        if (sliderImageView != null) {
            sliderImageView.stopAutoPlay();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        articleContainer.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The scroll offset is capped at 255 so it can serve directly as an alpha. For
                // example, y=100 gives white at alpha 100 with light icons, y=200 gives alpha 200
                // with dark icons and the title, and y=600 is clamped to a fully opaque bar.
                y = Math.min(y,255);
                if (y > 150){
                    showWhiteToolbar(y);
                }else {
                    showTransparentToolbar(y);
                }
            }
        });

        //初始化状态
        showTransparentToolbar(0);
    }

    private void showWhiteToolbar(int y) {
        imageViewForBack.setImageResource(R.mipmap.icon_back);
        imageViewForMore.setImageResource(R.mipmap.icon_dot);
        // The title text is copied from articleTitle each time, so it follows whatever the loaded
        // article set there.
        textViewForTitle.setText(articleTitle.getText());
        textViewForTitle.setVisibility(View.VISIBLE);
        // Alpha here is the capped offset, from 151 to 255 in this branch.
        myToolbar.setBackgroundColor(Color.argb(y, 255, 255, 255));
    }

    private void showTransparentToolbar(int y) {
        imageViewForBack.setImageResource(R.mipmap.icon_back_white);
        imageViewForMore.setImageResource(R.mipmap.icon_dot_white);
        textViewForTitle.setVisibility(View.GONE);
        // The background still fades in for offsets up to 150, so crossing 150 changes only the
        // icons and the title.
        myToolbar.setBackgroundColor(Color.argb(y, 255, 255, 255));
    }

    @Override
    protected void initArticleDetail() {
        NetworkUtil.getInstance().getTestingDetail(articleId, new NetworkCallback<TestingDetail>() {
            @Override
            public void callback(RestResult<TestingDetail> result, String json, Exception e) {
                // Three cases close the screen: a transport exception, a response that is not OK,
                // or an OK response with no data.
                if (e != null) {
                    serviceNotAvailable(e);
                    finish();
                } else if (!result.isOk()) {
                    showToast(result.getMsg());
                    finish();
                } else if (result.getData() == null) {
                    showToast("获取产品详情失败！");
                    finish();
                } else {
                    articleDetail = result.getData();

                    articleTitle.setText(articleDetail.getArticleTitle());
                    List<String> content = articleDetail.getProductImage();
                    // With no product images, the banner is hidden instead of showing an empty
                    // slider.
                    if (content == null || content.size() == 0) {
                        sliderImageView.setVisibility(View.GONE);
                    } else {
                        // Banner titles and item clicks are ignored; only the image is bound,
                        // without resizing.
                        SimpleBannerAdapter viewPagerAdapter = new SimpleBannerAdapter<String>(content) {

                            @Override
                            public void onItemClicked(int index, String data) {

                            }

                            @Override
                            public void bindTitle(TextView view, String data) {

                            }

                            @Override
                            public void bindImage(ImageView view, String data) {
                                ImageUtil.showImageWithNoResize(view, data);
                            }
                        };
                        sliderImageView.setAdapter(viewPagerAdapter);
                    }

                    testingScore.setText(articleDetail.getStar());
                    authorName.setText(articleDetail.getAuthor().getAuthorName());
                    articleTime.setText(Utils.formatTime(articleDetail.getPubTime()));
                    // The label and the checked state are set together so the toggle matches the
                    // author's follow state.
                    if (articleDetail.getAuthor().getFollowing()){
                        isFollowing.setText("已关注");
                        isFollowing.setChecked(true);
                    }else {
                        isFollowing.setText("关注");
                        isFollowing.setChecked(false);
                    }
                    // Clicks on images inside the rich content are routed to this activity.
                    articleContent.setOnImageClickListener(TestingDetailActivity.this);
                    articleContent.setRichText(articleDetail.getArticleContent());
                    zanNum.setText(articleDetail.getZanNum());

                    ImageUtil.showImage(authorAvatar, articleDetail.getAuthor().getAuthorAvatar());

                    // The loading view is hidden one second after the data is filled in, through a
                    // delayed handler message.
                    handler.sendEmptyMessageDelayed(MSG_HIDDEN_LOADING_VIEW, 1000);
                }
            }
        });
    }

    @Override
    public void onRootViewClick(View view) {

    }

    @OnClick(R.id.replyButton)
    public void onReplyButtonClick(View view) {
        View customView = getLayoutInflater().inflate(R.layout.view_post_testing_reply, null);
        // autoDismiss is off so the positive button can keep the dialog open when the text is
        // empty; the positive and neutral handlers dismiss it themselves. The negative button has
        // no handler and only displays the score, starting at 8.0.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(customView, false)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .autoDismiss(false)
                .buttonsGravity(GravityEnum.CENTER)
                .negativeText("评分：8.0")
                .positiveText("发表")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                        EditText editText = dialog.getCustomView().findViewById(R.id.testingContent);
                        // Empty text leaves the dialog open and only shows a toast.
                        if (TextUtils.isEmpty(editText.getText())) {
                            showToast("请输入评论内容！");
                        } else {
                            Utils.hideSoftInput(TestingDetailActivity.this, editText);

                            AppCompatRatingBar ratingBar = dialog.getCustomView().findViewById(R.id.testingRating);
                            float rating = ratingBar.getRating();
                            // The raw bar value is sent, not the doubled figure shown on the
                            // button.
                            postComment(editText.getText().toString(), rating);
                            dialog.dismiss();
                        }
                    }
                })
                .neutralText("取消")
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                        EditText editText = dialog.getCustomView().findViewById(R.id.testingContent);
                        Utils.hideSoftInput(TestingDetailActivity.this, editText);
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
        // The button label shows twice the star value; for example, 3.5 stars passes 7 to
        // Utils.format.
        AppCompatRatingBar ratingBar = dialog.getCustomView().findViewById(R.id.testingRating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                dialog.getActionButton(DialogAction.NEGATIVE).setText("评分：" + Utils.format(rating * 2));
            }
        });

    }

    private void postComment(String testingContent, float starNum) {
        // The rating is sent as text by string concatenation; for example, 4.5f becomes "4.5".
        NetworkUtil.getInstance().postTestingGrade(articleId, testingContent, starNum + "", new NetworkCallback<Object>() {
            @Override
            public void callback(RestResult<Object> result, String json, Exception e) {
                // A network error is only reported to Bugly; the user sees no message in that
                // case.
                if (e != null) {
                    Utils.postExceptionToBugly(e);
                } else if (!result.isOk()) {
                    showToast(result.getMsg());
                } else {
                    showToast("提交成功，请等待管理员审核！");
                }
            }
        });
    }

    @Override
    public void onCommentContainerClick(View view) {

    }
}
