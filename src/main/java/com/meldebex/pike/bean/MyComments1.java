package com.meldebex.pike.bean;

/**
 * The user's comments with their replies.
 */
public class MyComments1 extends RBResponse {

    public static class DataBean {

        /**
         * One reply; level is its floor number, shown as "N楼".
         */
        public static class ReplysBean {
            private String username;
            private int level;
            private String dt;
            private String comments;

            public String getUsername() {
                return username;
            }

            public int getLevel() {
                return level;
            }

            public String getDt() {
                return dt;
            }

            public String getComments() {
                return comments;
            }
        }
    }
}
