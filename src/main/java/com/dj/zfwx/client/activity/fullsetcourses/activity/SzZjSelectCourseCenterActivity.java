/*
 * Shows a course center screen: a TabLayout linked to a ViewPager of six course-list fragments,
 * one for each label that initView puts into tabList. onCreate reads the isFromCompleteHome extra
 * before calling initView, because initView uses it to decide whether the bottom navigation bar is
 * shown. Clicks on header or bottom-bar items either start another activity or post a string on
 * EventBus and finish. onEventMainThread swaps the bottom bar for an image row while the keyboard
 * is up. A tab index kept in MyApplication, when not -1, is selected 300 ms after setup and then
 * reset to -1.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.MessageActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.XkzxTabStateVpAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FindAppChannelBean;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjSelCourseAllFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjSelCourseChoiceFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjSelCourseHotFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjSelCourseLatestFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjSelCourseRecommendFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjSelCourseRequiredFragment;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.util.MyApplication;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.liaoinstan.springview.listener.AppBarStateChangeListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * ========== 课程中心
 * 课程中心，显示课程
 * ==========
 */
public class SzZjSelectCourseCenterActivity extends ParentActivity implements View.OnClickListener {

    /**
     * Assigned in initView by findViewById and must be set before initTabLayout runs, which links
     * it to completechannel_vp.
     */
    private TabLayout completechannel_tab;
    private ViewPager completechannel_vp;

    private static final int STARTVIEW_LOGIN = 1409;//登录确定


    /**
     * Visible only when isFromCompleteHome is true and no keyboard-shown event has arrived since
     * the last keyboard-hidden event.
     */
    private LinearLayout xkzx_bottomdh_lin;//底部导航布局
    /**
     * Its visibility is always set opposite to the bottom bar in onEventMainThread.
     */
    private LinearLayout bottom_img_lin;//底部图片布局，弹出键盘时显示


    /**
     * Tab titles in display order; index i picks both the title in getTabView and the fragment
     * type in initTabLayout, so reordering labels changes which fragment sits under which title.
     */
    List<String> tabList = new ArrayList<>();
    List<FindAppChannelBean.ResultBean.RecommendAppChannelBean> tabBxSchoolList = new ArrayList<>();
    /**
     * Filled in initTabLayout in the same order as tabList, one fragment per label for the six
     * labels initView adds.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private XkzxTabStateVpAdapter xkzxTabStateVpAdapter;//tab页适配器

    /**
     * Stays false when the intent carries no extras, which hides the bottom navigation.
     */
    private boolean isFromCompleteHome = false;//是否来自首页，决定底部导航是否显示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szzjselectcoursecenter);
        StatusBarUtils.initStatusBar(this);

        //获取是否来自首页
        Intent from = getIntent();
        // Extras are checked first; if the key is absent, getBooleanExtra returns the false
        // default.
        if (from != null && from.getExtras() != null) {
            isFromCompleteHome = getIntent().getBooleanExtra("isFromCompleteHome", false);
        }

