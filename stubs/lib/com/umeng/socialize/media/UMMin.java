// Stand-in for the Umeng share SDK's UMMin: a WeChat mini-program page to share.
package com.umeng.socialize.media;

/**
 * A mini-program page. The URL is the web page shown by WeChat versions without mini-programs.
 */
public class UMMin {
    private final String url;
    private String title;
    private String description;
    private String path;
    private String userName;
    private UMImage thumb;

    public UMMin(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Page path inside the mini-program, with its query. */
    public void setPath(String path) {
        this.path = path;
    }

    /** Original id of the mini-program. */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
