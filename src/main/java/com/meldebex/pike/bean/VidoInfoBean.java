package com.meldebex.pike.bean;

import java.io.Serializable;

/**
 * A video found by the composite search. It is Serializable because a non-live video is passed
 * whole as the "VIDEO" extra of SearchVideoPlayActivity; video_type "live" opens appurl instead.
 */
public class VidoInfoBean implements Serializable {
    private String video_type;
    private String appurl;

    public String getVideo_type() {
        return video_type;
    }

    public String getAppurl() {
        return appurl;
    }
}
