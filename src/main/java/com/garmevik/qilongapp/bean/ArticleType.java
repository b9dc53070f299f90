/*
 * Tags each kind of content with a fixed integer code; getValue returns it, so Video yields 4.
 */
package com.garmevik.qilongapp.bean;

public enum ArticleType {
    Article(1),     // 文章
    Video(4),       // 视频
    Question(11),   // 问题
    Testing(9),     // 药检
    Product(12);    // 药品
    private final int value;

    private ArticleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
