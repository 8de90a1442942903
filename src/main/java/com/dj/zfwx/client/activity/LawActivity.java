/*
 * Drives one screen for browsing legal articles, with three views swapped in place: a main page
 * with category tiles and up to eight newest articles, a paged result list, and a detail page.
 * Requests go through LawManager with an id built from the clock and kept in requestControlList;
 * the callbacks cache each response in newestObject, resultObject or detailObject and post it to
 * myHandler, which renders it on the main thread. The back and forward buttons replay those cached
 * responses with isAccessNet false instead of sending new requests, and clearing
 * requestControlList makes any late network replies get dropped. Voice input fills whichever
 * search box is on screen and restarts recognition after each partial result until the user stops
 * it.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.voicerecognition.android.Candidate;
import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.baidu.voicerecognition.android.VoiceRecognitionConfig;
import com.dj.zfwx.client.bean.LawSearch;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;
import com.dj.zfwx.client.view.VoiceSearchDialog;

import app.api.LawManager;
import app.callback.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "NewApi" })
public class LawActivity extends ParentActivity {
	
	private static final String TAG = "LawActivity";
	
	private LinearLayout fastInputLayout;	//快捷搜索
	private LinearLayout mainCancelLayout;	//搜索输入框清空按钮布局
	private LinearLayout resultCancelLayout;	//搜索输入框清空按钮布局
	private LinearLayout lawMainLayout;	//主界面布局
	private LinearLayout lawResultLayout;	//列表界面布局
	private ScrollView lawDetailScrollView;	//详细界面布局
	private RelativeLayout backLayout;	//回退按钮
	private RelativeLayout advanceLayout;	//前进按钮
	private ImageView backImageView;	//回退按钮图
	private ImageView advanceImageView;	//前进按钮图
	private RelativeLayout userInfoLayout;	//进入"我的资料"
	
	private RelativeLayout falvRelativeLayout;	//法律
	private RelativeLayout bwgzRelativeLayout;	//部委规章
	private RelativeLayout dfgzRelativeLayout;	//地方规章
	private RelativeLayout xzfgRelativeLayout;	//行政法规
	private RelativeLayout dffgRelativeLayout;	//地方法规
	private RelativeLayout sfjsRelativeLayout;	//司法解释
	private Button newSendBtn1;	//最新发布信息按钮
	private Button newSendBtn2;	//最新发布信息按钮
	private Button newSendBtn3;	//最新发布信息按钮
	private Button newSendBtn4;	//最新发布信息按钮
	private Button newSendBtn5;	//最新发布信息按钮
	private Button newSendBtn6;	//最新发布信息按钮
	private Button newSendBtn7;	//最新发布信息按钮
	private Button newSendBtn8;	//最新发布信息按钮
	private TextView noTextView;	//无结果提示文字
	private LoadMoreView moreView;	//更多视图
	
	private LinearLayout detailCategoryLayout;	//分类
	private TextView detailCategoryTxtView;
	private LinearLayout detailSendunitLayout;	//发布单位
	private TextView detailSendunitTxtView;
	private LinearLayout detailSenddateLayout;	//发布日期
	private TextView detailSenddateTxtView;
	private LinearLayout detailCreatedateLayout;//实施日期
	private TextView detailCreatedateTxtView;
	private LinearLayout detailIndustryLayout;	//所属行业
	private TextView detailIndustryTxtView;
	private TextView detailContentTxtView;	//内容
	
	private EditText mainInputEditText;	//搜索输入框
	private ImageView mainVoiceSearchImg;	//语音识别
	private ImageView mainSearchImageView;	//开始搜索按钮
	private EditText resultInputEditText;	//搜索输入框
	private ImageView resultVoiceSearchImg;	//语音识别
	private ImageView resultSearchImageView;	//开始搜索按钮
	private VoiceRecognitionClient mASREngine;	//语音识别引擎
	private VoiceRecognitionConfig config;	//语音识别配置
	private VoiceSearchDialog dialog;

	private LawAdapter adapter;	//列表适配器
	private ListView listView;	//列表
	// Last search text; article_find copies it into the result search box, and the list adapter
	// gets it through setContentKeywords. Category clicks set it to the category's display name,
	// not to a typed keyword.
	private String kwords = "";	//搜索输入框内容

	// Set only by the dialog's stop button and cleared each time a dialog opens; while it is true,
	// updateRecognitionResult does not restart recognition after a result arrives.
	private boolean isVoiceStop = false;	//是否停止说话
	
	private MyVoiceRecogListener mListener = new MyVoiceRecogListener();
	
	// What values for myHandler: the three request callbacks send the first three, and
	// setDetailContent's worker thread sends GET_SPNANER_SUCCESS with the parsed Spanned.
	private final static int GET_LAWSNEWEST_SUCCESS = 1199;
	private final static int GET_LAWSLIST_SUCCESS = 1200;
	private final static int GET_LAWDETAIL_SUCCESS = 1201;
	private final static int GET_SPNANER_SUCCESS = 1202;
	

	
	// Cached raw responses; a null value means that view has nothing to go back or forward to.
	// They also choose the button mode: main uses mode 4 when both result and detail are null, and
	// the result list uses mode 3 when detail is non-null.
	private JSONObject newestObject;	//服务器返回的最新发布数据
	private JSONObject resultObject;	//服务器返回的搜索结果数据
	private JSONObject detailObject;	//服务器返回的详细内容数据
	
	// Ids of requests whose replies may still be shown; getIsRequestIdControl accepts a reply only
	// if its requestId is in here. Navigation clears it so that late replies are dropped, and
	// article_find swaps out only its own previous id, so detail and newest ids stay until the
	// next clear.
	private List<Integer> requestControlList = new ArrayList<Integer>();	//网络请求控制
	// Id of the list request in flight, removed from requestControlList before the next search so
	// that only the newest search's reply can fill the list.
	private int findRequestId = -1;	//最近一次列表请求
	
	// newSendList feeds the eight newest-article buttons by index, and lawSearchList backs the
	// result adapter; button and row tags are indexes into these lists.
	private List<LawSearch> newSendList = new ArrayList<LawSearch>();
	private List<LawSearch> lawSearchList = new ArrayList<LawSearch>();
	// Arguments of the last article_find call. loadMoreListener reuses categoryId and keyString
	// for the next page, and isMore tells assembleToList whether to append or replace.
	private boolean isMore = false;
	private String categoryId = null;
	private String keyString = null;
	
	/**
	 * 物理返回按钮切换视图
	 */
	private void backViewToShow(){
		// The key only leaves the activity from the main view, stopping and dropping the voice
		// engine first. Elsewhere the on-screen back button is clicked; the result and detail
		// views always set mode 1 or 3, so back has a listener there.
		if(lawMainLayout.getVisibility() == View.VISIBLE){
			if(null != mASREngine){
				mASREngine.speakFinish();
				mASREngine.stopVoiceRecognition();
				mASREngine = null;
				mListener = null;
				config = null;
				dialog = null;
			}
			finish();
		}else{
			backLayout.performClick();
		}
	}
	
	/**
	 * 按分类查看
	 */
	private View.OnClickListener categoryClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The clicked tile's tag is both the category id sent to the server and the key for
			// the display name; a tag outside 5–11 leaves kwords unchanged, and a non-numeric tag
			// throws NumberFormatException.
			String tagString = v.getTag().toString();
			int tag = Integer.parseInt(tagString);
			if(tag == 5){
				kwords = getResources().getString(R.string.law_category_falv);
			}else if(tag == 7){
				kwords = getResources().getString(R.string.law_category_buweiguizhang);
			}else if(tag == 9){
				kwords = getResources().getString(R.string.law_category_difangguizhang);
			}else if(tag == 6){
				kwords = getResources().getString(R.string.law_category_xingzhengfagui);
			}else if(tag == 8){
				kwords = getResources().getString(R.string.law_category_difangfagui);
			}else if(tag == 11){
				kwords = getResources().getString(R.string.law_category_sifajieshi);
			}
			// Dropping the cached detail makes the result view use button mode 1, so forward
			// cannot reopen an article from an earlier search.
			detailObject = null;
			article_find(tagString.toString(), null, false);
		}
	};
	
	/**
	 * 关键字搜索
	 */
	private View.OnClickListener keywordClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			searchByKeyWord(v.getId());
		}
	};
	
	/**
	 * 详细内容
	 */
	private View.OnClickListener detailClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// The row tag is a position in lawSearchList; a bad tag or stale position is
				// caught and only printed.
				int pos = Integer.parseInt(v.getTag().toString());
				LawSearch lawSearch = lawSearchList.get(pos);
				article_detail(lawSearch.articleID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private TextView.OnEditorActionListener inputEditActionListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Every editor action starts a search, and returning false still lets the system run
			// its default handling.
			searchByKeyWord(v.getId());
			return false;
		}
	};
	
	private void jumpToInputView(){
		Intent intent = new Intent(this,LawInputActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 快捷录入跳转
	 */
	private View.OnClickListener fastInputClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// When the user is not logged in, the jump waits until the login dialog calls
			// viewRefresh.
			if(MyApplication.getInstance().isLogin()){
				jumpToInputView();
			}else{
				showLoginDialog(new InterfaceForJump(){
					@Override
					public void viewRefresh() {
						jumpToInputView();
					}
				});					
			}
		}
	};
	
	/**
	 * 搜索输入框的清除按钮
	 */
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.main_search_cancel_lin){
				mainInputEditText.setText("");
			}else if(v.getId() == R.id.result_search_cancel_lin){
				resultInputEditText.setText("");
			}
		}
	};
	
	/**
	 * 进入"我的资料"
	 */
	private View.OnClickListener jumpToUserInfoClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApplication.getInstance().isLogin()){
				jumpToUserinfo();
			}else{
				showLoginDialog(new InterfaceForJump(){
					@Override
					public void viewRefresh() {
						jumpToUserinfo();
					}
				});					
			}
		}
	};
	
	private void jumpToUserinfo(){
		Intent intent = new Intent(this, UserInfoActivity.class);
		// The flag marks the user-info screen as opened from here, and this activity then
		// finishes, so going back does not return to it.
		intent.putExtra("ISFROMLAW", true);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 主界面搜索框内容改变监听
	 */
	private String mainOldText = null;
	// Cursor saved before each edit, minus one; afterTextChanged restores it when the edit is
	// undone. Example: with the cursor at position 10 the saved index is 9.
	private int mainBeforeChangedCursorIndex = 0;
	private TextWatcher mainEditWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			mainOldText = s.toString();	//读取改变前的text文本
			// beforeTextChanged runs before every change, including the setText that undoes an
			// edit, so the old text and cursor are always those of the latest edit.
			mainBeforeChangedCursorIndex = mainInputEditText.getSelectionEnd()-1;	//读取改变前的cursor位置
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(s.length() <= 0 && mainCancelLayout.isShown()){	//输入框内容被删除完是清除清除按钮并获得焦点
				mainCancelLayout.setVisibility(View.GONE);
				mainInputEditText.requestFocus();
			}else if(s.length() > 0 && !mainCancelLayout.isShown()){
				mainCancelLayout.setVisibility(View.VISIBLE);
			}
			//限制输入框内的最多可输入中文、英文、数字、某些标点符号
			double isMore = 30.0 - AndroidUtil.isChineseAndNumber(s.toString(), false);
			// The limit is 30 units as weighed by AndroidUtil.isChineseAndNumber; when an edit
			// pushes the total past 30, the field goes back to its text from before the edit, the
			// cursor goes back, and a toast is shown.
			if(isMore < 0){
				mainInputEditText.setText(mainOldText);
				// The saved index is checked against the restored text's length, so a -1 (cursor
				// at 0 before the edit) or out-of-range index leaves the cursor where setText put
				// it.
				if(mainBeforeChangedCursorIndex>=0 && mainBeforeChangedCursorIndex <= mainInputEditText.getText().length()){
					mainInputEditText.setSelection(mainBeforeChangedCursorIndex);
				}
				showToast(R.string.law_category_input_over);
			}
		}
	};
	
	/**
	 * 结果界面搜索框内容改变监听
	 */
	private String resultOldText = null;
	private int resultBeforeChangedCursorIndex = 0;
	private TextWatcher resultEditWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after){
			resultOldText = s.toString();	//读取改变前的text文本
			// Same scheme as the main box; resultOldText is also used for the cursor fallback
			// below.
			resultBeforeChangedCursorIndex = resultInputEditText.getSelectionEnd()-1;	//读取改变前的cursor位置
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(s.length() <= 0 && resultCancelLayout.isShown()){	//输入框内容被删除完是清除清除按钮并获得焦点
				resultCancelLayout.setVisibility(View.GONE);
				resultInputEditText.requestFocus();
			}else if(s.length() > 0 && !resultCancelLayout.isShown()){
				resultCancelLayout.setVisibility(View.VISIBLE);
			}
			//限制输入框内的最多可输入中文、英文、数字、某些标点符号
			double isMore = 30.0 - AndroidUtil.isChineseAndNumber(s.toString(), false);
			if(isMore < 0){
				resultInputEditText.setText(resultOldText);
				// The cursor first goes to the end of the restored text, and the saved index then
				// overrides it when it is in range.
				resultInputEditText.setSelection(resultOldText.length());
				if(resultBeforeChangedCursorIndex>=0 && resultBeforeChangedCursorIndex <= resultInputEditText.getText().length()){
					resultInputEditText.setSelection(resultBeforeChangedCursorIndex);
				}
				showToast(R.string.law_category_input_over);
			}
		}
	};
	
	/**
	 * 语音识别
	 */
	private class VoiceSearchClickListener implements View.OnClickListener{
		
		/**
		 * A positive margin means the main search box, and 0 means the result box; initUI passes
		 * 120dp converted to pixels for the main icon and 0 for the result icon. The value also
		 * goes to the dialog's setPositiveButton.
		 */
		private int margin = -1;
		
		public VoiceSearchClickListener(int margin) {
			this.margin = margin;
		}

		@Override
		public void onClick(View v) {
			dialog = new VoiceSearchDialog(LawActivity.this);
			// The target box is emptied first, so the text shown in it comes only from
			// recognition.
			if(margin>0){
				mainInputEditText.setText("");
			}else{
				resultInputEditText.setText("");
			}
			
			// The config is built once and reused on later clicks and restarts; backViewToShow
			// sets it to null again.
			if (config == null) {
				config = new VoiceRecognitionConfig();
				config.setProp(20000);// 设置输入法的建模参数
				config.setLanguage("cmn-Hans-CN");// 设置为中文识别
				config.setSampleRate(8000);// 设置8000采样率
			}
			// Any non-zero return means recognition did not start, so the dialog that was just
			// built is cancelled without being shown.
			int ret = mASREngine.startVoiceRecognition(mListener, config);// 设置引擎状态监听器，并进入连续识别
			if (ret != 0) {
				showToast(R.string.network_lost);
				dialog.cancel();
			}else{
				// Three listeners are passed: confirm searches with the recognized text, the
				// second only closes the dialog, and the third stops listening and sets
				// isVoiceStop so that results no longer restart recognition.
				dialog.setPositiveButton(0, margin, new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						String searchCont = "";	//搜索内容
						if(margin>0){
							searchCont = mainInputEditText.getText().toString();
						}else{
							searchCont = resultInputEditText.getText().toString();
						}
						mASREngine.speakFinish();
						mASREngine.stopVoiceRecognition();
						
						// With text, the dialog closes and a keyword search runs. With nothing
						// recognized, listening restarts and the dialog stays open.
						if(!AndroidUtil.isEmpty(searchCont)){
							dialog.cancel();
							detailObject = null;
							kwords = searchCont;
							article_find(null, searchCont, false);
						}else{
							mASREngine.startVoiceRecognition(mListener, config);
							showRegToast(R.string.law_category_input_failed);
						}
					}
					
				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View v){
						isVoiceStop = true;
						mASREngine.speakFinish();
						mASREngine.stopVoiceRecognition();
					}
				});
				// Cleared before showing so that each new dialog listens continuously until
				// stopped.
				isVoiceStop = false;
				dialog.show();
			}
		}
	}
	
	private final Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Each branch only posts a Runnable to this same handler, so rendering happens on a
			// later pass of the main loop, after the current message returns.
			switch (msg.what) {
			case GET_LAWSLIST_SUCCESS:
				onDataReadyForGetList(msg.obj, true);
				break;
			case GET_LAWSNEWEST_SUCCESS:
				onDataReadyForGetNewest(msg.obj, true);
				break;
			case GET_LAWDETAIL_SUCCESS:
				onDataReadyForGetDetail(msg.obj, true);
				break;
				
			case GET_SPNANER_SUCCESS:
				onDataReadyForGetContent(msg.obj);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private void onDataReadyForGetContent(final Object obj){
		Log.i(TAG, "onDataReadyForGetContent");
		// The Spanned came from the worker thread in setDetailContent; it is applied on the main
		// thread, which also closes the progress dialog opened by article_detail.
		myHandler.post(new Runnable(){

			@Override
			public void run() {
				Spanned spanned = (Spanned) obj;
				Log.i(TAG, "spanned length = "+spanned.length());
				//内容过长时截取显示
				Spanned showSpanned = spanned.length() > 100000 ? (Spanned) spanned.subSequence(0, 100000) : spanned;
				detailContentTxtView.setText(showSpanned);
				detailContentTxtView.setMovementMethod(LinkMovementMethod.getInstance());	//点击超链接
				
				cancelProgressBarDialog();
			}
		});
	}
	/**
	 * 在主线程处理详细信息
	 * @param obj
	 * @param isAccessNet	是否是从网络获取的数据
	 */
	private void onDataReadyForGetDetail(final Object obj, final boolean isAccessNet) {
		myHandler.post(new Runnable(){

			@Override
			public void run() {
				// isAccessNet true means a new network reply, and false means a cached
				// detailObject replayed by the navigation buttons, which is always shown.
				AndroidUtil.hideSoftInput(resultInputEditText);
				if(null != obj){
					JSONObject jsonObject = (JSONObject) obj;
					int requestId = jsonObject.optInt("requestId", -1);	//判断发请求和得到返回是否一致
					// A network reply is used only if its requestId is still in
					// requestControlList; otherwise the view is left as it is, though the scroll
					// reset below still runs.
					if((isAccessNet && getIsRequestIdControl(requestId)) || !isAccessNet){
						showViewByType(3);	//设置显示view样式
						showBackOrAdvanceViewByType(1);	//设置显示view样式
						// The detail views are looked up only once, on the first detail shown,
						// because they are not looked up in initUI.
						if(null == detailContentTxtView){
							detailCategoryTxtView = (TextView) findViewById(R.id.law_detail_view_category_txt);
							detailSendunitTxtView = (TextView) findViewById(R.id.law_detail_view_sendunit_txt);
							detailSenddateTxtView = (TextView) findViewById(R.id.law_detail_view_senddate_txt);
							detailCreatedateTxtView = (TextView) findViewById(R.id.law_detail_view_createdate_txt);
							detailIndustryTxtView = (TextView) findViewById(R.id.law_detail_view_industry_txt);
							detailContentTxtView = (TextView) findViewById(R.id.law_detail_view_content);
							detailCategoryLayout = (LinearLayout) findViewById(R.id.law_detail_view_category_lin);
							detailSendunitLayout = (LinearLayout) findViewById(R.id.law_detail_view_sendunit_lin);
							detailSenddateLayout = (LinearLayout) findViewById(R.id.law_detail_view_senddate_lin);
							detailCreatedateLayout = (LinearLayout) findViewById(R.id.law_detail_view_createdate_lin);
							detailIndustryLayout = (LinearLayout) findViewById(R.id.law_detail_view_industry_lin);
						}
						// A new article's body is cleared at once, so the previous body does not
						// show while Html.fromHtml runs on the worker thread. A replay keeps the
						// body text already there.
						if(isAccessNet){
							detailContentTxtView.setText("");
						}
						String category = jsonObject.optString("category", "");	//分类
						String unit = jsonObject.optString("unit", "");	//发布单位
						String sendTime = jsonObject.optString("sendTime", "");	//发布日期
						String startTime = jsonObject.optString("startTime", ""); //实施日期
						String domain = jsonObject.optString("domain", "");	//所属行业
						String content = jsonObject.optString("content", "");	//内容
						//字符串截取
						if(sendTime.length() > 0){
							// Timestamps are cut at the first "T", so a value in the form
							// yyyy-MM-ddThh:mm:ss keeps only the date part, and a value without
							// "T" is kept whole.
							int subI = sendTime.indexOf("T");
							if(subI != -1){
								sendTime = sendTime.substring(0, subI);
							}
						}
						if(startTime.length() > 0){
							int subI = startTime.indexOf("T");
							if(subI != -1){
								startTime = startTime.substring(0, subI);
							}
						}
						detailCategoryTxtView.setText(category);
						detailCategoryLayout.setVisibility(AndroidUtil.isEmpty(category)? View.GONE:View.VISIBLE);
						
						detailSendunitTxtView.setText(unit);
						detailSendunitLayout.setVisibility(AndroidUtil.isEmpty(unit)? View.GONE:View.VISIBLE);
						
						detailSenddateTxtView.setText(sendTime);
						detailSenddateLayout.setVisibility(AndroidUtil.isEmpty(sendTime)? View.GONE:View.VISIBLE);
						
						detailCreatedateTxtView.setText(startTime);
						detailCreatedateLayout.setVisibility(AndroidUtil.isEmpty(startTime)? View.GONE:View.VISIBLE);
						
						detailIndustryTxtView.setText(domain);
						detailIndustryLayout.setVisibility(AndroidUtil.isEmpty(domain)? View.GONE:View.VISIBLE);
						
						// Field rows with empty values are hidden above; the body is parsed off
						// the main thread and arrives later as GET_SPNANER_SUCCESS.
						setDetailContent(content);
					}
					lawDetailScrollView.setScrollY(0);
				}
			}
		});
	}
	
	/**
	 * 在主线程处理列表信息
	 * @param obj
	 * @param isAccessNet	是否是从网络获取的数据
	 */
	private void onDataReadyForGetList(final Object obj, final boolean isAccessNet) {
		myHandler.post(new Runnable(){

			@Override
			public void run() {
				// The progress dialog closes before the requestId check, so a dropped stale reply
				// still closes the dialog of the current search.
				cancelProgressBarDialog();
				AndroidUtil.hideSoftInput(mainInputEditText);
				AndroidUtil.hideSoftInput(resultInputEditText);
				if(null != obj){
					JSONObject jsonObject = (JSONObject) obj;
					int requestId = jsonObject.optInt("requestId", -1);	//判断发请求和得到返回是否一致
					if((isAccessNet && getIsRequestIdControl(requestId)) || !isAccessNet){
						int newCount = -1;	//信息总数据
						// A replay from the buttons has to redo the view switch and search-box
						// text that article_find does before a network request; a network reply
						// arrives with the result view already showing.
						if(!isAccessNet){
							resultInputEditText.setText(kwords);	//输入框显示搜索的关键字
							resultInputEditText.setSelection(kwords.length());
							mainInputEditText.setText("");
							showViewByType(2);	//设置显示view样式
							showBackOrAdvanceViewByType(detailObject!=null? 3:1);	//设置显示view样式
						}
						// A network reply changes lawSearchList through assembleToList. A replay
						// keeps the list as it is and reads only the count from the cached JSON,
						// so the rows shown are the last ones loaded, including pages added by
						// load more.
						if(isAccessNet){
							newCount = assembleToList(obj);	//服务器返回的数据转化为对象加入listview
							
							// The adapter and load-more listener are created on the first network
							// list reply; replays rely on it existing, which holds because
							// resultObject is set only by a successful list reply.
							if(null == adapter){
								moreView.setRefreshListioner(new loadMoreListener());	//添加更多视图
								adapter = new LawAdapter(getLayoutInflater(), lawSearchList, detailClickListener);
								listView.setAdapter(adapter);
							}
						}else{
							newCount = jsonObject.optInt("count", -1);	//信息总数据
						}
						//设置数据
						String lawCount = newCount!=-1? String.valueOf(newCount):"";
						adapter.setViewCount(LawActivity.this, lawCount);	//设置法律总数量
						adapter.setContentKeywords(kwords);	//提供关键字号
						moreView.setVisibility(lawSearchList.size()>0? View.VISIBLE:View.GONE);
						noTextView.setVisibility(lawSearchList.size()<1? View.VISIBLE:View.GONE);
						moreView.updateFootLayout();
						adapter.notifyDataSetChanged();	
						// A new search or a replay scrolls to the top, while an appended page
						// keeps the current scroll position.
						if(!isMore || !isAccessNet){
							listView.setSelection(0);	//设置listview显示在顶端
						}
					}
				}
			}
		});
	}
	
	/**
	 * 在主线程处理最新发布信息
	 * @param obj
	 * @param isAccessNet	是否是从网络获取的数据
	 */
	private void onDataReadyForGetNewest(final Object obj, final boolean isAccessNet) {
		myHandler.post(new Runnable(){

			@Override
			public void run() {
				cancelProgressBarDialog();
				AndroidUtil.hideSoftInput(mainInputEditText);
				if(null != obj){
					JSONObject jsonObject = (JSONObject) obj;
					int requestId = jsonObject.optInt("requestId", -1);	//判断发请求和得到返回是否一致
					// Same requestId gate as the list; a replay (isAccessNet false) skips it.
					if((isAccessNet && getIsRequestIdControl(requestId)) || !isAccessNet){
						int newCount = -1;	//最新发布数据总数量
						if(!isAccessNet){
							mainInputEditText.setText("");
							showViewByType(1);	//设置显示view样式
							// Forward gets a target (mode 2) only when a result list or article is
							// cached; otherwise both buttons are off (mode 4).
							showBackOrAdvanceViewByType((resultObject==null && detailObject==null)? 4:2);	//设置显示view样式
						}
						// The newest-articles section is made visible only here, after the first
						// reply is shown.
						findViewById(R.id.law_view_new_send).setVisibility(View.VISIBLE);
						if(isAccessNet){
							newCount = assembleToNewList(obj);	//服务器返回的数据转化为对象
							//初始化最新发布信息button
							if(null == newSendBtn1){
								// The eight buttons are looked up only on the first network reply;
								// replays rely on that earlier lookup.
								newSendBtn1 = (Button) findViewById(R.id.law_view_new_send_btn1);
								newSendBtn2 = (Button) findViewById(R.id.law_view_new_send_btn2);
								newSendBtn3 = (Button) findViewById(R.id.law_view_new_send_btn3);
								newSendBtn4 = (Button) findViewById(R.id.law_view_new_send_btn4);
								newSendBtn5 = (Button) findViewById(R.id.law_view_new_send_btn5);
								newSendBtn6 = (Button) findViewById(R.id.law_view_new_send_btn6);
								newSendBtn7 = (Button) findViewById(R.id.law_view_new_send_btn7);
								newSendBtn8 = (Button) findViewById(R.id.law_view_new_send_btn8);
							}
						}else{
							newCount = jsonObject.optInt("count", -1);	//最新发布信息数据总数量
						}
						// The count label is hidden when the reply had no count, that is when
						// newCount stays -1.
						TextView newTextView  = (TextView) findViewById(R.id.law_view_new_count_txt);
						newTextView.setVisibility(newCount!=-1? View.VISIBLE:View.GONE);
						if(newCount!=-1){
							//设置最新发布信息数量
							newTextView.setText(AndroidUtil.setParamStringWithSizeAndColor(null, LawActivity.this, 
									R.string.law_industry_new_count, getResources().getColor(R.color.color_lec_resend_blue), String.valueOf(newCount)));
						}
						//最新发布信息数据显示button
						for (int i = 0; i < newSendList.size(); i++) {
							// Fills button i with item i's title; items beyond the eighth are
							// ignored, and buttons without an item keep their earlier text.
							if(i == 0){
								newSendBtn1.setText(newSendList.get(i).title);
							}else if(i == 1){
								newSendBtn2.setText(newSendList.get(i).title);
							}else if(i == 2){
								newSendBtn3.setText(newSendList.get(i).title);
							}else if(i == 3){
								newSendBtn4.setText(newSendList.get(i).title);
							}else if(i == 4){
								newSendBtn5.setText(newSendList.get(i).title);
							}else if(i == 5){
								newSendBtn6.setText(newSendList.get(i).title);
							}else if(i == 6){
								newSendBtn7.setText(newSendList.get(i).title);
							}else if(i == 7){
								newSendBtn8.setText(newSendList.get(i).title);
							}
						}
					}
				}
			}
		});
	}
	
	/**
	 * 通过关键字搜索
	 * @param viewId	view的id值
	 */
	private void searchByKeyWord(int viewId){
		// The view id decides which box is read: the main box and its search icon, or the result
		// box and its icon. Any other id does nothing.
		Integer noticeId = R.string.law_category_null;
		if(viewId == R.id.law_view_search_edittext || viewId == R.id.law_view_search_searchimg){	//第一个输入框
			// The search runs when this util returns true for the box, and otherwise the
			// law_category_null toast is shown.
			if(AndroidUtil.getEditTextOrTextViewLengthIsNull(mainInputEditText)){
				detailObject = null;
				kwords = mainInputEditText.getText().toString();
				article_find(null, kwords, false);
			}else{
				showToast(noticeId);
			}
		}else if(viewId == R.id.law_view_result_search_edittext || viewId == R.id.law_view_result_search_searchimg){	//第二个输入框
			if(AndroidUtil.getEditTextOrTextViewLengthIsNull(resultInputEditText)){
				detailObject = null;
				kwords = resultInputEditText.getText().toString();
				article_find(null, kwords, false);
			}else{
				showToast(noticeId);
			}
		}
	}
	
	private void setDetailContent(final String content){
		Log.i(TAG, "setDetailContent");
		// Html.fromHtml runs on a worker thread, and the Spanned comes back through myHandler.
		// Empty content starts no thread, leaves the body as it was and closes the progress dialog.
		if(content.length() > 0){
			new Thread(new Runnable(){
				@Override
				public void run() {
					Spanned spanned = Html.fromHtml(content);
					Message msg = new Message();
					msg.what = GET_SPNANER_SUCCESS;
					msg.obj = spanned;
					myHandler.sendMessage(msg);
				}
			}).start();
		}else{
			cancelProgressBarDialog();
		}
	}
	
	/**
	 * 加载更多监听
	 */
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner{
		@Override
		public void loadMore() {
			// Asks for the next page with the same category and keyword as the last search;
			// article_find ignores it if the result view is no longer shown.
			article_find(categoryId, keyString, true);
		}
	}

	/**
	 * 语音识别
	 */
	class MyVoiceRecogListener implements VoiceRecognitionClient.VoiceClientStatusChangeListener{
		@Override
		public void onClientStatusChange(int status, Object obj) {
			// Status values 10 and 5 both carry recognition results and are handled the same way;
			// all other statuses are ignored.
			switch (status) {
			case 10:
				Log.i(TAG, "连续上屏识别");
				updateRecognitionResult(obj);
				break;
			case 5:
				Log.i(TAG, "语音识别");
				updateRecognitionResult(obj);
				break;
			default:
				break;
			}
		}
		@Override
		public void onError(int errorType, int errorCode) {
			// Any engine error is reported with the same network toast and closes the current
			// dialog.
			showToast(R.string.network_lost);
			dialog.cancel();
		}
		@Override
		public void onNetworkStatusChange(int status, Object obj) {}
	}
	
	/**
	 * 显示识别内容
	 * @param obj
	 */
	private void updateRecognitionResult(Object obj) {
		// Results come either as a list of candidate lists or as a flat list; anything else, or an
		// empty list, is ignored.
		if (obj != null && obj instanceof List<?>) {
			List<?> results = (List<?>) obj;
			if (results.size() > 0) {
				String reg = "";
				// Nested form: the first candidate of each non-empty inner list is joined in
				// order, e.g. [["北京"],["法律"]] gives "北京法律".
				if (results.get(0) instanceof List) {
					StringBuffer sb = new StringBuffer();// 拼接结果
					for (List<Candidate> candidates : (List<List<Candidate>>) results) {
						if (null != candidates && candidates.size() > 0) {
							Candidate candidate = candidates.get(0);// 每次取第一个候选词
							sb.append(candidate.getWord());
						}
					}
					reg = sb.toString();// 语音识别结果
				} else {
					// Flat form: only the first element's string is used.
					reg = results.get(0).toString();
				}
				// One trailing Chinese full stop is dropped so that it does not become part of the
				// search keywords.
				if(reg.length() > 0 && reg.substring(reg.length()-1, reg.length()).equals("。")){
					reg = reg.substring(0, reg.length()-1);
				}
				// Recognition is started again after each result, so listening goes on until the
				// stop button sets isVoiceStop or the fields have been set to null.
				if(!isVoiceStop && null!=mASREngine && null!=mListener && null!=config){
					mASREngine.startVoiceRecognition(mListener, config);// 发送开始识别事件
				}
				// The text goes into the box of the view on screen: the main box on the main page,
				// and the result box otherwise.
				if(lawMainLayout.getVisibility() == View.VISIBLE){
					mainInputEditText.setText(reg);
					mainInputEditText.setSelection(reg.length());
				}else{
					resultInputEditText.setText(reg);	//输入框显示搜索的关键字
					resultInputEditText.setSelection(reg.length());	//输入框显示搜索的关键字
				}
			}
		}
	}
	
	/**
	 * 取得某一条法规的详细信息
	 * @param articleId	
	 */
	void article_detail(String articleId){
		//显示progressbar diaog
		showProgressBarDialog(R.id.law_view_all_rel);
		//拼接当前时间
		String dateNow = new SimpleDateFormat("ddHHmmss").format(new Date());
		// The request id is the clock as day-of-month, hour, minute and second; for example the
		// 7th at 14:05:09 gives "07140509", parsed as 7140509. The largest value, 31235959, fits
		// in an int.
		final int nRequestId = Integer.parseInt(dateNow);
		// The id stays in requestControlList until a navigation button clears it, so a reply with
		// this id passes the check in onDataReadyForGetDetail.
		requestControlList.add(nRequestId);	//添加到请求列表
		LawManager lm = new LawManager();
		lm.articleDetail(nRequestId,
				articleId!=null?articleId:null,
				new ResponseCallback() {
					@Override
					public void handleResponse(JSONObject jdata) {
						final JSONObject data = jdata;
						// ret defaults to 0, so a reply without "ret" counts as success.
						int ret = data.optInt("ret", 0);
						String msg = data.optString("msg", "");
						setFailedMessage(ret,msg);
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								// The cache is set on the callback's thread before the message is
								// posted, so the forward button can replay this article once it is
								// shown.
								detailObject = data;
								Message msg1 = new Message();
								msg1.obj = data;
								msg1.what = GET_LAWDETAIL_SUCCESS;
								myHandler.sendMessage(msg1);
								
							} catch (Exception e) {
								e.printStackTrace();
								// These codes go to the handler from getHandle(), not to
								// myHandler, and this activity defines no handling for them.
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							int requestId = data.optInt("requestId", -1);	//判断发请求和得到返回是否一致
							// An error reply is reported only if its request is still current.
							if(getIsRequestIdControl(requestId)){
								getHandle().sendEmptyMessage(10002);
							}
						}
					}

					@Override
					public void handleError(int errorcode) {
						Log.e(TAG, "\t Error code: " + errorcode);
						// The error code is checked as if it were a request id, so the failure is
						// reported only when it equals an id in requestControlList.
						if(getIsRequestIdControl(errorcode)){
							getHandle().sendEmptyMessage(10001);
						}
					}

				});
	}

	/**
	 * 搜索法规列表
	 * @param categoryId
	 * @param keyString
	 * @param isMore
	 */
	void article_find(String categoryId, String keyString, boolean isMore){
		// A load-more request that fires after the user has left the result view only ends the
		// footer's loading state and sends nothing.
		if(isMore && lawResultLayout.getVisibility()!=View.VISIBLE){	//防止视图已经切换隐藏的列表刷新
			moreView.loadMoreComplete();
			return;
		}
		// A new search hides the footer and the no-result text until the reply is shown, while an
		// appended page keeps them.
		if(!isMore){
			noTextView.setVisibility(View.GONE);
			moreView.setVisibility(View.GONE);
		}
		// The result view is switched to and filled right away, before the reply, so the progress
		// dialog sits over the new view.
		resultInputEditText.setText(kwords);	//输入框显示搜索的关键字
		resultInputEditText.setSelection(kwords.length());
		mainInputEditText.setText("");
		showViewByType(2);	//设置显示view样式
		showBackOrAdvanceViewByType(detailObject!=null? 3:1);	//设置显示view样式
		
		String useCategoryId = categoryId!=null? categoryId:null;
		String useKeyString = keyString!=null? keyString:null;
		this.categoryId = categoryId;
		this.keyString = keyString;
		this.isMore = isMore;
		// Sent as the pageSize argument: 1 for a new search, which also resets the footer with
		// setMore(1,1), or the value of moreView.getAlreadyNextPage() when loading more.
		int pageSize = 1;
		if(moreView != null && isMore){
			pageSize = moreView.getAlreadyNextPage();
		}else{
			//显示progressbar diaog
			showProgressBarDialog(R.id.law_view_all_rel);
			moreView.setMore(1,1);
		}
		//拼接当前时间
		String dateNow = new SimpleDateFormat("ddHHmmss").format(new Date());
		final int nRequestId = Integer.parseInt(dateNow);
		// Only the previous list request is dropped; a reply for it that arrives later fails the
		// id check and is ignored.
		requestControlList.remove(Integer.valueOf(findRequestId));
		findRequestId = nRequestId;
		requestControlList.add(nRequestId);	//添加到请求列表
		LawManager lm = new LawManager();
		// The callbacks mirror article_detail's, with the reply cached in resultObject and posted
		// as GET_LAWSLIST_SUCCESS.
		lm.articleFind(nRequestId,
				useCategoryId,
				useKeyString,
				pageSize,
				new ResponseCallback() {
					@Override
					public void handleResponse(JSONObject jdata) {
						final JSONObject data = jdata;
						int ret = data.optInt("ret", 0);
						String msg = data.optString("msg", "");
						setFailedMessage(ret,msg);
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								resultObject = data;
								Message msg1 = new Message();
								msg1.obj = data;
								msg1.what = GET_LAWSLIST_SUCCESS;
								myHandler.sendMessage(msg1);
								
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							int requestId = data.optInt("requestId", -1);	//判断发请求和得到返回是否一致
							if(getIsRequestIdControl(requestId)){
								getHandle().sendEmptyMessage(10002);
							}
						}
					}

					@Override
					public void handleError(int errorcode) {
						Log.e(TAG, "\t Error code: " + errorcode);
						if(getIsRequestIdControl(errorcode)){
							getHandle().sendEmptyMessage(10001);
						}
					}

				});
	}

	/**
	 * 最近更新
	 */
	void article_newest(){
		//显示progressbar diaog
		showProgressBarDialog(R.id.law_view_all_rel);
		//拼接当前时间
		String dateNow = new SimpleDateFormat("ddHHmmss").format(new Date());
		// Same clock-based id as article_detail; the first call comes from onCreate.
		final int nRequestId = Integer.parseInt(dateNow);
		requestControlList.add(nRequestId);	//添加到请求列表
		LawManager lm = new LawManager();
		lm.articleNewest(nRequestId,
				new ResponseCallback() {
					@Override
					public void handleResponse(JSONObject jdata) {
						final JSONObject data = jdata;
						int ret = data.optInt("ret", 0);
						String msg = data.optString("msg", "");
						setFailedMessage(ret,msg);
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								// The newest reply is cached so that back from the result or
								// detail view can show the main page again without a request.
								newestObject = data;
								Message msg1 = new Message();
								msg1.obj = data;
								msg1.what = GET_LAWSNEWEST_SUCCESS;
								myHandler.sendMessage(msg1);
								
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							int requestId = data.optInt("requestId", -1);	//判断发请求和得到返回是否一致
							if(getIsRequestIdControl(requestId)){
								getHandle().sendEmptyMessage(10002);
							}
						}
					}

					@Override
					public void handleError(int errorcode) {
						Log.e(TAG, "\t Error code: " + errorcode);
						if(getIsRequestIdControl(errorcode)){
							getHandle().sendEmptyMessage(10001);
						}
					}

				});
	}
	
	/**
	 * 搜索结果列表数据
	 * @param obj
	 */
	public int assembleToList(Object obj) {
		// Returns the reply's "count", or -1 if it is missing or obj is null; rows go into
		// lawSearchList as a side effect.
		int newCount = -1;	//搜索结果总数量
		if(null == obj){
			return newCount;
		}
		try {
			JSONObject jsonObject = (JSONObject) obj;
			newCount = jsonObject.optInt("count", -1);
			// "items" is read as a string and parsed again; if it is absent or not an array, the
			// exception is caught, the list is left as it was, and the count read above is still
			// returned.
			JSONArray jsonArray = new JSONArray(jsonObject.optString("items"));
			// A new search replaces the rows and a load-more appends, depending on the isMore
			// stored by the last article_find.
			if(!isMore){
				lawSearchList.clear();
			}
			if(jsonArray.length() > 0){
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.optJSONObject(i);
					if(null != object){
						LawSearch lawSearch = new LawSearch(object);
						lawSearchList.add(lawSearch);
					}
				}
				//更改加载更多页数和页码
				if(moreView != null){
					// The footer gets the total count and current page so that it can tell whether
					// more pages remain.
					moreView.setMore(jsonObject.optInt("count", 0), moreView.getCurPageNo());
				}
			}else{
				// An empty page resets the footer with setMore(1, 1), as a new search does.
				moreView.setMore(1, 1);
			}
		} catch (Exception e) {
			// Parse errors are only printed; the caller still renders with whatever lawSearchList
			// holds.
			e.printStackTrace();
		}
		return newCount;
	}
	
	/**
	 * 最新发布信息数据
	 * @param obj
	 */
	public int assembleToNewList(Object obj) {
		int newCount = -1;	//最新发布数据总数量
		if(null == obj){
			return newCount;
		}
		try {
			JSONObject jsonObject = (JSONObject) obj;
			newCount = jsonObject.optInt("count", -1);
			// Same parsing as assembleToList, except the newest list is always cleared, since it
			// has only one page.
			JSONArray jsonArray = new JSONArray(jsonObject.optString("items"));
			newSendList.clear();
			if(jsonArray.length() > 0){
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.optJSONObject(i);
					if(null != object){
						LawSearch lawSearch = new LawSearch(object);
						newSendList.add(lawSearch);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newCount;
	}
	
	/**
	 * 最新发布data
	 * @param view
	 */
	public void buttonClickForSearch(View view){
		// The view's tag is an index into newSendList. Both caches are cleared, so from the
		// article that opens, back goes to the main page rather than an old result list.
		if(view instanceof Button){
			detailObject = null;
			resultObject = null;
			int position = Integer.parseInt(view.getTag().toString());
			LawSearch lawSearch = newSendList.get(position);
			article_detail(lawSearch.articleID);
		}
	}
	
	// Checks whether a reply's id is still current. -1, the default when a reply has no requestId,
	// and an empty list both give false, so such replies are never shown.
	private boolean getIsRequestIdControl(int requestId){
		if(requestId != -1){
			if(requestControlList != null && requestControlList.size() > 0){
				for (int i = 0, len = requestControlList.size(); i < len; i++) {
					//通过请求list判断是哪一个请求的返回
					if(requestControlList.get(i) == requestId){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	// 1 shows the main page, 2 the result list, and 3 the detail page; any other value hides all
	// three.
	private void showViewByType(int type){
		Log.i(TAG, "showViewByType  type = " + type);
		lawMainLayout.setVisibility(type==1? View.VISIBLE:View.GONE);
		lawResultLayout.setVisibility(type==2? View.VISIBLE:View.GONE);
		lawDetailScrollView.setVisibility(type==3? View.VISIBLE:View.GONE);
	}
	
	// Sets the back and forward images and handlers: 1 is back only, 2 forward only, 3 both, and 4
	// neither. A null listener makes that button do nothing.
	private void showBackOrAdvanceViewByType(int type){
		Log.i(TAG, "showBackOrAdvanceViewByType  type = " + type);
		if(type == 1){
			backImageView.setImageResource(R.drawable.law_back_select);
			advanceImageView.setImageResource(R.drawable.law_advance_normal);
			backLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Back from detail goes to the cached result list, or to the main page if no
					// list is cached; back from the list goes to the main page.
					if(lawDetailScrollView.getVisibility() == View.VISIBLE){
						// The clear comes before each replay, so any reply still in flight from
						// the view being left can no longer change the screen.
						requestControlList.clear();
						if(null != resultObject){
							onDataReadyForGetList(resultObject, false);
						}else if(null != newestObject){
							onDataReadyForGetNewest(newestObject, false);
						}
					}else if(lawResultLayout.getVisibility() == View.VISIBLE){
						requestControlList.clear();
						onDataReadyForGetNewest(newestObject, false);
					}
				}
			});
			advanceLayout.setOnClickListener(null);
		}else if(type == 2){
			backImageView.setImageResource(R.drawable.law_back_normal);
			advanceImageView.setImageResource(R.drawable.law_advance_select);
			backLayout.setOnClickListener(null);
			advanceLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(lawMainLayout.getVisibility() == View.VISIBLE){
						requestControlList.clear();
						if(null != resultObject){
							onDataReadyForGetList(resultObject, false);
						}else if(null != detailObject){
							onDataReadyForGetDetail(detailObject, false);
						}
					}else if(lawResultLayout.getVisibility() == View.VISIBLE){
						if(null != detailObject){
							requestControlList.clear();
							onDataReadyForGetDetail(detailObject, false);
						}
					}
				}
			});
		}else if(type == 3){
			backImageView.setImageResource(R.drawable.law_back_select);
			advanceImageView.setImageResource(R.drawable.law_advance_select);
			backLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					requestControlList.clear();
					onDataReadyForGetNewest(newestObject, false);
				}
			});
			advanceLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					requestControlList.clear();
					onDataReadyForGetDetail(detailObject, false);
				}
			});
		}else if(type == 4){
			backImageView.setImageResource(R.drawable.law_back_normal);
			advanceImageView.setImageResource(R.drawable.law_advance_normal);
			backLayout.setOnClickListener(null);
			advanceLayout.setOnClickListener(null);
		}
	}

	// Back key presses are caught here, on key down only, so backViewToShow runs once per press;
	// other keys go on as usual.
	@Override
	public boolean dispatchKeyEvent(KeyEvent e){
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN) {
			backViewToShow();
	        return true;
	    }
        return super.dispatchKeyEvent(e);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){	//捕获back键事件
			backViewToShow();
	        return true;
	    }
        return super.onKeyDown(keyCode, event);
	}
	
	// initUI must run before article_newest, since the request shows a progress dialog and its
	// reply is rendered into views bound there.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law);
		initUI();
		article_newest();
	}
	
	void initUI(){
		fastInputLayout = (LinearLayout) findViewById(R.id.law_main_input_lin);
		mainVoiceSearchImg = (ImageView) findViewById(R.id.law_view_search_main_voice_search);
		resultVoiceSearchImg = (ImageView) findViewById(R.id.law_view_search_result_voice_search);
		mainInputEditText = (EditText) this.findViewById(R.id.law_view_search_edittext);
		mainSearchImageView = (ImageView) this.findViewById(R.id.law_view_search_searchimg);
		resultInputEditText = (EditText) this.findViewById(R.id.law_view_result_search_edittext);
		resultSearchImageView = (ImageView) this.findViewById(R.id.law_view_result_search_searchimg);
		mainCancelLayout = (LinearLayout) findViewById(R.id.main_search_cancel_lin);
		resultCancelLayout = (LinearLayout) findViewById(R.id.result_search_cancel_lin);
		lawMainLayout = (LinearLayout) findViewById(R.id.law_view_main_lin);
		lawResultLayout = (LinearLayout) findViewById(R.id.law_view_result_lin);
		lawDetailScrollView = (ScrollView) findViewById(R.id.law_view_detail_scroll);
		userInfoLayout = (RelativeLayout) findViewById(R.id.law_view_bottons_mine);
		backLayout = (RelativeLayout) findViewById(R.id.law_view_bottons_back);
		advanceLayout = (RelativeLayout) findViewById(R.id.law_view_bottons_advance);
		backImageView = (ImageView) this.findViewById(R.id.law_view_back_img);
		advanceImageView = (ImageView) this.findViewById(R.id.law_view_advance_img);
		falvRelativeLayout = (RelativeLayout) this.findViewById(R.id.law_category_falv_rel);	//法律
		bwgzRelativeLayout = (RelativeLayout) this.findViewById(R.id.law_category_bwgz_rel);	//部委规章
		dfgzRelativeLayout = (RelativeLayout) this.findViewById(R.id.law_category_dfgz_rel);	//地方规章
		xzfgRelativeLayout = (RelativeLayout) this.findViewById(R.id.law_category_xzfg_rel);	//行政法规
		dffgRelativeLayout = (RelativeLayout) this.findViewById(R.id.law_category_dffg_rel);	//地方法规
		sfjsRelativeLayout = (RelativeLayout) this.findViewById(R.id.law_category_sfjs_rel);	//司法解释
		noTextView = (TextView) this.findViewById(R.id.law_view_result_nocontent_txt);
		moreView = (LoadMoreView) this.findViewById(R.id.law_view_loadMoreView);
		listView = (ListView) this.findViewById(R.id.law_view_list);
		mainInputEditText.addTextChangedListener(mainEditWatcher);
		mainInputEditText.setOnEditorActionListener(inputEditActionListener);	//设置软键盘(搜索)监听
		mainSearchImageView.setOnClickListener(keywordClickListener);
		resultInputEditText.addTextChangedListener(resultEditWatcher);
		resultInputEditText.setOnEditorActionListener(inputEditActionListener);	//设置软键盘(搜索)监听
		resultSearchImageView.setOnClickListener(keywordClickListener);
		fastInputLayout.setOnClickListener(fastInputClickListener);
		// The main icon's margin is 120dp in pixels, so it is positive and picks the main box; the
		// result icon passes 0.
		mainVoiceSearchImg.setOnClickListener(new VoiceSearchClickListener(AndroidUtil.dip2px(this, 120.0F)));
		resultVoiceSearchImg.setOnClickListener(new VoiceSearchClickListener(0));
		mainCancelLayout.setOnClickListener(cancelClickListener);
		userInfoLayout.setOnClickListener(jumpToUserInfoClickListener);
		resultCancelLayout.setOnClickListener(cancelClickListener);
		falvRelativeLayout.setOnClickListener(categoryClickListener);
		bwgzRelativeLayout.setOnClickListener(categoryClickListener);
		dfgzRelativeLayout.setOnClickListener(categoryClickListener);
		xzfgRelativeLayout.setOnClickListener(categoryClickListener);
		dffgRelativeLayout.setOnClickListener(categoryClickListener);
		sfjsRelativeLayout.setOnClickListener(categoryClickListener);
		// The engine is obtained once here and used by every voice dialog; backViewToShow stops it
		// and sets the field to null before finishing.
		mASREngine = VoiceRecognitionClient.getInstance(LawActivity.this);	//语音识别
		mASREngine.setTokenApis("YOUR_API_KEY", "YOUR_SECRET_KEY");
	}
}
