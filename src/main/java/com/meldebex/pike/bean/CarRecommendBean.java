/*
 * Holds the answer for one custom tag as a tree: DataBean carries a TagInfoBean for the tag and a
 * list of ListBean series, and each series points to one ViewValueBean and a list of ScoreBean
 * rings. Every field is private and has only a getter, so there are no setters. Lists are returned
 * directly rather than copied, though, so a caller that edits a returned list edits the bean. Any
 * part missing from the answer stays null.
 */
package com.meldebex.pike.bean;

import java.util.List;

/**
 * Cars for a custom tag (select/get-tags-car): {data:{tag_info:{txt,desc,imgon,select_type,
 * select_value},list:[{id,name,msrp,view_value:{name,value},score:[{name,fraction}],
 * img_url_list:[...]}]}}.
 */
public class CarRecommendBean extends RBResponse {

    /**
     * Null when the answer has no data object, so callers must check it before reading tag_info or
     * list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private TagInfoBean tag_info;
        /**
         * Series come in answer order; nothing here sorts, filters or pages them.
         */
        private List<ListBean> list;

        public TagInfoBean getTag_info() {
            return tag_info;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The tag itself: title, description and header picture, plus the condition
         * (select_type, select_value) that shows all cars of the tag.
         */
        public static class TagInfoBean {
            private String txt;
            private String desc;
            private String imgon;
            private String select_type;
            private String select_value;

            public String getTxt() {
                return txt;
            }

            public String getDesc() {
                return desc;
            }

            public String getImgon() {
                return imgon;
            }

            public String getSelect_type() {
                return select_type;
            }

            public String getSelect_value() {
                return select_value;
            }
        }

        /**
         * One recommended series with its pictures and scores.
         */
        public static class ListBean {
            private String id;
            private String name;
            private String msrp;
            /**
             * A single object, so a series carries at most one name/value pair; it is null when
             * absent.
             */
            private ViewValueBean view_value;
            private List<ScoreBean> score;
            /**
             * Picture URLs as plain strings in list order; the list may be empty or null.
             */
            private List<String> img_url_list;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMsrp() {
                return msrp;
            }

            public ViewValueBean getView_value() {
                return view_value;
            }

            public List<ScoreBean> getScore() {
                return score;
            }

            public List<String> getImg_url_list() {
                return img_url_list;
            }

            /**
             * Power type (name) and range or fuel use (value).
             */
            public static class ViewValueBean {
                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }

            /**
             * One score ring: its label and the score out of 100.
             */
            public static class ScoreBean {
                private String name;
                /**
                 * Held as an int, and the range stated for it is not checked here.
                 */
                private int fraction;

                public String getName() {
                    return name;
                }

                public int getFraction() {
                    return fraction;
                }
            }
        }
    }
}
