/*
 * Holds one course item parsed from a JSONObject whose keys differ from the field names, and
 * passed through a Parcel. The Creator is built once as creator and exposed again as CREATOR, the
 * name Android looks up when unparceling. writeToParcel and createFromParcel use the same
 * eleven-field order.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 转发内容
 */
public class TurnContent implements Parcelable {

	public String title; // 标题
	public String name; // 创建人
	public String number;
	public String time;
	public long id;
	public String all_number;
	public String real_time;
	public int course_state;
	public String is_signup;
	public String group_id;
	public String paid;

	public TurnContent(JSONObject obj) {
		if (obj == null)
			return;
		// Field and key names differ: title comes from name, name from creator, number from
		// real_person, all_number from person, real_time from begin_time, course_state from status
		// and is_signup from signedup.
		title = obj.optString("name");                  // 标题
		name = obj.optString("creator");                    //开课人
		number = obj.optString("real_person");              //报名人数
		time = obj.optString("time");                       //开课时间
		// A missing id reads as 0.
		id = obj.optLong("id");                             //课程id
		all_number = obj.optString("person");                   //总人数
		real_time = obj.optString("begin_time");                //实际开课时间
		course_state = obj.optInt("status");                    //课程状态
		is_signup = obj.optString("signedup");              //是否报名
		group_id = obj.optString("group_id");                   //课程组id
		paid = obj.optString("paid");                   //课程类型
	}

	public TurnContent() {
	}

	public static final Creator<TurnContent> creator = new Creator<TurnContent>() {

		@Override
		public TurnContent createFromParcel(Parcel source) {
			TurnContent mTurnContent = new TurnContent();
			mTurnContent.title = source.readString();
			mTurnContent.name = source.readString();
			mTurnContent.number = source.readString();
			mTurnContent.time = source.readString();
			mTurnContent.id = source.readLong();
			mTurnContent.all_number = source.readString();
			mTurnContent.real_time = source.readString();
			mTurnContent.course_state = source.readInt();
			mTurnContent.is_signup = source.readString();
			mTurnContent.group_id = source.readString();
			mTurnContent.paid = source.readString();
			return mTurnContent;
		}

		@Override
		public TurnContent[] newArray(int size) {
			return new TurnContent[size];
		}
	};

	/**
	 * Same object as creator; Parcelable lookup needs this exact field name.
	 */
	public static final Creator<TurnContent> CREATOR = creator;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(name);
		dest.writeString(number);
		dest.writeString(time);
		// The long and int written here must be read with readLong and readInt at the same
		// positions.
		dest.writeLong(id);
		dest.writeString(all_number);
		dest.writeString(real_time);
		dest.writeInt(course_state);
		dest.writeString(is_signup);
		dest.writeString(group_id);
		dest.writeString(paid);
	}

}
