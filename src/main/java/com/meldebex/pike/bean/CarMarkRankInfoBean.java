package com.meldebex.pike.bean;

import java.util.List;

/**
 * Author influence ranking (news/authors/rank): {data:{list:[{id,is_focus,...}],
 * keys:[{key,value}]}}. keys are the filters offered above the list.
 */
public class CarMarkRankInfoBean extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private List<KeysBean> keys;

        public List<ListBean> getList() {
            return list;
        }

        public List<KeysBean> getKeys() {
            return keys;
        }

        /**
         * One ranked author. is_focus (1 = followed) is changed in place when a follow event for
         * this id arrives.
         */
        public static class ListBean {
            private String id;
            private int is_focus;
            private String username;
            private String user_img;
            private String desc;

            public String getId() {
                return id;
            }

            public int getIs_focus() {
                return is_focus;
            }

            public String getUsername() {
                return username;
            }

            public String getUser_img() {
                return user_img;
            }

            public String getDesc() {
                return desc;
            }

            public void setIs_focus(int is_focus) {
                this.is_focus = is_focus;
            }
        }

        /**
         * A filter: key is sent back as the "key" param, value is its label.
         */
        public static class KeysBean {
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
