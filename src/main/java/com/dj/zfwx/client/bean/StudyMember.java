/*
 * Holds one trainee's training status, filled either from a JSONObject or from a Parcel, and
 * written back to a Parcel. The JSON constructor reads each key with opt getters, so a missing key
 * leaves 0, false or an empty string rather than throwing. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, because a Parcel is read back by
 * position, not by name.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 学员参加培训的状态信息
 */
public class StudyMember implements Parcelable {

	public int is_group_members;// 是否是效能班学员（1为效能班学员）
	public boolean lmstatus;// 效能账号是否开启
	public boolean org_verify;// 是否绑定
	public String photo;
	public String onloadTime;// 加入培训班时间

	public String position;// 学员职务
	public String realname;// 学员名字

	public int userAuthority;// 账号是否有学员权限
	public int vipAuthority;// vip班学员权限

	public String nickName;// 学员昵称
	public String headImgUrl;// 头像链接

	/**
	 * A null object leaves every field at its Java default: 0, false and null strings.
	 */
	public StudyMember(JSONObject obj) {
		if (obj == null)
			return;
		is_group_members = obj.optInt("is_group_members");
		lmstatus = obj.optBoolean("lmstatus");
		org_verify = obj.optBoolean("org_verify");
		photo = obj.optString("photo");
		onloadTime = obj.optString("onloadTime");
		position = obj.optString("position");
		realname = obj.optString("realname");
		userAuthority = obj.optInt("userAuthority");
		vipAuthority = obj.optInt("vipAuthority");
		nickName = obj.optString("nickName");
		headImgUrl = obj.optString("headImgUrl");
	}

	public StudyMember() {
	}

	public static final Creator<StudyMember> CREATOR = new Creator<StudyMember>() {
		public StudyMember createFromParcel(Parcel source) {
			StudyMember mItem = new StudyMember();
			mItem.is_group_members = source.readInt();
			// Booleans travel as ints, and only 1 reads back as true, matching the 1 or 0 that
			// writeToParcel writes.
			mItem.lmstatus = source.readInt()==1;
			mItem.org_verify = source.readInt()==1;
			mItem.photo = source.readString();
			mItem.onloadTime = source.readString();
			mItem.position = source.readString();
			mItem.realname = source.readString();
			mItem.userAuthority = source.readInt();
			mItem.vipAuthority = source.readInt();
			mItem.nickName = source.readString();
			mItem.headImgUrl = source.readString();

			return mItem;
		}

		public StudyMember[] newArray(int size) {
			return new StudyMember[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here mirrors createFromParcel exactly; inserting or reordering a write
		// shifts every later read.
		dest.writeInt(is_group_members);
		dest.writeInt(lmstatus?1:0);
		dest.writeInt(org_verify?1:0);
		dest.writeString(photo);
		dest.writeString(onloadTime);
		dest.writeString(position);
		dest.writeString(realname);
		dest.writeInt(userAuthority);
		dest.writeInt(vipAuthority);
		dest.writeString(nickName);
		dest.writeString(headImgUrl);
	}

}
