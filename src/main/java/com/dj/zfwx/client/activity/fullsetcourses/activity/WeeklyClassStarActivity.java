/*
 * Shows a weekly ranking of study time for the group chosen in MyApplication, requesting up to 100
 * entries in one call. The first three entries fill fixed podium views (photo, name, time string),
 * and every entry after them goes into the adapter-backed RecyclerView. A NestedScrollView
 * listener shows a compact title bar once the page is scrolled past a set distance. Network
 * failure is routed through a Handler message that dismisses the progress dialog. onCreate must
 * run initView before getWeekPhb, because the response handler writes to the views and the adapter
 * that initView creates.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.WeeklyClassStarAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.WeekPhbBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 名称：每周之星（周课时榜）
 */
public class WeeklyClassStarActivity extends ParentActivity implements View.OnClickListener{
    private LinearLayout lecstar_back_lin,top_lecstar_back_lin;
    private RecyclerView hotfa_recy;
    private RelativeLayout hotfa_titlerela;
    private TextView hotfam_title;
    private View hotfaHeaderView;
    private WeeklyClassStarAdapter lecStarBrvahAdapter;
    private static final int GETWEEKPHB_FAIL = 1502;
    /**
     * Holds only ranking entries from the fourth onward, since the first three are drawn in the
     * podium views; the adapter reads this list directly.
     */
    private List<WeekPhbBean.ResultBean.DataBean> weekPhbList = new ArrayList<>();
    private List<String> liststr = new ArrayList<>();
    private int pageNo = 1;
    private boolean isLoadMore = false;
    private NestedScrollView weeklystar_scroll;
    private TextView top_hotfam_title;
    private ImageView rank_first_img,rank_second_img,rank_third_img;
    private TextView rank_first_name,rank_second_name,rank_third_name;//名字
    private TextView rank_first_min,rank_second_min,rank_third_min;//时间
    private LinearLayout rank1_lin,rank2_lin,rank3_lin;
    private float duration;
    int tempY = 0;

