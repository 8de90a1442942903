/*
 * Holds one test question and its list of Answer objects. The JSON constructor reads the question
 * from key q and parses key a into answers; the Parcel methods carry only the question string.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 测试问题
 */
public class Tests implements Parcelable {

	public ArrayList<Answer> answers = new ArrayList<Answer>();
	public String question;

	public Tests(JSONObject obj) {
		if (obj == null)
			return;

		question = obj.optString("q");

		parseJsonArray(obj);
	}

	public Tests() {
	}

	/**
	 * The a value is read as text and parsed again as a JSONArray; an empty value leaves answers
	 * empty.
	 */
	void parseJsonArray(JSONObject obj) {
		try {
			// 判断a是否正确
			if (obj.optString("a") == null || obj.optString("a").length() < 1)
				return;

			JSONArray array = new JSONArray(obj.optString("a"));
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					try {
						// The first non-object entry ends parsing, keeping only the answers added
						// before it.
						if (array.optJSONObject(i) == null)
							return;
						Answer item = new Answer(array.optJSONObject(i));
						answers.add(item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final Creator<Tests> CREATOR = new Creator<Tests>() {
		public Tests createFromParcel(Parcel source) {
			Tests mItem = new Tests();
			mItem.question = source.readString();
			return mItem;
		}

		public Tests[] newArray(int size) {
			return new Tests[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(question);
	}

}
