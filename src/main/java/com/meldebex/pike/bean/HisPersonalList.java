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
        private String id;
        private String title;
        private String url;
        private String pic;
        private String content;
        private String reply_content;
        private String created;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        /**
         * The post's title, or the title of what a comment or reply is on.
         */
        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getPic() {
            return pic;
        }

        /**
         * The post's text, or the comment or reply itself.
         */
        public String getContent() {
            return content;
        }

        /**
         * The comment a reply answers.
         */
        public String getReply_content() {
            return reply_content;
        }

        public String getCreated() {
            return created;
        }
    }
}
