package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import app.callback.ResultCallback;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetNewActivity extends ParentActivity implements
		PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback, ShareDialogClone.GetImgBitmapListener,
		View.OnClickListener {
	private DianJingPlayer mVideoView;
	private ImageView iv_play;
	private boolean isFromStudyView;
	private ArrayList<View> views;
	private int viewTag;
	private ResultCallback mListener;
	private CountDownTimer mCountDownTimer;
	public NotificationManager mNotificationManager;
	private RemoteViews mRemoteViews;
	private RelativeLayout rl_free_watch;
	private Course cLecture;
	private String id;
	private Bitmap bitmap;
	boolean isSuoping;
	String xGCourseId;
	String status;// 播放状态 暂停 播放
	YinSiDialog h5CheckDialog;

	// Methods of this object are called from page script, so their arguments arrive as strings
	// from the page.
	public class AndroidtoJss {
		@JavascriptInterface
		public void onSlideCheckSuccess(String pos, String downType) {
			// Returns without effect if either value is missing, so the dialog stays open.
			if (pos == null || downType == null) {
				return;
			}
			if (h5CheckDialog != null) {
				h5CheckDialog.disMiss();
			}
			// pos must be a decimal integer string; anything else throws NumberFormatException
			// here before checkSuccessed runs.
			System.out.println("h5滑动验证成功  pos:" + Integer.valueOf(pos) + ",downType:" + downType);
			checkSuccessed(Integer.valueOf(pos), downType);

		}
	}

	private class ShareWeiboClickListener implements View.OnClickListener {

		private String content;
		private int tag;

		/**
		 * Besides storing its own fields, this replaces the activity-wide mListener, so the most
		 * recently constructed listener wins.
		 */
		public ShareWeiboClickListener(String content, int tag, ResultCallback listener) {
			this.tag = tag;
			this.content = content;
			mListener = listener;
		}

		@Override
		public void onClick(View v) {
			cancelShareDialog1();
			setShareFunction(tag, content);
		}

	}

	private class buyLectureSuccessClickListener implements View.OnClickListener {

		/**
		 * With the default tag of -1, a click only dismisses the dialog.
		 */
		private int tag = -1;
		private int lTag = 0;

		public buyLectureSuccessClickListener(int tag,int lTag) {
			this.tag = tag;
			this.lTag = lTag;
		}

		@Override
		public void onClick(View v) {
			cancelConfDialogRed();
			// Tag 0 only goes back; tag 1 also reopens this screen on courseware lTag when the
			// course has an item at that index, and otherwise falls back to
			// setActivityAndJumpView.
			if (tag == 0) {
				backBtn.performClick();
				System.out.println("210412--新续期框 去选课");
			} else if (tag == 1) {
				backBtn.performClick();
				if (null!=cLecture && null!=cLecture.items && cLecture.items.size()>0 && cLecture.items.size()>lTag) {
					Intent i = new Intent(LectureSetNewActivity.this, LectureSetNewActivity.class);
					i.putExtra("ISFROMSTUDYVIEW", true);
					i.putExtra("ISPLAYNO1", true);
					i.putExtra("COURSE", cLecture);
					i.putExtra("COURSEWARE_TAG", lTag);
					i.putExtra("xGCourseId", xGCourseId);
					startActivity(i);
				}else {
					setActivityAndJumpView();
				}
			}
		}

	}

	class AuthListener implements WeiboAuthListener {
		private int tag;
		private String content;

		public AuthListener(String content, int tag) {
			this.tag = tag;
			this.content = content;
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Bundle bundle) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
			if (mAccessToken.isSessionValid()) {
				// 保存此次授权所得到的 Token、Uid、过期时间
				SimpleDateFormat sFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				// The expiry time is formatted as yyyyMMddHHmmss, a 14-digit number, so it still
				// fits in a long when parsed below.
				String sDate = sFormat.format(new Date(mAccessToken.getExpiresTime()));
				MyApplication.getInstance().setLoginBind(mAccessToken.getToken(), Long.parseLong(sDate),
						mAccessToken.getUid(), 0);
				user_bind(0, content, tag);

			} else {
				showToast(R.string.network_lost);
			}
		}

		@Override
		public void onWeiboException(WeiboException arg0) {
			showToast(R.string.network_lost);
		}
	}

	public class ButtonBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Button ids: 1 previous, 2 play/pause, 3 next, 4 the whole notification, 5 close.
			// Previous and next only show a toast.
			if (intent.getAction().equals("com.notifications.intent.action.ButtonClick")) {
				int buttonId = intent.getIntExtra("ButtonId", 0);
				switch (buttonId) {
				case 1:
					Log.d("LectureSetNewActivity", "上一首");
					ToastUtil.showToast(LectureSetNewActivity.this, "上一首");
					break;
				case 2:
					// While the free-watch layout is visible, playback and the countdown are
					// driven here directly; otherwise the player toggles itself and shows its
					// controls for 3000 ms.
					if (rl_free_watch.getVisibility() == View.VISIBLE) {
						if (mVideoView == null) {
							Log.e("tag", "mVideoView == null");
							return;
						} else {
							if (mVideoView.isVideoPlaying()) {
								status = "STATUS_PLAY";
								// The countdown is cancelled before pausing so it does not keep
								// running while playback is stopped.
								if (mCountDownTimer != null) {
									mCountDownTimer.cancel();
								}
								mVideoView.pauseVideo();
								iv_play.setImageResource(R.drawable.live_play);
								if (mRemoteViews != null) {
									mRemoteViews.setImageViewResource(R.id.btn_custom_play,
											R.drawable.tongzhilan_play);
								}
								Log.e("tag", "mVideoView isPlaying");
							} else {
								status = "STATUS_PAUSE";
								mVideoView.resumePlayback();
								iv_play.setImageResource(R.drawable.live_pause);
								if (mRemoteViews != null) {
									mRemoteViews.setImageViewResource(R.id.btn_custom_play,
											R.drawable.tongzhilan_pause);
								}
								Log.e("tag", "mVideoView 没在播放");
							}
						}
					} else {
						mVideoView.togglePlayPause();
						mVideoView.showControls(3000);
					}
					// RemoteViews edits only reach the status bar once the notification is posted
					// again.
					showButtonNotify(bitmap);
					break;
				case 3:
					Log.d("LectureSetNewActivity", "下一首");
					ToastUtil.showToast(LectureSetNewActivity.this, "下一首");
					break;
				case 5:
					isSuoping = false;
					Log.d("LectureSetNewActivity", "关闭");
					// This id must match the one the notification was posted with, or the
					// notification stays up.
					mNotificationManager.cancel(0xc8);
					if (rl_free_watch.getVisibility() == View.VISIBLE) {
						if (mVideoView == null) {
							Log.e("tag", "mVideoView == null");
						} else {
							if (mCountDownTimer != null) {
								mCountDownTimer.cancel();
							}
							mVideoView.pauseVideo();
							iv_play.setImageResource(R.drawable.live_play);
							if (mRemoteViews != null) {
								mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_play);
							}
							Log.e("tag", "mVideoView isPlaying");
						}
					} else {
						mVideoView.pauseWithIcons();
					}
					break;
				case 4:
					Log.d("LectureSetNewActivity", "通知栏整体");
					collapseStatusBar(LectureSetNewActivity.this);
					Intent i = new Intent(LectureSetNewActivity.this, LectureSetNewActivity.class);
					// Nothing is opened when no course is loaded.
					if (cLecture != null) {
						i.putExtra("COURSE", cLecture);
						startActivity(i);
					}
					break;
				}
			}
		}
	}

	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {

		@Override
		public void loadMore() {
			lecture_templetlist(true);
		}

	}

	private class alertSureOrNotSureClickListener implements View.OnClickListener {

		private String csId;
		private boolean isSureOrNot;
		private int courseTag;

		public alertSureOrNotSureClickListener(String csId, boolean isSureOrNot, int courseTag) {
			this.csId = csId;
			this.isSureOrNot = isSureOrNot;
			this.courseTag = courseTag;
		}

		@Override
		public void onClick(View v) {
			cancelLectureWarnDialog();
			// Only a confirming click stores the dialog's "warn after" choice. The dialog is
			// dropped either way, so the next warning builds a fresh one.
			if (isSureOrNot) {
				if (warnningDialog != null) {
					boolean isW = warnningDialog.isWarnAfterShow();
					MyApplication.getInstance().setIsAlertPlay(isW);
				}
			}
			warnningDialog = null;
		}

	}

	public class ViewPagerCourseAdapter extends PagerAdapter {

		public ViewPagerCourseAdapter() {
			initSubViews(viewTag);
		}

		/**
		 * 获得当前界面数
		 */
		@Override
		public int getCount() {
			// Three pages normally, four when opened from the study view; views must hold at least
			// that many.
			return !isFromStudyView ? 3 : 4;

		}

		/**
		 * 初始化position位置的界面
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			Log.i("LectureSetNewActivity", "ViewPagerAdapter instantiateItem!! position = " + position);

			// Every page is attached on the first call while the pager is empty. Later calls only
			// return the view already added at that position.
			if (((ViewPager) container).getChildCount() == 0) {
				for (int i = 0; i < views.size(); i++) {
					((ViewPager) container).addView(views.get(i), i);
				}
			}
			return views.get(position);
		}

		/**
		 * 判断是否由对象生成界面
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * 销毁position位置的界面
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			Log.i("LectureSetNewActivity", "ViewPagerAdapter destroyItem position = " + position);
			try {
				// Pages are not removed from the pager here; only their drawables are released.
				unbindDrawables(container);
			} catch (Exception e) {
				Log.e("LectureSetNewActivity", "destroyItem has a problem!");
				e.printStackTrace();
			}
		}

		@Override
		public void startUpdate(View view) {
		}

		@Override
		public void finishUpdate(View view) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so the current page is not restored after recreation.
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

	}

}
