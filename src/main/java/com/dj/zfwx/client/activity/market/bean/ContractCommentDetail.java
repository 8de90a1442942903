/*
 * Holds a comment detail response: the status, the goods' image and name, every tag with its
 * comment count, and the share title, subtitle, image and url. Goods and Tag are non-static inner
 * classes, so each of their instances is tied to an enclosing ContractCommentDetail.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

//合约评论详情
public class ContractCommentDetail {
	public int ret;
	public String msg;
		public Goods goods;
		public List<Tag> allTags;//所有标签列表
		public String shareTitle;
		public String shareSubTitle;
		public String shareImg;
		public String url;
		
	public class Goods {
		public String imgPath;
		public String goodsName;
	}
	public class Tag{
		public long tagId;
		public String tagName;//标签名称
		public int count;//评论数
		public boolean isSelected;
	}
}
