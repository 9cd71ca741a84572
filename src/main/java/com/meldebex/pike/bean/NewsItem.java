/*
 * Models one news-feed response as plain mutable fields: an outer envelope holds a result code, a
 * status flag, a message, debug and callback flags and a runtime figure, and wraps a DataEntity
 * that groups the feed's lists. DataEntity holds focus items, article entries, two kinds of menu
 * entries and a data_last_id string, each reached through a getter and setter pair with no checks
 * or copies, so a caller holding a returned list shares it with this object. Only the article
 * type, Data1Entity, implements Parcelable. It writes its fields to a Parcel in a fixed order, and
 * its parcel constructor reads them back in that same order. The other nested types only hold
 * values.
 */
package com.meldebex.pike.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Extends RBResponse, so an instance can go wherever that base type is expected; the envelope
 * fields below belong to this subclass, so its getters return only what was set here.
 */
public class NewsItem extends RBResponse {
    /**
     * Primitive fields default to 0, false or 0.0 when never set, so an unset code reads as 0 and
     * cannot be told apart from a real zero.
     */
    private int code;
    private boolean status;
    private String message;
    private boolean debug;
    /**
     * Stays null until setData is called, so callers of getData must check for null before
     * reaching any list inside it.
     */
    private DataEntity data;
    private boolean callback;
    private double runtime;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored DataEntity itself, so changes made through the returned object show up in
     * this response.
     */
    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public double getRuntime() {
        return runtime;
    }

