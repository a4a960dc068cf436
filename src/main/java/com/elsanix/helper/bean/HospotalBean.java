package com.elsanix.helper.bean;

/**
 * A hospital in a city. letterShow and check are set on the client for the letter header and the
 * selection.
 */
public class HospotalBean {

    private String hospitalId;
    private String name;
    private String firstLetter;
    private boolean letterShow;
    private boolean check;

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public boolean isLetterShow() {
        return letterShow;
    }

    public void setLetterShow(boolean letterShow) {
        this.letterShow = letterShow;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
