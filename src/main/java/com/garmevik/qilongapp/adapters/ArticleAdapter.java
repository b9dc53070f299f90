/*
 * Binds a list of Article objects to card rows in a RecyclerView through the CommonAdapter base,
 * which inflates view_article_card and calls convert once for each bound position. convert fills
 * the text fields, shows or hides the image strip, and registers the adapter itself as the card's
 * click listener. renderImages lays out up to three thumbnails. onClick reads the article id
 * stored in the card's tag and opens the detail screen through ActivityTool.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.Article;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ArticleAdapter extends CommonAdapter<Article> implements View.OnClickListener {

    private Context context;

    public ArticleAdapter(
            Context context,
            List<Article> data) {
        super(context, R.layout.view_article_card, data);
        this.context = context;

    }

    @Override
    protected void convert(ViewHolder holder, Article article, int position) {
        // onClick reads this tag back with a cast to String, so the tag must stay the article id.
        holder.getView(R.id.articleCard).setTag(article.getId());
        holder.getView(R.id.articleCard).setOnClickListener(this);
        ((TextView) holder.getView(R.id.articleTitle)).setText(article.getTitle());
        ((TextView) holder.getView(R.id.articleDescription)).setText(article.getDesc());
        ((TextView) holder.getView(R.id.articleAuthor)).setText("by " + article.getAuthor());
        ((TextView) holder.getView(R.id.articleReply)).setText(article.getCommentNum() + "条评论");
        ((TextView) holder.getView(R.id.articleTime)).setText(Utils.formatTime(article.getTime()));
        // A null list and an empty list both collapse the whole strip; any other list goes on to
        // renderImages, so index 0 always exists there.
        if (article.getImages() == null || article.getImages().size() == 0) {
            holder.getView(R.id.imageContainers).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.imageContainers).setVisibility(View.VISIBLE);
            this.renderImages(holder, article.getImages());
        }
    }

    /**
     * Only indices 0 to 2 are read, so a fourth or later image is never shown. Each branch sets
     * the visibility of image 2, image 3 and both split views because rows are recycled. For
     * example, a row that last showed a three-image article and is now bound to a one-image
     * article must hide all four, or the old thumbnails stay on screen.
     */
    private void renderImages(ViewHolder holder, List<String> images) {
        ImageUtil.showImage(holder.getView(R.id.articleImage1), images.get(0));
        if (images.size() == 1) {
            holder.getView(R.id.articleImage2).setVisibility(View.GONE);
            holder.getView(R.id.articleImage3).setVisibility(View.GONE);
            holder.getView(R.id.articleImage1Split).setVisibility(View.GONE);
            holder.getView(R.id.articleImage2Split).setVisibility(View.GONE);
        } else if (images.size() == 2) {
            holder.getView(R.id.articleImage1Split).setVisibility(View.VISIBLE);
            holder.getView(R.id.articleImage2).setVisibility(View.VISIBLE);
            ImageUtil.showImage(holder.getView(R.id.articleImage2), images.get(1));
            holder.getView(R.id.articleImage2Split).setVisibility(View.GONE);
            holder.getView(R.id.articleImage3).setVisibility(View.GONE);
        } else {
            ImageUtil.showImage(holder.getView(R.id.articleImage2), images.get(1));
            ImageUtil.showImage(holder.getView(R.id.articleImage3), images.get(2));
            holder.getView(R.id.articleImage2).setVisibility(View.VISIBLE);
            holder.getView(R.id.articleImage3).setVisibility(View.VISIBLE);
            holder.getView(R.id.articleImage1Split).setVisibility(View.VISIBLE);
            holder.getView(R.id.articleImage2Split).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        String articleId = (String) view.getTag();
        ActivityTool.goArticleDetail(articleId);
    }
}
