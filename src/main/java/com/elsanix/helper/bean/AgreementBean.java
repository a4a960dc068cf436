package com.elsanix.helper.bean;

/**
 * Protocol text (getProtocol): content holds either a page URL or HTML.
 */
public class AgreementBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
