/*
 * Builds a user profile from a server JSONObject and carries it between Android components as a
 * Parcelable. The JSON constructor copies each key with opt* defaults. It then calls
 * setMemberType, which hands member_type to the MyApplication singleton, swaps in the id the
 * application returns, and folds the expiry date into member_type_text. writeToParcel and
 * CREATOR.createFromParcel share one fixed field order. createFromParcel does not call
 * setMemberType, so a restored object keeps the already combined text.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.MyApplication;

import org.json.JSONObject;

public class UserInfo implements Parcelable {

	public String username;
	public String realname;
	public String sex;
	public String email;
	public String mobile;
	public String mobile_verify;
	public String position;
	public String zyzh;
	public String user_hour;
	public String user_money;
	//会员类型
	public String member_type;
	public String image;
	public String popup;
	public String member_type_text;
	public String org_name;
	public boolean org_verify;
	public String member_expired;
	public boolean lmstatus;

	public String apply_org;//申请机构
	public String orgname;
	public String getApply_org() {
		return apply_org;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setApply_org(String apply_org) {
		this.apply_org = apply_org;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public int vipState;
	public int days;//剩余天数
	public String shareImg;//分享图片
	public String shareTitle;//分享题目
	public String shareSubTitle;//分享内容
	public String url;//分享网页地址
	public int shareNum;//分享按钮上的内容

	// 保存会员类型并把会员类型文字与到期时间拼接
	private void setMemberType(){
		// A non-empty type is registered with the application first, and the field is then
		// overwritten with getMemberId(). After construction member_type therefore holds the
		// application's value rather than the raw JSON string.
		if(member_type != null && member_type.length() > 0){
			MyApplication application = MyApplication.getInstance();
			application.setMemType(member_type);
			member_type = application.getMemberId();
		}
		if(member_type_text != null && member_type_text.length() > 0){
			String[] text = member_type_text.split(",");
			String time = "";
			// The constructor defaults member_expired to "true" when the key is absent. That
			// value, "0" and an empty string all leave time empty, so no expiry is shown.
			if(member_expired != null && member_expired.length() > 0 && !member_expired.equals("true") && !member_expired.equals("0")) {
				time = String.format(MyApplication.getInstance().getResources().getString(R.string.set_userinfo_vip_time),member_expired);
			}
			// For text "A,B" and a non-empty time T the result is "A" + T + "、" + "B". A single
			// part gives "A" + T, and three or more parts clear the text.
			if(text.length == 1){
				member_type_text = text[0] + time;
			}else if(text.length == 2){
				member_type_text = text[0] + time+"\u3001" + text[1];
			}else{
				member_type_text = "";
			}
		}


	}

	public UserInfo(JSONObject userObj) {
		// With a null object every field keeps its Java default (null, 0, false) and setMemberType
		// is skipped.
		if (userObj == null) {
			return;
		}
		username = userObj.optString("username");
		realname = userObj.optString("realname");
		sex = userObj.optString("sex");
		email = userObj.optString("email");
		mobile = userObj.optString("mobile");
		mobile_verify = userObj.optString("mobile_verify");
		position = userObj.optString("position");
		zyzh = userObj.optString("zyzh");
		user_hour = userObj.optString("user_hour");
		user_money = userObj.optString("user_money");
		//会员类型
		member_type = userObj.optString("member_type");
		image = userObj.optString("image");
		popup = userObj.optString("popup");
		member_type_text = userObj.optString("member_type_text");
		// Prefers a non-empty apply_org and otherwise falls back to orgname, or to an empty string
		// when neither key exists.
		org_name = userObj.optString("apply_org")!=null&& userObj.optString("apply_org").length()>0?
				userObj.optString("apply_org"):userObj.optString("orgname","");
		member_expired = userObj.optString("member_expired","true");
		lmstatus = userObj.optBoolean("lmstatus", false);
		org_verify = userObj.optBoolean("org_verify");

		vipState = userObj.optInt("vipState");
		days = userObj.optInt("days");
		shareImg = userObj.optString("shareImg");
		shareTitle = userObj.optString("shareTitle");
		shareSubTitle = userObj.optString("shareSubTitle");
		url = userObj.optString("url");
		shareNum = userObj.optInt("shareNum");
		// Must stay after the member fields are read, because it uses member_type,
		// member_type_text and member_expired, which are all assigned above.
		setMemberType();
	}

	/**
	 * Used by CREATOR, which fills the fields straight from the parcel.
	 */
	public UserInfo() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel, int flags) {
		// Write order must match the reads in createFromParcel one for one, so adding or moving a
		// field means changing both.
		parcel.writeString(username);
		parcel.writeString(realname);
		parcel.writeString(sex);
		parcel.writeString(email);
		parcel.writeString(mobile);
		parcel.writeString(mobile_verify);
		parcel.writeString(position);
		parcel.writeString(zyzh);
		parcel.writeString(user_hour);
		parcel.writeString(user_money);
		parcel.writeString(member_type);
		parcel.writeString(image);
		parcel.writeString(popup);
		parcel.writeString(org_name);
		parcel.writeString(member_expired);
		parcel.writeString(member_type_text);
		parcel.writeInt(vipState);
		parcel.writeInt(days);
		parcel.writeString(shareImg);
		parcel.writeString(shareTitle);
		parcel.writeString(shareSubTitle);
		parcel.writeString(url);
		parcel.writeInt(shareNum);
		// Booleans travel as ints, 1 for true and 0 for false, and are read back with != 0.
		parcel.writeInt(org_verify ? 1 : 0);
		parcel.writeInt(lmstatus ? 1 : 0);
	}

	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {

		@Override
		public UserInfo createFromParcel(android.os.Parcel parcel) {

			UserInfo info = new UserInfo();
			info.username = parcel.readString();
			info.realname = parcel.readString();
			info.sex = parcel.readString();
			info.email = parcel.readString();
			info.mobile = parcel.readString();
			info.mobile_verify = parcel.readString();
			info.position = parcel.readString();
			info.zyzh = parcel.readString();
			info.user_hour = parcel.readString();
			info.user_money = parcel.readString();
			info.member_type = parcel.readString();
			info.image = parcel.readString();
			info.popup = parcel.readString();
			info.org_name = parcel.readString();
			info.member_expired = parcel.readString();
			info.member_type_text = parcel.readString();
			info.vipState = parcel.readInt();
			info.days = parcel.readInt();
			info.shareImg = parcel.readString();
			info.shareTitle = parcel.readString();
			info.shareSubTitle = parcel.readString();
			info.url = parcel.readString();
			info.shareNum = parcel.readInt();
			info.org_verify = parcel.readInt() != 0;
			info.lmstatus = parcel.readInt() != 0;
			return info;
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}

	};

}
