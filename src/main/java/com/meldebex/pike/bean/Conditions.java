/*
 * Models the picker's filter tree as five branches under DataBean: brands grouped by letter
 * (SignBean, OptionBean, SignListBean), levels with optional sub-levels (LevelBean, OptionBeanX,
 * Items), price presets, sort orders and the "more" groups. Each Parcelable class writes its
 * fields in a fixed order in writeToParcel and reads them back in that same order in its Parcel
 * constructor, which its CREATOR calls, so the two lists must stay in step. Nested lists travel
 * through writeTypedList and createTypedArrayList with the child's CREATOR, while DataBean's four
 * single branches travel through writeParcelable and readParcelable. The marking flags are
 * parcelled too, so marks set before a screen change arrive intact.
 */
package com.meldebex.pike.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Filter options of the car picker: {data:{sign:{option:[{letter,signList:[...]}]},
 * level:{option:[{txt,type,value,img,imgon,items:[...]}]},price:{option:[...]},
 * sort:{option:[...]},more:[{item,option:[...]}]}}. Every option carries the type and value of the
 * Condition it stands for and the label txt. The aBoolean flags are not answer fields: the
 * adapters set them to mark options that match a chosen condition. DataBean and SignBean are
 * handed to other screens as intent extras, so everything under data is Parcelable.
 */
public class Conditions extends RBResponse {

    /**
     * Null when the answer carries no data object, and then every getter chain below has to stop
     * here.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Parcel layout, in order: sign, level, price and sort, each written as its class name
     * followed by its contents, then more as a typed list. A new field must be added at the same
     * position in both writeToParcel and the Parcel constructor.
     */
    public static class DataBean implements Parcelable {
        private SignBean sign;
        private LevelBean level;
        private PriceBean price;
        private SortBean sort;
        /**
         * Unlike the other branches, this is a bare list of groups rather than a wrapper object
         * holding an option list, which is why it is parcelled as a typed list.
         */
        private List<MoreBean> more;

        public SignBean getSign() {
            return sign;
        }

        public LevelBean getLevel() {
            return level;
        }

        public PriceBean getPrice() {
            return price;
        }

        public SortBean getSort() {
            return sort;
        }

