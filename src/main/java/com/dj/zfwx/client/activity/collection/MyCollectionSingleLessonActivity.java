/*
 * Shows the user's collected single lessons in a paged list, split into a points tab (payType 0)
 * and a cash tab (payType 1). The user can tick lessons, see the summed class hours and price,
 * delete entries, and send the ticked ones to a purchase screen. requestData posts the current
 * page, page size and payType as JSON. It then either replaces the adapter's rows (first page) or
 * appends them (load-more, driven by page being incremented in the load-more listener). Each row's
 * select flag lives on its bean inside the adapter list, and every click handler rebuilds the
 * summary bar and the select-all label by scanning that list. A purchase-success EventBus string
 * clears the list and reloads page 1.
 */
package com.dj.zfwx.client.activity.collection;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.BuyFullSetCourseActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommonGetSelectKsBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.robot.activity.RobotWelcomeActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.api.CartManager;
import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyCollectionSingleLessonActivity extends ParentActivity implements View.OnClickListener {
    /**
     * service_lay is shown while the current tab has rows; no_data_default_bg_lay is the
     * empty-state layout shown in its place.
     */
    private RelativeLayout service_lay,no_data_default_bg_lay;
    private SmartRefreshLayout system_msg_smartrefresh;
    private MyCollectAdapter myCollectAdapter;
    private RecyclerView system_msg_recyclerview;
    private LinearLayoutManager linearLayoutManager;
    private int pageNo = 1;
    /**
     * True from a load-more gesture until its response is handled; it decides append versus
     * replace and suppresses the full-screen loading spinner.
     */
    private boolean isLoadMore = false;
    private TextView point_money,class_time;
    private View is_view_point;
    private View is_view_class;
    private View view;
    /**
     * Initial list handed to the adapter; all later reads and edits go through
     * myCollectAdapter.getData() instead of this field.
     */
    private List<LectureCollectBean.ResultBean.DataBean> lectureSearchList = new ArrayList<>();
    private TextView moeny_identy, no_type_class;
    private LinearLayout fs_mulu_jiesuan_rela;
    private TextView fs_mulu_qxqx_tv,fs_mulu_suretv,fs_mulu_jiesuanks_tv, fs_mulu_jiesuandb_tv;
    /**
     * Scratch flag: a scan sets it when any row is selected, and it is reset to false after each
     * use so it only carries one scan's result.
     */
    private boolean isClickConfirm;  //是否点击勾选了
    /**
     * Rebuilt from the selected rows on each buy tap and passed whole as an Intent extra.
     */
    private ArrayList<FullsetMuLuCourseBean.ResultBean.CourseListBean> saveSelectCourseList = new ArrayList<>();  //当前已勾选的
    /**
     * 1-based page sent to the server; incremented on load-more, decremented when a load-more
     * fails, reset to 1 on tab switch and after a purchase.
     */
    private int page=1;
    /**
     * Page size sent with each request, also compared with the server's totalCount to decide
     * whether load-more stays enabled.
     */
    private int pageCount=10;
    /**
     * Cached once by setStatusBar during onCreate and appended to the cart-list URL; delete and
     * getPackageSelectKs fetch a fresh token instead.
     */
    private String access_token;
    /**
     * 0 for the points tab, 1 for the cash tab; sent in the request body and used for the
     * empty-state text and the purchase extra.
     */
    private int payType=0;
    private boolean whereClass;
    private boolean wherePoint;
    /**
     * Scan rule: an unselected row sets 0, which then sticks; a selected row sets 1 only while not
     * 0. Rows [sel, sel, unsel] go 1, 1, 0 so the label reads 全选; [sel, sel] ends at 1 so it reads
     * 取消. Reset to -1 after every use.
     */
    private int isMoreClick=-1;//判断是不是全部选中，0显示全选，1显示取消
    private LinearLayout fsbndnyxks_lin;
    private TextView fsbndnyxks_tv;
    /**
     * Created while the activity is constructed, so it is bound to the main looper; delete posts
     * its list updates through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStatusBar must run before requestData because it caches access_token for the URL, and
        // initView must run first because the response callback touches the adapter and views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection_single_lesson);
        setStatusBar();
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        initView();
        requestData();
    }


    /**
     * Deletes one collected course on the server through CartManager and, only when "ret" is 0,
     * removes the row at position and rebuilds the summary from the rows left. Error paths send
     * 10001 or 10002 to the parent handler.
     */
    private void delete(final String courseId,final int position) {
        String access_token = MyApplication.getInstance().getAccess_token();
        showProgressBarDialog(R.id.lecture_view_all);
        new CartManager().deleteCartItem(courseId, access_token, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e("ParentActivity", "\t Error code: " + errorCode);
                MyCollectionSingleLessonActivity.this.getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject result) {
                if (result == null) {
                    return;
                }
                // A response with no "ret" key defaults to 0 and is therefore handled as a
                // success.
                int status = result.optInt("ret", 0);
                String msg = result.optString("msg", "");
                setFailedMessage(status, msg);
                if (status == 0) {
                    Log.i("ParentActivity", "\t start to parse jdata");
                    try {
                        // The list and view updates are posted through mHandler so they run on the
                        // main thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cancelProgressBarDialog();
                                // The flag is cleared before removal so the removed bean no longer
                                // counts as selected.
                                myCollectAdapter.getData().get(position).setSelect(false);
                                myCollectAdapter.getData().remove(position);
                                myCollectAdapter.notifyDataSetChanged();
                                if (myCollectAdapter.getData().size()>0){
                                    double course = 0;
                                    double point = 0;
                                    double money = 0;
                                    // Rebuilds totals from the rows still selected, e.g. two
                                    // selected rows with csKs "1.5" and "2" and csPrice "30" and
                                    // "20" give course 3.5 and point 50. Non-numeric strings make
                                    // parseDouble throw.
                                    for (int j = 0; j < myCollectAdapter.getData().size(); j++) {
                                        if (myCollectAdapter.getData().get(j).isSelect()){
                                            course += Double.parseDouble(myCollectAdapter.getData().get(j).getCsKs());
                                            point += Double.parseDouble(myCollectAdapter.getData().get(j).getCsPrice());
                                            money += myCollectAdapter.getData().get(j).getCsDiscountprice().doubleValue();
                                        }
                                    }
                                    fs_mulu_jiesuanks_tv.setText("选了 "+ NumberFormatUtil.dbformat2(course)+" 课时，需要");

                                    // The pay type of the first remaining row decides the unit for
                                    // the whole sum.
                                    int pay = myCollectAdapter.getData().get(0).getPayType();

                                    // The bar is hidden when the truncated total is 0, e.g.
                                    // nothing selected, or 0.6 points truncating to 0.
                                    if (pay==0){
                                        fs_mulu_jiesuandb_tv.setText((int)point+"点币");
                                        if ((int)point==0){
                                            fs_mulu_jiesuan_rela.setVisibility(View.GONE);
                                        }
                                    }else if (pay==1){
                                        fs_mulu_jiesuandb_tv.setText((int)money+"元");
                                        if ((int)money==0){
                                            fs_mulu_jiesuan_rela.setVisibility(View.GONE);
                                        }
                                    }

                                    // Resets the scratch flags so the next scan starts clean.
                                    isClickConfirm = false;
                                    isMoreClick=-1;
                                }

                                // Deleting the last row switches to the empty state and hides the
                                // summary bar.
                                if (myCollectAdapter.getData().size() ==0){
                                    service_lay.setVisibility(View.GONE);
                                    no_data_default_bg_lay.setVisibility(View.VISIBLE);
                                    fs_mulu_jiesuan_rela.setVisibility(View.GONE);
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyCollectionSingleLessonActivity.this.getHandle().sendEmptyMessage(10001);
                    }

                } else {
                    Log.i("ParentActivity", "\t jdata == null");
                    MyCollectionSingleLessonActivity.this.getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }


    /**
     * Asks the server for the bound class hours still available for a domain. It shows the text
     * row when code is "100" with a non-empty result and hides it on an empty result. Any other
     * code, a null result or a failure leaves the row as it was.
     */
    private void getPackageSelectKs(String domain) {
        Map<String, String> params = new HashMap<>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token!=null){
            params.put("access_token", access_token);
        }
        params.put("domain", String.valueOf(domain));
        OkhttpUtils.getInstance().asy(params, "https://app.lessons.example/package/getSelectKs.json", new AbstractUiCallBack<FsCommonGetSelectKsBean>() {
            @Override
            public void success(FsCommonGetSelectKsBean fsCommonGetSelectKsBean) {
                if (fsCommonGetSelectKsBean != null) {
                    Log.e("zzz", "code:" + fsCommonGetSelectKsBean.getCode());
                    if (fsCommonGetSelectKsBean.getCode().equals("100") && fsCommonGetSelectKsBean.getResult() != null) {
                        if (!fsCommonGetSelectKsBean.getResult().equals("")) {
                            fsbndnyxks_lin.setVisibility(View.VISIBLE);
                            fsbndnyxks_tv.setText(fsCommonGetSelectKsBean.getResult());
                        } else {
                            fsbndnyxks_lin.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });
    }


    private void initView() {
        no_type_class=findViewById(R.id.no_type_class_bg);
        service_lay = findViewById(R.id.service_lay);
        moeny_identy = findViewById(R.id.moeny_identy);
        fs_mulu_jiesuan_rela=findViewById(R.id.fs_mulu_jiesuan_rela);
        fs_mulu_qxqx_tv=findViewById(R.id.fs_mulu_qxqx_tv);
        fs_mulu_qxqx_tv.setOnClickListener(this);
        fs_mulu_suretv=findViewById(R.id.fs_mulu_suretv);
        fsbndnyxks_tv=findViewById(R.id.fsbndnyxks_tv);
        fsbndnyxks_lin=findViewById(R.id.fsbndnyxks_lin);
        fs_mulu_suretv.setOnClickListener(this);

        fs_mulu_jiesuandb_tv=findViewById(R.id.fs_mulu_jiesuandb_tv);
        fs_mulu_jiesuanks_tv=findViewById(R.id.fs_mulu_jiesuanks_tv);
        no_data_default_bg_lay = findViewById(R.id.no_data_default_bg_lay);
        system_msg_smartrefresh = findViewById(R.id.system_msg_smartrefresh);
        // Pull-to-refresh is off; only load-more pages through the list.
        system_msg_smartrefresh.setEnableRefresh(false);


        RelativeLayout layout = (RelativeLayout) findViewById(R.id.system_back_rel);
        layout.setOnClickListener(this);

        RelativeLayout service_lay_point = (RelativeLayout) findViewById(R.id.point_lay);
        service_lay_point.setOnClickListener(this);
        RelativeLayout service_lay_class = (RelativeLayout) findViewById(R.id.class_lay);
        service_lay_class.setOnClickListener(this);
        point_money = findViewById(R.id.point_money);
        is_view_point = findViewById(R.id.is_view_point);
        class_time = findViewById(R.id.class_time);
        is_view_class = findViewById(R.id.is_view_class);

        ImageView fs_kefu_img = findViewById(R.id.fs_kefu_img);
        fs_kefu_img.setOnClickListener(this);


        system_msg_recyclerview=findViewById(R.id.system_msg_recyclerview);
        //设置适配器
        myCollectAdapter=new MyCollectAdapter(this,R.layout.item_collect_dk_left,lectureSearchList);
        linearLayoutManager = new LinearLayoutManager(this);
        system_msg_recyclerview.setLayoutManager(linearLayoutManager);
        system_msg_recyclerview.setAdapter(myCollectAdapter);

        system_msg_smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The argument asks the layout to close the loading indicator after 2000 ms. The
                // flag is set before page++ and requestData so that the response appends instead
                // of replacing.
                system_msg_smartrefresh.finishLoadMore(2000);
                isLoadMore=true;
                page++;
                requestData();
            }

        });
//添加recyclerView的监听事件
        myCollectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvDel:
                        // The server-side delete uses the row's courseId, while the local removal
                        // uses the adapter position.
                        final String courseId=myCollectAdapter.getData().get(position).getCourseId();
                        delete(courseId,position);
                        break;
                    case R.id.adapter_select_out://我写在xml的控件的id

                        // Toggles only the tapped row; the loop acts just where i equals position.
                        List<LectureCollectBean.ResultBean.DataBean> dataSize = adapter.getData();
                        boolean isSelect = dataSize.get(position).isSelect();
                        for (int i = 0; i <dataSize.size() ; i++) {
                            if (i==position){
                                if (isSelect){
                                    dataSize.get(i).setSelect(false);
                                }else{
                                    dataSize.get(i).setSelect(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Rebuilds isClickConfirm and isMoreClick from all rows using the rule
                        // noted on isMoreClick.
                        for (int i = 0; i < dataSize.size(); i++) {
                            boolean datas = dataSize.get(i).isSelect();
                            if (datas){
                                isClickConfirm = true;
                            }
                            if (!datas){
                                isMoreClick = 0;
                            }else if (isMoreClick != 0) {
                                isMoreClick = 1;
                            }
                        }

                        // Re-looks up the same views already bound in initView and reassigns those
                        // fields.
                        fs_mulu_jiesuan_rela = findViewById(R.id.fs_mulu_jiesuan_rela);
                        fs_mulu_qxqx_tv=findViewById(R.id.fs_mulu_qxqx_tv);
                        fs_mulu_suretv=findViewById(R.id.fs_mulu_suretv);
                        // The summary bar and buy button become active when at least one row is
                        // selected.
                        if (isClickConfirm) {
                            fs_mulu_jiesuan_rela.setVisibility(View.VISIBLE);
                            fs_mulu_suretv.setEnabled(true);
                            fs_mulu_suretv.setBackgroundResource(R.drawable.sysearchper_open);

                        } else {
                            fs_mulu_jiesuan_rela.setVisibility(View.GONE);
                            fs_mulu_suretv.setEnabled(false);
                            fs_mulu_suretv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                        }
                        if (isMoreClick==1) {
                            fs_mulu_qxqx_tv.setText("取消");
                        } else {
                            fs_mulu_qxqx_tv.setText("全选");
                        }
                        //计算金额课时
                        double course = 0;
                        double point = 0;
                        double money = 0;
                        // csKs and csPrice arrive as strings and are parsed; the discount price is
                        // read with doubleValue.
                        for (int i = 0; i < dataSize.size(); i++) {
                            if (dataSize.get(i).isSelect()){
                                course += Double.parseDouble(dataSize.get(i).getCsKs());
                                point += Double.parseDouble(dataSize.get(i).getCsPrice());
                                money += dataSize.get(i).getCsDiscountprice().doubleValue();
                            }
                        }
                        fs_mulu_jiesuanks_tv.setText("选了 "+ NumberFormatUtil.dbformat2(course)+" 课时，需要");

                        // Reads the first row, so at least one row must exist. The (int) cast
                        // truncates, e.g. 12.9 points shows as 12点币.
                        int pay = dataSize.get(0).getPayType();
                        if (pay==0){
                            fs_mulu_jiesuandb_tv.setText((int)point+"点币");
                        }else if (pay==1){
                            fs_mulu_jiesuandb_tv.setText((int)money+"元");
                        }

                        // Clears the scratch flags so the next scan is not polluted by this one.
                        isClickConfirm = false;
                        isMoreClick=-1;

                        break;
                }
            }
        });


    }

    //请求网络接口
    private void requestData() {
        // The full-screen spinner appears only for first-page loads; load-more relies on the
        // refresh layout's own indicator.
        if (!isLoadMore){
            loadingProgress();
        }
        int studySystem = MyApplication.getInstance().getGroupChoose();
        // Builds the request body from page, a fixed 0, the page size, payType and the selected
        // study system, all as strings, in that constructor order.
        BodyGson bodyGson = new BodyGson(String.valueOf(page),String.valueOf(0), String.valueOf(pageCount), String.valueOf(payType),String.valueOf(studySystem));
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bodyGson);

        String url = "https://app.lessons.example/center/getUserCart.json?access_token="+access_token;

        com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils.getInstance().asyJson(jsonStr, url, new com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack<LectureCollectBean>() {
            @Override
            public void success(LectureCollectBean bean) {
                completeLoading();
                // bean.getResult() is dereferenced without a check whenever bean itself is
                // non-null.
                if (bean!=null){
                    List<LectureCollectBean.ResultBean.DataBean> data = bean.getResult().getData();

                    if (data!=null && data.size()>0){
                        // The first row's domain drives getPackageSelectKs on every non-empty
                        // page, including appended pages.
                        String domain = data.get(0).getDomain();
                        if (!StringUtil.isNullOrEmpty(domain)) {
                            getPackageSelectKs(domain);  //  请求绑定可用课时
                        }

                        service_lay.setVisibility(View.VISIBLE);
                    }else if (!isLoadMore) {
                        service_lay.setVisibility(View.GONE);
                    }


                    if (isLoadMore){
                        // An empty appended page ends paging: load-more is disabled, the adapter
                        // is told setIsLoadMore(true), and the method returns before any rescan.
                        if (CollectionUtils.isEmpty(data)){
                            system_msg_smartrefresh.finishLoadMore();
                            system_msg_smartrefresh.setEnableLoadMore(false);//第一的参数代表刷新，这里是加载更多，false代表没有加载更多数据了
                            myCollectAdapter.setIsLoadMore(true);
                            isLoadMore=false;
                            return;
                        }
                        // After appending, the select-all label is rebuilt from the whole list, so
                        // any unselected row shows 全选.
                        myCollectAdapter.addData(data);
                        for (int i = 0; i <myCollectAdapter.getData().size() ; i++) {
                            boolean isSelect = myCollectAdapter.getData().get(i).isSelect();
                            if (isSelect){
                                isClickConfirm = true;
                            }
                            if (!isSelect){
                                isMoreClick = 0;
                            }else if (isMoreClick != 0) {
                                isMoreClick = 1;
                            }
                        }
                        if (isMoreClick==1) {
                            fs_mulu_qxqx_tv.setText("取消");
                        } else {
                            fs_mulu_qxqx_tv.setText("全选");
                        }
                        isMoreClick=-1;
                        isClickConfirm = false;
                        system_msg_smartrefresh.finishLoadMore();
                        isLoadMore=false;
                    }else {
                        if (data!=null && data.size()>0) {
                            system_msg_smartrefresh.setVisibility(View.VISIBLE);
                            no_data_default_bg_lay.setVisibility(View.GONE);
                            // Load-more stays on only if totalCount reaches the page size, e.g.
                            // totalCount 7 with pageCount 10 disables it, while 25 keeps it
                            // enabled.
                            int totalCount = bean.getResult().getTotalCount();
                            // setNewData replaces the rows, so a first-page response drops any
                            // earlier rows.
                            myCollectAdapter.setNewData(data);
                            if (totalCount<pageCount){
                                system_msg_smartrefresh.setEnableLoadMore(false);//第一的参数代表刷新，这里是加载更多，false代表没有加载更多数据了
                                myCollectAdapter.setIsLoadMore(true);
                            }else {
                                system_msg_smartrefresh.setEnableLoadMore(true);//第一的参数代表刷新，这里是加载更多，false代表没有加载更多数据了
                            }
                        }else {
                            system_msg_smartrefresh.setVisibility(View.GONE);
                            no_data_default_bg_lay.setVisibility(View.VISIBLE);
                            // Empty-state wording follows the active tab, points for 0 and cash
                            // otherwise.
                            if (payType==0) {
                                no_type_class.setText("暂无收藏的点币课");
                            }else {
                                no_type_class.setText("暂无收藏的现金课");
                            }
                        }
                    }

                }

            }

            @Override
            public void failure(Exception e) {
                completeLoading();
                // A failed load-more rolls page back, so the next attempt asks for the same page
                // again; finishLoadMore is posted to the UI thread.
                if (isLoadMore){
                    page--;
                    isLoadMore=false;
                    runOnUiThread(() -> system_msg_smartrefresh.finishLoadMore());
                }
                ToastUtil.showToast(MyCollectionSingleLessonActivity.this,"请求失败:" + e.getMessage());
            }
        });
    }

    /**
     * Also caches the access token used by requestData's URL, so it must run before the first
     * request.
     */
    private void setStatusBar() {
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        access_token = MyApplication.getInstance().getAccess_token();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.system_back_rel:
                finish();
                break;
            case R.id.point_lay:
                // Switching tabs resets the select-all label and summary bar, clears the rows, and
                // reloads page 1 with payType 0. The request is asynchronous, so the tab styling
                // after it applies first.
                moeny_identy.setVisibility(View.GONE);
                fs_mulu_qxqx_tv.setText("全选");
                fs_mulu_jiesuan_rela.setVisibility(View.GONE);
                fs_mulu_suretv.setEnabled(false);
                fs_mulu_suretv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                payType=0;
                wherePoint=true;
                myCollectAdapter.getData().clear();
                myCollectAdapter.notifyDataSetChanged();
                payType=0;
                page=1;
                requestData();
                point_money.setTextColor(getResources().getColor(R.color.color_333333));
                point_money.setTypeface(null,Typeface.BOLD);//设置为加粗
                is_view_point.setVisibility(View.VISIBLE);
                class_time.setTextColor(getResources().getColor(R.color.color_666666));
                class_time.setTypeface(null,Typeface.NORMAL);//设置为正常
                is_view_class.setVisibility(View.GONE);
                break;
            case R.id.class_lay:
                // Same reset as the points tab, but with payType 1 and the money hint shown.
                moeny_identy.setVisibility(View.VISIBLE);
                fs_mulu_qxqx_tv.setText("全选");
                fs_mulu_jiesuan_rela.setVisibility(View.GONE);
                fs_mulu_suretv.setEnabled(false);
                fs_mulu_suretv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                whereClass=true;
                myCollectAdapter.getData().clear();
                myCollectAdapter.notifyDataSetChanged();
                payType=1;
                page=1;
                requestData();
                point_money.setTextColor(getResources().getColor(R.color.color_666666));
                point_money.setTypeface(null,Typeface.NORMAL);//设置为正常
                is_view_point.setVisibility(View.GONE);
                class_time.setTextColor(getResources().getColor(R.color.color_333333));
                class_time.setTypeface(null,Typeface.BOLD);//设置为加粗
                is_view_class.setVisibility(View.VISIBLE);
                break;
            case R.id.fs_mulu_qxqx_tv:
                // The action is chosen from the label text, so every path that changes selection
                // must keep the label in step with it.
                String fsMuluQxqxTv = fs_mulu_qxqx_tv.getText().toString();
                List<LectureCollectBean.ResultBean.DataBean> dataSize = myCollectAdapter.getData();
                if (fsMuluQxqxTv.equals("全选")) {
                    fs_mulu_jiesuan_rela.setVisibility(View.VISIBLE);
                    fs_mulu_suretv.setEnabled(true);
                    fs_mulu_suretv.setBackgroundResource(R.drawable.sysearchper_open);
                    // Selects every row, then sums their hours and prices the same way as the
                    // item-click handler.
                    for (int i = 0; i < dataSize.size(); i++) {
                        dataSize.get(i).setSelect(true);
                    }
                    fs_mulu_qxqx_tv.setText("取消");
                    //计算金额课时
                    double course = 0;
                    double point = 0;
                    double money = 0;
                    for (int i = 0; i < dataSize.size(); i++) {
                        if (dataSize.get(i).isSelect()){
                            course += Double.parseDouble(dataSize.get(i).getCsKs());
                            point += Double.parseDouble(dataSize.get(i).getCsPrice());
                            money += dataSize.get(i).getCsDiscountprice().doubleValue();
                        }
                    }
                    fs_mulu_jiesuanks_tv.setText("选了 "+ NumberFormatUtil.dbformat2(course)+" 课时，需要");

                    // Requires at least one row; on an empty list get(0) throws.
                    int pay = dataSize.get(0).getPayType();
                    if (pay==0){
                        fs_mulu_jiesuandb_tv.setText((int)point+"点币");
                    }else if (pay==1){
                        fs_mulu_jiesuandb_tv.setText((int)money+"元");
                    }

                    isClickConfirm = false;
                    isMoreClick=-1;

                }else {
                    // Deselecting all hides the summary bar and disables the buy button.
                    fs_mulu_jiesuan_rela.setVisibility(View.GONE);
                    fs_mulu_suretv.setEnabled(false);
                    fs_mulu_suretv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                    for (int i = 0; i < dataSize.size(); i++) {
                        dataSize.get(i).setSelect(false);
                    }
                    fs_mulu_qxqx_tv.setText("全选");
                }
                myCollectAdapter.notifyDataSetChanged();  //不能放在RecyclerView.OnScrollListener里面刷新，否则animations会一闪一闪的感觉
                break;

            case R.id.fs_kefu_img: {
                //搜索客服
                Intent i = new Intent(MyCollectionSingleLessonActivity.this, RobotWelcomeActivity.class);
                // Opens the customer-service robot screen with its close button shown.
                i.putExtra("isShowClose", true);  //是否显示关闭按钮
                startActivity(i);
            }
            break;


            //去购买
            case R.id.fs_mulu_suretv: {
                // Rebuilds the selection from scratch on each tap, so repeated taps never
                // duplicate entries.
                if (saveSelectCourseList != null) {
                    saveSelectCourseList.clear();
                }
                for (int i = 0; i <myCollectAdapter.getData().size() ; i++) {
                    boolean select = myCollectAdapter.getData().get(i).isSelect();
                    if (select) {
                        // courseId must be an integer string for Integer.parseInt; csPrice is
                        // parsed and passed for two constructor arguments.
                        saveSelectCourseList.add(new FullsetMuLuCourseBean.ResultBean.CourseListBean(Integer.parseInt(myCollectAdapter.getData().get(i).getCourseId()),
                                true,
                                myCollectAdapter.getData().get(i).getCsName(),
                                myCollectAdapter.getData().get(i).getPayType(),
                                Double.parseDouble(myCollectAdapter.getData().get(i).getCsKs()),
                                myCollectAdapter.getData().get(i).getCsDiscountprice(),
                                Double.parseDouble(myCollectAdapter.getData().get(i).getCsPrice()),
                                Double.parseDouble(myCollectAdapter.getData().get(i).getCsPrice())));
                    }
                }
                // The purchase screen opens only when at least one row is selected.
                if (saveSelectCourseList != null && saveSelectCourseList.size() > 0) {
                    System.out.println("240419---当前已勾选的数量：" + saveSelectCourseList.size() + ", 内容：" + saveSelectCourseList.toString());

                    //去购买的套课
                    Intent intent = new Intent(MyCollectionSingleLessonActivity.this, BuyFullSetCourseActivity.class);
                    intent.putExtra("buytk_selectcourse", saveSelectCourseList);  //当前勾选的
                    // "my_collection" tells the purchase screen which caller to return to on back.
                    intent.putExtra("buytk_title", "my_collection");  //标识，处理返回键
                    intent.putExtra("buytk_packid", "packId");  //传递，购买私有课程
                    if (payType != -1) {
                        intent.putExtra("buytk_packType", payType);  //当前主类型，是点币课 还是 现金课
                    }
                    startActivity(intent);
                }
            }
            break;


        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to match the registration made in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //监听购买套课成功的发送信息
    public void onEventMainThread(String msg) {
        if (msg.equals("TK_BUYSUCCESS_BACK")) {
            myCollectAdapter.getData().clear();
            myCollectAdapter.notifyDataSetChanged();
            fs_mulu_suretv.setEnabled(false);
            fs_mulu_suretv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
            fs_mulu_jiesuan_rela.setVisibility(View.GONE);
            page=1;
            requestData();
        }
    }
}
