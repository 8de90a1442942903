package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.util.SimpleWss;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import app.callback.ResultCallback;
import app.api.CartManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.TimerTask;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetNewActivity extends ParentActivity implements
		PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback,
		ShareDialogClone.GetImgBitmapListener,
		View.OnClickListener {
	private String id;
	private Course cLecture;
	private Handler mHandler;
	private Button start;
	private RelativeLayout popRel;
	private boolean needCheck;
	private long startTime;
	private long currentTime;
	private long popShowTime;
	private long popShowPeriod;
	private String itemsCousewareId;
	private String itemsCousewareName;
	private float currentSpeed;
	private String monitor_cw_id;
	private final Handler handler;
	private RelativeLayout heng_match_speed;
	private RelativeLayout rela_match_speed;
	private DianJingPlayer mVideoView;
	private TimerTask task;
	private Boolean isFromBackground;

	// Adds the current lecture to the cart. A null or empty lecture id returns before the progress
	// dialog is shown, so nothing needs dismissing. Success posts 1405 to handler; errors post
	// 10001 and a non-zero ret posts 10002 to getHandle().
	private void add_cart() {
		String ac = MyApplication.getInstance().getAccess_token();
		String lecture_id = cLecture.id;
		if (lecture_id != null && lecture_id.length() > 0) {
			showProgressBarDialog(R.id.lecture_view_all);
		} else {
			return;
		}


		CartManager cartManager = new CartManager();
		cartManager.addToCart(lecture_id, ac, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jobject) {
				if(jobject == null) return;

				// A response without a "ret" field reads as 0 and is handled as success.
				int ret = jobject.optInt("ret", 0);

				setFailedMessage(ret, jobject.optString("msg", ""));

				if(ret == 0) {
					Log.i("LectureSetNewActivity", "\t start to parse jdata");

					try {

						handler.sendEmptyMessage(1405);//加入购物车成功

					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetNewActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

		}, false);
	}

	private void buy(boolean realname) {

		String ac = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.lecture_view_all);
		commonPay("13", "13", "12", cLecture.id, "xnb_xk", -1);
		return;
	}

	// Request failures are ignored here; no message is sent and no dialog is changed.
	private void buyZero() {
		new CartManager().buyFreeCourse(cLecture.id, new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
			}

			@Override
			public void handleResponse(JSONObject jobject) {
				if(jobject == null) return;

				// This endpoint reports success as code 100, not 0. A missing "code" field
				// defaults to 100, so it also sends 1501.
				int ret = jobject.optInt("code", 100);

				setFailedMessage(ret, jobject.optString("msg", ""));

				if(ret == 100) {
					Log.i("LectureSetNewActivity", "\t start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = 1501;//购买免费课程成功
						msg.obj = 1;
						handler.sendMessage(msg);

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {

					Log.i("LectureSetNewActivity", "\t jdata == null");
				}
			}
		});
	}

	private void buy_pptLec(final boolean isCache) {
		String ac = MyApplication.getInstance().getAccess_token();
		// The balance is checked on the client before any request. A user_cash value that is not
		// numeric makes parseDouble throw.
		if (Double.parseDouble(user_cash) < related_course_price) {
			showToast("点币不足！");
			return;
		}

		new CartManager().buyCart(related_course_id.toString(), 1, ac, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jobject) {
				if(jobject == null) return;

				int ret = jobject.optInt("ret", 0);

				setFailedMessage(ret, jobject.optString("msg", ""));

				// Only a non-empty successful reply is cached, and only when the caller asked for
				// caching.
				if(jobject.length() > 0 && ret == 0 && isCache) {
					JsonCache.put("v3/cart/buy.json", jobject);
				}
				if(ret == 0) {

					View.OnClickListener cancelSureBtnOnClick = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							get_detail(10);
						}
					};
					View.OnClickListener sureBtnOnClick = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							// "去听课" switches this screen to the related course before reloading,
							// while "购买讲义" reloads the current one with 10.
							cLecture.id = related_course_id.toString();
							get_detail(-1);


						}
					};
					//显示弹框
					if(!LectureSetNewActivity.this.isFinishing()) {
						showPPTbuyLecDoneDialog("选购网课成功！", "购买讲义", "去听课", cancelSureBtnOnClick, sureBtnOnClick);
					}

				} else {
					Log.i("LectureSetNewActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

		}, isCache);

	}

	//改变倍速播放
	private void changeHengSpeed(int speedId) {

		switch (speedId) {
			case R.id.s_2:
				currentSpeed = 2.0f;
				break;
			case R.id.s_1_5:
				currentSpeed = 1.5f;
				break;
			case R.id.s_1_25:
				currentSpeed = 1.25f;
				break;
			case R.id.s_1:
				currentSpeed = 1.0f;
				break;
			case R.id.s_0_75:
				currentSpeed = 0.75f;
				break;
			case R.id.s_0_5:
				currentSpeed = 0.5f;
				break;
			// An unknown id keeps the previous speed, which is still reapplied below.
			default:
				break;

		}

		mVideoView.setSpeed(currentSpeed);

		if (heng_match_speed.getVisibility() == View.VISIBLE) {
			//父视图隐藏[包括子视图]
			heng_match_speed.setVisibility(View.GONE);
		}
	}

	// 改变速率
	private void changeSpeed(int speedId) {
		switch (speedId) {
			case R.id.sp_2:
				currentSpeed = 2.0f;
				break;
			case R.id.sp_1_5:
				currentSpeed = 1.5f;
				break;
			case R.id.sp_1_25:
				currentSpeed = 1.25f;
				break;
			case R.id.sp_1:
				currentSpeed = 1.0f;
				break;
			case R.id.sp_0_75:
				currentSpeed = 0.75f;
				break;
			case R.id.sp_0_5:
				currentSpeed = 0.5f;
				break;
			default:
				break;

		}


		mVideoView.setSpeed(currentSpeed);


		// Unlike changeHengSpeed, this variant also restores the player controls.
		mVideoView.enableControls();

		if (rela_match_speed.getVisibility() == View.VISIBLE) {
			rela_match_speed.setVisibility(View.GONE);
		}
	}

	String downurl;
	String slideType;
	int productType;
	int downChannel;


	private void checkSuccessed(final int pos, final String downType) {
		ToastUtil.showToast(this, "现在为您下载！");

		// Only "atta" and "related_atta" mark an entry as downloading (status 2); other types
		// leave the lists unchanged.
		if (downType.equals("atta")) {
			cLecture.atta.get(pos).downStatus = 2;
		} else if (downType.equals("related_atta")) {
			cLecture.related_atta.get(pos).downStatus = 2;
		}

		downurl = "https://fs.lecture-host.example/mobile/download.do";
		slideType = "slide";
		productType = 1;
		downChannel = 1;

		// The download fields above are set before start(), so the thread sees them.
		// downloadBreakFile runs off the UI thread.
		new Thread() {

			@Override
			public void run() {

				downloadBreakFile(pos, downType);
			}
		}.start();
	}

	private void checkTimeupForPop() {
		currentTime = System.currentTimeMillis();
		// needCheck is cleared first so the popup shows at most once per arming. For example, with
		// popShowTime 30000 the first call more than 30 s after startTime shows it, and it hides
		// popShowPeriod ms later.
		if (needCheck && currentTime - startTime > popShowTime) {
			needCheck = false;
			popRel.setVisibility(View.VISIBLE);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					popRel.setVisibility(View.GONE);
				}
			}, popShowPeriod);
		}

	}

	private void clickExamLayoutFunction() {
		Log.i("LectureSetNewActivity", "testOnClickListener onClick!");
		if (cLecture.items.size() > 0) {
			// 取消
			cancelExamDialog();
			// One listener per item, in the same order as names, so a tap on row i tests items[i].
			// An empty item list shows no dialog.
			View.OnClickListener[] itemsOnClick = new View.OnClickListener[cLecture.items.size()];
			int itemSize = cLecture.items.size();
			String[] names = new String[itemSize];
			for (int i = 0; i < itemSize; i++) {
				// These locals shadow the id and name fields; each listener keeps its own pair.
				String id = cLecture.items.get(i).cw_id;
				String name = names[i] = cLecture.items.get(i).cw_name;
				itemsOnClick[i] = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancelExamDialog();
						showProgressBarDialog(R.id.lecture_view_all);
						itemsCousewareId = id;
						itemsCousewareName = name;
						test(id);
					}
				};
			}
			// 取消
			View.OnClickListener cancelBtnOnClick = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelExamDialog();
				}
			};

			Resources resources = getResources();
			String title = resources.getString(R.string.lecture_wanttest);
			showExamDialog(title, names, cancelBtnOnClick, itemsOnClick, false);
		}
	}

	public static void collapseStatusBar(Context context) {
		try {
			Object statusBarManager = context.getSystemService("statusbar");
			java.lang.reflect.Method collapse;
			// API 16 and lower expose "collapse", later versions "collapsePanels". Any reflection
			// failure is only logged.
			if (Build.VERSION.SDK_INT <= 16) {
				collapse = statusBarManager.getClass().getMethod("collapse");
			} else {
				collapse = statusBarManager.getClass().getMethod("collapsePanels");
			}
			collapse.invoke(statusBarManager);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	String zfbSign;

	// 通用支付：点币选课、学期购买、网课点币兑换或支付宝支付
	private void commonPay(String payMode, String productType, String buychannel, String productId, String type, final int tag) {

		System.out.println("210310--payMode:" + payMode + ", productType:" + productType + ", buychannel:" + buychannel + ", productId:" + productId
				+ ", type:" + type + ", tag:" + tag);

		// Only the course exchange checks the balance locally, before the request is made.
		if (type.equals("wk_xnb_xk")) {//网课点币兑换
			if (Double.parseDouble(user_cash) < related_course_price) {
				showToast("点币不足！");
				return;
			}
		}
		String ac = MyApplication.getInstance().getAccess_token();
		PayCommonUtil.getInstance().payCommon(payMode, productType, buychannel, productId, ac, null,
				new PayCommonUtil.PayResultListener() {
					@Override
					public void onSuccess(PayCommonBean bean) {
						if (type.equals("xnb_xk")) {
							if (bean.getRet() != null) {
								if (bean.getMsg() != null) {
									setFailedMessage(Integer.parseInt(bean.getRet()), bean.getMsg());
								}
								if (bean.getRet().equals("0")) {
									System.out.println("点币选课PayCommonUtil,成功：" + bean.toString());
									try {

										handler.sendEmptyMessage(1402);

									} catch (Exception e) {
										e.printStackTrace();
										getHandle().sendEmptyMessage(10001);
									}
								} else {
									Log.i("LectureSetNewActivity", "\t jdata == null");
									getHandle().sendEmptyMessage(10002);
								}
							}
						} else if (type.equals("xnb_xq")) {
							if (bean.getRet() != null) {
								if (bean.getMsg() != null) {
									setFailedMessage(Integer.parseInt(bean.getRet()), bean.getMsg());
								}
								if (bean.getRet().equals("0")) {
									Log.i("LectureSetNewActivity", "\t start to parse jdata");

									try {
										Message msg = new Message();
										msg.what = 1420;
										msg.obj = tag;
										handler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
										getHandle().sendEmptyMessage(10001);
									}
								} else {
									Log.i("LectureSetNewActivity", "\t jdata == null");
									getHandle().sendEmptyMessage(10002);
								}
							}
						} else if (type.equals("wk_xnb_xk")) {
							if (bean.getRet() != null) {
								if (bean.getMsg() != null) {
									setFailedMessage(Integer.parseInt(bean.getRet()), bean.getMsg());
								}
								if (bean.getRet().equals("0")) {
									View.OnClickListener cancelSureBtnOnClick = new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											cancelSureBtnDialog();
											get_detail(10);
										}
									};
									View.OnClickListener sureBtnOnClick = new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											cancelSureBtnDialog();
											cLecture.id = related_course_id.toString();
											get_detail(-1);
										}
									};


									if (!LectureSetNewActivity.this.isFinishing()) {
										showPPTbuyLecDoneDialog("选购网课成功！", "购买讲义", "去听课", cancelSureBtnOnClick, sureBtnOnClick);
									}

								} else {
									Log.i("LectureSetNewActivity", "\t jdata == null");
									getHandle().sendEmptyMessage(10002);
								}
							}
						} else {//支付宝支付
							if (bean.getRet() != null) {
								if (bean.getRet().equals("0")) {
									if (bean.getPrepayStr() != null) {
										zfbSign = bean.getPrepayStr();

										// payV2 blocks until the Alipay flow ends, so it runs on
										// its own thread. The result map goes to mHandler as what
										// 1.
										Runnable payRunnable = new Runnable() {

											@Override
											public void run() {
												// 构造PayTask 对象
												PayTask alipay = new PayTask(LectureSetNewActivity.this);
												System.out.println("210310 点视sign : " + zfbSign + "  =====");

												// 调用支付接口，获取支付结果
												Map<String, String> result = alipay.payV2(zfbSign, true);
												L.i("点视msp", result.toString());

												Message msg = new Message();
												msg.what = 1;
												msg.obj = result;
												mHandler.sendMessage(msg);
											}
										};

										Thread payThread = new Thread(payRunnable);
										payThread.start();
									}
								}
							}

						}
					}

					@Override
					public void onFail(Exception e) {
						System.out.println("点币选课PayCommonUtil,出错：" + e.getMessage());
						// A failure in the Alipay path posts nothing; the other three types post
						// 10001.
						if (type.equals("xnb_xk") || type.equals("xnb_xq") || type.equals("wk_xnb_xk")) {
							getHandle().sendEmptyMessage(10001);

						}
					}
				});
	}

	private String user_cash;
	private Long related_course_id;
	private double related_course_price;
	/**
	 * 连接webSocket
	 */
	SimpleWss wssClient;
	// The socket path ends with the current user name. A malformed URI is only logged, and no
	// connection is made.
	private void conWebSocket() {
		String url = "wss://chat.lecture-host.example/" + MyApplication.getInstance().getUserName();
		System.out.println("conWebSocket 访问的 url=" + url);
		try {
			wssClient = new SimpleWss(new URI(url)) {
				@Override
				public void onOpen(ServerHandshake serverHandshake) {
					System.out.println("conWebSocket onOpen:" + serverHandshake.getHttpStatusMessage());
					// After returning from the background the monitored courseware id is sent
					// again once the socket opens.
					if (isFromBackground) {
						sendUserName(monitor_cw_id);
					}
				}
				@Override
				public void onMessage(String msg) {
					System.out.println("conWebSocket onMessage:" + msg);
					// Socket callbacks arrive off the UI thread; each text frame goes to handler
					// as 1499 with the raw string in obj.
					Message msgToHandler = Message.obtain();
					msgToHandler.what = 1499;
					msgToHandler.obj = msg;
					handler.sendMessage(msgToHandler);
				}
				@Override
				public void onClose(int code, String reason, boolean remote) {
					System.out.println("conWebSocket onClose  code:" + code +
							",原因:" + reason + ",remote:" + remote);
				}
				@Override
				public void onError(Exception e) {
					System.out.println("conWebSocket onError");
				}
			};
			wssClient.connect();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

	}


	String name;

}
