package com.garmevik.qilongapp.service;

/**
 * Posted when an image is inserted into an editor or picked for a product; FileUploadService queues
 * the path for compression and upload.
 */
public class UploadImageEvent {
    private String imageFile;

    public UploadImageEvent(String imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * The source path of the image, as it was posted.
     */
    public String getImageFile() {
        return imageFile;
    }
}
