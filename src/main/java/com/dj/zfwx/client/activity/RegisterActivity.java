/*
 * Runs a step-by-step phone registration screen. The user enters an 11-digit phone number, passes
 * a slider check shown in a WebView, and receives and verifies an SMS code. They then enter a
 * name, organization and password, see a success panel, and may pick, crop and upload a head
 * image. Five panel layouts share one container: each step hides the others, and backBtn decides
 * where to go from whichever panel is visible. Server callbacks report through myHandler so that
 * panel changes run on the main thread. viewType from the launching intent changes the flow: 1
 * opens directly on the head-image panel, and 2 stops after verification to return the phone
 * number or submit a sign-up.
 */
package com.dj.zfwx.client.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.apply.ApplyMainActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonForgotPwdActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.ServiceTermActivity;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.bean.GroupSub;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.ImageFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.cropimg.CropImageActivity;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;

import app.api.AuthManager;
import app.api.OfflineManager;
import app.api.UserApi;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HandlerLeak is suppressed for the anonymous myHandler, which holds an implicit reference to this
 * activity.
 */
@SuppressLint({ "HandlerLeak" })
public class RegisterActivity extends ParentActivity {
	
	private final static String TAG = "RegisterActivity";	

	
	// Message codes for myHandler; GET_GROUP_CODE and the RESULT_* values below are request codes
	// for startActivityForResult instead, so each value must stay distinct where both kinds are
	// switched on.
	private static final int REGISTER_MOBILE_GETCODE_SUCCESS = 4028;
	private static final int REGISTER_MOBILE_VERIFY_SUCCESS = 4029;
	private static final int REGISTER_CHANGE_HEADIMG = 4030;
	private static final int REGISTER_REGISTER_SUCCESS = 4031;  //成功去设置头像
	
	private static final int GET_GROUPS_SUCCESS = 4032;         //关键词匹配群组的返回
	private static final int GET_ADDR_SUCCESS = 4033;
	private static final int GET_GROUP_CODE = 4034;
	// Carries a Boolean in msg.obj: true when a code request fails for the phone number (ret
	// 20101), false when register fails with ret 20103.
	private static final int MOBILE_GET_CODE_FAILED = 4035;
	
	
	private static final int SIGNUP_SUCCESS = 4024;
	//关于头像
	private static final int RESULT_TAKE_PIC_CAMERA = 4025;       //拍照获取图库  
	private static final int RESULT_TAKE_PIC_ALBUM = 4026;        //从相册获取图库
	private static final int RESULT_MODIFY_PIC= 4027;
	// The cropped head image shown in headimgImageView; user_photo uploads it, falling back to the
	// default drawable when none was cropped.
	private Bitmap bitmap;
	// Camera output Uri and its absolute path, set in startCameraForSetting and read in
	// onActivityResult; being static, they outlive a recreated activity in the same process.
	private static Uri mUri;  
	private static String fName;  
	
	
	// Step panels; each transition makes exactly one of them visible, and the back handler checks
	// which one is visible to choose the previous step.
	private LinearLayout phoneLayout;
	private LinearLayout authcodeLayout;
	private LinearLayout setinfoLayout;
	private LinearLayout setheadimgLayout;
	private LinearLayout regSuccessLayout;
	
	private LinearLayout phoneCancelLayout;
	private LinearLayout nameCancelLayout;
	private LinearLayout pwdCancelLayout;
	private LinearLayout pwdDoubleLayout;
	
	private EditText phoneEditText;
	private EditText authcodeEditText;
	private EditText nameEditText;
	private AutoCompleteTextView jobAutoTextView;
	private EditText pwdEditText;
	private EditText pwdoubleEditText;
	
	private Button phoneNextBtn;
	private Button authcodeNextBtn;
	private Button setinfoNextBtn;
	private Button photoAlbumBtn;
	private Button takePhotoBtn;
	private Button upHeadBtn;
	private Button regSuccessBtn;
	
	private TextView serviceTextView;
	private TextView resendBtn;
	private TextView getCodeInfoTxtView;
	private TextView regSInfoTxtView;
	private TextView regSGoHeadTxtView;
	private TextView detailHeadTxtView;
	private TextView choosePlaceTxtView;
	
	private ImageView phoneagreeImg;
	private ImageView headimgImageView;
	
	
	// autoList and autoIdList are parallel: index i of the names matches index i of the ids, both
	// filled together in assembleToGroupNameVector and read by index when registering.
	private ArrayAdapter<String> autoAdapter;
	private List<String> autoList;
	private List<String> autoIdList;
	
	private PermissionHelper mPermissionHelper;
	private String headImgUrl;
	
	// Read from the MODIFYTYPE extra; 0, the value when the extra is absent, runs the full
	// registration flow.
	private int viewType = 0;     //判断是不是完善信息1，和报名2  标志
	
	// Prefill for the phone field in viewType 2; getStringExtra yields null when the extra is
	// absent, which initUI checks for.
	private String phoneString = "";
	private boolean fromSignUp = false;
	
	//for signUp
	private String signId;
	private String signName;
	private String signOrg;
	private String lmStatus;
	
	// Filled from the sign-up reply in signup and handed back to the caller in
	// onDataReadyForSignUp.
	private String signNo;
	private String signCode;
	private String signNet;
	private double inviteCash;
	
	private boolean isFromApply = false;
	
	// oldText and newText track the organization field. isChooseOrg holds "flag@text": picking
	// "ABC" from the drop-down sets "true@ABC", so the keyword reply for "ABC" is skipped once and
	// the flag returns to "false@".
	private String oldText = "";	private String newText = "";	private TextWatcher watcher;	private TextWatcher autoWatcher; 	private String isChooseOrg = "false@";	
	//用户协议
	private boolean isAgree = false;
	
