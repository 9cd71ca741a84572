package com.meldebex.pike.bean;

import java.util.ArrayList;

/**
 * News channels (act=news-type): {data:[{txt,name}]}. txt is the tab title and name the channel
 * key ("video", "cheshihao", ...). orderId and selected are kept locally in the channel table.
 */
public class ChannelItem extends RBResponse {

    private ArrayList<DataEntity> data;

    public ArrayList<DataEntity> getData() {
        return data;
    }

    /**
     * One channel. The "video" and "cheshihao" entries are also kept whole in preferences.
     */
    public static class DataEntity {
        private String txt;
        private String name;
        private int orderId;
        private int selected;

        public DataEntity() {
        }

        public DataEntity(String txt, String name, int orderId, int selected) {
            this.txt = txt;
            this.name = name;
            this.orderId = orderId;
            this.selected = selected;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Position of the channel in its list.
         */
        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        /**
         * 1 for a channel shown as a tab, 0 for one the user has not chosen.
         */
        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
