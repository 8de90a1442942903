/*
 * Holds one user-profile reply parsed from a JSONObject. The constructor reads each key once with
 * the opt getters, so a missing key becomes a default value instead of throwing. After that, the
 * getters and setters only expose the fields.
 */
package com.dj.zfwx.client.activity;

import org.json.JSONObject;

public class MyInfoData {
	/**
	 * The reply's status code and message are stored with the profile data, so callers can check
	 * ret before trusting the other fields.
	 */
	private int ret;
	private String msg;
	private double user_money;
	private String realname;
	private String image;
	/**
	 * These counts are kept as text exactly as optString returns them. A numeric 12 in the reply
	 * becomes "12", and a missing key becomes "".
	 */
	private String studyDuration;
	private String articleNum;
	private String videoNum;
	private String member_expired;
	private String member_type;
	private String member_type_text;

	/**
	 * A null response throws a NullPointerException at the first read. Missing keys give 0 for
	 * ret, "" for the strings, and NaN for user_money, because optDouble returns NaN when the key
	 * is absent.
	 */
	public MyInfoData(JSONObject response){
		this.setRet(response.optInt("ret"));
		this.setMsg(response.optString("msg"));
		this.setUser_money(response.optDouble("user_money"));
		this.setRealname(response.optString("realname"));
		this.setImage(response.optString("image"));
		this.setStudyDuration(response.optString("studyDuration"));
		this.setArticleNum(response.optString("articleNum"));
		this.setVideoNum(response.optString("videoNum"));
		this.setMember_expired(response.optString("member_expired"));
		this.setMember_type(response.optString("member_type"));
		this.setMember_type_text(response.optString("member_type_text"));			
		
	}

	public String getArticleNum() {
		return articleNum;
	}

	public String getImage() {
		return image;
	}

	public String getMember_expired() {
		return member_expired;
	}

	public String getMember_type() {
		return member_type;
	}

	public String getMember_type_text() {
		return member_type_text;
	}

	public String getMsg() {
		return msg;
	}

	public String getRealname() {
		return realname;
	}

	public int getRet() {
		return ret;
	}

	public String getStudyDuration() {
		return studyDuration;
	}

	public double getUser_money() {
		return user_money;
	}

	public String getVideoNum() {
		return videoNum;
	}

	public void setArticleNum(String articleNum) {
		this.articleNum = articleNum;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMember_expired(String member_expired) {
		this.member_expired = member_expired;
	}

	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}

	public void setMember_type_text(String member_type_text) {
		this.member_type_text = member_type_text;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setStudyDuration(String studyDuration) {
		this.studyDuration = studyDuration;
	}

	public void setUser_money(double user_money) {
		this.user_money = user_money;
	}

	public void setVideoNum(String videoNum) {
		this.videoNum = videoNum;
	}


	
	
}
