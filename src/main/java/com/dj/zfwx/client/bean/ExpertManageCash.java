/*
 * Carries one cash application record read from JSON, with applicant, acceptor, amount and state
 * fields, and parcels it for passing between components. The constructor and the parcel code
 * handle the same ten fields. A null JSON object leaves the strings null and the numbers at 0.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ExpertManageCash implements Parcelable
{
	public ExpertManageCash(JSONObject dianMember)
	{
		if (dianMember == null)
		{
			return;
		}
		mem_username = dianMember.optString("mem_username");
		orgName = dianMember.optString("orgName");
		phone = dianMember.optString("phone");

		applyId = dianMember.optString("applyId");
		applyUsername = dianMember.optString("applyUsername");
		acceptUsername = dianMember.optString("acceptUsername");
		applyUserorg = dianMember.optString("applyUserorg");
		acceptDate = dianMember.optString("acceptDate");
		// A missing applyMoney or state is stored as -1, unlike the 0 left when the JSON object
		// itself is null.
		applyMoney = dianMember.optDouble("applyMoney", -1);
		state = dianMember.optInt("state", -1);
	}

	public String applyId;
	public String applyUsername;
	public String acceptUsername;
	public String applyUserorg;
	public String acceptDate;
	public double applyMoney;
	public int state;
	public String mem_username;
	public String orgName;
	public String phone;

	public ExpertManageCash()
	{

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// This write order, including the double and int placed between the strings, is the layout
		// createFromParcel reads back. Each write must keep its partner read at the same position.
		parcel.writeString(applyId);
		parcel.writeString(applyUsername);
		parcel.writeString(acceptUsername);

		parcel.writeString(applyUserorg);
		parcel.writeString(acceptDate);
		parcel.writeDouble(applyMoney);

		parcel.writeInt(state);
		parcel.writeString(mem_username);
		parcel.writeString(orgName);
		parcel.writeString(phone);

	}

	public static final Parcelable.Creator<ExpertManageCash> CREATOR = new Parcelable.Creator<ExpertManageCash>()
	{

		@Override
		public ExpertManageCash createFromParcel(Parcel source)
		{
			ExpertManageCash courseware = new ExpertManageCash();
			courseware.applyId = source.readString();
			courseware.applyUsername = source.readString();
			courseware.acceptUsername = source.readString();

			courseware.applyUserorg = source.readString();

			courseware.acceptDate = source.readString();
			courseware.applyMoney = source.readDouble();
			courseware.state = source.readInt();

			courseware.mem_username = source.readString();
			courseware.orgName = source.readString();
			courseware.phone = source.readString();
			return courseware;

		}

		@Override
		public ExpertManageCash[] newArray(int size)
		{
			return new ExpertManageCash[size];
		}

	};
}
