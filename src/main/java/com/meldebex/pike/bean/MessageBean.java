package com.meldebex.pike.bean;

/**
 * Extras of a push notification, parsed from their JSON. is_global "1" is a news push (id, url,
 * small picture and title of the story); otherwise type names the event ("comments_zan",
 * "bbs_focus", "user_message", ...) and to_use, to_photo and alert are the other user's name,
 * avatar and the message text.
 */
public class MessageBean {
    private String is_global;
    private String type;
    private String id;
    private String url;
    private String small;
    private String title;
    private String to_use;
    private String to_photo;
    private String alert;

    public String getIs_global() {
        return is_global;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getSmall() {
        return small;
    }

    public String getTitle() {
        return title;
    }

    public String getTo_use() {
        return to_use;
    }

    public String getTo_photo() {
        return to_photo;
    }

    public String getAlert() {
        return alert;
    }
}
