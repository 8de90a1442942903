/*
 * Search-history record whose six String fields start as empty strings, so unset fields are never
 * null.
 */
package com.dj.zfwx.client.bean;

public class answerSearchHistory {
	public String addTime = "";
	public String editTime = "";
	public String isDelete = "";
	public String historyId = "";
	public String historyQuestion = "";
	public String userName = "";
}
