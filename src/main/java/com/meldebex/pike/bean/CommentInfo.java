package com.meldebex.pike.bean;

import java.util.List;

/**
 * One comment with its replies: {data:{replys:[{id,userid,username,dt,comments,to_username,ding,
 * isding}]}}.
 */
public class CommentInfo extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ReplysBean> replys;

        public List<ReplysBean> getReplys() {
            return replys;
        }

        /**
         * One reply. ding is the like count and isding 1 once the user liked it; both are
         * updated in place after a like. to_username is "" for a reply to the comment itself.
         */
        public static class ReplysBean {
            private int id;
            private int userid;
            private String username;
            private String dt;
            private String comments;
            private String to_username;
            private int ding;
            private int isding;

            public int getId() {
                return id;
            }

            public int getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }

            public String getDt() {
                return dt;
            }

            /**
             * The reply text as HTML.
             */
            public String getComments() {
                return comments;
            }

            public String getTo_username() {
                return to_username;
            }

            public int getDing() {
                return ding;
            }

            public void setDing(int ding) {
                this.ding = ding;
            }

            public int getIsding() {
                return isding;
            }

            public void setIsding(int isding) {
                this.isding = isding;
            }
        }
    }
}
