/*
 * Pairs a day's sign-in records with their total. The total is supplied, not computed from the
 * list, so the two can disagree, and each may be null until set.
 */
package com.elsanix.helper.bean;

import java.util.List;

/**
 * Sign-in records of a day with their total cost.
 */
public class RecordSignBean {

    private String totalCost;
    private List<SignInListBean> signInList;

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public List<SignInListBean> getSignInList() {
        return signInList;
    }

    public void setSignInList(List<SignInListBean> signInList) {
        this.signInList = signInList;
    }
}
