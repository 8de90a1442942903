package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import app.callback.ResultCallback;
import com.baidu.tts.client.SpeechSynthesizer;
import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.ExamActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.ReplyActivity;
import com.dj.zfwx.client.activity.answer_questions.custom_view.CircularNewProgressBar;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.PermissionDialog;
import com.dj.zfwx.client.util.pay.PayZFBTask;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements MainHandlerConstant,
		MyScrollView.OnScrollListener, AttentionInterface,
		ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener,
		VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack, SavePlayBackViewCallBack {
	
	/**
	 * 播放进度条控制器
	 */
	private SeekBar voice_seekbar, bottom_seekbar;
	private CircularNewProgressBar btm_progressBar;
	
	private Course cLecture;
	
	private boolean isVoiceFinish;
	
	private LinearLayout lecBuyLayout;
	
	/**
	 * 引导视图
	 */
	private ViewPager welViewPager;
	private List<View> welViewList;

	/**
	 * 按300个字符切分后的语音文字
	 */
	private ArrayList<String> voiceStringVector;
	private String voiceString;
	private int voiceVectorTag = 0;
	private int voiceStringVectorSize = 0;
	private String itemsCousewareId = "";
	private String itemsCousewareName = "";
	// 1:默认 2:停止 3:暂停
	int player_state = 1;
	
	int voiceSubTag = 0;
	int pageSize = 300;
   
	private boolean isDestroyed = false;
	
	private int rangLocation;
	
	/**
	 *  我的金币数目
	 */
	private String user_cash;
	
	/**
	 * -1 means no price has been received yet; lecture_renewal shows nothing while it holds.
	 */
	private int coursePrece = -1;
	
	class WelcomeAdapter extends PagerAdapter {

		private List<View> mList;
		
		public WelcomeAdapter(List<View> mList) {
			this.mList = mList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Views are kept in the list and re-added, never recreated.
			container.removeView(mList.get(position));
		}

		@Override
		public int getCount() {
			return mList.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The stored view itself is the page key, which is what the identity check in
			// isViewFromObject relies on.
			container.addView(mList.get(position), 0);
			return mList.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
	}
	
	/**
	 * 初始化引导页视图
	 */
	private void initWelcomeView() {
		welViewPager = (ViewPager) findViewById(R.id.voicelecture_wel_pagerlist);
		welViewPager.setVisibility(View.VISIBLE);;
		welViewList = getList();
		welViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// Reaching the second page hides the guide, so swiping forward once dismisses it.
				if (pos == 1) {
					welViewPager.setVisibility(View.GONE);;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		WelcomeAdapter adapter = new WelcomeAdapter(welViewList);
		welViewPager.setAdapter(adapter);
	}


	/**
	 * 如果要播放的语音 超过300个字符进行拼装成数组,通过 索引进行上下一路音频播放
	 */
	private void judgeVoiceStringAndPlay() {
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@=6");
		// Stopped state restarts from the first chunk. State is set to 1 before the recursive
		// call, so the recursion runs only once.
		if (2 == player_state) {
			// 停止 变为 播放
			synthesizer.stop();
			player_state = 1;
			voiceVectorTag = 0;
			voiceSubTag = 0;
			judgeVoiceStringAndPlay();
		} else {
			isVoiceFinish = false;
			if (null == voiceString || voiceString.equals("")) {
				return;
			}

			// The values from here down to the page count only feed logging; nothing is played
			// from them.
			int voiceStringLength = voiceString.length();
			int leavePage = voiceStringLength / pageSize;
			int currentPage = (int) (voiceStringLength * cLecture.proportion / pageSize);
			int currentTxt = (int) (voiceStringLength * cLecture.proportion);
			System.out.println(currentTxt);
			
			currentValue = cLecture.proportion;
			System.out.println("currentValue1 : " + currentValue);
			
			int leave = voiceStringLength - pageSize * leavePage;
			// 如果求出来的是余数 而不是被除尽的page
			if (leave % pageSize != 0) {
				leave = leave / pageSize + 1;
			} else {
				leave = leave / pageSize;
			}

			int page = leavePage + leave;// 总共几页 被除尽的页加上末尾的也算作分页中

			if (null == voiceString || voiceString.equals("")) {
				return;
			}
			/**
			 * 总共的 voiceStringVectorSize
			 */
			voiceStringVectorSize = voiceString.length() / 300 + 1;
			voiceStringVector = new ArrayList<String>();

			for (int i = 0; i < voiceStringVectorSize; i++) {
				if (i == voiceStringVectorSize - 1) {
					// 最后一段
					voiceStringVector.add(voiceString.substring(i * 300));
				} else {
					voiceStringVector.add(voiceString.substring(i * 300,
							(i + 1) * 300));
				}
			}

			if (null != voiceStringVector) {
				System.out.println("proportion : " + cLecture.proportion + ",isDestroyed:" + isDestroyed);
				// A null proportion or a destroyed activity skips speaking and leaves the progress
				// bars untouched.
				if (null != cLecture.proportion && !isDestroyed) {
					System.out.println("proportion1 : " + cLecture.proportion);
					// Only progress strictly between 0 and 1 counts as saved; 0, 1 or anything
					// outside restarts at the current voiceVectorTag.
					if (0.0 < cLecture.proportion && 1.0 > cLecture.proportion) {

						System.out.println("保存过进度proportion2 : " + cLecture.proportion);
						
						currentValue = cLecture.proportion;
						// Playback resumes at the start of the chunk holding the saved character.
						// For example, 1000 characters at 0.45 give rangLocation 450 and chunk 1,
						// so speech begins at character 300.
						rangLocation = (int) (voiceString.length() * currentValue);
						voiceVectorTag = rangLocation / 300;
						checkResult(synthesizer.speak(voiceStringVector.get(voiceVectorTag)), "speak");
					} else {
						System.out.println("没保存过进度或者之前播放完了proportion2 : " + cLecture.proportion);
						
						rangLocation = voiceVectorTag * 300;
						// Progress is recomputed from the chunk start. For example, chunk 2 of
						// 1000 characters gives 600 / 1000 = 0.6.
						currentValue = rangLocation * 1.0 / voiceString.length();
						checkResult(synthesizer.speak(voiceStringVector.get(voiceVectorTag)), "speak");
					}
					
					// All three bars take progress as a whole percentage, truncated: 0.456 becomes
					// 45.
					voice_seekbar.setProgress((int) (currentValue * 100));
					bottom_seekbar.setProgress((int) (currentValue * 100));
					btm_progressBar.setProgress((int) (currentValue * 100));
					if (null != voice_seekbar) {
						System.out
								.println("第一开始的进度 : " + currentValue + " , "
										+ voice_seekbar.getProgress());
					}
					System.out.println("第一段播放的长度是 ： "
							+ voiceStringVector.get(voiceVectorTag).length());
				}

			}
			
			// Leaving the paused state stops playback, returns to state 1 and reapplies the stored
			// speech speed.
			if (3 == player_state) {
				synthesizer.stop();
				player_state = 1;
				Map<String, String> params = new HashMap<String, String>();
				String speed = MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE");
				// A stored speed of "0" is sent to the synthesizer as "5".
				if ("0".equals(speed)) {
					speed = "5";
				}
				params.put(SpeechSynthesizer.PARAM_SPEED, speed);
				synthesizer.setParams(params);
			}
			
		}
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@=7");
	}
	
	protected MySyntherizer synthesizer;
	
	/**
	 * 当前播放进度
	 */
	double currentValue;
	
	@SuppressLint("NewApi")
	private void isCanWriteSettings() {
		if (Settings.System.canWrite(this)) {
			initialTts();
		} else {
			// The dialog cannot be cancelled, so the user either leaves the activity or goes to
			// settings; the TTS engine is only initialised once writing settings is allowed.
			final PermissionDialog dialog = new PermissionDialog(this).builder();
			View view = LayoutInflater.from(this).inflate(R.layout.permission_second, null);
			TextView cancelBtn = (TextView) view.findViewById(R.id.permission_second_text);
			TextView sureBtn = (TextView) view.findViewById(R.id.permission_second_cancel);
			TextView settingsText = (TextView) view.findViewById(R.id.permission_second_set);
			// This view shows the message text; the view with the cancel id finishes the activity.
			cancelBtn.setText(getResources().getString(R.string.per_write_settings));
			dialog.setView(view);
			dialog.setCancelable(false);
			dialog.show();
			sureBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.disMiss();
					finish();
				}
			});
			settingsText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.disMiss();

					try {
						// Meizu devices get the app details screen instead of the write-settings
						// screen; both return with request code 8.
						if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
							Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
							startActivityForResult(intent, 8);
							System.out.println("meizu跳转设置");
						} else {
							Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
							startActivityForResult(intent, 8);
							System.out.println("其他跳转设置");
						}
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("跳到设置页时有崩溃");
					}
				}
			});
		}
	}
	
	private void jumpToCourseQunFunction() {
		if (null != synthesizer) {
			stopVoice();
		}
		Intent intent = new Intent(VoiceFreeLectureActivity.this, ReplyActivity.class);
		intent.putExtra("CID", cLecture.id);
		startActivity(intent);
	}
	
	/**
	 * 跳转到做习题参加考试
	 */
	private void jumpToExam() {
		// Speech is stopped before leaving so it does not keep playing behind the exam screen; the
		// result comes back with request code 101.
		cancelProgressBarDialog();
		if (null != synthesizer) {
			stopVoice();
		}
		Intent intent = new Intent(this, ExamActivity.class);
		intent.putExtra("CWID", itemsCousewareId);
		intent.putExtra("CWNAME", itemsCousewareName);
		intent.putExtra("ISFROMPVOICELECTURE", true);
		startActivityForResult(intent, 101);
		
	}
	
	/**
	 * 跳转到课群
	 */
	private void jumpToKeQunFunction() {
		// Only the exact string "true" counts as bought; any other value offers purchase instead.
		if (cLecture.is_bought.equals("true")) {
			if (null != synthesizer) {
				stopVoice();
			}
			Intent intent = new Intent(VoiceFreeLectureActivity.this, DianDetailActivity.class);
			intent.putExtra("DID", cLecture.group_id);
			intent.putExtra("DNAME", cLecture.name);
			intent.putExtra("DSTATE", 2);
			startActivity(intent);
		} else {
			showConfDialogRed(null, getResources().getString(R.string.lecture_buy_qun_failed), getResources().getString(R.string.lecture_buy_qun_buy), new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					cancelConfDialogRed();
					// Confirming purchase simulates a tap on the buy layout, so it goes through
					// the same flow as a direct tap.
					lecBuyLayout.performClick();
				}
			}, getResources().getString(R.string.btn_cancel), null);
		}
	}


	/**
	 * 续费课程：金币足够时直接购买，不足时提示充值
	 * @param lecture
	 */
	private void lecture_renewal(final Course lecture) {
		get_param(lecture.id);
		// The dialog is decided 500 ms after get_param is called. If user_cash is still null or
		// coursePrece still -1 by then, nothing is shown.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if ((user_cash != null) && (coursePrece != -1)) {
					// user_cash is parsed as a double; enough coins go straight to study_continue,
					// otherwise the recharge dialog is offered.
					if (Double.parseDouble(user_cash) >= coursePrece) {
						showBuyLectureDialog(AndroidUtil.setParamString("", VoiceFreeLectureActivity.this, R.string.lecture_adapter_re_buy_title, String.format(getResources().getString(R.string.voicelecture_continue_title), lecture.name)),
								AndroidUtil.setParamString("", VoiceFreeLectureActivity.this, R.string.lecture_buy_price, coursePrece),
								new SpannableStringBuilder(String.format(getResources().getString(R.string.lecture_buy_mycash), user_cash)),
								getResources().getString(R.string.lecture_adapter_re_buy_info), new View.OnClickListener() {
						
							@Override
							public void onClick(View view) {
								cancelBuyLectureDialog();
								study_continue(lecture.id);
							}
						});;
					} else {
						double money = Double.parseDouble(user_cash);
						double p = coursePrece;
						// The shortfall is passed through formatDoubleToTwo and then rounded up to
						// whole coins. For example, price 30 and cash 12.5 give 17.5, so "18" is
						// charged.
						final String price = String.valueOf((int) Math.ceil(Double.parseDouble(String.valueOf(AndroidUtil.formatDoubleToTwo(p - money)))));
						showBuyLectureForRechargeDialog(AndroidUtil.setParamString("", VoiceFreeLectureActivity.this, R.string.lecture_adapter_re_buy_title, "《" + lecture.name + "》"),
								AndroidUtil.setParamString("", VoiceFreeLectureActivity.this, R.string.lecture_buy_price, coursePrece),
								new SpannableStringBuilder(String.format(getResources().getString(R.string.lecture_buy_mycash), user_cash)),
								getResources().getString(R.string.lecture_adapter_re_buy_info),
								AndroidUtil.setParamString("", VoiceFreeLectureActivity.this, R.string.lecture_buy_sheng_3, price),
								new View.OnClickListener() {
							
									@Override
									public void onClick(View view) {
										cancelBuyLectureForRechargeDialog();
									}
								},
								new View.OnClickListener() {
							
									@Override
									public void onClick(View view) {
										cancelBuyLectureForRechargeDialog();
										showProgressBarDialog(R.id.study_view_all_rel);
										// Both recharge paths use request code 1414 and the same
										// shortfall amount.
										new PayZFBTask(VoiceFreeLectureActivity.this, 1414).execute(AndroidUtil.createOrderNo(0, null, null), getResources().getString(R.string.set_recharge_title), price);
									}
								},
								new View.OnClickListener() {
							
									@Override
									public void onClick(View view) {
										cancelBuyLectureForRechargeDialog();
										showProgressBarDialog(R.id.study_view_all_rel);
										Intent intent = new Intent(VoiceFreeLectureActivity.this, WXPayEntryActivity.class);
						                intent.putExtra("BODY", getResources().getString(R.string.set_recharge_title));
						                intent.putExtra("TOTAL", String.valueOf(price));
						                intent.putExtra("OID", AndroidUtil.createOrderNo(0, null, null));
						                startActivityForResult(intent, 1414);
									}
								}, vipClickListener);
					}
				}
			};
		}, 500);
	}

	private void onClickShare(final Bitmap bitmap) {
		File appDir = new File(Environment.getExternalStorageDirectory().getPath());
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = UUID.randomUUID().toString() + ".jpg";
		// The image goes into DCIM/Camera under a random name, so repeated shares never overwrite
		// each other.
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", fileName);
		try (OutputStream fos = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The scan broadcast makes the new file visible to the gallery and other apps.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        
        String path = file.getAbsolutePath();
		
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		
		Bundle params = new Bundle();
		params.putString("imageLocalUrl", path);
		// 5 为纯图片分享
		params.putInt("req_type", 5);
		mTencent.shareToQQ(this, params, new IUiListener() {

			@Override
			public void onCancel() {
				Log.d("zzz", "onCancel");
			}

			@Override
			public void onComplete(Object arg0) {
				Log.d("zzz", "onComplete");
			}

			@Override
			public void onError(UiError uip) {
				Log.d("zzz", "onError:" + uip.errorMessage);
				
			}

			@Override
			public void onWarning(int arg0) {
				Log.d("zzz", "onWarning");
			}
			
		});
	}
	
	private void onDataReadyForBindSina(final String content, final int tag) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The progress dialog is closed before the Weibo share starts, all inside one
				// posted task.
				cancelProgressBarDialog();
				shareSinaWeiBo(content, tag);
			}
		});
	}
	
}
