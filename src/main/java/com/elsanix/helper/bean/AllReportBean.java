/*
 * Carries one category line of a report: its pid and name, a count and a cost, each a String.
 * MonthReportBean keeps a list of these rows as its detail.
 */
package com.elsanix.helper.bean;

public class AllReportBean {

    private String categoryPid;
    /**
     * Cost is stored as text, so summing rows needs parsing by the caller; nothing here checks the
     * format.
     */
    private String cost;
    private String categoryPname;
    private String count;

    public String getCategoryPname() {
        return categoryPname;
    }

    public void setCategoryPname(String categoryPname) {
        this.categoryPname = categoryPname;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }



    public String getCategoryPid() {
        return categoryPid;
    }

    public void setCategoryPid(String categoryPid) {
        this.categoryPid = categoryPid;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
