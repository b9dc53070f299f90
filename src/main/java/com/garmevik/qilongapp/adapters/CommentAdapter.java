/*
 * Binds Comment objects to comment rows: avatar, author name, text, time, like count, an optional
 * score and a preview of the first reply. The caller supplies one click listener for the author
 * area, the reply button and the like button, and the adapter holds it only weakly. Each of those
 * three views is tagged with its Comment, so the single listener can tell which row was tapped.
 * The four-argument constructor fixes, for the adapter's whole life, whether the score widgets
 * appear.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.Comment;
import com.garmevik.qilongapp.bean.Constants;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class CommentAdapter extends CommonAdapter<Comment> {

    private boolean isShowRatingBar;

    /**
     * Held weakly so the adapter does not keep the caller's listener alive; convert fetches it
     * again on every bind.
     */
    private WeakReference<View.OnClickListener> commentsViewWeakReference;

    /**
     * Rows built through this constructor never show the score container.
     */
    public CommentAdapter(Context context, View.OnClickListener commentsView, List<Comment> comments) {
        this(context, commentsView, comments, false);
    }

    public CommentAdapter(
            Context context, View.OnClickListener commentsView, List<Comment> comments, boolean isShowRatingBar) {
        super(context, R.layout.view_comment_item, comments);
        commentsViewWeakReference = new WeakReference<>(commentsView);
        this.isShowRatingBar = isShowRatingBar;
    }

    @Override
    protected void convert(ViewHolder holder, Comment comment, int position) {
        // If the reference has been cleared, this stays null and the three views below get a null
        // listener.
        View.OnClickListener commentsView = null;
        if (commentsViewWeakReference.get() != null) {
            commentsView = commentsViewWeakReference.get();
        }
        // The whole Comment is stored as the tag, not just an id, so the listener gets the full
        // object from whichever view was tapped.
        holder.getView(R.id.authorInfoContainer).setTag(comment);
        holder.getView(R.id.authorInfoContainer).setOnClickListener(commentsView);
        ImageUtil.showImage(holder.getView(R.id.authorAvatar), comment.getAuthor().getAuthorAvatar(), Constants.AVATAR_IMAGE_SIZE, Constants.AVATAR_IMAGE_SIZE);
        ((TextView) holder.getView(R.id.authorName)).setText(comment.getAuthor().getAuthorName());
        ((TextView) holder.getView(R.id.commentContent)).setText(comment.getCommentContent());
        ((TextView) holder.getView(R.id.commentTime)).setText(Utils.formatTime(comment.getCommentTime()));
        holder.getView(R.id.commentReplyButton).setTag(comment);
        holder.getView(R.id.commentReplyButton).setOnClickListener(commentsView);
        holder.getView(R.id.commentThumbUpButton).setTag(comment);
        holder.getView(R.id.commentThumbUpButton).setOnClickListener(commentsView);
        ((TextView) holder.getView(R.id.commentThumbUpValue)).setText(comment.getZanNum());
        // The rating bar gets half of the numeric score, so a value of 7 gives 3.5. The text view
        // shows the score string as it is.
        if (isShowRatingBar) {
            holder.getView(R.id.commentScoreContainer).setVisibility(View.VISIBLE);
            ((AppCompatRatingBar) holder.getView(R.id.commentScoreRating)).setRating(comment.getPfValue() / 2f);
            ((TextView) holder.getView(R.id.commentScoreValue)).setText(comment.getPf());
        } else {
            holder.getView(R.id.commentScoreContainer).setVisibility(View.GONE);
        }
        // Only the first reply is previewed. The count link appears only for two or more replies:
        // three replies show the link built with the number 3, and a single reply hides it. Both
        // branches set visibility because rows are recycled.
        if (comment.getComments() == null || comment.getComments().size() == 0) {
            holder.getView(R.id.subCommentContainer).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.subCommentContainer).setVisibility(View.VISIBLE);
            Comment subComment = comment.getComments().get(0);
            ((TextView) holder.getView(R.id.moreCommentContent)).setText(subComment.getCommentContent());
            if (comment.getComments().size() > 1) {
                holder.getView(R.id.moreCommentLink).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.moreCommentLink))
                        .setText("查看" + comment.getComments().size() + "条回复");
            } else {
                holder.getView(R.id.moreCommentLink).setVisibility(View.GONE);
            }
        }
    }
}
