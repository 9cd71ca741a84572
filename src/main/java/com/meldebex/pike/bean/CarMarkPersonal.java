package com.meldebex.pike.bean;

import java.util.List;

/**
 * Author profile (user/person/author-user): {data:{username,work_count,desc,note,user_img,
 * is_focus,list:[{name,...}]}}. Each list entry becomes one tab of the profile page.
 */
public class CarMarkPersonal extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private int work_count;
        private String desc;
        private String note;
        private String user_img;
        private int is_focus;
        private List<ListBean> list;

        public String getUsername() {
            return username;
        }

        public int getWork_count() {
            return work_count;
        }

        public String getDesc() {
            return desc;
        }

        public String getNote() {
            return note;
        }

        public String getUser_img() {
            return user_img;
        }

        /**
         * 1 when the user follows this author, 0 otherwise.
         */
        public int getIs_focus() {
            return is_focus;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One tab of the profile page, titled by name.
         */
        public static class ListBean {
            private String name;
            private String type;

            public String getName() {
                return name;
            }

            /**
             * The kind of stories the tab lists, sent back as the "type" of the story list.
             */
            public String getType() {
                return type;
            }
        }
    }
}
