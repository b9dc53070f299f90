/*
 * Holds one listed testing post with its counts, score text and image URLs, each behind a plain
 * getter and setter.
 */
package com.garmevik.qilongapp.bean;

import java.util.List;

/**
 * A testing post in a list; star is numeric text on a 10-point scale.
 */
public class Testing {
    private String id;
    private String title;
    private String commentNum;
    private String zanNum;
    /**
     * Numeric text on a 10-point scale, so a value like "8.5" has to be parsed before any
     * arithmetic. Text that is not a number is not rejected here.
     */
    private String star;
    /**
     * The list is kept by reference.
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

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
