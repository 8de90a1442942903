/*
 * Backs both search screens. Each fragment builds its own instance through the matching
 * constructor, and that instance holds the loaded history or results and a loadingMore flag.
 * Requests use static AnswerManager calls with the access token. Responses are parsed with Gson
 * and posted on EventBus as SearchHistoryListHolder or SearchResultListHolder, and the fragment
 * subscribed to that type updates itself. History methods need the history constructor, and
 * searchAnswers needs the result one: the other fragment field stays null, and load-more reads
 * that fragment's LoadMoreView.
 */
package com.dj.zfwx.client.answer;

import com.dj.zfwx.client.answer.model.SearchHistoryListHolder;
import com.dj.zfwx.client.answer.model.SearchResultListHolder;
import com.dj.zfwx.client.bean.AnswerSearchResult;
import com.dj.zfwx.client.bean.answerSearchHistory;
import com.dj.zfwx.client.util.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.AnswerManager;
import app.callback.ResponseCallback;
import de.greenrobot.event.EventBus;

public class SearchPresenter {
	/**
	 * Pages are added to this list across calls, and the same instance is posted each time.
	 */
	private List<answerSearchHistory> historyList = new ArrayList<answerSearchHistory>();
	/**
	 * Search results are kept the same way: the same list is added to across pages and posted each
	 * time.
	 */
	private List<AnswerSearchResult> results = new ArrayList<AnswerSearchResult>();
	private SearchResultFragment resultFragment;
	private SearchHistoryFragment historyFragment;
	/**
	 * The fragments read this through isLoadingMore when an event arrives, to decide which page
	 * number to show.
	 */
	private boolean loadingMore;
	
	public SearchPresenter(SearchResultFragment resultFragment){
		this.resultFragment = resultFragment;
		resultFragment.setPresenter(this);
	}
	
	public SearchPresenter(SearchHistoryFragment historyFragment){
		this.historyFragment = historyFragment;
		historyFragment.setPresenter(this);
	}
	
	public void clearSearchHistory(){
		String token = MyApplication.getInstance().getAccess_token();
		// Code 100 posts holder 1, which the history screen shows as cleared; other codes post the
		// server message.
		AnswerManager.clearHistory(token, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				if (response.optInt("code") == 100) {
					SearchHistoryListHolder holder = new SearchHistoryListHolder(1);
					EventBus.getDefault().post(holder);
				}else{
					SearchHistoryListHolder holder = new SearchHistoryListHolder(response.optString("message"));
					EventBus.getDefault().post(holder);
				}
			}
			
			@Override
			public void handleError(int error) {
				SearchHistoryListHolder holder = new SearchHistoryListHolder(error);
				EventBus.getDefault().post(holder);
			}
		});
	}
	
	public void loadSearchHistory(final boolean loadMore){
		// Held in a field for isLoadingMore; each pending callback uses the flag of its own call.
		this.loadingMore = loadMore;
		int goPageNo = 1;
		if(loadMore){
			// The next page number comes from the history fragment's LoadMoreView.
			goPageNo = historyFragment.getMoreView().getAlreadyNextPage();
		}
		String token = MyApplication.getInstance().getAccess_token();
		AnswerManager.getAdvanceHistory(token, goPageNo, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				if (response.optInt("code") == 100) {
					try{
						// A missing "result" or "data" throws here and is handled by the catch
						// below.
						JSONArray array = response.optJSONObject("result").optJSONArray("data");
						Gson gson = new Gson();
						// Uses the captured argument, so each reply follows the flag of its own
						// call: a first page clears, and page 2 adds to it.
						if(!loadMore){
							historyList.clear();
						}
						for(int i=0;i<array.length();i++){
							JSONObject object = (JSONObject)array.get(i);
							answerSearchHistory history = gson.fromJson(object.toString(),answerSearchHistory.class);
							historyList.add(history);
						}
						// The history total comes from the top-level "totalCount", while a search
						// reads "dataSum" inside "result".
						int total = response.optInt("totalCount");
						SearchHistoryListHolder holder = new SearchHistoryListHolder(historyList,total);
						EventBus.getDefault().post(holder);
					}catch(Exception e){
						// Any parse failure posts a holder built from 0, and entries added before
						// the failure stay in the list.
						SearchHistoryListHolder holder = new SearchHistoryListHolder(0);
						EventBus.getDefault().post(holder);
					}
				}else{
					SearchHistoryListHolder holder = new SearchHistoryListHolder(response.optString("message"));
					EventBus.getDefault().post(holder);
				}
			}
			
			@Override
			public void handleError(int error) {
				// A transport error posts a holder built from its code.
				SearchHistoryListHolder holder = new SearchHistoryListHolder(error);
				EventBus.getDefault().post(holder);
			}
		});
	}
	
	public void searchAnswers(String keyword,final boolean loadMore){
		this.loadingMore = loadMore;
		String token = MyApplication.getInstance().getAccess_token();
		int goPageNo = 1;
		if(loadMore){
			// The next page number comes from the result fragment's LoadMoreView.
			goPageNo = resultFragment.getMoreView().getAlreadyNextPage();
		}
		AnswerManager.searchByKeyword(token, keyword, goPageNo, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				if (response.optInt("code") == 100) {
					JSONObject result = response.optJSONObject("result");
					// When "result" is missing the server message is posted instead.
					if (result != null) {
						JSONArray array = result.optJSONArray("data");
						Gson gson = new Gson();
						// A new search replaces the list; a load-more adds its page to it.
						if(!loadMore){
							results.clear();
						}
						for (int i = 0; i < array.length(); i++) {
							// A bad entry is skipped alone. Example: a page of 6 with one
							// malformed entry adds 5.
							try {
								JSONObject object = (JSONObject) array.get(i);
								AnswerSearchResult r = gson.fromJson(
										object.toString(),
										AnswerSearchResult.class);
								results.add(r);
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// The total number of matches is read from "dataSum" inside "result".
						int total = result.optInt("dataSum");
						SearchResultListHolder holder = new SearchResultListHolder(results,total);
						EventBus.getDefault().post(holder);
					} else {
						SearchResultListHolder holder = new SearchResultListHolder(response.optString("message"));
						EventBus.getDefault().post(holder);
					}
				}else{
					// A non-100 code posts the server message.
					SearchResultListHolder holder = new SearchResultListHolder(response.optString("message"));
					EventBus.getDefault().post(holder);
				}
			}
			
			@Override
			public void handleError(int error) {
				SearchResultListHolder holder = new SearchResultListHolder(error);
				EventBus.getDefault().post(holder);
			}
		});
	}
	
	/**
	 * Returns the flag of the most recent call, not of the reply being handled.
	 */
	public boolean isLoadingMore(){
		return loadingMore;
	}
}
