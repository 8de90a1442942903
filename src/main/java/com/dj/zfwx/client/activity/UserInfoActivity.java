/*
 * Shows and edits the signed-in user's profile: name, gender, organisation, phone, avatar, the
 * Weibo, QQ and WeChat account bindings, and a paid membership row with a share-for-reward flow.
 * Each server call goes through UserApi, ShopUserApi or OfflineManager with a callback. The
 * callback posts a message code to mHandle or to the parent's handler, and mHandle passes it to an
 * onDataReadyFor method that updates views on the main thread. Successful edits call detail, which
 * rebuilds userinfo, and onDataReady renders every field from it once it is set. onCreate must run
 * initUI before initView, and onDestroy undoes the receiver and EventBus registrations made during
 * creation.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.bean.MarketShareNetBean;
import com.dj.zfwx.client.activity.market.view.EasyShareDialogNoWb;
import com.dj.zfwx.client.activity.market.view.MarketPayFinishDialog;
import com.dj.zfwx.client.activity.market.view.dialog.ListDialog;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.GroupSub;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.ImageFactory;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.message.WebPayMessageReceiver;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.api.ShopUserApi;
import app.api.UserApi;
import app.api.OfflineManager;
import app.db.JsonCache;
import app.callback.DataCallback;
import app.callback.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the profile screen and also serves as the click listener for the membership row, which
 * initView wires to this activity.
 */
@SuppressLint("HandlerLeak")
public class UserInfoActivity extends ParentActivity implements OnClickListener {

	private TextView nameTextView, vipTextView, vipcardTextView, acountTextView,
			integralTextView, sexTextView, emailTextView, phoneTextView;

	private ImageView headImageView;	
	
	private static final int CHECKEMAIL_CODE = 5947;
	private static final int CHECKPHONE_CODE = 7956;
	private Button emailCheckBtn;
	private UserInfo userinfo;
	private RelativeLayout headChangeLayout, nameChangeLayout, sexChangeLayout,
			phoneChangeLayout, vipChangeLayout, integralChangeLayout,
			jobChangeLayout,weiboChangeLayout,qqChangeLayout,wxChangeLayout,
			secretChangeLayout, talkChangeLayout;
	private AutoCompleteTextView groupTxt;
	private TextView groupShowTxtView,groupCheckTextView,phoneCheckTextView,
			weiboBindTextView,qqBindTextView,wxBindTextView;
	private Bitmap bitmap;
	private Button groupCheckBtn;
	private ArrayAdapter<String> autoAdapter;
	/**
	 * Set from the ISFROMLAW extra. When true, a bottom bar is shown, and both the bar and the
	 * back button open LawActivity and finish this screen.
	 */
	private boolean isFromLawView = false;
	/**
	 * Holds "<flag>@<text>". Picking a suggestion makes it "true@" plus that suggestion, so the
	 * next keyword result for the same text is ignored; "false@" means nothing was picked. The '@'
	 * must always be present because onDataReadyForGetKeywords splits on it.
	 */
	private String isChooseOrg = "false@";
	/**
	 * autoWatcher captures oldText before each edit and newText during it, and a keyword search
	 * runs only when they differ.
	 */
	private String oldText = "";
	private String newText = "";
	/**
	 * autoList and autoIdList are parallel: name j matches id j. Both are cleared and refilled
	 * together in assembleToGroupNameVector.
	 */
	private List<String> autoList = new ArrayList<String>();	
	private List<String> autoIdList = new ArrayList<String>();
	/**
	 * The real-name callback writes this before posting USER_VIEW_CHANGE_REALNAME, so the handler
	 * shows the value the server accepted.
	 */
	private String name;
	/**
	 * Stays -1 until a gender update succeeds. Afterwards, 0 and 1 select the two gender labels
	 * and any other value selects the empty label.
	 */
	private int gender = -1;
	/**
	 * The message codes are chained from GET_GROUPS_SUCCESS: 1032, then 1033 for add group, 4247
	 * for real name, 8723 for gender, 9023 for unbind and 9047 for bind. Each must stay distinct
	 * from the others and from 1401 and 10221 in the switch of mHandle.
	 */
	private static final int GET_GROUPS_SUCCESS = 1032;
	private static final int ADD_GROUPS_SUCCESS = GET_GROUPS_SUCCESS + 1;
	private static final int MODIFYHEADIMAGE_CODE = 2304;
	private static final int USER_VIEW_CHANGE_REALNAME = ADD_GROUPS_SUCCESS + 3214;
	private static final int USER_VIEW_CHANGE_GENDER = USER_VIEW_CHANGE_REALNAME +	4476; 
	private static final int USER_OTHER_LOGIN_UNBIND = USER_VIEW_CHANGE_GENDER+300;
	private static final int USER_OTHER_LOGIN_BIND = USER_OTHER_LOGIN_UNBIND+24;
	private static final int GET_WECHAT_TOKEN = 1401;

	/**
	 * Every message first dismisses the progress dialog, so each request that shows one must end
	 * with a message here or on the parent's handler. Bind and unbind messages carry the platform
	 * type as a boxed Integer in obj, read back through String.valueOf and parseInt. Code 10221
	 * reloads details only while a user is logged in. The WebPayMessageReceiver created in initUI
	 * is given this handler.
	 */
	private final Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			cancelProgressBarDialog();

