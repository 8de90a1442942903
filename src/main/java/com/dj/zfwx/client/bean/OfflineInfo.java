/*
 * Turns one offline activity's JSON object into public fields and carries it between Android
 * components as a Parcelable. The JSON constructor copies scalar keys with org.json opt getters,
 * then hands three list-valued keys to the parse helpers, which build PriceBean, PartyTeacherBean
 * and ReviewPartyTecherBean entries. writeToParcel and CREATOR.createFromParcel form a matched
 * pair: the second builds an empty instance with the no-argument constructor and reads values back
 * in the exact sequence the first wrote them.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.zfwx.client.activity.review.ReviewPartyTecherBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineInfo implements Parcelable {
	
	public String id;
	public String name;
	public String activityName;
	public String orgName;
	/**
	 * Filled from the JSON key publicityImg, not from a key matching the field name; likewise
	 * biaoqian comes from activityTag and begintime from beginTime.
	 */
	public String ImgPath;
	public String price;
	public String biaoqian;
	public String generalSituation;
	public String checkin_begin_time;
	public String begintime;
	public String checkin_end_time;
	public String mobile;
	public String begin_time;
	public String end_time;
	public String endTime;
	public String remain_time;
	public String addr;
	public String addr_name;
	public String addr_lat;
	public String addr_lon;
	public String content;
	public String order_id;
	public String group_id;
	public String url;
	public String general_situation;
	
	public String course_info;
	public String signupInfo;

	/**
	 * Counts and status read with optInt fall back to 0 when the key is absent or not numeric; a
	 * numeric string such as "12" is coerced to 12.
	 */
	public int person;
	public int apply_person;
	public int real_person;
	public int status;
	
	/**
	 * Parsed with a fallback of -1 rather than 0, so a missing order_status can be told apart from
	 * a present value of 0.
	 */
	public int order_status;
	
	public double invite_price;
	public double like_price;
	public double old_price;
	public int invite_back_price;
	
	public boolean isliked;
	
	public boolean signedup;
	
	public boolean old_student;
	public int activityId;
	
	/**
	 * The three lists are created at declaration, before any constructor body runs, so they exist
	 * even when the JSON constructor returns early on null and when createFromParcel fills them
	 * through readTypedList.
	 */
	public ArrayList<PriceBean> items = new ArrayList<PriceBean>();
	public ArrayList<PartyTeacherBean> teachers = new ArrayList<PartyTeacherBean>();
	public ArrayList<ReviewPartyTecherBean> teacherList = new ArrayList<ReviewPartyTecherBean>();

	public OfflineInfo(JSONObject infoObject) {
		super();
		// A null object leaves every string null, every number 0 or 0.0, every boolean false and
		// all three lists empty; note that order_status is then 0, not -1.
		if (infoObject == null)
			return;
		this.id = infoObject.optString("id");
		this.name = infoObject.optString("name");
		this.activityName = infoObject.optString("activityName");
		this.orgName = infoObject.optString("orgName");
		this.biaoqian = infoObject.optString("activityTag");
		this.price = infoObject.optString("price");
		this.ImgPath = infoObject.optString("publicityImg");
		this.generalSituation = infoObject.optString("generalSituation");
		this.checkin_begin_time = infoObject.optString("checkin_begin_time");
		this.begintime = infoObject.optString("beginTime");
		this.checkin_end_time = infoObject.optString("checkin_end_time");
		this.mobile = infoObject.optString("mobile");
		this.begin_time = infoObject.optString("begin_time");
		this.end_time = infoObject.optString("end_time");
		this.endTime = infoObject.optString("endTime");
		this.remain_time = infoObject.optString("remain_time");
		this.addr = infoObject.optString("addr");
		this.addr_name = infoObject.optString("addr_name");
		this.addr_lat = infoObject.optString("addr_lat");
		this.addr_lon = infoObject.optString("addr_lon");
		this.content = infoObject.optString("content");
		this.order_id = infoObject.optString("order_id");
		this.group_id= infoObject.optString("group_id");
		this.url= infoObject.optString("url");
		this.general_situation = infoObject.optString("general_situation");
		
		this.course_info = infoObject.optString("course_info");
		this.signupInfo = infoObject.optString("signupInfo");
		this.person = infoObject.optInt("person",0);
		this.apply_person = infoObject.optInt("apply_person",0);
		this.real_person = infoObject.optInt("real_person",0);
		this.status = infoObject.optInt("status",0);
		this.order_status = infoObject.optInt("order_status",-1);
		
		this.invite_price = infoObject.optDouble("invite_price",00);
		this.like_price = infoObject.optDouble("like_price",0);
		this.old_price = infoObject.optDouble("old_price",0);
		this.invite_back_price = infoObject.optInt("invite_back_price",0);
		
		this.signedup = infoObject.optBoolean("signedup");
		this.old_student = infoObject.optBoolean("old_student");
		this.isliked = infoObject.optBoolean("isliked");
		
		// Each helper adds to its own list and catches its own errors, so a malformed items_price
		// does not stop teachers or teacherList from being parsed.
		parseJsonArray(infoObject);
		parseTeacherJsonArray(infoObject);
		parseTeacherListJsonArray(infoObject);
	}

	/**
	 * Reads items_price as text and parses that text as a JSON array, which accepts both a real
	 * JSON array value, whose text form is its JSON, and a string holding array JSON. An empty
	 * text returns before parsing and leaves items empty.
	 */
	void parseJsonArray(JSONObject infoObject) {
		try {
			if (infoObject.optString("items_price") == null
					|| infoObject.optString("items_price").length() < 1)
				return;
			JSONArray itemsArray = new JSONArray(infoObject.optString("items_price"));
			if (itemsArray.length() > 0) {
				for (int i = 0; i < itemsArray.length(); i++) {
					// optJSONObject yields null for an element that is not an object, so such an
					// element still produces a PriceBean, built from null.
					PriceBean info = new PriceBean(itemsArray.optJSONObject(i));
					items.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps as parseJsonArray for the teachers key, producing PartyTeacherBean entries whose
	 * fields come from teacher_-prefixed keys.
	 */
	void parseTeacherJsonArray(JSONObject infoObject) {
		try {
			if (infoObject.optString("teachers") == null
					|| infoObject.optString("teachers").length() < 1)
				return;
			JSONArray itemsArray = new JSONArray(infoObject.optString("teachers"));
			if (itemsArray.length() > 0) {
				for (int i = 0; i < itemsArray.length(); i++) {
					PartyTeacherBean info = new PartyTeacherBean(itemsArray.optJSONObject(i));
					teachers.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps again for teacherList, producing ReviewPartyTecherBean entries.
	 */
	void parseTeacherListJsonArray(JSONObject infoObject) {
		try {
			if (infoObject.optString("teacherList") == null
					|| infoObject.optString("teacherList").length() < 1)
				return;
			JSONArray itemsArray = new JSONArray(infoObject.optString("teacherList"));
			if (itemsArray.length() > 0) {
				for (int i = 0; i < itemsArray.length(); i++) {
					ReviewPartyTecherBean info = new ReviewPartyTecherBean(itemsArray.optJSONObject(i));
					teacherList.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used by CREATOR, which assigns every field itself; the lists still come from their
	 * declarations.
	 */
	public OfflineInfo(){}



	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	/**
	 * This order is the parcel layout: the strings, then five ints, three doubles, an int, three
	 * booleans written as bytes and the three lists.
	 * createFromParcel must read the same types in the same sequence. A field added here must go
	 * in at the same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(activityName);
		dest.writeString(orgName);
		dest.writeString(price);
		dest.writeString(ImgPath);
		dest.writeString(biaoqian);
		dest.writeString(generalSituation);
		dest.writeString(checkin_begin_time);
		dest.writeString(begintime);
		dest.writeString(checkin_end_time);
		dest.writeString(mobile);
		dest.writeString(begin_time);
		dest.writeString(end_time);
		dest.writeString(endTime);
		dest.writeString(remain_time);
		dest.writeString(addr);
		dest.writeString(addr_name);
		dest.writeString(addr_lat);
		dest.writeString(addr_lon);
		dest.writeString(content);
		dest.writeString(order_id);
		dest.writeString(group_id);
		dest.writeString(url);
		dest.writeString(general_situation);
		dest.writeString(course_info);
		dest.writeString(signupInfo);
		dest.writeInt(person);
		dest.writeInt(apply_person);
		dest.writeInt(real_person);
		dest.writeInt(status);
		dest.writeInt(order_status);
		dest.writeDouble(invite_price);
		dest.writeDouble(like_price);
		dest.writeDouble(old_price);
		dest.writeInt(invite_back_price);
		dest.writeByte((byte) (signedup ? 1 : 0));
		dest.writeByte((byte) (isliked ? 1 : 0));
		dest.writeByte((byte) (old_student ? 1 : 0));
		// Each list is written as a count followed by each element's own writeToParcel output, so
		// the element classes must keep their own write and read orders matched too.
		dest.writeTypedList(items);
		dest.writeTypedList(teachers);
		dest.writeTypedList(teacherList);
	}

	public static final Creator<OfflineInfo> CREATOR = new Creator<OfflineInfo>(){

		@Override
		public OfflineInfo createFromParcel(Parcel source) {
			// Reads must mirror writeToParcel type for type; reading one string too many or too
			// few shifts every later value, so person would be read from the wrong bytes.
			OfflineInfo mInfo = new OfflineInfo();
			mInfo.id = source.readString();
			mInfo.name = source.readString();
			mInfo.activityName = source.readString();
			mInfo.orgName = source.readString();
			mInfo.price = source.readString();
			mInfo.ImgPath = source.readString();
			mInfo.biaoqian = source.readString();
			mInfo.generalSituation = source.readString();
			mInfo.checkin_begin_time = source.readString();
			mInfo.begintime = source.readString();
			mInfo.checkin_end_time = source.readString();
			mInfo.mobile = source.readString();
			mInfo.begin_time = source.readString();
			mInfo.end_time = source.readString();
			mInfo.endTime = source.readString();
			mInfo.remain_time = source.readString();
			mInfo.addr = source.readString();
			mInfo.addr_name = source.readString();
			mInfo.addr_lat = source.readString();
			mInfo.addr_lon = source.readString();
			mInfo.content = source.readString();
			mInfo.order_id = source.readString();
			mInfo.group_id = source.readString();
			mInfo.url = source.readString();
			mInfo.general_situation = source.readString();
			mInfo.course_info = source.readString();
			mInfo.signupInfo = source.readString();
			mInfo.person = source.readInt();
			mInfo.apply_person = source.readInt();
			mInfo.real_person = source.readInt();
			mInfo.status = source.readInt();
			mInfo.order_status = source.readInt();
			mInfo.invite_price = source.readDouble();
			mInfo.like_price = source.readDouble();
			mInfo.old_price = source.readDouble();
			mInfo.invite_back_price = source.readInt();
			// Any nonzero byte becomes true; writeToParcel writes only 1 or 0, so true and false
			// round-trip.
			mInfo.signedup = source.readByte() != 0;
			mInfo.isliked = source.readByte() != 0;
			mInfo.old_student = source.readByte() != 0;
			// readTypedList fills the already-allocated list using each element class's CREATOR,
			// in the same list order writeToParcel used.
			source.readTypedList(mInfo.items, PriceBean.CREATOR);
			source.readTypedList(mInfo.teachers, PartyTeacherBean.CREATOR);
			source.readTypedList(mInfo.teacherList, ReviewPartyTecherBean.CREATOR);
			return mInfo;
		}

		@Override
		public OfflineInfo[] newArray(int size) {
			// Returns an array of nulls for the framework to fill when reading arrays of this
			// type.
			return new OfflineInfo[size];
		}
		
	};
}
