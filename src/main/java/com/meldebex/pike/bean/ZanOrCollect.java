package com.meldebex.pike.bean;

/**
 * Answer of the like and collect actions: num is the new collect state (0 = not collected); score
 * and exp are the points given, null when none.
 */
public class ZanOrCollect extends RBResponse {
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
        private int num;
        private String score;
        private String exp;

        public int getNum() {
            return num;
        }

        public String getScore() {
            return score;
        }

        public String getExp() {
            return exp;
        }
    }
}
