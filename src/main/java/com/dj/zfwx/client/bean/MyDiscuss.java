/*
 * Holds one discussion entry for an activity, read from JSON and carried through Parcel. show
 * starts true and changes only through setShowTime. It is not parceled, so an instance rebuilt by
 * CREATOR has show true again.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MyDiscuss implements Parcelable {

	/**
	 * The default true applies to every new instance, both from JSON and from CREATOR.
	 */
	public boolean show=true;
	public String activity_name;

	public String activity_id;

	public String msg;

	public String time;

	public MyDiscuss(JSONObject obj){
		if(obj==null)
			return;

		activity_name = obj.optString("activity_name");
		activity_id = obj.optString("activity_id");
		msg = obj.optString("msg");
		time = obj.optString("time");
	}

	public void setShowTime(boolean show) {
		this.show = show;
	}

	public MyDiscuss(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel order is activity_id then activity_name, the reverse of the order the JSON
		// constructor reads them. CREATOR uses the same parcel order.
		dest.writeString(activity_id);
		dest.writeString(activity_name);
		dest.writeString(msg);
		dest.writeString(time);

	}

	public static final Parcelable.Creator<MyDiscuss> CREATOR = new Parcelable.Creator<MyDiscuss>() {
		public MyDiscuss createFromParcel(Parcel source) {
			// Reads in the exact parcel order, starting with activity_id.
			MyDiscuss md = new MyDiscuss();
			md.activity_id = source.readString();
			md.activity_name = source.readString();
			md.msg = source.readString();
			md.time = source.readString();
			return md;
		}

		public MyDiscuss[] newArray(int size) {
			return new MyDiscuss[size];
		}
	};


}
