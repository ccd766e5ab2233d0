/*
 * Gson target for the stock list: only result.data is mapped, and Gson skips every other key in
 * the response. Field names must match the JSON keys, or the values stay null.
 */
package com.king.jinduoduo.bean;

import java.util.List;

/**
 * Juhe A-share stock list answer (also the shape of the bundled GoldData.json): result.data holds
 * one page of stock rows.
 */
public class HomeChild3Data {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One stock row: code, name, last trade, bid and ask prices.
         */
        public static class DataBean {

            private String symbol;
            private String name;
            /**
             * Prices are kept as strings exactly as the response text gives them, so any
             * arithmetic needs parsing first.
             */
            private String trade;
            private String buy;
            private String sell;

            public String getSymbol() {
                return symbol;
            }

            public String getName() {
                return name;
            }

            public String getTrade() {
                return trade;
            }

            public String getBuy() {
                return buy;
            }

            public String getSell() {
                return sell;
            }
        }
    }
}
