package com.meldebex.pike.bean;

import java.util.List;

/**
 * Dealers for an enquiry (act=getDealerList / get-dealer-list): {data:[{sellerid,name,address,
 * telephone,brandshop,price,diff}]}.
 */
public class EnquiryDealer extends RBResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One dealer. brandshop "1" and "2" are the two shop kinds the row labels; price is the
     * dealer's price and diff its difference to the guide price, both in units of 10,000 yuan
     * (0 when unknown). state is not an answer field: it marks the dealer as chosen for the
     * enquiry.
     */
    public static class DataBean {
        private String sellerid;
        private String name;
        private String address;
        private String telephone;
        private String brandshop;
        private float price;
        private float diff;
        private boolean state;

        public String getSellerid() {
            return sellerid;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getBrandshop() {
            return brandshop;
        }

        public float getPrice() {
            return price;
        }

        public float getDiff() {
            return diff;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }
}
