package com.meldebex.pike.bean;

/**
 * Answer of sign-in and of the share rewards: whether points were given and how many.
 */
public class SignIn extends RBResponse {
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

        public boolean isStatus() {
            return status;
        }

        public String getScore() {
            return score;
        }

        public String getExp() {
            return exp;
        }
    }
}
