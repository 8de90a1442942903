package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.LectureCategoryAdapter;
import com.dj.zfwx.client.activity.LectureSetPayDialogCash;
import com.dj.zfwx.client.activity.LectureSetPayDialogDianbi;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseDbBuyActivity;
import com.dj.zfwx.client.activity.dianvideo.dialog.RenewSuccessDialog;
import com.dj.zfwx.client.activity.dianvideo.view.DianVideoPopupWindow;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.view.CommonShareDialog;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import app.api.StudyManager;
import app.callback.ResultCallback;
import app.callback.ResponseCallback;
import de.greenrobot.event.EventBus;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetNewActivity extends ParentActivity implements
		ShareDialogClone.GetImgBitmapListener,PPTLoadMoreScrollView.ScrollBottomListener,OnClickListener,ResultCallback 	{

	public static int RENEW_COURSE_CODE = 1438;
	private ImageView shareImageView;
	private RelativeLayout rl_free_watch;//顶部提示条
	private RelativeLayout rl_progress;//学习进度
	private LinearLayout ll_free_watch_end;//解锁
	private RelativeLayout rl_free_watch_start;
	
	private DianVideoPopupWindow popupWindowForDiscuss;
	private DianVideoPopupWindow popupWindowForCategory;
	private boolean isPopWindowShowForDiscuss = false;
	private boolean isPopWindowShowForCategory = false;
	private ImageView popWindowIcon;//查看评论        后退
	private int popTag=0;//按钮标志
	private LectureCategoryAdapter categroyAdapter;
	private Course cLecture;

	private String user_name,user_cash;
	LectureSetPayDialogCash cashDialog;
	LectureSetPayDialogDianbi dianbiDialog;
	YinSiDialog h5CheckDialog;
	private boolean isFromClassRoom,isFromStudyView,isShowFreeWatched;
	String wxtsContent;
	WebView wv_content;
	private int renewPos;
	private final Handler handler;
	String name;
	IUiListener qqShareListener;
	private String id;

	private void showLecCzBuySuccessDia(){
		cancelProgressBarDialog();
		View c_view=LayoutInflater.from(this).inflate(R.layout.from_lec_chongzhi_buysuc, null);
		RelativeLayout close_rela = (RelativeLayout) c_view.findViewById(R.id.czcg_close);
		TextView czlec_buysuc_qxk = (TextView) c_view.findViewById(R.id.leccz_buysuc_qxk);
		TextView czlec_buysuc_qtk = (TextView) c_view.findViewById(R.id.leccz_buysuc_qtk);
		TextView czcg_tv = (TextView) c_view.findViewById(R.id.czcg_tv);
		czcg_tv.getPaint().setFakeBoldText(true);
		// The dialog cannot be cancelled by back or outside touch; the user must pick a button or
		// the close area.
		final RecordClassDialog dialogA = new RecordClassDialog(LectureSetNewActivity.this, c_view);
		dialogA.setCancelable(false);
		dialogA.setCanceledOnTouchOutside(false);
		dialogA.show();
		//充值成功去选课
		czlec_buysuc_qxk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null!=dialogA) {
					dialogA.dismiss();
				}
				// Type 0 goes to course selection and type 1 to listening, both at position 0.
				new buyLectureSuccessClickListener(0,0).onClick(v);
			}
		});
		//充值成功去听课
		czlec_buysuc_qtk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null!=dialogA) {
					dialogA.dismiss();
				}
				new buyLectureSuccessClickListener(1, 0).onClick(v);
			}
		});
		close_rela.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null!=dialogA) {
					dialogA.dismiss();
				}
			}
		});
	}

	private  void showRelatedCourse(final String ckRelatedCourse, final String relatedSourceId, final double p){
		final RenewSuccessDialog dialog=new RenewSuccessDialog(this,0.68).builder();
		View v= LayoutInflater.from(this).inflate(R.layout.relatedcourse_dialog, null);
		TextView related_cz_suc = (TextView) v.findViewById(R.id.related_cz_suc);//文字文案
		TextView related_ask=(TextView)v.findViewById(R.id.related_ask);//文字文案
		TextView related_cancel = (TextView) v.findViewById(R.id.related_cancel);//取消
		TextView related_buy = (TextView) v.findViewById(R.id.related_buy);//购买
		related_cz_suc.setText("温馨提示");

		if (null!=ckRelatedCourse) {
			wxtsContent="您需先购网课才能购买讲义，是否购买该课程《"+ckRelatedCourse+"》";
			SpannableStringBuilder style = new SpannableStringBuilder(wxtsContent);
			// The fixed prefix before the course name is 21 characters long, so index 20 is the
			// opening 《. The red span therefore covers 《, the course name and the closing 》.
			style.setSpan(new TextClick(),20,wxtsContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			related_ask.setText(style);
			// The highlight color is set to the normal text gray, so a press on the span shows no
			// contrasting highlight.
			related_ask.setHighlightColor(Color.parseColor("#333333"));

		}
		dialog.setView(v);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		related_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.disMiss();
			}
		});
		related_buy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.disMiss();

				setPauseJumping();
				Intent intent = new Intent(LectureSetNewActivity.this, CourseDbBuyActivity.class);
				intent.putExtra("buyName",ckRelatedCourse);
				intent.putExtra("buyPrice",p);

				intent.putExtra("course_id",relatedSourceId);
				// cLecture must already be loaded; its hour is passed as a string.
				intent.putExtra("course_hour","" + cLecture.hour);
				intent.putExtra("fromWhat","buyXgcourse");
				// The purchase result comes back through onActivityResult with RENEW_COURSE_CODE.
				startActivityForResult(intent,RENEW_COURSE_CODE);

			}
		});
	}


	// payType must be non-null and one of buycourse, renew or buyXgcourse. Any other value keeps
	// the layout's default title.
	private void showRenewSucDia(final String payType){//payType=buycourse，renew，buyXgcourse
		System.out.println("221206--点币选课成功：payType="+payType);
		cancelProgressBarDialog();
		final RenewSuccessDialog dialog=new RenewSuccessDialog(LectureSetNewActivity.this,0.71).builder();
		View v= LayoutInflater.from(LectureSetNewActivity.this).inflate(R.layout.renewsucce_dialog, null);
		RelativeLayout renew_close_rela = (RelativeLayout) v.findViewById(R.id.renew_close_rela);//关闭
		TextView title_congra_suc=(TextView)v.findViewById(R.id.congra_suc);//文字文案
		TextView button_tocheck=(TextView)v.findViewById(R.id.succ_tocheck);//选课
		TextView button_tolisten=(TextView)v.findViewById(R.id.succ_tolisten);//听课
		button_tocheck.setText("去选课");
		button_tolisten.setText("去听课");
		if (payType.equals("renew")) {
			title_congra_suc.setText("恭喜您续期成功");
		}else if (payType.equals("buycourse")) {
			title_congra_suc.setText("恭喜您选课成功");
			// Only a course purchase broadcasts "zxfb_buysuccess"; renewals and related-course
			// purchases do not.
			EventBus.getDefault().post("zxfb_buysuccess");
		}else if (payType.equals("buyXgcourse")) {
			title_congra_suc.setText("恭喜您选课成功");
			// For buyXgcourse the labels shift: the left button opens listening (type 1), and the
			// right one buys the lecture notes through get_detail(10).
			button_tocheck.setText("去听课");
			button_tolisten.setText("购买讲义");
		}
		dialog.setView(v);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		//关闭提示框
		renew_close_rela.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.disMiss();
			}
		});
		button_tocheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.disMiss();
				if (payType.equals("buyXgcourse")) {
					new buyLectureSuccessClickListener(1, 0).onClick(v);
				}else {
					new buyLectureSuccessClickListener(0, 0).onClick(v);
				}
			}
		});
		button_tolisten.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.disMiss();
				if (payType.equals("renew")) {
					// renewPos of -1 means no chapter to jump to, so "listen" just closes the
					// dialog after a renewal.
					if (renewPos != -1) {
						new buyLectureSuccessClickListener(1, renewPos).onClick(v);
					}
				} else if(payType.equals("buycourse")){
					new buyLectureSuccessClickListener(1, 0).onClick(v);
				}else if (payType.equals("buyXgcourse")) {
					get_detail(10);
				}
			}
		});
	}

	// 现金选课弹窗
	private void showCashDailog() {
		cashDialog = new LectureSetPayDialogCash(LectureSetNewActivity.this);
		Goods good = new Goods();
		good.goodsName = cLecture.name;
		good.price = cLecture.disprice;
		cashDialog.setContent(good);
		cashDialog.setTitle("现金选课");
		// The int cast truncates, so any price from 0 up to just under 1 gives "0". The exact
		// values 0.1 and 0.01 are excluded and go to the WX/ZFB pay buttons. A price of 0.5 still
		// takes the zero-price branch. disprice must be non-null here.
		boolean flagFree = "0".equals(String.valueOf((int) cLecture.disprice
				.doubleValue()))
				&& cLecture.disprice.doubleValue() != 0.1d
				&& cLecture.disprice.doubleValue() != 0.01d;
		if (flagFree) {
			cashDialog.setZeroVisible(flagFree);
			cashDialog.setZeroClickButton(new OnClickListener() {
				@Override
				public void onClick(View arg) {
					buyZero();
					cashDialog.dismiss();
				}
			});
		} else {
			// 非0元 直接支付
			cashDialog.setZeroVisible(false);
			cashDialog.setWXPayButton(WXPayClickListener);
			cashDialog.setZFBPayButton(ZFBPayClickListener);
		}
		cashDialog.show();
	}

	private OnClickListener WXPayClickListener;

	private OnClickListener ZFBPayClickListener;

	private View.OnClickListener buySureClickListener;

	private void showDianbiDialog() {
		dianbiDialog = new LectureSetPayDialogDianbi(LectureSetNewActivity.this);
		dianbiDialog.setContent("" + cLecture.price,
				user_cash, cLecture.name);
		dianbiDialog.setBuyClickListiner(buySureClickListener);
		dianbiDialog.show();
	}

	private void showFreeProgress() {
		// The progress state uses a transparent bar, and the start prompt uses the 20% dim
		// background.
		rl_free_watch.setBackgroundResource(R.color.transparent);
		rl_free_watch.setVisibility(View.VISIBLE);
		rl_progress.setVisibility(View.VISIBLE);
		rl_free_watch_start.setVisibility(View.GONE);
		ll_free_watch_end.setVisibility(View.GONE);
	}

	private void showFreeWatchStart() {
		rl_free_watch.setBackgroundResource(R.color.transparent_back_20);
		rl_free_watch.setVisibility(View.VISIBLE);
		rl_free_watch_start.setVisibility(View.VISIBLE);
		ll_free_watch_end.setVisibility(View.GONE);
		rl_progress.setVisibility(View.GONE);
		// Only the start prompt sets isShowFreeWatched; showFreeProgress leaves it unchanged.
		isShowFreeWatched = true;
	}

	/***
	 * 设置分享按钮点击后效果
	 */
	private  class ShareWeiboClickListener implements View.OnClickListener {
		private int tag;
		private String content;

		/**
		 * Besides storing tag and content, this overwrites mListener, so the most recently built
		 * listener's callback is the one that stays set.
		 */
		public ShareWeiboClickListener(String c, int i, ResultCallback listener) {
			tag = i;
			content = c;
			mListener = listener;
		}

		@Override
		public void onClick(View v) {
			cancelShareDialog1();
			setShareFunction(tag,content);
		}
	}

	private void shareLectureOrDiscuss(SpannableString title,String content,int tag) {
		if (MyApplication.getInstance().isLogin()) {
				String sendUrlWX = "";
				String shareImg = ""; 
				if (null!=cLecture.shareVo) {
					if (null!=cLecture.shareVo.getWebpageUrl()) {
						sendUrlWX = cLecture.shareVo.getWebpageUrl();
						System.out.println("sendUrlWX:"+sendUrlWX);
					}
					if (null!=cLecture.shareVo.getThumbImageUrl()) {
						shareImg = cLecture.shareVo.getThumbImageUrl();
						System.out.println("shareImg:"+shareImg);
					}
				}
				// The tag strips run before the classroom check. In classroom mode the content is
				// replaced entirely, so stripping has no effect there.
				content = content.replaceAll("<div>", "");
				content = content.replaceAll("</div>", "");
				content = content.replaceAll("&nbsp;", "");
				content = content.replace("&ldquo;", "");
				content = content.replace("&rdquo;", "");
			if (isFromClassRoom) {
				content = String.format(getResources().getString(R.string.classroom_share_title), user_name)+getResources().getString(R.string.classroom_share_url);
				title = new SpannableString("分享");
			}
			// Two share listeners are built: one carries the caller's tag, the other always uses
			// tag 2.
			showShareDialog2(shareImg, title, content,sendUrlWX,1,new ShareWeiboClickListener(content,tag,this),null,null,new ShareWeiboClickListener(content,2,this),553779203,this,this,qqShareListener);
		} else {
			// After login, the detail is reloaded and the share button is clicked again so the
			// share resumes without a second tap.
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					EventBus.getDefault().post("lecdetail_login");
					get_detail(7);
					shareImageView.performClick();
				}
			});

		}
	}

	/**
	 * 应用直接分享
	 */
	private void shareSinaWeiBo(final String content,final int tag) {
		showProgressBarDialog(R.id.lecture_view_all);
		String token = MyApplication.getInstance().getLoginBindToken(0);
		// With no bound token for index 0, no request is sent.
		if (token != null) {
			RequestListener listener = new RequestListener() {
				@Override
				public void onComplete(String response) {
					Message msg = new Message();
					// Posting tag 0 reports as 1407 and any other tag as 1408. The shared content
					// goes along in msg.obj.
					msg.what  =tag==0?1407:1408;
					msg.obj = content;
					handler.sendMessage(msg);
				}

				@Override
				public void onError(WeiboException e) {
					JSONObject jsonObject;
					try {
						// The error message is parsed as JSON. Text that is not JSON is treated
						// like any other failure (1409), and only error_code 20019 maps to 1410.
						jsonObject = new JSONObject(e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
						jsonObject = null;
					}
					if (jsonObject != null
							&& jsonObject.optInt("error_code", -1) == 20019) {
						handler.sendEmptyMessage(1410);
					} else {
						handler.sendEmptyMessage(1409);
					}
				}

				@Override
				public void onIOException(IOException e) {
					handler.sendEmptyMessage(1409);
				}

				@Override
				public void onComplete4binary(ByteArrayOutputStream responseOS) {
				}
			};
			// 创建微博API接口类对象
			StatusesAPI weiboAPI = new StatusesAPI(new Oauth2AccessToken(token,
					null));
			weiboAPI.update(content, "0.0", "0.0", listener);
		}

	}

	/***
	 * 分享成功后领取点币
	 */
	private void shareGetDianBi() {
		StudyManager manager = new StudyManager();
		manager.shareComponent(1, String.valueOf(cLecture.id), new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				System.out.println("LectureSetNewActivity中shareNewGetDB：" + errorCode);
			}

			@Override
			public void handleResponse(JSONObject jsonObject) {
				if (jsonObject != null) {
					System.out.println("response:" + jsonObject.toString()
							+ "   " + jsonObject);
					String code = jsonObject.optString("code");
					if (code != null) {
						// Only code "100" with a "result" object shows the reward dialog. Codes
						// "107", "102" and any others produce no visible effect.
						if (code.equals("100")) {
							JSONObject json = jsonObject.optJSONObject("result");
							if (json != null) {
								String ddNote = json.optString("ddNote");
								json.optString("ddDesc");
								shareSuccess(ddNote);
							}
						} else if (code.equals("107")) {
						} else if (code.equals("102")) {
						}
					}
				}
			}
		});
	}

	private CommonShareDialog mShareFinishDialog;
	private void shareSuccess(String contenttext) {
		CommonShareDialog.MarketPayFinishDialogInfo dialogInfo = new CommonShareDialog.MarketPayFinishDialogInfo(contenttext);
		dialogInfo.gravity = -1;
		mShareFinishDialog = new CommonShareDialog(LectureSetNewActivity.this);
		mShareFinishDialog.setDialogContent(dialogInfo);
		mShareFinishDialog.setLeftButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareFinishDialog.dismiss();
				// onResume is invoked directly before re-clicking share, so whatever it refreshes
				// runs before the share dialog reopens.
				onResume();
				shareImageView.performClick();
			}
		});
		mShareFinishDialog.setRightButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareFinishDialog.dismiss();
				Intent i = new Intent();
				i.setClass(LectureSetNewActivity.this, DianBiDetailActivity.class);
				Bundle b = new Bundle();
				b.putString("dianbiremain", "111");
				i.putExtras(b);
				startActivity(i);
			}
		});
		try {
			// Blocks the calling thread for 800 ms before showing. An interrupt is only logged and
			// the dialog is still shown.
			Thread.sleep(800l);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mShareFinishDialog.show(dialogInfo.gravity);
	}







	// Clicking the span does nothing; this class only recolors the course name red.
	private class TextClick extends ClickableSpan {
		@Override
		public void onClick(View widget) {

		}

		@Override
		public void updateDrawState(TextPaint ds) {
			//设置文本的颜色
			ds.setColor(Color.parseColor("#F53737"));
		}
	}





	/**
	 * 显示章节和粉校友
	 */
	private void showWindowForCategory() {

		RelativeLayout pactView = (RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel);
		popupWindowForCategory.showAsDropDown(pactView, 0, 0);
		isPopWindowShowForCategory = true;
		popWindowIcon.setVisibility(View.GONE);
		// popTag 0 marks the category window as open; showWindowForDisscuss sets 1 for the
		// discussion window.
		popTag = 0;
		if (null!=categroyAdapter) {
			categroyAdapter.setIsFromStudy(isFromStudyView);
			categroyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示评论窗口
	 */
	private void showWindowForDisscuss() {
		// A popup cannot be attached to a finishing activity's window, so nothing is shown once
		// finishing starts.
		if (!this.isFinishing()) {
			RelativeLayout pactView = (RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel);
			popupWindowForDiscuss.showAsDropDown(pactView, 0, 0);
			isPopWindowShowForDiscuss = true;
			popWindowIcon.setVisibility(View.GONE);
			popTag = 1;
		}
	}

	private void showH5CheckDialog(String urlStr){
		h5CheckDialog = new YinSiDialog(LectureSetNewActivity.this).builder();
		View view_h5 = LayoutInflater.from(this).inflate(R.layout.activity_h5_wv, null);
		WebView wv_h5_content= (WebView) view_h5.findViewById(R.id.wv_content);
		LinearLayout closeLayout = (LinearLayout) view_h5.findViewById(R.id.close_linear);//关闭按钮
		h5CheckDialog.setView(view_h5);
		//不缓存
		wv_h5_content.clearCache(true);
		//不使用缓存
		wv_h5_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv_h5_content.setHorizontalScrollBarEnabled(false);//不显示滚动条
		wv_h5_content.setVerticalScrollBarEnabled(false);//不显示滚动条
		wv_h5_content.getSettings().setJavaScriptEnabled(true);
		// The object is exposed to page script under the name "slideCheck", so the page's
		// JavaScript must use that name.
		wv_h5_content.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
		wv_h5_content.loadUrl(urlStr);
		h5CheckDialog.setCanceledOnTouchOutside(false);
		h5CheckDialog.show();
		closeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				h5CheckDialog.disMiss();
			}
		});

	}

	public class AndroidtoJss{
		@JavascriptInterface
		public void onSlideCheckSuccess(String position,String downType){
			if (position!=null&&downType!=null) {
				if (null!=h5CheckDialog) {
					h5CheckDialog.disMiss();
				}
				System.out.println("h5滑动验证成功  pos:"+Integer.valueOf(position)+",downType:"+downType);
				checkSuccessed(Integer.valueOf(position),downType);
			}
		}
	}



}
