/*
 * Holds a user's learning progress plus a list of per-course StudyProgressDetail entries. The JSON
 * constructor reads the scalar keys first and then parseJsonArray fills items. The Parcel path
 * writes the list with writeTypedList and reads it back with readTypedList into the empty list
 * that already exists on the new object.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学习进度
 * 
 */
public class StudyProgress implements Parcelable {

	public String username;// 账号
	public String realname;// 名称

	public String user_hour;
	public String user_money;
	/**
	 * Created by the field initializer, so it is non-null even after the null-JSON constructor or
	 * the empty constructor.
	 */
	public ArrayList<StudyProgressDetail> items = new ArrayList<StudyProgressDetail>();

	public StudyProgress(JSONObject obj) {
		if (obj == null)
			return;

		username = obj.optString("username");
		realname = obj.optString("realname");
		user_hour = obj.optString("user_hour");
		user_money = obj.optString("user_money");

		parseJsonArray(obj);
	}

	public StudyProgress() {
	}

	/**
	 * items is taken as text and parsed again, so either a JSON array or a string holding one
	 * works; an empty value returns early and leaves items unchanged.
	 */
	void parseJsonArray(JSONObject obj) {
		try {
			// 判断items是否正确
			if (obj.optString("items") == null
					|| obj.optString("items").length() < 1)
				return;

			JSONArray array = new JSONArray(obj.optString("items"));
			if (array.length() > 0) {
				items.clear();
				for (int i = 0; i < array.length(); i++) {
					// An entry that throws is printed and skipped, so the remaining entries still
					// load.
					try {
						StudyProgressDetail item = new StudyProgressDetail(
								array.optJSONObject(i));
						items.add(item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final Creator<StudyProgress> CREATOR = new Creator<StudyProgress>() {
		public StudyProgress createFromParcel(Parcel source) {
			StudyProgress mItem = new StudyProgress();
			mItem.username = source.readString();
			mItem.realname = source.readString();
			mItem.user_hour = source.readString();
			mItem.user_money = source.readString();
			source.readTypedList(mItem.items, StudyProgressDetail.CREATOR);
			return mItem;
		}

		public StudyProgress[] newArray(int size) {
			return new StudyProgress[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(username);
		dest.writeString(realname);
		dest.writeString(user_hour);
		dest.writeString(user_money);
		dest.writeTypedList(items);
	}

}
