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
