package com.meldebex.pike.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of getdianping: the overall owner score, the number of reviews and one entry per rated
 * aspect for the histogram.
 */
public class OwnersComments extends RBResponse {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private float score;
        private int dianp_count;
        private ArrayList<DetailListEntity> detailList;
        private ArrayList<ListEntity> list;

        public float getScore() {
            return score;
        }

        public int getDianp_count() {
            return dianp_count;
        }

        public ArrayList<DetailListEntity> getDetailList() {
            return detailList;
        }

        /**
         * The page of reviews asked for.
         */
        public ArrayList<ListEntity> getList() {
            return list;
        }

        /**
         * One owner's review: who wrote it, the score given, the text and when.
         */
        public static class ListEntity {
            private String username;
            private float score;
            private String content;
            private String dateline;

            public String getUsername() {
                return username;
            }

            public float getScore() {
                return score;
            }

            public String getContent() {
                return content;
            }

            public String getDateline() {
                return dateline;
            }
        }

        /**
         * One rated aspect: its label and score.
         */
        public static class DetailListEntity {
            private double value;
            private String txt;

            public double getValue() {
                return value;
            }

            public String getTxt() {
                return txt;
            }
        }
    }
}
