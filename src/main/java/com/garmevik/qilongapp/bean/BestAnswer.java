/*
 * Holds the name and HTML body of a question's best answer. Both stay null until set.
 */
package com.garmevik.qilongapp.bean;

/**
 * The best answer shown under a question; bestAnswerContent is HTML.
 */
public class BestAnswer {
    private String authorName;
    /**
     * Stored exactly as set; nothing here parses or strips the HTML.
     */
    private String bestAnswerContent;

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getBestAnswerContent() {
        return bestAnswerContent;
    }

    public void setBestAnswerContent(String bestAnswerContent) {
        this.bestAnswerContent = bestAnswerContent;
    }
}
