/*
 * Holds a category list response: a status code and message plus the top-level categories, each of
 * which carries its own second-level children.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

//获取分类
public class CategoryNetBean {
	public int ret;
	public String msg;
    public List<CategoryOne> items;
}
