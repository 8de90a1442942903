/*
 * Carries one entry parsed from JSON or rebuilt from a Parcel, so lists of them can travel between
 * Android components.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Data class
 */
public class AllianceLs implements Parcelable{

    public String fullname;
    public String lmstatus;
    public String orgAllbelongs;
    public String img;
    public int orgId;
    public int orgPid;
    public int status;

    public AllianceLs() {
    }



    /**
     * With a null object, all strings stay null and all ints stay 0. Otherwise, missing string
     * keys become empty strings.
     */
    public AllianceLs(JSONObject obj) {
        if(obj == null)
            return;

        fullname = obj.optString("fullname");
        lmstatus = obj.optString("lmstatus");
        orgAllbelongs = obj.optString("orgAllbelongs");
        img = obj.optString("img");
        // orgId, orgPid and status fall back to -1 when the key is missing or not numeric, so -1
        // marks an absent value, unlike the 0 left by a null object.
        orgId = obj.optInt("orgId", -1);
        orgPid = obj.optInt("orgPid", -1);
        status = obj.optInt("status", -1);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings, then three ints. CREATOR must read them in this same order, or values land
        // in the wrong fields.
        dest.writeString(fullname);
        dest.writeString(lmstatus);
        dest.writeString(orgAllbelongs);
        dest.writeString(img);
        dest.writeInt(orgId);
        dest.writeInt(orgPid);
        dest.writeInt(status);
    }

    public static final Creator<AllianceLs> CREATOR = new Creator<AllianceLs>() {
        public AllianceLs createFromParcel(Parcel source) {

            AllianceLs pressConsult = new AllianceLs();
            pressConsult.fullname = source.readString();
            pressConsult.lmstatus = source.readString();
            pressConsult.orgAllbelongs = source.readString();
            pressConsult.img= source.readString();
            pressConsult.orgId = source.readInt();
            pressConsult.orgPid = source.readInt();
            pressConsult.status = source.readInt();
            return pressConsult;
        }

        public AllianceLs[] newArray(int size) {
            return new AllianceLs[size];
        }
    };
}
