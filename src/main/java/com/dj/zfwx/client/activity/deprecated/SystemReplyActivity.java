/*
 * Shows review messages in three tabs (pending, passed, not passed) and lets the user pick a
 * review and send a reply to it. Each tab has its own Vector and load-more flag, and the shared
 * `state` field decides which pair getDiscussVector, getLoadMore and setLoadMore use. Loading runs
 * review_find, then CoursesManager.findReviews, then a handler message tagged with the requesting
 * tab, then onDataReadyForGetDisSuccess, then assembleToDiscussVector, which fills the vector the
 * adapter shows. Replies go from the row buttons or the send button through setEditTextToSend and
 * review_reply, and a successful reply clears the selection and reloads page 1. SystemReplyAdapter
 * is built with the current tab's vector and state, so it is rebuilt on every tab switch.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Review;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.api.CoursesManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 系统消息回复
 * 	1.待处理页面
 * 	2.通过单元页面
 * 	3.未通过单元页面
 */
@SuppressLint("HandlerLeak")
public class SystemReplyActivity extends ParentActivity {
	
	private static final String TAG = "ReplyActivity"; // log tag
	/**
	 * Message codes handled by `handler`: one delivers a fetched page, the other a successful
	 * reply.
	 */
	private final static int GET_LECTURE_REVIEW_SUCCESS = 1417; // 讲座评论成功消息
	private final static int PUSH_REVIEW_SUCCESS = 1418;  // 讲座评论推送成功消息
	
	// page view
	private TextView leftView,midView,rightView;					// 屏幕上层左中右选型TextView				
	private TextView noTextView;								// 无资料显示TextView
	private EditText editText;									// 编辑框EditView
	private LoadMoreView moreView;								// 页面上下拉加载控件
	// data vector
	private Vector<Review> noReviewVectors = new Vector<Review>();	// 从服务器拿到的-待处理的数据
	private Vector<Review> passedVectors = new Vector<Review>();	// 从服务器拿到的-通过单元数据
	private Vector<Review> noPassVectors = new Vector<Review>();	// 从服务器拿到的-未通过单元数据
	
	// status vars
	private boolean isMoreOfNoReview = false, isMoreOfPassed = false, isMoreOfNoPass = false;
	private int state = 0;						// state == 0:待处理页面,	state == 1:通过单元页面, state == 2:未通过单元页面,
	private int clickType = -1;					// 讲座评论-点评类型:赞，转，评
	/**
	 * Index of the selected review in the current tab's vector. While this or clickType is -1,
	 * setEditTextToSend refuses to send. Both are reset on a tab switch and after a successful
	 * reply.
	 */
	private int reviewTag = -1;					// 讲座评论-点评Tag
	private String oldText = null;				// 输入框旧值
	private String user_realname = null;		// 用户真实姓名
	private SystemReplyAdapter adapter;			// Adapter
	
	/**
	 * Captured before each edit and used to place the cursor again when an over-long edit is
	 * rolled back.
	 */
	private int beforeChangedCursorIndex = 0;	// in order to limit the word was input, it is easy to delete
    
