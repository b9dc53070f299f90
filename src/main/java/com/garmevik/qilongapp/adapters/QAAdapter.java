/*
 * Renders question cards in a RecyclerView. Each card has the author, title, optional best answer,
 * vote and answer counts, and up to three images. The author area opens the author's home page and
 * the rest of the card opens the question detail, each using an id stored in a view tag. Rows are
 * recycled, so every optional part has its visibility set explicitly in both branches on each
 * bind.
 */
package com.garmevik.qilongapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.BestAnswer;
import com.garmevik.qilongapp.bean.QA;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class QAAdapter extends CommonAdapter<QA> {

    private Context context;

    public QAAdapter(Context context, List<QA> qaList) {
        super(context, R.layout.view_qa_card, qaList);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, QA qa, int position) {
        // Avatar, name and author tag all read qa.getAuthor(), so each question is expected to
        // carry an author.
        ImageUtil.showImage(viewHolder.getView(R.id.authorAvatar), qa.getAuthor().getAuthorAvatar());
        ((TextView) viewHolder.getView(R.id.qaTitle)).setText(qa.getTitle());
        ((TextView) viewHolder.getView(R.id.authorName)).setText(qa.getAuthor().getAuthorName());
        // The author id in the tag is what the click handler passes on; a new listener is attached
        // on every bind.
        viewHolder.getView(R.id.qaAuthor).setTag(qa.getAuthor().getAuthorId());
        viewHolder.getView(R.id.qaAuthor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTool.goAuthorHomePage((String) v.getTag());
            }
        });
        BestAnswer bestAnswer = qa.getBestAnswer();
        // The best-answer block is hidden both when there is no best answer and when its content
        // is empty. Otherwise the HTML is stripped before the text is shown.
        if (bestAnswer == null || TextUtils.isEmpty(bestAnswer.getBestAnswerContent())) {
            // 最佳答案不存在/最佳答案为空
            viewHolder.getView(R.id.bestAnswerContent).setVisibility(View.GONE);
            viewHolder.getView(R.id.bestAnswerAuthorContainer).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.bestAnswerContent).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.bestAnswerAuthorContainer).setVisibility(View.VISIBLE);
            ((TextView) viewHolder.getView(R.id.bestAnswerContent)).setText(Utils.clearHtml(bestAnswer.getBestAnswerContent()));
            ((TextView) viewHolder.getView(R.id.bestAnswerAuthor)).setText(bestAnswer.getAuthorName());
        }
        ((TextView) viewHolder.getView(R.id.zanNum)).setText(qa.getZanNum() + "人赞同");
        ((TextView) viewHolder.getView(R.id.answerNum)).setText(qa.getAnswerNum() + "人回答");
        // The question id goes into the card's tag so the tap handler can open the matching detail
        // screen.
        viewHolder.getView(R.id.qaCard).setTag(qa.getId());
        viewHolder.getView(R.id.qaCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTool.goQADetail((String) v.getTag());
            }
        });

        // A null or empty image list hides the whole image row, which also keeps renderImages from
        // reading index 0 of an empty list.
        if (qa.getImages() == null || qa.getImages().size() == 0) {
            viewHolder.getView(R.id.imageContainers).setVisibility(View.GONE);
        } else {
            // 渲染图片
            viewHolder.getView(R.id.imageContainers).setVisibility(View.VISIBLE);
            renderImages(viewHolder, qa.getImages());
        }
    }

    /**
     * Expects a non-empty list. One image hides the second and third slots and both splits. Two
     * images show the first split and the second slot. Three or more fill all three slots, and any
     * images after the third are not shown.
     */
    private void renderImages(ViewHolder viewHolder, List<String> images) {
        ImageUtil.showImage(viewHolder.getView(R.id.articleImage1), images.get(0));
        if (images.size() == 1) {
            // 一张图片
            viewHolder.getView(R.id.articleImage2).setVisibility(View.GONE);
            viewHolder.getView(R.id.articleImage3).setVisibility(View.GONE);
            viewHolder.getView(R.id.articleImage1Split).setVisibility(View.GONE);
            viewHolder.getView(R.id.articleImage2Split).setVisibility(View.GONE);
        } else if (images.size() == 2) {
            // 两张图片
            viewHolder.getView(R.id.articleImage1Split).setVisibility(View.VISIBLE);

            // Made visible again here because a recycled row may have hidden it for a one-image
            // question.
            viewHolder.getView(R.id.articleImage2).setVisibility(View.VISIBLE);
            ImageUtil.showImage(viewHolder.getView(R.id.articleImage2), images.get(1));
            viewHolder.getView(R.id.articleImage3).setVisibility(View.GONE);
            viewHolder.getView(R.id.articleImage2Split).setVisibility(View.GONE);

        } else {
            // 三张图片
            ImageUtil.showImage(viewHolder.getView(R.id.articleImage2), images.get(1));
            ImageUtil.showImage(viewHolder.getView(R.id.articleImage3), images.get(2));
            viewHolder.getView(R.id.articleImage2).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.articleImage3).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.articleImage1Split).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.articleImage2Split).setVisibility(View.VISIBLE);
        }
    }
}
