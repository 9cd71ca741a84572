package com.meldebex.pike.bean;

/**
 * Number of replies to the user's comments (act=getmyreplycount): {code,data:{total}}. code 202
 * means the session is no longer valid.
 */
public class MyReplysCount extends RBResponse {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
