package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import com.baidu.tts.client.SpeechSynthesizer;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.MarketPurseActivity;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.activity.voiceroom.view.VoiceViewDialogFragment;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.pay.PayZFBTask;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import app.callback.ResultCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements
		 MainHandlerConstant,MyScrollView.OnScrollListener,
		AttentionInterface,
		ResultCallback,
		ReplyInputDialog.OnTextSendListener,
		ShareDialogClone.GetImgBitmapListener,
		VoiceDetailLikeAdapter.JumpNewLessonListener,
		GetFirstViewCallBack , SavePlayBackViewCallBack {

	private  Course cLecture;


   private ImageView controller;

	private Dialog dialog;
	private  String showPrice;

	protected MySyntherizer synthesizer;

	private ImageView lastVoiceImage = null;

	/**
	 * Index of the clip last tapped, or -1 before any clip has been tapped. lastVoiceImage is
	 * non-null only when this is not -1.
	 */
	private int lastVoiceImageTag = -1;


	private ArrayList<Courseware> voiceLectures = new ArrayList<>();

	private StringBuilder sb = new StringBuilder();

	private String user_cash;

	/*
	 * 播放的文件内容
	 */
	private String voiceString;

	/**
	 * 1 means stopped and 2 means playing. The click handler checks only for 2.
	 */
	int player_state = 1;
	/**
	 * 音频播放listener，主要用来响应点击音频按钮(每段语音一个播放键)的点击事件
	 */
	private OnClickListener voiceClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			initPopuptWindow();
			// The tag is an index into voiceLectures. A view without an Integer tag fails on
			// unboxing, and an index outside the list fails in get() below.
			int tag = (Integer) v.getTag();
			RelativeLayout voiceLayout = (RelativeLayout) v;
			ImageView voiceImage = (ImageView) voiceLayout
					.findViewById(R.id.lectrue_adapter_view_progressbar);
			// A value of -1 means nothing has been tapped yet, so the first tap skips both icon
			// branches and goes straight to playback.
			if (lastVoiceImageTag != -1 && lastVoiceImageTag != tag) {
				// 播放跟上次点击按钮不同的voiceLayout
				// 初始化上次点击的voiceImage图标显示
				lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
				// 如果正在播放，则停掉。
				if (2 == player_state) {
					// Stopping resets player_state to 1 and sets the synthesizer speed to "7"
					// before the newly tapped clip starts below.
					synthesizer.stop();
					player_state = 1;
					Map<String, String> params = new HashMap<String, String>();
					params.put(SpeechSynthesizer.PARAM_SPEED, "7");
					synthesizer.setParams(params);
				}

				controller.setImageResource(R.drawable.voicelecture_controller);

				// 更改到新的音频图标显示，并开始播放
				voiceImage.setImageResource(R.drawable.voicelecture_play_select);
			} else if (lastVoiceImageTag != -1 && lastVoiceImageTag == tag) {
				// 点击+播放的是最后一次播放的对象 取反
				if (2 == player_state) {// 如果正在播放
					voiceImage.setImageResource(R.drawable.voicelecture_play_normal);
					controller.setImageResource(R.drawable.voicelecture_controller_play);


				} else { // 如果停止播放，则更换图标
					voiceImage.setImageResource(R.drawable.voicelecture_play_select);
					controller.setImageResource(R.drawable.voicelecture_controller);
				}
			}
			// 免费或已购买的课程播放全部内容，未购买的付费课程只播放预览内容
			if (cLecture.pay_type == 0
					|| cLecture.pay_type == 1
					&& Boolean.valueOf(cLecture.is_buy)) {
				// Because && binds tighter than ||, pay_type 0 always plays the full text whatever
				// is_buy holds. Boolean.valueOf is true only for "true" in any case, so a null or
				// other is_buy on a paid course falls to the preview branch. Any pay_type other
				// than 0 or 1 plays nothing and keeps the previous lastVoiceImageTag.
				voiceString = cLecture.name;
				voiceString += voiceLectures.get(tag).cw_info;
				// The name is joined to the text with no separator. HTML tags are removed first,
				// then every plain space, so the synthesizer reads continuous text.
				voiceString = removeHtmlTag(voiceString);
				voiceString = voiceString.replace(" ", "");
				judgeVoiceStringAndPlay();
				lastVoiceImageTag = tag;
				lastVoiceImage = voiceImage;
			} else if (cLecture.pay_type == 1
					&& !Boolean.valueOf(cLecture.is_buy)) {
				// 收费课程表
				voiceString = cLecture.name;
				voiceString += voiceLectures.get(tag).cw_info_preview;
				voiceString = removeHtmlTag(voiceString);
				voiceString = voiceString.replace(" ", "");
				judgeVoiceStringAndPlay();
				lastVoiceImageTag = tag;
				lastVoiceImage = voiceImage;
			}
		}
	};

	private OnClickListener WXPayClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(VoiceFreeLectureActivity.this,
					WXPayEntryActivity.class);
			intent.putExtra("BODY",cLecture.name + "");
			// showPrice is assigned only when the buy dialog is built, so it is already set by the
			// time this button can be tapped.
			intent.putExtra("TOTAL", showPrice + "");
			intent.putExtra("OID", AndroidUtil.createOrderNo(10, null,cLecture.id + ""));
			// Request code 51 is shared with the Alipay task, so the result handler gets the same
			// code for either payment method.
			startActivityForResult(intent, 51);
		}
	};

	private OnClickListener ZFBPayClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Log.i("ZFBPayClickListener", "cLecture.id:" + cLecture.id + "--cLecture.goodsName:" + cLecture.goodsName + "--cLecture.disprice:" + cLecture.disprice + "");
			PayZFBTask task=new PayZFBTask(VoiceFreeLectureActivity.this,51);
			task.execute(new String[] { AndroidUtil.createOrderNo(
					10, null, cLecture.id+""),cLecture.name,showPrice+"" });
		}
	};


	private OnClickListener buyinOrder = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (MyApplication.getInstance().isLogin()){
				if (v.getId() == R.id.voicelecture_vie_bom_author){
					Intent intent = new Intent(VoiceFreeLectureActivity.this, MarketPurseActivity.class);
					startActivity(intent);
				}else {
					// Each tap replaces the dialog field, and the close button dismisses whatever
					// the field holds at that moment.
					dialog = new Dialog(VoiceFreeLectureActivity.this,R.style.live_dialog);
					LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					View inflate = getLayoutInflater().inflate(R.layout.dialog_voiceroom_orderbuys, null);
					dialog.setCanceledOnTouchOutside(true);
					inflate.setLayoutParams(layoutParams);
					ImageView imageView = (ImageView) inflate.findViewById(R.id.voice_cash_buy_dialog_close);
					RelativeLayout priceLayout = (RelativeLayout) inflate.findViewById(R.id.voiceroom_buy_layout);
					ImageView wx_pay = (ImageView) inflate.findViewById(R.id.pay_method_WX);
					ImageView ali_pay = (ImageView) inflate.findViewById(R.id.pay_method_ALY);
					TextView price = (TextView) inflate.findViewById(R.id.vioce_price);
					TextView distributionRule = (TextView) inflate.findViewById(R.id.voice_orderbuy_distribution_rule);
					LinearLayout linearLayout = (LinearLayout) inflate
							.findViewById(R.id.orderbuy_tmp_bottom);
					RelativeLayout buyZeroParent = (RelativeLayout) inflate
							.findViewById(R.id.buy_zero_parent);
					TextView buyZeroClick=(TextView)inflate.findViewById(R.id.buy_zero_click);
					if (cLecture.is_first == null || cLecture.is_first.equals("0") || cLecture.is_first.equals("")) {   //没购买

						// The label shows the truncated integer while showPrice keeps the full
						// value that is sent to payment. For example, 9.9 is displayed as "9" but
						// charged as "9.9".
						String total_price_desc = String.valueOf(cLecture.ori_price.intValue());
						showPrice=cLecture.ori_price+"";
						priceLayout.setBackgroundResource(R.drawable.fukuan_dialog_shoudu);
						price.setText(total_price_desc);
					} else {
						//分销邀购状态
						String total_price_desc = String.valueOf(cLecture.disprice.intValue());
		                showPrice=cLecture.disprice+"";
						priceLayout.setBackgroundResource(R.drawable.fukuan_dialog_gendu);
						price.setText(total_price_desc);
					}

				    /*
				     * 关闭按钮
				     */
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							//关闭
							dialog.dismiss();
						}
					});
				    /*
				     * 邀请规则点击按钮
				     */
					distributionRule.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(VoiceFreeLectureActivity.this,VoiceCashInOrderRuleActiviy.class);
							startActivity(intent);
						}
					});


					distributionRule.setVisibility(View.VISIBLE) ;
					linearLayout.setVisibility(View.VISIBLE) ;
					buyZeroParent.setVisibility(View.GONE) ;

					ali_pay.setOnClickListener(ZFBPayClickListener);
					wx_pay.setOnClickListener(WXPayClickListener);
					dialog.setContentView(inflate);
					dialog.show();
				}
			}else {
				// v is final so that the callback can still branch on which view was tapped once
				// login completes.
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						//刷新
						if (v.getId() == R.id.voicelecture_vie_bom_author){
							Intent intent = new Intent(VoiceFreeLectureActivity.this, MarketPurseActivity.class);
							startActivity(intent);
						}else {
							// Unlike the logged-in branch, this one leaves the visibility of the
							// rule text and the bottom layouts as the layout file sets them.
							dialog = new Dialog(VoiceFreeLectureActivity.this,R.style.live_dialog);
							LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
							View inflate = getLayoutInflater().inflate(R.layout.dialog_voiceroom_orderbuys, null);
							dialog.setCanceledOnTouchOutside(true);
							inflate.setLayoutParams(layoutParams);
							ImageView imageView = (ImageView) inflate.findViewById(R.id.voice_cash_buy_dialog_close);
							RelativeLayout priceLayout = (RelativeLayout) inflate.findViewById(R.id.voiceroom_buy_layout);
							ImageView wx_pay = (ImageView) inflate.findViewById(R.id.pay_method_WX);
							ImageView ali_pay = (ImageView) inflate.findViewById(R.id.pay_method_ALY);
							TextView price = (TextView) inflate.findViewById(R.id.vioce_price);
							TextView distributionRule = (TextView) inflate.findViewById(R.id.voice_orderbuy_distribution_rule);

							if (cLecture.is_first == null || cLecture.is_first.equals("0") || cLecture.is_first.equals("")) {   //没购买

								String total_price_desc = String.valueOf(cLecture.ori_price.intValue());
								showPrice=cLecture.ori_price+"";
								priceLayout.setBackgroundResource(R.drawable.fukuan_dialog_shoudu);
								price.setText(total_price_desc);
							} else {
								//分销邀购状态
								String total_price_desc = String.valueOf(cLecture.disprice.intValue());
								showPrice=cLecture.disprice+"";
								priceLayout.setBackgroundResource(R.drawable.fukuan_dialog_gendu);
								price.setText(total_price_desc);
							}

				    /*
				     * 关闭按钮
				     */
							imageView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									//关闭
									dialog.dismiss();
								}
							});
				    /*
				     * 邀请规则点击按钮
				     */
							distributionRule.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent=new Intent(VoiceFreeLectureActivity.this,VoiceCashInOrderRuleActiviy.class);
									startActivity(intent);
								}
							});
							ali_pay.setOnClickListener(ZFBPayClickListener);
							wx_pay.setOnClickListener(WXPayClickListener);
							dialog.setContentView(inflate);
							dialog.show();
						}
					}
				});
			}


		}
	};


	/**
	 * 录音课程的录音提示框
	 */
	private OnClickListener recordClassListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			View view=LayoutInflater.from(VoiceFreeLectureActivity.this).inflate(R.layout.recordclass_dl, null);
			TextView rc_min =(TextView)view.findViewById(R.id.rc_min);
			TextView rc_db =(TextView)view.findViewById(R.id.rc_db);
			TextView rc_sure =(TextView)view.findViewById(R.id.rc_sure);
			ImageView rc_close =(ImageView) view.findViewById(R.id.rc_close);
			if(cLecture!=null){
				// duration is parsed as a decimal string and truncated, so "45.8" shows as 45
				// minutes. A null or non-numeric value throws here. price is truncated the same
				// way.
				int min=(int)Double.valueOf(cLecture.duration).doubleValue();
				int stone=(int)cLecture.price.doubleValue();
				rc_min.setText("记录课时"+min+"分钟");
				rc_db.setText("消费"+stone+"点币");
			}
			final RecordClassDialog rdDialog = new RecordClassDialog(VoiceFreeLectureActivity.this, view);
			// The dialog can only be closed through rc_sure or rc_close.
			rdDialog.setCanceledOnTouchOutside(false);
			rdDialog.setCancelable(false);
			rdDialog.show();
			rc_sure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(rdDialog!=null){
						rdDialog.dismiss();
					}
					if (MyApplication.getInstance().isLogin()) {
						if (cLecture.pay_type == 0) {
							// is_bought is compared as the exact string "false". A null value
							// throws, and any other value counts as bought. When pay_type is not
							// 0, confirming does nothing.
							if (cLecture.is_bought.equals("false")) {
								buy(false);
							} else {
								showRegToast(R.string.voicelecture_bought);
							}
						}
					} else {
						showLoginDialog(new InterfaceForJump() {

							@Override
							public void viewRefresh() {
								// After login the course detail is reloaded with 7 and then 1, and
								// the purchase is not started, so the user has to tap again.
								get_detail(7);
								get_detail(1);
							}
						});
					}
				}
			});
			rc_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(rdDialog!=null){
						rdDialog.dismiss();
					}
				}
			});
		}
	};
	private OnClickListener recordClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			VoiceViewDialogFragment dialog = new VoiceViewDialogFragment(
					VoiceFreeLectureActivity.this);
			// The title is empty, and the body is whatever text sb has collected.
			dialog.setTitleAndContentText("", sb.toString());
			dialog.setOkCallback(new VoiceViewDialogFragment.OkCallback() {
				@Override
				public void okBtn() {
					if (MyApplication.getInstance().isLogin()) {
						if (cLecture.pay_type == 0) {
							if (cLecture.is_bought.equals("false")) {
								buy(false);
							} else {
								showRegToast(R.string.voicelecture_bought);
							}
						}
					} else {
						showLoginDialog(new InterfaceForJump() {

							@Override
							public void viewRefresh() {
								get_detail(7);
								get_detail(1);
							}
						});
					}
				}
			});
			// The dialog is shown only when isStateEnable() returns true. Otherwise the tap has no
			// visible effect.
			if (isStateEnable()) {
				dialog.show(getSupportFragmentManager(), "mdf");
			}
		}
	};
	private OnClickListener buyClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (MyApplication.getInstance().isLogin()) {
				if (cLecture.pay_type == 0) {
					if (cLecture.is_bought.equals("false")) {
						SpannableStringBuilder lecture_price_name = AndroidUtil
								.setParamString("", VoiceFreeLectureActivity.this,
										R.string.lecture_buy_title, "《"
												+ cLecture.name
												+ "》");
						SpannableStringBuilder lecture_price = AndroidUtil
								.setParamString("", VoiceFreeLectureActivity.this,
										R.string.lecture_buy_price, cLecture.price);
						SpannableStringBuilder lecture_price_mymoney = new SpannableStringBuilder(
								String.format(getResources().getString(
										R.string.lecture_buy_mycash), user_cash));
						showBuyLectureDialog(lecture_price_name, lecture_price,
								lecture_price_mymoney, getResources().getString(
										R.string.btn_ok_buy), buySureClickListener);
					} else {
						showRegToast(R.string.voicelecture_bought);
					}
				}
			} else {
				showLoginDialog(new InterfaceForJump() {

					@Override
					public void viewRefresh() {
						get_detail(7);
						get_detail(1);
					}
				});
			}
		}
	};
	private OnClickListener buySureClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The confirmation dialog is closed before the cash purchase request is sent.
			cancelBuyLectureDialog();
			getCourseByCash();
		}
	};
}
