/*
 * Runs the contract-market home screen: a pager that cannot be swiped, holding two fragments and
 * driven by a bottom radio bar, plus a floating icon, login prompts and wallet shortcuts.
 * Bottom-button clicks in onClick set mCurrentCheckedIndex and move the pager. setCurrentPage, the
 * jump on start, EventBus events and activity results all go through performClick on those
 * buttons, so every tab change shares the same login checks. Login results from loginUser reach
 * the UI through handler, which closes the waiting dialog and shows a toast, and on success posts
 * a refresh event. The overlay-permission check is posted in onResume and cancelled in onPause,
 * and the floating icon is shown and hidden in the same pair.
 */
package com.dj.zfwx.client.activity.market;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SetActivity;
import com.dj.zfwx.client.activity.UserInfoActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.market.adapter.FragAdapter;
import com.dj.zfwx.client.activity.market.event.MarketHomePageCutEvent;
import com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.fragment.BackHandledInterface;
import com.dj.zfwx.client.activity.market.fragment.BaseFragment;
import com.dj.zfwx.client.activity.market.fragment.ContractMarketFragment;
import com.dj.zfwx.client.activity.market.fragment.MarketHomeFragment;
import com.dj.zfwx.client.activity.market.fragment.MyContractFragment;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.market.view.NotScrollViewPager;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.activity.market.view.pop.ActionItem;
import com.dj.zfwx.client.activity.market.view.pop.QuickAction;
import com.dj.zfwx.client.activity.robot.RobotJump;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.PermissionDialog;
import com.dj.zfwx.client.view.LoginDialog;
import com.tencent.tauth.Tencent;

import app.api.AuthManager;
import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for the three bottom buttons. Through BackHandledInterface, fragments
 * register themselves so they get the first chance to handle a back press.
 */
