package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.Templet;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.videoview.FileDownloadHelper;
import com.dj.zfwx.client.view.LoadMoreView;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import websocket.client.core.WebSocketConnector;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"InflateParams", "HandlerLeak"})
public class LectureSetActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener {
    private final Handler handler;
    private BroadcastReceiver myMonitorReceiver;
    private WebSocketConnector wsConnect;
    private FileDownloadHelper fileDownloadHelper;
    private Timer dismissTimer;

    class PhoneStatReceiver extends BroadcastReceiver {
        private boolean isRegisterReceiver = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {//去电
            } else {// 来电
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
                int state = telephonyManager.getCallState();
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        // 响铃时暂停播放
                        mVideoView.pauseVideo();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        break;

                    case TelephonyManager.CALL_STATE_IDLE:
                        break;
                }
            }
        }

        @SuppressLint("InlinedApi")
        public void registerScreenActionReceiver(Context context) {
            // The flag keeps the receiver from being registered twice, and from being unregistered
            // when it is not registered, which would throw.
            if (!isRegisterReceiver) {
                isRegisterReceiver = true;
                IntentFilter filter = new IntentFilter();
                // Only the outgoing-call action is registered here, and that branch of onReceive
                // takes no action.
                filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
                context.registerReceiver(this, filter);
            }
        }

        public void unRegisterScreenActionReceiver(Context context) {
            if (isRegisterReceiver) {
                isRegisterReceiver = false;
                context.unregisterReceiver(this);
            }
        }

    }


    class ScreenActionReceiver extends BroadcastReceiver {
        private boolean isRegisterReceiver = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {//开屏
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {//锁屏
            }
        }

        public void registerScreenActionReceiver(Context context) {
            if (!isRegisterReceiver) {
                isRegisterReceiver = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                context.registerReceiver(this, filter);
            }
        }

        public void unRegisterScreenActionReceiver(Context context) {
            if (isRegisterReceiver) {
                isRegisterReceiver = false;
                context.unregisterReceiver(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen from dimming or locking while a lecture plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_lecture_player);
        connectWs();
        initInstance(savedInstanceState);
        // Comes after setContentView because the dialog is placed over a view from that layout.
        showProgressBarDialog(R.id.lecture_view_all);
        initUI();
        AndroidUtil.setStatusBar(LectureSetActivity.this);
        initMonitorView();
        initMonitorBroadCastReceiver();

        measureWith();
    }

    @SuppressWarnings("unchecked")
    private void onDataReadyForPlayVideoView(Object result) {
    }


    private PhoneStatReceiver stateReceiver;

    class myPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // Incoming ringing pauses playback; other call states leave the player as it
                    // is.
                    mVideoView.pauseVideo();
                    break;

                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }


    }


    public class ViewPagerCourseAdapter extends PagerAdapter {


        public ViewPagerCourseAdapter() {
            initSubViews(viewTag);

        }

        @Override
        public int getCount() {
            // Opened from the study view, the pager has a fourth page.
            if (!isFromStudyView) {
                return 3;
            } else {
                return 4;
            }

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            Log.i("LectureSetActivity", "ViewPagerAdapter destroyItem position = " + position);
            try {
                // Only the drawables are released; the page view stays attached to the pager, so
                // instantiateItem never has to add it again.
                unbindDrawables(container);
            } catch (Exception ex) {
                Log.e("LectureSetActivity", "destroyItem has a problem!");
                ex.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Log.i("LectureSetActivity", "ViewPagerAdapter instantiateItem!! position = " + position);
            ViewPager viewPager = (ViewPager) container;
            // All pages are added to the pager once, on the first call; later calls only return
            // the existing view, so views must hold at least getCount() entries.
            if (viewPager.getChildCount() == 0) {
                for (int j = 0; j < views.size(); j++) {
                    viewPager.addView(views.get(j), j);
                }
            }
            View childView = views.get(position);
            return childView;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no state of its own across recreation.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }

    }

    @Override
    public void onDataSet() {
        if (null != mscrollView) {
            mscrollView.loadMoreComplete();
        }
    }

    @SuppressWarnings("unchecked")
    void onDataReadyForAddIntoCart() {
        // Posted to the handler so the views are touched on the main thread, whichever thread
        // delivered the result.
        handler.post(new Runnable() {
            public void run() {
                cancelProgressBarDialog();
                showLongToast("“" + cLecture.name.trim() + "”课程已加入收藏夹");
                addImageView.setImageResource(R.drawable.lecture_add_select);//收藏
                get_detail(-1);
            }
        });
    }

    //移除收藏夹
    @SuppressWarnings("unchecked")
    void onDataReadyForDelete() {
        handler.post(new Runnable() {
            public void run() {
                cancelProgressBarDialog();
                showToast(R.string.cart_delete_success);
                addImageView.setImageResource(R.drawable.lecture_cang_bg);//删除
                get_detail(-1);
            }
        });
    }

    //点击喜欢的时候处理
    @SuppressWarnings("unchecked")
    void onDataReadyForLikeLecture(final boolean islike, final boolean isLecturelike, int tag) {
        handler.post(new Runnable() {
            public void run() {
                cancelProgressBarDialog();
                if (isLecturelike) {
                    likeImageView.setImageResource(islike ? R.drawable.course_view_dislike_bg
                            : R.drawable.course_view_like_bg);
                    cLecture.setIsLike(islike ? 1 : 0);
                    int flag = 0;
                    try {
                        // An unreadable count counts as 0, so a like then shows 1.
                        flag = Integer.parseInt(likeTextView.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    // The count text and toast change only when a teacher name is present; the
                    // icon and like state on cLecture change either way.
                    if (cLecture.teacher_name.length() > 0) {

                        if (islike) {
                            likeTextView.setText(String.valueOf(++flag));
                            showToast("您给了" + cLecture.teacher_name + "的课程一个赞！");
                        } else {
                            likeTextView.setText(String.valueOf(--flag));
                            showToast("您取消了给" + cLecture.teacher_name + "课程的赞！");
                        }
                    }
                } else {
                    // Here tag is the index of the comment in disVector, so it must be in range.
                    Discuss discuss = disVector.get(tag);
                    String realname = discuss.realname;
                    discuss.setIsLike(islike);
                    try {
                        disVector.set(tag, discuss);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (popDisAdapter != null) {
                        popDisAdapter.notifyDataSetChanged();
                    }
                    if (realname.length() > 0) {
                        if (islike) {
                            showToast("您给了" + realname + "的评论一个赞！");
                        } else {
                            showToast("您取消了给" + realname + "评论的赞！");
                        }
                    }

                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    void onDataReadyForPostMessageFailed() {
        handler.post(new Runnable() {
            public void run() {
                cancelProgressBarDialog();
                showSureBtnDialog(null, getResources().getString(R.string.dian_group_post_msg_failed_course), new View.OnClickListener() {
                    public void onClick(View v) {
                        cancelSureBtnDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // These values go into the bundle that onCreate hands to initInstance when the activity is
        // recreated.
        savedInstanceState.putBoolean("where_is_from", isFromStudyView);
        savedInstanceState.putParcelable("course", cLecture);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        Log.i("LectureSetActivity", "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i("LectureSetActivity", "onDestroy()");


        // Downloads, the timer and the player are stopped before super.onDestroy so none of them
        // call back into a destroyed activity.
        if (null != fileDownloadHelper) {
            fileDownloadHelper.stopALl();
        }
        if (null != dismissTimer) {
            dismissTimer.cancel();
            dismissTimer = null;
        }

        if (null != mVideoView)
            mVideoView.release();
        WXEntryActivity.cleanStaticObject();

        // Each receiver and listener registered in onCreate is released here, so the activity
        // context is not leaked.
        stateReceiver.unRegisterScreenActionReceiver(this);
        stateReceiver = null;
        wsConnect.disconnect();
        this.unregisterReceiver(myMonitorReceiver);
        cancelPhoneListener();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When the player reports a play orientation, back is routed through backBtn's click
            // handler and consumed, rather than finishing the activity at once.
            if (null != mVideoView && mVideoView.checkOrientationForPlay() && null != backBtn) {
                backBtn.performClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cancelProgressBarDialog();
        // Every resume clears the destroyed flag and reloads details and the online user count, so
        // returning from another screen shows fresh data.
        isDestory = false;
        get_detail(-1);
        onlineusers();
    }


    @Override
    public void scrollBottom() {
        // Requests another page only while the rows already loaded are fewer than the server
        // total; with number 16, page 3 and allnumber 40, 32 < 40 loads again.
        if (mscrollView.number * (page - 1) < allnumber) {
            lecture_templetlist(true);
        }
    }

    public void templetData(Object data) {
        try {
            JSONObject job = (JSONObject) data;
            if (job == null)
                return;
            JSONArray jsonarray = new JSONArray(job.optString("model_library_list"));
            // A first load replaces the list; a load-more call appends to it.
            if (!isMore)
                templetList.clear();
            int num = jsonarray.length();
            if (num > 0) {
                for (int i = 0; i < num; i++) {
                    JSONObject obj = jsonarray.optJSONObject(i);
                    if (obj != null) {
                        Templet gg = new Templet(obj);

                        templetList.add(gg);
                    }
                }
                // A missing "count" gives 0, which makes scrollBottom stop requesting more pages.
                allnumber = job.optInt("count", 0);
                templetAdapter.notifyDataSetChanged();
                int length = page * mscrollView.number;
                // 计算listview高度避免显示不全----》start
                int totalHeight = (page - 1) * 16;
                // Rows from (page-1)*16 up to page*mscrollView.number are measured and added to
                // temtotalHeight, which keeps growing across pages; with page 2 and number 16 this
                // measures rows 16 to 31.
                for (int j = totalHeight; j < length; j++) {
                    View listItem = templetAdapter.getView(j, null, templist);
                    Log.e("listitem", listItem.toString());
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Measuring with 0, 0 lets each row take its natural height, because the list
                    // sits inside a scroll view and is sized by hand rather than scrolling itself.
                    listItem.measure(0, 0);
                    temtotalHeight += (listItem.getMeasuredHeight() - 1);
                }
                // The page only advances when the server returned rows, so an empty reply leaves
                // the next request on the same page.
                page += 1;
                // 计算listview高度？避免显示不全----》end
                ViewGroup.LayoutParams params = templist.getLayoutParams();
                // The height is every measured row plus one divider per row of a page, so the list
                // shows all loaded rows without scrolling inside the outer scroll view.
                params.height = temtotalHeight
                        + (templist.getDividerHeight() * mscrollView.number);
                templist.setLayoutParams(params);
                mscrollView.loadMoreComplete();
            } else {
                mscrollView.loadMoreComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private PPTLoadMoreScrollView mscrollView;
    private int allnumber;
    private boolean isMore;
    private int page;
    private boolean isDestory;
    private ListView templist;
    private LectureTempletAdapter templetAdapter;
    private List<Templet> templetList;
    private int temtotalHeight;
    private int viewTag;
    private ImageView likeImageView;
    private TextView likeTextView;
    private ImageView addImageView;
    private ArrayList<View> views;
    private boolean isFromStudyView;
    private DianDetailAdapter popDisAdapter;
    private Vector<Discuss> disVector;
    private Course cLecture;
    private DianJingPlayer mVideoView;

    private class buyLectureSuccessClickListener implements View.OnClickListener {
        private int tag = -1;
        private int lTag = 0;

        public buyLectureSuccessClickListener(int tag, int lTag) {
            this.tag = tag;
            this.lTag = lTag;
        }

        public void onClick(View v) {
            cancelConfDialogRed();
            switch (tag) {
                case 0:
                    backBtn.performClick();
                    break;
                case 1:
                    backBtn.performClick();
                    // Restarts this activity on courseware lTag only when lTag is a valid index
                    // into items; otherwise it just returns to the previous view.
                    if (null != cLecture && null != cLecture.items && cLecture.items.size() > 0 && cLecture.items.size() > lTag) {
                        setActivityAndJumpView();
                        Intent intent = new Intent(LectureSetActivity.this, LectureSetActivity.class);
                        // These extras ask the new instance to open from the study view and play
                        // the chosen courseware.
                        intent.putExtra("ISFROMSTUDYVIEW", true);
                        intent.putExtra("ISPLAYNO1", true);
                        intent.putExtra("COURSE", cLecture);
                        intent.putExtra("COURSEWARE_TAG", lTag);
                        startActivity(intent);
                    } else {
                        setActivityAndJumpView();
                    }
                    break;
                default:
                    break;

            }
        }

    }

    private class GoPlayListener implements View.OnClickListener {
        private int tag;
        private DianJingPlayer.ControlView view;

        public GoPlayListener(int tag, DianJingPlayer.ControlView view) {
            this.tag = tag;
            this.view = view;
        }

        public void onClick(View v) {
            // Tag 1 also starts playback through the control view before the warning dialog is
            // closed.
            if (tag == 1) {
                view.click();
            }
            cancelLectureWarnDialog();
        }
    }

    private class loadMoreListener implements LoadMoreView.OnRefreshListioner {

        @Override
        public void loadMore() {
            lecture_templetlist(true);
        }

    }

    private class alertSureOrNotSureClickListener implements View.OnClickListener {
        private int courseTag;
        private boolean isSureOrNot;
        private String csId;

        public alertSureOrNotSureClickListener(String csId, boolean isSureOrNot, int courseTag) {
            this.csId = csId;
            this.isSureOrNot = isSureOrNot;
            this.courseTag = courseTag;
        }

        public void onClick(View v) {
            cancelLectureWarnDialog();
            if (isSureOrNot) {
                // With no courseware id, confirming only saves the reminder choice.
                if (null != csId) {
                    cw_m_url(csId, courseTag);
                }
                if (null != warnningDialog) {
                    boolean isRemind = warnningDialog.isWarnAfterShow();
                    MyApplication.getInstance().setIsAlertPlay(isRemind);
                }
            }
            // The dialog reference is dropped whether the user confirmed or not.
            warnningDialog = null;
        }
    }

    private class ShareWeiboClickListener implements View.OnClickListener {
        private int tag;
        private String content;

        public ShareWeiboClickListener(String content, int tag) {
            this.tag = tag;
            this.content = content;
        }

        public void onClick(View v) {
            cancelShareDialog1();
            setShareFunction(tag, content);
        }

    }

    class AuthListener implements WeiboAuthListener {
        private int tag = 0;
        private String content;

        public AuthListener(String content, int tag) {
            super();
            this.tag = tag;
            this.content = content;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Bundle values) {
            //拿到accessToken获得用户的个人信息
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            // Binding is done only with a valid session; anything else is reported as a lost
            // network, the same as an SDK error.
            if (accessToken.isSessionValid()) {
                //保存用户的token及其它信息
                String value = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(accessToken.getExpiresTime()));
                MyApplication.getInstance().setLoginBind(accessToken.getToken(), Long.parseLong(value), accessToken.getUid(), 0);
                user_bind(0, content, tag);
            } else {
                showToast(R.string.network_lost);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            showToast(R.string.network_lost);
        }
    }


}
