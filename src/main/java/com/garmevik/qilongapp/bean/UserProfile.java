/*
 * Holds a user's profile: identity and text fields as strings, and per-user counters as ints. Only
 * getUserSolo adds logic, substituting fixed text when the stored value is empty. Every other
 * accessor reads or writes its field directly, and string fields stay null until set.
 */
package com.garmevik.qilongapp.bean;

import android.text.TextUtils;

public class UserProfile {
    /**
     * All string fields are stored exactly as set; userSex and userBirthday get no parsing or
     * validation.
     */
    private String userId;
    private String userName;
    private String userSex;
    private String userBirthday;
    private String userSolo;
    private String userAvatar;
    /**
     * Counters default to 0 when never set, so a 0 cannot be told apart from a value that was
     * never supplied.
     */
    private int myThumbs;
    private int myFollow;
    private int myFans;
    private int myIndex;
    private int myRank;
    private int myArticle;
    private int myVideo;
    private int myQuestion;
    private int myComment;
    private int myProduct;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getUserSolo() {
        // TextUtils.isEmpty is true for both null and "", so either case returns the fixed Chinese
        // sentence instead of the stored text. A string of spaces is returned as it is.
        if (TextUtils.isEmpty(userSolo)) {
            return "这个人很懒，什么都没写";
        }
        return userSolo;
    }

    public void setUserSolo(String userSolo) {
        // The setter keeps the raw value, so later calls to getUserSolo still apply the empty
        // check.
        this.userSolo = userSolo;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getMyThumbs() {
        return myThumbs;
    }

    public void setMyThumbs(int myThumbs) {
        this.myThumbs = myThumbs;
    }

    public int getMyFollow() {
        return myFollow;
    }

    public void setMyFollow(int myFollow) {
        this.myFollow = myFollow;
    }

    public int getMyFans() {
        return myFans;
    }

    public void setMyFans(int myFans) {
        this.myFans = myFans;
    }

    public int getMyIndex() {
        return myIndex;
    }

    public void setMyIndex(int myIndex) {
        this.myIndex = myIndex;
    }

    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public int getMyArticle() {
        return myArticle;
    }

    public void setMyArticle(int myArticle) {
        this.myArticle = myArticle;
    }

    public int getMyVideo() {
        return myVideo;
    }

    public void setMyVideo(int myVideo) {
        this.myVideo = myVideo;
    }

    public int getMyQuestion() {
        return myQuestion;
    }

    public void setMyQuestion(int myQuestion) {
        this.myQuestion = myQuestion;
    }

    public int getMyComment() {
        return myComment;
    }

    public void setMyComment(int myComment) {
        this.myComment = myComment;
    }

    public int getMyProduct() {
        return myProduct;
    }

    public void setMyProduct(int myProduct) {
        this.myProduct = myProduct;
    }

}
