/*
 * Binds QA objects to question cards: the asker's avatar and name, the title, the best answer's
 * author, the like and answer counts, and up to three images. The author area opens the author's
 * home page using the author id in its own tag. The card is tagged with the question id, which
 * onClick uses to open the question detail and onLongClick uses to confirm and send
 * deleteUserQuestion. A successful delete removes every matching entry from mDatas, the list
 * shared with the superclass, and redraws the rows.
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
import com.garmevik.qilongapp.bean.QA;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DeleteableQAAdapter extends CommonAdapter<QA> implements View.OnLongClickListener, View.OnClickListener {
    private Context context;
    /**
     * This is the same reference the superclass received, so removing from it changes the
     * adapter's rows once notifyDataSetChanged runs.
     */
    private List<QA> mDatas;

    public DeleteableQAAdapter(Context context, List<QA> qaList) {
        super(context, R.layout.view_qa_card, qaList);
        this.context = context;
        this.mDatas = qaList;
    }

    @Override
    protected void convert(ViewHolder holder, QA qa, int position) {
        ImageUtil.showImage(holder.getView(R.id.authorAvatar), qa.getAuthor().getAuthorAvatar());
        ((TextView) holder.getView(R.id.qaTitle)).setText(qa.getTitle());
        ((TextView) holder.getView(R.id.authorName)).setText(qa.getAuthor().getAuthorName());
        // The author area has a separate tag from the card, holding the author id rather than the
        // question id. A new listener object is attached on every bind and reads the id from
        // whichever view was tapped.
        holder.getView(R.id.qaAuthor).setTag(qa.getAuthor().getAuthorId());
        holder.getView(R.id.qaAuthor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String authorId = (String) v.getTag();
                ActivityTool.goAuthorHomePage(authorId);
            }
        });
        // The best answer's text is always hidden, and only its author's name is shown. Each QA
        // bound here therefore needs a non-null best answer.
        holder.getView(R.id.bestAnswerContent).setVisibility(View.GONE);
        ((TextView) holder.getView(R.id.bestAnswerAuthor)).setText(qa.getBestAnswer().getAuthorName());
        ((TextView) holder.getView(R.id.zanNum)).setText(qa.getZanNum() + "人赞同");
        ((TextView) holder.getView(R.id.answerNum)).setText(qa.getAnswerNum() + "人回答");
        // This tag is read as a String by both onClick and onLongClick, so it must remain the
        // question id.
        holder.getView(R.id.qaCard).setTag(qa.getId());
        holder.getView(R.id.qaCard).setOnLongClickListener(this);
        holder.getView(R.id.qaCard).setOnClickListener(this);
        // Null and empty image lists hide the whole strip. Otherwise renderImages runs with at
        // least one element.
        if (qa.getImages() == null || qa.getImages().size() == 0) {
            holder.getView(R.id.imageContainers).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.imageContainers).setVisibility(View.VISIBLE);
            this.renderImages(holder, qa.getImages());
        }
    }

    /**
     * It reuses the article image view ids from the card layout and reads at most indices 0 to 2.
     * Each branch resets image 2, image 3 and both split views so that a recycled card does not
     * keep thumbnails from a question with more images. For example, two images show the first
     * split and image 2, and hide image 3 and the second split.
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
            holder.getView(R.id.articleImage3).setVisibility(View.GONE);
            holder.getView(R.id.articleImage2Split).setVisibility(View.GONE);
        } else {
            ImageUtil.showImage(holder.getView(R.id.articleImage2), images.get(1));
            ImageUtil.showImage(holder.getView(R.id.articleImage3), images.get(2));
            holder.getView(R.id.articleImage2).setVisibility(View.VISIBLE);
            holder.getView(R.id.articleImage3).setVisibility(View.VISIBLE);
            holder.getView(R.id.articleImage1Split).setVisibility(View.VISIBLE);
            holder.getView(R.id.articleImage2Split).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true so the long press is consumed and onClick does not also open the detail screen.
     * The id is final so the nested dialog and network callbacks can capture it.
     */
    @Override
    public boolean onLongClick(View v) {
        final String qaId = (String) v.getTag();
        Utils.confirm(context, "询问", "是否删除这个提问吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The delete request is only sent from the callback that Utils.confirm invokes, so
                // it runs after the dialog, not on the long press itself.
                NetworkUtil.getInstance().deleteUserQuestion(qaId, new NetworkCallback<Object>() {
                    @Override
                    public void callback(RestResult<Object> result, String msg, Exception e) {
                        // A transport exception is reported and shown as a generic server error
                        // without reading result. A result that is not ok shows the server's
                        // message. In both cases the list is left as it was.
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
                            // Walking backward means remove(i) never shifts an index not yet
                            // checked, so every entry with this id is removed in one pass.
                            if (qaId.equals(mDatas.get(i).getId())) {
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

    @Override
    public void onClick(View v) {
        // The question id comes from the card tag set in convert and is passed straight to
        // ActivityTool.goQADetail.
        String qaId = (String) v.getTag();
        ActivityTool.goQADetail(qaId);
    }
}
