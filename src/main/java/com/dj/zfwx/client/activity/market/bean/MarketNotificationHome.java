/*
 * Carries the home page notification summary and can be passed between Android components as a
 * Parcelable. writeToParcel and createFromParcel must handle the same fields in the same order (an
 * int, a long, then four strings), because a Parcel holds no field names; a new field has to be
 * added to both.
 */
package com.dj.zfwx.client.activity.market.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketNotificationHome implements Parcelable {
	public int messageCount;//信息条目
	public long msgId;// 消息编号	
	public String title;// 标题		
	public String content;//内容	
	public String createTime;//发送时间	
	/**
	 * This value is only a starting placeholder: createFromParcel replaces it with whatever was
	 * written, including null.
	 */
	public String meseageImg = "imageUrl"; //图标的url

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(messageCount);
		dest.writeLong(msgId);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(createTime);
		dest.writeString(meseageImg);
	}
	
	public static final Parcelable.Creator<MarketNotificationHome> CREATOR = new Parcelable.Creator<MarketNotificationHome>() {

		@Override
		public MarketNotificationHome createFromParcel(Parcel source) {
			MarketNotificationHome tmp = new MarketNotificationHome();
			tmp.messageCount = source.readInt();
			tmp.msgId = source.readLong();
			tmp.title = source.readString();
			tmp.content = source.readString();
			tmp.createTime = source.readString();
			tmp.meseageImg = source.readString();
			return tmp;
		}

		@Override
		public MarketNotificationHome[] newArray(int size) {
			return new MarketNotificationHome[size];
		}
	};
}
