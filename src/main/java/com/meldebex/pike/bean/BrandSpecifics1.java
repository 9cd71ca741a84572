/*
 * Models the brand page answer as a tree that Gson fills from JSON: DataBean holds the brand's own
 * fields and its pages, and each page nests tabs, maker groups and series rows, with a row
 * carrying its energy figure, live entries and rankings. DataBean stays a plain Gson class, while
 * each class from ListsBean down pairs writeToParcel with a protected Parcel constructor that
 * reads the same fields in the same order, plus a static CREATOR that createTypedArrayList uses to
 * rebuild each nested list. Writing a page recurses down to the FontBean leaves and reading
 * rebuilds the same tree, so a field added to one side must be added at the same place on the
 * other.
 */
package com.meldebex.pike.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldebex.pike.ui.view.suspension.ISuspensionInterface;

import java.util.List;

/**
 * Brand page answer: {data:{id,name,img,ad_url,...}}. Under data, each ListsBean
 * {list:[{name,list:[{name,list:[series]}]}]} is one brand page, each ListBeanXX one tab of it,
 * each ListBeanX one maker group with a sticky title, and each ListBean one series row. The page
 * parts travel in fragment arguments, so everything from ListsBean down is Parcelable.
 */
public class BrandSpecifics1 extends RBResponse {

    /**
     * Null when the answer has no data object, since Gson leaves an absent field at its Java
     * default; code calling getData() has to allow for that.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Brand header plus its pages. Unlike the classes under it, it does not implement Parcelable,
     * so only the ListsBean pages can go into a Bundle on their own.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String img;
        private String ad_url;
        /**
         * Null when the JSON lacks the key, as with every list in this tree; Gson does not
         * substitute an empty list.
         */
        private List<ListsBean> lists;

