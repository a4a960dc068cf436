/*
 * Holds one post with its media, prices, author profile and text. The mediaType string decides how
 * mediaPath is read: "0" means no media, "1" means the paths are images, and by the class
 * comment's rule any other value counts as video. All fields start null; isPay is boxed, so it
 * needs a null check before numeric use.
 */
package com.elsanix.helper.bean;

/**
 * A post (getCensusDetails). mediaType "0" none, "1" images, otherwise video; mediaPath is
 * comma-separated. isPay 1 means paid. createTime is epoch milliseconds as a string.
 */
public class MomentBean {

    private String mediaType;
    /**
     * The bean keeps the joined string and never splits it. For example, "a.jpg,b.jpg" splits on
     * commas into two paths.
     */
    private String mediaPath;
    private String videoImg;
    /**
     * cost and videoCost are two separate price strings, and this class does not relate them to
     * each other or to isPay.
     */
    private String cost;
    /**
     * Because this is an Integer, isPay == 1 unboxes and throws NullPointerException when the
     * value is unset. Integer.valueOf(1).equals(isPay) returns false instead.
     */
    private Integer isPay;
    private String creater;
    private String thumb;
    private String userType;
    private String trueName;
    private String jobTitle;
    private String deptName;
    private String hospital;
    private String level;
    /**
     * Parse to long before formatting; for example "1000" is one second after the epoch.
     */
    private String createTime;
    private String videoCost;
    private String tag;
    private String content;

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public Integer getIsPay() {
        return isPay;
    }

    public void setIsPay(Integer isPay) {
        this.isPay = isPay;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVideoCost() {
        return videoCost;
    }

    public void setVideoCost(String videoCost) {
        this.videoCost = videoCost;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
