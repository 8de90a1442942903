/*
 * Runs the shopping-cart screen: onResume loads the cart from the server through CartManager, and
 * each request callback posts a message code to the local handler. The handler closes the progress
 * dialog and hands off to an onDataReady method, which changes cartVectors and refreshes the
 * layout. The pay button runs canCashBuy, shows a confirm dialog, and okClickListener checks the
 * balance again before calling buy or commonPay. Single and full deletes confirm in a dialog, call
 * the server, then remove entries locally. Failures go to the parent's getHandle() as 10001 or
 * 10002.
 */
package com.dj.zfwx.client.activity.answer_questions.test;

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

import com.dj.zfwx.client.activity.CartAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.RechargeActivity;
import com.dj.zfwx.client.activity.StudyActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseSelCenterContainerActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CartAccountsView;

import app.db.JsonCache;
import app.api.CartManager;
import app.callback.ResponseCallback;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：购物车主页面
 */
@SuppressLint("HandlerLeak")
public class CartsActivity extends ParentActivity {
	private static final String TAG = "CartActivity";
	/**
	 * Message codes for the local handler, one per successful request. Failures never use these
	 * codes; they go to getHandle() instead.
	 */
	private static final int GETLECTUREBYCART_SUCCESS = 1100;
	private static final int DELETELECTUREBYCART_SUCCESS = 1200;
	private static final int BATCHDELETELECTUREBYCART_SUCCESS = 1300;
	private static final int BUYLECTUREINTOCART_SUCCESS = 1400;
	private ListView listView;
	private TextView cartCashView;
	private RelativeLayout cartLayout;
	private CartAdapter adapter;
	/**
	 * Cart entries in display order. CartAdapter receives this same Vector instance, and every
	 * step after a fetch or delete reads from it.
	 */
	private Vector<Course> cartVectors = new Vector<Course>();
	/**
	 * Holds the parsed "items" array from the show callback until the handler passes it to
	 * assembleToCartVector.
	 */
	private JSONArray jArray = null;
	private CartAccountsView cartAccountsView;
	/**
	 * When positive, totals and checks count study hours instead of money. show resets it to 0 on
	 * every load.
	 */
	private double myHour = 0;
	private double myCash = 0;
	/**
	 * Index in cartVectors of the entry chosen for single delete. It is set before the request and
	 * used after it succeeds.
	 */
	private int deleteId = 0;

