/*
 * Read-only holder of an article's share data, filled by Gson; field names mix camel case and
 * underscores because each must match its JSON key exactly.
 */
package com.meldebex.pike.bean;

/**
 * Answer of get-appcallback for an article: what sharing it needs.
 */
public class WebNewsInfo extends RBResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every field is null when the answer omits its key.
     */
    public static class DataBean {
        private String url;
        private String sharetitle;
        private String sharePic;
        private String share_logo;
        private String share_desc;

        public String getUrl() {
            return url;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getShare_logo() {
            return share_logo;
        }

        public String getShare_desc() {
            return share_desc;
        }
    }
}
