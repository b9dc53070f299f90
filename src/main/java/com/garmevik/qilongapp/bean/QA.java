/*
 * Holds one listed question with its counts as text, its author, its best answer and its image
 * URLs. Each field has a plain getter and setter.
 */
package com.garmevik.qilongapp.bean;

import java.util.List;

/**
 * A question in a list; bestAnswer is an empty object when nobody has answered yet.
 */
public class QA {
    private String id;
    private String title;
    private String zanNum;
    private String answerNum;
    private Author author;
    /**
     * Because an unanswered question carries an empty object rather than null, bestAnswer can be
     * non-null while both of its fields are null. Testing for an answer therefore means checking
     * its content, not just the reference.
     */
    private BestAnswer bestAnswer;
    /**
     * Null until set; the list passed in is kept as it is.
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

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public String getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public BestAnswer getBestAnswer() {
        return bestAnswer;
    }

    public void setBestAnswer(BestAnswer bestAnswer) {
        this.bestAnswer = bestAnswer;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
