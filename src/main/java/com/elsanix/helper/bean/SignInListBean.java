/*
 * Data holder for one sign-in record and the doctors it lists, with a getter and setter for each
 * field. It and its nested DoctorsBean both implement Serializable, so a whole record, doctor
 * names included, can travel as one Intent extra.
 */
package com.elsanix.helper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One sign-in record. audit: 1 or 2 reviewed, 3 to modify, 5 audited, other pending; pay 1
 * means paid. createTime is epoch milliseconds as a string; pic holds comma-separated URLs.
 * Passed as an Intent extra.
 */
public class SignInListBean implements Serializable {

    private String signId;
    private String createTime;
    private String hospitalName;
    private String categoryPname;
    private String categoryName;
    /**
     * Kept as text, so any number formatting is whatever the record was given.
     */
    private String cost;
    private String address;
    private String comments;
    private String remarks;
    private String pic;
    private int audit;
    private int pay;
    /**
     * Java serialization of this record also writes this list, so both DoctorsBean and the List
     * implementation stored here must be serializable.
     */
    private List<DoctorsBean> doctors;

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getCategoryPname() {
        return categoryPname;
    }

    public void setCategoryPname(String categoryPname) {
        this.categoryPname = categoryPname;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this record.
     */
    public List<DoctorsBean> getDoctors() {
        return doctors;
    }

    /**
     * Stores the given reference as is; a null list stays null.
     */
    public void setDoctors(List<DoctorsBean> doctors) {
        this.doctors = doctors;
    }

    /**
     * A doctor visited in a sign-in record.
     */
    public static class DoctorsBean implements Serializable {

        /**
         * The only field of a doctor, so a listed doctor carries just a name.
         */
        private String trueName;

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }
    }
}
