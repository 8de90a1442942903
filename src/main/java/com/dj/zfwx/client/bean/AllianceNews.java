/*
 * Carries one news item, parsed from JSON or restored from a Parcel so it can be handed between
 * Android components.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Data class
 */
public class AllianceNews implements Parcelable{
    public String title;
    public String description;
    public String titleImg;
    public String releaseDate;
    public int contentId;
    public int siteId;

    public AllianceNews() {
    }



    /**
     * A null object leaves the strings null and the ids 0. Missing string keys give empty strings,
     * and missing or non-numeric ids give -1.
     */
    public AllianceNews(JSONObject obj) {
        if(obj == null)
            return;

        title = obj.optString("title");
        description = obj.optString("description");
        titleImg = obj.optString("titleImg");
        releaseDate = obj.optString("releaseDate");
        contentId = obj.optInt("contentId", -1);
        siteId = obj.optInt("siteId", -1);

    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, four strings then contentId and siteId, must be mirrored by
        // createFromParcel.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(titleImg);
        dest.writeString(releaseDate);
        dest.writeInt(contentId);
        dest.writeInt(siteId);
    }

    public static final Creator<AllianceNews> CREATOR = new Creator<AllianceNews>() {
        // Builds through the empty constructor, then reads fields in write order. A string written
        // as null is read back as null.
        public AllianceNews createFromParcel(Parcel source) {

            AllianceNews pressConsult = new AllianceNews();
            pressConsult.title = source.readString();
            pressConsult.description = source.readString();
            pressConsult.titleImg = source.readString();
            pressConsult.releaseDate= source.readString();
            pressConsult.contentId = source.readInt();
            pressConsult.siteId = source.readInt();
            return pressConsult;
        }

        public AllianceNews[] newArray(int size) {
            return new AllianceNews[size];
        }
    };


}
