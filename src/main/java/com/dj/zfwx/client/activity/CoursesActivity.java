/*
 * Shows the course catalogue as a four-page ViewPager of course lists with a matching tab strip,
 * plus a keyword search mode and a single-category mode that reuse the same list. Network calls
 * such as by_category, by_keywords, like and dislike answer through ResponseCallback objects that
 * post Messages to the activity's handler. The handler parses the JSON into lecturesVector and
 * refreshes the shared CoursesZheLineAdapter. The mode lives in shared fields: memberInteger picks
 * the tab and its server value, backDoing records search or category mode, and courseMemberBack
 * and indexA remember the tab to go back to. initSubViews must bind moreView, adapter, listView
 * and nolecView to the visible page before any load result arrives.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.CourseOrLectureReceiver;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.pay.PayZFBTask;
import com.dj.zfwx.client.view.LoadMoreZheLineView;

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
 * The handler is a non-static anonymous Handler subclass, and the pages are inflated with a null
 * parent; these two lint checks are the ones suppressed here.
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class CoursesActivity extends ParentActivity {
    private static final String TAG = "CoursesActivity";
    // Message codes for handler; each case in handleMessage hands msg.obj to one of the
    // onDataReady methods, which then updates lecturesVector and the list on the main thread.
    private static final int READYFORLECTURESOFKINDS = 1092;
    private static final int READYFORGET_USERINFO_SUCCESS = 1093;
    private static final int READY_FOR_LECTURES_OF_SPES = 1095;
    private static final int LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS = 1097;
    private static final int GET_COURSE_OF_SEARCH_SUCCESS = 1098;
    private static final int GET_LESSON_TYPE = 1099;
    //以上是消息代码
    private View mStatusBar;
    //滑动ViewPager
    private ViewPager courseViewPager;
    // Rebound by initSubViews to the visible page's layout; every request callback that ends a
    // load null-checks it before calling setRefreshing(false), so the spinner stops on both
    // success and error.
    SwipeRefreshLayout courses_swiperefresh;
    //话题内容布局
    private HorizontalScrollView txtScroll;
    //第一排左右两边带下标的分类文字
    private LinearLayout texts_tab_linLayout;
    // Shown in place of the pager when search mode is entered but no search has run yet; it is
    // hidden again when a search is submitted, a category is picked or back is pressed.
    private LinearLayout nocourse_linear;
    // 用于存放所有的分页的View(第一排代表的），并在initSubViews()方法中对内容进行初始化和总体界面的搭建
    private ArrayList<View> views = new ArrayList<View>();

    private RelativeLayout iWannaDianke;
    private TextView iWannaText;
    private TextView ialsoWannaText;
    private TextView guessYouwannaTitle;
    //搜索框
    private RelativeLayout searchBox;
    // Its visibility doubles as the mode flag: loadMore, swipe-refresh and onResume treat GONE as
    // category browsing and VISIBLE as keyword search.
    private EditText searchEditText;
    private ImageView search_icon;

    //搜索框内
    private EditText toSearchInput;
    private ImageView to_search_icon;
    private TextView toSearchAgain;

    private RelativeLayout noSearchShowLayout;
    private TextView noSearchText;
    private String user_name;
    // -------------------------------------------
    //ListView
    private Vector<Course> lecturesVector = new Vector<Course>();
    //图片滚动信息banner
    private Vector<Course> imgLecVector = new Vector<Course>();
    private TextView topTxtTextView;
    //图片滚动加载View
    private LoadMoreZheLineView moreView;
    // Recreated by initSubViews over the shared lecturesVector, so every page draws the same
    // vector; setViewTag hands it the current tab or mode value (0, 1 to 3, or 5).
    private CoursesZheLineAdapter adapter;
    // Made visible only after a category load leaves lecturesVector empty; onPageSelected hides it
    // again before the new page's request goes out.
    private TextView nolecView;
    // True while the pending category request is a next-page load; assembleToKindsLecturesVector
    // then appends instead of clearing, and onDataReady keeps the scroll position and the banner
    // header as they are.
    private boolean isMoreForLectureByKind = false;
    // Same role as isMoreForLectureByKind but for keyword search: true only while a load-more
    // search request is pending, so assembleToSearchLecturesVector appends rather than clears.
    private boolean isMoreForSearchLecture = false;
    private ImageView searchImageView;

    // Set by a tab tap just before setCurrentItem, so onPageSelected keeps memberInteger at the
    // tapped index instead of stepping it by one; while set, further tab taps are ignored until
    // the page change arrives.
    private boolean isTopCourseTextClick = false;
    // Last submitted keyword, already trimmed; load-more and pull-to-refresh resend it while the
    // search box is visible.
    private String searchStr = "";
    // Category id sent by by_category; "-1" is the whole-tab listing and the only kind under which
    // the banner header is attached. A null or empty id makes by_category return without a
    // request.
    private String currentKindId = "-1";
    // Passed to the category pickers as MAJORLISTTAG and replaced from their result; reset to 0
    // each time a tab is selected or the domain is refreshed.
    private int currentListTag = 0;

    //===========================================
    private int memberInteger = 1;
    // Request code shared by all three category-picker screens launched from the top bar;
    // onActivityResult acts only on this code.
    private static final int JUMP_TO_CHANGE_MAJOR_CODE = 1096;
    // memberInteger (declared above) is the current tab 0 to 3 and indexes courseValues; it
    // becomes 0 for a chosen category and 5 for search, and by_category sends nothing for 5
    // because it is past the array. indexA holds the last tab reached through onPageSelected so
    // back can return to it.
    private int indexA = 1;
    // Tab saved when search or category mode is entered; -1 means nothing is saved. onPageSelected
    // restores it into memberInteger and clears it before computing the new tab.
    private int courseMemberBack = -1;
    // Read from the launch intent's from_home extra; when true ViewPagerCourseAdapter reports a
    // single page.
    private boolean isFromHome;
    // Set when the hot-tab message arrives; while set, by_category drops any response that is not
    // for courseValues[3], and every response or error clears it.
    private boolean isFromWindow = false;
    // Server value per tab, indexed by memberInteger and sent as courInt; for example tab 1 sends
    // "2". Its length also bounds which tab indexes may start a category request, and
    // setViewByDomain reassigns it for each group.
    private int[] courseValues = {-1, 2, 1, 3};
    // Registered in initUI with this activity's handler, so broadcasts reach handleMessage;
    // onDestroy unregisters it once and nulls it.
    private CourseOrLectureReceiver receiver;
    private ListView listView;
    private LinearLayout topLinearLayout;
    // Mode marker: 0 normal tabs, 1 search mode entered by goSearch, 3 category chosen in a
    // picker. Back finishes the activity only at 0; otherwise it restores the indexA tab and sets
    // 0.
    private int backDoing = 0;

    // Default action of the search icon and of the keyboard's search key; getData may swap in a
    // search-only listener, and onPageSelected, onActivityResult and the reset paths reinstall
    // this one.
    private View.OnClickListener searchOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            goSearch();
        }
    };

    // Two-step search: the first press, when backDoing is not 1 (so also from category mode 3),
    // only opens search mode; a later press with text runs the search. Blank text shows a toast
    // and sends no request.
    private void goSearch() {
        if (backDoing == 1) {
            if (searchEditText.getText().toString().trim().length() > 0) {
                searchEditText.clearFocus();
                AndroidUtil.hideSoftInput(searchEditText);
                searchStr = searchEditText.getText().toString().trim();
                // isMore false clears the list for fresh results, and isSelection 1 makes the
                // result handler jump the list back to its first row.
                by_keywords(searchStr, false, 1);
                nocourse_linear.setVisibility(View.GONE);
                courseViewPager.setVisibility(View.VISIBLE);
            } else {
                showToast("搜索内容不能为空！");
            }
        } else {
            topLinearLayout.setVisibility(View.VISIBLE);
            txtScroll.setVisibility(View.GONE);
            topTxtTextView.setText("");
            // Saving the tab lets onPageSelected restore it later; memberInteger 5 keeps
            // by_category from sending category requests while search mode is open.
            courseMemberBack = memberInteger;
            memberInteger = 5;
            adapter.setViewTag(memberInteger);
            System.out.println("211013 1搜索出现 选择分类后 退出页面：memberInteger=" + memberInteger + ",courseMemberBack=" + courseMemberBack);

            backDoing = 1;
            searchEditText.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            AndroidUtil.showSoftInput(searchEditText);
            nocourse_linear.setVisibility(View.VISIBLE);
            courseViewPager.setVisibility(View.GONE);
        }
    }

    //===========================================

    public void onEventMainThread(String msg) {
        // EventBus delivers strings here on the main thread; both cases change the row stored in
        // dszyToDetailPos, the row most recently opened from the list, and then redraw.
        if (msg.equals("zxfb_buysuccess")) {
            lecturesVector.get(dszyToDetailPos).is_bought = "true";
            adapter.notifyDataSetChanged();
        } else if (msg.contains("likeordislike@")) {
            String isLikeSuccess = msg;
            String[] tags = isLikeSuccess.split("@");
            String likeNum = "";
            if (tags != null && tags.length > 0) {
                if (tags[1] != null) {
                    likeNum = tags[1];
                }
                boolean islike = false;
                if (tags[2] != null) {
                    islike = Boolean.parseBoolean(tags[2]);
                }
                Course course = lecturesVector.get(dszyToDetailPos);
                course.setIsLike(islike ? 1 : 0);
                course.likeNumStr = likeNum;
                if (islike) {
                    course.setLikes(course.like + 1);
                } else {
                    course.setLikes(course.like - 1);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    //跳转到课程详情界面
    private View.OnClickListener lectureDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag is parsed as the row's index into lecturesVector.
            Course cl = lecturesVector.get(Integer.parseInt(v.getTag().toString()));
            Intent intent;
            // is_majorcourse is set on rows from the major-course list
            // (assembleToKindsLecturesVector with isSpe true) and picks which detail screen opens.
            if (cl.is_majorcourse) {
                intent = new Intent(CoursesActivity.this, MajorLectureActivity.class);
            } else {
                intent = new Intent(CoursesActivity.this, LectureSetNewActivity.class);
            }
            intent.putExtra("ISFROMSTUDYVIEW", false);
            intent.putExtra("COURSE", cl);
            System.out.println("选课页csStudynum:" + cl.studynum + ",csCommentnum:" + cl.commentNum);
            // The row position is passed as VECTORORDER only when tab index 2 is showing.
            if (memberInteger == 2) {
                intent.putExtra("VECTORORDER", Integer.parseInt(v.getTag().toString()));
            }
            startActivity(intent);
            // isJumpToListen is checked and cleared in onResume; dszyToDetailPos lets later
            // EventBus updates find this row again.
            isJumpToListen = true;
            dszyToDetailPos = Integer.parseInt(v.getTag().toString());
            MyApplication.getInstance().setDsBrowsed(cl.id);
            // The redraw is delayed by 1000 ms, after setDsBrowsed has recorded the course and the
            // detail screen has started.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            }, 1000);

        }
    };

    // One listener per child of the tab strip, each holding that child's index, attached in
    // initUI.
    private class topTxtViewClickListener implements View.OnClickListener {
        private int index = 0;

        public topTxtViewClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            System.out.println("211013 顶部选项卡的点击事件 index=" + index + ",memberInteger=" + memberInteger);
            // Tapping the tab already shown, or tapping again before the previous tap's page
            // change arrives, does nothing.
            if (memberInteger == index || isTopCourseTextClick) {// 当点在同一item下时，不进行任何操作
                return;
            }
            if (lecturesVector != null) {
                lecturesVector.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            Log.i(TAG, "topTxtViewClickListener onClick!");
            currentKindId = "-1";
            currentListTag = 0;

            int m = memberInteger;
            // The flag goes up before setCurrentItem so onPageSelected leaves memberInteger at the
            // tapped index. Example: on tab 0 tapping tab 3 gives memberInteger 3 at once; without
            // the flag the swipe rule would step it to 1.
            isTopCourseTextClick = true;
            memberInteger = index;
            Log.i(TAG, "onClick memberInteger = " + memberInteger + "   m = " + m + "  index = " + index);
            courseViewPager.setCurrentItem(memberInteger);
        }
    }

    // ------------------------------------------------------------------------------
    // 返回
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        // Shared by the back arrow and the title label. When the screen was opened with a search
        // keyword it first starts CompleteHomePageActivity, then either finishes or leaves the
        // current mode.
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(mKeyword)) {//从搜索页进来
                Intent intent = new Intent(CoursesActivity.this, CompleteHomePageActivity.class);
                startActivity(intent);
            }
            if (backDoing == 0) {
                finish();
            } else {
                // Leaving search or category mode: go back to the last swiped tab, hide the search
                // box and reload that tab's default listing with kind "-1".
                memberInteger = indexA;
                adapter.setViewTag(memberInteger);
                courseMemberBack = -1;
                txtScroll.setVisibility(View.VISIBLE);
                searchEditText.setVisibility(View.GONE);
                searchEditText.clearFocus();
                AndroidUtil.hideSoftInput(searchEditText);
                topTxtTextView.setText("");
                nocourse_linear.setVisibility(View.GONE);
                courseViewPager.setVisibility(View.VISIBLE);
                currentKindId = "-1";
                by_category(currentKindId, false,false);
                backDoing = 0;
            }
        }
    };

    // Created with the activity on the main thread, so every result message posted by the request
    // callbacks and by the broadcast receiver is handled on the UI thread.
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS:
                    if (msg.obj != null) {
                        // Built by like and dislike as "<true|false>@<row>@<likeNum>"; for example
                        // "true@3@12" calls onDataReadyForLikeLecture(true, 3, "12"). A missing
                        // row or empty count skips the update.
                        String s = String.valueOf(msg.obj);
                        System.out.println("211129 点赞或取消点赞后的 s：" + s);
                        String[] tags = s.split("@");
                        String likeNum = "";
                        boolean islike = false;
                        int position = -1;
                        if (tags != null && tags.length >= 3) {
                            if (tags[0] != null) {
                                islike = Boolean.parseBoolean(tags[0]);
                            }
                            if (tags[1] != null) {
                                position = Integer.parseInt(tags[1]);
                            }
                            if (tags[2] != null) {
                                likeNum = tags[2];
                            }
                        }
                        if (position != -1 && !likeNum.equals("")) {
                            onDataReadyForLikeLecture(islike, position, likeNum);
                        }
                    }
                    break;
                case READYFORLECTURESOFKINDS:// 课程
                    Object object = msg.obj;
                    onDataReady(READYFORLECTURESOFKINDS, object);
                    break;
                case READY_FOR_LECTURES_OF_SPES:// 满足条件的必修课程
                    onDataReady(READY_FOR_LECTURES_OF_SPES, msg.obj);
                    break;
                case GET_COURSE_OF_SEARCH_SUCCESS:// 通过关键字查找课程
                    // arg1 carries isSelection from by_keywords: 1 scrolls to the top after the
                    // results are shown.
                    int show = msg.arg1;
                    onDataReadyForGetCourseBySearch((JSONObject) msg.obj, show);
                    break;
                case READYFORGET_USERINFO_SUCCESS:// 获取到用户的信息
                    onDataReadyForGetUserInfo();
                    break;
                case 10217:
                    onDataReadyForScrollToHotLecture();
                    break;
                case 10218:
                    onDataReadyForScrollToNewsLecture();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // Called from handleMessage, it still posts its work, so the list update runs on a later turn
    // of the main queue after messages already waiting.
    private void onDataReady(int what, final Object obj) {
        Log.i(TAG, "onDataReady num = " + what);
        switch (what) {
            case READYFORLECTURESOFKINDS:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 第二页签且banner为空时，本次数据会填充banner
                        boolean isBannerEmpty = memberInteger == 1 && imgLecVector != null && imgLecVector.size() == 0;
                        // isBannerEmpty is captured before this call because
                        // assembleToKindsLecturesVector may fill imgLecVector from the first seven
                        // rows; the header is then attached once on that load, and only for kind
                        // "-1".
                        assembleToKindsLecturesVector(false, obj);
                        if (isBannerEmpty) {
                            if (currentKindId.equals("-1")) {
                                moreView.addListViewTopView(imgLecVector, adapter);
                            }
                        } else if (!isMoreForLectureByKind && memberInteger == 1) {
                            if (txtScroll.getVisibility() == View.VISIBLE) {
                                moreView.addListViewTopView(imgLecVector, adapter);
                            } else {
                                moreView.delListViewTopView();
                            }
                        } else if (memberInteger != 1) {
                            moreView.delListViewTopView();
                        }
                        nolecView.setVisibility(lecturesVector.size() > 0 ? View.GONE : View.VISIBLE);
                        moreView.updateFootLayout();
                        adapter.notifyDataSetChanged();
                        // Only first-page loads jump back to the first row; appended pages keep
                        // the user's scroll position.
                        if (!isMoreForLectureByKind && moreView != null && moreView.getMoreViewListView() != null) {
                            moreView.getMoreViewListView().setSelection(0);
                        }
                        // The progress dialog is dismissed in a further post, after the list has
                        // been redrawn.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                cancelProgressBarDialog();
                            }
                        });
                    }
                });
                break;
            case READY_FOR_LECTURES_OF_SPES:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isSpe true flags each row as a major course, which later makes
                        // lectureDetailClickListener open MajorLectureActivity.
                        assembleToKindsLecturesVector(true, obj);
                        nolecView.setVisibility(lecturesVector.size() > 0 ? View.GONE : View.VISIBLE);
                        moreView.updateFootLayout();
                        adapter.notifyDataSetChanged();
                        cancelProgressBarDialog();
                    }
                });
                break;
            default:
                break;
        }
    }

    // Fills the list from a search response, shows a notice dialog when no courses were found and
    // the activity is not finishing, and always removes the banner header, since search results
    // never carry it.
    private void onDataReadyForGetCourseBySearch(final JSONObject obj, final int isSelection) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                String notice = assembleToSearchLecturesVector(obj);
                if (notice != null && !isFinishing()) {
                    showSureBtnDialog(getResources().getString(R.string.dialog_notice), notice, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelSureBtnDialog();
                        }
                    });
                }
                moreView.updateFootLayout();
                moreView.delListViewTopView();
                adapter.notifyDataSetChanged();
                // isSelection is 1 for new searches and pull-to-refresh and 0 for load-more, so
                // only the former jump back to the top.
                if (isSelection == 1 && moreView.getMoreViewListView() != null) {
                    moreView.getMoreViewListView().setSelection(0);
                }
            }
        });
    }

    private void onDataReadyForGetUserInfo() {
        cancelProgressBarDialog();
    }

    // Applies a like or unlike result to row tag: stores the server's likeNumStr, adjusts the
    // numeric count by one and toasts using the first character of the teacher's name.
    void onDataReadyForLikeLecture(final boolean islike, final int tag, final String likeNum) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                Course course = lecturesVector.get(tag);
                course.setIsLike(islike ? 1 : 0);
                course.likeNumStr = likeNum;
                if (islike) {
                    course.setLikes(course.like + 1);
                    if (course != null && !TextUtils.isEmpty(course.teacher_name)) {
                        showToast("您给了" + course.teacher_name.substring(0, 1) + "老师的课程一个赞！");
                    }
                } else {
                    course.setLikes(course.like - 1);
                    if (course != null && !TextUtils.isEmpty(course.teacher_name)) {
                        showToast("您取消了给" + course.teacher_name.substring(0, 1) + "老师课程的赞！");
                    }
                }
                adapter.notifyDataSetChanged();
                if (searchEditText.getVisibility() == View.VISIBLE && searchStr != null) {
                    searchStr.length();
                }
            }
        });
    }

    // Reached through handler message 10217: isFromWindow is set first and then tab 3 is tapped,
    // so only a response for courseValues[3] fills the list.
    void onDataReadyForScrollToHotLecture() {
        Log.i(TAG, "onDataReadyForScrollToHotLecture() 跳转到排行（最热页)，显示!");
        isFromWindow = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                texts_tab_linLayout.getChildAt(3).performClick();
            }
        });
    }

    // Reached through handler message 10218: leaves search and category mode, returns to tab 1
    // with kind "-1" and reloads its first page.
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
                memberInteger = 1;
                courseMemberBack = -1;
                courseViewPager.setCurrentItem(memberInteger);
                adapter.setViewTag(memberInteger);
                scrollToCurrectView(memberInteger);
                searchImageView.setOnClickListener(searchOnClickListener);
                AndroidUtil.hideSoftInput(searchEditText);
                searchEditText.clearFocus();
                by_category(currentKindId, false, false);
            }
        });
    }

    //搜索课程
    public String assembleToSearchLecturesVector(JSONObject json) {
        // Returns the no-result notice text when the response has no items, otherwise null; a
        // parse exception also ends in null. A first-page search clears the list before that
        // check, so an empty result leaves the list empty.
        try {
            JSONArray listJSONArray = new JSONArray(json.optString("items"));
            if (!isMoreForSearchLecture) {
                lecturesVector.clear();
            }
            if (listJSONArray.length() > 0) {
                JSONObject jsonObject = null;
                for (int i = 0; i < listJSONArray.length(); i++) {
                    jsonObject = listJSONArray.optJSONObject(i);
                    if (jsonObject != null) {
                        Course Course = new Course(jsonObject);
                        lecturesVector.add(Course);
                    }
                }
                jsonObject = null;
                // count from the response and the current page drive moreView's paging; an empty
                // page resets it to setMore(1, 1).
                moreView.setMore(json.optInt("count", 0), moreView.getCurPageNo());
            } else {
                moreView.setMore(1, 1);
                return getResources().getString(R.string.search_nolecture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // A null body returns with the list untouched. If the body or its items cannot be parsed,
    // listJSONArray stays null: a first-page load still clears the list and paging is reset with
    // setMore(1, 1).
    private void assembleToKindsLecturesVector(boolean isSpe, Object obj) {
        if (obj == null) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONArray listJSONArray = null;
        try {
            listJSONArray = new JSONArray(json.optString("items"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isMoreForLectureByKind) {
            lecturesVector.clear();
        }
        if (listJSONArray != null && listJSONArray.length() > 0) {
            JSONObject jsonObject = null;
            for (int i = 0; i < listJSONArray.length(); i++) {
                jsonObject = listJSONArray.optJSONObject(i);
                if (jsonObject != null) {
                    Course Course = new Course(jsonObject);
                    Course.setIsMajorCourse(isSpe);
                    lecturesVector.add(Course);
                }
            }
            if (memberInteger == 1) {
                //如果当前是第二页签的视频内容且 滚动信息为空时，
                //从列表前7条自动提取 滚动信息的banner内容
                if (imgLecVector.size() == 0 && listJSONArray.length() >= 7) {
                    // The banner gets separate Course objects built from the same JSON, so later
                    // changes to list rows, such as like counts, do not touch them. With fewer
                    // than seven rows the banner stays empty and the next tab-1 load tries again.
                    for (int i = 0; i < 7; i++) {
                        jsonObject = listJSONArray.optJSONObject(i);
                        if (jsonObject != null) {
                            Course Course = new Course(jsonObject);
                            imgLecVector.add(Course);
                        }
                    }
                }
            }
            jsonObject = null;
            moreView.setMore(json.optInt("count", 0), moreView.getCurPageNo());
        } else {
            moreView.setMore(1, 1);
        }
    }

    // 上拉加载的接口
    private class loadMoreListener implements LoadMoreZheLineView.OnRefreshListioner {

        /**
         * A hidden search box means category browsing: memberInteger 5 ends load-more without a
         * request, any other tab fetches its next category page. A visible box fetches the next
         * page of searchStr with isSelection 0, so the list does not jump.
         */
        @Override
        public void loadMore() {
            if (searchEditText != null && searchEditText.getVisibility() == View.GONE) {
                if (memberInteger == 5) {
                    moreView.loadMoreComplete();
                } else {
                    System.out.println("210803此时是上拉加载动作 1111111");
                    by_category(currentKindId, true,false);
                }
            } else {
                by_keywords(searchStr, true, 0);
            }
        }

    }


    // Button handler of the group-choice dialog shown in onResume: stores the chosen group,
    // rebuilds the pages for it and reloads the current kind.
    private class coursePopClick implements View.OnClickListener {
        private int groupIndex;

        public coursePopClick(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        @Override
        public void onClick(View v) {
            cancelExamDialog();
            MyApplication.getInstance().setGroupChoose(groupIndex);
            setViewByDomain();
            by_category(currentKindId, false,false);
        }
    }

    // ------------------------------------------------------------------------------------------------------
    private String mKeyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initUI's findViewById calls, EventBus must be registered
        // before any event is posted, and initUI must run before getData, which uses the views,
        // adapter and pager bound there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_tabhost);
        setStatusBarHeight(findViewById(R.id.v_status_bar));
        StatusBarUtils.initStatusBar(this);
        System.out.println("CoursesActivity点视");
        de.greenrobot.event.EventBus.getDefault().register(this);

        initUI();
        getData();

    }

    // Adds the translucent-status flag on API 19 and above, then sizes the status_bar placeholder
    // view to the system status_bar_height dimension; if that dimension is not found the height
    // stays -1 and the view is left alone.
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | params.flags;
            int statusBarHeight = -1;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight > 0) {
                mStatusBar = findViewById(R.id.status_bar);
                ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
                layoutParams.height = statusBarHeight;
                mStatusBar.setLayoutParams(layoutParams);
            }
        }
    }


    // Reads the launch extras. from_home opens single-category mode titled by "title" and loads
    // kind "id"; otherwise the current tab's default listing is loaded. A QUESTION_STRING extra
    // then switches to search mode and runs that search at once.
    private void getData() {
        Intent intent = getIntent();
        isFromHome = intent.getBooleanExtra("from_home", false);
        if (isFromHome) {
            String title = intent.getStringExtra("title");
            String kindId = intent.getStringExtra("id");
            searchStr = "";
            searchEditText.setText("");
            searchEditText.setVisibility(View.GONE);
            searchImageView.setOnClickListener(searchOnClickListener);
            topLinearLayout.setVisibility(View.VISIBLE);
            txtScroll.setVisibility(View.GONE);
            topTxtTextView.setText(title);
            courseMemberBack = memberInteger;
            // memberInteger 0 makes by_category send courseValues[0] with the given kind id;
            // currentKindId is set afterwards so load-more and refresh keep using that kind.
            memberInteger = 0;
            adapter.setViewTag(memberInteger);
            by_category(kindId, false,false);
            // The new single-page adapter's constructor calls initSubViews(0), so moreView and
            // adapter point at page 0's views before the response arrives.
            courseViewPager.removeAllViews();
            courseViewPager.setAdapter(new ViewPagerCourseAdapter());
            currentKindId = kindId;
        }else{
            System.out.println("210804 getData()中调接口 "+isFromHome);
            by_category(currentKindId, false,false);
        }

        //从关键字搜索跳转到此处
        mKeyword = intent.getStringExtra("QUESTION_STRING");
        // Search entered from a keyword keeps backDoing at 0, so back starts the home page and
        // then finishes instead of returning to a tab.
        if (!TextUtils.isEmpty(mKeyword)) {
            topLinearLayout.setVisibility(View.VISIBLE);
            txtScroll.setVisibility(View.GONE);
            topTxtTextView.setText("");
            courseMemberBack = memberInteger;
            memberInteger = 5;
            adapter.setViewTag(memberInteger);
            // Here the icon only searches, unlike searchOnClickListener, which first opens search
            // mode.
            searchImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchEditText.getText().toString().trim().length() > 0) {
                        searchEditText.clearFocus();
                        AndroidUtil.hideSoftInput(searchEditText);
                        searchStr = searchEditText.getText().toString().trim();
                        by_keywords(searchStr, false, 1);
                    } else {
                        showToast("搜索内容不能为空！");
                    }
                }
            });
            searchEditText.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            searchEditText.setText(mKeyword);
            // performClick runs the page-1 search for the prefilled keyword at once.
            searchImageView.performClick();
        }
    }

    // Last listener passed to the recharge dialog: it closes the dialog and, only when the user is
    // logged in, brings back the existing CourseMainActivity on bottom tab 0; CLEAR_TOP with
    // SINGLE_TOP reuses that instance and closes the screens above it.
    private View.OnClickListener vipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelBuyLectureForRechargeDialog();
            if (MyApplication.getInstance().isLogin()) {
                CourseMainActivity.bottomIndex = 0;
                Intent intent = new Intent(CoursesActivity.this, CourseMainActivity.class);
                intent.putExtra("BOTTOMINDEX", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    };
    // Price from get_param, truncated to an int; -1 until a successful response with a non-empty
    // price.
    private int coursePrece = -1;
    // Starts the price request and checks the results 500 ms later; if user_cash or coursePrece is
    // still unset by then, no dialog appears. A balance at or above the price gives a confirm
    // dialog that calls study_continue; a lower balance gives the recharge dialog.
    private void lecture_renewal(Course course){
        get_param(course.id);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(user_cash!=null&&coursePrece!=-1){
                    double ye = Double.parseDouble(user_cash);
                    if(ye>=coursePrece){//用户钱够，可以直接购买
                        SpannableStringBuilder buyTitle = AndroidUtil.setParamString("", CoursesActivity.this, R.string.lecture_adapter_re_buy_title, "《"+course.name+"》");
                        SpannableStringBuilder numValue = AndroidUtil.setParamString("", CoursesActivity.this, R.string.lecture_buy_price, coursePrece);
                        SpannableStringBuilder adapterBuyTip = new SpannableStringBuilder(String.format(getResources().getString(R.string.lecture_buy_mycash), user_cash));
                        showBuyLectureDialog(buyTitle, numValue, adapterBuyTip, getResources().getString(R.string.lecture_adapter_re_buy_info), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                cancelBuyLectureDialog();
                                study_continue(course.id);
                            }
                        });
                    }else{//用户钱不够。要达到合适的充值value
                        // Shortfall rounded to two decimals, then rounded up to a whole unit.
                        // Example: price 30 and balance "12.40" give 17.6, so payCash is "18".
                        final String payCash = String.valueOf((int)Math.ceil(Double.parseDouble(String.valueOf(AndroidUtil.formatDoubleToTwo(coursePrece-Double.parseDouble(user_cash))))));
                        SpannableStringBuilder buyTitle = AndroidUtil.setParamString("", CoursesActivity.this, R.string.lecture_adapter_re_buy_title, "《"+course.name+"》");
                        SpannableStringBuilder numValue = AndroidUtil.setParamString("", CoursesActivity.this, R.string.lecture_buy_price, coursePrece);
                        SpannableStringBuilder adapterBuyTip = new SpannableStringBuilder(String.format(getResources().getString(R.string.lecture_buy_mycash), user_cash));
                        SpannableStringBuilder leaveMoneyTip = AndroidUtil.setParamString("", CoursesActivity.this, R.string.lecture_buy_sheng_3, payCash);
                        showBuyLectureForRechargeDialog(
                                buyTitle,
                                numValue,adapterBuyTip,
                                getResources().getString(R.string.lecture_adapter_re_buy_info), leaveMoneyTip, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelBuyLectureForRechargeDialog();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelBuyLectureForRechargeDialog();
                                        //支付宝充值
                                        showProgressBarDialog(R.id.study_view_all_rel);
                                        // Both recharge options ask for the same payCash with a
                                        // freshly created order number, and both are started under
                                        // JUMP_WEBPAYVIEW_CODE.
                                        new PayZFBTask(CoursesActivity.this, JUMP_WEBPAYVIEW_CODE).execute(new String[] { AndroidUtil.createOrderNo(0, null, null), getResources().getString(R.string.set_recharge_title), payCash });
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelBuyLectureForRechargeDialog();
                                        //微信充值
                                        showProgressBarDialog(R.id.study_view_all_rel);
                                        Intent intent = new Intent(CoursesActivity.this, WXPayEntryActivity.class);
                                        intent.putExtra("BODY", getResources().getString(R.string.set_recharge_title));
                                        intent.putExtra("TOTAL", String.valueOf(payCash));
                                        intent.putExtra("OID", AndroidUtil.createOrderNo(0, null, null));
                                        startActivityForResult(intent, JUMP_WEBPAYVIEW_CODE);
                                    }
                                }, vipClickListener);
                    }
                }
            }
        }, 500);
    }

    //续期学习接口
    private void study_continue(String course_id){
        // Renews access to the course; on ret 0 it shows a toast and reloads the current kind so
        // the renewed row is redrawn. Errors go to the parent screen's handler as 10001 or 10002.
        showProgressBarDialog(R.id.study_view_all_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        StudyManager sm = new StudyManager();
        ResponseCallback rc = new ResponseCallback() {
            @Override
            public void handleError(int status) {
                Log.e(TAG, "\t Error code: " + status);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                if (jdata == null) {
                    return;
                }
                int ret = jdata.optInt("ret", 0);
                String msg = "";
                msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        cancelProgressBarDialog();
                        showToast("续期成功，请点击进入课程");
                        by_category(currentKindId,false,false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        };
        sm.continueStudy(course_id, access_token, "1",rc,false);
    }

    // Fetches the course price into coursePrece; the value is set only on ret 0 with a non-empty
    // price, and failures are sent to this activity's handler.
    private void get_param(String course_id){
        String access_token = MyApplication.getInstance().getAccess_token();
        StudyManager sm = new StudyManager();
        ResponseCallback rc = new ResponseCallback() {
            @Override
            public void handleError(int status) {
                Log.e(TAG, "\t Error code: " + status);
                handler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                if (jdata == null) {
                    return;
                }
                int ret = jdata.optInt("ret", 0);
                String msg = "";
                msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        if(!jdata.optString("price","").equals("")&&jdata.optString("price","")!=null){
                            // The price is parsed as a double and truncated, for example "29.9"
                            // becomes 29.
                            coursePrece = (int)Double.parseDouble(jdata.optString("price",""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    handler.sendEmptyMessage(10002);
                }
            }
        };
        sm.getSystemParam(course_id, access_token,rc,false);
    }

    // Account balance as a string from user_detail; null until that request succeeds, and
    // lecture_renewal shows nothing while it is null.
    private String user_cash = null;

    // Loads the user profile, stores the head-image URL in the application object and keeps the
    // balance in user_cash.
    private void user_detail() {
        String access_token = MyApplication.getInstance().getAccess_token();
        UserApi dm = new UserApi();
        ResponseCallback rc = new ResponseCallback() {
            @Override
            public void handleError(int status) {
                Log.e(TAG, "\t Error code: " + status);
                handler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                if (jdata == null) {
                    return;
                }
                int ret = jdata.optInt("ret", 0);
                String msg = "";
                msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        UserInfo ui = new UserInfo(jdata);
                        // 存储用户头像信息
                        MyApplication.getInstance().setHeadUrl(ui.image);
                        user_cash = ui.user_money;
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    handler.sendEmptyMessage(10002);
                }
            }
        };
        dm.getUserDetail(access_token, rc, false);
    }

    // Loads the user profile behind a progress dialog; with isCache true a successful non-empty
    // body is saved to JsonCache under v3/user/detail.json before parsing. Success posts
    // READYFORGET_USERINFO_SUCCESS, which only dismisses the dialog.
    public void detail(final boolean isCache) {
        showProgressBarDialog(R.id.rel_tab);
        String access_token = MyApplication.getInstance().getAccess_token();
        UserApi dm = new UserApi();
        ResponseCallback rc = new ResponseCallback() {
            @Override
            public void handleError(int status) {
                Log.e(TAG, "\t Error code: " + status);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                int ret = jdata.optInt("ret", 0);
                String msg = "";
                msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                if (jdata.length() > 0 && ret == 0 && isCache) {
                    JsonCache.save("v3/user/detail.json", jdata);
                }
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        UserInfo ui = new UserInfo(jdata);
                        MyApplication.getInstance().setHeadUrl(ui.image);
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
        };
        dm.getUserDetail(access_token, rc, isCache);
    }

    // Index in lecturesVector of the row last opened from the list; -1 until a row is opened.
    // EventBus updates write to this row.
    private int dszyToDetailPos = -1;
    // Set when a detail screen is opened from the list; onResume clears it when it comes back in
    // category mode.
    private boolean isJumpToListen;

    @Override
    protected void onDestroy() {
        // Releases the page drawables, the receiver, the banner auto-scroll and the EventBus
        // registration in turn before the activity goes away.
        Log.i(TAG, "onDestroy()");
        unbindDrawables(this.findViewById(R.id.rel_tab));
        cancelProgressBarDialog();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (moreView != null) {
            moreView.stopAutoScroll(true);
        }
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setTopBar() {
        // Binds the top-bar views and their listeners; it is called from initUI after
        // searchEditText is found, because the keyboard-action listener is attached to that field
        // here.
        View vTopBar = findViewById(R.id.top_bar_select);
        searchImageView = (ImageView) vTopBar.findViewById(R.id.top_bar_mid_searchimg);
        ImageView vipImgView = (ImageView) vTopBar.findViewById(R.id.top_bar_btn_set_img);
        ImageView backImageView = (ImageView) vTopBar.findViewById(R.id.course_view_top_bar_left_back);
        topLinearLayout = (LinearLayout) vTopBar.findViewById(R.id.course_view_left_back_lin);
        topTxtTextView = (TextView) vTopBar.findViewById(R.id.course_view_top_bar_title_label);
        vipImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = MyApplication.getInstance().getGroupChoose();
                // The stored group decides which picker opens; all three share
                // JUMP_TO_CHANGE_MAJOR_CODE, so onActivityResult treats their results alike.
                if (tag == 0 || tag == 1 || tag == 12||tag == 14) {
                    Intent intent = new Intent(CoursesActivity.this, MajorFindActivity.class);
                    intent.putExtra("MAJORLISTTAG", currentListTag);
                    startActivityForResult(intent, JUMP_TO_CHANGE_MAJOR_CODE);
                } else if (tag == 8) {
                    //跳转视频切换页面
                    Intent intent = new Intent(CoursesActivity.this, VideoPageSwitchActivity.class);
                    startActivityForResult(intent, JUMP_TO_CHANGE_MAJOR_CODE);
                } else {
                    Intent intent = new Intent(CoursesActivity.this, MajorFindExpandActivity.class);
                    intent.putExtra("MAJORLISTTAG", currentListTag);
                    startActivityForResult(intent, JUMP_TO_CHANGE_MAJOR_CODE);
                }
            }
        });
        searchImageView.setOnClickListener(searchOnClickListener);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goSearch();
                }
                // Returning false lets the keyboard carry out its default action as well.
                return false;
            }
        });
        backImageView.setOnClickListener(backClickListener);

        topTxtTextView.setOnClickListener(backClickListener);
    }

    // 按分类获取课程列表，首页10条，之后每页70条
    private void by_category(String kind_id, boolean isMore, final boolean isCache) {
        // Loads one page of courses for kind_id on the current tab; a first page asks for 10 rows
        // from offset 0, later pages ask for 70.
        Log.i(TAG, "by_category id = " + kind_id);
        if (kind_id == null || kind_id.length() < 1) {
            return;
        }
        isMoreForLectureByKind = isMore;
        int size = 70;
        int start;
        if (moreView != null && isMore) {
            int curpage = moreView.getAlreadyNextPage();
            // Example: when the next page is 2, start = 0 * 70 + 10 = 10, right after the first 10
            // rows; page 3 gives 80.
            start = (curpage - 2) * 70 + 10;
            System.out.println("210803此时是上拉加载动作：pageno = " + curpage + ",start=" + start + ",size=70");
            moreView.setIsEnd(false);
        } else {
            // A first-page load resets moreView's paging to a 10-row first page and 70-row later
            // pages.
            moreView.setFirstPageSize(10);
            moreView.setPageSize(70);
            moreView.setMore(1, 1);
            start = 0;
            size = 10;
        }
        // The progress dialog is shown only for first-page loads on a real tab, not for load-more
        // or search mode.
        if (!isMore && memberInteger < courseValues.length) {
            showProgressBarDialog(R.id.rel_tab);
        }
        String access_token = MyApplication.getInstance().getAccess_token();
        String courseTag = memberInteger != 4 ? "0" : "1";
        System.out.println("231116---by_memberInteger=" + memberInteger + ",courseValues.length=" + courseValues.length);
        // Search mode (memberInteger 5) sends nothing. courInt is captured as final so the
        // response can tell which tab it was for even if the user has switched tabs since.
        if (memberInteger < courseValues.length) {
            final String courInt = String.valueOf(courseValues[memberInteger]);
            CoursesManager lm = new CoursesManager();
            ResponseCallback rc = new ResponseCallback() {
                @Override
                public void handleError(int status) {
                    Log.e(TAG, "\t Error code: " + status);
                    isFromWindow = false;
                    getHandle().sendEmptyMessage(10001);
                    if (CoursesActivity.this.courses_swiperefresh != null) {
                        CoursesActivity.this.courses_swiperefresh.setRefreshing(false);
                    }
                }

                @Override
                public void handleResponse(JSONObject jdata) {
                    if (jdata == null) {
                        return;
                    }
                    int ret = jdata.optInt("ret", 0);
                    setFailedMessage(ret, jdata.optString("msg", ""));
                    if (jdata.length() > 0 && ret == 0 && isCache) {
                        JsonCache.save("v3/courses/by_category.json", jdata);
                    }
                    // While isFromWindow is set, a response for any tab whose server value is not
                    // the hot tab's value is dropped without updating the list. Any response
                    // clears the flag. A failed request also clears the flag in handleError.
                    if (isFromWindow && !courInt.equals(String.valueOf(courseValues[3]))) {
                        isFromWindow = false;
                    } else if (ret == 0) {
                        try {
                            // islogin in the response updates the global login state; false also
                            // clears the stored access token.
                            boolean isLoginSuccess = jdata.optBoolean("islogin");
                            MyApplication.getInstance().setIsLogin(isLoginSuccess);
                            if (!isLoginSuccess) {
                                MyApplication.getInstance().setAccess_token(null);
                            }
                            Message message = new Message();
                            message.obj = jdata;
                            message.what = READYFORLECTURESOFKINDS;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i(TAG, "\t jdata == null");
                        getHandle().sendEmptyMessage(10002);
                    }
                    isFromWindow = false;
                    if (CoursesActivity.this.courses_swiperefresh != null) {
                        CoursesActivity.this.courses_swiperefresh.setRefreshing(false);
                    }
                }
            };
            lm.getCoursesByCategory(kind_id, start, courseTag, courInt, String.valueOf(size), access_token, rc, isCache);
        }
    }

    // Loads the major-course list as a single first page (first page size 0, later pages 70); rows
    // go through READY_FOR_LECTURES_OF_SPES and are flagged as major courses. With isCache a
    // successful body is saved under v3/spe_courses/list.json.
    private void spe_courses_list(final boolean isCache) {
        Log.i(TAG, "spe_courses_list");
        isMoreForLectureByKind = false;
        moreView.setFirstPageSize(0);
        moreView.setPageSize(70);
        moreView.setMore(1, 1);
        showProgressBarDialog(R.id.rel_tab);
        String access_token = MyApplication.getInstance().getAccess_token();
        CoursesManager lm = new CoursesManager();
        ResponseCallback rc = new ResponseCallback() {
            @Override
            public void handleError(int status) {
                Log.e(TAG, "\t Error code: " + status);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                int ret = jdata.optInt("ret", 0);
                setFailedMessage(ret, jdata.optString("msg", ""));
                if (jdata.length() > 0 && ret == 0 && isCache) {
                    JsonCache.save("v3/spe_courses/list.json", jdata);
                }
                if (ret == 0) {
                    try {
                        Message message = new Message();
                        message.obj = jdata;
                        message.what = READY_FOR_LECTURES_OF_SPES;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        };
        lm.getSpeCourseList(access_token, isCache, rc);
    }

    // Runs a keyword search: page 1 for a new search, or moreView's next page for load-more, using
    // the fixed page size COURSES_SEARCH_PAGESIZE of 10. A new search resets paging and shows the
    // progress dialog; the "-1" argument is sent as is.
    void by_keywords(String keywords, boolean isMore, final int isSelection) {
        isMoreForSearchLecture = isMore;
        int curpage = 1;
        if (moreView != null && isMore) {
            curpage = moreView.getAlreadyNextPage();
        } else {
            moreView.setFirstPageSize(0);
            moreView.setPageSize(Integer.parseInt(COURSES_SEARCH_PAGESIZE));
            moreView.setMore(1, 1);
        }
        if (!isMore) {
            showProgressBarDialog(R.id.rel_tab);
        }
        CoursesManager lm = new CoursesManager();
        String access_token = MyApplication.getInstance().getAccess_token();
        ResponseCallback rc = new ResponseCallback() {
            @Override
            public void handleError(int status) {
                Log.e(TAG, "\t Error code: " + status);
                getHandle().sendEmptyMessage(10001);
                if (CoursesActivity.this.courses_swiperefresh != null) {
                    CoursesActivity.this.courses_swiperefresh.setRefreshing(false);
                }
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                if (jdata == null) {
                    return;
                }
                int ret = jdata.optInt("ret", 0);
                String msg = "";
                msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        boolean isLoginSuccess = jdata.optBoolean("islogin");
                        MyApplication.getInstance().setIsLogin(isLoginSuccess);
                        Message message = new Message();
                        message.what = GET_COURSE_OF_SEARCH_SUCCESS;
                        message.obj = jdata;
                        message.arg1 = isSelection;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
                if (CoursesActivity.this.courses_swiperefresh != null) {
                    CoursesActivity.this.courses_swiperefresh.setRefreshing(false);
                }
            }
        };
        lm.searchCourses(keywords, curpage, "-1", access_token, rc, false);
    }

    private void initViewPager() {
        //获取滑动切换的控件
        courseViewPager = (ViewPager) findViewById(R.id.course_view_viewpager);
        // setViewByDomain builds the pages and sets the adapter, so it must come after the pager
        // is found and before the page-change listener is used.
        nocourse_linear = (LinearLayout) findViewById(R.id.nocourse_linear);
        setViewByDomain();
        //对viewpager控件的滑动状态进行监听，在滑动时对顶部文字进行相应动作
        courseViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "onPageSelected position = " + position + "  memberInteger = " + memberInteger);
                // A tab saved before entering search or a chosen category is restored first, so
                // the swipe step below starts from the real tab rather than from 0 or 5.
                // courseMemberBack is cleared once it has been restored.
                if (courseMemberBack != -1) {
                    // Restoring the saved tab here means the step rule below starts from a real
                    // tab index rather than from 0 or 5.
                    memberInteger = courseMemberBack;
                    courseMemberBack = -1;
                    System.out.println("211013 1切换时改变值 memberInteger=" + memberInteger);
                }
                if (isTopCourseTextClick) {
                    isTopCourseTextClick = false;
                    System.out.println("211013 2切换时改变值 memberInteger=" + memberInteger);
                } else if (position > memberInteger) {
                    memberInteger++;
                    System.out.println("211013 3切换时改变值 memberInteger=" + memberInteger);
                } else if (position < memberInteger) {
                    memberInteger--;
                    System.out.println("211013 4切换时改变值 memberInteger=" + memberInteger);
                }
                // Any page change leaves search and category mode, resets to kind "-1", rebinds
                // the shared fields to the new page's views and then loads that page's first rows.
                searchStr = "";
                searchEditText.setText("");
                searchEditText.setVisibility(View.GONE);
                searchImageView.setOnClickListener(searchOnClickListener);
                txtScroll.setVisibility(View.VISIBLE);
                currentKindId = "-1";
                currentListTag = 0;
                initSubViews(position);
                adapter.setViewTag(position);
                nolecView.setVisibility(View.GONE);
                moreView.loadMoreComplete();
                scrollToCurrectView(memberInteger);

                // indexA records the tab reached so back from search or category mode returns to
                // it.
                indexA = memberInteger;
                System.out.println("211013 5切换时改变值 memberInteger=" + memberInteger + ",indexA=" + indexA);
                by_category(currentKindId, false,false);
            }

            // state ==1的时候表示正在滑动，state==2的时候表示滑动完毕了，state==0的时候表示什么都没做，就是停在那
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // position:当前页面，及你点击滑动的页面 positionOffset:position的偏移百分比,positionOffsetPixels:是positionOffset的偏移量
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

    }

    // Pager adapter used for groups other than 0, -1 and 14; it always reports four pages, and its
    // constructor binds the shared fields to the current tab's page.
    public class ViewPagerJudgeAdapter extends PagerAdapter {
        public ViewPagerJudgeAdapter() {
            initSubViews(memberInteger);
        }

        @Override
        public int getCount() {
            return 4;//返回view的个数
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            Log.i(TAG, "ViewPagerAdapter destroyItem position = " + position);
            try {
                unbindDrawables(container);
            } catch (Exception e) {
                Log.e(TAG, "destroyItem has a problem!");
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Log.i(TAG, "ViewPagerAdapter instantiateItem!! position = " + position);

            ViewPager viewPager1 = (ViewPager) container;
            // On the first instantiate all page views are added at their positions at once;
            // destroyItem only unbinds drawables and never removes them, so the views stay
            // attached. saveState returns null, so nothing is restored after recreation.
            if (viewPager1.getChildCount() == 0) {
                for (int i = 0; i < courseValues.length; i++) {
                    viewPager1.addView(views.get(i), i);
                }
            }
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    // Pager adapter used for groups 0, -1 and 14; it reports one page when opened from the home
    // screen and otherwise one page per courseValues entry.
    public class ViewPagerCourseAdapter extends PagerAdapter {
        public ViewPagerCourseAdapter() {
            initSubViews(memberInteger);
        }

        @Override
        public int getCount() {
            if (isFromHome) {
                return 1;
            }
            return courseValues.length;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            Log.i(TAG, "ViewPagerAdapter destroyItem position = " + position);
            try {
                unbindDrawables(container);
            } catch (Exception e) {
                Log.e(TAG, "destroyItem has a problem!");
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Log.i(TAG, "ViewPagerAdapter instantiateItem!! position = " + position);

            ViewPager viewPager1 = (ViewPager) container;
            if (viewPager1.getChildCount() == 0) {
                for (int i = 0; i < courseValues.length; i++) {
                    viewPager1.addView(views.get(i), i);
                }
            }
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    // Row icon handler, keyed by iconTag: 1 toggles the like, 2 opens the reply screen, 3 opens
    // the cart; 0 only looks up the row. The row index comes from the clicked view's tag.
    private class adapterIconClickListener implements View.OnClickListener {
        private int iconTag = -1;

        public adapterIconClickListener(int iconTag) {
            this.iconTag = iconTag;
        }

        @Override
        public void onClick(View v) {
            int t = -1;
            try {
                t = Integer.parseInt(v.getTag().toString());
            } catch (Exception e) {
                e.printStackTrace();
                t = -1;
            }
            Course cLecture = lecturesVector.get(t);

            Log.i(TAG, "t == " + t);
            switch (iconTag) {
                case 1:
                    // When not logged in, the login dialog runs the same toggle afterwards through
                    // viewRefresh, using the row and course captured here.
                    if (MyApplication.getInstance().isLogin()) {
                        if (cLecture.isLike != 0) {
                            dislike(cLecture.id, t);
                        } else {
                            like(cLecture.id, t);
                        }
                    } else {
                        final Course cl = cLecture;
                        final int tag = t;
                        showLoginDialog(new InterfaceForJump() {

                            @Override
                            public void viewRefresh() {
                                if (cl.isLike != 0) {
                                    dislike(cl.id, tag);
                                } else {
                                    like(cl.id, tag);
                                }
                            }
                        });
                    }

                    break;
                case 2:
                    Intent replyIntent = new Intent(CoursesActivity.this, ReplyActivity.class);
                    replyIntent.putExtra("CID", cLecture.id);
                    startActivity(replyIntent);
                    break;
                case 3:
                    Intent cartIntent = new Intent(CoursesActivity.this, CartActivity.class);
                    startActivity(cartIntent);
                    break;

            }
        }
    }

    // Sends a like for course id; on ret 0 it posts "true@<tag>@<likeNumStr>" so the handler can
    // update row tag.
    void like(String id, int tag) {
        Log.i(TAG, "like");
        showProgressBarDialog(R.id.rel_tab);
        StudyManager lm = new StudyManager();
        String access_token = MyApplication.getInstance().getAccess_token();
        ResponseCallback rc = new ResponseCallback() {
            @Override
            public void handleError(int status) {
                Log.e(TAG, "\t Error code: " + status);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                int ret = jdata.optInt("ret", 0);
                String likeNumStr = jdata.optString("likeNumStr", "");
                String msg = "";
                msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
                        message.obj = "true" + "@" + String.valueOf(tag) + "@" + likeNumStr;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        };
        lm.likeCourse(id, access_token, rc, false);
    }

    // Mirror of like: on ret 0 it posts "false@<tag>@<likeNumStr>" for the same handler case.
    void dislike(String id, int tag) {
        Log.i(TAG, "dislike");
        showProgressBarDialog(R.id.rel_tab);
        StudyManager lm = new StudyManager();
        String access_token = MyApplication.getInstance().getAccess_token();
        ResponseCallback rc = new ResponseCallback() {
            @Override
            public void handleError(int status) {
                Log.e(TAG, "\t Error code: " + status);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                int ret = jdata.optInt("ret", 0);
                String likeNumStr = jdata.optString("likeNumStr", "");
                String msg = "";
                msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
                        message.obj = "false" + "@" + String.valueOf(tag) + "@" + likeNumStr;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        };
        lm.dislikeCourse(id, access_token, rc, false);
    }

    private static final int JUMP_WEBPAYVIEW_CODE = 1414;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // 处理分类选择页面返回的结果
        if (requestCode == JUMP_TO_CHANGE_MAJOR_CODE) {
            // A result without MAJORLISTTAG reads -2 and is ignored; otherwise the chosen kind's
            // id and name are applied and the list reloads in category mode.
            Log.i(TAG, "JUMP_TO_CHANGE_MAJOR_CODE");
            if (resultCode == RESULT_OK) {
                Log.i(TAG, "\t result ok");
                searchStr = "";
                searchEditText.setText("");
                searchEditText.setVisibility(View.GONE);
                searchImageView.setOnClickListener(searchOnClickListener);
                if (data != null && data.getIntExtra("MAJORLISTTAG", -2) != -2) {
                    currentListTag = data.getIntExtra("MAJORLISTTAG", -2);
                    currentKindId = data.getStringExtra("MAJORCOURSEID");
                    String courseNameString = data.getStringExtra("MAJORCOURSENAME");
                    topLinearLayout.setVisibility(View.VISIBLE);
                    txtScroll.setVisibility(View.GONE);
                    topTxtTextView.setText(courseNameString);
                    courseMemberBack = memberInteger;
                    memberInteger = 0;
                    adapter.setViewTag(memberInteger);
                    System.out.println("211013 2搜索出现 选择分类后 退出页面：memberInteger=" + memberInteger + ",courseMemberBack=" + courseMemberBack);

                    nocourse_linear.setVisibility(View.GONE);
                    courseViewPager.setVisibility(View.VISIBLE);

                    // backDoing 3 makes back restore the indexA tab, and the search icon then
                    // opens search mode from here.
                    backDoing = 3;
                    by_category(currentKindId, false,false);
                }
            }
        }
    }

    // --------------------------刷新领域----------------------------------------------------------------------------------------
    @Override
    public void onResume() {
        // A login completed on another screen triggers one reload of the current kind, and the
        // flag is cleared so it runs only once.
        Log.i(TAG, "onResume()");

        if (MyApplication.getInstance().getCommonLoginSuc()) {
            by_category(currentKindId, false,false);
            MyApplication.getInstance().setCommonLoginSuc(false);
        }
        if (moreView != null) {
            moreView.setActivityContext(CoursesActivity.this);
            moreView.startAutoScroll();
        }
        // Posted so the check runs on a later turn of the main queue, after onResume has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MyApplication mia = MyApplication.getInstance();
                // No group chosen yet: a choice dialog offers groups 0 and 1 through
                // coursePopClick.
                if (mia.getGroupChoose() == -1) {
                    String[] grouptitles = {getResources().getString(R.string.select_course_choosegroup_name0), getResources().getString(R.string.select_course_choosegroup_name1)};
                    View.OnClickListener[] oclistener = {new coursePopClick(0), new coursePopClick(1)};
                    showExamDialog(getResources().getString(R.string.select_course_choosegroup), grouptitles, null, oclistener, false);
                } else {
                    //领域刷新
                    if (mia.getIsCourseDomainRefresh() && !mia.getIsFromCgdk()) {
                        mia.setIsCourseDomainRefresh(false);
                        // 选择初始化！领域
                        memberInteger = 1;
                        // A domain refresh returns to tab 1 with kind "-1", empties the list and
                        // banner, and rebuilds the pages; it is skipped when isFromCgdk is set,
                        // and that flag is cleared either way.
                        lecturesVector.clear();
                        imgLecVector.clear();
                        currentListTag = 0;
                        currentKindId = "-1";
                        courseMemberBack = -1;
                        setViewByDomain();
                    } else if (searchEditText != null && searchEditText.getVisibility() == View.GONE && isJumpToListen) {
                        isJumpToListen = false;
                        System.out.println("210803 isJumpToListen = true");

                    }
                    mia.setIsFromCgdk(false);
                }
            }
        });

        super.onResume();
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop() ");
        // Stopping closes the progress dialog, ends any pending load-more and stops the banner
        // auto-scroll.
        cancelProgressBarDialog();
        if (moreView != null) {
            moreView.loadMoreComplete();
        }
        if (moreView != null) {
            moreView.stopAutoScroll(true);
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause() ");
        // Pausing closes the progress dialog and pending load-more, and pauses the banner
        // auto-scroll.
        setPauseLoadView();
        if (moreView != null) {
            moreView.stopAutoScroll(false);
        }

        super.onPause();
    }

    // -----------------------------------------------------------------
    //初始化搜索组件
    private void initUI() {
        // The receiver gets the handler, so the broadcasts it receives arrive as handler messages.
        receiver = new CourseOrLectureReceiver(handler);
        IntentFilter intentFilter = new IntentFilter("course_lecture_msg");
        registerReceiver(receiver, intentFilter);

        //第一个是滑动的控件，第二个是选项卡的外层布局
        txtScroll = (HorizontalScrollView) findViewById(R.id.course_view_tabhscroll);
        texts_tab_linLayout = (LinearLayout) findViewById(R.id.lin_tab_out);
        //分类文字的点下效果
        searchEditText = (EditText) findViewById(R.id.top_bar_courseview_edittext);
        // Each child of the tab strip is a RelativeLayout with its label TextView at index 0 and
        // indicator ImageView at index 1; setTextViewColorChange relies on the same layout. Tab 0
        // starts highlighted.
        RelativeLayout rlv;
        for (int i = 0; i < texts_tab_linLayout.getChildCount(); i++) {
            rlv = (RelativeLayout) texts_tab_linLayout.getChildAt(i);
            rlv.setOnClickListener(new topTxtViewClickListener(i));
            if (i == 0) {
                TextView txt;
                ImageView img;
                txt = (TextView) rlv.getChildAt(0);
                txt.setTextColor(getResources().getColor(R.color.color_pure_white));
                img = (ImageView) rlv.getChildAt(1);
                img.setVisibility(View.VISIBLE);
            }
        }
        //初始化顶部搜索组件
        setTopBar();
        //滑动切换的控件。
        initViewPager();
        //获取精品课程和必修课程跳转传过来的数据
        int selTypePos = MyApplication.getInstance().getfromDsProFeType();
        // A tab requested by another screen is opened once, 100 ms later once the pager is built,
        // by tapping that tab; the request is then reset to -1 so it does not repeat. A missing
        // child is skipped.
        System.out.println("231116---selTypePos= " + selTypePos);
        if (selTypePos != -1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (texts_tab_linLayout != null) {
                        System.out.println("231116---texts_tab_linLayout= " + selTypePos);
                        if (texts_tab_linLayout.getChildAt(selTypePos) != null)
                            texts_tab_linLayout.getChildAt(selTypePos).performClick();
                    }
                    MyApplication.getInstance().setfromDsProFeType(-1);
                }
            }, 100);
        }
    }

    // 根据领域选择设置页面
    private void setViewByDomain() {
        // Picks the pager adapter by stored group. Each branch inflates four fresh pages,
        // reassigns courseValues, replaces the adapter (whose constructor rebinds the shared
        // fields) and restores the current tab and strip position. getPageViews must run first
        // because the adapter reads views.
        if (MyApplication.getInstance().getGroupChoose() == 0 || MyApplication.getInstance().getGroupChoose() == -1||MyApplication.getInstance().getGroupChoose() == 14) {
            getPageViews(4);
            courseValues = new int[]{-1, 2, 1, 3};
            courseViewPager.removeAllViews();
            courseViewPager.setAdapter(new ViewPagerCourseAdapter());
            courseViewPager.setCurrentItem(memberInteger);
            scrollToCurrectView(memberInteger);
        } else if (MyApplication.getInstance().getGroupChoose() == 1) {
            getPageViews(4);
            courseValues = new int[]{-1, 2, 1, 3};
            courseViewPager.removeAllViews();
            courseViewPager.setAdapter(new ViewPagerJudgeAdapter());
            courseViewPager.setCurrentItem(memberInteger);
            scrollToCurrectView(memberInteger);
        } else {
            getPageViews(4);
            courseValues = new int[]{-1, 2, 1, 3};
            courseViewPager.removeAllViews();
            courseViewPager.setAdapter(new ViewPagerJudgeAdapter());
            courseViewPager.setCurrentItem(memberInteger);
            scrollToCurrectView(memberInteger);
        }
        if(MyApplication.getInstance().getGroupChoose()==12){
            getPageViews(4);
            courseValues = new int[]{-1, 2, 1, 3};
            courseViewPager.removeAllViews();
            courseViewPager.setAdapter(new ViewPagerJudgeAdapter());
            courseViewPager.setCurrentItem(memberInteger);
            scrollToCurrectView(memberInteger);
        }
    }

    /*************************************************************************************************************/
    private void initSubViews(int position) {
        // Binds the shared fields to the views of the page at position and gives it a new adapter
        // over the shared lecturesVector; the previous page's adapter stops receiving
        // notifyDataSetChanged calls.
        Log.i(TAG, "initSubViews!! index = " + position);
        View vs = views.get(position);

        moreView = (LoadMoreZheLineView) vs.findViewById(R.id.select_loadMoreView);
        listView = (ListView) vs.findViewById(R.id.select_view_list);

        adapter = new CoursesZheLineAdapter(this, lecturesVector, lectureDetailClickListener, new adapterIconClickListener(0), new adapterIconClickListener(1), new adapterIconClickListener(2), new adapterIconClickListener(3));
        listView.setAdapter(adapter);
        nolecView = (TextView) vs.findViewById(R.id.course_nolecture_txt);

        moreView.setRefreshListioner(new loadMoreListener());
        courses_swiperefresh = (SwipeRefreshLayout) vs.findViewById(R.id.courses_swiperefresh);
        courses_swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first category page while the search box is hidden;
                // in search mode it reruns the search from page 1 and scrolls to the top.
                if (searchEditText != null && searchEditText.getVisibility() == View.GONE) {

                    by_category(currentKindId, false, false);
                } else {
                    System.out.println("211014 searchStr=" + searchStr + ",backdoing=" + backDoing);
                    by_keywords(searchStr, false, 1);
                }
            }
        });
        moreView.setonLvOnScrollListener(new LoadMoreZheLineView.onLvOnScrollListener() {
            @Override
            public void onLvScroll(int y) {// 定义回掉方法
                // Pull-to-refresh is enabled only when the first row sits fully at the top, so
                // pulling down mid-list scrolls the list instead.
                boolean enableDown = false;
                if (listView != null && listView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enableDown = firstItemVisible && topOfFirstItemVisible;
                    System.out.println("第一个item是否可见 = " + firstItemVisible + ",第一个item是否完全显示=" + topOfFirstItemVisible);
                }
                courses_swiperefresh.setEnabled(enableDown);
            }
        });
    }

    /*************************************************************************************************************/

    private final static String COURSES_SEARCH_PAGESIZE = "10";


    // Scrolls the tab strip so the tab before the selected one sits at the left edge, at 58 dp per
    // tab, then recolours the tabs. Example: tabIndex 3 scrolls to 2 * 58 dp = 116 dp; tabIndex 0
    // stays at 0.
    private void scrollToCurrectView(int tabIndex) {
        Log.i(TAG, "changeToCurrectView()");

        // The strip is first reset to x = 0 before the target offset is applied.
        this.txtScroll.scrollTo(0,
                txtScroll.getScrollY());

        int pos = tabIndex - 1;
        if (pos < 0) {
            pos = tabIndex;
        }
        txtScroll.scrollTo(
                pos * AndroidUtil.dip2px(this, 58),
                txtScroll.getScrollY());
        setTextViewColorChange(tabIndex);
    }

    // Shared pause step: dismisses the progress dialog and ends any pending load-more so no
    // spinner is left when the screen returns.
    private void setPauseLoadView() {
        cancelProgressBarDialog();
        if (moreView != null) {
            moreView.loadMoreComplete();
        }
    }

    //顶部选项卡文字颜色和下标切换
    private void setTextViewColorChange(int m) {
        // Greys every tab and hides its indicator, then highlights tab m. An index with no child
        // makes the lookup fail inside the try, so the exception is caught and all tabs stay grey.
        Log.i(TAG, "setTextViewColorChange() index = " + m);
        try {
            RelativeLayout rlv;
            TextView txt;
            ImageView img;
            for (int i = 0; i < texts_tab_linLayout.getChildCount(); i++) {
                rlv = (RelativeLayout) texts_tab_linLayout.getChildAt(i);
                txt = (TextView) rlv.getChildAt(0);
                txt.setTextColor(
                        getResources().getColor(R.color.color_slight_grey_course));
                img = (ImageView) rlv.getChildAt(1);
                img.setVisibility(View.INVISIBLE);
            }
            rlv = (RelativeLayout) texts_tab_linLayout.getChildAt(m);
            txt = (TextView) rlv.getChildAt(0);
            txt.setTextColor(getResources().getColor(R.color.color_pure_white));
            img = (ImageView) rlv.getChildAt(1);
            img.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Clears views and inflates count list pages from coursesview_listview with no parent; it
    // returns the same list object that the adapters and initSubViews read.
    private ArrayList<View> getPageViews(int count) {
        views.clear();
        // 根据Tab的数量，生成对等的View并添加到views中，用于后面对View进行管理
        for (int i = 0; i < count; i++) {
            View view =  LayoutInflater.from(this).inflate(R.layout.coursesview_listview, null);
            views.add(view);
        }
        return views;
    }
}
