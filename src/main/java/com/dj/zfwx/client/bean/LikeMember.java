/*
 * Holds one member entry read from JSON and carries it through Parcel. writeToParcel and CREATOR
 * move the nine fields in one fixed order. The two boolean flags travel as ints, and CREATOR maps
 * only the value 1 back to true.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class LikeMember implements Parcelable {

	/**
	 * An int, not a boolean, read with optInt and parceled as a plain int.
	 */
	public int is_group_members;

	public boolean lmstatus;

	public boolean org_verify;

	public String photo;

	public String onloadTime;

	public String position;

	public String realname;

	public int userAuthority;

	public int vipAuthority;
	
	public LikeMember(JSONObject obj){
		if(obj==null)
			return;
		
		is_group_members = obj.optInt("is_group_members");
		// A missing key gives false for both flags.
		lmstatus = obj.optBoolean("lmstatus");
		org_verify = obj.optBoolean("org_verify");
		photo = obj.optString("photo");
		onloadTime = obj.optString("onloadTime");
		position = obj.optString("position");
		realname = obj.optString("realname");
		// Missing authority values default to 0.
		userAuthority  = obj.optInt("userAuthority");
		vipAuthority = obj.optInt("vipAuthority");
	}
	
	public LikeMember(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(is_group_members);
		// Each boolean is written as 1 or 0, which keeps it in step with the ==1 test in CREATOR.
		dest.writeInt(lmstatus==true?1:0);
		dest.writeInt(org_verify==true?1:0);
		dest.writeString(photo);
		dest.writeString(onloadTime);
		dest.writeString(position);
		dest.writeString(realname);
		dest.writeInt(userAuthority);
		dest.writeInt(vipAuthority);
	}
	
	public static final Parcelable.Creator<LikeMember> CREATOR = new Parcelable.Creator<LikeMember>() {
		public LikeMember createFromParcel(Parcel source) {
			LikeMember lm = new LikeMember();
			lm.is_group_members = source.readInt();
			// Only exactly 1 reads back as true. Since writeToParcel writes only 1 or 0, the flags
			// round-trip unchanged.
			lm.lmstatus = source.readInt()==1?true:false;
			lm.org_verify = source.readInt()==1?true:false;
			lm.photo = source.readString();
			lm.onloadTime = source.readString();
			lm.position = source.readString();
			lm.realname = source.readString();
			lm.userAuthority = source.readInt();
			lm.vipAuthority = source.readInt();
			return lm;
		}

		public LikeMember[] newArray(int size) {
			return new LikeMember[size];
		}
	};
}
