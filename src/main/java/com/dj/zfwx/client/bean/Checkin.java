/*
 * Holds a realname and a time string, read from JSON or from a Parcel so it can pass between
 * Android components.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Data class
 */
public class Checkin implements Parcelable{

    public String realname;
    public String time;

    public Checkin() {
    }



    /**
     * Null input leaves both strings null, and missing keys give empty strings.
     */
    public Checkin(JSONObject obj) {
        if(obj == null)
            return;

        realname = obj.optString("realname");
        time = obj.optString("time");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes realname first, then time, and createFromParcel reads them in that order.
        dest.writeString(realname);
        dest.writeString(time);
    }

    public static final Creator<Checkin> CREATOR = new Creator<Checkin>() {
        public Checkin createFromParcel(Parcel source) {

            Checkin checkin = new Checkin();
            checkin.realname = source.readString();
            checkin.time = source.readString();

            return checkin;
        }

        public Checkin[] newArray(int size) {
            return new Checkin[size];
        }
    };
}
