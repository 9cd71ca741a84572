package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of get-new-cars: {data:[{month, list:[{day, name, catesubclass}]}]}, one entry per month
 * tab.
 */
public class NewVehicle extends RBResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One month: its tab title and the cars that come out in it.
     */
    public static class DataBean {
        private String month;
        private List<ListBean> list;

        public String getMonth() {
            return month;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One new car. catesubclass is the series id, passed on as the String "id" extra of
         * CarSpecificsActivity.
         */
        public static class ListBean {
            private String day;
            private String name;
            private String catesubclass;

            public String getDay() {
                return day;
            }

            public String getName() {
                return name;
            }

            public String getCatesubclass() {
                return catesubclass;
            }
        }
    }
}
