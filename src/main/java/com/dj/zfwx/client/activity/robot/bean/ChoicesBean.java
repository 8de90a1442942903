/*
 * Holds one selectable entry, an int id and a String name, and lets it cross Android Parcel
 * boundaries; CREATOR is the factory the platform calls to rebuild instances through the protected
 * Parcel constructor.
 */
package com.dj.zfwx.client.activity.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A domain the robot offers to choose (id and name).
 */
public class ChoicesBean implements Parcelable {
    private int id;
    private String name;

    public ChoicesBean() {
    }

    /**
     * Read order must match writeToParcel, int first and then string; changing the order on one
     * side only misaligns the stream.
     */
    protected ChoicesBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChoicesBean> CREATOR = new Creator<ChoicesBean>() {
        @Override
        public ChoicesBean createFromParcel(Parcel in) {
            return new ChoicesBean(in);
        }

        @Override
        public ChoicesBean[] newArray(int size) {
            return new ChoicesBean[size];
        }
    };
}
