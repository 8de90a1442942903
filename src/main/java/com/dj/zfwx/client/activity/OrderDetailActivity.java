/*
 * Shows one order, lets the user pay for it or cancel it, and applies invite-code, like or
 * returning-student discounts before payment. onCreate reads the order number and display state,
 * binds the views, then order_detail loads the order into orderDetail. Each server call runs
 * through a ResponseCallback that posts a what code to the local handler, whose handleMessage
 * always closes the progress dialog before routing to an onDataReady* method on the UI thread. The
 * pay path runs in order: the pay button runs detail, then onDataReadyForGetCash, then a payment
 * icon triggers order_get_id and onDataReadyForGetId, then the payment result comes back, then the
 * share screen, then finish. orderDetail, no, myCash and invite_code_str are the state these steps
 * share.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.party.PartyOrderActivity;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Order;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.pay.PayZFBTask;

import app.callback.ResponseCallback;
import app.db.JsonCache;
import app.api.OfflineManager;
import app.api.UserApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class OrderDetailActivity extends ParentActivity {
    private static final String TAG = "OrderDetailActivity";

    private static final String ORDERDETAIL_STATE = "orderdetail_state";

    /**
     * What codes the local handler switches on; a message carrying any other code only closes the
     * progress dialog there.
     */
    private static final int GET_MYCASH_SUCCESS = 4947;
    private static final int PAY_CASH_SUCCESS = 3825;
    private static final int GET_SYSTEM_CODE_SUCCESS = 1044;
    private static final int SIGN_GET_ID_SUCCESS = 1068;
    private static final int SIGN_INVITE_CODE_SUCCESS = 1063;
    private static final int SIGN_INVITE_CODE_FAILED = 1048;
    private static final int CANCEL_TICKET_ORDER = 6434;

    /**
     * Request codes that onActivityResult uses to tell a returning payment screen from a returning
     * share screen.
     */
    private static final int JUMP_WEBPAYVIEW_CODE = 6884;
    private static final int JUMP_SIGNSHARE_CODE = 1043;

    private TextView orderidTextView;
    private TextView nameTextView;
    private TextView priceTextView;
    private TextView favTextView;
    private TextView sumTextView;
    private TextView payTextView;
    private TextView getCashTextView;

    private TextView careTextView;

    private TextView paytimeTextView;
    private TextView paySetTextView;
    /**
     * Shows the failure text kept in failedStr whenever an invite code is empty or rejected.
     */
    private TextView codeFailedTextView;// 邀请码使用
    private Button backupBtn;
    private Button cancelButton;// 取消订单
    private Button payButton;// 支付订单
    private EditText codeEditText;
    private Button codeSureBtn;

    private LinearLayout paytimeLinearLayout;
    private LinearLayout paybyLinearLayout;

    private LinearLayout btnLinearLayout;
    private LinearLayout bomLinearLayout;

    private ImageView topImageView;
    private ImageView bomImageView;
    private ImageView zfbImageView;
    private ImageView wxImageView;
    /**
     * Popup asking the user to like the activity; built once on first use and then reused.
     */
    private PopupWindow pWindowForZan;
    /**
     * Tracks whether pWindowForZan is on screen; set in showWindowForCategory and cleared by the
     * popup's dismiss listener, so the getCash tap can toggle it.
     */
    private boolean isPWindowShow=false;
    /**
     * Display mode taken from the STATE extra: 0 shows the unpaid controls and payment summary, 1
     * shows payment time and method, 2 hides both; any other value keeps the layout defaults.
     */
    private int state = 0;
    /**
     * Set by order_detail from the server reply; later steps rewrite its realmoney as discounts
     * apply, and several click handlers dereference it, so they assume the detail load has
     * finished.
     */
    Order orderDetail;

    /**
     * Written by order_get_id and read by onDataReadyForGetId; a value other than 0 or 1 starts no
     * payment.
     */
    int payType = 0;// (0-alipay, 1-微信)

    /**
     * Order number from the NEWSNO extra, replaced by the number the server returns after an
     * invite code is verified.
     */
    String no;
    private String title;
    private boolean isFromPartOrder = false;

    /**
     * Which of the two options in getZFBView is checked; kept across rebuilds of that view.
     */
    private boolean isClickTop = true;
    String failedStr; // 验证码失败信息

    /**
     * Stays null until invite_code_verify succeeds, then goes to the server with a wallet payment
     * in order_success.
     */
    private String invite_code_str = null;// 验证码

    /**
     * -1 means the balance is not loaded yet; the payment-summary code checks for -1 before
     * showing it.
     */
    private double myCash = -1;// 钱包里面的金额

    /**
     * 取消订单
     */
    private View.OnClickListener okCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is closed before the request so that the progress dialog from
            // order_cancel is the only one on screen.
            cancelConfDialogRed();
            order_cancel(false);
        }
    };

    /**
     * 钱包余额支付确认
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelConfDialogRed();
            // Compares the wallet with the current payable amount. For example, 50 in the wallet
            // against 80 due gives -30, so the shortage dialog is shown; 100 against 80 marks the
            // order paid with payway 2.
            double remain = myCash - getAllCash();
            if (remain >= 0) {
                order_success(2, invite_code_str, false);
            } else {
                showSureBtnDialog(
                        getResources().getString(R.string.dialog_notice),
                        AndroidUtil.setParamString("", OrderDetailActivity.this,
                                R.string.cart_noenoughmoney,
                                new Object[] { String.valueOf(myCash) }),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                cancelSureBtnDialog();
                            }
                        });
            }
        }
    };

    /**
     * Fetches the user's profile to learn the wallet balance. The isOldStudent flag is put into
     * the reply under ISOLDSTUDENT so that onDataReadyForGetCash can read it from the same
     * JSONObject.
     */
    private void detail(final boolean isOldStudent) {
        this.showProgressBarDialog(R.id.orderdetail_view_all_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        UserApi userApi = new UserApi();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                // A reply with no ret field counts as success, because the default is 0.
                final int ret = jdata.optInt("ret", 0);
                final String msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        jdata.put("ISOLDSTUDENT", isOldStudent);
                        UserInfo sDetail = new UserInfo(jdata);
                        // A user_money value that is not numeric throws here and is reported
                        // through the catch block as code 10001.
                        myCash = Double.parseDouble(sDetail.user_money);
                        MyApplication.getInstance().setHeadUrl(sDetail.image);
                        Message msg1 = new Message();
                        msg1.obj = jdata;
                        msg1.what = GET_MYCASH_SUCCESS;
                        handler.sendMessage(msg1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        };
        userApi.getUserDetail(access_token, callback, false);
    }

    /**
     * 取消订单
     */
    private void order_cancel(final boolean isCache) {
        this.showProgressBarDialog(R.id.orderdetail_view_all_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        OfflineManager signApi = new OfflineManager();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {

                final int ret = jdata.optInt("ret", 0);
                final String msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                // The reply is cached only when it is non-empty, successful and isCache is true;
                // every call in this class passes false.
                if (jdata.length() > 0 && ret == 0 && isCache) {
                    JsonCache.save("v3/activity/order/cancel.json", jdata);
                }
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(CANCEL_TICKET_ORDER);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        };
        signApi.cancelOrder(no, access_token, isCache, callback);
    }

    /**
     * Reads the payable amount from orderDetail.realmoney, which the discount steps rewrite;
     * returns 0 before the order is loaded and throws if realmoney is not numeric.
     */
    public double getAllCash() {
        double allCash = 0;
        if (orderDetail != null) {
            allCash = Double.parseDouble(orderDetail.realmoney);
        }
        return allCash;
    }

    /**
     * 支付订单之前的准备
     */
    private void order_get_id(String itemID, final int payType, final boolean isCache) {
        this.payType = payType;
        handler.sendEmptyMessage(SIGN_GET_ID_SUCCESS);
    }

    /**
     * 标记订单为已支付
     * @param payway 支付途径(2-账户余额)
     */
    private void order_success(int payway, String invite_code, final boolean isCache) {
        // On success PAY_CASH_SUCCESS opens the share screen, the same step a successful external
        // payment reaches.
        this.showProgressBarDialog(R.id.orderdetail_view_all_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        OfflineManager signApi = new OfflineManager();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                final int ret = jdata.optInt("ret", 0);
                final String msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                if (jdata.length() > 0 && ret == 0 && isCache) {
                    JsonCache.save("v3/activity/order/success.json", jdata);
                }
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(PAY_CASH_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        };
        // Sends the current no, which may already be the number returned by invite-code
        // verification.
        signApi.markOrderSuccess(no, payway, invite_code, access_token, isCache, callback);
    }

    /**
     * 根据订单号拿到订单的详情信息.
     */
    private void order_detail(final boolean isCache) {
        this.showProgressBarDialog(R.id.orderdetail_view_all_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        OfflineManager offApi = new OfflineManager();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                final int ret = jdata.optInt("ret", 0);
                final String msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                if (jdata.length() > 0 && ret == 0 && isCache) {
                    JsonCache.save("v3/activity/order/detail.json", jdata);
                }
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // The Order constructor parses the reply; if it throws, the catch posts
                        // 10001 and orderDetail keeps its previous value.
                        orderDetail = new Order(jdata);
                        // Code 3490 goes to the parent's handler, not the local one.
                        getHandle().sendEmptyMessage(3490);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        };
        offApi.getOrderDetail(no, access_token, isCache, callback);
    }

    /**
     * Checks an invite or like code for the item. isLike travels in the message to choose which
     * discount onDataReadyForVerifyCode subtracts.
     */
    private void invite_code_verify(String item_id, final String invite_code, final boolean isLike) {
        this.showProgressBarDialog(R.id.orderdetail_view_all_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        OfflineManager signApi = new OfflineManager();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                final int ret = jdata.optInt("ret", 0);
                final String msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // The server issues a new order number once a code is accepted, and both
                        // no and orderDetail must carry it so later payment uses it.
                        no = jdata.optString("no");
                        orderDetail.setOrderNo(no);
                        invite_code_str = invite_code;// 赋值邀请码
                        Message endMsg = new Message();
                        endMsg.what = SIGN_INVITE_CODE_SUCCESS;
                        endMsg.obj = isLike;// 标记是否是点赞后的邀请
                        handler.sendMessage(endMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    // A rejected code shows the server's msg under the input through
                    // onDataReadyForVerifyCodeFailed, not the generic failure path.
                    failedStr = jdata.optString("msg", "");
                    handler.sendEmptyMessage(SIGN_INVITE_CODE_FAILED);
                }
            }
        };
        signApi.verifyInviteCode(item_id, invite_code, access_token, false, callback);
    }

    /**
     * 点赞
     */
    private void offline_like(String item_id, final boolean isLike) {
        this.showProgressBarDialog(R.id.orderdetail_view_all_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        OfflineManager signApi = new OfflineManager();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                final int ret = jdata.optInt("ret", 0);
                final String msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        jdata.put("ISBYZAN", isLike);
                        Message endMsg = new Message();
                        endMsg.what = GET_SYSTEM_CODE_SUCCESS;
                        endMsg.obj = jdata;
                        handler.sendMessage(endMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        };
        signApi.likeActivity(item_id, access_token, callback);
    }

    /**
     * Every branch runs on the main thread, so the onDataReady* methods may touch views directly.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Closing the dialog first means each outcome, including unknown codes, removes the
            // spinner that the request method showed.
            OrderDetailActivity.this.cancelProgressBarDialog();
            switch (msg.what) {
                case SIGN_INVITE_CODE_SUCCESS:
                    onDataReadyForVerifyCode(msg.obj);
                    break;

                case SIGN_GET_ID_SUCCESS:
                    onDataReadyForGetId();
                    break;
                case PAY_CASH_SUCCESS:
                    jumpToShareView();
                    break;
                case GET_SYSTEM_CODE_SUCCESS:
                    onDataReadyForGetSystemCode(msg.obj);
                    break;
                case GET_MYCASH_SUCCESS:
                    onDataReadyForGetCash(msg.obj);
                    break;
                case SIGN_INVITE_CODE_FAILED:
                    onDataReadyForVerifyCodeFailed();
                    break;

                case CANCEL_TICKET_ORDER:
                    onDataReadyForCancel();
                    break;
            }
        }
    };

    /**
     * 点赞后返回的邀请码自动填充到输入框并进行验证
     */
    private void onDataReadyForGetSystemCode(final Object obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jdata = (JSONObject) obj;
                String code = jdata.optString("code");
                boolean isByZan = jdata.optBoolean("ISBYZAN");// 是否是点赞后的请求
                if (!AndroidUtil.isEmpty(code)) {
                    codeEditText.setText(code);
                    // This uses the same input check as the confirm button, so an autofilled code
                    // is rejected or accepted by the same rule.
                    boolean isPass = AndroidUtil.getEditTextOrTextViewLengthIsNull(codeEditText);
                    if (isPass) {
                        AndroidUtil.hideSoftInput(codeEditText);
                        invite_code_verify(orderDetail.item_id, codeEditText.getText()
                                .toString().trim(), isByZan);
                    } else {
                        failedStr = getResources().getString(R.string.signsubmit_invite_code_failed);
                        handler.sendEmptyMessage(SIGN_INVITE_CODE_FAILED);
                    }
                } else {
                    cancelProgressBarDialog();
                }
            }
        });
    }

    /**
     * 邀请码验证成功
     */
    private void onDataReadyForVerifyCode(Object obj) {
        boolean isLike = (Boolean) obj;// 是否是点赞后的截取邀请码
        LinearLayout topicLinearLayout = (LinearLayout) findViewById(R.id.orderdetail_view_zan_already);
        orderidTextView.setText(orderDetail.no);
        codeSureBtn.setVisibility(View.GONE);
        codeFailedTextView.setVisibility(View.GONE);
        codeEditText.clearFocus();
        codeEditText.setEnabled(false);// 不让用户输入了

        double sub = Double.parseDouble(orderDetail.money);
        // For example, money 100 and invite_price 15 give 85 payable and a shown discount of 100 -
        // 85 = 15; with isLike the like_price is used instead.
        double temp = sub - (isLike ? orderDetail.like_price : orderDetail.invite_price);
        temp = AndroidUtil.formatDoubleToTwo(temp);
        double rest = sub - temp;
        rest = AndroidUtil.formatDoubleToTwo(rest);

        int visibility = (isLike) ? View.VISIBLE : View.GONE;
        topicLinearLayout.setVisibility(visibility);// 点赞的话显示已赞
        // 如果赞成功了，隐藏‘邀请码’ 取消邀请码填写的字眼
        if (isLike) {
            getCashTextView.setVisibility(View.GONE);
        }
        orderDetail.setRealmoney(String.valueOf(temp));
        sumTextView.setText(orderDetail.realmoney);
        favTextView.setText(String.valueOf(rest));

        // The payment summary is refreshed only for unpaid orders and only once the balance is
        // known (myCash not -1).
        if (state == 0) {
            if (orderDetail != null && myCash != -1) {
                SpannableStringBuilder builder = AndroidUtil.setParamStringAndSize("",
                        OrderDetailActivity.this, R.string.orderdetail_pay_font_top, 27, true,
                        String.valueOf(orderDetail.realmoney));
                builder.append(String.format(
                        getResources().getString(R.string.orderdetail_pay_font_above),
                        String.valueOf(AndroidUtil.formatDoubleToTwo(myCash))));
                payTextView.setText(builder);
            }
        }
    }

    /**
     * 验证验证码失败
     */
    private void onDataReadyForVerifyCodeFailed() {
        codeEditText.setEnabled(true);
        codeFailedTextView.setVisibility(View.VISIBLE);
        codeFailedTextView.setText(failedStr);
    }

    /**
     * 获取钱包余额成功后回调
     */
    public void onDataReadyForGetCash(final Object obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Removing the listener keeps the pay button from starting detail again and
                // re-running this set-up, which would subtract old_price twice.
                payButton.setOnClickListener(null);
                payButton.setBackgroundResource(R.drawable.signup_view_finish);

                bomLinearLayout.setVisibility(View.VISIBLE);

                if (state == 0) {
                    if (orderDetail != null && myCash != -1) {
                        SpannableStringBuilder builder = AndroidUtil.setParamStringAndSize("",
                                OrderDetailActivity.this, R.string.orderdetail_pay_font_top, 27,
                                true, String.valueOf(orderDetail.realmoney));
                        builder.append(String.format(
                                getResources().getString(R.string.orderdetail_pay_font_above),
                                String.valueOf(AndroidUtil.formatDoubleToTwo(myCash))));
                        payTextView.setText(builder);
                    }
                }

                // This listener must be in place before the saved-code branch below calls
                // performClick on the button.
                codeSureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isPass = AndroidUtil
                                .getEditTextOrTextViewLengthIsNull(codeEditText);
                        if (isPass) {
                            AndroidUtil.hideSoftInput(codeEditText);
                            invite_code_verify(orderDetail.item_id, codeEditText.getText()
                                    .toString().trim(), false);
                        } else {
                            failedStr = getResources().getString(
                                    R.string.signsubmit_invite_code_failed);
                            handler.sendEmptyMessage(SIGN_INVITE_CODE_FAILED);
                        }
                    }
                });

                // 已点赞且不是老学员时，再次请求点赞优惠
                if (orderDetail != null && orderDetail.isliked && !orderDetail.old_student) {
                    // A like recorded earlier is requested again so that its code comes back and
                    // is verified with isLike true.
                    offline_like(orderDetail.item_id, orderDetail.isliked);
                }

                /**
                 * 保存的邀请码(格式: 活动id@邀请码)，与当前活动一致时自动填写并验证
                 */
                String codeStr = MyApplication.getInstance().getInviteCode();
                if (codeStr != null && codeStr.length() > 0) {
                    String itemId = null;
                    int temp = codeStr.indexOf("@");
                    if (temp != -1) {
                        itemId = codeStr.substring(0, temp);

                        if (orderDetail != null) {
                            if (orderDetail.item_id != null && orderDetail.item_id.length() > 0) {
                                if (itemId.equals(orderDetail.item_id)) {
                                    if (codeStr.length() > temp + 1 && !orderDetail.old_student) {
                                        codeStr = codeStr.substring(temp + 1, codeStr.length());
                                        if (codeStr != null && codeStr.length() > 0) {
                                            codeEditText.setText(codeStr);
                                            codeSureBtn.performClick();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                JSONObject jdata = (JSONObject) obj;
                boolean isOldStudent = jdata.optBoolean("ISOLDSTUDENT", false);
                if (isOldStudent) {
                    findViewById(R.id.orderdetail_view_code_lin).setVisibility(View.GONE);

                    payTextView.setVisibility(View.VISIBLE);

                    // A returning student's price is reduced from the current realmoney by
                    // old_price, for example 80 - 20 = 60, and the code input row is hidden so no
                    // other discount can be added.
                    orderDetail.setRealmoney(String.valueOf(Double
                            .parseDouble(orderDetail.realmoney) - orderDetail.old_price));
                    favTextView.setText(String.valueOf(orderDetail.old_price));
                    sumTextView.setText(orderDetail.realmoney);
                    SpannableStringBuilder builder = AndroidUtil.setParamStringAndSize("",
                            OrderDetailActivity.this, R.string.orderdetail_pay_font_top, 27, true,
                            String.valueOf(orderDetail.realmoney));
                    builder.append(String.format(
                            getResources().getString(R.string.orderdetail_pay_font_above),
                            String.valueOf(AndroidUtil.formatDoubleToTwo(myCash))));
                    payTextView.setText(builder);

                    LinearLayout oldpersonLinearLayout = (LinearLayout) findViewById(R.id.orderdetail_view_oldperson_lin);
                    oldpersonLinearLayout.setVisibility(View.VISIBLE);
                    // Child 0 and child 1 of the returning-student row are taken to be TextViews,
                    // in that order.
                    TextView oldnameTextView = (TextView) oldpersonLinearLayout.getChildAt(0);
                    oldnameTextView.setText(String.format(getResources().getString(
                            R.string.signsubmit_oldpersion_name), jdata.optString("realname")));
                    TextView oldinfoTextView = (TextView) oldpersonLinearLayout.getChildAt(1);
                    oldinfoTextView.setText(String.format(getResources().getString(
                            R.string.signsubmit_oldpersion_info),
                            String.valueOf(orderDetail.old_price)));
                }
            }
        });
    }

    /**
     * 跳转到分享的界面
     */
    private void jumpToShareView() {
        Intent intent = new Intent(this, SignShareActivity.class);
        intent.putExtra("SIGNID", orderDetail.item_id);
        intent.putExtra("SIGNNAME", orderDetail.item_name.trim());
        startActivityForResult(intent, JUMP_SIGNSHARE_CODE);
    }

    /**
     * Reports success to the caller with the ORDERDETAIL flag and closes this screen.
     */
    public void onDataReadyForPay() {
        Intent intent = new Intent(this, PartyOrderActivity.class);
        intent.putExtra("ORDERDETAIL", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * When opened from the party order list, the result carries ORDERCANCEL so that list can
     * react; otherwise a plain RESULT_OK is returned.
     */
    public void onDataReadyForCancel() {
        if (isFromPartOrder) {
            Intent intent = new Intent(this, PartyOrderActivity.class);
            intent.putExtra("ORDERCANCEL", true);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
        showToast(R.string.orderdetail_delete_success);
    }

    /**
     * Starts the chosen payment. The order number sent out comes from AndroidUtil.createOrderNo
     * built from no and item_id, and the amount is the discounted realmoney. Both paths report
     * back under JUMP_WEBPAYVIEW_CODE.
     */
    private void onDataReadyForGetId() {
        orderidTextView.setText(orderDetail.no);
        this.showProgressBarDialog(R.id.orderdetail_view_all_rel);
        String orderNo = AndroidUtil.createOrderNo(5, no, orderDetail.item_id);
        // The progress dialog stays open until onActivityResult closes it for
        // JUMP_WEBPAYVIEW_CODE.
        if (payType == 0) {
            new PayZFBTask(this, JUMP_WEBPAYVIEW_CODE).execute(orderNo, orderDetail.item_name,
                    orderDetail.realmoney);
        } else if (payType == 1) {
            Intent wxIntent = new Intent(this, WXPayEntryActivity.class);
            wxIntent.putExtra("BODY", orderDetail.item_name);
            wxIntent.putExtra("TOTAL", orderDetail.realmoney);
            wxIntent.putExtra("OID", orderNo);
            startActivityForResult(wxIntent, JUMP_WEBPAYVIEW_CODE);
        }
    }

    private void setButtonOnClickListener() {
        // Tapping the input reveals the confirm button and hides the like link, so a typed code
        // and the like popup are never offered together.
        codeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeSureBtn.setVisibility(View.VISIBLE);
                getCashTextView.setVisibility(View.GONE);
            }
        });

        nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this, FaceTeachDetailActivity.class);
                // item_id must be integer text; any other value makes parseInt throw.
                intent.putExtra("activityId", Integer.parseInt(orderDetail.item_id));
                startActivity(intent);
            }
        });

        backupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfDialogRed(getResources().getString(R.string.dialog_notice),
                        getResources().getString(R.string.orderdetail_suredelete),
                        getResources().getString(R.string.btn_ok), okCancelClickListener,
                        getResources().getString(R.string.btn_cancel), null, new String[] {});
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returning-student flag is passed through detail so that the balance step can
                // apply old_price.
                detail(orderDetail != null && orderDetail.old_student);
            }
        });

        zfbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_get_id(orderDetail.item_id, 0, false);
            }
        });

        wxImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_get_id(orderDetail.item_id, 1, false);
            }
        });

        // Each tap toggles the like popup: it is dismissed if showing, and otherwise created or
        // reshown.
        getCashTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeFailedTextView.setVisibility(View.GONE);
                if (pWindowForZan != null) {
                    if(isPWindowShow){
                        pWindowForZan.dismiss();
                    }
                    else {
                        initPWindowForZan();
                    }
                } else {
                    initPWindowForZan();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share screen returning leads to finish whatever its result; a payment screen leads
        // to the share screen only with RESULT_OK.
        if (requestCode == JUMP_SIGNSHARE_CODE) {
            onDataReadyForPay();
        } else if (requestCode == JUMP_WEBPAYVIEW_CODE) {
            cancelProgressBarDialog();
            if (resultCode == RESULT_OK) {
                jumpToShareView();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        initInstance(savedInstanceState);// 初始化参数
        initUI();// 初始化界面UI
        // The order is loaded after initUI so that the views it fills are already bound.
        order_detail(false);
    }

    void initInstance(Bundle savedInstanceState) {
        // Intent extras take precedence; the saved bundle is read only when there are none, and
        // then only state is restored while no stays null.
        if (getIntent().getExtras() != null) {
            state = getIntent().getIntExtra("STATE", 0);
            no = getIntent().getStringExtra("NEWSNO");
            title = getIntent().getStringExtra("NEWSTITLE");
            isFromPartOrder = getIntent().getBooleanExtra("FROMPARTORDER", false);
        } else if (savedInstanceState != null) {
            state = savedInstanceState.getInt(ORDERDETAIL_STATE);
        }
    }

    void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        setMidTitles(R.string.orderdetail_title);
        orderidTextView = (TextView) findViewById(R.id.orderdetail_view_orderid_txt);
        nameTextView = (TextView) findViewById(R.id.orderdetail_view_informationname_txt);
        priceTextView = (TextView) findViewById(R.id.orderdetail_view_informationprice_txt);
        favTextView = (TextView) findViewById(R.id.orderdetail_view_informationfav_txt);

        sumTextView = (TextView) findViewById(R.id.orderdetail_view_informationsum_txt);
        payTextView = (TextView) findViewById(R.id.orderdetail_view_payby_bom_top_txt);
        careTextView = (TextView) findViewById(R.id.orderdetail_view_care_txt);

        paytimeTextView = (TextView) findViewById(R.id.orderdetail_view_paytime_txt);
        paySetTextView = (TextView) findViewById(R.id.orderdetail_view_payby_txt);

        codeFailedTextView = (TextView) findViewById(R.id.orderdetail_view_code_failed);
        zfbImageView = (ImageView) findViewById(R.id.orderdetail_view_zfb);
        wxImageView = (ImageView) findViewById(R.id.orderdetail_view_wechat_img);
        backupBtn = (Button) findViewById(R.id.orderdetail_view_btn_back);
        cancelButton = (Button) findViewById(R.id.orderdetail_view_btn_cancelorder);
        payButton = (Button) findViewById(R.id.orderdetail_view_btn_topay);
        paytimeLinearLayout = (LinearLayout) findViewById(R.id.orderdetail_view_paytime_lin);
        paybyLinearLayout = (LinearLayout) findViewById(R.id.orderdetail_view_payby_lin);
        btnLinearLayout = (LinearLayout) findViewById(R.id.orderdetail_view_btn_lin);
        bomLinearLayout = (LinearLayout) findViewById(R.id.orderdetail_view_bom_lin);
        getCashTextView = (TextView) findViewById(R.id.orderdetail_view_getcash_txt);

        codeSureBtn = (Button) findViewById(R.id.orderdetail_view_code_btn);
        codeEditText = (EditText) findViewById(R.id.orderdetail_view_code_edittext);

        // Sets which panels are visible for the display mode; the bottom payment panel starts
        // hidden in every mode until onDataReadyForGetCash shows it.
        if (state == 0) {
            // 未支付
            careTextView.setVisibility(View.VISIBLE);
            btnLinearLayout.setVisibility(View.VISIBLE);
            bomLinearLayout.setVisibility(View.GONE);
            paytimeLinearLayout.setVisibility(View.GONE);
            paybyLinearLayout.setVisibility(View.GONE);
            backupBtn.setVisibility(View.GONE);
        } else if (state == 2) {
            careTextView.setVisibility(View.GONE);
            btnLinearLayout.setVisibility(View.GONE);
            bomLinearLayout.setVisibility(View.GONE);
            paytimeLinearLayout.setVisibility(View.GONE);
            paybyLinearLayout.setVisibility(View.GONE);
            backupBtn.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            // 已支付
            careTextView.setVisibility(View.GONE);
            btnLinearLayout.setVisibility(View.GONE);
            bomLinearLayout.setVisibility(View.GONE);
            paytimeLinearLayout.setVisibility(View.VISIBLE);
            paybyLinearLayout.setVisibility(View.VISIBLE);
            backupBtn.setVisibility(View.VISIBLE);
        }

        setButtonOnClickListener();
    }

    @Override
    public void onDataReady() {
        if (orderDetail != null) {
            if (orderDetail.no != null && orderDetail.no.length() > 0) {
                orderidTextView.setText(orderDetail.no);
                nameTextView.setText(orderDetail.item_name);
                priceTextView.setText(orderDetail.money);
                sumTextView.setText(orderDetail.realmoney);

                // The discount is money minus realmoney, floored at 0. For example, 100 and 80
                // give 20, 100 and 120 give 0, and non-numeric text gives 0.
                double temp = 0;
                try {
                    temp = Double.parseDouble(orderDetail.money)
                            - Double.parseDouble(orderDetail.realmoney);
                    if (temp < 0) {
                        temp = 0;
                    }
                } catch (Exception e) {
                    temp = 0;
                    e.printStackTrace();
                }
                favTextView.setText(String.valueOf(temp));

                if (orderDetail.payment_time != null && orderDetail.payment_time.length() > 0) {
                    paytimeTextView.setText(getTimeByFormat(orderDetail.payment_time));
                }

                if (orderDetail.payment_way != null && orderDetail.payment_way.length() > 0) {
                    paySetTextView.setText(orderDetail.payment_way);
                }
            }
        }
        if (state == 0) {
            double avalible = 0;
            if (myCash != -1) {
                avalible = myCash;
            }
            SpannableStringBuilder builder = AndroidUtil.setParamStringAndSize("",
                    OrderDetailActivity.this, R.string.orderdetail_pay_font_top, 27, true,
                    String.valueOf(orderDetail.realmoney));
            builder.append(String.format(
                    getResources().getString(R.string.orderdetail_pay_font_above),
                    String.valueOf(AndroidUtil.formatDoubleToTwo(avalible))));
            payTextView.setText(builder);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only state is kept across recreation.
        outState.putInt(ORDERDETAIL_STATE, state);
        super.onSaveInstanceState(outState);
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" text to the Chinese year, month and day display form, and
     * returns null if parsing fails.
     */
    private String getTimeByFormat(String timeString) {
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String timeStr = null;
        try {
            Date date = inFormat.parse(timeString);
            timeStr = outFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    @Override
    public void onStop() {
        // Closes any open progress dialog when the screen stops, because a pending request may not
        // finish while the screen is hidden.
        cancelProgressBarDialog();
        super.onStop();
    }

    @SuppressLint("InflateParams")
    private void initPWindowForZan() {
        if (pWindowForZan == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
            View popView = layoutInflater.inflate(R.layout.popup_zan_please, null);
            pWindowForZan = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // A background drawable together with setFocusable lets a touch outside or the back
            // key dismiss the popup, which also clears isPWindowShow.
            pWindowForZan.setBackgroundDrawable(new BitmapDrawable());
            pWindowForZan.setFocusable(true);
            pWindowForZan.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isPWindowShow=false;
                }
            });
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the popup sends the like with isLike true; the code that comes back
                    // is then verified as a like discount.
                    pWindowForZan.dismiss();
                    offline_like(orderDetail.item_id,true);
                }
            });
            TextView txt = (TextView) pWindowForZan.getContentView().findViewById(R.id.pop_zan_txt);
            txt.setText(String.format(getResources().getString(R.string.signsubmit_zan_info),
                    String.valueOf(orderDetail.like_price)));
            showWindowForCategory();
        } else {
            showWindowForCategory();
        }
    }

    @SuppressLint("InflateParams")
    public View getZFBView(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_remain_zfb, null);
        TextView topMoney = (TextView) view
                .findViewById(R.id.dialog_remain_top_top_money_txt);
        TextView topMoney2 = (TextView) view
                .findViewById(R.id.dialog_remain_top_bom_money_txt);
        TextView bomMoney = (TextView) view
                .findViewById(R.id.dialog_remain_bom_money_txt);

        topImageView = (ImageView) view.findViewById(R.id.dialog_remain_bom_img);
        bomImageView = (ImageView) view.findViewById(R.id.dialog_remain_top_img);
        topMoney.setText(String.valueOf(AndroidUtil.formatDoubleToTwo(myCash)));
        topMoney2.setText(String.valueOf(AndroidUtil.formatDoubleToTwo(getAllCash() - myCash)));
        bomMoney.setText(String.valueOf(AndroidUtil.formatDoubleToTwo(Double
                .parseDouble(orderDetail.money))));

        if (isClickTop) {
            topImageView.setImageResource(R.drawable.exam_check_correct);
            bomImageView.setImageResource(R.drawable.exam_check_normal);
        } else {
            topImageView.setImageResource(R.drawable.exam_check_normal);
            bomImageView.setImageResource(R.drawable.exam_check_correct);
        }

        topImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isClickTop = true;
                topImageView.setImageResource(R.drawable.exam_check_correct);
                bomImageView.setImageResource(R.drawable.exam_check_normal);
            }
        });
        bomImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isClickTop = false;
                topImageView.setImageResource(R.drawable.exam_check_normal);
                bomImageView.setImageResource(R.drawable.exam_check_correct);
            }
        });
        return view;
    }

    /**
     * The popup is anchored below the getCash link and shifted 15 dp to the right.
     */
    private void showWindowForCategory() {
        TextView showView = (TextView) findViewById(R.id.orderdetail_view_getcash_txt);
        pWindowForZan.showAsDropDown(showView, AndroidUtil.dip2px(this, 15.0F), 0);
        isPWindowShow=true;
    }
}
