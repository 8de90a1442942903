/*
 * Shows the self-study course screen as a tab strip over a ViewPager, with one page fragment for
 * each status label. onCreate reads whether the screen was opened from the home page, registers
 * for EventBus events and calls initView. initView wires the views, fills the six tab labels and
 * requests study info from the server. A successful reply with ret 0 and data, or any failure,
 * leads to getStudyInfoSuc, which copies any returned flags and counts into the MyApplication
 * singleton and then builds the pages and tabs in initTabLayout. A posted string can swap the
 * bottom bar for the keyboard or select a tab, and each bottom navigation item posts its own
 * string before the screen closes.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.XkzxTabStateVpAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FindAppChannelBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SzzjStudyinfoBean;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjStudyAllFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjStudyChoiceFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjStudyListenedFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjStudyListeningFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjStudyNotListenFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjStudyRequiredFragment;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.MyApplication;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.liaoinstan.springview.listener.AppBarStateChangeListener;

/**
 * 学习中心 自修自建
 */
public class SzZjStudyActivity extends ParentActivity implements View.OnClickListener {
    /**
     * Tab labels in page order. initView fills it with six entries only when it is empty.
     * getTabView, the adapter and the offscreen limit all read it, so index i here must match
     * fragment i in fragments.
     */
    List<String> tabList = new ArrayList<>();
    List<FindAppChannelBean.ResultBean.RecommendAppChannelBean> tabBxSchoolList = new ArrayList<>();
    private TabLayout completechannel_tab ;
    private ViewPager completechannel_vp ;
    private LinearLayout bottom_img_lin ;
    private LinearLayout xkzx_bottomdh_lin ;
    private XkzxTabStateVpAdapter xkzxTabStateVpAdapter ;//自修自建 根据状态显示的adapter
    /**
     * Pages parallel to tabList, appended by initTabLayout in the same index order; the adapter is
     * handed this list when it is first created.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Defaults to false and is set only when the starting intent carries extras; initView and the
     * keyboard-hide event both use it to decide whether the bottom navigation bar shows.
     */
    private boolean isFromCompleteHome = false ;//是否从学院首页进来的

    /**
     * EventBus calls this on the main thread for every String posted while this activity is
     * registered. The two keyboard events swap the bottom navigation bar with bottom_img_lin. The
     * two SZZJ events jump to tab 0 or 1 and assume initTabLayout has already attached the tabs.
     * Any other string, including the XKZX_BOTTOM values this screen posts itself, falls through
     * with no effect.
     */
    public void onEventMainThread(String aa) {
        if(aa.equals("XKZX_TO_SHOWKEYBOARD")){//显示键盘
            xkzx_bottomdh_lin.setVisibility(View.GONE);
            bottom_img_lin.setVisibility(View.VISIBLE);
        }else if(aa.equals("XKZX_TO_HIDEKEYBOARD")){//隐藏键盘
            // Restores the bar to the same state initView chose, so hiding the keyboard never
            // shows the bar on a screen that was not opened from the home page.
            if(isFromCompleteHome){
                xkzx_bottomdh_lin.setVisibility(View.VISIBLE);
            }else{
                xkzx_bottomdh_lin.setVisibility(View.GONE);
            }
            bottom_img_lin.setVisibility(View.GONE);
        }else if(aa.equals("SZZJ_STUDY_NONE_TO_NOTLISTENED")){
            completechannel_tab.getTabAt(0).select();
        }else if(aa.equals("SZZJ_STUDY_NONE_TO_NOTLISTENING")){
            completechannel_tab.getTabAt(1).select();
        }
    }

