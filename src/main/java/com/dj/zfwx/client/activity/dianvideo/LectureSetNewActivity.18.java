package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.view.DianVideoPopupWindow;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import app.callback.ResultCallback;
import app.api.AuthManager;
import app.callback.ResponseCallback;
import org.json.JSONObject;

/**
 * Lecture detail screen: it binds the player, separate speed pickers for portrait and landscape,
 * the catalog popup and the buy panels, and checks login before continuing an action.
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback, ShareDialogClone.GetImgBitmapListener, View.OnClickListener {


    private LinearLayout categroyLayout;
    private LinearLayout speed_bottom_linear;     //熟度条上的按钮布局

    private TextView speed_0_5;

    private TextView speed_0_75;

    private TextView speed_1;

    private TextView speed_1_25;

    private TextView speed_1_5;

    private TextView speed_2;

    private RelativeLayout zhanwei_title;  //占位的布局
    /**课程详情**/

    private LinearLayout talkLayout;

    private TextView talkTextView;
    /*** 听课次数 */
    private TextView learnTextView;
    /*** 点赞次数 */
    private TextView likeTextView;
    private CourseViewPager lecViewPager;

    private Button diantongBtn;   //点击学习卡那个按钮

    private TextView myContractText;  //赠送点

    private RelativeLayout bottomContractRl;   //点通学习卡 的按钮布局
    /**
     * 章节列表
     */
    private LinearLayout disscussLayout;

    /**
     * “做题”菜单
     */
    private LinearLayout hQuestionLayout;

    /**
     * 下载菜单
     */
    private LinearLayout downloadLayout;
    /* 播放窗口 */
    private DianJingPlayer mVideoView;
    /* 顶部视图 */
    private View topView;
    private TextView bomTitleView;
    private TextView bomInfoView;
    private TextView bomTeacherView;
    private TextView bomPPTView;
    private TextView bomTalkView;
    private LinearLayout lecBuyLayout;

    private TextView buyLeftLecView;

    private TextView buyVipImageView;

    private ImageView likeImageView;

    private ImageView addImageView;

    private ImageView shareImageView;
    private ImageView testImageView;

    private LinearLayout likeLayout;
    /* ppt区域 */
    private LinearLayout midLayout;
    private LinearLayout controlLayout;

    private Button signupButton;
    private LinearLayout bomLayout;
    private RelativeLayout bomDownLayout;
    private RelativeLayout bomBuyLayout;

    private TextView reviewText;
    private TextView contractText; //获取面授位置
    private ImageView popImageView;  //添加头像的
    private RelativeLayout popRel;

    private DianVideoPopupWindow popupWindowForCategory;  //弹出的另外一个窗口
    private boolean isPopWindowShowForCategory;

    // Empty-lines-free note: mStateEnable below gates fragment dialogs, because showing one after
    // the activity state is saved throws IllegalStateException.
    private String id;

    private ImageView popWindowIcon;   //占位的图标

    private PhoneStatReceiver stateReceiver;    //广播接受来电信息：
    boolean mStateEnable;


    class PhoneStatReceiver extends BroadcastReceiver {  //来电时暂停播放
        /**
         * Guards both directions, so registering twice is a no-op and unregistering twice never
         * reaches unregisterReceiver, which throws IllegalArgumentException for a receiver that is
         * not registered.
         */
        private boolean isRegisterReceiver = false;

        @Override
        public void onReceive(Context context, Intent intent) {

            // 如果是去电，什么都不做
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                return;
            }

            // Only the current call state decides; playback is paused just while the phone is
            // ringing, and any other state leaves the player alone.
            TelephonyManager tmg = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            int state = tmg.getCallState(); // 获得手机状态
            // 如果来电话了
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                System.out.println("来电话了1");
                mVideoView.pauseVideo();

            }
        }

        /**
         * The filter holds only ACTION_NEW_OUTGOING_CALL, and onReceive returns early for exactly
         * that action.
         */
        public void registerScreenActionReceiver(Context context) {
            if (!isRegisterReceiver) {
                isRegisterReceiver = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
                context.registerReceiver(PhoneStatReceiver.this, filter);
            }
        }

        public void unRegisterScreenActionReceiver(Context context) {
            if (isRegisterReceiver) {
                isRegisterReceiver = false;
                context.unregisterReceiver(PhoneStatReceiver.this);
            }
        }
    }

    private LinearLayout buylayout;

    private Button buyTypeDianbiBtn;  //点币支付的按钮
    private Button buyTypeCashBtn;

    private RelativeLayout cz_lkxk_rela;
    private TextView cz_lkxk_cztv;
    private LinearLayout cz_lkxk_lkxklin;
    private TextView cz_lkxk_db;
    //优惠卷的控件
    private RelativeLayout yhj_lkxk_rela;
    private TextView yhj_lkxk_yhjtv;
    private LinearLayout yhj_lkxk_lkxklin;
    private TextView yhj_lkxk_db;
