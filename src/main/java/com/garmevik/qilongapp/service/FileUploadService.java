/*
 * Uploads images on an IntentService worker thread that EventBus feeds. Paths arrive as
 * UploadImageEvent and go into a concurrent queue. The worker loop polls that queue once a second,
 * compresses each image to JPEG in the cache directory, posts FileCompressCompletedEvent, then
 * hands the file to NetworkUtil and turns its listener callbacks into progress and completion
 * events. A static serviceRunning flag is set on the first start and cleared in onDestroy;
 * clearing it ends the loop and makes the callbacks return without posting.
 */
package com.garmevik.qilongapp.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.garmevik.qilongapp.RestResult;
import com.garmevik.qilongapp.bean.Attachment;
import com.garmevik.qilongapp.utils.NetworkUtil;
import com.garmevik.qilongapp.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 文件上传后台服务
 * <p>
 * 上传时，从队列取出文件，调用服务将文件压缩，压缩完成，将压缩文件上传至服务器，如有错误，回调错误事件
 * </p>
 */
public class FileUploadService extends IntentService {
    private static final String ACTION_UPLOAD_IMAGE = "com.garmevik.qilongapp.service.action.UPLOAD_IMAGE";
    private static final String ACTION_UPLOAD_VIDEO = "com.garmevik.qilongapp.service.action.BAZ";
    private static final String TAG = "FileUploadService";

    private static final boolean enabledLog = true;
    /**
     * Static so it outlives a single instance; volatile because onStartCommand and onDestroy write
     * it on the main thread while the worker loop reads it.
     */
    private static volatile boolean serviceRunning = false;
    /**
     * EventBus subscribers add to it and the worker thread polls it, hence a concurrent queue; it
     * is created in onCreate and cleared on the first start and on destroy.
     */
    private ConcurrentLinkedQueue<String> uploadQueue;

    public FileUploadService() {
        super("FileUploadService");
    }

    private void Log(String message) {
        if (enabledLog) {
            android.util.Log.e(TAG, message);
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // A repeated start only queues another intent with IntentService, and that intent waits
        // behind the running loop on the single worker thread.
        if (serviceRunning) {
            Log("already started, return.");
            return super.onStartCommand(intent, flags, startId);
        }
        serviceRunning = true;
        Log("started at " + new Date());
        // onCreate has already built the queue, so this drops any path that arrived between the
        // EventBus registration there and this first start.
        if (uploadQueue != null)
            uploadQueue.clear();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadQueue = new ConcurrentLinkedQueue<>();
        EventBus.getDefault().register(this);
        Log("created at " + new Date());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clearing the flag ends the polling loop in startUploadImageAction and makes the upload
        // listener callbacks return without posting.
        serviceRunning = false;
        if (uploadQueue != null)
            uploadQueue.clear();
        Log("destroyed at " + new Date());
        super.onDestroy();
    }

    public static Intent startUploadImageService(Context context) {
        Intent intent = new Intent(context, FileUploadService.class);
        intent.setAction(ACTION_UPLOAD_IMAGE);
        context.startService(intent);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Runs on the IntentService worker thread and, for the image action, blocks there
            // until serviceRunning turns false.
            if (ACTION_UPLOAD_IMAGE.equals(action)) {
                startUploadImageAction();
            } else if (ACTION_UPLOAD_VIDEO.equals(action)) {
                // TODO 上传视频
            }
        }
    }

    private void delay(int ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception ignore) {
        }
    }

    /**
     * 启动上传图片服务
     */
    private void startUploadImageAction() {
        // Takes at most one path per one-second tick. Five queued images therefore need at least
        // five ticks to start, plus the time each handleUploadImage call spends.
        while (serviceRunning) {
            delay(1000);
            if (!uploadQueue.isEmpty()) {
                String imagePath = this.uploadQueue.poll();
                if (imagePath != null) {
                    handleUploadImage(imagePath);
                }
            }
        }
    }

    /**
     * 处理上传单张图片的流程，压缩图片->发送事件->上传图片
     *
     * @param imagePath 图片路径
     */
    private synchronized void handleUploadImage(final String imagePath) {
        // serviceRunning is checked before and after each slow step, so a stop between steps ends
        // the flow without posting later events.
        if (!serviceRunning) {
            Log("before compressing service stop");
            return;
        }
        Log("start compressing " + imagePath);
        try {
            String outputPath = Utils.getCacheDir().getAbsolutePath() + "/";
            Log("compress output path " + outputPath);
            // Scales the image to fit within 1000 by 1778 pixels and writes it as JPEG at quality
            // 85 into the cache directory; a failure here lands in the catch below.
            File compressedImageFile = new Compressor(this)
                    .setMaxWidth(1000)
                    .setMaxHeight(1778)
                    .setQuality(85)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(outputPath)
                    .compressToFile(new File(imagePath));
            if (!serviceRunning) {
                Log("after compressing service stop");
                return;
            }
            Log("compress completed to " + compressedImageFile.getAbsolutePath());
            EventBus.getDefault().post(new FileCompressCompletedEvent(true, imagePath, compressedImageFile.getAbsolutePath()));
            if (!serviceRunning) {
                Log("before uploading service stop");
                return;
            }
            // Every callback reports the original imagePath, not the compressed file, so
            // subscribers can match events to the path they queued.
            NetworkUtil.getInstance().uploadImage(compressedImageFile, new UploadFileRequest.UploadFileRequestListener() {
                @Override
                public void onProgress(int progress) {
                    if (!serviceRunning) {
                        Log("upload progressing service stop");
                        return;
                    }
                    Log("progress at " + progress);
                    EventBus.getDefault().post(new FileUploadProgressEvent(imagePath, progress));
                }

                @Override
                public void onResponse(int code, String response) {
                    if (!serviceRunning) {
                        Log("after server response service stop");
                        return;
                    }
                    Log("on response");
                    Log(response);
                    // A null or empty body, or one that parses to null, falls through to the fixed
                    // failure message below. UploadFileRequest.start passes an empty body for any
                    // status other than 200.
                    if (!TextUtils.isEmpty(response)) {
                        RestResult<Attachment> result = Utils.parseToRestResult(response, Attachment.class);
                        if (result != null) {
                            if (result.isOk()) {
                                EventBus.getDefault().post(new FileUploadCompletedEvent(true, imagePath, result.getData().getImg()));
                            } else {
                                EventBus.getDefault().post(new FileUploadCompletedEvent(false, imagePath).setFailedMessage(result.getMsg()));
                            }
                            return;
                        }
                    }
                    EventBus.getDefault().post(new FileUploadCompletedEvent(false, imagePath).setFailedMessage("上传失败，接口不可用！"));
                }

                @Override
                public void onError(int code, Exception e) {
                    // Posts the exception's message as the failure text, under the same stop check
                    // as the other callbacks.
                    if (serviceRunning) {
                        Log("on error");
                        e.printStackTrace();
                        EventBus.getDefault().post(new FileUploadCompletedEvent(false, imagePath).setFailedMessage(e.getMessage()));
                    } else {
                        Log("after server error service stop");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new FileUploadCompletedEvent(false, imagePath).setFailedMessage(e.getMessage()));
        }
    }

    @Subscribe
    public void onUploadImageEvent(UploadImageEvent event) {
        this.uploadQueue.add(event.getImageFile());
        Log("image " + event.getImageFile() + " inserted into queue");
    }

    @Subscribe
    public void onServiceStopEvent(FileUploadServiceStopEvent event) {
        Log("received service stop event.");
        // stopSelf leads to onDestroy, which clears serviceRunning so the worker loop exits on its
        // next check.
        stopSelf();
    }
}
