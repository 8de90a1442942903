/*
 * Pairs classId and className as strings, filled from a JSONObject or restored from a Parcel. A
 * null object leaves both null, and a missing key gives an empty string.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SpecialtyClass  implements Parcelable {
    public String classId;
    public String className;

    public SpecialtyClass() {
    }

    public SpecialtyClass(JSONObject json) {
        if(json == null) {
            return;
        }
        this.classId = json.optString("classId");
        this.className = json.optString("className");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // classId goes first and className second; the reader in CREATOR relies on this order.
        dest.writeString(classId);
        dest.writeString(className);
    }

    public static final Parcelable.Creator<SpecialtyClass> CREATOR = new Parcelable.Creator<SpecialtyClass>() {
        public SpecialtyClass createFromParcel(Parcel source) {
            SpecialtyClass teach = new SpecialtyClass();
            teach.classId = source.readString();
            teach.className = source.readString();
            return teach;
        }

        public SpecialtyClass[] newArray(int size) {
            return new SpecialtyClass[size];
        }
    };
}
