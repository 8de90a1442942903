/*
 * Holds credential details: number, real name, unit, duty, mobile and zyzh. All six are strings
 * read from JSON with optString and copied through a Parcel in one fixed order.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 凭证
 */
public class TicketVerify implements Parcelable {

	public String no;// 编号
	public String realname;// 名称
	public String unit;// 机构
	public String duty;// 职务
	public String mobile;// 电话号码
	public String zyzh;

	public TicketVerify(JSONObject obj) {
		// A null object leaves all six fields null.
		if (obj == null)
			return;

		no = obj.optString("no");
		realname = obj.optString("realname");
		unit = obj.optString("unit");
		duty = obj.optString("duty");
		mobile = obj.optString("mobile");
		zyzh = obj.optString("zyzh");
	}

	public TicketVerify() {
	}

	public static final Creator<TicketVerify> CREATOR = new Creator<TicketVerify>() {
		public TicketVerify createFromParcel(Parcel source) {
			TicketVerify mItem = new TicketVerify();
			// The read order here must match writeToParcel field for field, since Parcel values
			// carry no names.
			mItem.no = source.readString();
			mItem.realname = source.readString();
			mItem.unit = source.readString();
			mItem.duty = source.readString();
			mItem.mobile = source.readString();
			mItem.zyzh = source.readString();

			return mItem;
		}

		public TicketVerify[] newArray(int size) {
			return new TicketVerify[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(no);
		dest.writeString(realname);
		dest.writeString(unit);
		dest.writeString(duty);
		dest.writeString(mobile);
		dest.writeString(zyzh);
	}
}
