/*
 * Holds one class activity entry from a class's items_progress array as four strings, filled from
 * JSON or passed through a parcel in a fixed order.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ClassProgress implements Parcelable{
	   public String progressTimeString;	//--动态时间文字 
	   public String progressContent   ;	//--动态详情       
	   public String progressId        ;	//--id       
	   public String progressTime      ;	//--动态时间       
	   
	   public ClassProgress(){}
	   
	   public ClassProgress(JSONObject obj){
		   // Null input leaves all four fields null; a missing key yields an empty string.
		   if(obj==null) return;
		   progressTimeString = obj.optString("progressTimeString");
		   progressContent = obj.optString("progressContent");
		   // Numeric JSON values are stored as text here, so "progressId":12 becomes "12".
		   progressId = obj.optString("progressId");
		   progressTime = obj.optString("progressTime");
	   }
	   
	   public static final Parcelable.Creator<ClassProgress> CREATOR = new Parcelable.Creator<ClassProgress>(){   
	        @Override   
	        public ClassProgress createFromParcel(Parcel source) {   
	        	// Reads the four strings in the order writeToParcel writes them.
	        	ClassProgress mData = new ClassProgress();   
	            mData.progressTimeString  = source.readString();
	            mData.progressContent = source.readString();
	            mData.progressId = source.readString();
	            mData.progressTime = source.readString();
	            return mData;   
	        }   
	   		@Override   
	        public ClassProgress[] newArray(int size) {   
	            // Gives Parcel readers a typed array of the requested length with null slots.
	            return new ClassProgress[size];   
	        }   
	    };  

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Write order is time text, content, id, time; CREATOR must read the same sequence.
			dest.writeString(progressTimeString);
			dest.writeString(progressContent);
			dest.writeString(progressId);
			dest.writeString(progressTime);
		}
}
