/*
 * Loads an answer's comments page by page and keeps them in one list, which is posted on EventBus
 * with the total count as a ReviewListWithPosition. A first-page load empties the list; a
 * load-more appends the page that the fragment's LoadMoreView reports as next. It also sends a
 * single-answer request whose success, a result of 1, is posted the same way. The loadingMore
 * field is read when a response arrives, so a later call changes how an earlier pending response
 * is handled.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.answer.model.ReviewListWithPosition;
import com.dj.zfwx.client.bean.AnswerReview;
import com.dj.zfwx.client.util.MyApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.AnswerManager;
import app.callback.ResponseCallback;
import de.greenrobot.event.EventBus;

public class AnswerReviewListPresenter {
	private AnswerReviewListFragment fragment;
	/**
	 * One list is reused across responses, and the same instance is posted each time.
	 */
	private List<AnswerReview> reviews = new ArrayList<AnswerReview>();
	private boolean loadingMore;
	
	public AnswerReviewListPresenter(AnswerReviewListFragment fragment){
		this.fragment = fragment;
		fragment.setPresenter(this);
	}
	
	public void praiseReview(int answerId){
		String token = MyApplication.getInstance().getAccess_token();
		new AnswerManager().validateAnswer(token, answerId, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				// Only a result of 1 posts an event. Any other value, including a missing one,
				// posts nothing.
				int success = response.optInt("result");
				if(success==1){
					ReviewListWithPosition holder = new ReviewListWithPosition(1);
					EventBus.getDefault().post(holder);
				}
			}
			
			@Override
			public void handleError(int error) {
				ReviewListWithPosition holder = new ReviewListWithPosition(error);
				EventBus.getDefault().post(holder);
			}
		});
	}
	
	@SuppressLint("NewApi")
	public void loadReviewList(int answerId,final boolean loadMore,int pageSize){
		this.loadingMore = loadMore;
		int goPageNo = 1;
		if(loadMore){
			// The page number comes from the LoadMoreView, which tracks the pages already shown.
			goPageNo = fragment.getLoadMoreView().getAlreadyNextPage();
		}
		String token = MyApplication.getInstance().getAccess_token();
		new AnswerManager().getAnswerComments(token,answerId, goPageNo, pageSize, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				// Reads the field, not the loadMore argument. Example: a first-page call followed
				// by a load-more before the reply makes the first-page reply append instead of
				// clear.
				if(!isLoadingMore()){
					reviews.clear();
				}
				try{
					JSONObject result = (JSONObject) response.opt("result");
					Gson gson = new Gson();
					JSONArray array = result.optJSONArray("data");
					for(int i=0;i<array.length();++i){
						AnswerReview review = gson.fromJson(array.get(i)
								.toString(), AnswerReview.class);
						reviews.add(review);
					}
					// The total is read from the top level of the response, not from "result".
					int total = response.optInt("totalCount");
					ReviewListWithPosition holder = new ReviewListWithPosition(reviews,total);
					EventBus.getDefault().post(holder);
				}catch(Exception e){
					// A parse failure only closes the progress dialog; no event is posted, and
					// entries added before the failure stay in the list.
					ParentActivity pa = (ParentActivity)fragment.getActivity();
					pa.cancelProgressBarDialog();
				}
			}
			
			@Override
			public void handleError(int error) {
				ReviewListWithPosition holder = new ReviewListWithPosition(error);
				EventBus.getDefault().post(holder);
			}
		});
	}
	
	public boolean isLoadingMore(){
		return loadingMore;
	}
}
