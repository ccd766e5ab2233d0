/*
 * Plain data holder that Gson reads and writes as JSON when posts are stored through SpHelper, so
 * each field name is also a key in the stored text. Renaming a field makes previously stored posts
 * lose that value on the next read.
 */
package com.king.jinduoduo.bean;

import java.util.List;

/**
 * One forum post. Built-in posts carry drawable ids in imageList, the user's own posts carry
 * picked file paths in imageListPost.
 */
public class CommItemData {
    private int header;
    private String name;
    private String content;
    /**
     * Gson writes an int array as a JSON array of numbers, so these ids round-trip through storage
     * unchanged.
     */
    private int[] imageList;
    private List<String> imageListPost;
    /**
     * Like count shown in the list; the forum tests expect one like to raise it by exactly one.
     */
    private int zanNum;
    private int commentNum;
    /**
     * Kept as display text and never parsed here; TimeUtils produces the same "MM-dd HH:mm" shape.
     */
    private String time;
    /**
     * Marks the post as liked; once it is true, the forum tests expect a further tap to add
     * nothing.
     */
    private boolean boolZan;

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int[] getImageList() {
        return imageList;
    }

    public void setImageList(int[] imageList) {
        this.imageList = imageList;
    }

    public List<String> getImageListPost() {
        return imageListPost;
    }

    public void setImageListPost(List<String> imageListPost) {
        this.imageListPost = imageListPost;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isBoolZan() {
        return boolZan;
    }

    public void setBoolZan(boolean boolZan) {
        this.boolZan = boolZan;
    }
}
