/*
 * Fetches the playable content of an answer and posts it as an AnswerContentHolder. The holder
 * carries the parsed content on code 100, the value 1 on any other code, and the error code on a
 * transport failure. Before the request it shows the progress dialog of AnswerTxtActivity, so the
 * fragment must be attached to one.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.answer.model.AnswerContentHolder;
import com.dj.zfwx.client.bean.AnswerAnswerContent;
import com.dj.zfwx.client.util.MyApplication;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.api.AnswerManager;
import app.callback.ResponseCallback;
import de.greenrobot.event.EventBus;

public class AnswerTxtPresenter {
	/**
	 * Kept as a plain Fragment; it is cast to AnswerTxtActivity only when its activity is needed.
	 */
	private Fragment fragment;
	public AnswerTxtPresenter(AnswerTxtFragment fragment){
		this.fragment = fragment;
		fragment.setPresenter(this);
	}
	
	@SuppressLint("NewApi")
	public void loadAnswerContent(int answerId){
		((AnswerTxtActivity)fragment.getActivity()).showProgressBarDialog(R.id.answer_text_main);
		String token = MyApplication.getInstance().getAccess_token();
		new AnswerManager().getAnswerPlay(token, answerId, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				Gson gson = new Gson();
				if(response.optInt("code")==100){
					// Gson turns the "result" object into an AnswerAnswerContent.
					AnswerAnswerContent answer = gson.fromJson(response.optJSONObject("result").toString(), AnswerAnswerContent.class);
					AnswerContentHolder holder = new AnswerContentHolder(answer);
					EventBus.getDefault().post(holder);
				}else{
					// The value 1 stands for any non-100 server code.
					AnswerContentHolder holder = new AnswerContentHolder(1);
					EventBus.getDefault().post(holder);
				}
			}
			
			@Override
			public void handleError(int error) {
				AnswerContentHolder holder = new AnswerContentHolder(error);
				EventBus.getDefault().post(holder);
			}
		});
	}
}