        // Registration lets onEventMainThread receive the keyboard strings; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        initView();

    }

    /**
     * 自定义tab布局
     */
    private View getTabView(int position) {
        // Inflated with no parent; the label comes from tabList at the same position as the tab.
        View tabItem = LayoutInflater.from(this).inflate(R.layout.xkzx_tabbgitem, null);
        TextView custab_text = (TextView) tabItem.findViewById(R.id.custab_text);
        custab_text.setText(tabList.get(position));
        return tabItem;
    }

    /**
     * 初始化tb
     */
    private void initTabLayout() {

        // Indexes 0 to 5 map to the all, required, elective, recommended, latest and hot
        // fragments. With six labels, fragments.get(i) always finds the fragment just added.
        for (int i = 0; i < tabList.size(); i++) {
            //全部
            if (i == 0) {
                fragments.add(com.dj.zfwx.client.activity.fullsetcourses.fragment.SzzjSelCourseAllFragment.newInstance());
            } else if (i == 1) {
                fragments.add(SzzjSelCourseRequiredFragment.newInstance());
            } else if (i == 2) {
                fragments.add(SzzjSelCourseChoiceFragment.newInstance());
            } else if (i == 3) {
                fragments.add(SzzjSelCourseRecommendFragment.newInstance());
            } else if (i == 4) {
                fragments.add(SzzjSelCourseLatestFragment.newInstance());
            } else if (i == 5) {
                fragments.add(SzzjSelCourseHotFragment.newInstance());
            }
            System.out.println("231103--- fragments长度= " + fragments.get(i).toString());
        }

        // The adapter is created only once. setupWithViewPager builds the tabs from the adapter's
        // titles, so the custom views must be attached afterwards, as the loop below does.
        if (xkzxTabStateVpAdapter == null) {
            xkzxTabStateVpAdapter = new XkzxTabStateVpAdapter(getSupportFragmentManager(), fragments, tabList);
            completechannel_vp.setAdapter(xkzxTabStateVpAdapter);

            //tab与viewpager联动
            completechannel_tab.setupWithViewPager(completechannel_vp);
            // A limit equal to the tab count (6) keeps every page's fragment alive, so switching
            // tabs does not rebuild their views.
            completechannel_vp.setOffscreenPageLimit(tabList.size());
        }

        // Gives each tab its custom view and initial style. The selected tab, normally index 0 at
        // this point, gets color e2342f and the selected background; every other tab gets 666666
        // and the normal background.
        for (int i = 0; i < completechannel_tab.getTabCount(); i++) {
            TabLayout.Tab tabAt = completechannel_tab.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(getTabView(i));
                TextView custab_text = (TextView) tabAt.getCustomView().findViewById(R.id.custab_text);

                if (i == completechannel_tab.getSelectedTabPosition()) {
                    if (custab_text != null) {
                        custab_text.setTextColor(getResources().getColor(R.color.color_e2342f));
                        custab_text.setBackgroundResource(R.drawable.xkzx_tabsel_back);
                    }
                } else {
                    if (custab_text != null) {
                        custab_text.setTextColor(getResources().getColor(R.color.color_666666));
                        custab_text.setBackgroundResource(R.drawable.wk_searchtab_normal_bg);
                    }
                }
            }
        }

        // Keeps the same two styles in sync on later selections; reselecting a tab changes
        // nothing.
        completechannel_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();

                if (customView != null) {
                    TextView custab_text = (TextView) customView.findViewById(R.id.custab_text);
                    if (custab_text != null) {
                        custab_text.setTextColor(getResources().getColor(R.color.color_e2342f));
                        custab_text.setBackgroundResource(R.drawable.xkzx_tabsel_back);
                    }
                    System.out.println("231018--- onTabSelected " + tab.getPosition());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();

                if (customView != null) {
                    TextView custab_text = (TextView) customView.findViewById(R.id.custab_text);
                    if (custab_text != null) {
                        custab_text.setTextColor(getResources().getColor(R.color.color_666666));
                        custab_text.setBackgroundResource(R.drawable.wk_searchtab_normal_bg);
                    }
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //外部传入的tab位置，-1表示无
        int selTypePos = MyApplication.getInstance().getfromDsProFeType();
        System.out.println("240416---selTypePos= " + selTypePos);
        // -1 means no tab was requested. For example, a stored 2 selects the third tab, the
        // elective tab, once the delay ends.
        if (selTypePos != -1) {
            // The 300 ms delay runs through mHandler. Resetting the value to -1 afterwards keeps
            // the next opening of this screen on the default tab.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("240416---postDelayed= " + selTypePos);
                    completechannel_tab.getTabAt(selTypePos).select();
                    MyApplication.getInstance().setfromDsProFeType(-1);
                }
            }, 300);
        }

    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }

        ;
    };

    /**
     * Looks up views and wires click listeners. It then fills tabList only if it is empty and
     * calls initTabLayout last, because that method needs the tab and pager fields assigned.
     */
    private void initView() {
        AppBarLayout appbarlayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        RelativeLayout xkzx_back_rela = (RelativeLayout) findViewById((R.id.xkzx_back_rela));
        RelativeLayout xkzx_search_rela = (RelativeLayout) findViewById(R.id.xkzx_search_rela);
        RelativeLayout xkzx_message_rela = (RelativeLayout) findViewById(R.id.xkzx_message_rela);
        LinearLayout xkzx_botdh_xk = (LinearLayout) findViewById(R.id.xkzx_botdh_xk);
        LinearLayout xkzx_botdh_tk = (LinearLayout) findViewById(R.id.xkzx_botdh_tk);
        LinearLayout xkzx_botdh_sx = (LinearLayout) findViewById(R.id.xkzx_botdh_sx);
        LinearLayout xkzx_botdh_cz = (LinearLayout) findViewById(R.id.xkzx_botdh_cz);
        RelativeLayout xkzx_botdh_wd = (RelativeLayout) findViewById(R.id.xkzx_botdh_wd);
        TextView tk_mine_red_icon = (TextView) findViewById(R.id.tk_mine_red_icon);
        xkzx_bottomdh_lin = (LinearLayout) findViewById(R.id.xkzx_bottomdh_lin);
        bottom_img_lin = (LinearLayout) findViewById(R.id.bottom_img_lin);

        CoordinatorLayout coordinatorlayout = (CoordinatorLayout) findViewById(R.id.coordinatorlayout);
        completechannel_tab = (TabLayout) findViewById(R.id.completechannel_tab);
        completechannel_vp = (ViewPager) findViewById(R.id.completechannel_vp);
        ImageView fenleiImg = (ImageView) findViewById(R.id.selcour_fenlei_img);

        //顶部内边距（状态栏高度）
        coordinatorlayout.setPadding(0, StatusBarUtils.getHeight(this), 0, 0);


        //底部导航在此页面是否显示
        if (isFromCompleteHome) {
            // Relies on isFromCompleteHome having been read in onCreate before initView was
            // called.
            xkzx_bottomdh_lin.setVisibility(View.VISIBLE);
        } else {
            xkzx_bottomdh_lin.setVisibility(View.GONE);
        }

        xkzx_back_rela.setOnClickListener(this);
        xkzx_search_rela.setOnClickListener(this);
        xkzx_message_rela.setOnClickListener(this);
        xkzx_botdh_xk.setOnClickListener(this);
        xkzx_botdh_tk.setOnClickListener(this);
        xkzx_botdh_sx.setOnClickListener(this);
        xkzx_botdh_cz.setOnClickListener(this);
        xkzx_botdh_wd.setOnClickListener(this);
        fenleiImg.setOnClickListener(this);

        //AppBarLayout展开/折叠状态监听
        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                // The collapse state is only logged; no layout change depends on it.
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    System.out.println("240229--- 展开着" );
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    System.out.println("240229--- 折叠着" );
                } else {
                    System.out.println("240229--- 中间状态" );
                }
            }
        });

        //是否展示我的显示圆点标签
        if (MyApplication.getInstance().getIsChaKan()) {
            // The red dot on the mine item shows only while MyApplication reports getIsChaKan as
            // false.
            tk_mine_red_icon.setVisibility(View.GONE);
        } else {
            tk_mine_red_icon.setVisibility(View.VISIBLE);
        }

        // The size check keeps labels from being added twice if initView runs again on the same
        // instance.
        if (tabList.size() == 0) {
            tabList.add("全部");
            tabList.add("必修");
            tabList.add("选修");
            tabList.add("推荐");
            tabList.add("最新");
            tabList.add("热榜");
        }

        initTabLayout();

    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity. Search and classify start their activity and post
        // XKZX_TO_OTHERACT, while message starts MessageActivity without posting. Each of the five
        // bottom items posts its own XKZX_BOTTOM_ string and finishes, leaving the actual
        // navigation to whichever subscriber handles that string.
        switch (v.getId()) {
            case R.id.xkzx_back_rela:
                // 返回
                finish();
                break;

            case R.id.xkzx_search_rela:
                //跳转搜索
                startActivity(new Intent(this, SySearchActivity.class));
                EventBus.getDefault().post("XKZX_TO_OTHERACT");
                break;

            case R.id.xkzx_message_rela:
                //跳转消息
                startActivity(new Intent(this, MessageActivity.class));
                break;

            case R.id.xkzx_botdh_xk:
                //底部导航，选课
                EventBus.getDefault().post("XKZX_BOTTOM_XK");
                finish();
                break;

            case R.id.xkzx_botdh_tk:
                //底部导航，听课
                EventBus.getDefault().post("XKZX_BOTTOM_TK");
                finish();
                break;

            case R.id.xkzx_botdh_sx:
                //底部导航，伺学
                EventBus.getDefault().post("XKZX_BOTTOM_SX");
                finish();
                break;

            case R.id.xkzx_botdh_cz:
                //底部导航，创造
                EventBus.getDefault().post("XKZX_BOTTOM_CZ");
                finish();
                break;

            case R.id.xkzx_botdh_wd:
                //底部导航，我的
                EventBus.getDefault().post("XKZX_BOTTOM_WD");
                finish();
                break;

            case R.id.selcour_fenlei_img:
                //跳转分类界面
                startActivity(new Intent(this, SzzjCourseClassifyActivity.class));
                EventBus.getDefault().post("XKZX_TO_OTHERACT");
                break;

            default:
                break;
        }
    }

    //*************************************EventBus消息处理*************************************

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching views of a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //EventBus主线程回调
    public void onEventMainThread(String msg) {
        //键盘弹起后，隐藏底部导航
        if (msg.equals("XKZX_TO_SHOWKEYBOARD")) {
            //影藏导航栏，显示图标
            xkzx_bottomdh_lin.setVisibility(View.GONE);
            bottom_img_lin.setVisibility(View.VISIBLE);
            //键盘收起后，恢复底部导航,判断是否需要显示底部导航
        } else if (msg.equals("XKZX_TO_HIDEKEYBOARD")) {
            // Reapplies the same visibility rule that initView uses. Strings other than the two
            // keyboard messages are ignored.
            if (isFromCompleteHome) {
                xkzx_bottomdh_lin.setVisibility(View.VISIBLE);
            } else {
                xkzx_bottomdh_lin.setVisibility(View.GONE);
            }
            bottom_img_lin.setVisibility(View.GONE);
            //影藏图标
        }
    }

    @Override
    protected void onResume() {
        // Only calls super; tab state and the red dot are not refreshed on resume.
        super.onResume();
    }
}
