/*
 * Holds cities grouped under initial letters: each DataBean pairs one letter with its ListBean
 * cities, and each city carries a display name plus numeric province and city ids. Fields are
 * exposed through getters only.
 */
package com.meldebex.pike.bean;

import java.util.List;

/**
 * Cities grouped by initial (act=getCityList): {data:[{letter,list:[{cityNameC,provinceID,
 * cityID}]}]}.
 */
public class CityList extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String letter;
        private List<ListBean> list;

        public String getLetter() {
            return letter;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String cityNameC;
            private int provinceID;
            /**
             * An int here, whereas City keeps cityID as a String, so ids from the two answers need
             * converting before they are compared.
             */
            private int cityID;

            public String getCityNameC() {
                return cityNameC;
            }

            public int getProvinceID() {
                return provinceID;
            }

            public int getCityID() {
                return cityID;
            }
        }
    }
}
