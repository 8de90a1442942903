package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailLikeAdapter;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.view.CommonShareDialog;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.VoiceNetUtil;
import com.dj.zfwx.client.activity.voiceroom.adapter.TeachersAdapter;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.presenter.SavePlayBackPresenter;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Teacher;
import com.dj.zfwx.client.bean.VoiceDetailCommentData;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import app.callback.ResultCallback;
import app.api.CoursesManager;
import app.api.UserApi;
import app.client.net.base.callback.ResponseCallback;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for a newsletter entry. It shares to Weibo and WeChat, posts and likes comments,
 * toggles follows, plays synthesized voice and saves playback progress. Results from background
 * callbacks reach the UI as handler messages.
 */
@SuppressLint("InflateParams")
public class NewLettersDetailActivity extends ParentActivity implements
		MainHandlerConstant, MyScrollView.OnScrollListener,
		 AttentionInterface,
		ResultCallback, ReplyInputDialog.OnTextSendListener,
		ShareDialogClone.GetImgBitmapListener,SavePlayBackViewCallBack,NewLettersDetailLikeAdapter.JumpNewLessonListener {
	private String TAG = "VoiceFreeLectureActivity";
	private TeachersAdapter teacherAdapter ;
	private ReplyInputDialog mInputTextMsgDialog;
	private IWXAPI wxApi; // 微信api
	private CommonShareDialog mShareFinishDialog;
	private SpannableString shareTitle;
	private String voiceFragmentId;
	/** 当前正在播放的语音按钮 */
	private ImageView lastVoiceImage = null;
	private ImageView shareImageView;

	private String pendingText;
	private int commentId;
	private String mCommentedUsername;
	private ArrayList<Teacher> teachers = new ArrayList<Teacher>();

	private Course cLecture;
	protected MySyntherizer synthesizer;
	/** 1、语音暂停；2、语音播放中 */
	int player_state = 1;
	private Dialog dialog;
	private TelephonyManager telephonyManager;
	// 底部已购买区域
	private LinearLayout charge_voice_detail_bottom_bought;
	private String mReplyId;
	private int replyType = 0;
	private SeekBar voice_seekbar;
	private SavePlayBackPresenter savePlayBackPresenter;

	private void shareSinaWeiBo(final String content, final int tag) {
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		String access_token = MyApplication.getInstance().getLoginBindToken(0);
		// With no bound Weibo token, no request is made and no result message is sent.
		if (access_token != null) {
			Oauth2AccessToken token = new Oauth2AccessToken(access_token, null);
			StatusesAPI statusesAPI = new StatusesAPI(token);
			statusesAPI.update(content, "0.0", "0.0", new RequestListener() {
				@Override
				public void onComplete(String rs) {
					Message msg = new Message();
					// Tag 0 reports 1407, any other tag 1408. The posted text travels in obj.
					msg.what = tag == 0 ? 1407
							: 1408;
					msg.obj = content;
					handler.sendMessage(msg);
				}

				@Override
				public void onComplete4binary(ByteArrayOutputStream arg0) {
				}

				@Override
				public void onError(WeiboException e) {
					JSONObject jData = null;
					try {
						// Weibo errors arrive as JSON in the exception message. Error code 20019
						// maps to 1410. Any other code, a missing code (-1) or unparseable text
						// maps to 1409.
						jData = new JSONObject(e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					if (jData != null) {
						int ret = jData.optInt("error_code", -1);
						if (ret == 20019) {
							handler.sendEmptyMessage(1410);
						} else {
							handler.sendEmptyMessage(1409);
						}
					} else {
						handler.sendEmptyMessage(1409);
					}
				}

				@Override
				public void onIOException(IOException arg0) {
					// I/O failures are reported with the same 1409 as other share errors.
					handler.sendEmptyMessage(1409);
				}
			});
		}
	}
	private void shareSuccess(String title, String middleTitle,
							  String content) {
		CommonShareDialog.MarketPayFinishDialogInfo info = new CommonShareDialog.MarketPayFinishDialogInfo(title,
				middleTitle, content);
		// -1 is passed through to show() as the gravity.
		info.gravity = -1;

		mShareFinishDialog = new CommonShareDialog(NewLettersDetailActivity.this);
		mShareFinishDialog.setDialogContent(info);
		mShareFinishDialog.setLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mShareFinishDialog.dismiss();
				// Re-runs onResume and then simulates a tap on the share icon to restart sharing.
				// shareImageView must be set by then.
				onResume();
				shareImageView.performClick();
			}
		});
		mShareFinishDialog.setRightButton(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mShareFinishDialog.dismiss();
				Intent intent = new Intent(NewLettersDetailActivity.this,
						DianBiDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("dianbiremain", "111");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});


		try {
			// Blocks the calling thread 800 ms before the dialog appears.
			Thread.sleep(800);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		mShareFinishDialog.show(info.gravity);
	}

	//获奖机会自定义弹框
	private void showCommentFbSucDia(final int getInChaCount) {
		final View alertView = LayoutInflater.from(this).inflate(
				R.layout.tk_comment_fbsuc_dia, null);
		TextView titleTv= (TextView) alertView.findViewById(R.id.title_tv);
		LinearLayout closeLin= (LinearLayout) alertView.findViewById(R.id.close_lin);
		TextView contentTv= (TextView) alertView.findViewById(R.id.content_tv);
		TextView againTv= (TextView) alertView.findViewById(R.id.again_tv);
		TextView numTv= (TextView) alertView.findViewById(R.id.num_tv);
		TextView gjCountTv= (TextView) alertView.findViewById(R.id.jxtgjldb_tv);
		final RecordClassDialog commentRulesDia = new RecordClassDialog(this, alertView);
		commentRulesDia.setCancelable(false);
		commentRulesDia.setCanceledOnTouchOutside(false);
		commentRulesDia.show();

		againTv.getPaint().setFakeBoldText(true);// 设置加粗
		titleTv.getPaint().setFakeBoldText(true);// 设置加粗
		// Switch value "0" hides the prize-chance count whatever getInChaCount is. The switch must
		// not be null.
		if (MyApplication.getInstance().getTkCommentSwitch().equals("0")){
			gjCountTv.setVisibility(View.GONE);
			numTv.setText("精选通过，同学可见");
		}else {
			// A count of 0 means no chances remain today.
			if (getInChaCount==0){
				gjCountTv.setVisibility(View.GONE);
				numTv.setText("您今天获奖机会已用完");
			}else {
				gjCountTv.setVisibility(View.VISIBLE);
				numTv.setText("您今天还有"+getInChaCount+"次获奖机会");
			}
		}
		closeLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
			}
		});
		againTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
				// Clears any reply target before the input opens again.
				replyType = 0;
				commentId= 0;
				showYueBuZu();
			}
		});
		// Reloads comments right away, so the list behind the dialog already shows the new post.
		refreshComment(voiceFragmentId);
	}

	private void showCommentRulesDia(String content) {
		final View alertView = LayoutInflater.from(this).inflate(
				R.layout.tk_comment_rules_dia, null);
		TextView titleTv= (TextView) alertView.findViewById(R.id.title_tv);
		LinearLayout closeLin= (LinearLayout) alertView.findViewById(R.id.close_lin);
		TextView contentTv= (TextView) alertView.findViewById(R.id.content_tv);
		TextView downTv= (TextView) alertView.findViewById(R.id.todownload_tv);
		final RecordClassDialog commentRulesDia = new RecordClassDialog(this, alertView);
		commentRulesDia.setCancelable(false);
		commentRulesDia.setCanceledOnTouchOutside(false);
		commentRulesDia.show();

		downTv.getPaint().setFakeBoldText(true);// 设置加粗
		titleTv.getPaint().setFakeBoldText(true);// 设置加粗
		contentTv.setText(content);
		closeLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
			}
		});
		downTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
			}
		});
	}

	// 调起评论弹框
	private void showInputMsgDialog(final int type) {
		Display display = getWindowManager().getDefaultDisplay();
		// mInputTextMsgDialog must be created first. The dialog is widened to the full display
		// width.
		WindowManager.LayoutParams p = mInputTextMsgDialog.getWindow().getAttributes();
		p.width = display.getWidth();
		mInputTextMsgDialog.getWindow().setAttributes(p);
		mInputTextMsgDialog.setCancelable(true);
		mInputTextMsgDialog.setType(type);
		mInputTextMsgDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mInputTextMsgDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mInputTextMsgDialog.show();
		mInputTextMsgDialog.requestFoucs();
	}

	/** 选择任意类型的文件 */
	private void startAlbumForPdf() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		// Request code 4028 must match the handling in onActivityResult.
		startActivityForResult(intent, 4028);
	}

	private void startAlbumForSetting() {
		Intent intentFromGallery = null;
		Boolean isSDCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Falls back to the internal media store when external storage is not mounted.
		if (isSDCard)
			intentFromGallery = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 从sdcard中选择
		else
			intentFromGallery = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		intentFromGallery.setType("image/*"); // 设置文件类型
		// Request code 4026 identifies the gallery result.
		startActivityForResult(intentFromGallery, 4026);
	}

	private void stopVoice() {
		// Acts only while playing (state 2). It resets the icon and marks the state paused;
		// calling it while paused does nothing.
		if (synthesizer != null && 2 == player_state) {
			if (lastVoiceImage != null) {
				lastVoiceImage
						.setImageResource(R.drawable.voicelecture_play_normal);
			}
			synthesizer.stop();
			player_state = 1;
		}
	}

	//问题评论提交
	private void  submitReply(int suid,String content){
		CoursesManager coursesManager = new CoursesManager();
		// cLecture must be set. The reply target comes from mCommentedUsername and mReplyId, so
		// set them before calling.
		coursesManager.saveUserComment(content, cLecture.name,cLecture.id,suid, 1,2,this.mCommentedUsername,this.mReplyId,7, new ResponseCallback() {
			@Override
			public void handleError(int error) {
			}
			@Override
			public void handleResponse(JSONObject jData) {
				if (null == jData) {
					return;
				}

				// A missing code defaults to 100 and is treated as success. If "result" is then
				// absent, the JSONException is caught and nothing is posted. totalCount must be a
				// decimal integer string for Integer.valueOf.
				int retCode = jData.optInt("code", 100);
				String retMsg = jData.optString("msg", "");

				setFailedMessage(retCode, retMsg);

				if (retCode == 100) {
					try {
						JSONObject jObject = jData.getJSONObject("result");
						String comments = jObject.getString("data");
						String commentsCount = jObject.getString("totalCount");
						List<VoiceDetailCommentData> voiceDetailCommentJsons = (List<VoiceDetailCommentData>) VoiceNetUtil
								.getInstance().parseJsonArray(comments,
										VoiceDetailCommentData.class);
						Message msg = Message.obtain();
						msg.what = 1428;
						// arg1 carries the server's total comment count and obj the parsed page.
						msg.arg1 = Integer.valueOf(commentsCount);
						msg.obj = voiceDetailCommentJsons;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.i(TAG, "\t jdata == null");
				}
			}
		}, false);
	}

	//注销监听
	private void unRegisterPhoneState(){
		// Both fields are nulled after unregistering, so a second call does nothing.
		if(mTelephonyListener!=null&&telephonyManager!=null) {
			telephonyManager.listen(mTelephonyListener, PhoneStateListener.LISTEN_NONE);
			mTelephonyListener=null;
			telephonyManager=null;
		}
	}

	private void user_bind(final int from, final String content, final int tag) {
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		// from 0 means Sina; any other value means WeChat.
		String channel = (from == 0 ? "sina" : "wx");
		UserApi userApi = new UserApi();
		userApi.bindUser(access_token, channel, new ResponseCallback() {
			@Override
			public void handleError(int error) {
				Log.e(TAG, "\t Error code: " + error);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jData) {
				if (null == jData) {
					return;
				}

				// This endpoint signals success with ret 0, and a missing ret also counts as 0.
				// This differs from the code 100 used by the comment calls.
				int retCode = jData.optInt("ret", 0);
				String retMsg = jData.optString("msg", "");

				setFailedMessage(retCode, retMsg);

				if (retCode == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message msg = new Message();
						// Message 1411 follows a Sina bind and 1 a WeChat bind. arg1 keeps the
						// caller's tag for the follow-up share.
						msg.what = from == 0 ? 1411
								: 1;
						msg.arg1 = tag;
						msg.obj = content;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle()
							.sendEmptyMessage(10002);
				}
			}
		}, false);

	}

	// 切换关注状态并更新粉丝数
	private void writerAttention(int position) {
		// position must index into teachers. The fan count moves by one in step with the toggled
		// follow state.
		Teacher teacher = teachers.get(position);
		teacher.attention = !teacher.attention;
		teacher.funsNum = teacher.attention ? teacher.funsNum + 1 : teacher.funsNum - 1;
		showToast(teacher.attention ? "已关注" : "已取消关注");
		teacherAdapter.notifyDataSetChanged();
	}

	private void writerAttentioned(int position) {
		Teacher teacher = teachers.get(position);
		teacher.attention = true;
		// attention is forced true, so every call adds one fan, even when the teacher was already
		// followed.
		teacher.funsNum = teacher.attention ? teacher.funsNum + 1 : teacher.funsNum - 1;
		teacherAdapter.notifyDataSetChanged();
	}

	/** 微信分享图片处理，生成缩略图 */
	private void wxShare(Bitmap bitmap, int from) {
		WXImageObject imgObj = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		// The thumbnail is a fixed 120x140. The source bitmap is recycled next, so callers must
		// not draw it after this call.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 140, true);
		bitmap.recycle();
		msg.thumbData = bmpToByteArray(thumbBmp, true);
		String share_content = "来参与一下答题吧！";
		msg.messageAction = share_content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "wechat_discuss_share_bind"; // 用来识别是哪个分享请求
		req.message = msg;
		// from 0 sends to a chat session; any other value posts to the timeline.
		req.scene = from == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	// 评论点赞或取消点赞：type为0时点赞
	private void zanOrNotComment(final int type, int position, int targetCommentId) {
		new CoursesManager().likeComment(type, targetCommentId, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jData) {
				if (null == jData) {
					return;
				}

				// Here a missing code defaults to 0, so only an explicit 100 shows a toast. type 0
				// is a like, anything else an unlike.
				int retCode = jData.optInt("code", 0);
				String retMsg = jData.optString("msg", "");

				setFailedMessage(retCode, retMsg);

				if (retCode == 100) {
					if (type == 0) {
						ToastUtil.showToast(NewLettersDetailActivity.this, "对该评论赞成功！");
					} else {
						ToastUtil.showToast(NewLettersDetailActivity.this, "取消了对该评论的赞！");
					}
				}
			}

			@Override
			public void handleError(int error) {
			}
		}, false);
	}


	/**
	 * Resumes the action a login check was guarding; tag selects it. A resultStr of "100" runs the
	 * action now. "104" opens the login dialog and runs it after login. For tag 1 it refetches the
	 * detail rather than toggling the like, and tags 4 and 5 only log.
	 */
	public void IsLoginSuccess(String resultStr,final int tag) {
		cancelProgressBarDialog();
		int result = -1;
		// Any string other than "100" or "104" leaves result at -1, so nothing runs. A null
		// resultStr throws NullPointerException, because a switch on String hashes its value.
		switch (resultStr) {
			case "100":
				result = 0;
				break;
			case "104":
				result = 1;
				break;
		}
		switch (result) {
			case 0:
				if (tag == 0) {
					shareLectureOrDiscuss(shareTitle, pendingText, 3);
				} else if (tag == 1) {
					// A nonzero isLike counts as already liked, so the same tap undoes it.
					if(cLecture.isLike!=0) {
						dislike();
					}else {
						like();
					}
				} else if (tag == 2) {
					showYueBuZu();
				}else if (tag ==3){
					showYueBuZu();
					if(charge_voice_detail_bottom_bought!=null){
						charge_voice_detail_bottom_bought.setVisibility(View.GONE);
					}
				}else if (tag==4){
					if(voice_seekbar!=null) {
						int pr = voice_seekbar.getProgress();
						// Progress is read as a share of 100: progress 37 is sent as the string
						// "0.37". Nothing is saved unless the course and its id are set.
						double proportion = (double) pr / 100.0;
						if (cLecture != null && cLecture.id != null) {
							savePlayBackPresenter.getData(String.valueOf(proportion), cLecture.id);
							System.out.println("正常跳转猜你喜欢时 保存的进度proportion为：" + proportion + " " +pr+"  课程id:"+cLecture.id);
						}
					}
				}else if (tag==5){
					if(voice_seekbar!=null) {
						int pr = voice_seekbar.getProgress();
						double proportion = (double) pr / 100.0;
						if (cLecture != null && cLecture.id != null) {
							savePlayBackPresenter.getData(String.valueOf(proportion), cLecture.id);
							System.out.println("详情页销毁页面时候 保存的进度proportion为：" + proportion + " " + pr+"  课程id:"+cLecture.id);
						}
					}
				}
				break;
			case 1:
				if(tag==0){
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							shareLectureOrDiscuss(shareTitle, pendingText, 3);
						}
					});
				}else if (tag==1){
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							getNewsletterDetail1(voiceFragmentId);
						}
					});
				}else if (tag==2){
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							showYueBuZu();
						}
					});
				}else if (tag ==3){
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							showYueBuZu();
							if(charge_voice_detail_bottom_bought!=null){
								charge_voice_detail_bottom_bought.setVisibility(View.GONE);
							}
						}
					});
				}else if (tag == 4){
					System.out.println("正常跳转猜你喜欢时没登录，无法保存进度2");
				}else if (tag == 5){
					System.out.println("正常详情页销毁页面没登录，无法保存进度2");
				}
				break;
		}
	}

}
