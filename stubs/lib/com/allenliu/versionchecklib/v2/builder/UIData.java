// Stand-in for CheckVersionLib's UIData: what the update dialog shows and what it downloads.
package com.allenliu.versionchecklib.v2.builder;

/**
 * The update: title, description, download URL and update type ("0" optional, otherwise forced).
 */
public class UIData {
    private String title;
    private String content;
    private String downloadUrl;
    private String updateType = "0";

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UIData setUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    public String getUpdateType() {
        return updateType;
    }
}