        /**
         * The brand's pages, one BrandSpecificsFragment each.
         */
        public List<ListsBean> getLists() {
            return lists;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        /**
         * Address of the ad page shown above the first tab; "" when the brand has none.
         */
        public String getAd_url() {
            return ad_url;
        }

        /**
         * One brand page, handed to BrandSpecificsFragment under "listBeans".
         */
        public static class ListsBean implements Parcelable {
            /**
             * Tabs in JSON order; writeTypedList writes them in list order, so they come back from
             * the Parcel in the same sequence.
             */
            private List<ListBeanXX> list;

            public List<ListBeanXX> getList() {
                return list;
            }

            /**
             * No-arg constructor Gson can call before filling fields by reflection; the Parcel
             * path uses the protected constructor instead.
             */
            public ListsBean() {
            }

            /**
             * Rebuilds the tabs through ListBeanXX.CREATOR, matching the single writeTypedList in
             * writeToParcel; a null list was written as the count -1 and comes back as null, not
             * as an empty list.
             */
            protected ListsBean(Parcel in) {
                this.list = in.createTypedArrayList(ListBeanXX.CREATOR);
            }

            /**
             * Android finds this public static field by name when it unparcels a page, and
             * newArray lets it build typed arrays of pages.
             */
            public static final Creator<ListsBean> CREATOR = new Creator<ListsBean>() {
                @Override
                public ListsBean createFromParcel(Parcel source) {
                    // Delegates to the protected constructor, which does all the reading.
                    return new ListsBean(source);
                }

                @Override
                public ListsBean[] newArray(int size) {
                    return new ListsBean[size];
                }
            };

            /**
             * Writes only the tab list, the page's one field. Example: a page with two tabs writes
             * the count 2, then for each tab a non-null marker, its name and its group list.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(this.list);
            }

            @Override
            public int describeContents() {
                // 0 because no class in this tree holds a file descriptor.
                return 0;
            }

            /**
             * One tab of the brand page: its title and the maker groups shown under it. Gson and
             * the Parcel both fill list with an ArrayList, which BrandSpecificsPageAdapter relies
             * on when it puts the list into a Bundle.
             */
            public static class ListBeanXX implements Parcelable {
                private String name;
                private List<ListBeanX> list;

                public String getName() {
                    return name;
                }

                public List<ListBeanX> getList() {
                    return list;
                }

                /**
                 * No-arg constructor for Gson; name and list stay null until the JSON fills them.
                 */
                public ListBeanXX() {
                }

                /**
                 * Reads name before the group list, the order writeToParcel writes them; swapping
                 * only one side would read string bytes as a list count.
                 */
                protected ListBeanXX(Parcel in) {
                    this.name = in.readString();
                    this.list = in.createTypedArrayList(ListBeanX.CREATOR);
                }

                /**
                 * Used by ListsBean's Parcel constructor to rebuild each tab.
                 */
                public static final Creator<ListBeanXX> CREATOR = new Creator<ListBeanXX>() {
                    @Override
                    public ListBeanXX createFromParcel(Parcel source) {
                        return new ListBeanXX(source);
                    }

                    @Override
                    public ListBeanXX[] newArray(int size) {
                        return new ListBeanXX[size];
                    }
                };

                /**
                 * Name first, then the maker groups through ListBeanX.writeToParcel; a null name
                 * is written as a null string and reads back as null.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.name);
                    dest.writeTypedList(this.list);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * One maker group. Its name is the sticky section title drawn by
                 * SuspensionDecoration above the group's rows.
                 */
                public static class ListBeanX implements Parcelable, ISuspensionInterface {
                    /**
                     * Has no plain getter, so the group's name is only read through
                     * getSuspensionTag.
                     */
                    private String name;
                    private List<ListBean> list;

                    public List<ListBean> getList() {
                        return list;
                    }

                    /**
                     * Returns true for every group whatever its contents, so each group asks for a
                     * header.
                     */
                    @Override
                    public boolean isShowSuspension() {
                        return true;
                    }

                    @Override
                    public String getSuspensionTag() {
                        return name;
                    }

                    public ListBeanX() {
                    }

                    /**
                     * Mirrors writeToParcel: the name string, then the series rows via
                     * ListBean.CREATOR.
                     */
                    protected ListBeanX(Parcel in) {
                        this.name = in.readString();
                        this.list = in.createTypedArrayList(ListBean.CREATOR);
                    }

                    /**
                     * Used by ListBeanXX's Parcel constructor to rebuild each maker group.
                     */
                    public static final Creator<ListBeanX> CREATOR = new Creator<ListBeanX>() {
                        @Override
                        public ListBeanX createFromParcel(Parcel source) {
                            return new ListBeanX(source);
                        }

                        @Override
                        public ListBeanX[] newArray(int size) {
                            return new ListBeanX[size];
                        }
                    };

                    /**
                     * Two fields only; the suspension methods keep no state, so nothing else has
                     * to travel.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.name);
                        dest.writeTypedList(this.list);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * One series row. The flags isTax, isSubsidy, tag_name, auto_status and
                     * auto_status_desc are strings ("1", "20", ...); texts the row may leave out
                     * come as "".
                     */
                    public static class ListBean implements Parcelable {
                        private String seriesId;
                        private String seriesName;
                        private String msrp;
                        private String attribute;
                        private String auto_type;
                        private String imgurl;
                        private String isTax;
                        private String isSubsidy;
                        private String tag_value;
                        private String tag_url;
                        private String tag_name;
                        /**
                         * Spelled as in the JSON key; Gson maps by field name, so renaming this or
                         * any other field here without a SerializedName annotation would leave it
                         * null after parsing.
                         */
                        private String enegry_type;
                        /**
                         * A nested object rather than a string, and the only field of the row
                         * written with writeParcelable, which also records its class name in the
                         * stream.
                         */
                        private ViewValueBean view_value;
                        private String reduce_price;
                        private String auto_status_desc;
                        private String auto_status;
                        /**
                         * Null when the key is absent and empty when the JSON has [], so a check
                         * for entries has to handle both.
                         */
                        private List<LiveInfoBean> live_info;
                        private String cate_name;
                        /**
                         * Rankings in JSON order; each carries its own tag list.
                         */
                        private List<RankInfoNewBean> rank_info_new;

                        public String getSeriesId() {
                            return seriesId;
                        }

                        public String getSeriesName() {
                            return seriesName;
                        }

                        public String getMsrp() {
                            return msrp;
                        }

                        public String getAttribute() {
                            return attribute;
                        }

                        public String getAuto_type() {
                            return auto_type;
                        }

                        public String getImgurl() {
                            return imgurl;
                        }

                        public String getIsTax() {
                            return isTax;
                        }

                        public String getIsSubsidy() {
                            return isSubsidy;
                        }

                        public String getTag_value() {
                            return tag_value;
                        }

                        public String getTag_url() {
                            return tag_url;
                        }

                        public String getTag_name() {
                            return tag_name;
                        }

                        public String getEnegry_type() {
                            return enegry_type;
                        }

                        public ViewValueBean getView_value() {
                            return view_value;
                        }

                        public String getReduce_price() {
                            return reduce_price;
                        }

                        public String getAuto_status_desc() {
                            return auto_status_desc;
                        }

                        public String getAuto_status() {
                            return auto_status;
                        }

                        /**
                         * Live shows of the series; a non-empty list shows the live badge.
                         */
                        public List<LiveInfoBean> getLive_info() {
                            return live_info;
                        }

                        public String getCate_name() {
                            return cate_name;
                        }

                        public List<RankInfoNewBean> getRank_info_new() {
                            return rank_info_new;
                        }

                        public ListBean() {
                        }

                        /**
                         * Reads the nineteen fields in exactly writeToParcel's order: twelve
                         * strings, the ViewValueBean, three strings, the live list, cate_name and
                         * the rank list. Inserting a field on one side only shifts every later
                         * read, so strings land in the wrong fields or a list count is read from
                         * string data.
                         */
                        protected ListBean(Parcel in) {
                            this.seriesId = in.readString();
                            this.seriesName = in.readString();
                            this.msrp = in.readString();
                            this.attribute = in.readString();
                            this.auto_type = in.readString();
                            this.imgurl = in.readString();
                            this.isTax = in.readString();
                            this.isSubsidy = in.readString();
                            this.tag_value = in.readString();
                            this.tag_url = in.readString();
                            this.tag_name = in.readString();
                            this.enegry_type = in.readString();
                            // ViewValueBean's class loader lets readParcelable resolve the class
                            // name written into the stream; a null view_value was written as a
                            // null entry and reads back as null.
                            this.view_value = in.readParcelable(ViewValueBean.class.getClassLoader());
                            this.reduce_price = in.readString();
                            this.auto_status_desc = in.readString();
                            this.auto_status = in.readString();
                            // Rebuilds as many empty LiveInfoBean entries as were written, which
                            // is what keeps the live list's size across the Parcel.
                            this.live_info = in.createTypedArrayList(LiveInfoBean.CREATOR);
                            this.cate_name = in.readString();
                            this.rank_info_new = in.createTypedArrayList(RankInfoNewBean.CREATOR);
                        }

                        /**
                         * Used by ListBeanX's Parcel constructor to rebuild each row.
                         */
                        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                            @Override
                            public ListBean createFromParcel(Parcel source) {
                                return new ListBean(source);
                            }

                            @Override
                            public ListBean[] newArray(int size) {
                                return new ListBean[size];
                            }
                        };

                        /**
                         * Example: a row with two rankings writes 2 for rank_info_new and then
                         * each RankInfoNewBean with its own font list, so the whole tag tree below
                         * the row travels with it.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(this.seriesId);
                            dest.writeString(this.seriesName);
                            dest.writeString(this.msrp);
                            dest.writeString(this.attribute);
                            dest.writeString(this.auto_type);
                            dest.writeString(this.imgurl);
                            dest.writeString(this.isTax);
                            dest.writeString(this.isSubsidy);
                            dest.writeString(this.tag_value);
                            dest.writeString(this.tag_url);
                            dest.writeString(this.tag_name);
                            dest.writeString(this.enegry_type);
                            // Passes the caller's flags on to ViewValueBean, whose writeToParcel
                            // does not use them.
                            dest.writeParcelable(this.view_value, flags);
                            dest.writeString(this.reduce_price);
                            dest.writeString(this.auto_status_desc);
                            dest.writeString(this.auto_status);
                            dest.writeTypedList(this.live_info);
                            dest.writeString(this.cate_name);
                            dest.writeTypedList(this.rank_info_new);
                        }

                        /**
                         * 0: the row holds strings and nested beans only.
                         */
                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        /**
                         * The energy figure of the row, e.g. name "续航" and value "500km".
                         */
                        public static class ViewValueBean implements Parcelable {
                            private String name;
                            private String value;

                            public String getName() {
                                return name;
                            }

                            public String getValue() {
                                return value;
                            }

                            public ViewValueBean() {
                            }

                            /**
                             * Reads name then value, matching writeToParcel.
                             */
                            protected ViewValueBean(Parcel in) {
                                this.name = in.readString();
                                this.value = in.readString();
                            }

                            /**
                             * readParcelable in ListBean reaches this field by reflection through
                             * the class loader it is given.
                             */
                            public static final Creator<ViewValueBean> CREATOR = new Creator<ViewValueBean>() {
                                @Override
                                public ViewValueBean createFromParcel(Parcel source) {
                                    return new ViewValueBean(source);
                                }

                                @Override
                                public ViewValueBean[] newArray(int size) {
                                    return new ViewValueBean[size];
                                }
                            };

                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeString(this.name);
                                dest.writeString(this.value);
                            }

                            @Override
                            public int describeContents() {
                                return 0;
                            }
                        }

                        /**
                         * A live show entry. Only the number of entries is read, so it carries
                         * no fields.
                         */
                        public static class LiveInfoBean implements Parcelable {

                            public LiveInfoBean() {
                            }

                            /**
                             * Reads nothing because writeToParcel writes nothing; the entry exists
                             * so the list keeps its count.
                             */
                            protected LiveInfoBean(Parcel in) {
                            }

                            public static final Creator<LiveInfoBean> CREATOR = new Creator<LiveInfoBean>() {
                                @Override
                                public LiveInfoBean createFromParcel(Parcel source) {
                                    return new LiveInfoBean(source);
                                }

                                @Override
                                public LiveInfoBean[] newArray(int size) {
                                    return new LiveInfoBean[size];
                                }
                            };

                            /**
                             * Writes no bytes of its own; writeTypedList still records the count
                             * and a marker per element, so a list of three entries comes back with
                             * three.
                             */
                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                            }

                            @Override
                            public int describeContents() {
                                return 0;
                            }
                        }

                        /**
                         * A ranking the series is on. type/level and their names open the ranking
                         * page; font holds the tags shown on the row.
                         */
                        public static class RankInfoNewBean implements Parcelable {
                            private String type;
                            private String type_name;
                            private String level;
                            private String level_name;
                            /**
                             * Tags of this ranking; null when the key is absent.
                             */
                            private List<FontBean> font;

                            public String getType() {
                                return type;
                            }

                            public String getType_name() {
                                return type_name;
                            }

                            public String getLevel() {
                                return level;
                            }

                            public String getLevel_name() {
                                return level_name;
                            }

                            public List<FontBean> getFont() {
                                return font;
                            }

                            public RankInfoNewBean() {
                            }

                            /**
                             * Four strings then the tag list, in writeToParcel's order.
                             */
                            protected RankInfoNewBean(Parcel in) {
                                this.type = in.readString();
                                this.type_name = in.readString();
                                this.level = in.readString();
                                this.level_name = in.readString();
                                this.font = in.createTypedArrayList(FontBean.CREATOR);
                            }

                            /**
                             * Used by ListBean's Parcel constructor for rank_info_new.
                             */
                            public static final Creator<RankInfoNewBean> CREATOR = new Creator<RankInfoNewBean>() {
                                @Override
                                public RankInfoNewBean createFromParcel(Parcel source) {
                                    return new RankInfoNewBean(source);
                                }

                                @Override
                                public RankInfoNewBean[] newArray(int size) {
                                    return new RankInfoNewBean[size];
                                }
                            };

                            /**
                             * Example: a ranking with one tag writes type, type_name, level and
                             * level_name, then the tag count 1 followed by that FontBean.
                             */
                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeString(this.type);
                                dest.writeString(this.type_name);
                                dest.writeString(this.level);
                                dest.writeString(this.level_name);
                                dest.writeTypedList(this.font);
                            }

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            /**
                             * One rank tag. link 1 shows number (the place) and opens the ranking,
                             * link 0 opens the recommendation list for the tag number.
                             */
                            public static class FontBean implements Parcelable {
                                /**
                                 * An int, unlike the string flags of the row; Gson leaves it 0
                                 * when the key is absent, which falls into the link 0 case.
                                 */
                                private int link;
                                /**
                                 * Kept as a string and carried through the Parcel as one, so no
                                 * number parsing happens here.
                                 */
                                private String number;
                                private String txt;

                                public int getLink() {
                                    return link;
                                }

                                public String getNumber() {
                                    return number;
                                }

                                public String getTxt() {
                                    return txt;
                                }

                                public FontBean() {
                                }

                                /**
                                 * readInt comes first to match writeInt in writeToParcel; reading
                                 * a string first would misread the rest of the stream.
                                 */
                                protected FontBean(Parcel in) {
                                    this.link = in.readInt();
                                    this.number = in.readString();
                                    this.txt = in.readString();
                                }

                                /**
                                 * Used by RankInfoNewBean's Parcel constructor to rebuild each
                                 * tag.
                                 */
                                public static final Creator<FontBean> CREATOR = new Creator<FontBean>() {
                                    @Override
                                    public FontBean createFromParcel(Parcel source) {
                                        return new FontBean(source);
                                    }

                                    @Override
                                    public FontBean[] newArray(int size) {
                                        return new FontBean[size];
                                    }
                                };

                                /**
                                 * link, number, txt: the order the Parcel constructor reads them
                                 * back.
                                 */
                                @Override
                                public void writeToParcel(Parcel dest, int flags) {
                                    dest.writeInt(this.link);
                                    dest.writeString(this.number);
                                    dest.writeString(this.txt);
                                }

                                @Override
                                public int describeContents() {
                                    return 0;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
