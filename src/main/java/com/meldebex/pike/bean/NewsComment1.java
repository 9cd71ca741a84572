package com.meldebex.pike.bean;

import java.util.List;

/**
 * Answer of the comment list of an article or video: the total count, the likes of the item and the
 * first page of comments.
 */
public class NewsComment1 extends RBResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalNum;
        private int zan;
        private List<ListBean> list;

        public int getTotalNum() {
            return totalNum;
        }

        public int getZan() {
            return zan;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Holder of the reply type; the replies of a comment are listed by CommentsHotListAdapter.
         */
        public static class HotBean {

            /**
             * A reply. ding is its like count and isding 1 when the user liked it; to_username is
             * "" for a reply to the comment itself.
             */
            public static class ReplysBean {
                private int id;
                private int userid;
                private String username;
                private String to_username;
                private String dt;
                private String comments;
                private int ding;
                private int isding;

                public int getId() {
                    return id;
                }

                public int getUserid() {
                    return userid;
                }

                public String getUsername() {
                    return username;
                }

                public String getTo_username() {
                    return to_username;
                }

                public String getDt() {
                    return dt;
                }

                public String getComments() {
                    return comments;
                }

                public int getDing() {
                    return ding;
                }

                public void setDing(int ding) {
                    this.ding = ding;
                }

                public int getIsding() {
                    return isding;
                }

                public void setIsding(int isding) {
                    this.isding = isding;
                }
            }
        }

        /**
         * A comment. type is null for an article comment; userid is the String "id" extra of the
         * commenter's page.
         */
        public static class ListBean {
            private int id;
            private String userid;
            private String username;
            private String user_img_url;
            private String dt;
            private String comments;
            private int ding;
            private int isding;
            private String type;
            private List<HotBean.ReplysBean> replys;

            public int getId() {
                return id;
            }

            public String getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }

            public String getUser_img_url() {
                return user_img_url;
            }

            public String getDt() {
                return dt;
            }

            public String getComments() {
                return comments;
            }

            public int getDing() {
                return ding;
            }

            public void setDing(int ding) {
                this.ding = ding;
            }

            public int getIsding() {
                return isding;
            }

            public void setIsding(int isding) {
                this.isding = isding;
            }

            public String getType() {
                return type;
            }

            public List<HotBean.ReplysBean> getReplys() {
                return replys;
            }
        }
    }
}
