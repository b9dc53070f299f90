/*
 * Serializable pair of an image URL and a tag, one per slider page; the tag falls back to the URL
 * when absent.
 */
package com.garmevik.imageslider;

import java.io.Serializable;

public class SliderImageItem implements Serializable {

    private String url;
    private String tag;

    public SliderImageItem(String url) {
        this(url,url);
    }

    public SliderImageItem(String url, String tag) {
        this.url = url;
        // A null tag is replaced by the URL, so the tag is null only when the URL is.
        if(tag == null) {
            this.tag = url;
        }
        else {
            this.tag = tag;
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "SliderImageItem{" +
                "url='" + url + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
