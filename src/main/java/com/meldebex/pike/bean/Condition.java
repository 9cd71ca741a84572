package com.meldebex.pike.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chosen search condition for the car picker: type names the filter (e.g. "price"), value is
 * what is sent for it (e.g. "10_20") and name is the label shown in the head strip ("10-20万").
 * Conditions travel between the picker screens as intent extras, hence Parcelable.
 */
public class Condition implements Parcelable {
    private String type;
    private String value;
    private String name;

    public Condition() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    protected Condition(Parcel in) {
        this.type = in.readString();
        this.value = in.readString();
        this.name = in.readString();
    }

    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel source) {
            return new Condition(source);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.value);
        dest.writeString(this.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
