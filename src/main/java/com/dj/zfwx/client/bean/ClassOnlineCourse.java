/*
 * Holds one online course entry from a class's items_online array as seven strings, filled from
 * JSON or carried through a parcel in a fixed order.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ClassOnlineCourse implements Parcelable{
	/**
	 * optString turns a numeric course_id such as 0 into the text "0", so the value is always held
	 * as a string.
	 */
	public String course_id;	//--课程id
	public String course_name;	//--课程名称
	public String teacher_id;	//--老师id
	public String teacher_name;	//--老师名称
	public String image_url;	//--课程封面
	public String comment_num;	//--评论次数
	public String study_num;	//--学习次数
	
	public ClassOnlineCourse(){}
	
	public ClassOnlineCourse(JSONObject obj){
		// Null input leaves all seven fields null; a missing key yields an empty string instead.
		if(obj==null) return;
		course_id = obj.optString("course_id");
		course_name = obj.optString("course_name");
		teacher_id = obj.optString("teacher_id");
		teacher_name = obj.optString("teacher_name");
		image_url = obj.optString("image_url");
		comment_num = obj.optString("comment_num");
		study_num = obj.optString("study_num");
	}
	
	public static final Parcelable.Creator<ClassOnlineCourse> CREATOR = new Parcelable.Creator<ClassOnlineCourse>(){   
        @Override   
        public ClassOnlineCourse createFromParcel(Parcel source) {   
        	// Reads the seven strings in exactly the order writeToParcel writes them.
        	ClassOnlineCourse mData = new ClassOnlineCourse();   
            mData.course_id  = source.readString();
            mData.course_name = source.readString();
            mData.teacher_id = source.readString();
            mData.teacher_name = source.readString();
            mData.image_url = source.readString();
            mData.comment_num = source.readString();
            mData.study_num = source.readString();
            return mData;   
        }   
   		@Override   
        public ClassOnlineCourse[] newArray(int size) {   
            // Gives Parcel readers a typed array of the requested length with null slots.
            return new ClassOnlineCourse[size];   
        }   
    };  

	@Override
	public int describeContents() {
		// Zero means no file descriptors are flattened.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Sequence is course_id through study_num; any change here must be mirrored in CREATOR.
		dest.writeString(course_id);
		dest.writeString(course_name);
		dest.writeString(teacher_id);
		dest.writeString(teacher_name);
		dest.writeString(image_url);
		dest.writeString(comment_num);
		dest.writeString(study_num);
	}
}
