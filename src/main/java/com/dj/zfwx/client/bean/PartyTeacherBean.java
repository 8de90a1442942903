/*
 * Maps one teacher entry's JSON, whose keys carry a teacher_ prefix, onto four short fields, and
 * parcels those four strings in the order name, photo, title, summary.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 线下活动的老师简介
 */
public class PartyTeacherBean implements Parcelable {
	public String name;
	public String photo;
	public String title;
	public String summary;

	public PartyTeacherBean(JSONObject object) {
		// A null object, which OfflineInfo can pass for a non-object array element, leaves all
		// four fields null.
		if (object == null)
			return;
		this.name = object.optString("teacher_name");
		this.photo = object.optString("teacher_photo");
		this.title = object.optString("teacher_title");
		this.summary = object.optString("teacher_summary");
	}

	public PartyTeacherBean() {
		super();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(photo);
		dest.writeString(title);
		dest.writeString(summary);
	}

	public static final Parcelable.Creator<PartyTeacherBean> CREATOR = new Parcelable.Creator<PartyTeacherBean>(){

		@Override
		public PartyTeacherBean createFromParcel(Parcel source) {
			// Reads back in write order; swapping two reads would silently swap those fields,
			// since all four are strings.
			PartyTeacherBean info = new PartyTeacherBean();
			info.name=source.readString();
			info.photo=source.readString();
			info.title=source.readString();
			info.summary=source.readString();
			return info;
		}

		@Override
		public PartyTeacherBean[] newArray(int size) {
			return new PartyTeacherBean[size];
		}
		
	};

}
