/*
 * Gathers one statement line from JSON and parcels it. It mixes course sale fields,
 * in/out/remaining ByDate totals, cash application fields and opt* fields. The JSON constructor
 * reads each key once except courseName, which it reads twice. Missing doubles become -1 and
 * missing opt ints become 0. The parcel layout is fixed by writeToParcel and mirrored slot for
 * slot in createFromParcel, with courseName written in two places.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ExpertManageStat implements Parcelable
{
	public ExpertManageStat(JSONObject dianMember)
	{
		if (dianMember == null)
		{
			return;
		}
		courseName = dianMember.optString("courseName");
		// -1 marks an absent key here and also for transMoney, the three ByDate totals and
		// optMoney; a null JSON object leaves them at 0.
		csDiscountprice = dianMember.optDouble("csDiscountprice",-1);
		id = dianMember.optString("id");
		addTime = dianMember.optString("addTime");
		memName = dianMember.optString("memName");
		memUsername = dianMember.optString("memUsername");

		transMoney = dianMember.optDouble("transMoney",-1);
		inByDate = dianMember.optDouble("inByDate",-1);
		outByDate = dianMember.optDouble("outByDate",-1);
		remainByDate = dianMember.optDouble("remainByDate",-1);
		acceptDate = dianMember.optString("acceptDate");
		acceptUsername = dianMember.optString("acceptUsername");
		applyDate = dianMember.optString("applyDate");
		applyId = dianMember.optString("applyId");

		// applyMoney is kept as a string here, unlike the double of the same name in
		// ExpertManageCash, so it passes through as sent.
		applyMoney = dianMember.optString("applyMoney");
		applyUsername = dianMember.optString("applyUsername");
		state = dianMember.optString("state");
		trMoneyTch = dianMember.optString("trMoneyTch");
		optMoney = dianMember.optDouble("optMoney",-1);
		// optInt without a fallback gives 0 when optRole or optType is missing.
		optRole = dianMember.optInt("optRole");
		optType = dianMember.optInt("optType");
		optUser = dianMember.optString("optUser");
		// Repeats the earlier courseName read, so the value is the same either way.
		courseName = dianMember.optString("courseName");
		optDate = dianMember.optString("optDate");
		optDesc = dianMember.optString("optDesc");




	}

	public String id;
	public String addTime;
	public String courseName;
	public double csDiscountprice;
	public String memName;
	public String memUsername;
	public double transMoney;
	public double inByDate;
	public double outByDate;
	public double remainByDate;
	public String trMoneyTch;
	public String applyId;
	public String applyUsername;
	public String acceptUsername;
	public String applyDate;
	public String acceptDate;
	public String state;

	public String applyMoney;
	public double optMoney;
	public int optType;
	public int optRole;

	public String optUser;
	public String optDate;
	public String optDesc;


	public ExpertManageStat()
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
		// Twenty-five values go out in this order, mixing strings, doubles and ints.
		// createFromParcel reads the same types at the same positions, so any change here needs
		// the matching change there.
		parcel.writeString(courseName);
		parcel.writeDouble(csDiscountprice);
		parcel.writeString(id);
		parcel.writeString(addTime);
		parcel.writeString(memName);
		parcel.writeString(memUsername);

		parcel.writeDouble(transMoney);
		parcel.writeDouble(inByDate);
		parcel.writeDouble(outByDate);
		parcel.writeDouble(remainByDate);
		parcel.writeString(acceptDate);
		parcel.writeString(acceptUsername);
		parcel.writeString(applyDate);
		parcel.writeString(applyId);

		parcel.writeString(applyMoney);
		parcel.writeString(applyUsername);
		parcel.writeString(state);
		parcel.writeString(trMoneyTch);
		parcel.writeString(optUser);
		parcel.writeDouble(optMoney);

		parcel.writeString(optDesc);
		// courseName is written a second time here, and the reader consumes this slot into
		// courseName again, so both slots must be kept or removed together.
		parcel.writeString(courseName);
		parcel.writeString(optDate);
		parcel.writeInt(optRole);
		parcel.writeInt(optType);

	}

	public static final Parcelable.Creator<ExpertManageStat> CREATOR = new Parcelable.Creator<ExpertManageStat>()
	{

		@Override
		public ExpertManageStat createFromParcel(Parcel source)
		{
			ExpertManageStat courseware = new ExpertManageStat();
			courseware.courseName = source.readString();
			courseware.csDiscountprice = source.readDouble();
			courseware.id = source.readString();
			courseware.addTime = source.readString();
			courseware.memName = source.readString();
			courseware.memUsername = source.readString();

			courseware.transMoney = source.readDouble();
			courseware.inByDate = source.readDouble();
			courseware.outByDate = source.readDouble();
			courseware.remainByDate = source.readDouble();
			courseware.acceptDate = source.readString();
			courseware.acceptUsername = source.readString();
			courseware.applyDate = source.readString();
			courseware.applyId = source.readString();

			courseware.applyMoney = source.readString();
			courseware.applyUsername = source.readString();
			courseware.state = source.readString();
			courseware.trMoneyTch = source.readString();
			courseware.optUser = source.readString();
			courseware.optMoney = source.readDouble();

			courseware.optDesc = source.readString();
			courseware.courseName = source.readString();
			courseware.optDate = source.readString();
			// optRole is read before optType, matching the write order rather than the declaration
			// order.
			courseware.optRole = source.readInt();
			courseware.optType = source.readInt();
			return courseware;
		}

		@Override
		public ExpertManageStat[] newArray(int size)
		{
			return new ExpertManageStat[size];
		}

	};
}
