/*
 * Collects a product's images, name, purchase link, price and description, then publishes them in
 * two stages: images first, then the text. Picked images go into the grid adapter. On publish the
 * form is validated, a blocking progress dialog opens, and the UPLOADING_IMAGE message posts one
 * UploadImageEvent per pending image on the default EventBus. Progress and completion events come
 * back through the @Subscribe methods, which update each image's status in the adapter. Once every
 * selected image has an uploaded URL, PUBLISHING sends the form and those URLs to the server, and
 * any upload or post failure goes through PUBLISHING_FAILED, which closes the dialog.
 */
package com.garmevik.qilongapp.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.R;
import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.adapters.GridViewAddImagesAdapter;
import com.garmevik.qilongapp.bean.UploadStatus;
import com.garmevik.qilongapp.network.NetworkCallback;
import com.garmevik.qilongapp.service.FileCompressCompletedEvent;
import com.garmevik.qilongapp.service.FileUploadCompletedEvent;
import com.garmevik.qilongapp.service.FileUploadProgressEvent;
import com.garmevik.qilongapp.service.FileUploadService;
import com.garmevik.qilongapp.service.FileUploadServiceStopEvent;
import com.garmevik.qilongapp.service.UploadImageEvent;
import com.garmevik.qilongapp.utils.MyPicassoEngine;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;
import com.garmevik.qilongapp.views.ExpandedGridView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布商品
 *
 */
public class PublishProductActivity extends ActivityBase implements AdapterView.OnItemClickListener {

    /**
     * Handler message codes for the publish steps: PUBLISHING sends the text, PUBLISHING_FAILED
     * ends the attempt, and UPLOADING_IMAGE queues the image uploads.
     */
    private static final int PUBLISHING = 4100;
    private static final int PUBLISHING_FAILED = 4102;
    private static final int UPLOADING_IMAGE = 4103;

    /**
     * Matched in onActivityResult so that only the image picker's result is handled there.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 36865;

    private static final String TAG = "PublishProductActivity";

    @BindView(R.id.textViewForTitle)
    TextView textViewForTitle;
    @BindView(R.id.gridView)
    ExpandedGridView gridView;
    @BindView(R.id.articleTitle)
    EditText articleTitle;
    @BindView(R.id.productLink)
    EditText productLink;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.productPrice)
    EditText productPrice;


    /**
     * Holds the image state the publish flow reads: selected images, images still needing upload,
     * and server URLs of finished uploads. The upload event handlers update it for each image.
     */
    private GridViewAddImagesAdapter gridViewAddImagesAdapter;

    /**
     * Non-cancelable progress dialog for a publish attempt. It is null until the first attempt and
     * is dismissed on success, on failure, or when leaving with an empty form.
     */
    private MaterialDialog publishDialog = null;


    @Override
    protected int getContentView() {
        return R.layout.activity_publish_product;
    }

    /**
     * Intent returned when the upload service is started, kept so onDestroy can stop the same
     * service.
     */
    private Intent fileUploadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe methods below receive upload progress and completion
        // events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        fileUploadService = FileUploadService.startUploadImageService(this);
        textViewForTitle.setText("发布商品");
        gridViewAddImagesAdapter = new GridViewAddImagesAdapter(this);
        gridView.setAdapter(gridViewAddImagesAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stop event is posted first, then the activity unregisters, and only then is the
        // service stopped by its start intent.
        EventBus.getDefault().post(new FileUploadServiceStopEvent());
        EventBus.getDefault().unregister(this);
        if (fileUploadService != null) stopService(fileUploadService);
    }

