package com.meldebex.pike.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a feed item's detail list: the series an article or video is about (bseries_id "0"
 * when none), an author (id, title, pic) for the recommended-author row, or the video to play
 * (name, sourceurl, imgurl). It travels inside NewsItem.DataEntity.Data1Entity through a Parcel, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
public class NewsDetail implements Parcelable {
    /**
     * Author id, passed as the String "id" extra of CarMarkPersonalCenterActivity.
     */
    private String id;
    private String title;
    private String pic;
    /**
     * A String: "0" means no series.
     */
    private String bseries_id;
    private String bseries_name;
    private String name;
    private String sourceurl;
    private String imgurl;
    /** A small video's like count, kept for the player the small-video channel hands its list to. */
    private int zan;

    public NewsDetail() {
    }

    protected NewsDetail(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.pic = in.readString();
        this.bseries_id = in.readString();
        this.bseries_name = in.readString();
        this.name = in.readString();
        this.sourceurl = in.readString();
        this.imgurl = in.readString();
        this.zan = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.pic);
        dest.writeString(this.bseries_id);
        dest.writeString(this.bseries_name);
        dest.writeString(this.name);
        dest.writeString(this.sourceurl);
        dest.writeString(this.imgurl);
        dest.writeInt(this.zan);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsDetail> CREATOR = new Creator<NewsDetail>() {
        @Override
        public NewsDetail createFromParcel(Parcel in) {
            return new NewsDetail(in);
        }

        @Override
        public NewsDetail[] newArray(int size) {
            return new NewsDetail[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getBseries_id() {
        return bseries_id;
    }

    public String getBseries_name() {
        return bseries_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
