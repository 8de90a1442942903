/*
 * Fetches an answer's detail, the viewer's right to see it, and the first three of its comments,
 * each through an AnswerManager request signed with the app's access token. Results go to the
 * screen as holder objects posted on the default EventBus, not as direct calls on the fragment.
 * Each load first shows the progress dialog of the host activity, so the fragment must be attached
 * to an AnswerDetailActivity. A server code other than 100 shows a toast, and a transport error
 * posts a holder carrying the error code.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.util.Log;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.answer.model.AnswerDetailHolder;
import com.dj.zfwx.client.answer.model.ReviewListHolder;
import com.dj.zfwx.client.bean.AnswerDetail;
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

public class AnswerDetailPresenter {
	private AnswerDetailFragment fragment;
	/**
	 * Links both ways: the fragment gets this presenter through setPresenter, so its UI actions
	 * can call the load methods.
	 */
	public AnswerDetailPresenter(AnswerDetailFragment fragment){
		this.fragment = fragment;
		fragment.setPresenter(this);
	}
	
	@SuppressLint("NewApi")
	public void loadAnswerDetail(int answerId){
		((AnswerDetailActivity)fragment.getActivity()).showProgressBarDialog(R.id.answer_detail_main);
		// The token is read on each call, so a token changed since the last request is used at
		// once.
		String token =MyApplication.getInstance().getAccess_token();
		new AnswerManager().getAnswerInfo(token, answerId, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				int code = response.optInt("code");
				// Code 100 means success. A parse failure inside shows the same failure toast as
				// any other code.
				if(code == 100){
					try{
						// A missing "result" leaves null here and fails at toString; a non-object
						// value fails the cast. Both end in the catch below.
						JSONObject result = (JSONObject) response.opt("result");
						Gson gson = new Gson();
						AnswerDetail detail =gson.fromJson(result.toString(),AnswerDetail.class);
						AnswerDetailHolder holder = new AnswerDetailHolder(detail);
						EventBus.getDefault().post(holder);
					}catch(Exception e){
						ToastUtil.showToast(fragment.getActivity(), "获取答案详情失败");
					}
				}else{
					ToastUtil.showToast(fragment.getActivity(), "获取答案详情失败");
				}
			}
			
			@Override
			public void handleError(int error) {
				// The error code is wrapped in the same holder type as a success, so the
				// subscriber tells the two apart by the holder's contents.
				AnswerDetailHolder holder = new AnswerDetailHolder(error);
				EventBus.getDefault().post(holder);
			}
		});
	}
	
	@SuppressLint("NewApi")
	public void loadViewPermission(int answerId){
		((AnswerDetailActivity)fragment.getActivity()).showProgressBarDialog(R.id.answer_detail_main);
		String token =MyApplication.getInstance().getAccess_token();
		AnswerManager manager = new AnswerManager();
		manager.validateAuthority(token, answerId, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				int code =response.optInt("code");
				if(code==100){
					// Only a result of 1 posts holder 1. Any other value, including a missing one
					// that optInt reads as 0, posts holder 2.
					int authority = response.optInt("result");
					if(authority==1){
						AnswerDetailHolder holder = new AnswerDetailHolder(1);
						EventBus.getDefault().post(holder);
					}else{
						AnswerDetailHolder holder = new AnswerDetailHolder(2);
						EventBus.getDefault().post(holder);
					}
				}else{
					ToastUtil.showToast(fragment.getActivity(), "获取查看答案权限失败，请重试");
				}
			}
			
			@Override
			public void handleError(int error) {
				// The error code goes out in a ReviewListHolder, so it reaches subscribers of that
				// type rather than those of AnswerDetailHolder.
				ReviewListHolder holder = new ReviewListHolder(error);
				EventBus.getDefault().post(holder);
			}
		});
	}
	
	@SuppressLint("NewApi")
	public void loadReviews(int answerId){
		((AnswerDetailActivity)fragment.getActivity()).showProgressBarDialog(R.id.answer_detail_main);
		String token =MyApplication.getInstance().getAccess_token();
		AnswerManager manager = new AnswerManager();
		// Asks for page 1 with a page size of 3, so at most the first three comments are loaded
		// here.
		manager.getAnswerComments(token, answerId, 1, 3, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				// A new list is made for each response, so each posted holder carries only this
				// response's comments.
				List<AnswerReview> reviews = new ArrayList<AnswerReview>();
				int code = response.optInt("code");
				if(code==100){
					try{
						JSONObject result = (JSONObject) response.opt("result");
						Gson gson = new Gson();
						JSONArray array = result.optJSONArray("data");
						// A missing "data" array throws here; the catch below drops the whole list
						// and shows the failure toast.
						for(int i=0;i<array.length();++i){
							AnswerReview review = gson.fromJson(array.get(i)
									.toString(), AnswerReview.class);
							reviews.add(review);
						}
						ReviewListHolder holder = new ReviewListHolder(reviews);
						EventBus.getDefault().post(holder);
					}catch(Exception e){
						ToastUtil.showToast(fragment.getActivity(), "获取评论失败");
					}
				}else{
					// The server's message is logged only, and the user sees the generic toast.
					Log.e("myreturn&message", response.optString("message"));
					ToastUtil.showToast(fragment.getActivity(), "获取评论失败");
				}
			}
			
			@Override
			public void handleError(int error) {
				ReviewListHolder holder = new ReviewListHolder(error);
				EventBus.getDefault().post(holder);
			}
		});
	}
}
