/*
 * Describes one doctor entry in the address book: relation and certification state, contact
 * details, workplace and a client-side selection flag. Because the class is Serializable, the
 * whole entry, including isCheck, goes along when it is passed between screens. isRelate is an int
 * and isAuth is a String, so each must be tested in its own way.
 */
package com.elsanix.helper.bean;

import java.io.Serializable;

/**
 * A doctor in the address book. isRelate: 1-5 relation state; isAuth "1" means certified.
 * hospital is the hospital id. isCheck is a local selection flag. Passed as an Intent extra.
 */
public class MailBookBean implements Serializable {

    /**
     * Three separate ids are kept here: helperDoctorId, doctorId and relateId. Each is stored as
     * given, and using one where another is expected will not be caught by this class.
     */
    private String helperDoctorId;
    private String doctorId;
    private String relateId;
    /**
     * Test with "1".equals(isAuth). Any other value, including null, means not certified.
     */
    private String isAuth;
    /**
     * Defaults to 0 when never set, which is outside the 1-5 range in the class comment. A switch
     * over relation states therefore needs a default branch.
     */
    private int isRelate;
    private String trueName;
    private String thumb;
    private String mobile;
    private String wechat;
    /**
     * Under JavaBeans naming, the accessors getEMail and setEMail give a property named "EMail"
     * rather than "eMail", because a name starting with two capitals keeps its case.
     */
    private String eMail;
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * hospital holds the id and hospitalName holds the label, so matching against a hospital list
     * should compare hospital.
     */
    private String hospital;
    private String hospitalName;
    private String departName;
    private String jobTitle;
    /**
     * A primitive boolean whose accessors are getIsCheck and setIsCheck rather than isCheck. It
     * starts false on every new instance.
     */
    private boolean isCheck;

    public String getHelperDoctorId() {
        return helperDoctorId;
    }

    public void setHelperDoctorId(String helperDoctorId) {
        this.helperDoctorId = helperDoctorId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public int getIsRelate() {
        return isRelate;
    }

    public void setIsRelate(int isRelate) {
        this.isRelate = isRelate;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
