/*
 * Gson target for the headlines response. Fields are filled by name, which is why they keep the
 * response's own spelling, such as error_code and thumbnail_pic_s. Any key absent from the
 * response leaves its field null or zero.
 */
package com.king.jinduoduo.bean;

import java.util.List;

/**
 * Juhe news headlines answer: result.data holds the news items.
 */
public class HomeChild1Data {

    /**
     * reason and error_code are parsed but have no getters; only result is read.
     */
    private String reason;
    private int error_code;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String stat;
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One news item.
         */
        public static class DataBean {

            private String title;
            /**
             * The name must match the JSON key exactly; a camel-case name would stay null after
             * parsing.
             */
            private String thumbnail_pic_s;
            private String author_name;
            private String date;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getThumbnail_pic_s() {
                return thumbnail_pic_s;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getDate() {
                return date;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
