/*
 * Stores a user's uid, name and numeric access token; the empty-string and 0 defaults keep the
 * getters from returning null unless a setter passes one.
 */
package com.dj.zfwx.client.bean;

/**
 * 个人信息
 */
public class Person {
	private String uid = "";
	private String uname = "";
	private long access_token = 0;

	public long getAccess_token() {
		return access_token;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public void setAccess_token(long access_token) {
		this.access_token = access_token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
