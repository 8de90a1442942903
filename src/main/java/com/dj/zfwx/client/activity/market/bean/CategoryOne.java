/*
 * Describes one top-level category with its grade, parent id, sort order and display flag, a
 * checked flag, and its list of second-level categories.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class CategoryOne {
	public long catId;
	public String catName;
	public int catGrade;
	public int pid;
	public int catSort;
	public int isDisplay;
	public String createTime;
	public boolean mIsChecked;
	public List<CategoryTwo> children;
}
