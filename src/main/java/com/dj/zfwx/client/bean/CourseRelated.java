/*
 * Holds one related-course record read from JSON and carries all sixteen of its fields through a
 * parcel. It reads two sets of keys, one with underscores such as browse_num and one in camel case
 * such as browseNum, into separate fields. Integer fields use different defaults depending on
 * whether a fallback is passed.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CourseRelated implements Parcelable{
	public 	String id;
	public 	String name;
	public 	String addtime;
	public 	String img;
	public 	String is_like;
	public	String teacher_desc;
	
	public String csName;	
	public String csImg;	
	public int    browseNum;	
	public String onloadTime;
	/**
	 * Starts at -1, so an object from the no-arg constructor or from null JSON reports -1 rather
	 * than 0.
	 */
	public int cs_type = -1;
	public int browse_num;
	public int cs_clicktimes;
	public int pay_type;
	public int studynum;
	public int courseId;
	
	public CourseRelated(){}
	
	public CourseRelated(JSONObject obj){
		if(obj==null) return;
		addtime  = obj.optString("addtime");
		// Missing browse_num and cs_clicktimes fall back to -1; numeric strings are accepted, so
		// "browse_num":"42" yields 42.
		browse_num  = obj.optInt("browse_num",-1);
		cs_clicktimes  = obj.optInt("cs_clicktimes",-1);
		// The -1 fallback matches the field's initial value, so absent JSON and no JSON agree.
		cs_type  = obj.optInt("cs_type",-1);
		id  = obj.optString("id");
		img  = obj.optString("img");
		is_like  = obj.optString("is_like");
		name  = obj.optString("name");
		// optInt without a fallback gives 0, so pay_type, studynum, browseNum and courseId read 0
		// when absent or non-numeric.
		pay_type = obj.optInt("pay_type");
		studynum = obj.optInt("studynum");
		teacher_desc = obj.optString("teacher_desc");
		
		csName = obj.optString("csName");	
		csImg = obj.optString("csImg");	
		// browseNum is read only from the key browseNum, independently of browse_num.
		browseNum = obj.optInt("browseNum");	
		onloadTime = obj.optString("onloadTime");
		courseId = obj.optInt("courseId");
		
	}
	
	public static final Parcelable.Creator<CourseRelated> CREATOR = new Parcelable.Creator<CourseRelated>(){   
        @Override   
        public CourseRelated createFromParcel(Parcel source) {   
        	// Read order differs from declaration order but matches writeToParcel: six strings,
        	// five ints, then the mixed tail.
        	CourseRelated mData = new CourseRelated();   
            mData.id = source.readString();
            mData.name = source.readString();
            mData.addtime = source.readString();   
            mData.img = source.readString();
            mData.is_like = source.readString();   
            mData.teacher_desc = source.readString();
            
			mData.cs_type = source.readInt();
			mData.browse_num = source.readInt();
			mData.cs_clicktimes = source.readInt();
			mData.pay_type = source.readInt();
			mData.studynum = source.readInt();
			mData.csName = source.readString();
			mData.csImg = source.readString();
			mData.browseNum = source.readInt();
			mData.onloadTime = source.readString();
			mData.courseId = source.readInt();
            return mData;   
        }   
   		@Override   
        public CourseRelated[] newArray(int size) {   
            // Gives Parcel readers a typed array of the requested length with null slots.
            return new CourseRelated[size];   
        }   
    };  

	@Override
	public int describeContents() {
		// Zero means no file descriptors are flattened.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Sequence: six strings, five ints, two strings, an int, a string, an int; any edit here
		// must be mirrored in CREATOR.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(addtime);
		dest.writeString(img);
		dest.writeString(is_like);
		dest.writeString(teacher_desc);
		
		dest.writeInt(cs_type);
		dest.writeInt(browse_num);
		dest.writeInt(cs_clicktimes);
		dest.writeInt(pay_type);
		dest.writeInt(studynum);
		dest.writeString(csName);
		dest.writeString(csImg);
		dest.writeInt(browseNum);
		dest.writeString(onloadTime);
		dest.writeInt(courseId);
	}
	
	
}
