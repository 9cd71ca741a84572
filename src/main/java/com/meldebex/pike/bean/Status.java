package com.meldebex.pike.bean;

/**
 * Answer of the like, follow, collect and account-check actions. data.status tells whether the
 * action took; score and exp are the points given, null when none.
 */
public class Status extends RBResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean status;
        private String score;
        private String exp;
        private String msg;
        private String nickname;
        private String photoUrl;

        public boolean getStatus() {
            return status;
        }

        public String getScore() {
            return score;
        }

        public String getExp() {
            return exp;
        }

        public String getMsg() {
            return msg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
