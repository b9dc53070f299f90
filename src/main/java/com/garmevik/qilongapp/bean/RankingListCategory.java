package com.garmevik.qilongapp.bean;

/**
 * A tab of the ranking list, built in code and never parsed from JSON; the name is both the tab
 * title and the key that picks the tab's fragment.
 */
public class RankingListCategory {
    private String categoryName;

    public RankingListCategory(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
