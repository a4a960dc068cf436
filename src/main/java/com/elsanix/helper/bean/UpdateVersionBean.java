/*
 * Holds update-check details as public fields that are read and written directly, including flags
 * for whether an update exists and whether it may be skipped.
 */
package com.elsanix.helper.bean;

/**
 * 版本更新Bean
 */


public class UpdateVersionBean {

    public boolean hasUpdate;
    public String url;
    public String versionName;
    public String createTime;
    public String revision;
    public String content;
    public boolean isIgnorable;
    public String size;
    public String appName;
}
