/*
 * Holds one update offer: version code, description, forced-update flag and download address, all
 * set once by the constructor and read through getters.
 */
package com.sylarix.androidframe.Component.download;

/**
 * 版本更新信息
 */
public class UpdataInfoModel {

    private String versionCode;
    private String description;
    private boolean forceUpdate;
    private String downloadUrl;
    /**
     * No constructor argument sets these two fields, so newPackageName reads as an empty string
     * rather than null, and unInstall as false.
     */
    private String newPackageName = "";
    private boolean unInstall;

    public UpdataInfoModel(String versionCode, String description, boolean forceUpdate, String downloadUrl) {
        this.versionCode = versionCode;
        this.description = description;
        this.forceUpdate = forceUpdate;
        this.downloadUrl = downloadUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getNewPackageName() {
        return newPackageName;
    }

    public boolean isUnInstall() {
        return unInstall;
    }
}