    @SuppressLint("RestrictedApi")
    private ArgbEvaluator evaluator = new ArgbEvaluator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weeklyclassstar);
        // Lets content draw under a transparent status bar: the translucent flag is cleared first
        // so the bar-background flag and the transparent color take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //清除状态栏的透明模式再设置下面的Flag才有作用，否则无效果
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // This call replaces the whole system UI visibility set above, so on M and later only the
        // light-status-bar and layout-fullscreen flags remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().
                    setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // This runs after both version blocks, so whatever it sets on the status bar is applied
        // last.
        StatusBarUtils.setTextDark(WeeklyClassStarActivity.this, false);
        initView();
        getWeekPhb();
    }
    /**
     * Handles only the data list of a successful response. Entries 0, 1 and 2 go to the first,
     * second and third podium views, and the rest are copied into weekPhbList. For example, 5
     * entries give three podium slots and 2 list rows, while 2 entries leave the third podium slot
     * invisible and the list empty.
     */
    private void getDataSuc(WeekPhbBean weekPhbBean) {
        if (weekPhbBean.getResult() != null) {
            if(weekPhbBean.getResult().getData()!=null){
                List<WeekPhbBean.ResultBean.DataBean> templist = weekPhbBean.getResult().getData();
                if(templist.size()>0){
                    // Entry 0 fills the rank_first views but toggles the rank2_lin container, and
                    // entry 1 toggles rank1_lin; a missing entry sets its container INVISIBLE, so
                    // the podium keeps its layout space.
                    rank2_lin.setVisibility(View.VISIBLE);
                    if (templist.get(0).getPhotoUrl()!=null){
                        // A null, empty or whitespace-only photo URL shows the default icon;
                        // otherwise Picasso loads the URL with that icon as placeholder and as the
                        // error image.
                        if (templist.get(0).getPhotoUrl().equals("")||templist.get(0).getPhotoUrl().trim().length()<=0){
                            rank_first_img.setImageResource(R.drawable.tkstudent_normalicon);
                        }else {
                            Picasso.with(this).load(templist.get(0).getPhotoUrl()).placeholder(R.drawable.tkstudent_normalicon).error(R.drawable.tkstudent_normalicon).into(rank_first_img);
                        }
                    }else {
                        rank_first_img.setImageResource(R.drawable.tkstudent_normalicon);
                    }
                    // A null or empty name clears the text, so stale text from an earlier load is
                    // not left behind.
                    if (templist.get(0).getRealName()!=null){
                        if(!templist.get(0).getRealName().equals("")){
                            rank_first_name.setText(templist.get(0).getRealName());
                        }else {
                            rank_first_name.setText("");
                        }
                    }else {
                        rank_first_name.setText("");
                    }
                    // The time string is shown as the server formats it; null or empty clears the
                    // field.
                    if (templist.get(0).getTotaltklStr()!=null){
                        if(!templist.get(0).getTotaltklStr().equals("")){
                            rank_first_min.setText(templist.get(0).getTotaltklStr());
                        }else {
                            rank_first_min.setText("");
                        }
                    }else {
                        rank_first_min.setText("");
                    }
                }else {
                    rank2_lin.setVisibility(View.INVISIBLE);
                }
                if (templist.size()>1){
                    rank1_lin.setVisibility(View.VISIBLE);
                    if (templist.get(1).getPhotoUrl()!=null){
                        if (templist.get(1).getPhotoUrl().equals("")||templist.get(1).getPhotoUrl().trim().length()<=0){
                            rank_second_img.setImageResource(R.drawable.tkstudent_normalicon);
                        }else {
                            Picasso.with(this).load(templist.get(1).getPhotoUrl()).placeholder(R.drawable.tkstudent_normalicon).error(R.drawable.tkstudent_normalicon).into(rank_second_img);
                        }
                    }else {
                        rank_second_img.setImageResource(R.drawable.tkstudent_normalicon);
                    }
                    if (templist.get(1).getRealName()!=null){
                        if(!templist.get(1).getRealName().equals("")){
                            rank_second_name.setText(templist.get(1).getRealName());
                        }else {
                            rank_second_name.setText("");
                        }
                    }else {
                        rank_second_name.setText("");
                    }
                    if (templist.get(1).getTotaltklStr()!=null){
                        if(!templist.get(1).getTotaltklStr().equals("")){
                            rank_second_min.setText(templist.get(1).getTotaltklStr());
                        }else {
                            rank_second_min.setText("");
                        }
                    }else {
                        rank_second_min.setText("");
                    }
                }else {
                    rank1_lin.setVisibility(View.INVISIBLE);
                }
                if (templist.size()>2){
                    rank3_lin.setVisibility(View.VISIBLE);
                    if (templist.get(2).getPhotoUrl()!=null){
                        if (templist.get(2).getPhotoUrl().equals("")||templist.get(2).getPhotoUrl().trim().length()<=0){
                            rank_third_img.setImageResource(R.drawable.tkstudent_normalicon);
                        }else {
                            Picasso.with(this).load(templist.get(2).getPhotoUrl()).placeholder(R.drawable.tkstudent_normalicon).error(R.drawable.tkstudent_normalicon).into(rank_third_img);
                        }
                    }else {
                        rank_third_img.setImageResource(R.drawable.tkstudent_normalicon);
                    }
                    if (templist.get(2).getRealName()!=null){
                        if(!templist.get(2).getRealName().equals("")){
                            rank_third_name.setText(templist.get(2).getRealName());
                        }else {
                            rank_third_name.setText("");
                        }
                    }else {
                        rank_third_name.setText("");
                    }
                    if (templist.get(2).getTotaltklStr()!=null){
                        if(!templist.get(2).getTotaltklStr().equals("")){
                            rank_third_min.setText(templist.get(2).getTotaltklStr());
                        }else {
                            rank_third_min.setText("");
                        }
                    }else {
                        rank_third_min.setText("");
                    }
                }else {
                    rank3_lin.setVisibility(View.INVISIBLE);
                }

                // The list is cleared before refilling, so repeated loads replace the rows rather
                // than append to them.
                weekPhbList.clear();
                int size = weekPhbBean.getResult().getData().size();
                // The copy starts at index 3 because the podium already shows indices 0 to 2.
                if(size>3){
                    for (int i = 3; i < weekPhbBean.getResult().getData().size(); i++) {
                        weekPhbList.add(weekPhbBean.getResult().getData().get(i));
                    }
                }
                lecStarBrvahAdapter.notifyDataSetChanged();
                System.out.println("1108 brvah 列表目前长度size = " + weekPhbList.size());

            }else {
                // A result with a null data list only disables load-more and leaves the podium and
                // rows unchanged.
                lecStarBrvahAdapter.setEnableLoadMore(false);
            }
        }
    }
    /**
     * Requests one page of up to 100 ranking entries for the group index taken from MyApplication,
     * passing it as the domain query parameter.
     */
    private void getWeekPhb() {
        int station = MyApplication.getInstance().getGroupChoose();
        String url= "https://app.coursehub.example/phb/findAppWeekPhb.json?domain="+station+"&pageNo=1&pageSize=100";
        OkhttpUtils.getInstance().asy(null, url, new AbstractUiCallBack<WeekPhbBean>() {
            @Override
            public void success(WeekPhbBean response) {
                if (response != null) {
                    if (response.getCode() != null && response.getCode().equals("100")) {
                        getDataSuc(response);
                    }
                    // The progress dialog is dismissed only when a response object arrives, even
                    // if its code is not "100"; a null response leaves it showing.
                    cancelProgressBarDialog();
                }
            }

            @Override
            public void failure(Exception e) {
                System.out.println("240911---e:"+e.toString());
                // Failure is sent as a message to the Handler, which does the UI work in
                // handleMessage.
                handler.sendEmptyMessage(GETWEEKPHB_FAIL);
            }
        });

    }
    private void initClick() {
        lecstar_back_lin.setOnClickListener(this);
        top_lecstar_back_lin.setOnClickListener(this);
    }
    /**
     * Needs the rank text views already looked up, because it sets bold text on them; initView
     * therefore finds those views before calling this.
     */
    private void initRecy() {
        hotfa_recy.setLayoutManager(new LinearLayoutManager(this));
        lecStarBrvahAdapter = new WeeklyClassStarAdapter(this,R.layout.item_weeklyclassstar,weekPhbList);
        hotfa_recy.setAdapter(lecStarBrvahAdapter);
        //计算偏移量
        duration = getResources().getDimension(R.dimen.dp_250);

        hotfaHeaderView = LayoutInflater.from(this).inflate(R.layout.weekclassstar_recyheader, null,false);

        rank_first_name.getPaint().setFakeBoldText(true);
        rank_first_min.getPaint().setFakeBoldText(true);
        rank_second_name.getPaint().setFakeBoldText(true);
        rank_second_min.getPaint().setFakeBoldText(true);
        rank_third_name.getPaint().setFakeBoldText(true);
        rank_third_min.getPaint().setFakeBoldText(true);

        lecStarBrvahAdapter.bindToRecyclerView(hotfa_recy);
        lecStarBrvahAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        //设置滑动监听
        weeklystar_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // getDimension returns pixels, so the threshold depends on screen density. For
            // example, if dp_88 is 88dp on a density-3 screen, the threshold is 264px; a scrollY
            // of 300 shows the compact title bar and scrolling back below 264 hides it again.
            @SuppressLint("RestrictedApi")
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //如果scrollY大于88dp 显示
                if(scrollY>=getResources().getDimension(R.dimen.dp_88)){//88dp
                    hotfa_titlerela.setVisibility(View.VISIBLE);
                }else {
                    hotfa_titlerela.setVisibility(View.GONE);
                }
            }
        });

    }
    /**
     * Looks up every view first, then attaches click listeners, then sets up the list and scroll
     * listener; initRecy relies on the rank views found here.
     */
    private void initView() {
        lecstar_back_lin = (LinearLayout)findViewById(R.id.lecstar_back_lin);
        top_lecstar_back_lin = (LinearLayout)findViewById(R.id.top_lecstar_back_lin);
        hotfa_recy = (RecyclerView) findViewById(R.id.hotfa_recy);
        hotfa_titlerela = (RelativeLayout) findViewById(R.id.hotfa_titlerela);
        hotfam_title = (TextView) findViewById(R.id.hotfam_title);
        weeklystar_scroll = (NestedScrollView) findViewById(R.id.weeklystar_scroll);
        top_hotfam_title = (TextView) findViewById(R.id.top_hotfam_title);

        rank_first_img = (ImageView) findViewById(R.id.rank_first_img);
        rank_first_name = (TextView) findViewById(R.id.rank_first_name);
        rank_second_img = (ImageView) findViewById(R.id.rank_second_img);
        rank_second_name = (TextView) findViewById(R.id.rank_second_name);
        rank_third_img = (ImageView) findViewById(R.id.rank_third_img);
        rank_third_name = (TextView) findViewById(R.id.rank_third_name);
        rank_first_min = (TextView) findViewById(R.id.rank_first_min);
        rank_second_min = (TextView) findViewById(R.id.rank_second_min);
        rank_third_min = (TextView) findViewById(R.id.rank_third_min);
        rank1_lin = (LinearLayout) findViewById(R.id.rank1_lin);
        rank2_lin = (LinearLayout) findViewById(R.id.rank2_lin);
        rank3_lin = (LinearLayout) findViewById(R.id.rank3_lin);

        hotfam_title.getPaint().setFakeBoldText(true);
        top_hotfam_title.getPaint().setFakeBoldText(true);
        initClick();
        initRecy();
    }
    /**
     * Both the back button in the large header and the one in the compact top bar close the
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lecstar_back_lin://返回上一页
                finish();
                break;
            case R.id.top_lecstar_back_lin://返回上一页

                finish();
                break;
        }
    }
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on the main thread.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETWEEKPHB_FAIL:
                    cancelProgressBarDialog();
                    System.out.println("1108 brvah 请求出错");
                    // The load-more failure state is set only when isLoadMore is true; otherwise
                    // the only effect is dismissing the dialog.
                    if (isLoadMore){
                        lecStarBrvahAdapter.loadMoreFail();
                    }
                    break;
            }
        }
    };
}
