/*
 * Shows the user's own comments as cards in a RecyclerView. Each card can be tapped to open its
 * article or long-pressed to delete it. convert stores the comment's article id as the card's tag,
 * and both listeners read that tag back. A delete runs only after the user confirms it and the
 * server reports success. The matching rows are then removed from the same list the base adapter
 * draws from, and the whole list is redrawn.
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
import com.garmevik.qilongapp.bean.UserComment;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DeleteableUserCommentAdapter extends CommonAdapter<UserComment> implements View.OnLongClickListener, View.OnClickListener {

    private Context context;
    /**
     * This is the same list object given to the base adapter, so removing entries from it changes
     * the rows once the adapter is notified.
     */
    private List<UserComment> mDatas;

    public DeleteableUserCommentAdapter(Context context, List<UserComment> userCommentList) {
        super(context, R.layout.view_user_comment_card, userCommentList);
        this.context = context;
        this.mDatas = userCommentList;
    }

    @Override
    protected void convert(ViewHolder viewHolder, UserComment userComment, int position) {
        // The tag carries the article id, not the position, so a card still points at the right
        // comment after other rows are removed.
        viewHolder.getView(R.id.userCommentCard).setTag(userComment.getArticleId());
        viewHolder.getView(R.id.userCommentCard).setOnLongClickListener(this);
        viewHolder.getView(R.id.userCommentCard).setOnClickListener(this);
        ((TextView) viewHolder.getView(R.id.articleTitle)).setText(userComment.getArticleTitle());
        ((TextView) viewHolder.getView(R.id.commentContent)).setText(userComment.getComment());
        ((TextView) viewHolder.getView(R.id.commentTime)).setText(Utils.formatTime(userComment.getTime()));
    }

    @Override
    public boolean onLongClick(View v) {
        final String articleId = (String) v.getTag();
        // 弹出提示框，提示删除该条评论
        Utils.confirm(context, "询问", "是否删除这条评论吗？", new MaterialDialog.SingleButtonCallback() {
            // The delete request is sent only from this dialog callback, so a long press on its
            // own changes nothing.
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // 进行服务器端删除
                NetworkUtil.getInstance().deleteUserComment(articleId, new NetworkCallback<Object>() {
                    @Override
                    public void callback(RestResult<Object> result, String msg, Exception exception) {
                        // 网络异常
                        if (exception != null) {
                            // A non-null exception means no usable result came back, so this
                            // branch returns before result is read.
                            Utils.postExceptionToBugly(exception);
                            Utils.showToast(context, R.string.server_not_available);
                            return;
                        }
                        // 服务器端业务错误
                        if (!result.isOk()) {
                            // The server refused the delete; only its message is shown and the
                            // list stays as it was.
                            Utils.showToast(context, result.getMsg());
                            return;
                        }
                        // 刷新页面
                        Utils.showToast(context, "删除成功！");
                        // Takes the deleted item out of the list before the rows are redrawn.
                        for (int i = mDatas.size() - 1; i >= 0; i--) {
                            // Walking from the end keeps the remaining indices valid after each
                            // removal. Every row with this article id is removed, so two comments
                            // on the same article would both leave the list.
                            if (articleId.equals(mDatas.get(i).getArticleId())) {
                                mDatas.remove(i);
                            }
                        }
                        // The removed positions are not kept, so the whole list is redrawn.
                        notifyDataSetChanged();
                    }
                });
            }
        });
        // Returning true consumes the long press, so the card's click listener does not also open
        // the article.
        return true;
    }

    @Override
    public void onClick(View v) {
        String articleId = (String) v.getTag();
        // The tag set in convert supplies the id of the article to open.
        ActivityTool.goArticleDetail(articleId);
    }
}
