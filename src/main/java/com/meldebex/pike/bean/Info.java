package com.meldebex.pike.bean;

/**
 * Share picture data of a news story (act=getnewsinfoforshare): {data:{title,author,story_date,
 * short_summary,img,share_pic_url}}. DrawPictureUtil draws it into a long picture: the cover
 * img on top, then title, author and date, the summary, and the share_pic_url code picture at
 * the bottom.
 */
public class Info extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String author;
        private String story_date;
        private String short_summary;
        private String img;
        private String share_pic_url;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getStory_date() {
            return story_date;
        }

        public String getShort_summary() {
            return short_summary;
        }

        public String getImg() {
            return img;
        }

        public String getShare_pic_url() {
            return share_pic_url;
        }
    }
}
