/*
 * Builds a full class record from a server JSON object and lets it travel between Android
 * components as a Parcelable. The record holds scalar fields plus four lists of nested items. The
 * JSON constructor fills the scalars, using a default for each missing key, then calls
 * parseJsonArray. That method turns each embedded array into ClassOnlineCourse,
 * ClassOfflineCourse, ClassTeacher or ClassProgress items, each built by that type's own JSON
 * constructor. writeToParcel and CREATOR must use one shared field order, because a Parcel stores
 * values by position and carries no names.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassDetail implements Parcelable{
	public String classId		   ;	//--班级id      
	public String name			   ;	//--班级名称      
	public String class_price	   ;	//--班级价格
	public String class_way		   ;	//--班级形式      
	public String begin_time	   ;	//--开课时间      
	public String end_time		   ;	//--结课时间      
	public String remain_time	   ;	//--剩余时间      
	public String addr			   ;	//--上课地点      
	public String addr_name	     ;	//--上课地点      
	public String addr_lat         ;	//--上课地点纬度      
	public String addr_lon         ;	//--上课地点经度      
	public String orderId          ;	//--请求中订单号,      传
	public String group_id         ;	//--环信群Id      
	public String url              ;	//--班级http链接      
	public String general_info     ;	//--班级通知
	public int xs_days             ;	//--线上课程天数      
	public int ms_days             ;	//--面授天数      
	public int person              ;	//--学员人数      
	public int real_person         ;	//--最低开班人数      
	public int status              ;	//--状态（0：招生中；1：开课中；2：已开课；3：已结课）   
	/**
	 * Defaults to -1 rather than 0 when the key is absent, so an absent value stays distinct from
	 * the value 0.
	 */
	public int order_status        ;	//--0报名点赞，1线上支付，2线下支付,当前用户订单状态（status>0,      传，order_status>0）      
	public double total_ks         ;	//--高刷报名总人数      
	public double invite_price     ;	//--邀约价格      
	public double like_price       ;	//--点赞价格      
	public double old_price        ;	//--老学员价格      
	public double invite_back_price;	//--推荐老学员返还价格
	public boolean issignedup      ;	//--当前用户是否已报名      
	public boolean ispaid          ;	//--当前用户是否已支付      
	public boolean old_student     ;	//--当前用户是否是老学员      
	public boolean islike          ;	//--当前用户是否已点赞（status==0&&issignedup,      传）
	
	/**
	 * The four lists start empty and only parseJsonArray appends to them, so an object from null
	 * JSON or from the parcel creator has empty lists, never null ones.
	 */
	public ArrayList<ClassOnlineCourse> items_online = new ArrayList<ClassOnlineCourse>();
	public ArrayList<ClassOfflineCourse> items_offline = new ArrayList<ClassOfflineCourse>();
	public ArrayList<ClassTeacher> items_teachers = new ArrayList<ClassTeacher>();
	public ArrayList<ClassProgress> items_progress = new ArrayList<ClassProgress>();
	
	public ClassDetail(){}
	
	public ClassDetail (JSONObject obj){
		// Null input leaves every String null, every number zero, every flag false and every list
		// empty; an absent key behaves differently and yields an empty string from optString.
		if(obj==null) return;
		// optString gives an empty string for an absent key and the text form of any other value,
		// so {"classId":42} stores "42".
		classId = obj.optString("classId");
		name = obj.optString("name");
		class_price = obj.optString("class_price");
		class_way = obj.optString("class_way");
		begin_time = obj.optString("begin_time");
		end_time = obj.optString("end_time");
		remain_time = obj.optString("remain_time");
		addr = obj.optString("addr");
		addr_name = obj.optString("addr_name");
		addr_lat = obj.optString("addr_lat");
		addr_lon = obj.optString("addr_lon");
		orderId = obj.optString("orderId");
		group_id = obj.optString("group_id");
		url = obj.optString("url");
		general_info = obj.optString("general_info");
		// optInt accepts numbers and numeric strings, so "xs_days":"5" yields 5, while an absent
		// or non-numeric value falls back to 0.
		xs_days = obj.optInt("xs_days",0);
		ms_days = obj.optInt("ms_days",0);
		person = obj.optInt("person",0);
		real_person = obj.optInt("real_person",0);
		status = obj.optInt("status",0);
		order_status = obj.optInt("order_status",-1);
		// optDouble coerces the same way, so "like_price":"9.9" yields 9.9, and anything
		// unreadable gives 0.
		total_ks = obj.optDouble("total_ks",0);
		invite_price = obj.optDouble("invite_price",0);
		like_price = obj.optDouble("like_price",0);
		old_price = obj.optDouble("old_price",0);
		invite_back_price = obj.optDouble("invite_back_price",0);
		// optBoolean with no fallback yields false for an absent key; the strings "true" and
		// "false" are also accepted.
		issignedup = obj.optBoolean("issignedup");
		ispaid = obj.optBoolean("ispaid");
		old_student = obj.optBoolean("old_student");
		islike = obj.optBoolean("islike");
		
		// The lists are parsed after all scalars are set, so an exception inside parseJsonArray
		// cannot leave a scalar unassigned.
		parseJsonArray(obj);
	}
	
	/**
	 * Reads each array key as text and re-parses it into a JSONArray. Any exception is caught and
	 * logged, so items added before the failure stay in their lists and later lists stay empty.
	 */
	void parseJsonArray(JSONObject obj){
//		"items_online":[{"course_id": 0,"course_name": "string","teacher_id": "string","teacher_name": "string","image_url": "string","comment_num": "string","study_num": "string"}],// 在线课程
//		"items_ms":[{"planId": "string","title": "string","beginTimeString": "string","endTimeString": "string","teacherName": "string"}], //面授
//		"items_teachers":[{"teacherTitle": "string","teacherName": "string","courseNumber": "string","teacherSummary": "string","teacherPhoto": "string","studentNumber": "string"}],//讲师列表
//		"items_progress":[{"progressTimeString": "string","progressContent": "string","progressId": 0,"progressTime": 0}]} //班级动态
		try{
			// optString returns the array's JSON text; the length check skips an absent key, whose
			// text is empty.
			if(obj.optString("items_online")!=null && obj.optString("items_online").length()>=1){
				JSONArray jsonArray = new JSONArray(obj.optString("items_online"));
				if(jsonArray.length()>0){
					for(int i=0;i<jsonArray.length();i++){
						// optJSONObject returns null for an element that is not an object; the
						// item constructor then returns early with all fields null, and that item
						// is still added.
						ClassOnlineCourse classOnlineCourse = new ClassOnlineCourse(jsonArray.optJSONObject(i));
						items_online.add(classOnlineCourse);
					}
				}
				
				// This key is read only inside the items_online block, and each later key only
				// inside the block before it, so the lists fill in the order online, ms, teachers,
				// progress.
				if(obj.optString("items_ms")!=null && obj.optString("items_ms").length()>=1){
					JSONArray msArray = new JSONArray(obj.optString("items_ms"));
					if(msArray.length()>0){
						for(int i=0;i<msArray.length();i++){
							// Entries under the JSON key items_ms are stored in items_offline.
							ClassOfflineCourse classOfflineCourse = new ClassOfflineCourse(msArray.optJSONObject(i));
							items_offline.add(classOfflineCourse);
						}
					}
					
					if(obj.optString("items_teachers")!=null && obj.optString("items_teachers").length()>=1){
						JSONArray teachersArray = new JSONArray(obj.optString("items_teachers"));
						if(teachersArray.length()>0){
							for(int i=0;i<teachersArray.length();i++){
								ClassTeacher classTeacher = new ClassTeacher(teachersArray.optJSONObject(i));
								items_teachers.add(classTeacher);
							}
						}
						
						if(obj.optString("items_progress")!=null && obj.optString("items_progress").length()>=1){
							JSONArray progressArray = new JSONArray(obj.optString("items_progress"));
							if(progressArray.length()>0){
								for(int i=0;i<progressArray.length();i++){
									ClassProgress classProgress = new ClassProgress(progressArray.optJSONObject(i));
									items_progress.add(classProgress);
								}
							}
						}
					}
				}
			}
		}catch(Exception e){
			// The stack trace is the only record of a malformed array; the constructor still
			// returns the object with whatever was parsed.
			e.printStackTrace();
		}
	}
	
	   /**
	    * Android looks up this public static CREATOR field to rebuild the object; it reads
	    * strings, ints and doubles in exactly the order writeToParcel writes them.
	    */
	   public static final Parcelable.Creator<ClassDetail> CREATOR = new Parcelable.Creator<ClassDetail>(){   
	        @Override   
	        public ClassDetail createFromParcel(Parcel source) {   
	            // Starts from the no-arg constructor, so any field not read below keeps its
	            // default: flags false and lists empty.
	            ClassDetail mData = new ClassDetail();   
	            mData.classId  = source.readString();
	            mData.name = source.readString();
	            mData.class_price = source.readString();
	            mData.class_way = source.readString();
	            mData.begin_time = source.readString();
	            mData.end_time = source.readString();
	            mData.remain_time = source.readString();
	            mData.addr = source.readString();
	            mData.addr_name = source.readString();
	            mData.addr_lat = source.readString();
	            mData.addr_lon = source.readString();
	            mData.orderId = source.readString();
	            mData.group_id = source.readString();
	            mData.url = source.readString();
	            mData.general_info = source.readString();
	            mData.xs_days = source.readInt();
	            mData.ms_days = source.readInt();
	            mData.person = source.readInt();
	            mData.real_person = source.readInt();
	            mData.status = source.readInt();
	            mData.order_status = source.readInt();
	            mData.total_ks = source.readDouble();
	            mData.invite_price = source.readDouble();
	            mData.like_price = source.readDouble();
	            mData.old_price = source.readDouble();
	            mData.invite_back_price = source.readDouble();
	            return mData;   
	        }   
	   		@Override   
	        public ClassDetail[] newArray(int size) {   
	            return new ClassDetail[size];   
	        }   
	    };  

		@Override
		public int describeContents() {
			// Zero means the flattened object contains no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(classId);
			dest.writeString(name);
			dest.writeString(class_price);
			dest.writeString(class_way);
			dest.writeString(begin_time);
			dest.writeString(end_time);
			dest.writeString(remain_time);
			dest.writeString(addr);
			dest.writeString(addr_name);
			dest.writeString(addr_lat);
			dest.writeString(addr_lon);
			dest.writeString(orderId);
			dest.writeString(group_id);
			dest.writeString(url);
			dest.writeString(general_info);
			dest.writeInt(xs_days);
			dest.writeInt(ms_days);
			dest.writeInt(person);
			dest.writeInt(real_person);
			dest.writeInt(status);
			dest.writeInt(order_status);
			dest.writeDouble(total_ks);
			dest.writeDouble(invite_price);
			dest.writeDouble(like_price);
			dest.writeDouble(old_price);
			dest.writeDouble(invite_back_price);
		}
}
