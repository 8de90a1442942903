/*
 * Holds a contract usage list in which page.list gives each user's photo, name and role. The
 * status text arrives in a String field named success, not in msg.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

//合约使用列表
public class ContractUsedListBean {
	public int ret;
	public String success;
	public Page page;
	public class Item{
		public String photoUrl;
		public String username;
		public int role;
	}
	public class Page{
		public List<Item> list;
	}
}
