/*
 * Holds a list of CommItemData behind a getter and setter; the list stays null until it is set.
 */
package com.king.jinduoduo.bean;

import java.util.List;

public class CommPostData {

    public List<CommItemData> getCommItemData() {
        return commItemData;
    }

    public void setCommItemData(List<CommItemData> commItemData) {
        this.commItemData = commItemData;
    }

    private List<CommItemData> commItemData;
}
