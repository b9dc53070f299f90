/*
 * Base screen for writing a titled rich-text post whose images upload in the background before the
 * text is sent. Images picked in the Matisse picker come back as content Uris, are turned into
 * file paths and inserted into the RichTextEditor. The editor's loader and upload callbacks post
 * each path to FileUploadService over EventBus and keep its listener in progressMap until a
 * progress or completion event for that path arrives. Publishing polls the editor on the handler,
 * retrying while images are pending, then passes title and HTML to the subclass's uploadToServer;
 * onCreate starts the event wiring and onDestroy tears it down.
 */
package com.garmevik.qilongapp.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

public abstract class PublishActivityBase extends ActivityBase implements IImageLoader, IUploadEngine {

    private static final String TAG = PublishActivityBase.class.getSimpleName();
    /**
     * Request code for the picker; onActivityResult only handles results carrying this code.
     */
    public static final int SELECT_IMAGE_IMAGE_CODE = 0x9001;
    /**
     * Authority used by the picker's camera capture to build a content Uri for the new photo file.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.garmevik.qilongapp.app.fileprovider";
    /**
     * Handler message codes, handled in handleMessage; any other code falls through to
     * ActivityBase.
     */
    private static final int LOAD_IMAGE_TO_IMAGE_VIEW = 0x1002;
    private static final int START_UPLOAD = 0x1001;
    private static final int UPLOADING_PROGRESS = 0x1003;
    private static final int PUBLISHING = 0x1004;
    private static final int INSERT_IMAGE_TO_EDITOR = 0x1005;
    /**
     * How many delayed re-checks PUBLISHING makes while images are still uploading before giving
     * up.
     */
    private static final int MAX_TRY_UPLOAD_TIME = 3;

    @BindView(R.id.articleTitle)
    EditText articleTitle;

    @BindView(R.id.editor)
    RichTextEditor richTextEditor;

    @BindView(R.id.textViewForTitle)
    TextView textViewForTitle;

    /**
     * Intent returned when the upload service is started, kept so onDestroy can stop the same
     * service.
     */
    private Intent fileUploadService;

