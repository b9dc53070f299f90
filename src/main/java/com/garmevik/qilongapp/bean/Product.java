/*
 * Holds one listed product's text fields, a single image URL and a nested Author. Each field is
 * read and written through a plain getter and setter.
 */
package com.garmevik.qilongapp.bean;

/**
 * A product in a list; images is one URL and a null price is shown as negotiable.
 */
public class Product {
    private String id;
    private String title;
    private String desc;
    /**
     * Starts null until setPrice runs, and setPrice accepts null, so a product whose price was
     * never filled in reads as negotiable.
     */
    private String price;
    /**
     * One URL string, not a list, unlike the images of Article.
     */
    private String images;
    private Author author;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }
}
