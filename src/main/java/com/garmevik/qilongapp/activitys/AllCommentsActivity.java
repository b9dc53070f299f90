/*
 * Shows the full comment list for one article. onCreate takes the "articleId" extra and closes at
 * once if it is empty; otherwise it registers itself as listener and asks the AllCommentsView to
 * load that article's comments. The view then calls back here: the comment total goes into the
 * title, avatar taps open the author's page, and reply or thumb-up actions go to NetworkUtil.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.PageableRestResult;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.bean.ArticleComment;
import com.garmevik.qilongapp.bean.Author;
import com.garmevik.qilongapp.bean.Comment;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.views.AllCommentsView;
import com.garmevik.qilongapp.views.CommentsView;

public class AllCommentsActivity extends SwipeBackAbleActivityBase implements CommentsView.CommentListener {
    private String articleId;

    @BindView(R.id.commentView)
    AllCommentsView commentView;
    @BindView(R.id.textViewForTitle)
    TextView textViewForTitle;


    @Override
    protected int getContentView() {
        return R.layout.activity_all_comments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A local copy is checked first, and the field is set only when the id is usable.
        String articleId = getIntent().getStringExtra("articleId");
        if (TextUtils.isEmpty(articleId)) {
            Toast.makeText(this, "参数 [articleId] 传递错误！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            this.articleId = articleId;
            commentView.setCommentListener(this);
            commentView.loadCommentByArticleId(this.articleId);
        }
    }


    @Override
    public void onGetComments(String articleId, PageableRestResult<ArticleComment> rest) {
        // For example, a total of 12 shows "12条评论".
        textViewForTitle.setText(rest.getTotal() + "条评论");
    }


    @Override
    public void onViewAllComments(String articleId) {

    }

    @Override
    public void onUserAvatarClick(String authorId, Author author) {
        // Uses the id from the Author object, not the authorId argument.
        ActivityTool.goAuthorHomePage(author.getAuthorId());
    }

    @Override
    public void onReplyUser(final String articleId, final Comment comment) {
        Author author = comment.getAuthor();
        // Without an author, the dialog title falls back to an anonymous label that carries the
        // comment id.
        String username = author == null ? "匿名用户[" + comment.getCommentId() + "]" : author.getAuthorName();
        final String commentId = comment.getCommentId();
        // The reply must be 2 to 100 characters, shown in red outside that range. It is posted
        // against the parent comment's id, which must therefore parse as a long.
        new MaterialDialog.Builder(this)
                .title("回复 @" + username)
                .inputRangeRes(2, 100, R.color.material_red_400)
                .input(null, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        NetworkUtil.getInstance().postComment(articleId, input.toString().trim(), Long.valueOf(commentId));
                    }
                })
                .show();

    }

    @Override
    public void onThumbUpUser(final String articleId, final Comment comment) {
        // Sends a thumb-up for the comment id alone; the article id is not used.
        NetworkUtil.getInstance().commentThumbUp(comment.getCommentId());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.imageViewForBack)
    public void onToolbarBackButtonClick(View view) {
        finish();
    }
}