//优惠卷的显示
    private RelativeLayout yhj_rela;
    private TextView yhj_money;

    // Must be set before initUI runs, since initUI copies it into the player and speed-panel
    // heights; the cast truncates, so 202.7f gives 202 px, and 0 gives zero-height views.
    float djplayerheight;
    float nameTopHeight;  // 顶部录像名称的布局高度
    private LinearLayout speed_all_linear;   //速度播放的布局

    private LinearLayout heng_speed_linear;

    private TextView heng_speed_0_5;

    private TextView heng_speed_0_75;

    private TextView heng_speed_1;

    private TextView heng_speed_1_25;

    private TextView heng_speed_1_5;

    private TextView heng_speed_2;

    RelativeLayout videoTopBox;

    private RelativeLayout rela_match_speed;     //控制整个布局   点击布局的时候隐藏   这个黑色背景层

    private RelativeLayout heng_match_speed;   //横屏情况下控制layout隐藏场景

    private boolean isFromStudyView;// "从学习模块跳转过来"，用于头部显示

    // Set when rotating to portrait closes an open catalog popup, and cleared once landscape
    // reopens it, so the catalog comes back at most once per rotation.
    private boolean isHengMuLuVisible = false;    //如果是竖屏模式下弹出目录 最后再回横屏模式下后，从竖屏窗口切换到横屏状态下

    private final Handler handler;

    // Every view is bound before any listener is attached, and the unshown setup calls at the end
    // run only after all views exist.
    void initUI() {
        super.setTopBar();
        setMidTitles(isFromStudyView ? R.string.lecture_title_study : R.string.lecture_title);
        backBtn.setVisibility(View.VISIBLE);
        videoTopBox = (RelativeLayout) findViewById(R.id.app_video_top_box);
        // 播放器控件
        mVideoView = (DianJingPlayer) findViewById(R.id.dianjing_player);
        likeLayout = (LinearLayout) findViewById(R.id.lecture_view_like_lin);   //点赞layout

        talkLayout = (LinearLayout) findViewById(R.id.lecture_view_talk_lin);

        /**课程数量**/
        learnTextView = (TextView) findViewById(R.id.lecture_view_learn_txt);
        /**点赞数量 **/
        likeTextView = (TextView) findViewById(R.id.lecture_view_like_txt);
        /**评论数量**/
        talkTextView = (TextView) findViewById(R.id.lecture_view_talk_txt);
        /**课程标题**/
        bomTitleView = (TextView) findViewById(R.id.lecture_view_bom_title);
        /**课程时间**/
        bomInfoView = (TextView) findViewById(R.id.lecture_view_bom_info);
        /**课程教师**/
        bomTeacherView = (TextView) findViewById(R.id.lecture_view_bom_teacher);
        bomPPTView = (TextView) findViewById(R.id.lecture_view_bom_ppt);
        bomTalkView = (TextView) findViewById(R.id.lecture_view_bom_talk);
        bomTalkView.setVisibility(View.GONE);
        /**购买按钮**/
        buyLeftLecView = (TextView) findViewById(R.id.lecture_vie_bom_buy_course_lin_l_txt);
        /**购买剩余数量**/
        lecBuyLayout = (LinearLayout) findViewById(R.id.lecture_vie_bom_buy_course_lin);
        /**点赞按钮图标**/
        likeImageView = (ImageView) findViewById(R.id.lecture_view_like_img);
        /**购买vip图标**/
        buyVipImageView = (TextView) findViewById(R.id.lecture_vie_bom_buy_vip_img);
        /**收藏**/
        addImageView = (ImageView) findViewById(R.id.lecdetail_newcollect);
        /**分享**/
        shareImageView = (ImageView) findViewById(R.id.lecdetail_newshare);
        testImageView = (ImageView) findViewById(R.id.lecdetail_newtest);
        /**添加头像图标**/
        popImageView = (ImageView) findViewById(R.id.lecture_img_pop);  //共用的弹窗
        popRel = (RelativeLayout) findViewById(R.id.lecture_rel_pop);
        lecViewPager = (CourseViewPager) findViewById(R.id.lecture_view_viewpager);
        controlLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin);
        categroyLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin_top);
        disscussLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin_bom);
        hQuestionLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin_question);
        downloadLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin_download);
        signupButton = (Button) findViewById(R.id.lecture_vie_bom_btn_signup);
        popWindowIcon = (ImageView) findViewById(R.id.pop_layout_back_show_icon);
        topView = (View) findViewById(R.id.top_lecture);
        midLayout = (LinearLayout) findViewById(R.id.activity_lecture_show_lin);
        bomLayout = (LinearLayout) findViewById(R.id.lecture_view_bom_lin);
        bomDownLayout = (RelativeLayout) findViewById(R.id.lecture_view_bomdownload_rel);
        bomBuyLayout = (RelativeLayout) findViewById(R.id.lecture_view_bom_rel);
        reviewText = (TextView) findViewById(R.id.lecture_view_bom_review);
        contractText = (TextView) findViewById(R.id.lecture_view_bom_contract);
        bottomContractRl = (RelativeLayout) findViewById(R.id.lectrue_bottom_contract);//面授的布局
        diantongBtn = (Button) findViewById(R.id.lecture_dian_tong);
        myContractText = (TextView) findViewById(R.id.lectrue_bottom_my_contract);
        buyTypeDianbiBtn = (Button) findViewById(R.id.lecture_buy_type_dianbi);
        buyTypeCashBtn = (Button) findViewById(R.id.lecture_buy_type_cash);
        buylayout = (LinearLayout) findViewById(R.id.lecture_buy_type);
        //初始化购买的布局
        cz_lkxk_rela = (RelativeLayout) findViewById(R.id.cz_lkxk_rela);
        cz_lkxk_cztv = (TextView) findViewById(R.id.cz_lkxk_cztv);
        cz_lkxk_lkxklin = (LinearLayout) findViewById(R.id.cz_lkxk_lkxklin);
        cz_lkxk_db = (TextView) findViewById(R.id.cz_lkxk_db);
        //优惠卷的布局控件
        yhj_lkxk_rela = (RelativeLayout) findViewById(R.id.yhj_lkxk_rela);
        yhj_lkxk_yhjtv = (TextView) findViewById(R.id.yhj_lkxk_yhjtv);
        yhj_lkxk_lkxklin = (LinearLayout) findViewById(R.id.yhj_lkxk_lkxklin);
        yhj_lkxk_db = (TextView) findViewById(R.id.yhj_lkxk_db);
