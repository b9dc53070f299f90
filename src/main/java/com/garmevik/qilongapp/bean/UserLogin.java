package com.garmevik.qilongapp.bean;

/**
 * The logged-in user as returned by login and kept in the preferences.
 */
public class UserLogin {
    private String userid;
    private String username;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
