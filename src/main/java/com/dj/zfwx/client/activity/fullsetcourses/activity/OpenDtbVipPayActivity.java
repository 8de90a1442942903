/*
 * Runs a VIP purchase screen: it reads an optional "allSelId" extra, binds the views, and fires
 * two async requests that fill the price and user card and the notes block. Tapping confirm pays
 * by payType: 0 hands off to WXPayEntryActivity and waits in onActivityResult, and 1 requests an
 * order through PayCommonUtil, then runs Alipay's PayTask on a worker thread that reports back
 * through mHandler. Both routes end in onPayXzHtSuc, which calls useTemplate when allSelId is
 * non-empty, opens PayDtbSucActivity, and finishes a second later. Paying requires vipInfoBean,
 * which getDtbInfoSuc sets.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultStringCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.OpenDtbInfoBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.PayXzJymportantNoteBean;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class OpenDtbVipPayActivity extends ParentActivity implements View.OnClickListener{
    private TextView  dtbhy_rule_tv,dtbhy_downnum_tv,dtbhy_name_tv,
            dtb_jiesuan1_tv,dtb_jiesuan2_tv,dtb_jiesuan_price_tv,
            dtbhy_price_tv,dtbhy_oldprice_tv,payxzjy_important1_tv,buyfullset_title,buyfullset_qrxk_tv,ktdtbhy_tv;
    private ImageView  dtbhy_icon_img,payxzjy_important1_img,
            wx_select_img,zfb_select_img;
    private RelativeLayout buyfullset_back_rela;
    private LinearLayout wx_select_lin,zfb_select_lin;
    /**
     * Stays null until getDtbInfo gets a code "100" response with a vipInfo. While it is null,
     * payXzDtb only retries the fetch, so a tap after a failed load does not pay.
     */
    private OpenDtbInfoBean.ResultBean.VipInfoBean vipInfoBean;
    private View itme_deleteline;
    /**
     * Sent as goodsIds by useTemplate after a successful payment. If the extra is absent or empty,
     * that call is skipped.
     */
    private String allSelId;
    /**
     * 0 selects the WXPayEntryActivity route and any other value selects the PayCommonUtil/Alipay
     * route. Only the two selector rows in onClick change it.
     */
    private int payType = 0;
    /**
     * Set from the commonPay response only when the server returns a non-empty order id. An
     * earlier value is otherwise kept.
     */
    String orderId;
    private String buytk_title;
    private int buytk_packid;
    /**
     * Created on the main thread, so handleMessage runs there even though the Alipay thread sends
     * the message. what == 1 carries the Map returned by payV2.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Only the status string "9000" leads to the success flow. Any other status,
                // including null (TextUtils.equals tolerates it), shows the failure toast after
                // 800 ms.
                if (TextUtils.equals(resultStatus, "9000")) {
                    onPayXzHtSuc();
                } else {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(OpenDtbVipPayActivity.this.getApplicationContext(), "支付失败，请重试！");
                        }
                    }, 800);
                }
            }
        }
    };
    /**
     * Request code that onActivityResult matches to recognise the return from WXPayEntryActivity.
     */
    private static final int JUMP_WEBPAYVIEW_CODE = 1414;
    /**
     * Written on the main thread before the pay thread starts, then read inside that thread's
     * Runnable.
     */
    String zfbSign;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_dtbvip_pay);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        Intent intent = getIntent();
        if(intent != null){
            // May be null when the launcher omits the extra. onPayXzHtSuc checks for null and
            // empty before using it.
            allSelId = intent.getStringExtra("allSelId");
            System.out.println("240626---allSelId= " + allSelId);
        }
        initView();
    }
    private void initView(){
        dtbhy_rule_tv = (TextView)findViewById(R.id.dtbhy_rule_tv);
        dtbhy_icon_img = (ImageView)findViewById(R.id.dtbhy_icon_img);
        dtbhy_name_tv = (TextView)findViewById(R.id.dtbhy_name_tv);
        dtbhy_downnum_tv = (TextView)findViewById(R.id.dtbhy_downnum_tv);
        dtb_jiesuan1_tv = (TextView)findViewById(R.id.dtb_jiesuan1_tv);
        dtb_jiesuan2_tv = (TextView)findViewById(R.id.dtb_jiesuan2_tv);
        dtb_jiesuan_price_tv = (TextView)findViewById(R.id.dtb_jiesuan_price_tv);
        dtbhy_price_tv = (TextView)findViewById(R.id.dtbhy_price_tv);
        dtbhy_oldprice_tv = (TextView)findViewById(R.id.dtbhy_oldprice_tv);
        payxzjy_important1_img = (ImageView)findViewById(R.id.payxzjy_important1_img);
        payxzjy_important1_tv = (TextView)findViewById(R.id.payxzjy_important1_tv);
        buyfullset_title = (TextView)findViewById(R.id.buyfullset_title);
        buyfullset_qrxk_tv = (TextView)findViewById(R.id.buyfullset_qrxk_tv);
        buyfullset_back_rela = (RelativeLayout)findViewById(R.id.buyfullset_back_rela);
        itme_deleteline = (View)findViewById(R.id.itme_deleteline);
        wx_select_lin = (LinearLayout)findViewById(R.id.wx_select_lin);
        zfb_select_lin = (LinearLayout)findViewById(R.id.zfb_select_lin);
        wx_select_img = (ImageView)findViewById(R.id.wx_select_img);
        zfb_select_img = (ImageView)findViewById(R.id.zfb_select_img);
        ktdtbhy_tv = (TextView)findViewById(R.id.ktdtbhy_tv);
        buyfullset_back_rela.setOnClickListener(this);
        buyfullset_qrxk_tv.setOnClickListener(this);
        wx_select_lin.setOnClickListener(this);
        zfb_select_lin.setOnClickListener(this);
        dtbhy_rule_tv.setOnClickListener(this);
        // Runs last because initData styles and fills the views looked up above.
        initData();
    }
    private void initData(){
        dtbhy_price_tv.getPaint().setFakeBoldText(true);
        dtb_jiesuan1_tv.getPaint().setFakeBoldText(true);
        dtb_jiesuan2_tv.getPaint().setFakeBoldText(true);
        dtb_jiesuan_price_tv.getPaint().setFakeBoldText(true);
        buyfullset_qrxk_tv.getPaint().setFakeBoldText(true);
        ktdtbhy_tv.getPaint().setFakeBoldText(true);
        // Without a title the layout's own text stays in the header.
        if(buytk_title != null){
            buyfullset_title.setText(buytk_title);
        }
        // The two requests run concurrently and fill separate views, so their responses may arrive
        // in either order.
        getDtbInfo();
        getImportantNote();
    }
    private void getDtbInfo(){
        Map<String, String> params = new HashMap<String, String>();
        String access_token = MyApplication.getInstance().getAccess_token();
        // The token is left out when absent, and the request is still sent.
        if (null != access_token) {
            params.put("access_token", access_token);
        }
        String url = "https://app.edu-site.example/atta/getVipInfo.json";
        OkhttpUtils.getInstance().asy(params, url, new AbstractUiCallBack<OpenDtbInfoBean>() {
            @Override
            public void success(OpenDtbInfoBean pojo) {
                if (pojo != null) {
                    // Only code "100" with a non-null result reaches getDtbInfoSuc. Any other
                    // outcome, including failure, leaves the card as laid out and vipInfoBean
                    // unchanged.
                    if(pojo.getCode().equals("100")){
                        if(pojo.getResult() != null){
                            getDtbInfoSuc(pojo.getResult());
                        }
                    }

                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }
    private void getDtbInfoSuc(OpenDtbInfoBean.ResultBean resultBean){
        if(resultBean.getVipInfo() != null){
            vipInfoBean = resultBean.getVipInfo();
            if(vipInfoBean != null){
                dtbhy_downnum_tv.setText("享每日" + vipInfoBean.getDownNum() +"次合同免费下载");
                // Concatenating with "" turns the price value into text. The same value is shown
                // again in the checkout bar below.
                dtbhy_price_tv.setText(""+vipInfoBean.getVipPrice());
                dtbhy_oldprice_tv.setText(""+vipInfoBean.getVipOriginalprice());
                dtb_jiesuan_price_tv.setText(""+vipInfoBean.getVipPrice());
                // Strike-through line width follows the length of the original price text
                int width = (int) getResources().getDimension(R.dimen.dp_56);
                // Example: original price "199" has length 3 and keeps dp_56, while "1999" has
                // length 4 and gets dp_63. A length of 5 or more keeps the dp_56 default set
                // above.
                if(dtbhy_oldprice_tv != null && dtbhy_oldprice_tv.getText() != null && dtbhy_oldprice_tv.getText().toString() != null){
                    int priceLen = dtbhy_oldprice_tv.getText().toString().length();
                    if(priceLen <= 3){
                        width = (int) getResources().getDimension(R.dimen.dp_56);
                    }else if(priceLen == 4){
                        width = (int) getResources().getDimension(R.dimen.dp_63);
                    }
                }
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) itme_deleteline.getLayoutParams();
                // Changes the width on the view's existing LayoutParams object in place.
                linearParams.width = width;
            }
        }
        if(resultBean.getCasUser() != null){
            OpenDtbInfoBean.ResultBean.CasUserBean casUserBean = resultBean.getCasUser();
            if(casUserBean != null){
                // A non-empty photo URL is loaded with a circle crop and the portrait drawable as
                // placeholder and error image. A null or empty URL leaves the image view
                // unchanged.
                if(casUserBean.getPhotoUrl() != null){
                    if(!casUserBean.getPhotoUrl().equals("")){
                        Picasso.with(this).load(casUserBean.getPhotoUrl()).transform(new CircleTransform()).fit().placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(dtbhy_icon_img);
                    }
                }
                // A null or empty real name clears the name text, so no stale value remains.
                if(casUserBean.getRealname() != null){
                    if(!casUserBean.getRealname().equals("")){
                        dtbhy_name_tv.setText(casUserBean.getRealname());
                    }else{
                        dtbhy_name_tv.setText("");
                    }
                }else{
                    dtbhy_name_tv.setText("");
                }
            }
        }
    }
    private void getImportantNote(){
        String url = "https://app.edu-site.example/atta/getNote.json";
        // Called with null params, so no access token is sent for the notes.
        OkhttpUtils.getInstance().asy(null, url, new AbstractUiCallBack<PayXzJymportantNoteBean>() {
            @Override
            public void success(PayXzJymportantNoteBean pojo) {
                if (pojo != null) {
                    if(pojo.getCode().equals("100")){
                        if(pojo.getResult() != null){
                            getImportantNoteSuc(pojo.getResult());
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
     * Mirrors getDtbInfoSuc: the note image loads only for a non-empty path, and a null or empty
     * note clears the text view.
     */
    private void getImportantNoteSuc(PayXzJymportantNoteBean.ResultBean noteBean){
        if(noteBean.getImgPath() != null){
            if(!noteBean.getImgPath().equals("")){
                Picasso.with(this).load(noteBean.getImgPath()).fit().placeholder(R.drawable.tkstudent_normalicon).error(R.drawable.tkstudent_normalicon).into(payxzjy_important1_img);
            }
        }
        if(noteBean.getNote() != null){
            if(!noteBean.getNote().equals("")){
                payxzjy_important1_tv.setText(noteBean.getNote());
            }else{
                payxzjy_important1_tv.setText("");
            }
        }else{
            payxzjy_important1_tv.setText("");
        }
    }


    /**
     * Confirm handler. A null vipInfoBean triggers a refetch instead of a payment, so the user has
     * to tap again once the data arrives.
     */
    private void payXzDtb(){
        if(vipInfoBean == null){
            getDtbInfo();
            return;
        }
        // Shows the loading view before either route. It is hidden again by the commonPay
        // callbacks, onActivityResult or onResume.
        loadingProgress();
        if(payType == 0){
            Intent intent = new Intent(this, WXPayEntryActivity.class);
            // The WeChat route sends payMode "11" and the Alipay route sends "10". Both send
            // productType "19", buyChannel "12" and the VIP id as productId.
            intent.putExtra("payMode", "11");
            intent.putExtra("productType", "19");
            intent.putExtra("buyChannel", "12");
            intent.putExtra("productId", String.valueOf(vipInfoBean.getVipId()));
            intent.putExtra("accessToken" ,MyApplication.getInstance().getAccess_token());
            startActivityForResult(intent, JUMP_WEBPAYVIEW_CODE);
        }else{
            commonPay("10", "19", "12", String.valueOf(vipInfoBean.getVipId()));//支付宝支付接口
        }
    }
    /**
     * Asks PayCommonUtil for an order. On success it launches the Alipay SDK in the background; on
     * failure it hides the loading view and shows a toast.
     */
    private void commonPay(String payMode, String productType, String buychannel, String productId) {
        System.out.println("221125commonPay-- payMode:" + payMode + ", productType:" + productType
                + ", buychannel:" + buychannel + ", productId:" + productId);
        String access_token = MyApplication.getInstance().getAccess_token();
        PayCommonUtil.getInstance().payCommon(payMode, productType, buychannel, productId, access_token, null, new PayCommonUtil.PayResultListener() {
            @Override
            public void onFail(Exception e) {
                System.out.println("标准充值 PayCommonUtil,出错：" + e.getMessage());
                completeLoading();
                ToastUtil.showToast(OpenDtbVipPayActivity.this, "支付失败");
            }

            @Override
            public void onSuccess(PayCommonBean pojo) {
                // Hidden first so that every response, whatever its ret value, clears the loading
                // view.
                completeLoading();
                // Alipay starts only when ret is "0" and a prepay string is present. Any other
                // ret hides the loading view and shows the failure toast.
                if (null != pojo.getRet()) {
                    String ret = pojo.getMsg();
                    // The order id is stored before ret is checked, so it is kept even when ret is
                    // not "0".
                    if (null != pojo.getOrderId() && !pojo.getOrderId().equals("")) {
                        orderId = pojo.getOrderId();
                    }
                    if (pojo.getRet().equals("0")) {
                        if (null != pojo.getPrepayStr()) {
                            zfbSign = pojo.getPrepayStr();
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(OpenDtbVipPayActivity.this);
                                    System.out.println("221125 点视sign : " + zfbSign + "  =====");
                                    // payV2 blocks until the Alipay flow returns, which is why it
                                    // runs on payThread. The second argument is true.
                                    Map<String, String> result = alipay.payV2(zfbSign, true);
                                    L.i("点视msp", result.toString());
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    // The result map is handed to the main-thread handler, which
                                    // decides between the success flow and the failure toast.
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        }
                    } else {
                        ToastUtil.showToast(OpenDtbVipPayActivity.this, "支付失败");
                    }
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClick(View view) {
        // The back area finishes the activity and confirm starts payment. The two selector rows
        // set payType and swap the check images so the icons match the chosen route.
        switch (view.getId()) {
            case  R.id.buyfullset_back_rela:
                finish();
                break;
            case  R.id.buyfullset_qrxk_tv:
                payXzDtb();
                break;
            case  R.id.dtbhy_rule_tv:
                showDtbVipRulesDia();
                break;
            case  R.id.wx_select_lin:
                payType = 0;
                wx_select_img.setImageResource(R.drawable.fullset_mulu_check);
                zfb_select_img.setImageResource(R.drawable.fullset_mulu_uncheck);
                break;
            case  R.id.zfb_select_lin:
                payType = 1;
                wx_select_img.setImageResource(R.drawable.fullset_mulu_uncheck);
                zfb_select_img.setImageResource(R.drawable.fullset_mulu_check);
                break;
        }
    }
    /**
     * useTemplate is started without waiting for its result. The success screen opens at once with
     * myxz_current_pos 1, while the two EventBus strings and finish() run 1000 ms later on
     * mHandler.
     */
    private void onPayXzHtSuc(){
        if(allSelId != null && !allSelId.equals("")){
            useTemplate();
        }
        Intent intent = new Intent(this, PayDtbSucActivity.class);
        intent.putExtra("myxz_current_pos", 1);
        startActivity(intent);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post("XZ_PAYSUCCESS_BACK");
                EventBus.getDefault().post("HT_PAYDTBSUC_BACK");
                finish();
            }
        },1000);
    }
    /**
     * Posts the selected goods ids with the token. Both callbacks discard the outcome, so a
     * failure here does not affect the payment flow.
     */
    private void useTemplate(){
        Map<String, String> paramarts = new HashMap<String, String>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (null != access_token) {
            paramarts.put("access_token", access_token);
        }
        paramarts.put("goodsIds", allSelId);
        String url = "https://app.edu-site.example/atta/useTemplate.json";
        OkhttpUtils.getInstance().asy(paramarts, url, new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void success(FsResultStringCommonBean pojo) {
                if(pojo != null){
                    if (pojo.getCode().equals("100")) {

                    }
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides loading for any returning request, then reacts only to JUMP_WEBPAYVIEW_CODE.
        // RESULT_OK runs the success flow, and any other result code, including cancel, shows the
        // failure toast.
        completeLoading();
        if (requestCode == JUMP_WEBPAYVIEW_CODE) {
            if (resultCode == RESULT_OK) {
                onPayXzHtSuc();
            } else {
                ToastUtil.showToast (this.getApplicationContext(), this.getResources().getString(R.string.wx_pay_failed));
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Also hides the loading view whenever the screen comes back, for example after the Alipay
        // UI closes.
        completeLoading();
        System.out.println("240625---payfullsetxzjyactivity onresume");
    }
    /**
     * Shows the rules dialog, which cannot be cancelled by back or by an outside touch. Only
     * close_lin or toxuanke_Tv dismiss it, and both do just that.
     */
    private void showDtbVipRulesDia(){
        View  inflate = LayoutInflater.from(this).inflate(R.layout.dtb_vip_rules_dia, null);
        final TextView title_tv = (TextView)inflate.findViewById(R.id.title_tv);
        final LinearLayout close_lin = (LinearLayout)inflate.findViewById(R.id.close_lin);
        final TextView toxuanke_Tv = (TextView)inflate.findViewById(R.id.toxuanke_Tv);
        final RecordClassDialog viewDialog = new RecordClassDialog(this, inflate);
        // With both cancel paths off, the dialog stays open until one of the two listeners below
        // dismisses it.
        viewDialog.setCancelable(false);
        viewDialog.setCanceledOnTouchOutside(false);
        viewDialog.show();
        toxuanke_Tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);
        close_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(viewDialog != null){
                    viewDialog.dismiss();
                }
            }
        });
        toxuanke_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(viewDialog != null){
                    viewDialog.dismiss();
                }
            }
        });
    }
}
