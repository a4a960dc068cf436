/*
 * Holds counts of published content split into four kinds: videos, articles, moments and health
 * entries. Each count is a String with a getter and setter and no checks, so a count that was
 * never set reads as null.
 */
package com.elsanix.helper.bean;

/**
 * 统计发表的文章
 */
public class CensusArtBean {

    private String videoCount;
    private String artCount;
    private String momentCount;
    private String healthCount;

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getArtCount() {
        return artCount;
    }

    public void setArtCount(String artCount) {
        this.artCount = artCount;
    }

    public String getMomentCount() {
        return momentCount;
    }

    public void setMomentCount(String momentCount) {
        this.momentCount = momentCount;
    }

    public String getHealthCount() {
        return healthCount;
    }

    public void setHealthCount(String healthCount) {
        this.healthCount = healthCount;
    }


}
