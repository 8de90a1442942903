/*
 * Carries a search-result list with a position, or a code alone. The int constructor stores its
 * code, and the String constructor ignores its text and sets code to -2. Both code forms leave the
 * list null and position 0.
 */
package com.dj.zfwx.client.answer.model;

import com.dj.zfwx.client.bean.AnswerSearchResult;

import java.util.List;

public class SearchResultListHolder {
	
	private List<AnswerSearchResult> results;
	private int code = 0, position;

	public SearchResultListHolder(List<AnswerSearchResult> results, int position){
		this.results = results;
		this.position = position;
	}
	
	public int getPosition() {
		return position;
	}
	
	public List<AnswerSearchResult> getResults() {
		return results;
	}
	
	public int getCode() {
		return code;
	}
	
	public SearchResultListHolder(int code) {
		this.code = code;
	}
	
	public SearchResultListHolder(String text) {
		this.code = -2;
	}
}
