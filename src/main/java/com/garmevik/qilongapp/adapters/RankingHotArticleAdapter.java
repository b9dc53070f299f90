/*
 * Shows trending articles and videos through CommonAdapter. convert fills the shared author, time
 * and like fields, then uses the type string to show either the article card or the video card. It
 * passes the rest to renderArticle (which calls renderImages for one to three thumbnails) or to
 * renderVideo. Clickable views are tagged with an author id or an item id, and onClick dispatches
 * on view id. It opens a home page or a detail screen, or sends thumbUp for the item without
 * changing the count shown.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.HotArticle;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 热点文章
 */

public class RankingHotArticleAdapter extends CommonAdapter<HotArticle> implements View.OnClickListener {

    private Context context;

    public RankingHotArticleAdapter(Context context, List<HotArticle> datas) {
        super(context, R.layout.view_ranking_hot_article_item, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, HotArticle article, int position) {

        viewHolder.getView(R.id.authorAvatar).setTag(article.getAuthor().getAuthorId());
        ImageUtil.showImage(viewHolder.getView(R.id.authorAvatar),
                article.getAuthor().getAuthorAvatar());
        viewHolder.getView(R.id.authorAvatar).setOnClickListener(this);
        viewHolder.getView(R.id.authorName).setTag(article.getAuthor().getAuthorId());
        ((TextView) viewHolder.getView(R.id.authorName)).setText(article.getAuthor().getAuthorName());
        viewHolder.getView(R.id.authorName).setOnClickListener(this);

        // The like button holds the item id. onClick sends thumbUp and nothing here updates the
        // displayed count.
        viewHolder.getView(R.id.commentThumbUpButton).setTag(article.getId());
        viewHolder.getView(R.id.commentThumbUpButton).setOnClickListener(this);
        ((TextView) viewHolder.getView(R.id.commentTime)).setText(Utils.formatTime(article.getTime()));
        ((TextView) viewHolder.getView(R.id.commentThumbUpValue)).setText(article.getZanNum());


        // Only "art" and "video" change visibility, and any other type leaves both cards as the
        // recycled row had them.
        if ("art".equals(article.getType())) {
            // 隐藏视频
            viewHolder.getView(R.id.articleCard).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.videoCard).setVisibility(View.GONE);
            // 渲染文章
            renderArticle(viewHolder, article);
        } else if ("video".equals(article.getType())) {
            // 隐藏文章
            viewHolder.getView(R.id.articleCard).setVisibility(View.GONE);
            viewHolder.getView(R.id.videoCard).setVisibility(View.VISIBLE);
            // 渲染视频
            renderVideo(viewHolder, article);
        }

    }


    /**
     * 渲染文章
     *
     * @param viewHolder
     * @param article
     */
    private void renderArticle(ViewHolder viewHolder, HotArticle article) {
        viewHolder.getView(R.id.articleCard).setTag(article.getId());
        viewHolder.getView(R.id.articleCard).setOnClickListener(this);
        // 文章标题
        ((TextView) viewHolder.getView(R.id.articleTitle)).setText(article.getTitle());
        // 文章描述
        ((TextView) viewHolder.getView(R.id.articleDescription)).setText(article.getDesc());
        // 文章图片
        if (null != article.getImages() && article.getImages().size() != 0) {
            viewHolder.getView(R.id.imageContainers).setVisibility(View.VISIBLE);
            renderImages(viewHolder, article.getImages());
        } else {
            viewHolder.getView(R.id.imageContainers).setVisibility(View.GONE);
        }
    }

    /**
     * 渲染文章图片
     *
     * @param views
     * @param images
     */
    private void renderImages(ViewHolder views, List<String> images) {
        // 显示图片
        ImageUtil.showImage(views.getView(R.id.articleImage1), images.get(0));
        // Each branch sets the visibility of every optional view, so a recycled row never shows
        // stale thumbnails.
        if (images.size() == 1) {
            views.getView(R.id.articleImage2).setVisibility(View.GONE);
            views.getView(R.id.articleImage3).setVisibility(View.GONE);
            views.getView(R.id.articleImage1Split).setVisibility(View.GONE);
            views.getView(R.id.articleImage2Split).setVisibility(View.GONE);
        } else if (images.size() == 2) {
            views.getView(R.id.articleImage1Split).setVisibility(View.VISIBLE);
            views.getView(R.id.articleImage2).setVisibility(View.VISIBLE);
            ImageUtil.showImage(views.getView(R.id.articleImage2), images.get(1));
            views.getView(R.id.articleImage3).setVisibility(View.GONE);
            views.getView(R.id.articleImage2Split).setVisibility(View.GONE);
        } else {
            ImageUtil.showImage(views.getView(R.id.articleImage2), images.get(1));
            ImageUtil.showImage(views.getView(R.id.articleImage3), images.get(2));

            views.getView(R.id.articleImage2).setVisibility(View.VISIBLE);
            views.getView(R.id.articleImage3).setVisibility(View.VISIBLE);
            views.getView(R.id.articleImage1Split).setVisibility(View.VISIBLE);
            views.getView(R.id.articleImage2Split).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 渲染视频
     *
     * @param viewHolder
     * @param article
     */
    private void renderVideo(ViewHolder viewHolder, HotArticle article) {
        viewHolder.getView(R.id.videoCard).setTag(article.getId());
        viewHolder.getView(R.id.videoCard).setOnClickListener(this);
        ((TextView) viewHolder.getView(R.id.videoTitle)).setText(article.getTitle());

        // The first image serves as the video cover.
        List<String> images = article.getImages();
        // With no images the placeholder replaces a recycled row's previous cover.
        if (null != images && images.size() > 0) {
            String cover = images.get(0);
            ImageUtil.showImage(viewHolder.getView(R.id.videoImage), cover);
        } else {
            ImageUtil.showDefaultImage(viewHolder.getView(R.id.videoImage));
        }

    }

    @Override
    public void onClick(View v) {

        // The card tags hold item ids, while the avatar and name tags hold author ids, and the
        // view id chooses which one is read.
        switch (v.getId()) {
            case R.id.authorAvatar:
            case R.id.authorName:
                // 作者主页
                String authorId = (String) v.getTag();
                ActivityTool.goAuthorHomePage(authorId);
                break;
            case R.id.commentThumbUpButton:
                String artId = (String) v.getTag();
                // 文章点赞
                NetworkUtil.getInstance().thumbUp(artId);
                break;
            case R.id.articleCard:
            case R.id.articleTitle:
                // 文章进入详情
                ActivityTool.goArticleDetail((String) v.getTag());
                break;
            case R.id.videoCard:
            case R.id.videoTitle:
                // 视频进入详情
                ActivityTool.goVideoDetail((String) v.getTag());
                break;
        }
    }

}
