/*
 * Represents one comment or note parsed from JSON records whose key names differ, plus local liked
 * and show flags, and parcels it. The JSON constructor tries several keys for the text, time and
 * name, while the three-argument constructor builds an entry from given values. Only the six
 * string fields go through the parcel, so liked and show return to their initial values, false and
 * true, on a rebuilt copy.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Discuss implements Parcelable {
    public String username;
    public String realname;
    public String icon;
    public String msg;
    public String time;


    public String id;
    public boolean liked = false;

    public Discuss(JSONObject mObject) {
        if (mObject == null) {
            return;
        }

        id = mObject.optString("id");
        username = mObject.optString("username");
        realname = mObject.optString("realname", "");
        icon = mObject.optString("icon");
        msg = mObject.optString("msg");
        if (msg == null || msg.length() <= 0) {
            msg = mObject.optString("content");
        }
        // time tries "time", then "comment_time", then "createtime", stopping at the first
        // non-empty value. In the same way an empty msg falls back to "content" and an empty
        // realname to "name".
        time = mObject.optString("time");//课程时间sone 课件列表时间
        if (time == null || time.length() <= 0) {
            time = mObject.optString("comment_time");//精品列表的时间
        }
        if (time == null || time.length() <= 0) {
            time = mObject.optString("createtime");//学习心得时间
        }
        if (realname == null || realname.length() <= 0) {
            realname = mObject.optString("name");//学习心得姓名
        }
        // A missing "liked" key reads as false.
        liked = mObject.optBoolean("liked");
    }
    public Discuss(String name,String content,String time){
        this.realname=name;
        this.msg=content;
        this.time=time;
    }

    public void setIsLike(boolean like) {
        this.liked = like;
    }

    public boolean show = true;

    public void setShowTime(boolean show) {
        this.show = show;
    }

    public Discuss() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order must match createFromParcel exactly, with id last.
        parcel.writeString(this.username);
        parcel.writeString(this.realname);
        parcel.writeString(this.icon);
        parcel.writeString(this.msg);
        parcel.writeString(this.time);
        parcel.writeString(this.id);
    }

    public static final Parcelable.Creator<Discuss> CREATOR = new Parcelable.Creator<Discuss>() {

        @Override
        public Discuss createFromParcel(Parcel source) {
            Discuss courseware = new Discuss();
            courseware.username = source.readString();
            courseware.realname = source.readString();
            courseware.icon = source.readString();
            courseware.msg = source.readString();
            courseware.time = source.readString();

            courseware.id = source.readString();
            return courseware;

        }

        @Override
        public Discuss[] newArray(int size) {
            return new Discuss[size];
        }

    };
}