			switch (msg.what) {
			case GET_GROUPS_SUCCESS:
				onDataReadyForGetKeywords(msg.obj);
				break;
				
			case ADD_GROUPS_SUCCESS:
				onDataReadyForAddGroup();
				break;
				
			case USER_VIEW_CHANGE_REALNAME:
				onDataReadyForChangeName();
				break;
			case USER_VIEW_CHANGE_GENDER:
				onDataReadyForChangeGender();
				break;
				
			case USER_OTHER_LOGIN_UNBIND:
				int unbindType = Integer.parseInt(String.valueOf(msg.obj));
				onDataReadyForUnBindSina(unbindType);
				break;
			case USER_OTHER_LOGIN_BIND:
				int bindType = Integer.parseInt(String.valueOf(msg.obj));
				onDataReadyForBindSina(bindType);
				break;
			case GET_WECHAT_TOKEN:
				onDateReadyForGetToken();
				break;	
				
			case 10221:
				if (MyApplication.getInstance().isLogin()) {
					detail(false);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	private ListDialog mDTBListDialog;
	private ArrayList<String> mDTBListDialogDatas;
	protected TextView userinfoDiantongbaoShowTxt;
	protected TextView userinfoDiantongbaoGopayTxt;
	protected RelativeLayout userinfoDiantongbaoRel;
	private int mCurrentDTBState;// 0未开通，1开通中
	/**
	 * Read from the isMarket extra. The discussion row is made visible only when this is false.
	 */
	private boolean mIsMarket;
	/**
	 * Sent as buyType when the second list-dialog item opens the purchase screen.
	 */
	private int mBuyVipType = 1;
	private EasyShareDialogNoWb easyShareDialog;
	/**
	 * getWechatAccessToken sets this to "sns" plus the WeChat openid, together with
	 * wx_access_token; onDateReadyForGetToken then reads both.
	 */
	private String snsopenId;
	private String wx_access_token;
	private WebPayMessageReceiver receiver;

	//分享部分
	private EasyShareDialogNoWb.ShareDialogBean shareDialogBean;
	protected TextView userinfoDiantongbaoShowTitle;
	private ShopUserApi mCVIPManager;
	private MarketPayFinishDialog mShareFinishDialog;
	/**
	 * Today's share count as reported by the server. isGoShare and senShareNum compare it with
	 * SHARE_NUM_GET_DIAN_MONEY and SHARE_NUM.
	 */
	private int mShareNum = 0;
	private final int SHARE_NUM = 10;//每天最多可以分享的次数
	private final int SHARE_NUM_GET_DIAN_MONEY = 5;//前几次分享有奖励
	/**
	 * Platform code sent with a share report: 1 from the QQ listener or dialog type 3, 2 for
	 * dialog types 4 and 5, and 3 for dialog type 2.
	 */
	private int mSharePlatType;
	private MarketPayFinishDialog mNotShareDialog;
	private MarketPayFinishDialog.MarketPayFinishDialogInfo mNotShareDialogInfo;
	/**
	 * Request code for the membership purchase screen, matched in onActivityResult.
	 */
	private int mDTBVipRequestCode = 21;
	
	
	private Tencent tencent;
	/**
	 * QQ share callback, passed both to the share dialog and to Tencent.onActivityResultData. Only
	 * a completed share is reported, as platform 1; cancel, error and warning do nothing.
	 */
	IUiListener qqShareListener = new DefaultUiListener(){
		@Override
		public void onComplete(Object response) {
			mSharePlatType = 1;
			senShareNum();
		}
		@Override public void onCancel() {}
		@Override public void onError(UiError error) {}
		@Override public void onWarning(int code) {}
	};
	private IWXAPI wxApi;
	
	/**
	 * Reads ISFROMLAW only when the intent has extras, so isFromLawView otherwise stays false.
	 * Must run before initUI, which reads it.
	 */
	void initInstance(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			this.isFromLawView = intent.getBooleanExtra("ISFROMLAW", false);
		}
	}

	/**
	 * Binds views and static listeners. The receiver registered here is unregistered in onDestroy,
	 * so this must run once per instance. The job, phone and membership rows depend on server data
	 * and get their listeners later, in onDataReadyForGetDetails.
	 */
	void initUI() {
		super.setTopBar();
		this.backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.set_userinfo);
		
		this.receiver = new WebPayMessageReceiver(mHandle);
		IntentFilter filter = new IntentFilter("web_pay_msg");
		registerReceiver(this.receiver, filter);

		this.nameTextView = ((TextView) findViewById(R.id.userinfo_name_txt));
		this.vipTextView = ((TextView) findViewById(R.id.userinfo_vip_txt));
		this.vipcardTextView = ((TextView) findViewById(R.id.userinfo_vipcard_txt));
		this.acountTextView = ((TextView) findViewById(R.id.userinfo_acount_txt));
		this.integralTextView = ((TextView) findViewById(R.id.userinfo_integral_txt));
		this.sexTextView = ((TextView) findViewById(R.id.userinfo_sex_txt));
		this.emailTextView = ((TextView) findViewById(R.id.userinfo_email_txt));
		this.phoneTextView = ((TextView) findViewById(R.id.userinfo_phone_txt));
		this.phoneCheckTextView = (TextView) findViewById(R.id.userinfo_view_phone_check_txt);
		this.groupShowTxtView = ((TextView) findViewById(R.id.userinfo_group_show_txt));
		this.groupTxt = ((AutoCompleteTextView) findViewById(R.id.userinfo_group_txt));
		this.headImageView = ((ImageView) findViewById(R.id.userinfo_view_headimg));
		this.emailCheckBtn = ((Button) findViewById(R.id.userinfo_view_email_check_btn));
		this.groupCheckBtn = ((Button) findViewById(R.id.userinfo_group_btn));
		this.headChangeLayout = ((RelativeLayout) findViewById(R.id.userinfo_headimg_rel));
		this.nameChangeLayout = ((RelativeLayout) findViewById(R.id.userinfo_name_rel));
		this.sexChangeLayout = ((RelativeLayout) findViewById(R.id.userinfo_sex_rel));
		this.phoneChangeLayout = ((RelativeLayout) findViewById(R.id.userinfo_phone_rel));
		this.jobChangeLayout = ((RelativeLayout) findViewById(R.id.userinfo_job_rel));
		this.vipChangeLayout = ((RelativeLayout) findViewById(R.id.userinfo_vip_rel));
		this.integralChangeLayout = ((RelativeLayout) findViewById(R.id.userinfo_integral_rel));
		this.weiboChangeLayout = ((RelativeLayout) findViewById(R.id.userinfo_weibo_rel));
		this.qqChangeLayout = ((RelativeLayout) findViewById(R.id.userinfo_qq_rel));
		this.wxChangeLayout = ((RelativeLayout) findViewById(R.id.userinfo_wx_rel));
		this.secretChangeLayout = ((RelativeLayout) findViewById(R.id.userinfo_secret_rel));
		this.talkChangeLayout = ((RelativeLayout) findViewById(R.id.userinfo_dj_talk_rel));
		
		this.weiboBindTextView = (TextView) findViewById(R.id.userinfo_view_sina_weibo_check_txt);
		this.groupCheckTextView = (TextView) findViewById(R.id.userinfo_group_check_txt);	
		this.qqBindTextView = (TextView) findViewById(R.id.userinfo_view_qq_check_txt);
		this.wxBindTextView = (TextView) findViewById(R.id.userinfo_view_wx_check_txt);
		
		RelativeLayout emailLayout = (RelativeLayout) this.findViewById(R.id.userinfo_email_rel);
		RelativeLayout hourLayout = (RelativeLayout)this.findViewById(R.id.userinfo_hour_rel);
		// In this mode the back button performs a click on the bottom bar, so both paths open
		// LawActivity and finish.
		if(this.isFromLawView)
		{
			LinearLayout bottomLayout = (LinearLayout)findViewById(R.id.userinfo_view_bottom_lin);
			bottomLayout.setVisibility(isFromLawView ? View.VISIBLE : View.GONE);
			RelativeLayout bottomLibLayout = (RelativeLayout)findViewById(R.id.userinfo_view_bottons_lib);
			bottomLibLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UserInfoActivity.this,LawActivity.class);
					UserInfoActivity.this.startActivity(intent);
					UserInfoActivity.this.finish();
				}
			});
			
			this.backBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					RelativeLayout bottomLibRelativeLayout = (RelativeLayout)UserInfoActivity.this.findViewById(R.id.userinfo_view_bottons_lib);
					bottomLibRelativeLayout.performClick();
				}
			});
		}
		
		emailLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		hourLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	    
		// Passes the current avatar URL only once details have loaded. The result comes back under
		// MODIFYHEADIMAGE_CODE as image bytes.
		this.headChangeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this,
						RegisterActivity.class);
				intent.putExtra("MODIFYTYPE", 1);
				intent.putExtra("IMGURL", userinfo != null ? userinfo.image
						: null);
				UserInfoActivity.this.startActivityForResult(intent,
						MODIFYHEADIMAGE_CODE);
			}
		});

		this.emailCheckBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		
		// The name and gender rows open the same dialog with the current name and the gender from
		// getSex. The leading 0 or 1 is the dialog type that okClickListener branches on.
		this.nameChangeLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
					showModifyDialog(0,
							UserInfoActivity.this.nameTextView.getText()
									.toString().trim(), getSex(),okClickListener);
			}
		});
		
		this.sexChangeLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
					showModifyDialog(1,UserInfoActivity.this.nameTextView.getText()
									.toString().trim(), getSex(),okClickListener);
			}
		});
		
		this.integralChangeLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this,DianBiDetailActivity.class);
				Bundle bundle = new Bundle();
				// Passes the current balance, or an empty string before details have loaded.
				bundle.putString("dianbiremain", userinfo != null ? userinfo.user_money : "");
				intent.putExtras(bundle);
				UserInfoActivity.this.startActivity(intent);
			}
		});
		
		this.secretChangeLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this,
						ModifyPwdActivity.class);
				UserInfoActivity.this.startActivity(intent);
			}
		});
		
		this.talkChangeLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			Intent intent = new Intent(UserInfoActivity.this, UserDiscussActivity.class);
			UserInfoActivity.this.startActivity(intent);
			}
		});
		
		// The typed name is matched exactly against autoList to recover its id from autoIdList.
		// With no match, groupId stays null and addGroup sends the name with a null id. A
		// hand-typed name that was never offered is therefore submitted by name only.
		this.groupCheckBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (AndroidUtil.getEditTextOrTextViewLengthIsNull(groupTxt)) {
					String groupName = UserInfoActivity.this.groupTxt.getText().toString().trim();
					String groupId = null;
					int j =0;
					for (j =0 ; j < UserInfoActivity.this.autoList.size(); j++) {
						String suggestion = autoList.get(j);
						if (suggestion.equals(groupName)) {
							groupId = autoIdList.get(j);
							break;
						}
					}
					AndroidUtil.hideSoftInput(groupTxt);
					addGroup(groupId, groupName);
				} else {
					showToast(R.string.reg_job_failed);
				}
			}
		});
		
		// On focus, the field is cleared if it still shows the current organisation name, so
		// typing starts fresh, and the suggestion list opens.
		this.groupTxt.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (groupTxt.getText().toString().equals(userinfo.org_name))
						groupTxt.setText("");
					groupTxt.showDropDown();
				}
			}
		});
		 
	     this.groupTxt.setOnItemClickListener(new AdapterView.OnItemClickListener()
	     {
	       public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	       {
	         Object item = parent.getItemAtPosition(position);
	         // 表示是选择具体的，而不是自己手输的。
	         isChooseOrg = "true@" + item.toString();
	       }
	     });
		
	     // A threshold of 1 lets the dropdown open after a single typed character.
	     this.groupTxt.setThreshold(1);
	     this.groupTxt.addTextChangedListener(this.autoWatcher);
		 this.setUserInfoViewByBind();
		 
		 if(!mIsMarket){
			 talkChangeLayout.setVisibility(View.VISIBLE);
		 }
		 
	}
	
	
	/**
	 * beforeTextChanged saves the old text. onTextChanged stores the new text and queries the
	 * server only when it differs and the field is enabled, so once a join has disabled the field
	 * no more searches are sent.
	 */
	TextWatcher autoWatcher = new TextWatcher() {
	     public void afterTextChanged(Editable s)
	     {
	     }
	 
	     public void beforeTextChanged(CharSequence s, int start, int count, int after)
	     {
	       if (!oldText.equals(s.toString()))
	         oldText = s.toString();
	     }
	 
	     public void onTextChanged(CharSequence s, int start, int before, int count)
	     {
	       newText = s.toString();
	       if ((!oldText.equals(newText)) && (groupTxt.isEnabled()))
	       {
	    	   getGroupByKeywords(newText);
	       }
	     }
	};
	
	
	/**
	 * Runs on the main thread via post. Updates the label and the app-wide real name, then reloads
	 * details so all other fields match the server.
	 */
	private void onDataReadyForChangeName()
	{
		UserInfoActivity.this.mHandle.post(new Runnable()
	    {
	       public void run()
	       {
	    	   showToast("修改姓名成功！");
	    	   nameTextView.setText(name);
	    	   MyApplication.getInstance().setRealname(name);
	    	   detail(false);
	       }
		});
	}

	
	/**
	 * Uses the gender stored by the update callback rather than reading the dialog again.
	 */
	private void onDataReadyForChangeGender()
	{
		
		UserInfoActivity.this.mHandle.post(new Runnable()
	    {
	       public void run()
	       {
	    	   showToast("修改性别成功！");
	    	   if (UserInfoActivity.this.gender == 0)
	    		   UserInfoActivity.this.sexTextView.setText(UserInfoActivity.this.getString(R.string.dialog_modifysex_mrs));
	    	   else if (UserInfoActivity.this.gender == 1)
	    		   UserInfoActivity.this.sexTextView.setText(UserInfoActivity.this.getString(R.string.dialog_modifysex_mr));
	    	   else
	    		   UserInfoActivity.this.sexTextView.setText(UserInfoActivity.this.getString(R.string.dialog_userinfo_null));
	    	   detail(false);
	       }
		});
	}

	/**
	 * Completes a WeChat bind after getWechatAccessToken. The expiry is now plus 85 days,
	 * formatted as yyyyMMddHHmmss and parsed into a 14-digit number whose digits follow calendar
	 * order, so a later time is always a larger number. The token and the "sns"-prefixed openid
	 * are stored for type 2 before the server bind call.
	 */
	private void onDateReadyForGetToken() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.DAY_OF_MONTH, 85);
		System.out.println("230724--- Long.parseLong(sdf.format(cal.getTime())) = " + Long.parseLong(sdf.format(cal.getTime())) + ", snsopenId = " + snsopenId);
		MyApplication.getInstance().setLoginBind(wx_access_token, Long.parseLong(sdf.format(cal.getTime())), snsopenId, 2);
		user_bind(2, false);
	}


	/**
	 * Asks the server to bind the platform tag for type: 0 Weibo, 1 QQ, 2 WeChat. A missing ret
	 * reads as 0, which counts as success. A non-zero ret sends 10002 to the parent handler and a
	 * transport error sends 10001; success sends USER_OTHER_LOGIN_BIND carrying type. The response
	 * is cached only when isCache is true and the body is non-empty.
	 */
	private void user_bind(final int type,boolean isCache){
		showProgressBarDialog(R.id.userinfo_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		
		new UserApi().bindUser(token,AndroidUtil.getBindTag(type),new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				
				int ret = response.optInt("ret",0);
				setFailedMessage(ret, response.optString("msg",""));
				if (response.length() > 0 && ret == 0
						&& isCache)
					JsonCache.save("v3/user/bind.json", response);

				if (ret != 0) {
					Log.i("ParentActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				} else {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						Message message = new Message();
						message.what = USER_OTHER_LOGIN_BIND;
						message.obj = type;
						mHandle.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e("ParentActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
		},isCache);
	}
	
	/**
	 * Mirror of user_bind for unbinding, with its own cache key and USER_OTHER_LOGIN_UNBIND on
	 * success.
	 */
	private void user_unbind(final int type,boolean isCache){
		showProgressBarDialog(R.id.userinfo_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		
		new UserApi().unbindUser(token,AndroidUtil.getBindTag(type),new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				
				int ret = response.optInt("ret",0);
				setFailedMessage(ret, response.optString("msg",""));
				if (response.length() > 0 && ret == 0
						&& isCache)
					JsonCache.save("v3/user/unbind.json", response);

				if (ret != 0) {
					Log.i("ParentActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				} else {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						Message message = new Message();
						message.what = USER_OTHER_LOGIN_UNBIND;
						message.obj = type;
						mHandle.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e("ParentActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
		},isCache);
	}
	
	/**
	 * Clears the locally stored binding first, then updates the matching label. For QQ it also
	 * logs out of the Tencent session, and for WeChat it unregisters the app; either SDK object is
	 * created here if this screen never made one.
	 */
	private void onDataReadyForUnBindSina(final int type){
		UserInfoActivity.this.mHandle.post(new Runnable()
	    {
	       public void run()
	       {
	    	   MyApplication.getInstance().cleanLoginBind(type);
	    	   if(type == 0){
	    		   showToast(R.string.set_userinfo_sina_weibo_unbind_success);
	    		   weiboBindTextView.setText(R.string.set_userinfo_sina_weibo_bind_no);
	    	   }else if(type == 1){
	    		   showToast(R.string.set_userinfo_qq_unbind_success);
	    		   qqBindTextView.setText(R.string.set_userinfo_sina_weibo_bind_no);
	    		   tencent = tencent==null?Tencent.createInstance("YOUR_QQ_APP_ID",UserInfoActivity.this):tencent;
	   				tencent.logout(UserInfoActivity.this);
	    	   }
	    	   else if(type == 2){
	    		   showToast(R.string.set_userinfo_wx_unbind_success);
	    		   wxBindTextView.setText(R.string.set_userinfo_sina_weibo_bind_no);
					wxApi = wxApi==null?WXAPIFactory.createWXAPI(UserInfoActivity.this, "YOUR_WX_APP_ID"):wxApi;
					wxApi.unregisterApp();
	    	   }
	       }
		});
	}
	
	/**
	 * After a WeChat bind, the callback installed on WXEntryActivity by the bind click is dropped.
	 */
	private void onDataReadyForBindSina(final int type){
		UserInfoActivity.this.mHandle.post(new Runnable()
	    {
	       public void run()
	       {           
	    	   if(type == 0){
	    		   showToast(R.string.set_userinfo_sina_weibo_bind_success);
	    		   weiboBindTextView.setText(R.string.set_userinfo_sina_weibo_bind_already);
	    	   }else if(type == 1){
	    		   showToast(R.string.set_userinfo_qq_bind_success);
	    		   qqBindTextView.setText(R.string.set_userinfo_sina_weibo_bind_already);
	    	   }
	    	   else if(type == 2){
	    		   showToast(R.string.set_userinfo_wx_bind_success);
	    		   wxBindTextView.setText(R.string.set_userinfo_sina_weibo_bind_already);
	    		   WXEntryActivity.setInterface(null);
	    	   }
	       }
		});
	}
	
	/**
	 * Weibo and QQ state come from getLoginBinded, WeChat state from getWechatLoginBinded. If the
	 * saved login name is longer than three characters and starts with "sns", all three bind rows
	 * and their icons are hidden. For example, "sns42" hides them, while "sns" alone is too short
	 * and keeps them.
	 */
	private void setUserInfoViewByBind(){
		boolean isSinaWeiboBind = MyApplication.getInstance().getLoginBinded(0);
		this.weiboChangeLayout.setOnClickListener(new OtherLoginButtonOnClickListener(0));
		this.weiboBindTextView.setText(isSinaWeiboBind? R.string.set_userinfo_sina_weibo_bind_already:R.string.set_userinfo_sina_weibo_bind_no);
		boolean isQQBind = MyApplication.getInstance().getLoginBinded(1);
		this.qqChangeLayout.setOnClickListener(new OtherLoginButtonOnClickListener(1));
		this.qqBindTextView.setText(isQQBind? R.string.set_userinfo_sina_weibo_bind_already:R.string.set_userinfo_sina_weibo_bind_no);
		boolean isWxBind = MyApplication.getInstance().getWechatLoginBinded();
		System.out.println("230721--- setUserInfoViewByBind() isWxBind=" + isWxBind);
		this.wxChangeLayout.setOnClickListener(new OtherLoginButtonOnClickListener(2));
		this.wxBindTextView.setText(isWxBind ? R.string.set_userinfo_sina_weibo_bind_already:R.string.set_userinfo_sina_weibo_bind_no);
		
		// 第三方账号登录时隐藏绑定入口
		MyApplication application = MyApplication.getInstance();
		if (application.getLoginNameAndPwd() != null) {
			if (application.getLoginNameAndPwd()[0] != null) {
				if (application.getLoginNameAndPwd()[0].length() > 0) {
					String loginName = application.getLoginNameAndPwd()[0]
							.trim();
					if ((loginName.length() > 3) && (loginName.startsWith("sns"))) {
						qqChangeLayout.setVisibility(View.GONE);
						wxChangeLayout.setVisibility(View.GONE);
						weiboChangeLayout.setVisibility(View.GONE);
						ImageView weiboImg = (ImageView) findViewById(R.id.userinfo_weibo_img);
						ImageView qqImg = (ImageView) findViewById(R.id.userinfo_qq_img);
						ImageView wxImg = (ImageView) findViewById(R.id.userinfo_wx_img);
						
						weiboImg.setVisibility(View.GONE);
						qqImg.setVisibility(View.GONE);
						wxImg.setVisibility(View.GONE);
					}
				}
			}
		}
		
	}
	
	/**
	 * 点击绑定
	 *
	 */
	private class OtherLoginButtonOnClickListener implements
			android.view.View.OnClickListener {
		
		/**
		 * Platform index 0, 1 or 2, fixed per row in setUserInfoViewByBind.
		 */
		int tag = -1;

		public OtherLoginButtonOnClickListener(int type) {
			tag = type;
		}

		/**
		 * A bound platform asks for confirmation and then unbinds; an unbound one starts that
		 * platform's login. QQ and WeChat show the progress dialog first, so their result
		 * callbacks must cancel it. For WeChat, the result callback is installed on
		 * WXEntryActivity inside the posted runnable, before the auth request is sent.
		 */
		@Override
		public void onClick(View view) {
			boolean isBind = MyApplication.getInstance().getLoginBinded(tag);
			if (tag == 0) {
				if (isBind) {
					showConfDialogRed(null, getResources().getString(R.string.set_userinfo_sina_weibo_unbind_check), null, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							cancelConfDialogRed();
							user_unbind(0,false);
						}
					}, null, null);
				}
				else{
					// The Weibo path shows no progress dialog; AuthListener handles the outcome.
					WeiboAuth mWeiboAuth = new WeiboAuth(UserInfoActivity.this,
							"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
							"");
					mWeiboAuth.anthorize(new AuthListener());
				}
			}
			else if (tag == 1) {
				if (isBind) {
					showConfDialogRed(null, getResources().getString(R.string.set_userinfo_qq_unbind_check), null, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							cancelConfDialogRed();
							user_unbind(1,false);
						}
					}, null, null);
				}
				else{
					showProgressBarDialog(R.id.userinfo_view_all_rel);
					tencent = tencent==null?Tencent.createInstance("YOUR_QQ_APP_ID",UserInfoActivity.this):tencent;
    				tencent.login(UserInfoActivity.this, "get_user_info",new BaseUiListener());
				}
			}
			else if (tag == 2) {
				if (MyApplication.getInstance().getWechatLoginBinded()) {
					showConfDialogRed(null, getResources().getString(R.string.set_userinfo_wx_unbind_check), null, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							cancelConfDialogRed();
							user_unbind(2,false);
						}
					}, null, null);
				}
				else{
					showProgressBarDialog(R.id.userinfo_view_all_rel);
					wxApi = wxApi==null?WXAPIFactory.createWXAPI(UserInfoActivity.this, "YOUR_WX_APP_ID"):wxApi;
					wxApi.registerApp("YOUR_WX_APP_ID");
					mHandle.post(new Runnable() {
						
						@Override
						public void run() {
							WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
									@Override
									public void showRefresh(boolean isSuccess,	String accessToken,	String openId) {
										cancelProgressBarDialog();
										if (isSuccess) {
											// Uses the same 85-day expiry encoding as
											// onDateReadyForGetToken, with the token and openid
											// handed over by WXEntryActivity.
											SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
											Calendar cal = Calendar.getInstance();
							    			cal.setTime(new Date());
							    			cal.add(Calendar.DAY_OF_MONTH,85);
											System.out.println("230721--- Long.parseLong(sdf.format(cal.getTime())) = " + Long.parseLong(sdf.format(cal.getTime())) + ", pwd = " + openId);
											MyApplication.getInstance().setLoginBind(accessToken, Long.parseLong(sdf.format(cal.getTime())), openId,2);
											user_bind(2,false);
										} else {
											showToast(R.string.set_userinfo_wx_bind_failed);
										}
									}
								});
								// Without the WeChat app no request is sent, so the progress
								// dialog is cancelled here.
								if(!wxApi.isWXAppInstalled()){
									cancelProgressBarDialog();
									showToast(R.string.wx_commonlogin_notinstalled);
								}else{
									SendAuth.Req req = new SendAuth.Req();
									req.scope = "snsapi_userinfo";
									req.state = "wechat_get_userinfo_bind";
									wxApi.sendReq(req);
								}
						}
					});
				}
			}
		}

	}
	
	/**
	 * Stores the Weibo token with its own expiry, converted to the yyyyMMddHHmmss number form,
	 * then binds type 0. An invalid session or an exception only shows a toast, and cancel does
	 * nothing.
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken mAccessToken = Oauth2AccessToken
					.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String time = sdf.format(new Date(mAccessToken.getExpiresTime()));
				MyApplication.getInstance().setLoginBind(mAccessToken.getToken(), Long.parseLong(time), mAccessToken.getUid(),0);
				user_bind(0,false);
			} else {
				showToast(R.string.network_lost);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showToast(R.string.network_lost);
		}

		@Override
		public void onCancel() {
		}
	}
	
	/**
	 * Exchanges the code from the WeChat event for a token. optString yields an empty string when
	 * access_token is absent, which the length test treats as failure and reports with 10001 on
	 * mHandle. Otherwise it prefixes the openid with "sns" and sends GET_WECHAT_TOKEN.
	 */
	private void getWechatAccessToken(String code){
		Log.i("ParentActivity", "getWechatAccessToken start!");
		new OfflineManager().getWxInfo(code, new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject response) {
				wx_access_token = response.optString("access_token");
					if(wx_access_token == null || wx_access_token.length() <= 0){
						mHandle.sendEmptyMessage(10001);
					}else{
						try{
						snsopenId = "sns" + response.optString("openid");
						mHandle.sendEmptyMessage(GET_WECHAT_TOKEN);
						}catch (Exception e) {
							e.printStackTrace();
							mHandle.sendEmptyMessage(10001);
						}
					}
			}

			@Override
			public void handleError(int errorCode) {
				mHandle.sendEmptyMessage(10001);		
			}
		});
	}
	
	/**
	 * Handles the QQ login result for binding, which needs ret 0 and a non-empty access_token and
	 * openid. If ret is 0 but a field is missing, the session is logged out and login restarts
	 * with a new listener while the progress dialog stays up. A non-zero ret cancels the dialog
	 * and shows an error.
	 */
	private class BaseUiListener implements IUiListener{

		@Override
		public void onCancel() {
			cancelProgressBarDialog();
		}

		@Override
		public void onComplete(Object obj) {
			Log.i("ParentActivity", "qq onComplete");
			try {
				JSONObject jsonObject = new JSONObject(obj.toString());
				 String access_token = jsonObject.optString("access_token");
				 String openid = jsonObject.optString("openid");
				 int ret = jsonObject.optInt("ret");
				 
				 if(ret != 0 || openid==null || openid.length() <=0||access_token==null || access_token.length() <= 0){
					 if(ret == 0){
						 tencent = tencent==null?Tencent.createInstance("YOUR_QQ_APP_ID",UserInfoActivity.this):tencent;
		    				tencent.logout(UserInfoActivity.this);
		    				tencent.login(UserInfoActivity.this, "get_user_info",new BaseUiListener());
					 }else{
					 cancelProgressBarDialog();
					 showToast(R.string.network_lost);
					 }
				 }else{
					// The QQ expiry is now plus 87 days in the same number form. If formatting
					// fails, 0 is stored instead.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
					String time = null;
					try{
					Calendar cal = Calendar.getInstance();
		    			cal.setTime(new Date());
		    			cal.add(Calendar.DAY_OF_MONTH,87);
					time = sdf.format(cal.getTime());
					}catch(Exception e){
						e.printStackTrace();
					}
				MyApplication.getInstance().setLoginBind(access_token, time!=null?Long.parseLong(time):0, openid,1);
				user_bind(1,false);
				 }
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		@Override
		public void onError(UiError e) {
			cancelProgressBarDialog();
			showToast(R.string.network_lost);
		}

		@Override
		public void onWarning(int code) {
			cancelProgressBarDialog();
		}
		
	}

	
	/**
	 * Sends the chosen gender code. On success it stores the code in gender before posting
	 * USER_VIEW_CHANGE_GENDER, so the handler can label it; errors take the same 10002/10001 paths
	 * as user_bind.
	 */
	private void gender(final int newGender,boolean isCache) {
		showProgressBarDialog(R.id.userinfo_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		
		new UserApi().updateGender(token, String.valueOf(newGender), new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret",0);
				setFailedMessage(ret, response.optString("msg",""));
				if (response.length() > 0 && ret == 0
						&& isCache)
					JsonCache.save("v3/user/gender.json", response);

				if (ret != 0) {
					Log.i("ParentActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				} else {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						gender = newGender;
						mHandle.sendEmptyMessage(USER_VIEW_CHANGE_GENDER);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e("ParentActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
		},isCache);
	}
	
	
	/**
	 * Decides whether a keyword result should refresh the dropdown by splitting isChooseOrg at
	 * '@'. For "false@" the index is 5, the flag is false and the text is empty. With "true@X" and
	 * current text "X", the result triggered by picking X is dropped and the flag resets.
	 * Otherwise a changed list rebuilds the adapter and reopens the dropdown.
	 */
	private void onDataReadyForGetKeywords(final Object obj) {
		Log.i("ParentActivity", "onDataReadyForGetKeywords !!");

		mHandle.post(new Runnable() {

			public void run() {

				int i = UserInfoActivity.this.isChooseOrg.indexOf("@");
				boolean isLateChooseJob = Boolean
						.parseBoolean(UserInfoActivity.this.isChooseOrg
								.substring(0, i));
				String lastChooseJobString = UserInfoActivity.this.isChooseOrg
						.substring(i + 1,
								UserInfoActivity.this.isChooseOrg.length());
				if ((isLateChooseJob)
						&& (lastChooseJobString
								.equals(UserInfoActivity.this.newText))) {
					UserInfoActivity.this.isChooseOrg = "false@";
				} else if (UserInfoActivity.this
						.assembleToGroupNameVector(obj)) {
					Log.i("ParentActivity",
							"onDataReadyForGetKeywords isChange!");
					UserInfoActivity.this.setAutoAdapterAndJobTextView();
					UserInfoActivity.this.groupTxt.post(new Runnable() {
						public void run() {
							UserInfoActivity.this.groupTxt.showContextMenu();
							UserInfoActivity.this.groupTxt.showDropDown();
						}
					});
				}
			}
		});
	}
	
	/**
	 * Returns true only when every item's name contains the current text. For text "ab", names
	 * "abc" and "xab" pass, but one "xyz" rejects the whole result. Both lists are cleared as soon
	 * as the items array parses, even when false is returned, and at most the first five items are
	 * kept. A null object returns false with the lists untouched.
	 */
	private boolean assembleToGroupNameVector(Object object) {
		boolean isChange = false;
		if (object == null) {
			return isChange;
		}
		try {
			JSONObject jsonObject = (JSONObject) object;
			JSONArray jsonArray = new JSONArray(jsonObject.optString("items"));
			this.autoList.clear();
			this.autoIdList.clear();
			
			if (jsonArray.length() <= 0) {
				return isChange;
			}
			
			boolean isSitch = true;
			JSONObject GroupJsonObject;
			for (int i = 0; i < jsonArray.length(); i++) {
				// 防止字符串不匹配
				GroupJsonObject = jsonArray.optJSONObject(i);
				GroupSub mGroup = new GroupSub(GroupJsonObject);
				if ((mGroup.name == null)
						|| (mGroup.name.indexOf(this.newText) == -1))
					isSitch = false;
			}

			if (!isSitch) {
				return isChange;
			}
			
			isChange = true;
			for (int i = 0; i < jsonArray.length(); i++) {
				GroupJsonObject = jsonArray.optJSONObject(i);
				if ((GroupJsonObject != null) && (i < 5)) {
					GroupSub mGroup = new GroupSub(GroupJsonObject);
					this.autoList.add(mGroup.name);
					this.autoIdList.add(mGroup.id);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isChange;
	}
	
	/**
	 * Creates a new adapter on each call, so the dropdown shows the current contents of autoList.
	 */
	private void setAutoAdapterAndJobTextView() {
		this.autoAdapter = new ArrayAdapter(this,
				android.R.layout.simple_dropdown_item_1line, this.autoList);// 获取符合条件的数据
		this.groupTxt.setAdapter(this.autoAdapter); // 更新数据
	}
	
	/**
	 * Failures here are only logged and send no message, so the dropdown keeps its previous
	 * entries.
	 */
	private void getGroupByKeywords(String keyword){
		Log.i("ParentActivity", "getGroupByKeywords keyword = " + keyword);
		new UserApi().getRelatedOrg(keyword,new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret",0);
				setFailedMessage(ret, response.optString("msg",""));
				
				if (ret != 0) {
					Log.i("ParentActivity", "\t jdata == null");
				} else {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						Message message = new Message();
						message.what = GET_GROUPS_SUCCESS;
						message.obj = response;
						mHandle.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e("ParentActivity", "\t Error code: " + errorCode);
			}
		});
		
	}
	
	/**
	 * Submits the organisation with the matched id, or with a null id and the typed name; caching
	 * is always off.
	 */
	private void addGroup(String id,String name){
		//添加群组提交接口
		showProgressBarDialog(R.id.userinfo_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		
		new UserApi().applyOrg(id, name, token, new ResponseCallback() {			
			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret",0);
				setFailedMessage(ret, response.optString("msg",""));
				
				if (ret != 0) {
					Log.i("ParentActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				} else {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						mHandle.sendEmptyMessage(ADD_GROUPS_SUCCESS);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e("ParentActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
		},false);
	}

	/**
	 * After joining, the field is disabled so autoWatcher stops searching, the suggestions are
	 * emptied, and details reload to show the organisation and its verification state.
	 */
	private void onDataReadyForAddGroup()
	{
		 mHandle.post(new Runnable() {
		            public void run() {
		                 showToast(Integer.valueOf(R.string.onlineSignup_group_def_success));
		                 //设置群组信息
		                 UserInfoActivity.this.groupTxt.clearFocus();
		                 UserInfoActivity.this.groupTxt.setEnabled(false);
		                 UserInfoActivity.this.autoList.clear();
		                 UserInfoActivity.this.setAutoAdapterAndJobTextView();
		                 
		                 detail(false);
		            }
		       });
	}
	
	/**
	 * Reloads the profile. A successful response replaces userinfo and the stored avatar URL and
	 * sends 3490 to the parent handler; onDataReady renders the result once userinfo is set.
	 * Called after each successful edit and from onResume.
	 */
	private void detail(boolean isCache) {
		showProgressBarDialog(R.id.userinfo_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		
		new UserApi().getUserDetail(token, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret",0);
				setFailedMessage(ret, response.optString("msg",""));
				if (response.length() > 0 && ret == 0
						&& isCache)
					JsonCache.save("v3/user/detail.json", response);

				if (ret != 0) {
					Log.i("ParentActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				} else {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						userinfo = new UserInfo(response);
						MyApplication.getInstance().setHeadUrl(userinfo.image);
						getHandle().sendEmptyMessage(3490);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e("ParentActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
		},isCache);
	}

	
	/**
	 * Follows the same request pattern as gender, storing the accepted value in name before
	 * posting USER_VIEW_CHANGE_REALNAME.
	 */
	private void realname(final String realname,boolean isCache) {
		showProgressBarDialog(R.id.userinfo_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		
		new UserApi().updateRealname(token, realname, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret",0);
				setFailedMessage(ret, response.optString("msg",""));
				if (response.length() > 0 && ret == 0
						&& isCache)
					JsonCache.save("v3/user/realname.json", response);

				if (ret != 0) {
					Log.i("ParentActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				} else {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						name = realname;
						mHandle.sendEmptyMessage(UserInfoActivity.USER_VIEW_CHANGE_REALNAME);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e("ParentActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
		},isCache);
	}
	
	/**
	 * Renders all profile fields from userinfo and resets the organisation row to display mode.
	 * The listeners that depend on server state are replaced on each render, so they follow the
	 * latest userinfo.
	 */
	private void onDataReadyForGetDetails() {
		UserInfoActivity.this.nameTextView
				.setText(UserInfoActivity.this.userinfo.realname);
		UserInfoActivity.this.acountTextView
				.setText(UserInfoActivity.this.userinfo.user_hour);
		UserInfoActivity.this.integralTextView
				.setText(UserInfoActivity.this.userinfo.user_money);
		UserInfoActivity.this.vipcardTextView.setText("");
		UserInfoActivity.this.groupShowTxtView
				.setText(UserInfoActivity.this.userinfo.org_name);
		UserInfoActivity.this.groupTxt
				.setText(UserInfoActivity.this.userinfo.org_name);
		groupCheckTextView.setText(UserInfoActivity.this.userinfo.org_verify ? R.string.set_userinfo_check_already:R.string.set_userinfo_check_no);
		
		UserInfoActivity.this.groupShowTxtView.setVisibility(View.VISIBLE);
		UserInfoActivity.this.groupTxt.setVisibility(View.GONE);
		UserInfoActivity.this.groupCheckTextView.setVisibility(View.VISIBLE);
		UserInfoActivity.this.groupCheckBtn.setVisibility(View.GONE);
		
		
		// A click on jobChangeLayout switches to edit mode only while the organisation is
		// unverified; a verified organisation stays read-only.
		setChooseJobView();
		UserInfoActivity.this.jobChangeLayout
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (!UserInfoActivity.this.userinfo.org_verify) {
							UserInfoActivity.this.groupShowTxtView.setVisibility(View.GONE);
							UserInfoActivity.this.groupTxt.setVisibility(View.VISIBLE);
							UserInfoActivity.this.groupCheckTextView.setVisibility(View.GONE);
							UserInfoActivity.this.groupCheckBtn.setVisibility(View.VISIBLE);
							UserInfoActivity.this.groupTxt.setEnabled(true);
							UserInfoActivity.this.groupTxt.requestFocus();
							AndroidUtil.showSoftInput(UserInfoActivity.this.groupTxt);
						}
					}
				});
		UserInfoActivity.this.vipTextView
				.setText(UserInfoActivity.this.userinfo.member_type_text);
		// After trimming, sex "0" and "1" select the two labels; any other value shows the empty
		// label.
		if (UserInfoActivity.this.userinfo.sex.trim().equals("0"))
			UserInfoActivity.this.sexTextView
					.setText(UserInfoActivity.this
							.getString(R.string.dialog_modifysex_mrs));
		else if(UserInfoActivity.this.userinfo.sex.trim().equals("1"))
			UserInfoActivity.this.sexTextView
			.setText(UserInfoActivity.this
					.getString(R.string.dialog_modifysex_mr));
		else
			UserInfoActivity.this.sexTextView
			.setText(UserInfoActivity.this
					.getString(R.string.dialog_userinfo_null));
		UserInfoActivity.this.emailTextView
				.setText(UserInfoActivity.this.userinfo.email);
		UserInfoActivity.this.phoneTextView
				.setText(UserInfoActivity.this.userinfo.mobile);
		
		// Only an unverified phone ("0") gets a click handler that opens verification under
		// CHECKPHONE_CODE; a verified one gets a null listener.
		UserInfoActivity.this.phoneChangeLayout.setOnClickListener(UserInfoActivity.this.userinfo.mobile_verify.equals("0")? new OnClickListener() {
			public void onClick(View v) {
				Log.e("ParentActivity","phoneChangeLayout onClick !!!");
				Intent intent = new Intent(UserInfoActivity.this,RegisterActivity.class);
				intent.putExtra("MODIFYTYPE", 2);
				intent.putExtra("PHONENUM",UserInfoActivity.this.userinfo.mobile.trim());
				UserInfoActivity.this.startActivityForResult(intent,CHECKPHONE_CODE);
			}
		}:null);

		UserInfoActivity.this.phoneCheckTextView
				.setVisibility(View.VISIBLE);
		UserInfoActivity.this.phoneCheckTextView
				.setText(UserInfoActivity.this.userinfo.mobile_verify
						.equals("0") ? R.string.set_userinfo_check_no
						: R.string.set_userinfo_check_already);
		if (UserInfoActivity.this.userinfo.image != null
				&& UserInfoActivity.this.userinfo.image.length() > 0) {
			ImageFactory.getInstance().downloadHeadImg(UserInfoActivity.this.userinfo.image, UserInfoActivity.this.headImageView,	R.drawable.headimg);
		}
		UserInfoActivity.this.vipChangeLayout	.setOnClickListener(new OnClickListener() {
							public void onClick(View paramAnonymousView) {
								CourseMainActivity.bottomIndex = 0;
								Intent localIntent = new Intent(UserInfoActivity.this,CourseMainActivity.class);
								localIntent.addFlags(67108864);
								localIntent.addFlags(536870912);
								UserInfoActivity.this.startActivity(localIntent);
							}
						});
		userinfoDiantongbaoGopayTxt.setTextColor(0xff2081f8);
		// vipState 0 and -1 set mCurrentDTBState to 0, so a tap opens the purchase screen.
		// vipState 1 shows the remaining days and makes a tap open the list dialog. Any other
		// value leaves the earlier texts unchanged.
		if(UserInfoActivity.this.userinfo.vipState == 0){//点通宝未开通
			mCurrentDTBState = 0;
			userinfoDiantongbaoShowTxt.setText("未开通");
			userinfoDiantongbaoShowTxt.setTextColor(0xff777e8c);
			userinfoDiantongbaoGopayTxt.setText("去开通");
		}else if(UserInfoActivity.this.userinfo.vipState == 1){//点通宝已开通
			mCurrentDTBState = 1;
			userinfoDiantongbaoShowTxt.setText(UserInfoActivity.this.userinfo.days+"天");
			userinfoDiantongbaoShowTxt.setTextColor(0xff000000);
			userinfoDiantongbaoGopayTxt.setText("去续费");
		}else if(UserInfoActivity.this.userinfo.vipState == -1){//点通宝已过期
			mCurrentDTBState=0;
			userinfoDiantongbaoShowTxt.setText("已过期");
			userinfoDiantongbaoShowTxt.setTextColor(0xff000000);
			userinfoDiantongbaoGopayTxt.setText("去续费");
		}

		// Replaces the default share content set in initView with the server's values and share
		// count.
		setShareInfo(UserInfoActivity.this.userinfo);
	}

	/**
	 * 设置用户职位View
	 */
	private void setChooseJobView() {
		// Posted, so it runs after the current render has set the organisation row's visibility.
		mHandle.post(new Runnable() {
			public void run() {
				if (UserInfoActivity.this.userinfo.org_verify) {
					UserInfoActivity.this.groupCheckTextView
							.setVisibility(View.VISIBLE);
					UserInfoActivity.this.groupCheckBtn
							.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Only the membership row is routed here. State 0 opens the purchase screen with fromWhere 92
	 * and the request code matched in onActivityResult; any other state shows the list dialog.
	 */
	@Override
	public void onClick(View paramView) {
		if(paramView.getId() == R.id.userinfo_diantongbao_rel){
			//处理点通宝点击事件
			if(mCurrentDTBState == 0){
				Intent mIntent = new Intent(getApplicationContext(), BuyDTBVipActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("fromWhere", 92);
				mIntent.putExtras(bundle);
				startActivityForResult(mIntent, mDTBVipRequestCode);
			}else{
				mDTBListDialog.show(getSupportFragmentManager(), "listDialog");
			}
		}
	}
	
	/**
	 * Dispatches by request code: avatar bytes, email, verified phone, or the membership purchase
	 * result. Request code 10103 is handed to Tencent.onActivityResultData with the share
	 * listener.
	 */
	@Override
	protected void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		if (paramInt1 == MODIFYHEADIMAGE_CODE) {
			if (paramInt2 == RESULT_OK) {
				Log.i("ParentActivity", "\t result ok");
				byte[] tempByte = paramIntent
						.getByteArrayExtra("MODIFYIMGBITMAP");
				// The previous head bitmap is recycled only when a replacement is decoded.
				if (tempByte != null) {
					recycleBitmap(this.bitmap);
					bitmap = BitmapFactory.decodeByteArray(tempByte, 0, tempByte.length);
					this.headImageView.setImageBitmap(this.bitmap);
				}
			}

		} else if (paramInt1 == CHECKEMAIL_CODE) {
			if (paramInt2 == RESULT_OK) {
				Log.i("ParentActivity", "\t result ok");
				String email = paramIntent.getStringExtra("EMAILSTRING");
				if ((email != null) && (email.length() > 0))
					this.emailTextView.setText(email);
			}
		} else if (paramInt1 == CHECKPHONE_CODE) {
			if (paramInt2 == RESULT_OK) {
				Log.i("ParentActivity", "\t result ok");
				showToast(R.string.set_userinfo_check_success);
				String phone = paramIntent.getStringExtra("PHONESTRING");
				if ((phone != null) && (phone.length() > 0))
					this.phoneTextView.setText(phone);
			}
		}else if(paramInt1 == mDTBVipRequestCode){
			//买点通宝vip回调
			if(paramIntent != null){
				// A purchase counts only when isPay is true. VipDuration defaults to -1, which
				// setDTBVipStateShow shows as expired.
				boolean isDTBVipState = paramIntent.getBooleanExtra("isPay", false);
				if(isDTBVipState){
					int vipdays = paramIntent.getIntExtra("VipDuration", -1);
					setDTBVipStateShow(vipdays);
				}
			}
		} else if (paramInt1 == 10103) {
			Tencent.onActivityResultData(paramInt1, paramInt2, paramIntent,
					this.qqShareListener);
		} 
	}
	
	/**
	 * Skips null or already-recycled bitmaps, so a bitmap is never recycled twice.
	 */
	private void recycleBitmap(Bitmap bmp) {
		if ((bmp != null) && (!bmp.isRecycled()))
			bmp.recycle();
	}
	/**
	 * Reads gender back from the label: the mrs string gives 0, the mr string gives 1, and an
	 * empty or unmatched label falls back to 1.
	 */
	private int getSex() {
		int sex = 1;
		if ((UserInfoActivity.this.sexTextView.getText() == null)
				|| (UserInfoActivity.this.sexTextView.getText().toString()
						.trim().length() <= 0))
		return sex;
		
		String sexText = UserInfoActivity.this.sexTextView.getText().toString().trim();
		
		if (sexText.equals(UserInfoActivity.this.getResources().getString(R.string.dialog_modifysex_mrs)))
		sex = 0;
	else if (sexText
			.equals(UserInfoActivity.this.getResources().getString(
					R.string.dialog_modifysex_mr)))
		sex = 1;
		return sex;
	}
	
	/**
	 * Order matters: the list dialog is built before initUI, and initView runs last because it
	 * sets up the membership row and the default share data. Registering with EventBus here
	 * delivers WeChat events to onEventMainThread.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("ParentActivity", "onCreate");
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_userinfo);
		initInstance(savedInstanceState);
		AndroidUtil.setStatusBar(this);
		de.greenrobot.event.EventBus.getDefault().register(this);
		
		mCVIPManager = new ShopUserApi();
		mIsMarket = getIntent().getBooleanExtra("isMarket", false);
		initDTBListDialogData();

		initUI();
		initView();
	}

	private void initDTBListDialogData() {
		mDTBListDialogDatas = new ArrayList<String>();
		mDTBListDialogDatas.add("分享");
		initDTBListDialog(mDTBListDialogDatas);
	}

	/**
	 * Builds the list dialog once per activity. Position 0 starts the share flow and position 1
	 * opens the purchase screen with mBuyVipType; the dialog is dismissed after any item.
	 */
	private void initDTBListDialog(final ArrayList<String> mDTBListDialogDatas2) {
		mDTBListDialog = new ListDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("listdatas", mDTBListDialogDatas2);
        mDTBListDialog.setArguments(args);
        mDTBListDialog.setListDialogOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				if(arg2 == 0){
					//分享							
					isGoShare();
				}else if(arg2 == 1){
					//开通点通宝vip
					Intent mIntent = new Intent(getApplicationContext(), BuyDTBVipActivity.class);
					mIntent.putExtra("buyType", mBuyVipType);
					startActivityForResult(mIntent, mDTBVipRequestCode);
				}
				mDTBListDialog.dismiss();
			}
		});
	}
	
	
	// type（来自 ParentActivity）：0：修改姓名，1：修改性别，2：充值金额
	private OnClickListener okClickListener = new OnClickListener() {

		// type and userDialog come from the parent's modify dialog, and userDialog is reset to
		// null after handling, so a second click does nothing. For type 2 the amount must parse as
		// a positive number. "12.5" opens RechargeActivity with "12.5"; "abc" becomes 0 and is
		// rejected, as is "-3", and the entry is cleared.
		@Override
		public void onClick(View v) {
			if (userDialog != null) {
				cancelModifyDialog();
				String modify = userDialog.getModify();
				if (modify != null && modify.length() > 0) {
					if (type == 0) {
						realname(modify, false);
					} else if (type == 1) {
						// The gender dialog returns the gender code as text.
						gender(Integer.parseInt(modify), false);
					} else if (type == 2) {
						double payCash;
						try {
							payCash = Double.parseDouble(modify);
						} catch (Exception e) {
							e.printStackTrace();
							// 无法解析时按无效金额处理
							payCash = 0;
						}
						if (payCash <= 0) {
							userDialog.cleanNameEditText();
							showToast("用户金额输入有误，请重新输入！");
						} else {
							Intent localIntent = new Intent(UserInfoActivity.this, RechargeActivity.class);
							if (integralTextView != null && integralTextView.getText().toString().length() > 0) {
								localIntent.putExtra("USERMONEY", integralTextView.getText().toString());
							}
							localIntent.putExtra("PAYCASH", String.valueOf(payCash));
							startActivity(localIntent);
						}
					}
				} else {
					if (type == 0) {
						showToast("姓名不能为空！");
					} else if (type == 1) {
						showToast("性别不能为空！");
					} else if (type == 2) {
						showToast("充值金额不能为空！");
					}
				}
				userDialog = null;
			}
		}
	};
	
	/**
	 * -1 shows expired and 0 shows not opened, both with state 0. Any other value is shown as the
	 * day count with state 1; for example, 30 displays "30" and makes a tap open the list dialog.
	 */
	private void setDTBVipStateShow(int paramInt){

		if( paramInt == -1 || paramInt == 0){
			if(paramInt == -1){
				mCurrentDTBState = 0;
				userinfoDiantongbaoShowTxt.setText("已过期");
			}else{
				mCurrentDTBState = 0;
				userinfoDiantongbaoShowTxt.setText("未开通");
			}
			userinfoDiantongbaoGopayTxt.setText("去开通");
		}else{
			mCurrentDTBState = 1;
			userinfoDiantongbaoShowTxt.setText(paramInt+"");
			userinfoDiantongbaoGopayTxt.setText("去续期");
		}
		
		
	}
	
	/**
	 * Called after initUI. Keeps the row in state 0 until details arrive and sets the default
	 * share content.
	 */
	private void initView() {
		userinfoDiantongbaoShowTitle = (TextView)findViewById(R.id.userinfo_diantongbao_show_title);
		userinfoDiantongbaoShowTxt = (TextView)findViewById(R.id.userinfo_diantongbao_show_txt);
		userinfoDiantongbaoGopayTxt = (TextView)findViewById(R.id.userinfo_diantongbao_gopay_txt);
		userinfoDiantongbaoRel = (RelativeLayout)findViewById(R.id.userinfo_diantongbao_rel); 
		userinfoDiantongbaoRel.setOnClickListener(this);
		setDTBVipStateShow(-1);
		
		/******分享start**********/
		initShare("https://www.shop.example/", "示例网！", "", "合同商城分享", "https://img.shop.example/photo/dht.png");//默认的链接
	}
	
	private void setShareInfo(UserInfo userInfo) {
		mShareNum = userInfo.shareNum;
		initShare(userInfo.url, userInfo.shareSubTitle, "", userInfo.shareTitle, userInfo.shareImg);
	}
	
	
	/**
	 * Creates the bean and the share dialog once and reuses them; later calls only overwrite the
	 * bean fields. The second argument fills shareContent and the fourth fills shareTile.
	 */
	private void initShare(String url, String shareTitle,String shareDialogTitle, String shareContent, String shareImg) {
		Log.i("ParentActivity", "");
		if (shareDialogBean == null) {
			shareDialogBean = new EasyShareDialogNoWb.ShareDialogBean(this);
		}
		if(easyShareDialog == null){
			easyShareDialog = new EasyShareDialogNoWb(shareDialogBean,qqShareListener);
			easyShareDialog.setOnShareFinishListener(new EasyShareDialogNoWb.OnShareFinishListener() {

				@Override
				public void OnFailed(Dialog dialog, int type) {
				}

				@Override
				public void OnSuccess(Dialog shareDialogBeans, int type) {
					if(type == 2){
						mSharePlatType = 3;
					}else if (type == 3) {
						mSharePlatType = 1;
					}else if(type == 4 || type == 5){
						mSharePlatType = 2;
					}
					Log.i("EasyShareDialog","OnSuccess---"+type);
					
					senShareNum();
				}
			});
		}
		shareDialogBean.context = this;
		shareDialogBean.sharedUrl = url;
		shareDialogBean.shareContent = shareTitle;
		shareDialogBean.shareDialogTitle = shareDialogTitle;
		shareDialogBean.shareTile = shareContent;
		shareDialogBean.shareImg = shareImg;
		shareDialogBean.mShow_DuanXin = 0;// 显示短信分享，默认不显示短信分享
	}
	
	
	/**
	 * Picks the share mode from today's count. Up to 5 shares (e.g. 3) is the reward range and 6
	 * to 9 are allowed without reward; at 10 or more the daily-limit dialog is shown instead.
	 */
	private void isGoShare() {
		if (mShareNum <= SHARE_NUM_GET_DIAN_MONEY)
			goShare(false, true);
		else if (mShareNum < SHARE_NUM)
			goShare(true, true);
		else
			goShare(true, false);
	}
	
	/**
	 * Both allowed cases open the same share dialog. When sharing is not allowed, the limit dialog
	 * is built once and then reused.
	 */
	private void goShare(boolean rewardUsedUp, boolean canShare) {
		if (canShare) {
			if (rewardUsedUp){
				easyShareDialog.show();
			}
			else{
				easyShareDialog.show();
			}
			return;
		}
		
		if (mNotShareDialog == null) {
			mNotShareDialogInfo = new MarketPayFinishDialog.MarketPayFinishDialogInfo("提示!","去查看", "知道了", false);
			mNotShareDialogInfo.gravity = 3;
			mNotShareDialogInfo.subTitle = "您今天的分享权限已经用完，明天再来哦！";
			mNotShareDialog = new MarketPayFinishDialog(this);
			mNotShareDialog.setDialogContent(mNotShareDialogInfo);
			mNotShareDialog.setRightButton(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mNotShareDialog.dismiss();
				}
			});
			mNotShareDialog.setLeftButton(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
				}
			}, false);
		}
		mNotShareDialog.show(mNotShareDialogInfo.gravity);
	}
	
	/**
	 * Reports a completed share with the platform code in mSharePlatType. Only a response with ret
	 * 0 and msg "success" updates mShareNum and opens a dialog; any other response is ignored.
	 */
	private void senShareNum() {
		mCVIPManager.shareSuccess(MyApplication.getInstance().getAccess_token(), MyApplication.getInstance().getGroupChoose(), mSharePlatType, new DataCallback() {
			
			@Override
			public void showData(ResponseData responseData) {
				if(MarketShareNetBean.class.isInstance(responseData.obj)){
					MarketShareNetBean marketShareNetBean = (MarketShareNetBean) responseData.obj;
					if((marketShareNetBean.ret == 0)&&("success".equals(marketShareNetBean.msg))){//处理返回数据
						mShareNum = marketShareNetBean.shareNum;
						if (mShareNum <= SHARE_NUM_GET_DIAN_MONEY) {
							shareSuccess("奖励2点币","继续分享");
						} else{
							// Remaining shares = 10 minus the server count. A count of 7 gives
							// "您还可以分享3次", and 10 or more shows the daily-limit dialog.
							int remaining = SHARE_NUM - mShareNum;
							if(remaining <= 0){
								if(mNotShareDialog == null){
									mNotShareDialogInfo = new MarketPayFinishDialog.MarketPayFinishDialogInfo("提示!","去查看", "知道了", false);
									mNotShareDialogInfo.gravity = 3;
									mNotShareDialogInfo.subTitle = "您今天的分享权限已经用完，明天再来哦！";
									mNotShareDialog = new MarketPayFinishDialog(UserInfoActivity.this);
									mNotShareDialog.setDialogContent(mNotShareDialogInfo);
									mNotShareDialog.setRightButton(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											mNotShareDialog.dismiss();
										}
									});
									mNotShareDialog.setLeftButton(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
										}
									}, false);
								}
								mNotShareDialog.show(mNotShareDialogInfo.gravity);
								return;
							}
							shareSuccess("您还可以分享" + remaining +"次","取消");
						}
					}else{
						return ;
					}
				}
			}
		}, MarketShareNetBean.class, 100);
	}
	
	/**
	 * Builds a new dialog on each call. The left button starts another share through isGoShare.
	 * The right button dismisses it and calls onResume, which reloads details while logged in.
	 */
	private void shareSuccess(String subTitle, String buttonText) {
		MarketPayFinishDialog.MarketPayFinishDialogInfo info = new MarketPayFinishDialog.MarketPayFinishDialogInfo("恭喜您分享成功!", buttonText, "查看点币", true);

		info.gravity = -1;
		info.subTitle = subTitle;
		info.leftColor = -14646792;
		info.rightColor = -16777216;
		mShareFinishDialog = new MarketPayFinishDialog(this);
		mShareFinishDialog.setDialogContent(info);
		mShareFinishDialog.setLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mShareFinishDialog.dismiss();
				isGoShare();//start share
				mShareFinishDialog.dismiss();
			}
		});
		mShareFinishDialog.setRightButton(new View.OnClickListener() {
			public void onClick(View v) {
				mShareFinishDialog.dismiss();
				UserInfoActivity.this.onResume();
			}
		});
		mShareFinishDialog.show(info.gravity);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	/**
	 * Posted to the main thread. Renders only after detail has filled userinfo, and any exception
	 * during rendering is printed and swallowed.
	 */
	@Override
	public void onDataReady() {
		mHandle.post(new Runnable() {
			@Override
			public void run() {
		try{
		if (UserInfoActivity.this.userinfo != null){
			onDataReadyForGetDetails();
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
			}
		});
	}

	/**
	 * Undoes the receiver and EventBus registrations made during creation.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(this.receiver);
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Expects "WxEntryBindSucFinish,<code>": for "WxEntryBindSucFinish,abc" the code is "abc".
	 * Without a comma the code is empty but is still sent to getWechatAccessToken.
	 */
	public void onEventMainThread(String event) {
		if (event.contains("WxEntryBindSucFinish")) {
			System.out.println("230724--- bind flag = " + event);
			String[] tempBindSucFinishStrings = event.split(",");
			String code = "";
			if((tempBindSucFinishStrings != null) && (tempBindSucFinishStrings.length >= 2) && (tempBindSucFinishStrings[1] != null))
				code = tempBindSucFinishStrings[1];
			System.out.println("230724--- bind splitCode = " + code);
			
			getWechatAccessToken(code);
		}
	}

	/**
	 * Reloads details whenever the screen resumes while logged in, unless isFromNotify is true.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if ((MyApplication.getInstance().isLogin()) && (!MyApplication.getInstance().isFromNotify())){
			detail(false);
	}
 }
}