    // 消息回调	
  	private final Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		cancelProgressBarDialog();
    		switch (msg.what) {
    		case GET_LECTURE_REVIEW_SUCCESS:
    			if (msg.arg1 == state) onDataReadyForGetDisSuccess(msg.obj);
  	    		break;
    		case PUSH_REVIEW_SUCCESS:
    			onDataReadyForPushSuccess(msg.obj);
    			break;
    		}
    		super.handleMessage(msg);
    	}
  	};
	
  	/** EditView 监听输入*/
	private TextWatcher editWatcher = new TextWatcher() {	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			oldText = s.toString();
			// Selection end minus one. If the cursor was at 0 this is -1, and the range check
			// below skips setSelection.
			beforeChangedCursorIndex = editText.getSelectionEnd() - 1;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			// The limit is 30 units as measured by AndroidUtil.isChineseAndNumber. A negative
			// remainder means the new text is too long.
			double temp = 30.0 - AndroidUtil.isChineseAndNumber(str,false);
			
			if (temp < 0) {
				// Puts back the text from before this edit and shows the 30-unit warning.
				editText.setText(oldText);
				if (beforeChangedCursorIndex >= 0 && beforeChangedCursorIndex <= editText.getText().length()) {
					editText.setSelection(beforeChangedCursorIndex);
				}
				showToast(R.string.lecture_lec_talk_failed_30);
			}
		}
	};
  	
  	/** 获取评论的Vector */
	private Vector<Review> getDiscussVector() {
		// Any state other than 0 or 1 maps to the not-passed list. getLoadMore and setLoadMore use
		// the same mapping.
		if(state == 0) return noReviewVectors;
		else if(state == 1) return passedVectors;
		return noPassVectors;
	}
	
	/** 是否添加 */
	private boolean getLoadMore(){
		if(state == 0) return isMoreOfNoReview;
		else if(state == 1) return isMoreOfPassed;
		return isMoreOfNoPass;
	}
  	
	/** 获取用户的信息*/
	private void getUserDetail() {
		// Fetches the user's real name, which review_reply appends to type-1 replies. onResume
		// calls this only while the name is still unknown.
		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi userApi = new UserApi();
		userApi.getUserDetail(access_token, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jsonData) {
				int retcode = jsonData.optInt("ret", 0);
				String retmsg = jsonData.optString("msg", "");
				setFailedMessage(retcode, retmsg);
				if (retcode == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						UserInfo user = new UserInfo(jsonData);
						user_realname = user.realname;
						MyApplication.getInstance().setHeadUrl(user.image);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
		}, false);
	}
	
	/** 获取评论-取到评论显示*/
	private void onDataReadyForGetDisSuccess(final Object object) {
		// Defers the list update to a later turn of the main looper.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The payload is the response JSON, then the marker, then "true" or "false" for
				// isAdd. On a fresh load (false) the list scrolls back to the top. If the split
				// does not give exactly two parts, nothing is updated.
				String[] str = object.toString().split("thisisstringsplit");
				if(str.length == 2){
					String result = str[0];
					assembleToDiscussVector(result);
					moreView.updateFootLayout();
					adapter.notifyDataSetChanged();
					noTextView.setVisibility(getDiscussVector().size() == 0 ? View.VISIBLE : View.GONE);
					if(!Boolean.parseBoolean(str[1])) moreView.getMoreViewListView().setSelection(0);
				}
			}
		});
	}
	
	/** 推送评论-取到评论显示*/
	private void onDataReadyForPushSuccess(final Object object){
		// Clears the selection and the input so that the next reply needs a new choice.
		clickType = -1;
		reviewTag = -1;
		editText.setText("");
		AndroidUtil.hideSoftInput(editText);
		showToast(getResources().getString(R.string.set_system_adapter_reply_do_success));
		review_find(false);
	}
	
	/** 获取讲座评论*/
	private void review_find(final boolean isAdd) {
		// Records for the current tab whether the coming page is appended; assembleToDiscussVector
		// reads this flag.
		setLoadMore(isAdd);
		int pageNo = 1;
		// Captured so the handler can tell whether the tab changed while the request was in
		// flight.
		final int reqState = state;
		// For a load-more, the page number comes from the pager. Otherwise page 1 is requested,
		// the progress dialog is shown and the pager is reset to a single page.
		if(moreView != null && isAdd) pageNo = moreView.getAlreadyNextPage();
		else {
			showProgressBarDialog(R.id.sysreply_view_all_rel);
			moreView.setMore(1, 1);
		}
		CoursesManager cm = new CoursesManager();
		cm.findReviews(state+"", pageNo,new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jsonData) {
				int retcode = jsonData.optInt("ret", 0);
				String retmsg = jsonData.optString("msg", "");
				setFailedMessage(retcode, retmsg);
				if (retcode == 0) {
					try {
						// Packs isAdd into the message text behind the marker, because msg.obj
						// carries one object and arg1 already holds reqState.
						String str = "thisisstringsplit"+String.valueOf(isAdd);
						Message msg = new Message();
						msg.what = GET_LECTURE_REVIEW_SUCCESS;
						msg.obj = jsonData.toString()+str;
						msg.arg1 = reqState;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
		},false);
	}
	
	/** 推送评论 */
	private void review_reply(final int type, String reviewId, String commentId) {
		showProgressBarDialog(R.id.sysreply_view_all_rel);
		String content = editText.getText().toString().trim();
		// Type 2 sends no text. Type 1 wraps the input as prefix + text + "(" + realname + ")", so
		// "ok" with realname "X" becomes prefix + "ok(X)".
		if(type == 2) content = null;
		if(type == 1) content = getResources().getString(R.string.set_system_adapter_reply_edittext_space)+content+"("+user_realname+")";
		
		CoursesManager cm = new CoursesManager();
		// Type 1 is sent to the server as "2", and every other type as "1".
		cm.replyToReview(type==1?"2":"1", content, reviewId, commentId, new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject jsonData) {
				int retcode = jsonData.optInt("ret", 0);
				String retmsg = jsonData.optString("msg", "");
				setFailedMessage(retcode, retmsg);
				if (retcode == 0) {
					try {
						Message msg = new Message();
						msg.what = PUSH_REVIEW_SUCCESS;
						msg.obj = type;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
		},false);
	}
	
	/** 设置父组件Adapter */
	private void setAdapterAndListView() {
		ListView listView = (ListView)findViewById(R.id.sysreply_view_view_list);
		// The three listeners are tags 0, 1 and 2, wired by the adapter to the like, resend and
		// discuss layouts of each row.
		adapter = new SystemReplyAdapter(state,this,getDiscussVector(), new replyClickListener(0),new replyClickListener(1),new replyClickListener(2));
		listView.setAdapter(adapter);
	}
	
	/** 设置编辑框的属性
	 * @param tag 编辑框焦点类型
	 * @param size	编辑框光标位置
	 * @param string 编辑框默认字符串
	 */
	private void setEditTextFocus(int tag, int size,String string) {
		// Focus is switched off first and restored in a posted Runnable, so the focus request and
		// the soft keyboard happen after the current pass. Only tag 0 prefills `string` and puts
		// the cursor at min(size, length); other tags leave the field empty.
		editText.setText("") ;
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.post(new Runnable() {
		    @Override
		    public void run() {
		        editText.setText(tag==0?string:"") ;
		        editText.setFocusable(true);
		        editText.setFocusableInTouchMode(true);
		        if(tag == 0) {
		        	editText.requestFocus();
		        	editText.setSelection(Math.min(size, editText.getText().length()));
		        }
		        else editText.requestFocus();
		        AndroidUtil.showSoftInput(editText);
		    }
		});
	}
	
	/**编辑框发送状态*/
	private void setEditTextToSend() {
		// A review and an action must have been picked in the list first.
		if(clickType == -1 || reviewTag == -1){
			showToast(getResources().getString(R.string.set_system_adapter_reply_edittext_choose));
			return;
		}
		String editStr =editText.getText().toString().trim();
		String failedString = "回帖内容不能为空！";
		// The warning depends on the action: clickType 0 gets the empty-reply message, any other
		// action the message asking for a rejection reason.
		if(editStr == null || editStr.length() <= 0){
			showRegToast(clickType == 0 ? failedString:"审核不通过需要写明原因！");
			setEditTextFocus(clickType, 0,"");
			return;
		}
		// Text that starts with "@" and ends with the full-width colon, such as the untouched
		// prefix "@X：", counts as empty.
		if(editStr.substring(0, 1).equals("@") && editStr.substring(editStr.length()-1,editStr.length()).equals("\uff1a")){
			showRegToast(clickType == 0 ? failedString:"审核不通过需要写明原因！");
			setEditTextFocus(clickType, editText.getText().toString().length(),editText.getText().toString());
			return;
		}
		
		// The index may point past the list if the list was reloaded with fewer items since the
		// selection.
		if(reviewTag >= getDiscussVector().size()){
			showToast(getResources().getString(R.string.set_system_adapter_reply_edittext_choose));
			return;
		}
		Review review = getDiscussVector().get(reviewTag);
		if(review != null && review.rid != null && review.course_id != null){
			review_reply(clickType,review.rid,review.course_id);
		}else{
			showToast(getResources().getString(R.string.set_system_adapter_reply_edittext_choose));
		}
	}
  
  	/*** 更新数据*/
  	public void assembleToDiscussVector(String jData) {
		// Parses the "reviews" array and replaces the current vector, or appends to it when
		// load-more is set. Entries that are not objects are skipped. If "reviews" is missing,
		// optString gives "" and the JSONArray constructor throws before the clear, so the list is
		// kept. Exceptions are only printed.
		if (jData == null) return;
		try {
			JSONObject jSuperObj = new JSONObject(jData);
			JSONArray jAry = new JSONArray(jSuperObj.optString("reviews"));
			if (!getLoadMore()) { // is not load more
				getDiscussVector().clear();
			}
			if (jAry.length() > 0) {
				for (int i = 0; i < jAry.length(); i++) {
					JSONObject jObj = jAry.optJSONObject(i);
					if (jObj != null) {
						Review review = new Review(jObj);
						getDiscussVector().add(review);
					}
				}
				// With results, the pager gets the server's total "count" and its own current
				// page; an empty page resets it to one page.
				if(moreView != null) moreView.setMore(jSuperObj.optInt("count", 0),moreView.getCurPageNo());
			}else {
				moreView.setMore(1, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
  	
  	/** 设置加载状态 */
  	private void setLoadMore(boolean loadMore){
		if(state == 0) isMoreOfNoReview = loadMore;
		else if(state == 1) isMoreOfPassed = loadMore;
		else isMoreOfNoPass = loadMore;
  	}
  	
  	/** 更新讲座单元更新*/
	private void setTopTxtViewClick() {
		// Called after a tab handler has set `state`. It drops the selection and input, ends any
		// load-more in progress, builds an adapter for the new tab and loads its first page. The
		// adapter must be rebuilt after `state` changes.
		reviewTag = -1;
		clickType = -1;
		editText.setText("");
		AndroidUtil.hideSoftInput(editText);
		moreView.loadMoreComplete();
		noTextView.setVisibility(View.GONE);
		setAdapterAndListView();
		review_find(false);
	}
    
    
    
    /** 设置View点击 响应（设置Activity中的点评，转发，赞的实现实现）*/
	private void setViewClickListener(){
		// Each tab button highlights itself, dims the other two and sets state to 0, 1 or 2 from
		// left to right.
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftView.setBackgroundResource(R.drawable.study_top_left_selected);
				midView.setBackgroundResource(R.drawable.study_top_mid_normal);
				rightView.setBackgroundResource(R.drawable.study_top_right_normal);
				leftView.setTextColor(getResources().getColor(R.color.color_pure_white));
				midView.setTextColor(getResources().getColor(R.color.color_172dca));
				rightView.setTextColor(getResources().getColor(R.color.color_172dca));
				state = 0;
				setTopTxtViewClick();
			}
		});
		midView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftView.setBackgroundResource(R.drawable.study_top_left_normal);
				midView.setBackgroundResource(R.drawable.study_top_mid_selected);
				rightView.setBackgroundResource(R.drawable.study_top_right_normal);
				leftView.setTextColor(getResources().getColor(R.color.color_172dca));
				midView.setTextColor(getResources().getColor(R.color.color_pure_white));
				rightView.setTextColor(getResources().getColor(R.color.color_172dca));
				state = 1;
				setTopTxtViewClick();
			}
		});
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftView.setBackgroundResource(R.drawable.study_top_left_normal);
				midView.setBackgroundResource(R.drawable.study_top_mid_normal);
				rightView.setBackgroundResource(R.drawable.study_top_right_selected);
				leftView.setTextColor(getResources().getColor(R.color.color_172dca));
				midView.setTextColor(getResources().getColor(R.color.color_172dca));
				rightView.setTextColor(getResources().getColor(R.color.color_pure_white));
				state = 2;
				setTopTxtViewClick();
			}
		});
		moreView.setRefreshListioner(new loadMoreListener());
		editText.addTextChangedListener(editWatcher);
		// Any IME action tries to send. Returning false lets the default handling go on.
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override  
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				setEditTextToSend();
				return false;
			}
		});
		TextView sendTextView = (TextView)findViewById(R.id.top_bar_right_send_txt);
		sendTextView.setVisibility(View.VISIBLE);
		sendTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setEditTextToSend();
			}
		});
	}
	
	/**页面按钮控制*/
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		/**
		 * Called by LoadMoreView when the user asks for the next page; the page is appended to the
		 * current tab.
		 */
		@Override
		public void loadMore() {
			review_find(true);
		}
	}
	
	/**评论按钮控制*/
	private class replyClickListener implements View.OnClickListener {
		/**
		 * 0, 1 or 2, matching the adapter's like, resend and discuss layouts.
		 */
		private int tag = -1;
		public replyClickListener(int tag) {
			this.tag = tag;
		}
		
		@Override
		public void onClick(View arg) {
			// The adapter stores the row position as the view's tag.
			int selectId = Integer.parseInt(arg.getTag().toString());
			Review review = getDiscussVector().get(selectId);

			switch (tag) {
			// Tags 0 and 1 only select a row. They uncheck every other row, mark this one, scroll
			// to it, store the choice and prefill "@realname：". setEditTextFocus keeps that
			// prefill only for tag 0.
			case 0:
		    case 1:{
		    	Review review3;
				for(int i = 0 ; i < getDiscussVector().size() ; i++){
					review3 = getDiscussVector().get(i);
					if(review3.isCheck){
						review3.setIsCheck(false);
						getDiscussVector().set(i,review3);
					}
				}
		    	review.setIsCheck(true);
				getDiscussVector().set(selectId,review);
				adapter.notifyDataSetChanged();
				moreView.getMoreViewListView().setSelection(selectId);
				
				reviewTag = selectId;
				clickType = tag;
				editText.setText("");
				editText.clearFocus();
				String tempStr =  "@"+review.realname+"："; // 姓名＋中文标点
				setEditTextFocus(clickType, tempStr.length(),tempStr);
			}
			    break;
			// Tag 2 replies at once with no text (review_reply type 2) and needs no selection.
			default: {
				review_reply(tag,review.rid,review.course_id);
			}
			    break;
			}
    	}
	}
	
	/**
	 * Pages are 10 items. Listeners are attached before the first adapter is set.
	 */
	void initUI(){
		super.setTopBar();
		super.setMidTitles(R.string.set_sign_talk);
		backBtn.setVisibility(View.VISIBLE);
		
		moreView = (LoadMoreView)findViewById(R.id.sysreply_view_loadMoreView);
		moreView.setPageSize(10);
		editText = (EditText)findViewById(R.id.sysreply_view_edit);
		leftView = (TextView)findViewById(R.id.sysreply_top_rel_left);
		midView = (TextView)findViewById(R.id.sysreply_top_rel_mid);
		rightView = (TextView)findViewById(R.id.sysreply_top_rel_right);
		noTextView = (TextView)findViewById(R.id.sysreply_nocontent_txt);
		setViewClickListener();
		setAdapterAndListView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sysreply);
		initUI();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 of the current tab every time the screen is shown, and fetches the real
		// name only while it is unknown.
		review_find(false);
		if(user_realname == null || user_realname.length() < 1) getUserDetail();
	}
}
