/*
 * Pairs a category id with its display name. Both are text and stay null until set.
 */
package com.garmevik.qilongapp.bean;

/**
 * A shop category; categoryId is numeric text.
 */
public class ProductCategory {
    /**
     * Numeric text, so using it as a number means parsing it first.
     */
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
