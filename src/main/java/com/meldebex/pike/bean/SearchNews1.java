package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the article search; its category and time filters are shown by
 * SearchNewsClassifyAdapter.
 */
public class SearchNews1 extends RBResponse {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<CategoryBean> category;
        private List<TimeArrayBean> time_array;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public List<TimeArrayBean> getTime_array() {
            return time_array;
        }

        /**
         * An article category; its id is compared as a String.
         */
        public static class CategoryBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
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
