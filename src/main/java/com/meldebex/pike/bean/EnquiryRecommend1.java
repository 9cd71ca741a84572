package com.meldebex.pike.bean;

import java.util.List;

/**
 * Series recommended after an enquiry (inquery/bseries-list): {data:[{id,name,imgurl,
 * priceString}]}. Unlike EnquiryRecommend the list is data itself and id is a string.
 */
public class EnquiryRecommend1 extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One series; id is a number in a string, priceString the price range as shown.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String imgurl;
        private String priceString;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getPriceString() {
            return priceString;
        }
    }
}
