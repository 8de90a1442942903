/*
 * Holds one event ticket: its number, name, check-in and event time windows, address with latitude
 * and longitude, and a QR code URL. It is built from a JSONObject with optString, so missing keys
 * become empty strings, and it round-trips all eleven fields through a Parcel.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 门票
 */
public class Ticket implements Parcelable {

	public String no;// 编号
	public String name;// 名称
	public String checkin_begin_time;// 开始签到时间
	public String checkin_end_time;// 结束签到时间
	public String begin_time;// 开始时间
	public String end_time;// 结束时间
	public String addr;// 地址
	public String addr_name;// 地址名称
	/**
	 * Kept as text, so callers must parse it before using it as a number.
	 */
	public String addr_lat;// 地址纬度
	public String addr_lon;// 地址经度
	public String qrcode_url;// 二维码

	public Ticket(JSONObject obj) {
		// A null object leaves all eleven fields null rather than empty.
		if (obj == null)
			return;

		no = obj.optString("no");
		name = obj.optString("name");
		checkin_begin_time = obj.optString("checkin_begin_time");
		checkin_end_time = obj.optString("checkin_end_time");
		begin_time = obj.optString("begin_time");
		end_time = obj.optString("end_time");
		addr = obj.optString("addr");
		addr_name = obj.optString("addr_name");
		addr_lat = obj.optString("addr_lat");
		addr_lon = obj.optString("addr_lon");
		qrcode_url = obj.optString("qrcode_url");
	}

	public Ticket() {
	}

	public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
		public Ticket createFromParcel(Parcel source) {
			Ticket mItem = new Ticket();
			// Reads in the exact order writeToParcel writes; both methods must change together.
			mItem.no = source.readString();
			mItem.name = source.readString();
			mItem.checkin_begin_time = source.readString();
			mItem.checkin_end_time = source.readString();
			mItem.begin_time = source.readString();
			mItem.end_time = source.readString();
			mItem.addr = source.readString();
			mItem.addr_name = source.readString();
			mItem.addr_lat = source.readString();
			mItem.addr_lon = source.readString();
			mItem.qrcode_url = source.readString();

			return mItem;
		}

		public Ticket[] newArray(int size) {
			return new Ticket[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any field added here needs a matching read at the same position in createFromParcel.
		dest.writeString(no);
		dest.writeString(name);
		dest.writeString(checkin_begin_time);
		dest.writeString(checkin_end_time);
		dest.writeString(begin_time);
		dest.writeString(end_time);
		dest.writeString(addr);
		dest.writeString(addr_name);
		dest.writeString(addr_lat);
		dest.writeString(addr_lon);
		dest.writeString(qrcode_url);
	}

}
