package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.callback.ResultCallback;
import app.callback.ResponseCallback;
import app.api.StudyManager;
import com.dj.zfwx.client.activity.LectureAdapter;
import com.dj.zfwx.client.activity.LectureCategoryAdapter;
import com.dj.zfwx.client.activity.LecturePPTAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.bean.PayCheckBean;
import com.dj.zfwx.client.activity.dianvideo.view.DianVideoPopupWindow;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.Vector;
import org.json.JSONObject;

/**
 * 点讲详情类
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetNewActivity extends ParentActivity implements
		PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback,
		ShareDialogClone.GetImgBitmapListener,
		android.view.View.OnClickListener {

	private ResultCallback mListener;

	private double related_course_price;
	private Long related_course_id;
	private double progress_new;
	private int continueTag;// 续期需要

	boolean isReListen;

	private String related_course_name;
	private RelativeLayout pptRelatedclickRelativeLayout;

	private DianJingPlayer mVideoView;
	private EditText popDisInputEditText;
	private LecturePPTAdapter pptRelatedAdapter;
	private TextView likeTextView;
	private Vector<Discuss> disVector;
	private LecturePPTAdapter pptAdapter;
	private TextView buyVipImageView;
	private DianVideoPopupWindow popupWindowForDiscuss;// 讨论/问答弹窗
	private LectureCategoryAdapter categroyAdapter;

	private Timer timer;

	private Course cLecture;
	private ImageView likeImageView;
	private LinearLayout likeLayout;
	private int cware_tag;

	private String download_filetypeString;

	private LectureAdapter adapter;
	private ImageView shareImageView;
	private ImageView addImageView;
	private boolean isFromStudyView;// 学习页面直接播放
	private TextView bomTalkView;

	private Courseware courseware;
	private String pptgetviptype;
	private String user_cash;
	private boolean isPlayOrPause;
	private final Handler handler;
	private View.OnClickListener buyPPTlecSureClickListener;

	/**
	 * 文件下载完成
	 * 
	 */
	private void onDownloadPartCompleted() {
		// Either adapter may not exist yet, so each is refreshed independently.
		BaseAdapter adapter = this.pptAdapter;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		BaseAdapter adapter2 = pptRelatedAdapter;
		if (adapter2 != null) {
			adapter2.notifyDataSetChanged();
		}
	}

	/**
	 * 分享成功
	 * 
	 */
	private void onDataReadyForShareSinaSuccess() {

		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				// When a listener is set, share success goes to it with code 2 instead of a toast.
				if (mListener != null) {
					mListener.OnSuccess(2);// 分享
				} else {
					showToast(Integer.valueOf(R.string.lecture_talk_weibo_success));
				}
			}
		});
	}

	private boolean isPlayVideo;
	private String id;
	private void onDataReadyForReStartVideo(Object object) {
		Log.i("LectureSetNewActivity", "onDataReadyForReStartVideo()");
		handler.post(new Runnable()

		{
			@Override
			public void run() {
				Integer.parseInt(object.toString());
			}
		});
	}

	/**
	 * 刷新播放问答区
	 * 
	 */
	private void onDataReadyForGetDisSuccess() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				// The popup is built before the null check, so the check covers only a failed
				// build.
				initPopWindowForDiscuss();

				if (popupWindowForDiscuss != null) {
					TextView disnocontent = popupWindowForDiscuss
							.getContentView().findViewById(
									R.id.popup_view_discuss_nocontent_txt);
					// disVector must not be null; an empty list shows the "no content" view.
					disnocontent.setVisibility(disVector.size() > 0 ? View.GONE
							: View.VISIBLE);

					ListView lv = (ListView) popupWindowForDiscuss
							.getContentView().findViewById(
									R.id.discuss_view_listview);
					lv.setSelection(0);
				}

			}
		});
	}

	private void onDataReadyForGetStopVideoView() {
		isPlayOrPause = false;
	}

	/**
	 * 记录续期的课件并刷新详情
	 * 
	 */
	private void onDataReadyForRemain(Object obj) {
		Log.i("LectureSetNewActivity", "onDataReadyForRemain()");
		handler.post(new Runnable() {
			@Override
			public void run() {
				// continueTag must be set before get_detail(4), because the type 4 dialog passes
				// it to the "go study" button.
				continueTag = (Integer) obj;
				get_detail(4);

			}
		});
	}

	/**
	 * 按当前进度刷新课件列表
	 * 
	 */
	private void onDataReadyForRefreshByTime() {
		Log.i("LectureSetNewActivity", "onDataReadyForRefreshByTime()");
		try {
			// The bounds check keeps cware_tag in [0, size); any exception is printed and
			// swallowed. This is not posted to the handler, so it must be called on the UI thread
			// because it refreshes adapters.
			if (cLecture != null && cLecture.items != null
					&& cLecture.items.size() > cware_tag && cware_tag > -1) {
				Courseware courseware = cLecture.items.get(cware_tag);
				// The progress is stored as text, so 0.5 becomes "0.5".
				courseware.setCwPassed(String.valueOf(progress_new));
				cLecture.items.set(cware_tag, courseware);
				if (adapter != null) {
					adapter.setIsFromStudy(isFromStudyView);
					adapter.notifyDataSetChanged();
				}

				if (categroyAdapter != null) {
					categroyAdapter.setIsFromStudy(isFromStudyView);
					categroyAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据类型执行对应的操作
	 * 
	 */
	private void onDataReadyForGetUserInfo(final int type) {
		Log.i("LectureSetNewActivity", "onDataReadyForGetUserInfo:");
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Each type replays an existing click handler through performClick. Types 1 and 6
				// do nothing here.
				if (type == 0) {
					buyVipImageView.performClick();
				} else if (type == 1) {
				} else if (type == 2) {// 加入课程功能
					addImageView.performClick();
				} else if (type == 3) {// 分享
					shareImageView.performClick();
				} else if (type == 4) {// 续期

					// Skips the dialog while the activity is closing, since a dialog cannot be
					// shown on a finishing window.
					if (!LectureSetNewActivity.this.isFinishing()) {
						showConfDialogRed(
								null,
								LectureSetNewActivity.this
										.getResources().getString(
												R.string.study_continuelec_success),
								LectureSetNewActivity.this
										.getResources()
										.getString(
												R.string.set_open_tostudy),// 去学习
								new buyLectureSuccessClickListener(1,
										continueTag),
								LectureSetNewActivity.this
										.getResources()
										.getString(
												R.string.set_open_toselect),
								// 去选课
								new buyLectureSuccessClickListener(0, 0),
								new String[0], true);
					}

				} else if (type == 5) {// 点赞

					likeLayout.performClick();

				} else if (type == 6) {

				} else if (type == 8) {
					bomTalkView.performClick();

				} else if (type == 9) {// 购买相关课程的弹窗
					final SpannableStringBuilder title = AndroidUtil
							.setParamString(
									"",
									LectureSetNewActivity.this,
									R.string.lecture_buy_ppt_vip,
									pptgetviptype);

					SpannableStringBuilder title2 = new SpannableStringBuilder(
							String.format("选《" + related_course_name + "》"));

					final SpannableStringBuilder title3 = AndroidUtil
							.setParamString("",
									LectureSetNewActivity.this,
									R.string.lecture_buy_price, related_course_price);
					SpannableStringBuilder title4 = new SpannableStringBuilder(
							String.format("现有：" + user_cash + "点币"));

					showPPTbuyLecBtnDialog(title, title2, title3, title4,
							"确定选课", buyPPTlecSureClickListener);

				} else if (type == 10) {// 跳转相关课程 的逻辑
					if (pptRelatedclickRelativeLayout != null)
						pptRelatedclickRelativeLayout.performClick();

				} else if (type == 11) {// 充值后继续购买相关课程
					System.out
							.println("210312 相关讲义-先购网课-点币不足-微信支付宝充值后，onActivityResult里isfromPPTlecpay过来的");

					commonPay("13", "13", "12", related_course_id + "",
							"wk_xnb_xk", -1);

				}
				// Runs after every type branch; isPlayVideo is cleared first so the replay happens
				// once. Zero progress fetches the play URL directly, and any other progress checks
				// expiry first.
				if (isFromStudyView && isPlayVideo && cLecture != null
						&& cLecture.items.size() > 0) {
					isPlayVideo = false;
					System.out.println("210412 买课和续期 后 去听课 重新进去页面后 cware_tag:"
							+ cware_tag);
					if (cware_tag != -1) {
						Courseware courseware = cLecture.items.get(cware_tag);
						if (Double.parseDouble(courseware.cw_passed) == 0) {
							getAliPlayUrlJust(courseware.cw_id, cware_tag, 1);
						} else {
							getCwExpireInfo(courseware.cw_id, cware_tag, 1);
						}
					}
				}

			}
		});
	}

	private void onLectureLikeOrDislikeEnd(
			final boolean islike, final String likeNum) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				likeImageView
						.setImageResource(islike
								? R.drawable.course_view_like_select
								: R.drawable.course_view_like_normal);
				cLecture.setIsLike(islike ? 1 : 0);
				likeTextView.setText(likeNum);
				// The toast is shown only when teacher_name is non-empty, and teacher_name must
				// not be null.
				if (cLecture.teacher_name.length() > 0) {
					if (islike) {
						showToast("您给了" + cLecture.teacher_name + "的课程一个赞！");
					} else {
						showToast("您取消了给" + cLecture.teacher_name + "课程的赞！");
					}
				}
				// Broadcast text looks like "likeordislike@12@true".
				de.greenrobot.event.EventBus.getDefault().post(
						"likeordislike@" + likeNum + "@" + islike);
			}
		});
	}

	/**
	 * 下载功能
	 */
	private void onDataReadyForDownload(Message msg) {
		BaseAdapter adapter = pptAdapter;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		BaseAdapter adapter2 = pptRelatedAdapter;
		if (adapter2 != null) {
			adapter2.notifyDataSetChanged();
		}
		// Both adapters are refreshed before the outcome toast, whatever the outcome. 1001 is
		// success, 1002 means the file already exists, 1003 is failure.
		switch (msg.what) {
		case 1001:
			ToastUtil.showToast(this, "下载成功！");
			break;
		case 1002:
			ToastUtil.showToast(this, "文件已存在！");
			break;
		case 1003:
			ToastUtil.showToast(this, "下载失败！");
			break;

		default:
			break;
		}
	}

	/**
	 * 推送信息成功
	 */
	private void onDataReadyForPushSuccess() {
		// The input is cleared before the dialog opens, then the review list is reloaded.
		cancelProgressBarDialog();

		if (popDisInputEditText != null) {
			popDisInputEditText.setText("");
		}
		showReviewDialog();

		get_review();

	}

	/**
	 * 在线人数
	 */
	private void onDataReadyForGetOnlineUsers(String num) {
		TextView face_view_online_txt = (TextView) this
				.findViewById(R.id.top_bar_right_online_txt);
		face_view_online_txt.setVisibility(View.VISIBLE);
		face_view_online_txt.setText(AndroidUtil.setParamStringAndSmallSize(
				this.getResources().getString(R.string.study_online_persion),
				null, -1, 21, String.valueOf(num)));
		mVideoView.setOnlineNum(num);
	}

	/**
	 * 获取播放地址后开始听课，-2 表示试听
	 */
	private void onJustGetAliplayUrl(Object obj) {
		cancelProgressBarDialog();
		// obj must be an Integer, or the cast throws.
		Integer position = (Integer) obj;
		// A position of -2 plays the trial courseware at cLecture.freeId, and cware_tag is set to
		// it so later progress refreshes update that item.
		if (position.intValue() == -2) {
			Courseware courseware = cLecture.items.get(cLecture.freeId);
			cware_tag = cLecture.freeId;
			BigDecimal begin = new BigDecimal(courseware.try_begin);
			BigDecimal end = new BigDecimal(courseware.try_end);
			// 试听时长（分钟），2 即 ROUND_CEILING
			String duration = end.subtract(begin)
					.divide(new BigDecimal("60"), 2).toString();
			System.out.println("cware_tag:" + cware_tag + ",bigDecimal_begin:"
					+ begin + ",bigDecimal_end:" + end + ",duration:"
					+ duration);
			// The trial bounds must be whole-number strings here, because Long.parseLong rejects
			// decimals that BigDecimal accepted above.
			mVideoView.setTryPlayRange(Long.parseLong(courseware.try_begin),
					Long.parseLong(courseware.try_end));
			showFreeProgress();
			listenerCourseFunction(0.0, null, duration);
			isReListen = false;
			return;
		}
		// -1 means no courseware was chosen; otherwise listening starts from zero only when
		// cw_passed parses to 0, and any other progress does nothing here.
		if (position.intValue() != -1
				&& Double.parseDouble(cLecture.items.get(position.intValue()).cw_passed) == 0.0) {
			cware_tag = position;
			listenerCourseFunction(0.0, null, null);
			isReListen = false;
		}
	}

	/**
	 * 获取在线人数
	 */
	private void onlineusers() {
		new StudyManager().getOnlineUsers(new ResponseCallback() {
			@Override
			public void handleError(int code) {
				Log.e("LectureSetNewActivity", "\t Error code: " + code);
			}

			@Override
			public void handleResponse(JSONObject object) {
				if (object == null) {
					return;
				}
				int ret = object.optInt("ret", 0);
				// setFailedMessage is called for every ret, including 0.
				setFailedMessage(ret, object.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetNewActivity", "\t start to parse jdata");
					try {
						Message message = new Message();
						// The count is handed to the handler as what 1421 instead of touching
						// views here; optInt yields 0 when "num" is absent.
						message.what = 1421;
						message.obj = object.optInt("num");
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i("LectureSetNewActivity", "\t jdata == null");
				}
			}
		});
	}

	/**
	 * 用外部应用打开已下载的讲义
	 */
	private void openFileExisted(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Log.i("openFile:", "" + file);
		// Checked before the URI is built, so a missing file never reaches an external app.
		if (!file.exists()) {
			ToastUtil.showToast(this, "文件不存在，无法打开！");
			return;
		}
		Uri uri = FileUtil.getUri(this, file);
		Log.i("uri:", "" + uri);
		String fileType = download_filetypeString;
		if (fileType == ".doc") {
			intent.setDataAndType(uri, "application/msword");
		} else if (fileType == ".xls") {
			intent.setDataAndType(uri, "application/vnd.ms-excel");
		} else if (fileType == ".pdf") {
			intent.setDataAndType(uri, "application/pdf");
		} else {
			// Any type other than .doc, .xls or .pdf is opened as PowerPoint.
			intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
		}
		// The read and write grants go to every matching package so the chosen viewer can open the
		// content URI. With no match, a toast asks the user to install a viewer.
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);
		if (list != null && !list.isEmpty()) {
			for (ResolveInfo info : list) {
				grantUriPermission(info.activityInfo.packageName, uri,
						Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
			startActivity(intent);
			return;
		}
		ToastUtil.showToast(this, "请下载相关应用程序来打开讲义！");
	}

	/**
	 * 支付验证
	 */
	private void payCheck(String order, final String addTo_flag) {
		showProgressBarDialog(R.id.lecture_view_all);
		// 向服务器端发起订单确认查询

		Map<String, String> params = new HashMap<>();
		params.put("order_id", order);
		OkhttpUtils.getInstance().asy(params,
				"https://pay.paycenter.example/paymanage/paycheck",
				new AbstractUiCallBack<PayCheckBean>() {

					@Override
					public void failure(Exception e) {
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void success(PayCheckBean result) {
						if (result == null || result.getRet() == null)
							return;
						// When msg is present, ret must be numeric, or parseInt throws.
						if (result.getMsg() != null)
							setFailedMessage(Integer.parseInt(result.getRet()),
									result.getMsg());
						// Only ret "0" stops the timer, reloads details with -1 and shows the
						// renewal dialog. Other rets send 10002, and a network failure sends
						// 10001.
						if (result.getRet().equals("0")) {
							if (timer != null)
								timer.cancel();
							get_detail(-1);
							showRenewSucDia(addTo_flag);
						} else {
							getHandle().sendEmptyMessage(10002);
						}
					}
				});
	}

	/**
	 * 检测网络是否可用
	 */
	private static boolean ping() {
		try {
			String ip = "www.baidu.com";// ping的地址，可以换成任何一种可靠的外网
			// Sends three packets with a 100 second deadline; waitFor blocks the calling thread
			// until ping exits, so this must not run on the UI thread. Any exception counts as
			// offline.
			Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次
			// PING的状态
			int status = p.waitFor();
			if (status == 0) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
 
 
}
