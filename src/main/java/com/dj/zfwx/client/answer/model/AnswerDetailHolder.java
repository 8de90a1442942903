/*
 * Wraps either an AnswerDetail or an int code; the detail constructor leaves code at 0, and the
 * code constructor leaves detail null.
 */
package com.dj.zfwx.client.answer.model;

import com.dj.zfwx.client.bean.AnswerDetail;

public class AnswerDetailHolder {

	private AnswerDetail detail;
	private int code = 0;
	
	public AnswerDetailHolder(AnswerDetail detail) {
		this.detail = detail;
	}
	
	public AnswerDetail getDetail() {
		return detail;
	}
	
	public int getCode() {
		return code;
	}
	
	public AnswerDetailHolder(int code) {
		this.code = code;
	}
}
