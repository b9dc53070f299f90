package com.garmevik.qilongapp.bean;

/**
 * The answer of the video upload host, built by hand from {state, data}: state tells success and
 * uploadedVideo holds the parsed data, or null when there was none.
 */
public class UploadedVideoWrap {
    private boolean state;
    private UploadedVideo uploadedVideo;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public UploadedVideo getUploadedVideo() {
        return uploadedVideo;
    }

    public void setUploadedVideo(UploadedVideo uploadedVideo) {
        this.uploadedVideo = uploadedVideo;
    }
}
