/*
 * Constructor argument order differs from field order: id first, then key, then type.
 */
package com.dj.zfwx.client.bean;

//存储搜索的关键字以及触发页面
public class key_value {
	public int answerType;
	public String questionName;
	public int answerID;

	public key_value(int answerid, String key, int answertypeid) {
		questionName = key;
		answerID = answerid;
		answerType = answertypeid;
	}
}
