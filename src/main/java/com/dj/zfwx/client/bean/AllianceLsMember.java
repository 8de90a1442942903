/*
 * Carries one member entry, read from a JSON object or rebuilt from a Parcel for passing between
 * Android components.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Data class
 */
public class AllianceLsMember implements Parcelable{

    public String name;
    public String professional;
    public String pic;
    public String addTime;
    public String position;
    public String city;
    public int lawyerId;
    public int siteId;


    /**
     * Left empty for CREATOR, which assigns every field after construction.
     */
    public AllianceLsMember() {
    }



    /**
     * Null input returns at once, leaving the strings null and both ids 0. Otherwise, each missing
     * string key becomes an empty string.
     */
    public AllianceLsMember(JSONObject obj) {
        if(obj == null)
            return;

        name = obj.optString("name");
        professional = obj.optString("professional");
        pic = obj.optString("pic");
        addTime = obj.optString("addTime");
        position = obj.optString("position");
        city = obj.optString("city");
        // lawyerId and siteId default to -1 when absent or not numeric. A numeric string such as
        // "42" is still read as 42.
        lawyerId = obj.optInt("lawyerId", -1);
        siteId = obj.optInt("siteId", -1);

    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings, then two ints. createFromParcel reads them back in exactly this order.
        dest.writeString(name);
        dest.writeString(professional);
        dest.writeString(pic);
        dest.writeString(addTime);
        dest.writeString(position);
        dest.writeString(city);
        dest.writeInt(lawyerId);
        dest.writeInt(siteId);
    }

    public static final Creator<AllianceLsMember> CREATOR = new Creator<AllianceLsMember>() {
        public AllianceLsMember createFromParcel(Parcel source) {

            AllianceLsMember pressConsult = new AllianceLsMember();
            pressConsult.name = source.readString();
            pressConsult.professional = source.readString();
            pressConsult.pic = source.readString();
            pressConsult.addTime= source.readString();
            pressConsult.position = source.readString();
            pressConsult.city = source.readString();
            pressConsult.lawyerId= source.readInt();
            pressConsult.siteId = source.readInt();
            return pressConsult;
        }

        public AllianceLsMember[] newArray(int size) {
            return new AllianceLsMember[size];
        }
    };

}
