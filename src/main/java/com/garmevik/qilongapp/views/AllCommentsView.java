/*
 * Shows the paged comments of one article, with a highlighted best comment and a total count above
 * the list. Every load goes through the Handler: loadCommentByArticleId, onRefresh and onLoadmore
 * only set currentPage and isReload and post a message, and handleMessage then requests that page
 * from NetworkUtil. The network callback passes the result to the optional listener, clears the
 * list on a reload, updates the count, best comment and list, and ends the refresh and load-more
 * indicators. The comments list is shared with the CommentAdapter inside an EmptyWrapper, so it is
 * changed in place and the adapter notified. onClick routes clicks by view id to the listener,
 * reading the Comment from the clicked view's tag.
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
import com.garmevik.qilongapp.bean.Comment;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Covers the raw EmptyWrapper field and the cast of RestResult to PageableRestResult in the
 * network callback.
 */
@SuppressWarnings("unchecked")
public class AllCommentsView extends FrameLayout implements Handler.Callback, View.OnClickListener, OnRefreshListener, OnLoadmoreListener {
    /**
     * MSG_LOAD_MORE_COMMENTS only advances currentPage and then chains into
     * MSG_START_LOAD_COMMENTS, which sends the request for currentPage.
     */
    private static final int MSG_LOAD_MORE_COMMENTS = 0X2001;
    private static final int MSG_START_LOAD_COMMENTS = 0X2002;

    private Context context = null;
    private Handler handler = null;
    /**
     * Set to true by onRefresh and to false by onLoadmore; the network callback reads it to decide
     * whether loaded comments are dropped before the new page is added.
     */
    private boolean isReload = false;
    /**
     * One-based page sent with each request; reset to 1 by loadCommentByArticleId and onRefresh,
     * incremented on load-more, and then replaced by the page number the server returns.
     */
    private int currentPage = 0;

    private String articleId = "";
    private TextView totalCommentsNum = null;
    private TextView bestAnswerContent = null;
    private TextView bestAnswerName = null;
    private TextView bestAnswerReplyNum = null;
    private TextView bestAnswerThumbsNum = null;
    private View bestAnswerReplyNumContainer = null;
    private View bestAnswerThumbsNumContainer = null;
    /**
     * Last best comment received; the same object is also set as the tag of the three clickable
     * best-answer views.
     */
    private Comment bestComment = null;

    private View bestAnswerContainer = null;

    private RecyclerView recyclerView = null;

    private TextView emptyView = null;

    private CommentsView.CommentListener listener = null;
    /**
     * This list instance is handed to CommentAdapter, so it is only changed in place with clear
     * and addAll.
     */
    private List<Comment> comments = new ArrayList<>();

    private SmartRefreshLayout refreshLayout = null;

    private EmptyWrapper adapter = null;

    /**
     * Read from the showRatingBar attribute, default false, and passed to CommentAdapter.
     */
    private boolean isShowRatingBar = false;

    public AllCommentsView(@NonNull Context context) {
        this(context, null);
    }

