/*
 * Shows question-answer comments in a plain RecyclerView.Adapter. Each row is inflated from
 * view_qa_comment_item and its child views are cached once in a nested ViewHolder.
 * onBindViewHolder fills a row from mDatas and tags each clickable view with what onClick needs:
 * the Comment on the row and the like button, the author id on the avatar and the name. onClick
 * dispatches on view id. A successful like adds one to the Comment's count string and redraws the
 * list, and a refused one is shown as a toast and logged. setQuestionTitle supplies the title that
 * a row click passes to the detail screen.
 */
package com.garmevik.qilongapp.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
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

import java.util.ArrayList;
import java.util.List;

public class QACommentSimpleAdapter extends RecyclerView.Adapter<QACommentSimpleAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Log tag used when the server refuses a like.
     */
    private static final String TAG = "QACommentSimpleAdapter";

    /**
     * Holds the list reference it was given, not a copy, so the caller's later changes show after
     * a notify.
     */
    private List<Comment> mDatas;
    private String questionTitle;

    public QACommentSimpleAdapter(List<Comment> data) {
        // A null list becomes an empty one, so getItemCount returns 0 and binding never reads
        // null.
        if (data == null) {
            this.mDatas = new ArrayList<>();
        } else {
            this.mDatas = data;
        }
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    @Override
    public void onClick(View v) {
        // All listeners set in onBindViewHolder are this adapter, so the view id chooses the
        // action.
        switch (v.getId()) {
            case R.id.authorAvatar:
            case R.id.authorName:
                String authorId = (String) v.getTag();
                ActivityTool.goAuthorHomePage(authorId);
                break;
            case R.id.commentThumbUpButton:
                final MyApplication application = MyApplication.getInstance();
                // The tag set in onBindViewHolder is the row's Comment.
                final Comment liked = (Comment) v.getTag();
                // 点赞
                NetworkUtil.getInstance().commentThumbUp(liked.getCommentId(), new NetworkCallback<Object>() {
                    @Override
                    public void callback(RestResult<Object> result, String msg, Exception e) {
                        // Network failure: toast, report the exception, and leave the count
                        // unchanged.
                        if (e != null) {
                            Utils.showToast(application, R.string.server_not_available);
                            Utils.postExceptionToBugly(e);
                            return;
                        }
                        // The server refused the like, so nothing is counted and its message is
                        // both shown and logged.
                        if (!result.isOk()) {
                            Utils.showToast(application, result.getMsg());
                            Log.w(TAG, "点赞失败：" + result.getMsg());
                            return;
                        }
                        // Counted on the liked comment itself, whichever row shows it by now.
                        liked.setZanNum(Integer.valueOf(liked.getZanNum()) + 1 + "");
                        // Redraws all rows so the new count is shown. For example, "4" becomes
                        // "5".
                        notifyDataSetChanged();
                        Utils.showToast(application, "点赞成功！");
                    }
                });
                break;
            case R.id.qaCommentItemContainer:
                // The row's Comment, set on rootView during binding.
                Comment comment = (Comment) v.getTag();
                ActivityTool.goQACommentDetail(questionTitle, comment);
                break;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_qa_comment_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Comment comment = mDatas.get(position);

        // Tagging the row and setting its listener on every bind makes a recycled holder point at
        // its current Comment.
        holder.rootView.setTag(comment);
        holder.rootView.setOnClickListener(this);

        holder.authorAvatar.setTag(comment.getAuthor().getAuthorId());
        holder.authorName.setTag(comment.getAuthor().getAuthorId());
        holder.authorAvatar.setOnClickListener(this);
        holder.authorName.setOnClickListener(this);

        ImageUtil.showImage(holder.authorAvatar,
                comment.getAuthor().getAuthorAvatar(), Constants.AVATAR_IMAGE_SIZE, Constants.AVATAR_IMAGE_SIZE);
        holder.authorName.setText(comment.getAuthor().getAuthorName());

        // 含有 <img 时，在内容后追加高亮的“查看图文回答”提示
        Spanned commentSpanned = Html.fromHtml(Utils.clearHtml(comment.getCommentContent()));
        // Tested on the raw content. For example, 8 characters of text give a highlight from 8 to
        // 19, because the suffix is 11 characters long.
        if (comment.getCommentContent().contains("<img")) {
            String more = " >>> 查看图文回答";
            int sIndex = commentSpanned.length();
            int lIndex = sIndex + more.length();
            // toString drops any spans from fromHtml, so only the appended suffix is coloured.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(commentSpanned + more);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#004BFF"))
                    , sIndex, lIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.commentContent.setText(spannableStringBuilder);
        } else {
            holder.commentContent.setText(commentSpanned);
        }

        holder.commentTime.setText(Utils.formatTime(comment.getCommentTime()));
        holder.commentThumbUpButton.setTag(comment);
        holder.commentThumbUpButton.setOnClickListener(this);
        holder.commentThumbUpValue.setText(comment.getZanNum());
    }

    @Override
    public int getItemCount() {
        // mDatas is never null after construction, so this null check only guards.
        return null == mDatas ? 0 : mDatas.size();
    }


    /**
     * Looks up each child view once per holder, so binding a recycled row needs no findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private RoundedImageView authorAvatar;
        private TextView authorName;
        private TextView commentTime;
        private TextView commentContent;
        private View commentThumbUpButton;
        private TextView commentThumbUpValue;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            authorAvatar = itemView.findViewById(R.id.authorAvatar);
            authorName = itemView.findViewById(R.id.authorName);
            commentTime = itemView.findViewById(R.id.commentTime);
            commentContent = itemView.findViewById(R.id.commentContent);
            commentThumbUpButton = itemView.findViewById(R.id.commentThumbUpButton);
            commentThumbUpValue = itemView.findViewById(R.id.commentThumbUpValue);
        }
    }
}
