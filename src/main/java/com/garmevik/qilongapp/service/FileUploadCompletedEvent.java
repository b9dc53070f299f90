/*
 * Reports how one image upload ended; FileUploadService posts it on the default EventBus. On
 * success it holds the local path and the path the server returned. On failure the two-argument
 * constructor leaves the server path null, and the caller chains setFailedMessage, which, like
 * every setter here, returns the same object.
 */
package com.garmevik.qilongapp.service;

public class FileUploadCompletedEvent {
    private boolean isUploaded;
    private String localFile;
    private String serverFile;
    /**
     * Null unless set through setFailedMessage; the service fills it only on failed uploads.
     */
    private String failedMessage;

    public FileUploadCompletedEvent(boolean isUploaded, String localFile, String serverFile) {
        this.isUploaded = isUploaded;
        this.localFile = localFile;
        this.serverFile = serverFile;
    }

    public FileUploadCompletedEvent(boolean isUploaded, String localFile) {
        this.isUploaded = isUploaded;
        this.localFile = localFile;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public FileUploadCompletedEvent setUploaded(boolean uploaded) {
        isUploaded = uploaded;
        return this;
    }

    public String getLocalFile() {
        return localFile;
    }

    public FileUploadCompletedEvent setLocalFile(String localFile) {
        this.localFile = localFile;
        return this;
    }

    public String getServerFile() {
        return serverFile;
    }

    public FileUploadCompletedEvent setServerFile(String serverFile) {
        this.serverFile = serverFile;
        return this;
    }

    public String getFailedMessage() {
        return failedMessage;
    }

    public FileUploadCompletedEvent setFailedMessage(String failedMessage) {
        this.failedMessage = failedMessage;
        return this;
    }
}
