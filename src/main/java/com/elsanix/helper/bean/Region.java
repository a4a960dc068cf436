/*
 * Plain data holder for one node of a region tree, with a getter and setter for each of its four
 * fields; setting each node's children list to further Region objects builds a nested hierarchy of
 * any depth.
 */
package com.elsanix.helper.bean;

import java.util.List;

/**
 * A province, city or area; children holds the next level.
 */
public class Region {

    private String regionCode;
    private String regionName;
    private String firstLetter;
    /**
     * Stays null until set, so a leaf node may have null rather than an empty list.
     */
    private List<Region> children;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<Region> getChildren() {
        return children;
    }

    public void setChildren(List<Region> children) {
        this.children = children;
    }
}
