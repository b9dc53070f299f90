/*
 * Declares the getters and setters an article detail must expose: title, author, content, id and
 * publish time, with the favorite and zan counts carried as strings rather than numbers.
 */
package com.garmevik.qilongapp.bean;

public interface IArticleDetail {

    String getArticleTitle();

    void setArticleTitle(String articleTitle);

    Author getAuthor();

    void setAuthor(Author author);

    String getFavoriteNum();

    void setFavoriteNum(String favoriteNum);

    String getZanNum();

    void setZanNum(String zanNum);

    String getArticleContent();

    void setArticleContent(String articleContent);

    String getArticleId();

    void setArticleId(String articleId);

    String getPubTime();

    void setPubTime(String pubTime);
}
