/*
 * Holds a testing post's detail through the IArticleDetail accessors and adds banner images and a
 * score. The shared accessors let code treat it like the other detail classes, while star and
 * productImage are reachable only through this concrete type.
 */
package com.garmevik.qilongapp.bean;

import java.util.List;

/**
 * The detail of a testing post; star is the score text and productImage the banner images.
 */
public class TestingDetail implements IArticleDetail {
    private String articleId;
    private String articleTitle;
    private String articleContent;
    private String pubTime;
    /**
     * zanNum and favoriteNum are counts kept as text, as in the other detail classes.
     */
    private String zanNum;
    private String favoriteNum;
    /**
     * Null until set; the object is shared, not copied.
     */
    private Author author;
    /**
     * Null until setProductImage runs. The list is stored by reference, so changes to the caller's
     * list show through.
     */
    private List<String> productImage;
    /**
     * Text like Testing.star, not a number. Parse it before comparing or computing, and expect
     * null when it was never set.
     */
    private String star;

    @Override
    public String getArticleId() {
        return articleId;
    }

    @Override
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public String getArticleTitle() {
        return articleTitle;
    }

    @Override
    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    @Override
    public String getArticleContent() {
        return articleContent;
    }

    @Override
    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    @Override
    public String getPubTime() {
        return pubTime;
    }

    @Override
    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    @Override
    public String getZanNum() {
        return zanNum;
    }

    @Override
    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    @Override
    public String getFavoriteNum() {
        return favoriteNum;
    }

    @Override
    public void setFavoriteNum(String favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    @Override
    public Author getAuthor() {
        return author;
    }

    @Override
    public void setAuthor(Author author) {
        this.author = author;
    }

    public List<String> getProductImage() {
        return productImage;
    }

    public void setProductImage(List<String> productImage) {
        this.productImage = productImage;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }
}
