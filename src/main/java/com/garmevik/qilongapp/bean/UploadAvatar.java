package com.garmevik.qilongapp.bean;

/**
 * The answer to an avatar upload: the URL of the stored avatar.
 */
public class UploadAvatar {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
