/*
 * Shows the signed-in user's course cart, lets them remove one course or all of them, and pays for
 * the whole cart. Each network call goes through CartManager or PayCommonUtil, and on success it
 * posts a message to the activity's handler. The handler then updates cartVectors, the one list
 * that the adapter, the totals and the id string all read from. The list is reloaded in onResume,
 * so the cart is fetched again whenever the screen comes back. Buying first checks the balance in
 * canCashBuy, then asks for confirmation, and then pays through okClickListener.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseSelCenterContainerActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CartAccountsView;
import com.dj.zfwx.client.view.UserInfoDialog;

import app.db.JsonCache;
import app.api.CartManager;
import app.callback.ResponseCallback;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The handler is an anonymous inner class and holds a reference to the activity, which is why the
 * leak lint warning is suppressed.
 */
@SuppressLint("HandlerLeak")
public class CartActivity extends ParentActivity {
	private static final String TAG = "CartActivity";
	/**
	 * These success codes are handled by this activity's own handler. Failures are sent instead to
	 * the parent's handler, through getHandle().
	 */
	private static final int GETLECTUREBYCART_SUCCESS = 1100;// 获得购物车列表信息
	private static final int DELETELECTUREBYCART_SUCCESS = 1200;// 删除购物车中的某一个课件
	private static final int BATCHDELETELECTUREBYCART_SUCCESS = 1300;// 删除购物车中的课件
	private static final int BUYLECTUREINTOCART_SUCCESS = 1400;// 购买购物车中的课件
	private CartAdapter adapter;
	private ListView listView;
	private RelativeLayout cartLayout;
	/**
	 * This one list backs the adapter, the totals, getIds() and the index-based delete. Change it
	 * in place, never replace it, or the adapter loses track of it.
	 */
	private Vector<Course> cartVectors = new Vector<Course>();
	private TextView cartCashView;
	private CartAccountsView cartAccountsView;
	/**
	 * Holds the last "items" array parsed by show(). It is read when the GETLECTUREBYCART_SUCCESS
	 * message is handled.
	 */
	private JSONArray jArray = null;
	/**
	 * show() sets myCash from "user_money" and resets myHour to 0. With myHour at 0, the totals
	 * and the purchase use money rather than hours.
	 */
	private double myHour = 0, myCash = 0;
	/**
	 * This is a position in cartVectors, not a course id. changeDeleteId sets it before the delete
	 * request goes out.
	 */
	private int deleteId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		initUI();
		AndroidUtil.setStatusBar(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Built together with the activity, so it runs on the thread that created it. That lets
	 * network callbacks hand UI work back to that thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is closed for every message, even unknown ones, so each
			// request's dialog always ends here.
			cancelProgressBarDialog();
			switch (msg.what) {
			case GETLECTUREBYCART_SUCCESS:
				onDataReadyForShow();
				break;
			case DELETELECTUREBYCART_SUCCESS:
				onDataReadyForDelete(false);
				break;
			case BATCHDELETELECTUREBYCART_SUCCESS:
				onDataReadyForDelete(true);
				break;
			case BUYLECTUREINTOCART_SUCCESS:
				onDataReadyForBuy();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 列表初始化，获取列表信息成功后调用
	 */
	void onDataReadyForShow() {
		assembleToCartVector(jArray);
		updateLayout();
	}

	/**
	 * 列表初始化，删除云课件成功后调用
	 */
	void onDataReadyForDelete(boolean isBatch) {
		showToast(R.string.cart_delete_success);
		try {
			if (isBatch) {
				cartVectors.clear();
			} else {
				// deleteId is an int, so this removes by position. The entry must still sit at the
				// index that changeDeleteId recorded.
				cartVectors.remove(deleteId);
			}
			updateLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 列表初始化，购买云课件成功后调用
	 */
	void onDataReadyForBuy() {
		// Posting to the handler runs the toast and navigation after the current message has
		// finished.
		handler.post(new Runnable() {
			public void run() {
				showToast(R.string.cart_buy_success);
				// Sets a static flag for StudyActivity before the course center opens.
				StudyActivity.isFromCart = true;
				Intent intent = new Intent(CartActivity.this,
						CourseSelCenterContainerActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	void initUI() {
		super.setTopBar();
		cartAccountsView = (CartAccountsView) findViewById(R.id.cart_accounts_main_view);
		Button cartView = (Button) cartAccountsView.findViewById(R.id.cart_view_bom_button);
		listView = (ListView) findViewById(R.id.cart_view_list);
		cartCashView = (TextView) cartAccountsView.findViewById(R.id.cart_view_bom_textview);
		cartLayout = (RelativeLayout) findViewById(R.id.cart_view_txt);
		setMidTitles(R.string.cart_title);
		backBtn.setVisibility(View.VISIBLE);
		cartAccountsView.setVisibility(View.GONE);
		// The balance checks in canCashBuy run first. If they pass, a confirmation dialog shows
		// the balance, the cart total and what is left.
		cartView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelConfDialogRed();
				if (!canCashBuy()) {
					return;
				}
				if (myHour > 0) {
					double result = AndroidUtil.formatDoubleToTwo(myHour
							- getAllCash(true));
					// A negative remainder is shown as 0. Example: balance 3 hours and total 4.5
					// gives -1.5, so the dialog shows 0.
					if (result < 0) {
						showConfDialogRed(getResources().getString(
								R.string.dialog_notice),
								getResources().getString(
										R.string.cart_hour_config), null,
								okClickListener, null, null,
								String.valueOf(myHour),
								String.valueOf(AndroidUtil.formatDoubleToTwo(getAllCash(true))),
								String.valueOf(0));
					} else {
						showConfDialogRed(getResources().getString(
								R.string.dialog_notice),
								getResources().getString(
										R.string.cart_hour_config), null,
								okClickListener, null, null,
								String.valueOf(myHour),
								String.valueOf(AndroidUtil.formatDoubleToTwo(getAllCash(true))),
								String.valueOf(result));
					}
				} else {
					double result = AndroidUtil.formatDoubleToTwo(myCash
							- getAllCash(false));
					if (result < 0) {
						showConfDialogRed(getResources().getString(
								R.string.dialog_notice),
								getResources().getString(
										R.string.cart_cash_config), null,
								okClickListener, null, null,
								String.valueOf(myCash),
								String.valueOf(AndroidUtil.formatDoubleToTwo(getAllCash(false))),
								String.valueOf(0));
					} else {
						showConfDialogRed(getResources().getString(
								R.string.dialog_notice),
								getResources().getString(
										R.string.cart_cash_config), null,
								okClickListener, null, null,
								String.valueOf(myCash),
								String.valueOf(AndroidUtil.formatDoubleToTwo(getAllCash(false))),
								String.valueOf(result));
					}
				}
			}
		});
		// The top bar's right button asks for confirmation, then removes the whole cart through
		// batch_delete.
		right_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelConfDialogRed();
				showConfDialogRed(getResources().getString(
						R.string.dialog_notice),
						getResources().getString(R.string.cart_delete_all),
						getResources().getString(R.string.btn_ok),
						okToDeleteAllClickListener, getResources().getString(
								R.string.btn_cancel), null);
			}
		});
		setShoppingAdapter();
		setShoppingList();
	}

	/**
	 * 设置适配器
	 */
	void setShoppingAdapter() {
		// The adapter gets the shared cartVectors and both click listeners. Those listeners read
		// view tags: one as a lecture id, the other as a list position.
		adapter = new CartAdapter(getLayoutInflater(), cartVectors,
				delClickListener, toLectureClickListener);
	}

	/**
	 * 填充列表
	 */
	void setShoppingList() {
		listView.setAdapter(adapter);
	}

	/**
	 * 加载列表信息
	 */
	void show(boolean isCache) {
		// The progress dialog is closed again in handleMessage on success. On failure it is left
		// to the parent's handler.
		showProgressBarDialog(R.id.cart_view_rel_all);
		final String token = MyApplication.getInstance().getAccess_token();
		new CartManager().showCart(token, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject retObject) {
				// A missing "ret" defaults to 0, so the response counts as a success.
				int ret = retObject.optInt("ret", 0);
				String msg = retObject.optString("msg", "");
				// Called with every response, whether it succeeded or not, before the outcome is
				// checked.
				setFailedMessage(ret, msg);
				// The response is saved to the cache only when isCache is true, the response is
				// non-empty and it succeeded.
				if (retObject.length() > 0 && ret == 0
						&& isCache)
					JsonCache.save("v3/cart/show.json", retObject);
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						// If "items" is missing, optString returns "". new JSONArray("") then
						// throws, and control goes to the catch block below.
						jArray = new JSONArray(retObject.optString("items"));
						myCash = retObject.optDouble("user_money",0);
						myHour = 0;
						handler.sendEmptyMessage(GETLECTUREBYCART_SUCCESS);
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
		}, isCache);
	}

	/**
	 * 购买课件
	 */
	void buy(int hour, boolean isCache) {
		showProgressBarDialog(R.id.cart_view_rel_all);
		final String token = MyApplication.getInstance().getAccess_token();
		// Sends the ids of every course in the cart, joined by getIds(). This path has no cash
		// check of its own; its callers do that first.
		new CartManager().buyCart(getIds(), hour, token,
				new ResponseCallback() {
					@Override
					public void handleResponse(JSONObject retObject) {
						int ret = retObject.optInt("ret", 0);
						String msg = retObject.optString("msg", "");
						setFailedMessage(ret, msg);
						if (retObject.length() > 0
								&& ret == 0 && isCache)
							JsonCache.save("v3/cart/buy.json", retObject);
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								handler.sendEmptyMessage(BUYLECTUREINTOCART_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}

					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}
				}, isCache);
	}

	/**
	 * 删除单节课件
	 */
	void delete(String lectureId, boolean isCache) {
		showProgressBarDialog(R.id.cart_view_rel_all);
		final String token = MyApplication.getInstance().getAccess_token();
		// The entry is removed locally only when DELETELECTUREBYCART_SUCCESS is handled, so the
		// list stays unchanged if the request fails.
		new CartManager().deleteCourseFromCart(lectureId, token,
				new ResponseCallback() {
					@Override
					public void handleResponse(JSONObject retObject) {
						int ret = retObject.optInt("ret", 0);
						String msg = retObject.optString("msg", "");
						setFailedMessage(ret, msg);
						if (retObject.length() > 0
								&& ret == 0 && isCache)
							JsonCache.save("v3/cart/delete.json", retObject);
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								handler.sendEmptyMessage(DELETELECTUREBYCART_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}

					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}
				}, isCache);
	}

	/**
	 * Deletes every course in the cart with one request. On success the handler clears the whole
	 * local list instead of reloading it.
	 */
	void batch_delete(boolean isCache) {
		showProgressBarDialog(R.id.cart_view_rel_all);
		final String token = MyApplication.getInstance().getAccess_token();
		new CartManager().batchDeleteCart(getIds(), token,
				new ResponseCallback() {
					@Override
					public void handleResponse(JSONObject retObject) {
						int ret = retObject.optInt("ret", 0);
						String msg = retObject.optString("msg", "");
						setFailedMessage(ret, msg);
						if (retObject.length() > 0
								&& ret == 0 && isCache)
							JsonCache.save("v3/cart/batch_delete.json",
									retObject);
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								handler.sendEmptyMessage(BATCHDELETELECTUREBYCART_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}

					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}
				}, isCache);
	}

	/**
	 * 从Json对象中填充数据
	 * 
	 * @param jo
	 */
	public void assembleToCartVector(JSONArray jo) {
		// A null array leaves the current list unchanged. Any other array, even an empty one,
		// replaces it. Entries that are not JSON objects are skipped.
		if (jo != null) {
			if (cartVectors != null) {
				cartVectors.clear();
			}
			for (int i = 0; i < jo.length(); i++) {
				JSONObject jsonObject = jo.optJSONObject(i);
				if (jsonObject != null) {
					Course vo = new Course(jsonObject);
					cartVectors.add(vo);
				}
			}
		}
	}

	/**
	 * 删除课件以后更新列表
	 */
	void updateLayout() {
		// A non-empty cart shows the totals bar and the delete-all button. An empty cart shows the
		// placeholder layout instead.
		if (cartVectors.size() > 0) {
			cartLayout.setVisibility(View.GONE);
			right_layout.setVisibility(View.VISIBLE);
			cartAccountsView.setVisibility(View.VISIBLE);
			// The label shows the item count and a total rounded to two places, in hours or in
			// money depending on myHour.
			if (myHour > 0) {
				cartCashView
						.setText(AndroidUtil.setParamString(
								"",
								this,
								R.string.cart_cash_hour,
								String.valueOf(cartVectors.size()),
								String.valueOf(AndroidUtil.formatDoubleToTwo(getAllCash(true)))));
			} else {
				cartCashView
						.setText(AndroidUtil.setParamString(
								"",
								this,
								R.string.cart_cash_money,
								String.valueOf(cartVectors.size()),
								String.valueOf(AndroidUtil.formatDoubleToTwo(getAllCash(false)))));
			}
		} else {
			cartLayout.setVisibility(View.VISIBLE);
			right_layout.setVisibility(View.GONE);
			cartAccountsView.setVisibility(View.GONE);
		}
		// Called on both branches, so the list redraws even after the last item is removed.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获得当前的金额|时间（小时）
	 * 
	 * @param isHour
	 *            是否按照小时进行计算
	 * @return 合计的金额或小时数
	 */
	public double getAllCash(boolean isHour) {
		double cash = 0.0;
		try {
			if (cartVectors != null && cartVectors.size() > 0) {
				for (int i = 0; i < cartVectors.size(); i++) {
					// In hour mode, an item with bit 0x40 of category set counts as its price
					// divided by 150, rounded to two places; other items count their hour field.
					// Example: price 300 gives 2.0. In money mode every item counts its price.
					cash += (isHour ? ((cartVectors.get(i).category & 0x40) == 0x40 ? AndroidUtil
							.formatDoubleToTwo(cartVectors.get(i).price.doubleValue() / 150)
							: cartVectors.get(i).hour.doubleValue())
							: cartVectors.get(i).price.doubleValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cash;
	}

	String getIds() {
		String ids = "";
		try {
			for (int i = 0; i < cartVectors.size(); i++) {
				// Each id is put in front of the string, so the order is reversed. Example: ids a,
				// b, c give "a_", then "b_a_", then "c_b_a_". The trailing "_" is then cut off to
				// give "c_b_a".
				ids = cartVectors.get(i).id + "_" + ids;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids.substring(0, ids.length() - 1);
	}

	/**
	 * 删除课件监听
	 */
	View.OnClickListener delClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			cancelConfDialogRed();
			// The tag of the clicked view is used as the lecture id to delete. Each row's
			// confirmation gets its own ConfigClickListener that holds that id.
			showConfDialogRed(getResources().getString(R.string.dialog_notice),
					getResources().getString(R.string.cart_delete),
					getResources().getString(R.string.btn_ok),
					new ConfigClickListener(v.getTag().toString()),
					getResources().getString(R.string.btn_cancel), null);
		}
	};

	/**
	 * 跳转详情页面监听
	 */
	View.OnClickListener toLectureClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// Here the tag is read as a position in cartVectors. It must be a number inside the
			// list's range.
			Course vo = cartVectors.get(Integer.parseInt(v.getTag().toString()));
			Intent intent = new Intent(CartActivity.this,LectureSetNewActivity.class);
			intent.putExtra("ISFROMSTUDYVIEW", false);
			intent.putExtra("COURSE", vo);
			startActivity(intent);

		}
	};

	/**
	 * 删除单个课件监听
	 * 
	 */
	private class ConfigClickListener implements View.OnClickListener {
		String lectureId = "";

		public ConfigClickListener(String id) {
			lectureId = id;
		}

		public void onClick(View v) {
			// The position is recorded before the request goes out, because onDataReadyForDelete
			// removes by that position.
			changeDeleteId(lectureId.trim());
			cancelConfDialogRed();
			// The id is sent untrimmed. Trimming is used only to match positions.
			delete(lectureId, false);
		}
	}

	/**
	 * 根据课件id记录待删除课件在列表中的位置
	 * 
	 * @param id
	 */
	public void changeDeleteId(String id) {
		try {
			for (int i = 0; i < cartVectors.size(); i++) {
				// Ids are compared with both sides trimmed. If ids repeat, the last match wins. If
				// none match, deleteId keeps whatever it held before.
				if (cartVectors.get(i).id.trim().equals(id.trim())) {
					deleteId = i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 点击购买监听
	 */
	View.OnClickListener okClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cancelConfDialogRed();
			// Hour mode repeats the rules of canCashBuy, since the balance may have changed while
			// the dialog was open.
			if (myHour > 0) {
				boolean buy = true;
				if ((myHour - getAllCash(true)) < 0) {
					buy = false;
					if (cartVectors != null && cartVectors.size() > 0) {
						int countBuy = 0;
						for (int i = 0; i < cartVectors.size(); i++) {
							double cash = (cartVectors.get(i).category & 0x40) == 0x40 ? AndroidUtil
									.formatDoubleToTwo(cartVectors.get(i).price
											.doubleValue() / 150)
									: cartVectors.get(i).hour.doubleValue();
							if (myHour > getAllCash(true) - cash) {
								countBuy++;
							}
						}
						if (countBuy == 1) {
							buy = true;
						}
					}
				}
				if (buy) {
					// Pays with hours through buyCart, passing 0 as the hour argument.
					buy(0, false);
				} else {
					showSureBtnDialog(
							getResources().getString(R.string.dialog_notice),
							AndroidUtil.setParamString("", CartActivity.this,
									R.string.cart_noenoughour, String.valueOf(myHour)),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									cancelSureBtnDialog();
								}
							});
				}
			} else {
				// Money mode pays only when the balance covers the total. An exact match, balance
				// minus total equal to 0, is enough.
				if (myCash - getAllCash(false) >= 0) {
					// Sends the reversed, underscore-joined ids from getIds() as the product id.
					commonPay("13", "13", "12", getIds());
				} else {
					showSureBtnDialog(
							getResources().getString(R.string.dialog_notice),
							AndroidUtil.setParamString("", CartActivity.this,
									R.string.cart_noenoughmoney, String.valueOf(myCash)),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									cancelSureBtnDialog();
								}
							});
				}
			}
		}
	};

	/**
	 * Confirms the delete-all dialog. The request is sent without caching.
	 */
	View.OnClickListener okToDeleteAllClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			cancelConfDialogRed();
			batch_delete(false);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only for a signed-in user, and never caches. This picks up changes made after a
		// recharge or on a detail screen.
		if (MyApplication.getInstance().isLogin())
			show(false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 判断当前是否可以进行现金购买|时间（小时）购买
	 */
	private boolean canCashBuy() {
		boolean buy = true;
		// When hours are short, counts the items whose removal would bring the total under the
		// balance. The purchase is allowed only if exactly one such item exists. Example: balance
		// 5, items 1 and 6, total 7. Removing 1 leaves 6, which is not less than 5. Removing 6
		// leaves 1, so the count is 1 and the purchase is allowed. With items 3 and 4, both
		// removals fit, the count is 2, and it is refused.
		if (myHour > 0) {
			if ((myHour - getAllCash(true)) < 0) {
				buy = false;
				if (cartVectors != null && cartVectors.size() > 0) {
					int countBuy = 0;
					for (int i = 0; i < cartVectors.size(); i++) {
						double cash = (cartVectors.get(i).category & 0x40) == 0x40 ? AndroidUtil
								.formatDoubleToTwo(cartVectors.get(i).price
										.doubleValue() / 150)
								: cartVectors.get(i).hour.doubleValue();
						if (myHour > getAllCash(true) - cash) {
							countBuy++;
						}
					}
					if (countBuy == 1) {
						buy = true;
					}
				}
			}
			if (!buy) {
				showSureBtnDialog(
						getResources().getString(R.string.dialog_notice),
						AndroidUtil.setParamString("", CartActivity.this,
								R.string.cart_noenoughour, String.valueOf(myHour)),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cancelSureBtnDialog();
							}
						});
			}
		} else {
			// When money is short, the dialog offers a top-up instead of a plain notice, and shows
			// the current balance.
			if (myCash - getAllCash(false) < 0) {
				buy = false;
				showConfDialogRed(
						getResources().getString(R.string.dialog_notice),
						getResources().getString(R.string.cart_noenoughmoney),
						getResources().getString(R.string.cart_pay_account),
						new View.OnClickListener() {
							public void onClick(View v) {
								cancelConfDialogRed();
								// Mode 2 of the modify dialog asks for an amount. type and
								// userDialog come from the parent activity.
								showModifyDialog(2, null, -1, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (userDialog != null) {
											boolean canClick = true;
											String mCash = userDialog
													.getModify();
											if (mCash != null && mCash.length() > 0) {
												if (type == 2) {
													double c = 0;
													try {
														// The finally block runs after a failed parse too.
														// Example: "abc" throws, canClick becomes false, the
														// field is cleared and an error toast appears. "0"
														// or a negative amount is rejected the same way.
														c = Double
																.parseDouble(mCash);
													} catch (Exception e) {
														canClick = false;
														e.printStackTrace();
													} finally {
														if (c <= 0
																|| !canClick) {
															userDialog
																	.cleanNameEditText();
															showToast("用户金额输入有误，请重新输入！");
														} else {
															// Passes the current balance and the amount entered,
															// both as strings, to the recharge screen. Once this
															// screen resumes, onResume reloads the cart and the
															// balance.
															Intent intent = new Intent(
																	CartActivity.this,
																	RechargeActivity.class);
															intent.putExtra(
																	"USERMONEY",
																	String.valueOf(myCash));
															intent.putExtra(
																	"PAYCASH",
																	String.valueOf(c));
															startActivity(intent);
															cancelModifyDialog();
															// Clearing userDialog makes a later tap close the
															// dialog instead of reading it again.
															userDialog = null;
														}
													}
												}
											} else {
												if (type == 2) {
													showToast("充值金额不能为空！");
												}
											}

										} else {
											cancelModifyDialog();
										}
									}
								});
							}
						}, getResources().getString(R.string.btn_cancel),
						new View.OnClickListener() {
							public void onClick(View v) {
								cancelConfDialogRed();
							}
						}, String.valueOf(myCash));
			}
		}
		return buy;
	}

