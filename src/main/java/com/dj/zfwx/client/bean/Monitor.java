/*
 * Holds one message record between two user ids: text, status, a function code, reply and read
 * states, an id and a creation time, kept in private fields behind getters and setters. There is
 * no JSON or Parcel code. An instance is made either with the full constructor or with the empty
 * one followed by setters.
 */
package com.dj.zfwx.client.bean;

public class Monitor {
	
	private String userid1;
	
	private String userid2;
	
	private String msg;
	
	private String status;
	
	private int funcsCode;
	
	private int replyState;
	
	private int readStatus;
	
	private String id;
	
	/**
	 * Stored as a long and returned exactly as set. No unit conversion happens here.
	 */
	private long createDate;

	public Monitor(){}
	
	public long getCreateDate() {
		return createDate;
	}

	public int getFuncsCode() {
		return funcsCode;
	}

	public String getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public int getReplyState() {
		return replyState;
	}

	public String getStatus() {
		return status;
	}

	public String getUserid1() {
		return userid1;
	}

	public String getUserid2() {
		return userid2;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setFuncsCode(int funcsCode) {
		this.funcsCode = funcsCode;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public void setReplyState(int replyState) {
		this.replyState = replyState;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserid1(String userid1) {
		this.userid1 = userid1;
	}

	public void setUserid2(String userid2) {
		this.userid2 = userid2;
	}

	/**
	 * The arguments follow the field order. userid1 and userid2 are both strings, and funcsCode,
	 * replyState and readStatus are all ints, so swapping two of them compiles without any error.
	 */
	public Monitor(String userid1, String userid2, String msg, String status,
			int funcsCode, int replyState, int readStatus, String id,
			long createDate) {
		// Calls Object's constructor, which has no effect on these fields.
		super();
		this.userid1 = userid1;
		this.userid2 = userid2;
		this.msg = msg;
		this.status = status;
		this.funcsCode = funcsCode;
		this.replyState = replyState;
		this.readStatus = readStatus;
		this.id = id;
		this.createDate = createDate;
	}
	
}
