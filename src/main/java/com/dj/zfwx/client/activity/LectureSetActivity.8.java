package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener {
    private boolean isNetCanUsed;
    private int buytype;
    //Play
    private DianJingPlayer mVideoView;
    private String id;
    private Course cLecture;
    private boolean isTopCourseTextClick;
    private Button signupButton;
    private TextView contractText;
    private TextView reviewText;
    private LinearLayout talkLayout;
    private LinearLayout disscussLayout;
    //ViewPager
    private CourseViewPager lecViewPager;
    private ArrayList<View> views;
    private int viewTag;
    //Lectureinfo
    private boolean isFromClassRoom;
    private boolean isFromStudyView;
    //评论
    private PopupWindow popupWindowForDiscuss;
    //目录
    private PopupWindow popupWindowForCategory;
    private RelativeLayout popRel;
    private ImageView popWindowIcon;
    private boolean isPopWindowShowForCategory;
    private boolean isPopWindowShowForDiscuss;
    private int popTag;
    private String user_name;
    //购买有关
    private Button buyTypeDianbiBtn;
    private Button buyTypeCashBtn;
    private ImageView buyVipImageView;
    private ImageView shareImageView;
    private LinearLayout likeLayout;
    private ImageView addImageView;
    private LinearLayout categroyLayout;
    private LinearLayout downloadLayout;
    private LinearLayout hQuestionLayout;
    //底部按钮
    private TextView bomTitleView;
    private TextView bomInfoView;
    private TextView bomTeacherView;
    private TextView bomPPTView;
    private TextView bomTalkView;
    private int pagertag = 0;
    //测试界面按钮
    private ImageView testImageView;
    //PayDialog
    LectureSetPayDialogDianbi dianbiDialog;
    LectureSetPayDialogCash cashDialog;
    private String user_cash;
    private UserInfo myuserInfo;
    private LectureCategoryAdapter categroyAdapter;
    //Handler
    private final Handler handler;
    //Listener
    private View.OnClickListener WXPayClickListener;
    private View.OnClickListener ZFBPayClickListener;
    private View.OnClickListener vipClickListener;
    private View.OnClickListener backClickListener;
    private View.OnClickListener buySureClickListener;
    private View.OnClickListener bomTxtClickListener;
    private View.OnClickListener dianQunClickListener;
    private View.OnClickListener courseQunClickListener;
    private View.OnClickListener replyOnClickListener;

    /**
     * 设置监听器内容
     *
     * @param isTest 为true时设置各按钮的点击监听
     */
    private void setViewOnClickListener(boolean isTest) {
        // Only the click bindings depend on isTest. The study-view branch below and the signup
        // button are set up on every call.
        if (isTest) {
            backBtn.setOnClickListener(backClickListener);
            titleTextView.setOnClickListener(backClickListener);
            buyTypeDianbiBtn.setOnClickListener(v -> {
                // 购买类型:点币购买
                if (MyApplication.getInstance().isLogin()) {
                    showDianbiDialog();
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            // After logging in, details and parameters are reloaded and the chosen
                            // purchase type is remembered (1 = dianbi, 2 = cash).
                            get_detail(-1);
                            user_detail(type);
                            get_param();
                            buytype = 1;
                        }
                    });
                }
            });
            buyTypeCashBtn.setOnClickListener(v -> {
                if (MyApplication.getInstance().isLogin()) {
                    showCashDailog();
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            get_detail(-1);
                            user_detail(type);
                            get_param();
                            buytype = 2;
                        }
                    });
                }
            });
            buyVipImageView.setOnClickListener(vipClickListener);
            addImageView.setOnClickListener(v -> {
                if (MyApplication.getInstance().isLogin()) {
                    // is_bought and is_chosen are string flags compared with "true". A bought
                    // lecture only gets a toast; otherwise the click toggles it between added and
                    // removed.
                    if (!cLecture.is_bought.equals("true")) {
                        if (cLecture.is_chosen.equals("true")) {
                            delete();
                        } else {
                            add_cart();
                        }
                    } else {
                        showToast(Integer.valueOf(R.string.lecture_info_cang_failed));
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            get_detail(7);
                            get_detail(2);
                        }
                    });
                }
            });
            shareImageView.setOnClickListener(v -> {
                SpannableString spannableTitle = new SpannableString(getResources()
                        .getString(R.string.lecture_lec_talk_share));
                // Sharing is silently skipped when there is no share data or its title or
                // description is empty.
                if (cLecture.shareVo == null || TextUtils.isEmpty(cLecture.shareVo.getTitle())
                        || TextUtils.isEmpty(cLecture.shareVo.getDescription())) {
                    return;
                }
                String shareText = String.format(getResources().getString(R.string.lecture_share_lec),
                        cLecture.shareVo.getTitle(), cLecture.shareVo.getDescription());
                shareLectureOrDiscuss(spannableTitle, shareText, 3);
            });
            likeLayout.setOnClickListener(v -> {
                if (MyApplication.getInstance().isLogin()) {
                    // Any nonzero isLike counts as already liked, so the click removes the like.
                    if (cLecture.isLike != 0) {
                        dislike();
                    } else {
                        like();
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            get_detail(7);
                            get_detail(5);
                        }
                    });
                }
            });
            //添加评论
            talkLayout.setOnClickListener(replyOnClickListener);
            categroyLayout.setOnClickListener(v -> {
                // The category window is rebuilt whenever it is absent or not showing. Only a
                // showing window is dismissed.
                if (popupWindowForCategory != null) {
                    if (isPopWindowShowForCategory) {
                        popupWindowForCategory.dismiss();
                        popWindowIcon.setVisibility(View.VISIBLE);
                    } else {
                        initPopWindowForCategory();
                    }
                } else {
                    initPopWindowForCategory();
                }
            });
            disscussLayout.setOnClickListener(v -> {
                if (MyApplication.getInstance().isLogin()) {
                    get_review();
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            get_detail(7);
                            get_review();
                        }
                    });
                }
            });

            mVideoView.setOnStatisticsListener((watchTime, totalTime) -> timing(watchTime, totalTime));

            mVideoView.setNetworkListener(new DianJingPlayer.NetworkListener() {

                @Override
                public void onWifi() {
                    // Both Wi-Fi and mobile data count as usable. Losing the network shows the
                    // dialog.
                    isNetCanUsed = true;
                }

                @Override
                public void onNoAvailable() {
                    isNetCanUsed = false;
                    popDiaglog(false);
                }

                @Override
                public void onMobile(DianJingPlayer.ControlView controlView) {
                    isNetCanUsed = true;
                }

                @Override
                public void onDisConnect() {
                    isNetCanUsed = false;
                    popDiaglog(false);
                }
            });

            mVideoView.setmOnChangeAudioListener(new DianJingPlayer.AudioSwitchListener() {
                @Override
                public void playVideoOrAudio(boolean isPlayVideo) {
                }
            });
            hQuestionLayout.setOnClickListener(v -> {
            });
            downloadLayout.setOnClickListener(v -> {
                // Forces portrait before switching to the PPT page through its bottom tab.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                bomPPTView.performClick();
            });
            testImageView.setOnClickListener(v -> clickExamLayoutFunction());
            bomTalkView.setOnClickListener(courseQunClickListener);
        }

        if (isFromStudyView) {
            bomTitleView.setText(R.string.lecture_bom_lin_course);
            bomInfoView.setText(R.string.lecture_bom_lin_discuss);
            bomTeacherView.setText(R.string.lecture_bom_lin_discuss_dian);
            testImageView.setVisibility(View.VISIBLE);
            addImageView.setVisibility(View.GONE);
            bomInfoView.setVisibility(View.GONE);
            bomTeacherView.setVisibility(View.GONE);
            reviewText.setVisibility(View.VISIBLE);
            reviewText.setOnClickListener(v -> talkLayout.performClick());
            // In study view the review text opens the comment entry rather than switching pages.
            // Its tag 2 matches the placeholder page position.
            reviewText.setTag(2);
            //讨论按钮
            contractText.setVisibility(View.VISIBLE);
            // The tags here are page positions: 0 list, 1 PPT, 3 review/contract.
            contractText.setTag(3);
            contractText.setOnClickListener(bomTxtClickListener);
            bomTeacherView.setOnClickListener(dianQunClickListener);
            bomPPTView.setVisibility(View.VISIBLE);
            bomTitleView.setTag(0);
            bomPPTView.setTag(1);
            bomTitleView.setOnClickListener(bomTxtClickListener);
            bomPPTView.setOnClickListener(bomTxtClickListener);
            popRel.setOnClickListener(v -> showCompleteInfoDialog(LectureSetActivity.this, myuserInfo, new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    // User details are refreshed 1.5 seconds after the info dialog reports
                    // completion.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            user_detail(-1);
                        }
                    }, 1500);
                }
            }));
        } else {
            addImageView.setVisibility(View.VISIBLE);
            testImageView.setVisibility(View.GONE);
            // Outside study view the tags 0, 1 and 2 match the three pages built in setViewPager.
            bomTitleView.setTag(0);
            bomInfoView.setTag(1);
            bomTeacherView.setTag(2);
            bomTitleView.setOnClickListener(bomTxtClickListener);
            bomInfoView.setOnClickListener(bomTxtClickListener);
            bomTeacherView.setOnClickListener(bomTxtClickListener);
        }
        // Signing up returns RESULT_OK to the caller and closes this screen.
        signupButton.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * 设置ViewPager数据(并初始化)
     */
    private void setViewPager() {
        Log.i("LectureSetActivity", "setViewPager()  填充viewPager !!");
        LayoutInflater inflater = LayoutInflater.from(this);
        // The list is reused and cleared, so repeated calls rebuild the pages instead of appending
        // to them.
        if (views == null) {
            views = new ArrayList<>();
        }
        views.clear();
        View view1 = inflater.inflate(R.layout.lecture_listview, null);
        views.add(view1);
        // Study view has four pages in this order: list, PPT, placeholder and review/contract. The
        // page tags set in setViewOnClickListener follow this order.
        if (isFromStudyView) {
            View viewPPT = inflater.inflate(R.layout.lecture_pptlist, null);
            views.add(viewPPT);
            View view3 = inflater.inflate(R.layout.null_layout, null);
            views.add(view3);
            View contractView = inflater.inflate(R.layout.pager_lecture_set_review_contract, null);
            views.add(contractView);
        }
        // Outside study view there are three pages: the list and two lecture_info pages.
        if (!isFromStudyView) {
            View view2 = inflater.inflate(R.layout.lecture_info, null);
            View view3 = inflater.inflate(R.layout.lecture_info, null);
            views.add(view2);
            views.add(view3);
        }
        // Old page views are dropped before the new adapter is set.
        lecViewPager.removeAllViews();
        lecViewPager.setAdapter(new ViewPagerCourseAdapter());
        // Keeps up to two pages on each side of the current one alive.
        lecViewPager.setOffscreenPageLimit(2);
        lecViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.i("LectureSetActivity", "onPageSelected position = " + position);
                initSubViews(position);
                //判断和标记当前页面位置
                if (isTopCourseTextClick) {
                    isTopCourseTextClick = false;
                } else {
                    if (position > viewTag) {
                        viewTag = viewTag + 1;
                    } else if (position < viewTag) {
                        viewTag = viewTag - 1;
                    }
                }
                setTextViewChangeColor();
                // In study view, page 2 is the placeholder page. Selecting it opens the comment
                // entry through talkLayout first.
                if (position == 2 && isFromStudyView) {
                    talkLayout.performClick();
                }
                get_detail(-1);
                if (isFromStudyView) {
                    // The pager then jumps back to the last non-placeholder page, so pagertag
                    // never holds 2.
                    if (position == 2) {
                        lecViewPager.setCurrentItem(pagertag);
                    } else {
                        pagertag = position;
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 分享讲座或者是讨论
     */
    private void shareLectureOrDiscuss(SpannableString spannableTitle, String shareText, int tag) {
        if (MyApplication.getInstance().isLogin()) {
            String shareURL = String.format(getResources()
                    .getString(R.string.lecture_share_lianjie), cLecture.id);

            // These literal markup pieces are stripped from the share text. None of them contain
            // regex metacharacters, so replaceAll acts as a plain replace.
            shareText = shareText.replaceAll("<div>", "");
            shareText = shareText.replaceAll("</div>", "");
            shareText = shareText.replaceAll("&nbsp;", "");
            shareText = shareText.replace("&ldquo;", "");
            shareText = shareText.replace("&rdquo;", "");
            // From the classroom, both the title and the text are replaced, but shareURL still
            // uses the lecture id.
            if (isFromClassRoom) {
                spannableTitle = new SpannableString("分享");
                shareText = String.format(getResources().getString(R.string.classroom_share_title), user_name);
                shareText += getResources().getString(R.string.classroom_share_url);
            }
            // 显示分享对话框
            showShareDialog1(spannableTitle, shareText, shareURL, 1, new ShareWeiboClickListener(shareText, tag), null, null, new ShareWeiboClickListener(shareText, 2), 0x21020003);

        } else {// 登陆弹出
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    get_detail(7);
                    // Once login completes, the share button is clicked again to restart sharing.
                    shareImageView.performClick();

                }
            });
        }
    }

    /**
     * 分享到新浪微博
     *
     * @param shareText :分享的内容
     */
    private void shareSinaWeiBo(final String shareText, final int tag) {
        // The progress dialog is shown before the token check, so it appears even when nothing is
        // posted.
        showProgressBarDialog(R.id.lecture_view_all);
        String token = MyApplication.getInstance().getLoginBindToken(0);
        // Without a bound token no request is sent, so none of the handler messages below are
        // posted.
        if (token != null) {
            Oauth2AccessToken oath2 = new Oauth2AccessToken(token, null);
            StatusesAPI statusesAPI = new StatusesAPI(oath2);
            statusesAPI.update(shareText, "0.0", "0.0", new RequestListener() {

                @Override
                public void onIOException(IOException e) {
                    handler.sendEmptyMessage(1409);
                }

                @Override
                public void onError(WeiboException e) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // The error message is parsed as JSON. If it is not JSON, object stays null
                    // and the generic 1409 is sent; only error_code 20019 maps to 1410.
                    if (object != null && object.optInt("error_code", -1) == 20019) {
                        handler.sendEmptyMessage(1410);
                        return;
                    }
                    handler.sendEmptyMessage(1409);
                }

                @Override
                public void onComplete4binary(ByteArrayOutputStream responseOS) {
                }

                @Override
                public void onComplete(String response) {
                    Message msg = new Message();
                    // Share tag 0 reports through 1407 and every other tag through 1408. The
                    // shared text travels in msg.obj for the handler.
                    if (tag == 0) {
                        msg.what = 1407;
                    } else {
                        msg.what = 1408;
                    }
                    msg.obj = shareText;
                    handler.sendMessage(msg);
                }
            });

        }
    }

    //现金购买
    private void showCashDailog() {
        cashDialog = new LectureSetPayDialogCash(LectureSetActivity.this);
        Goods goods = new Goods();
        goods.goodsName = cLecture.name;
        goods.price = cLecture.disprice;
        cashDialog.setContent(goods);
        cashDialog.setTitle("现金购买");
        String price = String.valueOf((int) cLecture.disprice.doubleValue());
        // The price is truncated toward zero before the test, so 2.8 becomes "2" and shows the pay
        // buttons, while 0.5 becomes "0" and offers the zero-price purchase. Exactly 0.1 and 0.01
        // are the only sub-1 prices that still get the WeChat and Alipay buttons.
        if (!"0".equals(price) || cLecture.disprice.doubleValue() == 0.1 || cLecture.disprice.doubleValue() == 0.01) {
            cashDialog.setZeroVisible(false);
            cashDialog.setWXPayButton(WXPayClickListener);
            cashDialog.setZFBPayButton(ZFBPayClickListener);
        } else {
            cashDialog.setZeroVisible(true);
            cashDialog.setZeroClickButton(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    buyZero();
                    cashDialog.dismiss();
                }
            });
        }
        cashDialog.show();
    }

    //点币购买
    private void showDianbiDialog() {
        dianbiDialog = new LectureSetPayDialogDianbi(LectureSetActivity.this);
        // The lecture price is passed as a string, together with the user's cash balance.
        dianbiDialog.setContent(cLecture.price + "", user_cash, cLecture.name);
        dianbiDialog.setBuyClickListiner(buySureClickListener);
        dianbiDialog.show();
    }

    //目录按钮点击弹出窗事件
    private void showWindowForCategory() {
        RelativeLayout tittleText = (RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel);
        // Both popups drop down below the top bar. popTag records which one was last shown: 0 for
        // category, 1 for discuss.
        popupWindowForCategory.showAsDropDown(tittleText, 0, 0);
        isPopWindowShowForCategory = true;
        popWindowIcon.setVisibility(View.GONE);
        popTag = 0;
        if (categroyAdapter != null) {
            categroyAdapter.setIsFromStudy(isFromStudyView);
            categroyAdapter.notifyDataSetChanged();
        }

    }

    //讨论弹出窗事件
    private void showWindowForDisscuss() {
        RelativeLayout tittleText = (RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel);
        popupWindowForDiscuss.showAsDropDown(tittleText, 0, 0);
        isPopWindowShowForDiscuss = true;
        popWindowIcon.setVisibility(View.GONE);
        popTag = 1;

    }

    // Holds the share text and target tag for one share dialog entry.
    private class ShareWeiboClickListener implements View.OnClickListener {

        private int tag = -1;
        private String content;

        public ShareWeiboClickListener(String content, int tag) {
            this.tag = tag;
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            // The share dialog is closed before the chosen share target runs.
            cancelShareDialog1();
            setShareFunction(tag, content);
        }
    }
}
