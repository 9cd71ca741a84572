package com.meldebex.pike.bean;

import java.util.List;

/**
 * Profile of another user (c4/user-space/myspace-info): {data:{username,user_img,
 * tag_list:[{type,name}]}}, whose tags become the tabs of the profile page.
 */
public class HisPersonalMessage extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String user_img;
        private List<TagListBean> tag_list;

        public String getUsername() {
            return username;
        }

        public String getUser_img() {
            return user_img;
        }

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        /**
         * One tab: name is its title, type the list it shows ("smallvideo" for small videos).
         */
        public static class TagListBean {
            private String type;
            private String name;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }
        }
    }
}
