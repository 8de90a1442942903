/*
 * Holds one course entry that serves both live and recorded courses, read from JSON and carried
 * through Parcel. The JSON constructor fills the strings with optString and gives each numeric
 * field except livetime a default of -1, so a missing value can be told apart from zero.
 * writeToParcel and CREATOR copy the fields in a matching order, with the two flags carried as
 * ints.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Live implements Parcelable {

    // 共同
    public String id;
    public String name;
    public String small_img;
    /**
     * -1 when the JSON has no usable "price"; the same marker is used for cs_type, liveStatus,
     * remain_days and studynum.
     */
    public double price;
    public int cs_type; // 1 免费 2 收费
    public boolean is_bought;
    public boolean is_like;

    // 直播课
    public String liveroomId;

    public int liveStatus;// 1 预告 2 正在直播 3 结束直播 4 正在回放 5 暂时结束（历史课程）
    public String teacher_id;
    public String teacher_name;
    public String teacher_desc;
    public String transcribe_time;//预告时间

    // 录播课
    public int remain_days;
    public int studynum;

    /**
     * Unlike the other numeric fields, livetime is parsed without a -1 default, so a missing key
     * gives 0.
     */
    public long livetime;

    public Live(JSONObject obj) {
        if (obj == null)
            return;

        id = obj.optString("id");
        liveroomId = obj.optString("liveroomId");
        name = obj.optString("name");
        teacher_id = obj.optString("teacher_id");
        teacher_name = obj.optString("teacher_name");
        teacher_desc = obj.optString("teacher_desc");
        transcribe_time = obj.optString("transcribe_time");
        small_img = obj.optString("small_img");

        // For example, JSON with no "studynum" leaves studynum at -1, and code that prints the
        // count without checking would show -1.
        price = obj.optDouble("price", -1);
        cs_type = obj.optInt("cs_type", -1);
        liveStatus = obj.optInt("liveStatus", -1);
        remain_days = obj.optInt("remain_days", -1);
        studynum = obj.optInt("studynum", -1);

        is_bought = obj.optBoolean("is_bought", false);
        is_like = obj.optBoolean("is_like", false);
        livetime = obj.optLong("livetime");
    }

    /**
     * The empty constructor, which CREATOR uses, leaves the numeric fields at 0. Only the JSON
     * path sets -1, and a parceled instance takes its values from the parcel.
     */
    public Live() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is eight strings, then one double, four ints, one long and two ints for the
        // is_bought and is_like flags. createFromParcel
        // reads the same types in the same order. A mismatch shifts every later value.
        dest.writeString(id);
        dest.writeString(liveroomId);
        dest.writeString(name);
        dest.writeString(teacher_id);
        dest.writeString(teacher_name);
        dest.writeString(teacher_desc);
        dest.writeString(transcribe_time);
        dest.writeString(small_img);
        dest.writeDouble(price);
        dest.writeInt(cs_type);
        dest.writeInt(liveStatus);
        dest.writeInt(remain_days);
        dest.writeInt(studynum);
        dest.writeLong(livetime);
        dest.writeInt(is_bought ? 1 : 0);
        dest.writeInt(is_like ? 1 : 0);
    }

    public static final Parcelable.Creator<Live> CREATOR = new Parcelable.Creator<Live>() {
        public Live createFromParcel(Parcel source) {
            Live live = new Live();

            live.id = source.readString();
            live.liveroomId = source.readString();
            live.name = source.readString();
            live.teacher_id = source.readString();
            live.teacher_name = source.readString();
            live.teacher_desc = source.readString();
            live.transcribe_time = source.readString();
            live.small_img = source.readString();
            live.price = source.readDouble();
            live.cs_type = source.readInt();
            live.liveStatus = source.readInt();
            live.remain_days = source.readInt();
            live.studynum = source.readInt();
            live.livetime = source.readLong();
            // Any nonzero int reads back as true, matching the 1-or-0 written above.
            live.is_bought = source.readInt() != 0;
            live.is_like = source.readInt() != 0;

            return live;
        }

        public Live[] newArray(int size) {
            return new Live[size];
        }
    };
}
