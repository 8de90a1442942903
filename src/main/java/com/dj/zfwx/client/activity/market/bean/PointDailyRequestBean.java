/*
 * Holds request parameters (an id, a module, a function and a date) and can be passed between
 * Android components as a Parcelable. The public constructor sets them directly. The protected
 * Parcel constructor, reached through CREATOR, reads them back in the order writeToParcel wrote
 * them.
 */
package com.dj.zfwx.client.activity.market.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PointDailyRequestBean implements Parcelable{

	public int mId;
	public int mModular;
	public int mFun;
	public String mDate;
	
	public PointDailyRequestBean(int id, int mod, int fun, String date){
		mId = id;
		mModular = mod;
		mFun = fun;
		mDate = date;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mId);
		dest.writeInt(mModular);
		dest.writeInt(mFun);
		dest.writeString(mDate);
	}

	public static final Creator<PointDailyRequestBean> CREATOR = new Creator<PointDailyRequestBean>() {
		@Override
		public PointDailyRequestBean createFromParcel(Parcel in) {
			return new PointDailyRequestBean(in);
		}

		@Override
		public PointDailyRequestBean[] newArray(int size) {
			return new PointDailyRequestBean[size];
		}
	};

	/**
	 * Reads three ints and then a string, in exactly the writeToParcel order; reordering only one
	 * side would put values into the wrong fields.
	 */
	protected PointDailyRequestBean(Parcel in) {
		mId = in.readInt();
		mModular = in.readInt();
		mFun = in.readInt();
		mDate = in.readString();
	}
}
