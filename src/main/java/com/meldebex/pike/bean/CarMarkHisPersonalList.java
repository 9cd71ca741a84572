package com.meldebex.pike.bean;

import java.util.List;

/**
 * Story list of an author ("号") page.
 */
public class CarMarkHisPersonalList extends RBResponse {

    private List<DataBean> data;

    /**
     * One page of the author's stories.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One story. media_type "cheshihao_news" is an article opened by url, "cheshihao_video" a
     * video; piclist holds its cover pictures. The counters and is_zan (1 = liked) are updated in
     * place when the user likes or shares it.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String url;
        private String media_type;
        private List<String> piclist;
        private int share_num;
        private int zan_num;
        private int plnum;
        private int is_zan;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getMedia_type() {
            return media_type;
        }

        public List<String> getPiclist() {
            return piclist;
        }

        public int getShare_num() {
            return share_num;
        }

        public void setShare_num(int share_num) {
            this.share_num = share_num;
        }

        public int getZan_num() {
            return zan_num;
        }

        public void setZan_num(int zan_num) {
            this.zan_num = zan_num;
        }

        public int getPlnum() {
            return plnum;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }
    }
}
