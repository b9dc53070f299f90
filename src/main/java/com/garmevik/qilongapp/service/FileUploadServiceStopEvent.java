package com.garmevik.qilongapp.service;

/**
 * 文件上传服务停止事件，服务收到该事件后停止自身
 */
public class FileUploadServiceStopEvent {
}
