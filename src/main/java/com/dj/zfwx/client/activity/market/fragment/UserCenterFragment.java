/*
 * Hosts the user-info layout and, each time it resumes while a user is logged in and the
 * isFromNotify flag is false, fetches the user detail with the current access token. A waiting
 * dialog covers the request and is cancelled on both the error and the success path. A successful
 * response is parsed into UserInfo, and its image URL is stored on the application as the head
 * image.
 */
package com.dj.zfwx.client.activity.market.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.MyApplication;

import app.db.JsonCache;
import app.callback.ResponseCallback;
import app.api.UserApi;

import org.json.JSONObject;

public class UserCenterFragment extends LazyFragment implements
		View.OnClickListener {
	private String TAG = "UserCenterFragment";
	private static final int MODIFYHEADIMAGE_CODE = 2304;
	private ImageView headImageView;//头像
	private TextView nameTextView;//姓名
	private TextView sexTextView;//性别
	private TextView acountTextView;//账号
	private TextView phoneTextView;//手机
	private TextView emailTextView;//邮箱
	private TextView qqBindTextView;//qq
	private TextView wxBindTextView;//微信
	private TextView weiboBindTextView;//微博
	private TextView integralTextView;//积分
	private TextView vipTextView;//会员，等级
	private TextView vipcardTextView;//会员卡
	private RelativeLayout headChangeLayout,sexChangeLayout,jobChangeLayout
			,talkChangeLayout,nameChangeLayout,qqChangeLayout,wxChangeLayout
			,weiboChangeLayout,secretChangeLayout,integralChangeLayout,vipChangeLayout,phoneChangeLayout;
	private AutoCompleteTextView groupTxt;
	private Button emailCheckBtn,groupCheckBtn;
	private TextView phoneCheckTextView,groupCheckTextView,groupShowTxtView;
	private UserInfo mUserinfo;



	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void lazyLoad() {
		// Returns unless the view is inflated and the fragment is visible. Past that check there
		// is no work to do.
		if(!isPrepared||!isVisible){
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container ,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_userinfo,container,false);

		// Marked prepared before calling lazyLoad, so the check there can pass once the fragment
		// is visible.
		isPrepared = true;
		lazyLoad();
		return view;
	}
	@Override
	public void onResume() {

		super.onResume();
		if(MyApplication.getInstance().isLogin()&&!MyApplication.getInstance().isFromNotify()){
			detail(false);
		}

	}

	/**
	 * Passes isCache on to getUserDetail, and on success also saves the response under
	 * "v3/user/detail.json" when isCache is true and the JSON has at least one key. onResume calls
	 * it with false, so nothing is saved from that path.
	 */
	private void detail(final boolean isCache){
		final LoginTools loginTools = LoginTools.getInstance(getActivity());
		loginTools.showWaitingDialog("");
		String token = MyApplication.getInstance().getAccess_token();
		UserApi go = new UserApi();
		ResponseCallback mCallback = new ResponseCallback() {

			@Override
			public void handleError(int errCode) {
				loginTools.cancelWatingDialog();
				Log.e(TAG, "\t Error code: "+errCode);
			}

			@Override
			public void handleResponse(JSONObject data) {
				loginTools.cancelWatingDialog();
				// A missing "ret" defaults to 0, so a response without it is treated as success.
				int ret = data.optInt("ret",0);
				if(data.length()>0&&ret==0&&isCache){
					JsonCache.save("v3/user/detail.json", data);
				}
				if(ret == 0){
					Log.i(TAG, "\t start to parse jdata");
					try {
						mUserinfo =new UserInfo(data);
						MyApplication.getInstance().setHeadUrl(mUserinfo.image);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i(TAG, "\t jdata == null");
				}
			}
		};
		go.getUserDetail(token,mCallback,isCache);
	}
	/**
	 * Maps the displayed sex text to a code: the "mrs" string gives 0, and the "mr" string, empty
	 * text or any other text give 1.
	 */
	private int getSex(){
		int re=1;
		if(sexTextView.getText()==null||sexTextView.getText().toString().trim().length()<=0){
			re=1;
		}else{
			String sex=sexTextView.getText().toString().trim();
			if(sex.equals(getResources().getString(R.string.dialog_modifysex_mrs))){
				re=0;
			}else if(sex.equals(getResources().getString(R.string.dialog_modifysex_mr))){
				re=1;
			}
		}

		return re;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}


}
