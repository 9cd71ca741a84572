package com.meldebex.pike.bean;

/**
 * Answer of the version-check request: {data:{version,title,appurl,desc,update_type}}. version is
 * the newest versionCode as a string of digits; update_type "0" means the update may be skipped.
 */
public class AppInfo extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String title;
        private String appurl;
        private String desc;
        private String update_type;

        public String getVersion() {
            return version;
        }

        public String getTitle() {
            return title;
        }

        public String getAppurl() {
            return appurl;
        }

        public String getDesc() {
            return desc;
        }

        public String getUpdate_type() {
            return update_type;
        }
    }
}
