// A stand-in for the picture selector library's LocalMediaFolder (com.landon.f_picture), written
// for this project.
package com.landon.f_picture.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of media as the picker lists it: its name, its images, whether it is the chosen row and
 * how many of its images are already selected.
 */
public class LocalMediaFolder {
    private String name;
    private List<LocalMedia> images = new ArrayList<>();
    private boolean checked;
    private int checkedNum;

    public LocalMediaFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public int getImageNum() {
        return images.size();
    }

    /** Path of the first image, or null for an empty folder. */
    public String getFirstImagePath() {
        return images.isEmpty() ? null : images.get(0).getPath();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }
}
