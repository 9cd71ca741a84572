/*
 * Carries one model's answer in three parts: prdinfo describes the model, loan_price holds its
 * full-payment and loan figures with two calculator links, and param_info is a list of label/value
 * pairs. Getters hand back the parsed references unchanged, so a part left out of the answer stays
 * null. The one field with a setter is PrdinfoBean.select, which keeps screen state on the parsed
 * object itself.
 */
package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of getmodelinfo: the model, its loan figures and three key parameters.
 */
public class NewCarModelSpecifis extends RBResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PrdinfoBean prdinfo;
        private LoanPriceBean loan_price;
        /**
         * Keeps answer order, and nothing here fixes how many entries there are, so check the size
         * before indexing.
         */
        private List<ParamInfoBean> param_info;

        public PrdinfoBean getPrdinfo() {
            return prdinfo;
        }

        public LoanPriceBean getLoan_price() {
            return loan_price;
        }

        public List<ParamInfoBean> getParam_info() {
            return param_info;
        }

        /**
         * The model. msrp is the guide price and minprice the lowest price text (for example
         * "12.5万起"); select is the on-screen compare state.
         */
        public static class PrdinfoBean {
            /**
             * id is an int while catesubclass is a String, so turning the series id into a number
             * needs parsing.
             */
            private int id;
            private String title;
            private String catesubclass;
            private String catesubclass_name;
            private String titleimg;
            /**
             * Both prices are text, so comparing or sorting models by price needs parsing first.
             */
            private String msrp;
            private String minprice;
            private int is_focus;
            private String sharePic;
            private String shareUrl;
            private String queryurl;
            private String paramurl;
            /**
             * Defaults to false, so a freshly parsed model starts unselected unless the answer
             * itself carries a select key.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCatesubclass() {
                return catesubclass;
            }

            public String getCatesubclass_name() {
                return catesubclass_name;
            }

            public String getTitleimg() {
                return titleimg;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getMinprice() {
                return minprice;
            }

            public int getIs_focus() {
                return is_focus;
            }

            public String getSharePic() {
                return sharePic;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getQueryurl() {
                return queryurl;
            }

            public String getParamurl() {
                return paramurl;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Changes this object in place, so every list that holds the same PrdinfoBean sees the
             * new state.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Full price, down payment and monthly payment ("0" when there is no loan data), and the
         * two calculator pages.
         */
        public static class LoanPriceBean {
            /**
             * Test the figures with "0".equals(getShoufu()), not ==, because == compares String
             * identity and can miss equal text.
             */
            private String quankuan;
            private String shoufu;
            private String yuegong;
            private String q_url;
            private String d_url;

            public String getQuankuan() {
                return quankuan;
            }

            public String getShoufu() {
                return shoufu;
            }

            public String getYuegong() {
                return yuegong;
            }

            public String getQ_url() {
                return q_url;
            }

            public String getD_url() {
                return d_url;
            }
        }

        /**
         * A key parameter: its label and value.
         */
        public static class ParamInfoBean {
            /**
             * Both are plain strings, kept exactly as the answer sends them.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
