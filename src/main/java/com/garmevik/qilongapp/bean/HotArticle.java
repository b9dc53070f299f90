/*
 * Holds one ranking entry as text fields, a list of image URLs and a nested Author. The getters
 * return the stored objects, and the setters store what they are given without checks.
 */
package com.garmevik.qilongapp.bean;

import java.util.List;

/**
 * An entry of the hot-article rankings; type is "art" or "video".
 */
public class HotArticle {
    private String id;
    private String title;
    private String desc;
    private String time;
    /**
     * The like count is text, not a number.
     */
    private String zanNum;
    /**
     * Plain text, so a caller choosing between article and video must compare strings such as
     * "video" exactly; any other value matches neither kind.
     */
    private String type;
    /**
     * The list is kept by reference, not copied.
     */
    private List<String> images;
    private Author author;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }
}
