package com.meldebex.pike.bean;

import java.util.List;

/**
 * Comments made on the user's posts.
 */
public class MyCommentOn extends RBResponse {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One comment row.
     */
    public static class DataBean {
        private String username;
        private String title;
        private String comments;
        private String dt;

        /**
         * Who wrote the comment.
         */
        public String getUsername() {
            return username;
        }

        /**
         * Title of the article the comment belongs to.
         */
        public String getTitle() {
            return title;
        }

        public String getComments() {
            return comments;
        }

        public String getDt() {
            return dt;
        }
    }
}
