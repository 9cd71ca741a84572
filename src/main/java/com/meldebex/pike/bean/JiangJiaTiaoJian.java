package com.meldebex.pike.bean;

import java.util.List;

/**
 * Filters of the price-cut list (act=getjiangjiacondition): {data:[{itemName,option:[...]}]} with
 * three groups in order: brands (options {letter,signList:[{signid,signname,imgurl}]}), regions
 * (options {txt,value}) and sort orders (options {txt,value}). Callers read the fields directly.
 */
public class JiangJiaTiaoJian extends RBResponse {

    public List<DataEntity> data;

    public static class DataEntity {
        /** Label of the group's button. */
        public String itemName;
        public List<OptionEntity> option;

        /**
         * A brand letter group (letter, signList) or a region or sort choice (txt, value).
         */
        public static class OptionEntity {
            public String letter;
            public List<SignListEntity> signList;
            public String txt;
            public int value;

            public static class SignListEntity {
                private String signid;
                private String signname;
                private String imgurl;

                public String getSignid() {
                    return signid;
                }

                public String getSignname() {
                    return signname;
                }

                public String getImgurl() {
                    return imgurl;
                }
            }
        }
    }
}
