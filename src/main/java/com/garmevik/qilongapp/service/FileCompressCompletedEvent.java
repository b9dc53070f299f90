/*
 * Carries the result of compressing one image: a success flag, the original path and the path of
 * the compressed file. FileUploadService posts it on the default EventBus with the flag true,
 * right after compression and before the upload begins.
 */
package com.garmevik.qilongapp.service;

public class FileCompressCompletedEvent {
    private boolean isCompressed;
    private String sourceFile;
    private String compressedFile;

    public FileCompressCompletedEvent(boolean isCompressed, String sourceFile, String compressedFile) {
        this.isCompressed = isCompressed;
        this.sourceFile = sourceFile;
        this.compressedFile = compressedFile;
    }

    public boolean isCompressed() {
        return isCompressed;
    }

    public void setCompressed(boolean compressed) {
        isCompressed = compressed;
    }

    public String getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(String sourceFile) {
        this.sourceFile = sourceFile;
    }

    public String getCompressedFile() {
        return compressedFile;
    }

    public void setCompressedFile(String compressedFile) {
        this.compressedFile = compressedFile;
    }
}
