/*
 * Holds one order parsed from JSON, with its number, amounts, payment details and price variants,
 * and passes it between components as a Parcelable. setOrderNo and setRealmoney let callers change
 * the number and paid amount after parsing. The parcel carries the seven strings and then the
 * three doubles, and createFromParcel reads them in that order.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Order implements Parcelable {
	public String item_id;
	public String item_name;
	
	public String no;
	public String money;
	public String realmoney;
	public String payment_time;
	public String payment_way; 
	
	public double invite_price;
	public double like_price;
	public double old_price;
	
	public boolean isliked;
	
	public boolean old_student;


	public Order(JSONObject orderObject) {
		super();
		// A null object leaves strings null, doubles 0.0 and booleans false.
		if (orderObject == null)
			return;
		this.item_id = orderObject.optString("item_id");
		this.item_name = orderObject.optString("item_name");
		this.no = orderObject.optString("no");
		this.money = orderObject.optString("money");
		this.realmoney = orderObject.optString("realmoney");
		this.payment_time = orderObject.optString("payment_time");
		this.payment_way = orderObject.optString("payment_way");
		
		// Each price falls back to 0 when absent; a numeric string such as "9.9" is coerced to 9.9
		// by optDouble.
		this.invite_price = orderObject.optDouble("invite_price",0);
		this.like_price = orderObject.optDouble("like_price",0);
		this.old_price = orderObject.optDouble("old_price",0);
		
		this.old_student = orderObject.optBoolean("old_student");
		this.isliked = orderObject.optBoolean("isliked");

	}
	
	public void setOrderNo(String no){
		this.no =no;
	}
	
	public void setRealmoney(String realmoney){
		this.realmoney = realmoney;
	}
	
	/**
	 * Used by CREATOR to get an empty instance it can fill from the parcel.
	 */
	public Order() {
		super();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(item_id);
		dest.writeString(item_name);
		dest.writeString(no);
		dest.writeString(money);
		dest.writeString(realmoney);
		dest.writeString(payment_time);
		dest.writeString(payment_way);
		dest.writeDouble(invite_price);
		dest.writeDouble(like_price);
		dest.writeDouble(old_price);
	}

	public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>(){

		@Override
		public Order createFromParcel(Parcel source) {
			
			// Filled in the write order: seven strings followed by invite_price, like_price and
			// old_price.
			Order order = new Order();
			order.item_id = source.readString();
			order.item_name = source.readString();
			order.no = source.readString();
			order.money = source.readString();
			order.realmoney = source.readString();
			order.payment_time = source.readString();
			order.payment_way = source.readString();
			
			order.invite_price = source.readDouble();
			order.like_price = source.readDouble();
			order.old_price = source.readDouble();
			
			return order;

		}

		@Override
		public Order[] newArray(int size) {
			return new Order[size];
		}
		
	};
}
