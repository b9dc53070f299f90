/*
 * Holds one ranked user with score text and rank position. The fields are plain and unchecked.
 */
package com.garmevik.qilongapp.bean;

/**
 * An entry of the index ranking; index is the 1-based rank.
 */
public class RankingIndex {
    private String userId;
    private String name;
    private String avatar;
    /**
     * Text, so ordering by score needs parsing; the index field carries the rank instead.
     */
    private String score;
    /**
     * An int with default 0, and ranks start at 1, so 0 means the rank was never set.
     */
    private int index;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
