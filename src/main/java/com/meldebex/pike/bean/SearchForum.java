package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the forum search; its time filters are shown by SearchNewsClassifyAdapter.
 */
public class SearchForum extends RBResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TimeArrayBean> time_array;

        public List<TimeArrayBean> getTime_array() {
            return time_array;
        }

        /**
         * A time filter.
         */
        public static class TimeArrayBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
