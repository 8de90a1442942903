/*
 * Submits a comment on an answer and reports the outcome as an IntValueHolder on EventBus. The
 * holder carries the server's "result" value when a response arrives, or the error code on a
 * transport failure. No fragment reference is kept; the constructor only registers this object as
 * the fragment's listener.
 */
package com.dj.zfwx.client.answer;

import com.dj.zfwx.client.answer.model.IntValueHolder;
import com.dj.zfwx.client.util.MyApplication;

import org.json.JSONObject;

import app.api.AnswerManager;
import app.callback.ResponseCallback;
import de.greenrobot.event.EventBus;

public class AnswerReviewSubPresenter {
	
	public AnswerReviewSubPresenter(AnswerAreviewSubFragment fragment) {
		fragment.setListener(this);
	}
	
	public void submitReview(int answerId,String content,int original){
		String token = MyApplication.getInstance().getAccess_token();
		AnswerManager manager = new AnswerManager();
		manager.addAnswerComment(token, answerId, content, original, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				int result =0;
				// A missing or non-numeric result becomes 0.
				result = response.optInt("result");
				IntValueHolder holder = new IntValueHolder(result);
				EventBus.getDefault().post(holder);
			}
			
			@Override
			public void handleError(int error) {
				IntValueHolder holder = new IntValueHolder(error);
				EventBus.getDefault().post(holder);
			}
		});
	}
}
