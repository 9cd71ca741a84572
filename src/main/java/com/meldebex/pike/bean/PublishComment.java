package com.meldebex.pike.bean;

/**
 * Answer of publishing a comment or reply: {code, message, data:{id}}. code 200 means it was
 * stored; id is the new comment's id and message the text to show.
 */
public class PublishComment extends RBResponse {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
