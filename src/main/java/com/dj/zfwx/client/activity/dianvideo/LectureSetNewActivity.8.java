package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import de.greenrobot.event.EventBus;
import app.callback.ResultCallback;
import com.dj.zfwx.client.activity.DianDetailAdapter;
import com.dj.zfwx.client.activity.LectureCategoryAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseDbBuyActivity;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseXjBuyActivity;
import com.dj.zfwx.client.activity.dianvideo.view.DianVideoPopupWindow;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.Debug;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CircleProgressBarNoNumView;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import java.util.List;
import java.util.Vector;

/**
 * Lecture-set screen holding the free-watch overlay, the buy-all entry, the monitor chat panel,
 * and the category and discussion popups.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback, ShareDialogClone.GetImgBitmapListener, View.OnClickListener {
	// Request code shared by both purchase screens started from the buy-all button.
	public static int RENEW_COURSE_CODE = 1438;
	private Course cLecture;
	float djplayerheight;
	
	private CircleProgressBarNoNumView pb_progress;
	private RelativeLayout rl_progress;
	private TextView tv_buy_all;
	private LinearLayout ll_free_watch_end;
	private RelativeLayout rl_free_watch_start;
	String name;

	
	private DianDetailAdapter popDisAdapter;
	private EditText popDisInputEditText;


	private View.OnClickListener listenerClickListener;

	private Vector<Discuss>disVector;
	private boolean isPopWindowShowForCategory;
	private boolean isPopWindowShowForDiscuss;

	private LectureCategoryAdapter categroyAdapter;
	private Courseware courseware;
	private boolean dontRemberDuration;
	private ImageView img_free_watch;
	private boolean isFromStudyView;
	private ImageView iv_play;
	private ListView monitorChatList;
	private EditText monitorContentText;
	private View monitorView;
	private ImageView monitor_chat_clean;
	private RelativeLayout monitor_chat_title;
	private RelativeLayout monitor_rl;
	private DianVideoPopupWindow popupWindowForCategory;
	private DianVideoPopupWindow popupWindowForDiscuss;
	private RelativeLayout rl_free_watch;
	private String user_name;
	private List<Courseware> cwareList;
	private int buytype;
	boolean isFreeListen;
	private boolean isClickFreeWatch;
	private TextWatcher editWatcher;
	private String id;
	private BroadcastReceiver myMonitorReceiver;

	
	private void initFreeWatchView() {
		rl_free_watch = (RelativeLayout) findViewById(R.id.rl_free_watch);
		img_free_watch = (ImageView) findViewById(R.id.img_free_watch);
		iv_play = (ImageView) findViewById(R.id.iv_play);
		pb_progress = (CircleProgressBarNoNumView) findViewById(R.id.pb_progress);
		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		tv_buy_all = (TextView) findViewById(R.id.tv_buy_all);
		ll_free_watch_end = (LinearLayout) findViewById(R.id.ll_free_watch_end);
		rl_free_watch_start = (RelativeLayout) findViewById(R.id.rl_free_watch_start);
		
		// The free-watch overlay takes the player height, truncated to an int, so it covers the
		// player exactly.
		rl_free_watch.getLayoutParams().height = (int) djplayerheight;

		img_free_watch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				isFreeListen = true;
				
				// freeId of -1 means the lecture has no free courseware; any other value is used
				// directly as an index into items, so it must lie within that list.
				if(cLecture!= null && cLecture.items != null && cLecture.freeId != -1 ){
					// Kept final so the login callback below can still play this same courseware
					// once the user has signed in.
					final Courseware courseware = cLecture.items.get(cLecture.freeId);
					if (MyApplication.getInstance().isLogin()) {
						// Set in both branches before the play URL is requested for the free
						// courseware.
						dontRemberDuration = true;
 	    				hideAllFreeWatch();
 						getAliPlayUrlJust(courseware.cw_id, -2, 1);
					} else {
						// Set only when login is required, marking that the login prompt came from
						// the free-watch button.
						isClickFreeWatch = true;
						showLoginDialog(new InterfaceForJump() {

							@Override
							public void viewRefresh() {
								// After login, the broadcast and user refresh come first, then
								// playback starts exactly as in the logged-in branch.
								EventBus.getDefault().post("lecdetail_login");
								user_detail(-1);
								dontRemberDuration = true;
		 	    				hideAllFreeWatch();
		 						getAliPlayUrlJust(courseware.cw_id, -2, 1);
							}

						});
					}
				}
			}
		});

		tv_buy_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().isLogin()) {
					// pay_type 0, 2 and 3 open the diamond purchase screen with price; 1 opens the
					// cash purchase screen with disprice; any other value does nothing.
					if (cLecture.pay_type == 0 || cLecture.pay_type == 2	|| cLecture.pay_type == 3 ){
						Intent intent = new Intent(LectureSetNewActivity.this, CourseDbBuyActivity.class);
						intent.putExtra("buyName", cLecture.name);
						intent.putExtra("buyPrice", cLecture.price);// 云钻价格
						intent.putExtra("course_id", cLecture.id);
						// The hour is passed as a String, not a number.
						intent.putExtra("course_hour", cLecture.hour + "");
						// Both purchase screens report back under RENEW_COURSE_CODE.
						LectureSetNewActivity.this.startActivityForResult(intent, RENEW_COURSE_CODE);
					} else if (cLecture.pay_type == 1) {
						Intent intent = new Intent(LectureSetNewActivity.this, CourseXjBuyActivity.class);
						intent.putExtra("buyName", cLecture.name);
						intent.putExtra("buyPrice", cLecture.disprice);// xj 现金价格
						intent.putExtra("course_id", cLecture.id);
						intent.putExtra("course_hour", cLecture.hour + "");
						LectureSetNewActivity.this.startActivityForResult(intent, RENEW_COURSE_CODE);
					}
				} else {
					showLoginDialog(new InterfaceForJump() {

						@Override
						public void viewRefresh() {
							EventBus.getDefault().post("lecdetail_login");
							get_detail(-1);
							user_detail(type);
							get_param();
							// After login from the buy button, the course detail, user and
							// parameters are reloaded and buytype is set to 1.
							buytype = 1;
						}

					});
				}
			}
		});

	}
	
	private void initMonitorView() {
		monitor_rl = (RelativeLayout)findViewById(R.id.monitor_rl);
		monitor_chat_title = (RelativeLayout) findViewById(R.id.monitor_chat_title);
		monitorContentText = (EditText) findViewById(R.id.monitor_chat_et);
		monitorChatList = (ListView) findViewById(R.id.monitor_chat_lv);
		monitor_chat_clean = (ImageView) findViewById(R.id.monitor_clean);
		monitorView = findViewById(R.id.monitor_up);

		initSetting();
		
	}
	
	
	private void initMonitorBroadCastReceiver() {
		IntentFilter filter = new IntentFilter();
		// Listens only for the shutdown broadcast.
		filter.addAction(Intent.ACTION_SHUTDOWN);
		registerReceiver(myMonitorReceiver, filter);
	}
	
	private void initSetting() {
		monitorView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Debug.Log("TAG", getString(R.string.monitor_stop_click));
			}
		});
		// 监控内容界面
		monitor_chat_clean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.hideSoftInput(monitorContentText);
				// Hides the keyboard before hiding the panel, so the input method is not left open
				// over a view that is gone.
				monitor_rl.setVisibility(View.GONE);
			}
		});
		// 监控输入框点击完成
		monitorContentText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Acts only when actionId equals KeyEvent.KEYCODE_BACK; every other action returns
				// false so the editor's default handling still runs.
				if (actionId == KeyEvent.KEYCODE_BACK) {
					InputMethodManager imm = (InputMethodManager) monitorContentText
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					String content = monitorContentText.getText().toString();
					// Empty input only shows a toast. Non-empty input is sent, the chat list is
					// refreshed, and the field is cleared.
					if (content == null || "".equals(content)) {
						showToast(getString(R.string.monitor_send_message));
					} else {
						sendWsMessage(content);
						updateMonitorChatView();
						monitorContentText.setText("");
					}

					return true;
				}
				return false;
			}
		});
	
	}
	
	private void initPopWindowForCategory() {
		
		// The popup is built once and reused. Later calls only show it, so the adapter keeps the
		// cwareList it was given at creation.
		if (popupWindowForCategory == null) {
			View contentViewForCategory = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_module_lec_category, null);

			popupWindowForCategory = new DianVideoPopupWindow(contentViewForCategory, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// 设置背景图片
			popupWindowForCategory.setBackgroundDrawable(new BitmapDrawable());
			// 点击外面消失
			popupWindowForCategory.setFocusable(true);

			popupWindowForCategory.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {

					// Reset on dismiss so the flag reflects only a popup that is currently
					// showing.
					isPopWindowShowForCategory = false;

				}
			});

			ListView categoryListView = (ListView) contentViewForCategory.findViewById(R.id.pop_layout_category_view_listview);
			
			categroyAdapter = new LectureCategoryAdapter(this, getLayoutInflater(), cwareList, isFromStudyView, listenerClickListener);
			categoryListView.setAdapter(categroyAdapter);
			categroyAdapter.notifyDataSetChanged();
			
			LinearLayout popuViewLeftLin = (LinearLayout) contentViewForCategory.findViewById(R.id.popup_view_left_lin);
			popuViewLeftLin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowForCategory.dismiss();
				}
			});

			
			ImageView backIcon = (ImageView) contentViewForCategory.findViewById(R.id.pop_category_layout_back_icon);
			backIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowForCategory.dismiss();
				}
			});

			showWindowForCategory();

		} else {
			showWindowForCategory();
		}
	}
	
	private void initPopWindowForDiscuss() {

		// Built once like the category popup, so editWatcher and the editor listener are attached
		// only a single time.
		if (popupWindowForDiscuss == null) {
			View contentViewForDiscuss = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_module_lec_discuss, null);

			popupWindowForDiscuss = new DianVideoPopupWindow(contentViewForDiscuss, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			popupWindowForDiscuss.setBackgroundDrawable(new BitmapDrawable());
			popupWindowForDiscuss.setFocusable(true);

			popupWindowForDiscuss.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (isPopWindowShowForDiscuss) {
						isPopWindowShowForDiscuss = false;
					}
				}
			});

			ImageView backIcon = (ImageView) contentViewForDiscuss.findViewById(R.id.pop_discuss_layout_back_icon);
			popDisInputEditText = (EditText) contentViewForDiscuss.findViewById(R.id.popup_view_discuss_bottom_txt);

			ListView discussListView = (ListView) contentViewForDiscuss.findViewById(R.id.discuss_view_listview);

			popDisAdapter = new DianDetailAdapter(getLayoutInflater(),
					disVector, null);
			popDisAdapter.setUserName(user_name);

			discussListView.setAdapter(popDisAdapter);
			
			popDisInputEditText.addTextChangedListener(editWatcher);

			popDisInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@SuppressLint("NewApi")
				@Override
				public boolean onEditorAction(TextView v, int actionId,
											  KeyEvent event) {
					if (actionId == KeyEvent.KEYCODE_BACK) {
						Log.e("zzz", "onEditorActAppDataion");
						disInputFunctionForPop();

						return true;
					}
					return false;
				}
			});

			backIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowForDiscuss.dismiss();

				}
			});

			LinearLayout popuViewLeftLin = (LinearLayout) contentViewForDiscuss.findViewById(R.id.popup_view_left_lin);
			popuViewLeftLin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowForDiscuss.dismiss();
				}
			});

			showWindowForDisscuss();

		} else {

			showWindowForDisscuss();

		}
		
		// Runs on every open, so a reused popup shows any changes made to disVector since it was
		// last shown.
		if (popDisAdapter != null) {
			popDisAdapter.notifyDataSetChanged();
		}
		
	}
	
	
}
