/*
 * Runs a checkout screen for a list of items passed in through the launching intent: it shows them
 * with their totals, lets a logged-in user toggle items in or out, and pays for the chosen ones by
 * WeChat or Alipay. The order is onCreate, which reads the extras, then initView, which binds the
 * views, then initData, which builds the list, fills in the totals and fetches the note text.
 * Toggles keep changeSelHtList in step with each item's select flag, and payXzHt joins that list's
 * goods IDs for the payment request. Both payment paths end in onPayXzHtSuc, which opens the
 * success screen, posts an EventBus event and closes this screen.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.PayXzHtAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDownloadDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.PayXzJymportantNoteBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the back, confirm, upgrade and two payment-method views, and
 * receives String events from EventBus while it is alive.
 */
public class PayFullSetXzHtActivity extends ParentActivity implements View.OnClickListener {
    private TextView xz_jiesuanprice_tv, xz_jiesuanoldprice_tv;
    private TextView buyfullset_title;
    private TextView buyfullset_qrxk_tv;
    private TextView ktdtbhy_qkt_tv;
    private RelativeLayout buyfullset_back_rela;
    private RecyclerView buyfullset_rv;
    private PayXzHtAdapter payXzHtAdapter;
    private TextView buyfullset_gx_tv;
    private TextView buyfullset_bottom_hj_tv, xz_jiesuancount_tv, ktdtbhy_tv;//合计
    /**
     * Full incoming list, shared with the adapter; each item's select flag decides whether it
     * counts toward the totals shown after a toggle.
     */
    private List<FsDownloadDataBean.ResultBean.ListBean> buyHtSelectList = new ArrayList<>();
    private View itme_deleteline;
    private int buytk_packid;
    private String buytk_title;
    /**
     * Items that will be paid for. It starts with every incoming item in initData, loses or gains
     * one item per toggle, and its goods IDs become the product ID string.
     */
    private List<FsDownloadDataBean.ResultBean.ListBean> changeSelHtList = new ArrayList<>();
    private TextView xz_jiesuan1_tv, xz_jiesuan2_tv, xz_jiesuan3_tv;

    private LinearLayout wx_select_lin, zfb_select_lin;
    private ImageView wx_select_img, zfb_select_img;

    /**
     * payXzHt treats any value other than 0 as Alipay.
     */
    private int payType = 0;//支付类型     0-微信，1-支付宝
    private ImageView payxzjy_important1_img;
    private TextView payxzjy_important1_tv;
    /**
     * Request code for the WeChat payment screen, matched in onActivityResult.
     */
    private static final int JUMP_WEBPAYVIEW_CODE = 1414;

