/*
 * Holds one parsed search answer as a tree of plain beans: DataBeanX carries seven result groups,
 * and each group is a list of its own bean type, except storyInfo, which is an object wrapping its
 * article list one level deeper. Gson fills the fields by matching the JSON keys to the field
 * names exactly, so renaming a field silently leaves it null. Values can be read through getters
 * but never set, so the content comes only from parsing. BseriesListDataBean is the one Parcelable
 * type, and its Parcel constructor must read its five strings in the order writeToParcel writes
 * them.
 */
package com.meldebex.pike.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the first page of search-common/search: the series, pictures, videos, posts, articles
 * and brands matching a keyword, and the model groups of the first series.
 */
public class SearchComposite extends RBResponse {
    /**
     * Null when the answer carries no data object, so callers should check it before reading any
     * group.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Each list stays null, not empty, when its key is missing from the answer, so a group
         * absent from one search must be null-checked before use.
         */
        private List<BseriesInfoBean> bseriesInfo;
        private List<ImgInfoBean> imgInfo;
        private List<VidoInfoBean> vidoInfo;
        private List<PostInfoBean> postInfo;
        /**
         * An object rather than a list, so the matching articles come from
         * getStoryInfo().getData(); an answer that sent an array here would fail to parse with
         * Gson's BEGIN_OBJECT error.
         */
        private StoryInfoBean storyInfo;
        private List<SignInfoBean> signInfo;
        private List<BseriesListBean> bseries_list;

        public List<BseriesInfoBean> getBseriesInfo() {
            return bseriesInfo;
        }

        public List<ImgInfoBean> getImgInfo() {
            return imgInfo;
        }

        public List<VidoInfoBean> getVidoInfo() {
            return vidoInfo;
        }

        public List<PostInfoBean> getPostInfo() {
            return postInfo;
        }

        public StoryInfoBean getStoryInfo() {
            return storyInfo;
        }

        public List<SignInfoBean> getSignInfo() {
            return signInfo;
        }

        public List<BseriesListBean> getBseries_list() {
            return bseries_list;
        }

        /**
         * A series. id is an integer string; zhscore is "" or a number; salepaihang is its sales
         * rank in its class.
         */
        public static class BseriesInfoBean {
            /**
             * Kept as a String, so any conversion to a number is left to the caller, and an empty
             * or missing id has to be handled there.
             */
            private String id;
            private String name;
            private String msrp;
            private String brandname;
            private String addone1;
            private String salepaihang;
            private String zhscore;
            private String pailiang;
            private String img;
            private String param;
            /**
             * Passed through as text only, with no parsing or formatting in this bean.
             */
            private String param_desp;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getBrandname() {
                return brandname;
            }

            public String getAddone1() {
                return addone1;
            }

            public String getSalepaihang() {
                return salepaihang;
            }

            public String getZhscore() {
                return zhscore;
            }

            public String getPailiang() {
                return pailiang;
            }

            public String getImg() {
                return img;
            }

            public String getParam() {
                return param;
            }

            public String getParam_desp() {
                return param_desp;
            }
        }

        /**
         * A picture set. type "bseries" marks a series set, whose prdid is not used.
         */
        public static class ImgInfoBean {
            private String type;
            private String name;
            private String msrp;
            private String catesubclass;
            /**
             * Also a String, unlike the int ids of the article and brand beans, so the two kinds
             * of id are not interchangeable without conversion.
             */
            private String prdid;
            private String img;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getMsrp() {
                return msrp;
            }

            public String getCatesubclass() {
                return catesubclass;
            }

            public String getPrdid() {
                return prdid;
            }

            public String getImg() {
                return img;
            }
        }

        /**
         * A forum post.
         */
        public static class PostInfoBean {
            private String shareurl;
            private String sharetitle;

            public String getShareurl() {
                return shareurl;
            }

            public String getSharetitle() {
                return sharetitle;
            }
        }

        /**
         * The matching articles.
         */
        public static class StoryInfoBean {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            /**
             * An article; title_pic1 is its cover.
             */
            public static class DataBean {
                /**
                 * A numeric id here, while the series bean above keeps its id as a String; a JSON
                 * string holding digits still parses into this int, but a non-numeric value makes
                 * Gson throw.
                 */
                private int id;
                private String shareurl;
                private String sharetitle;
                private String title_pic1;

                public int getId() {
                    return id;
                }

                public String getShareurl() {
                    return shareurl;
                }

                public String getSharetitle() {
                    return sharetitle;
                }

                public String getTitle_pic1() {
                    return title_pic1;
                }
            }
        }

        /**
         * A brand: its id, name, class, number of series on sale and logo.
         */
        public static class SignInfoBean {
            /**
             * An int, so a missing id reads as 0 rather than null.
             */
            private int id;
            private String signname;
            private String classify;
            private String salenum;
            private String logo;

            public int getId() {
                return id;
            }

            public String getSignname() {
                return signname;
            }

            public String getClassify() {
                return classify;
            }

            public String getSalenum() {
                return salenum;
            }

            public String getLogo() {
                return logo;
            }
        }

        /**
         * A titled group of models; data is handed on as a Parcelable ArrayList.
         */
        public static class BseriesListBean {
            private String name;
            /**
             * Declared as ArrayList rather than List so the list can be passed as it is to the
             * Android APIs that take ArrayList<? extends Parcelable>.
             */
            private ArrayList<BseriesListDataBean> data;

            public String getName() {
                return name;
            }

            public ArrayList<BseriesListDataBean> getData() {
                return data;
            }

            /**
             * A model of the group; pkid and prdid are joined into the compare link.
             */
            public static class BseriesListDataBean implements Parcelable {
                private String name;
                private String msrp;
                private String imgurl;
                private String pkid;
                private String prdid;

                /**
                 * Lets Gson create instances while parsing; without it, the Parcel constructor
                 * would be the only one declared.
                 */
                public BseriesListDataBean() {
                }

                /**
                 * The reads follow the write order name, msrp, imgurl, pkid, prdid. Because all
                 * five are strings, swapping two lines would not fail: it would just move a value
                 * into the wrong field, for example the price into name.
                 */
                protected BseriesListDataBean(Parcel in) {
                    this.name = in.readString();
                    this.msrp = in.readString();
                    this.imgurl = in.readString();
                    this.pkid = in.readString();
                    this.prdid = in.readString();
                }

                /**
                 * Parcel.writeString accepts null and readString gives null back, so fields
                 * missing from the JSON survive the round trip unchanged.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.name);
                    dest.writeString(this.msrp);
                    dest.writeString(this.imgurl);
                    dest.writeString(this.pkid);
                    dest.writeString(this.prdid);
                }

                @Override
                public int describeContents() {
                    // No file descriptors are written, so no special content flags are reported.
                    return 0;
                }

                /**
                 * Android finds this field by reflection when it rebuilds the list from a Parcel,
                 * so it must stay public, static, final and named CREATOR.
                 */
                public static final Creator<BseriesListDataBean> CREATOR = new Creator<BseriesListDataBean>() {
                    @Override
                    public BseriesListDataBean createFromParcel(Parcel in) {
                        return new BseriesListDataBean(in);
                    }

                    @Override
                    public BseriesListDataBean[] newArray(int size) {
                        // Gives Parcel an array of the right type and size, with every slot null,
                        // for it to fill when it reads typed arrays.
                        return new BseriesListDataBean[size];
                    }
                };

                public String getName() {
                    return name;
                }

                public String getMsrp() {
                    return msrp;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getPkid() {
                    return pkid;
                }

                public String getPrdid() {
                    return prdid;
                }
            }
        }
    }
}
