/*
 * Shows the courses of a package that the user still has to buy, lets a logged-in user tick which
 * of them to buy, and pays for the chosen set. onCreate reads the course list, a title and a
 * package id from the launching Intent, then initView binds the views and initData fills the two
 * lists, sets the starting totals and requests the important-notes list. Tapping confirm first
 * asks the server whether the balance covers the total shown in buyfullset_hj_tv. A shortfall
 * opens a recharge dialog; otherwise the selected course ids are joined and sent to the pay
 * endpoint. changeSelCourseList carries the current selection from the item listener to that
 * payment step.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.BuyFullsetImportantNoteAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.XzJyNeedBuyCourseAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.BuyFullSetImportantNoteBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.BuyFullSetVerifyUserAmountBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DkStudentBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsXzJyCheckBelongCourseIsBuyBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学职简历-待选课程-套餐中存在课程未购买-立即购买页面
 */
public class FsXzJyNeedBuyCourseActivity extends ParentActivity implements View.OnClickListener {

    private RelativeLayout buyfullset_back_rela;
    private TextView buyfullset_title, buyfullset_qrxk_tv;
    private RecyclerView buyfullset_rv, buyfullset_importantnote_rv;
    private TextView buyfullset_gx_tv, buyfullset_bottom_hj_tv, buyfullset_hj_tv;
    private List<DkStudentBean.ResultBean.StuListBean> dkStudentList = new ArrayList<>();
    /**
     * Courses passed in by the caller; the item listener toggles each element's isSelect flag
     * here, and both total computations read from this list.
     */
    private List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.CourseListBean> xzjy_needbuycourseList = new ArrayList<>();
    /**
     * Courses that will be paid for. initData fills it with every course, each tap rebuilds it
     * from the isSelect flags, and verifyUserAmount joins its ids into the product id string.
     */
    private List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.CourseListBean> changeSelCourseList = new ArrayList<>();
    /**
     * Rows for the notes adapter built in initData; getImportantNoteSuc refills this list in place
     * and then notifies that adapter.
     */
    List<BuyFullSetImportantNoteBean.ResultBean> bfsImportantNoteList = new ArrayList<>();
    private BuyFullsetImportantNoteAdapter buyFullsetImportantNoteAdapter;
    /**
     * Header title from the Intent extra buytk_title; when it is absent the layout's own text is
     * kept.
     */
    private String buytk_title;
    /**
     * Package id from the Intent, or 0 when the extra is missing; it is only passed on to the
     * success screen.
     */
    private int buytk_packid;

