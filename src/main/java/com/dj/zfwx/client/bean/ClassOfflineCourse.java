/*
 * Holds one in-person session entry, built from an element of a class's items_ms array or rebuilt
 * from a parcel, as five strings kept in one fixed order.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ClassOfflineCourse implements Parcelable{
	   public String planId				;	//--面授计划Id         
	   public String title     		  ;	//--面授计划标题         
	   public String beginTimeString  ;	//--面授开始时间         
	   public String endTimeString    ;	//--面授结束时间         
	   public String teacherName      ;	//--老师姓名       
	   
	   public ClassOfflineCourse(){}
	   
	   public ClassOfflineCourse(JSONObject obj){
		   // Null input leaves all five fields null, whereas a missing key yields an empty string.
		   if(obj==null) return;
		   planId = obj.optString("planId");
		   title = obj.optString("title");
		   beginTimeString = obj.optString("beginTimeString");
		   endTimeString = obj.optString("endTimeString");
		   teacherName = obj.optString("teacherName");
	   }
	   
	   public static final Parcelable.Creator<ClassOfflineCourse> CREATOR = new Parcelable.Creator<ClassOfflineCourse>(){   
	        @Override   
	        public ClassOfflineCourse createFromParcel(Parcel source) {   
	        	// Reads the five strings back in the order writeToParcel writes them, since the
	        	// Parcel holds no field names.
	        	ClassOfflineCourse mData = new ClassOfflineCourse();   
	            mData.planId  = source.readString();
	            mData.title = source.readString();
	            mData.beginTimeString = source.readString();
	            mData.endTimeString = source.readString();
	            mData.teacherName = source.readString();
	            return mData;   
	        }   
	   		@Override   
	        public ClassOfflineCourse[] newArray(int size) {   
	            // Gives Parcel readers a typed array of the requested length with null slots.
	            return new ClassOfflineCourse[size];   
	        }   
	    };  

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// planId is written first and read first; an added field needs the same slot on both
			// sides.
			dest.writeString(planId);
			dest.writeString(title);
			dest.writeString(beginTimeString);
			dest.writeString(endTimeString);
			dest.writeString(teacherName);
		}
}