    // ========== GridView触摸事件 ================================
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Free slots out of a cap of eight images. With 5 selected the picker allows 3 more; with
        // 8 selected the toast is shown and the picker never opens.
        int size = 8 - gridViewAddImagesAdapter.getSelectedImages().size();
        if (size <= 0) {
            showToast("不能选择超过8张图片！");
            return;
        }
        // The picker's limit is the free slot count. Chosen items come back through
        // onActivityResult under REQUEST_CODE_CHOOSE_IMAGE.
        Matisse
                .from(this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(true)//true:选中后显示数字;false:选中后显示对勾
                .maxSelectable(size)//最多再选择的数量
                .showSingleMediaType(true)//是否只显示单一多媒体类型
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//相片的方向
                .thumbnailScale(0.85f)//缩放比例
                .theme(R.style.Matisse_GarmeVik)//主题
                .capture(true) // 是否显示拍照图片
                .captureStrategy(new CaptureStrategy(false, "com.garmevik.qilongapp.app.fileprovider"))//存储到哪里
                .imageEngine(new MyPicassoEngine())//图片加载方式
                .forResult(REQUEST_CODE_CHOOSE_IMAGE);//请求码
    }

    @OnClick(R.id.textViewForBack)
    public void onTextViewForBackClick(View view) {
        confirmExit();
    }

