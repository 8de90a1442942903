/*
 * Holds only a ticket's number and name, read from JSON by key and sent through a Parcel.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 门票
 */
public class TicketSummary implements Parcelable {

	public String no;// 编号
	public String name;// 名称

	public TicketSummary(JSONObject obj) {
		// Null input leaves both fields null.
		if (obj == null)
			return;

		no = obj.optString("no");
		name = obj.optString("name");
	}

	public TicketSummary() {
	}

	public static final Creator<TicketSummary> CREATOR = new Creator<TicketSummary>() {
		public TicketSummary createFromParcel(Parcel source) {
			TicketSummary mItem = new TicketSummary();
			// Name is read before number, matching writeToParcel, which writes name first; both
			// methods must keep this shared order.
			mItem.name = source.readString();
			mItem.no = source.readString();

			return mItem;
		}

		public TicketSummary[] newArray(int size) {
			return new TicketSummary[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(no);
	}
}
