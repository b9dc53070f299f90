/*
 * Shows an article's comments as a total count, one highlighted best comment and a RecyclerView
 * list, with a tip text when there are none. loadCommentByArticleId clears the list and posts a
 * delayed message to this view's own Handler. handleMessage then asks NetworkUtil for the current
 * page, and the callback fills in the count, the best comment and the list, and shows the
 * load-more link when the reply has a next page. Clicks on this view's controls, and on any view
 * given this as its click listener, become CommentListener calls that carry the article id and the
 * Comment stored in the clicked view's tag.
 */
package com.garmevik.qilongapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garmevik.qilongapp.PageableRestResult;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.CommentAdapter;
import com.garmevik.qilongapp.bean.ArticleComment;
import com.garmevik.qilongapp.bean.Author;
import com.garmevik.qilongapp.bean.Comment;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommentsView extends FrameLayout implements Handler.Callback, View.OnClickListener {

    /**
     * Shown in emptyView when a loaded page has no comments.
     */
    private static final String EMPTY_TIP = "暂无评论，期待您的神评论！";
    private TextView totalCommentsNum = null;
    private TextView bestAnswerContent = null;
    private TextView bestAnswerName = null;
    private TextView bestAnswerReplyNum = null;
    private TextView bestAnswerThumbsNum = null;
    private View bestAnswerReplyNumContainer = null;
    private View bestAnswerThumbsNumContainer = null;
    private View bestAnswerContainer = null;
    private RecyclerView recyclerView = null;
    private Context context = null;
    private CommentAdapter commentAdapter = null;
    private Handler handler = null;
    /**
     * Message code that starts a load; handleMessage returns false for every other code.
     */
    private static final int LOAD_COMMENTS_START = 0x1001;

    private Comment bestComment = null;
    /**
     * Handed to commentAdapter in the constructor and only ever changed in place (clear, addAll),
     * never reassigned.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Page sent with the next request. It starts at 1 and is then set from each reply in
     * updateCommentList, or back to 1 when a reply has no data.
     */
    private int page = 1;
    /**
     * Stays empty until loadCommentByArticleId is called; an empty id stops a load before any
     * request is made.
     */
    private String articleId = "";
    private TextView viewMoreView;
    private TextView emptyView;

    public CommentsView(@NonNull Context context) {
        this(context, null);
    }

    public CommentsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CommentsView,
                defStyleAttr,
                0);
        // Index 0 is the first attribute in R.styleable.CommentsView. The value is passed to
        // CommentAdapter as isShowRatingBar and defaults to false.
        boolean isShowRatingBar = typedArray.getBoolean(R.styleable.CommentsView_showRatingBar, false);
        typedArray.recycle();
        this.context = context;
        // A Handler built without a Looper binds to the creating thread's looper, so handleMessage
        // runs on that thread.
        this.handler = new Handler(this);
        View view = LayoutInflater.from(context).inflate(R.layout.view_comments, this);
        this.emptyView = view.findViewById(R.id.emptyView);
        this.viewMoreView = view.findViewById(R.id.loadMoreView);
        this.viewMoreView.setOnClickListener(this);
        this.totalCommentsNum = view.findViewById(R.id.totalCommentsNum);
        this.totalCommentsNum.setOnClickListener(this);
        bestAnswerContainer = view.findViewById(R.id.bestAnswerContainer);
        bestAnswerContent = view.findViewById(R.id.bestAnswerContent);
        bestAnswerName = view.findViewById(R.id.bestAnswerName);
        bestAnswerName.setOnClickListener(this);
        bestAnswerReplyNumContainer = view.findViewById(R.id.bestAnswerReplyNumContainer);
        bestAnswerReplyNumContainer.setOnClickListener(this);
        bestAnswerThumbsNumContainer = view.findViewById(R.id.bestAnswerThumbsNumContainer);
        bestAnswerThumbsNumContainer.setOnClickListener(this);
        bestAnswerReplyNum = view.findViewById(R.id.bestAnswerReplyNum);
        bestAnswerThumbsNum = view.findViewById(R.id.bestAnswerThumbsNum);
        recyclerView = view.findViewById(R.id.allComments);
        // The list takes no part in nested scrolling with a parent.
        recyclerView.setNestedScrollingEnabled(false);
        commentAdapter = new CommentAdapter(context, this, comments, isShowRatingBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending delayed load so that no request starts after the view leaves the window;
        // a request already sent can still call back.
        this.handler.removeCallbacksAndMessages(null);
    }

    public void loadCommentByArticleId(String articleId) {
        this.articleId = articleId;
        // An empty id only puts the error text into emptyView; the current list is left untouched.
        if (TextUtils.isEmpty(this.articleId)) {
            emptyView.setText("参数[articleId]传递错误！");
            return;
        }
        comments.clear();
        commentAdapter.notifyDataSetChanged();
        // A load still waiting is dropped, so two quick calls send one request. The page number
        // is not reset here.
        this.handler.removeMessages(LOAD_COMMENTS_START);
        // With the 500 ms delay, calls at 0 ms and 300 ms give a single load at 800 ms.
        this.handler.sendEmptyMessageDelayed(LOAD_COMMENTS_START, 500);
    }

    private void updateTotalNums(PageableRestResult<ArticleComment> pageableRestResult) {
        // For example, a total of 12 gives "共12条评论".
        totalCommentsNum.setText("共" + pageableRestResult.getTotal() + "条评论");
    }

    private void updateBestComment(Comment comment) {
        bestComment = comment;
        if (bestComment == null) {
            this.bestAnswerContainer.setVisibility(GONE);
        } else {
            // Each clickable part of the best comment carries the Comment as its tag, which
            // onClick reads back.
            bestAnswerName.setTag(comment);
            bestAnswerReplyNumContainer.setTag(comment);
            bestAnswerThumbsNumContainer.setTag(comment);
            this.bestAnswerContainer.setVisibility(VISIBLE);
            bestAnswerContent.setText(comment.getCommentContent());
            bestAnswerName.setText("by " + comment.getAuthor().getAuthorName());
            bestAnswerReplyNum.setText(comment.getReplyNum());
            bestAnswerThumbsNum.setText(comment.getZanNum());
        }
    }

    /**
     * Appends the page to the list rather than replacing it. A null or empty page instead clears
     * the list, shows EMPTY_TIP and hides the RecyclerView.
     */
    private void updateCommentList(List<Comment> comments, int page) {
        this.page = page;
        if (comments == null || comments.size() == 0) {
            this.comments.clear();
            emptyView.setVisibility(VISIBLE);
            emptyView.setText(EMPTY_TIP);
            this.recyclerView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            this.recyclerView.setVisibility(VISIBLE);
            this.comments.addAll(comments);
            this.commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LOAD_COMMENTS_START: {
                // articleId and page are read when the message runs, not when it was posted, so
                // the latest id is the one requested.
                NetworkUtil.getInstance().getComments(articleId, page, new NetworkCallback<ArticleComment>() {
                    @Override
                    public void callback(RestResult<ArticleComment> result, String message, Exception exception) {
                        // On failure the listener gets a null result, emptyView shows the
                        // load-failed text, and the exception is sent to
                        // Utils.postExceptionToBugly.
                        if (exception != null) {
                            if (listener != null) {
                                listener.onGetComments(articleId, null);
                            }
                            emptyView.setText("加载评论失败！");
                            Utils.postExceptionToBugly(exception);
                            exception.printStackTrace();
                        } else {
                            // A result without an exception is cast to PageableRestResult for its
                            // paging fields.
                            PageableRestResult<ArticleComment> pageableRestResult = (PageableRestResult<ArticleComment>) result;
                            if (listener != null) {
                                listener.onGetComments(articleId, pageableRestResult);
                            }
                            // 是否有下一页？
                            if (pageableRestResult.hasNextPage()) {
                                viewMoreView.setVisibility(VISIBLE);
                            } else {
                                viewMoreView.setVisibility(GONE);
                            }
                            // 没有评论隐藏评论界面
                            if (pageableRestResult.getData() == null) {
                                // With no data, the best comment is hidden and the list is cleared
                                // with page set back to 1; the total-count text keeps its old
                                // value.
                                updateBestComment(null);
                                updateCommentList(null, 1);
                            } else {
                                updateTotalNums(pageableRestResult);
                                ArticleComment data = pageableRestResult.getData();
                                updateBestComment(data.getBestComment());
                                // The page number comes from the reply, not from the page that was
                                // requested.
                                updateCommentList(data.getComments(), pageableRestResult.getPage());
                            }
                        }
                    }
                });
                // true marks the message as handled.
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Optional; each use checks for null, so with no listener set, clicks do nothing and loads
     * only update this view.
     */
    private CommentListener listener;

    @Override
    public void onClick(View v) {
        // The constructor does not wire up authorInfoContainer, commentReplyButton or
        // commentThumbUpButton, so those ids arrive only from views given this listener elsewhere;
        // the constructor hands this view to CommentAdapter.
        switch (v.getId()) {
            // Both the load-more link and the total count only notify the listener; this view does
            // not fetch the next page itself.
            case R.id.loadMoreView:
            case R.id.totalCommentsNum:
                if (listener != null) listener.onViewAllComments(articleId);
                break;
            case R.id.authorInfoContainer:
            case R.id.bestAnswerName:
                // 点击评论人头像
                if (listener != null) {
                    // The tag must hold a Comment; for the best-comment views, updateBestComment
                    // sets it.
                    Comment comment = (Comment) v.getTag();
                    listener.onUserAvatarClick(articleId, comment.getAuthor());
                }
                break;
            case R.id.bestAnswerReplyNumContainer:
            case R.id.commentReplyButton:
                if (listener != null) {
                    Comment comment = (Comment) v.getTag();
                    listener.onReplyUser(articleId, comment);
                }
                break;
            case R.id.bestAnswerThumbsNumContainer:
            case R.id.commentThumbUpButton:
                if (listener != null) {
                    Comment comment = (Comment) v.getTag();
                    listener.onThumbUpUser(articleId, comment);
                }
                break;
        }
    }

    // 设置回调
    public void setCommentListener(CommentListener listener) {
        this.listener = listener;
    }

    // 回调接口
    public interface CommentListener {
        // 获取评论列表时触发
        void onGetComments(String articleId, PageableRestResult<ArticleComment> pageableRestResult);

        /**
         * Gets the author of the Comment tagged on the clicked name or avatar.
         */
        void onUserAvatarClick(String articleId, Author author);

        void onReplyUser(String articleId, Comment comment);

        void onViewAllComments(String articleId);

        void onThumbUpUser(String articleId, Comment comment);
    }
}
