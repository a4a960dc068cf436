package com.elsanix.helper.bean;

/**
 * The login result: token and the helper. Stored as JSON in the preferences.
 */
public class UserBean {

    private String token;
    private Helper helper;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Helper getHelper() {
        return helper;
    }

    public void setHelper(Helper helper) {
        this.helper = helper;
    }
}
