package com.meldebex.pike.bean;

/**
 * City of the device for the enquiry screens (re-geo / act=reGeo): {data:{proid,cityid,proname,
 * cityname,cityAlpha}}. A proid of 4 or less is a municipality, shown by its province name.
 * cityAlpha is the initial letter of the city, matching CityList groups.
 */
public class Location1 extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int proid;
        private int cityid;
        private String proname;
        private String cityname;
        private String cityAlpha;

        public int getProid() {
            return proid;
        }

        public int getCityid() {
            return cityid;
        }

        public String getProname() {
            return proname;
        }

        public String getCityname() {
            return cityname;
        }

        public String getCityAlpha() {
            return cityAlpha;
        }
    }
}