    public boolean isCallback() {
        return callback;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCallback(boolean callback) {
        this.callback = callback;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRuntime(double runtime) {
        this.runtime = runtime;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Embeds data through DataEntity.toString, so nested content appears only as far as that
        // method prints it; a null message prints as the text null inside the quotes.
        return "NewsItem{" +
                "code=" + code +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", debug=" + debug +
                ", data=" + data +
                ", callback=" + callback +
                ", runtime=" + runtime +
                '}';
    }


    /**
     * Groups the lists of one feed page; each list field is null until its setter runs, and
     * nothing here checks for empty lists or duplicate entries.
     */
    public static class DataEntity {
        private List<FocusEntity> focus;
        /**
         * Holds the article entries, but its accessors are getData1 and setData1 rather than
         * getData and setData, so callers reach this list under that name.
         */
        private List<Data1Entity> data;
        private List<ToolMenu> toolmenu;
        /**
         * The accessors spell it FocusMenu in camel case while the field is all lower case; both
         * names refer to this one list.
         */
        private List<FocusMenu> focusmenu;
        /**
         * Kept as an opaque string and returned unchanged; nothing here parses it or relates it to
         * the ids inside the article list.
         */
        private String data_last_id;

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * DataEntity.
         */
        public List<Data1Entity> getData1() {
            return data;
        }

        public String getData_last_id() {
            return data_last_id;
        }

        public List<FocusEntity> getFocus() {
            return focus;
        }

        public List<FocusMenu> getFocusMenu() {
            return focusmenu;
        }

        public List<ToolMenu> getToolmenu() {
            return toolmenu;
        }

        public void setData1(List<Data1Entity> data) {
            this.data = data;
        }

        public void setData_last_id(String data_last_id) {
            this.data_last_id = data_last_id;
        }

        public void setFocus(List<FocusEntity> focus) {
            this.focus = focus;
        }

        public void setFocusMenu(List<FocusMenu> focusmenu) {
            this.focusmenu = focusmenu;
        }

        public void setToolmenu(List<ToolMenu> toolmenu) {
            this.toolmenu = toolmenu;
        }

        @Override
        public String toString() {
            // Prints focus and data only; toolmenu, focusmenu and data_last_id are left out, and
            // each list prints through its elements' own toString.
            return "DataEntity{" +
                    "focus=" + focus +
                    ", data=" + data +
                    '}';
        }

        /**
         * A menu entry of four strings; type, url and title pass through exactly as set, with no
         * validation.
         */
        public static class ToolMenu {
            private String type;
            private String url;
            /**
             * Exposed through getPic and setPic rather than getImg, so the image string is read
             * and written under a different name from the one it is stored under.
             */
            private String img;
            private String title;

            public String getPic() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setPic(String img) {
                this.img = img;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Same shape as ToolMenu without the type string; here the picture field is named pic, so
         * getPic matches its field.
         */
        public static class FocusMenu {
            private String pic;
            private String url;
            private String title;

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }

        /**
         * One feed article, made Parcelable so it can travel in an Intent or Bundle. Only the
         * fields handled in writeToParcel survive that trip; view_type and is_ding are not among
         * them, so a copy rebuilt from a parcel has view_type null and is_ding 0.
         */
        public static class Data1Entity implements Parcelable {

            private int id;
            private int plnum;
            private String title;
            private String short_summary;
            private String url;
            private String story_date;
            private String imageType;
            private String sharePic;
            private String share_logo;
            private String author;
            private String author_detail;
            private String author_img;
            private List<NewsDetail> detail;
            private String queryUrl;
            private String sharetitle;
            /**
             * An int, unlike the string type fields of ToolMenu and FocusEntity, so comparisons on
             * it are numeric.
             */
            private int type;
            /**
             * May be null; writeStringList and createStringArrayList carry a null list across a
             * parcel as null and an empty list as empty.
             */
            private List<String> piclist;
            private String pv;
            /**
             * Stored as an int rather than a boolean, so any integer can be set; this class does
             * not limit it to 0 or 1.
             */
            private int is_hot;
            private boolean is_exposure;
            private String s_pvurl;
            private String pvurl;

            private String media_type;

            private int is_show_icon;
            /**
             * Like is_hot and is_show_icon, an int flag that is parceled as a full int, so any
             * value set here survives a parcel round trip unchanged.
             */
            private int is_focus;
            /** Whether a small video is liked, kept for the player (ChannelNewsFragment.openVideos). */
            private int is_ding;

            private String view_type;

            public String getView_type() {
                return view_type;
            }

            public void setView_type(String view_type) {
                this.view_type = view_type;
            }

            private String publish_time;

            public String getPublish_time() {
                return publish_time;
            }

            public void setPublish_time(String publish_time) {
                this.publish_time = publish_time;
            }

            public String getAuthor_id() {
                return author_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setAuthor_id(String author_id) {
                this.author_id = author_id;
            }

            private String author_id; //头条文章作者id
            private String start_time;


            public String getAuthor() {
                return author;
            }

            public String getAuthor_detail() {
                return author_detail;
            }

            public String getAuthor_img() {
                return author_img;
            }

            public void setAuthor_detail(String author_detail) {
                this.author_detail = author_detail;
            }

            public void setAuthor_img(String author_img) {
                this.author_img = author_img;
            }

            public int getIs_focus() {
                return is_focus;
            }

            public void setIs_focus(int is_focus) {
                this.is_focus = is_focus;
            }

            public int getIs_show_icon() {
                return is_show_icon;
            }

            public void setIs_show_icon(int is_show_icon) {
                this.is_show_icon = is_show_icon;
            }

            public String getMedia_type() {
                return media_type;
            }

            public void setMedia_type(String media_type) {
                this.media_type = media_type;
            }

            public String getPvurl() {
                return pvurl;
            }

            public void setPvurl(String pvurl) {
                this.pvurl = pvurl;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public void setIs_hot(int is_hot) {
                this.is_hot = is_hot;
            }

            public boolean isIs_exposure() {
                return is_exposure;
            }

            public void setIs_exposure(boolean is_exposure) {
                this.is_exposure = is_exposure;
            }

            public String getS_pvurl() {
                return s_pvurl;
            }

            public void setS_pvurl(String s_pvurl) {
                this.s_pvurl = s_pvurl;
            }

            public String getPv() {
                return pv;
            }

            public void setPv(String pv) {
                this.pv = pv;
            }

            public String getShare_logo() {
                return share_logo;
            }

            public void setShare_logo(String share_logo) {
                this.share_logo = share_logo;
            }

            public List<String> getPiclist() {
                return piclist;
            }

            public void setPiclist(List<String> piclist) {
                this.piclist = piclist;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getQueryUrl() {
                return queryUrl;
            }

            public void setQueryUrl(String queryUrl) {
                this.queryUrl = queryUrl;
            }

            public String getSharetitle() {
                return sharetitle;
            }

            public void setSharetitle(String sharetitle) {
                this.sharetitle = sharetitle;
            }

            public List<NewsDetail> getDetail() {
                return detail;
            }

            public void setDetail(List<NewsDetail> detail) {
                this.detail = detail;
            }

            public int getPlnum() {
                return plnum;
            }

            public void setPlnum(int plnum) {
                this.plnum = plnum;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getSharePic() {
                return sharePic;
            }

            public void setSharePic(String sharePic) {
                this.sharePic = sharePic;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getShort_summary() {
                return short_summary;
            }

            public void setShort_summary(String short_summary) {
                this.short_summary = short_summary;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getStory_date() {
                return story_date;
            }

            public void setStory_date(String story_date) {
                this.story_date = story_date;
            }

            public String getImageType() {
                return imageType;
            }

            public void setImageType(String imageType) {
                this.imageType = imageType;
            }


            /**
             * Prints the label DataEntity, the same prefix the enclosing DataEntity.toString uses,
             * and only some fields; share_logo, pv, the two pv URLs, author_detail, author_img,
             * author_id, publish_time, start_time and the int and boolean flags are left out.
             */
            @Override
            public String toString() {
                return "DataEntity{" +
                        "id=" + id +
                        ", plnum=" + plnum +
                        ", title='" + title + '\'' +
                        ", short_summary='" + short_summary + '\'' +
                        ", url='" + url + '\'' +
                        ", story_date='" + story_date + '\'' +
                        ", imageType='" + imageType + '\'' +
                        ", sharePic='" + sharePic + '\'' +
                        ", author='" + author + '\'' +
                        ", detail=" + detail +
                        ", queryUrl='" + queryUrl + '\'' +
                        ", sharetitle='" + sharetitle + '\'' +
                        ", type=" + type +
                        ", piclist=" + piclist +
                        '}';
            }


            /**
             * Declaring the parcel constructor removes Java's implicit no-argument one, so this
             * keeps a public way to build an empty entry and fill it through setters.
             */
            public Data1Entity() {
            }


            /**
             * Android's parcel code looks this field up by the name CREATOR, so it must stay
             * public, static and named exactly so; createFromParcel hands the parcel to the
             * protected constructor, which reads from the parcel's current position.
             */
            public static final Parcelable.Creator<Data1Entity> CREATOR = new Parcelable.Creator<Data1Entity>() {
                public Data1Entity createFromParcel(Parcel parcel) {
                    return new Data1Entity(parcel);
                }

                // Returns an array of nulls of the requested size for the framework to fill.
                public Data1Entity[] newArray(int size) {
                    return new Data1Entity[size];
                }
            };

            /**
             * Returns the one shared Creator held in the field; no new Creator is built per call.
             */
            public static Parcelable.Creator<Data1Entity> getCREATOR() {
                return CREATOR;
            }

            /**
             * Writes fields in a fixed order that the parcel constructor must mirror exactly,
             * because parcel values carry no names. Adding, removing or moving a write without the
             * same change to the reads shifts every later read onto the wrong field; for example,
             * writing pv before share_logo while still reading share_logo first would swap the two
             * strings. flags is not consulted.
             */
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeInt(this.plnum);
                dest.writeString(this.title);
                dest.writeString(this.short_summary);
                dest.writeString(this.url);
                dest.writeString(this.story_date);
                dest.writeString(this.imageType);
                dest.writeString(this.sharePic);
                dest.writeString(this.share_logo);
                dest.writeString(this.pv);
                dest.writeString(this.author);
                dest.writeString(this.author_detail);
                dest.writeString(this.author_img);
                // Writes the list size followed by each NewsDetail through its own writeToParcel;
                // a null list is written as a marker that createTypedArrayList turns back into
                // null.
                dest.writeTypedList(this.detail);
                dest.writeString(this.queryUrl);
                dest.writeString(this.sharetitle);
                dest.writeString(this.publish_time);
                dest.writeInt(this.type);
                dest.writeInt(this.is_hot);
                // Parcel has no boolean write here, so the flag goes out as one byte, 1 for true
                // and 0 for false.
                dest.writeByte(this.is_exposure ? (byte) 1 : (byte) 0);
                dest.writeString(this.s_pvurl);
                dest.writeString(this.pvurl);
                dest.writeString(this.media_type);
                dest.writeInt(this.is_show_icon);
                dest.writeInt(this.is_focus);
                dest.writeString(this.author_id);
                dest.writeString(this.start_time);
                // Written last, so the constructor must read it last; writeStringList records the
                // size first, which tells createStringArrayList how many strings to take.
                dest.writeStringList(this.piclist);
            }

            /**
             * Rebuilds an entry by reading in the same order writeToParcel wrote; being protected,
             * it is reached from outside this package through CREATOR or from a subclass.
             */
            protected Data1Entity(Parcel in) {
                this.id = in.readInt();
                this.plnum = in.readInt();
                this.title = in.readString();
                this.short_summary = in.readString();
                this.url = in.readString();
                this.story_date = in.readString();
                this.imageType = in.readString();
                this.sharePic = in.readString();
                this.share_logo = in.readString();
                this.pv = in.readString();
                this.author = in.readString();
                this.author_detail = in.readString();
                this.author_img = in.readString();
                // Needs NewsDetail.CREATOR to rebuild each element, so this read only lines up if
                // NewsDetail reads back exactly what its own writeToParcel wrote.
                this.detail = in.createTypedArrayList(NewsDetail.CREATOR);
                this.queryUrl = in.readString();
                this.sharetitle = in.readString();
                this.publish_time = in.readString();
                this.type = in.readInt();
                this.is_hot = in.readInt();
                // Any nonzero byte reads as true, so the 1 written for true and the 0 written for
                // false round-trip to the original value.
                this.is_exposure = in.readByte() != 0;
                this.s_pvurl = in.readString();
                this.pvurl = in.readString();
                this.media_type = in.readString();
                this.is_show_icon = in.readInt();
                this.is_focus = in.readInt();
                this.author_id = in.readString();
                this.start_time = in.readString();
                this.piclist = in.createStringArrayList();
            }

            @Override
            public int describeContents() {
                // Returns 0 because none of the written fields is a file descriptor, which is what
                // a nonzero content flag would tell the framework.
                return 0;
            }
        }


        /**
         * A highlighted item with two image strings, large and small, plus sharing and tracking
         * strings declared further down. It does not implement Parcelable, so unlike Data1Entity
         * it cannot be passed to Parcel.writeParcelable.
         */
        public static class FocusEntity {

            private int id;
            private String title;
            private String short_summary;
            private String url;
            private String story_date;
            private String large;
            private String small;
            /**
             * A string here, while Data1Entity keeps its type as an int, so the two are compared
             * differently.
             */
            private String type;
            private int is_show_icon;

            public int getId() {
                return id;
            }

            public int getIs_show_icon() {
                return is_show_icon;
            }

            public void setIs_show_icon(int is_show_icon) {
                this.is_show_icon = is_show_icon;
            }

            public String getLarge() {
                return large;
            }

            public String getPvurl() {
                return pvurl;
            }

            public void setPvurl(String pvurl) {
                this.pvurl = pvurl;
            }

            public String getS_pvurl() {
                return s_pvurl;
            }

            public void setS_pvurl(String s_pvurl) {
                this.s_pvurl = s_pvurl;
            }

            public String getSharePic() {
                return sharePic;
            }

            public void setSharePic(String sharePic) {
                this.sharePic = sharePic;
            }

            public String getShare_logo() {
                return share_logo;
            }

            public void setShare_logo(String share_logo) {
                this.share_logo = share_logo;
            }

            public String getSharetitle() {
                return sharetitle;
            }

            public void setSharetitle(String sharetitle) {
                this.sharetitle = sharetitle;
            }

            public boolean isIs_exposure() {
                return is_exposure;
            }

            public void setIs_exposure(boolean is_exposure) {
                this.is_exposure = is_exposure;
            }

            /**
             * Declared after the methods that use them; field order in a Java class does not
             * change how these accessors behave.
             */
            private String pvurl;
            private String sharePic;
            private String share_logo;
            private String sharetitle;
            private String showtype;
            private boolean is_exposure;
            private String s_pvurl;

            public String getShowtype() {
                return showtype;
            }

            public void setShowtype(String showtype) {
                this.showtype = showtype;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSmall() {
                return small;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getShort_summary() {
                return short_summary;
            }

            public void setShort_summary(String short_summary) {
                this.short_summary = short_summary;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getStory_date() {
                return story_date;
            }

            public void setStory_date(String story_date) {
                this.story_date = story_date;
            }

            @Override
            public String toString() {
                // Prints only id, title, short_summary, url, story_date, large and small; type,
                // is_show_icon, showtype and the share, exposure and pv fields are left out.
                return "FocusEntity{" +
                        "id=" + id +
                        ", title='" + title + '\'' +
                        ", short_summary='" + short_summary + '\'' +
                        ", url='" + url + '\'' +
                        ", story_date='" + story_date + '\'' +
                        ", large='" + large + '\'' +
                        ", small='" + small + '\'' +
                        '}';
            }
        }
    }
}
