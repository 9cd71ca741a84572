/*
 * Holds the dealer list answer and lets each dealer cross screens inside a Parcel. The Parcel
 * constructor reads the eight String fields in the same order that writeToParcel writes them.
 * CREATOR is what Android calls to rebuild single DataBean objects and arrays from a parcel.
 */
package com.meldebex.pike.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of seller-list: {data:[dealer...]}. data is an ArrayList of Parcelables because it is
 * handed on whole as the "list" extra of DealersMapActivity.
 */
public class NewDealerList extends RBResponse {
    /**
     * Typed as ArrayList, not List, because a Parcelable list extra takes an ArrayList.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One dealer. prdid and sellerid are integer strings; km is "" when the distance is unknown;
     * costatus "0" and brandshop "1" (4S shop) switch icons.
     */
    public static class DataBean implements Parcelable {
        private String sellerid;
        private String sellername;
        private String prdid;
        private String km;
        private String address;
        private String costatus;
        private String brandshop;
        private String telephone;

        public DataBean() {
        }

        /**
         * The read order must match writeToParcel line for line. All eight fields are Strings, so
         * swapping two reads would put, for example, the address into km without any error.
         */
        protected DataBean(Parcel in) {
            this.sellerid = in.readString();
            this.sellername = in.readString();
            this.prdid = in.readString();
            this.km = in.readString();
            this.address = in.readString();
            this.costatus = in.readString();
            this.brandshop = in.readString();
            this.telephone = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sellerid);
            dest.writeString(this.sellername);
            dest.writeString(this.prdid);
            dest.writeString(this.km);
            dest.writeString(this.address);
            dest.writeString(this.costatus);
            dest.writeString(this.brandshop);
            dest.writeString(this.telephone);
        }

        @Override
        public int describeContents() {
            // 0 says that no file descriptors are written in this parcel.
            return 0;
        }

        /**
         * Android looks up this public static final field by the name CREATOR when unparceling, so
         * it must keep that name.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the requested size for the reader to fill.
                return new DataBean[size];
            }
        };

        public String getSellerid() {
            return sellerid;
        }

        public String getSellername() {
            return sellername;
        }

        public String getPrdid() {
            return prdid;
        }

        /**
         * Test with isEmpty() before appending a unit, since an unknown distance arrives as "".
         */
        public String getKm() {
            return km;
        }

        public String getAddress() {
            return address;
        }

        public String getCostatus() {
            return costatus;
        }

        public String getBrandshop() {
            return brandshop;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
