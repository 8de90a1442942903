/*
 * Shows the signed-in user's course cart, lets the user delete one entry or the whole cart, and
 * pays for everything in it from a balance. Requests go through CartManager or PayCommonUtil, and
 * their callbacks post a message code to the handler field. The handler closes the progress dialog
 * and calls the matching onDataReadyFor method. Failures are sent to getHandle() as 10001 or 10002
 * instead. cartVectors is the one list that the adapter, the totals, the id string and the
 * deletion all work from. A single delete depends on changeDeleteId storing the row index before
 * the success message comes back.
 */
package com.dj.zfwx.client.activity.dianvideo.comment.Tes;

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
 * The handler is an anonymous inner Handler that refers to the activity's fields and methods,
 * which is the lint warning this annotation silences.
 */
@SuppressLint("HandlerLeak")
public class CartCommentActivity extends ParentActivity {
    /**
     * This message code and the three declared further down are only compared in the handler's
     * switch. Each must differ from the others and from 10001 and 10002, which go to getHandle().
     */
    private static final int DELETELECTUREBYCART_SUCCESS = 1200; // 删除购物车

    private CartAdapter adapter;

    /**
     * The hour balance. show() sets it to 0.0 on every successful load, so whenever it is not
     * positive the cash branches in okClickListener, canCashBuy, initUI and updateLayout apply.
     */
    private double myHour = 0.0;
    /**
     * Taken from the "user_money" field of the cart response, defaulting to 0.0 when that field is
     * absent.
     */
    private double myCash = 0.0;
    /**
     * A position in cartVectors, not a cart id. onDataReadyForDelete(false) removes this row, so
     * it must be set before a single delete succeeds. Only one value is kept, so one pending
     * single delete is tracked at a time.
     */
    private int deleteId = 0;

