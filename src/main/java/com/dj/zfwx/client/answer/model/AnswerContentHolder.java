/*
 * Carries either loaded answer content or, when built from an int, a status code, which otherwise
 * stays 0.
 */
package com.dj.zfwx.client.answer.model;

import com.dj.zfwx.client.bean.AnswerAnswerContent;

public class AnswerContentHolder {

	public AnswerAnswerContent content;
	public int code = 0;
	
	public AnswerContentHolder(AnswerAnswerContent content) {
		this.content = content;
	}
	
	public AnswerContentHolder(int code) {
		this.code = code;
	}
}
