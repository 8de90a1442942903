/*
 * Holds a classroom summary of six strings taken from JSON keys of the same names, and carries
 * them through a parcel in declaration order.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ClassRoom implements Parcelable{
	   public String classroomId 		;	//--班级Id       
	   public String classroomName   	;	//--班级名称       
	   public String classNumber     	;	//--几期       
	   public String timeString      	;	//--开课时间文字     
	   public String imageUrl        	;	//--班级图片     
	   public String studentNumber       ;	//--班级学员数
	   
	   public ClassRoom (){}
	   
	   public ClassRoom (JSONObject obj){
		  // Null input leaves all six fields null; a missing key yields an empty string.
		  if(obj==null) return;
		  classroomId = obj.optString("classroomId");
		  classroomName = obj.optString("classroomName");
		  // optString stores numbers as text, so "classNumber":3 becomes "3".
		  classNumber = obj.optString("classNumber");
		  timeString = obj.optString("timeString");
		  imageUrl = obj.optString("imageUrl");
		  studentNumber = obj.optString("studentNumber");
	   }
	   
	   public static final Parcelable.Creator<ClassRoom> CREATOR = new Parcelable.Creator<ClassRoom>(){   
	        @Override   
	        public ClassRoom createFromParcel(Parcel source) {   
	        	// Reads the six strings in the order writeToParcel writes them.
	        	ClassRoom mData = new ClassRoom();   
	            mData.classroomId  = source.readString();
	            mData.classroomName = source.readString();
	            mData.classNumber = source.readString();
	            mData.timeString = source.readString();
	            mData.imageUrl = source.readString();
	            mData.studentNumber = source.readString();
	            return mData;   
	        }   
	   		@Override   
	        public ClassRoom[] newArray(int size) {   
	            // Gives Parcel readers a typed array of the requested length with null slots.
	            return new ClassRoom[size];   
	        }   
	    };  

		@Override
		public int describeContents() {
			// Zero means no file descriptors are flattened.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Write order runs classroomId to studentNumber; any added field needs the same
			// position in CREATOR.
			dest.writeString(classroomId);
			dest.writeString(classroomName);
			dest.writeString(classNumber);
			dest.writeString(timeString);
			dest.writeString(imageUrl);
			dest.writeString(studentNumber);
		}
}
