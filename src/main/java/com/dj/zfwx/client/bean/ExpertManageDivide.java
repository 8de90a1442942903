/*
 * Holds one record of goods, member, tchName/tchImg/tchOrg, date, csType and price fields parsed
 * from JSON, and parcels it. Numeric fields are set to -1 when their key is missing and stay 0
 * when the JSON object is null. writeToParcel and createFromParcel share one fixed order that
 * differs from the field declarations.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ExpertManageDivide implements Parcelable
{
	public ExpertManageDivide(JSONObject dianMember)
	{
		if (dianMember == null)
		{
			return;
		}
		id = dianMember.optString("id");
		goodsId = dianMember.optString("goodsId");
		goodsName = dianMember.optString("goodsName");
		tchName = dianMember.optString("tchName");
		memId = dianMember.optString("memId");
		memName = dianMember.optString("memName");
		memUsername = dianMember.optString("memUsername");

		tchImg = dianMember.optString("tchImg");
		date = dianMember.optString("date");

		// csType and the four doubles default to -1 when their key is absent; a null JSON object
		// skips this and leaves them at 0.
		csType = dianMember.optInt("csType",-1);
		csOriginalprice = dianMember.optDouble("csOriginalprice",-1);
		csDiscountprice = dianMember.optDouble("csDiscountprice",-1);
		tchProportion = dianMember.optDouble("tchProportion",-1);
		transMoney = dianMember.optDouble("transMoney", -1);
		tchOrg = dianMember.optString("tchOrg");

	}

	public String id;
	public String goodsId;
	public String goodsName;
	public String tchName;
	public String memId;
	public String memName;
	public String memUsername;
	public String tchImg;
	public String date;
	public int csType;
	public double csOriginalprice;
	public double csDiscountprice;
	public double tchProportion;
	public double transMoney;
	public String tchOrg;

	public ExpertManageDivide()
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
		parcel.writeString(id);
		parcel.writeString(goodsId);
		parcel.writeString(goodsName);
		parcel.writeString(tchName);
		parcel.writeString(memId);
		// tchImg is written before memName here, not in declaration order. createFromParcel reads
		// it at the same spot, and moving either side alone would swap the strings around it.
		parcel.writeString(tchImg);
		parcel.writeString(memName);
		parcel.writeString(memUsername);
		parcel.writeString(date);

		// The int and the four doubles follow the nine strings; reading them at another position
		// would misread the bytes as the wrong type.
		parcel.writeInt(csType);
		parcel.writeDouble(csOriginalprice);
		parcel.writeDouble(csDiscountprice);
		parcel.writeDouble(tchProportion);
		parcel.writeDouble(transMoney);
		parcel.writeString(tchOrg);
	}

	public static final Parcelable.Creator<ExpertManageDivide> CREATOR = new Parcelable.Creator<ExpertManageDivide>()
	{

		@Override
		public ExpertManageDivide createFromParcel(Parcel source)
		{
			ExpertManageDivide courseware = new ExpertManageDivide();
			courseware.id = source.readString();
			courseware.goodsId = source.readString();
			courseware.goodsName = source.readString();
			courseware.tchName = source.readString();
			courseware.memId = source.readString();
			courseware.tchImg = source.readString();

			courseware.memName = source.readString();
			courseware.memUsername = source.readString();
			courseware.date = source.readString();

			courseware.csType = source.readInt();
			courseware.csOriginalprice = source.readDouble();
			courseware.csDiscountprice = source.readDouble();
			courseware.tchProportion = source.readDouble();
			courseware.transMoney = source.readDouble();
			courseware.tchOrg = source.readString();
			return courseware;

		}

		@Override
		public ExpertManageDivide[] newArray(int size)
		{
			return new ExpertManageDivide[size];
		}

	};
}
