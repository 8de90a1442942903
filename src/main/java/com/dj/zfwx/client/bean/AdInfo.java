/*
 * Holds one advertisement as private fields, each with a getter and a setter. Extending LitePal's
 * DataSupport lets the object be saved to and queried from the local database, with its fields
 * mapped to columns.
 */
package com.dj.zfwx.client.bean;

import org.litepal.crud.DataSupport;

public class AdInfo extends DataSupport{
	private int id; //广告的id
	private String adImg; //广告图片的url
	private int adType; //广告类型
	private int domain;
	private String adTitle; //广告的标题
	private String adSummary; //广告的摘要
	private String adUrl; //广告的链接
	private String adColor; //广告的颜色
	private int adCount; //广告个数
	/**
	 * Start and end times are kept as strings. Nothing here parses or compares them, so callers
	 * must interpret the format.
	 */
	private String beginTime; // 广告开始时间
	private String endTime; // 广告结束时间
	private int userId; //用户id
	private String adAddtime; // 广告添加时间
	/**
	 * Order and position are plain ints, and this class neither sorts nor checks them.
	 */
	private int adOrder; // 广告排序
	private int adStatus; //广告状态
	private int adPosition; // 广告位置

	/**
	 * Getters return fields as stored: string fields stay null until set, and int fields default
	 * to 0.
	 */
	public String getAdAddtime() {
		return adAddtime;
	}

	public String getAdColor() {
		return adColor;
	}

	public int getAdCount() {
		return adCount;
	}

	public String getAdImg() {
		return adImg;
	}

	public int getAdOrder() {
		return adOrder;
	}

	public int getAdPosition() {
		return adPosition;
	}

	public int getAdStatus() {
		return adStatus;
	}

	public String getAdSummary() {
		return adSummary;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public int getAdType() {
		return adType;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public int getDomain() {
		return domain;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * Setters store values without checks. Changes reach the database only when LitePal's save or
	 * update is called on the object.
	 */
	public void setAdAddtime(String adAddtime) {
		this.adAddtime = adAddtime;
	}

	public void setAdColor(String adColor) {
		this.adColor = adColor;
	}

	public void setAdCount(int adCount) {
		this.adCount = adCount;
	}

	public void setAdImg(String adImg) {
		this.adImg = adImg;
	}

	public void setAdOrder(int adOrder) {
		this.adOrder = adOrder;
	}

	public void setAdPosition(int adPosition) {
		this.adPosition = adPosition;
	}

	public void setAdStatus(int adStatus) {
		this.adStatus = adStatus;
	}

	public void setAdSummary(String adSummary) {
		this.adSummary = adSummary;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setDomain(int domain) {
		this.domain = domain;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
