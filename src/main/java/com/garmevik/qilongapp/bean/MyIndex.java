/*
 * Holds one history entry's date, type and score, all as text, with no parsing here.
 */
package com.garmevik.qilongapp.bean;

/**
 * One entry of the user's index history.
 */
public class MyIndex {
    private String date;
    private String type;
    /**
     * score stays text, so sorting or charting by it needs the caller to parse it first.
     */
    private String score;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
