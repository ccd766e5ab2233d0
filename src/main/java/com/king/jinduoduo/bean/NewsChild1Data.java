/*
 * Gson target for the finance news list; each item carries its time, title, description, picture
 * and page address as text.
 */
package com.king.jinduoduo.bean;

import java.util.List;

/**
 * TianAPI finance news answer (also the shape of the bundled News1Data.json). newslist is absent
 * when a page has no news.
 */
public class NewsChild1Data {

    /**
     * code and msg are parsed but have no getters.
     */
    private int code;
    private String msg;
    /**
     * Because the key can be absent, getNewslist can return null instead of an empty list, so
     * callers must check for null before iterating.
     */
    private List<NewslistBean> newslist;

    public List<NewslistBean> getNewslist() {
        return newslist;
    }

    /**
     * One news item.
     */
    public static class NewslistBean {

        private String ctime;
        private String title;
        private String description;
        private String picUrl;
        private String url;

        public String getCtime() {
            return ctime;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
