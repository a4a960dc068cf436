/*
 * Holds one category row of product market figures: a category pid with a market count and amount,
 * all as strings.
 */
package com.elsanix.helper.bean;

/**
 * 产品动态
 */
public class ReportProductBean {

    private String categoryPid;
    private String marketCount;
    private String marketMoney;

    public String getCategoryPid() {
        return categoryPid;
    }

    public void setCategoryPid(String categoryPid) {
        this.categoryPid = categoryPid;
    }

    public String getMarketCount() {
        return marketCount;
    }

    public void setMarketCount(String marketCount) {
        this.marketCount = marketCount;
    }

    public String getMarketMoney() {
        return marketMoney;
    }

    public void setMarketMoney(String marketMoney) {
        this.marketMoney = marketMoney;
    }
}
