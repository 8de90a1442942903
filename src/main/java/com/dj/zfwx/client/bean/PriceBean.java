/*
 * Holds a price rounded to two decimals, a month-and-day string and a validity flag, built from a
 * JSONObject or restored from a Parcel. The JSON constructor formats the timestamp once and keeps
 * only that string, so the raw time and its year are not stored.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.zfwx.client.util.AndroidUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class PriceBean implements Parcelable {
    public double price;
    public String time;
    public boolean isValid = false;

    public PriceBean() {

    }

    /**
     * A null object leaves the defaults: price 0.0, time null and isValid false. A missing time
     * key makes optLong return 0, which is still formatted.
     */
    public PriceBean(JSONObject obj) {
        if (obj == null) {
            return;
        }
        this.price = AndroidUtil.formatDoubleToTwo(obj.optDouble("price", 0));
        this.time = getTimeByTimestamp(obj.optLong("time"));
        this.isValid = obj.optBoolean("valid", false);
    }

    /**
     * Returns an empty string if formatting throws. The pattern prints only a two-digit month, the
     * 月 character, a two-digit day and 日.
     */
    public String getTimeByTimestamp(long timestamp) {
        String timeStr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            Timestamp ts = new Timestamp(timestamp);
            timeStr = sdf.format(ts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(price);
        dest.writeString(time);
        // The flag goes out as one byte, 1 or 0, and createFromParcel treats any nonzero byte as
        // true.
        dest.writeByte((byte) (isValid ? 1 : 0));
    }

    public static final Parcelable.Creator<PriceBean> CREATOR = new Parcelable.Creator<PriceBean>() {
        public PriceBean createFromParcel(Parcel source) {
            PriceBean teach = new PriceBean();
            teach.price = source.readDouble();
            teach.time = source.readString();
            teach.isValid = source.readByte() != 0;
            return teach;
        }

        public PriceBean[] newArray(int size) {
            return new PriceBean[size];
        }
    };
}
