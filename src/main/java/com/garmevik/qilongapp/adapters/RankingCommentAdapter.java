/*
 * Shows a list of popular comments through CommonAdapter. Each comment is tied to the article or
 * video it belongs to. convert tags the author views with the author id, tags the title and
 * content with the RankingComment, and tags the like button with a new CommentItemWrap. The wrap
 * pairs the comment with the count TextView of that bind. onClick dispatches on view id. A like
 * reads the count currently displayed and computes count+1 before sending commentThumbUp, and
 * stores it on the comment only if the server accepts. Title and content clicks open an article or
 * a video detail screen depending on the comment's type string.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.RankingComment;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 热门评论列表
 */

public class RankingCommentAdapter extends CommonAdapter<RankingComment> implements View.OnClickListener {

    /**
     * Used for the toasts shown from the like callback and for unknown types.
     */
    private Context context;

    public RankingCommentAdapter(Context context, List<RankingComment> datas) {
        super(context, R.layout.view_ranking_comment_item, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, RankingComment comment, int position) {

        // 作者信息
        viewHolder.getView(R.id.authorAvatar).setTag(comment.getAuthor().getAuthorId());
        ImageUtil.showImage(viewHolder.getView(R.id.authorAvatar),
                comment.getAuthor().getAuthorAvatar());
        viewHolder.getView(R.id.authorAvatar).setOnClickListener(this);
        ((TextView) viewHolder.getView(R.id.authorName)).setText(comment.getAuthor().getAuthorName());
        viewHolder.getView(R.id.authorName).setTag(comment.getAuthor().getAuthorId());
        viewHolder.getView(R.id.authorName).setOnClickListener(this);

        // 评论赞
        // 获取 TextView 而不是 ViewHolder，主要是为了修改点赞数字
        TextView commentThumbUpValue = viewHolder.getView(R.id.commentThumbUpValue);
        // 为了共享多个变量
        CommentItemWrap commentWrap = new CommentItemWrap();
        // The wrap ties the comment to the TextView of the row it was bound in, so a click can
        // read the count shown.
        commentWrap.comment = comment;
        commentWrap.commentThumbUpValue = commentThumbUpValue;
        // 显示点赞
        commentThumbUpValue.setText(comment.getZanNum());
        // A new wrap is tagged on each bind, so the button always refers to the comment and
        // TextView of its current row.
        viewHolder.getView(R.id.commentThumbUpButton).setTag(commentWrap);
        viewHolder.getView(R.id.commentThumbUpButton).setOnClickListener(this);

        // 渲染评论时间
        ((TextView) viewHolder.getView(R.id.commentTime)).setText(Utils.formatTime(comment.getCommentTime()));

        // 评论所属文章标题
        viewHolder.getView(R.id.articleTitle).setTag(comment);
        ((TextView) viewHolder.getView(R.id.articleTitle)).setText(comment.getArticleTitle());
        viewHolder.getView(R.id.articleTitle).setOnClickListener(this);

        // 评论内容
        viewHolder.getView(R.id.commentContent).setTag(comment);
        ((TextView) viewHolder.getView(R.id.commentContent)).setText(comment.getCommentContent());
        viewHolder.getView(R.id.commentContent).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.authorAvatar:
            case R.id.authorName:
                // 作者主页
                String authorId = (String) v.getTag();
                ActivityTool.goAuthorHomePage(authorId);
                break;
            case R.id.commentThumbUpButton:
                final CommentItemWrap wrap = (CommentItemWrap) v.getTag();
                String commentId = wrap.comment.getCommentId();
                // 评论赞数自增
                final String zanNum = String.valueOf(Integer.valueOf(wrap.commentThumbUpValue.getText().toString()) + 1);
                // 点赞
                NetworkUtil.getInstance().commentThumbUp(commentId, new NetworkCallback<Object>() {
                    @Override
                    public void callback(RestResult<Object> result, String msg, Exception e) {
                        // On failure zanNum is discarded and the displayed count stays as it was.
                        if (e != null) {
                            Utils.showToast(context, R.string.server_not_available);
                            Utils.postExceptionToBugly(e);
                            return;
                        }
                        if (!result.isOk()) {
                            Utils.showToast(context, result.getMsg());
                            return;
                        }
                        // Stored on the comment, so the row that shows it by now is redrawn with it.
                        wrap.comment.setZanNum(zanNum);
                        // The rebind then shows the stored zanNum.
                        notifyDataSetChanged();
                        Utils.showToast(context, "点赞成功！");
                    }
                });
                break;
            case R.id.articleTitle:
            case R.id.commentContent:
                RankingComment comment = (RankingComment) v.getTag();
                String articleId = comment.getArticleId();
                String type = comment.getType();
                // Only "art" and "video" are routed. Any other value, including null, shows a
                // toast naming the type.
                if ("art".equals(type)) {
                    // 文章
                    ActivityTool.goArticleDetail(articleId);
                } else if ("video".equals(type)) {
                    // 视频
                    ActivityTool.goVideoDetail(articleId);
                } else {
                    // 格式错误
                    Utils.showToast(context, "未知的 type 类型 " + type);
                }
                break;
        }
    }


    /**
     * Gives the like click both the comment and the count TextView through a single view tag.
     */
    private class CommentItemWrap {
        RankingComment comment;
        TextView commentThumbUpValue;
    }

}
