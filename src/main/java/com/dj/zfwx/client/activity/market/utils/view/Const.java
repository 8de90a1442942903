package com.dj.zfwx.client.activity.market.utils.view;

/**
 * 常量类
 */
public class Const {

	public Const() {
		super();
	}


	
	
	/**
	 * 分页请求加载模式（刷新 和 加载）
	 * REFRESH:刷新，即下拉刷新
	 * LOAD_MORE:加载更多，即上拉加载更多
	 */
	public static final int REFRESH = 0;
	/**
	 * Paging modes; callers compare the request mode against these two values.
	 */
	public static final int LOAD_MORE = 1;
	
	/**加载更多的每页个数*/
	public static final String PAGE = "50";
	
	
}
