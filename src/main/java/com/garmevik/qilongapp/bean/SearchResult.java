/*
 * Groups search hits into five separate lists, one per section (art, video, ask, tucao, shop). Any
 * list stays null until its setter is called. isEmpty tells callers whether any section holds a
 * hit, and toString prints all five lists.
 */
package com.garmevik.qilongapp.bean;

import java.util.List;

public class SearchResult {
    private List<SearchResultItem> art;
    private List<SearchResultItem> video;
    private List<SearchResultItem> ask;
    private List<SearchResultItem> tucao;
    private List<SearchResultItem> shop;


    public void setArt(List<SearchResultItem> art) {
        this.art = art;
    }

    public List<SearchResultItem> getArt() {
        return this.art;
    }

    public void setVideo(List<SearchResultItem> video) {
        this.video = video;
    }

    public List<SearchResultItem> getVideo() {
        return this.video;
    }

    public void setAsk(List<SearchResultItem> aSK) {
        this.ask = aSK;
    }

    public List<SearchResultItem> getAsk() {
        return this.ask;
    }

    public void setTucao(List<SearchResultItem> tucao) {
        this.tucao = tucao;
    }

    public List<SearchResultItem> getTucao() {
        return this.tucao;
    }

    public void setShop(List<SearchResultItem> shop) {
        this.shop = shop;
    }

    public List<SearchResultItem> getShop() {
        return this.shop;
    }


    /**
     * This is true only when every one of the five lists is null or has no items. For example, art
     * null, video empty and ask holding one item gives false.
     */
    public boolean isEmpty() {

        return (getArt() == null || getArt().size() == 0)
                && (getVideo() == null || getVideo().size() == 0)
                && (getAsk() == null || getAsk().size() == 0)
                && (getTucao() == null || getTucao().size() == 0)
                && (getShop() == null || getShop().size() == 0);
    }

    @Override
    public String toString() {
        return "SearchResult{" +
                "art=" + art +
                ", video=" + video +
                ", ask=" + ask +
                ", tucao=" + tucao +
                ", shop=" + shop +
                '}';
    }
}
