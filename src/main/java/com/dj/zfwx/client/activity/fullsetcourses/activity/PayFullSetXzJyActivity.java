/*
 * Runs a checkout screen for a list of items handed over in the launching intent. It shows them in
 * a list that does not scroll itself, keeps a running count and price totals as the user toggles
 * items, and starts payment through WeChat or Alipay. onCreate reads the extras, initView binds
 * views and picks the product type from myxz_current_pos, and initData fills the list, seeds the
 * totals and fetches a note to display. The pay button joins the ids in changeSelJyList and either
 * opens WXPayEntryActivity for a result or requests an Alipay order in commonPay, whose PayTask
 * result comes back through mHandler. Both success routes end in onPayXzJySuc, which opens the
 * success screen and closes this one.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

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
import com.dj.zfwx.client.activity.fullsetcourses.adapter.PayXzJyAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsXzJyCheckBelongCourseIsBuyBean;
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
 * Serves as the click listener for the back area, the pay button and both payment-method rows,
 * dispatching on view id in onClick.
 */
public class PayFullSetXzJyActivity extends ParentActivity  implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to recognise the return from WXPayEntryActivity;
     * any other request code only hides the loading indicator.
     */
    private static final int JUMP_WEBPAYVIEW_CODE = 1414;
    private RecyclerView buyfullset_rv;
    private RelativeLayout buyfullset_back_rela;
    private TextView buyfullset_title,payxzjy_important1_tv,buyfullset_qrxk_tv,buyfullset_gx_tv,
            xz_jiesuanprice_tv,xz_jiesuanoldprice_tv,buyfullset_bottom_hj_tv,xz_jiesuan1_tv,
            xz_jiesuancount_tv,xz_jiesuan2_tv,xz_jiesuan3_tv,xzjy_gx_tv;
    private ImageView payxzjy_important1_img,wx_select_img,zfb_select_img;
    private View itme_deleteline;
    private LinearLayout wx_select_lin,zfb_select_lin;
    /**
     * myxz_current_pos chooses the labels and productType in initView and is passed on to the
     * success screen; it is 0 when the extra is missing.
     */
    private int buytk_packid,myxz_current_pos;
    /**
     * Items shown in the list, replaced by the intent's list in onCreate; each item's select flag
     * drives the totals recomputed after a toggle.
     */
    private List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.AttaListBean> buyJySelectList = new ArrayList<>();
    /**
     * Items that payXzJy charges for; initData fills it with every shown item, and toggles then
     * remove or append entries by attaId.
     */
    private List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.AttaListBean> changeSelJyList = new ArrayList<>();

    /**
     * Sent as productType in both payment routes; initView may overwrite the default.
     */
    private String buytk_title,productType = "16";//16是个讲义 29是个文书 28是个案例 27是个法条
    private int payType = 0;//0微信 1支付宝
    String orderId, zfbSign;//标准充值里的订单id和支付宝签名
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fs_xz_jy_pay);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        Intent intent = getIntent();
        if (intent != null){
            // getSerializableExtra yields null when the extra is absent; initData checks for null
            // before summing totals.
            buyJySelectList = (List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.AttaListBean>) intent.getSerializableExtra("buyjy_list");
            buytk_title = intent.getStringExtra("buyjy_title");
            buytk_packid = intent.getIntExtra("buyjy_packid",0);
            myxz_current_pos = intent.getIntExtra("myxz_current_pos",0);
            System.out.println("240626---myxz_current_pos= "+myxz_current_pos);
        }
        // initView must run after the extras are read, because it uses myxz_current_pos to choose
        // productType and then calls initData, which reads buyJySelectList and buytk_title.
        initView();
    }
    /**
     * Receives the Alipay result posted from the payment thread; the activity is created on the
     * main thread, so this handler runs its messages there and can touch views and start
     * activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // what 1 is the only message sent to this handler, carrying the map returned by
            // PayTask.payV2.
            case 1: {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // Only resultStatus "9000" goes to the success screen; every other status shows
                // the retry toast 800 ms later.
                if (TextUtils.equals(resultStatus, "9000")) {
                    onPayXzJySuc();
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
        };
    };
    /**
     * Requests an order from PayCommonUtil with the given mode, type, channel and joined ids, then
     * hands any returned prepay string to the Alipay SDK. Both listener callbacks hide the loading
     * indicator shown by payXzJy before doing anything else.
     */
    private void commonPay(String payMode,String productType,String buyChannel,String productId) {
        System.out.println("221125commonPay-- payMode:"+payMode+", productType:"+productType+", buychannel:"+buyChannel+", productId:"+productId);
        String accessToken = MyApplication.getInstance().getAccess_token();
        PayCommonUtil.getInstance().payCommon(payMode, productType, buyChannel, productId,
                accessToken, null, new PayCommonUtil.PayResultListener() {
                    @Override
                    public void onFail(Exception e) {
                        System.out.println("标准充值 PayCommonUtil,出错："+e.getMessage());
                        // A failed order request hides the loading indicator and shows the
                        // failure toast.
                        completeLoading();
                        ToastUtil.showToast(PayFullSetXzJyActivity.this, "支付失败");
                    }

                    @Override
                    public void onSuccess(PayCommonBean payCommonBean) {
                        // The indicator is hidden before ret is checked, so a null ret ends the
                        // flow with no message at all.
                        completeLoading();
                        String resultCode = null;
                        String msg = null;
                        if (payCommonBean.getRet() != null) {
                            resultCode = payCommonBean.getRet();
                            msg = payCommonBean.getMsg();
                            // orderId is only replaced by a non-empty value, so an earlier order
                            // id survives a response that lacks one.
                            if (payCommonBean.getOrderId()!=null&&!payCommonBean.getOrderId().equals("")){
                                orderId = payCommonBean.getOrderId();
                            }
                            // Alipay opens only when ret is "0" and a prepay string is present.
                            // Any other ret shows the failure toast.
                            if (resultCode.equals("0")){//成功
                                // With ret "0" but no prepay string, nothing further happens and
                                // no message is shown.
                                if (payCommonBean.getPrepayStr() != null) {
                                    zfbSign = payCommonBean.getPrepayStr();
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // PayTask.payV2 blocks until the Alipay flow finishes,
                                            // which is why it runs on its own thread. Its result
                                            // map is handed back through mHandler rather than
                                            // handled here.
                                            PayTask alipay = new PayTask(PayFullSetXzJyActivity.this);
                                            System.out.println("221125 点视sign : "+zfbSign+"  =====");
                                            Map<String, String> result = alipay.payV2(zfbSign, true);
                                            L.i("点视msp", result.toString());
                                            Message msg = new Message();
                                            msg.what = 1;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        };
                                    };
                                    // 必须异步调用
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }
                            } else {
                                ToastUtil.showToast(PayFullSetXzJyActivity.this, "支付失败");
                            }
                        }
                    }
                });
    }
    /**
     * Fetches the note shown above the checkout. Only a response with code "100" and a non-null
     * result reaches getImportantNoteSuc, and a failure leaves the note image and text as the
     * layout defines them.
     */
    private void getImportantNote(){
        OkhttpUtils.getInstance().asy(null, "https://app.example/atta/getNote.json", new AbstractUiCallBack<PayXzJymportantNoteBean>() {
            @Override
            public void success(PayXzJymportantNoteBean payXzJymportantNoteBean) {
                if (payXzJymportantNoteBean!=null) {
                    if (payXzJymportantNoteBean.getCode().equals("100")){
                        if (payXzJymportantNoteBean.getResult()!=null) {
                            getImportantNoteSuc(payXzJymportantNoteBean.getResult());
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });
    }
    /**
     * Loads the note image only when a non-empty path is given, using the same drawable as
     * placeholder and error image. A null or empty note clears the text view.
     */
    private void getImportantNoteSuc(PayXzJymportantNoteBean.ResultBean resultBean){
        if (resultBean.getImgPath()!=null&&!resultBean.getImgPath().equals("")){
            Picasso.with(this).load(resultBean.getImgPath()).fit().placeholder(R.drawable.tkstudent_normalicon).error(R.drawable.tkstudent_normalicon).into(payxzjy_important1_img);
        }
        if (resultBean.getNote()!=null){
            if (!resultBean.getNote().equals("")) {
                payxzjy_important1_tv.setText(resultBean.getNote());
            }else {
                payxzjy_important1_tv.setText("");
            }
        }else {
            payxzjy_important1_tv.setText("");
        }
    }
    /**
     * Wires the adapter and its toggle listener, computes the first totals and the strike-through
     * width, sets the title and starts the note request. The layout manager refuses vertical
     * scrolling, so the list never scrolls on its own.
     */
    private void initData() {
        PayXzJyAdapter payXzJyAdapter = new PayXzJyAdapter(this,R.layout.item_fsdetail_xz_jy,buyJySelectList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        buyfullset_rv.setLayoutManager(layoutManager);
        buyfullset_rv.setAdapter(payXzJyAdapter);
        payXzJyAdapter.setOnItemSelectClickListener(new PayXzJyAdapter.OnItemSelectClickListener() {
            @Override
            public void onItemSelectClick(int position, boolean isSelect) {
                // A toggle by a logged-out user changes nothing and only shows the login dialog,
                // whose refresh callback does nothing.
                if (MyApplication.getInstance().isLogin()) {
                    buyJySelectList.get(position).setSelect(isSelect);
                    payXzJyAdapter.notifyDataSetChanged();
                    System.out.println("240506--- 当前点击的："+position+", 是否要去存: "+isSelect);
                    // Deselecting removes only the first entry in changeSelJyList whose attaId
                    // matches, and selecting appends the item. The ids sent by payXzJy come from
                    // that list, while the totals below come from the select flags in
                    // buyJySelectList.
                    if (!isSelect) {//现在改为不选中了
                        for (int i = 0; i < changeSelJyList.size(); i++) {
                            if (changeSelJyList.get(i).getAttaId()==buyJySelectList.get(position).getAttaId()) {
                                changeSelJyList.remove(i);
                                break;
                            }
                        }
                    }else {//现在是选中了
                        changeSelJyList.add(buyJySelectList.get(position));
                    }
                    System.out.println("240506---操作后： 原始数据长度="+buyJySelectList.size()+", 新数组长度: "+changeSelJyList.size());
                    // Totals are rebuilt from scratch on each toggle by summing attaPrice and
                    // standardPrice over the selected items. Example: selected items priced 10 and
                    // 5.5, with standard prices 20 and 8, give a total of 15.5, an old price of 28
                    // and a count of 2.
                    if (buyJySelectList.size() > 0) {
                        double ldxzzxjy_tkAllPrice = 0;
                        double ldxzzxjy_tkAllOldPrice = 0;
                        int ldxzzxjy_alltkbuy_num = 0;
                        for (int i = 0; i < buyJySelectList.size(); i++) {
                            if (buyJySelectList.get(i).isSelect()) {
                                ldxzzxjy_tkAllPrice = ldxzzxjy_tkAllPrice + buyJySelectList.get(i).getAttaPrice();
                                ldxzzxjy_tkAllOldPrice = ldxzzxjy_tkAllOldPrice + buyJySelectList.get(i).getStandardPrice();
                                ldxzzxjy_alltkbuy_num++;
                            }
                        }
                        buyfullset_gx_tv.setText(""+ldxzzxjy_alltkbuy_num);
                        xz_jiesuancount_tv.setText(""+ldxzzxjy_alltkbuy_num);
                        xz_jiesuanprice_tv.setText(""+NumberFormatUtil.dbformat1(ldxzzxjy_tkAllPrice));
                        xz_jiesuanoldprice_tv.setText(""+ NumberFormatUtil.dbformat1(ldxzzxjy_tkAllOldPrice));
                        buyfullset_bottom_hj_tv.setText(""+NumberFormatUtil.dbformat1(ldxzzxjy_tkAllPrice));
                        // The strike-through line over the old price is sized by the length of the
                        // formatted text. Up to 3 characters uses dp_33, 4 uses dp_40, 5 uses
                        // dp_47, 6 uses dp_54 and anything longer uses dp_59; dp_34 applies only
                        // when the text cannot be read. A four-character old price therefore gets
                        // dp_40.
                        int xz_deletelinewidth = (int)getResources().getDimension(R.dimen.dp_34);
                        if (xz_jiesuanoldprice_tv!=null&&xz_jiesuanoldprice_tv.getText()!=null&&xz_jiesuanoldprice_tv.getText().toString()!=null){
                            int oldPricelength = xz_jiesuanoldprice_tv.getText().toString().length();
                            System.out.println("240703---oldPricelength"+" 2="+oldPricelength+"  "+xz_jiesuanoldprice_tv.getText().toString());
                            if (oldPricelength<=3){
                                xz_deletelinewidth = (int)getResources().getDimension(R.dimen.dp_33);
                            }else if (oldPricelength==4){
                                xz_deletelinewidth = (int) (getResources().getDimension(R.dimen.dp_40));
                            }else if(oldPricelength==5){
                                xz_deletelinewidth = (int)(getResources().getDimension(R.dimen.dp_47));
                            }else if(oldPricelength==6){
                                xz_deletelinewidth = (int)(getResources().getDimension(R.dimen.dp_54));
                            }else {
                                xz_deletelinewidth = (int)(getResources().getDimension(R.dimen.dp_59));
                            }
                        }

                        // The width is written into the line's existing LayoutParams, so its other
                        // layout rules stay as they are.
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)itme_deleteline.getLayoutParams();
                        layoutParams1.width = xz_deletelinewidth;
                        // The pay button is active only while the selected total is above zero.
                        // Otherwise its listener is removed, so a zero total, including an empty
                        // selection, cannot start payment.
                        if (ldxzzxjy_tkAllPrice>0){
                            buyfullset_qrxk_tv.setBackgroundResource(R.drawable.sysearchper_open);
                            buyfullset_qrxk_tv.setOnClickListener(PayFullSetXzJyActivity.this);
                        }else {
                            buyfullset_qrxk_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                            buyfullset_qrxk_tv.setOnClickListener(null);
                        }
                    }
                }else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {

                        }
                    });
                }
            }
        });
        // Fake bold is applied to the paint, so these prices and labels look bold without a bold
        // typeface.
        xz_jiesuanprice_tv.getPaint().setFakeBoldText(true);
        buyfullset_bottom_hj_tv.getPaint().setFakeBoldText(true);
        xz_jiesuan1_tv.getPaint().setFakeBoldText(true);
        xz_jiesuancount_tv.getPaint().setFakeBoldText(true);
        xz_jiesuan2_tv.getPaint().setFakeBoldText(true);
        xz_jiesuan3_tv.getPaint().setFakeBoldText(true);
        buyfullset_qrxk_tv.getPaint().setFakeBoldText(true);

        // The first totals sum every item passed in without checking its select flag, which
        // matches changeSelJyList being filled with all items below. The pay button keeps the
        // listener set in initView until a toggle changes it.
        if (buyJySelectList != null && buyJySelectList.size() > 0) {
            double ldxzzxjy_tkAllPrice = 0;
            double ldxzzxjy_tkAllOldPrice = 0;
            int ldxzzxjy_alltkbuy_num = 0;
            for (int i = 0; i < buyJySelectList.size(); i++) {
                ldxzzxjy_tkAllPrice = ldxzzxjy_tkAllPrice + buyJySelectList.get(i).getAttaPrice();
                ldxzzxjy_tkAllOldPrice = ldxzzxjy_tkAllOldPrice + buyJySelectList.get(i).getStandardPrice();
                ldxzzxjy_alltkbuy_num++;

            }
            buyfullset_gx_tv.setText(""+ldxzzxjy_alltkbuy_num);
            xz_jiesuancount_tv.setText(""+ldxzzxjy_alltkbuy_num);
            xz_jiesuanprice_tv.setText(""+NumberFormatUtil.dbformat1(ldxzzxjy_tkAllPrice));
            xz_jiesuanoldprice_tv.setText(""+ NumberFormatUtil.dbformat1(ldxzzxjy_tkAllOldPrice));
            buyfullset_bottom_hj_tv.setText(""+NumberFormatUtil.dbformat1(ldxzzxjy_tkAllPrice));
            int xz_deletelinewidth = (int)getResources().getDimension(R.dimen.dp_34);
            if (xz_jiesuanoldprice_tv!=null&&xz_jiesuanoldprice_tv.getText()!=null&&xz_jiesuanoldprice_tv.getText().toString()!=null){
                int oldPricelength = xz_jiesuanoldprice_tv.getText().toString().length();
                System.out.println("240703---oldPricelength"+" 1="+oldPricelength+"  "+xz_jiesuanoldprice_tv.getText().toString());

                if (oldPricelength<=3){
                    xz_deletelinewidth = (int)getResources().getDimension(R.dimen.dp_33);
                }else if (oldPricelength==4){
                    xz_deletelinewidth = (int) (getResources().getDimension(R.dimen.dp_40));
                }else if(oldPricelength==5){
                    xz_deletelinewidth = (int)(getResources().getDimension(R.dimen.dp_47));
                }else if(oldPricelength==6){
                    xz_deletelinewidth = (int)(getResources().getDimension(R.dimen.dp_54));
                }else {
                    xz_deletelinewidth = (int)(getResources().getDimension(R.dimen.dp_59));
                }
            }
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)itme_deleteline.getLayoutParams();
            layoutParams1.width = xz_deletelinewidth;

            changeSelJyList.addAll(buyJySelectList);

        }
        // A missing title extra leaves the title text from the layout.
        if (buytk_title!=null){
            buyfullset_title.setText(buytk_title);
        }
        getImportantNote();
    }
    /**
     * Binds the views and click listeners, then sets the unit labels and productType from
     * myxz_current_pos. This happens before initData runs, because the totals labels and later
     * payment requests depend on them.
     */
    private void initView() {
        buyfullset_title = (TextView) findViewById(R.id.buyfullset_title);
        payxzjy_important1_img = (ImageView) findViewById(R.id.payxzjy_important1_img);
        payxzjy_important1_tv = (TextView) findViewById(R.id.payxzjy_important1_tv);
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
        xzjy_gx_tv = (TextView) findViewById(R.id.xzjy_gx_tv);
        buyfullset_back_rela.setOnClickListener(this);
        buyfullset_qrxk_tv.setOnClickListener(this);
        wx_select_lin.setOnClickListener(this);
        zfb_select_lin.setOnClickListener(this);

        // Only positions 0, 2, 3 and 4 are handled. Any other value, such as 1, keeps the layout's
        // label text and the default productType from the field.
        if (myxz_current_pos==0){
            xzjy_gx_tv.setText("个讲义");
            xz_jiesuan2_tv.setText(" 个讲义，合计");
            productType = "16";//16是个讲义 29是个文书 28是个案例 27是个法条
        }else if (myxz_current_pos==2){
            xzjy_gx_tv.setText("个文书");
            xz_jiesuan2_tv.setText(" 个文书，合计");
            productType = "29";//16是个讲义 29是个文书 28是个案例 27是个法条
        }else if (myxz_current_pos==3){
            xzjy_gx_tv.setText("个案例");
            xz_jiesuan2_tv.setText(" 个案例，合计");
            productType = "28";//16是个讲义 29是个文书 28是个案例 27是个法条
        }else if (myxz_current_pos==4){
            xzjy_gx_tv.setText("个法条");
            xz_jiesuan2_tv.setText(" 个法条，合计");
            productType = "27";//16是个讲义 29是个文书 28是个案例 27是个法条
        }
        initData();
    }
    /**
     * Shared end of both payment routes. It opens PayDtbSucActivity with the same position, then
     * after one second posts the XZ_PAYSUCCESS_BACK string on EventBus and finishes. The delay
     * runs on mHandler, so it happens on the main thread.
     */
    private void onPayXzJySuc() {
        Intent mIntent = new Intent(PayFullSetXzJyActivity.this, PayDtbSucActivity.class);
        mIntent.putExtra("myxz_current_pos",myxz_current_pos);
        startActivity(mIntent);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post("XZ_PAYSUCCESS_BACK");
                finish();

            }
        }, 1000);
    }
    //购买专线讲义
    private void payXzJy() {
        // With an empty changeSelJyList the button does nothing, and no loading indicator is
        // shown.
        if (changeSelJyList.size()>0){
            String zxjy_ids = "";
            // Ids are joined with underscores and no trailing separator: attaIds 12, 34 and 56
            // give "12_34_56", and a single id 7 gives "7".
            for (int i=0;i<changeSelJyList.size();i++){
                if (i<changeSelJyList.size()-1) {
                    zxjy_ids = zxjy_ids.concat(changeSelJyList.get(i).getAttaId() + "_");
                }else {
                    if (i==changeSelJyList.size()-1){
                        zxjy_ids = zxjy_ids.concat(changeSelJyList.get(i).getAttaId()+"");
                    }
                }
            }
            System.out.println("240625---需要拼接的id："+zxjy_ids);
            // The loading indicator stays up until onActivityResult, onResume or a commonPay
            // callback hides it.
            loadingProgress();
            // WeChat payment is handed to WXPayEntryActivity with the order parameters as extras,
            // and its result code comes back to onActivityResult under JUMP_WEBPAYVIEW_CODE.
            // Alipay goes through commonPay with the same type, channel and ids but a different
            // pay mode.
            if (payType==0) {//微信
                Intent mIntent = new Intent(PayFullSetXzJyActivity.this, WXPayEntryActivity.class);
                mIntent.putExtra("payMode", "11");
                mIntent.putExtra("productType", productType);
                mIntent.putExtra("buyChannel", "12");
                mIntent.putExtra("productId", zxjy_ids);
                mIntent.putExtra("accessToken", MyApplication.getInstance().getAccess_token());
                startActivityForResult(mIntent, JUMP_WEBPAYVIEW_CODE);
            }else {//支付宝
                commonPay("10", productType, "12", zxjy_ids);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        completeLoading();
        if (requestCode == JUMP_WEBPAYVIEW_CODE) {
            System.out.println("240626---"+" wxpayentryactivity回来的 "+resultCode);
            if (resultCode == RESULT_OK) {
                onPayXzJySuc();
            } else {
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.wx_pay_failed));
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyfullset_back_rela:
                finish();
                break;
            case R.id.buyfullset_qrxk_tv:
                payXzJy();
                break;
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
    protected void onResume() {
        super.onResume();
        completeLoading();
        System.out.println("240625---payfullsetxzjyactivity onresume");
    }
}
