/*
 * Holds one user's profile, membership and share values as a plain mutable bean with a getter and
 * setter per field. No logic, validation or derived values are present. Every getter returns
 * exactly what the matching setter last stored. Until a setter runs, the int fields read 0, the
 * boolean fields read false and the String fields read null.
 */
package com.dj.zfwx.client.activity.voiceroom;

public class UserInfoData {
	/**
	 * Accessor names keep the underscore form of the field, as in getApply_org and setApply_org,
	 * so bean-style property names match the field names exactly.
	 */
	private String apply_org;
	private int days;
	private String domain;
	private String email;
	private String image;
	/**
	 * Because this field is a boolean, its getter follows the is-prefix form, isLmstatus, rather
	 * than a get-prefix form.
	 */
	private boolean lmstatus;
	private String orgname;
	private String position;
	private String realname;
	/**
	 * Plain int with no range check; the class itself never reads or tests it.
	 */
	private int ret;
	private String unit;
	private String url;
	private String idcard;
	private int user_hour;
	private int user_money;
	private String zyzh;

	/**
	 * All three share fields are declared in one statement; each still has its own getter and
	 * setter further down.
	 */
	private String shareTitle, shareSubTitle, shareImg;
	private int shareNum;
	private String sex;
	private int mobile_verify;
	private String member_type;
	private int vipState;
	private String  member_type_text;
	private String mobile;
	/**
	 * Because this field is a boolean, its getter is named isOrg_verify.
	 */
	private boolean org_verify;
	/**
	 * Stored and returned as given, with no formatting or null handling.
	 */
	private String msg;
	public String getApply_org() {
		return apply_org;
	}
	public int getDays() {
		return days;
	}
	public String getDomain() {
		return domain;
	}
	public String getEmail() {
		return email;
	}
	public String getImage() {
		return image;
	}
	public boolean isLmstatus() {
		return lmstatus;
	}
	public String getOrgname() {
		return orgname;
	}
	public String getPosition() {
		return position;
	}
	public String getRealname() {
		return realname;
	}
	public int getRet() {
		return ret;
	}
	public String getUnit() {
		return unit;
	}
	public String getUrl() {
		return url;
	}
	public int getUser_hour() {
		return user_hour;
	}
	public int getUser_money() {
		return user_money;
	}
	public String getZyzh() {
		return zyzh;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public void setApply_org(String apply_org) {
		this.apply_org = apply_org;
	}
	public void setDays(int days) {
		this.days = days;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setLmstatus(boolean lmstatus) {
		this.lmstatus = lmstatus;
	}
	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public void setRet(int ret) {
		this.ret = ret;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUser_hour(int user_hour) {
		this.user_hour = user_hour;
	}
	public void setUser_money(int user_money) {
		this.user_money = user_money;
	}
	public void setZyzh(String zyzh) {
		this.zyzh = zyzh;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public String getShareSubTitle() {
		return shareSubTitle;
	}
	public void setShareSubTitle(String shareSubTitle) {
		this.shareSubTitle = shareSubTitle;
	}
	public String getShareImg() {
		return shareImg;
	}
	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}
	public int getShareNum() {
		return shareNum;
	}
	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getMobile_verify() {
		return mobile_verify;
	}
	public void setMobile_verify(int mobile_verify) {
		this.mobile_verify = mobile_verify;
	}
	public String getMember_type() {
		return member_type;
	}
	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}
	public int getVipState() {
		return vipState;
	}
	public void setVipState(int vipState) {
		this.vipState = vipState;
	}
	public String getMember_type_text() {
		return member_type_text;
	}
	public void setMember_type_text(String member_type_text) {
		this.member_type_text = member_type_text;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isOrg_verify() {
		return org_verify;
	}
	public void setOrg_verify(boolean org_verify) {
		this.org_verify = org_verify;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
