/*
 * Describes one picture-list entry; each constructor sets the two display flags in opposite ways.
 */
package com.elsanix.helper.bean;

public class PicRVBean {
    String picPath;
    int picRes;
    boolean isAddPic;
    boolean isDelectIconGone;
    boolean isNetPic;//是否是网络资源

    /**
     * Path entries are real pictures, local or network, with isAddPic false and isDelectIconGone
     * true.
     */
    public PicRVBean(String picPath, boolean isNetPic) {
        this.picPath = picPath;
        this.isNetPic = isNetPic;
        this.isAddPic = false;
        this.isDelectIconGone = true;
    }

    /**
     * Resource entries act as the add-picture slot, with isAddPic true and isDelectIconGone false.
     */
    public PicRVBean(int picRes) {
        this.picRes = picRes;
        this.isAddPic = true;
        this.isDelectIconGone = false;
    }

}
