/*
 * Pairs specialty_id with specialty_name, both strings, filled from a JSONObject or a Parcel. A
 * null object leaves both null, and a missing key gives an empty string.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Specialty  implements Parcelable{
    public String specialty_id;
    public String specialty_name;

    public Specialty() {
    }

    public Specialty(JSONObject json) {
        if(json == null) {
            return;
        }
        this.specialty_id = json.optString("specialty_id");
        this.specialty_name = json.optString("specialty_name");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id first, then name; createFromParcel must keep this order.
        dest.writeString(specialty_id);
        dest.writeString(specialty_name);
    }

    public static final Parcelable.Creator<Specialty> CREATOR = new Parcelable.Creator<Specialty>() {
        public Specialty createFromParcel(Parcel source) {
            Specialty teach = new Specialty();
            teach.specialty_id = source.readString();
            teach.specialty_name = source.readString();
            return teach;
        }

        public Specialty[] newArray(int size) {
            return new Specialty[size];
        }
    };
}
