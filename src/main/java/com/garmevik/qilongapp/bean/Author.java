/*
 * Holds one author's identity and follow state as plain fields behind getter and setter pairs,
 * with no checks on any value.
 */
package com.garmevik.qilongapp.bean;

/**
 * An author as nested in most beans; following tells whether the logged-in user follows them.
 */
public class Author {
    private String authorId;
    private String authorName;
    private String authorAvatar;
    /**
     * Starts false until setFollowing runs, so an author that was never filled in reads as not
     * followed.
     */
    private boolean following;

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    /**
     * Uses the get prefix for a boolean, which java.beans introspection also accepts as the read
     * method.
     */
    public boolean getFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }
}
