/*
 * Holds a video id together with its srcfile string. Both are set and read through accessors with
 * no checks.
 */
package com.garmevik.qilongapp.bean;

public class UploadedVideo {
    private String srcfile;
    private String id;


    public void setSrcfile(String srcfile) {
        this.srcfile = srcfile;
    }

    public String getSrcfile() {
        return this.srcfile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

}
