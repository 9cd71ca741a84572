/*
 * Models the user's own comments, each with the replies left under it. data holds one DataBean per
 * comment, and each DataBean's replys list holds ReplysBean rows in answer order. There are only
 * getters, so every value comes in with the parsed answer.
 */
package com.meldebex.pike.bean;

import java.util.List;

/**
 * The user's comments with their replies.
 */
public class MyComments1 extends RBResponse {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String comments;
        private String dt;
        /**
         * A reference with no default, so it stays null unless the answer fills it; check it
         * before iterating.
         */
        private List<ReplysBean> replys;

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

        public List<ReplysBean> getReplys() {
            return replys;
        }

        /**
         * One reply; level is its floor number, shown as "N楼".
         */
        public static class ReplysBean {
            private String username;
            /**
             * Stored as a bare int, so a floor of 3 only becomes "3楼" when the character is
             * appended for display.
             */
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
