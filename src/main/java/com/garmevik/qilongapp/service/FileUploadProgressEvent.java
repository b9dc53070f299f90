/*
 * Reports upload progress for one image, keyed by its original, uncompressed path.
 * FileUploadService relays each whole-number percentage from the listener's onProgress callback.
 */
package com.garmevik.qilongapp.service;

public class FileUploadProgressEvent {
    private String sourceFile;
    private int progress;

    public FileUploadProgressEvent(String sourceFile, int progress) {
        this.sourceFile = sourceFile;
        this.progress = progress;
    }

    public String getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(String sourceFile) {
        this.sourceFile = sourceFile;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
