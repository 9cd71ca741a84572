package com.meldebex.pike.bean;

/**
 * Comments made on the user's posts.
 */
public class MyCommentOn extends RBResponse {

    /**
     * One comment row.
     */
    public static class DataBean {
    }
}