    /**
     * Runs on the main thread. Every message closes the progress dialog first, even a code the
     * switch does not handle, so each request's showProgressBarDialog is undone here.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The clicked row's tag is read as its cart id. Deletion starts only after the user confirms
     * in the dialog.
     */
    View.OnClickListener delClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelConfDialogRed();
            showConfDialogRed(getResources().getString(R.string.dialog_notice), getResources().getString(R.string.cart_delete), getResources().getString(R.string.btn_ok), new ConfigClickListener(v.getTag().toString()), getResources().getString(R.string.btn_cancel), null, new String[0]);
        }
    };
    /**
     * Keeps the cart id for the confirmation dialog. This lets the OK button know which entry to
     * delete without reading a view tag again.
     */
    private class ConfigClickListener implements View.OnClickListener {
        String cartId = "";
        public ConfigClickListener(String str) {
            this.cartId = str;
        }

        @Override
        public void onClick(View v) {
            // Must run before delete(). The success message later removes the row at deleteId, and
            // that index has to match this id at that moment.
            changeDeleteId(this.cartId.trim());
            cancelConfDialogRed();
            delete(this.cartId, false);
        }
    }

    /**
     * Here the row tag is used as a position in cartVectors, unlike the delete button, whose tag
     * is a cart id.
     */
    View.OnClickListener toLectureClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Integer.parseInt throws if the tag is not a number, and get throws if the position
            // is outside the current list.
            Course course = cartVectors.get(Integer.parseInt(v.getTag().toString()));

            Intent intent = new Intent(CartCommentActivity.this, LectureSetNewActivity.class);
            intent.putExtra("ISFROMSTUDYVIEW", false);
            intent.putExtra("COURSE", course);

            startActivity(intent);
        }
    };

    /**
     * Pays once the user confirms the totals dialog. With hours, the purchase is refused only if
     * the cart costs more hours than the balance and exactly one entry cannot account for the gap.
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelConfDialogRed();
            boolean isCanBuy = true;
            if (myHour > 0.0d) {
                // For example, myHour 5 with entries of 1 and 5 hours gives a total of 6. Without
                // the 1-hour entry, 5 > 5 fails; without the 5-hour entry, 5 > 1 holds. num is 1,
                // so buy() still runs.
                if (myHour - getAllCash(true) < 0) {
                    isCanBuy = false;
                    if (cartVectors != null) {
                        if (cartVectors.size() > 0) {
                            int num = 0;
                            for (int i = 0; i < cartVectors.size(); i++) {
                                double hourPrice = 0;
                                // Entries with bit 0x40 set in category are counted in hours as
                                // price / 150 passed through formatDoubleToTwo, the same rule
                                // getAllCash uses.
                                if ((cartVectors.get(i).category & 0x40) == 0x40) {
                                    hourPrice = AndroidUtil.formatDoubleToTwo(cartVectors.get(i).price.doubleValue() / 150.0);
                                } else {
                                    hourPrice = cartVectors.get(i).hour.doubleValue();
                                }
                                // With myHour 5 and entries of 3 and 4 hours (total 7), both 5 > 4
                                // and 5 > 3 hold. num is 2, so the shortfall dialog is shown.
                                if (myHour > getAllCash(true) - hourPrice) {
                                    num++;
                                }
                            }
                            if (num == 1) {
                                isCanBuy = true;
                            }
                        }
                    }
                }
                if (isCanBuy) {
                    buy(0, false);
                } else {
                    showSureBtnDialog(getResources().getString(R.string.dialog_notice),
                            AndroidUtil.setParamString("", CartCommentActivity.this,
                                    R.string.cart_noenoughour, String.valueOf(myHour)), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelSureBtnDialog();
                        }
                    });
                }
            } else if (myCash - getAllCash(false) >= 0.0d) {
                commonPay("13", "13", "12", getIds());
            } else {
                showSureBtnDialog(getResources().getString(R.string.dialog_notice),
                        AndroidUtil.setParamString("", CartCommentActivity.this,
                                R.string.cart_noenoughmoney, String.valueOf(myCash)), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelSureBtnDialog();
                    }
                });
            }
        }
    };

    /**
     * Checks the same way as okClickListener, but only shows dialogs and returns the answer.
     * initUI's buy button calls it before showing the totals dialog. With hours, a false result
     * shows the shortage dialog. With cash, it offers a path to recharge.
     */
    private boolean canCashBuy() {
        boolean isCanBuy = true;
        if (myHour > 0.0d) {
            if (myHour - getAllCash(true) < 0) {
                isCanBuy = false;
                if (cartVectors != null) {
                    if (cartVectors.size() > 0) {
                        int num = 0;
                        for (int i = 0; i < cartVectors.size(); i++) {
                            double hourPrice = 0;
                            if ((cartVectors.get(i).category & 0x40) == 0x40) {
                                hourPrice = AndroidUtil.formatDoubleToTwo(cartVectors.get(i).price.doubleValue() / 150.0);
                            } else {
                                hourPrice = cartVectors.get(i).hour.doubleValue();
                            }
                            if (myHour > getAllCash(true) - hourPrice) {
                                num++;
                            }
                        }
                        if (num == 1) {
                            isCanBuy = true;
                        }
                    }
                }
            }
            if (!isCanBuy) {
                showSureBtnDialog(getResources().getString(R.string.dialog_notice),
                        AndroidUtil.setParamString("", CartCommentActivity.this,
                                R.string.cart_noenoughour, String.valueOf(myHour)), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelSureBtnDialog();
                    }
                });
            }
        } else if (myCash - getAllCash(false) >= 0.0d) {
            isCanBuy = true;
        } else {
            // Reached only when there is no positive hour balance and myCash is less than the cart
            // price total. The dialog's argument fills the current cash balance into the message.
            isCanBuy = false;
            if (!isCanBuy) {
                showConfDialogRed(getResources().getString(R.string.dialog_notice),
                        getResources().getString(R.string.cart_noenoughmoney),
                        getResources().getString(R.string.cart_pay_account), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelConfDialogRed();
                                // Mode 2 of the modify dialog asks for an amount to top up. Its OK
                                // handler checks the text before opening RechargeActivity.
                                showModifyDialog(2, null, -1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (userDialog != null) {
                                            String str = userDialog.getModify();
                                            if ((str != null) && (str.length() > 0)) {
                                                // The type check is repeated here so that only the
                                                // mode-2 dialog leads to a recharge.
                                                if (type == 2) {
                                                    boolean isFaile = false;
                                                    double tempfloat = 0;
                                                    try {
                                                        tempfloat = Double.parseDouble(str);
                                                    } catch (Exception e) {
                                                        isFaile = true;
                                                        e.printStackTrace();
                                                    } finally {
                                                        if (isFaile || tempfloat <= 0) {
                                                            userDialog.cleanNameEditText();
                                                            showToast("用户金额输入有误，请重新输入！");
                                                        } else {
                                                            Intent intent = new Intent(CartCommentActivity.this, RechargeActivity.class);
                                                            // Both extras are sent as strings, for example
                                                            // "12.5" and "30.0". The dialog is closed and its
                                                            // reference cleared only after RechargeActivity has
                                                            // been started.
                                                            intent.putExtra("USERMONEY", String
                                                                    .valueOf(myCash));
                                                            intent.putExtra("PAYCASH", String
                                                                    .valueOf(tempfloat));
                                                            startActivity(intent);
                                                            cancelModifyDialog();
                                                            userDialog = null;
                                                        }
                                                    }
                                                }
                                            } else if ((type == 2)) {
                                                showToast("充值金额不能为空！");
                                            }
                                        } else {
                                            cancelModifyDialog();
                                        }
                                    }
                                });
                            }
                        }, getResources().getString(R.string.btn_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelConfDialogRed();
                            }
                        }, new String[]{String.valueOf(myCash)});
            }
        }
        return isCanBuy;
    }

    /**
     * cartVectors keeps the same Vector object that setShoppingAdapter gave to the adapter. The
     * list is changed in place rather than replaced. Each JSON object becomes a Course through its
     * JSONObject constructor.
     */
    public void assembleToCartVector(JSONArray items) {
        // A null array leaves the current list untouched, and an empty array clears it. Array
        // entries that are not objects are skipped.
        if (items != null) {
            if (cartVectors != null) {
                cartVectors.clear();
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject lectureItem = items.optJSONObject(i);
                if (lectureItem != null) {
                    Course course = new Course(lectureItem);
                    cartVectors.add(course);
                }
            }
        }
    }

    /**
     * Compares ids after trimming both sides. If several entries match, the last one wins. If none
     * match, deleteId keeps its old value. Any exception, such as a null id, is only printed.
     */
    public void changeDeleteId(String cartId) {
        try {
            for (int i = 0; i < cartVectors.size(); i++) {
                if ((cartVectors.get(i).id.trim()).equals((cartId.trim()))) {
                    deleteId = i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a single-entry delete for this cart id. A response whose "ret" is missing counts as
     * ret 0, which is success. Every call in this class passes false for isCache, so the JSON is
     * not saved.
     */
    void delete(String cartId, final boolean isCache) {
        String access_token = MyApplication.getInstance().getAccess_token();

        showProgressBarDialog(R.id.cart_view_rel_all);
        new CartManager().deleteCourseFromCart(cartId, access_token, new ResponseCallback() {
            @Override
            public void handleError(int e) {
                Log.e("CartActivity", "\t Error code: " + e);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                // The JSON is only cached if it is a non-empty, successful response and the caller
                // asked for it.
                if ((response.length() > 0) && (ret == 0) && (isCache)) {
                    JsonCache.save("v3/cart/delete.json", response);
                }
                if (ret == 0) {
                    Log.i("CartActivity", "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(DELETELECTUREBYCART_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("CartActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, isCache);
    }

    /**
     * Adds up either hours or prices over cartVectors. For example, an entry with category 0x40
     * and price 300 plus an entry with category 0, hour 2 and price 50 gives 2 + 2 = 4 hours, or
     * 300 + 50 = 350 in cash. If an entry throws, such as one with a null price, the sum collected
     * so far is returned.
     */
    public double getAllCash(boolean isUseHour) {
        double accounts = 0;
        try {
            if (cartVectors != null) {
                if (cartVectors.size() > 0) {
                    for (int i = 0; i < cartVectors.size(); i++) {
                        // courses flagged 0x40 are counted in hours as price / 150
                        accounts += (isUseHour ? ((cartVectors.get(i).category & 0x40) == 0x40 ?
                                AndroidUtil.formatDoubleToTwo(cartVectors.get(i).price.doubleValue() / 150.0)
                                : cartVectors.get(i).hour.doubleValue()) : cartVectors.get(i).price.doubleValue());
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accounts;
    }

    /**
     * Adds each id in front of the string built so far, followed by "_". For ids a and b, this
     * gives "a_" and then "b_a_". Cutting the last character then returns "b_a", so the ids come
     * out in reverse list order.
     */
    String getIds() {
        String ids = "";
        try {
            for (int i = 0; i < cartVectors.size(); i++) {
                ids = cartVectors.get(i).id + "_" + ids;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids.substring(0, ids.length() - 1);
    }

    /**
     * Must run after setContentView so that findViewById finds the views. The totals bar stays
     * hidden until updateLayout sees a non-empty cart.
     */
    void initUI() {
        super.setTopBar();
        // 购物车所需要的控件
        cartAccountsView = (CartAccountsView) findViewById(R.id.cart_accounts_main_view);
        Button button = (Button) cartAccountsView.findViewById(R.id.cart_view_bom_button);
        listView = (ListView) findViewById(R.id.cart_view_list);
        cartCashView = (TextView) cartAccountsView.findViewById(R.id.cart_view_bom_textview);
        cartLayout = (RelativeLayout) findViewById(R.id.cart_view_txt);

        // 购物车上方的标题
        setMidTitles(R.string.cart_title);

        backBtn.setVisibility(View.VISIBLE);
        cartAccountsView.setVisibility(View.GONE);

        // The buy button first asks canCashBuy. When that passes, it shows a confirmation listing
        // the balance, the cart total and what would remain. Its OK button is okClickListener,
        // which does the payment.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelConfDialogRed();
                // 点击购买
                String c;
                String d;
                if (canCashBuy()) {
                    double hour;
                    if (myHour > 0.0d) {
                        hour = AndroidUtil.formatDoubleToTwo(myHour - getAllCash(true));
                        // A negative remainder can reach here because canCashBuy lets one entry's
                        // shortfall through. The dialog then shows 0 instead. For example, myHour
                        // 5 with a total of 6 shows 5, 6.0 and 0.
                        if (hour < 0) {
                            c = getResources().getString(R.string.dialog_notice);
                            d = getResources().getString(R.string.cart_hour_config);

                            showConfDialogRed(c, d, null, okClickListener,
                                    null, null, new String[]{String.valueOf(myHour),
                                            String.valueOf(AndroidUtil.formatDoubleToTwo(getAllCash(true))),
                                            String.valueOf(0)});
                        } else {
                            c = getResources().getString(R.string.dialog_notice);
                            d = getResources().getString(R.string.cart_hour_config);

                            showConfDialogRed(c, d, null, okClickListener,
                                    null, null, new String[]{String.valueOf(myHour),
                                            String.valueOf(AndroidUtil.formatDoubleToTwo(getAllCash(true))),
                                            String.valueOf(hour)});
                        }
                    } else {
                        // In the cash branch, the variable called hour holds the money left over.
                        // For example, myCash 100 and a total of 30.5 gives 69.5.
                        hour = AndroidUtil.formatDoubleToTwo(myCash - getAllCash(false));
                        if (hour < 0) {
                            c = getResources().getString(R.string.dialog_notice);
                            d = getResources().getString(R.string.cart_cash_config);

                            showConfDialogRed(c, d, null, okClickListener, null, null, new String[]{String.valueOf(myCash),
                                    String.valueOf(AndroidUtil.formatDoubleToTwo(getAllCash(false))), String.valueOf(0)});
                        } else {
                            c = getResources().getString(R.string.dialog_notice);
                            d = getResources().getString(R.string.cart_cash_config);

                            showConfDialogRed(c, d, null, okClickListener, null, null, new String[]{String.valueOf(myCash),
                                    String.valueOf(AndroidUtil.formatDoubleToTwo(getAllCash(false))), String.valueOf(hour)});
                        }
                    }
                }
            }
        });
        // The delete-all button only asks for confirmation. okToDeleteAllClickListener sends the
        // batch request.
        right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelConfDialogRed();
                showConfDialogRed(getResources().getString(R.string.dialog_notice), getResources().getString(R.string.cart_delete_all), getResources().getString(R.string.btn_ok), okToDeleteAllClickListener, getResources().getString(R.string.btn_cancel), null, new String[0]);
            }
        });

        // 适配器 listview 适配（清单）
        setShoppingAdapter();
        setShoppingList();
    }

    /**
     * The batch delete sends every id from getIds(). On success, onDataReadyForDelete(true) clears
     * the whole list rather than removing one row.
     */
    View.OnClickListener okToDeleteAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelConfDialogRed();
            batch_delete(false);
        }
    };

    /**
     * The cart is not loaded here. onResume calls show(), which runs after onCreate and again each
     * time the screen comes back into view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        initUI();

        AndroidUtil.setStatusBar(this);
    }

    /**
     * Removes the row locally instead of reloading the cart. A single delete removes the row at
     * deleteId, and a batch delete clears all rows. Any exception, such as an index out of range,
     * is printed, and updateLayout is then skipped.
     */
    void onDataReadyForDelete(boolean isDelPast) {
        showToast(R.string.cart_delete_success);
        try {
            if (isDelPast) {
                cartVectors.clear();
            } else {
                cartVectors.remove(deleteId);
            }
            updateLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is reloaded on every resume, but only for a logged-in user. Otherwise the list
        // and totals keep what they last showed.
        if (MyApplication.getInstance().isLogin()) {
            show(false);
        }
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
     * The adapter is given cartVectors and both row listeners. Later changes to the list reach the
     * screen through updateLayout's notifyDataSetChanged.
     */
    void setShoppingAdapter() {
        adapter = new CartAdapter(getLayoutInflater(), cartVectors, delClickListener, toLectureClickListener);
    }

    void setShoppingList() {
        listView.setAdapter(adapter);
    }

    /**
     * Loads the cart and balance. A successful response leads through the handler to
     * onDataReadyForShow, which rebuilds cartVectors from jArray.
     */
    void show(final boolean isMayBeCached) {
        showProgressBarDialog(R.id.cart_view_rel_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new CartManager().showCart(access_token, new ResponseCallback() {
            @Override
            public void handleError(int e) {
                Log.e("CartActivity", "\t Error code: " + e);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if ((response.length() > 0) && (ret == 0) && (isMayBeCached)) {
                    JsonCache.save("v3/cart/show.json", response);
                }
                if (ret == 0) {
                    Log.i("CartActivity", "\t start to parse jdata");
                    try {
                        // If "items" is missing, optString returns "" and new JSONArray("") throws
                        // a JSONException. The catch then sends 10001, and myCash and jArray stay
                        // unchanged.
                        jArray = new JSONArray(response.optString("items"));
                        myCash = response.optDouble("user_money", 0.0D);
                        // The hour balance is reset on every load, so the totals and payment
                        // checks that follow use cash.
                        myHour = 0.0;
                        handler.sendEmptyMessage(GETLECTUREBYCART_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("CartActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, isMayBeCached);
    }

    /**
     * Switches between the empty-cart view and the list with its totals bar. It must run after
     * every change to cartVectors. For example, two entries priced 10.5 and 20 show a count of 2
     * and a total of 30.5, and an empty cart hides both the delete-all button and the totals bar.
     */
    void updateLayout() {
        if (cartVectors.size() > 0) {
            cartLayout.setVisibility(View.GONE);
            right_layout.setVisibility(View.VISIBLE);
            cartAccountsView.setVisibility(View.VISIBLE);
            if (myHour > 0.0d) {
                String hour = String.valueOf(AndroidUtil.formatDoubleToTwo(getAllCash(true)));
                cartCashView.setText(AndroidUtil.setParamString("", CartCommentActivity.this, R.string.cart_cash_hour, String.valueOf(cartVectors
                        .size()), hour));
            } else {
                String money = String.valueOf(AndroidUtil.formatDoubleToTwo(getAllCash(false)));
                cartCashView.setText(AndroidUtil.setParamString("", CartCommentActivity.this, R.string.cart_cash_money, String.valueOf(cartVectors
                        .size()), money));
            }
        } else {
            cartLayout.setVisibility(View.VISIBLE);
            right_layout.setVisibility(View.GONE);
            cartAccountsView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }
    private CartAccountsView cartAccountsView;

    private RelativeLayout cartLayout;
    private ListView listView;
    private TextView cartCashView;

    private static final int BUYLECTUREINTOCART_SUCCESS = 1400;
    private static final int GETLECTUREBYCART_SUCCESS = 1100; // 获取购物车中听课中的数目
    private static final int BATCHDELETELECTUREBYCART_SUCCESS = 1300;

    private static final String TAG = "CartActivity";

    /**
     * Created once and never replaced. The adapter, the totals, getIds and the delete handling all
     * read this one object.
     */
    private Vector<Course> cartVectors = new Vector<>();
    /**
     * Holds the parsed "items" from the latest successful show() until onDataReadyForShow copies
     * it into cartVectors.
     */
    private JSONArray jArray = null;

    /**
     * Sends a payment through PayCommonUtil. A ret of "0" counts as success and leads to
     * onDataReadyForBuy. Any other non-null ret sends 10002. When msg is present, ret is passed to
     * setFailedMessage as an int, and Integer.parseInt throws if it is not numeric.
     */
    private void commonPay(String payMode, String productType, String buyChannel, String productId) {
        System.out.println("210323--payMode:" + payMode + ", productType:" + productType + ", buychannel:" + buyChannel + ", productId:" + productId);
        String access_token = MyApplication.getInstance().getAccess_token();
        PayCommonUtil.getInstance().payCommon(payMode, productType, buyChannel, productId, access_token, null,new PayCommonUtil.PayResultListener() {
            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "\t Error code: " + e.getMessage());
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void onSuccess(PayCommonBean payCommonBean) {
                if (payCommonBean.getRet() != null) {
                    if (payCommonBean.getMsg() != null) {
                        setFailedMessage(Integer.parseInt(payCommonBean.getRet()), payCommonBean.getMsg());
                    }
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
     * getIds() is called when the request is built, so it uses the ids in cartVectors at that
     * moment. The response is handled like delete().
     */
    void batch_delete(final boolean isCache) {
        String access_token = MyApplication.getInstance().getAccess_token();

        showProgressBarDialog(R.id.cart_view_rel_all);
        new CartManager().batchDeleteCart(this.getIds(), access_token, new ResponseCallback() {
            @Override
            public void handleError(int e) {
                Log.e("CartActivity", "\t Error code: " + e);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if ((response.length() > 0) && (ret == 0) && (isCache)) {
                    JsonCache.save("v3/cart/batch_delete.json", response);
                }
                if (ret == 0) {
                    Log.i("CartActivity", "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(BATCHDELETELECTUREBYCART_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("CartActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, isCache);
    }

    /**
     * Used by okClickListener when the hour balance covers the cart. Every entry's id goes into
     * one request, together with courseBuyType.
     */
    void buy(int courseBuyType, final boolean isCache) {
        String access_token = MyApplication.getInstance().getAccess_token();

        showProgressBarDialog(R.id.cart_view_rel_all);
        new CartManager().buyCart(this.getIds(), courseBuyType, access_token, new ResponseCallback() {
            @Override
            public void handleError(int e) {
                Log.e("CartActivity", "\t Error code: " + e);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if ((response.length() > 0) && (ret == 0) && (isCache)) {
                    JsonCache.save("v3/cart/buy.json", response);
                }
                if (ret == 0) {
                    Log.i("CartActivity", "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(BUYLECTUREINTOCART_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("CartActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, isCache);
    }

    /**
     * The work is posted back onto the same handler, so the toast and the move to the next screen
     * run on the main thread after the current message. StudyActivity.isFromCart is set before
     * that screen starts, and the cart activity then finishes.
     */
    void onDataReadyForBuy() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.cart_buy_success);
                StudyActivity.isFromCart = true;

                Intent intent = new Intent(CartCommentActivity.this, CourseSelCenterContainerActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The step run on the main thread after show() succeeds: rebuild the list from the saved JSON,
     * then refresh the views and totals.
     */
    void onDataReadyForShow() {
        assembleToCartVector(this.jArray);
        updateLayout();
    }
}
