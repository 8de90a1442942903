package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceDetailTeachersAdapter;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.OfflineResource;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Exams;
import com.dj.zfwx.client.bean.Teacher;
import com.dj.zfwx.client.bean.VoiceDetailCommentData;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import app.callback.ResultCallback;
import app.api.CoursesManager;
import app.api.StudyManager;
import app.api.UserApi;
import app.callback.ResponseCallback;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Free voice lecture screen. Network callbacks report their results by posting message codes to
 * handler.
 */
@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements MainHandlerConstant,
		MyScrollView.OnScrollListener
		,AttentionInterface,ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener,
		VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack,
		SavePlayBackViewCallBack{
	private String TAG = "VoiceFreeLectureActivity";

	private Course cLecture;
	private Dialog dialog;
	private VoiceDetailTeachersAdapter teacherAdapter;

	private ReplyInputDialog mInputTextMsgDialog;

	private String mReplyId;
	private String mCommentedUsername;

	private ImageView lastVoiceImage = null;
	private ArrayList<Teacher> teachers = new ArrayList<Teacher>();

	/**
	 * stopVoice treats 2 as active synthesis and 1 as idle.
	 */
	int player_state = 1;

	private TelephonyManager telephonyManager;
	private IWXAPI wxApi;

	private String voiceFragmentId;

	private int replyType = 0;



	private int commentId;


	/**
	 * 评论发布成功弹窗
	 * @param phoneCardCode 今天剩余的获奖次数
	 */
	private void showCommentFbSucDia(int phoneCardCode) {

		View view = LayoutInflater.from(this)
				.inflate(R.layout.tk_comment_fbsuc_dia, null);

		TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
		LinearLayout close_lin = (LinearLayout) view.findViewById(R.id.close_lin);
		TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
		TextView again_tv = (TextView) view.findViewById(R.id.again_tv);

		TextView num_tv = (TextView) view.findViewById(R.id.num_tv);

		TextView jxtgjldb_tv = (TextView) view.findViewById(R.id.jxtgjldb_tv);


		// The dialog cannot be cancelled by back or an outside touch. Only close_lin and again_tv
		// dismiss it.
		final RecordClassDialog commentRulesDia = new RecordClassDialog(this,view);
		commentRulesDia.setCancelable(false);
		commentRulesDia.setCanceledOnTouchOutside(false);
		commentRulesDia.show();

		again_tv.getPaint().setFakeBoldText(true);
		title_tv.getPaint().setFakeBoldText(true);

		// When the switch is "0", no reward count is shown whatever phoneCardCode is.
		if (MyApplication.getInstance().getTkCommentSwitch().equals("0")) {
			jxtgjldb_tv.setVisibility(View.GONE);
			num_tv.setText("精选通过，同学可见");
		} else {
			// 0 shows that today's chances are used up. Otherwise the count is shown, e.g. 3 gives
			// "您今天还有3次获奖机会".
			if (phoneCardCode == 0) {
				jxtgjldb_tv.setVisibility(View.GONE);
				num_tv.setText("您今天获奖机会已用完");
			} else {
				jxtgjldb_tv.setVisibility(View.VISIBLE);
				num_tv.setText("您今天还有"+phoneCardCode+"次获奖机会");
			}

		}


		close_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
			}
		});

		again_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
				replyType = 0;
				commentId = 0;
				showYueBuZu();
			}
		});

		// The comment list is refreshed as soon as the dialog opens, not when it is closed.
		refreshComment(voiceFragmentId);

	}

	/**
	 * 规则弹窗
	 */
	private void showCommentRulesDia(String rule) {
		View view = LayoutInflater.from(this)
				.inflate(R.layout.tk_comment_rules_dia, null);

		TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
		LinearLayout close_lin = (LinearLayout) view.findViewById(R.id.close_lin);
		TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
		TextView todownload_tv = (TextView) view.findViewById(R.id.todownload_tv);


		final RecordClassDialog commentRulesDia = new RecordClassDialog(this,view);
		commentRulesDia.setCancelable(false);
		commentRulesDia.setCanceledOnTouchOutside(false);
		commentRulesDia.show();

		todownload_tv.getPaint().setFakeBoldText(true);
		title_tv.getPaint().setFakeBoldText(true);

		content_tv.setText(rule);


		close_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
			}
		});
		todownload_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentRulesDia != null) {
					commentRulesDia.dismiss();
				}
			}
		});

	}


    private void showFloatingWindow() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY needs API 26 and the overlay permission, or addView throws.
        // FLAG_NOT_FOCUSABLE leaves key input with the activity. The view sits at the left edge,
        // 100 px down.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 100;
        View view = View.inflate(VoiceFreeLectureActivity.this, R.layout.img_scale_dialog, null);
        windowManager.addView(view, layoutParams);
    }


	/**
	 * 显示输入文字界面
	 */
	private void showInputMsgDialog(int type) {
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = mInputTextMsgDialog.getWindow()
				.getAttributes();
		// The input dialog is stretched to the full display width.
		p.width = d.getWidth();
		mInputTextMsgDialog.getWindow().setAttributes(p);
		mInputTextMsgDialog.setCancelable(true);
		mInputTextMsgDialog.setType(type);
		mInputTextMsgDialog
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mInputTextMsgDialog
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mInputTextMsgDialog.show();
	}

	private void startAlbumForPdf() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		// onActivityResult must handle request code 4028 for this picker.
		startActivityForResult(intent, 4028);
	}

	/**
	 * 通过系统调用相册
	 */
	private void startAlbumForSetting() {
		Intent intent;
		// Uses the external image store when storage is mounted, otherwise the internal one.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		} else {
			intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		}
		intent.setType("image/*");
		// onActivityResult must handle request code 4026 for the image picker.
		startActivityForResult(intent, 4026);
	}

	private void stopVoice() {
		// Only acts while player_state is 2. It resets the state to 1, so repeated calls do
		// nothing.
		if (2 == player_state) {
			if (lastVoiceImage != null) {
				lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
			}
			synthesizer.stop();
			player_state = 1;
		}
	}

	private void study_continue(String courseId) {
		showProgressBarDialog(R.id.study_view_all_rel);

		String access_token = MyApplication.getInstance().getAccess_token();
		StudyManager sm = new StudyManager();
		String unitId = "1";
		sm.continueStudy(courseId, access_token, unitId,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {

						Log.e(TAG, "\t Error code: "
								+ errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jObj) {
						if (jObj == null) {
							return;
						}
						// A missing "ret" defaults to 0 and is treated as success.
						int ret = jObj.optInt("ret", 0);
						String msg = jObj.optString("msg", "");
						setFailedMessage(ret, msg);

						if (ret == 0) {
							Log.i(TAG,
									"\t start to parse jdata");
							try {
								cancelProgressBarDialog();
								showToast(R.string.voicelecture_continue_success);
								// The detail reload runs 2000 ms after the success toast.
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										get_detail(-1);
									}
								}, 2000);

							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}

					}
				}, false);
	}

	/**
	 * For a reply, mReplyId and mCommentedUsername must already be set. Network errors are dropped
	 * silently.
	 */
	private void submitReply(int type, String content) {
		CoursesManager courseManager = new CoursesManager();
		courseManager.saveUserComment(content, cLecture.name, cLecture.id,
				type, 1, 2, mCommentedUsername, mReplyId, 6,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {

					}

					@Override
					public void handleResponse(JSONObject jObj) {
						if (jObj == null) {
							return;
						}
						// A response with no "code" field defaults to 100 and counts as success
						// here, unlike the like toggle below, where a missing code counts as
						// failure.
						int code = jObj.optInt("code", 100);
						String msg = jObj.optString("msg", "");
						setFailedMessage(code, msg);

						if (code == 100) {
							// 评论成功
							// 刷新评论列表
							try {
								JSONObject obj = jObj.getJSONObject("result");
								String dataArray = obj.getString("data");
								String totalCount = obj.getString("totalCount");
								List<VoiceDetailCommentData> VoiceDetailCommentDataArray = VoiceNetUtil
										.getInstance().parseJsonArray(dataArray,
												VoiceDetailCommentData.class);
								Message handlerMsg = Message.obtain();
								handlerMsg.what = 1428;
								// totalCount arrives as a string and is parsed here. arg1 carries
								// the count and obj the parsed list for message 1428.
								handlerMsg.arg1 = Integer.valueOf(totalCount);
								handlerMsg.obj = VoiceDetailCommentDataArray;
								handler.sendMessage(handlerMsg);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Log.i(TAG, "\t jdata == null");
						}

					}
				}, false);
	}

	private void test(String unitId) {
		String access_token = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		StudyManager sm = new StudyManager();
		sm.getExam(unitId, access_token,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {

						Log.e(TAG, "\t Error code: "
								+ errorCode);
						handler.sendEmptyMessage(1416);
					}

					@Override
					public void handleResponse(JSONObject jObj) {
						if (jObj == null) {
							return;
						}
						int ret = jObj.optInt("ret", 0);
						String msg = jObj.optString("msg", "");
						setFailedMessage(ret, msg);

						// optString returns "" rather than null for a missing key, so the length
						// check is what rejects a response without "exam".
						if (ret == 0 && jObj.optString("exam") != null
								&& jObj.optString("exam").length() > 0) {
							Log.i(TAG,
									"\t start to parse jdata");
							try {
								Exams result = new Exams(
										jObj);
								// A null or empty test list posts 1416, the same as a network or
								// parse failure, so the handler cannot tell "no exam" apart from
								// an error.
								if (result.tests == null
										|| result.tests.size() <= 0) {
									// 无试题
									handler.sendEmptyMessage(1416);
								} else {
									// 有试题
									handler.sendEmptyMessage(1415);
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(1416);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							handler.sendEmptyMessage(1416);
						}

					}
				}, false);
	}

	private void timing() {
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		StudyManager sm = new StudyManager();
		String unitId = "-1";
		sm.reportTiming2(cLecture.id, unitId,
				MyApplication.getInstance().getAccess_token(),
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {

						Log.e(TAG, "\t Error code: "
								+ errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jObj) {
						if (jObj == null) {
							return;
						}
						int ret = jObj.optInt("ret", 0);
						String msg = jObj.optString("msg", "");
						setFailedMessage(ret, msg);

						if (ret == 0) {
							Log.i(TAG,
									"\t start to parse jdata");
							try {

								// Success is reported to the handler as 1423.
								handler.sendEmptyMessage(1423);

							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}

					}
				}, false);
	}



	/**
	 * 关注
	 */
	private void writerAttention(int tag) {
		Teacher teacher = teachers.get(tag);
		// XOR with true flips the flag. The fan count then moves one step the same way, so
		// repeated taps keep the count in step with the flag.
		teacher.attention = teacher.attention ^ true;
		if (teacher.attention) {
			teacher.funsNum++;
			showToast("已关注");
		} else {
			teacher.funsNum--;
			showToast("已取消关注");
		}
		teacherAdapter.notifyDataSetChanged();
	}
	/**
	 * 已关注
	 */
	private void writerAttentioned(int tag) {
		Teacher teacher = teachers.get(tag);
		// The flag is forced to true before the test, so this branch always adds one fan. Calling
		// it twice for the same teacher adds two.
		teacher.attention = true;
		if (teacher.attention) {
			teacher.funsNum++;
		} else {
			teacher.funsNum--;
		}
		teacherAdapter.notifyDataSetChanged();
	}





	private void unRegisterPhoneState() {
		// 取消注册电话状态监听
		if (null != mTelephonyListener && null != telephonyManager) {
			telephonyManager.listen(mTelephonyListener,
					PhoneStateListener.LISTEN_NONE);
			mTelephonyListener = null;
			telephonyManager = null;
		}
	}

	/**
	 * 绑定用户
	 */
	private void user_bind(final int type, String token, final int tag) {
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		String loginType = "";
		if (type == 0) {
			// 新浪
			loginType = "sina";
		} else {
			// 微信
			loginType = "wx";
		}
		UserApi manager = new UserApi();
		manager.bindUser(access_token, loginType, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jObj) {

				if (jObj == null) {
					return;
				}
				int ret = jObj.optInt("ret", 0);
				String msg = jObj.optString("msg", "");
				setFailedMessage(ret, msg);

				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {

						Message bindMsg = new Message();
						// This uses the same type test as loginType above: 0 (sina) posts 1411 and
						// anything else posts 1. The handler tells the two apart by what, with the
						// row index in arg1 and the token in obj.
						bindMsg.what = type == 0 ? 1411
								: 1;

						bindMsg.arg1 = tag;
						bindMsg.obj = token;
						handler.sendMessage(bindMsg);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}

			}
		}, false);
	}



	/**
	 * 微信分享图片（0:好友，其他:朋友圈）
	 */
	private void wxShare(Bitmap bitmap, int scene) {
		WXImageObject imageObject = new WXImageObject(bitmap);
		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = imageObject;
		// The thumbnail must be scaled before the source bitmap is recycled, because a recycled
		// Bitmap can no longer be read. The result is a fixed 120x140 size, whatever the source
		// aspect ratio.
		Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 120, 140, true);
		bitmap.recycle();
		mediaMessage.thumbData = bmpToByteArray(thumbBitmap, true);
		mediaMessage.messageAction = "来参与一下答题吧！";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "wechat_discuss_share_bind";
		req.message = mediaMessage;
		// 0 sends to a friend chat. Any other value is mapped to 1, the timeline, so callers need
		// not pass exactly 1.
		req.scene = scene == 0 ? 0 : 1;
		wxApi.sendReq(req);
	}

	/**
	 * 点赞、取消点赞
	 */
	private void zanOrNotComment(int isZan, int index, int commentId) {

		CoursesManager coursesManager = new CoursesManager();
		coursesManager.toggleCommentLike(isZan, commentId,
				new ResponseCallback() {

					@Override
					public void handleResponse(JSONObject jObj) {
						if (jObj == null) {
							return;
						}
						int code = jObj.optInt("code", 0);
						String msg = jObj.optString("msg", "");
						setFailedMessage(code, msg);
						if (code == 100) {
							if (isZan == 0) {
								ToastUtil.showToast(VoiceFreeLectureActivity.this,"对该评论赞成功！");
							} else {
								ToastUtil.showToast(VoiceFreeLectureActivity.this,"取消了对该评论的赞！");
							}

						}
					}

					@Override
					public void handleError(int errorCode) {

					}
				}, false);
	}

	// 分享获得电币次数
	@Override
	public void OnSuccess(int msg) {
		// The msg value is not used.
		shareGetDianBi();
	}

	// 关注
	@Override
	public void attention(View child) {
		// The id and current follow state are captured at tap time, so the retry after login sends
		// the state the user saw. "1" means currently followed, "0" not.
		int tag = (Integer) child.getTag();
		final String id = teachers.get((Integer) child.getTag()).id;
		final boolean attentionF = teachers
				.get((Integer) child.getTag()).attention;
		final int tagH = tag;
		if (MyApplication.getInstance().isLogin()) {
			attentionWriter(id, attentionF == true ? "1" : "0",
					tagH);
		} else {
			showLoginDialog(new InterfaceForJump() {

				@Override
				public void viewRefresh() {
					attentionWriter(id, attentionF == true ? "1" : "0",
							tagH);
				}
			});
		}
	}

	protected MySyntherizer synthesizer;
	/**
	 * 创建离线资源，从assets拷贝文件失败时返回null
	 */
	protected OfflineResource createOfflineResource(String templateName) {
		// Returns null when copying from assets fails, so callers must check the result.
		OfflineResource offlineResource = null;
		try {
			offlineResource = new OfflineResource(this, templateName);
		} catch (IOException e) {
			e.printStackTrace();
			toPrint("【error】:copy files from assets failed." + e.getMessage());
		}
		return offlineResource;
	}

	/** 删除指定路径下的所有文件 */
	public void deleteAllFiles(File root) {
		// listFiles returns null for a plain file or on an I/O error, which is why the recursive
		// call on a file below does nothing. Children are removed before their folder, since a
		// non-empty folder cannot be deleted. The root itself is kept.
		File files[] = root.listFiles();
		if (files != null)
			for (File f : files) {
				if (f.isDirectory()) { // 判断是否为文件夹
					deleteAllFiles(f);
					try {
						f.delete();
					} catch (Exception e) {
					}
				} else {
					if (f.exists()) { // 判断是否存在
						deleteAllFiles(f);
						try {
							f.delete();
						} catch (Exception e) {
						}
					}
				}
			}
	}

	/**
	 * 删除指定的文件
	 */
	public void deleteFilePath(String path) {
		File file = new File(path);
		// A missing path is a no-op, and a failed delete is not reported.
		if (file.exists()) {
			file.delete();
		}
	}

}
