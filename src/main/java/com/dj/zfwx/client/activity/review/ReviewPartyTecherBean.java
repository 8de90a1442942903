/*
 * Holds one teacher's profile fields for a party, filled either from a server JSON object or from
 * a Parcel. writeToParcel and CREATOR write and read the six strings in the same fixed order,
 * which is what lets the bean pass between components.
 */
package com.dj.zfwx.client.activity.review;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ReviewPartyTecherBean implements Parcelable {
    public String name;
    public String photo;
    public String title;
    public String summary;
    public String article;
    public String fans;

    /**
     * A null object leaves all fields null. Otherwise optString maps each server key to a field
     * and gives an empty string for a missing key.
     */
    public ReviewPartyTecherBean(JSONObject object) {
        if (object == null) {
            return;
        }
        name = object.optString("tchName");
        photo = object.optString("tchPhoto");
        title = object.optString("tchSpedesc");
        summary = object.optString("tchNote");
        article = object.optString("tchCsNum");
        fans = object.optString("tchFansNum");

    }

    /**
     * The read order must match writeToParcel exactly (name, photo, title, summary, article,
     * fans). Reordering either side would shift values into the wrong fields.
     */
    public static final Creator<ReviewPartyTecherBean> CREATOR = new Creator<ReviewPartyTecherBean>() {
        @Override
        public ReviewPartyTecherBean createFromParcel(Parcel source) {
            ReviewPartyTecherBean teacher = new ReviewPartyTecherBean();
            teacher.name = source.readString();
            teacher.photo = source.readString();
            teacher.title = source.readString();
            teacher.summary = source.readString();
            teacher.article = source.readString();
            teacher.fans = source.readString();

            return teacher;
        }

        @Override
        public ReviewPartyTecherBean[] newArray(int size) {
            return new ReviewPartyTecherBean[size];
        }
    };

    /**
     * Used by CREATOR, which fills the fields itself after creating the empty bean.
     */
    public ReviewPartyTecherBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order CREATOR reads.
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(article);
        dest.writeString(fans);
    }
}
