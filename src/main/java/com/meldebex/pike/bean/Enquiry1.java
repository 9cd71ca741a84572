package com.meldebex.pike.bean;

/**
 * Model card of the enquiry form (inquery/get-default-lists): {data:{id,bseriesid,name,seriesname,
 * imgurl,auto_type,msrp,is_select}}. id is the model, bseriesid its series; is_select tells
 * whether another model of the series may be picked.
 */
public class Enquiry1 extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int bseriesid;
        private String name;
        private String seriesname;
        private String imgurl;
        private String auto_type;
        private String msrp;
        private boolean is_select;

        public int getId() {
            return id;
        }

        public int getBseriesid() {
            return bseriesid;
        }

        public String getName() {
            return name;
        }

        public String getSeriesname() {
            return seriesname;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getAuto_type() {
            return auto_type;
        }

        public String getMsrp() {
            return msrp;
        }

        public boolean isIs_select() {
            return is_select;
        }
    }
}
