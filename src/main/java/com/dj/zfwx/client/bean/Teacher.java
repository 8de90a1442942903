/*
 * Holds a teacher's profile read from a JSONObject and moves part of it through a Parcel. The
 * Parcel methods write and read only the five string fields, so attention, articleNum, funsNum and
 * sortLetters keep their defaults on the receiving side. sortLetters is set only through its
 * setter, never from JSON.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 开课老师信息
 */
public class Teacher implements Parcelable {

	public String id; 				//老师账号
	public String name;				//老师姓名
	public String img_url;			//老师照片
	public String desc;				//老师简介
	public String major;			//老师专业领域

	public boolean attention;		//是否关注此老师
	public int articleNum;			//老师的文章数量
	public int funsNum;				//老师的关注数量

	public Teacher(JSONObject obj) {
		// A null object leaves all fields null, false or 0.
		if (obj == null)
			return;

		id = obj.optString("id");
		name = obj.optString("name");
		img_url = obj.optString("img_url");
		desc = obj.optString("desc");
		major = obj.optString("major");
		attention = obj.optBoolean("attention");
		articleNum = obj.optInt("articleNum");
		funsNum = obj.optInt("funsNum");
	}

	public Teacher() {
	}

	public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {
		public Teacher createFromParcel(Parcel source) {
			Teacher mItem = new Teacher();
			mItem.id = source.readString();
			mItem.name = source.readString();
			mItem.img_url = source.readString();
			mItem.desc = source.readString();
			mItem.major = source.readString();
			return mItem;
		}

		public Teacher[] newArray(int size) {
			return new Teacher[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match createFromParcel: id, name, img_url, desc, major.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(img_url);
		dest.writeString(desc);
		dest.writeString(major);
	}


	private String sortLetters;	//显示数据拼音的首字母
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
