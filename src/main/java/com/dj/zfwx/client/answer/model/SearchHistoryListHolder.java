/*
 * Carries a search-history list with a position, or a code alone. The int constructor stores its
 * code, and the String constructor ignores its text and sets code to -2. Both code forms leave the
 * list null and position 0.
 */
package com.dj.zfwx.client.answer.model;

import com.dj.zfwx.client.bean.answerSearchHistory;

import java.util.List;

public class SearchHistoryListHolder {

	private List<answerSearchHistory> histories;
	private int code = 0, position;

	public SearchHistoryListHolder(List<answerSearchHistory> histories, int position){
		this.histories = histories;
		this.position = position;
	}
	
	public List<answerSearchHistory> getHistories() {
		return histories;
	}
	
	public int getCode() {
		return code;
	}
	
	public int getPosition() {
		return position;
	}
	
	public SearchHistoryListHolder(int code) {
		this.code = code;
	}
	
	public SearchHistoryListHolder(String text) {
		this.code = -2;
	}
}
