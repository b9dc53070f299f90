/*
 * Holds one ranked comment together with the id and title of the item it belongs to, plus its
 * author. Every field is plain and is set without checks.
 */
package com.garmevik.qilongapp.bean;

/**
 * An entry of the comment ranking; type is "art" or "video", the kind of the commented item.
 */
public class RankingComment {
    /**
     * articleId names the commented item even when type says it is a video, so it has to be read
     * together with type.
     */
    private String articleId;
    private String articleTitle;
    /**
     * commentId and articleId are separate keys: the first picks the comment, the second the item
     * it sits under.
     */
    private String commentId;
    private String commentContent;
    private String commentTime;
    private String zanNum;
    /**
     * Compared as text; a value other than "art" or "video" fits neither kind.
     */
    private String type;
    private Author author;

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

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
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

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }
}
