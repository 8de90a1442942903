/*
 * Carries one announcement, filled either from a JSON object or from a Parcel, so it can be passed
 * between Android components.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Data class
 */
public class AllianceAnnounce implements Parcelable{
    public String title;
    public String content;
    public String titleImg;
    public String sendTime;
    public int announcementId;

    /**
     * Used by CREATOR, which then fills every field from the parcel.
     */
    public AllianceAnnounce() {
    }



    /**
     * A null object leaves the strings null and announcementId 0. A present object gives empty
     * strings for missing keys and -1 for a missing or non-numeric id.
     */
    public AllianceAnnounce(JSONObject obj) {
        if(obj == null)
            return;

        title = obj.optString("title");
        content = obj.optString("content");
        titleImg = obj.optString("titleImg");
        sendTime = obj.optString("sendTime");
        announcementId = obj.optInt("announcementId", -1);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CREATOR exactly: four strings, then the id.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(titleImg);
        dest.writeString(sendTime);
        dest.writeInt(announcementId);
    }

    public static final Creator<AllianceAnnounce> CREATOR = new Creator<AllianceAnnounce>() {
        public AllianceAnnounce createFromParcel(Parcel source) {

            AllianceAnnounce pressConsult = new AllianceAnnounce();
            pressConsult.title = source.readString();
            pressConsult.content = source.readString();
            pressConsult.titleImg = source.readString();
            pressConsult.sendTime= source.readString();
            pressConsult.announcementId = source.readInt();
            return pressConsult;
        }

        public AllianceAnnounce[] newArray(int size) {
            return new AllianceAnnounce[size];
        }
    };


}
