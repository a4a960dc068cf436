/*
 * Holds one category row of app figures: a category pid, an app count and an app amount, stored as
 * strings and read through plain getters and setters.
 */
package com.elsanix.helper.bean;

public class ExtensionBean {

    private String categoryPid;
    private String appCount;
    private String appMoney;

    public String getCategoryPid() {
        return categoryPid;
    }

    public void setCategoryPid(String categoryPid) {
        this.categoryPid = categoryPid;
    }

    public String getAppCount() {
        return appCount;
    }

    public void setAppCount(String appCount) {
        this.appCount = appCount;
    }

    public String getAppMoney() {
        return appMoney;
    }

    public void setAppMoney(String appMoney) {
        this.appMoney = appMoney;
    }
}
