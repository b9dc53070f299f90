package com.garmevik.qilongapp.bean;

import java.util.List;

/**
 * One page of an article's comments, plus the best comment, which may be null.
 */
public class ArticleComment {
    private Comment bestComment;
    private List<Comment> comments;

    public Comment getBestComment() {
        return bestComment;
    }

    public void setBestComment(Comment bestComment) {
        this.bestComment = bestComment;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
