/*
 * Loads and shows one product for the "articleId" extra, and closes at once when that extra is
 * empty. onCreate posts MSG_SHOW_LOADING_VIEW; handleMessage then shows the loading view and calls
 * initArticleDetail. Its callback fills the title, banner, price, author block and rich-text
 * content, then posts MSG_HIDDEN_LOADING_VIEW a second later to fade the loading view out.
 * Scrolling recolours the toolbar, and taps lead to the author page, a favorite request, the buy
 * link, a follow toggle, or PhotoViewActivity for content images. The loaded ProductDetail is
 * shared state that the author and follow handlers check before use.
 */
package com.garmevik.qilongapp.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lany.banner.BannerView;
import com.lany.banner.SimpleBannerAdapter;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.ProductDetail;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.garmevik.qilongapp.views.ObservableScrollView;
import com.garmevik.qilongapp.views.RichText;

import java.util.ArrayList;
import java.util.List;

/**
 * As the RichText image listener, the activity receives the full image list and the tapped index
 * through imageClicked.
 */
public class ProductDetailActivity extends SwipeBackAbleActivityBase
        implements RichText.OnImageClickListener {

    /**
     * 消息：显示网络加载的View
     */
    protected static final int MSG_SHOW_LOADING_VIEW = 0x1000;
    /**
     * 消息：隐藏网络加载的View
     */
    protected static final int MSG_HIDDEN_LOADING_VIEW = 0x1001;

    @BindView(R.id.sliderImageView) BannerView sliderImageView;

    @BindView(R.id.articleContainer) ObservableScrollView articleContainer;
    @BindView(R.id.myToolbar) View myToolbar;
    @BindView(R.id.imageViewForBack) ImageView imageViewForBack;
    @BindView(R.id.imageViewForMore) ImageView imageViewForMore;
    @BindView(R.id.textViewForTitle) TextView textViewForTitle;

    @BindView(R.id.articleTitle) TextView articleTitle;

    @BindView(R.id.authorAvatar) ImageView authorAvatar;
    @BindView(R.id.authorName) TextView authorName;
    @BindView(R.id.articleTime) TextView articleTime;
    @BindView(R.id.isFollowing) CheckedTextView isFollowing;

    @BindView(R.id.articleContent) RichText articleContent;
    @BindView(R.id.productPrice) TextView productPrice;

    @BindView(R.id.loadingView) View loadingView;//正在加载的view
    @BindView(R.id.buyProductButton) View buyProductButton;

    /**
     * Null until a load succeeds; onAuthorInfoClick and onFollowClick return early while it is
     * still null.
     */
    private ProductDetail articleDetail;

    protected String articleId;//文章的ID

    @Override protected int getContentView() {
        return R.layout.activity_product_detail;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String articleId = intent.getStringExtra("articleId");
        // TextUtils.isEmpty treats both a missing extra (null) and "" as invalid, so either case
        // shows a toast and closes the screen before any request is made.
        if (TextUtils.isEmpty(articleId)) {
            Toast.makeText(this, "参数 [articleId] 传递错误！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        this.articleId = articleId;
        // Loading starts through the handler: the message reaches handleMessage, which makes the
        // loading view visible and only then issues the request.
        handler.sendEmptyMessage(MSG_SHOW_LOADING_VIEW);
        initViews();
    }

    @Override protected void onDestroy() {
        if (sliderImageView != null) {
            sliderImageView.stopAutoPlay();
        }
        super.onDestroy();
    }

    /**
     * 消息处理
     *
     * @param msg {@link Message}
     */
    @Override public boolean handleMessage(Message msg) {
        // Only the two loading messages are consumed and return true; any other code returns false
        // and is not handled here.
        switch (msg.what) {
            case MSG_SHOW_LOADING_VIEW:
                loadingView.setVisibility(View.VISIBLE);
                initArticleDetail();
                return true;
            case MSG_HIDDEN_LOADING_VIEW:
                // An AlphaAnimation only changes how the view is drawn, so the view is set to GONE
                // when the 300 ms fade from opaque to transparent ends; without that it would be
                // drawn fully opaque again afterwards.
                AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                    }

                    @Override public void onAnimationEnd(Animation animation) {
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override public void onAnimationRepeat(Animation animation) {
                    }
                });
                // This message is posted one second after the details load, and loadingView is
                // null once unbind has cleared the bindings, so in that case the fade is skipped.
                if (loadingView != null) loadingView.startAnimation(animation);
                return true;
            default:
                return false;
        }
    }

    /**
     * 获取产品详情
     */
    private void initArticleDetail() {
        NetworkUtil.getInstance().getProductDetail(articleId, new NetworkCallback<ProductDetail>() {
            // The three checks run in order and each one closes the screen. An exception goes to
            // serviceNotAvailable, a result that is not ok shows the server's message, and an ok
            // result with null data shows a fixed toast. Only when all three pass is articleDetail
            // set and the views filled.
            @Override public void callback(RestResult<ProductDetail> restResult, String msg, Exception e) {
                if (e != null) {
                    serviceNotAvailable(e);
                    finish();
                    return;
                }
                if (!restResult.isOk()) {
                    showToast(restResult.getMsg());
                    finish();
                    return;
                }
                if (restResult.getData() == null) {
                    showToast("获取产品详情失败！");
                    finish();
                    return;
                }
                articleDetail = restResult.getData();

                articleTitle.setText(articleDetail.getProductName());
                ///////////////////////////////////////////////////////////////////////////
                // 轮播图加载
                ///////////////////////////////////////////////////////////////////////////
                buyProductButton.setTag(articleDetail.getProductBuyLink());
                // The buy link was just stored as the buy button's tag, where
                // onBuyProductButtonClick reads it back. A null or empty image list hides the
                // banner instead of giving it an adapter.
                List<String> productImages = articleDetail.getProductImage();
                if (productImages == null || productImages.size() == 0) {
                    sliderImageView.setVisibility(View.GONE);
                } else {
                    // Each image string is shown through ImageUtil.showImageWithNoResize; the
                    // title and item-tap hooks do nothing.
                    sliderImageView.setAdapter(new SimpleBannerAdapter<String>(productImages) {
                        @Override public void bindImage(ImageView imageView, String item) {
                            ImageUtil.showImageWithNoResize(imageView, item);
                        }

                        @Override public void bindTitle(TextView titleView, String item) {

                        }

                        @Override public void onItemClicked(int pos, String s) {

                        }
                    });
                }

                String price = articleDetail.getProductPrice();
                // A null or empty price shows a fixed label; any other value gets the ￥ sign in
                // front, so "199" becomes "￥199".
                if (TextUtils.isEmpty(price)) {
                    productPrice.setText("面议");
                } else {
                    productPrice.setText("￥" + price);
                }
                ///////////////////////////////////////////////////////////////////////////
                // 作者信息加载
                ///////////////////////////////////////////////////////////////////////////
                authorName.setText(articleDetail.getAuthor().getAuthorName());
                articleTime.setText(Utils.formatTime(articleDetail.getPubTime()));
                // Both the text and the checked flag are set, because onFollowClick later reads
                // the checked flag to decide which way to flip.
                if (articleDetail.getAuthor().getFollowing()) {
                    isFollowing.setText("已关注");
                    isFollowing.setChecked(true);
                } else {
                    isFollowing.setText("关注");
                    isFollowing.setChecked(false);
                }
                ///////////////////////////////////////////////////////////////////////////
                // 产品内容加载
                ///////////////////////////////////////////////////////////////////////////
                articleContent.setOnImageClickListener(ProductDetailActivity.this);
                // The content goes into the RichText with this activity already set as its image
                // listener, so taps on its images reach imageClicked.
                articleContent.setRichText(articleDetail.getProductContent());
                ///////////////////////////////////////////////////////////////////////////
                // 图片加载
                ///////////////////////////////////////////////////////////////////////////
                ImageUtil.showImage(authorAvatar, articleDetail.getAuthor().getAuthorAvatar());

                ///////////////////////////////////////////////////////////////////////////
                // 隐藏加载View
                ///////////////////////////////////////////////////////////////////////////
                handler.sendEmptyMessageDelayed(MSG_HIDDEN_LOADING_VIEW, 1000);
            }
        });
    }

    private void initViews() {

        articleContainer.setScrollViewListener(
                new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // The scroll offset, capped at 255, becomes the toolbar's background
                        // alpha. Above 150 the toolbar uses dark icons and shows the title; at 150
                        // or below it uses white icons and no title. At y = 100 the background is
                        // white at alpha 100 in the transparent style; at y = 400 it is opaque
                        // white in the white style.
                        int alpha = Math.min(y, 255);
                        if (alpha > 150) {
                            showWhiteToolbar(alpha);
                        } else {
                            showTransparentToolbar(alpha);
                        }
                    }
                });

        // Starts fully transparent, at alpha 0, before any scroll event arrives.
        showTransparentToolbar(0);
    }

    /**
     * 显示全透明背景的Toolbar
     */
    private void showTransparentToolbar(int alpha) {
        imageViewForBack.setImageResource(R.mipmap.icon_back_white);
        imageViewForMore.setImageResource(R.mipmap.icon_dot_white);
        textViewForTitle.setVisibility(View.GONE);
        myToolbar.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
    }

    /**
     * 显示全部白色的Toolbar
     */
    private void showWhiteToolbar(int alpha) {
        imageViewForBack.setImageResource(R.mipmap.icon_back);
        imageViewForMore.setImageResource(R.mipmap.icon_dot);
        // The title is copied from articleTitle on each call, so it shows the product name once
        // the request has filled it in.
        textViewForTitle.setText(articleTitle.getText());
        textViewForTitle.setVisibility(View.VISIBLE);
        myToolbar.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
    }

    @OnClick(R.id.imageViewForBack) public void onToolbarBackButtonClick(View v) {
        finish();
    }

    @OnClick(R.id.imageViewForMore) public void onToolbarMoreButtonClick(View v) {
        createOrShowPopupWindow(v);
    }

    /**
     * The list is cast to ArrayList for the intent extra, so it must be an ArrayList or the cast
     * throws. "images" and "position" are the keys PhotoViewActivity reads.
     */
    @Override public void imageClicked(List<String> urls, int position) {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putStringArrayListExtra("images", (ArrayList<String>) urls);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * 执行关注者个人首页点击
     *
     * @param v 点击的view
     */
    @OnClick({R.id.authorAvatar, R.id.authorName}) public void onAuthorInfoClick(View v) {
        if (articleDetail == null) return;
        ActivityTool.goAuthorHomePage(articleDetail.getAuthor().getAuthorId());
    }

    /**
     * 执行收藏点击
     *
     * @param v 点击的view
     */
    @OnClick(R.id.favorite) public void onFavoriteButtonClick(View v) {
        // Sent with articleId only and no callback, so nothing on screen changes after the tap.
        NetworkUtil.getInstance().favoriteArticle(articleId);
    }

    /**
     * 执行购买点击
     *
     * @param v 点击的view
     */
    @OnClick(R.id.buyProductButton) public void onBuyProductButtonClick(View v) {
        // The tag holds the buy link stored when the details loaded. Before that, or when the link
        // is null or empty, a toast appears instead of the web page.
        String tag = (String) v.getTag();
        if (TextUtils.isEmpty(tag)) {
            showToast("该商品暂无购买链接，请联系作者！");
        } else {
            ActivityTool.goWeb("购买商品", tag);
        }
    }

    @OnClick(R.id.isFollowing) public void onFollowClick(View v) {
        // articleDetail is set only after a successful load; a tap before that does nothing.
        if (articleDetail == null) return;
        String authorId = articleDetail.getAuthor().getAuthorId();

        // An exception or a result that is not ok closes the screen, as in the detail load. On
        // success the button flips based on its own checked state, not on data from the response.
        NetworkUtil.getInstance().followingAuthor(authorId, new NetworkCallback<Object>() {
            @Override public void callback(RestResult<Object> restResult, String msg, Exception e) {
                if (e != null) {
                    serviceNotAvailable(e);
                    finish();
                    return;
                }
                if (!restResult.isOk()) {
                    showToast(restResult.getMsg());
                    finish();
                    return;
                }
                if (isFollowing.isChecked()) {
                    isFollowing.setText("关注");
                    isFollowing.setChecked(false);
                    showToast("取消关注");
                } else {
                    isFollowing.setChecked(true);
                    isFollowing.setText("已关注");
                    showToast("已关注");
                }
            }
        });
    }
}
