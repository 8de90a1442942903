/*
 * Hosts the course-selection center: a tab bar over a view pager with five course lists, a top bar
 * with back, search, message and classify entries, and an optional bottom navigation bar. onCreate
 * reads whether the screen was opened from the complete home page, registers with EventBus and
 * calls initView. initView wires the clicks, fills the five tab titles and then calls
 * initTabLayout to build the fragments, the adapter and the styled tab views. Clicks either open
 * another activity or post a string on EventBus and then finish. Keyboard events received back on
 * the main thread swap the two bottom rows, and the home-page flag decides the bottom bar's
 * visibility both at start and after the keyboard hides.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SelCourseAllFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SelCourseHotcourseFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SelCourseLatestFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SelCourseOrderClassFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SelCourseRecommendFragment;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import com.liaoinstan.springview.listener.AppBarStateChangeListener;

/**
 *
 * 完全体选课中心
 *
 */
public class SelectCourseCenterActivity extends ParentActivity implements View.OnClickListener, SelCourseOrderClassFragment.OnFragmentPermission {
    /**
     * xkzx_bottomdh_lin is the bottom navigation bar and bottom_img_lin is the other bottom row;
     * onEventMainThread swaps their visibility when the keyboard shows or hides.
     */
    private LinearLayout xkzx_bottomdh_lin, bottom_img_lin;
    private TabLayout completechannel_tab;
    private ViewPager completechannel_vp;
    /**
     * Tab titles, one per page; initTabLayout creates one fragment per entry, so the size of this
     * list sets the page count.
     */
    List<String> tabList = new ArrayList<String>();
    List<FindAppChannelBean.ResultBean.RecommendAppChannelBean> tabBxSchoolList = new ArrayList<FindAppChannelBean.ResultBean.RecommendAppChannelBean>();
    private XkzxTabStateVpAdapter xkzxTabStateVpAdapter;
    /**
     * Parallel to tabList: the fragment at index i is the page for the title at index i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set once in onCreate from the intent extra and stays false when the intent has no extras; it
     * is read by initView and by the keyboard-hide event.
     */
    private boolean isFromCompleteHome = false;//是否来自完全体首页

    private SelCourseOrderClassFragment selCourseOrderClassFragment = SelCourseOrderClassFragment.newInstance();
    private static final int STARTVIEW_LOGIN = 1409;