    /**
     * No message types are handled; in this class the handler is used only for the delayed close
     * after a successful payment.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fs_xz_jy_needbuycourse);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the empty initial list with the course list the caller put under the key
            // xzjy_needbuy_course.
            xzjy_needbuycourseList = (List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.CourseListBean>) intent.getSerializableExtra("xzjy_needbuy_course");
            buytk_title = intent.getStringExtra("buytk_title");
            buytk_packid = intent.getIntExtra("buytk_packid", 0);
            System.out.println("240614---xzjy_needbuycourseList=" + xzjy_needbuycourseList.toString());
        }

        // Must come after setContentView, because initView looks views up by id and then calls
        // initData, which writes to them.
        initView();
    }

    /*获取套餐重要须知*/
    private void getImportantNote() {
        // The request sends no parameters. Only a reply with code "100" and a non-empty result
        // reaches getImportantNoteSuc; any other reply, and every failure, leaves the notes list
        // as it was.
        OkhttpUtils.getInstance().asy(null, "https://app.edu-portal.example/common/getImportantNote.json", new AbstractUiCallBack<BuyFullSetImportantNoteBean>() {
            @Override
            public void success(BuyFullSetImportantNoteBean data) {
                if (data != null && data.getCode().equals("100") && data.getResult() != null && data.getResult().size() > 0) {
                    getImportantNoteSuc(data.getResult());
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    /**
     * Depends on buyFullsetImportantNoteAdapter already existing; initData creates it before it
     * sends this request.
     */
    private void getImportantNoteSuc(List<BuyFullSetImportantNoteBean.ResultBean> resultBeans) {
        if (bfsImportantNoteList != null) {
            bfsImportantNoteList.clear();
            bfsImportantNoteList.addAll(resultBeans);
            buyFullsetImportantNoteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds both lists to their RecyclerViews, wires the selection listener, sets the starting
     * totals from all courses and then requests the notes. The notes request is the last step, so
     * the notes adapter is ready when the reply arrives.
     */
    private void initData() {

        //创建并设置Adapter
        XzJyNeedBuyCourseAdapter xzJyNeedBuyCourseAdapter = new XzJyNeedBuyCourseAdapter(this, R.layout.item_buyfullset_course, xzjy_needbuycourseList);

        // Rows are laid out vertically, but the manager reports that it cannot scroll, so this
        // RecyclerView never scrolls by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FsXzJyNeedBuyCourseActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        buyfullset_rv.setLayoutManager(linearLayoutManager);
        buyfullset_rv.setAdapter(xzJyNeedBuyCourseAdapter);

        buyFullsetImportantNoteAdapter = new BuyFullsetImportantNoteAdapter(this, R.layout.item_buyfullset_importantnote, bfsImportantNoteList);
        // Same non-scrolling vertical layout, used for the important-notes list.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(FsXzJyNeedBuyCourseActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        buyfullset_importantnote_rv.setLayoutManager(linearLayoutManager1);
        buyfullset_importantnote_rv.setAdapter(buyFullsetImportantNoteAdapter);
        // Called with the tapped row and its new state; it updates the flag, the totals and the
        // button state together.
        xzJyNeedBuyCourseAdapter.setOnItemSelectClickListener(new XzJyNeedBuyCourseAdapter.OnItemSelectClickListener() {
            @Override
            public void onItemSelectClick(int position, boolean isSelect) {
                // Changes are accepted only when the user is logged in. Otherwise the flag is left
                // unchanged and a login dialog opens with an empty refresh callback.
                if (MyApplication.getInstance().isLogin()) {//已登录
                    // The flag is written back into the shared list, so the adapter redraws with
                    // it and the loop below picks it up.
                    xzjy_needbuycourseList.get(position).setSelect(isSelect);
                    xzJyNeedBuyCourseAdapter.notifyDataSetChanged();
                    System.out.println("240506--- 当前点击的：" + position + ", 是否要去存: " + isSelect);
                    // Totals and the final purchase list (重设最终购买的数组) are both rebuilt from
                    // the flags on xzjy_needbuycourseList.
                    if (xzjy_needbuycourseList.size() > 0) {
                        // 获取选中课程的课节总数（gx_tv） 和 消费汇总金额数（hj_tv）
                        double ks_allnum = 0; // 选中课程的课节总数
                        double mprice_allnum = 0; // 课程总金额
                        changeSelCourseList.clear();
                        // Example: two courses with csKs 10 and 5 and csPrice 300 and 200, only
                        // the first selected, give ks_allnum 10 and mprice_allnum 300, and
                        // changeSelCourseList holds just the first course.
                        for (int c = 0; c < xzjy_needbuycourseList.size(); c++) {
                            if (xzjy_needbuycourseList.get(c).isSelect()) {
                                changeSelCourseList.add(xzjy_needbuycourseList.get(c));
                                ks_allnum += xzjy_needbuycourseList.get(c).getCsKs();
                                mprice_allnum += xzjy_needbuycourseList.get(c).getCsPrice();
                            }
                        }
                        // The lesson count is formatted by NumberFormatUtil.dbformat2, while both
                        // amount fields are cast to int, so a total of 299.9 is shown as 299.
                        buyfullset_gx_tv.setText("" + NumberFormatUtil.dbformat2(ks_allnum));
                        buyfullset_hj_tv.setText("" + (int) mprice_allnum);
                        buyfullset_bottom_hj_tv.setText("" + (int) mprice_allnum);
                        // The confirm button is active only for a positive total. With nothing
                        // selected, or only zero-priced courses, its listener is removed and it
                        // gets the none-selected background, so verifyUserAmount cannot be
                        // reached.
                        if (mprice_allnum > 0) {
                            buyfullset_qrxk_tv.setBackgroundResource(R.drawable.sysearchper_open);
                            buyfullset_qrxk_tv.setOnClickListener(FsXzJyNeedBuyCourseActivity.this);
                        } else {
                            buyfullset_qrxk_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                            buyfullset_qrxk_tv.setOnClickListener(null);
                        }
                    }
                } else {//未登录
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {

                        }
                    });
                }

            }
        });
        // Fake bold is set on the paint of each view, not through its text style.
        buyfullset_hj_tv.getPaint().setFakeBoldText(true);
        buyfullset_bottom_hj_tv.getPaint().setFakeBoldText(true);
        buyfullset_qrxk_tv.getPaint().setFakeBoldText(true);


        // Unlike the tap handler, this counts every course whatever its isSelect flag. At this
        // point the confirm button keeps the listener set in initView even when the total is 0.
        if (xzjy_needbuycourseList != null) {
            if (xzjy_needbuycourseList.size() > 0) {// 获取列表所有课程的课节总数（gx_tv） 和 消费汇总金额数（hj_tv）
                double ks_allnum = 0; // 所有课程的课节总数
                double mprice_allnum = 0; // 课程总金额
                for (int c = 0; c < xzjy_needbuycourseList.size(); c++) {
                    ks_allnum += xzjy_needbuycourseList.get(c).getCsKs();
                    mprice_allnum += xzjy_needbuycourseList.get(c).getCsPrice();
                }
                // Uses the same formatting as the tap handler, so the first display matches later
                // recomputes.
                buyfullset_gx_tv.setText("" + NumberFormatUtil.dbformat2(ks_allnum));
                buyfullset_hj_tv.setText("" + (int) mprice_allnum);
                buyfullset_bottom_hj_tv.setText("" + (int) mprice_allnum);
                // The purchase list starts as a copy of every course, so confirming without any
                // tap buys all of them. Each tap then rebuilds it from the isSelect flags.
                changeSelCourseList.addAll(xzjy_needbuycourseList);
            }


        }
        if (buytk_title != null) {
            buyfullset_title.setText(buytk_title);
        }
        // The notes load asynchronously; until a reply arrives, the notes list shows no rows.
        getImportantNote();

    }

    /**
     * Looks up all views, makes this activity the click handler for back and confirm, and then
     * calls initData, which needs every view found here.
     */
    private void initView() {
        buyfullset_importantnote_rv = findViewById(R.id.buyfullset_importantnote_rv);
        buyfullset_title = findViewById(R.id.buyfullset_title);
        buyfullset_qrxk_tv = findViewById(R.id.buyfullset_qrxk_tv);
        buyfullset_back_rela = findViewById(R.id.buyfullset_back_rela);
        buyfullset_rv = findViewById(R.id.buyfullset_rv);
        buyfullset_gx_tv = findViewById(R.id.buyfullset_gx_tv);
        buyfullset_hj_tv = findViewById(R.id.buyfullset_hj_tv);
        buyfullset_bottom_hj_tv = findViewById(R.id.buyfullset_bottom_hj_tv);
        buyfullset_back_rela.setOnClickListener(FsXzJyNeedBuyCourseActivity.this);
        buyfullset_qrxk_tv.setOnClickListener(FsXzJyNeedBuyCourseActivity.this);
        initData();


    }

    /*学中简历购买套餐 待选课购买*/
    private void payFullSetCourse(String coursesStr) {
        // The loading state is cleared by completeLoading in both callbacks below.
        loadingProgress();
        Map<String, String> map = new HashMap<>();
        // The token is sent only when one exists; without it the request goes out with the
        // remaining fields.
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        map.put("buy_channel", "12");
        map.put("domain", MyApplication.getInstance().getGroupChoose() + "");
        map.put("pay_mode", "13");
        // Underscore-joined course ids built in verifyUserAmount, for example "12_34".
        map.put("product_id", coursesStr);
        map.put("product_type", "13");
        String url = "https://pay.edu-portal.example/paymanage/pay";
        OkhttpUtils.getInstance().asy(map, url, new AbstractUiCallBack<PayCommonBean>() {
            @Override
            public void success(PayCommonBean result) {
                completeLoading();
                // Only a non-null result whose ret equals "0" continues; any other ret keeps the
                // user on this screen.
                if (result != null) {
                    String ret = result.getRet();
                    if (ret.equals("0")) {
                        // The package id is passed to the success screen as buytksuc_packid.
                        Intent intent = new Intent(FsXzJyNeedBuyCourseActivity.this, FsXzJyNeedBuyCourseSucActivity.class);
                        intent.putExtra("buytksuc_packid", buytk_packid);
                        startActivity(intent);

                        // After 1000 ms the string TK_BUYSUCCESS_BACK is posted on EventBus and
                        // this activity finishes, so this page leaves the back stack behind the
                        // success screen.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                de.greenrobot.event.EventBus.getDefault().post("TK_BUYSUCCESS_BACK");
                                FsXzJyNeedBuyCourseActivity.this.finish();
                            }
                        }, 1000);
                    }
                }

            }

            @Override
            public void failure(Exception e) {
                // On failure the loading state is cleared, a message is shown and the
                // selection is kept.
                runOnUiThread(new Runnable() {
                    public void run() {
                        completeLoading();
                        Toast.makeText(FsXzJyNeedBuyCourseActivity.this, "支付失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /*学中简历购买套餐下选中待选课前的验证用户购买信息*/
    private void verifyUserAmount() {

        // Builds the balance check for the amount the user currently sees on screen.
        Map<String, String> map = new HashMap<>();
        map.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        // needAmount is the text of buyfullset_hj_tv, which is the int-truncated total from the
        // last recompute, not a value computed here.
        map.put("needAmount", buyfullset_hj_tv.getText().toString());
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.edu-portal.example/common/verifyUserAmount.json", new AbstractUiCallBack<BuyFullSetVerifyUserAmountBean>() {
            @Override
            public void success(BuyFullSetVerifyUserAmountBean result) {
                // Proceeds only on code "100" with a result. A positive shortAmount opens the
                // recharge dialog and nothing is paid.
                if (result != null) {
                    String code = result.getCode();
                    if (code.equals("100")) {
                        BuyFullSetVerifyUserAmountBean.ResultBean resultBean = result.getResult();
                        if (resultBean != null) {
                            if (resultBean.getShortAmount() > 0) {//说明用户余额不足，提醒用户充值dialog
                                verifyUserAmountSuc(resultBean); //余额不足，弹出充值dialog
                            } else {//否则直接支付

                                // 直接支付购买套餐中的待选课程页面
                                String courseids = "";
                                if (changeSelCourseList.size() > 0) {
                                    for (int t = 0; t < changeSelCourseList.size(); t++) {
                                        if ((t) < changeSelCourseList.size() - 1) {
                                            courseids = courseids.concat(changeSelCourseList.get(t).getCourseId() + "" + "_");
                                        } else if (t == changeSelCourseList.size() - 1) {
                                            courseids = courseids.concat(changeSelCourseList.get(t).getCourseId() + "");
                                        }
                                    }
                                }
                                System.out.println("240506---需要拼接的id：" + courseids);
                                // Payment starts only on this path, so every purchase has passed
                                // the balance check with the same on-screen total.
                                payFullSetCourse(courseids);
                            }
                        }
                    }
                }

            }

            @Override
            public void failure(Exception e) {
                // A network failure only shows a message; no dialog opens and no payment starts.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(FsXzJyNeedBuyCourseActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /*验证操作-结果包含余额不足 用戶需要去充值*/
    private void verifyUserAmountSuc(BuyFullSetVerifyUserAmountBean.ResultBean resultBean) {
        // Passes the server's three amounts to the dialog unchanged.
        showBfscsDbNotEnoughDia(resultBean.getNeedAmount(), resultBean.getRemainAmount(), resultBean.getShortAmount());
    }

    /*余额不足时，提醒用户充值-dia*/
    private void showBfscsDbNotEnoughDia(double needAmount, double remainAmount, double shortAmount) {
        // Inflated with a null parent; RecordClassDialog receives the finished view.
        View view = LayoutInflater.from(FsXzJyNeedBuyCourseActivity.this).inflate(R.layout.buyfullset_dbbz_dia, null);
        TextView title_tv = view.findViewById(R.id.title_tv);
        LinearLayout close_lin = view.findViewById(R.id.close_lin);
        TextView xuanle_ks_tv = view.findViewById(R.id.xuanle_ks_tv);
        TextView gongxu_db_tv = view.findViewById(R.id.gongxu_db_tv);
        TextView xianyou_db_tv = view.findViewById(R.id.xianyou_db_tv);
        TextView haicha_db_tv = view.findViewById(R.id.haicha_db_tv);
        TextView torecharge_tv = view.findViewById(R.id.torecharge_tv);

        // The back key and taps outside do not dismiss it, so only the close row or the recharge
        // button closes it.
        Dialog bfscsBbNotEnoughDia = new RecordClassDialog(this, view);
        bfscsBbNotEnoughDia.setCancelable(false);//使物理按钮点击不失效
        bfscsBbNotEnoughDia.setCanceledOnTouchOutside(false);
        bfscsBbNotEnoughDia.show();

        title_tv.getPaint().setFakeBoldText(true);
        xuanle_ks_tv.getPaint().setFakeBoldText(true);
        gongxu_db_tv.getPaint().setFakeBoldText(true);
        xianyou_db_tv.getPaint().setFakeBoldText(true);
        haicha_db_tv.getPaint().setFakeBoldText(true);

        // Copies the lesson count exactly as it is currently shown on the page.
        if (buyfullset_gx_tv != null) {
            if (buyfullset_gx_tv.getText() != null) {
                xuanle_ks_tv.setText(buyfullset_gx_tv.getText().toString());
            }
        }
        // The amounts are cast to int, so 120.5 is shown as 120.
        gongxu_db_tv.setText("" + (int) needAmount); //整数金额
        xianyou_db_tv.setText("" + (int) remainAmount);
        haicha_db_tv.setText("" + (int) shortAmount);
        // The close row only dismisses the dialog; the selection and totals stay as they were.
        close_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bfscsBbNotEnoughDia != null) {
                    bfscsBbNotEnoughDia.dismiss();
                }
            }
        });

        // Dismisses the dialog, then opens VIPChooseActivity with isFromOther set to true. This
        // screen is not finished, so the user returns here and must press confirm again.
        torecharge_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bfscsBbNotEnoughDia != null) {
                    bfscsBbNotEnoughDia.dismiss();
                }

                Intent intent = new Intent(FsXzJyNeedBuyCourseActivity.this, VIPChooseActivity.class);
                intent.putExtra("isFromOther", true);
                startActivity(intent);
            }
        });

    }

    /**
     * Dispatches by view id for the only two views that get this listener: back and confirm.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.buyfullset_back_rela) {
            this.finish();
        } else if (viewId == R.id.buyfullset_qrxk_tv) {
            //对准备花费的金额进行 验证用户
            verifyUserAmount();
        }
    }

    @Override
    protected void onResume() {
        // Only calls the parent; returning from recharge does not recompute totals or check the
        // balance again.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Only calls the parent; a delayed close still pending on mHandler is not removed here.
        super.onDestroy();
    }

}
