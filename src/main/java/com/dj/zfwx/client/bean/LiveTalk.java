/*
 * Holds one chat message read from JSON and carries it through Parcel. All eight fields are
 * strings read with optString. writeToParcel and CREATOR copy them in declaration order, so a null
 * JSON object gives an instance whose fields all stay null.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class LiveTalk implements Parcelable {

	public String user_id;

	public String user_name;

	public String msg_content;

	/**
	 * user_type and msg_type are strings, so any type code is checked as text, not as a number.
	 */
	public String user_type;

	public String user_icon;

	public String msg_type;
	
	/**
	 * msg_sendTime keeps the raw string from JSON. No date parsing happens here.
	 */
	public String msg_sendTime;

	public String operated_userName;

	public LiveTalk(JSONObject obj) {
		if (obj == null)
			return;
		user_id = obj.optString("user_id");
		user_name = obj.optString("user_name");
		msg_content = obj.optString("msg_content");
		user_type = obj.optString("user_type");
		user_icon = obj.optString("user_icon");
		msg_type = obj.optString("msg_type");
		msg_sendTime = obj.optString("msg_sendTime");
		operated_userName = obj.optString("operated_userName");
	}

	public LiveTalk() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(user_id);
		dest.writeString(user_name);
		dest.writeString(msg_content);
		dest.writeString(user_type);
		dest.writeString(user_icon);
		dest.writeString(msg_type);
		dest.writeString(msg_sendTime);
		dest.writeString(operated_userName);
	}

	public static final Parcelable.Creator<LiveTalk> CREATOR = new Parcelable.Creator<LiveTalk>() {
		public LiveTalk createFromParcel(Parcel source) {
			// Fills the fields in the same order writeToParcel wrote them. Adding a field means
			// adding it at the same position on both sides.
			LiveTalk groupDetail = new LiveTalk();
			groupDetail.user_id = source.readString();
			groupDetail.user_name = source.readString();
			groupDetail.msg_content = source.readString();
			groupDetail.user_type = source.readString();
			groupDetail.user_icon = source.readString();
			groupDetail.msg_type = source.readString();
			groupDetail.msg_sendTime = source.readString();
			groupDetail.operated_userName = source.readString();
			return groupDetail;
		}

		public LiveTalk[] newArray(int size) {
			return new LiveTalk[size];
		}
	};
}