    /**
     * Permissions checked by runPermission: camera plus write and read external storage, each with
     * a first and a second rationale string.
     */
    private PermissionModel[] mPermissionModels = {

            new PermissionModel("相机", Manifest.permission.CAMERA, R.string
                    .per_camera_first, R.string.per_camera_second, 3),
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string
                    .per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string
                    .per_read_external_storage_first, R.string.per_read_external_storage_second, 5),
    };

    /**
     * handleMessage acts on no message codes; the handler serves only to post the delayed tab
     * selection in initTabLayout on the thread that created it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    /**
     * Builds a tab's custom view. position must be a valid index into tabList.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.xkzx_tabbgitem, null);
        TextView tabText = (TextView) view.findViewById(R.id.custab_text);
        tabText.setText(tabList.get(position));
        return view;
    }

    /**
     * Needs completechannel_tab, completechannel_vp and tabList set first, as initView does. Pages
     * are picked by position: 0 all, 1 latest, 2 recommend, 3 hot course, and every later index
     * gets an order-class fragment, so with five titles index 4 ("点课") is the order-class page.
     */
    private void initTabLayout() {
        for (int i = 0; i < tabList.size(); i++) {
            if (i == 0) {
                fragments.add(SelCourseAllFragment.newInstance());
            } else if (i == 1) {
                fragments.add(SelCourseLatestFragment.newInstance());
            } else if (i == 2) {
                fragments.add(SelCourseRecommendFragment.newInstance());
            } else if (i == 3) {
                fragments.add(SelCourseHotcourseFragment.newInstance());
            } else {
                fragments.add(SelCourseOrderClassFragment.newInstance());
            }
        }

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
        // attached after it, as the loop below does. With five titles, an offscreen limit of 5
        // keeps every page's fragment alive while switching tabs.
        if (xkzxTabStateVpAdapter == null) {
            xkzxTabStateVpAdapter = new XkzxTabStateVpAdapter(getSupportFragmentManager(), fragments, tabList);
            completechannel_vp.setAdapter(xkzxTabStateVpAdapter);
            completechannel_tab.setupWithViewPager(completechannel_vp);
            completechannel_vp.setOffscreenPageLimit(tabList.size());//viewpage设置缓存
        }

        // Each tab gets a custom title view. The tab selected at this point, which is the pager's
        // current page, gets red text and the selected background, and the others get gray text
        // and the normal background. The listener below keeps this styling in step on later
        // selections.
        for (int index = 0; index < completechannel_tab.getTabCount(); index++) {
            TabLayout.Tab tab = completechannel_tab.getTabAt(index);
            if (tab != null) {
                tab.setCustomView(getTabView(index));
                TextView view = tab.getCustomView().findViewById(R.id.custab_text);
                if (index == completechannel_tab.getSelectedTabPosition()) {
                    if (view != null) {
                        view.setTextColor(getResources().getColor(R.color.color_e2342f));
                        view.setBackgroundResource(R.drawable.xkzx_tabsel_back);
                    }
                } else {
                    if (view != null) {
                        view.setTextColor(getResources().getColor(R.color.color_666666));
                        view.setBackgroundResource(R.drawable.wk_searchtab_normal_bg);
                    }
                }
            }
        }

        // Repeats the same two styles: the newly selected tab turns red with the selected
        // background and the tab it replaces reverts to gray. Reselecting a tab changes nothing.
        completechannel_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View mView = tab.getCustomView();
                if (mView != null) {
                    TextView view = mView.findViewById(R.id.custab_text);
                    if (view != null) {
                        view.setTextColor(getResources().getColor(R.color.color_e2342f));
                        view.setBackgroundResource(R.drawable.xkzx_tabsel_back);
                    }

                    System.out.println("231018--- onTabSelected " + tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View mView = tab.getCustomView();
                if (mView != null) {
                    TextView view = mView.findViewById(R.id.custab_text);
                    if (view != null) {
                        view.setTextColor(getResources().getColor(R.color.color_666666));
                        view.setBackgroundResource(R.drawable.wk_searchtab_normal_bg);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A pending tab position held in the application object, where -1 means none. When one is
        // set, it is selected on mHandler after 300 ms and then reset to -1, so it applies only
        // once. It must be a tab index from 0 to 4, because getTabAt's result is used directly.
        // For example, a stored 3 opens the "热课" tab.
        int selTypePos = MyApplication.getInstance().getfromDsProFeType();
        System.out.println("240416---selTypePos= " + selTypePos);
        if (selTypePos != -1) {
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

    /**
     * The views are looked up first, then the listeners are set and the titles filled.
     * initTabLayout runs last because it reads tabList and the tab and pager fields assigned here.
     */
    private void initView() {
        AppBarLayout appbarlayout = findViewById(R.id.appbarlayout);
        ImageView selcour_fenlei_img = findViewById(R.id.selcour_fenlei_img);
        RelativeLayout xkzx_back_rela = findViewById(R.id.xkzx_back_rela);
        RelativeLayout xkzx_search_rela = findViewById(R.id.xkzx_search_rela);
        RelativeLayout xkzx_message_rela = findViewById(R.id.xkzx_message_rela);
        LinearLayout xkzx_botdh_xk = findViewById(R.id.xkzx_botdh_xk);
        LinearLayout xkzx_botdh_tk = findViewById(R.id.xkzx_botdh_tk);
        LinearLayout xkzx_botdh_sx = findViewById(R.id.xkzx_botdh_sx);
        LinearLayout xkzx_botdh_cz = findViewById(R.id.xkzx_botdh_cz);
        RelativeLayout xkzx_botdh_wd = findViewById(R.id.xkzx_botdh_wd);
        TextView tk_mine_red_icon = findViewById(R.id.tk_mine_red_icon);

        xkzx_bottomdh_lin = findViewById(R.id.xkzx_bottomdh_lin);
        bottom_img_lin = findViewById(R.id.bottom_img_lin);
        CoordinatorLayout main_consl = findViewById(R.id.coordinatorlayout);
        completechannel_tab = findViewById(R.id.completechannel_tab);
        completechannel_vp = findViewById(R.id.completechannel_vp);

        // Pads the coordinator layout by the status bar height from StatusBarUtils, so the content
        // starts below the status bar.
        main_consl.setPadding(0, StatusBarUtils.getHeight(this), 0, 0);
        //完全体首页进入显示底部导航
        if (isFromCompleteHome) {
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
        selcour_fenlei_img.setOnClickListener(this);

        // The app bar listener only logs the expanded, collapsed or in-between state; it changes
        // nothing in the layout.
        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    System.out.println("240229--- 展开着");
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    System.out.println("240229--- 折叠着");
                } else {
                    System.out.println("240229--- 中间状态");
                }
            }
        });

        // The red mark is shown unless getIsChaKan returns true.
        if (MyApplication.getInstance().getIsChaKan()) {
            tk_mine_red_icon.setVisibility(View.GONE);
        } else {
            tk_mine_red_icon.setVisibility(View.VISIBLE);
        }

        // The titles are added only when the list is empty, so a second call does not duplicate
        // them. Their order fixes which fragment each page gets in initTabLayout.
        if (tabList.size() == 0) {
            tabList.add("全部");
            tabList.add("最新");
            tabList.add("推荐");
            tabList.add("热课");
            tabList.add("点课");
        }

        initTabLayout();

    }

    @Override
    public void onApplyPermission() {
        runPermission();
    }

    private void runPermission() {
        PermissionHelper mPermissionHelper = new PermissionHelper(this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        // The request is made only when at least one of the three permissions is missing. The
        // completion listener above does nothing, so nothing follows a grant.
        if (!mPermissionHelper.isAllRequestedPermissionGranted()) {
            mPermissionHelper.applyPermissions("SetActivity");
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Opens the classification screen with left position 0, then posts XKZX_TO_OTHERACT on
        // EventBus.
        if (id == R.id.selcour_fenlei_img) {
            Intent selcouIntent = new Intent(SelectCourseCenterActivity.this, DsProfessionalClassifyActivity.class);
            selcouIntent.putExtra("currentLeftPos", 0);
            startActivity(selcouIntent);
            EventBus.getDefault().post("XKZX_TO_OTHERACT");
        } else if (id == R.id.xkzx_back_rela) {
            // Back reads nine fields from the fragment found in the pager container, which must be
            // a SelCourseOrderClassFragment holding these views. The screen finishes at once only
            // when all nine read as empty strings; any non-empty field, for example a typed phone
            // number, shows the confirmation dialog instead.
            View viewll = ((SelCourseOrderClassFragment) getSupportFragmentManager().findFragmentById(R.id.completechannel_vp)).getView();
            EditText associationname_edit = viewll.findViewById(R.id.associationname_edit);
            EditText et_input_message = viewll.findViewById(R.id.et_input_message);
            EditText  teacher_name_edit = viewll.findViewById(R.id.teacher_name_edit);
            EditText name_edit = viewll.findViewById(R.id.name_edit);
            EditText email_edit = viewll.findViewById(R.id.email_edit);
            EditText phone_edit = viewll.findViewById(R.id.phone_edit);
            EditText unit_position = viewll.findViewById(R.id.unit_position);
            EditText phone_number = viewll.findViewById(R.id.phone_number);
            TextView count_img = viewll.findViewById(R.id.count_img);
            if (associationname_edit.getText().toString().equals("") && et_input_message.getText().toString().equals("")
                    && teacher_name_edit.getText().toString().equals("") && name_edit.getText().toString().equals("")
                    && email_edit.getText().toString().equals("") && phone_edit.getText().toString().equals("")
                    && unit_position.getText().toString().equals("") && phone_number.getText().toString().equals("") && count_img.getText().toString().equals("")) {
                finish();
            } else {
                View viewtwo = LayoutInflater.from(this).inflate(R.layout.is_have_content, null);
                RecordClassDialog recordClassDialog = new RecordClassDialog(this, viewtwo);
                TextView permission_second_cancel = viewtwo.findViewById(R.id.permission_second_cancel);
                TextView permission_second_finish = viewtwo.findViewById(R.id.permission_second_finish);
                LinearLayout sysearchcus_close = viewtwo.findViewById(R.id.sysearchcus_close);
                // The finish button and the close area only dismiss the dialog, so the user stays
                // on this screen with the input kept.
                permission_second_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recordClassDialog.dismiss();
                    }
                });
                sysearchcus_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recordClassDialog.dismiss();
                    }
                });
                // The dialog cannot be cancelled with the back key or an outside touch, so one of
                // its three controls must be used.
                recordClassDialog.setCancelable(false);
                recordClassDialog.show();
                // Only this button leaves: it dismisses the dialog first and then finishes the
                // activity.
                permission_second_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recordClassDialog.dismiss();
                        finish();
                    }
                });
            }
        } else if (id == R.id.xkzx_search_rela) {
            // Same pattern as classification: the search screen opens and XKZX_TO_OTHERACT is
            // posted.
            startActivity(new Intent(this, SySearchActivity.class));
            EventBus.getDefault().post("XKZX_TO_OTHERACT");
        } else if (id == R.id.xkzx_message_rela) {
            startActivity(new Intent(this, MessageActivity.class));
        } else if (id == R.id.xkzx_botdh_xk) {
            EventBus.getDefault().post("XKZX_BOTTOM_XK");
            finish();
        } else if (id == R.id.xkzx_botdh_tk) {
            EventBus.getDefault().post("XKZX_BOTTOM_TK");
            finish();
        } else if (id == R.id.xkzx_botdh_sx) {
            EventBus.getDefault().post("XKZX_BOTTOM_SX");
            finish();
        } else if (id == R.id.xkzx_botdh_cz) {
            EventBus.getDefault().post("XKZX_BOTTOM_CZ");
            finish();
        } else if (id == R.id.xkzx_botdh_wd) {
            EventBus.getDefault().post("XKZX_BOTTOM_WD");
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcoursecenter);
        StatusBarUtils.initStatusBar(this);
        // The flag is read before initView, because initView uses it for the bottom bar's
        // visibility.
        if (getIntent() != null)
            if (getIntent().getExtras() != null) {
                isFromCompleteHome = getIntent().getBooleanExtra("isFromCompleteHome", false);
            }
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted Strings here on the main thread. Only the two keyboard strings are
     * acted on and any other string is ignored. A keyboard show always hides the bottom bar and
     * shows bottom_img_lin; a keyboard hide restores the bottom bar according to
     * isFromCompleteHome and hides bottom_img_lin.
     */
    public void onEventMainThread(String event) {
        if (event.equals("XKZX_TO_SHOWKEYBOARD")) {
            xkzx_bottomdh_lin.setVisibility(View.GONE);
            bottom_img_lin.setVisibility(View.VISIBLE);
        } else if (event.equals("XKZX_TO_HIDEKEYBOARD")) {
            if (isFromCompleteHome) {
                xkzx_bottomdh_lin.setVisibility(View.VISIBLE);
            } else {
                xkzx_bottomdh_lin.setVisibility(View.GONE);
            }
            bottom_img_lin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
