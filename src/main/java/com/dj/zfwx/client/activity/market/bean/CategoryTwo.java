/*
 * Describes a second-level category that also carries id, text and selection fields; its children
 * list is typed CategoryTwo again, so deeper levels nest with the same shape.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class CategoryTwo {
	 public long catId;
	 public String catName;
	 public int catGrade;
	 public int pid;
	 public int catSort;
	 public int isDisplay;
	 public String createTime;  
	 public int id;
     public String text;
     public boolean isSelected;
	 public List<CategoryTwo> children;
}
