/*
 * Shows one answer on its own page. All of its data arrives as string extras in the launching
 * intent: setupArguments copies them into fields, and initViews then fills the header, author row,
 * time, rich-text body and like count from those fields. The like button sends a request through
 * NetworkUtil and, on success, adds one to the displayed count. Clicks on the avatar or the author
 * name open that author's home page, and clicks on an image in the body open a photo viewer.
 */
package com.garmevik.qilongapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.ActivityTool;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.garmevik.qilongapp.views.RichText;

import java.util.List;

public class QACommentsDetailActivity extends SwipeBackAbleActivityBase implements RichText.OnImageClickListener, View.OnClickListener
{

    private static final String TAG = "QACommentsDetail";
    @BindView(R.id.authorName)
    TextView authorNameView;
    @BindView(R.id.commentTime)
    TextView commentTimeView;
    @BindView(R.id.authorAvatar)
    RoundedImageView authorAvatarView;
    @BindView(R.id.commentThumbUpValue)
    TextView commentThumbUpValue;
    @BindView(R.id.textViewForTitle)
    TextView textViewForTitle;
    @BindView(R.id.articleTitle)
    TextView articleTitle;
    @BindView(R.id.articleContent)
    RichText articleContent;
    /**
     * These fields are filled once from the intent and never reloaded, so the page shows whatever
     * values the caller passed.
     */
    private String questionTitle;
    private String commentId;
    private String commentContent;
    private String zanNum;
    private String commentTime;
    private String authorId;
    private String authorName;
    private String authorAvatar;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_qacomments_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which reads every one of these fields.
        setupArguments(getIntent());
        initViews();
    }

    private void setupArguments(Intent intent)
    {
        questionTitle = intent.getStringExtra("questionTitle");
        commentId = intent.getStringExtra("commentId");
        commentContent = intent.getStringExtra("commentContent");
        zanNum = intent.getStringExtra("zanNum");
        commentTime = intent.getStringExtra("commentTime");
        authorId = intent.getStringExtra("authorId");
        authorName = intent.getStringExtra("authorName");
        authorAvatar = intent.getStringExtra("authorAvatar");
    }

    private void initViews()
    {
        // String concatenation puts the literal "null" into the header when no authorName extra
        // was passed.
        textViewForTitle.setText("查看“" + authorName + "”的回答");
        articleTitle.setText(questionTitle);
        ImageUtil.showImage(authorAvatarView, authorAvatar);
        authorNameView.setText(authorName);
        commentTimeView.setText(Utils.formatTime(commentTime));
        articleContent.setOnImageClickListener(this);
        // The image-click listener is set before the content, so images rendered from this text
        // can report clicks to imageClicked.
        articleContent.setRichText(commentContent);
        commentThumbUpValue.setText(zanNum);

        // The author id travels as the view tag, so onClick can read it without consulting the
        // fields.
        authorAvatarView.setTag(authorId);
        authorNameView.setTag(authorId);

        authorAvatarView.setOnClickListener(this);
        authorNameView.setOnClickListener(this);
    }

    @OnClick(R.id.imageViewForBack)
    public void onToolbarBackButtonClick(View view)
    {
        finish();
    }

    @OnClick(R.id.commentThumbUpButton)
    public void onCommentThumbUpButtonClick(View view)
    {
        // The callback updates the like count view, so it must be delivered on the UI thread.
        NetworkUtil.getInstance().commentThumbUp(commentId, new NetworkCallback<Object>()
        {
            @Override
            public void callback(RestResult<Object> result, String info, Exception exception)
            {
                // A transport failure shows the generic server message and is reported; result is
                // not read in this branch.
                if (null != exception)
                {
                    Utils.showToast(application, R.string.server_not_available);
                    Utils.postExceptionToBugly(exception);
                    return;
                }

                // The server answered but refused the like: its message is shown to the user and
                // logged.
                if (!result.isOk())
                {
                    Utils.showToast(application, result.getMsg());
                    Log.w(TAG, "点赞失败：" + result.getMsg());
                    return;
                }

                // The new count is derived from the displayed text rather than from zanNum, so
                // repeated likes keep adding; for example, "12" becomes "13".
                String newThumbUp = String.valueOf(Integer.valueOf(commentThumbUpValue.getText().toString()) + 1);
                commentThumbUpValue.setText(newThumbUp);
                Utils.showToast(application, "点赞成功！");
            }
        });
    }

    @Override
    public void imageClicked(List<String> imageUrls, int position)
    {
        ActivityTool.goPhotoView(imageUrls, position);
    }

    @Override
    public void onClick(View v)
    {
        // The avatar and the name share a single handler; the author id comes from the tag set in
        // initViews.
        switch (v.getId())
        {
            case R.id.authorAvatar:
            case R.id.authorName:
                ActivityTool.goAuthorHomePage((String) v.getTag());
                break;
        }
    }
}
