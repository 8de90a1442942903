/*
 * Holds an order's number, item and amounts from JSON and carries them as a Parcelable.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OrderSummary implements Parcelable {
	
	
	public String no;
	
	public String item_id;
	public String item_name;
	
	public String money;
	public String realmoney;

	public OrderSummary(JSONObject summaryOrder) {
		super();
		// On null every field stays null.
		if (summaryOrder == null)
			return;
		this.no = summaryOrder.optString("no");
		this.item_id = summaryOrder.optString("item_id");
		this.item_name = summaryOrder.optString("item_name");
		this.money = summaryOrder.optString("money");
		this.realmoney = summaryOrder.optString("realmoney");
	}

	/**
	 * Gives CREATOR an empty instance to fill.
	 */
	public OrderSummary(){
		super();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as no, money, realmoney, item_name, item_id, an order unlike the field
		// declarations; createFromParcel must read the same sequence, since reading in declaration
		// order would put money's text into item_id.
		dest.writeString(no);

		dest.writeString(money);
		dest.writeString(realmoney);
		dest.writeString(item_name);
		dest.writeString(item_id);
	}

	public static final Parcelable.Creator<OrderSummary> CREATOR = new Parcelable.Creator<OrderSummary>(){

		@Override
		public OrderSummary createFromParcel(Parcel source) {
			OrderSummary summaryOrder = new OrderSummary();
			summaryOrder.no = source.readString();

			summaryOrder.money = source.readString();
			summaryOrder.realmoney = source.readString();
			summaryOrder.item_name = source.readString();
			summaryOrder.item_id = source.readString();
			return summaryOrder;
		}

		@Override
		public OrderSummary[] newArray(int size) {
			return new OrderSummary[size];
		}
		
	};
}