//优惠卷的显示
        yhj_rela = (RelativeLayout) findViewById(R.id.yhj_rela);   //点击后显示 显示优惠卷
        yhj_money = (TextView) findViewById(R.id.yhj_money);

        //点击事件的初始化
        cz_lkxk_cztv.setOnClickListener(this);
        cz_lkxk_lkxklin.setOnClickListener(this);
        yhj_lkxk_yhjtv.setOnClickListener(this);
        yhj_lkxk_lkxklin.setOnClickListener(this);
        yhj_rela.setOnClickListener(this);

        //占位的布局
        zhanwei_title = (RelativeLayout) findViewById(R.id.zhanwei_title);
        rela_match_speed = (RelativeLayout) findViewById(R.id.rela_match_speed);
        heng_match_speed = (RelativeLayout) findViewById(R.id.heng_match_speed);
        //整个速度播放的工具类
        speed_all_linear = (LinearLayout) findViewById(R.id.speed_linear);
        heng_speed_linear = (LinearLayout) findViewById(R.id.heng_speed_linear);
        speed_bottom_linear = (LinearLayout) findViewById(R.id.speed_bottom_linear);
        //竖屏的播放倍数
        speed_0_5 = (TextView) findViewById(R.id.sp_0_5);
        speed_0_75 = (TextView) findViewById(R.id.sp_0_75);
        speed_1 = (TextView) findViewById(R.id.sp_1);
        speed_1_25 = (TextView) findViewById(R.id.sp_1_25);
        speed_1_5 = (TextView) findViewById(R.id.sp_1_5);
        speed_2 = (TextView) findViewById(R.id.sp_2);
        //初始化横屏的播放倍数
        heng_speed_0_5 = (TextView) findViewById(R.id.s_0_5);
        heng_speed_0_75 = (TextView) findViewById(R.id.s_0_75);
        heng_speed_1 = (TextView) findViewById(R.id.s_1);
        heng_speed_1_25 = (TextView) findViewById(R.id.s_1_25);
        heng_speed_1_5 = (TextView) findViewById(R.id.s_1_5);
        heng_speed_2 = (TextView) findViewById(R.id.s_2);

        topView.setVisibility(View.GONE);
        //把player的高度赋值给包容的布局
        mVideoView.getLayoutParams().height = (int) djplayerheight;//这里是给Djlayout的高度赋值  因为包容的布局才是整体的
        speed_all_linear.getLayoutParams().height = (int) djplayerheight;
        videoTopBox.getLayoutParams().height = (int) nameTopHeight;
        //点击后让其隐藏出现的效果
        rela_match_speed.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the dim overlay closes the portrait speed picker; the player controls
                // are re-enabled only in that case, so a tap on an already hidden overlay changes
                // nothing.
                System.out.println("点击整个页面");
                //表示此布局现在正显示
                if (rela_match_speed.getVisibility() == View.VISIBLE) {
                    rela_match_speed.setVisibility(View.GONE);
                    //控制其他空间重新开始隐藏或者显示
                    mVideoView.enableControls();
                }
            }
        });

        // Setting a listener makes this panel clickable, so taps on it are consumed here and do
        // not reach the overlay that would close the picker.
        speed_all_linear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击黑遮罩");
            }
        });

        // Each speed button passes only its own view id; changeSpeed works out the rate from that
        // id, so new buttons need matching ids there.
        speed_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击1.0");
                changeSpeed(v.getId());
            }
        });

        speed_1_25.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击1.25");
                changeSpeed(v.getId());
            }
        });

        speed_1_5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击1.5");
                changeSpeed(v.getId());
            }
        });

        speed_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击2.0");
                changeSpeed(v.getId());
            }
        });

        speed_0_75.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击0.75");
                changeSpeed(v.getId());
            }
        });

        speed_0_5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("点击0.5");
                changeSpeed(v.getId());
            }
        });

        // The landscape overlay only hides itself; unlike portrait, it does not call
        // enableControls.
        heng_match_speed.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("横屏 点击整个页面");
                if (heng_match_speed.getVisibility() == View.VISIBLE) {
                    heng_match_speed.setVisibility(View.GONE);
                }
            }
        });

        heng_speed_linear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("横屏 点击黑遮罩");
            }
        });

        heng_speed_0_5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeHengSpeed(v.getId());
            }
        });

        heng_speed_0_75.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                changeHengSpeed(v.getId());
            }
        });

        heng_speed_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("横屏点击1.0");
                changeHengSpeed(v.getId());
            }
        });

        heng_speed_1_25.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("横屏点击1.25");
                changeHengSpeed(v.getId());
            }
        });

        heng_speed_1_5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("横屏点击1.5");
                changeHengSpeed(v.getId());
            }
        });

        heng_speed_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("横屏点击2.0");
                changeHengSpeed(v.getId());
            }
        });

        // type 0 is landscape, and any other value is portrait.
        mVideoView.setOnScreenChangeListener(new DianJingPlayer.ScreenChangeListener() {

            @Override
            public void onScreenChange(int type) {
                // A portrait speed picker left open during rotation is closed and reopened as the
                // landscape picker, so the user keeps the choice on screen.
                if (type == 0) {
                    //横屏状态
                    if (rela_match_speed.getVisibility() == View.VISIBLE) {
                        rela_match_speed.setVisibility(View.GONE);
                        mVideoView.enableControls();
                        showHorizontalChangeSpeed();
                    }

                    //切换回来时，如果目录之前因切换而关闭，重新弹出目录
                    if (popupWindowForCategory != null) {
                        // The catalog is rebuilt only if a popup was created earlier and rotation
                        // to portrait closed it.
                        if (isHengMuLuVisible) {
                            //切换横屏模式变量初始化
                            initPopWindowForCategory();
                            //切换横屏后吧这个横屏模式下目录的状态改变为flase
                            isHengMuLuVisible = false;
                        }
                    }
                } else {
                    //竖屏状态
                    //控制竖屏整个布局的显示
                    if (heng_match_speed.getVisibility() == View.VISIBLE) {
                        heng_match_speed.setVisibility(View.GONE);
                        showVerticalChangeSpeed();
                    }

                    //如果现在跳转到竖屏 而竖屏 弹窗目录 正好打开  这关闭竖屏模式下的目录
                    if (popupWindowForCategory != null) {
                        // The open catalog is dismissed on rotation to portrait and remembered, so
                        // the next switch to landscape can restore it.
                        if (isPopWindowShowForCategory) {
                            popupWindowForCategory.dismiss();
                            isHengMuLuVisible = true;
                        }
                    }
                }
            }
        });

        //这个是显示横竖屏倍数的确定
        mVideoView.setOnSpeedTextClickListener(new DianJingPlayer.SpeedTextListener() {

            @Override
            public void onSpeedTextClick(int type) {
                // Same type convention as onScreenChange: 0 opens the landscape picker, and
                // anything else opens the portrait one.
                if (type == 0) {
                    showHorizontalChangeSpeed();
                } else {
                    showVerticalChangeSpeed();
                }
            }
        });

        mVideoView.setOnFirstSeekListener(new DianJingPlayer.FirstSeekListener() {

            @Override
            public void onCallBack() {
                //首次听课的提示
                DianVideoDialogFragment dialogFragment = new DianVideoDialogFragment(LectureSetNewActivity.this, 1);
                dialogFragment.setTitleAndContentText("温馨提示", "抱歉！首遍听完后才可以拖动哦！");
                dialogFragment.setOkText("取消");
                // The first-play seek notice is dropped rather than shown when mStateEnable is
                // false, which avoids a fragment commit after state save.
                if (isStateEnable()) {
                    dialogFragment.show(getSupportFragmentManager(), "mdf");
                    System.out.println("首遍不可以拖动");
                }
            }
        });

        //单独点通的按钮
        diantongBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //直接进入到学习卡界面
                Intent intent = new Intent(LectureSetNewActivity.this, MarketHomePageActivity.class);
                startActivity(intent);
            }
        });

        //我方的面授按钮
        myContractText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same target as the study-card button, but the extra tells MarketHomePageActivity
                // that it was opened from this screen to get a face-to-face seat.
                Intent intent = new Intent(LectureSetNewActivity.this, MarketHomePageActivity.class);
                intent.putExtra("ISFROMLECTRUE", true);    //判断是否是听课界面跳转过来的获取面授
                startActivity(intent);
            }
        });

        bomTitleView.setTextAppearance(LectureSetNewActivity.this, R.style.lecdetail_tab_font18_red);


        // A failure while setting up call handling is printed and swallowed, so the rest of initUI
        // still runs; if createPhoneListener throws, stateReceiver is never assigned.
        try {
            createPhoneListener();
            stateReceiver = new PhoneStatReceiver();
            stateReceiver.registerScreenActionReceiver(this);//开启广播
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These depend on the views bound above, so they must stay after every findViewById.
        initFreeWatchView();
        setViewButtons();
        setViewOnClickListener(true);
        onCreateForDetailOfLecture();
    }

    /** 判断登录是否*/
    public void isLogin(String account, int isLoginType) {
        // Shown before the request; closing it depends on the handler receiving 1432 or 1433.
        showProgressBarDialog(R.id.lecture_view_all);
        AuthManager authManager = new AuthManager();
        authManager.checkLogin(account, new ResponseCallback() {
            @Override
            public void handleError(int requestType) {
                Log.e("LectureSetNewActivity", "\t Error code: " + requestType);

                // On error only the what code 1433 is sent, with no obj or arg1.
                Message retMsg = new Message();
                retMsg.what = 1433;  //新信息的判断
                handler.sendMessage(retMsg);
            }

            @Override
            public void handleResponse(JSONObject jData) {
                // No message is sent for a null body.
                if (jData == null) {
                    return;
                }
                Log.i("LectureSetNewActivity", "\t NewLettersIsLogin" + " start to parse jdata");
                // A response without "code" is passed on as "-1", so the handler always gets a
                // non-null string.
                String isLoginStr = jData.optString("code", "-1");
                Message retMsg = new Message();
                retMsg.what = 1432;
                retMsg.obj = isLoginStr;
                // isLoginType goes back in arg1, so the handler knows which action to continue
                // once the login state is known.
                retMsg.arg1 = isLoginType;  //知道登录状态以后 就可以知道 进行那种是否登录的操作
                handler.sendMessage(retMsg);
            }
        });
    }


    // Reports mStateEnable, which decides whether dialog fragments may be shown.
    public boolean isStateEnable() {
        return mStateEnable;
    }
}
