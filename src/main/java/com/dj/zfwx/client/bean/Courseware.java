/*
 * Holds one courseware item parsed from a JSON object and passes it between Android components as
 * a Parcelable. The JSON constructor fills the fields and supplies fallbacks for missing keys. The
 * setters then let callers change price, purchase, expansion and progress state. writeToParcel and
 * CREATOR must stay in step: they carry ten string fields in one fixed order. Nothing else is
 * written, so a copy rebuilt from a parcel holds the field initializers' values (false, 0, null or
 * "") for every other field.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Courseware implements Parcelable {
	public String cw_name;

	public String cw_duration;// 课件学习时长
	public String cw_passed;

	/**
	 * Writes the same cw_passed field as setCw_passed, so the two setters are interchangeable.
	 */
	public void setCwPassed(String cw_passed) {
		this.cw_passed = cw_passed;// 原课件已学习时长
	}

	public String getCw_passed() {
		return cw_passed;// 现课件已学习时长，用于显示UI界面中的课件已学习时长
	}

	public void setCw_passed(String cw_passed) {
		this.cw_passed = cw_passed;
	}

	public String dayRemaining;
	public String cw_info = "";// 数据类型尚未确定
	public String cw_info_preview = "";// 数据类型尚未确定
	public String cw_id;
	public String try_begin;
	public String try_end;
	public String beginDate;

	public int pay_type;// 课程付费类型
	public double lec_price;// 离线课件的原始价格

	public void setPrice(double lec_price) {
		this.lec_price = lec_price;
	}

	public boolean is_bought = false;// 此课件是否已经被该学生购买。 true为已经购买，false为未购买。（有关课件试听要看课件匹配的视频试听）
	public boolean expanded = false;// 此课程是否展开

	/**
	 * Boxed, so it stays null until setDisprice is called; the JSON constructor never sets it and
	 * the parcel does not carry it.
	 */
	public Double disprice;// 课程折后费用，如果没有折扣信息，和原费用一致

	public Double getDisprice() {
		return disprice;
	}

	public void setDisprice(Double disprice) {
		this.disprice = disprice;
	}

	public void setIs_bought(boolean is_bought) {
		this.is_bought = is_bought;
	}

	public int getPay_type() {
		return pay_type;
	}

	public String isAuthor;

	public String getIsAuthor() {
		return isAuthor;
	}

	public void setIsAuthor(String isAuthor) {
		this.isAuthor = isAuthor;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public boolean getExpand() {
		return expanded;
	}

	public void setExpand(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean pastDue;

	public boolean is_free = false;// 表示此课件是否免费 默认false
	public String stucwId;

	public String getCw_duration() {
		return cw_duration;
	}

	public void setCw_duration(String cw_duration) {
		this.cw_duration = cw_duration;
	}

	public String cwInfo = "";

	/**
	 * A null object returns at once, leaving cw_info, cw_info_preview and cwInfo as "" and the
	 * other fields at their defaults. Missing keys fall back field by field: cw_passed to "0.0",
	 * dayRemaining to "60", the try dates, beginDate and isAuthor to null, and both flags to
	 * false. is_free is read from the key "free".
	 */
	public Courseware(JSONObject coursewareObject) {
		if (coursewareObject == null) {
			return;
		}
		cw_id = coursewareObject.optString("cw_id");
		cw_name = coursewareObject.optString("cw_name");
		cw_duration = coursewareObject.optString("cw_duration");
		cw_passed = coursewareObject.optString("cw_passed", "0.0");
		dayRemaining = coursewareObject.optString("dayRemaining", "60");
		cw_info = coursewareObject.optString("cw_info", "");
		cw_info_preview = coursewareObject.optString("cw_info_preview", "");
		try_begin = coursewareObject.optString("try_begin", null);
		try_end = coursewareObject.optString("try_end", null);
		beginDate = coursewareObject.optString("beginDate", null);
		isAuthor = coursewareObject.optString("isAuthor", null);
		pastDue = coursewareObject.optBoolean("pastDue", false);
		is_free = coursewareObject.optBoolean("free", false);
		stucwId = coursewareObject.optString("stucwId");
		cwInfo = coursewareObject.optString("cwInfo", "");
	}

	public Courseware() {

	}

	public void setRemain(String remain) {
		this.dayRemaining = remain;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This order is the layout that createFromParcel reads back; adding, removing or moving a
		// write without the matching read shifts every later field.
		parcel.writeString(this.cw_id);
		parcel.writeString(this.cw_name);
		parcel.writeString(this.cw_duration);
		parcel.writeString(this.cw_passed);
		parcel.writeString(this.dayRemaining);
		parcel.writeString(this.cw_info);
		parcel.writeString(this.cw_info_preview);
		parcel.writeString(this.beginDate);
		parcel.writeString(this.isAuthor);
		parcel.writeString(this.cwInfo);
	}

	public static final Parcelable.Creator<Courseware> CREATOR = new Parcelable.Creator<Courseware>() {

		@Override
		public Courseware createFromParcel(Parcel source) {
			Courseware courseware = new Courseware();
			courseware.cw_id = source.readString();
			courseware.cw_name = source.readString();
			courseware.cw_duration = source.readString();
			courseware.cw_passed = source.readString();
			courseware.dayRemaining = source.readString();
			courseware.cw_info = source.readString();
			courseware.cw_info_preview = source.readString();
			courseware.beginDate = source.readString();
			courseware.isAuthor = source.readString();
			courseware.cwInfo=source.readString();
			return courseware;

		}

		@Override
		public Courseware[] newArray(int size) {
			return new Courseware[size];
		}

	};
}
