package com.meldebex.pike.bean;

/**
 * State of a small video for the viewer (video/small-video/check-data): {data:{is_myself,
 * is_focus,is_ding,ding}}.
 */
public class FocusInfo extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * is_myself is 1 when the viewer is the author, is_focus "1" when the viewer follows the
     * author, is_ding 1 when the viewer liked the video; ding is the like count.
     */
    public static class DataBean {
        private int is_myself;
        private String is_focus;
        private int is_ding;
        private int ding;

        public int getIs_myself() {
            return is_myself;
        }

        public String getIs_focus() {
            return is_focus;
        }

        public int getIs_ding() {
            return is_ding;
        }

        public int getDing() {
            return ding;
        }
    }
}
