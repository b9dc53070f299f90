/*
 * Holds one comment or answer with its author and nested replies. A reply is itself a Comment, so
 * the tree can go as deep as the data nests. Every field is set and read directly, with no checks.
 */
package com.garmevik.qilongapp.bean;

import java.util.List;

/**
 * A comment or answer. The counts and the score text pf are Strings for setText; pfValue is the
 * numeric score on a 10-point scale; comments holds the replies.
 */
public class Comment {
    private String commentId;
    private String commentContent;
    private String commentTime;
    private String zanNum;
    private String replyNum;
    /**
     * pf and pfValue are separate fields, and nothing here keeps them in step; setting one leaves
     * the other unchanged.
     */
    private String pf;
    private Author author;
    /**
     * Null, not empty, until setComments runs, so code that walks the reply tree must check for
     * null at each level.
     */
    private List<Comment> comments;
    /**
     * Starts at 0.0f when never set, which looks the same as a real score of zero.
     */
    private float pfValue;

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

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public float getPfValue() {
        return pfValue;
    }

    public void setPfValue(float pfValue) {
        this.pfValue = pfValue;
    }
}
