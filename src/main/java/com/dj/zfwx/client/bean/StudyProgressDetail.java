/*
 * Holds one course's progress row: name, year, required and studied hours, date range, days left
 * and a finish flag. The two hour values are boxed Doubles, passed through
 * AndroidUtil.formatDoubleToTwo on the JSON path and carried through a Parcel with writeValue and
 * readValue, which keep a null value null. All other fields stay strings exactly as the JSON gives
 * them.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.zfwx.client.util.AndroidUtil;

import org.json.JSONObject;

public class StudyProgressDetail implements Parcelable {

	public String org_name;// 课程名
	public String check_year;// 年份

	public Double check_period;// 总学时
	public Double studied_period;// 已学学时
	public String begin_date;
	public String end_date;
	public String remain_day;// 剩余天数
	public String is_finish;// 是否完成

	public StudyProgressDetail(JSONObject obj) {
		if (obj == null)
			return;

		org_name = obj.optString("org_name");
		check_year = obj.optString("check_year");
		// optDouble yields NaN when the key is missing or not numeric, and that NaN is what
		// formatDoubleToTwo receives.
		check_period = AndroidUtil.formatDoubleToTwo(obj.optDouble("check_period"));
		studied_period = AndroidUtil.formatDoubleToTwo(obj.optDouble("studied_period"));
		begin_date = obj.optString("begin_date");
		end_date = obj.optString("end_date");
		remain_day = obj.optString("remain_day");
		is_finish = obj.optString("is_finish");
	}

	public StudyProgressDetail() {
	}

	public static final Creator<StudyProgressDetail> CREATOR = new Creator<StudyProgressDetail>() {
		public StudyProgressDetail createFromParcel(Parcel source) {
			StudyProgressDetail mItem = new StudyProgressDetail();
			mItem.org_name = source.readString();
			mItem.check_year = source.readString();
			// readValue must pair with the writeValue in writeToParcel; a plain readDouble would
			// misread the tagged value written there.
			mItem.check_period = (Double) source.readValue(Double.class.getClassLoader());
			mItem.studied_period = (Double) source.readValue(Double.class.getClassLoader());
			mItem.begin_date = source.readString();
			mItem.end_date = source.readString();
			mItem.remain_day = source.readString();
			mItem.is_finish = source.readString();

			return mItem;
		}

		public StudyProgressDetail[] newArray(int size) {
			return new StudyProgressDetail[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as createFromParcel reads.
		dest.writeString(org_name);
		dest.writeString(check_year);
		dest.writeValue(check_period);
		dest.writeValue(studied_period);
		dest.writeString(begin_date);
		dest.writeString(end_date);
		dest.writeString(remain_day);
		dest.writeString(is_finish);
	}
}
