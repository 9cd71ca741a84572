/*
 * Wraps the short-video list in two levels both named data: the response holds a DataBeanX, its
 * list holds one DataBean per video, and each video holds a list of DetailBean entries. Most
 * fields only have getters. The follow state, the like state and the like count also have setters,
 * so a screen can update them in place.
 */
package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the short-video list: {data:{data:[video...]}}. The videos are also passed between
 * screens in events and through WeakDataHolder.
 */
public class SmallVideoItem extends RBResponse {
    /**
     * This outer data is an object, not a list; the video list sits one level down, so readers
     * call getData().getData().
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        /**
         * Returns the held list itself, not a copy, so adding or removing entries through it
         * changes this response.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * A short video. is_focus and is_ding (1 = followed / liked) change on screen; author_id is
         * 0 for the site's own videos; the first detail entry carries the video file, its series
         * and its like count.
         */
        public static class DataBean {
            /**
             * id is text while author_id is an int; an author_id that is never assigned reads as
             * 0, the same value the site's own videos carry.
             */
            private String id;
            private String title;
            private List<String> piclist;
            private String author;
            private String author_img;
            private int author_id;
            private String plnum;
            private int is_focus;
            private int is_ding;
            private String sharePic;
            private String sharetitle;
            private String url;
            private String imageType;
            private List<DetailBean> detail;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getPiclist() {
                return piclist;
            }

            public String getAuthor() {
                return author;
            }

            public String getAuthor_img() {
                return author_img;
            }

            public int getAuthor_id() {
                return author_id;
            }

            public String getPlnum() {
                return plnum;
            }

            public int getIs_focus() {
                return is_focus;
            }

            /**
             * Changes this object in place, and no copy is made here, so any screen or holder that
             * keeps the same reference sees the new value.
             */
            public void setIs_focus(int is_focus) {
                this.is_focus = is_focus;
            }

            public int getIs_ding() {
                return is_ding;
            }

            public void setIs_ding(int is_ding) {
                this.is_ding = is_ding;
            }

            public String getSharePic() {
                return sharePic;
            }

            public String getSharetitle() {
                return sharetitle;
            }

            public String getUrl() {
                return url;
            }

            public String getImageType() {
                return imageType;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            /**
             * One entry of a video's detail list. zan is its only field with a setter, so the like
             * count can change on screen while the series and the source URL stay as loaded.
             */
            public static class DetailBean {
                private String bseries_id;
                private String bseries_name;
                private int zan;
                private String sourceurl;

                public String getBseries_id() {
                    return bseries_id;
                }

                public String getBseries_name() {
                    return bseries_name;
                }

                public int getZan() {
                    return zan;
                }

                public void setZan(int zan) {
                    this.zan = zan;
                }

                public String getSourceurl() {
                    return sourceurl;
                }
            }
        }
    }
}
