/*
 * Holds one product's full detail as text fields, a list of image URLs and a nested Author. All of
 * them are set and read without checks.
 */
package com.garmevik.qilongapp.bean;

import java.util.List;

/**
 * The detail of a product; an empty productPrice is shown as negotiable.
 */
public class ProductDetail {
    private String productName;
    /**
     * Stored as received; nothing here checks that it is a well-formed link.
     */
    private String productBuyLink;
    /**
     * Unlike Product.price, the negotiable case here is an empty string, so a check for it should
     * test for empty text. A null price is a separate case that nothing here rules out.
     */
    private String productPrice;
    private String pubTime;
    private String productContent;
    /**
     * Kept by reference, so edits to the list passed to setProductImage show through
     * getProductImage.
     */
    private List<String> productImage;
    private Author author;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductBuyLink() {
        return productBuyLink;
    }

    public void setProductBuyLink(String productBuyLink) {
        this.productBuyLink = productBuyLink;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getProductContent() {
        return productContent;
    }

    public void setProductContent(String productContent) {
        this.productContent = productContent;
    }

    public List<String> getProductImage() {
        return productImage;
    }

    public void setProductImage(List<String> productImage) {
        this.productImage = productImage;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }
}
