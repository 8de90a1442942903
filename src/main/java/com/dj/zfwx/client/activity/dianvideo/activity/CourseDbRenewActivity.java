/*
 * Shows a course renewal paid from the user's coin balance and lets the user confirm it. The
 * renewal name, days, price and course id come from the launching intent. On every resume the
 * balance is fetched again through UserApi and stored in user_cash, then posted to the local
 * handler. The handler shows the pay button only when the balance covers the price; otherwise it
 * shows the top-up prompt and a grey button. Tapping pay calls PayCommonUtil, and a ret of "0"
 * returns RESULT_OK with payType "renew" and finishes. Errors are passed to the parent handler as
 * 10001 or 10002.
 */
package com.dj.zfwx.client.activity.dianvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.UserApi;

import app.callback.ResponseCallback;

import org.json.JSONObject;

public class CourseDbRenewActivity extends ParentActivity implements View.OnClickListener{
    /**
     * The only message code the local handler acts on, sent once user_cash has been filled from
     * the user detail response.
     */
    private static final int	GET_USERDETAIL_SUCCESS                     = 1012;  //获取用户中心信息

    TextView renew_wxts,renew_name,db_price,yue_buzu_txt,yue_buzu_chongzhi,pay_dianbi_yue;
    ImageView dbpay_back, dbImg, wxImg, zfbImg;
    RelativeLayout renew_topay_rela,renew_topay_grey_rela;
    String renewName, cw_id;
    int renewDays, renewDbPrice;
    /**
     * Written in the user_detail callback and read by the handler, compared as a double against
     * the int price, so a balance of 19.9 against a price of 20 still counts as too low.
     */
    private double user_cash; //用户点币余额

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursedb_renew);
        AndroidUtil.setStatusBar(this);
        Intent intent = getIntent();
        if(intent != null){
            renewName = intent.getStringExtra("renewName");
            // When an extra is missing, the screen falls back to 60 days and a price of 20.
            renewDays = intent.getIntExtra("renewDays", 60);
            renewDbPrice = intent.getIntExtra("renewDbPrice", 20);
            cw_id = intent.getStringExtra("cw_id");
            initView();
        }
    }

    private void initView(){
        dbpay_back = (ImageView) findViewById(R.id.dbpay_back);
        renew_name = (TextView) findViewById(R.id.renew_name);
        renew_wxts = (TextView) findViewById(R.id.renew_wxts);
        db_price = (TextView) findViewById(R.id.db_price);
        pay_dianbi_yue = (TextView) findViewById(R.id.pay_dianbi_yue);
        yue_buzu_txt = (TextView) findViewById(R.id.yue_buzu_txt);
        yue_buzu_chongzhi = (TextView) findViewById(R.id.yue_buzu_chongzhi);
        renew_topay_rela = (RelativeLayout) findViewById(R.id.renew_topay_rela);
        renew_topay_grey_rela = (RelativeLayout) findViewById(R.id.renew_topay_grey_rela);

        // For example, a name of "A" with 60 days reads "《A》续期60天".
        renew_name.setText("《" + renewName + "》续期" + renewDays + "天");
        db_price.setText(renewDbPrice+"");

        renew_topay_rela.setOnClickListener(this);
        dbpay_back.setOnClickListener(this);
        yue_buzu_chongzhi.setOnClickListener(this);
        // This has to run after renew_wxts is bound above, because setWxtsStyle writes straight
        // into that view.
        setWxtsStyle();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The balance is fetched on every resume, not once, so coming back from the top-up page
        // refreshes both the balance and the button state.
        user_detail();
    }

    /**
     * 调起支付
     * */
    private void commonPay(String payMode, String productType, String buyChannel, String productId, String type){
        showProgressBarDialog(R.id.lecture_view_all);
        System.out.println("210412--payMode:"+payMode+", productType:"+productType+", buychannel:"+buyChannel+", productId:"+productId+", type:"+type);
        String access_token = MyApplication.getInstance().getAccess_token();

        // The arguments go in order: pay mode, product type, buy channel, product id, token, and
        // null for the last parameter.
        PayCommonUtil.getInstance().payCommon(payMode, productType, buyChannel, productId, access_token, null,
                new PayCommonUtil.PayResultListener() {
                    @Override
                    public void onFail(Exception e) {
                        System.out.println("点币选课PayCommonUtil,出错："+e.getMessage());
                        getHandle().sendEmptyMessage(10001);
                    }

                    @Override
                    public void onSuccess(PayCommonBean data) {
                        // Only the "xnb_xq" type gets a response, and onClick always passes that
                        // type.
                        if(type.equals("xnb_xq")){
                            if(data.getRet()!=null){
                                if(data.getMsg() != null){
                                    // ret must be a decimal integer string here, or
                                    // Integer.parseInt throws inside the callback.
                                    setFailedMessage(Integer.parseInt(data.getRet()), data.getMsg());
                                }
                                // Only the exact string "0" counts as a successful renewal; any
                                // other ret goes to the parent handler as 10002.
                                if(data.getRet().equals("0")){
                                    onRenewSuccess();
                                }else {
                                    getHandle().sendEmptyMessage(10002);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Built while the activity is constructed on the main thread, so its messages run there and
     * can touch views even when they are sent from a network callback.
     */
    private final Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GET_USERDETAIL_SUCCESS:
                    cancelProgressBarDialog();
                    // The balance is shown truncated, so 25.8 is displayed as 25.
                    pay_dianbi_yue.setText((int) user_cash + "");
                // With a price of 20, a balance of 25.8 shows the active pay button. A balance of
                // 19.9 hides it and shows the grey button, the shortfall text and the top-up link.
                if(user_cash >= renewDbPrice){
                    yue_buzu_txt.setVisibility(View.GONE);
                    yue_buzu_chongzhi.setVisibility(View.GONE);
                    renew_topay_rela.setVisibility(View.VISIBLE);
                    renew_topay_grey_rela.setVisibility(View.GONE);
                }else{
                    yue_buzu_txt.setVisibility(View.VISIBLE);
                    yue_buzu_chongzhi.setVisibility(View.VISIBLE);
                    renew_topay_rela.setVisibility(View.GONE);
                    renew_topay_grey_rela.setVisibility(View.VISIBLE);
                }
                    break;
                default:
                    break;
            }
        }
    };

    private void onRenewSuccess(){
        cancelProgressBarDialog();
        Intent intent = new Intent();
        intent.putExtra("payType", "renew");
        // The result is set before finish so the caller receives RESULT_OK with payType "renew".
        setResult(RESULT_OK, intent);
        finish();
        System.out.println("221206-----  点币支付页销毁的：");
    }

    private void setWxtsStyle(){
        String testT = getResources().getString(R.string.db_renew_wxts);
        SpannableStringBuilder ssb = new SpannableStringBuilder(testT);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        // Bolds characters 0 to 5 of the string resource, which therefore must be at least five
        // characters long, or setSpan throws.
        ssb.setSpan(bss, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 字体加粗
        renew_wxts.setText(ssb);
        renew_wxts.setHighlightColor(Color.parseColor("#808080"));  //设置文本选中颜色
    }


    private void user_detail() {
        showProgressBarDialog(R.id.lecture_view_all);

        String access_token = MyApplication.getInstance().getAccess_token();
        UserApi userApi = new UserApi();
        userApi.getUserDetail(access_token, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject rStr) {
                if (rStr == null) {
                    getHandle().sendEmptyMessage(10001);
                    return;
                }

                // A missing ret reads as 0 and is handled as success.
                int ret = rStr.optInt("ret", 0);
                String msg = rStr.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i("ParentActivity", "\t start to parse jdata");
                    try {
                        UserInfo userInfo = new UserInfo(rStr);
                        // user_money must parse as a double. Null or non-numeric text throws, and
                        // the catch below sends 10001.
                        user_cash = Double.parseDouble(userInfo.user_money);
                        System.out.println("210409user_cash:"+ user_cash);
                        Message msg0 = new Message();
                        msg0.what = GET_USERDETAIL_SUCCESS;
                        // The views are not touched here; the update goes through the handler,
                        // which runs on the main thread.
                        handler.sendMessage(msg0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("ParentActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int statusCode) {
                Log.e("ParentActivity", "\t Error code: " + statusCode);
                getHandle().sendEmptyMessage(10001);
            }
        }, false);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.dbpay_back:
                finish();
                break;

            case R.id.renew_topay_rela:
                // The codes "13", "14" and "12" go with cw_id. This button is visible only when
                // the balance covers the price.
                commonPay("13", "14", "12", cw_id, "xnb_xq");
                break;
            case R.id.yue_buzu_chongzhi:
                //跳到充值vip页面
                Intent intent = new Intent(CourseDbRenewActivity.this, VIPChooseActivity.class);
                intent.putExtra("fromWhere", "dbPayac");
                intent.putExtra("isFromOther", true);
                // When the user comes back from this page, onResume fetches the balance again and
                // may switch the buttons.
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
