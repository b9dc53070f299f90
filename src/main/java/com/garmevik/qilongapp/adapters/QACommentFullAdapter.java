/*
 * Renders question-answer comments into rows of view_qa_comment_item through CommonAdapter's
 * convert, and sends every click in a row to one onClick. convert stores on each clickable view
 * what its click needs: the Comment on the container and the like button, the author id on the
 * avatar and the name. onClick picks the action by view id and reads that tag back. A like calls
 * commentThumbUp, and on success the callback raises the comment's count string by one and redraws
 * the whole list. questionTitle is handed to the detail screen, so set it before rows can be
 * clicked.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.MyApplication;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.Comment;
import com.garmevik.qilongapp.bean.Constants;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class QACommentFullAdapter extends CommonAdapter<Comment> implements View.OnClickListener {

    /**
     * Passed to goQACommentDetail on a container click; it stays null until setQuestionTitle is
     * called.
     */
    private String questionTitle;

    public QACommentFullAdapter(Context context, List<Comment> mDatas) {
        super(context, R.layout.view_qa_comment_item, mDatas);
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    @Override
    protected void convert(ViewHolder holder, Comment comment, int position) {
        // The whole Comment goes on the container so onClick can open its detail screen without
        // looking up the position.
        holder.getView(R.id.qaCommentItemContainer).setTag(comment);
        holder.getView(R.id.qaCommentItemContainer).setOnClickListener(this);

        // The author id is stored as a String tag, and onClick casts it back for the author home
        // page.
        holder.getView(R.id.authorAvatar).setTag(comment.getAuthor().getAuthorId());
        holder.getView(R.id.authorName).setTag(comment.getAuthor().getAuthorId());
        holder.getView(R.id.authorAvatar).setOnClickListener(this);
        holder.getView(R.id.authorName).setOnClickListener(this);

        ImageUtil.showImage(holder.getView(R.id.authorAvatar),
                comment.getAuthor().getAuthorAvatar(), Constants.AVATAR_IMAGE_SIZE, Constants.AVATAR_IMAGE_SIZE);
        ((TextView) holder.getView(R.id.authorName)).setText(comment.getAuthor().getAuthorName());

        // 含有 <img 时，在内容后追加高亮的“查看图文回答”提示
        Spanned commentSpanned = Html.fromHtml(Utils.clearHtml(comment.getCommentContent()));
        // The check runs on the raw content, before clearHtml. For example, with 10 characters of
        // text, sIndex is 10, the 11-character suffix makes lIndex 21, and only characters 10 to
        // 21 are coloured.
        if (comment.getCommentContent().contains("<img")) {
            String more = " >>> 查看图文回答";
            int sIndex = commentSpanned.length();
            int lIndex = sIndex + more.length();
            // Concatenating calls toString on the Spanned, so only the suffix carries a span in
            // the builder.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(commentSpanned + more);
            // With EXCLUSIVE_INCLUSIVE, text later appended at the end would also take the
            // highlight colour.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#004BFF"))
                    , sIndex, lIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ((TextView) holder.getView(R.id.commentContent)).setText(spannableStringBuilder);
        } else {
            ((TextView) holder.getView(R.id.commentContent)).setText(commentSpanned);
        }

        ((TextView) holder.getView(R.id.commentTime)).setText(Utils.formatTime(comment.getCommentTime()));
        // The tag carries the comment, so the network callback counts the like on the comment
        // itself, whatever the row shows by then.
        holder.getView(R.id.commentThumbUpButton).setTag(comment);
        holder.getView(R.id.commentThumbUpButton).setOnClickListener(this);
        ((TextView) holder.getView(R.id.commentThumbUpValue)).setText(comment.getZanNum());
    }

    @Override
    public void onClick(View v) {
        // Every listener set in convert is this adapter, so the view id alone decides the action.
        switch (v.getId()) {
            case R.id.authorAvatar:
            case R.id.authorName:
                String authorId = (String) v.getTag();
                ActivityTool.goAuthorHomePage(authorId);
                break;
            case R.id.commentThumbUpButton:
                // The application context is used for the toasts, not the clicked view's context.
                final MyApplication app = MyApplication.getInstance();
                final Comment liked = (Comment) v.getTag();
                // 点赞
                NetworkUtil.getInstance().commentThumbUp(liked.getCommentId(), new NetworkCallback<Object>() {
                    @Override
                    public void callback(RestResult<Object> result, String msg, Exception e) {
                        // On a transport error the count is left unchanged and the exception is
                        // reported.
                        if (e != null) {
                            Utils.showToast(app, R.string.server_not_available);
                            Utils.postExceptionToBugly(e);
                            return;
                        }
                        // The server refused the like, so its message is shown and nothing is
                        // counted.
                        if (!result.isOk()) {
                            Utils.showToast(app, result.getMsg());
                            return;
                        }
                        // A count that is not an integer (for example an empty string) throws
                        // NumberFormatException here.
                        liked.setZanNum(Integer.valueOf(liked.getZanNum()) + 1 + "");
                        // Rebinds every row so the new count is shown. For example, "12" becomes
                        // "13".
                        notifyDataSetChanged();
                        Utils.showToast(app, "点赞成功！");
                    }
                });
                break;
            case R.id.qaCommentItemContainer:
                Comment comment = (Comment) v.getTag();
                // Opens the comment detail together with the title set through setQuestionTitle.
                ActivityTool.goQACommentDetail(questionTitle, comment);
                break;
        }
    }
}
