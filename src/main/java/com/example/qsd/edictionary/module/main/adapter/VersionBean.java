package com.example.qsd.edictionary.module.main.adapter;

/**
 * Latest app version. appVersion and forceBelow are version codes as text; isForce is set by
 * the app when the local version is below forceBelow.
 */
public class VersionBean {

    private String appVersion;
    private String downloadUrl;
    private String content;
    private String forceBelow;
    private boolean isForce;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForceBelow() {
        return forceBelow;
    }

    public void setForceBelow(String forceBelow) {
        this.forceBelow = forceBelow;
    }

    public boolean isIsForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }
}
