/*
 * Holds the fields of one list article as plain text and image URLs, read and written only through
 * the getter and setter pairs below. Nothing here parses or checks a value.
 */
package com.garmevik.qilongapp.bean;

import java.util.List;

/**
 * An article in a list; author is the author's name only.
 */
public class Article {
    private String id;
    private String title;
    private String desc;
    private String author;
    /**
     * commentNum is kept as text, so any count arithmetic needs the caller to parse it first.
     */
    private String commentNum;
    private String time;
    /**
     * Null until setImages is called. setImages keeps the caller's list itself rather than a copy,
     * so later changes to that list show through getImages.
     */
    private List<String> images;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
