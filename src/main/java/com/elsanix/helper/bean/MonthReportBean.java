/*
 * Models one monthly report: a total cost string, a creation time string and a detail list of
 * AllReportBean category rows.
 */
package com.elsanix.helper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 每月报备List 的实体类对象
 */

public class MonthReportBean implements Serializable {

    private String totalCost;
    private String createTime;
    /**
     * The setter stores the given list reference without copying it, so later changes by the
     * caller show through getDetail, and null is kept as null.
     */
    private List<AllReportBean> detail;

    public List<AllReportBean> getDetail() {
        return detail;
    }

    public void setDetail(List<AllReportBean> detail) {
        this.detail = detail;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
