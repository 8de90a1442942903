/*
 * Holds one activity signup record read from JSON and carries it through Parcel. isChecked is set
 * only through setChecked. It is neither read from JSON nor written by writeToParcel, so an
 * instance rebuilt by CREATOR starts with it false.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Member implements Parcelable {

	public String signup_id;

	public String realname;

	public String unit;

	public String mobile;

	public String duty;

	public String order_id;

	public int status;
	/**
	 *
	 * 是一个标志位属性
	 */
	public boolean isChecked=false;



	public Member(JSONObject obj){
		if(obj==null)
			return;

		signup_id = obj.optString("signup_id");
		realname = obj.optString("realname");
		unit = obj.optString("unit");
		mobile = obj.optString("mobile");
		duty = obj.optString("duty");
		order_id = obj.optString("order_id");
		// A missing "status" gives 0.
		status = obj.optInt("status");
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public Member(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is six strings, then status as an int. CREATOR reads in the same order.
		dest.writeString(signup_id);
		dest.writeString(realname);
		dest.writeString(unit);
		dest.writeString(mobile);
		dest.writeString(duty);
		dest.writeString(order_id);
		dest.writeInt(status);
	}

	public static final Parcelable.Creator<Member> CREATOR = new Parcelable.Creator<Member>() {
		public Member createFromParcel(Parcel source) {
			// Starts from the empty constructor, so isChecked is false here.
			Member md = new Member();
			md.signup_id = source.readString();
			md.realname = source.readString();
			md.unit = source.readString();
			md.mobile = source.readString();
			md.duty = source.readString();
			md.order_id = source.readString();
			md.status = source.readInt();
			return md;
		}

		public Member[] newArray(int size) {
			return new Member[size];
		}
	};
}
