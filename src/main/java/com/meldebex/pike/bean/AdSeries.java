package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the get-ad request for the series page (pos=seriesinfo):
 * {data:{seriestop:[...],seriestopcase:[...]}}. Each list holds ads shaped like AdPager entries;
 * either may be null.
 */
public class AdSeries extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SeriestopBean> seriestop;
        private List<SeriestopcaseBean> seriestopcase;

        public List<SeriestopBean> getSeriestop() {
            return seriestop;
        }

        public List<SeriestopcaseBean> getSeriestopcase() {
            return seriestopcase;
        }

        /**
         * Ad shown at the top of the series page.
         */
        public static class SeriestopBean {
            private String pic;
            private String url;
            private String title;
            private boolean is_exposure;
            private String pvurl;

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public boolean isIs_exposure() {
                return is_exposure;
            }

            public String getPvurl() {
                return pvurl;
            }
        }

        /**
         * Ad shown in the second top slot of the series page.
         */
        public static class SeriestopcaseBean {
            private String pic;
            private String url;
            private String title;
            private boolean is_exposure;
            private String pvurl;

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public boolean isIs_exposure() {
                return is_exposure;
            }

            public String getPvurl() {
                return pvurl;
            }
        }
    }
}
