/*
 * Holds the shorter JSON form of an offline activity and passes it between components as a
 * Parcelable. The JSON constructor fills all fields from opt getters; the parcel pair carries the
 * ten strings and then real_person and type, written and read in the same order.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OfflineSummary implements Parcelable {
	
	public String id;
	public String name;
	public String title;
	public String time;
	public String city;
	public String status;
	public String group_id;
	public String create_time;
	public String creator;
	public String begin_time;

	public String invite_price;
	public int invite_back_price;
	
	public String url;
	public int real_person;
	
	/**
	 * Initialized to false so an instance made by either constructor starts unsigned and unpaid
	 * unless the JSON says otherwise.
	 */
	public boolean signedup=false;
	public boolean payed=false;

	public int type;

	public OfflineSummary(JSONObject summeryObject) {
		super();
		// On null the strings stay null, the numbers 0 and both flags false.
		if (summeryObject == null)
			return;
		this.id = summeryObject.optString("id");
		this.name = summeryObject.optString("name");
		this.title = summeryObject.optString("title");
		this.time = summeryObject.optString("time");
		this.city = summeryObject.optString("city");
		this.status = summeryObject.optString("status");

		this.group_id = summeryObject.optString("group_id");
		this.create_time = summeryObject.optString("create_time");
		this.creator = summeryObject.optString("creator");
		this.begin_time = summeryObject.optString("begin_time");

		// When invite_price is absent the text "300" is stored instead of an empty string; a
		// present value is kept as given, e.g. "120" stays "120".
		this.invite_price = summeryObject.optString("invite_price","300");
		this.invite_back_price = summeryObject.optInt("invite_back_price",0);

		this.url = summeryObject.optString("url");
		this.real_person = summeryObject.optInt("real_person");
		
		this.signedup = summeryObject.optBoolean("signedup");
		// The field payed is filled from the JSON key paid.
		this.payed = summeryObject.optBoolean("paid");
		this.type = summeryObject.optInt("type");
	}

	public OfflineSummary() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(title);
		dest.writeString(time);
		dest.writeString(city);
		dest.writeString(status);
		dest.writeString(group_id);
		dest.writeString(create_time);
		dest.writeString(creator);
		dest.writeString(begin_time);
		dest.writeInt(real_person);
		dest.writeInt(type);
	}

	public static final Creator<OfflineSummary> CREATOR = new Creator<OfflineSummary>(){

		@Override
		public OfflineSummary createFromParcel(Parcel source) {
			// Reads must keep writeToParcel's order: the ten strings, then real_person, then type.
			OfflineSummary summary = new OfflineSummary();
			summary.id = source.readString();
			summary.name = source.readString();
			summary.title = source.readString();
			summary.time = source.readString();
			summary.city = source.readString();
			summary.status = source.readString();
			summary.group_id = source.readString();
			summary.create_time = source.readString();
			summary.creator = source.readString();
			summary.begin_time = source.readString();
			summary.real_person = source.readInt();
			summary.type = source.readInt();
			return summary;
		}

		@Override
		public OfflineSummary[] newArray(int size) {
			return new OfflineSummary[size];
		}
		
	};
	
	
}
