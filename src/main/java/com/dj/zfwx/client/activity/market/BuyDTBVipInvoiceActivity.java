/*
 * Collects an invoice title and a recipient's name, telephone and address, then submits them
 * through ShopUserApi with this activity as the callback. onCreate creates the API object before
 * initView binds the fields and buttons, so a commit tap finds mCVIPManager already set. A reply
 * with ret 0 hides the form scroll view and shows the result panel, whose own button closes the
 * activity. Any other reply leaves the form unchanged.
 */
package com.dj.zfwx.client.activity.market;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

import app.api.ShopUserApi;
import app.callback.DataCallback;

public class BuyDTBVipInvoiceActivity extends  BaseTranslucentActivity  implements View.OnClickListener,DataCallback{

	protected Button mBTCommit;
	protected EditText mETInvoiceTitle;
	protected EditText mETAddresseeName;
	protected EditText mETAddresseeTel;
	protected EditText mETAddresseeAddress;
	protected Button btMarketVipInvoiceCommit;
	protected ScrollView slMarketVipInvoiceInfo;
	protected RelativeLayout rlMarketVipInvoce;
	/**
	 * Request code handed to saveInvoiceForVip together with this callback.
	 */
	private final int NET_REQUEST_CODE_VIP_INVOICE_INFO =51;
	protected RelativeLayout mRLToolsBar;
	private TextView mTopBarTitleLabel;
	private ShopUserApi mCVIPManager;
	protected ImageView mTopBarBack;
	protected View mNav ;

	private void commitInvoiceInfo() {

		String strInvoiceTitle = mETInvoiceTitle.getText().toString().trim();
		String strAddresseeName = mETAddresseeName.getText().toString().trim();
		String strAddresseeTel = mETAddresseeTel.getText().toString().trim();
		String strAddresseeAddress = mETAddresseeAddress.getText().toString().trim();
		// Each following step keeps true once it is set, so infoEmpty ends true when any of the
		// four trimmed fields is empty. For example, a blank title makes the other three checks
		// pass the true value straight through.
		boolean infoEmpty = TextUtils.isEmpty(strInvoiceTitle);
		infoEmpty = infoEmpty ? infoEmpty : TextUtils.isEmpty(strAddresseeName);
		infoEmpty = infoEmpty ? infoEmpty : TextUtils.isEmpty(strAddresseeTel);
		infoEmpty = infoEmpty ? infoEmpty : TextUtils.isEmpty(strAddresseeAddress);
		
		if (infoEmpty) {
			SuperToast.showToast(BuyDTBVipInvoiceActivity.this, "您填写的发票信息不完整 请检验后重新提交");
		} else {
			// 调用保存发票信息的接口
			mCVIPManager.saveInvoiceForVip(MyApplication.getInstance()
					.getAccess_token(), strInvoiceTitle, strAddresseeName,strAddresseeAddress ,
					strAddresseeTel, this, NetBean.class,
					NET_REQUEST_CODE_VIP_INVOICE_INFO);
		}
	}


	private void initData() {

		mCVIPManager = new ShopUserApi();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		mTopBarBack = findViewById(R.id.market_top_bar_left_back);
		mTopBarBack.setOnClickListener(this);

		mRLToolsBar = findViewById(R.id.tools_bar_rl_view_bar);
		mTopBarTitleLabel = findViewById(R.id.market_top_bar_title_label);

		mBTCommit = findViewById(R.id.bt_market_vip_commit);
		mBTCommit.setOnClickListener(this);
		mNav = (View) findViewById(R.id.nav);
		// Tints the tools bar and the nav view using the title blue colour and black.
		setOrChangeTranslucentColor(mRLToolsBar, mNav, getResources().getColor(R.color.color_title_blue), Color.BLACK);
		//保存发票信息页面
		mETInvoiceTitle = findViewById(R.id.et_market_vip_invoice_title);
		mETAddresseeName = findViewById(R.id.et_market_vip_addressee_name);
		mETAddresseeTel = findViewById(R.id.et_market_vip_addressee_tel);
		mETAddresseeAddress = findViewById(R.id.et_market_vip_addressee_address);
		btMarketVipInvoiceCommit = findViewById(R.id.bt_market_vip_invoice_commit);
		btMarketVipInvoiceCommit.setOnClickListener(this);
		rlMarketVipInvoce = findViewById(R.id.rl_market_vip_invoce);
		slMarketVipInvoiceInfo = findViewById(R.id.sl_market_vip_invoice_info);
		//标题
		mTopBarTitleLabel.setText("发票信息填写");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.market_top_bar_left_back:
			finish();
			break;
		case R.id.bt_market_vip_commit:
			commitInvoiceInfo();
			break;
		// This button sits on the success panel that showData reveals, and tapping it only closes
		// the screen.
		case R.id.bt_market_vip_invoice_commit://发票提交结束之后   关闭此Activity
			finish();

		}	
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		super.setContentView(R.layout.activity_buy_dtbvip_invoice);
		
		initData();
		initView();
		
	}

	
	@Override
	public void showData(ResponseData response) {
		// Every guard must pass before the views change: a non-null response, non-empty JSON text,
		// an obj that is a NetBean, and ret 0. Any failure leaves the form visible with no
		// message.
		if (response != null) {
			if (!TextUtils.isEmpty(response.jsonString)) {
				if ((response.obj != null)
						&& NetBean.class.isInstance(response.obj)) {
					if (((NetBean) response.obj).ret == 0) {
						//发票提交成功之后的界面显示提示
						slMarketVipInvoiceInfo.setVisibility(View.GONE);
						rlMarketVipInvoce.setVisibility(View.VISIBLE);
					} 
				}
			}
			
		}
	}

}
