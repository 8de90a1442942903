/*
 * Holds the whole contract detail response in one object: status, download and VIP flags, share
 * data, the goods, users, authors, recommended and related goods, comments and tag counts. Its
 * nested Goods is a separate inner class, not the shared Goods base class, and here price and the
 * love, use and view counts are strings rather than numbers.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

// 合约详情请求回来之后的数据
public class ContractDetailBean {
	public int ret;
	public String msg;
	public int currentState;   //查询
	public int resmain; // 返回
	public boolean isDown;  //是否下载
	public String shareTitle;  //分享的标题
	public String shareSubTitle; //分享的副标题
	public String shareImg; //分享的图片地址
	public String endTime;  //合约结束的时间
	public String url;   //下载链接
	public List<User> userList;  
	public List<Author> authorList;
	/**
	 * recommendedGoodsList and relevantGoodsList use the same Recommend shape, so one list adapter
	 * can show either list.
	 */
	public List<Recommend> recommendedGoodsList;
	public List<Recommend> relevantGoodsList;
	public List<CommentItems> items; 
	/**
	 * Despite the type name, allTags holds tag entries with an id, name and count; the comment
	 * bodies are in items.
	 */
	public List<Comment> allTags;
	public Goods goods;
	public boolean free;
	public boolean isVip;
	public class Goods{
		public String loveNum;
		public String useNum;
		public String goodsName;
		public long goodsId;
		public String price;
		public String wordsNum;
		public String createTime;
		public int isLoved;
		public String goodsSn;
		public String goodsCase; //案由
		public String goodsDraftman; //制单人
		public List<String> goodsSuitables;  // 适用标签
		public String imgPath;
		public String goodsInfo; //详细资料
		public String videoPathString;
		public String audioPathString;
		public String content;  //合约内容 
		public String viewNum;  //浏览量
		public String highlight;
		public String goodsCompany;//委托单位
		public boolean hasDown;
	}
	public class CommentItems{
		public String realName;//用户真实姓名
	    public String commentContent;//评论内容
	    public String commentTime;
	    public String photo;//用户头像
	    public int starNum;//评分
	    public int accountStatus; 
	}
	public class Comment{
		public String tagId;
		public String tagName;  //标签名称
		public int count;
	}
	public class User{
		public String username; //用户名称
		public String photoUrl;
	    public int role;  //角色
	}
	public class Author{
		public String authorName;//作者名称
		public String photoUrl;
		public String userAutograph;//个性签名
		public String intro; // 简介
	}
	public class Recommend{
		public long goodsId;
		public String goodsName;//合约名称
		public String highlight;
		public String price;//合约价格
		public String loveNum;
		public String useNum;
		public String goodsSn; //合约编号
	}
}
