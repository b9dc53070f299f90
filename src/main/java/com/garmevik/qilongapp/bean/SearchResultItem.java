/*
 * Holds one search hit's title, description, content id, kind code and image URLs, all stored as
 * given.
 */
package com.garmevik.qilongapp.bean;

import java.util.List;

/**
 * One search hit; modelid tells the kind (1 article, 2 testing, 4 video, 11 question, 12 product).
 */
public class SearchResultItem {
    private String title;
    private String des;
    private String contentid;
    /**
     * The kind code is text, so it must be compared as a string, for example "11" for a question;
     * a code outside the listed ones matches no kind.
     */
    private String modelid;
    /**
     * Null until set; stored by reference.
     */
    private List<String> images;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
