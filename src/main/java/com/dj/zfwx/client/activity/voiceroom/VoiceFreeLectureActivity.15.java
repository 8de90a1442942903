package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.PersionTransparentActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.presenter.SavePlayBackPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.VoiceDetailNewCommentData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import app.callback.ResultCallback;
import app.api.CoursesManager;
import app.callback.ResponseCallback;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Timer;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements
		MainHandlerConstant, MyScrollView.OnScrollListener, AttentionInterface,
		ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener,
		VoiceDetailLikeAdapter.JumpNewLessonListener ,GetFirstViewCallBack,SavePlayBackViewCallBack {

	private SeekBar voice_seekbar; // 进度条
	protected MySyntherizer synthesizer;
	private ImageView dianzanImageView;
	private ImageView likeFirstImageView;
	private TextView likeTextViewShabi;
	private RelativeLayout charge_voice_detail_bottom, charge_voice_detail_bottom_bought,
			bottom_seek_rela;
	private Runnable runnable;
	private ImageView welImageView;
	private ImageView popImage;
	private IWXAPI wxApi;
	private ImageView popUpImage;
	private BaseMatchDialog dianbi_share_dialog;
	private boolean isShareQQ;
	private boolean isShare;

	boolean isInit;
	private boolean isPhoneCall;
	private BaseMatchDialog dianbi_buzu_dialog;
	private ImageView scaleImg;
	private ImageView shoufei_dianzanimg, shoufei_dianzanimg2;

	private String TAG = "VoiceFreeLectureActivity";
	private boolean isResume=false; 
	private ImageView lastVoiceImage = null;
	private Course cLecture;
	private Timer timer = new Timer();
	private ArrayList<Courseware> voiceLectures = new ArrayList<Courseware>();
	private ArrayList<VoiceDetailNewCommentData> voiceCommentDatas = new ArrayList<VoiceDetailNewCommentData>();
	private PermissionHelper mPermissionHelper;
	int player_state = 1;
	private boolean isToNewActiv = false;
	private boolean isFinished = false;
	private boolean isDestroyed = false;
	private ImageView puseImg;
	private VoiceContentGroup contentList;
	private SavePlayBackPresenter savePlayBackPresenter;
	
	/**
	 * Posted to the handler so the views change on its thread; the lecture's like state is stored
	 * even when the views are left alone.
	 */
	void onDataReadyForLikeLecture(final boolean islike,final boolean isLecturelike){
		handler.post(new Runnable() {			
			@Override
			public void run() {
				cancelProgressBarDialog();
				if(isLecturelike){
					cLecture.setIsLike(islike?1:0);
					int tempInt = 0;
					// An unreadable count counts as 0, so a like then shows 1.
					try {
						tempInt = Integer.parseInt(likeTextViewShabi.getText()
								.toString().trim());
					} catch (Exception e) {

					}
					// The count and icons change only when the teacher name is non-empty; a shown
					// "12" becomes 13 on like and 11 on unlike.
					if (cLecture.teacher_name.length() > 0) {
						if (islike) {													
							likeTextViewShabi.setText(String.valueOf(++tempInt));
							showToast(String.format(getResources().getString(
									R.string.voicelecture_like),
									cLecture.teacher_name));
							dianzanImageView.setImageResource(R.drawable.dianzan_zanhou);
							likeFirstImageView.setImageResource(R.drawable.voice_yidianzai);
							likeTextViewShabi.setTextColor(Color.parseColor("#75A9FF"));
							shoufei_dianzanimg.setImageResource(R.drawable.dianzan_yixuan);
							shoufei_dianzanimg2.setImageResource(R.drawable.dianzan_yixuan);
						} else {

							likeTextViewShabi
									.setText(String.valueOf(--tempInt));
							showToast(String.format(getResources().getString(
									R.string.voicelecture_cancel_like),
									cLecture.teacher_name));
							dianzanImageView.setImageResource(R.drawable.dianzan_zan);
							likeFirstImageView.setImageResource(R.drawable.voice_dianzai);
							likeTextViewShabi.setTextColor(Color.parseColor("#808080"));
							shoufei_dianzanimg.setImageResource(R.drawable.dianzan_weixuan);
							shoufei_dianzanimg2.setImageResource(R.drawable.dianzan_weixuan);
						}
					}
				}
			}
		});
	}
	
	void onDataReadyForPostMessageFailed(){
		handler.post(new Runnable() {			
			@Override
			public void run() {
				cancelProgressBarDialog();
				showSureBtnDialog(
						null,
						getResources().getString(
								R.string.dian_group_post_msg_failed_course),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								cancelSureBtnDialog();
							}
						});
			}
		});
	}

 

	@Override
	protected void onDestroy() {
		// The flags are set first so that work still queued on the handler or timer can see the
		// page is closing before the callbacks are removed.
		isDestroyed = true;
		Log.e("voice", "ondestroy");
		isFinished = true;
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
		}
		if (synthesizer != null) {
			synthesizer.stop();
			// player_state is 1 after a stop, 2 while playing and 3 while paused, as set
			// throughout this class.
			player_state = 1;
		}
		// A cancelled Timer cannot be scheduled again, so it is dropped to null as well.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (MyApplication.getInstance().isLogin()) {
			if (voice_seekbar != null) {
				// 销毁页面时候 保存的进度
				int eachPart = voice_seekbar.getProgress();
				// Progress is sent as a fraction of 100, so a seek bar at 37 saves "0.37"; it is
				// saved only for a logged-in user and a loaded course id.
				double proportion = eachPart / 100.0;
				if (cLecture != null && cLecture.id != null) {
					savePlayBackPresenter.getData(String.valueOf(proportion), cLecture.id);
					System.out.println("销毁页面时候 保存的进度proportion为："
							+ proportion + " " + eachPart + "  课程id:"
							+ cLecture.id);
				}
			}
		} else {
			System.out.println("没登录，无法保存进度");
		}
		unRegisterPhoneState();
		EventBus.getDefault().unregister(this);
		if (djsHandler != null) {
			djsHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

 
	@Override
	public void onDialogMiss() {
		// Only pay_type 1 depends on is_buy: "true" shows the bought bar and anything else shows
		// the purchase bar. Every other pay type always shows the bought bar.
		if (cLecture.pay_type == 1) {
			if (cLecture.is_buy.equals("true")) {
				charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
				charge_voice_detail_bottom.setVisibility(View.GONE);
			} else {
				charge_voice_detail_bottom.setVisibility(View.VISIBLE);
				charge_voice_detail_bottom_bought.setVisibility(View.GONE);
			}
		} else {

			charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
			charge_voice_detail_bottom.setVisibility(View.GONE);
		}
	}

	/**
	 * EventBus 订阅 函数
	 */
	public void onEventMainThread(Message msg) {
		switch (msg.what) {
		case 171707: // 语音设置更新
			setVoiceSetting();
			break;
		}
	}

	/*
	 * 音频暂停 不播放
	 */
	@Override
	public void onPause() {
		Log.e("voice", "onPause");
		if (synthesizer != null) {
			// Playback is paused here only during a phone call and only while playing; isResume
			// marks that onResume must resume it.
			if (isPhoneCall) {
				if (2 == player_state) {
					if (lastVoiceImage != null) {
						lastVoiceImage
								.setImageResource(R.drawable.voicelecture_play_normal);
					}
					synthesizer.pause();
					player_state = 3;
					isResume = true;
				}
			}
		}

		super.onPause();
	}

	/*
	 * 切换到别的页面再回来时
	 *
	 */
	@Override
	public void onResume() {
		Log.e("voice", "onResume");
		// Coming back from a page opened with isToNewActiv treats playback as running, whatever
		// state it was left in; the flag is cleared on every resume.
		if (isToNewActiv) {
			player_state = 2;
		}
		isToNewActiv = false;

		// isInit is cleared below, so speech setup runs on one resume only; from API 23 it goes
		// through the runtime permission request first.
		if (isInit) {
			if (Build.VERSION.SDK_INT >= 23) {
				runPermission();
			} else {
				initialTts();
			}
		}
		
		// Resumes exactly the playback that onPause paused during a phone call.
		if(isResume){
			isResume=false;
			lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
			synthesizer.resume();
			player_state = 2;
		}

		if ("true".equals(
				MyApplication.getInstance().getVoiceSet("IS_VOICE_TEXT_SETTING"))) {
			// The setting flag is reset only after the text is rebuilt, so with no lectures loaded
			// yet it stays "true" and is retried on the next resume.
			if (contentList != null&&voiceLectures!=null&&voiceLectures.size()!=0) {
				contentList.removeAllViews();
				contentList.setContent(voiceLectures, cLecture, "voiceFreeLecture");
				MyApplication.getInstance().setVoiceSet("IS_VOICE_TEXT_SETTING",
						"false");
			}

		}

		isInit = false;

        // After a login finished elsewhere, pending djsHandler messages are dropped before the
        // detail is reloaded, and the login flag is consumed so this runs once.
        if (MyApplication.getInstance().getCommonLoginSuc()) {
            if (djsHandler != null) {
                djsHandler.removeCallbacksAndMessages(null);
            }
            get_detail(-1);
            MyApplication.getInstance().setCommonLoginSuc(false);
        }

		
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// mStateEnable is false from onSaveInstanceState until the next onStart.
		mStateEnable = false;
		super.onSaveInstanceState(outState);
	}

	boolean mStateEnable;

	 
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		if (mPermissionHelper != null) {
			mPermissionHelper.onRequestPermissionsResult(requestCode,
					permissions, grantResults);
		}
	}

	@Override
	public void onScroll(int scrollY) {
		// While welImageView is on screen the bottom seek bar and popImage are shown and
		// popUpImage is hidden; otherwise only popUpImage is shown.
		if (isVisibleLocal(welImageView)) {
			popImage.setVisibility(View.VISIBLE);
			popUpImage.setVisibility(View.GONE);
			bottom_seek_rela.setVisibility(View.VISIBLE);
		} else {
			popUpImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollChange(int state, int x, int y, int oldX, int oldY) {
		switch (state) {
		case 2:
		case 4:
		case 6:
			popImage.setVisibility(View.VISIBLE);
			bottom_seek_rela.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onStart() {
		mStateEnable = true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("voice", "onstop");
		// Pausing goes through the pause button's own click handler, so the button image and state
		// change the same way as a user tap.
		if (synthesizer != null && isPhoneCall && 2 == player_state) {
			if (puseImg != null) {
				puseImg.performClick();
			}
		}
	}

	@Override
	public void onTextSend(int type, String text, boolean sendFlag) {
		submitReply(type, text);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

 
	public void refreshComment(String lid) {
		String access_token = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.activity_voicelecture_rel);

			new CoursesManager().getListenCourseDetail(lid, false,
					access_token, new ResponseCallback() {

						@Override
						public void handleError(int error) {
							Log.e(TAG, "\t Error code: " + error);
							getHandle().sendEmptyMessage(10001);
							System.out.println("4走了这里");
						}

						@Override
						public void handleResponse(JSONObject jdata) {
							if (jdata == null) {
								return;
							}
							int ret = jdata.optInt("ret", 0);
							// ret 0 parses the course; any other ret sends 10002, and errors and
							// parse failures send 10001.
							setFailedMessage(ret, jdata.optString("msg", ""));
							if (ret == 0) {
								Log.i(TAG, "\t start to parse jdata");
								try {
									cLecture = new Course(jdata);
									MyApplication.getInstance().setIsLogin(
											cLecture.islogin);

									// If the server says the user is not logged in, the stored
									// access token is cleared as well.
									if (!cLecture.islogin) {
										MyApplication.getInstance()
												.setAccess_token(null);
									}
									System.out.println("时讯clecture的name:"
											+ cLecture.name);
									// An empty comment list keeps the comments already shown
									// instead of clearing them.
									if (cLecture.lisreaComments.size() > 0) {
										voiceCommentDatas.clear();
										voiceCommentDatas
												.addAll(cLecture.lisreaComments);
									}

									Message msg1 = new Message();
									msg1.what = 1500;
									// getString throws if "commentNum" is missing, which ends in
									// the 10001 path.
									msg1.obj = jdata.getString("commentNum");
									handler.sendMessage(msg1);

								} catch (Exception e) {
									e.printStackTrace();
									getHandle().sendEmptyMessage(10001);
									System.out.println("3走了这里");
								}
							} else {
								Log.i(TAG, "\t jdata == null");
								getHandle().sendEmptyMessage(10002);
							}
						}
					});

		}


	
	public void showScaleImg(final String imgUrl) {
		// Any earlier image dialog is dismissed first, so only one exists at a time.
		if (dianbi_buzu_dialog != null) {
			dianbi_buzu_dialog.disMiss();
			dianbi_buzu_dialog = null;
		}
		dianbi_buzu_dialog = new BaseMatchDialog(this).builder();
		dianbi_buzu_dialog.setOutSide(false);
		View scaleImgView = LayoutInflater.from(VoiceFreeLectureActivity.this)
				.inflate(R.layout.img_scale_dialog, null);
		scaleImg = (ImageView) scaleImgView.findViewById(R.id.sccale_img);
        Picasso.with(this).load(imgUrl)
                .error(R.drawable.img_start_activity_new_home_bg_normal)
                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                .transform(new RoundTransform(10))
                .into(scaleImg);
		final ImageView imgDownLoad = (ImageView) scaleImgView
				.findViewById(R.id.down_load_file);
        Picasso.with(this).load(imgUrl)
                .error(R.drawable.img_start_activity_new_home_bg_normal)
                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                .transform(new RoundTransform(10))
                .into(scaleImg);

		ImageView share_comment = (ImageView) scaleImgView
				.findViewById(R.id.share_comment);
		share_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareDialog(scaleImg, imgUrl);

			}
		});

		ImageView back_shape = (ImageView) scaleImgView
				.findViewById(R.id.back_shape);
		back_shape.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dianbi_buzu_dialog.disMiss();

			}
		});

		imgDownLoad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both share flags are cleared so the 4025 result is handled as a download rather
				// than a share.
				isShare = false;
				isShareQQ = false;
				Intent intent = new Intent(VoiceFreeLectureActivity.this,
						PersionTransparentActivity.class);
				startActivityForResult(intent, 4025);

			}
		});

		dianbi_buzu_dialog.setView(scaleImgView);
		dianbi_buzu_dialog.show();
		// The status bar is black while the image dialog is up and is set back to the page colour
		// on dismiss.
		dianbi_buzu_dialog.getDialog().setOnDismissListener(
				new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						AndroidUtil.setStatusBar(VoiceFreeLectureActivity.this,
								R.color.color_2932e1);

					}
				});

		AndroidUtil.setStatusBar(VoiceFreeLectureActivity.this,
				R.color.black);

	}

	public void showShareDialog(final ImageView payDlgView, final String imgUrl) {
		// Any earlier share dialog is dismissed before a new one is built.
		if (dianbi_share_dialog != null) {
			dianbi_share_dialog.disMiss();
			dianbi_share_dialog = null;
		}
		dianbi_share_dialog = new BaseMatchDialog(this).builder();
		dianbi_share_dialog.setOutSide(false);
		View view = LayoutInflater.from(VoiceFreeLectureActivity.this).inflate(
				R.layout.comment_dialog_sharemessage, null);
		dianbi_share_dialog.setView(view);
		LinearLayout dlg_share_weixin_lin = (LinearLayout) view
				.findViewById(R.id.dlg_share_weixin_lin);
		dlg_share_weixin_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The WeChat API object is created on the first tap and reused after that.
				wxApi = wxApi == null ? WXAPIFactory.createWXAPI(
						VoiceFreeLectureActivity.this,
						"YOUR_WX_APP_ID") : wxApi;
				if (!wxApi.isWXAppInstalled()) {
					ToastUtil.showToastCentrally(VoiceFreeLectureActivity.this, "您还未安装微信客户端");
				} else {
					// Download, WeChat and QQ all use request code 4025; isShare and isShareQQ
					// tell them apart when the result comes back.
					isShare = true;
					Intent intent = new Intent(
							VoiceFreeLectureActivity.this,
							PersionTransparentActivity.class);
					startActivityForResult(intent, 4025);

				}

			}
		});
		LinearLayout dlg_share_qq_lin = (LinearLayout) view
				.findViewById(R.id.dlg_share_qq_lin);
		dlg_share_qq_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isQQInstalled(VoiceFreeLectureActivity.this)) {
					isShareQQ = true;
					Intent intent = new Intent(
							VoiceFreeLectureActivity.this,
							PersionTransparentActivity.class);
					startActivityForResult(intent, 4025);
				} else {
					ToastUtil.showToastCentrally(VoiceFreeLectureActivity.this, "您还未安装QQ客户端!");
				}

			}
		});

		dianbi_share_dialog.show();
	}

}
