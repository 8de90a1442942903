package com.dj.zfwx.client.activity.dianvideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.LectureTempletAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.helper.MyTextView;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.market.bean.DtbZfbNewPayBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.bean.Templet;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import app.callback.ResultCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频播放界面
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback, ShareDialogClone.GetImgBitmapListener, View.OnClickListener {

    private ListView templist; //模板列表

    private PPTLoadMoreScrollView mscrollView;

    private LectureTempletAdapter templetAdapter; //模板Adapter

    private List<Templet> templetList; //模板列表

    // This is the next page of templates to load. It is 1-based in the height calculation, where
    // page 1 covers rows 0 to 15.
    private int page; // 模板的分页

    private int allnumber; // 模板的总数

    // This total accumulates over every loaded page and sets the ListView's explicit height.
    private int temtotalHeight; // 模板列表的高度

    // When true, a response is appended to templetList instead of replacing it.
    private boolean isMore;

    private BaseDialog renewal_dialog; //普通的续期dialog

    private TextView rules_zhidao; //知道按钮

    private BaseDialog username_differ_dialog;//账号不一致

    private TextView h5dialog_cancel; // 账号不一致弹窗的取消

    private TextView h5dialog_relogin; // 账号不一致弹窗的重新登录

    private TextView dialog_cancel; // 点币不足弹窗的取消

    private TextView dialog_chongzhi; //点币不足弹窗的充值

    private MyTextView username_tishi;

    private TextView rules_content;

    List<RenewalParamBean> paramBeanList; // 续期参数列表

    private DianJingPlayer mVideoView; //播放器

    private Button start;

    private Handler mHandler;

    private RelativeLayout rela_match_speed;

    private TextView speed_0_5;

    private TextView speed_0_75;

    private TextView speed_1;

    private TextView speed_1_25;

    private TextView speed_1_5;

    private TextView speed_2;

    private RelativeLayout heng_match_speed;

    private TextView heng_speed_0_5;
    private TextView heng_speed_0_75;
    private TextView heng_speed_1;
    private TextView heng_speed_1_25;
    private TextView heng_speed_1_5;
    private TextView heng_speed_2;

    // Holds one of 0.5, 0.75, 1, 1.25, 1.5 or 2 for a label to be highlighted.
    private float currentSpeed;


    public void showHorizontalChangeSpeed() {
        heng_match_speed.setVisibility(View.VISIBLE);
        // The speeds compared here are all exactly representable as floats, so == matches them.
        // Any other value leaves every label at its previous colour. The selected speed is drawn
        // in #DF3828 and the rest in white.
        if (currentSpeed == 0.5) {
            heng_speed_0_5.setTextColor(Color.parseColor("#DF3828"));
            heng_speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 0.75) {
            heng_speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_0_75.setTextColor(Color.parseColor("#DF3828"));
            heng_speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 1) {
            heng_speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1.setTextColor(Color.parseColor("#DF3828"));
            heng_speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 1.25) {
            heng_speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_25.setTextColor(Color.parseColor("#DF3828"));
            heng_speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 1.5) {
            heng_speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_5.setTextColor(Color.parseColor("#DF3828"));
            heng_speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 2) {
            heng_speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            heng_speed_2.setTextColor(Color.parseColor("#DF3828"));
        }
    }

    public void showRenewalRules() {
        BaseDialog rules_dialog = new BaseDialog(this).builder();
        View dialogview = LayoutInflater.from(this).inflate(R.layout.renewal_rules_dialog, null);
        rules_content = dialogview.findViewById(R.id.rules_content);
        rules_zhidao = dialogview.findViewById(R.id.rules_zhidao);
        // Requires paramBeanList to hold at least one entry. Only the first entry's rule is shown.
        rules_content.setText(paramBeanList.get(0).getRule());
        rules_dialog.setView(dialogview);
        rules_dialog.show();
        rules_zhidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the rules dialog reopens the renewal dialog, so renewal_dialog must
                // already be built before this is called.
                rules_dialog.disMiss();
                renewal_dialog.show();
            }
        });
    }

    public void showSystemUI() {
        // Passing 0 clears every system UI visibility flag, bringing the status and navigation
        // bars back.
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    public void showUserNameDifferent(final String currUserNmae) {
        username_differ_dialog = new BaseDialog(LectureSetNewActivity.this).builder();
        View usernamedialogview = LayoutInflater.from(LectureSetNewActivity.this).inflate(R.layout.username_different_dialog, null);
        h5dialog_cancel = usernamedialogview.findViewById(R.id.dialog_cancel);
        h5dialog_relogin = usernamedialogview.findViewById(R.id.dialog_relogin);
        username_tishi = usernamedialogview.findViewById(R.id.username_tishi);
        // The account name shown is the one passed in, placed inside the brackets of the prompt.
        String tishi = "你在打开APP前使用了[" + currUserNmae + "]账号登陆，与APP登录账号不同，是否重新登录。";
        username_tishi.setText(tishi);
        username_differ_dialog.setView(usernamedialogview);
        username_differ_dialog.show();

        h5dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                username_differ_dialog.disMiss();
            }
        });

        h5dialog_relogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退出当前登录
                h5Logout(false);
                username_differ_dialog.disMiss();
            }
        });
    }

    public void showVerticalChangeSpeed() {
        rela_match_speed.setVisibility(View.VISIBLE);
        // This uses the same matching as the horizontal panel, but for the portrait speed labels.
        if (currentSpeed == 0.5) {
            speed_0_5.setTextColor(Color.parseColor("#DF3828"));
            speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 0.75) {
            speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_0_75.setTextColor(Color.parseColor("#DF3828"));
            speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 1) {
            speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1.setTextColor(Color.parseColor("#DF3828"));
            speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 1.25) {
            speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_25.setTextColor(Color.parseColor("#DF3828"));
            speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 1.5) {
            speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_5.setTextColor(Color.parseColor("#DF3828"));
            speed_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (currentSpeed == 2) {
            speed_0_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_0_75.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
            speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
            speed_2.setTextColor(Color.parseColor("#DF3828"));
        }
    }

    //点币不足弹窗
    public void showYueBuZu() {
        BaseDialog dianbi_buzu_dialog = new BaseDialog(this).builder();
        View tishiview = LayoutInflater.from(this).inflate(R.layout.renewal_dbbuzu_dialog, null);
        dialog_cancel = tishiview.findViewById(R.id.dialog_cancel);
        dialog_chongzhi = tishiview.findViewById(R.id.dialog_chongzhi);
        dianbi_buzu_dialog.setView(tishiview);
        dianbi_buzu_dialog.show();
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns the user to the renewal dialog, which must already exist.
                dianbi_buzu_dialog.disMiss();
                renewal_dialog.show();
            }
        });
        dialog_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        dialog_chongzhi.setOnClickListener(vipClickListener);
    }

    private View.OnClickListener vipClickListener;

    public void templetData(Object obj) {
        try {
            JSONObject json = (JSONObject) obj;
            if (json != null) {
                JSONArray tempArray = null;
                System.out.println("model_library_list--是否存在");
                String arrayStr = json.optString("model_library_list");
                // optString returns "" for a missing key, so parsing is attempted only when the
                // key holds text. Malformed text throws and is caught below.
                if (arrayStr != null && !arrayStr.equals("")) {
                    tempArray = new JSONArray(json.optString("model_library_list"));
                    System.out.println("model_library_list--存在");
                }
                // A first load (isMore false) replaces the list, and a load-more appends to it.
                // The clear happens even when the response carries no array, which leaves the list
                // empty.
                if (!isMore) {
                    templetList.clear();
                }
                if (tempArray != null) {
                    int countLen = tempArray.length();
                    if (countLen > 0) {
                        for (int i = 0; i < countLen; ++i) {
                            JSONObject jo = tempArray.optJSONObject(i);
                            if (jo != null) {
                                Templet templet = new Templet(jo);
                                templetList.add(templet);
                            }
                        }
                    }
                    // The total count comes from "count" and falls back to 0 when it is absent.
                    allnumber = json.optInt("count", 0);
                    templetAdapter.notifyDataSetChanged();
                    // 累加每一项的高度
                    int nuLength = page * mscrollView.number;
                    // The height pass measures only the rows added by this page, starting at (page
                    // - 1) * 16 and stopping before page * mscrollView.number. With page 2 and
                    // number 16, that is rows 16 to 31. getView is called with a null convertView,
                    // so every row is inflated fresh for measuring.
                    for (int i = (page - 1) * 16; i < nuLength; ++i) {
                        View listItem = templetAdapter.getView(i, null, templist);
                        Log.e("listitem", listItem.toString());
                        listItem.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        listItem.measure(0, 0);
                        // Each row adds its measured height minus 1 to a total kept across pages.
                        // For 16 rows of 100 px on the first page, the total becomes 1584.
                        temtotalHeight = temtotalHeight + listItem.getMeasuredHeight() - 1;
                    }
                    // page advances only after a non-null array was parsed. An empty
                    // model_library_list leaves page and the height total unchanged.
                    page = page + 1;
                    ViewGroup.LayoutParams params = templist
                            .getLayoutParams();

                    // The ListView height is set by hand to the running row total plus one divider
                    // per mscrollView.number rows. With a total of 1584, a 1 px divider and number
                    // 16, the height is 1600.
                    params.height = temtotalHeight
                            + (templist.getDividerHeight() * (mscrollView.number));
                    templist.setLayoutParams(params);
                    mscrollView.loadMoreComplete();

                } else {
                    mscrollView.loadMoreComplete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every path through this method ends with loadMoreComplete, including a failed cast
            // or parse, so the scroll view's load-more call always gets its completion.
            mscrollView.loadMoreComplete();
        }
    }

    String zfbSign; // 支付宝签名

    public void zfbPay(int good_type, String good_id, String order_type, String product, String price) {
        String mOrderId = AndroidUtil.createOrderNo(good_type, good_id, order_type);
        // Concatenating with "" turns a null price into the text "null" instead of null.
        String price_ = price + "";
        String[] orderArray = AndroidUtil.parseNoCreate(mOrderId, price_);
        // Without a parsed order array, no request is sent at all. Indexes 0 to 2 of the array are
        // read below.
        if (orderArray == null) {
            return;
        }
        final String wxptAccessToken = MyApplication.getInstance().getAccess_token();
        final String domain = String.valueOf(MyApplication.getInstance().getGroupChoose());

        Map<String, String> data = new HashMap<String, String>();
        //添加morder_id的值（订单号）
        if (orderArray[2] != null && !orderArray[2].equals("")) {
            data.put("morder_id", mOrderId);
        }
        //添加access_token的值（访问令牌）
        if (wxptAccessToken != null) {
            data.put("access_token", wxptAccessToken);
        }
        //添加domain的值（域id）
        if (!TextUtils.isEmpty(domain)) {
            data.put("domain", String.valueOf(domain));
        }

        data.put("good_type", orderArray[0]);
        //支付类型：支付宝（Z）
        data.put("pay_type", "Z");
        data.put("good_id", orderArray[1]);
        data.put("terminal", "2");
        //商品名字
        data.put("product", product);
        //商品金额
        data.put("price", price_);
        // 日志中不输出访问令牌
        Map<String, String> logData = new HashMap<String, String>(data);
        logData.remove("access_token");
        Log.i("点视支付宝购买", "https://api.payhost.example/v3/user/getAlipayAppKey.json?" + logData.toString());
        OkhttpUtils.getInstance().asy(data, "https://api.payhost.example/v3/user/getAlipayAppKey.json", new AbstractUiCallBack<DtbZfbNewPayBean>() {
            @Override
            public void success(DtbZfbNewPayBean dtbZfbNewPayBean) {
                if (dtbZfbNewPayBean != null) {
                    Log.i("PayTools", "返回： " + dtbZfbNewPayBean.toString());
                    // Only code "100" with a non-null sign starts payment. Any other response,
                    // like a network failure, only logs and shows the user nothing.
                    if (dtbZfbNewPayBean.getCode().equals("100")) {
                        if (dtbZfbNewPayBean.getResult().getSign() != null) {
                            // The sign is kept in a field because the pay thread reads it after
                            // this callback returns.
                            zfbSign = dtbZfbNewPayBean.getResult().getSign();
                            // payV2 blocks until the Alipay flow returns, so it runs on its own
                            // thread. The result map reaches the UI thread through mHandler as
                            // what = 1.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(LectureSetNewActivity.this);
                                    System.out.println("点视sign : " + zfbSign + "  =====");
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

            @Override
            public void failure(Exception e) {
                System.out.println("点视LectureSetNewActivity获取支付宝秘钥error1");
            }
        });
    }

    //运行时权限检查
    private PermissionHelper mPermissionHelper;
    private PermissionModel[] mPermissionModels = {
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
    };
    private TimerTask task;
    private String id;

    private void runPermission(int which, String url) {
        mPermissionHelper = new PermissionHelper(this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        // The download starts here only if storage permission is already held. Otherwise the
        // permission is requested, and this method does not start the download.
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            downloadBreak(which, url);
        } else {
            mPermissionHelper.applyPermissions("LectureSetNewActivity");
        }
    }

    private void BesacuseApplink() {
    }

    @Override
    public void OnFailed(int cmd) {
    }

    @SuppressWarnings("unused")
    private void onDataReadyForPlayVideoView(Object obj) {
    }

    private class TextClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the span takes this colour without the default link
            // underline.
            ds.setColor(Color.parseColor("#F53737"));
        }

        @Override
        public void onClick(View arg0) {
        }

    }

    private class GoPlayListener implements View.OnClickListener {
        private int tag;
        private DianJingPlayer.ControlView view;

        public GoPlayListener(int tag, DianJingPlayer.ControlView view) {
            this.tag = tag;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Only tag 1 forwards the click to the control view. Every tag closes the lecture
            // warning dialog.
            if (tag == 1) {
                view.click();
            }
            cancelLectureWarnDialog();
        }
    }

    // 监听屏幕亮灭的广播
    class ScreenActionReceiver extends BroadcastReceiver {
        // 用来判断广播是否已经注册过
        private boolean isRegisterReceiver = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            }
        }

        public void registerScreenActionReceiver(Context context) {
            if (!isRegisterReceiver) {
                isRegisterReceiver = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                context.registerReceiver(ScreenActionReceiver.this, filter);
            }
        }

        public void unRegisterScreenActionReceiver(Context context) {
            if (isRegisterReceiver) {
                isRegisterReceiver = false;
                context.unregisterReceiver(ScreenActionReceiver.this);
            }
        }
    }

    // 广播用于监听电话
    class PhoneStatReceiver extends BroadcastReceiver {
        // 用来判断广播是否已经注册过
        private boolean isRegisterReceiver = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Outgoing-call broadcasts are ignored. For any other action, playback pauses only
            // while the phone is ringing.
            if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            } else {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                int state = tm.getCallState();
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    /* 来电了 */
                    System.out.println("来电话了1");
                    // Pausing needs mVideoView to be set before this receiver is registered.
                    mVideoView.pauseVideo();
                }
            }
        }

        public void registerScreenActionReceiver(Context context) {
            if (!isRegisterReceiver) {
                isRegisterReceiver = true;
                IntentFilter filter = new IntentFilter();
                // The filter lists only the outgoing-call action.
                filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
                context.registerReceiver(PhoneStatReceiver.this, filter);
            }
        }

        public void unRegisterScreenActionReceiver(Context context) {
            if (isRegisterReceiver) {
                isRegisterReceiver = false;
                context.unregisterReceiver(PhoneStatReceiver.this);
            }
        }
    }

    // 关于监听电话状态
    class myPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    System.out.println("Call ended or no call");
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("Call is active");
                    break;

                // Only ringing pauses playback. Idle and off-hook states are logged but do not
                // resume it.
                case TelephonyManager.CALL_STATE_RINGING:
                    System.out.println("Incoming call from: " + incomingNumber);
                    mVideoView.pauseVideo();

                    break;

                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }


    }


}
