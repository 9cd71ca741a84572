package com.meldebex.pike.bean;

import java.util.List;

/**
 * Share picture data of a series or model (act=getcarshareinfo): {data:{img,share_pic_url,
 * catesubclass_name,name,msrp,color:[...],impress:[{content}]}}. name is absent (null) for a
 * series; color holds hex colours such as "#FFFFFF".
 */
public class CarSeriesModelShareInfo extends RBResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String share_pic_url;
        private String catesubclass_name;
        private String name;
        private String msrp;
        private List<String> color;
        private List<ImpressBean> impress;

        public String getImg() {
            return img;
        }

        /**
         * The mini-program code picture drawn at the bottom.
         */
        public String getShare_pic_url() {
            return share_pic_url;
        }

        public String getCatesubclass_name() {
            return catesubclass_name;
        }

        public String getName() {
            return name;
        }

        public String getMsrp() {
            return msrp;
        }

        public List<String> getColor() {
            return color;
        }

        public List<ImpressBean> getImpress() {
            return impress;
        }

        /**
         * One owners' impression tag.
         */
        public static class ImpressBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