    public AllCommentsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllCommentsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //解析布局文件中的参数
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommentsView, defStyleAttr, 0x00);
        // Attributes are read from the CommentsView styleable; this must happen before the
        // CommentAdapter is built below, since the flag goes into its constructor.
        isShowRatingBar = array.getBoolean(R.styleable.CommentsView_showRatingBar, false);
        array.recycle();

        this.context = context;
        // A Handler built from a Callback uses the constructing thread's looper, so handleMessage
        // and the loads it starts run on that thread.
        handler = new Handler(this);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_all_comments, this);
        emptyView = rootView.findViewById(R.id.emptyView);

        totalCommentsNum = rootView.findViewById(R.id.totalCommentsNum);
        totalCommentsNum.setOnClickListener(this);
        bestAnswerContainer = rootView.findViewById(R.id.bestAnswerContainer);
        bestAnswerContent = rootView.findViewById(R.id.bestAnswerContent);
        bestAnswerName = rootView.findViewById(R.id.bestAnswerName);
        bestAnswerName.setOnClickListener(this);
        bestAnswerReplyNumContainer = rootView.findViewById(R.id.bestAnswerReplyNumContainer);
        bestAnswerReplyNumContainer.setOnClickListener(this);
        bestAnswerThumbsNumContainer = rootView.findViewById(R.id.bestAnswerThumbsNumContainer);
        bestAnswerThumbsNumContainer.setOnClickListener(this);
        bestAnswerReplyNum = rootView.findViewById(R.id.bestAnswerReplyNum);
        bestAnswerThumbsNum = rootView.findViewById(R.id.bestAnswerThumbsNum);
        recyclerView = rootView.findViewById(R.id.allComments);
        recyclerView.setNestedScrollingEnabled(false);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        // The adapter also receives this view, and onClick handles the commentReplyButton,
        // commentThumbUpButton and authorInfoContainer ids, which are not bound in this class.
        CommentAdapter commentAdapter = new CommentAdapter(context, this, comments, isShowRatingBar);
        // Wrapping lets an empty view be set on the adapter when there are no comments.
        adapter = new EmptyWrapper<>(commentAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setDisableContentWhenLoading(true);
        // After 50 ms this triggers onRefresh, which resets to page 1 and starts a load with
        // whatever articleId is set by then.
        refreshLayout.autoRefresh(50);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending load messages, including the delayed ones from loadCommentByArticleId and
        // onLoadmore, so they do not run after detach.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * An empty id shows an error text and returns without loading; otherwise page 1 is requested
     * after 500 ms. isReload is left as it was.
     */
    public void loadCommentByArticleId(String articleId) {
        this.articleId = articleId;
        if (TextUtils.isEmpty(this.articleId)) {
            emptyView.setText("参数[articleId]传递错误！");
            return;
        }
        currentPage = 1;
        handler.sendEmptyMessageDelayed(MSG_START_LOAD_COMMENTS, 500);
    }

    public void setCommentListener(CommentsView.CommentListener listener) {
        this.listener = listener;
    }

    private void updateTotalNums(PageableRestResult<ArticleComment> result) {
        // The count comes from the server's total, not from the size of the loaded list.
        totalCommentsNum.setText("共" + result.getTotal() + "条评论");
    }

    private void updateBestComment(Comment comment) {
        this.bestComment = comment;

        // A null comment hides the whole best-answer block, and the tags keep their previous
        // values.
        if (this.bestComment == null) {
            bestAnswerContainer.setVisibility(GONE);
            return;
        }
        bestAnswerName.setTag(comment);
        bestAnswerReplyNumContainer.setTag(comment);
        bestAnswerThumbsNumContainer.setTag(comment);

        bestAnswerContainer.setVisibility(VISIBLE);
        bestAnswerContent.setText(comment.getCommentContent());
        bestAnswerName.setText("by " + comment.getAuthor().getAuthorName());
        bestAnswerReplyNum.setText(comment.getReplyNum());
        bestAnswerThumbsNum.setText(comment.getZanNum());
    }

    /**
     * Appends to the existing list. Clearing on reload happens earlier, in the load callback. An
     * empty or null page shows emptyView instead of the recycler, unless earlier pages are shown.
     */
    private void updateCommentList(List<Comment> comments, int page) {
        // A further page that comes back empty keeps the comments already loaded.
        if ((comments == null || comments.size() == 0) && !this.comments.isEmpty()) {
            return;
        }
        // Records the page the server returned, so the next load-more increments from it.
        this.currentPage = page;
        if (comments == null || comments.size() == 0) {
            // An empty first page, or a refresh whose list was already cleared, leaves nothing to
            // show, so the empty text replaces the recycler.
            this.comments.clear();
            emptyView.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            this.comments.addAll(comments);
            adapter.notifyDataSetChanged();
            if (this.comments.isEmpty()) {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.empty_view, recyclerView, false));
            } else {
                adapter.setEmptyView(null);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returns true for the two load codes and false for any other message.
        switch (message.what) {
            case MSG_LOAD_MORE_COMMENTS: {
                // After page 1 has loaded, a load-more sets currentPage to 2 and then requests
                // page 2.
                currentPage++;
                // Enqueued rather than handled inline, so the request runs in a separate pass of
                // the looper.
                handler.obtainMessage(MSG_START_LOAD_COMMENTS).sendToTarget();
                return true;
            }
            case MSG_START_LOAD_COMMENTS: {
                NetworkUtil.getInstance().getComments(articleId, currentPage, new NetworkCallback<ArticleComment>() {
                    @Override
                    public void callback(RestResult<ArticleComment> result, String msg, Exception e) {
                        // On failure the listener gets a null result and only the empty text
                        // changes; the list and indicators are left as they are.
                        if (e != null) {
                            if (listener != null) {
                                listener.onGetComments(articleId, null);
                            }
                            emptyView.setText("加载评论失败！");
                            Utils.postExceptionToBugly(e);
                            e.printStackTrace();
                        } else {
                            // The cast assumes getComments returns a pageable result.
                            PageableRestResult<ArticleComment> pageResult = (PageableRestResult<ArticleComment>) result;

                            if (listener != null) {
                                listener.onGetComments(articleId, pageResult);
                            }
                            // A refresh replaces the list, while a load-more keeps it and appends
                            // the new page.
                            if (isReload) {
                                comments.clear();
                            }
                            // With no next page the footer stops offering load-more; onRefresh
                            // turns it back on.
                            if (!pageResult.hasNextPage()) {
                                refreshLayout.setLoadmoreFinished(true);
                            }

                            updateTotalNums(pageResult);
                            // No data hides the best comment and passes an empty page 1, which
                            // shows the empty text only when nothing is loaded.
                            if (pageResult.getData() == null) {
                                updateBestComment(null);
                                updateCommentList(null, 1);
                            } else {
                                ArticleComment articleComment = pageResult.getData();
                                updateBestComment(articleComment.getBestComment());
                                updateCommentList(articleComment.getComments(), pageResult.getPage());
                            }
                            // Both indicators end after 1000 ms, and the layout disabled by
                            // onRefresh is enabled again.
                            refreshLayout.finishRefresh(1000);
                            refreshLayout.finishLoadmore(1000);
                            refreshLayout.setEnabled(true);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.authorInfoContainer:
            case R.id.bestAnswerName: {
                if (listener != null) {
                    // The tag is the Comment set by updateBestComment or by the adapter for its
                    // rows.
                    Comment comment = (Comment) view.getTag();
                    listener.onUserAvatarClick(articleId, comment.getAuthor());
                }
                break;
            }
            case R.id.commentReplyButton:
            case R.id.bestAnswerReplyNumContainer: {
                if (listener != null) {
                    Comment comment = (Comment) view.getTag();
                    listener.onReplyUser(articleId, comment);
                }
                break;
            }
            case R.id.commentThumbUpButton:
            case R.id.bestAnswerThumbsNumContainer: {
                if (listener != null) {
                    Comment comment = (Comment) view.getTag();
                    listener.onThumbUpUser(articleId, comment);
                }
                break;
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        isReload = true;
        // Load-more is turned back on, and the layout stays disabled until the callback enables it
        // again.
        this.refreshLayout.setLoadmoreFinished(false);
        this.refreshLayout.setEnabled(false);
        handler.sendEmptyMessage(MSG_START_LOAD_COMMENTS);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced only when the delayed message runs, 1000 ms later; isReload is
        // cleared at once so the coming callback appends.
        handler.sendEmptyMessageDelayed(MSG_LOAD_MORE_COMMENTS, 1000);
        isReload = false;
    }
}
