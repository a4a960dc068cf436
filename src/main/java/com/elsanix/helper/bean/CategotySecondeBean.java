/*
 * Pairs server data (id, name and cost) with a client-only check flag, which is false on every new
 * instance until setCheck runs.
 */
package com.elsanix.helper.bean;

/**
 * A sub-category of CategoryBean. cost is the price per doctor; check is a local selection flag.
 */
public class CategotySecondeBean {

    private String categoryId;
    private String categoryName;
    /**
     * This is an Integer, not an int, so an unset cost stays null. Unboxing it in arithmetic, such
     * as cost * count, then throws NullPointerException.
     */
    private Integer cost;
    private boolean check;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getCost() {
        return cost;
    }

    public void setCost(Integer cost) {
        this.cost = cost;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
