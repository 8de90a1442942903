/*
 * Holds a member's name, icon and role read from JSON and passes them between components as a
 * Parcelable; a null object leaves all three null.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DianMember  implements Parcelable {
    public DianMember(JSONObject dianMember) {
        if (dianMember==null){
            return;
        }
        name=dianMember.optString("name");
        icon=dianMember.optString("icon");
        role=dianMember.optString("role");

    }


    public String name,icon,role;


    public DianMember() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // createFromParcel reads name, icon and role in this same order, so the two methods must
        // change together.
        parcel.writeString(name);
        parcel.writeString(icon);
        parcel.writeString(role);
    }

    public static final Parcelable.Creator<DianMember> CREATOR = new Parcelable.Creator<DianMember>() {

        @Override
        public DianMember createFromParcel(Parcel source) {
            DianMember courseware = new DianMember();
            courseware.name=source.readString();
            courseware.icon=source.readString();
            courseware.role=source.readString();
            return courseware;

        }

        @Override
        public DianMember[] newArray(int size) {
            return new DianMember[size];
        }

    };
}
