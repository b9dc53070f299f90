/*
 * Lets the user write a rich-text reply to the article whose id arrives in the launching intent,
 * attach pictures, and publish it. Picked images travel from the picker result through the handler
 * into the editor. The editor calls back into this activity as image loader and upload engine.
 * Upload progress and completion arrive as EventBus events and are routed to the editor's
 * listeners through progressMap, keyed by local file path. Publishing waits on timed handler
 * retries until the editor's upload check passes, then sends the HTML; the upload service is
 * started in onCreate and stopped in onDestroy.
 */
package com.garmevik.qilongapp.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.service.FileCompressCompletedEvent;
import com.garmevik.qilongapp.service.FileUploadCompletedEvent;
import com.garmevik.qilongapp.service.FileUploadProgressEvent;
import com.garmevik.qilongapp.service.FileUploadService;
import com.garmevik.qilongapp.service.FileUploadServiceStopEvent;
import com.garmevik.qilongapp.service.UploadImageEvent;
import com.garmevik.qilongapp.utils.ImageUtil;
import com.garmevik.qilongapp.utils.MyPicassoEngine;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.github.yedaxia.richeditor.IImageLoader;
import io.github.yedaxia.richeditor.IUploadEngine;
import io.github.yedaxia.richeditor.RichTextEditor;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the editor's IImageLoader and IUploadEngine, so it must be set on the editor before any
 * image is inserted.
 */
public class ReplyAnswerActivity extends ActivityBase implements IImageLoader, IUploadEngine {

    /**
     * Must match the authority of the FileProvider declared in the manifest, since the picker's
     * camera capture shares its captured file through it.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.garmevik.qilongapp.app.fileprovider";

    private static final String TAG = "ReplyAnswerActivity";

    @BindView(R.id.articleTitle)
    TextView articleTitle;

    @BindView(R.id.content)
    RichTextEditor richTextEditor;

    @BindView(R.id.textViewForTitle)
    TextView textViewForTitle;

    private String articleId;

    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    public static final int SELECT_IMAGE_IMAGE_CODE = 0x9001;
    /**
     * Message codes dispatched in handleMessage; any other code is passed to the base class.
     */
    private static final int LOAD_IMAGE_TO_IMAGE_VIEW = 0x1002;
    private static final int START_UPLOAD = 0x1001;
    private static final int PUBLISHING = 0x1004;
    private static final int INSERT_IMAGE_TO_EDITOR = 0x1005;
    private static final int UPLOADING_PROGRESS = 0x1003;

    private MaterialDialog publishDialog = null;
    /**
     * Caps the delayed publish retries in handleMessage, and is also the value the editor's upload
     * check is compared with.
     */
    private static final int MAX_TRY_UPLOAD_TIME = 3;
    /**
     * Retries made so far for the current publish; reset to 0 only when the retries run out.
     */
    private int tryPostTime;

    @Override
    protected int getContentView() {
        return R.layout.activity_reply_answer;
    }

    /**
     * Intent that started the upload service, kept so onDestroy can stop that same service; stays
     * null if onCreate returned early.
     */
    private Intent fileUploadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an article id there is nothing to reply to, so the activity closes before it
        // registers on the bus or starts the service.
        String articleId = getIntent().getStringExtra("articleId");