        public List<MoreBean> getMore() {
            return more;
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
         * this one is spelled out to allow building an empty bean; every field then starts null.
         */
        public DataBean() {
        }

        /**
         * The parcel holds no field names, only values in sequence. If two of these reads were
         * swapped, a LevelBean would reach the sign field and fail with a ClassCastException, or
         * the stream would be read out of step.
         */
        protected DataBean(Parcel in) {
            // Passing the bean's own class loader lets the framework load the app class named in
            // the parcel. A null loader would fall back to the framework's loader, which cannot
            // see app classes.
            this.sign = in.readParcelable(SignBean.class.getClassLoader());
            this.level = in.readParcelable(LevelBean.class.getClassLoader());
            this.price = in.readParcelable(PriceBean.class.getClassLoader());
            this.sort = in.readParcelable(SortBean.class.getClassLoader());
            // createTypedArrayList returns null when writeTypedList was given null, so a missing
            // more list comes back as null, not as an empty list.
            this.more = in.createTypedArrayList(MoreBean.CREATOR);
        }

        /**
         * Android finds this field by reflection under the exact name CREATOR, so it must stay
         * public, static and final; renaming it breaks unparcelling.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Gives Parcel a correctly typed array, filled with nulls, when arrays of this
                // bean are read.
                return new DataBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable writes a null marker for a null branch, and readParcelable turns
            // that marker back into null, so an absent branch survives the round trip.
            dest.writeParcelable(this.sign, flags);
            dest.writeParcelable(this.level, flags);
            dest.writeParcelable(this.price, flags);
            dest.writeParcelable(this.sort, flags);
            // A typed list writes no class names, which is why the read side must name
            // MoreBean.CREATOR itself.
            dest.writeTypedList(this.more);
        }

        @Override
        public int describeContents() {
            // Zero because no field holds a file descriptor; every bean in this file returns the
            // same value.
            return 0;
        }

        /**
         * Brands, grouped by initial letter.
         */
        public static class SignBean implements Parcelable {
            /**
             * Letter groups in answer order; nothing here sorts them or removes duplicates.
             */
            private List<OptionBean> option;

            public List<OptionBean> getOption() {
                return option;
            }

            public SignBean() {
            }

            protected SignBean(Parcel in) {
                // The only field, read with OptionBean.CREATOR to match the writeTypedList call in
                // writeToParcel.
                this.option = in.createTypedArrayList(OptionBean.CREATOR);
            }

            public static final Creator<SignBean> CREATOR = new Creator<SignBean>() {
                @Override
                public SignBean createFromParcel(Parcel source) {
                    return new SignBean(source);
                }

                @Override
                public SignBean[] newArray(int size) {
                    return new SignBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(this.option);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The brands under one initial letter.
             */
            public static class OptionBean implements Parcelable {
                private String letter;
                /**
                 * The brands of this letter in answer order; null is possible when the group is
                 * empty in the answer.
                 */
                private List<SignListBean> signList;

                public String getLetter() {
                    return letter;
                }

                public List<SignListBean> getSignList() {
                    return signList;
                }

                public OptionBean() {
                }

                protected OptionBean(Parcel in) {
                    // The letter is read first and signList second, in the same order
                    // writeToParcel uses below.
                    this.letter = in.readString();
                    this.signList = in.createTypedArrayList(SignListBean.CREATOR);
                }

                public static final Creator<OptionBean> CREATOR = new Creator<OptionBean>() {
                    @Override
                    public OptionBean createFromParcel(Parcel source) {
                        return new OptionBean(source);
                    }

                    @Override
                    public OptionBean[] newArray(int size) {
                        return new OptionBean[size];
                    }
                };

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.letter);
                    dest.writeTypedList(this.signList);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * One brand option with its logo.
                 */
                public static class SignListBean implements Parcelable {
                    /**
                     * signid and signname identify the brand itself, alongside the type/value pair
                     * that is matched against chosen conditions.
                     */
                    private String signid;
                    private String signname;
                    private String imgurl;
                    private String type;
                    private String value;
                    /**
                     * Starts false on a fresh or deserialized bean unless the parcel says
                     * otherwise; it is list state and is never filled from the answer.
                     */
                    private boolean aBoolean;

                    public String getSignid() {
                        return signid;
                    }

                    public String getSignname() {
                        return signname;
                    }

                    public String getImgurl() {
                        return imgurl;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getValue() {
                        return value;
                    }

                    public boolean isaBoolean() {
                        return aBoolean;
                    }

                    /**
                     * Adapters call this to mark or clear the option. The bean is changed in
                     * place, so every view sharing this instance sees the new mark.
                     */
                    public void setaBoolean(boolean aBoolean) {
                        this.aBoolean = aBoolean;
                    }

                    public SignListBean() {
                    }

                    protected SignListBean(Parcel in) {
                        this.signid = in.readString();
                        this.signname = in.readString();
                        this.imgurl = in.readString();
                        this.type = in.readString();
                        this.value = in.readString();
                        // Any nonzero byte reads as true, which matches the 1 or 0 written below.
                        this.aBoolean = in.readByte() != 0;
                    }

                    public static final Creator<SignListBean> CREATOR = new Creator<SignListBean>() {
                        @Override
                        public SignListBean createFromParcel(Parcel source) {
                            return new SignListBean(source);
                        }

                        @Override
                        public SignListBean[] newArray(int size) {
                            return new SignListBean[size];
                        }
                    };

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.signid);
                        dest.writeString(this.signname);
                        dest.writeString(this.imgurl);
                        dest.writeString(this.type);
                        dest.writeString(this.value);
                        // The boolean travels as one byte: 1 for true, 0 for false.
                        dest.writeByte(this.aBoolean ? (byte) 1 : (byte) 0);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }
                }
            }
        }

        /**
         * Body levels (saloon, SUV, ...). An option with items opens a grid of sub-levels.
         */
        public static class LevelBean implements Parcelable {
            /**
             * Level slots in answer order, each possibly opening a sub-level grid.
             */
            private List<OptionBeanX> option;

            public List<OptionBeanX> getOption() {
                return option;
            }

            public LevelBean() {
            }

            protected LevelBean(Parcel in) {
                this.option = in.createTypedArrayList(OptionBeanX.CREATOR);
            }

            public static final Creator<LevelBean> CREATOR = new Creator<LevelBean>() {
                @Override
                public LevelBean createFromParcel(Parcel source) {
                    return new LevelBean(source);
                }

                @Override
                public LevelBean[] newArray(int size) {
                    return new LevelBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(this.option);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * One level slot with its icon (img) and selected icon (imgon). txt is replaced by the
             * label of the chosen sub-level. items is an empty list for a level without
             * sub-levels.
             */
            public static class OptionBeanX implements Parcelable {
                /**
                 * The only mutable label in this file. setTxt overwrites it in place, and no field
                 * here keeps the earlier text.
                 */
                private String txt;
                private String type;
                private String value;
                private String img;
                private String imgon;
                /**
                 * Parcelled with Items.CREATOR between imgon and aBoolean. The empty list sent for
                 * a level without sub-levels comes back empty, not null.
                 */
                private List<Items> items;
                private boolean aBoolean;

                public String getTxt() {
                    return txt;
                }

                /**
                 * Overwrites the slot's label with a sub-level's txt; call it again with the
                 * level's own label to undo.
                 */
                public void setTxt(String txt) {
                    this.txt = txt;
                }

                public String getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }

                public String getImg() {
                    return img;
                }

                public String getImgon() {
                    return imgon;
                }

                public List<Items> getItems() {
                    return items;
                }

                public boolean isaBoolean() {
                    return aBoolean;
                }

                public void setaBoolean(boolean aBoolean) {
                    this.aBoolean = aBoolean;
                }

                public OptionBeanX() {
                }

                protected OptionBeanX(Parcel in) {
                    this.txt = in.readString();
                    this.type = in.readString();
                    this.value = in.readString();
                    this.img = in.readString();
                    this.imgon = in.readString();
                    // items must be read after imgon and before the flag byte; reading the byte
                    // earlier would consume the list header instead.
                    this.items = in.createTypedArrayList(Items.CREATOR);
                    this.aBoolean = in.readByte() != 0;
                }

                public static final Creator<OptionBeanX> CREATOR = new Creator<OptionBeanX>() {
                    @Override
                    public OptionBeanX createFromParcel(Parcel source) {
                        return new OptionBeanX(source);
                    }

                    @Override
                    public OptionBeanX[] newArray(int size) {
                        return new OptionBeanX[size];
                    }
                };

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.txt);
                    dest.writeString(this.type);
                    dest.writeString(this.value);
                    dest.writeString(this.img);
                    dest.writeString(this.imgon);
                    dest.writeTypedList(this.items);
                    // Written last here and read last in the constructor above; the two orders
                    // have to match.
                    dest.writeByte(this.aBoolean ? (byte) 1 : (byte) 0);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * One sub-level; "全部" stands for the whole level.
                 */
                public static class Items implements Parcelable {
                    /**
                     * Same three strings as an option slot but without icons, parcelled as txt,
                     * type, value and then the flag byte.
                     */
                    private String txt;
                    private String type;
                    private String value;
                    private boolean aBoolean;

                    public String getTxt() {
                        return txt;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getValue() {
                        return value;
                    }

                    public boolean isaBoolean() {
                        return aBoolean;
                    }

                    public void setaBoolean(boolean aBoolean) {
                        this.aBoolean = aBoolean;
                    }

                    /**
                     * An explicit no-argument constructor, needed because the Parcel constructor
                     * below suppresses the implicit one.
                     */
                    public Items() {
                    }

                    protected Items(Parcel in) {
                        this.txt = in.readString();
                        this.type = in.readString();
                        this.value = in.readString();
                        this.aBoolean = in.readByte() != 0;
                    }

                    public static final Creator<Items> CREATOR = new Creator<Items>() {
                        @Override
                        public Items createFromParcel(Parcel source) {
                            return new Items(source);
                        }

                        @Override
                        public Items[] newArray(int size) {
                            return new Items[size];
                        }
                    };

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.txt);
                        dest.writeString(this.type);
                        dest.writeString(this.value);
                        dest.writeByte(this.aBoolean ? (byte) 1 : (byte) 0);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }
                }
            }
        }

