/*
 * Describes one contract comment: the author's name and photo, the title, body and time, the goods
 * it belongs to, an owner account field and a review state.
 */
package com.dj.zfwx.client.activity.market.bean;

public class ContractComment {
	public String realName;
	public String commentTitle;
	public String commentContent;
	public String photo;
	public String commentTime;
	public int goodsId;
	public String ownAccount; // 判断是不是自己的评论
	public int commentId;
	public int checkState; //审核状态
}
