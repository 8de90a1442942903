/*
 * Holds one library resource entry parsed from a JSONObject: name, path, time, several int flags,
 * price, size, purchase state, ids and page count. Missing int flags default to 1, while price,
 * size and page count default to 0 and isBuy to false. The Parcel methods carry only libraryName,
 * libraryPath and libraryAddtime, in that order.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 模板 libraryId -- 资源ID ltypeId -- 主题ID 库类型ID
 */
public class Templet implements Parcelable {

	public String libraryName;// 名称
	public String libraryPath;// 存储路径（相对路径）
	public String libraryAddtime;// 资源创建时间
	public int libraryPaytype;
	public int libraryDownNum;
	public int isExtension;
	public int isHotsale;
	public int isActivity;
	public int isAdv;
	public double libraryPrice;
	public double librarySize;
	public boolean isBuy;
	public long libraryId;
	public long ltypeId;
	public int libraryPagenum;

	public Templet(JSONObject obj) {
		if (obj == null)
			return;

		libraryName = obj.optString("libraryName");
		libraryPath = obj.optString("libraryPath");
		libraryAddtime = obj.optString("libraryAddtime");
		// The default of 1 applies only when the key is absent or not a number; a present 0 stays
		// 0.
		libraryPaytype = obj.optInt("libraryPaytype", 1);
		libraryDownNum = obj.optInt("libraryDownNum", 1);
		isExtension = obj.optInt("isExtension", 1);
		isHotsale = obj.optInt("isHotsale", 1);
		isActivity = obj.optInt("isActivity", 1);
		isAdv = obj.optInt("isAdv", 1);

		libraryPrice = obj.optDouble("libraryPrice", 0);
		librarySize = obj.optDouble("librarySize", 0);
		libraryPrice = obj.optDouble("libraryPrice", 0);

		isBuy = obj.optBoolean("isBuy", false);

		// No default is given, so a missing id becomes 0.
		libraryId = obj.optLong("libraryId");
		ltypeId = obj.optLong("ltypeId");
		libraryPagenum = obj.optInt("libraryPagenum", 0);
	}

	public Templet() {
	}

	public static final Creator<Templet> CREATOR = new Creator<Templet>() {
		public Templet createFromParcel(Parcel source) {
			Templet mItem = new Templet();
			mItem.libraryName = source.readString();
			mItem.libraryPath = source.readString();
			mItem.libraryAddtime = source.readString();
			return mItem;
		}

		public Templet[] newArray(int size) {
			return new Templet[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order matches createFromParcel.
		dest.writeString(libraryName);
		dest.writeString(libraryPath);
		dest.writeString(libraryAddtime);
	}
}