    private LinearLayout ht_recy_lin;
    private RelativeLayout ktdtbhy_rela;
    /**
     * Decides in initData whether the upgrade banner is visible and how much top margin the item
     * list gets.
     */
    private boolean dtbIsOpen;//多途宝是否开通

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fs_xz_ht_pay);
        // Registered here so onEventMainThread receives events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);

        Intent intent = getIntent();
        if (null != intent) {
            dtbIsOpen = intent.getBooleanExtra("buyht_dtb_isopen", false);
            // Replaces the empty default list with the intent's list; the totals block in initData
            // checks it for null first.
            buyHtSelectList = (List<FsDownloadDataBean.ResultBean.ListBean>) intent.getSerializableExtra("buyht_list");
            buytk_title = intent.getStringExtra("buyht_title");
            buytk_packid = intent.getIntExtra("buyht_packid", 0);
        }
        // Must follow setContentView and the reading of the extras, because initData reads both
        // the views and these fields.
        initView();
    }
    /**
     * Set from a successful payment response whenever it carries a non-empty order ID.
     */
    String orderId;
    /**
     * Alipay path: asks PayCommonUtil to create an order with the given codes and the current
     * access token. On ret "0" with a prepay string, it runs PayTask.payV2 on a new thread and
     * sends the result map to mHandler as message 1. completeLoading is called in both callbacks
     * to dismiss the spinner started in payXzHt.
     */
    private void commonPay(final String payMode, String productType, String buychannel, String productId) {
        System.out.println("221125commonPay-- payMode:" + payMode + ", productType:" + productType
                + ", buychannel:" + buychannel + ", productId:" + productId);
        String accessTocken = MyApplication.getInstance().getAccess_token();
        PayCommonUtil.getInstance().payCommon(payMode, productType, buychannel, productId, accessTocken, null, new PayCommonUtil.PayResultListener() {

            @Override
            public void onFail(Exception e) {
                System.out.println("标准充值 " + "PayCommonUtil," + "出错：" + e.getMessage());
                completeLoading();
                ToastUtil.showToast(PayFullSetXzHtActivity.this, "支付失败");
            }

            @Override
            public void onSuccess(PayCommonBean mData) {
                completeLoading();
                // With a null ret nothing else happens; the spinner is already gone and no toast
                // is shown.
                if (mData.getRet() != null) {
                    mData.getMsg();
                    if (mData.getOrderId() != null && !mData.getOrderId().equals("")) {
                        orderId = mData.getOrderId();
                    }

                    if (mData.getRet().equals("0")) {
                        if (mData.getPrepayStr() != null) {

                            // Kept in a field so the background runnable can read it.
                            zfbSign = mData.getPrepayStr();

                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(PayFullSetXzHtActivity.this);
                                    System.out.println("221125 点视sign : " + zfbSign + "  =====");
                                    // 调用支付接口,获取支付结果
                                    Map<String, String> result = alipay.payV2(zfbSign, true);

                                    L.i("点视msp", result.toString());
                                    // what = 1 is the only case mHandler handles; the raw result
                                    // map travels in obj.
                                    android.os.Message msg = new android.os.Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 支付调用放在子线程中
                            Thread payThread = new Thread(payRunnable);
                            // payV2 blocks until the user finishes in the Alipay UI, so it must
                            // not run on the main thread.
                            payThread.start();
                        }
                    } else {
                        ToastUtil.showToast(PayFullSetXzHtActivity.this, "支付失败");
                    }
                }

            }
        });
    }

    /**
     * Created on the main thread with its looper, so it brings the Alipay result back to the UI
     * thread; onPayXzHtSuc also uses it for its delayed finish.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only the status "9000" leads to the success path; any other status,
                    // including a cancel, shows a retry toast after 800 ms.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPayXzHtSuc();
                    } else {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getApplicationContext(), "支付失败，请重试！");
                            }
                        }, 800);

                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    private void initData() {
        // The adapter holds the same list object, so setSelect on an item followed by
        // notifyDataSetChanged redraws its state.
        payXzHtAdapter = new PayXzHtAdapter(this, R.layout.item_fsdetail_xz_ht, buyHtSelectList);
        //重写linearlayoutmanager中canScrollVertically方法即可
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                // The list never scrolls vertically on its own.
                return false;
            }
        };
        buyfullset_rv.setLayoutManager(manager);
        buyfullset_rv.setAdapter(payXzHtAdapter);

        payXzHtAdapter.setOnItemSelectClickListener(new PayXzHtAdapter.OnItemSelectClickListener() {
            @Override
            public void onItemSelectClick(int pos, boolean isSelectStore) {
                if (MyApplication.getInstance().isLogin()) {

                    //更新选中状态，并同步维护待支付的列表 changeSelHtList，然后重新计算合计
                    buyHtSelectList.get(pos).setSelect(isSelectStore);
                    payXzHtAdapter.notifyDataSetChanged();

                    System.out.println("240506--- 当前点击的：" + pos + ", 是否要去存: "+isSelectStore);
                    // On deselect, the first entry with the same goods ID is removed and the loop
                    // stops; on select the item object is appended.
                    if(!isSelectStore){
                        //取消存，需要把数据从新list中删除
                        for (int i = 0; i < changeSelHtList.size(); i++) {
                            if(changeSelHtList.get(i).getGoodsId()==buyHtSelectList.get(pos).getGoodsId()){
                                //删除
                                changeSelHtList.remove(i);
                                break;
                            }
                        }
                    }else{
                        FsDownloadDataBean.ResultBean.ListBean listBean = buyHtSelectList.get(pos);
                        changeSelHtList.add(listBean);
                    }

                    System.out.println("240506---操作后： 原始数据长度=" + buyHtSelectList.size() + ", 新数组长度: " + changeSelHtList.size());

                    // Totals are rebuilt from the select flags in buyHtSelectList, not from
                    // changeSelHtList. Example: two selected items priced 10 and 20.5 with apply
                    // prices 15 and 30 give priceHj 30.5, priceOldHj 45 and count 2.
                    if (buyHtSelectList.size() > 0) {
                        double priceHj = 0, priceOldHj = 0;
                        int count = 0;
                        for (int i = 0; i < buyHtSelectList.size(); i++) {
                            if (buyHtSelectList.get(i).isSelect()) {
                                priceHj += buyHtSelectList.get(i).getPrice();
                                priceOldHj += buyHtSelectList.get(i).getApplyPrice();
                                count++;
                            }
                        }

                        buyfullset_gx_tv.setText("" + count);
                        xz_jiesuancount_tv.setText("" + count);
                        xz_jiesuanprice_tv.setText("" + NumberFormatUtil.dbformat1(priceHj));
                        xz_jiesuanoldprice_tv.setText("" + NumberFormatUtil.dbformat1(priceOldHj));
                        buyfullset_bottom_hj_tv.setText("" + NumberFormatUtil.dbformat1(priceHj));

                        // Width of the strike line over the old price follows the length of its
                        // formatted text: up to 3 characters gives dp_33, 4 gives dp_40, 5 gives
                        // dp_47, 6 gives dp_54, longer gives dp_59. dp_34 is kept only when the
                        // text check fails.
                        int itemwidth = (int) getResources().getDimension(R.dimen.dp_34);
                        if (xz_jiesuanoldprice_tv != null && xz_jiesuanoldprice_tv.getText() != null && xz_jiesuanoldprice_tv.getText().toString() != null) {
                            String xzHt_OldPrice = xz_jiesuanoldprice_tv.getText().toString();
                            int xzHtOldPrice_leng = xzHt_OldPrice.length();
                            if (xzHtOldPrice_leng <= 3) {
                                itemwidth = (int) getResources().getDimension(R.dimen.dp_33);
                            } else if (xzHtOldPrice_leng == 4) {
                                itemwidth = (int) getResources().getDimension(R.dimen.dp_40);
                            } else if (xzHtOldPrice_leng == 5) {
                                itemwidth = (int) getResources().getDimension(R.dimen.dp_47);
                            } else if (xzHtOldPrice_leng == 6) {
                                itemwidth = (int) getResources().getDimension(R.dimen.dp_54);
                            } else {
                                itemwidth = (int) getResources().getDimension(R.dimen.dp_59);
                            }
                        }
                        RelativeLayout.LayoutParams layoutParamsjy = (RelativeLayout.LayoutParams) itme_deleteline.getLayoutParams();
                        layoutParamsjy.width = itemwidth;

                        //多少钱设置什么颜色
                        if (priceHj > 0) {
                            buyfullset_qrxk_tv.setBackgroundResource(R.drawable.sysearchper_open);
                            buyfullset_qrxk_tv.setOnClickListener(PayFullSetXzHtActivity.this);
                        } else {
                            buyfullset_qrxk_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                            buyfullset_qrxk_tv.setOnClickListener(null);
                        }
                    }
                } else {
                    // The callback does nothing after login, so the user must tap the item again.
                    showLoginDialog(new InterfaceForJump() {

                        @Override
                        public void viewRefresh() {
                        }


                    });

                }
            }

        });

        // Fake bold is drawn by the paint, so these labels look bold whatever typeface the layout
        // gives them.
        xz_jiesuanprice_tv.getPaint().setFakeBoldText(true);
        buyfullset_bottom_hj_tv.getPaint().setFakeBoldText(true);
        buyfullset_qrxk_tv.getPaint().setFakeBoldText(true);
        xz_jiesuan1_tv.getPaint().setFakeBoldText(true);
        xz_jiesuancount_tv.getPaint().setFakeBoldText(true);
        xz_jiesuan2_tv.getPaint().setFakeBoldText(true);
        xz_jiesuan3_tv.getPaint().setFakeBoldText(true);
        ktdtbhy_tv.getPaint().setFakeBoldText(true);

        // When already opened, the banner is hidden and the list keeps only dp_12 side margins;
        // otherwise the banner shows and the list gets a dp_86 top margin as well.
        if (dtbIsOpen) {
            //已开通
            ktdtbhy_rela.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ht_recy_lin.getLayoutParams();
            params.setMargins((int)getResources().getDimension(R.dimen.dp_12),0,
                    (int)getResources().getDimension(R.dimen.dp_12),0);
            ht_recy_lin.setLayoutParams(params);
        } else {
            //没开通
            ktdtbhy_rela.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ht_recy_lin.getLayoutParams();
            params.setMargins((int)getResources().getDimension(R.dimen.dp_12),(int)getResources().getDimension(R.dimen.dp_86),
                    (int)getResources().getDimension(R.dimen.dp_12),0);
            ht_recy_lin.setLayoutParams(params);
        }


        // The first totals sum every item whatever its select flag, so count equals the list size
        // and the whole incoming list is treated as chosen.
        if (null != buyHtSelectList && buyHtSelectList.size() > 0) {
            double priceHj = 0, priceOldHj = 0;
            int count = 0;
            for (int i = 0; i < buyHtSelectList.size(); i++) {
                priceHj += buyHtSelectList.get(i).getPrice();
                priceOldHj += buyHtSelectList.get(i).getApplyPrice();
                count++;
            }
            buyfullset_gx_tv.setText("" + count);
            xz_jiesuancount_tv.setText("" + count);
            xz_jiesuanprice_tv.setText("" + NumberFormatUtil.dbformat1(priceHj));
            xz_jiesuanoldprice_tv.setText("" + NumberFormatUtil.dbformat1(priceOldHj));
            buyfullset_bottom_hj_tv.setText("" + NumberFormatUtil.dbformat1(priceHj));
            int itemwidth = (int) getResources().getDimension(R.dimen.dp_34);
            if (xz_jiesuanoldprice_tv != null && xz_jiesuanoldprice_tv.getText() != null && xz_jiesuanoldprice_tv.getText().toString() != null) {
                String xzHt_OldPrice = xz_jiesuanoldprice_tv.getText().toString();
                int xzHtOldPrice_leng = xzHt_OldPrice.length();
                if (xzHtOldPrice_leng <= 3) {
                    itemwidth = (int) getResources().getDimension(R.dimen.dp_33);
                } else if (xzHtOldPrice_leng == 4) {
                    itemwidth = (int) getResources().getDimension(R.dimen.dp_40);
                } else if (xzHtOldPrice_leng == 5) {
                    itemwidth = (int) getResources().getDimension(R.dimen.dp_47);
                } else if (xzHtOldPrice_leng == 6) {
                    itemwidth = (int) getResources().getDimension(R.dimen.dp_54);
                } else {
                    itemwidth = (int) getResources().getDimension(R.dimen.dp_59);
                }
            }
            RelativeLayout.LayoutParams layoutParamsjy = (RelativeLayout.LayoutParams) itme_deleteline.getLayoutParams();
            layoutParamsjy.width = itemwidth;

            // Seeds the pay list with every item, so paying without any toggle covers them all.
            changeSelHtList.addAll(buyHtSelectList);
        }

        if (null != buytk_title) {
            buyfullset_title.setText(buytk_title);
        }

        // Asynchronous; the rest of the screen does not wait for it.
        getImportantNote();

    }
    /**
     * Prepay string from the last successful Alipay order request, read by the payment thread.
     */
    String zfbSign;
    // 必看 和 温馨提示
    private void getImportantNote() {
        String url = "https://app.coursehub.example/atta/getNote.json";

        OkhttpUtils.getInstance().asy(null, url, new AbstractUiCallBack<PayXzJymportantNoteBean>() {
            @Override
            public void success(PayXzJymportantNoteBean jsonObject) {
                if (null == jsonObject)
                    return;
                if (jsonObject.getCode().equals("100")) {
                    if(jsonObject.getResult() != null){
                        getImportantNoteSuc(jsonObject.getResult());
                    }
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    /**
     * The image loads only for a non-empty path, with the same drawable as placeholder and as
     * error image. A null or empty note clears the text view.
     */
    private void getImportantNoteSuc(PayXzJymportantNoteBean.ResultBean bean) {

        //图片
        if (null != bean.getImgPath() && !bean.getImgPath().equals("")) {
            Picasso.with(this)
                    .load(bean.getImgPath())
                    .fit()
                    .placeholder(R.drawable.tkstudent_normalicon)
                    .error(R.drawable.tkstudent_normalicon)
                    .into(payxzjy_important1_img);
        }
        //设置内容
        if (null != bean.getNote()) {
            if (!bean.getNote().equals("")) {
                payxzjy_important1_tv.setText(bean.getNote() + "");
            } else {
                payxzjy_important1_tv.setText("");
            }
        } else {
            payxzjy_important1_tv.setText("");
        }


    }



    /**
     * Binds every view and makes this activity the click listener of five of them before initData
     * runs, since initData uses these fields at once.
     */
    private void initView() {
        ktdtbhy_qkt_tv = (TextView) findViewById(R.id.ktdtbhy_qkt_tv);
        ht_recy_lin = (LinearLayout) findViewById(R.id.ht_recy_lin);
        ktdtbhy_rela = (RelativeLayout) findViewById(R.id.ktdtbhy_rela);
        payxzjy_important1_img = (ImageView) findViewById(R.id.payxzjy_important1_img);
        payxzjy_important1_tv = (TextView) findViewById(R.id.payxzjy_important1_tv);
        buyfullset_title = (TextView) findViewById(R.id.buyfullset_title);
        buyfullset_qrxk_tv = (TextView) findViewById(R.id.buyfullset_qrxk_tv);
        buyfullset_back_rela = (RelativeLayout) findViewById(R.id.buyfullset_back_rela);
        buyfullset_rv = (RecyclerView) findViewById(R.id.buyfullset_rv);
        buyfullset_gx_tv = (TextView) findViewById(R.id.buyfullset_gx_tv);
        xz_jiesuanprice_tv = (TextView) findViewById(R.id.xz_jiesuanprice_tv);
        xz_jiesuanoldprice_tv = (TextView) findViewById(R.id.xz_jiesuanoldprice_tv);
        buyfullset_bottom_hj_tv = (TextView) findViewById(R.id.buyfullset_bottom_hj_tv);
        itme_deleteline = (View) findViewById(R.id.itme_deleteline);
        xz_jiesuan1_tv = (TextView) findViewById(R.id.xz_jiesuan1_tv);
        xz_jiesuancount_tv = (TextView) findViewById(R.id.xz_jiesuancount_tv);
        xz_jiesuan2_tv = (TextView) findViewById(R.id.xz_jiesuan2_tv);
        xz_jiesuan3_tv = (TextView) findViewById(R.id.xz_jiesuan3_tv);
        wx_select_lin = (LinearLayout) findViewById(R.id.wx_select_lin);
        zfb_select_lin = (LinearLayout) findViewById(R.id.zfb_select_lin);
        wx_select_img = (ImageView) findViewById(R.id.wx_select_img);
        zfb_select_img = (ImageView) findViewById(R.id.zfb_select_img);
        ktdtbhy_tv = (TextView) findViewById(R.id.ktdtbhy_tv);

        buyfullset_back_rela.setOnClickListener(this);
        buyfullset_qrxk_tv.setOnClickListener(this);
        wx_select_lin.setOnClickListener(this);
        zfb_select_lin.setOnClickListener(this);
        ktdtbhy_qkt_tv.setOnClickListener(this);

        initData();
    }

    /**
     * Opens the success screen with myxz_current_pos set to 1. After 1000 ms it posts
     * "XZ_PAYSUCCESS_BACK" and finishes; onEventMainThread here only reacts to a different string,
     * so that post does not close this screen twice.
     */
    private void onPayXzHtSuc() {
        Intent intent = new Intent(this, PayDtbSucActivity.class);
        intent.putExtra("myxz_current_pos", 1);
        startActivity(intent); //无需返回结果
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post("XZ_PAYSUCCESS_BACK");
                finish();
            }
        }, 1000);

    }

    /**
     * Does nothing when the pay list is empty. Goods IDs are joined with "_" and no trailing
     * separator: IDs 5, 8 and 13 give "5_8_13", a single ID 5 gives "5".
     */
    private void payXzHt() {
        if (changeSelHtList.size() > 0) {
            String goodIds = "";
            for (int i = 0; i < changeSelHtList.size(); i++) {
                if (i < changeSelHtList.size() - 1) {
                    goodIds = goodIds.concat(changeSelHtList.get(i).getGoodsId() + "_");
                } else if (i == changeSelHtList.size() - 1) {
                    goodIds = goodIds.concat(changeSelHtList.get(i).getGoodsId() + "");
                }
            }
            System.out.println("240625---需要拼接的id："+goodIds);

            // The spinner is dismissed by onActivityResult, by onResume, or by the commonPay
            // callbacks.
            loadingProgress();
            // WeChat runs in its own activity, which receives the codes, the joined IDs and the
            // token, and reports back through onActivityResult.
            if (payType == 0) {
                Intent intent2 = new Intent(this, WXPayEntryActivity.class);
                intent2.putExtra("payMode", "11");
                intent2.putExtra("productType", "17");
                intent2.putExtra("buyChannel", "12");
                intent2.putExtra("productId", goodIds);
                intent2.putExtra("accessToken", MyApplication.getInstance().getAccess_token());
                startActivityForResult(intent2, JUMP_WEBPAYVIEW_CODE);
            } else {
                commonPay("10", "17", "12", goodIds);
            }
        }
    }

    /**
     * completeLoading runs for every request code. Only RESULT_OK from the WeChat screen counts as
     * paid; any other result code shows the failure toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        completeLoading();
        if (requestCode == JUMP_WEBPAYVIEW_CODE) {//微信支付页回调
            if (resultCode == RESULT_OK) {
                onPayXzHtSuc();
            } else {
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.wx_pay_failed));
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyfullset_back_rela:
                finish();
                break;
            case R.id.buyfullset_qrxk_tv://立即确认支付
                payXzHt();
                break;
            // Passes the same "_"-joined ID string to the upgrade screen; it is empty when nothing
            // is chosen.
            case R.id.ktdtbhy_qkt_tv:
                //开通多途宝
                String goodIds = "";
                if (changeSelHtList.size() > 0) {
                    for (int i = 0; i < changeSelHtList.size(); i++) {
                        if (i < changeSelHtList.size() - 1) {
                            goodIds = goodIds.concat(changeSelHtList.get(i).getGoodsId() + "_");
                        } else if (i == changeSelHtList.size() - 1) {
                            goodIds = goodIds.concat(changeSelHtList.get(i).getGoodsId() + "");
                        }
                    }
                }
                Intent intent = new Intent(this, OpenDtbVipPayActivity.class);
                intent.putExtra("allSelId", goodIds);
                startActivity(intent);
                break;
            // The two rows act as a radio pair: each tap sets payType and swaps the check images.
            case R.id.wx_select_lin:
                payType = 0;


                wx_select_img.setImageResource(R.drawable.fullset_mulu_check);
                zfb_select_img.setImageResource(R.drawable.fullset_mulu_uncheck);
                break;
            case R.id.zfb_select_lin:
                payType = 1;

                wx_select_img.setImageResource(R.drawable.fullset_mulu_uncheck);
                zfb_select_img.setImageResource(R.drawable.fullset_mulu_check);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * de.greenrobot EventBus calls methods named onEventMainThread on the main thread. Only
     * "HT_PAYDTBSUC_BACK" closes this screen; every other string is ignored.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(String event) {
        if (event.equals("HT_PAYDTBSUC_BACK")) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissing here clears the spinner whenever the user returns from the WeChat or Alipay
        // screens, even if no result callback arrives.
        completeLoading();
        System.out.println("240625---payfullsetxzjyactivity onresume");
    }

}
