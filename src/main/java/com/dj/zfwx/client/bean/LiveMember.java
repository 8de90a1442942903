/*
 * Holds a member's real name, photo and username read from JSON, and moves those three strings
 * through Parcel in the order realname, photo, username. A null JSON object leaves all three null,
 * and a missing key gives an empty string.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class LiveMember implements Parcelable {

    public String realname;

    public String photo;

    public String username;

    public LiveMember(JSONObject obj) {
        if (obj == null)
            return;

        realname = obj.optString("realname");
        photo = obj.optString("photo");
        username = obj.optString("username");
    }

    public LiveMember() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realname);
        dest.writeString(photo);
        dest.writeString(username);
    }

    public static final Creator<LiveMember> CREATOR = new Creator<LiveMember>() {
        @Override
        public LiveMember createFromParcel(Parcel source) {
            // Reads the strings in the same order writeToParcel wrote them. Swapping two reads
            // would silently exchange the values.
            LiveMember lm = new LiveMember();
            lm.realname = source.readString();
            lm.photo = source.readString();
            lm.username = source.readString();
            return lm;
        }

        @Override
        public LiveMember[] newArray(int size) {
            return new LiveMember[size];
        }
    };


}
