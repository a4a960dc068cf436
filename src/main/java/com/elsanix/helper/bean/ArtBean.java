/*
 * Holds one article's display data as plain string properties with no logic of its own. Each
 * getter returns whatever its setter last stored, and every field is null until set. Nothing is
 * parsed or checked here, so a caller that needs a number, a date or a list from these strings
 * must convert the text itself and handle null or malformed values.
 */
package com.elsanix.helper.bean;

/**
 * An article in a doctor's list (getCensusArtDetails). createTime is epoch milliseconds as a string;
 * attchPath holds comma-separated image paths.
 */
public class ArtBean {

    /**
     * Kept as one joined string. Splitting it on commas, and dealing with a null or empty value,
     * is left to whoever reads the bean.
     */
    private String attchPath;
    private String thumb;
    private String trueName;
    private String deptName;
    private String summary;
    private String title;
    private String newHospitalName;
    private String jobTitle;
    /**
     * Parse with Long.parseLong before formatting as a date; for example "1000" is one second
     * after the epoch. The setter accepts any text, so that parse can throw.
     */
    private String createTime;
    private String tag;
    /**
     * artCost and healthCost are amounts held as text, so adding or comparing them needs explicit
     * parsing first.
     */
    private String artCost;
    private String healthCost;

    public String getAttchPath() {
        return attchPath;
    }

    public void setAttchPath(String attchPath) {
        this.attchPath = attchPath;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewHospitalName() {
        return newHospitalName;
    }

    public void setNewHospitalName(String newHospitalName) {
        this.newHospitalName = newHospitalName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getArtCost() {
        return artCost;
    }

    public void setArtCost(String artCost) {
        this.artCost = artCost;
    }

    public String getHealthCost() {
        return healthCost;
    }

    public void setHealthCost(String healthCost) {
        this.healthCost = healthCost;
    }
}
