package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of getcate-piclist: {data:{categorylist:[{id,name,count}], piclist:[...]}}, the picture
 * categories of a series or model and one page of pictures.
 */
public class PhotoData1 extends RBResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CategorylistBean> categorylist;
        private List<PiclistBean> piclist;

        public List<CategorylistBean> getCategorylist() {
            return categorylist;
        }

        public List<PiclistBean> getPiclist() {
            return piclist;
        }

        /**
         * A picture category; count is the number of pictures in it.
         */
        public static class CategorylistBean {
            private int id;
            private String name;
            private int count;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }
        }

        /**
         * One picture. pic_sort is its place in its category; urls is the share link.
         */
        public static class PiclistBean {
            private int pic_sort;
            private String imgurl;
            private String urls;
            private String full_name;
            private String prdid;

            public int getPic_sort() {
                return pic_sort;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getUrls() {
                return urls;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getPrdid() {
                return prdid;
            }
        }
    }
}
