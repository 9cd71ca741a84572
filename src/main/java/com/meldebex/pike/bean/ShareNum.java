package com.meldebex.pike.bean;

/**
 * Answer of count-share: the new share count of the item.
 */
public class ShareNum extends RBResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int num;

        public int getNum() {
            return num;
        }
    }
}
