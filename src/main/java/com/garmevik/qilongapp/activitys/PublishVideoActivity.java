/*
 * Publishes a video post. A local video path arrives in the intent extra "video_uri" and is
 * previewed in the player. On publish the file is uploaded, then the title and content are posted
 * with the returned video id. PUBLISHING_VIDEO skips the upload when uploadedVideoId is already
 * set, so a retry after a failed post reuses the earlier upload. Both steps run from the
 * activity's handler while a non-cancelable dialog is shown, and each result path closes that
 * dialog.
 */
package com.garmevik.qilongapp.activitys;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.UploadedVideoWrap;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;

import java.io.File;

/**
 * 发布视频
 *
 */
public class PublishVideoActivity extends ActivityBase {

    /**
     * Handler codes: PUBLISHING_VIDEO uploads the file or reuses an earlier upload, and PUBLISHING
     * posts the text.
     */
    private static final int PUBLISHING = 4100;
    private static final int PUBLISHING_VIDEO = 4101;

    private static final int MSG_GET_VIDEO_THUMB = 16;

    private static final String TAG = "PublishVideoActivity";

    @BindView(R.id.textViewForTitle)
    TextView textViewForTitle;
    @BindView(R.id.videoView)
    JZVideoPlayerStandard videoView;
    @BindView(R.id.articleTitle)
    EditText articleTitle;
    @BindView(R.id.content)
    EditText content;

    /**
     * Local path from the intent, used both as the player source and as the File to upload.
     */
    private String videoUrl;

    private MaterialDialog publishDialog = null;


    @Override
    protected int getContentView() {
        return R.layout.activity_publish_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textViewForTitle.setText("发布视频");
        videoUrl = getIntent().getStringExtra("video_uri");
        // Without a path there is nothing to preview or upload, so the screen closes before the
        // player is set up.
        if (TextUtils.isEmpty(videoUrl)) {
            showToast("参数[video_uri]传递错误，请重新拍摄/选择视频！");
            finish();
            return;
        }
        videoView.setUp(videoUrl, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL);
    }

    @OnClick(R.id.textViewForPublish)
    public void onPublishButtonClick(View view) {
        // Checks use the raw text, so any non-empty input, spaces included, passes; only the title
        // field gets focus on failure.
        if (TextUtils.isEmpty(articleTitle.getText())) {
            showToast("请输入文章标题！");
            articleTitle.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(content.getText())) {
            showToast("请输入文章内容！");
            return;
        }
        // Checks that the player was given a source in onCreate.
        if (videoView.getCurrentUrl() == null) {
            showToast("您还没有选择或拍摄视频！");
            return;
        }
        Utils.hideSoftInput(this);
        publishDialog = new MaterialDialog
                .Builder(this)
                .content("正在上传视频")
                .progress(true, 0)
                .cancelable(false).show();
        // The upload step starts one second after the dialog appears and runs in handleMessage.
        handler.sendEmptyMessageDelayed(PUBLISHING_VIDEO, 1000);
    }

    /**
     * Leaves without a prompt only when nothing was uploaded and both fields are empty; a finished
     * upload alone is enough to show the prompt.
     */
    private void confirmExit() {
        Utils.hideSoftInput(this);
        if (TextUtils.isEmpty(uploadedVideoId)
                && TextUtils.isEmpty(articleTitle.getText())
                && TextUtils.isEmpty(content.getText())) {
            finish();
        } else {
            new MaterialDialog.Builder(this).title("询问").content("编辑器中已有未提交内容，是否现在发布？")
                    .positiveText("发布").cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    onPublishButtonClick(null);
                }
            }).negativeText("直接退出").onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                }
            }).neutralText("取消").show();
        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the exit prompt is not shown.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        confirmExit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @OnClick(R.id.textViewForBack)
    public void onTextViewForBackClick(View view) {
        confirmExit();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PUBLISHING:
                // Reached after PUBLISHING_VIDEO has a video id, with the publish dialog already
                // showing; only the dialog's text changes.
                publishDialog.setContent("视频上传成功，正在发布文章...");
                NetworkUtil.getInstance().postVideo(
                        articleTitle.getText().toString().trim(),
                        content.getText().toString().trim(),
                        uploadedVideoId,
                        new NetworkCallback<Object>() {
                            @Override
                            public void callback(RestResult<Object> restResult, String json, Exception e) {
                                // The dialog is dismissed before any branch; a network
                                // exception tells the user the server is not available.
                                if (publishDialog != null) publishDialog.dismiss();
                                if (e != null) {
                                    e.printStackTrace();
                                    serviceNotAvailable(e);
                                    return;
                                }
                                if (!restResult.isOk()) {
                                    showToast("发布失败！" + restResult.getMsg());
                                    return;
                                }
                                showToast("视频发布成功，请等待管理员审核！");
                                finish();
                            }
                        });
                return true;
            case PUBLISHING_VIDEO:
                // A set id means an earlier attempt already uploaded the video, so this step goes
                // straight to posting.
                if (!TextUtils.isEmpty(uploadedVideoId)) {
                    handler.sendEmptyMessage(PUBLISHING);
                    return true;
                } else {
                    // videoUrl is treated as a file path for the upload.
                    File videoFile = new File(videoUrl);
                    NetworkUtil.getInstance().uploadVideo(videoFile, new NetworkUtil.UploadedVideoWrapCallback() {
                        @Override
                        public void callback(UploadedVideoWrap response, String message, Exception e) {
                            if (e != null) {
                                if (publishDialog != null) publishDialog.dismiss();
                                serviceNotAvailable(e);
                                return;
                            }
                            // On success the id is stored before PUBLISHING runs, so the post and
                            // any later retry use it, and the dialog stays open across both steps.
                            if (response.getState()) {
                                uploadedVideoId = response.getUploadedVideo().getId();
                                handler.sendEmptyMessage(PUBLISHING);
                            } else {
                                if (publishDialog != null) publishDialog.dismiss();
                                showToast("视频上传失败！");
                                Log.e(TAG, message);
                            }
                        }
                    });
                }
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    /**
     * Server id of the uploaded video. It is null until an upload succeeds and is then kept, which
     * lets confirmExit and PUBLISHING_VIDEO see that an upload is finished.
     */
    private String uploadedVideoId = null;
}
