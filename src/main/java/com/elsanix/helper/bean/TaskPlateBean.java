/*
 * Data holder shared by a platform task and its training materials, with a getter and setter for
 * each of seven fields; a task fills fields such as title, content and attachments, and a material
 * fills url.
 */
package com.elsanix.helper.bean;

/**
 * A platform task, or one of its training materials (url). isMy 1 means taken. score is empty
 * until answered; attchPath holds comma-separated paths.
 */
public class TaskPlateBean {

    private String id;
    private String title;
    private String content;
    private String attchPath;
    /**
     * A string rather than a number, which lets it be empty before an answer instead of defaulting
     * to 0.
     */
    private String score;
    /**
     * An int defaults to 0, so a bean that never had this set reads as not taken.
     */
    private int isMy;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttchPath() {
        return attchPath;
    }

    public void setAttchPath(String attchPath) {
        this.attchPath = attchPath;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getIsMy() {
        return isMy;
    }

    public void setIsMy(int isMy) {
        this.isMy = isMy;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
