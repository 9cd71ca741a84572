/*
 * Read-only holder of a video's get-appcallback answer, filled by Gson from JSON keys of the same
 * names; data carries the video's texts and share fields, detail its per-video entries.
 */
package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of get-appcallback for a video: its texts, pictures and share link; the first detail entry
 * carries the video file, category and series.
 */
public class WebVideoInfo extends RBResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A number here, while the DetailBean's bseries_id stays text.
         */
        private int id;
        private String title;
        private String short_summary;
        /**
         * Kept as the text sent; nothing here parses it.
         */
        private String story_date;
        private String sharePic;
        private List<String> piclist;
        private String url;
        private String sharetitle;
        /**
         * Null or empty when the answer sends no entries, so a caller checks it before reading the
         * first one.
         */
        private List<DetailBean> detail;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getShort_summary() {
            return short_summary;
        }

        public String getStory_date() {
            return story_date;
        }

        public String getSharePic() {
            return sharePic;
        }

        public List<String> getPiclist() {
            return piclist;
        }

        public String getUrl() {
            return url;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        /**
         * Only categoryName, sourceurl and bseries_id are read from each entry; Gson skips any
         * other key the answer carries.
         */
        public static class DetailBean {
            private String categoryName;
            private String sourceurl;
            private String bseries_id;

            public String getCategoryName() {
                return categoryName;
            }

            public String getSourceurl() {
                return sourceurl;
            }

            public String getBseries_id() {
                return bseries_id;
            }
        }
    }
}
