/*
 * Describes one upload as a status code, a progress value and a server URL. The static factories
 * build the four states through chained setters, each of which returns this. A completed upload
 * always carries progress 100 and the URL. Pending and failed uploads leave progress at 0 and the
 * URL null.
 */
package com.garmevik.qilongapp.bean;

/**
 * 上传状态
 */
public class UploadStatus {
    public static final int PENDING = 0;            // 等待中
    public static final int PROGRESSING = 1;        // 进行中
    public static final int UPLOAD_COMPLETED = 2;   // 上传完成
    public static final int UPLOAD_FAILED = 3;      // 上传失败

    /**
     * The array is indexed by the status code, so its order must match the constants 0 to 3.
     */
    private static final String[] statusMap = new String[]{"PENDING", "PROGRESSING", "UPLOAD_COMPLETED", "UPLOAD_FAILED"};

    private int progress;
    private String serverUrl;
    private int status;

    public static UploadStatus progressing(int progress) {
        return new UploadStatus()
                .setStatus(PROGRESSING)
                .setProgress(progress);
    }

    public static UploadStatus pending() {
        return new UploadStatus().setStatus(PENDING);
    }

    public static UploadStatus uploadCompleted(String serverUrl) {
        return new UploadStatus()
                .setStatus(UPLOAD_COMPLETED)
                .setProgress(100)
                .setServerUrl(serverUrl);
    }

    public static UploadStatus uploadFailed() {
        return new UploadStatus()
                .setStatus(UPLOAD_FAILED);
    }

    public int getProgress() {
        return progress;
    }

    public UploadStatus setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public UploadStatus setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public UploadStatus setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String toString() {
        // statusMap[status] requires status to be in 0..3. Any other value stored through
        // setStatus throws ArrayIndexOutOfBoundsException here.
        return "UploadStatus{" +
                "progress=" + progress +
                ", serverUrl='" + serverUrl + '\'' +
                ", status=" + statusMap[status] +
                '}';
    }
}
