package com.garmevik.qilongapp.bean;

/**
 * An entry of the fans ranking; index is the 1-based rank.
 */
public class RankingFan {
    private Author editor;
    private String fans;
    private int index;

    public Author getEditor() {
        return editor;
    }

    public void setEditor(Author editor) {
        this.editor = editor;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