	//重新发送验证码倒计时
	private Timer timer;
	// Seconds left before the resend link is enabled; reset to 120 on expiry and when the
	// countdown is dismissed.
	private int losttime = 120;
	// Permissions for the camera path: camera plus both storage permissions. The album array below
	// omits camera.
	private PermissionModel[] mPermissionModels = {
			new PermissionModel("相机", Manifest.permission.CAMERA,
					R.string.per_camera_first, R.string.per_camera_second,
					3),
			new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
					R.string.per_write_external_storage_first,
					R.string.per_write_external_storage_second,
					4),
			new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
					R.string.per_read_external_storage_first,
					R.string.per_read_external_storage_second,
					5),
	};
	private PermissionModel[] mphotoAlbumPermissionModels = {
			new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
					R.string.per_write_external_storage_first,
					R.string.per_write_external_storage_second,
					4),
			new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
					R.string.per_read_external_storage_first,
					R.string.per_read_external_storage_second,
					5),
	};
	
	// Refills the suggestion lists from the reply's "items" array and returns true only when they
	// were refilled. Both lists are cleared first, so an empty or rejected reply leaves them empty
	// and returns false without rebuilding the adapter. Names are accepted only when every item
	// contains the current newText: for newText "law", items "law firm" and "lawyer" pass, but one
	// item "notary" rejects them all.
	private boolean assembleToGroupNameVector(Object obj) {
		if (obj == null)
			return false;
		boolean isChange = false;
		JSONArray dataArray;
		try {
			JSONObject responseObject =  (JSONObject) obj;
			// When "items" is absent, optString gives an empty string that JSONArray cannot parse;
			// the catch below then returns false.
			dataArray = new JSONArray(responseObject.optString("items"));
			autoList.clear();
			autoIdList.clear();
			if (dataArray.length() <= 0)
				return false;
			//所有结果都包含输入的关键词时才更新列表
			boolean allMatch = true;
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject dataObj = dataArray.optJSONObject(i);
				GroupSub sub = new GroupSub(dataObj);
				if (sub.name != null && sub.name.indexOf(newText) != -1) {
					continue;
				} else {
					allMatch = false;
					break;
				}
			}
			if (!allMatch)
				return false;
			isChange = true;
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject dataObj = dataArray.optJSONObject(i);
				if(dataObj == null)
					continue;
				// Only indices 0 to 4 are kept, and null entries among them are skipped, so the
				// drop-down shows at most five names.
				if(i < 5) {
					GroupSub sub = new GroupSub(dataObj);
					autoList.add(sub.name);
					autoIdList.add(sub.id);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isChange;
	}
	
	// Created during field setup on the main thread, so every case below runs on the UI thread.
	// Network callbacks send their results here instead of touching views directly.
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// Runs for every message, including codes without a case, so each reply clears the
			// progress bar that the request methods show.
			cancelProgressBarDialog();
			switch (msg.what) {
			case REGISTER_MOBILE_GETCODE_SUCCESS:
				onDataReadyForGetcode();	
				break;	
			case REGISTER_MOBILE_VERIFY_SUCCESS:
				onDataReadyForVerify();
				break;
			case REGISTER_CHANGE_HEADIMG:
				// Reached after an upload attempt whether it succeeded or failed, so uploading
				// always closes this screen.
				finish();
				break;
			case REGISTER_REGISTER_SUCCESS:
				onDataReadyForRegister(msg.obj);
				break;
			case SIGNUP_SUCCESS:
				onDataReadyForSignUp();
				break;	
			case GET_GROUPS_SUCCESS:
				onDataReadyForGetKeywords(msg.obj);
				break;
			case GET_ADDR_SUCCESS:
				onDataReadyForGetAddr(msg.obj);
				break;
			case MOBILE_GET_CODE_FAILED:
				onDataReadyForGetCodeFailed(msg.obj);
				break;
			default:
				break;
			}
		};
	};
	
	
	// Checks run in order: agreement ticked, phone field filled, then exactly 11 characters. Only
	// then does the slider check open; each failure shows its own toast.
	private OnClickListener phoneNextClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if(isAgree){
				if(AndroidUtil.getEditTextOrTextViewLengthIsNull(phoneEditText)){
					// length() counts the untrimmed text, while checkSlide receives the trimmed
					// number.
					if(phoneEditText.length() == 11){
						checkSlide(phoneEditText.getText().toString().trim());
					}else{
						showRegToast(R.string.code_number_formaterr);
					}
				}else{
					showRegToast(R.string.reg_write_phone_failed);
					phoneEditText.requestFocus();
				}
				
			}else{
				showRegToast(R.string.reg_notagree);
			}
		}
		
	};
	
	// Disables the button to block repeat submissions; onDataSet enables it again when the user
	// steps back.
	private OnClickListener codeNextClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if(AndroidUtil.getEditTextOrTextViewLengthIsNull(authcodeEditText)){
				String authCodeStr = authcodeEditText.getText().toString().trim();
				AndroidUtil.hideSoftInput(phoneEditText);
				authcodeNextBtn.setEnabled(false);
				// Verifies against the phone field's current text, not the number saved when the
				// code was sent.
				mobile_verify(phoneEditText.getText().toString().trim(), authCodeStr, false);
			}else{
				showRegToast(R.string.reg_authcode_failed);
				authcodeEditText.requestFocus();
			}
		}
	};


	// Keeps the phone number across the asynchronous slider check so that the JavaScript callback
	// can send the code to it.
	String phoneStrCheck;
	YinSiDialog codeCheckDialog;
	// Shows a dialog whose WebView loads the slider page with the phone number as a query
	// parameter. JavaScript is enabled and AndroidtoJss is exposed as "codeCheck", so the page
	// reports success by calling onCodeCheckSuccess. The cache is cleared and disabled so that
	// each opening loads the page fresh. The close area only dismisses the dialog and stays on the
	// phone step.
	private void checkSlide(String productId){
		phoneStrCheck = productId;
		String url = "https://m.register.example/sliderVerification/Apploginslider.html?productId="+ productId;

		codeCheckDialog = new YinSiDialog(this).builder();
		View view = LayoutInflater.from(this).inflate(R.layout.activity_h5_wv,null);
		WebView webView = (WebView) view.findViewById(R.id.wv_content);
		LinearLayout closeLayout = (LinearLayout) view.findViewById(R.id.close_linear);
		codeCheckDialog.setView(view);

		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setHorizontalScrollBarEnabled(false);//是否显示水平滚动条
		webView.setVerticalScrollBarEnabled(false); //是否显示垂直滚动条
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new AndroidtoJss(), "codeCheck");
		webView.loadUrl(url);
		codeCheckDialog.setCanceledOnTouchOutside(false);
		codeCheckDialog.show();
		closeLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				codeCheckDialog.disMiss();
			}
		});
	}

	// Bridge object the slider page calls; challenge and validate are passed unchanged to sendCode
	// together with the saved phone number.
	public class AndroidtoJss{
		@JavascriptInterface
		public void onCodeCheckSuccess(String challenge,String validate){
			if(codeCheckDialog != null){
				codeCheckDialog.disMiss();
			}
			AndroidUtil.hideSoftInput(phoneEditText);
			sendCode(phoneStrCheck,challenge,validate);
		}

	}

	// Requests the SMS code using the slider tokens. A ret of 0 moves to the code panel, 20101
	// opens the phone-already-used dialog, other codes send 10002 to getHandle(), and a network
	// error sends 10001. A null response sends nothing.
	private void sendCode(String mobile,String challenge,String validate){
		new UserApi().sendCode(mobile, 0, challenge, validate, new ResponseCallback() {
			@Override
			public void handleError(int statusCode) {
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				if(response != null){
					//状态码    ret为0是成功
					int ret = response.optInt("ret", 0);
					String msg = response.optString("msg", "");
					setFailedMessage(ret, msg, true);
					// optInt defaults to 0, so a reply without "ret" takes this success branch.
					if(ret == 0){
						try {
							myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_SUCCESS);
						} catch (Exception ex) {
							ex.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						if (ret==20101){
							Message message = new Message();
							message.what = MOBILE_GET_CODE_FAILED;
							message.obj = true;
							myHandler.sendMessage(message);
						} else {
							getHandle().sendEmptyMessage(10002);
						}
					}
				}
			}
		});
	}

	//获取验证码
	private void mobile_getcode(final String userName,final boolean isCache){
		// Like sendCode but without slider tokens, and with optional caching of a successful
		// reply. The progress bar shown here is cleared by whichever myHandler message arrives.
		showProgressBarDialog(R.id.register_all_rel);
		new UserApi().getMobileCode(userName, 0, new ResponseCallback() {	
			@Override	
			public void handleError(int statusCode) {	
				Log.e(TAG, "\t Error code: " + statusCode);	
				getHandle().sendEmptyMessage(10001);}	
			@Override
			public void handleResponse(JSONObject response) {
				//状态码    ret为0是成功
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg, true);
				// The reply is cached under a fixed key only when isCache is set, the reply is
				// non-empty and ret is 0.
				if(response.length() > 0 && ret == 0 && isCache){		
					JsonCache.save("v3/user/getcode.json", response);
				}
				if(ret == 0){  
					Log.i(TAG, "\t start to parse jdata");
					try {
						myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_SUCCESS);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} 
				else {
					Log.i(TAG, "\t jdata == null");
					if (ret==20101){
						Message message = new Message();
						message.what = MOBILE_GET_CODE_FAILED;
						message.obj = true;
						myHandler.sendMessage(message);
					} else {
						getHandle().sendEmptyMessage(10002);
					}
				}
			}
		},isCache);
	}
	
	// Shows the code panel with a masked copy of the number and starts the resend countdown. For
	// "12345678901" the info text receives "123" and "8901".
	private void onDataReadyForGetcode(){
		myHandler.post(new Runnable(){
			@Override
			public void run() {					
				setMidTitles(R.string.reg_photo_check);
				phoneLayout.setVisibility(View.GONE);
				authcodeLayout.setVisibility(View.VISIBLE);
				setinfoLayout.setVisibility(View.GONE);
				setheadimgLayout.setVisibility(View.GONE);
				regSuccessLayout.setVisibility(View.GONE);
				
				String getNumberStr = phoneEditText.getText().toString();
				int sLength = getNumberStr.length();
				String getNumberStr1 = "";
				String getNumberStr2 = "";
				// The prefix needs at least three characters and the suffix at least four; shorter
				// text leaves that part empty.
				if(sLength > 0){
					if(getNumberStr.length() > 2)
						getNumberStr1 = getNumberStr.substring(0,3);
					if(getNumberStr.length() > 3)
						getNumberStr2 = getNumberStr.substring(getNumberStr.length() - 4, getNumberStr.length());
				}
				getCodeInfoTxtView.setText(String.format(getResources().getString(R.string.reg_getcode_info), getNumberStr1, getNumberStr2));
				showOrDismissResendView(true);
				authcodeEditText.requestFocus();
				AndroidUtil.showSoftInput(authcodeEditText);				
			}		
		});
	}
	
	
	// Fetches address data; on ret 0 the whole reply is passed on through GET_ADDR_SUCCESS.
	private void get_addr(String auth){
		showProgressBarDialog(R.id.register_all_rel);
		new UserApi().getAddr(auth, new ResponseCallback() {	
			@Override	
			public void handleError(int statusCode) {	
				Log.e(TAG, "\t Error code: " + statusCode);	
				getHandle().sendEmptyMessage(10001);	
			}
			@Override
			public void handleResponse(JSONObject response) {
				//状态码    ret为0是成功
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg, true);
				if(ret == 0){  
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message message = new Message();
						message.what=GET_ADDR_SUCCESS;
						message.obj=response;
						myHandler.sendMessage(message);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} 
				else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}

			}
		});
	}
	
	
	// Passes the reply as a JSON string in the "GROUPJSONG" extra. The result comes back in
	// onActivityResult under GET_GROUP_CODE, where it is only logged.
	private void onDataReadyForGetAddr(final Object o){
		myHandler.post(new Runnable(){
			@Override
			public void run() {					
				Intent intent = new Intent(RegisterActivity.this,ChoosePlaceActivity.class);	
				intent.putExtra("GROUPJSONG", o.toString());
				startActivityForResult(intent, GET_GROUP_CODE);			
			}		
		});
	}
	
	// msg.obj must be a Boolean: true selects the phone-registered text, false the name text. The
	// dialog button closes this screen and opens CommonForgotPwdActivity.
	private void onDataReadyForGetCodeFailed(final Object o){
		myHandler.post(new Runnable(){
			@Override
			public void run() {
				String dialogTitle = getResources().getString(R.string.reg_find_pwd_title);
				boolean isPhoneReg = (boolean) o;
				String dialogText = getResources().getString(
						isPhoneReg? R.string.reg_find_pwd_info_phone : R.string.reg_find_pwd_info_name);
				SpannableStringBuilder fontSpannableBuilder = new SpannableStringBuilder(dialogText);
				if(!isFinishing())		//判断activity是否存活，存活才弹框
					showSureBtnDialog(null, fontSpannableBuilder, dialogTitle, new OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelConfDialogRed();
						finish();
						Intent intent = new Intent(RegisterActivity.this,CommonForgotPwdActivity.class);		
						startActivity(intent);
					}
				});		
			}		
		});
	}
	
	
	// Parses isChooseOrg. If the last drop-down pick equals the current text, the flag is reset
	// and this reply ignored, so selecting an item does not reopen the list. Otherwise the adapter
	// is rebuilt when the lists changed. The drop-down is then shown through a post on the view,
	// so it opens after the current layout pass.
	private void onDataReadyForGetKeywords(final Object o){
		Log.i(TAG, "onDataReadyForGetKeywords !!");
		myHandler.post(new Runnable() {
			public void run() {
				boolean isChoose = false;
				String choosed = null;
				// isChooseOrg is only ever "false@" or "true@" plus text, so the first "@" always
				// exists; any "@" inside the item text stays in choosed.
				int index = isChooseOrg.indexOf("@");
				isChoose = Boolean.parseBoolean(isChooseOrg.substring(0, index));
				choosed = isChooseOrg.substring(index + 1, isChooseOrg.length());
				if (isChoose && choosed.equals(newText)) {
					isChooseOrg = "false@";
				} else if (assembleToGroupNameVector(o)) {
					Log.i(TAG, "onDataReadyForGetKeywords isChange!");
					setAutoAdapterAndJobTextView();
					jobAutoTextView.post(new Runnable(){
						@Override
						public void run() {
							jobAutoTextView.showContextMenu();
							jobAutoTextView.showDropDown();
						}							
					});
				}
			}
		});	
	}
	
	// Called on each real text change. Errors and nonzero ret are only logged, leaving the current
	// suggestions. Replies are compared with newText when handled, not with the keyword sent, so a
	// late reply for an older keyword is kept only if all its names contain the current text.
	private void getGroupByKeywords(final String keyWord){
		Log.i(TAG, "getGroupByKeywords keyword = " + keyWord);
		new UserApi().getRelatedOrg(keyWord, new ResponseCallback() {	
			@Override	
			public void handleError(int statusCode) {
				Log.e(TAG, "\t Error code: " + statusCode);	
							
			}
			@Override
			public void handleResponse(JSONObject response) {
				//状态码    ret为0是成功
				if(response != null){
					int ret = response.optInt("ret", 0);
					String msg = response.optString("msg", "");
					setFailedMessage(ret, msg);
					if(ret == 0){  
						Log.i(TAG, "\t start to parse jdata");
						try {
							Message message = new Message();
							message.what=GET_GROUPS_SUCCESS;
							message.obj=response;
							myHandler.sendMessage(message);
						} catch (Exception ex) {
							ex.printStackTrace();						
						}
					} 
					else {
						Log.i(TAG, "\t jdata == null");			
					}
				}
			}
		});

	}

	//验证验证码
	private void mobile_verify(final String userName,final String verifyCode,final boolean isCache){
		// Verifies the SMS code. When a user is logged in, their stored name goes along as userId;
		// otherwise userId is empty.
		showProgressBarDialog(R.id.register_all_rel);
		String userId = "";
		try {
			// Element 0 is used only when the array and element are non-null and isLogin is true;
			// any exception leaves userId empty.
			if(MyApplication.getInstance().getLoginNameAndPwd() != null
					&& MyApplication.getInstance().getLoginNameAndPwd()[0] != null
					&& MyApplication.getInstance().isLogin())
				userId = MyApplication.getInstance().getLoginNameAndPwd()[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		new UserApi().verifyMobile(userName, verifyCode, userId, new ResponseCallback() {	
			@Override	
			public void handleError(int statusCode) {	
				Log.e(TAG, "\t Error code: " + statusCode);	
				getHandle().sendEmptyMessage(10001);	
			}
			@Override
			public void handleResponse(JSONObject response) {
				//状态码    ret为0是成功
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg, true);
				if(response.length() > 0 && ret == 0 && isCache){			
					JsonCache.save("v3/user/verify.json", response);
				}
				if(ret == 0){  	  
					Log.i(TAG, "\t start to parse jdata");
					try {
						myHandler.sendEmptyMessage(REGISTER_MOBILE_VERIFY_SUCCESS);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} 
				else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		},isCache);
	}

	
	// In viewType 2, verification ends the flow: either submit the sign-up or return the number.
	// Otherwise the code field is cleared and the info panel opens.
	private void onDataReadyForVerify(){
		myHandler.post(new Runnable(){
			@Override
			public void run() {	
				if(viewType == 2){
					if (fromSignUp) {
						// signup's parameters receive signId as signNo, signName as signTitle, and
						// signOrg as idNumber.
						signup(signId, signName, phoneEditText.getText().toString().trim(), signOrg);
					} else {
						// The Intent only carries result data in PHONESTRING; setResult does not
						// start UserInfoActivity.
						Intent intent = new Intent(RegisterActivity.this, UserInfoActivity.class);		
						intent.putExtra("PHONESTRING", phoneEditText.getText().toString());
						setResult(RESULT_OK, intent);
						finish();
					}
				} else {
					authcodeEditText.setText("");
					setMidTitles(R.string.reg_setinfo_title);
					phoneLayout.setVisibility(View.GONE);
					authcodeLayout.setVisibility(View.GONE);
					setinfoLayout.setVisibility(View.VISIBLE);
					setheadimgLayout.setVisibility(View.GONE);
					regSuccessLayout.setVisibility(View.GONE);
				}
			}		
		});
	}
	
	//完成报名
	private void onDataReadyForSignUp(){
		// Called directly from handleMessage rather than posted. The apply flow returns only
		// SIGNNO; the other flow adds code, net and invite cash only in viewType 2, and both then
		// finish.
		if (isFromApply) {
			Intent intent = new Intent(this, ApplyMainActivity.class);
			intent.putExtra("SIGNNO", signNo);
			setResult(RESULT_OK, intent);
		} else {
			Intent intent = new Intent(this, SignupOnlineActivity.class);
			if(viewType == 2){
				intent.putExtra("SIGNNO", signNo);
				intent.putExtra("SIGNCODE", signCode);
				intent.putExtra("SIGNNET", signNet);
				intent.putExtra("INVITECASH", inviteCash);
			}
			setResult(RESULT_OK, intent);
		}

		finish();
	}
	
	//注册
	private void register(String userName,String realName,String pwd,String role,String groupkey,String groupname){	
		// Creates the account. On ret 0 the returned account number goes to the success panel; ret
		// 20103 opens the name-taken dialog with false; other codes send 10002.
		showProgressBarDialog(R.id.register_all_rel);
		new AuthManager().register(userName, realName, pwd, role, groupkey,groupname, new ResponseCallback() {
			
			@Override
			public void handleError(int statusCode) {
				Log.e(TAG, "\t Error code: " + statusCode);	
				getHandle().sendEmptyMessage(10001);

			}
			
			@Override
			public void handleResponse(JSONObject response) {
				//状态码    ret为0是成功
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg, true);			
				if(ret == 0){  
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message message = new Message();
						message.what = REGISTER_REGISTER_SUCCESS;
						// The empty-string default keeps msg.obj non-null, since
						// onDataReadyForRegister calls toString on it.
						message.obj=response.optString("djnumber", "");
						myHandler.sendMessage(message);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} 
				else {
					Log.i(TAG, "\t jdata == null");
					if (ret==20103){
						Message message = new Message();
						message.what = MOBILE_GET_CODE_FAILED;
						message.obj = false;
						myHandler.sendMessage(message);
					} else {
						getHandle().sendEmptyMessage(10002);
					}
				}
			}
		},false);
	}
	
	
	
	// Stops the countdown and shows the success panel. The message is formatted with the phone
	// number, the account number and a note; the first two are colored blue, and the note gray at
	// 13dp.
	private void onDataReadyForRegister(final Object o){
		myHandler.post(new Runnable(){
			@Override
			public void run() {					
				showOrDismissResendView(false);
				setMidTitles(R.string.reg_photo_success);
				phoneLayout.setVisibility(View.GONE);
				authcodeLayout.setVisibility(View.GONE);
				setinfoLayout.setVisibility(View.GONE);
				regSuccessLayout.setVisibility(View.VISIBLE);
				setheadimgLayout.setVisibility(View.GONE);
				
				//设置下划线和字体颜色
				regSGoHeadTxtView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				
				SpannableStringBuilder fontSpannableBuilder = null;
				int[] startIndex = new int[3];
				String[] colorString = new  String[3];
				colorString[0] = phoneEditText.getText().toString();
				colorString[1] = o.toString();
				colorString[2] = getResources().getString(R.string.reg_success_info_note);
				String dialogText = String.format(getResources().getString(R.string.reg_success_info),colorString[0],colorString[1],colorString[2]);
				fontSpannableBuilder = new SpannableStringBuilder(dialogText);					

				// Each value is searched for only after the end of the previous one, so repeated
				// text is colored at the right place. For "Phone 111, account 222" the phone
				// starts at 6, and "222" is found at 10 in the rest after index 9, giving 19.
				for (int i = 0; i < colorString.length; i++) {
					if (i > 0)
						startIndex[i] = dialogText.substring(startIndex[i - 1] + colorString[i - 1].toString().length())
								.indexOf(colorString[i].toString()) + startIndex[i - 1] + colorString[i - 1].toString().length();
					else
						startIndex[i] = dialogText.indexOf(colorString[i].toString());
					if(i == 2){
						fontSpannableBuilder.setSpan(new AbsoluteSizeSpan(13, true), startIndex[i],
								startIndex[i] + colorString[i].toString().length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						fontSpannableBuilder.setSpan(new ForegroundColorSpan(Color.GRAY), startIndex[i],
								startIndex[i] + colorString[i].toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}else{
						fontSpannableBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), startIndex[i],
								startIndex[i] + colorString[i].toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
				regSInfoTxtView.setText(fontSpannableBuilder);
			}		
		});	
	}
	

	// Logs in with the phone and password fields, then sets the parent's refresh callback; the
	// three flags choose what viewRefresh does. Back from the success or head panel and the
	// success button pass finish only; upHeadBtn passes upload; the detail link passes upload and
	// open profile.
	private void onDataReadyForSureForRegister(final boolean iffinish, final boolean ifChangeHead, final boolean ifChangeInfo){
		myHandler.post(new Runnable(){
			@Override
			public void run() {	
				showProgressDialog(null);
				login(false, phoneEditText.getText().toString().trim(), pwdEditText.getText().toString().trim(), true, false);

				refresh = new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						if(iffinish)
							finish();
						if(ifChangeHead)
							user_photo(phoneEditText.getText().toString().trim(),false);  
						if(ifChangeInfo){
							Intent intent = new Intent(RegisterActivity.this, UserInfoActivity.class);
							startActivity(intent);
						}
					}
				};
			}		
		});	
	}
	
	// A new adapter is built over the current autoList each time, so the drop-down shows the lists
	// as just refilled.
	private void setAutoAdapterAndJobTextView() {
		autoAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, autoList);
		jobAutoTextView.setAdapter(autoAdapter);
	}


	// Binds views, installs listeners and field watchers, then adjusts for viewType.
	// setViewOnClickListener must run before the viewType 1 block, whose backBtn, upHeadBtn and
	// detailHeadTxtView listeners replace the ones it set.
	void initUI(){
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.reg_photo_title);
		
		phoneLayout = (LinearLayout) findViewById(R.id.reg_view_checkphoto_lin);
		authcodeLayout = (LinearLayout) findViewById(R.id.reg_view_authcode_lin);
		setinfoLayout = (LinearLayout) findViewById(R.id.reg_view_setinfo_lin);
		setheadimgLayout = (LinearLayout) findViewById(R.id.reg_view_setheadimg_lin);
		regSuccessLayout = (LinearLayout) findViewById(R.id.reg_view_regsuccess_lin);
		
		phoneCancelLayout = (LinearLayout) findViewById(R.id.reg_view_checkphoto_lin_img);
		nameCancelLayout = (LinearLayout) findViewById(R.id.reg_view_setname_lin_img);
		pwdCancelLayout = (LinearLayout) findViewById(R.id.reg_view_setpwd_lin_img);
		pwdDoubleLayout = (LinearLayout) findViewById(R.id.reg_view_setdoublepwd_lin_img);
		
		phoneEditText = (EditText) findViewById(R.id.reg_view_checkphoto_edittext);
		authcodeEditText = (EditText) findViewById(R.id.reg_view_authcode_edittext);
		nameEditText = (EditText) findViewById(R.id.reg_view_setinfo_name_edittext);
		jobAutoTextView = (AutoCompleteTextView) findViewById(R.id.reg_view_setinfo_job_edittext);
		pwdEditText = (EditText) findViewById(R.id.reg_view_setinfo_pwd_edittext);
		pwdoubleEditText = (EditText) findViewById(R.id.reg_view_setinfo_pwddouble_edittext);
		
		phoneNextBtn = (Button) findViewById(R.id.reg_view_checkphoto_next_btn);
		authcodeNextBtn = (Button) findViewById(R.id.reg_view_authcode_next_btn);
		setinfoNextBtn = (Button) findViewById(R.id.reg_view_setinfo_next_btn);		
		regSuccessBtn = (Button) findViewById(R.id.reg_view_regsuccess_next_btn);
		upHeadBtn = (Button) findViewById(R.id.reg_view_surereg_btn);
		photoAlbumBtn = (Button) findViewById(R.id.reg_view_setheadimg_photoalbum_select);
		takePhotoBtn = (Button) findViewById(R.id.reg_view_setheadimg_takephoto_select);
		
		phoneagreeImg = (ImageView) findViewById(R.id.reg_view_checkphoto_agree_img);
		headimgImageView = (ImageView) findViewById(R.id.reg_view_setheadimg_img);
		
		serviceTextView = (TextView) findViewById(R.id.reg_view_service_txt);
		resendBtn = (TextView) findViewById(R.id.reg_view_getcode_resend_txt);
		getCodeInfoTxtView = (TextView) findViewById(R.id.reg_view_getcode_info_txt);
		regSInfoTxtView = (TextView) findViewById(R.id.reg_view_regsuccess_info_txt);
		regSGoHeadTxtView = (TextView) findViewById(R.id.reg_view_regsuccess_gohead_txt);
		detailHeadTxtView = (TextView) findViewById(R.id.reg_view_sethead_detail_txt);
		setViewOnClickListener();
		
		setEditTextTextWatcher(phoneEditText);
		setEditTextTextWatcher(authcodeEditText);
		setEditTextTextWatcher(nameEditText);		
		setEditTextTextWatcher(pwdEditText);
		setEditTextTextWatcher(pwdoubleEditText);

		// Existing user: opens straight on the head panel. Back simply finishes, and uploads use
		// the stored login name instead of logging in first.
		if(viewType == 1){
			if(headImgUrl != null){
				ImageFactory.getInstance().downloadHeadImg(headImgUrl,headimgImageView,R.drawable.headimg);
			}
			setShowHeadView();
			detailHeadTxtView.setVisibility(View.GONE);
			backBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});

			upHeadBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					String[] reglogins = MyApplication.getInstance().getLoginNameAndPwd();
					user_photo(reglogins[0], false);
				}
			});

			detailHeadTxtView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String[] reglogins = MyApplication.getInstance().getLoginNameAndPwd();
					user_photo(reglogins[0],false);
					Intent intent = new Intent(RegisterActivity.this,UserInfoActivity.class);
					startActivity(intent);
				}
			});
		} else if (viewType == 2) {
			setMidTitles(R.string.reg_photo_check);
			if (phoneString != null && phoneString.length() > 0) {
				phoneEditText.setText(phoneString);
				phoneEditText.setSelection(phoneString.length());
			}
			authcodeNextBtn.setText(R.string.reg_getcode_submit);
		}
	}
	
	
	// ================PICTURE
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_TAKE_PIC_CAMERA) {
			Log.i(TAG, "RESULT_TAKE_PIC_CAMERA");
			if (resultCode == RESULT_OK) {
				Log.i(TAG, "\t result ok");
				//根据拍照保存的路径剪裁图片
				if (mUri != null && mUri.toString().length() > 0) {
					// Rotation is read from the saved file path; ROTATE is added only when
					// nonzero, so the crop screen receives it only for turned photos.
					int rotate = AndroidUtil.getRotate(fName);
					Intent intent = new Intent(RegisterActivity.this, CropImageActivity.class);
					intent.putExtra("imagepath", mUri.toString());			
					if(rotate != 0)
						intent.putExtra("ROTATE", rotate);	
					startActivityForResult(putImageMarginToIntent(intent), RESULT_MODIFY_PIC);
				}
			} else {
				Log.i(TAG, "\t RESULT_TAKE_PIC_CAMERA error");
			}
		} else if (requestCode == RESULT_TAKE_PIC_ALBUM) {
			Log.i(TAG, "RESULT_TAKE_PIC_ALBUM");
			if (resultCode == RESULT_OK) {
				Log.i(TAG, "\t result ok");
				String path = null;
				//从图库获取图片  intent data即用户选择的图片
				Intent intent = new Intent(RegisterActivity.this, CropImageActivity.class);
				
				// Only the picked Uri's string is passed; with no Uri a toast is shown and no crop
				// starts.
				if (data.getData() != null) {
					path = data.getData().toString();
					intent.putExtra("imagepath", path);
				}
				if(path == null) {
					showRegToast(R.string.reg_tocropimg_failed);
					return;
				}		
				startActivityForResult(putImageMarginToIntent(intent), RESULT_MODIFY_PIC);
				
			} else {
				Log.i(TAG, "\t RESULT_TAKE_PIC_ALBUM error");
			}
		} else if (requestCode == RESULT_MODIFY_PIC) {
			Log.i(TAG, "RESULT_MODIFY_PIC");
			if (resultCode == RESULT_OK) {
				Log.i(TAG, "\t result ok");
				// The crop screen returns the image as bytes in CROPBITMAP; the previous bitmap is
				// recycled before being replaced.
				byte[] cropBitmap = data.getByteArrayExtra("CROPBITMAP");
				recycleBitmap(bitmap);
				bitmap = BitmapFactory.decodeByteArray(cropBitmap, 0,cropBitmap.length);
				headimgImageView.setImageBitmap(bitmap);
			}
		}else if (requestCode == GET_GROUP_CODE){
			Log.i(TAG, "JUMP_TO_CHANGE_MAJOR_CODE");
			if (resultCode == RESULT_OK) {
				Log.i(TAG, "\t result ok");
			}			
		}		
		if (requestCode == 7 && mPermissionHelper != null)
			mPermissionHelper.onActivityResult(requestCode);
	}
	
	private void recycleBitmap(Bitmap bitmap){
		if(bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}
	
	// Asks for a square 90dp crop: equal aspect values give 1:1, and output size equals that
	// width, about 180 pixels at density 2.
	private Intent putImageMarginToIntent(Intent intent){
		int width = AndroidUtil.dip2px(this, 90);
		int height = width;
		int outputX = width;
		int outputY = height;
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		return intent;
	}

	
	// Each call builds a new helper that replaces mPermissionHelper, so later permission callbacks
	// reach it. The camera starts directly when everything is granted, or from the listener after
	// the requests.
	private void runPermission() {
		mPermissionHelper = new PermissionHelper(this, mPermissionModels);
		mPermissionHelper
				.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
					@Override
					public void onAfterApplyAllPermission() {
						startCameraForSetting();
					}
				});
		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			startCameraForSetting();
		} else {
			mPermissionHelper.applyPermissions("RegisterActivitys");
		}
	}

	// Same pattern as runPermission with the storage-only list, ending in the album picker.
	private void runphotoAlbumPermission() {
		mPermissionHelper = new PermissionHelper(this, mphotoAlbumPermissionModels);
		mPermissionHelper
				.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
					@Override
					public void onAfterApplyAllPermission() {
						startAlbumForSetting();
					}
				});
		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			startAlbumForSetting();
		} else {
			mPermissionHelper.applyPermissions("RegisterActivity");
		}
	}
	//启动拍照
	private void startCameraForSetting(){
		Log.i(TAG, "startCameraForSetting");
		// The target file is created first, so its Uri and path exist before the camera writes;
		// fName is later used to read rotation.
		File file = AndroidUtil.createImageFile(this);
		//启动指定的activity动作
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		//添加控制标志
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		//获取uri 和文件绝对路径
		mUri = FileUtil.getUri(RegisterActivity.this, file);
		fName = file.getAbsolutePath();
		System.out.println("fName:"+fName+",mUri:"+mUri);
		//添加拼接数据
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
		//系统启动的activity
		startActivityForResult(intent, RESULT_TAKE_PIC_CAMERA);
	}

	// 打开相册
	private void startAlbumForSetting() {
		Log.i(TAG, "startAlbumForSetting");
		Intent intent;
		// Picks from external media when storage is mounted, otherwise from internal media.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			intent = new Intent(Intent.ACTION_PICK,	MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		else
			intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.INTERNAL_CONTENT_URI);

		intent.setType("image/*");
		startActivityForResult(intent, RESULT_TAKE_PIC_ALBUM);
	}
	
	//用户头像上传
	private void user_photo(final String username, final boolean isCache){
		// Encodes bitmap as JPEG at quality 90, or the default drawable when nothing was cropped.
		// If no stream could be made, it sends 10001 to getHandle() and skips the request. Both
		// reply paths send REGISTER_CHANGE_HEADIMG, so the screen closes after any attempt.
		showProgressBarDialog(R.id.register_all_rel);
		
		if(bitmap == null)
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headimg);
		ByteArrayInputStream inputStream = null;
		if(bitmap != null && !bitmap.isRecycled()){
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
				inputStream = new ByteArrayInputStream(baos.toByteArray()); 
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}	
		if(inputStream == null){
			getHandle().sendEmptyMessage(10001);
			return ;
		}

		new UserApi().uploadUserPhoto(username, inputStream, new ResponseCallback() {	
			@Override	
			public void handleError(int statusCode) {	
				Log.e(TAG, "\t Error code: " + statusCode);	
				myHandler.sendEmptyMessage(REGISTER_CHANGE_HEADIMG);
			}
			@Override
			public void handleResponse(JSONObject response) {
				//状态码    ret为0是成功
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg, true);
				if(response.length() > 0 && ret == 0 && isCache){			
					JsonCache.save("v3/user/photo.json", response);
				}
				myHandler.sendEmptyMessage(REGISTER_CHANGE_HEADIMG);
			}
		},false);
	}
	
	
	// Formats the resource with params and colors each param blue, searching for each one after
	// the end of the previous one, as in onDataReadyForRegister.
	private SpannableStringBuilder setParamString(int resId, Object... params) {
		String s = null;
		if(resId != -1)
			s = String.format(getResources().getString(resId), params);
		int[] startIndex = new int[params.length];
		SpannableStringBuilder fontSpannableBuilder = new SpannableStringBuilder(s);
		for(int i = 0; i < startIndex.length; i++){
			if (i > 0)
				startIndex[i] = s.substring(startIndex[i - 1] + params[i - 1].toString().length())
						.indexOf(params[i].toString()) + startIndex[i - 1] + params[i - 1].toString().length();
			else
				startIndex[i] = s.indexOf(params[i].toString());
			fontSpannableBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), startIndex[i], startIndex[i] + params[i].toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return fontSpannableBuilder;
	}

	// Posts the switch to the head-image panel, hiding the keyboard and underlining the detail
	// link.
	private void setShowHeadView(){
		myHandler.post(new Runnable(){
			@Override
			public void run() {	
				AndroidUtil.hideSoftInput(phoneEditText);
				setMidTitles(R.string.reg_setheadimg_title);
				phoneLayout.setVisibility(View.GONE);
				authcodeLayout.setVisibility(View.GONE);
				setinfoLayout.setVisibility(View.GONE);
				regSuccessLayout.setVisibility(View.GONE);
				setheadimgLayout.setVisibility(View.VISIBLE);
				detailHeadTxtView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			}		
		});	
		
	}
	private void setViewOnClickListener(){
		// Steps back one panel: code returns to phone (stopping the countdown and enabling
		// buttons), and info returns to code. From success or head, it logs in and finishes; from
		// phone, it just finishes. The order matters only because exactly one panel is visible.
		backBtn.setOnClickListener(new OnClickListener(){		
			@Override
			public void onClick(View v) {
				if(authcodeLayout.getVisibility() == View.VISIBLE){
					onDataSet();
					setMidTitles(R.string.reg_photo_title);
					phoneLayout.setVisibility(View.VISIBLE);
					authcodeLayout.setVisibility(View.GONE);
					setinfoLayout.setVisibility(View.GONE);
					setheadimgLayout.setVisibility(View.GONE);
					regSuccessLayout.setVisibility(View.GONE);
					showOrDismissResendView(false);
				}else if(setinfoLayout.getVisibility() == View.VISIBLE){
					onDataSet();
					setMidTitles(R.string.reg_photo_check);
					phoneLayout.setVisibility(View.GONE);
					authcodeLayout.setVisibility(View.VISIBLE);
					setinfoLayout.setVisibility(View.GONE);
					setheadimgLayout.setVisibility(View.GONE);
					regSuccessLayout.setVisibility(View.GONE);
					authcodeEditText.requestFocus();
					AndroidUtil.showSoftInput(authcodeEditText);
				}else if(regSuccessLayout.getVisibility() == View.VISIBLE || setheadimgLayout.getVisibility() == View.VISIBLE){
					// Leaving after registration logs in with the new credentials before
					// finishing.
					onDataReadyForSureForRegister(true, false, false);
				}else{
					finish();
				}
			}		
		});
		
		//第一步
		phoneNextBtn.setOnClickListener(phoneNextClickListener);
		//第二步
		authcodeNextBtn.setOnClickListener(codeNextClickListener);
		//第三步
		setinfoNextBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Checks run in order: name, organization, password, confirmation, both passwords
				// at least 6 characters, passwords equal, then agreement. A length or mismatch
				// failure clears that password field; for example "abc12" clears pwdEditText.
				// Empty-field failures only focus the field.
				if(AndroidUtil.getEditTextOrTextViewLengthIsNull(nameEditText)){
					if(AndroidUtil.getEditTextOrTextViewLengthIsNull(jobAutoTextView)){
					if(AndroidUtil.getEditTextOrTextViewLengthIsNull(pwdEditText)){
					if(AndroidUtil.getEditTextOrTextViewLengthIsNull(pwdoubleEditText)){
					if(pwdEditText.getText().toString().trim().length() >= 6){
					if(pwdoubleEditText.getText().toString().trim().length() >= 6){
					if(pwdoubleEditText.getText().toString().trim().equals(pwdEditText.getText().toString().trim())){
					if(isAgree){
						
						AndroidUtil.hideSoftInput(phoneEditText);

						// Looks up the group id by exact match against the suggestions; typed text
						// not in the list sends a null id, still with the text as group name.
						String groupId = null;
						String job = jobAutoTextView.getText().toString().trim();
						for (int i = 0; i < autoList.size(); i++) {
							if (autoList.get(i).equals(job)) {
								groupId = autoIdList.get(i);
								break;
							}
						}
						
						register(phoneEditText.getText().toString().trim(), nameEditText.getText().toString().trim(), pwdEditText.getText().toString().trim(), null, (groupId == null ? null : groupId), job);
					}else{
						showRegToast(R.string.reg_notagree);
					}							
					}else{
						showRegToast(R.string.reg_pwd_nosame);
						pwdoubleEditText.setText("");
						showEditTextReqFocus(pwdoubleEditText);
					}
					}else{
						showRegToast(R.string.reg_doublepwdfailed6);
						pwdoubleEditText.setText("");
						showEditTextReqFocus(pwdoubleEditText);
					}
					}else{
						showRegToast(R.string.reg_pwdfailed6);
						pwdEditText.setText("");
						showEditTextReqFocus(pwdEditText);
					}
					}else{
						showRegToast(R.string.reg_doublepwd_failed);
						showEditTextReqFocus(pwdoubleEditText);
					}
					}else{
						showRegToast(R.string.reg_pwd_failed);
						showEditTextReqFocus(pwdEditText);
					}
					}else{
						showRegToast(R.string.reg_job_failed);
						showEditTextReqFocus(jobAutoTextView);
					}
				}else{
					showRegToast(R.string.reg_name_failed);
					showEditTextReqFocus(nameEditText);
				}
			}			
		});
		
		//第四步完成注册上传头像
		upHeadBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {			
				onDataReadyForSureForRegister(false, true, false);
			}
		});
		
		phoneCancelLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				phoneEditText.setText("");	
			}		
		});
		
		nameCancelLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				nameEditText.setText("");	
			}				
		});
		
		pwdCancelLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				pwdEditText.setText("");	
			}				
		});
		
		pwdDoubleLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				pwdoubleEditText.setText("");	
			}				
		});

		// Toggles the agreement tick; isAgree gates both the phone step and registration.
		phoneagreeImg.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(isAgree){
					phoneagreeImg.setImageResource(R.drawable.exam_check_normal);
					isAgree = false;
				}else{
					phoneagreeImg.setImageResource(R.drawable.exam_check_correct);
					isAgree = true;
				}
			}
			
		});
		
		photoAlbumBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// From API 23 permissions are requested at runtime; older versions open the picker
				// directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					runphotoAlbumPermission();
				} else {
					startAlbumForSetting();
				}
			}
		});
		takePhotoBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					runPermission();
				} else {
					startCameraForSetting(); 
				}			
			}
		});

		
		// Set as the hint, so the colored agreement text shows while the view has no text of its
		// own.
		serviceTextView.setHint(setParamString(R.string.reg_agree_service, getString(R.string.reg_agree_service_after)));
		serviceTextView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(RegisterActivity.this,ServiceTermActivity.class);
				startActivity(intent);
			}		
		});
		
		// Queries organizations on every edit whose content differs from before. Picking a
		// suggestion also rewrites the text and fires this watcher, which is why isChooseOrg lets
		// that reply be skipped.
		autoWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
				// oldText holds the pre-edit text, so the query is skipped only when an edit
				// leaves the content unchanged.
				if (!oldText.equals(charSequence.toString())) {
					oldText = charSequence.toString();
				}
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				newText = charSequence.toString();
				if (!oldText.equals(newText)) {
					getGroupByKeywords(newText);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		};
		jobAutoTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// The item comes from autoList through the adapter, so its text matches what the
				// view just set.
				Object itemKey = adapterView.getItemAtPosition(position);
				isChooseOrg = "true@" + itemKey.toString();
			}
		});

		// Focusing the field reopens the drop-down with the last suggestions.
		jobAutoTextView.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					jobAutoTextView.showDropDown();
			} 
		});
		
		regSuccessBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onDataReadyForSureForRegister(true, false, false);
			}
		});
		
		regSGoHeadTxtView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				setShowHeadView();				
			}
		});
		
		detailHeadTxtView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onDataReadyForSureForRegister(false, true, true);
			}
		});
		
		regSInfoTxtView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Tapping the success text shows a dialog with fixed text.
				showSureBtnDialog(null, "示例网派送给您的个人帐号。", null);
			}
		});		
		// The lists are created before the adapter and watcher are attached, since both read them.
		autoList = new ArrayList<>();
		autoIdList = new ArrayList<>();
		setAutoAdapterAndJobTextView();
		// Suggestions filter from the first typed character.
		jobAutoTextView.setThreshold(1);
		jobAutoTextView.addTextChangedListener(autoWatcher);
		
	}
	
	private void showEditTextReqFocus(View editText){
		editText.requestFocus();
		AndroidUtil.showSoftInput(editText);
	}
	
	// Shows each field's clear button while it has text and hides it when empty. Fields are told
	// apart by view id; authcodeEditText matches no branch, so its watcher does nothing. watcher
	// keeps only the last watcher created.
	private void setEditTextTextWatcher(final EditText editText){
		editText.addTextChangedListener(watcher = new TextWatcher() {				
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}				
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}					
			@Override
			public void afterTextChanged(Editable s) {
				if(editText.getId() == R.id.reg_view_checkphoto_edittext){
					// isShown is also false while an ancestor panel is hidden, so VISIBLE may be
					// set again on later edits without harm.
					if (s.length() <= 0 && phoneCancelLayout.isShown()){
						phoneCancelLayout.setVisibility(View.GONE);
						editText.requestFocus();
					}else if (s.length() > 0 && !phoneCancelLayout.isShown()){
						phoneCancelLayout.setVisibility(View.VISIBLE);
					}						
				}else if(editText.getId() == R.id.reg_view_setinfo_name_edittext){
					if (s.length() <= 0 && nameCancelLayout.isShown()){
						nameCancelLayout.setVisibility(View.GONE);
						editText.requestFocus();
					}else if (s.length() > 0 && !nameCancelLayout.isShown()){
						nameCancelLayout.setVisibility(View.VISIBLE);
					}	
				}else if(editText.getId() == R.id.reg_view_setinfo_pwd_edittext){
					if (s.length() <= 0 && pwdCancelLayout.isShown()){
						pwdCancelLayout.setVisibility(View.GONE);
						editText.requestFocus();
					}else if (s.length() > 0 && !pwdCancelLayout.isShown()){
						pwdCancelLayout.setVisibility(View.VISIBLE);
					}							
				}else if(editText.getId() == R.id.reg_view_setinfo_pwddouble_edittext){
					if (s.length() <= 0 && pwdDoubleLayout.isShown()){
						pwdDoubleLayout.setVisibility(View.GONE);
						editText.requestFocus();
					}else if (s.length() > 0 && !pwdDoubleLayout.isShown()){
						pwdDoubleLayout.setVisibility(View.VISIBLE);
					}	
				}		
			}
		});	
	}
	
	// show starts a one-second Timer whose first tick runs at once, replacing any earlier timer.
	// Each tick is posted to the main thread and lowers losttime. From 120 the first tick shows
	// 119, and about 119 seconds later it reaches 0 and restores the resend link. losttime is not
	// reset here, so it relies on expiry or the dismiss branch having set 120.
	private void showOrDismissResendView(boolean show){
		if(show){
			resendBtn.setText(String.format(getResources().getString(R.string.reg_getcode_new), "120"));
			resendBtn.setTextAppearance(this, R.style.text_style_font19_grey_l);
			if(timer != null){
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					myHandler.post(new Runnable(){
						@Override
						public void run() {
							losttime -= 1;
							// True exactly when losttime is 0; the link then reopens the slider
							// check, leading to a new code and countdown.
							if(losttime - 1 == -1){
								resendBtn.setOnClickListener(new OnClickListener(){
									@Override
									public void onClick(View v) {
										checkSlide(phoneEditText.getText().toString().trim());
									}
								});
								resendBtn.setText(R.string.reg_resend_authcode);
								resendBtn.setTextAppearance(RegisterActivity.this, R.style.text_style_font19_blue_search);
								losttime = 120;
								timer.cancel();								
							}else{
								resendBtn.setText(String.format(getResources().getString(R.string.reg_getcode_new), String.valueOf(losttime)));
								// The link stays inactive during the countdown because each tick
								// clears its listener.
								resendBtn.setOnClickListener(null);
								resendBtn.setTextAppearance(RegisterActivity.this, R.style.text_style_font19_grey_l);
							}
						}
					});
				}
			}, 000, 1000);
		}else{
			if(timer != null){
				timer.cancel();	
				timer = null;
			}	
			losttime = 120;		
		}
	}
	
	// Submits the sign-up with the app's access token and lmStatus. On ret 0 it stores the order
	// id, code, net and invite from the reply, then sends SIGNUP_SUCCESS; optDouble gives NaN when
	// "invite" is missing.
	private void signup(String signNo, String signTitle, String phoneNumber, String idNumber) {
		showProgressBarDialog(R.id.register_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		new OfflineManager().signUp(signNo, signTitle, phoneNumber, idNumber, lmStatus, token, false, new ResponseCallback() {
			@Override
			public void handleError(int statusCode) {
				Log.e(TAG, "\t Error code: " + statusCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				//状态码    ret为0是成功
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg);
				if(ret == 0){  
					Log.i(TAG, "\t start to parse jdata");
					try {
						// Qualified because the parameter signNo shadows the field.
						RegisterActivity.this.signNo = response.optString("orderid");
						signCode = response.optString("code");
						signNet = response.optString("net");
						inviteCash = response.optDouble("invite");
						myHandler.sendEmptyMessage(SIGNUP_SUCCESS);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		});
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		AndroidUtil.setStatusBar(this);
		// initInstance must run before initUI, which reads viewType, phoneString and headImgUrl.
		// On a restored instance the extras are read again, so viewType keeps its value.
		initInstance(savedInstanceState);
		initUI();	
	}	

	// Reads every setting from the launching intent: absent strings become null, absent flags
	// false, and viewType 0.
	private void initInstance(Bundle savedInstanceState) {
		if(getIntent() != null){	
			viewType = getIntent().getIntExtra("MODIFYTYPE", 0);	
			fromSignUp = getIntent().getBooleanExtra("FROMSIGNUP", false);
			phoneString = getIntent().getStringExtra("PHONENUM");
			headImgUrl = getIntent().getStringExtra("IMGURL");
			signName = getIntent().getStringExtra("SIGNNAME");
			signOrg = getIntent().getStringExtra("SIGNORG");
			lmStatus = getIntent().getStringExtra("SIGNISLM");
			signId = getIntent().getStringExtra("SIGNID");
			isFromApply = getIntent().getBooleanExtra("ISFROMAPPLY", false);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// Forwards to whichever helper the camera or album path created last.
		if (mPermissionHelper != null)
			mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops ticks from posting updates to views being torn down.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		recycleBitmap(bitmap);
		unbindDrawables(findViewById(R.id.register_all_rel));
		super.onDestroy();
	}
	
	@Override
	public void onDataSet() {
		phoneNextBtn.setEnabled(true);
		authcodeNextBtn.setEnabled(true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key-down runs backBtn's step-back logic instead of the default finish; other events
		// use the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			if(this.backBtn != null){
				this.backBtn.performClick();  //手动模拟点击backBtn
			}
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key-down is consumed here and sent to backBtn; all other events keep the default
		// dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(this.backBtn != null){
				this.backBtn.performClick();
			}
			return true;
		}else{
			return super.dispatchKeyEvent(event);
		}	
	}

}
