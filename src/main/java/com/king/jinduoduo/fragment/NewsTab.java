/*
 * Plain holder for one news tab; NewsFragment builds these and reads only title.
 */
package com.king.jinduoduo.fragment;

public class NewsTab {

    public int iconRes;
    public int badgeCount;
    public String title;

    public NewsTab(int iconRes, int badgeCount, String title) {
        this.iconRes = iconRes;
        this.badgeCount = badgeCount;
        this.title = title;
    }

}