        /**
         * Preset price ranges; a value is "min_max" in units of 10,000 yuan.
         */
        public static class PriceBean implements Parcelable {
            /**
             * Preset ranges in answer order. For example, value "10_20" covers 100,000 to 200,000
             * yuan: each bound is multiplied by 10,000.
             */
            private List<OptionBeanXX> option;

            public List<OptionBeanXX> getOption() {
                return option;
            }

            public PriceBean() {
            }

            /**
             * Reads its single list with OptionBeanXX.CREATOR, matching the writeTypedList call
             * below.
             */
            protected PriceBean(Parcel in) {
                this.option = in.createTypedArrayList(OptionBeanXX.CREATOR);
            }

            public static final Creator<PriceBean> CREATOR = new Creator<PriceBean>() {
                @Override
                public PriceBean createFromParcel(Parcel source) {
                    return new PriceBean(source);
                }

                @Override
                public PriceBean[] newArray(int size) {
                    return new PriceBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(this.option);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static class OptionBeanXX implements Parcelable {
                private String txt;
                private String type;
                private String value;
                /**
                 * Written and read with the other fields, so a mark set before parcelling survives
                 * the trip.
                 */
                private boolean aBoolean;

                public String getTxt() {
                    return txt;
                }

                public String getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }

                /**
                 * Marks this price option in place; other holders of the same instance see the
                 * change.
                 */
                public void setaBoolean(boolean aBoolean) {
                    this.aBoolean = aBoolean;
                }

                public OptionBeanXX() {
                }

                protected OptionBeanXX(Parcel in) {
                    this.txt = in.readString();
                    this.type = in.readString();
                    this.value = in.readString();
                    this.aBoolean = in.readByte() != 0;
                }

                public static final Creator<OptionBeanXX> CREATOR = new Creator<OptionBeanXX>() {
                    @Override
                    public OptionBeanXX createFromParcel(Parcel source) {
                        return new OptionBeanXX(source);
                    }

                    @Override
                    public OptionBeanXX[] newArray(int size) {
                        return new OptionBeanXX[size];
                    }
                };

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.txt);
                    dest.writeString(this.type);
                    dest.writeString(this.value);
                    dest.writeByte(this.aBoolean ? (byte) 1 : (byte) 0);
                }