public class MarketHomePageActivity extends ParentActivity
        implements View.OnClickListener, BackHandledInterface{

    /**
     * Pager index of the last tab actually reached: 0 for market, 1 for contract. The wallet
     * button never writes it, so clicking the button at this index again brings back the tab that
     * was active before.
     */
    private int mCurrentCheckedIndex = 0;
    private LoginDialog mLoginDialog;
    /**
     * Progress dialog made by showWaitingDialog; each login outcome in handler dismisses it
     * through cancelWatingDialog.
     */
    private Dialog mWatiting;

    private RadioGroup mRg_Bottom;
    private RadioButton mRb_Bottom_Market;
    private RadioButton mRb_Bottom_Contract;
    private RadioButton mRb_Bottom_User;
    private NotScrollViewPager mViewPager;
    private List<Fragment> mFragments;
    private FragAdapter mFAdapter;
    /**
     * Request codes that onActivityResult switches on. A CLAASIFY result carries the tab index to
     * select, and a web-pay result is forwarded as a PayEvent.
     */
    public static final int REQUEST_CODE_CLAASIFY = 73;
    public static final int JUMP_WEBPAYVIEW_CODE = 51;

    /**
     * Ids given to the popup ActionItems in initMorePop and matched in its item-click switch.
     */
    private static final int SET_CENTER = 0x01;
    private static final int USER_CENTER = 0x02;
    private static final int PAY_ACTION = 0x03;
    private QuickAction mQuickActionView;
    private DialogFactory dialogFactory;
    public static final int REQUEST_CODE_USER_CENTER = 0x22;
    private ContractMarketFragment mHomeFragment;
    private MyContractFragment mMyContractFragment;
    /**
     * Fragment that handles back presses first; a fragment sets it through setSelectedFragment,
     * and onBackPressed asks it before finishing.
     */
    private BaseFragment mBackHandedFragment;
    private FloatViewHelper mFloatViewHelper;
    private String mGrayCodeMV3 = "90009";
    private boolean mIsUserCenter = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before the layout is set, so the show and hide calls in onResume, onPause and the
        // String events have a helper to act on.
        this.mFloatViewHelper = FloatViewHelper.getInstance(this);
        String model = android.os.Build.MODEL;

        // Registered here and unregistered in onDestroy. Until then the onEventMainThread
        // overloads receive String and MarketHomePageCutEvent posts on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_market_home_pages);

        // On Lollipop and later, the status bar turns transparent and the content is laid out
        // behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // On M and later this call replaces the visibility flags set above rather than adding to
        // them. Only light-status-bar and layout-fullscreen stay, and LAYOUT_STABLE is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);}
        StatusBarUtils.setTextDark(this, false);
        // Shows the parent's progress overlay, anchored on the root layout of this screen.
        super.showProgressBarDialog(R.id.rl_act_market_home_layout);
        // The order matters: getInstanceDate creates the list that createFragment fills inside
        // initview, and jump clicks buttons that initview has just looked up.
        getInstanceDate();
        this.initview();
        this.jump();
    }

    /**
     * Allocates the fragment list and reads the lecture flag. When that flag is true, onResume
     * selects the contract tab.
     */
    public void getInstanceDate() {
        this.mFragments = new ArrayList<Fragment>();
        //是否来自讲座的跳转
        isFromLecture = getIntent().getBooleanExtra("ISFROMLECTRUE", false);
    }

    /**
     * Overlay-permission prompt, kept as a field so the next onResume can dismiss one left open
     * before it schedules a new check.
     */
    PermissionDialog permissionDialog2;
    /**
     * Holds the last Runnable posted to handler, so onPause can cancel a check that has not run
     * yet.
     */
    private Runnable overlayCheck;


    @Override
    public void onResume() {
        System.out.println("240627---markethomepage onResume");
        // From M on, drawing overlays needs a grant the user gives, so the check runs 500 ms
        // later. Below M the floating icon is shown at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionDialog2 != null) permissionDialog2.disMiss();
            handler.postDelayed(overlayCheck = new Runnable() {
                @Override
                public void run() {
                    requestOverlayPermission();
                }
            },500);

        }else{
            if (mFloatViewHelper != null) {
                mFloatViewHelper.show();
            }
        }

        // Puts the pager back on the last tab reached each time the screen returns.
        mViewPager.setCurrentItem(mCurrentCheckedIndex);
        // Clicks the contract tab on every resume until the market button clears isFromLecture. A
        // logged-out user is sent back to market and shown the login dialog.
        if(isFromLecture){
            mRb_Bottom_Contract.performClick();
        }
        // The application's login-success flag is used once, here: the wallet opens only if the
        // login was started from the wallet button. Both flags are then reset, so a later resume
        // does not open the wallet again.
        if (MyApplication.getInstance().getCommonLoginSuc()) {
            if (isJumpToMarketPurse) {
                Intent intent = new Intent(MarketHomePageActivity.this, MarketPurseActivity.class);
                startActivity(intent);
            }
            MyApplication.getInstance().setCommonLoginSuc(false);
        }
        isJumpToMarketPurse = false;
        super.onResume();
    }

    /**
     * When Settings.canDrawOverlays is false, builds a prompt that cannot be cancelled and has two
     * actions; when it is true, shows the floating icon straight away. After Cancel the icon stays
     * hidden until a later resume finds the grant.
     */
    @SuppressLint("NewApi")
    public void requestOverlayPermission() {
        //检查是否授予悬浮窗权限
        if (!Settings.canDrawOverlays(MarketHomePageActivity.this)) {
            // 打开提示框
            permissionDialog2 = new PermissionDialog(this).builder();
            View v = LayoutInflater.from(this).inflate(R.layout.permission_second, null);

            TextView permission_second_text = (TextView) v.findViewById(R.id.permission_second_text);
            TextView permission_second_cancel = (TextView) v.findViewById(R.id.permission_second_cancel);
            TextView permission_second_set = (TextView) v.findViewById(R.id.permission_second_set);
            String text = MarketHomePageActivity.this.getResources().getString(R.string.per_alert_window);
            permission_second_text.setText(text);
            permissionDialog2.setView(v);
            permissionDialog2.setCancelable(false);
            permissionDialog2.show();
            //取消设置
            permission_second_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog2.disMiss();
                }
            });
            //去设置
            permission_second_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog2.disMiss();
                    try {
                        // Meizu devices go to the app-details page and all others to the
                        // overlay-permission page. Request code 7 falls into the default case of
                        // onActivityResult, so the recheck happens in the next onResume.
                        if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
                            //适配魅族
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + MarketHomePageActivity.this.getPackageName()));
                            MarketHomePageActivity.this.startActivityForResult(intent, 7);
                            System. out.println( "meizu跳转设置" );
                        } else {
                            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + MarketHomePageActivity.this.getPackageName()));
                            MarketHomePageActivity.this.startActivityForResult(intent, 7);
                            System.out.println("其他跳转设置" );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("跳到设置页时有崩溃");
                    }
                }
            });
        } else {
            if (mFloatViewHelper != null) {
                mFloatViewHelper.show();
            }
        }
    }

    /**
     * Only the two known flags have an effect: show or hide the floating icon. Any other String
     * posted on the bus is ignored.
     */
    public void onEventMainThread(String flag) {
        if (flag.equals("mFloatView_show")) {
            //显示悬浮图标
            if (mFloatViewHelper != null) {
                mFloatViewHelper.show();
            }
        } else if (flag.equals("mFloatView_hide")) {
            //隐藏悬浮图标
            if (mFloatViewHelper != null) {
                mFloatViewHelper.hide();
            }
        }
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        // Called by fragments to become the first handler of back presses; the last caller wins.
        this.mBackHandedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // The registered fragment can consume the press by returning true. Otherwise the floating
        // icon is hidden, a robot launch returns home, and the default back behaviour runs.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (mFloatViewHelper != null) {
                mFloatViewHelper.hide();
            }
            if (getIntent().getBooleanExtra("FROM_ROBOT", false)) {
                RobotJump.backToHome(MarketHomePageActivity.this);
            }
            super.onBackPressed();
        }
    }

    private void initview() {

        this.mViewPager = (NotScrollViewPager) this
                .findViewById(R.id.vp_market_home_viewpager);
        // A limit of 3 is more than the two pages, so both fragments stay in memory while the user
        // switches tabs.
        this.mViewPager.setOffscreenPageLimit(3);

        this.mRg_Bottom = (RadioGroup) this.findViewById(R.id.rg_market_home_bottom_id);
        // Checks the first radio child before any click, so the market button shows as selected
        // from the start.
        this.mRg_Bottom.check(mRg_Bottom.getChildAt(0).getId());

        this.mRb_Bottom_Market = (RadioButton) this.findViewById(R.id.bt_market_homepage_market);
        this.mRb_Bottom_Contract = (RadioButton) findViewById(R.id.bt_market_homepage_contract);
        this.mRb_Bottom_User = (RadioButton) findViewById(R.id.bt_market_homepage_user);

        this.mRb_Bottom_Market.setOnClickListener(this);
        this.mRb_Bottom_Contract.setOnClickListener(this);
        this.mRb_Bottom_User.setOnClickListener(this);
        // The fragments must be in the list before FragAdapter gets it, because the list order
        // gives the pager index.
        this.createFragment();
        this.mRg_Bottom.invalidate();
        this.mFAdapter = new FragAdapter(this.getSupportFragmentManager(),
                this.mFragments);
        this.mViewPager.setAdapter(this.mFAdapter);
        this.mViewPager.setPageMargin(0);
        //更改“我的”样式
        Drawable drawable = MarketHomePageActivity.this.getResources().getDrawable(R.drawable.markethome_mypurse);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Gives the third button the wallet icon and label. It has no page in the pager and opens
        // MarketPurseActivity from onClick instead.
        mRb_Bottom_User.setCompoundDrawables(null, drawable, null, null);
        mRb_Bottom_User.setText("我的钱包");
    }

    /**
     * Builds a three-item popup: a money item, user center and settings. whichUserType 0 picks the
     * "我的财务" label and MarketAccountingActivity; any other value picks "我的钱包" and
     * MarketPurseActivity. The money item is added first, so it sits at position 0.
     */
    private void initMorePop(final int whichUserType) {
        mQuickActionView = new QuickAction(this, 1);
        mQuickActionView.setListSize(3);

        ActionItem userinfo = new ActionItem(USER_CENTER, "用户中心", this.getResources()
                .getDrawable(R.drawable.course_main_more_userinfo));

        ActionItem set = new ActionItem(SET_CENTER, "设置中心", this.getResources()
                .getDrawable(R.drawable.course_main_more_set));
        ActionItem pay = null;
        if (whichUserType != 0){
            pay = new ActionItem(PAY_ACTION, "我的钱包", this.getResources()
                    .getDrawable(R.drawable.course_main_more_money));
        }else if (whichUserType == 0){
            pay = new ActionItem(PAY_ACTION, "我的财务", this.getResources()
                    .getDrawable(R.drawable.course_main_more_money));
        }else {
            mQuickActionView.setListSize(2);
        }


        if(pay != null) {
            mQuickActionView.addActionItem(pay);
        }
        mQuickActionView.addActionItem(userinfo);
        mQuickActionView.addActionItem(set);
        //设置监听事件
        mQuickActionView
                .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

                    @Override
                    public void onItemClick(
                            final QuickAction source, final int pos,
                            final int actionId) {

                        ActionItem actionItem = mQuickActionView
                                .getActionItem(pos);
                        // Reselects the current tab before handling any item, so the bottom bar
                        // matches the page that is showing.
                        setCurrentPage(mCurrentCheckedIndex);
                        switch (actionId) {
                            case SET_CENTER:
                                Intent settingIntent = new Intent(
                                        MarketHomePageActivity.this,
                                        SetActivity.class);
                                startActivity(settingIntent);
                                break;

                            case USER_CENTER:
                                // 如果已经练在了这里直接打开用户中心
                                if (MyApplication.getInstance().isLogin()) {
                                    // 打开用户中心
                                    Intent intentuser = new Intent(
                                            MarketHomePageActivity.this,
                                            UserInfoActivity.class);
                                    intentuser.putExtra("isMarket", true);
                                    // Started for a result so that REQUEST_CODE_USER_CENTER in
                                    // onActivityResult can reselect the tab when the user comes
                                    // back.
                                    startActivityForResult(intentuser,
                                            REQUEST_CODE_USER_CENTER);
                                } else {
                                    setCurrentPage(mCurrentCheckedIndex);
                                    goLogin();
                                }
                                break;
                            case PAY_ACTION:
                                // Both popup entries that need an account fall back to reselecting
                                // the tab and opening the login dialog when no one is logged in.
                                if (MyApplication.getInstance().isLogin()) {
                                    if (whichUserType != 0) {
                                        Intent intent2 = new Intent(
                                                MarketHomePageActivity.this,
                                                MarketPurseActivity.class);
                                        startActivity(intent2);
                                    }else if (whichUserType == 0){
                                        Intent intent2 = new Intent(
                                                MarketHomePageActivity.this,
                                                MarketAccountingActivity.class);
                                        startActivity(intent2);
                                    }
                                } else {
                                    setCurrentPage(mCurrentCheckedIndex);
                                    goLogin();
                                }
                                break;
                            default:
                                break;
                        }
                    }

                });

        // 消失
        mQuickActionView
                .setOnDismissListener(new QuickAction.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    // Closing the popup without a choice also reselects the current tab, which
                    // keeps the radio bar in step with the pager.
                    setCurrentPage(mCurrentCheckedIndex);
                    }
                });
    }

    /**
     * Set when the wallet button is tapped while logged out. onResume reads it after a successful
     * login and always clears it.
     */
    private boolean isJumpToMarketPurse;
    private boolean isFromLecture = false;
    private boolean isFromMine = false;
    @Override
    public void onClick(View v) {

        // Example: a logged-out user taps contract. The market button is clicked, which sets the
        // index to 0, moves the pager to 0 and clears isFromLecture, and then the login dialog
        // opens. So the contract page is never shown without a login.
        switch (v.getId()) {
            case R.id.bt_market_homepage_market:
                isFromLecture = false;
                mCurrentCheckedIndex = 0;
                mViewPager.setCurrentItem(0,true);
                break;
            case R.id.bt_market_homepage_contract:
                if(MyApplication.getInstance().isLogin()) {
                    mCurrentCheckedIndex = 1;
                    mViewPager.setCurrentItem(1,true);
                }else{
                    mRb_Bottom_Market.performClick();
                    goLogin();
                }
                break;
            case R.id.bt_market_homepage_user:
                // Clicks the tab at mCurrentCheckedIndex first so the radio bar does not stay on
                // the wallet button. With index 1 the contract tab is clicked again and the pager
                // stays on 1, then the wallet opens or a login is requested.
                setCurrentPage(mCurrentCheckedIndex);
                if (MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(MarketHomePageActivity.this,MarketPurseActivity.class));
                }else{
                    isJumpToMarketPurse = true;
                    setCurrentPage(mCurrentCheckedIndex);
                    goLogin();
                }
                break;
            default:
                break;
        }
    }


    /**
     * List order sets the pager indices: 0 is MarketHomeFragment and 1 is MyContractFragment.
     * There is no page at index 2.
     */
    private void createFragment() {
        MarketHomeFragment homePage = new MarketHomeFragment();
        mMyContractFragment = new MyContractFragment();
        mFragments.add(homePage);
        mFragments.add(mMyContractFragment);

    }

    /**
     * An is_notify extra opens the contract tab at start. This goes through the same click as the
     * user's, so it also needs a login.
     */
    private void jump() {

        // 获取传入参数
        Intent intent = this.getIntent();
        boolean is_notify = intent.getBooleanExtra("is_notify", false);
        if (is_notify){
            setCurrentPage(1);
        }
    }

    /**
     * Opens the parent's login dialog with an empty refresh callback. Any wallet jump after login
     * is handled by onResume through the application's login-success flag.
     */
    protected void goLogin() {
        this.showLoginDialog(new InterfaceForJump() {
            @Override
            public void viewRefresh() {

            }

        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Index 1 selects the contract tab and index 2 acts like a tap on the wallet button; other
     * indices do nothing.
     */
    public void onEventMainThread(MarketHomePageCutEvent event){
        if (event.getIndex() == 1){
            setCurrentPage(1);
        }else if (event.getIndex() == 2){
            mRb_Bottom_User.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the destroyed activity gets no further
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    Intent intent) {
        // A Tencent SDK instance is created on every result, before the switch runs.
        Tencent.createInstance("YOUR_TENCENT_APP_ID",
                this.getApplicationContext());
        switch (requestCode) {
            case REQUEST_CODE_CLAASIFY:
                // Expects a "classifyH" bundle holding clickIndex. setCurrentPage acts only on 0,
                // 1 or 2, and ignores any other value.
                Bundle bundle = intent.getBundleExtra("classifyH");
                int clickIndex = bundle.getInt("clickIndex");
                setCurrentPage(clickIndex);
                break;
            case REQUEST_CODE_USER_CENTER:
                setCurrentPage(mCurrentCheckedIndex);
                break;
            case JUMP_WEBPAYVIEW_CODE:
                // Passes the web-pay request and result codes on unchanged as a PayEvent for the
                // fragments that subscribe to it.
                EventBus.getDefault().post(new PayEvent(requestCode,resultCode));
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
    /**
     * This no-argument Handler binds to the Looper of the thread that builds the activity, the
     * main thread. So the login callbacks post here, and dialogs and toasts run on the UI thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only success posts MarketRefreshfEvent. The failure codes just close the waiting
                // dialog and show a toast.
                case LOGIN_SUCCESS: {
                    cancelWatingDialog();
                    showToast("登录成功!");
                    LoginSuccess();
                    break;
                }
                case LOGIN_FAILED:
                    cancelWatingDialog();
                    showToast("LoginFailed");
                    break;
                case LOGIN_ERROR:
                    cancelWatingDialog();
                    showToast("LoginError");
                    break;

                // Sent by loginUser when the username or password is null or blank, before any
                // network call.
                case 10001:
                    cancelWatingDialog();
                    showToast("AppError");
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Posts MarketRefreshfEvent with FROM_LOGIN_AFTER so that subscribers reload data for the
     * newly logged-in user.
     */
    private void LoginSuccess() {
        // 登录成功后通知刷新
        EventBus.getDefault().post(new MarketRefreshfEvent(1, MarketRefreshfEvent.FROM_LOGIN_AFTER));

    }

    /**
     * Values of msg.what that handler switches on; each is different from 10001 and from the
     * others.
     */
    private final int LOGIN_SUCCESS = 4543;
    private final int LOGIN_FAILED = 2932;
    private final int LOGIN_ERROR = 6976;

    /**
     * Checks the input, then calls AuthManager.login. A ret of 0 stores the login through
     * AndroidUtil.onLoginDataReady and sends LOGIN_SUCCESS, or sends LOGIN_ERROR if storing
     * throws. A ret of 10021 shows a LoginTools dialog, and any other ret sends LOGIN_FAILED. A
     * null response sends no message at all.
     */
    private void loginUser(final String username, final String pwd,
                           final boolean autoLogin, boolean setTabIndex) {
        // Because of trim, a password of "   " counts as empty and leads to the 10001 toast.
        if (null == username || null == pwd || "".equals(username.trim())
                || "".equals(pwd.trim())) {
            handler.sendEmptyMessage(10001);
            return;
        }
        AuthManager authManager = new AuthManager();
        authManager.login(username, pwd,
                new ResponseCallback() {
                    public void handleError(int errorCode) {
                        handler.sendEmptyMessage(LOGIN_ERROR);
                    }

                    public void handleResponse(JSONObject response) {
                        if (response != null) {
                            // ret defaults to 0 when the key is missing, so a response without
                            // "ret" follows the success path.
                            int ret = response.optInt("ret", 0);
                            String msg = response.optString("msg", "");
                            if (ret == 0) {
                                try {
                                    AndroidUtil.onLoginDataReady(response,
                                            username, pwd, autoLogin);
                                    Bundle bunde = new Bundle();
                                    Message msag = new Message();
                                    bunde.putString("msg", "hint");
                                    msag.setData(bunde);
                                    msag.what = LOGIN_SUCCESS;
                                    handler.sendMessage(msag);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(LOGIN_ERROR);
                                }
                            } else if (ret == 10021) {
                                System.out.println("2022 MarketHomePageActivity里的登录 10021");
                                // This branch sends no handler message. It closes the waiting
                                // dialog directly and passes the server's msg text to LoginTools.
                                cancelWatingDialog();
                                LoginTools.getInstance(MarketHomePageActivity.this).showAlreadyCanAccount(MarketHomePageActivity.this, msg);

                            } else {
                                Bundle bunde = new Bundle();
                                Message msag = new Message();
                                bunde.putString("msg", null);
                                msag.setData(bunde);
                                msag.what = LOGIN_FAILED;
                                handler.sendMessage(msag);
                            }

                        }
                    }
                }, setTabIndex);

    }

    /**
     * Modify current fragment for show
     */
    private void setCurrentPage(int pageIndex) {

        // Maps 0, 1 and 2 to performClick on the matching bottom button, so a page change goes
        // through onClick with its login checks. Any other index does nothing.
        switch (pageIndex) {
            case 0:
                mRb_Bottom_Market.performClick();
                break;
            case 1:
                mRb_Bottom_Contract.performClick();
                break;
            case 2:
                mRb_Bottom_User.performClick();
                break;
            default:
                break;
        }

    }

    /**
     * Safe to call when no waiting dialog exists; every handler login branch calls it.
     */
    public void cancelWatingDialog() {
        if (mWatiting != null) {
            mWatiting.dismiss();
        }
    }

    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    /**
     * A new progress dialog is built and shown on each call. The DialogFactory is created only
     * while no waiting dialog exists yet.
     */
    public void showWaitingDialog(String msg) {
        if (mWatiting == null) {
            dialogFactory = new DialogFactory();
        }
        mWatiting = dialogFactory.createProgressDialog(MarketHomePageActivity.this,
                msg);
        mWatiting.show();
    }

    @Override
    protected void onPause() {
        // Undoes onResume: removes the pending overlay check before it fires and hides the
        // floating icon while the screen is not in front.
        super.onPause();
        handler.removeCallbacks(overlayCheck);
        if (mFloatViewHelper != null) {
            mFloatViewHelper.hide();
        }
    }
    public void showLoadingProgressBar() {
        super.showProgressBarDialog(R.id.rl_act_market_home_layout);
    }

    /**
     * Makes the status and navigation bars translucent on KitKat and later; the second block
     * applies the same two flags with setFlags.
     */
    private void setStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * After each global layout, sets the bottom margin of the content root to the height the
     * window cannot show. Example: a root height of 2340 and a visible bottom of 2214 give a 126
     * px margin. When the keyboard opens, the visible bottom drops and the margin grows by the
     * keyboard's height.
     */
    private void setInput() {

        final View rootView = ((ViewGroup) findViewById(android.R.id.content))
                .getChildAt(0);
        final View decorView = getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int navigationBarHeight = decorView.getRootView()
                                .getHeight() - rect.bottom;
                        ((FrameLayout.LayoutParams) rootView.getLayoutParams())
                                .setMargins(0, 0, 0, navigationBarHeight);
                        rootView.requestLayout();

                    }
                });
    }


}
