package com.garmevik.qilongapp.videocompress;

/**
 * 初始化监听
 */
public interface InitListener {
    /**
     * 加载执行ffmpeg成功
     */
    void onLoadSuccess();
    /**
     * 加载执行ffmpeg失败
     */
    void onLoadFail(String message);
}