                @Override
                public int describeContents() {
                    return 0;
                }
            }
        }

        /**
         * Sort orders of the result list.
         */
        public static class SortBean implements Parcelable {
            /**
             * Sort orders in answer order; the first entry gets no special treatment here.
             */
            private List<OptionBeanXXX> option;

            public List<OptionBeanXXX> getOption() {
                return option;
            }

            public SortBean() {
            }

            protected SortBean(Parcel in) {
                this.option = in.createTypedArrayList(OptionBeanXXX.CREATOR);
            }

            public static final Creator<SortBean> CREATOR = new Creator<SortBean>() {
                @Override
                public SortBean createFromParcel(Parcel source) {
                    return new SortBean(source);
                }

                @Override
                public SortBean[] newArray(int size) {
                    return new SortBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the single option list; a null list is written as a null marker and read
                // back as null.
                dest.writeTypedList(this.option);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static class OptionBeanXXX implements Parcelable {
                private String txt;
                private String type;
                private String value;
                /**
                 * Carried through the parcel as one byte, like the flags of the other option
                 * types.
                 */
                private boolean aBoolean;

                public String getTxt() {
                    return txt;
                }

                public String getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }

                public void setaBoolean(boolean aBoolean) {
                    this.aBoolean = aBoolean;
                }

                public OptionBeanXXX() {
                }

                protected OptionBeanXXX(Parcel in) {
                    this.txt = in.readString();
                    this.type = in.readString();
                    this.value = in.readString();
                    this.aBoolean = in.readByte() != 0;
                }

                public static final Creator<OptionBeanXXX> CREATOR = new Creator<OptionBeanXXX>() {
                    @Override
                    public OptionBeanXXX createFromParcel(Parcel source) {
                        return new OptionBeanXXX(source);
                    }

                    @Override
                    public OptionBeanXXX[] newArray(int size) {
                        return new OptionBeanXXX[size];
                    }
                };

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.txt);
                    dest.writeString(this.type);
                    dest.writeString(this.value);
                    dest.writeByte(this.aBoolean ? (byte) 1 : (byte) 0);
                }

