/*
 * Mutable holder for one stock news entry, filled through its setters rather than by Gson, with
 * every value kept as plain text.
 */
package com.king.jinduoduo.bean;

/**
 * One scraped stock news item: title, link and time text.
 */
public class HomeChild2Data {

    private String title;
    private String url;
    /**
     * Time stays as text and is never parsed here.
     */
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