	/**
	 * @Description:更新UI的回掉
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, including unknown codes, so no finished request leaves the
			// progress dialog open.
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		// initUI also binds the adapter. Data arrives later, from onResume.
		initUI();
		AndroidUtil.setStatusBar(this);
	}

	/**
	 * @Description:初始化界面
	 */
	void initUI() {
		super.setTopBar();
		cartAccountsView = (CartAccountsView) findViewById(R.id.cart_accounts_main_view);
		Button payOrderButton = (Button) cartAccountsView
				.findViewById(R.id.cart_view_bom_button);
		listView = (ListView) findViewById(R.id.cart_view_list);
		cartCashView = (TextView) cartAccountsView
				.findViewById(R.id.cart_view_bom_textview);
		cartLayout = (RelativeLayout) findViewById(R.id.cart_view_txt);
		setMidTitles(R.string.cart_title);
		backBtn.setVisibility(View.VISIBLE);
		// Stays hidden until updateLayout finds at least one entry.
		cartAccountsView.setVisibility(View.GONE);
		// canCashBuy shows its own dialog when the balance is short, so the confirm dialog appears
		// only after it passes. The dialog receives the balance, the cart total, and the remainder
		// after purchase.
		payOrderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelConfDialogRed();
				if (canCashBuy()) {
					double unUsed = 0;
					if (myHour > 0) {
						unUsed = AndroidUtil.formatDoubleToTwo(myHour
								- getAllCash(true));
						// A shortfall is shown as 0 remaining, not as a negative number.
						if (unUsed < 0) {
							showConfDialogRed(getResources().getString(
									R.string.dialog_notice),
									getResources().getString(
											R.string.cart_hour_config), null,
									okClickListener, null, null,
									String.valueOf(myHour),
									String.valueOf(AndroidUtil
											.formatDoubleToTwo(getAllCash(true))),
									String.valueOf(0));
						} else {
							showConfDialogRed(getResources().getString(
									R.string.dialog_notice),
									getResources().getString(
											R.string.cart_hour_config), null,
									okClickListener, null, null,
									String.valueOf(myHour),
									String.valueOf(AndroidUtil
											.formatDoubleToTwo(getAllCash(true))),
									String.valueOf(unUsed));
						}
					} else {
						unUsed = AndroidUtil.formatDoubleToTwo(myCash
								- getAllCash(false));
						if (unUsed < 0) {
							showConfDialogRed(getResources().getString(
									R.string.dialog_notice),
									getResources().getString(
											R.string.cart_cash_config), null,
									okClickListener, null, null,
									String.valueOf(myCash),
									String.valueOf(AndroidUtil
											.formatDoubleToTwo(getAllCash(false))),
									String.valueOf(0));
						} else {
							showConfDialogRed(getResources().getString(
									R.string.dialog_notice),
									getResources().getString(
											R.string.cart_cash_config), null,
									okClickListener, null, null,
									String.valueOf(myCash),
									String.valueOf(AndroidUtil
											.formatDoubleToTwo(getAllCash(false))),
									String.valueOf(unUsed));
						}
					}
				}
			}
		});
		// The top-bar right button clears the cart after confirmation. updateLayout hides it when
		// the cart is empty.
		right_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelConfDialogRed();
				showConfDialogRed(
						getResources().getString(R.string.dialog_notice),
						getResources().getString(R.string.cart_delete_all),
						getResources().getString(R.string.btn_ok),
						okToDeleteAllClickListener,
						getResources().getString(R.string.btn_cancel), null);
			}
		});
		// The adapter must exist before setShoppingList attaches it to the list view.
		setShoppingAdapter();
		setShoppingList();
	}

	/**
	 *@Description:余额支付时的验证
	 */
	private boolean canCashBuy() {
		boolean canBuy = false;
		// Hour mode. If the cart's total hours exceed myHour, the purchase can still go through
		// when exactly one entry, taken away, would bring the total under myHour.
		if (myHour > 0) {
			if (myHour - getAllCash(true) < 0) {
				int nowMoney = 0;
				// An empty cart in this branch counts as not buyable.
				if (cartVectors == null || cartVectors.size() <= 0) {
					canBuy = false;
				} else {
					double price = 0;
					for (int i = 0; i < cartVectors.size(); i++) {
						// Entries with bit 0x40 set in category convert price to hours as price /
						// 150. For example, a price of 300 gives 2.0 hours. Other entries use
						// their hour field.
						if ((cartVectors.get(i).category & 0x40) == 64) {
							price = AndroidUtil.formatDoubleToTwo(cartVectors
									.get(i).price / 150);
						} else {
							price = cartVectors.get(i).hour;
						}
						// Counts entries whose removal brings the total strictly below myHour.
						// Example: myHour 10 and hours 9, 1, 1 give a total of 11. Only the 9
						// qualifies, since 10 > 2 but 10 > 10 is false, so the count is 1.
						if (myHour > getAllCash(true) - price) {
							nowMoney++;
						}
					}

					// A count of 0 or of 2 or more both refuse the purchase.
					if (nowMoney == 1) {
						canBuy = true;
					} else {
						canBuy = false;
					}
				}
			} else {
				canBuy = true;
			}
			if (!canBuy) {
				showSureBtnDialog(
						getResources().getString(R.string.dialog_notice),
						AndroidUtil.setParamString(
								"",
								CartsActivity.this,
								R.string.cart_noenoughour,
								String.valueOf(myHour)),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								cancelSureBtnDialog();
							}
						});
			}
		} else {
			// Money mode: the purchase is allowed only when myCash covers the summed prices.
			if (myCash - getAllCash(false) < 0) {
				canBuy = false;
			} else {
				canBuy = true;
			}
			if (!canBuy) {
				showConfDialogRed(getResources().getString(
						R.string.dialog_notice), getResources().getString(
						R.string.cart_noenoughmoney), getResources().getString(
						R.string.cart_pay_account), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancelConfDialogRed();
						// When the balance is short, the user can enter a top-up amount in the
						// modify dialog. Mode 2 is the amount mode that the click handler checks
						// through type.
						showModifyDialog(2, null, -1, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (userDialog != null) {
									String name = userDialog.getModify();
									if (name != null && name.length() > 0) {
										if (type == 2) {
											double m = 0;
											boolean isOk = true;
											try {
												// A non-numeric amount makes parseDouble throw. The
												// catch returns, but the finally block still runs,
												// clears the field, and shows the error toast.
												m = Double.parseDouble(name);
											} catch (Exception e) {
												isOk = false;
												e.printStackTrace();
												return;
											} finally {
												if (!isOk) {
													userDialog
															.cleanNameEditText();
													showToast("用户金额输入有误，请重新输入！");
												}
											}
											// Zero and negative amounts get the same error toast
											// as unparsable input.
											if (m <= 0) {
												userDialog.cleanNameEditText();
												showToast("用户金额输入有误，请重新输入！");
											} else {
												// Passes the current balance and the requested
												// amount as strings, then closes the dialog.
												// Clearing userDialog makes a later click take the
												// null branch.
												Intent intent = new Intent(
														CartsActivity.this,
														RechargeActivity.class);
												intent.putExtra("USERMONEY",
														String.valueOf(myCash));
												intent.putExtra("PAYCASH",
														String.valueOf(m));
												startActivity(intent);
												cancelModifyDialog();
												userDialog = null;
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

							@Override
							public void onClick(View v) {
								cancelConfDialogRed();
							}
						}, String.valueOf(myCash));
			}
		}
		return canBuy;
	}

	/**
	 * @Description:余额支付
	 */
	View.OnClickListener okClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			cancelConfDialogRed();
			// Repeats the canCashBuy check when the user confirms, without the top-up offer. A
			// passing hour check calls buy with is_hour_pay 0.
			if (myHour > 0) {
				int isEnoughHour = 0;
				if (myHour - getAllCash(true) < 0) {
					if (cartVectors == null || cartVectors.size() <= 0) {
						isEnoughHour = 0;
					} else {
						double price = 0;
						for (int i = 0; i < cartVectors.size(); i++) {
							if ((cartVectors.get(i).category & 0x40) == 64) {
								price = AndroidUtil
										.formatDoubleToTwo(cartVectors.get(i).price / 150);
							} else {
								price = cartVectors.get(i).hour;
							}
							if (myHour > getAllCash(true) - price) {
								isEnoughHour++;
							}
						}
						if (isEnoughHour == 1) {
							isEnoughHour = 1;
						} else {
							isEnoughHour = 0;
						}
					}
				} else {
					isEnoughHour = 1;
				}
				// A nonzero value means the hour check passed, through either the full-coverage
				// branch or the single-entry rule.
				if (isEnoughHour != 0) {
					buy(0, false);
				} else {
					showSureBtnDialog(
							getResources().getString(R.string.dialog_notice),
							AndroidUtil.setParamString(
									"",
									CartsActivity.this,
									R.string.cart_noenoughour,
									String.valueOf(myHour)),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									cancelSureBtnDialog();
								}
							});
				}
			} else {
				if (myCash - getAllCash(false) < 0) {
					showSureBtnDialog(
							getResources().getString(R.string.dialog_notice),
							AndroidUtil.setParamString(
									"",
									CartsActivity.this,
									R.string.cart_noenoughmoney,
									String.valueOf(myCash)),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									cancelSureBtnDialog();
								}
							});
				} else {
					// Money mode sends every cart id through the common payment interface rather
					// than the cart buy request.
					commonPay("13", "13", "12", getIds());
				}
			}
		}
	};

	/**
	 * 调用通用支付接口
	 * 
	 * @param productId
	 *            购物车中课程ID集合
	 * */
	private void commonPay(final String payTerminal, final String tradeChannel,
			final String productDetail, final String productId) {
		System.out.println("210323--payMode:" + payTerminal + ", productType:"
				+ tradeChannel + ", buychannel:" + productDetail + ", productId:"
				+ productId);
		String access_token = MyApplication.getInstance().getAccess_token();
		// This path opens no progress dialog of its own. The handler still calls
		// cancelProgressBarDialog when the success message arrives.
		PayCommonUtil.getInstance().payCommon(payTerminal, tradeChannel,
				productDetail, productId, access_token, null,
				new PayCommonUtil.PayResultListener() {
					@Override
					public void onFail(Exception e) {
						Log.e(TAG, "\t Error code: " + e.getMessage());
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void onSuccess(PayCommonBean payCommonBean) {
						// A null ret sends no message, so neither the success path nor an error
						// code is triggered.
						if (payCommonBean.getRet() != null) {
							if (payCommonBean.getMsg() != null) {
								setFailedMessage(
										Integer.parseInt(payCommonBean.getRet()),
										payCommonBean.getMsg());
							}
							// Only the string "0" counts as success. It ends in onDataReadyForBuy,
							// the same as a cart buy.
							if (payCommonBean.getRet().equals("0")) {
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
				});

	}

	/**
	 * @Description:删除单个课程
	 */
	View.OnClickListener delClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cancelConfDialogRed();
			// The row view's tag carries the cart id. ConfigClickListener keeps it until the user
			// confirms.
			showConfDialogRed(getResources().getString(R.string.dialog_notice),
					getResources().getString(R.string.cart_delete),
					getResources().getString(R.string.btn_ok),
					new ConfigClickListener(v.getTag().toString()),
					getResources().getString(R.string.btn_cancel), null);

		}
	};

	/**
	 * @Description:单个课程删除（弹窗确认回调）
	 */
	private class ConfigClickListener implements View.OnClickListener {
		String cartId = "";

		public ConfigClickListener(String cartId) {
			this.cartId = cartId;
		}

		@Override
		public void onClick(View v) {
			// The index is recorded before the request so that onDataReadyForDelete can remove the
			// matching entry once the server succeeds.
			changeDeleteId(cartId.trim());
			cancelConfDialogRed();
			delete(cartId, false);
		}
	}

	/**
	 *@Description:根据id查找要删除课程的下标
	 */
	public void changeDeleteId(String id) {
		try {
			// Ids are compared after trimming both sides. With duplicate ids the last match wins.
			// With no match, deleteId keeps its earlier value.
			for (int i = 0; i < cartVectors.size(); i++) {
				if (cartVectors.get(i).id.trim().equals(id.trim())) {
					deleteId = i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Description:跳转课程详情
	 */
	View.OnClickListener toLectureClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			// Here the row's tag is a list position, not a cart id, and is parsed as an int index
			// into cartVectors.
			Course course = cartVectors.get(Integer.parseInt(v.getTag()
					.toString()));
			intent = new Intent(CartsActivity.this, LectureSetNewActivity.class);
			intent.putExtra("ISFROMSTUDYVIEW", false);
			intent.putExtra("COURSE", course);
			startActivity(intent);
		}
	};

	/**
	 * @Description:清空购物车
	 */
	View.OnClickListener okToDeleteAllClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cancelConfDialogRed();
			// Passing false skips saving the response to JsonCache.
			batch_delete(false); // 清空购物车
		}
	};

	/**
	 * @Description:显示数据
	 */
	void show(boolean isCache) {
		showProgressBarDialog(R.id.cart_view_rel_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		CartManager cManager = new CartManager();
		cManager.showCart(access_token, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jData) {
				// A missing "ret" reads as 0 and so counts as success.
				int ret = jData.optInt("ret", 0);
				setFailedMessage(ret, jData.optString("msg", ""));
				// The response is cached only when it is non-empty, succeeded, and isCache is
				// true. onResume passes false.
				if (jData.length() > 0 && ret == 0 && isCache) {
					JsonCache.save("v3/cart/show.json", jData);
				}
				if (ret == 0) // 0表示请求成功
				{
					Log.i(TAG, "\t start to parse jdata");
					try {
						// A missing "items" yields an empty string, and new JSONArray("") throws.
						// The catch then reports 10001 and no list update is posted.
						jArray = new JSONArray(jData.optString("items"));
						myCash = jData.optDouble("user_money", 0);
						// Hour mode is switched off on each load, and user_money defaults to 0.
						myHour = 0;
						handler.sendEmptyMessage(GETLECTUREBYCART_SUCCESS);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, isCache);
	}

	/**
	 *@Description:显示数据回调
	 */
	void onDataReadyForShow() {
		// Runs on the handler's thread. It reads the jArray that the show callback stored just
		// before posting.
		assembleToCartVector(jArray);
		updateLayout();
	}

	void onDataReadyForDelete(boolean isAll) {
		showToast(R.string.cart_delete_success);
		try {
			if (isAll) {
				cartVectors.clear();
			} else {
				// Removes by the index that changeDeleteId recorded, not by id. Any failure is
				// only printed.
				cartVectors.remove(deleteId);
			}
			updateLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Description:订单提交回调
	 */
	void onDataReadyForBuy() {
		// Posted to run after the current message is handled. It sets the static
		// StudyActivity.isFromCart flag, opens the course-selection screen, and finishes this one.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showToast(R.string.cart_buy_success);
				StudyActivity.isFromCart = true;
				Intent intent = new Intent(CartsActivity.this,CourseSelCenterContainerActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * @Description:设置更新UI的显示方式
	 */
	void updateLayout() {
		// A non-empty cart hides the empty-cart view and shows the count and total in hours or
		// money, matching the mode.
		if (cartVectors.size() > 0) {
			cartLayout.setVisibility(View.GONE);
			right_layout.setVisibility(View.VISIBLE);
			cartAccountsView.setVisibility(View.VISIBLE);
			if (myHour > 0) {
				cartCashView.setText(AndroidUtil.setParamString("",
						CartsActivity.this, R.string.cart_cash_hour,
						String.valueOf(cartVectors.size()),
						String.valueOf(AndroidUtil
								.formatDoubleToTwo(getAllCash(true)))));
			} else {
				cartCashView.setText(AndroidUtil.setParamString("",
						CartsActivity.this, R.string.cart_cash_money,
						String.valueOf(cartVectors.size()),
						String.valueOf(AndroidUtil
								.formatDoubleToTwo(getAllCash(false)))));
			}
		} else {
			cartLayout.setVisibility(View.VISIBLE);
			right_layout.setVisibility(View.GONE);
			cartAccountsView.setVisibility(View.GONE);
		}
		// Called after every change to cartVectors, so the list shows the current contents.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取课程ID集合
	 * 
	 * @return id_id..的集合
	 */
	String getIds() {
		String selIds = "";
		try {
			for (int i = 0; i < cartVectors.size(); i++) {
				// Each id is put in front of the string, so the order is reversed. Ids a, b, c
				// build "c_b_a_", and the substring then drops the trailing underscore to give
				// "c_b_a".
				selIds = cartVectors.get(i).id + "_" + selIds;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		selIds = selIds.substring(0, selIds.length() - 1);
		return selIds;
	}

	/**
	 * 获取总学时或者金额
	 * 
	 * @param isHour
	 *            true为总学时，false则为总金额
	 */
	public double getAllCash(boolean isHour) {
		double allHour = 0;
		try {
			if (cartVectors != null && cartVectors.size() > 0) {
				for (int i = 0; i < cartVectors.size(); i++) {
					if (isHour) {
						if ((cartVectors.get(i).category & 0x40) == 64) {
							// Each converted entry is rounded before it is added. For example,
							// prices 100 and 100 give 0.67 + 0.67 = 1.34 hours, not 200 / 150
							// rounded.
							allHour += AndroidUtil
									.formatDoubleToTwo(cartVectors.get(i).price / 150);
						} else {
							allHour += cartVectors.get(i).hour;
						}

					} else {
						allHour += cartVectors.get(i).price;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allHour;
	}

	/**
	 * @Description:删除单个课程
	 */
	void delete(String ids, boolean isCache) {
		String access_token = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.cart_view_rel_all);
		CartManager cManager = new CartManager();
		// Only the one cart id from the row tag is sent. On success the handler calls
		// onDataReadyForDelete(false).
		cManager.deleteCourseFromCart(ids, access_token,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle()
								.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jData) {
						int ret = jData.optInt("ret", 0);
						setFailedMessage(ret, jData.optString("msg", ""));
						if (jData.length() > 0 && ret == 0 && isCache) {
							JsonCache.save("v3/cart/delete.json", jData);
						}
						if (ret == 0) // 0表示请求成功
						{
							Log.i(TAG, "\t start to parse jdata");
							try {
								handler.sendEmptyMessage(DELETELECTUREBYCART_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(
										10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(
									10002);
						}
					}
				}, isCache);
	}

	/**
	 * @Description:全部删除
	 */
	void batch_delete(boolean isCache) {
		String access_token = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.cart_view_rel_all);
		CartManager cManager = new CartManager();
		// Sends every id in the cart. On success the handler clears cartVectors entirely.
		cManager.batchDeleteCart(getIds(), access_token,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle()
								.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jData) {
						int ret = jData.optInt("ret", 0);
						setFailedMessage(ret, jData.optString("msg", ""));
						if (jData.length() > 0 && ret == 0 && isCache) {
							JsonCache.save("v3/cart/batch_delete.json", jData);
						}
						if (ret == 0) // 0表示请求成功
						{
							Log.i(TAG, "\t start to parse jdata");
							try {
								handler.sendEmptyMessage(BATCHDELETELECTUREBYCART_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(
										10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(
									10002);
						}
					}
				}, isCache);
	}

	/**
	 * @Description:订单提交
	 */
	void buy(int is_hour_pay, boolean isCache) {
		String access_token = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.cart_view_rel_all);
		CartManager cManager = new CartManager();
		// is_hour_pay goes to the request unchanged. On success the flow is the same as commonPay
		// success.
		cManager.buyCart(getIds(), is_hour_pay, access_token,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle()
								.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jData) {
						int ret = jData.optInt("ret", 0);
						setFailedMessage(ret, jData.optString("msg", ""));
						if (jData.length() > 0 && ret == 0 && isCache) {
							JsonCache.save("v3/cart/buy.json", jData);
						}
						if (ret == 0) // 0表示请求成功
						{
							Log.i(TAG, "\t start to parse jdata");
							try {
								handler.sendEmptyMessage(BUYLECTUREINTOCART_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(
										10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(
									10002);
						}
					}
				}, isCache);
	}

	/**
	 *@Description:将数据转换为Vector
	 */
	public void assembleToCartVector(JSONArray jArray) {
		// A null array leaves the current list as it is; any other array, even an empty one,
		// clears and refills it. Entries that are not JSON objects are skipped.
		if (jArray != null) {
			if (cartVectors != null) {
				cartVectors.clear();
			}
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = null;
				jObject = jArray.optJSONObject(i);
				if (jObject != null) {
					// Each entry is built straight from its JSON object, so list order follows the
					// server's array.
					Course course = new Course(jObject);
					cartVectors.add(course);
				}
			}
		}
	}

	/**
	 * 设置课程配置的adapter
	 */
	void setShoppingAdapter() {
		// cartVectors and the three row listeners are handed to CartAdapter here, so the row click
		// handlers work only through this adapter.
		adapter = new CartAdapter(getLayoutInflater(), cartVectors,
				delClickListener, toLectureClickListener);
	}

	/**
	 * 设置课程列表数据
	 */
	void setShoppingList() {
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cart reloads on every resume while the user is logged in, so returning from recharge
		// or lecture details refreshes the balance and the entries.
		if (MyApplication.getInstance().isLogin()) {
			show(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
