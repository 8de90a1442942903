/*
 * Shows the details of one special lecture and lets the user buy it. The lecture first comes from
 * the "COURSE" intent extra. It is fetched again on every resume, and each successful fetch
 * replaces cLecture. Network callbacks never touch views directly. They post message 3490 (details
 * loaded) or BUYLECTURE_SUCCESS to the handler, which closes the progress dialog and then redraws
 * through updateLayout or swaps the buy icon for the bought badge. A guest who taps buy is sent
 * through the login dialog. The detail fetch that follows runs with isBuySpe true, so the reloaded
 * page taps the buy icon again by itself.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.ImageFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import app.api.CartManager;
import app.api.CoursesManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import org.json.JSONObject;

/**
 * 重大讲座Activity
 * 
 */
@SuppressLint("HandlerLeak")
public class MajorLectureActivity extends ParentActivity{

	private static final String TAG = "MajorLectureActivity";
	/**
	 * What value handler receives from buy_spe once the server confirms the purchase; 3490 is the
	 * detail-loaded counterpart.
	 */
	private static final int BUYLECTURE_SUCCESS = 161003;
	private TextView lectureInfoTextView;  //讲座信息内容
	private ImageView desc_img;   //讲座图片
	private TextView titleView; //讲座标题TextView
	private TextView timeView; //讲座时长TextView
	private TextView moneyView; //讲座费用TextView
	private ImageView shoppingImgView; //购买按钮
	/**
	 * Null when the intent had no extras; updateLayout and onResume then do nothing.
	 */
	private Course cLecture;
	private ImageView change_img;
	//---------------------------处理消息------------------------------------
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 关闭进度框
			cancelProgressBarDialog();
			// The progress dialog is closed before the switch, so any message sent to this handler
			// ends the wait. For 3490, msg.obj is the Boolean isBuySpe from
			// spe_courses_get_detail.
			switch (msg.what) {
				case 3490: // 获取讲座详情成功
					onDataReady(msg.obj);
					break;
				case BUYLECTURE_SUCCESS:
					onDataReadyForBuyMajor();
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	View.OnClickListener shoppingListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Logged-in users go straight to payment. Guests must log in first.
			if(MyApplication.getInstance().isLogin()){
				//付款
				payForSpeLecture();
			}else{  //如果游客状态，跳转至登录页面，返回则刷新当前页面。
				showLoginDialog(new InterfaceForJump(){
					@Override
					public void viewRefresh() {
						cancelLoginDialog();
						// Refetches with isBuySpe true. When the data arrives, onDataReady
						// performs a click on the buy icon, and this time the logged-in branch
						// runs.
						spe_courses_get_detail(cLecture.id, true, false);
					}
				});
			}
		}
	};

	//确认购买
	View.OnClickListener sureClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Closes the confirm dialog before buying; the purchase result is not cached (isCache
			// false).
			cancelConfDialogRed();
			buy_spe(cLecture.id, false);
		}
	};
	
	/*
	 * 购买重大讲座
	 */
	private void payForSpeLecture(){
		Intent intent = new Intent(MajorLectureActivity.this,RechargeActivity.class);
		// Price is rounded to two decimals and passed as a string. USERMONEY is fixed at "0" and
		// SPEID identifies the lecture to pay for.
		String leftMoney = String.valueOf(AndroidUtil.formatDoubleToTwo(cLecture.price));
		intent.putExtra("PAYCASH", leftMoney);
		intent.putExtra("USERMONEY","0");
		intent.putExtra("ISRECHARGEORMAJORLECTURE", false);
		intent.putExtra("SPEID", cLecture.id);
		startActivity(intent);
	}
	
	/*
	 * 显示购物车图标及已购买图标状态
	 */
	private void showShoppingImg(){
		if(MyApplication.getInstance().isLogin()){

			// Only the exact string "true" counts as bought: the buy icon is hidden and the badge
			// is shown instead.
			if(cLecture.is_bought != null && cLecture.is_bought.equals("true")){
				shoppingImgView.setVisibility(View.INVISIBLE);
				change_img.setVisibility(View.VISIBLE);
				change_img.setImageResource(R.drawable.lec_isbought);
			}else {
					// "false" shows the buy icon. A null or any other value leaves it as it is,
					// which after initUI means invisible.
					if(cLecture.is_bought != null && cLecture.is_bought.equals("false")){
						shoppingImgView.setVisibility(View.VISIBLE);
					}
			}	
			
		}
		else {//没登录
			// Guests always see the buy icon, because tapping it starts the login flow.
			shoppingImgView.setVisibility(View.VISIBLE);
		}
	}

	
	void initInstance(Bundle savedInstanceState) {
		// Without extras cLecture stays null, so no detail is fetched and nothing is drawn.
		if(getIntent().getExtras() != null)
			cLecture = getIntent().getParcelableExtra("COURSE");
	}
	
	/**
	 * 初始化UI
	 */
	void initUI() {
		super.setTopBar();
		setMidTitles(R.string.lecture_title);
		righttext.setText(R.string.lecture_test);
		backBtn.setVisibility(View.VISIBLE);
		rightRelativeLayout.setVisibility(View.GONE);
		//返回上一层
		titleTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		//讲座标题
		titleView = (TextView)findViewById(R.id.lecture_top_left_title);
		//讲座时间
		timeView = (TextView)findViewById(R.id.lecture_top_lectime_txt);
		//讲座价格
		moneyView = (TextView)findViewById(R.id.lecture_bom_lectime_money_txt);
		//讲座信息内容
		lectureInfoTextView = (TextView)findViewById(R.id.lecture_bom_txt);
		
		shoppingImgView = (ImageView)findViewById(R.id.lecture_top_shopping_img);
		desc_img = (ImageView)findViewById(R.id.lecture_top_right_img);
		change_img = (ImageView)findViewById(R.id.lecture_top_right_change_img);
		
		shoppingImgView.setVisibility(View.INVISIBLE);//先设置不可见，有数据后再决定是否显示购买图标
		shoppingImgView.setOnClickListener(shoppingListener);
		// Draws the intent's copy of the lecture right away, before the network detail arrives.
		updateLayout();	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_majorlecture);
		initInstance(savedInstanceState);
		initUI();
	}


	/*
	 * 处理获取到的讲座数据
	 */
	@Override
	public void onDataReady(Object data) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				updateLayout();
				// Only a Boolean true (a fetch requested after login) triggers the automatic buy
				// tap; onResume fetches pass false.
				if (data != null && data instanceof Boolean && ((Boolean)data)){
					shoppingImgView.performClick();
				}
			}
		});
	}
	
	/*
	 * 显示购买讲座成功信息，隐藏该讲座购买图标,并显示已购买图标
	 */
	void onDataReadyForBuyMajor() {
		showLongToast(getResources().getString(R.string.cart_buy_success));
		shoppingImgView.setVisibility(View.INVISIBLE);
		change_img.setVisibility(View.VISIBLE);
		change_img.setImageResource(R.drawable.lec_isbought);
	}
	
	@Override
	protected void onDestroy() {
		cancelProgressBarDialog();
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		cancelProgressBarDialog();
		// Refetches on every resume without caching or auto-buy, so returning from the recharge
		// screen redraws with fresh bought state.
		if(cLecture != null && cLecture.id != null)
			spe_courses_get_detail(cLecture.id, false,false);
		super.onResume();
	}
	
	/**
	 * 获取数据
	 * 
	 * @param speciald
	 * @param isCache
	 *            是否在明确参数的情况下容许数据缓存
	 */
	void spe_courses_get_detail(String speciald, final boolean isBuySpe, boolean isCache) {
		// The dialog is shown before the id check; it is closed only through handler messages or
		// onResume/onDestroy.
		showProgressBarDialog(R.id.lecture_view_all);
		if (speciald != null && speciald.length() > 0) {
			String access_token=MyApplication.getInstance().getAccess_token();
			CoursesManager mgrCourses = new CoursesManager();
			mgrCourses.getSpeCourseDetail(speciald,isCache,access_token,new ResponseCallback() {
				@Override
				public void handleError(int statusCode) {
					Log.e(TAG, "\t Error code: " + statusCode);
					getHandle().sendEmptyMessage(10001); // 请求网络数据出错
				}

				@Override
				public void handleResponse(JSONObject jdata) {
					// A missing "ret" defaults to 0 and is treated as success; setFailedMessage
					// receives every result code with its "msg".
					int rcount = jdata.optInt("ret", 0);
					setFailedMessage(rcount, jdata.optString("msg", ""));
					// Caches only when isCache is set and the response is a non-empty success.
					if (jdata.length() > 0 && rcount == 0) {
						if (isCache)
							JsonCache.put("v3/study/get_detail.json", jdata);
					}

					if (rcount == 0) { // 成功
						Log.i(TAG, "\t start to parse jdata");
						try {
							// Parsing replaces cLecture; if the Course constructor throws, the
							// base handler gets 10001 instead of 3490.
							cLecture = new Course(jdata);
							Message msg = new Message();
							msg.what = 3490;
							msg.obj = isBuySpe;
							handler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							// 请求网络数据出错
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i(TAG, "\t jdata == null");
						getHandle().sendEmptyMessage(10002); // 请求数据为空
					}
				}
			});
		}
	}
	
	
	
	/**
	 * 购买特殊讲座
	 */
	void buy_spe(String specialId, final boolean isCache) {
		String access_token=MyApplication.getInstance().getAccess_token();
		// An empty or null id makes no request and shows no dialog.
		if (specialId != null && specialId.length() > 0) {
			showProgressBarDialog(R.id.lecture_view_all);
			CartManager mgrCart = new CartManager();
			mgrCart.buySpecial(specialId, access_token, new ResponseCallback() {
				@Override
				public void handleError(int statusCode) {
					Log.e(TAG, "\t Error code: " + statusCode);
					getHandle().sendEmptyMessage(10001); // 请求网络数据出错
				}

				@Override
				public void handleResponse(JSONObject jdata) {
					int rcount = jdata.optInt("ret", 0);
					setFailedMessage(rcount, jdata.optString("msg", ""));
					if (jdata.length() > 0 && rcount == 0) {
						if (isCache)
							JsonCache.put("v3/cart/buy_spe.json", jdata);
					}

					if (rcount == 0) { // 成功
						Log.i(TAG, "\t start to parse jdata");
						try {

							// Only signals success. The handler then closes the dialog and
							// onDataReadyForBuyMajor swaps the icons.
							handler.sendEmptyMessage(BUYLECTURE_SUCCESS);

						} catch (Exception e) {
							e.printStackTrace();
							// 请求网络数据出错
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i(TAG, "\t jdata == null");
						getHandle().sendEmptyMessage(10002); // 请求数据为空
					}
				}
			}, isCache);
		}
	}
	
	
	void updateLayout() {
		if(cLecture != null){
			// Each field is overwritten only when it has a value, so empty names, zero hours or
			// zero prices keep the previous text.
			if(cLecture.name.length() > 0){//讲座名字
				titleView.setText(cLecture.name);
			}
			if(cLecture.hour > 0){//讲座时长
				// Hours are shown as minutes at 45 per hour, rounded up: an hour value of 2 gives
				// 90, shown as "90分钟".
				int min = (int) (Math.ceil(cLecture.hour * 45));
				timeView.setText(String.valueOf(min)+"分钟");
			}
			if(cLecture.price > 0){//讲座价格
				moneyView.setText(String.valueOf(cLecture.price));
			}
			ImageFactory.getInstance().download(cLecture.img, desc_img, null,R.drawable.img_preview, true);
			//描述为html的情况
			if(cLecture.desc.length() > 0){
				// The description is parsed as HTML with no image getter or tag handler.
				Spanned spanned  = Html.fromHtml(cLecture.desc,null,null);
				lectureInfoTextView.setText(spanned);
			}
			
			// The badge is hidden first so that showShoppingImg shows it again only for a bought
			// lecture.
			change_img.setVisibility(View.GONE);
			showShoppingImg();
		}	
	}


}
