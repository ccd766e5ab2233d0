/*
 * Read-only holder for one quote row, with no setters; Gson fills the fields by name from the
 * quote text.
 */
package com.king.jinduoduo.bean;

/**
 * One Shanghai gold quote: variety and its latest, opening, highest and lowest prices.
 */
public class NewsChild2Data2 {

    private String variety;
    /**
     * Prices are strings, as in the response, so comparing them needs parsing first.
     */
    private String latestpri;
    private String openpri;
    private String maxpri;
    private String minpri;

    public String getVariety() {
        return variety;
    }

    public String getLatestpri() {
        return latestpri;
    }

    public String getOpenpri() {
        return openpri;
    }

    public String getMaxpri() {
        return maxpri;
    }

    public String getMinpri() {
        return minpri;
    }
}
