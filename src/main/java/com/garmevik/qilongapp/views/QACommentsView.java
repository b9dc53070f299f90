/*
 * Inflates one layout holding a total line, a status line, a "view all" entry and a list, and
 * switches between the status line and the list by answer count. Both load methods first store the
 * question id and title, which a later tap on "view all" passes on. loadSimpleComments fills the
 * list at once from answers it is handed. loadFullComments shows a loading text and requests the
 * answers; on success it fills the list and the count, and on an exception or a failed result it
 * leaves the status line showing why.
 */
package com.garmevik.qilongapp.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.QACommentFullAdapter;
import com.garmevik.qilongapp.adapters.QACommentSimpleAdapter;
import com.garmevik.qilongapp.bean.Comment;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;

import java.util.List;

/**
 * The answers of a question. The question screen shows the answers that came with the question
 * plus a "view all" entry (loadSimpleComments); the all-answers screen fetches every answer itself
 * (loadFullComments). The rows handle their own clicks.
 */
public class QACommentsView extends FrameLayout implements View.OnClickListener {

    /**
     * Replaces the loading text whenever the count is zero.
     */
    private static final String EMPTY_TIP = "暂无回答，期待您的精彩回答！";

    private TextView totalView;
    private TextView emptyView;
    private TextView viewAllView;
    private RecyclerView recyclerView;

    /**
     * Set by either load method and passed on by the "view all" tap; null before any load.
     */
    private String articleId;
    private String articleTitle;

    public QACommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_qa_comments, this);
        totalView = view.findViewById(R.id.qaCommentsTotal);
        emptyView = view.findViewById(R.id.qaCommentsEmpty);
        viewAllView = view.findViewById(R.id.qaCommentsViewAll);
        viewAllView.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.qaCommentsList);
        // On the question screen the list scrolls together with the page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Shows the given answers, which came with the question; the "view all" entry shows when
     * there is at least one.
     */
    public void loadSimpleComments(String articleId, String articleTitle, List<Comment> answers) {
        this.articleId = articleId;
        this.articleTitle = articleTitle;
        QACommentSimpleAdapter adapter = new QACommentSimpleAdapter(answers);
        adapter.setQuestionTitle(articleTitle);
        recyclerView.setAdapter(adapter);
        // A null list counts as zero answers: the empty tip shows and "view all" stays hidden.
        int count = answers == null ? 0 : answers.size();
        showCount(count);
        viewAllView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * Fetches and shows every answer of the question.
     */
    public void loadFullComments(String articleId, final String articleTitle) {
        this.articleId = articleId;
        this.articleTitle = articleTitle;
        // The all-answers screen already lists everything, so the entry is hidden.
        viewAllView.setVisibility(GONE);
        emptyView.setText("正在加载回答...");
        emptyView.setVisibility(VISIBLE);
        // The list stays hidden until the answers arrive; on any error only the status line is
        // seen.
        recyclerView.setVisibility(GONE);
        NetworkUtil.getInstance().getQAAllComments(articleId, new NetworkCallback<List<Comment>>() {
            @Override
            public void callback(RestResult<List<Comment>> result, String message, Exception e) {
                // A network exception shows a load failure and is reported; the list remains
                // hidden.
                if (e != null) {
                    emptyView.setText("加载回答失败！");
                    Utils.postExceptionToBugly(e);
                    return;
                }
                // A result that is not ok shows the server's message, or the generic failure text
                // when it is empty.
                if (!result.isOk()) {
                    emptyView.setText(TextUtils.isEmpty(result.getMsg()) ? "加载回答失败！" : result.getMsg());
                    return;
                }
                List<Comment> answers = result.getData();
                QACommentFullAdapter adapter = new QACommentFullAdapter(getContext(), answers);
                adapter.setQuestionTitle(articleTitle);
                recyclerView.setAdapter(adapter);
                // The count and the visibility switch come from the fetched list, as they do for
                // the answers handed in.
                showCount(answers.size());
            }
        });
    }

    private void showCount(int count) {
        // The total line is updated for every count, zero included.
        totalView.setText("共" + count + "个回答");
        if (count == 0) {
            emptyView.setText(EMPTY_TIP);
            emptyView.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qaCommentsViewAll) {
            // Opens the all-answers screen with the id and title stored by the last load.
            ActivityTool.goQAComments(articleId, articleTitle);
        }
    }
}
