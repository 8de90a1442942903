/*
 * Holds one review entry read from a JSONObject or a Parcel. For both the text and the time, the
 * JSON constructor tries a second key when the first gives an empty value. isCheck is not written
 * to the Parcel, so after a round trip it is back to false.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Review  implements Parcelable {
    public String course_id;
    public String realname;
    public String time;
    public String rid;
    public String content;
    public boolean isCheck = false;

    public Review() {
    }

    /**
     * Example: with {"msg":"ok","comment_time":"x"}, optString returns an empty string for content
     * and time, so the fallbacks set content to "ok" and time to "x". realname gets an empty
     * string when its key is missing.
     */
    public Review(JSONObject json) {
        if(json == null) {
            return;
        }
        this.rid = json.optString("id");
        this.course_id= json.optString("course_id");
        this.realname = json.optString("realname","");
        this.content = json.optString("content");
        if(this.content == null || this.content.length() <=0) {
            this.content = json.optString("msg");
        }
        this.time = json.optString("time");
        if(this.time == null || this.time.length() <=0) {
            this.time = json.optString("comment_time");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is rid, course_id, realname, content, time; createFromParcel reads in that order,
        // so change both together.
        dest.writeString(rid);
        dest.writeString(course_id);
        dest.writeString(realname);
        dest.writeString(content);
        dest.writeString(time);
    }

    public static final Parcelable.Creator<Review> CREATOR = new Parcelable.Creator<Review>() {
        public Review createFromParcel(Parcel source) {
            Review teach = new Review();
            teach.rid = source.readString();
            teach.course_id= source.readString();
            teach.realname = source.readString();
            teach.content = source.readString();
            teach.time = source.readString();
            return teach;
        }

        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
}