    /**
     * Sends the chosen group as domain, and adds the access token only when it is non-null, so a
     * missing token is left out of the request entirely.
     */
    private void getStudyInfo(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));

        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        // The call is asynchronous: initView returns before any reply, and the tabs exist only
        // once a callback has reached initTabLayout.
        OkhttpUtils.getInstance().asy(map,
                "https://api.example/v3/study/getStudyInfo.json",
                new AbstractUiCallBack<SzzjStudyinfoBean>() {

                    @Override
                    public void success(SzzjStudyinfoBean bean) {
                        completeLoading();
                        if (null != bean) {
                            // Only a ret of 0 with non-null data goes on to getStudyInfoSuc; any
                            // other successful reply just ends the loading state.
                            if (0 == bean.getRet()) {
                                if(null!=bean.getData()){
                                    getStudyInfoSuc(bean.getData());
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        // On failure loading ends and the tabs are built from the previously stored values.
                        System.out.println("--- e="+e.toString());
                        // The work is posted to the UI thread because completeLoading and
                        // initTabLayout both touch views.
                        SzZjStudyActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                                getStudyInfoSuc(null);
                            }
                        });
                    }
                });
    }

    /**
     * A null bean leaves the five MyApplication values untouched, yet initTabLayout still runs, so
     * the tabs are built either way; the getToStudyAll read at the end of initTabLayout sees
     * whatever was stored just above.
     */
    private void getStudyInfoSuc(SzzjStudyinfoBean.DataBean bean){
        if(null!=bean){
            // Stored on the application singleton rather than on this activity, so the values
            // outlive the screen; the toStudyAll value set here decides the starting tab in
            // initTabLayout.
            MyApplication.getInstance().setToStudyBegin(bean.isToStudyBegin());
            MyApplication.getInstance().setNumAll(bean.getNumAll());
            MyApplication.getInstance().setChoose(bean.isChoose());
            MyApplication.getInstance().setToStudyNum(bean.getToStudyNum());
            MyApplication.getInstance().setToStudyAll(bean.isToStudyAll());
        }

        initTabLayout();
    }


    /**
     * 定义Handler动作集合
     */
    private static final int STARTVIEW_LOGIN = 1409;

    /**
     * Created as a field, so it binds to the looper of the thread constructing the activity, which
     * is the main thread; the delayed tab selection in initTabLayout is posted through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };


    /**
     * Inflates one tab item with no parent and labels it from tabList, so position must be below
     * tabList.size().
     */
    private View getTabView(int position) {
        View v = LayoutInflater.from(SzZjStudyActivity.this).inflate(R.layout.szzj_study_tabbgitem, null);
        TextView tv = (TextView) v.findViewById(R.id.custab_text);
        tv.setText(tabList.get(position));
        return v;
    }

    //初始化学科专项下面的类型标题
    private void initTabLayout(){
        // Maps each index to a fixed page type: with the six labels from initView, i runs from 0
        // to 5 and adds NotListen, Listening, Listened, Required, Choice and All, in that order.
        for(int i = 0; i < tabList.size(); i++){
            if(i==0){
                fragments.add( SzzjStudyNotListenFragment.newInstance());
            }else if(i==1){
                fragments.add( SzzjStudyListeningFragment.newInstance());
            }else if(i==2){
                fragments.add( SzzjStudyListenedFragment.newInstance());
            }else if(i==3){
                fragments.add( SzzjStudyRequiredFragment.newInstance());
            }else if(i==4){
                fragments.add( SzzjStudyChoiceFragment.newInstance());
            }else if(i==5){
                fragments.add( SzzjStudyAllFragment.newInstance());
            }
            System.out.println("231103--- fragments长度= "+fragments.get(i).toString());
        }

        // The adapter, the tab binding and the offscreen limit are set only on the first build;
        // later calls reuse the adapter that already holds the fragments list.
        if(xkzxTabStateVpAdapter==null){
            xkzxTabStateVpAdapter = new XkzxTabStateVpAdapter(getSupportFragmentManager(), fragments, tabList);
            completechannel_vp.setAdapter(xkzxTabStateVpAdapter);
            completechannel_tab.setupWithViewPager(completechannel_vp);
            // With six labels the limit is 6, more than the five other pages, so every page stays
            // alive once created and switching tabs does not rebuild fragments.
            completechannel_vp.setOffscreenPageLimit(tabList.size());
        }
        // setupWithViewPager creates the tabs from the adapter, so this loop must come after it.
        // Each tab then gets its custom view and starts in the selected or normal colors.
        for (int i = 0; i < completechannel_tab.getTabCount(); i++) { //遍历TabLayout的Tab
            TabLayout.Tab tab = completechannel_tab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
                TextView view = (TextView) tab.getCustomView().findViewById(R.id.custab_text);
                if(i == completechannel_tab.getSelectedTabPosition()){ //选中状态
                    if(null!=view){
                        view.setTextColor(getResources().getColor(R.color.color_e2342f));
                        view.setBackgroundResource(R.drawable.xkzx_tabsel_back);
                    }
                }
                else{
                    if(null!=view){
                        view.setTextColor(getResources().getColor(R.color.color_666666));
                        view.setBackgroundResource(R.drawable.wk_searchtab_normal_bg);
                    }
                }

                // Outer tabs get dp_15 on their outside edge and dp_6 inside, while middle tabs
                // get dp_6 on both sides. With six tabs, i 0 gets 15 left and 6 right, i 5 gets 6
                // left and 15 right, and i 1 to 4 get 6 and 6. getDimension returns pixels, which
                // the int cast truncates. The cast requires custab_text to sit directly in a
                // RelativeLayout in the tab item layout.
                if(i == 0){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(((int) SzZjStudyActivity.this.getResources().getDimension(R.dimen.dp_15)),0, ((int) SzZjStudyActivity.this.getResources().getDimension(R.dimen.dp_6)),0);
                    view.setLayoutParams(layoutParams);
                }else if(i==completechannel_tab.getTabCount()-1){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(((int) SzZjStudyActivity.this.getResources().getDimension(R.dimen.dp_6)),0, ((int) SzZjStudyActivity.this.getResources().getDimension(R.dimen.dp_15)),0);
                    view.setLayoutParams(layoutParams);
                }else{
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(((int) SzZjStudyActivity.this.getResources().getDimension(R.dimen.dp_6)),0, ((int) SzZjStudyActivity.this.getResources().getDimension(R.dimen.dp_6)),0);
                    view.setLayoutParams(layoutParams);
                }
            }

        }

        // Keeps the colors in step with later selections: the newly selected tab turns red with
        // the selected background, and the previous one returns to gray; reselecting changes
        // nothing.
        completechannel_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View select_view = tab.getCustomView();//得到TabItem的自定义View
                if(null!=select_view){
                    TextView view = (TextView) select_view.findViewById(R.id.custab_text);
                    if(null!=view){
                        view.setTextColor(getResources().getColor(R.color.color_e2342f));
                        view.setBackgroundResource(R.drawable.xkzx_tabsel_back);
                    }
                    System.out.println("231018--- onTabSelected "+tab.getPosition());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View select_view = tab.getCustomView();//得到TabItem的自定义View
                if(null!=select_view){
                    TextView view = (TextView) select_view.findViewById(R.id.custab_text);
                    if(null!=view){
                        view.setTextColor(getResources().getColor(R.color.color_666666));
                        view.setBackgroundResource(R.drawable.wk_searchtab_normal_bg);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // When the stored toStudyAll flag is false, tab 1 is selected through mHandler after 300
        // ms rather than at once; that selection fires the listener above, which recolors both
        // tabs.
        if (!MyApplication.getInstance().getToStudyAll()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    completechannel_tab.getTabAt(1).select();
                }
            }, 300);
        }
    }


    /**
     * Must run after setContentView, since every lookup here reads the inflated activity_szzjstudy
     * layout; it ends by starting the study info request, after the tab labels are already filled.
     */
    private void initView() {
        AppBarLayout appbarlayout = findViewById(R.id.appbarlayout);
        RelativeLayout xkzx_back_rela=findViewById(R.id.xkzx_back_rela);//返回键
        LinearLayout xkzx_bottomdh_xk=findViewById(R.id.xkzx_botdh_xk);//往期 底部导航 选课
        LinearLayout xkzx_bottomdh_tk=findViewById(R.id.xkzx_botdh_tk);//往期 底部导航 题库
        LinearLayout xkzx_bottomdh_sx=findViewById(R.id.xkzx_botdh_sx);//往期 底部导航 商学
        LinearLayout xkzx_bottomdh_cz=findViewById(R.id.xkzx_botdh_cz);//往期 底部导航 成长
        RelativeLayout xkzx_bottomdh_wd = (RelativeLayout) findViewById(R.id.xkzx_botdh_wd);//往期 底部导航 我的
        TextView tk_mine_red_icon=findViewById(R.id.tk_mine_red_icon);//我的 红色圆点点
        xkzx_bottomdh_lin=findViewById(R.id.xkzx_bottomdh_lin);
        bottom_img_lin=findViewById(R.id.bottom_img_lin);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorlayout);
        completechannel_tab=findViewById(R.id.completechannel_tab);
        completechannel_vp=findViewById(R.id.completechannel_vp);

        // Pads the top of the coordinator by the status bar height that StatusBarUtils reports.
        int barHeight = StatusBarUtils.getHeight(this);
        coordinatorLayout.setPadding(0, barHeight, 0, 0);

        if(isFromCompleteHome){
            xkzx_bottomdh_lin.setVisibility(View.VISIBLE);
        }else{
            xkzx_bottomdh_lin.setVisibility(View.GONE);
        }

        xkzx_back_rela.setOnClickListener(this);
        xkzx_bottomdh_xk.setOnClickListener(this);
        xkzx_bottomdh_tk.setOnClickListener(this);
        xkzx_bottomdh_sx.setOnClickListener(this);
        xkzx_bottomdh_cz.setOnClickListener(this);
        xkzx_bottomdh_wd.setOnClickListener(this);


        // The listener only logs the expanded, collapsed or in-between state; no view changes with
        // it.
        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {//根据滑动判断状态：展开/收起/中间状态
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                if(state == AppBarStateChangeListener.State.EXPANDED){
                    //展开状态
                    System.out.println("240229--- 展开着");
                }else if(state == AppBarStateChangeListener.State.COLLAPSED){
                    //折叠状态
                    System.out.println("240229--- 折叠着");
                }else{
                    //中间状态
                    System.out.println("240229--- 中间状态");
                }
            }
        });

        // The red dot on the mine item shows while getIsChaKan is false and hides once it is true.
        if(MyApplication.getInstance().getIsChaKan()){
            tk_mine_red_icon.setVisibility(View.GONE);
        }else{
            tk_mine_red_icon.setVisibility(View.VISIBLE);
        }

        // Filled only when empty, so a second initView call would not duplicate the labels; the
        // order here fixes which fragment initTabLayout puts at each index.
        if(tabList.size()==0){
            tabList.add("未听");
            tabList.add("正听");
            tabList.add("已听");
            tabList.add("必修");
            tabList.add("选修");
            tabList.add("全部");
        }



        getStudyInfo();

    }

    @Override
    public void onClick(View view) {
        // Back only closes the screen. Each bottom-navigation item posts its own string through
        // EventBus.getDefault().g and then closes this screen.
        switch (view.getId()) {
            case R.id.xkzx_back_rela:
                finish();
                break;
            case R.id.xkzx_botdh_xk:
                // This activity is itself registered, so it also receives these strings, but
                // onEventMainThread ignores them.
                EventBus.getDefault().post("XKZX_BOTTOM_XK");
                finish();
                break;
            case R.id.xkzx_botdh_tk:
                EventBus.getDefault().post("XKZX_BOTTOM_TK");
                finish();
                break;
            case R.id.xkzx_botdh_sx:
                EventBus.getDefault().post("XKZX_BOTTOM_SX");
                finish();
                break;
            case R.id.xkzx_botdh_cz:
                EventBus.getDefault().post("XKZX_BOTTOM_CZ");
                finish();
                break;
            case R.id.xkzx_botdh_wd:
                EventBus.getDefault().post("XKZX_BOTTOM_WD");
                finish();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters: the layout is set before initView looks up views, and isFromCompleteHome is
     * read before initView decides whether the bottom bar shows.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_szzjstudy);
        StatusBarUtils.initStatusBar(this);

        Intent intent = getIntent();
        // An intent with no extras keeps the default false, and getBooleanExtra also falls back to
        // false when the key is absent.
        if (null != intent && null != intent.getExtras()) {
            isFromCompleteHome = getIntent().getBooleanExtra("isFromCompleteHome",false);
        }

        // Registered here and unregistered with EventBus.getDefault().unregister(this) in onDestroy; keep the two calls
        // paired.
        EventBus.getDefault().register(this);

        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
