/*
 * Holds four strings, sns_id, bind_time, bind_token and bind_uid, read from a JSONObject or
 * restored from a Parcel. A missing JSON key gives an empty string, while a null object leaves all
 * four null.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SnsBind  implements Parcelable{
    public String sns_id;
    public String bind_time;
    public String bind_token;
    public String bind_uid;

    public SnsBind() {
    }

    public SnsBind(JSONObject json) {
        if(json == null) {
            return;
        }
        this.sns_id = json.optString("sns_id");
        this.bind_time = json.optString("bind_time");
        this.bind_token = json.optString("bind_token");
        this.bind_uid = json.optString("bind_uid");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in declaration order, and createFromParcel reads that same order; all four are
        // strings, so a mismatch would swap values without any error.
        dest.writeString(sns_id);
        dest.writeString(bind_time);
        dest.writeString(bind_token);
        dest.writeString(bind_uid);
    }


    public static final Parcelable.Creator<SnsBind> CREATOR = new Parcelable.Creator<SnsBind>() {
        public SnsBind createFromParcel(Parcel source) {
            SnsBind teach = new SnsBind();
            teach.sns_id = source.readString();
            teach.bind_time = source.readString();
            teach.bind_token = source.readString();
            teach.bind_uid = source.readString();
            return teach;
        }

        public SnsBind[] newArray(int size) {
            return new SnsBind[size];
        }
    };
}
