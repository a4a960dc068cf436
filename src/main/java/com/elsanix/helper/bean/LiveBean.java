/*
 * Carries everything a screen needs for one recorded lecture: media locations, the owner's profile
 * fields and the counters. All fields are strings that start null and are stored untouched.
 * Numbers and the timestamp must be parsed by the caller.
 */
package com.elsanix.helper.bean;

/**
 * A video lecture (getCensusVideoDetails). createTime is epoch milliseconds as a string.
 */
public class LiveBean {

    private String replayUrl;
    private String coverPath;
    private String thumb;
    private String title;
    private String trueName;
    private String nickName;
    /**
     * The owner fields are separate from trueName and nickName and keep their spelling as they
     * stand. Renaming ownerDeparment or its accessors changes the names that other code calls.
     */
    private String ownerJobTitle;
    private String ownerHospital;
    private String ownerDeparment;
    /**
     * Parse with Long.parseLong before formatting; a null or non-numeric value makes that call
     * throw.
     */
    private String createTime;
    /**
     * viewNum and videoCost are numbers held as text. For example, "12" must become 12 through
     * Integer.parseInt before it can be compared, and that call throws NumberFormatException on
     * null or non-numeric input.
     */
    private String viewNum;
    private String videoCost;
    private String tag;

    public String getReplayUrl() {
        return replayUrl;
    }

    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOwnerJobTitle() {
        return ownerJobTitle;
    }

    public void setOwnerJobTitle(String ownerJobTitle) {
        this.ownerJobTitle = ownerJobTitle;
    }

    public String getOwnerHospital() {
        return ownerHospital;
    }

    public void setOwnerHospital(String ownerHospital) {
        this.ownerHospital = ownerHospital;
    }

    public String getOwnerDeparment() {
        return ownerDeparment;
    }

    public void setOwnerDeparment(String ownerDeparment) {
        this.ownerDeparment = ownerDeparment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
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
}
