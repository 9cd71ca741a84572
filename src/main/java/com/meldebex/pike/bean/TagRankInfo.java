/*
 * Read-only holder of the tag ranking answer, filled by the Gson parse that HttpLoader runs on
 * every RBResponse bean, so each field must keep the exact name of its JSON key. Its data splits
 * into the ranked series list, the sales-category filters and the level filters, which sit one
 * step deeper under level.items. The two filter beans accept only one write, their chosen state.
 */
package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the tag ranking: the ranked series and the sales-category and level filters.
 */
public class TagRankInfo extends RBResponse {
    /**
     * Null when the answer has no data key; every getter below likewise returns null for a key the
     * answer leaves out.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The ranked series, not to be confused with category just below, which holds the filters.
         */
        private List<CatelistBean> catelist;
        private List<CategoryBean> category;
        /**
         * An object wrapping the list, not a list itself, so the level filters are read through
         * getLevel().getItems().
         */
        private LevelBean level;

        public List<CatelistBean> getCatelist() {
            return catelist;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public LevelBean getLevel() {
            return level;
        }

        /**
         * A ranked series with its price range (in 10 000 yuan) and one owner review (username,
         * fell_my).
         */
        public static class CatelistBean {
            private int id;
            private String name;
            /**
             * Both prices stay text as sent, so a caller must parse them before comparing or
             * sorting.
             */
            private String minmsrp;
            private String maxmsrp;
            private String img_url;
            private String username;
            private String fell_my;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMinmsrp() {
                return minmsrp;
            }

            public String getMaxmsrp() {
                return maxmsrp;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getUsername() {
                return username;
            }

            public String getFell_my() {
                return fell_my;
            }
        }

        /**
         * A sales-category filter; aBoolean is its on-screen chosen state.
         */
        public static class CategoryBean {
            private String name;
            private String val;
            /**
             * No getter; starts false unless the answer carries an aBoolean key.
             */
            private boolean aBoolean;

            public String getName() {
                return name;
            }

            public String getVal() {
                return val;
            }

            public void setaBoolean(boolean aBoolean) {
                this.aBoolean = aBoolean;
            }
        }

        public static class LevelBean {
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * A level filter; value "" is the all-levels entry; aBoolean is its on-screen chosen
             * state.
             */
            public static class ItemsBean {
                private String txt;
                private String value;
                private boolean aBoolean;

                public String getTxt() {
                    return txt;
                }

                public String getValue() {
                    return value;
                }

                public void setaBoolean(boolean aBoolean) {
                    this.aBoolean = aBoolean;
                }
            }
        }
    }
}
