/*
 * Binds Article cards exactly as the plain article adapter does, and adds delete on long press. A
 * tap reads the article id from the card's tag and opens the detail screen. A long press reads the
 * same tag and asks for confirmation through Utils.confirm, whose callback sends
 * deleteUserArticle. On a successful result every matching article is removed from mDatas, the
 * same list given to the superclass, and notifyDataSetChanged redraws the rows. A failure only
 * shows a toast and leaves the list unchanged.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.Article;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DeleteableArticleAdapter extends CommonAdapter<Article> implements View.OnClickListener, View.OnLongClickListener {

    private Context context;
    /**
     * This is the same reference passed to the superclass constructor, so removing entries from it
     * changes what the adapter shows once it is notified.
     */
    private List<Article> mDatas;

    public DeleteableArticleAdapter(
            Context context,
            List<Article> data) {
        super(context, R.layout.view_article_card, data);
        this.context = context;
        this.mDatas = data;

    }

    @Override
    protected void convert(ViewHolder holder, Article article, int position) {
        // Both onClick and onLongClick cast this tag to String, so it must remain the article id.
        holder.getView(R.id.articleCard).setTag(article.getId());
        holder.getView(R.id.articleCard).setOnClickListener(this);
        holder.getView(R.id.articleCard).setOnLongClickListener(this);
        ((TextView) holder.getView(R.id.articleTitle)).setText(article.getTitle());
        ((TextView) holder.getView(R.id.articleDescription)).setText(article.getDesc());
        ((TextView) holder.getView(R.id.articleAuthor)).setText("by " + article.getAuthor());
        ((TextView) holder.getView(R.id.articleReply)).setText(article.getCommentNum() + "条评论");
        ((TextView) holder.getView(R.id.articleTime)).setText(Utils.formatTime(article.getTime()));
        // Null and empty image lists both hide the strip, which guarantees renderImages at least
        // one element.
        if (article.getImages() == null || article.getImages().size() == 0) {
            holder.getView(R.id.imageContainers).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.imageContainers).setVisibility(View.VISIBLE);
            this.renderImages(holder, article.getImages());
        }
    }

    /**
     * At most three images are shown, taken from indices 0 to 2. Each branch resets the second and
     * third image views and both split views, because a recycled row may still hold the layout of
     * a previous article with more images.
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

    /**
     * Returns true so the long press is consumed and the card's click listener does not also open
     * the detail screen. The id is kept in a final local so the nested callbacks can still use it
     * after this method returns.
     */
    @Override
    public boolean onLongClick(View v) {
        final String articleId = (String) v.getTag();
        Utils.confirm(context, "询问", "是否删除这篇文章？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The request is only sent from inside the callback that Utils.confirm invokes,
                // not directly on the long press.
                NetworkUtil.getInstance().deleteUserArticle(articleId, new NetworkCallback<Object>() {
                    @Override
                    public void callback(RestResult<Object> result, String msg, Exception e) {
                        // A transport exception is reported and shown as a generic server error,
                        // and this branch returns before result is read. A result that is not ok
                        // shows the server's own message.
                        if (e != null) {
                            Utils.postExceptionToBugly(e);
                            Utils.showToast(context, R.string.server_not_available);
                            return;
                        }
                        if (!result.isOk()) {
                            Utils.showToast(context, result.getMsg());
                            return;
                        }
                        Utils.showToast(context, "删除成功！");
                        // Takes the deleted item out of the list before the rows are redrawn.
                        for (int i = mDatas.size() - 1; i >= 0; i--) {
                            // Walking from the end lets remove(i) run without shifting the indices
                            // still to be checked, and it removes every entry with this id. For
                            // example, with three items and a match at index 1, index 2 is
                            // checked, index 1 is removed, then the former index 0 is checked.
                            if (articleId.equals(mDatas.get(i).getId())) {
                                mDatas.remove(i);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        });
        return true;
    }
}
