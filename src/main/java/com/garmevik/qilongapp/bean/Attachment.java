package com.garmevik.qilongapp.bean;

/**
 * The answer to an image upload: the URL of the stored image.
 */
public class Attachment {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
