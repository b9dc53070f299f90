/*
 * Base screen for one article's detail: the title, author, like count, follow state and an
 * optional comment area, with subclasses supplying the layout, view setup and the loading of the
 * article itself. onCreate takes the article id from the launching intent and posts
 * MSG_SHOW_LOADING_VIEW, whose handling shows the loading view and calls initArticleDetail.
 * Handling MSG_HIDDEN_LOADING_VIEW fades that view out and posts MSG_LOADING_COMMENTS, which loads
 * comments for the same id. Like, follow and comment actions call NetworkUtil and update the views
 * and articleDetail in their callbacks; the comment-related views may be absent from a layout, so
 * their uses check for null first.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Optional;

import com.garmevik.qilongapp.PageableRestResult;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.ArticleComment;
import com.garmevik.qilongapp.bean.Author;
import com.garmevik.qilongapp.bean.Comment;
import com.garmevik.qilongapp.bean.IArticleDetail;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.garmevik.qilongapp.views.CommentsView;
import com.garmevik.qilongapp.views.RichText;

import java.util.List;

/**
 * T is the article data type; onThumbUpClick, onAuthorInfoClick and onFollowClick dereference
 * articleDetail, so a subclass must have set it before those views can be tapped.
 */
public abstract class CommonArticleDetailActivity<T extends IArticleDetail> extends SwipeBackAbleActivityBase
		implements RichText.OnImageClickListener, CommentsView.CommentListener {
	@BindView(R.id.articleTitle) TextView articleTitle;

	@BindView(R.id.authorAvatar) ImageView authorAvatar;
	@BindView(R.id.authorName) TextView authorName;
	@BindView(R.id.articleTime) TextView articleTime;
	/**
	 * Its checked state stands for the follow status and is flipped locally after each successful
	 * follow request.
	 */
	@BindView(R.id.isFollowing) CheckedTextView isFollowing;
	@BindView(R.id.articleContent) RichText articleContent;

	@BindView(R.id.zanNum) TextView zanNum;

	@BindView(R.id.loadingView) View loadingView;

	@OnClick(R.id.imageViewForBack)
	public void onToolbarBackButtonClick(View v) {
		finish();
	}

	@OnClick(R.id.imageViewForMore)
	public void onToolbarMoreButtonClick(View v) {
		createOrShowPopupWindow(v);
	}

	@OnClick(R.id.thumbUpContainer)
	public void onThumbUpClick(View v) {
		// Users who are not logged in get a toast and no request is sent.
		if (!application.isUserLogined()) {
			showToast("您还未登录，无法点赞！");
			return;
		}

		NetworkUtil.getInstance().thumbUp(articleId, new NetworkCallback<Object>() {
			@Override
			public void callback(RestResult<Object> data, String json, Exception t) {
				if (t != null) {
					Utils.showToast(application, R.string.server_not_available);
					Utils.postExceptionToBugly(t);
					t.printStackTrace();
					return;
				}
				if (!data.isOk()) {
					Utils.showToast(application, data.getMsg());
					return;
				}
				else {
					// The count is kept as a string, so it is parsed, incremented and written back
					// to both the view and articleDetail to keep them equal, e.g. "12" becomes
					// "13".
					String newZanNum = String.valueOf(Integer.valueOf(articleDetail.getZanNum()) + 1);
					zanNum.setText(newZanNum);
					articleDetail.setZanNum(newZanNum);
					Utils.showToast(application, "点赞成功！");
				}
			}
		});
	}

	@OnClick(R.id.favoriteContainer)
	@Optional
	public void onFavoriteContainerClick(View v) {
		// No callback is passed, so nothing on screen changes here.
		NetworkUtil.getInstance().favoriteArticle(articleId);
	}

	@OnClick({ R.id.authorAvatar, R.id.authorName })
	public void onAuthorInfoClick(View v) {
		ActivityTool.goAuthorHomePage(articleDetail.getAuthor().getAuthorId());
	}

	@OnClick(R.id.isFollowing)
	public void onFollowClick(View v) {
		String authorId = articleDetail.getAuthor().getAuthorId();

		NetworkUtil.getInstance().followingAuthor(authorId, new NetworkCallback<Object>() {
			@Override
			public void callback(RestResult<Object> data, String json, Exception t) {
				if (t != null) {
					serviceNotAvailable(t);
					return;
				}
				if (!data.isOk()) {
					showToast(data.getMsg());
					return;
				}
				// The new state comes from flipping the current checked state, not from the
				// response: checked becomes unchecked with text "关注", unchecked becomes checked
				// with "已关注".
				if (isFollowing.isChecked()) {
					isFollowing.setText("关注");
					isFollowing.setChecked(false);
					showToast("取消关注");
				}
				else {
					isFollowing.setChecked(true);
					isFollowing.setText("已关注");
					showToast("已关注");
				}
			}
		});
	}

	@BindView(R.id.textViewForTitle) TextView textViewForTitle;
	@Nullable @BindView(R.id.totalCommentsNumBadge) TextView totalCommentsNumBadge;
	@Nullable @BindView(R.id.totalFavoritesNumBadge) TextView totalFavoritesNumBadge;
	@Nullable @BindView(R.id.commentView) CommentsView commentView;
	@Nullable @BindView(R.id.postCommentArea) EditText postCommentArea;
	@Nullable @BindView(R.id.articleFunctionContainer) View articleFunctionContainer;
	@Nullable @BindView(R.id.publishCommentButton) View publishCommentButton;

	/**
	 * Codes understood by handleMessage; any other code makes it return false.
	 */
	protected static final int MSG_SHOW_LOADING_VIEW = 0x1000;
	protected static final int MSG_HIDDEN_LOADING_VIEW = 0x1001;
	protected static final int MSG_LOADING_COMMENTS = 0x1002;

	/**
	 * Non-empty once onCreate gets past its guard.
	 */
	protected String articleId;
	/**
	 * Null until a subclass fills it.
	 */
	protected T articleDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final String articleId = getIntent().getStringExtra("articleId");

		// A missing or empty id shows a toast and finishes before any loading, so initViews is
		// never called.
		if (TextUtils.isEmpty(articleId)) {
			Toast.makeText(this, "参数 [articleId] 传递错误！", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}

		this.articleId = articleId;

		// Article loading starts through the handler, so initArticleDetail runs from handleMessage
		// rather than directly here.
		handler.sendEmptyMessage(MSG_SHOW_LOADING_VIEW);

		if (commentView != null) {
			commentView.setCommentListener(this);
		}

		initViews();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_SHOW_LOADING_VIEW: {
				loadingView.setVisibility(View.VISIBLE);
				initArticleDetail();
				return true;
			}
			case MSG_HIDDEN_LOADING_VIEW: {
				// Fades from fully opaque to transparent over 300 ms; the view is set GONE only
				// when the animation ends.
				AlphaAnimation loadingViewAlphaAnim = new AlphaAnimation(1, 0);
				loadingViewAlphaAnim.setDuration(300);
				loadingViewAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						loadingView.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				if (loadingView != null) {
					loadingView.startAnimation(loadingViewAlphaAnim);
				}

				// Comment loading is requested right away, not after the fade; the id travels in
				// msg.obj and is read back below.
				handler.obtainMessage(MSG_LOADING_COMMENTS, articleId).sendToTarget();
				return true;
			}
			case MSG_LOADING_COMMENTS: {
				String articleId = (String) msg.obj;
				if (commentView != null) {
					commentView.loadCommentByArticleId(articleId);
				}
				return true;
			}
		}

		return false;
	}

	@Override
	public void imageClicked(List<String> imageUrlList, final int clickIndex) {
		ActivityTool.goPhotoView(imageUrlList, clickIndex);
	}

	/**
	 * Empty hooks; onRootViewClick is also called after a comment is published, so subclasses can
	 * react there.
	 */
	public void onCommentContainerClick(View v) {}

	public void onRootViewClick(View v) {}

	@OnFocusChange(R.id.postCommentArea)
	@Optional
	public void onPostCommentAreaFocusChange(View v, boolean cursorShouldVisible) {
		// The keyboard is hidden on every focus change; gaining focus shows the publish button and
		// hides the function bar, losing it does the reverse.
		Utils.hideSoftInput(this, v);
		if (postCommentArea != null) {
			postCommentArea.setCursorVisible(cursorShouldVisible);
		}
		if (!cursorShouldVisible) {
			if (articleFunctionContainer != null) articleFunctionContainer.setVisibility(View.VISIBLE);
			if (publishCommentButton != null) publishCommentButton.setVisibility(View.GONE);
		}
		else {
			if (articleFunctionContainer != null) articleFunctionContainer.setVisibility(View.GONE);
			if (publishCommentButton != null) publishCommentButton.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.publishCommentButton)
	@Optional
	public void onPublishCommentButton(View v) {
		if (postCommentArea == null) return;
		String content = postCommentArea.getText().toString();
		if (TextUtils.isEmpty(content)) {
			showToast("请输入评论内容！");
			return;
		}
		// The tag holds the comment id set by onReplyUser; without one "0" is used as parentId,
		// making a top-level comment, while a reply to comment 57 sends 57.
		String commentId = (String) postCommentArea.getTag();
		if (TextUtils.isEmpty(commentId)) {
			commentId = "0";
		}
		Utils.hideSoftInput(this, v);
		long parentId = Long.valueOf(commentId);
		NetworkUtil.getInstance().postComment(articleId, content, parentId, new NetworkCallback<Object>() {
			@Override
			public void callback(RestResult<Object> data, String json, Exception t) {
				if (t != null) {
					serviceNotAvailable(t);
					return;
				}
				if (!data.isOk()) {
					showToast(data.getMsg());
					return;
				}
				// The reply target is cleared with the text, so the next comment is top-level.
				postCommentArea.setText("");
				postCommentArea.setTag(null);
				showToast("评论成功，请等待管理员审核！");
				// Called with the publish button view once the comment is accepted.
				onRootViewClick(v);
			}
		});
	}

	@Override
	public void onGetComments(String articleId, PageableRestResult<ArticleComment> data) {
		if (totalCommentsNumBadge == null) return;
		// A null result or a total of 0 hides the badge; a total of 12 shows "12".
		if (data == null || data.getTotal() == 0) {
			totalCommentsNumBadge.setText("0");
			totalCommentsNumBadge.setVisibility(View.GONE);
		}
		else {
			totalCommentsNumBadge.setText("" + data.getTotal());
			totalCommentsNumBadge.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onUserAvatarClick(String articleId, Author author) {
		if (author != null) {
			ActivityTool.goAuthorHomePage(author.getAuthorId());
		}
	}

	@Override
	public void onReplyUser(String articleId, Comment targetComment) {
		Author author = targetComment.getAuthor();
		// Authorless comments get a label built from the comment id, e.g. "匿名用户[57]".
		String userName = author == null ? "匿名用户[" + targetComment.getCommentId() + "]" : author.getAuthorName();
		if (postCommentArea == null) return;
		// The reply target id goes into the tag for onPublishCommentButton, and the cursor is
		// placed after the inserted "@name ".
		postCommentArea.setTag(targetComment.getCommentId());
		postCommentArea.requestFocus();
		postCommentArea.setText("@" + userName + " ");
		postCommentArea.setSelection(postCommentArea.getText().toString().length());
	}

	@Override
	public void onThumbUpUser(String articleId, Comment targetComment) {
		// No callback is passed, so the comment's display is not updated here.
		NetworkUtil.getInstance().commentThumbUp(targetComment.getCommentId());
	}

	@Override
	public void onViewAllComments(String articleId) {
		ActivityTool.goArticleAllComments(articleId);
	}

	/**
	 * Subclasses provide the layout, set up their views and load the article into articleDetail.
	 */
	@Override
	protected abstract int getContentView();

	protected abstract void initViews();

	protected abstract void initArticleDetail();
}
