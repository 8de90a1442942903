/*
 * Shows the courses passed in by the caller, lets a logged-in user toggle each one, and keeps the
 * hour and price totals in step with the selection. When the user confirms, it first asks the
 * server whether the account balance covers the shown total. If the balance is short, it shows a
 * dialog offering a recharge. Otherwise it joins the chosen course ids and sends the pay request;
 * on success it opens the success screen and closes itself. A list of notes fetched from the
 * server is shown alongside the courses.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.BuyFullsetCourseAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.BuyFullsetImportantNoteAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.BuyFullSetImportantNoteBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.BuyFullSetVerifyUserAmountBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DkStudentBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交全套界面
 */
public class BuyFullSetCourseActivity extends ParentActivity implements View.OnClickListener {

    private TextView number_class_our;
    private RecyclerView buyfullset_importantnote_rv;
    /**
     * Declared here but not read or written anywhere in this class.
     */
    private List<DkStudentBean.ResultBean.StuListBean> dkStudentList = new ArrayList<>();
    private BuyFullsetImportantNoteAdapter buyFullsetImportantNoteAdapter;
    private TextView buyfullset_title;
    private TextView bfsc_important1_tv;
    private TextView bfsc_important2_tv;
    private TextView bfsc_important3_tv;
    private TextView buyfullset_qrxk_tv;
    private RelativeLayout buyfullset_back_rela;
    private RecyclerView buyfullset_rv;
    /**
     * Every course the caller passed in, in display order. Each item's select flag drives the
     * totals.
     */
    private List<FullsetMuLuCourseBean.ResultBean.CourseListBean> buyfssaveSelectCourseList = new ArrayList<>();
    /**
     * The courses to pay for, in the order they were last selected. It starts as a copy of every
     * passed course, so its order can drift from display order as courses are toggled.
     */
    private List<FullsetMuLuCourseBean.ResultBean.CourseListBean> changeSelCourseList =new ArrayList<>();
    private TextView buyfullset_gx_tv;
    private TextView buyfullset_hj_tv;
    private TextView buyfullset_bottom_hj_tv;
    /**
     * Sent as package_id when paying, and handed on to the success screen. Defaults to 0 when the
     * intent has no such extra.
     */
    private int buytk_packid;
    private String buytk_title;

    List<BuyFullSetImportantNoteBean.ResultBean> bfsImportantNoteList = new ArrayList<>();



