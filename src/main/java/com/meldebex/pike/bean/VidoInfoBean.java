package com.meldebex.pike.bean;

import java.io.Serializable;

/**
 * A video found by the composite search. It is Serializable because a non-live video is passed
 * whole as the "VIDEO" extra of SearchVideoPlayActivity; video_type "live" opens appurl instead.
 */
public class VidoInfoBean implements Serializable {
    private String video_type;
    private String appurl;
    private String title;
    private String img;
    private String videourl;

    public String getVideo_type() {
        return video_type;
    }

    public String getAppurl() {
        return appurl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The cover picture.
     */
    public String getImg() {
        return img;
    }

    /**
     * The address of the video file that the player plays.
     */
    public String getVideourl() {
        return videourl;
    }
}
