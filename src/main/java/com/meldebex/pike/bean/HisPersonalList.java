package com.meldebex.pike.bean;

import java.util.List;

/**
 * Entries of a user's space (c4/user-space/myspace-list): {data:[{type,...}]}.
 */
public class HisPersonalList extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry. type tells its kind and picks the row: "story"/"bbs" (a post),
     * "story_comment"/"bbs_comment"/"video_comment" (a comment) or "..._comment_reply" (a reply).
     */
    public static class DataBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}