    /**
     * Makes this activity the editor's image loader and upload engine, so loadIntoImageView,
     * uploadImage and cancelUpload receive the editor's requests.
     */
    private void initRichEditor() {
        richTextEditor.setImageLoader(this);
        richTextEditor.setUploadEngine(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration comes before the service starts so progress and completion events for
        // inserted images reach the subscriber methods below.
        EventBus.getDefault().register(this);
        fileUploadService = FileUploadService.startUploadImageService(this);

        textViewForTitle.setText(getToolbarTitle());

        initRichEditor();

        // The picker needs the camera and storage; if any permission is refused the screen shows a
        // toast and closes, since images cannot be picked or captured.
        permissionTool.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            Toast.makeText(PublishActivityBase.this, "发布信息必须获取相应权限，否则无法使用！", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new FileUploadServiceStopEvent());
        EventBus.getDefault().unregister(this);
        if (fileUploadService != null) {
            stopService(fileUploadService);
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_article;
    }

    /**
     * Leaves at once when the editor holds nothing but empty paragraphs, e.g. "<p></p><p></p>"
     * becomes "" and counts as empty; otherwise a non-cancelable dialog offers publish, exit
     * without saving, or cancel, which just closes the dialog.
     */
    private void confirmExit() {
        Utils.hideSoftInput(PublishActivityBase.this);

        if (TextUtils.isEmpty(richTextEditor.getHtmlContent().replace("<p></p>", ""))) {
            finish();
        } else {
            new MaterialDialog.Builder(this)
                    .title("询问")
                    .content("编辑器中已有未提交内容，是否现在发布？")
                    .positiveText("发布")
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Passes null as the view; onPublishButtonClick does not read its
                            // argument.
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
        }
    }

    @OnClick(R.id.textViewForBack)
    public void onBackButtonClick(View view) {
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    protected abstract String getToolbarTitle();

    @OnClick(R.id.textViewForPublish)
    public void onPublishButtonClick(View view) {
        if (TextUtils.isEmpty(articleTitle.getText())) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            articleTitle.requestFocus();
            return;
        }
        Utils.hideSoftInput(PublishActivityBase.this);
        publishDialog = new MaterialDialog.Builder(this)
                .content("正在发布...")
                .progress(true, 0)
                .cancelable(false)
                .show();
        handler.sendEmptyMessageDelayed(PUBLISHING, 1000);
    }

    /**
     * Count of PUBLISHING re-checks made for the current publish; reset to 0 both when sending and
     * when giving up.
     */
    private int tryPostTime;
    private MaterialDialog publishDialog = null;

    /**
     * Maps a local image path to the editor's listener for that upload; entries are added in
     * uploadImage and removed on cancel, failure or completion, and events for paths not in the
     * map are not reported to any listener.
     */
    private Map<String, UploadProgressListener> progressMap = new HashMap<>();

    @OnClick(R.id.takePhotoButton)
    public void onTakePhotoButtonClick(View view) {
        // Shows the editor's current HTML in an alert; taking a photo is offered by the picker's
        // capture option instead.
        Utils.alert(PublishActivityBase.this, richTextEditor.getHtmlContent());
    }

    @OnClick(R.id.selectPictureButton)
    public void onSelectPictureButtonClick(View view) {
        richTextEditor.requestFocus();
        Matisse.from(PublishActivityBase.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3)
                .showSingleMediaType(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_GarmeVik)
                .capture(true)
                .captureStrategy(new CaptureStrategy(false, FILE_PROVIDER_AUTHORITY))
                .imageEngine(new MyPicassoEngine())
                .forResult(SELECT_IMAGE_IMAGE_CODE);
    }

    /**
     * 发布正文到网络，子类实现
     *
     * @param title
     * @param content
     * @param callback
     */
    protected abstract void uploadToServer(String title, String content, NetworkCallback<Object> callback);

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case INSERT_IMAGE_TO_EDITOR: {
                // msg.obj is the Uri list from onActivityResult; each is resolved to a real file
                // path before the editor inserts it.
                List<Uri> uriList = (List<Uri>) msg.obj;
                for (Uri uri : uriList) {
                    String sourceFile = Utils.getRealPathFromUri(this, uri);
                    richTextEditor.insertImage(sourceFile);
                }
                return true;
            }
            case LOAD_IMAGE_TO_IMAGE_VIEW: {
                // msg.obj must be an Object[] holding the ImageView first and the file path
                // second; a failed load shows the default image.
                Object[] data = (Object[]) msg.obj;
                ImageView imageView = (ImageView) data[0];
                String sourceFile = (String) data[1];
                try {
                    Log.e(TAG, "load image " + sourceFile + " to image view");
                    ImageUtil.showImage(imageView, new File(sourceFile));
                } catch (Exception e) {
                    e.printStackTrace();
                    ImageUtil.showDefaultImage(imageView);
                }
                return true;
            }
            case PUBLISHING: {
                // Sends only when tryIfSuccessAndReUpload returns 3; any other value counts as
                // images not ready and leads to a retry.
                if (3 == richTextEditor.tryIfSuccessAndReUpload()) {
                    // The next publish gets a full set of retries again, whatever the server says.
                    tryPostTime = 0;
                    String content = richTextEditor.getHtmlContent();
                    NetworkCallback<Object> callback = new NetworkCallback<Object>() {
                        @Override
                        public void callback(RestResult<Object> result, String json, Exception e) {
                            if (publishDialog != null) {
                                publishDialog.dismiss();
                            }
                            // When e is null, result is read without a null check, so the network
                            // layer must supply one.
                            if (e != null) {
                                // On a network exception the user is told the server is not
                                // available.
                                e.printStackTrace();
                                serviceNotAvailable(e);
                            } else if (!result.isOk()) {
                                showToast("发布失败！" + result.getMsg());
                            } else {
                                showToast("文章发布成功，请等待管理员审核！");
                                finish();
                            }
                        }
                    };
                    uploadToServer(articleTitle.getText().toString(), content, callback);
                } else {
                    // Timeline: the first check runs 1 s after clicking, retries follow every 3 s,
                    // so checks happen at 1, 4, 7 and 10 s; at the fourth, tryPostTime equals 3
                    // and the user is told the upload timed out.
                    if (tryPostTime == MAX_TRY_UPLOAD_TIME) {
                        Toast.makeText(this, "上传图片超时，请重新提交。", Toast.LENGTH_SHORT).show();
                        if (publishDialog != null) {
                            publishDialog.dismiss();
                        }
                        tryPostTime = 0;
                    } else {
                        tryPostTime++;
                        // publishDialog is non-null here because onPublishButtonClick creates it
                        // before scheduling the first check.
                        publishDialog.setContent("尝试第" + tryPostTime + "次提交...");
                        handler.sendEmptyMessageDelayed(PUBLISHING, 3000);
                    }
                }
                return true;
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_IMAGE_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            // Only forwards a non-empty selection; images are inserted on the handler rather than
            // inside this callback.
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected != null && mSelected.size() > 0) {
                handler.obtainMessage(INSERT_IMAGE_TO_EDITOR, mSelected).sendToTarget();
            }
        }
    }

