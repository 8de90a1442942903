/*
 * A started service that places a draggable overlay view above other apps through WindowManager,
 * shows it only while the front task belongs to a home-screen launcher and the application's
 * window-show flag is on, and expands it into a full-screen panel of shortcut buttons when tapped.
 * onStartCommand reads the snap width once, then createFloatView builds the view, registers a
 * broadcast receiver that is given the Handler, and starts a 600 ms polling timer. A button tap
 * may first run an auto-login whose callback comes back through the Handler, and then activities
 * are launched after an 800 ms delay. cancel tears down the view, receiver, timer and pending
 * Handler work.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.LawActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.SuspentionWindowMessageReceiver;

import app.callback.ResponseCallback;
import app.api.AuthManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SuspentionWindow extends Service {

	public static final String TAG = "SuspentionWindow";

	// -111111 表示尚未记录位置
	private int pX = -111111;
	/**
	 * Written by setClick after a drag ends, so a float view rebuilt by createFloatView reopens at
	 * the last dropped spot; while the sentinel remains, params keep x and y at their default 0.
	 */
	private int pY = -111111;
	private RelativeLayout innerLayout; // 展开图层内层
	private RelativeLayout infoLayout; // 展开图标
	private ProgressBar progressBar; // 加载中
	private ImageView cartImg; // 半圆图标
	/**
	 * Null before createFloatView and after cancel; createFloatView uses it to choose between
	 * building everything and only re-checking visibility.
	 */
	private View floatView;
	/**
	 * Collapsed layout: wrap-content with right gravity, so x is measured leftward from the right
	 * edge. The touch listener changes it in place, and the back listener and closeOrAddWindow
	 * reapply it.
	 */
	private WindowManager.LayoutParams params;
	private WindowManager windowManager;

	// 判断是否回到主页用到的
	private ActivityManager mActivityManager;
	private Timer timer;
	private SuspentionWindowMessageReceiver receiver;
	/**
	 * Packages that answer the home intent, filled once in createFloatView; isHome reads it, so
	 * isHome cannot run before the view has been created.
	 */
	private List<String> homeList;

	// 监听返回
	private static final int ON_LOGIN_DATA_RETURN = 4543;

	/**
	 * Snap width from the PARAMX extra; 0 means not yet read, so the first nonzero extra is kept
	 * and later starts do not overwrite it.
	 */
	private int paramsX = 0;
	
	/**
	 * Tracks visibility, not attachment: closeOrAddWindow only toggles visibility and never
	 * removes the view, so this flag stops the same toggle repeating on every 600 ms tick.
	 */
	private boolean isAdded = false;

	@Override
	public void onCreate() {
	}

	/**
	 * Called on every start, but it reads the extra only while paramsX is still 0.
	 */
	private void initInstance(Intent intent) {
		if (paramsX == 0) {
			if (null != intent && null != intent.getExtras()) {
				paramsX = intent.getIntExtra("PARAMX", 0);
			}
		}
	}

	/**
	 * Created on the service's main thread, so work posted here runs there; the Timer thread and
	 * the login callback reach the UI through it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ON_LOGIN_DATA_RETURN:
				// login stores whichOne as a boxed Integer, and toString plus parseInt recovers
				// it; passing true skips a second login and keeps the progress bar showing.
				int whichOne = Integer.parseInt(msg.obj.toString());
				setToLoginOrJumpToActivity(whichOne, true);
				break;
			// The hide command does nothing; the cancel command tears down the window and stops
			// the service.
			case 10233:
				onCommandForHide();
				break;
			case 10234:
				onCommandForCancel();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		initInstance(intent);
		createFloatView();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void onCommandForHide() {
	}

	private void onCommandForCancel() {
		// Posting defers teardown until the current message has been handled, because cancel
		// clears this handler's queue.
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancel(false);
			}
		});
	}

	/**
	 * 通知主页判断是否在主页，并做相应的显示隐藏
	 */
	private void onCommandForCheckHome() {
		// Cancels any earlier timer so that only one polling task is ever active.
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		// Runs at once and then every 600 ms on the Timer's own thread, which is why the view work
		// is posted to the handler.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						boolean isWindowShow = MyApplication.getInstance().getIsWindowShow();
						int toShow = (isHome()) ? 1 : 0;
						// If the show flag is off, the result is 0 (hide) even on the home screen;
						// if the flag is on and isHome is true, it is 1 (show).
						closeOrAddWindow(isWindowShow ? toShow : 0);
					}
				});
			}
		}, 0, 600);
	}

	/**
	 * 关闭或者弹出浮动窗口
	 * 
	 * @param isShow
	 *            关闭或者是弹出参数
	 */
	public void closeOrAddWindow(int isShow) {
		// Does nothing once cancel has nulled the view.
		if (floatView != null) {
			try{
				if(isShow == 0){
					if(isAdded){
						floatView.setVisibility(View.GONE);
						isAdded = false;
					}
				}else if(isShow == 1){
					if(!isAdded){
						isAdded = true;
						// Restores the collapsed params because a tap may have left the window at
						// MATCH_PARENT from setClickForInfoLayout; it then resets to the icon with
						// the progress bar hidden.
						windowManager.updateViewLayout(floatView, params);
						floatView.setVisibility(View.VISIBLE);
						setInnerOrPBarShow(0);
						setIconOrInfoShow(0);
					}
				}
			}catch(Exception e){
				Log.e(TAG, TAG+" has a error! closeOrAddWindow() is wrong. e = "+e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 是否在主页 （自定义用）
	 * 
	 * @return true 为在主页 false 为不在
	 */
	public boolean isHome() {
		if (mActivityManager == null) {
			mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		}
		// Only the front task is asked for; an empty list counts as not on the home screen.
		List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
		return !rti.isEmpty() && homeList.contains(rti.get(0).topActivity.getPackageName());
	}

	/**
	 * Each activity resolving MAIN plus HOME adds its package, so one package can appear more than
	 * once; contains() in isHome is unaffected.
	 */
	private List<String> getHomes() {
		List<String> names = new ArrayList<String>();
		PackageManager packageManager = this.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo ri : resolveInfo) {
			names.add(ri.activityInfo.packageName);
		}
		return names;
	}

	void createFloatView() {
		// The first start builds and attaches the view; later starts only recompute visibility.
		if (floatView == null) {
			receiver = new SuspentionWindowMessageReceiver(handler);
			IntentFilter filter = new IntentFilter("suspention_view_receive");
			registerReceiver(receiver, filter);
	
			homeList = getHomes();
			
			floatView = LayoutInflater.from(this).inflate(R.layout.shortcut_view, null);
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			cartImg = (ImageView) floatView.findViewById(R.id.suspentionwindow_img);
			infoLayout = (RelativeLayout) floatView.findViewById(R.id.suspentionwindow_info_rel);
			innerLayout = (RelativeLayout) floatView.findViewById(R.id.suspentionwindow_info_inner_rel);
			progressBar = (ProgressBar) floatView.findViewById(R.id.sup_view_progress_center_view);
			params = new WindowManager.LayoutParams();
			// TYPE_PHONE is a system overlay type, which lets the view float above other apps'
			// windows.
			params.type = WindowManager.LayoutParams.TYPE_PHONE;
			// Reuses the last dragged position if one was recorded.
			if (pX != -111111 && pY != -111111) {
				params.x = pX;
				params.y = pY;
			}
			params.gravity = Gravity.RIGHT;
			params.format = PixelFormat.RGBA_8888;
			// NOT_FOCUSABLE and NOT_TOUCH_MODAL send key input and touches outside the view to the
			// app underneath.
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			floatView.setOnTouchListener(new View.OnTouchListener() {
				// The finger and window position captured at ACTION_DOWN, which later MOVE and UP
				// events measure against.
				int paramX, paramY, lastX, lastY;
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						lastX = (int) event.getRawX();
						lastY = (int) event.getRawY();
						paramX = params.x;
						paramY = params.y;
						break;
					case MotionEvent.ACTION_UP:
						// Snaps to an edge: with paramsX = 1080 and x = 300, 540 > 300 gives 0
						// (the right edge, given right gravity); x = 700 gives 1080.
						params.x = setFinalX(params.x);
						// The deltas are taken from the raw finger travel, not the window shift,
						// so a small wobble still counts as a tap.
						if (setClick((int) event.getRawX() - lastX, (int) event.getRawY() - lastY, params.x, params.y)) {
							setClickForInfoLayout();
						} else {
							windowManager.updateViewLayout(floatView, params);
						}
						break;
					case MotionEvent.ACTION_MOVE:
						int dx = (int) event.getRawX() - lastX;
						int dy = (int) event.getRawY() - lastY;
						// x is subtracted because right gravity counts x leftward. A finger moving
						// from raw 500 to 450 gives dx = -50, so x grows by 50 and the view moves
						// 50 px left.
						params.x = paramX - dx;
						params.y = paramY + dy;
						windowManager.updateViewLayout(floatView, params);
						break;
					default:
						break;
					}
					return true;
				}
			});
			setViewClickListener();
			windowManager.addView(floatView, params);
			isAdded = true;
			onCommandForCheckHome();
		} else {
			closeOrAddWindow(isHome() ? 1 : 0);
		}
	}

	

	/**
	 * 获取最终的X点 取0或者是手机边界
	 * 
	 * @param paX
	 * @return
	 */
	private int setFinalX(int paX) {
		// The halfway point of paramsX decides which edge is nearer; if paramsX is 0, both
		// branches return 0.
		if (paramsX / 2 > paX) {
			paX = 0;
		} else {
			paX = paramsX;
		}
		return paX;
	}

	/**
	 * 设置点击事件
	 * 
	 * @param xDX
	 * @param xDY
	 * @param pX
	 * @param pY
	 */
	private boolean setClick(int xDX, int xDY, int pX, int pY) {
		boolean result = true;
		int x = Math.abs(xDX), y = Math.abs(xDY);
		// Travel under 11 px on both axes is a tap, for example dx = 8 and dy = -5; the expanded
		// panel is then shown.
		if (x < 11 && y < 11) {
			setInnerOrPBarShow(0);
			setIconOrInfoShow(1);
		} else {
			// Only drags store a position, and it is the already snapped x.
			this.pX = pX;
			this.pY = pY;
			result = false;
		}
		return result;
	}

	/**
	 * 控制半圆图标与展开图层的显示 0为显示半圆图标 非0为显示展开图层
	 * 
	 * @param iOi
	 */
	@SuppressLint("InflateParams")
	private void setIconOrInfoShow(int iOi) {
		// The half-round icon and the expanded layout are shown exclusively: 0 gives the icon, any
		// other value gives the panel.
		cartImg.setVisibility((iOi == 0) ? View.VISIBLE : View.GONE);
		infoLayout.setVisibility((iOi == 0) ? View.GONE : View.VISIBLE);
	}

	/**
	 * 展开图层中的带有背景的layout点击事件
	 */
	@SuppressLint("NewApi")
	private void setClickForInfoLayout() {
		// Temporary full-screen params that are never stored; infoBackClickListener returns the
		// window to the saved params.
		WindowManager.LayoutParams LayoutParmas = new WindowManager.LayoutParams();
		LayoutParmas.type = WindowManager.LayoutParams.TYPE_PHONE;
		LayoutParmas.format = PixelFormat.RGBA_8888;
		LayoutParmas.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
		LayoutParmas.width = WindowManager.LayoutParams.MATCH_PARENT;
		LayoutParmas.height = WindowManager.LayoutParams.MATCH_PARENT;
		windowManager.updateViewLayout(floatView, LayoutParmas);
		setFloatViewPlace();
	}

	private void setFloatViewPlace() {
		// Keeps the view invisible for 20 ms across the window relayout, then shows it again.
		floatView.setVisibility(View.INVISIBLE);
		floatView.postDelayed(new Runnable() {
			@Override
			public void run() {
				floatView.setVisibility(View.VISIBLE);
			}
		}, 20);
	}

	/**
	 * 展开图层里的图层点击事件
	 */
	private void setViewClickListener() {
		// Starts with tapping the panel background wired to collapse it.
		setInfoAndInnerClick(0);
		ImageView vipBtn = (ImageView) floatView.findViewById(R.id.sus_vip_btn);
		vipBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Indices 0 to 5 choose the matching branch of the switch in
				// setToLoginOrJumpToActivity.
				setToLoginOrJumpToActivity(0, false);
			}
		});
		ImageView partyBtn = (ImageView) floatView.findViewById(R.id.sus_party_btn);
		partyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setToLoginOrJumpToActivity(1, false);
			}
		});
		ImageView rewardBtn = (ImageView) floatView.findViewById(R.id.sus_reward_btn);
		rewardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setToLoginOrJumpToActivity(2, false);
			}
		});
		ImageView rechargeBtn = (ImageView) floatView.findViewById(R.id.sus_recharge_btn);
		rechargeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setToLoginOrJumpToActivity(3, false);
			}
		});
		ImageView courseBtn = (ImageView) floatView.findViewById(R.id.sus_course_btn);
		courseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setToLoginOrJumpToActivity(4, false);
			}
		});
		
		ImageView lawBtn = (ImageView) floatView.findViewById(R.id.sus_law_btn);
		lawBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setToLoginOrJumpToActivity(5, false);
			}
		});
	}

	/**
	 * 为了浮窗显示而添加的回退监听
	 */
	private View.OnClickListener infoBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Collapses by reapplying the saved wrap-content params and showing the icon again.
			windowManager.updateViewLayout(floatView, params);
			setIconOrInfoShow(0);
			setFloatViewPlace();
		}
	};

	/**
	 * 设置进度条的表现
	 * 
	 * @param iOin
	 *            0：图标可见，进度条不可见 非0：反之
	 */
	@SuppressLint("NewApi")
	private void setInnerOrPBarShow(int iOin) {
		innerLayout.setVisibility((iOin == 0) ? View.VISIBLE : View.GONE);
		progressBar.setVisibility((iOin == 0) ? View.GONE : View.VISIBLE);
		// Resource 0 removes the background while loading.
		infoLayout.setBackgroundResource((iOin == 0) ? R.drawable.suspention_win_bg : 0);
		setInfoAndInnerClick(iOin);
	}

	/**
	 * 设置当进度条开始动画时候的图标及布局故不可点击
	 * 
	 * @param inO
	 */
	private void setInfoAndInnerClick(int inO) {
		// While loading (nonzero), both listeners are removed so that taps cannot collapse the
		// panel mid-jump.
		infoLayout.setOnClickListener((inO == 0) ? infoBackClickListener : null);
		innerLayout.setOnClickListener((inO == 0) ? infoBackClickListener : null);
	}

	/**
	 * 当点击相关按钮时，压验是否登录，否的话，直接跳转，是的话，先登陆， 登陆后再转跳
	 * 
	 * @param whichOne
	 *            每个按钮的标志位
	 * @param isLogined
	 *            是否已经登陆过
	 */
	private void setToLoginOrJumpToActivity(final int whichOne, boolean isLogined) {
		// The first attempt shows the progress bar; the post-login retry arrives with true and
		// leaves it as it is.
		if (!isLogined)
			setInnerOrPBarShow(1);
		// The login path always ends with ON_LOGIN_DATA_RETURN, on success, failure or exception,
		// so the jump still happens after it.
		if (MyApplication.getInstance().isAutoLogin() && !isLogined) {
			login(whichOne);
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent;
					// The home page is always started first, and the chosen screen is then stacked
					// above it.
					intent = new Intent(SuspentionWindow.this, CompleteHomePageActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					switch (whichOne) {
					case 0:
						intent = new Intent(SuspentionWindow.this, CourseMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("TAB_INDEX", 0);
						startActivity(intent);
						// The static tab index is set to match the TAB_INDEX extra.
						CourseMainActivity.bottomIndex =0;
						break;
					case 1:
						intent = new Intent(SuspentionWindow.this, FaceTeachRecyHeaderActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						break;
					case 2:
						intent = new Intent(SuspentionWindow.this, CourseMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("TAB_INDEX", 7);
						startActivity(intent);
						CourseMainActivity.bottomIndex = 7;
						break;
					case 3:
						intent = new Intent(SuspentionWindow.this, CourseMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("TAB_INDEX", 6);
						startActivity(intent);
						CourseMainActivity.bottomIndex = 6;
						break;
					case 4:
						intent = new Intent(SuspentionWindow.this, CourseMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						break;
					case 5:
						intent = new Intent(SuspentionWindow.this, LawActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						break;
					default:
						break;
					}
				}
			}, 800);
		}
	}

	/**
	 * 进行自动登陆
	 * */
	private void login(final int whichOne) {
		// Index 0 is used as the user name and index 1 as the password.
		String[] namePass = MyApplication.getInstance().getLoginNameAndPwd();

		final String j_username = namePass[0];
		final String j_password = namePass[1];

		AuthManager authManager = new AuthManager();
		authManager.login(j_username, j_password, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jresult) {

				// 获取返回的登录事件状态
				int code = jresult.optInt("ret", 0);

				if (code == 0) { // 登录成功
					Log.i(TAG, "\t start to parse jdata");

					try {
						// On a parse exception the message is still sent, and the method returns
						// so that only one message goes out.
						AndroidUtil.onLoginDataReady(jresult, j_username, j_password, true);
					} catch (Exception e) {
						e.printStackTrace();

						Message msg = new Message();
						msg.what = ON_LOGIN_DATA_RETURN;
						msg.obj = whichOne;
						handler.sendMessage(msg);
						return;
					}
				}
				// Reached after a successful parse and also for any nonzero code.
				Message msg = new Message();
				msg.what = ON_LOGIN_DATA_RETURN;
				msg.obj = whichOne;
				handler.sendMessage(msg);
			}

			@Override
			public void handleError(int errCode) {
				Log.e(TAG, "\t Error code: " + errCode);

				Message msg = new Message();
				msg.what = ON_LOGIN_DATA_RETURN;
				msg.obj = whichOne;
				handler.sendMessage(msg);
			}
		}, false);
	}

	/**
	 * 
	 * @param isCancer
	 *            是否为onDestroy调用的移除 为true时不再调用stopSelf
	 */
	private void cancel(boolean isCancer) {
		// Nulls the view fields so that a later createFloatView would rebuild from scratch.
		Log.i(TAG, TAG + "  cancel!");
		try {
			if (floatView != null) {
				floatView.setVisibility(View.GONE);
				windowManager.removeView(floatView);
			}
			windowManager = null;
			floatView = null;
			params = null;
			// Drops pending 800 ms jumps and queued timer posts.
			handler.removeCallbacksAndMessages(null);
			if (receiver != null) {
				unregisterReceiver(receiver);
				receiver = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			// onDestroy passes true, so stopSelf is skipped while the service is already being
			// destroyed.
			if (!isCancer)
				stopSelf();
		} catch (Exception e1) {
			// If teardown throws, stopSelf is still attempted.
			try {
				stopSelf();
			} catch (Exception e2) {
				e1.printStackTrace();
			}
			e1.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		cancel(true);
		super.onDestroy();
	}
}
