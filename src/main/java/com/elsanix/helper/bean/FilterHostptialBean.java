package com.elsanix.helper.bean;

/**
 * A hospital in the filter list. hospital is the hospital id; check is a local selection flag.
 */
public class FilterHostptialBean {

    private String hospital;
    private String hospitalName;
    private boolean check;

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