    @Override
    public void loadIntoImageView(ImageView imageView, String sourceFile) {
        try {
            Log.e(TAG, "load image " + sourceFile + " to image view");
            ImageUtil.showImage(imageView, new File(sourceFile));
        } catch (Exception e) {
            e.printStackTrace();
            ImageUtil.showDefaultImage(imageView);
        }
        EventBus.getDefault().post(new UploadImageEvent(sourceFile));
    }

    /**
     * Drops the path's entry, reports the error to the editor's listener and shows a toast with
     * the message.
     */
    private void uploadFailed(UploadProgressListener callback, String sourceFile, String errorMessage) {
        progressMap.remove(sourceFile);
        callback.onUploadFail(sourceFile, errorMessage);
        showToast("图片上传失败！" + errorMessage);
    }

    @Override
    public void cancelUpload(String sourceFile) {
        // Later events for this path find no listener and are not reported to the editor.
        progressMap.remove(sourceFile);
    }

    @Override
    public void uploadImage(String sourceFile, UploadProgressListener callback) {
        // The upload itself runs in FileUploadService; progress and results arrive as events.
        progressMap.put(sourceFile, callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadProgressEvent(FileUploadProgressEvent event) {
        // Progress is matched to its listener by source path; progress for a cancelled or unknown
        // path is dropped.
        UploadProgressListener callback = progressMap.get(event.getSourceFile());
        if (callback == null) {
            return;
        }
        callback.onUploadProgress(event.getSourceFile(), event.getProgress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadCompletedEvent(FileUploadCompletedEvent event) {
        // Looks up the listener by local path; success passes the server file name to the editor,
        // failure goes through uploadFailed.
        UploadProgressListener callback = progressMap.get(event.getLocalFile());
        if (event.isUploaded()) {
            Log.e(TAG, "File " + event.getLocalFile() + " uploaded success, server file " + event.getServerFile());
            if (callback != null) {
                callback.onUploadSuccess(event.getLocalFile(), event.getServerFile());
            }
        } else {
            Log.e(TAG, "File " + event.getLocalFile() + " uploaded failed, message " + event.getFailedMessage());
            if (callback != null) {
                uploadFailed(callback, event.getLocalFile(), event.getFailedMessage());
            }
        }
        // Removes the entry in every case, so a repeated completion event for the same path finds
        // no listener.
        progressMap.remove(event.getLocalFile());
    }

    /**
     * Without a threadMode this subscriber runs on the posting thread, not necessarily the main
     * thread.
     */
    @Subscribe
    public void onFileCompressCompletedEvent(FileCompressCompletedEvent event) {

    }
}
