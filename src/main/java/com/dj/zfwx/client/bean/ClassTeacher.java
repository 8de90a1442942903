/*
 * Holds one teacher entry from a class's items_teachers array as six strings, filled from JSON or
 * passed through a parcel in a fixed order.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ClassTeacher implements Parcelable{
	   public String teacherTitle	;	//--老师头衔         
	   public String teacherName    ;	//--老师名称         
	   /**
	    * Counts are kept as strings, so "courseNumber":12 is stored as "12" and must be parsed
	    * before any arithmetic.
	    */
	   public String courseNumber   ;	//--课程数         
	   public String teacherSummary ;	//--老师简介         
	   public String teacherPhoto   ;	//--图片         
	   public String studentNumber  ;	//--学员数    
	   
	   public ClassTeacher(){}
	   
	   public ClassTeacher(JSONObject obj){
		   // Null input leaves all six fields null; a missing key yields an empty string instead.
		   if(obj==null) return;
		   teacherTitle = obj.optString("teacherTitle");
		   teacherName = obj.optString("teacherName");
		   courseNumber = obj.optString("courseNumber");
		   teacherSummary = obj.optString("teacherSummary");
		   teacherPhoto = obj.optString("teacherPhoto");
		   studentNumber = obj.optString("studentNumber");
	   }
	   
	   public static final Parcelable.Creator<ClassTeacher> CREATOR = new Parcelable.Creator<ClassTeacher>(){   
	        @Override   
	        public ClassTeacher createFromParcel(Parcel source) {   
	        	// Reads the six strings in exactly the order writeToParcel writes them.
	        	ClassTeacher mData = new ClassTeacher();   
	            mData.teacherTitle  = source.readString();
	            mData.teacherName = source.readString();
	            mData.courseNumber = source.readString();
	            mData.teacherSummary = source.readString();
	            mData.teacherPhoto = source.readString();
	            mData.studentNumber = source.readString();
	            return mData;   
	        }   
	   		@Override   
	        public ClassTeacher[] newArray(int size) {   
	            // Gives Parcel readers a typed array of the requested length with null slots.
	            return new ClassTeacher[size];   
	        }   
	    };  

		@Override
		public int describeContents() {
			// Zero means no file descriptors are flattened.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Write order runs teacherTitle to studentNumber; CREATOR must read the same sequence.
			dest.writeString(teacherTitle);
			dest.writeString(teacherName);
			dest.writeString(courseNumber);
			dest.writeString(teacherSummary);
			dest.writeString(teacherPhoto);
			dest.writeString(studentNumber);
		}
}