    /**
     * The toolbar back view and the system back key both go through confirmExit.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Leaves at once only when both title and description are empty; link, price and images are
     * not checked. Otherwise it asks whether to publish, leave, or stay. Choosing publish runs the
     * full validation in onPublishButtonClick with a null view.
     */
    private void confirmExit() {
        Utils.hideSoftInput(this);
        if (TextUtils.isEmpty(articleTitle.getText())
                && TextUtils.isEmpty(content.getText())) {
            // Closes any publish dialog still showing before the activity finishes.
            if (publishDialog != null) publishDialog.dismiss();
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

    @OnClick(R.id.textViewForPublish)
    public void onPublishButtonClick(View view) {
        Utils.hideSoftInput(this);
        // At least one image is required, either still pending upload or already uploaded.
        if (gridViewAddImagesAdapter.getNeedUploadImages().size() == 0
                && gridViewAddImagesAdapter.getImagesUploadedUrls().size() == 0) {
            showToast("您还没有上传商品图片！");
            return;
        }
        // Fields are trimmed, so input made only of spaces counts as empty. Checks run in the
        // order title, link, price, description, and the first failing field gets focus.
        String title = articleTitle.getText().toString().trim();
        String price = productPrice.getText().toString().trim();
        String description = content.getText().toString().trim();
        String shopUrl = productLink.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入商品名称！");
            articleTitle.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(shopUrl)) {
            showToast("请输入商品购买链接！");
            productLink.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(price)) {
            showToast("请输入商品价格！");
            productPrice.requestFocus();
            return;
        }
        // The numberDecimal field still lets through text that is not a number, such as a lone ".".
        try {
            // The price must parse and be positive: "0" and "0.00" are rejected, while "12.5"
            // passes.
            if (Double.valueOf(price) <= 0) {
                showToast("商品价格不能小于0！");
                productPrice.requestFocus();
                return;
            }
        } catch (NumberFormatException e) {
            showToast("请输入正确的商品价格！");
            productPrice.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(description)) {
            showToast("请输入商品介绍！");
            content.requestFocus();
            return;
        }
        // Nothing is sent here. The dialog is shown, and the upload step is scheduled one second
        // later; handleMessage then does the work.
        publishDialog = new MaterialDialog
                .Builder(this)
                .content("正在上传商品图片...")
                .progress(true, 0)
                .cancelable(false).show();
        handler.sendEmptyMessageDelayed(UPLOADING_IMAGE, 1000);
    }


    /**
     * Runs the publish steps. UPLOADING_IMAGE either queues uploads or, when nothing is pending,
     * schedules PUBLISHING. PUBLISHING posts the text with the uploaded URLs, and
     * PUBLISHING_FAILED breaks out to the base handler like unknown codes.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PUBLISHING:
                // Values are read again from the views at send time, not carried over from
                // validation.
                String title = articleTitle.getText().toString().trim();
                String price = productPrice.getText().toString().trim();
                String description = content.getText().toString().trim();
                String shopUrl = productLink.getText().toString().trim();
                List<String> uploadedImages = gridViewAddImagesAdapter.getImagesUploadedUrls();
                NetworkUtil.getInstance().postProduct(title, shopUrl, price, description, uploadedImages, new NetworkCallback<Object>() {
                    @Override
                    public void callback(RestResult<Object> restResult, String json, Exception e) {
                        // Errors and non-ok results both go to PUBLISHING_FAILED, so the dialog is
                        // closed in one place. On success the dialog is closed here and the
                        // activity finishes.
                        if (e != null) {
                            serviceNotAvailable(e);
                            handler.obtainMessage(PUBLISHING_FAILED).sendToTarget();
                            return;
                        }
                        if (!restResult.isOk()) {
                            showToast(restResult.getMsg());
                            handler.obtainMessage(PUBLISHING_FAILED).sendToTarget();
                            return;
                        }
                        if (publishDialog != null) publishDialog.dismiss();
                        showToast("发布商品成功，请等待管理员审核！");
                        finish();
                    }
                });
                // Returns without calling the base handler; the network callback later either
                // finishes the activity or posts PUBLISHING_FAILED.
                return true;
            case PUBLISHING_FAILED:
                if (publishDialog != null) publishDialog.dismiss();
                showToast("发布商品失败！");
                break;
            case UPLOADING_IMAGE:
                // Each pending image is handed off as an UploadImageEvent, and
                // onFileUploadCompletedEvent decides when to publish. When nothing is pending,
                // because every image already has a URL (as in a retry), publishing is scheduled
                // directly.
                List<String> needUploading = gridViewAddImagesAdapter.getNeedUploadImages();
                if (needUploading != null && needUploading.size() > 0) {
                    for (String sourceFile : needUploading) {
                        EventBus.getDefault().post(new UploadImageEvent(sourceFile));
                    }
                } else {
                    //所有图片上传完成,开始上传文字内容
                    handler.sendEmptyMessageDelayed(PUBLISHING, 500);
                }
                return true;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the adapter unchanged. Each picked Uri
        // is turned into a file path before it is added.
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE && resultCode == RESULT_OK) {
            List<Uri> mSelected;
            mSelected = Matisse.obtainResult(data);
            if (mSelected != null && mSelected.size() > 0) {
                for (Uri uri : mSelected) {
                    String path = Utils.getRealPathFromUri(this, uri);
                    gridViewAddImagesAdapter.addItem(path);
                    gridViewAddImagesAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Declared without a thread mode, so it runs on the posting thread; it takes no action.
     */
    @Subscribe
    public void onFileCompressCompletedEvent(FileCompressCompletedEvent event) {
        //压缩完成
    }

    /**
     * Main-thread delivery lets the adapter refresh the grid; the image's status becomes the
     * reported progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadProgressEvent(FileUploadProgressEvent event) {
        gridViewAddImagesAdapter.updateStatus(event.getSourceFile(), UploadStatus.progressing(event.getProgress()));
    }

    /**
     * Main-thread delivery lets this method touch the adapter and the handler directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadCompletedEvent(FileUploadCompletedEvent event) {
        //上传完成
        Log.e(TAG, "File upload completed, " + event.isUploaded() + ", server url " + event.getServerFile());
        if (event.isUploaded()) {
            gridViewAddImagesAdapter.updateStatus(event.getLocalFile(), UploadStatus.uploadCompleted(event.getServerFile()));
            // Publishing starts only when the number of uploaded URLs equals the number of
            // selected images.
            if (gridViewAddImagesAdapter.getSelectedImages().size() ==
                    gridViewAddImagesAdapter.getImagesUploadedUrls().size()) {
                // With 3 selected images, the third success makes both counts 3, and PUBLISHING
                // runs 500 ms later.
                handler.sendEmptyMessageDelayed(PUBLISHING, 500);
            }
        } else {
            // On failure the status is marked failed and publishing ends: the dialog goes and the
            // user is told.
            gridViewAddImagesAdapter.updateStatus(event.getLocalFile(), UploadStatus.uploadFailed());
            handler.obtainMessage(PUBLISHING_FAILED).sendToTarget();
        }
    }
}
