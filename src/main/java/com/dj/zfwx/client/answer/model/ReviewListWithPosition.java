/*
 * Pairs a review list with a position, or carries only an int code. In the code form the list is
 * null and position is 0, and in the list form code stays 0.
 */
package com.dj.zfwx.client.answer.model;

import com.dj.zfwx.client.bean.AnswerReview;

import java.util.List;

public class ReviewListWithPosition {

	private List<AnswerReview> reviews;
	private int code = 0, position;
	
	public ReviewListWithPosition(List<AnswerReview> reviews, int position) {
		this.reviews = reviews;
		this.position = position;  
	}
	
	public List<AnswerReview> getReviews() {
		return reviews;
	}
	
	public int getCode() {
		return code;
	}
	
	public int getPosition() {
		return position;
	}
	
	public ReviewListWithPosition(int code) {
		this.code = code;
	}

}
