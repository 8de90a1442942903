/*
 * Holds one app message: id, domain, title, content, time, type codes, a payment code and an extra
 * payload string. It has no parsing or Parcel code, so the public fields are set directly by
 * whatever builds it. toString lists the fields as text.
 */
package com.dj.zfwx.client.bean;

public class MNotification {

	public int domain;

	public String title;

	public String content;

	public String msgTime;

	public int id;

	public int msgCount;

	/**
	 * type is a string, while flag and isPay are ints, so the two kinds of code are compared in
	 * different ways.
	 */
	public String type;// 消息类型 1文字，2图片，3，文章，4视频，5链接 ，6通知文章

	public int flag;// 0 需要登陆的url，1公开课，2畅言课，3活动，4培训班 ，5线下课程，6实务课，7练功房

	public int isPay; // 1，5 0表示免费 2 表权限 3表示需要支付

	public String extraContent;// linkUrl ，jsonString

	public String app_message_act_verify;//如果是这个字段不为空 则直接拿这个值 进行扫码签到

	@Override
	public String toString() {
		// domain is printed inside quotes even though it is an int.
		return "MNotification{" +
				"domain='" + domain + '\'' +
				"，title='" + title + '\'' +
				", content='" + content + '\'' +
				", msgTime='" + msgTime + '\'' +
				", id=" + id +
				", msgCount=" + msgCount +
				", type='" + type + '\'' +
				", flag=" + flag +
				", isPay=" + isPay +
				", extraContent='" + extraContent + '\'' +
				", extraContent='" + extraContent + '\'' +
				",app_message_act_verify='" + app_message_act_verify + '\'' +
				'}';
	}
}
