/*
 * Read-only description of an available app build. Missing text fields read as "" and missing
 * numbers as 0.
 */
package com.rallemex.qiaocui.bean;

/**
 * App update info. cancelEnable: 0 normal update, 1 forced update.
 */
public class RetrofitUpdateBean {
    private int versionCode;
    private String versionName;
    private String changeLog;
    private String url;     // apk下载地址
    /**
     * Primitive, so a missing value reads as 0, a normal update that can be cancelled.
     */
    private int cancelEnable;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName == null ? "" : versionName;
    }

    public String getChangeLog() {
        return changeLog == null ? "" : changeLog;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public int getCancelEnable() {
        return cancelEnable;
    }
}
