/*
 * Holds the price-card answer as a read-only tree in which Enquiry wraps one DataBean, DataBean
 * wraps one ProductBean, and ProductBean carries the model's display fields plus a list of
 * ImpressBean tags. Only getters are declared, so the values come from outside this code, and the
 * field names keep the answer's snake-case keys. Callers read it top-down and must check that data
 * and product are not null before going deeper.
 */
package com.meldebex.pike.bean;

import java.util.List;

/**
 * Price card of the model being enquired about (act=getdefaultlist): {data:{product:{brand_url,
 * imgurl,series_name,auto_type,name,float_msrp,int_minprice,catesubclass,impress:[{content}]}}}.
 */
public class Enquiry extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ProductBean product;

        public ProductBean getProduct() {
            return product;
        }

        /**
         * The model. float_msrp is the guide price in units of 10,000 yuan ("0.00" when unknown);
         * int_minprice the lowest price ("0" when unknown); catesubclass the series id.
         */
        public static class ProductBean {
            private String brand_url;
            private String imgurl;
            private String series_name;
            private String auto_type;
            private String name;
            /**
             * Kept as text, not a number, so a caller must parse it. For example, "12.58" means
             * 125,800 yuan.
             */
            private String float_msrp;
            private String int_minprice;
            /**
             * This is the only int field, so a missing key leaves it at 0.
             */
            private int catesubclass;
            /**
             * May be null or empty when the model has no tags. Each entry holds one text.
             */
            private List<ImpressBean> impress;

            public String getBrand_url() {
                return brand_url;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getSeries_name() {
                return series_name;
            }

            public String getAuto_type() {
                return auto_type;
            }

            public String getName() {
                return name;
            }

            public String getFloat_msrp() {
                return float_msrp;
            }

            public String getInt_minprice() {
                return int_minprice;
            }

            public int getCatesubclass() {
                return catesubclass;
            }

            public List<ImpressBean> getImpress() {
                return impress;
            }

            /**
             * One owners' impression tag.
             */
            public static class ImpressBean {
                private String content;

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