                @Override
                public int describeContents() {
                    return 0;
                }
            }
        }

        /**
         * One group of the "more" screen (seats, displacement, ...): item is the group title.
         */
        public static class MoreBean implements Parcelable {
            /**
             * The group title, read back before its options in the same order writeToParcel uses.
             */
            private String item;
            private List<OptionBeanXXXX> option;

            public String getItem() {
                return item;
            }

            public List<OptionBeanXXXX> getOption() {
                return option;
            }

            public MoreBean() {
            }

            protected MoreBean(Parcel in) {
                this.item = in.readString();
                // Read with OptionBeanXXXX.CREATOR, matching the writeTypedList call in
                // writeToParcel.
                this.option = in.createTypedArrayList(OptionBeanXXXX.CREATOR);
            }

            public static final Creator<MoreBean> CREATOR = new Creator<MoreBean>() {
                @Override
                public MoreBean createFromParcel(Parcel source) {
                    return new MoreBean(source);
                }

                @Override
                public MoreBean[] newArray(int size) {
                    return new MoreBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.item);
                dest.writeTypedList(this.option);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static class OptionBeanXXXX implements Parcelable {
                private String txt;
                private String type;
                private String value;
                /**
                 * Set by the adapters to mark an option matching a chosen condition; never filled
                 * from the answer.
                 */
                private boolean aBoolean;

                public String getTxt() {
                    return txt;
                }

                public String getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }

                public boolean isaBoolean() {
                    return aBoolean;
                }

                /**
                 * Changes the mark in place; a view bound to this instance sees the change on its
                 * next bind.
                 */
                public void setaBoolean(boolean aBoolean) {
                    this.aBoolean = aBoolean;
                }

                public OptionBeanXXXX() {
                }

                protected OptionBeanXXXX(Parcel in) {
                    this.txt = in.readString();
                    this.type = in.readString();
                    this.value = in.readString();
                    // Any nonzero byte reads back as true, matching the 1 or 0 written in
                    // writeToParcel.
                    this.aBoolean = in.readByte() != 0;
                }

                public static final Creator<OptionBeanXXXX> CREATOR = new Creator<OptionBeanXXXX>() {
                    @Override
                    public OptionBeanXXXX createFromParcel(Parcel source) {
                        return new OptionBeanXXXX(source);
                    }

                    @Override
                    public OptionBeanXXXX[] newArray(int size) {
                        return new OptionBeanXXXX[size];
                    }
                };

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.txt);
                    dest.writeString(this.type);
                    dest.writeString(this.value);
                    // The flag travels last, as a single byte, after the three strings.
                    dest.writeByte(this.aBoolean ? (byte) 1 : (byte) 0);
                }

                @Override
                public int describeContents() {
                    return 0;
                }
            }
        }
    }
}
