/*
 * Asks the user to fill in whichever of real name, organisation, email and verified mobile are
 * missing from the given UserInfo, and shows only those fields. Each UserApi callback turns its
 * result into a message code for myHandler, which runs the matching onDataReady method on the
 * handler's thread. Submitting saves the profile fields first through complete_info; when that
 * succeeds, onDataReadyForComplete goes on to verify the mobile if it is still needed. Typing in
 * the organisation box fetches suggestions for its drop-down. Closing through the back key, the
 * cancel icon or a cancel event calls the listener's closeActivity.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.CompleteUserinfoListener;
import com.dj.zfwx.client.bean.GroupSub;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import app.db.JsonCache;
import app.callback.ResponseCallback;
import app.api.UserApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompleteUserinfoDialog extends Dialog implements android.content.DialogInterface{

	private String TAG = "CompleteUserinfoDialog";
	private Context context;
	private UserInfo userInfo;
	private CompleteUserinfoListener listener;
	private List<String> autoList;
	private AutoCompleteTextView jobAutoTextView;
	private ArrayAdapter<String> autoAdapter;
	/**
	 * oldText holds the box text before the latest edit and newText the text after it. A
	 * suggestion request is sent only when they differ, and every suggested name must contain
	 * newText.
	 */
	private String oldText = "";
	private String newText = "";
	private InterfaceForJump refresh;
	/**
	 * Encoded as "<boolean>@<name>". Picking "ABC" from the drop-down gives "true@ABC", so the
	 * suggestion response for the text "ABC" is ignored once and the value goes back to "false@".
	 */
	private String isChooseOrg = "false@";
	private TextView nameTextView;
	private TextWatcher autoWatcher;
	private EditText nameEdit,phoneEdit,codeEdit,emailEdit,addressEdit;
	private Button btn_code,btn_ok;
	private ImageView cancelImageView;
	private LinearLayout vcodeLayout;
	/**
	 * Set from the "msg" field of every response, so the failure toast shows whatever the most
	 * recent response wrote.
	 */
	private String failedInfo;
	private TextView getCodeInfoTxtView;
	/**
	 * Set in create. They decide which fields btn_ok validates and whether a mobile check follows
	 * the profile save.
	 */
	private boolean needName = false, needAddress = false, needPhone = false,
			needEmail = false;
	//获取验证码
	private static final int REGISTER_MOBILE_GETCODE_SUCCESS = 4000 + 28;
	//提交验证码校验
	private static final int REGISTER_MOBILE_VERIFY_SUCCESS = 4000 + 29;
	//获取推荐的组织名称列表成功
	private static final int GET_GROUPS_SUCCESS = 4000 + 32;
	//手机验证失败
	private static final int MOBILE_GET_CODE_FAILED = 4000 + 35;
	//完善信息成功
	private static final int INFO_COMPLETE_SUCCESS = 4000 + 36;

	private Timer timer;
	/**
	 * Seconds left before a new code can be requested. It is put back to 120 when the countdown
	 * ends or is stopped.
	 */
	private int losttime = 120;

	/**
	 * Code 10001 comes from request errors and shows network_lost. MOBILE_GET_CODE_FAILED and
	 * 10002 both show failedInfo, and msg.obj is read only for GET_GROUPS_SUCCESS.
	 */
	private Handler myHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
				//获取手机验证码成功 
				case REGISTER_MOBILE_GETCODE_SUCCESS:
					onDataReadyForGetcode();
					break;
				//手机号验证成功
				case REGISTER_MOBILE_VERIFY_SUCCESS:
					onDataReadyForVerify();
					break;
				// 获取推荐的组织名称列表成功
				case GET_GROUPS_SUCCESS:
					onDataReadyForGetKeywords(msg.obj);
					break;
				case INFO_COMPLETE_SUCCESS:
					onDataReadyForComplete();
					break;
				case 10001:
					ToastUtil.showToast(context, context.getResources().getString(R.string.network_lost));
					break;
				case MOBILE_GET_CODE_FAILED:
					ToastUtil.showToast(context, failedInfo);
					break;
				case 10002:
					ToastUtil.showToast(context, failedInfo);
					break;
				default:
					break;
			}		
		};
	};

	/**
	 * The view and its listeners are built here, so the listener and refresh setters can be called
	 * after construction; those fields are read only when later events fire.
	 */
	public CompleteUserinfoDialog(Context context, UserInfo userinfo) {
		super(context, R.style.Theme_CustomDialog7);
		this.context = context;
		this.userInfo = userinfo;
		this.create(context);
	}

	@SuppressLint("InflateParams")
	private void create(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_complete_userinfo, null);
		setContentView(view);
		
		nameTextView = (TextView) view.findViewById(R.id.dialog_complete_userinfo_txt_name);
		getCodeInfoTxtView = (TextView) view.findViewById(R.id.dialog_complete_userinfo_getcode_info_txt);
		nameEdit = (EditText) view.findViewById(R.id.dialog_complete_userinfo_edit_name);
		addressEdit = (EditText) view.findViewById(R.id.dialog_complete_userinfo_edit_address);
		phoneEdit = (EditText) view.findViewById(R.id.dialog_complete_userinfo_edit_phone);
		codeEdit = (EditText) view.findViewById(R.id.dialog_complete_userinfo_edit_vcode);
		emailEdit = (EditText) view.findViewById(R.id.dialog_complete_userinfo_edit_email);
		btn_code = (Button) view.findViewById(R.id.dialog_complete_userinfo_btn_getcode);
		btn_ok = (Button) view.findViewById(R.id.dialog_complete_userinfo_btn_submit);
		cancelImageView = (ImageView) view.findViewById(R.id.dialog_complete_userinfo_img_cancel);
		vcodeLayout = (LinearLayout) view.findViewById(R.id.dialog_complete_userinfo_lin_vcode);
		
		// This uses the dialog's own findViewById, so it only works because setContentView has
		// already run.
		jobAutoTextView = (AutoCompleteTextView) findViewById(R.id.dialog_complete_userinfo_auto_address);
		
		// If userInfo is null, nothing is shown and setClickListener never runs, so no button gets
		// a handler and autoList stays null.
		if(userInfo != null){		
			if(userInfo.realname == null || userInfo.realname.equals("")){
				nameEdit.setVisibility(View.VISIBLE);
				needName = true;
			}
			
			if(userInfo.org_name == null || userInfo.org_name.equals("")){
				jobAutoTextView.setVisibility(View.VISIBLE);
				needAddress = true;
			}
			
			if(userInfo.email == null || userInfo.email.equals("")){
				emailEdit.setVisibility(View.VISIBLE);
				needEmail = true;
			}
			
			// The mobile counts as missing when it is blank or mobile_verify is not "1". An
			// existing number is filled in so the user only has to enter the code.
			if(userInfo.mobile == null || userInfo.mobile.equals("") || !userInfo.mobile_verify.equals("1")){
				phoneEdit.setVisibility(View.VISIBLE);
				vcodeLayout.setVisibility(View.VISIBLE);	
				needPhone = true;
				if(userInfo.mobile != null && !userInfo.mobile.equals("")){
					phoneEdit.setText(userInfo.mobile);
				}
			}
			
			setClickListener();
			nameTextView.setText(String.format(context.getResources().getString(R.string.dialog_complete_userinfo_name), userInfo.realname));
		}
	}

	/**
	 * 获取最匹配关键字的组织
	 * @param keywords	关键字
	 */
	private void getGroupByKeywords(String keywords) {
		UserApi userApi = new UserApi();
		// The whole response object goes to the handler, and parsing is left to
		// assembleToGroupNameVector. Because optInt defaults to 0, a response with no "ret" counts
		// as success.
		userApi.getRelatedOrg(keywords, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject jdata) {
				int ret = jdata.optInt("ret", 0);
				failedInfo = jdata.optString("msg","");
				if(ret == 0){
					Log.i(TAG, "\t start to parse jdata");
					try {				
						Message msg = new Message();
						msg.what = GET_GROUPS_SUCCESS;
						msg.obj = jdata;
						myHandler.sendMessage(msg);
					}catch (Exception e) {
						e.printStackTrace();
						myHandler.sendEmptyMessage(10001);
					}
				}else{
					Log.i(TAG, "\t jdata == null");
					myHandler.sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				myHandler.sendEmptyMessage(10001);
			}
		});
	}

	/**
	 * 手机号获取验证码
	 * @param mobile	手机号码
	 * @param isCache	是否缓存
	 */
	private void mobile_getcode(final String mobile, final boolean isCache) {	
		UserApi userApi = new UserApi();
		// Only ret 20101 maps to MOBILE_GET_CODE_FAILED, with obj true, which the handler ignores.
		// Other non-zero codes send 10002, and success goes on to onDataReadyForGetcode. Every
		// caller in this class passes isCache false.
		userApi.getMobileCode(mobile, 0, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject jdata) {
				int ret = jdata.optInt("ret", 0);
				failedInfo = jdata.optString("msg", "");
				// The response is cached under its path key only when it is non-empty, successful
				// and isCache is set.
				if(jdata.length() > 0 && ret == 0 && isCache){
					JsonCache.put("v3/user/getcode.json", jdata);
				}
				if(ret == 0){
					Log.i(TAG, "\t start to parse jdata");
					try {
						myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_SUCCESS);
					}catch (Exception e) {
						e.printStackTrace();
						myHandler.sendEmptyMessage(10001);
					}
				}else{
					Log.i(TAG, "\t jdata == null");
					if(ret == 20101){
						Message msg = new Message();
						msg.what = MOBILE_GET_CODE_FAILED;
						msg.obj = true;
						myHandler.sendMessage(msg);
					}else{
						myHandler.sendEmptyMessage(10002);
					}
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				myHandler.sendEmptyMessage(10001);
			}
		}, isCache);		
	}


	/**
	 * 手机号验证码验证
	 * @param mobile	手机号码
	 * @param code		验证码
	 * @param isCache	是否缓存
	 */
	private void mobile_verify(String mobile, String code, final boolean isCache) {
		// The login name from MyApplication is used only while logged in. Otherwise, or if reading
		// it throws, an empty userId is sent.
		String userId = "";
		try {
			if(MyApplication.getInstance().getLoginNameAndPwd() != null
					&& MyApplication.getInstance().getLoginNameAndPwd()[0] != null 
					&& MyApplication.getInstance().isLogin()){
				userId = MyApplication.getInstance().getLoginNameAndPwd()[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		UserApi userApi = new UserApi();
		// Success posts REGISTER_MOBILE_VERIFY_SUCCESS, which closes the dialog through
		// onDataReadyForVerify.
		userApi.verifyMobile(mobile, code, userId, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject jdata) {

				int ret = jdata.optInt("ret", 0);
				failedInfo = jdata.optString("msg", "");
				if(jdata.length() > 0 && ret == 0 && isCache){
					JsonCache.put("v3/user/verify.json", jdata);
				}
				if(ret == 0){
					Log.i(TAG, "\t start to parse jdata");
					try {
						myHandler.sendEmptyMessage(REGISTER_MOBILE_VERIFY_SUCCESS);
					}catch (Exception e) {
						e.printStackTrace();
						myHandler.sendEmptyMessage(10001);
					}
				}else{
					Log.i(TAG, "\t jdata == null");
					myHandler.sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				myHandler.sendEmptyMessage(10001);
			}
		}, isCache);		
	}

	/**
	 * 得到推荐的组织名称列表
	 * 前台显示推荐的组织，从后台返回的列表取有需要组织，缓存到现有列表中
	 * @param object
	 * @return	true	表示能得到需要组织，前端匹配的关键字能匹配上
	 *			false	表示不能得到需要组织，前端匹配的关键字不能匹配上			
	 */
	private boolean assembleToGroupNameVector(final Object object) {
		// Returns true only when every returned item's name contains newText. For newText "law",
		// the items "law firm" and "bank" give false because "bank" fails. On true, autoList holds
		// up to five names.
		if(object == null){
			return false;								
		}
		try { 		
			JSONObject jData = (JSONObject) object;
			JSONArray jArray = new JSONArray(jData.optString("items"));
			// The list is emptied before the length check, so an empty result also leaves no
			// suggestions.
			autoList.clear();

			if(jArray.length() <= 0){
				return false;
			}
			boolean needChange = true;
			for(int index = 0 ; index < jArray.length() ; index ++){
				JSONObject jObjectSub = jArray.optJSONObject(index);
				GroupSub groupSub = new GroupSub(jObjectSub);
				if(groupSub.name == null || groupSub.name.indexOf(newText) == -1){
					needChange = false;
				}
			}
			if(needChange == false){
				return false;
			}
			
			// 列表已匹配，此处的异常不影响返回值
			try {
				for(int index = 0 ; index < jArray.length() ; index ++){
					JSONObject jObjectSub = jArray.optJSONObject(index);
					// Positions five and up are skipped. Null entries are skipped too but still
					// use up a position: with item 2 null, items 0, 1, 3 and 4 are kept.
					if(jObjectSub == null || index >= 5)
						continue;
					GroupSub groupSub = new GroupSub(jObjectSub);
					String groupName = groupSub.name ;
					autoList.add(groupName);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}	
		
		return true;
	}

	/**
	 * 显示推荐的组织列表
	 * 得到想要组织失败，则返回false，不显示推荐的组织列表
	 */
	private void onDataReadyForGetKeywords(final Object object) {
		Log.i(TAG, "onDataReadyForGetKeywords !!");
		myHandler.post(new Runnable() {

			@Override
			public void run() {
				// Splits the flag at the first "@": the part before is parsed as a boolean and the
				// rest is the picked name.
				int index = isChooseOrg.indexOf("@");
				boolean choose = Boolean.parseBoolean(isChooseOrg.substring(0, index));
				String chooseOrgName = isChooseOrg.substring(index + 1,isChooseOrg.length());
				// A response is used unless it matches the text the user just picked. Skipping
				// that one response stops the drop-down from reopening after a pick.
				if(!choose || !chooseOrgName.equals(newText)){					
					if(assembleToGroupNameVector(object)){
						Log.i(TAG, "onDataReadyForGetKeywords isChange!");
						// A new adapter is built over the same autoList, and the drop-down is
						// posted to the view so it opens after the adapter is attached.
						setAutoAdapterAndJobTextView();
						jobAutoTextView.post(new Runnable() {							
							@Override
							public void run() {
								jobAutoTextView.showContextMenu();
								jobAutoTextView.showDropDown();	 																					
							}
						});
					}
				}else{
					isChooseOrg = "false@";
				}
			}
		});		
	}

	private void onDataReadyForGetcode() {
		myHandler.post(new Runnable() {

			@Override
			public void run() {
				// Builds the hint from the first three and last four digits: "13800001234" gives
				// "138" and "1234". Shorter input leaves either part empty.
				String mobile = phoneEdit.getText().toString();
				String mobilePrefix = "";
				String mobileSuffix = "";
				if (mobile.length() > 0) {
					if (mobile.length() > 2)
						mobilePrefix = mobile.substring(0, 3);
					if (mobile.length() > 3)
						mobileSuffix = mobile.substring(
								mobile.length() - 4, mobile.length());
				}
				getCodeInfoTxtView.setText(String.format(context.getResources()
						.getString(R.string.reg_getcode_info), mobilePrefix,
						mobileSuffix));
				getCodeInfoTxtView.setVisibility(View.VISIBLE);
				// The resend countdown starts only after the server accepts the code request, and
				// then focus and the keyboard move to the code box.
				showOrDismissResendView(true);
				codeEdit.requestFocus();
				AndroidUtil.showSoftInput(codeEdit);
			}
		});
	}

	/**
	 * Last step of the mobile path. It closes the dialog and asks the refresh callback, if set, to
	 * update its view.
	 */
	private void onDataReadyForVerify() {
		myHandler.post(new Runnable() {
			
			@Override
			public void run() {
				ToastUtil.showToast(context, "完善信息成功！");
				CompleteUserinfoDialog.this.dismiss();
				if (refresh != null) {			
					refresh.viewRefresh();
				}
			}
		});
	}

	private void setAutoAdapterAndJobTextView() {	
        // Wraps autoList itself, so the list must already exist. It is created in setClickListener
        // before this first call.
        autoAdapter = new ArrayAdapter<String>(this.context,android.R.layout.simple_dropdown_item_1line, autoList);
        jobAutoTextView.setAdapter(autoAdapter); 
	}

	/**
	 * 重新获取验证码界面的显示以及隐藏(时间为0时可选择重新获取验证码)
	 */
	private void showOrDismissResendView(boolean show) {
		// Any running timer is cancelled first so that only one countdown ever ticks at once.
		if (show) {
			btn_code.setText(String.format(context.getResources()
					.getString(R.string.reg_getcode_new), "120"));
			btn_code
					.setTextAppearance(context, R.style.text_style_font19_grey_l);

			if (timer != null) {
				timer.cancel();
				timer = null;
			}

			timer = new Timer();
			// Ticks start at once and repeat every 1000 ms. Each tick is posted to myHandler so
			// the button is changed on the handler's thread.
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					myHandler.post(new Runnable() {

						@Override
						public void run() {
							losttime--;
							// True when losttime reaches 0. Starting at 120, the first tick shows
							// 119 at 0 ms and the 120th tick reaches 0 about 119 s later.
							if (losttime - 1 == -1) {

								// When the countdown ends, clicking the button requests a new code
								// for the current phone text.
								btn_code.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										mobile_getcode(phoneEdit.getText()
												.toString().trim(), false);
									}
								});

								btn_code.setText(R.string.reg_resend_authcode);
								btn_code.setTextAppearance(context,
										R.style.text_style_font16_white);

								// The counter is reset and the timer cancelled so a later
								// showOrDismissResendView(true) starts again from 120.
								losttime = 120;
								timer.cancel();
							} else {
								btn_code.setText(String.format(context.getResources()
										.getString(R.string.reg_getcode_new),
										String.valueOf(losttime)));
								// The click listener is removed on every tick, so the button
								// cannot be pressed while counting down.
								btn_code.setOnClickListener(null);
								btn_code
										.setTextAppearance(context,
												R.style.text_style_font16_grey_l);
							}
						}
					});
				}
			}, 0, 1000);

		} else {

			if (timer != null) {
				timer.cancel();
				timer = null;
			}

			// The dismiss path stops the timer so that no ticks touch the views after the dialog
			// stops.
			losttime = 120;
		}
	}
	
	/**
	 * 完善信息
	 */
	protected void complete_info(String name, String org_name, String email) {
		
		// The access token comes from MyApplication. Fields that are not needed are passed as
		// null, and success posts INFO_COMPLETE_SUCCESS.
		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi api  = new UserApi();
		api.editUserInfo(access_token, name, org_name, email, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject jdata) {

				int ret = jdata.optInt("ret", 0);
				failedInfo = jdata.optString("msg","");
				if(ret == 0){
					Log.i(TAG, "\t start to parse jdata");
					try {
						myHandler.sendEmptyMessage(INFO_COMPLETE_SUCCESS);					
					}catch (Exception e) {
						e.printStackTrace();
						myHandler.sendEmptyMessage(10001);
					}
				}else{
					Log.i(TAG, "\t jdata == null");
					myHandler.sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				myHandler.sendEmptyMessage(10001);
			}
		}, false);
	}
	
	/**
	 * 信息完善处理
	 */
	protected void onDataReadyForComplete() {
		// Runs after the profile save succeeds. If the mobile still needs checking, the dialog
		// stays open until mobile_verify succeeds; otherwise it closes here.
		if(needPhone){
			String mobile = phoneEdit.getText().toString().trim();
			String code = codeEdit.getText().toString().trim();
			if (mobile == null || mobile.equals("") || code == null
					|| code.equals("")) {					
				ToastUtil.showToast(context, context.getResources().getString(R.string.reg_write_phone_failed));
			}else{
				mobile_verify(mobile, code, false);
			}
		}else{
			ToastUtil.showToast(context, "完善信息成功！");
			CompleteUserinfoDialog.this.dismiss();
			if (refresh != null) {			
				refresh.viewRefresh();
			}
		}	
	}
	
	@Override
	protected void onStop() {
		// Stops the countdown so the timer does not keep running after the dialog is gone.
		showOrDismissResendView(false);
		super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Closes the dialog and the host through the listener, then still passes the key to the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			dismiss();
			if (listener != null) {
				listener.closeActivity();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void setClickListener(){	
		
		// beforeTextChanged records the old text and onTextChanged compares it with the new one.
		// Each real change sends a request, and responses are filtered against newText when they
		// come back.
		autoWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				newText = s.toString();
				if(!oldText.equals(newText)){
					getGroupByKeywords(newText);
				}				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				if(!oldText.equals(s.toString())){
					oldText = s.toString();
				}	
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		
		jobAutoTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Records the picked name so the request its text change sets off does not reopen
				// the drop-down.
				Object listItem = parent.getItemAtPosition(position);
				isChooseOrg = "true@" + listItem.toString();	
			}
		});
		
		jobAutoTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Shows whatever autoList currently holds as soon as the box gains focus.
					jobAutoTextView.showDropDown();
				}
			}
		});
		
		autoList = new ArrayList<String>();
		setAutoAdapterAndJobTextView();

		// With a threshold of 1, the view's own filtering starts after a single character.
		jobAutoTextView.setThreshold(1);			
		jobAutoTextView.addTextChangedListener(autoWatcher);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Profile fields take priority, and the mobile, if needed, is verified after they
				// are saved. Mobile verification runs directly only when it is the only missing
				// item.
				if(needName || needAddress || needEmail){					
					String name = null;
					String org = null;
					String email = null;
					boolean isComplete = true;
					if(needName){
						name =  nameEdit.getText().toString().trim();
						if (name == null || name.equals("")) {					
							ToastUtil.showToast(context, "姓名不能为空！");
							isComplete = false;
						}
					}
					
					if(needAddress){
						org = addressEdit.getText().toString().trim();
						// The second assignment replaces the first, so the organisation value
						// comes from jobAutoTextView.
						org =  jobAutoTextView.getText().toString().trim();
						if (org == null || org.equals("")) {					
							ToastUtil.showToast(context, "单位不能为空！");
							isComplete = false;
						}
					}
					
					if(needEmail){
						email = emailEdit.getText().toString().trim();
						if (email == null || email.equals("")) {					
							ToastUtil.showToast(context, "邮箱不能为空！");
							isComplete = false;
						}
					}
					
					// Each empty field has already shown its own toast, and this summary toast
					// ends the click without sending anything.
					if(!isComplete){
						ToastUtil.showToast(context, "信息不完整，请继续完善！");
						return;
					}
					
					complete_info(name,org,email);
					
				}else if(needPhone){
					String mobile = phoneEdit.getText().toString().trim();
					String code = codeEdit.getText().toString().trim();
					if (mobile == null || mobile.equals("") || code == null
							|| code.equals("")) {					
						if (mobile == null || mobile.equals("")) {					
							ToastUtil.showToast(context, context.getResources().getString(R.string.reg_write_phone_failed));
						}else if (code == null || code.equals("")) {					
							ToastUtil.showToast(context, "验证码不能为空");
						}
					}else{
						mobile_verify(mobile, code, false);
					}
				}

			}
		});

		
		btn_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The countdown is not started here. It starts only when the code request
				// succeeds.
				String mobile = phoneEdit.getText().toString().trim();
				if (mobile == null || mobile.equals("")) {					
					ToastUtil.showToast(context, context.getResources().getString(R.string.reg_write_phone_failed));
				} else {
					mobile_getcode(mobile, false);			
				}			
			}
		});
		
		cancelImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same close path as the back key: dismiss the dialog, then let the listener close
				// the activity.
				dismiss();
				if (listener != null) {
					listener.closeActivity();
				}
			}
		});
		
		//dialog外点击关闭
		this.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				// Runs when the dialog is cancelled, including a touch outside it, and closes the
				// host activity the same way.
				dismiss();
				if (listener != null) {
					listener.closeActivity();
				}
			}
		});		
	}

	/**
	 * Optional: every use checks for null, so without it closing affects only the dialog.
	 */
	public void setCompleteUserinfoListener(CompleteUserinfoListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Optional callback, run after a successful completion on either path.
	 */
	public void setViewRefresh(InterfaceForJump refresh) {
		this.refresh = refresh;
	}
}
