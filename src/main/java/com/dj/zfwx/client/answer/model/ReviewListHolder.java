/*
 * Holds either a review list, with code left at 0, or an int code, with the list left null.
 */
package com.dj.zfwx.client.answer.model;

import com.dj.zfwx.client.bean.AnswerReview;

import java.util.List;

public class ReviewListHolder {

	private List<AnswerReview> reviews;
	private int code = 0;
	
	public ReviewListHolder(List<AnswerReview> reviews) {
		this.reviews = reviews;
	}
	
	public List<AnswerReview> getReviews() {
		return reviews;
	}
	
	public int getCode() {
		return code;
	}
	
	public ReviewListHolder(int code) {
		this.code = code;
	}
}
