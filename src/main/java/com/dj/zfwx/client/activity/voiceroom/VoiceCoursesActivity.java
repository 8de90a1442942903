/*
 * Shows the voice-course catalogue as four swipeable tabs, each a list backed by the one shared
 * lecturesVector, and adds keyword search, like and unlike, comments, the cart and a paid renewal
 * flow for expired courses. Requests go out through CoursesManager, StudyManager and UserApi.
 * Their ResponseCallback objects wrap the JSON in a Message for the activity's handler, whose
 * cases pass it to the onDataReady methods, and these post Runnables that rebuild the vector and
 * refresh the adapter. memberInteger holds the current tab (0 to 3), 0 for a chosen major course
 * or 5 in search mode, and courseMemberBack keeps the tab to return to. initSubViews rebinds
 * moreView, nolecView and mListViewAdapter to one pager page, so it must run for the visible page
 * before a load touches them. Renewal waits for two replies, the balance and the price, and shows
 * its dialog only after both have arrived.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.dj.zfwx.client.activity.CartActivity;
import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.MajorLectureActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.ReplyActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.voiceroom.adapter.CoursesAdapter;
import com.dj.zfwx.client.activity.voiceroom.view.LoadMoreView;
import com.dj.zfwx.client.activity.voiceroom.view.LoadMoreView.OnRefreshListioner;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.CourseOrLectureReceiver;
import com.dj.zfwx.client.util.GrayLevelHelper;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.pay.PayZFBTask;

import app.api.CoursesManager;
import app.api.StudyManager;
import app.api.UserApi;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HandlerLeak is suppressed for the anonymous Handler subclass, and InflateParams for the page
 * layouts inflated with a null parent in getPageViews.
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class VoiceCoursesActivity extends ParentActivity {
    private static final String TAG = "VoiceCoursesActivity";
    private static final int READYFORLECTURESOFKINDS = 1092;// 获取所有分类数据
    private static final int READYFORGET_USERINFO_SUCCESS = 1093;// 获取用户信息
    private static final int READY_FOR_LECTURES_OF_SPES = 1095;// 获取轮播条数据
    private static final int LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS = 1097;// 喜欢或者取消讲座成功
    private static final int GET_COURSE_OF_SEARCH_SUCCESS = 1098;// 搜索成功
    private static final int JUMP_TO_CHANGE_MAJOR_CODE = 1096;// 专业分类返回
    private static final int JUMP_WEBPAYVIEW_CODE = 1414;// 支付宝或者微信支付接口
    // Passed to GrayLevelHelper.isVoiceV1 in onCreate and initSubViews. When that check passes,
    // each new CoursesAdapter gets setCurrentFrom(1).
    private String mGrayCodeVoiceV1 = "9000501";// 声享课 新板

    /**
     * 讲座详情信息条
     */
    private OnClickListener lectureDetailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked row's tag holds its position in lecturesVector, as set by the adapter. A
            // tag that is not a number makes parseInt throw here, and the click is lost.
            Course dlec = lecturesVector
                    .get(Integer.parseInt(v.getTag().toString()));
            // A course with cs_type 1 opens directly unless remain_days is 0. Then it goes through
            // the renewal dialogs instead of opening.
            if (dlec.cs_type == 1) {
                if (dlec.remain_days == 0) {
                    lecture_renewal(dlec);
                } else {
                    // The stored guide flag picks VoiceGuideActivity or VoiceFreeLectureActivity.
                    // Both get the same COURSE and ISFROMSTUDYVIEW extras.
                    if (DataTools.getVoiceGuideLog(getApplication())) {
                        Intent intent = new Intent(VoiceCoursesActivity.this, VoiceGuideActivity.class);
                        intent.putExtra("ISFROMSTUDYVIEW", false);
                        intent.putExtra("COURSE", dlec);
                        // VECTORORDER, the row's position, is added only while the third tab
                        // (index 2) is current.
                        if (memberInteger == 2) {
                            intent.putExtra("VECTORORDER", Integer.parseInt(v.getTag().toString()));
                        }
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(VoiceCoursesActivity.this,
                                VoiceFreeLectureActivity.class);
                        intent.putExtra("ISFROMSTUDYVIEW", false);
                        intent.putExtra("COURSE", dlec);
                        if (memberInteger == 2) {
                            intent.putExtra("VECTORORDER",
                                    Integer.parseInt(v.getTag().toString()));
                        }
                        startActivity(intent);
                    }
                }
            } else {
                // Any cs_type other than 1 opens a set or major-course screen rather than a player
                // screen.
                Class jNextClass;
                // 如果是专业，跳到专业详情，如果是普通讲座，跳到普通讲座列表
                if (dlec.is_majorcourse) {
                    jNextClass = MajorLectureActivity.class;
                } else {
                    jNextClass = LectureSetNewActivity.class;
                }
                Intent intent = new Intent(VoiceCoursesActivity.this, jNextClass);
                intent.putExtra("ISFROMSTUDYVIEW", false);
                intent.putExtra("COURSE", dlec);
                if (memberInteger == 2) {
                    intent.putExtra("VECTORORDER",
                            Integer.parseInt(v.getTag().toString()));
                }
                startActivity(intent);
                // Only this branch sets the flag. The next onResume clears it and skips one reload
                // of the list, so the list keeps its scroll position on return.
                isJumpToListen = true;
            }
        }
    };

    // Also an index into courseValues in by_category. 5 marks search mode and 0 is used while a
    // major course chosen in another screen is shown. Swipes step it by one toward the selected
    // page.
    private int memberInteger = 1;// 讲座分类 专业课分类按钮记数
    private TextView nolecView;// 分类--无讲座时显示文字
    private LoadMoreView moreView;
    private HorizontalScrollView txtScroll;// 分类上面 scroll view
    private LinearLayout texts_tab_linLayout;// 讲座分类按钮组
    // Filled by getPageViews. Both pager adapters add these same views to the ViewPager and return
    // them from instantiateItem, so the list must hold at least courseValues.length views.
    private ArrayList<View> mViewPagerViews = new ArrayList<View>();// viewpager
    // html view
    private ViewPager courseViewPager;// 讲座分类view pager
    // Shared by every page's adapter. Non-paging loads clear it and paging loads append to it, and
    // row tags and like messages carry positions into it.
    private Vector<Course> lecturesVector = new Vector<Course>();// 分类讲座集合
    // Filled only while tab 1 is current and the vector is empty, from the first seven (or fewer)
    // items of a reply. It is emptied only by the domain refresh in onResume, so the banner keeps
    // its first contents across tab changes.
    private Vector<Course> imgLecVector = new Vector<Course>();// 广告讲座集合
    private CoursesAdapter mListViewAdapter;// adapter
    private boolean isMoreForLectureByKind = false; // 分类讲座更多
    private boolean isMoreForSearchLecture = false; // 搜索讲座更多
    private boolean isTopCourseTextClick = false;// 是否顶部按钮点击事件
    private String searchStr = "";// 查询字符串
    // Sent to by_category as the kind id. "-1" passes that method's null-or-empty check, and
    // onDataReady uses it to decide whether to add the banner header.
    private String currentKindId = "-1";// 当前分类的kind_id
    // Reset to 0 on each tab change and set from MAJORLISTTAG in onActivityResult. None of the
    // methods here reads it.
    private int currentListTag = 0; // 当前课程内单个数据索引
    // -1 means no tab is saved. Search and the major-course result store memberInteger here before
    // switching it. The next page change restores it unless a tab tap set the new index itself.
    private int courseMemberBack = -1;// 搜索当前状态值，搜索完需要回到搜索前状态

    // Maps a tab index to the category number sent to the server. Every assignment in this class
    // sets the same four values.
    private int[] courseValues = null;// Course中分类标识
    private EditText searchEditText;// 头部搜索编辑框

    private CourseOrLectureReceiver receiver;// 讲座或者课程更新信息广播接收者

    private ImageView searchImageView;// 搜索图标
    private LinearLayout topLinearLayout;// 顶部返回按钮布局
    private TextView topTxtTextView;// 左上角返回文字

    private String user_name;
    private boolean isFromWindow = false;// 从大大学堂专业课跳转目标
    private boolean isJumpToListen = false;// 是否从播放页跳回

    // Created on the thread that builds the activity, the main thread, so work sent here can touch
    // views. Network callbacks send Messages here, and the receiver registered in initUI is given
    // this handler too.
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 10218 and 10217 carry no payload. They reset the activity to tab 1 or jump to
                // tab 2.
                case 10218:// 从大大学堂专业课跳转
                    onDataReadyForScrollToNewsLecture();
                    break;
                case 10217:// 从大大学堂专业课跳转
                    onDataReadyForScrollToHotLecture();
                    break;
                case GET_COURSE_OF_SEARCH_SUCCESS:// 搜索讲座成功
                    onDataReadyForGetCourseBySearch(((JSONObject) msg.obj), msg.arg1);
                    break;
                case LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS:// 喜欢 取消
                    // obj is the string built by like() or dislike(), the flag, "@" and the row
                    // position. For example "true@3" gives islike true and tag 3.
                    Object object = msg.obj;
                    boolean islike = false;//喜欢还是取消
                    int tag = -1;
                    if (object != null) {
                        String temp = String.valueOf(object);
                        int end = temp.indexOf("@");
                        // With no "@" the defaults stay, islike false and tag -1, and are passed
                        // on unchanged.
                        if (end != -1) {
                            islike = Boolean.parseBoolean(temp.substring(0, end));
                            tag = Integer.parseInt(temp.substring(end + 1, temp.length()));
                        }
                    }
                    onDataReadyForLikeLecture(islike, tag);
                    break;
                case READY_FOR_LECTURES_OF_SPES:
                    onDataReady(READY_FOR_LECTURES_OF_SPES, msg.obj);
                    break;
                case READYFORGET_USERINFO_SUCCESS:
                    onDataReadyForGetUserInfo();
                    break;
                case READYFORLECTURESOFKINDS:
                    onDataReady(READYFORLECTURESOFKINDS, msg.obj);
                    break;
                default:
                    break;
            }
            // Runs after every case, including unknown what values that the default branch
            // ignores.
            super.handleMessage(msg);
        }
    };

    private OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Also bound to the title label. Tapping the search icon with an empty field triggers
            // it through performClick and closes the activity.
            VoiceCoursesActivity.this.finish();
        }
    };
    /**
     * 头部搜索按钮监听
     */
    private OnClickListener searchOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // Entering search shows the back row, hides the tab strip, blanks the title and saves
            // the current tab. It then switches the adapter to view tag 5, so rows render for
            // search results.
            topLinearLayout.setVisibility(View.VISIBLE);
            txtScroll.setVisibility(View.GONE);
            topTxtTextView.setText("");
            courseMemberBack = memberInteger;
            memberInteger = 5;
            mListViewAdapter.setViewTag(memberInteger);
            // Replaces the search icon's own listener, so the first tap only opens the field and
            // later taps run the query. onPageSelected, onActivityResult and the 10218 handler put
            // searchOnClickListener back.
            searchImageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (searchEditText.getText().toString().trim().length() > 0) {
                        searchEditText.clearFocus();
                        AndroidUtil.hideSoftInput(searchEditText);
                        searchStr = searchEditText.getText().toString().trim();
                        // 服务器查询课程
                        by_keywords(searchStr, false, 1);

                    } else {
                        // The title carries backClickListener, so an empty query closes the
                        // activity here instead of leaving search.
                        topTxtTextView.performClick();
                    }

                }
            });
            searchEditText.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            AndroidUtil.showSoftInput(searchEditText);
        }
    };

    // user_cash is the balance from user_detail and coursePrece the price from get_param. null and
    // -1 mean not yet received. renewalRunnable waits until both are set.
    private String user_cash = null;
    private int coursePrece = -1;
    private Runnable renewalRunnable = null;

    /**
     * 跳转到充值界面监听
     */
    private OnClickListener vipClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Closes the recharge dialog first. The jump happens only when logged in. CLEAR_TOP
            // with SINGLE_TOP brings an existing CourseMainActivity forward with the bottom index
            // set to 0, instead of stacking a new one.
            cancelBuyLectureForRechargeDialog();
            if (MyApplication.getInstance().isLogin()) {
                CourseMainActivity.bottomIndex = 0;
                Intent intent = new Intent(VoiceCoursesActivity.this,
                        CourseMainActivity.class);
                intent.putExtra("BOTTOMINDEX", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

        }
    };

    /**
     * 装入讲座列表
     */
    private void assembleToKindsLecturesVector(boolean isRead, Object obj) {
        // A null reply leaves both the vector and moreView untouched.
        if (obj == null) {
            return;
        }
        JSONArray lectures = null;
        JSONObject jData = null;

        // If obj is not valid JSON, jData stays null. The next optString then throws, that throw
        // is caught, and lectures stays null, so the code takes the empty branch below.
        try {
            jData = new JSONObject(obj.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lectures = new JSONArray(jData.optString("items"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A first-page load replaces the list and a paging load appends to it. The vector is
        // cleared even when the reply turns out empty.
        if (!isMoreForLectureByKind) {
            lecturesVector.clear();
        }
        if (lectures != null && lectures.length() > 0) {
            for (int i = 0; i < lectures.length(); i++) {
                JSONObject json = lectures.optJSONObject(i);
                if (json != null) {
                    Course item = new Course(json);
                    // isRead marks every item as a major course. onDataReady passes true only for
                    // the spe_courses_list reply.
                    item.setIsMajorCourse(isRead);
                    lecturesVector.add(item);
                }
            }
            // 广告区域设置
            if (memberInteger == 1 && imgLecVector.size() == 0
                    && lectures.length() >= 1) {
                int num = 7;
                if (lectures.length() <= num) {
                    num = lectures.length();
                }
                for (int i = 0; i < num; i++) {
                    JSONObject json = lectures.optJSONObject(i);
                    if (json != null) {
                        Course item = new Course(json);
                        imgLecVector.add(item);
                    }
                }
            }
            // Gives moreView the server's total count with its own current page number, so it can
            // decide whether another page exists.
            moreView.setMore(jData.optInt("count", 0),
                    moreView.getCurPageNo());
        } else {
            // An empty or unreadable reply gets the same (1, 1) setting that by_category uses
            // before a first-page request.
            moreView.setMore(1, 1);
        }
    }

    /**
     * 获取分类讲座列表数据
     */
    private void by_category(String kindId, boolean isMore1, boolean isRead1) {
        Log.i(TAG, "by_category id = " + kindId);
        // Only null or empty ids stop here. The default "-1" is sent as a real kind id.
        if (kindId == null || kindId.length() < 1) {
            return;
        }
        // Stored so the callback's later processing in assembleToKindsLecturesVector knows whether
        // to append or replace.
        isMoreForLectureByKind = isMore1;
        boolean isRead = isRead1;
        int alReadyNext = 0;// 每条数据已经使用页数
        String pageSizeStr = "70";
        // Paging uses a first page of 10 rows and later pages of 70. The offset is
        // (alreadyNextPage - 2) * 70 + 10, so page value 2 asks from row 10 and 3 from row 80,
        // each for 70 rows.
        if (moreView != null && isMore1) {
            alReadyNext = moreView.getAlreadyNextPage() - 2;
            alReadyNext = alReadyNext * 70 + 10;
        } else {
            // A first load resets moreView's paging and asks for only 10 rows from offset 0. The
            // else branch reads moreView without the null check used above.
            moreView.setFirstPageSize(Integer.parseInt("10"));
            moreView.setPageSize(Integer.parseInt(pageSizeStr));
            moreView.setMore(1, 1);
            pageSizeStr = "10";// 获取第一条数据
        }
        // Only first loads show the progress dialog. Paging relies on moreView's own footer.
        if (!isMore1) {
            showProgressBarDialog(R.id.rel_tab);
        }
        CoursesManager coursesManager = new CoursesManager();
        String token = MyApplication.getInstance().getAccess_token();
        // Search mode sends "1" for is_member, and every tab sends "0".
        String is_member = memberInteger == 5 ? "1" : "0";
        // memberInteger indexes courseValues (tab 0 maps to -1, tab 1 to 21, tab 2 to 20, tab 3 to
        // 1); in search mode (5) the saved tab index is used. The value is captured at request
        // time so the callback sees the category that was actually asked for.
        final String crourseInt = String.valueOf(courseValues[memberInteger == 5 ? courseMemberBack : memberInteger]);
        coursesManager.getListenByCategory(kindId, alReadyNext, is_member,
                crourseInt, pageSizeStr, token, new ResponseCallback() {
                    @Override
                    public void handleResponse(JSONObject jData) {
                        int ret = jData.optInt("ret", 0);
                        setFailedMessage(ret, jData.optString("msg", ""));
                        // The reply is cached under this key only when isRead is true. Every
                        // caller in this class passes false.
                        if (jData.length() > 0 && ret == 0 && isRead) {
                            JsonCache.put("v3/courses/by_category.json", jData);
                        }
                        // After a jump to the hot tab, isFromWindow is set, and the first reply
                        // for any category other than the hot tab's is dropped without an update.
                        // The flag is cleared either way, so only one reply is skipped.
                        if (isFromWindow && !crourseInt.equals(String.valueOf(courseValues[2]))) {
                            isFromWindow = false;
                        } else {
                            if (ret == 0) {
                                try {
                                    // A reply that says the user is not logged in also clears the
                                    // stored token, so later requests go out without it.
                                    boolean islogin = jData.optBoolean("islogin");
                                    MyApplication.getInstance().setIsLogin(islogin);
                                    if (!islogin) {
                                        MyApplication.getInstance().setAccess_token(null);
                                    }
                                    Message msg = new Message();
                                    msg.obj = jData;
                                    msg.what = READYFORLECTURESOFKINDS;
                                    handler.sendMessage(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The base activity's handler gets 10001 on exceptions and
                                    // transport errors, and 10002 when ret is nonzero. The same
                                    // pair is used by every request method in this class.
                                    getHandle().sendEmptyMessage(10001);
                                }
                            } else {
                                Log.i(TAG, "\t jdata == null");
                                getHandle().sendEmptyMessage(10002);
                            }
                        }
                        // Cleared again after both branches, so a jump to tab 2 affects at most
                        // one reply.
                        isFromWindow = false;
                    }

                    @Override
                    public void handleError(int errorCode) {
                        Log.e(TAG, "\t Error code: " + errorCode);
                        isFromWindow = false;
                        getHandle().sendEmptyMessage(10001);
                    }

                }, isRead);
    }

    /**
     * 生成viewpager各页的View
     */
    private ArrayList<View> getPageViews(int nums) {
        // Previous pages are dropped and nums fresh layouts are inflated, so every call gives the
        // pager new, empty list views.
        mViewPagerViews.clear();
        for (int i = 0; i < nums; i++) {
            View courseListView = LayoutInflater.from(this).inflate(
                    R.layout.coursesview_listview1, null);
            mViewPagerViews.add(courseListView);
        }
        return mViewPagerViews;
    }


    // Price half of the renewal flow. It shares the renewal state with user_detail and does
    // nothing visible unless lecture_renewal has set renewalRunnable.
    private void get_param(String course_id) {

        StudyManager coursesManager = new StudyManager();
        String token = MyApplication.getInstance().getAccess_token();
        coursesManager.getSystemParam(course_id, token,
                new ResponseCallback() {
                    @Override
                    public void handleResponse(JSONObject jData) {
                        int ret;
                        if (jData == null) {
                            return;
                        }
                        ret = jData.optInt("ret", 0);
                        setFailedMessage(ret, jData.optString("msg", ""));
                        if (ret == 0) {

                            Log.i(TAG, "\t start to parse jdata");
                            try {
                                // 费用
                                if (!jData.optString("price", "").equals("") && jData.optString("price", "") != null) {
                                    // The price is truncated to a whole number. "19.9" becomes 19,
                                    // and that value is used both for the dialog and for the
                                    // balance comparison.
                                    coursePrece = (int) Double.parseDouble(jData.optString("price", ""));
                                    showRenewalIfReady();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandle().sendEmptyMessage(10001);
                            }
                        } else {
                            Log.i(TAG, "\t jdata == null");
                            getHandle().sendEmptyMessage(10002);
                        }
                    }

                    @Override
                    public void handleError(int errorCode) {
                        Log.e(TAG, "\t Error code: " + errorCode);
                        getHandle().sendEmptyMessage(10001);
                    }
                }, false);
    }

    /**
     * 初始化viewpager子view
     */
    private void initSubViews(int i) {

        Log.i(TAG, "initSubViews!! index = " + i);
        // Page i's layout must already exist in mViewPagerViews. getPageViews creates four, so i
        // ranges from 0 to 3.
        View view = mViewPagerViews.get(i);

        moreView = (LoadMoreView) view.findViewById(R.id.select_loadMoreView);
        moreView.setIsVoice(true);
        ListView listView = (ListView) view.findViewById(R.id.select_view_list);

        // A new adapter is built over the shared vector on each page change. The page that was
        // current before keeps its old adapter, but its list is no longer refreshed. Listener tags
        // 1, 2 and 3 are handled in adapterIconClickListener, and tag 0 falls through to its
        // default.
        mListViewAdapter = new CoursesAdapter(VoiceCoursesActivity.this, lecturesVector,
                lectureDetailClickListener, new adapterIconClickListener(0),
                new adapterIconClickListener(1), new adapterIconClickListener(
                2), new adapterIconClickListener(3));// 1喜欢，2评论，3购物车
        if (GrayLevelHelper.isVoiceV1(mGrayCodeVoiceV1)) {
                mListViewAdapter.setCurrentFrom(1);
        }
        // The page index is handed to the adapter so the rows can depend on which tab they belong
        // to.
        mListViewAdapter.setIndex(i);
        listView.setAdapter(mListViewAdapter);

        nolecView = (TextView) view.findViewById(R.id.course_nolecture_txt);
        // Paging requests from this page's list go through loadMoreListener, which picks search or
        // category paging.
        moreView.setRefreshListioner(new loadMoreListener());
    }

    /**
     * 记载布局所有控件
     */
    private void initUI() {
        // 注册receiver监听
        receiver = new CourseOrLectureReceiver(handler);
        // The receiver gets the same handler the network callbacks use. It is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter(
                "course_lecture_msg");
        registerReceiver(receiver, filter);

        txtScroll = (HorizontalScrollView) findViewById(R.id.course_view_tabhscroll);
        texts_tab_linLayout = (LinearLayout) findViewById(R.id.lin_tab_out);
        // The edit text must be found before setTopBar, which attaches its editor listener.
        searchEditText = (EditText) findViewById(R.id.top_bar_courseview_edittext);
        // tab 设置点击事件
        for (int i = 0; i < texts_tab_linLayout.getChildCount(); i++) {
            RelativeLayout view = (RelativeLayout) texts_tab_linLayout.getChildAt(i);
            view.setOnClickListener(new topTxtViewClickListener(i));
            // Only tab 0 is highlighted here. setViewByDomain then calls scrollToCurrectView with
            // memberInteger, initially 1, which recolors all tabs.
            if (i == 0) {
                TextView tv = (TextView) view.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.color_pure_white));
                ImageView img = (ImageView) view.getChildAt(1);
                img.setVisibility(View.VISIBLE);
            }
        }
        // setTopBar must run first because it assigns searchImageView and the title label, which
        // the page listener and the search handlers use.
        setTopBar();
        initViewPager();
    }


    /**
     * 初始化viewpager
     */
    private void initViewPager() {

        // 初始化viewpager
        courseViewPager = (ViewPager) findViewById(R.id.course_view_viewpager);
        // 设置adapter
        setViewByDomain();
        // 滑动监听
        courseViewPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float f, int j) {

            }

            @Override
            public void onPageSelected(int i) {

                Log.i(TAG, "onPageSelected position = " + i
                        + "  memberInteger = " + memberInteger);
                // While courseMemberBack is not -1, the next swipe first restores the tab index
                // saved before search or major-course mode; a tab tap keeps its own index. Either
                // way it is then reset to -1.
                if (courseMemberBack != -1) {
                    if (!isTopCourseTextClick) {
                        memberInteger = courseMemberBack;
                    }
                    courseMemberBack = -1;
                }
                // tab 按钮点击和滑动调动此方法，分开处理
                if (isTopCourseTextClick) {
                    isTopCourseTextClick = false;
                } else {
                    // 滑动状态改变+1,-1
                    if (i > memberInteger) {
                        memberInteger++;
                    } else if (i < memberInteger) {
                        memberInteger--;
                    }
                }

                // Any page change leaves search mode. It empties and hides the field, restores the
                // opening search listener and shows the tab strip again.
                searchStr = "";
                searchEditText.setText("");
                searchEditText.setVisibility(View.GONE);
                searchImageView.setOnClickListener(searchOnClickListener);
                txtScroll.setVisibility(View.VISIBLE);
                currentKindId = "-1";// 新的选项卡当前为空
                currentListTag = 0;
                // Rebinds moreView, the adapter and nolecView to page i before the reload, so the
                // reply fills the visible page.
                initSubViews(i);
                Log.i("VoiceCoursesActivity1", "pageChangeList" + i);
                // The adapter gets the pager position i, while the tab strip and by_category use
                // memberInteger. After the steps above the two normally match.
                mListViewAdapter.setViewTag(i);
                nolecView.setVisibility(View.GONE);
                moreView.loadMoreComplete();
                scrollToCurrectView(memberInteger);
                // Each tab change starts a fresh first-page load for the default kind.
                by_category(currentKindId, false, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 课程续期
     */
    private void lecture_renewal(final Course dlec) {
        // Clears values left over from an earlier renewal so the new runnable cannot fire on stale
        // data. Both replies must arrive again.
        user_cash = null;
        coursePrece = -1;
        renewalRunnable = new Runnable() {
            // This is posted once both the balance and the price have arrived.
            // user_cash is filled only by user_detail.
            @Override
            public void run() {
                Log.i("xuqixiangguan", "user_cash:" + user_cash + "--coursePrece:" + coursePrece);
                if (user_cash != null && coursePrece != -1) {
                    // If the balance covers the price, a confirm dialog is shown whose button
                    // calls study_continue. Otherwise a recharge dialog offers two payment paths
                    // and a VIP link.
                    if (Double.parseDouble(user_cash) >= coursePrece) {
                        SpannableStringBuilder message = AndroidUtil
                                .setParamString(
                                        "",
                                        VoiceCoursesActivity.this,
                                        R.string.lecture_adapter_re_buy_title,
                                        "《" + dlec.name + "》");

                        SpannableStringBuilder price_str = AndroidUtil
                                .setParamString(
                                        "",
                                        VoiceCoursesActivity.this,
                                        R.string.lecture_buy_price,
                                        coursePrece);

                        SpannableStringBuilder cash_str = new SpannableStringBuilder(
                                String.format(getResources().getString(R.string.lecture_buy_mycash), user_cash));
                        showBuyLectureDialog(
                                message,
                                price_str,
                                cash_str,
                                getResources().getString(R.string.lecture_adapter_re_buy_info),
                                new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        cancelBuyLectureDialog();
                                        study_continue(dlec.id);
                                    }
                                });

                    } else {
                        // The amount to recharge is the shortfall rounded up to a whole unit. For
                        // price 30 and balance 12.5, the two-decimal value is 17.5 and payCash is
                        // "18".
                        final String payCash = String
                                .valueOf((int) Math
                                        .ceil(Double
                                                .parseDouble(String
                                                        .valueOf(AndroidUtil
                                                                .formatDoubleToTwo(Double.valueOf(coursePrece) - Double.parseDouble(user_cash))))));
                        SpannableStringBuilder message = AndroidUtil
                                .setParamString(
                                        "",
                                        VoiceCoursesActivity.this,
                                        R.string.lecture_adapter_re_buy_title,
                                        "《" + dlec.name + "》");

                        SpannableStringBuilder price_str = AndroidUtil
                                .setParamString(
                                        "",
                                        VoiceCoursesActivity.this,
                                        R.string.lecture_buy_price,
                                        coursePrece);

                        String CashStr = String.format(getResources()
                                .getString(R.string.lecture_buy_mycash), user_cash);
                        SpannableStringBuilder cashSpanStr = new SpannableStringBuilder(
                                CashStr);
                        SpannableStringBuilder buy_str = AndroidUtil
                                .setParamString(
                                        "",
                                        VoiceCoursesActivity.this,
                                        R.string.lecture_buy_sheng_3,
                                        payCash);

                        showBuyLectureForRechargeDialog(message, price_str,
                                cashSpanStr, getResources().getString(R.string.lecture_adapter_re_buy_info), buy_str, new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // 取消按钮
                                        cancelBuyLectureForRechargeDialog();
                                    }

                                }, new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // 确定按钮
                                        cancelBuyLectureForRechargeDialog();
                                        // 生成充值订单
                                        showProgressBarDialog(R.id.study_view_all_rel);
                                        // Starts the PayZFBTask payment task with a new order
                                        // number from AndroidUtil.createOrderNo, the recharge
                                        // title and the rounded amount. JUMP_WEBPAYVIEW_CODE goes
                                        // with it.
                                        new PayZFBTask(VoiceCoursesActivity.this,
                                                JUMP_WEBPAYVIEW_CODE)
                                                .execute(
                                                        AndroidUtil.createOrderNo(0, null, null),
                                                        getResources().getString(R.string.set_recharge_title),
                                                        payCash);
                                    }
                                }, new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // 微信支付确定按钮
                                        cancelBuyLectureForRechargeDialog();
                                        // 生成充值订单
                                        showProgressBarDialog(R.id.study_view_all_rel);
                                        // The second payment path opens WXPayEntryActivity for a
                                        // result, passing the body text, the amount and a new
                                        // order number as extras.
                                        Intent intent = new Intent();
                                        intent.setClass(VoiceCoursesActivity.this, WXPayEntryActivity.class);
                                        intent.putExtra("BODY", getResources().getString(R.string.set_recharge_title));
                                        intent.putExtra("TOTAL", String.valueOf(payCash));
                                        intent.putExtra("OID", AndroidUtil.createOrderNo(0, null, null));
                                        startActivityForResult(intent, JUMP_WEBPAYVIEW_CODE);
                                    }

                                }, vipClickListener);
                    }
                }
            }
        };
        // Both requests start at once, and either may answer first. Each callback stores its value
        // and calls showRenewalIfReady, which posts the dialog only after both values are in.
        user_detail();
        get_param(dlec.id);
    }

    // synchronized makes the check and the clearing of renewalRunnable one step. Two callbacks
    // arriving together post the dialog at most once. The post runs it on the main thread.
    private synchronized void showRenewalIfReady() {
        if (renewalRunnable != null && user_cash != null && coursePrece != -1) {
            handler.post(renewalRunnable);
            renewalRunnable = null;
        }
    }

    /**
     * 讲座分类列表返回
     */
    private void onDataReady(final int num, final Object obj) {
        Log.i(TAG, "onDataReady num = " + num);
        switch (num) {
            case READYFORLECTURESOFKINDS:// 分类数据
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Checked before assembleToKindsLecturesVector because that call fills the
                        // banner list. True means this reply is the one that first fills the
                        // banner on tab 1.
                        boolean isMove = false;
                        if (memberInteger == 1 && imgLecVector != null
                                && imgLecVector.size() == 0) {
                            isMove = true;
                        }

                        assembleToKindsLecturesVector(false, obj);
                        if (isMove) {
                            // The new banner is attached as the list header only for the default
                            // kind.
                            if (currentKindId.equals("-1")) {
                                moreView.addListViewTopView(imgLecVector,
                                        mListViewAdapter);
                            }
                        } else {
                            // Paging loads and other tabs leave a header alone on tab 1 and remove
                            // it elsewhere. A first load on tab 1 shows the banner only while the
                            // tab strip is visible, not in search or major-course mode.
                            if (isMoreForLectureByKind
                                    || memberInteger != 1) {
                                if (memberInteger != 1) {
                                    moreView.delListViewTopView();
                                }
                            } else {
                                if (txtScroll.getVisibility() == View.VISIBLE) {
                                    moreView.addListViewTopView(
                                            imgLecVector, mListViewAdapter);
                                } else {
                                    moreView.delListViewTopView();
                                }
                            }
                        }

                        nolecView
                                .setVisibility(lecturesVector.size() > 0 ? View.GONE
                                        : View.VISIBLE);
                        moreView.updateFootLayout();
                        mListViewAdapter.notifyDataSetChanged();
                        // Only fresh loads jump back to the first row. Paging keeps the user's
                        // scroll position.
                        if (!isMoreForLectureByKind) {
                            if (moreView != null
                                    && moreView.getMoreViewListView() != null) {
                                moreView.getMoreViewListView().setSelection(0);
                            }
                        }
                        // Posted again so the dialog closes after the queued list refresh instead
                        // of during this runnable.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                cancelProgressBarDialog();
                            }
                        });
                    }
                });
                break;
            case READY_FOR_LECTURES_OF_SPES:// 专业讲座数据
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Major-course items are marked with the isRead flag, and the list is
                        // shown without changing the banner header.
                        assembleToKindsLecturesVector(true, obj);
                        nolecView
                                .setVisibility(lecturesVector.size() > 0 ? View.GONE
                                        : View.VISIBLE);
                        moreView.updateFootLayout();
                        mListViewAdapter.notifyDataSetChanged();
                        cancelProgressBarDialog();
                    }
                });

                break;
            default:
                break;
        }

    }

    /**
     * 搜索讲座返回
     */
    private void onDataReadyForGetCourseBySearch(final JSONObject userInfo,
                                                 final int p) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                cancelProgressBarDialog();
                // Returns text only when a search page came back empty, and that text is shown in
                // a notice dialog. A null return means the rows were loaded.
                String jStr = assembleToSearchLecturesVector(userInfo);

                if (jStr != null) {
                    showSureBtnDialog(
                            getResources().getString(R.string.dialog_notice),
                            jStr, new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    cancelSureBtnDialog();
                                }
                            });
                }
                moreView.updateFootLayout();
                // Search results never show the banner header.
                moreView.delListViewTopView();
                mListViewAdapter.notifyDataSetChanged();
                // p is 1 for queries the user started and 0 for paging and like refreshes, so only
                // new queries scroll to the top.
                if (p == 1) {
                    if (moreView.getMoreViewListView() != null) {
                        moreView.getMoreViewListView().setSelection(0);
                    }
                }

            }
        });
    }

    /**
     * 用户信息返回
     */
    private void onDataReadyForGetUserInfo() {
        cancelProgressBarDialog();
    }

    /**
     * 专业课跳转返回判断
     */
    void onDataReadyForScrollToHotLecture() {
        Log.i(TAG, "onDataReadyForScrollToHotLecture() 跳转到排行（最热页)，显示!");
        // Set before the tap so by_category's callback drops one reply for any category other than
        // tab 2's. If tab 2 is already current the tap does nothing, and the flag waits for the
        // next reply.
        isFromWindow = true;
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Clicking tab 2 goes through topTxtViewClickListener and onPageSelected, which
                // starts the tab 2 load.
                texts_tab_linLayout.getChildAt(2).performClick();
            }
        });
    }

    /**
     * 专业课跳转返回判断
     */
    void onDataReadyForScrollToNewsLecture() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                searchStr = "";
                searchEditText.setText("");
                searchEditText.setVisibility(View.GONE);
                txtScroll.setVisibility(View.VISIBLE);
                currentListTag = 0;
                currentKindId = "-1";
                // Forces tab 1 and forgets any saved tab. Search state is cleared by hand because
                // setCurrentItem calls onPageSelected only when the page actually changes.
                memberInteger = 1;
                courseMemberBack = -1;

                courseViewPager.setCurrentItem(memberInteger);
                mListViewAdapter.setViewTag(memberInteger);
                scrollToCurrectView(memberInteger);
                // 顶部搜索按钮点击事件触发
                searchImageView.setOnClickListener(searchOnClickListener);
                AndroidUtil.hideSoftInput(searchEditText);
                searchEditText.clearFocus();
                by_category(currentKindId, false, false);
            }
        });

    }

    /**
     * 当针对某一条讲座喜欢数据操作后调用
     *
     * @param islike 是否为喜欢
     * @param tag    讲座在列表中的位置
     */
    void onDataReadyForLikeLecture(final boolean islike, final int tag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // tag is the row position sent with the like request. The row is updated in place
                // before the list is reloaded from the server.
                Course dlec = lecturesVector.get(tag);
                dlec.setIsLike(islike ? 1 : 0);
                if (islike) {
                    // The count is changed by one locally, for example 5 likes become 6, so the
                    // row shows the change at once.
                    dlec.setLikes(dlec.like + 1);
                    if (!TextUtils.isEmpty(dlec.teacher_name)) {
                        // Only the first character of the teacher's name is shown in the toast.
                        showToast("您给了"
                                + dlec.teacher_name.substring(0, 1)
                                + "老师的课程一个赞！");
                    }
                } else {
                    dlec.setLikes(dlec.like - 1);
                    if (!TextUtils.isEmpty(dlec.teacher_name)) {
                        showToast("您取消了给"
                                + dlec.teacher_name.substring(0, 1)
                                + "老师课程的赞！");
                    }
                }
                mListViewAdapter.notifyDataSetChanged();

                // The refresh follows the current mode. An open search with text reruns that query
                // as p 0, without scrolling, and anything else reloads the current category.
                if (searchEditText.getVisibility() == View.VISIBLE && searchStr != null
                        && searchStr.length() > 0) {
                    by_keywords(searchStr, false, 0);
                } else {
                    by_category(currentKindId, false, false);
                }
            }
        });

    }

    /**
     * 移动到相应View
     */
    private void scrollToCurrectView(int index) {
        Log.i(TAG, "changeToCurrectView()");

        // 在继续变化色块的位置
        txtScroll.scrollTo(0, txtScroll.getScrollY());// 首先将滚动置于0位置
        int sx0 = (index - 1) < 0 ? index : (index - 1);
        txtScroll.scrollTo(sx0 * AndroidUtil.dip2px(this, 58), txtScroll.getScrollY());// 然后实现定位滚动
        // textView颜色变化
        setTextViewColorChange(index);
    }

    /**
     * 最近一次加载未结束时
     */
    private void setPauseLoadView() {
        cancelProgressBarDialog();
        if (moreView != null) {
            moreView.loadMoreComplete();
        }
    }

    /**
     * 标题点击改变内容
     */
    private void setTextViewColorChange(int index) {
        Log.i(TAG, "setTextViewColorChange() index = " + index);
        try {
            // Each tab is a RelativeLayout whose child 0 is the label and child 1 the underline
            // image. All are greyed first, then only the chosen one is lit.
            for (int i = 0; i < texts_tab_linLayout.getChildCount(); i++) {
                RelativeLayout rl = (RelativeLayout) texts_tab_linLayout.getChildAt(i);
                TextView tv = (TextView) rl.getChildAt(0);
                tv.setTextColor(getResources()
                        .getColor(R.color.color_slight_grey_course));
                ImageView iv = (ImageView) rl.getChildAt(1);
                iv.setVisibility(View.INVISIBLE);

            }
            // An index past the last tab gives a null child. The exception is swallowed and every
            // tab stays grey.
            RelativeLayout rlView = (RelativeLayout) texts_tab_linLayout.getChildAt(index);
            TextView lastTv = (TextView) rlView.getChildAt(0);
            lastTv.setTextColor(getResources().getColor(R.color.color_pure_white));
            ImageView lastIv = (ImageView) rlView.getChildAt(1);
            lastIv.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据所选分组设置viewpager
     */
    private void setViewByDomain() {
        // A group choice of 0 or -1 uses ViewPagerCourseAdapter, and any other value uses
        // ViewPagerJudgeAdapter. Every branch builds four pages with the same category values.
        if (MyApplication.getInstance().getGroupChoose() == 0
                || MyApplication.getInstance().getGroupChoose() == -1) {
            getPageViews(4);
            courseValues = new int[]{-1, 21, 20,
                    1};

            // The pager's old children are removed so instantiateItem sees an empty pager and adds
            // the freshly inflated pages.
            courseViewPager.removeAllViews();
            // The adapter's constructor calls initSubViews with memberInteger, so the fields are
            // bound before setCurrentItem.
            courseViewPager.setAdapter(new ViewPagerCourseAdapter());
            courseViewPager.setCurrentItem(memberInteger);
            scrollToCurrectView(memberInteger);
        } else if (MyApplication.getInstance().getGroupChoose() == 1) {
            getPageViews(4);
            courseValues = new int[]{-1, 21, 20,
                    1};

            courseViewPager.removeAllViews();
            courseViewPager.setAdapter(new ViewPagerJudgeAdapter());
            courseViewPager.setCurrentItem(memberInteger);
            scrollToCurrectView(memberInteger);
        } else {
            getPageViews(4);
            courseValues = new int[]{-1, 21, 20,
                    1};

            courseViewPager.removeAllViews();
            courseViewPager.setAdapter(new ViewPagerJudgeAdapter());
            courseViewPager.setCurrentItem(memberInteger);
            scrollToCurrectView(memberInteger);
        }
        // A choice of 12 has already taken the else branch, so its pages and adapter are built a
        // second time here.
        if (MyApplication.getInstance().getGroupChoose() == 12) {
            getPageViews(4);
            courseValues = new int[]{-1, 21, 20,
                    1};

            courseViewPager.removeAllViews();
            courseViewPager.setAdapter(new ViewPagerJudgeAdapter());
            courseViewPager.setCurrentItem(memberInteger);
            scrollToCurrectView(memberInteger);
        }

    }

    /**
     * 专业课程列表
     */
    private void spe_courses_list(boolean isRead) {
        Log.i(TAG, "spe_courses_list");
        boolean isRead2 = isRead;
        // Forces replace mode, so assembleToKindsLecturesVector clears the vector before adding
        // the major-course list.
        isMoreForLectureByKind = false;
        moreView.setFirstPageSize(Integer.parseInt("0"));
        moreView.setPageSize(Integer.parseInt("70"));
        moreView.setMore(1, 1);
        showProgressBarDialog(R.id.rel_tab);
        CoursesManager coursesManager = new CoursesManager();
        String token = MyApplication.getInstance().getAccess_token();
        coursesManager.getSpeCourseList(token, isRead2,
                new ResponseCallback() {
                    @Override
                    public void handleResponse(JSONObject jData) {
                        int ret = jData.optInt("ret", 0);
                        setFailedMessage(ret, jData.optString("msg", ""));
                        // Caches the list under its own key only when isRead is true.
                        if (jData.length() > 0 && ret == 0 && isRead2) {
                            JsonCache.put("v3/spe_courses/list.json", jData);
                        }
                        if (ret == 0) {
                            try {
                                Message msg = new Message();
                                msg.obj = jData;
                                msg.what = READY_FOR_LECTURES_OF_SPES;// 专业课程列表
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandle().sendEmptyMessage(10001);
                            }
                        } else {
                            Log.i(TAG, "\t jdata == null");
                            getHandle().sendEmptyMessage(10002);
                        }
                    }

                    @Override
                    public void handleError(int errorCode) {
                        Log.e(TAG, "\t Error code: " + errorCode);
                        getHandle().sendEmptyMessage(10001);
                    }
                });
    }

    /**
     * 续期课程
     */
    private void study_continue(String course_id) {
        showProgressBarDialog(R.id.study_view_all_rel);
        StudyManager studyManager = new StudyManager();
        String token = MyApplication.getInstance().getAccess_token();
        // orderLevel is sent to continueStudy as "1" every time.
        String orderLevel = "1";
        studyManager.continueStudy(course_id, token, orderLevel,
                new ResponseCallback() {
                    @Override
                    public void handleResponse(JSONObject jData) {
                        int ret;
                        if (jData == null) {
                            return;
                        }
                        ret = jData.optInt("ret", 0);
                        setFailedMessage(ret, jData.optString("msg", ""));
                        if (ret == 0) {

                            Log.i(TAG, "\t start to parse jdata");
                            try {
                                cancelProgressBarDialog();
                                showToast("续期成功，请点击进入课程");
                                // After a successful renewal the current category is reloaded, so
                                // the course shows its new remaining days.
                                by_category(currentKindId, false, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandle().sendEmptyMessage(10001);
                            }
                        } else {
                            Log.i(TAG, "\t jdata == null");
                            getHandle().sendEmptyMessage(10002);
                        }
                    }

                    @Override
                    public void handleError(int errorCode) {
                        Log.e(TAG, "\t Error code: " + errorCode);
                        getHandle().sendEmptyMessage(10001);
                    }
                }, false);
    }

    /**
     * 用户详情查询
     */
    private void user_detail() {
        // Balance half of the renewal flow. It also refreshes the stored avatar URL as a side
        // effect.
        UserApi userApi = new UserApi();
        String token = MyApplication.getInstance().getAccess_token();
        userApi.getUserDetail(token, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jData) {
                int ret;
                if (jData == null) {
                    return;
                }
                ret = jData.optInt("ret", 0);
                setFailedMessage(ret, jData.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        UserInfo userInfo = new UserInfo(jData);
                        // 设置头像
                        MyApplication.getInstance().setHeadUrl(userInfo.image);
                        // 现金余额
                        user_cash = userInfo.user_money;
                        showRenewalIfReady();
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }
        }, false);
    }

    /**
     * 装入搜索讲座列表
     */
    public String assembleToSearchLecturesVector(JSONObject jData) {
        JSONArray lectures = null;
        try {
            lectures = new JSONArray(jData.optString("items"));
            // Replace mode clears the list before the emptiness check, so an empty first search
            // leaves the list blank.
            if (!isMoreForSearchLecture) {
                lecturesVector.clear();
            }

            // An empty page returns the no-result text, in both new and paging searches, and marks
            // moreView as having no further page.
            if (lectures.length() <= 0) {
                moreView.setMore(1, 1);
                return getResources().getString(R.string.search_nolecture);
            } else {
                for (int i = 0; i < lectures.length(); i++) {
                    JSONObject json = lectures.optJSONObject(i);
                    if (json != null) {
                        Course item = new Course(json);
                        lecturesVector.add(item);
                    }
                }
                moreView.setMore(jData.optInt("count", 0),
                        moreView.getCurPageNo());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returned when items cannot be parsed. The exception is only printed, and no dialog
        // appears.
        return null;
    }

    /**
     * 搜索讲座
     */
    void by_keywords(String keyword, boolean isMore1, final int p) {
        final boolean isRead = false;
        isMoreForSearchLecture = isMore1;
        int pageNum = 1;
        String pageSizeStr = "10";
        // Search pages by page number with 10 rows each, and a new search starts at page 1.
        if (moreView != null && isMore1) {
            pageNum = moreView.getAlreadyNextPage();
        } else {
            moreView.setFirstPageSize(Integer.parseInt("0"));
            moreView.setPageSize(Integer.parseInt(pageSizeStr));
            moreView.setMore(1, 1);
        }
        if (!isMore1) {
            showProgressBarDialog(R.id.rel_tab);
        }
        String token = MyApplication.getInstance().getAccess_token();

        CoursesManager coursesManager = new CoursesManager();
        // ispay is sent as "-1" for every search. Search replies are not cached because isRead is
        // false.
        String ispay = "-1";
        coursesManager.searchListenCourses(keyword, pageNum, ispay, token,
                new ResponseCallback() {
                    @Override
                    public void handleResponse(JSONObject jData) {
                        int ret = jData.optInt("ret", 0);
                        setFailedMessage(ret, jData.optString("msg", ""));
                        if (ret == 0) {
                            Log.i(TAG, "\t start to parse jdata");
                            try {
                                boolean islogin = jData.optBoolean("islogin");
                                MyApplication.getInstance().setIsLogin(islogin);
                                Message msg = new Message();
                                msg.what = GET_COURSE_OF_SEARCH_SUCCESS;// 搜索讲座数据
                                msg.obj = jData;
                                // p travels in arg1 so onDataReadyForGetCourseBySearch can decide
                                // whether to scroll to the top.
                                msg.arg1 = p;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandle().sendEmptyMessage(10001);
                            }

                        } else {
                            Log.i(TAG, "\t jdata == null");
                            getHandle().sendEmptyMessage(10002);
                        }
                    }

                    @Override
                    public void handleError(int errorCode) {
                        Log.e(TAG, "\t Error code: " + errorCode);
                        getHandle().sendEmptyMessage(10001);
                    }

                }, isRead);
    }

    public void detail(boolean isRead) {
        showProgressBarDialog(R.id.rel_tab);
        UserApi userApi = new UserApi();
        String token = MyApplication.getInstance().getAccess_token();
        userApi.getUserDetail(token, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jData) {
                int ret = jData.optInt("ret", 0);
                setFailedMessage(ret, jData.optString("msg", ""));
                // Like by_category, it caches only when isRead is true. Success goes to
                // READYFORGET_USERINFO_SUCCESS, which just closes the progress dialog.
                if (jData.length() > 0 && ret == 0 && isRead) {
                    JsonCache.put("v3/user/detail.json", jData);
                }
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        UserInfo userInfo = new UserInfo(jData);
                        // 设置头像
                        MyApplication.getInstance().setHeadUrl(userInfo.image);
                        handler.sendEmptyMessage(READYFORGET_USERINFO_SUCCESS);

                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }
        }, isRead);
    }

    /**
     * 取消喜欢
     */
    void dislike(String course_id, final int t) {
        Log.i(TAG, "dislike");
        showProgressBarDialog(R.id.rel_tab);
        StudyManager studyManager = new StudyManager();
        String token = MyApplication.getInstance().getAccess_token();
        studyManager.dislikeCourse(course_id, token, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jData) {
                int ret = jData.optInt("ret", 0);
                setFailedMessage(ret, jData.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
                        // Encoded as "false@" plus the row position. The handler splits it at "@"
                        // to restore both values.
                        msg.obj = "false@" + String.valueOf(t);
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

        }, false);
    }

    /**
     * 点赞操作
     */
    void like(String course_id, final int t) {
        Log.i(TAG, "like");
        showProgressBarDialog(R.id.rel_tab);
        StudyManager studyManager = new StudyManager();
        String token = MyApplication.getInstance().getAccess_token();
        studyManager.likeCourse(course_id, token, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jData) {
                int ret = jData.optInt("ret", 0);
                setFailedMessage(ret, jData.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
                        // Encoded as "true@" plus the row position, read back by the handler's
                        // LIKE_OR_DISLIKE case.
                        msg.obj = "true@" + String.valueOf(t);
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Only the major-course request code is acted on here, and only with RESULT_OK.
        if (requestCode == JUMP_TO_CHANGE_MAJOR_CODE) {
            Log.i(TAG, "JUMP_TO_CHANGE_MAJOR_CODE");
            if (resultCode == RESULT_OK) {
                Log.i(TAG, "\t result ok");
                searchStr = "";
                searchEditText.setText("");
                searchEditText.setVisibility(View.GONE);
                searchImageView.setOnClickListener(searchOnClickListener);
                // -2 is the default for a missing MAJORLISTTAG, so the result is used only when
                // the chooser sent one.
                if (data != null
                        && data.getIntExtra("MAJORLISTTAG", -2) != -2) {
                    currentListTag = data.getIntExtra("MAJORLISTTAG", -2);
                    currentKindId = data.getStringExtra("MAJORCOURSEID");
                    String courseName = data.getStringExtra("MAJORCOURSENAME");
                    topLinearLayout.setVisibility(View.VISIBLE);
                    txtScroll.setVisibility(View.GONE);
                    topTxtTextView.setText(courseName);
                    // Switches to major-course mode: the tab is saved, memberInteger becomes 0 and
                    // the title shows the course name. The list is loaded with the chosen course
                    // id as the kind.
                    courseMemberBack = memberInteger;
                    memberInteger = 0;
                    mListViewAdapter.setViewTag(memberInteger);
                    by_category(currentKindId, false, false);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches set the same values and layout. courseValues must be set before initUI,
        // because the adapters read its length.
        if (GrayLevelHelper.isVoiceV1(mGrayCodeVoiceV1)) {
            courseValues = new int[]{
                    -1,
                    21,
                    20,
                    1};
            setContentView(R.layout.activity_courses_tabhost__new);
        } else {
            courseValues = new int[]{
                    -1,
                    21,
                    20,
                    1};
            setContentView(R.layout.activity_courses_tabhost__new);
        }
        // Runs after setContentView because it looks up views by id.
        initUI();

    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy()");

        View layout = findViewById(R.id.rel_tab);
        // Drawables are released from the root layout before super.onDestroy.
        unbindDrawables(layout);
        cancelProgressBarDialog();
        // 释放广播
        if (receiver != null) {
            // The receiver is unregistered once and then nulled, so a second pass cannot
            // unregister it again.
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause() ");
        // Closes the progress dialog and ends any open paging request, so no spinner is left
        // running while paused.
        setPauseLoadView();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume()");
        // Posted so the checks run after onResume returns, once the activity is fully resumed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MyApplication app = MyApplication.getInstance();
                // A group choice of -1 means none was made yet, so a two-option dialog appears.
                // Each option is a coursePopClick with index 0 or 1.
                if (app.getGroupChoose() == -1) {
                    String[] popDatas = new String[]{
                            getResources().getString(
                                    R.string.select_course_choosegroup_name0),
                            getResources().getString(
                                    R.string.select_course_choosegroup_name1)};

                    OnClickListener[] popListeners = new OnClickListener[]{new coursePopClick(0), new coursePopClick(1)};
                    showExamDialog(
                            getResources().getString(
                                    R.string.select_course_choosegroup),
                            popDatas, null, popListeners, false);
                } else if (app.getIsCourseDomainRefresh()) {
                    // A domain refresh resets tab, lists, banner, kind and saved tab, then
                    // rebuilds the pager through setViewByDomain.
                    app.setIsCourseDomainRefresh(false);
                    memberInteger = 1;
                    lecturesVector.clear();
                    imgLecVector.clear();
                    currentListTag = 0;
                    currentKindId = "-1";
                    courseMemberBack = -1;
                    setViewByDomain();
                } else if (searchEditText != null
                        && searchEditText.getVisibility() == View.GONE) {
                    if (isJumpToListen) {
                        isJumpToListen = false;
                    } else {
                        by_category(currentKindId, false, false);
                    }
                }
            }
        });
        super.onResume();
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop() ");
        // Clears the same loading state as onPause, in case the activity stops without passing
        // through it.
        cancelProgressBarDialog();
        if (moreView != null) {
            moreView.loadMoreComplete();
        }

        super.onStop();
    }

    @Override
    public void setTopBar() {
        View view = findViewById(R.id.top_bar_select);
        searchImageView = (ImageView) view
                .findViewById(R.id.top_bar_mid_searchimg);
        ImageView right_settingsImageView = (ImageView) view
                .findViewById(R.id.top_bar_btn_set_img);
        ImageView leftImageView = (ImageView) view
                .findViewById(R.id.course_view_top_bar_left_back);
        topLinearLayout = (LinearLayout) view.findViewById(
                R.id.course_view_left_back_lin);
        topTxtTextView = (TextView) view
                .findViewById(R.id.course_view_top_bar_title_label);
        right_settingsImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoiceCoursesActivity.this, VoiceMainActivity.class);
                startActivity(intent);
            }
        });
        searchImageView.setOnClickListener(searchOnClickListener);
        searchEditText.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a query, always as p 1. Returning false lets the
                // editor go on with its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEditText.getText().toString().trim().length() > 0) {
                        AndroidUtil.hideSoftInput(searchEditText);
                        searchStr = searchEditText.getText().toString().trim();
                        // 服务器查询课程
                        by_keywords(searchStr, false, 1);

                    } else {
                        showToast("搜索内容不能为空！");
                    }

                }
                return false;
            }
        });
        // Both the back arrow and the title label close the activity.
        leftImageView.setOnClickListener(backClickListener);
        topTxtTextView.setOnClickListener(backClickListener);
    }

    /**
     * listView通用刷新监听
     *
     */
    private class loadMoreListener implements OnRefreshListioner {
        @Override
        public void loadMore() {
            // The field's visibility decides the mode. When it is gone the list pages by category,
            // otherwise by the current search string.
            if (searchEditText != null
                    && searchEditText.getVisibility() == View.GONE) {
                by_category(currentKindId, true, false);
            } else {
                by_keywords(searchStr, true, 0);
            }
        }
    }

    public class ViewPagerJudgeAdapter extends PagerAdapter {

        public ViewPagerJudgeAdapter() {
            // Binds the fields to the current tab's page before the pager asks for any item.
            initSubViews(memberInteger);
        }

        @Override
        public void destroyItem(View view, int page, Object object) {
            Log.i(TAG, "ViewPagerAdapter destroyItem position = " + page);
            try {
                // Only the drawables of the pager passed in are released. The page view is not
                // removed, so instantiateItem can return the same view later.
                unbindDrawables(view);
            } catch (Exception e) {
                Log.e(TAG, "destroyItem has a problem!");
                e.printStackTrace();
            }
        }

        @Override
        public void finishUpdate(View view) {

        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object instantiateItem(View view, int i) {

            Log.i(TAG, "ViewPagerAdapter instantiateItem!! position = " + i);
            ViewGroup pViewPager = ((ViewPager) view);
            // On the first call with an empty pager, all pages are added at once, so each later
            // call only returns the view already attached.
            if (pViewPager.getChildCount() == 0) {
                // Loops up to courseValues.length, which matches the four pages getPageViews
                // built.
                for (int index = 0; index < courseValues.length; index++) {
                    pViewPager.addView(mViewPagerViews.get(index), index);
                }
            }
            return mViewPagerViews.get(i);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, so a page matches only by identity.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable param, ClassLoader cloader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View view) {

        }

    }

    public class ViewPagerCourseAdapter extends PagerAdapter {

        public ViewPagerCourseAdapter() {
            initSubViews(memberInteger);
        }

        @Override
        public void destroyItem(View view, int page, Object object) {
            Log.i(TAG, "ViewPagerAdapter destroyItem position = " + page);
            try {
                unbindDrawables(view);
            } catch (Exception e) {
                Log.e(TAG, "destroyItem has a problem!");
                e.printStackTrace();
            }
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            // Counts the inflated pages and falls back to 4 only when the list is empty.
            return mViewPagerViews != null && mViewPagerViews.size() != 0 ? mViewPagerViews
                    .size() : 4;
        }

        @Override
        public Object instantiateItem(View view, int i) {

            Log.i(TAG, "ViewPagerAdapter instantiateItem!! position = " + i);
            ViewGroup pViewPager = ((ViewPager) view);
            if (pViewPager.getChildCount() == 0) {
                for (int index = 0; index < courseValues.length; index++) {
                    pViewPager.addView(mViewPagerViews.get(index), index);
                }
            }
            return mViewPagerViews.get(i);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable param, ClassLoader cloader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    /**
     * 顶部分类按钮监听
     */
    private class topTxtViewClickListener implements OnClickListener {
        private int index = 0;

        public topTxtViewClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // 按钮点击之前不动，其他操作执行
            if (memberInteger != index) {
                if (!isTopCourseTextClick) {
                    // 避免多次点击
                    Log.i(TAG, "topTxtViewClickListener onClick!");
                    currentKindId = "-1";// 当前选项卡当前为空
                    currentListTag = 0;
                    int m = memberInteger;
                    isTopCourseTextClick = true;
                    // Stored before setCurrentItem so onPageSelected finds the tapped index and
                    // does not step it.
                    memberInteger = index;// 添加设置内容
                    Log.i(TAG, "onClick memberInteger = " + memberInteger
                            + "   m = " + m + "  index = " + index);
                    courseViewPager.setCurrentItem(memberInteger);
                }
            }
        }
    }

    /**
     * 课程adapter中分别对应点击操作
     */
    private class adapterIconClickListener implements OnClickListener {
        /**
         * iconTag 1喜欢，2评论，3购物车
         */
        private int iconTag = -1;

        public adapterIconClickListener(int tag) {
            iconTag = tag;
        }

        @Override
        public void onClick(View v) {
            Course dlec = null;
            int t = -1;
            // If the tag is not a number, t stays -1 and is used as the position anyway.
            try {
                t = Integer.parseInt(v.getTag().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            dlec = lecturesVector.get(t);
            Log.i(TAG, "t == " + t);
            switch (iconTag) {
                case 1:
                    // Liking needs a login. Otherwise the login dialog gets a callback that
                    // toggles the same row after login, using its isLike value from when it was
                    // tapped.
                    if (MyApplication.getInstance().isLogin()) {
                        // Any nonzero isLike means the row is already liked, so the tap removes
                        // the like.
                        if (dlec.isLike != 0) {
                            dislike(dlec.id, t);
                        } else {
                            like(dlec.id, t);
                        }
                    } else {
                        final int tag = t;
                        final Course cLecture = dlec;
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                if (cLecture.isLike != 0) {
                                    dislike(cLecture.id, tag);
                                } else {
                                    like(cLecture.id, tag);
                                }
                            }
                        });
                    }
                    break;
                case 2:
                    Intent intent = new Intent(VoiceCoursesActivity.this,
                            ReplyActivity.class);
                    // The comment screen gets only the course id.
                    intent.putExtra("CID", dlec.id);
                    startActivity(intent);
                    break;
                case 3:// 跳转到购物车
                    Intent cartIntent = new Intent(VoiceCoursesActivity.this, CartActivity.class);
                    startActivity(cartIntent);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 顶部课程分类列表
     */
    private class coursePopClick implements OnClickListener {
        private int i;

        public coursePopClick(int position) {
            i = position;
        }

        @Override
        public void onClick(View v) {
            cancelExamDialog();
            // Stores the chosen group, 0 or 1 from the onResume dialog. It then rebuilds the pager
            // for that group and loads the current kind.
            MyApplication.getInstance().setGroupChoose(i);
            setViewByDomain();
            by_category(currentKindId, false, false);
        }

    }

}
