/*
 * Holds a short class summary read from JSON and passes it through a parcel. It carries seven
 * strings, two counts, two prices and two flags. Missing prices default to -1 rather than 0, while
 * counts default to 0 and flags to false.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Summary of one class. All fields go into the parcel.
 */
public class ClassSummary implements Parcelable{
	   public String classId     			;	//--班级id    
	   public String className             ;	//--班级名称
	   public String beginTime             ;	//--开课时间
	   public String endTime               ;	//--结课时间
	   public String imageUrl              ;	//--班级图片       
	   public String inviteUrl             ;	//--邀约图片地址
	   public String group_id              ;	//--环信群聊id  
	   public int realPerson               ;	//--最低开班人数      
	   public int classNumber              ;	//--几期
	   public double invitePrice           ;	//--邀约价格     
	   public double inviteBackPrice       ;	//--老学员推荐返还     
	   public boolean issignedup           ;	//--是否报名     
	   public boolean ispaid               ;	//--是否支付   
	 
	   public ClassSummary(){}
	   
	   public ClassSummary(JSONObject obj){
		   if(obj==null) return;
		   // optString yields an empty string for an absent key and text for other values, so a
		   // numeric classId of 7 is stored as "7".
		   classId = obj.optString("classId");
		   className = obj.optString("className");
		   beginTime = obj.optString("beginTime");
		   endTime = obj.optString("endTime");
		   imageUrl = obj.optString("imageUrl");
		   inviteUrl = obj.optString("inviteUrl");
		   group_id = obj.optString("group_id");
		   // optInt accepts numbers and numeric strings, so "classNumber":"4" yields 4; an absent
		   // or non-numeric value gives 0.
		   realPerson = obj.optInt("realPerson",0);
		   classNumber = obj.optInt("classNumber",0);
		   // The explicit false fallback covers absent keys; the strings "true" and "false" are
		   // also accepted.
		   issignedup = obj.optBoolean("issignedup",false);
		   ispaid = obj.optBoolean("ispaid",false);
		   // -1 marks an absent or unreadable price, so a real price of 0 stays distinct: {} gives
		   // -1, while {"invitePrice":0} gives 0.
		   invitePrice = obj.optDouble("invitePrice",-1);
		   inviteBackPrice = obj.optDouble("inviteBackPrice",-1);
	   }
	   
	   public static final Parcelable.Creator<ClassSummary> CREATOR = new Parcelable.Creator<ClassSummary>(){   
	        @Override   
	        public ClassSummary createFromParcel(Parcel source) {   
	        	// Fields are read in the same order writeToParcel writes them, flags last as ints.
	        	ClassSummary mData = new ClassSummary();   
	            mData.classId  = source.readString();
	            mData.className = source.readString();
	            mData.beginTime = source.readString();
	            mData.endTime = source.readString();
	            mData.imageUrl = source.readString();
	            mData.inviteUrl = source.readString();
	            mData.group_id = source.readString();
	            mData.realPerson = source.readInt();
	            mData.classNumber = source.readInt();
	            // Doubles travel unchanged, so a -1 default survives the round trip.
	            mData.invitePrice = source.readDouble();
	            mData.inviteBackPrice = source.readDouble();
	            // Any nonzero int reads back as true.
	            mData.issignedup = source.readInt() != 0;
	            mData.ispaid = source.readInt() != 0;
	            return mData;   
	        }   
	   		@Override   
	        public ClassSummary[] newArray(int size) {   
	            // Gives Parcel readers a typed array of the requested length with null slots.
	            return new ClassSummary[size];   
	        }   
	    };  

		@Override
		public int describeContents() {
			// Zero means no file descriptors are flattened.
			return 0;
		}

		/**
		 * Write order: seven strings, two ints, two doubles, two flags as ints. The creator reads the same sequence.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(classId);
			dest.writeString(className);
			dest.writeString(beginTime);
			dest.writeString(endTime);
			dest.writeString(imageUrl);
			dest.writeString(inviteUrl);
			dest.writeString(group_id);
			dest.writeInt(realPerson);
			dest.writeInt(classNumber);
			dest.writeDouble(invitePrice);
			dest.writeDouble(inviteBackPrice);
			// Booleans are encoded as 1 for true and 0 for false.
			dest.writeInt(issignedup ? 1 : 0);
			dest.writeInt(ispaid ? 1 : 0);
		}
}
