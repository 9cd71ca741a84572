package com.meldebex.pike.bean;

import java.util.List;

/**
 * Models of a series for the switch-model drawer (act=getseriesdetail): {data:{prdlist:[{id,name,
 * msrp}]}}.
 */
public class EnquiryCarModel extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PrdlistBean> prdlist;

        public List<PrdlistBean> getPrdlist() {
            return prdlist;
        }

        /**
         * One model of the series, shown by EnquiryCarModelAdapter: its id, name and guide price as
         * shown.
         */
        public static class PrdlistBean {
            private int id;
            private String name;
            private String msrp;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMsrp() {
                return msrp;
            }
        }
    }
}
