/*
 * Read-only holder of the user-info answer, filled by Gson from the JSON keys of the same names;
 * code is the answer's status and data the user's profile with two unread-message flags.
 */
package com.meldebex.pike.bean;

/**
 * Answer of the user-info request. newMessage and fouceMessage flag unread messages and unread
 * follower messages.
 */
public class User extends RBResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String nickname;
        private String realname;
        private String photoUrl;
        /**
         * "0" when no phone number is bound.
         */
        private String mobile;
        /**
         * Text as sent, so a caller parses it before comparing levels.
         */
        private String level;
        private boolean newMessage;
        /**
         * Both flags stay false when the answer leaves them out, the default of a Java boolean.
         */
        private boolean fouceMessage;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRealname() {
            return realname;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLevel() {
            return level;
        }

        public boolean isNewMessage() {
            return newMessage;
        }

        public boolean isFouceMessage() {
            return fouceMessage;
        }
    }
}
