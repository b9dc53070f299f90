/*
 * Holds one listed video with its counts, author name and cover URL as text, each behind a plain
 * getter and setter.
 */
package com.garmevik.qilongapp.bean;

/**
 * A video in a list; author is a name and images is one cover URL.
 */
public class Video {
    private String id;
    private String title;
    /**
     * Only a name, not an Author object, so no author id or follow state is available from a
     * Video.
     */
    private String author;
    /**
     * Counts are kept as text.
     */
    private String commentNum;
    private String zanNum;
    /**
     * One URL, though the name is plural.
     */
    private String images;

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

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
