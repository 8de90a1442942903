/*
 * Holds a comment list response: page wraps the comments, and allTags gives each tag name with its
 * count.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

//合约评论列表
public class ContractCommentListBean {
	public int ret;
	public String msg;
		/**
		 * The comments themselves sit one level down in page.list, so readers must check both page
		 * and its list for null.
		 */
		public Items page;
		public List<Tag> allTags;
	public class Tag{
	public String tagName;
	public int count;
	}
	public class Items{
		public List<Item> list;
	}
	public class Item{
		public String photo;
		public String realName;
		public String commentContent;
		public String commentTime;
		public int starNum;//评分
		public int accountStatus; 
	}	
}
