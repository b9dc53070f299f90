/*
 * Holds one of the user's comments with the id and title of its article. All four fields are text,
 * set without checks.
 */
package com.garmevik.qilongapp.bean;

/**
 * A comment of the logged-in user, with the article it belongs to.
 */
public class UserComment {
    /**
     * articleId and articleTitle describe the article, not the comment; no comment id is kept
     * here.
     */
    private String articleId;
    private String articleTitle;
    private String comment;
    private String time;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