    /**
     * Only used here to post the delayed close after a successful payment; no message is ever sent
     * to it. Created during construction, so it runs on the thread that built the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyfullsetcourse);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the empty default list with the caller's list. initData reads it right
            // away.
            buyfssaveSelectCourseList = (List<FullsetMuLuCourseBean.ResultBean.CourseListBean>) intent.getSerializableExtra("buytk_selectcourse");
            buytk_title = intent.getStringExtra("buytk_title");
            buytk_packid = intent.getIntExtra("buytk_packid", 0);
            System.out.println("240419---buyfssaveSelectCourseList=" + buyfssaveSelectCourseList.toString());
        }
        initView();


    }

    private void initView() {
        number_class_our = (TextView) findViewById(R.id.number_class_our);
        buyfullset_importantnote_rv = (RecyclerView) findViewById(R.id.buyfullset_importantnote_rv);
        buyfullset_title = (TextView) findViewById(R.id.buyfullset_title);
        bfsc_important1_tv = (TextView) findViewById(R.id.bfsc_important1_tv);
        bfsc_important2_tv = (TextView) findViewById(R.id.bfsc_important2_tv);
        bfsc_important3_tv = (TextView) findViewById(R.id.bfsc_important3_tv);
        buyfullset_qrxk_tv = (TextView) findViewById(R.id.buyfullset_qrxk_tv);
        buyfullset_back_rela = (RelativeLayout) findViewById(R.id.buyfullset_back_rela);
        buyfullset_rv = (RecyclerView) findViewById(R.id.buyfullset_rv);
        buyfullset_gx_tv = (TextView) findViewById(R.id.buyfullset_gx_tv);
        buyfullset_hj_tv = (TextView) findViewById(R.id.buyfullset_hj_tv);
        buyfullset_bottom_hj_tv = (TextView) findViewById(R.id.buyfullset_bottom_hj_tv);

        buyfullset_back_rela.setOnClickListener(this);
        buyfullset_qrxk_tv.setOnClickListener(this);
        // Views must be looked up before initData, because it fills them and attaches listeners.
        initData();
    }

    private void initData() {

        // The course adapter works on buyfssaveSelectCourseList itself, so setSelect calls below
        // show up after notifyDataSetChanged.
        BuyFullsetCourseAdapter buyFullsetCourseAdapter = new BuyFullsetCourseAdapter(this, R.layout.item_buyfullset_course, buyfssaveSelectCourseList);
        // Vertical scrolling is turned off, so this list does not scroll on its own.
        LinearLayoutManager buyFullSetCourseLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        buyfullset_rv.setLayoutManager(buyFullSetCourseLayoutManager);
        buyfullset_rv.setAdapter(buyFullsetCourseAdapter);


        buyFullsetImportantNoteAdapter = new BuyFullsetImportantNoteAdapter(this, R.layout.item_buyfullset_importantnote, bfsImportantNoteList);
        LinearLayoutManager buyFullsetImportantNoteLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        buyfullset_importantnote_rv.setLayoutManager(buyFullsetImportantNoteLayoutManager);
        buyfullset_importantnote_rv.setAdapter(buyFullsetImportantNoteAdapter);

        buyFullsetCourseAdapter.setOnItemSelectClickListener(new BuyFullsetCourseAdapter.OnItemSelectClickListener() {
            @Override
            public void onItemSelectClick(int position, boolean isSelect) {
                // A guest cannot change the selection. The login dialog's refresh callback does
                // nothing, so the tapped item stays as it was even after a login.
                if (MyApplication.getInstance().isLogin() == true) {
                    buyfssaveSelectCourseList.get(position).setSelect(isSelect);
                    buyFullsetCourseAdapter.notifyDataSetChanged();

                    System.out.println("240506--- 当前点击的：" + position + ", 是否要去存: " + isSelect);
                    // On deselect, only the first entry with the same getCourseId is removed. On
                    // select, the course is appended at the end, so its id moves to the end of the
                    // later product_id string.
                    if (!isSelect) {
                        //取消 选课
                        for (int i = 0; i < changeSelCourseList.size(); i++) {
                            if (changeSelCourseList.get(i).getCourseId()==buyfssaveSelectCourseList.get(position).getCourseId()) {
                                changeSelCourseList.remove(i);
                                break;
                            }
                        }
                    } else {
                        changeSelCourseList.add(buyfssaveSelectCourseList.get(position));
                    }

                    System.out.println("240506---操作后： 原始数据长度=" + buyfssaveSelectCourseList.size() + ", 新数组长度: " + changeSelCourseList.size());


                    // The totals are rebuilt from scratch over the whole list each time rather
                    // than adjusted. For example, selected courses with getCsKs 1.5 and 2 and
                    // getCsPrice 100.0 and 49.9 give hours 3.5 and a price of 149.9, which is
                    // shown as 149 after the int cast.
                    if (buyfssaveSelectCourseList.size() > 0) {
                        double allgxCourse = 0;
                        double allhjPrice = 0;
                        for (int i = 0; i < buyfssaveSelectCourseList.size(); i++) {
                            if (buyfssaveSelectCourseList.get(i).isSelect() == true) {
                                allgxCourse = allgxCourse + buyfssaveSelectCourseList.get(i).getCsKs();
                                allhjPrice = allhjPrice + buyfssaveSelectCourseList.get(i).getCsPrice();
                            }
                        }
                        buyfullset_gx_tv.setText("" + NumberFormatUtil.dbformat2(allgxCourse));
                        buyfullset_hj_tv.setText("" + (int) allhjPrice);
                        buyfullset_bottom_hj_tv.setText("" + (int) allhjPrice);
                        number_class_our.setText("" + NumberFormatUtil.dbformat2(allgxCourse));

                        // A total price of 0 or less greys out the confirm button and removes its
                        // listener, so taps on it are ignored until a paid course is selected
                        // again.
                        if (allhjPrice > 0) {
                            buyfullset_qrxk_tv.setBackgroundResource(R.drawable.sysearchper_open);
                            buyfullset_qrxk_tv.setOnClickListener(BuyFullSetCourseActivity.this);
                        } else {
                            buyfullset_qrxk_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                            buyfullset_qrxk_tv.setOnClickListener(null);
                        }
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }
            }
        });


        buyfullset_hj_tv.getPaint().setFakeBoldText(true);
        buyfullset_bottom_hj_tv.getPaint().setFakeBoldText(true);
        buyfullset_qrxk_tv.getPaint().setFakeBoldText(true);


        // The first totals add up every passed course regardless of its select flag.
        // changeSelCourseList is seeded with all of them, so confirming before any toggle pays for
        // the whole list.
        if (buyfssaveSelectCourseList.size() > 0) {
            double allgxCourse = 0;
            double allhjPrice = 0;
            for (int i = 0; i < buyfssaveSelectCourseList.size(); i++) {
                allgxCourse = allgxCourse + buyfssaveSelectCourseList.get(i).getCsKs();
                allhjPrice = allhjPrice + buyfssaveSelectCourseList.get(i).getCsPrice();
            }
            buyfullset_gx_tv.setText("" + NumberFormatUtil.dbformat2(allgxCourse));
            // This value is overwritten three lines later, so number_class_our ends up showing the
            // formatted hour total.
            number_class_our.setText("" + (int) allhjPrice);
            buyfullset_hj_tv.setText("" + (int) allhjPrice);
            buyfullset_bottom_hj_tv.setText("" + (int) allhjPrice);
            number_class_our.setText("" + NumberFormatUtil.dbformat2(allgxCourse));
            changeSelCourseList.addAll(buyfssaveSelectCourseList);
        }

        if (buytk_title != null) {
            buyfullset_title.setText(buytk_title);
        }
        // The notes load asynchronously; the notes list stays empty until the reply arrives.
        getImportantNote();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 重要提示
     */
    private void getImportantNote() {
        // A null parameter map is passed, so the request carries no parameters from this side.
        Map<String, String> paramTemp = null;
        OkhttpUtils.getInstance().asy(paramTemp, "https://app.courses.example/common/getImportantNote.json", new AbstractUiCallBack<BuyFullSetImportantNoteBean>() {
            @Override
            public void success(BuyFullSetImportantNoteBean response) {

                if (response != null) {
                    // Only code "100" with a non-empty result updates the notes. Any other code,
                    // an empty result or a failure leaves whatever is already shown.
                    if (response.getCode().equals("100")) {
                        if (response.getResult() != null && response.getResult().size() > 0) {
                            getImportantNoteSuc(response.getResult());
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
     * The list given to the notes adapter in initData is refilled in place rather than swapped
     * out, and then the adapter is told to redraw.
     */
    private void getImportantNoteSuc(List<BuyFullSetImportantNoteBean.ResultBean> importantNoteList) {
        if (bfsImportantNoteList != null) {
            bfsImportantNoteList.clear();
            bfsImportantNoteList.addAll(importantNoteList);
            buyFullsetImportantNoteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The confirm case is only reached while the button has a listener: at start always, and
        // after a toggle only when the total price is above 0.
        switch (v.getId()) {
            case R.id.buyfullset_back_rela:
                finish();
                break;
            case R.id.buyfullset_qrxk_tv:
                verifyUserAmount();
                break;
        }
    }


    /**
     * 验证用户电币
     */
    private void verifyUserAmount() {
        // The loading indicator is closed again in every success branch and in failure; a
        // non-"100" code just closes it and does nothing more.
        loadingProgress();
        Map<String, String> paramTemp = new HashMap<>();
        paramTemp.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        // needAmount is the text currently in buyfullset_hj_tv, the truncated integer total.
        // Before any toggle, that is the sum over all passed courses.
        paramTemp.put("needAmount", buyfullset_hj_tv.getText().toString());
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token !=null){
            paramTemp.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(paramTemp, "https://app.courses.example/common/verifyUserAmount.json", new AbstractUiCallBack<BuyFullSetVerifyUserAmountBean>() {
            @Override
            public void success(BuyFullSetVerifyUserAmountBean response) {
                completeLoading();
                if (response != null) {
                    if (response.getCode().equals("100")) {
                        if (response.getResult() != null) {
                            // A positive shortAmount means the balance does not cover the total,
                            // so the recharge dialog is shown. Zero or a negative value goes on to
                            // payment.
                            if (response.getResult().getShortAmount() > 0) {
                                //电币不足
                                verifyUserAmountSuc(response.getResult());
                            }else {
                                // Builds ids joined by "_", in changeSelCourseList order: ids 12,
                                // 34 and 56 give "12_34_56", a single id 12 gives "12", and an
                                // empty list leaves "".
                                String courseId ="";
                                if (changeSelCourseList.size()>0){
                                    for (int i = 0; i < changeSelCourseList.size(); i++) {
                                        if (i<changeSelCourseList.size()-1){
                                            courseId =courseId+changeSelCourseList.get(i).getCourseId()+"_";
                                        }else if (i==changeSelCourseList.size()-1){
                                            courseId =courseId+changeSelCourseList.get(i).getCourseId();
                                        }
                                    }
                                }
                                System.out.println("240506---需要拼接的id："+courseId);


                                payFullSetCourse(courseId);

                            }
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {

                // The failure branch closes the loading indicator on the UI thread explicitly,
                // while the success branch calls completeLoading directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    /**
     * Only reached when shortAmount is above 0, so result is non-null here.
     */
    private void verifyUserAmountSuc(BuyFullSetVerifyUserAmountBean.ResultBean result) {
        showBfscsDbNotEnoughDia(result.getNeedAmount(), result.getRemainAmount(), result.getShortAmount());
    }

    /**
     * Builds a dialog from its own layout that shows the selected hours, the needed amount, the
     * current balance and the shortfall.
     */
    private void showBfscsDbNotEnoughDia(double needAmount, double remainAmount, double shortAmount) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.buyfullset_dbbz_dia, null);

        TextView title_tv = inflate.findViewById(R.id.title_tv);
        LinearLayout close_lin = inflate.findViewById(R.id.close_lin);
        TextView xuanle_ks_tv = inflate.findViewById(R.id.xuanle_ks_tv);
        TextView gongxu_db_tv = inflate.findViewById(R.id.gongxu_db_tv);
        TextView xianyou_db_tv = inflate.findViewById(R.id.xianyou_db_tv);
        TextView haicha_db_tv = inflate.findViewById(R.id.haicha_db_tv);
        TextView torecharge_tv = inflate.findViewById(R.id.torecharge_tv);


        RecordClassDialog bfscsBbNotEnoughDia = new RecordClassDialog(this, inflate);
        // Back and outside touches cannot close the dialog; only close_lin or torecharge_tv
        // dismiss it.
        bfscsBbNotEnoughDia.setCancelable(false);
        bfscsBbNotEnoughDia.setCanceledOnTouchOutside(false);
        bfscsBbNotEnoughDia.show();

        title_tv.getPaint().setFakeBoldText(true);
        xuanle_ks_tv.getPaint().setFakeBoldText(true);
        gongxu_db_tv.getPaint().setFakeBoldText(true);
        xianyou_db_tv.getPaint().setFakeBoldText(true);
        haicha_db_tv.getPaint().setFakeBoldText(true);
        // The hour figure is copied from number_class_our rather than recomputed, so it matches
        // whatever the page last showed.
        if (number_class_our!=null && number_class_our.getText()!=null){
            xuanle_ks_tv.setText(number_class_our.getText().toString());
        }

        // The amounts are cast to int, which drops any fraction: 149.9 shows as 149.
        gongxu_db_tv.setText(""+(int) needAmount);
        xianyou_db_tv.setText(""+(int) remainAmount);
        haicha_db_tv.setText(""+(int) shortAmount);

        close_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lambda captures the local dialog reference; it is assigned before show, so
                // it is non-null when a button is tapped.
                Dialog dialog = bfscsBbNotEnoughDia;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        torecharge_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = bfscsBbNotEnoughDia;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // This activity stays open under the recharge screen, so on return the user can
                // tap confirm again and the balance check runs once more.
                Intent intent = new Intent(BuyFullSetCourseActivity.this, VIPChooseActivity.class);
                intent.putExtra("fromWhere", "buyfullsetcourse");
                intent.putExtra("isFromOther", true);
                startActivity(intent);
            }
        });


    }

    /**
     * 支付 课程
     * @param courseId
     */
    private void payFullSetCourse(String courseId) {
        // A second loading indicator starts here after the balance check has closed its own.
        loadingProgress();
        Map<String, String> paramTemp = new HashMap<>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            paramTemp.put("access_token", access_token);
        }
        // The fixed codes for channel, pay mode and product type are sent as the inline notes
        // describe. product_id carries the "_"-joined ids built in verifyUserAmount.
        paramTemp.put("buy_channel", "12");//buy_channel			APP端12

        paramTemp.put("domain", MyApplication.getInstance().getGroupChoose() + "");//domain			当前域

        paramTemp.put("pay_mode", "13");//pay_mode			购买类型13

        paramTemp.put("product_id", courseId);//product_id			批量id(多个以下划线分割)

        paramTemp.put("product_type", "13");//product_type		13

        paramTemp.put("package_id", String.valueOf(buytk_packid));//package_id		课包id

        OkhttpUtils.getInstance().asy(paramTemp, "https://pay.courses.example/paymanage/pay", new AbstractUiCallBack<PayCommonBean>() {
            @Override
            public void success(PayCommonBean response) {
                completeLoading();
                if (response != null) {
                    // Only ret "0" counts as paid. Any other ret just closes the loading indicator
                    // and leaves the page as it is.
                    if (response.getRet().equals("0")){
                        Intent intent = new Intent(BuyFullSetCourseActivity.this, BuyFullSetCouSuccessActivity.class);
                        intent.putExtra("buytksuc_packid", buytk_packid);
                        startActivity(intent);
                        // The success screen is started first. After one second the
                        // "TK_BUYSUCCESS_BACK" event is posted on the EventBus default instance
                        // and this page finishes, so any subscribers hear of the purchase only
                        // after the success screen is already showing.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post("TK_BUYSUCCESS_BACK");
                                finish();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                // As with the balance check, a failed pay request only closes the loading
                // indicator. The selection and button state stay as they were, so the user can
                // retry.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
