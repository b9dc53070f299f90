package com.garmevik.qilongapp.videocompress;

/**
 * 压缩回调监听
 */
public interface CompressListener {
    /**
     * 执行成功
     */
    void onExecSuccess(String message);
    /**
     * 执行失败
     * @param message
     */
    void onExecFail(String message);
    /**
     * 压缩进度信息
     * @param progress
     */
    void onExecProgress(String progress);
}