        if (TextUtils.isEmpty(articleId)) {
            Toast.makeText(ReplyAnswerActivity.this, "参数 [articleId] 传递错误！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Registration lets the @Subscribe methods below receive upload progress and completion
        // events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        fileUploadService = FileUploadService.startUploadImageService(this);

        this.articleId = articleId;
        articleTitle.setText(getIntent().getStringExtra("articleTitle"));
        textViewForTitle.setText("撰写答案");

        // Must run before any image is inserted, because the editor reaches this activity for
        // loading and uploading.
        initRichEditor();

        // 验证文件读写权限
        permissionTool.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // A false result means the camera and storage permissions were not
                        // granted, and the reply screen closes.
                        if (!granted) {
                            Toast.makeText(ReplyAnswerActivity.this, "发布信息必须获取相应权限，否则无法使用！", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });

    }

    /**
     * 初始化富文本编辑器
     */
    private void initRichEditor() {
        richTextEditor.setImageLoader(this);
        richTextEditor.setUploadEngine(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Asks the upload service over the bus to stop before unregistering, then also stops it
        // directly through the kept intent.
        EventBus.getDefault().post(new FileUploadServiceStopEvent());
        EventBus.getDefault().unregister(this);

        if (null != fileUploadService) {
            stopService(fileUploadService);
        }
    }

    /**
     * Shared by the toolbar back button and the system back key. Content counts as present once
     * empty paragraph tags are removed. With content, a non-cancelable dialog offers publish, exit
     * or cancel; cancel has no callback and leaves the user editing. Without content the activity
     * just finishes.
     */
    private void confirmExit() {
        Utils.hideSoftInput(ReplyAnswerActivity.this);
        String content = richTextEditor.getHtmlContent().replace("<p></p>", "");
        if (!TextUtils.isEmpty(content)) {
            // 询问是否提交
            new MaterialDialog.Builder(this)
                    .title("询问")
                    .content("编辑器中已有未提交内容，是否现在发布？")
                    .positiveText("发布")
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            // Passes null as the view, which onPublishButtonClick does not read.
                            onPublishButtonClick(null);
                        }
                    })
                    .negativeText("直接退出")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .neutralText("取消")
                    .show();
        } else {
            finish();
        }
    }

    @OnClick(R.id.textViewForBack)
    public void onBackButtonClick(View view) {
        confirmExit();
    }

    /**
     * Replaces the default finish so that unsent text gets the same confirmation as the toolbar
     * back button.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Rejects blank content, shows a non-cancelable progress dialog and schedules the first
     * PUBLISHING check one second later; the send itself happens in handleMessage.
     */
    @OnClick(R.id.textViewForPublish)
    public void onPublishButtonClick(View view) {
        // Empty paragraph tags are stripped, so an editor holding only blank paragraphs is empty.
        if (TextUtils.isEmpty(richTextEditor.getHtmlContent().replace("<p></p>", "").trim())) {
            showToast("请输入回复内容！");
            richTextEditor.requestFocus();
            return;
        }
        Utils.hideSoftInput(ReplyAnswerActivity.this);
        publishDialog = new MaterialDialog.Builder(this)
                .content("正在发布回复")
                .progress(true, 0)
                .cancelable(false)
                .show();
        handler.sendEmptyMessageDelayed(PUBLISHING, 1000);
    }

    @OnClick(R.id.selectPictureButton)
    public void onSelectPictureButtonClick(View view) {
        richTextEditor.requestFocus();
        // Opens the picker for images only, at most three with numbered selection, plus a camera
        // entry. The result returns to onActivityResult under SELECT_IMAGE_IMAGE_CODE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3)
                .showSingleMediaType(true)//只需要选择一种类型的媒体，就是不能图片视频混选
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_GarmeVik)
                .capture(true)
                .captureStrategy(new CaptureStrategy(false, FILE_PROVIDER_AUTHORITY))
                .imageEngine(new MyPicassoEngine())
                .forResult(SELECT_IMAGE_IMAGE_CODE);
    }

    /**
     * Handles this screen's three message codes, each returning true, and leaves the rest to the
     * base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LOAD_IMAGE_TO_IMAGE_VIEW:
                // Expects obj to be a two-element array holding the target ImageView and then the
                // local file path; a failed load shows the default image instead.
                Object[] objs = (Object[]) msg.obj;
                ImageView imageView = (ImageView) objs[0];
                String localFile = (String) objs[1];
                try {
                    Log.e(TAG, "load image " + localFile + " to image view");
                    ImageUtil.showImage(imageView, new File(localFile));
                } catch (Exception e) {
                    e.printStackTrace();
                    ImageUtil.showDefaultImage(imageView);
                }
                return true;
            case INSERT_IMAGE_TO_EDITOR:
                // Each picked content Uri is resolved to a file path before insertion, because the
                // editor is given paths.
                List<Uri> uriList = (List<Uri>) msg.obj;
                for (Uri uri : uriList) {
                    String path = Utils.getRealPathFromUri(ReplyAnswerActivity.this, uri);
                    richTextEditor.insertImage(path);
                }
                return true;
            case PUBLISHING:
                // Publishing goes ahead only when the editor's upload check returns
                // MAX_TRY_UPLOAD_TIME; otherwise the retry branch below runs.
                boolean isAllUploaded = richTextEditor.tryIfSuccessAndReUpload() == MAX_TRY_UPLOAD_TIME;
                if (isAllUploaded) {
                    String content = richTextEditor.getHtmlContent().trim();
                    // The callback dismisses the progress dialog first in every outcome. An
                    // exception goes to serviceNotAvailable, and a not-ok result shows the server
                    // message and keeps the editor open. Success shows a toast and closes the
                    // screen.
                    NetworkUtil.getInstance().replyQuestion(articleId, content, new NetworkCallback<Object>() {
                        @Override
                        public void callback(RestResult<Object> restResult, String json, Exception exception) {
                            if (null != publishDialog) publishDialog.dismiss();
                            if (null != exception) {
                                serviceNotAvailable(exception);
                                return;
                            }
                            if (!restResult.isOk()) {
                                showToast(restResult.getMsg());
                                return;
                            }
                            showToast("提交成功，等待管理员审核！");
                            finish();
                        }
                    });
                } else {
                    // Checks run at 1 s, 4 s, 7 s and 10 s after the tap, with tryPostTime going
                    // 1, 2, 3. The fourth failing check gives up, dismisses the dialog and resets
                    // the counter so a later tap starts over.
                    if (tryPostTime == MAX_TRY_UPLOAD_TIME) {
                        Toast.makeText(ReplyAnswerActivity.this, "上传图片超时，请重新提交。", Toast.LENGTH_SHORT).show();
                        if (null != publishDialog) publishDialog.dismiss();
                        tryPostTime = 0;
                    } else {
                        tryPostTime++;
                        this.publishDialog.setContent("尝试第" + tryPostTime + "次提交...");
                        handler.sendEmptyMessageDelayed(PUBLISHING, 1000 * 3);
                    }
                }
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled; its Uris are queued to the handler as
        // INSERT_IMAGE_TO_EDITOR rather than inserted here.
        if (requestCode == SELECT_IMAGE_IMAGE_CODE && resultCode == RESULT_OK) {
            List<Uri> result = Matisse.obtainResult(data);
            if (result != null && result.size() > 0) {
                handler.obtainMessage(INSERT_IMAGE_TO_EDITOR, result).sendToTarget();
            }
        }
    }

    @Override
    public void loadIntoImageView(ImageView imageView, String imagePathOrUrl) {
        try {
            Log.e(TAG, "load image " + imagePathOrUrl + " to image view");
            ImageUtil.showImage(imageView, new File(imagePathOrUrl));
        } catch (Exception e) {
            e.printStackTrace();
            ImageUtil.showDefaultImage(imageView);
        }
        EventBus.getDefault().post(new UploadImageEvent(imagePathOrUrl));
    }

    /**
     * Upload listeners the editor registered, keyed by local file path. Bus events are matched to
     * them by that path, and entries are removed on completion, failure or cancel.
     */
    private Map<String, UploadProgressListener> progressMap = new HashMap<>();

    /**
     * Removes the entry before notifying, so no later progress event for that file reaches the
     * listener.
     */
    private void uploadFailed(UploadProgressListener progressListener, String localFile, String message) {
        progressMap.remove(localFile);
        progressListener.onUploadFail(localFile, message);
        showToast("图片上传失败！" + message);
    }

    @Override
    public void uploadImage(String localFile, UploadProgressListener progressListener) {

        progressMap.put(localFile, progressListener);

    }

    @Override
    public void cancelUpload(String localFile) {

        progressMap.remove(localFile);

    }

    /**
     * Delivered on the main thread so the listener can update views; progress for a file with no
     * listener is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadProgressEvent(FileUploadProgressEvent event) {
        UploadProgressListener progressListener = progressMap.get(event.getSourceFile());
        if (null != progressListener) {
            progressListener.onUploadProgress(event.getSourceFile(), event.getProgress());
        }
    }

    /**
     * On success the server file name goes to the listener. On failure the listener is notified
     * through uploadFailed, which also shows a toast. The entry is removed either way, even when
     * no listener was registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadCompletedEvent(FileUploadCompletedEvent event) {
        UploadProgressListener progressListener = progressMap.get(event.getLocalFile());

        if (event.isUploaded()) {
            Log.e(TAG, "File " + event.getLocalFile() + " uploaded success, server file " + event.getServerFile());
            if (null != progressListener) {
                progressListener.onUploadSuccess(event.getLocalFile(), event.getServerFile());
            }
        } else {
            Log.e(TAG, "File " + event.getLocalFile() + " uploaded failed, message " + event.getFailedMessage());
            if (null != progressListener) {
                uploadFailed(progressListener, event.getLocalFile(), event.getFailedMessage());
            }
        }
        progressMap.remove(event.getLocalFile());
    }

    @Subscribe
    public void onFileCompressCompletedEvent(FileCompressCompletedEvent event) {

    }
}