	private void commonPay(String payMode,String productType,String buychannel,String productId) {
		// Logs the payment arguments to standard output before the request is sent.
		System.out.println("210323--payMode:"+payMode+", productType:"+productType+", buychannel:"+buychannel+", productId:"+productId);
		String token = MyApplication.getInstance().getAccess_token();
		PayCommonUtil.getInstance().payCommon(payMode,productType, buychannel, productId, token, null, new PayCommonUtil.PayResultListener() {

			public void onSuccess(PayCommonBean bean) {
				// Does nothing when the result has no ret. ret is turned into an int for
				// setFailedMessage only when a message is present, and a ret that is not a number
				// would throw there.
				if (bean.getRet() != null) {
					if (bean.getMsg() != null) {
						setFailedMessage(Integer.parseInt(bean.getRet()),bean.getMsg());
					}
					// Success is the string "0". It leads to the same handler message as the
					// buyCart path, so both purchases end the same way.
					if (bean.getRet().equals("0")) {
						Log.i(TAG, "\t start to parse jdata");
						try {
							handler.sendEmptyMessage(BUYLECTUREINTOCART_SUCCESS);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i(TAG, "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}
			}

			public void onFail(Exception e) {
				Log.e(TAG, "\t Error code: " + e.getMessage());
				getHandle().sendEmptyMessage(10001);
			}

		});
	}
}
