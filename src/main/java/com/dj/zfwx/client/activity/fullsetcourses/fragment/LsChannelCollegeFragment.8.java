package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.ReplyActivity;
import com.dj.zfwx.client.activity.YinSiActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.util.UpgradePromptHelper;
import com.dj.zfwx.client.activity.market.event.LoginEvent;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.view.UpdateService;
import app.home.adapter.HomeCourseAdapter;
import app.api.StudyManager;
import app.api.SystemManager;
import app.callback.ResponseCallback;
import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.LoadMoreListView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class LsChannelCollegeFragment extends BaseDiaFragment implements View.OnClickListener {

    private View view;

    private MyHandler handler;

    private String channelDomain;

    private String cgId;
    private String cgName;

    private LoadMoreListView mLoadMore;
    private List<HomeDataNewBean.CsGkListBean> mLoadMoreList;
    private HomeCourseAdapter mListAdapter;

    private InputMethodManager manager;

    private PermissionHelper mPermissionHelper;//权限定制化

    private int mPageNum = 1;

    private int zxfbToDetailPos = -1;

    private View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // From API 23 the install goes through the runtime permission flow first. Older
            // versions install directly.
            if (Build.VERSION.SDK_INT >= 23) {
                runOpenPermission();
            } else {
                updateClick();
            }
        }
    };

    public void firstUpdateClick() {
        // The button is relabelled and loses its listener so a second tap cannot start another
        // download.
        if (update != null) {
            update.setText("正在下载");
            update.setOnClickListener(null);
        }

        Intent intent = new Intent(getLifecycleActivity(), UpdateService.class);
        // The version is sent as text, so an updateCode of 3.0 travels as "3.0".
        intent.putExtra("UPDATECODE", String.valueOf(updateCode));
        intent.putExtra("UPDATEFROM", "other");
        getLifecycleActivity().startService(intent);
    }

    private TextView update;
    private String confInfo;
    private String confTitle;
    private double updateCode;

    private View.OnClickListener infoOKListener;

    /**
     * Only stores the title, text and listener. Nothing is displayed here.
     */
    public void showwelcomeusenew(String title, String info, View.OnClickListener okListener) {
        this.confTitle = title;
        this.confInfo = info;
        this.infoOKListener = okListener;
    }

    private UpgradePromptHelper upgradePromptHelper;

    private HomeDataNewBean.IndexPop saveIndexPop;

    @Override
    protected void initDataBase() {
        System.out.println("231103---" + " LsChannelCollegeFragment" + "切换时调用接口：" + channelDomain);

        init();
    }

    @Override
    protected void initViewBase() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindowValues();
        EventBus.getDefault().register(this);
        cgId = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_ID");
        cgName = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_NAME");
        // For the category named 司法, the stored id is replaced by a fixed id, whatever was saved.
        if (cgName.equals("司法")) {
            cgId = "1040352";
        }


        manager = (InputMethodManager) getLifecycleActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_channelcollege, null);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // channelDomain stays null when the fragment is created without arguments.
            channelDomain = (String) bundle.get("channelDomain");
            System.out.println("231103--- LsChannelCollegeFragment onCreateView = " + channelDomain);
        }


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            // Request 111 restarts the list from page 1. Load-more is re-enabled because it may
            // have been switched off when the previous list ran out.
            mPageNum = 1;

            if (mLoadMore.getIsSetNoLoad()) {
                mLoadMore.setOkToLoad();
            }
            //将ListView定位在最顶端
            if (mLoadMore != null && mLoadMore.getChildCount() > 0) {
                mLoadMore.setSelection(0);//定位到第一个条目
            }

            showLoadingProgressBar();
            getData();
        } else if (requestCode == 222) {
            getLifecycleActivity();
            // The chosen category is used and saved only on RESULT_OK. This lets onCreate read it
            // back next time.
            if (resultCode == Activity.RESULT_OK) {
                cgName = data.getStringExtra("resultName");
                cgId = data.getStringExtra("resultId");

                MyApplication.getInstance().setCatgoryClassicSet("MAIN_CATGORY_NAME", cgName);
                MyApplication.getInstance().setCatgoryClassicSet("MAIN_CATGORY_ID", cgId);


                mPageNum = 1;

                getData();
            }
        } else if (requestCode == 7) {//权限处理
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("回调activity的这里1111");
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onTabActivityResult(int requestCode) {
        System.out.println("回调activity的这里55555");
        // Same forwarding as onActivityResult, for results the hosting tab passes down.
        if (requestCode == 7) {//权限处理
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        }
    }

    @Override
    public void onResume() {
        try {
            MyApplication.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();

        if (MyApplication.getInstance().getIsFromH5Linked()) {
            getData();

            // The one-shot flag is cleared after the reload so later resumes don't fetch again.
            MyApplication.getInstance().setIsFromH5Linked(false);
        }

        if (MyApplication.getInstance().getCommonLoginSuc()) {
            getData();
            MyApplication.getInstance().setCommonLoginSuc(false);
        }

        if (MyApplication.getInstance().getIsFromOfflineMsgJump()) {//离线消息返回此页面--->弹窗
            System.out.println("230609---" + "这里弹出的1");
            if (saveIndexPop != null) {
                showAd(saveIndexPop);

                // The flag is cleared only once the popup has been shown. Until a saved popup
                // exists, it stays set for the next resume.
                MyApplication.getInstance().setIsFromOfflineMsgJump(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        FloatViewHelper.getInstance(getLifecycleActivity().getApplicationContext()).hide();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        if (updateClickListener != null) {
            updateClickListener = null;
        }
        if (handler != null) {
            // Drops queued like results so they cannot touch the list after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (upgradePromptHelper != null) {
            upgradePromptHelper = null;
        }
        super.onDestroy();
    }

    public void runView() {
    }

    public void setLoginsMessage() {
        getHandle().sendEmptyMessage(8794);
    }

    public void showLoadingProgressBar() {
        loadingProgress();
    }

    private void videoSkip(HomeDataNewBean.CsGkListBean cLecture) {
        Course course = new Course();
        course.setNewCourse(cLecture.courseId + "", cLecture.csPrice, cLecture.csLike, cLecture.csHour, cLecture.isBuy + "");
        course.setStudyAndCommentNum(cLecture.csStudynum + "", cLecture.csCommentnum + "");
        System.out.println("学院主页csStudynum:" + cLecture.csStudynum + ",csCommentnum:" + cLecture.csCommentnum + ",isBuy:" + cLecture.isBuy);

        Intent intent = new Intent(getLifecycleActivity(), LectureSetNewActivity.class);
        intent.putExtra("COURSE", course);
        intent.putExtra("newIsBuy", cLecture.isBuy);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:

                break;
        }
    }

    private class adapterIconClickListener implements View.OnClickListener {

        //record the icon and article sub listview item index
        private int iconTag = -1;

        public adapterIconClickListener(int iconType) {
            this.iconTag = iconType;
        }

        @Override
        public void onClick(View v) {
            int tempIndex = -1;
            try {
                // The clicked view's tag must hold the row position as decimal text. It is used as
                // the index into mLoadMoreList.
                tempIndex = Integer.parseInt(v.getTag().toString());
            } catch (Exception e) {
                e.printStackTrace();
                tempIndex = -1;
            }
            final int tag = tempIndex;

            final HomeDataNewBean.CsGkListBean cLecture = mLoadMoreList.get(tag);

            // iconTag 1 toggles the like on the row, and iconTag 2 opens the reply screen for the
            // course.
            switch (iconTag) {
                case 1://赞
                    if (MyApplication.getInstance().isLogin())
                    {
                        if (cLecture.isLike) {
                            dislike(String.valueOf(cLecture.courseId), tag);
                        } else {
                            like(String.valueOf(cLecture.courseId), tag);
                        }
                    } else {
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                // isLike is read when the callback runs after login, not when the
                                // icon was clicked.
                                if (cLecture.isLike) {
                                    dislike(String.valueOf(cLecture.courseId), tag);
                                } else {
                                    like(String.valueOf(cLecture.courseId), tag);
                                }
                            }
                        });
                    }

                    break;
                case 2://轻课回复
                    Intent in = new Intent(getLifecycleActivity(), ReplyActivity.class);
                    in.putExtra("CID", String.valueOf(cLecture.courseId));
                    startActivity(in);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Runs on the handler's thread. It adjusts the cached row and redraws the list, so it must not
     * be called with an index outside mLoadMoreList.
     */
    void onDataReadyForLikeLecture(final boolean islike, final int tag, final String likeNum) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                completeLoading();
                HomeDataNewBean.CsGkListBean cLecture = mLoadMoreList.get(tag);
                cLecture.setIsLike(islike);
                cLecture.likeNumStr = likeNum;
                if (islike) {
                    cLecture.setCsLike(cLecture.csLike + 1);

                    if (cLecture != null && !TextUtils.isEmpty(cLecture.tchNames)) {
                        // Only the first character of the teacher names is shown in the toast.
                        showToast("您给了" + cLecture.tchNames.substring(0, 1) + "老师的课程一个赞！");
                    }
                } else {
                    cLecture.setCsLike(cLecture.csLike - 1);
                    if (cLecture != null && !TextUtils.isEmpty(cLecture.tchNames)) {
                        showToast("您取消了给" + cLecture.tchNames.substring(0, 1) + "老师课程的赞！");
                    }

                }
                mListAdapter.notifyDataSetChanged();
            }

        });
    }

    void like(String cid, final int tag) {
        Log.i("StartActivityNew", "like");
        showLoadingProgressBar();
        final String access_token = MyApplication.getInstance().getAccess_token();
        StudyManager studyManager = new StudyManager();
        studyManager.likeCourse(cid, access_token, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jdata) {
                // A missing "ret" defaults to 0 and is treated as success. The row then updates
                // only if the reply also carries likeNumStr.
                int ret = jdata.optInt("ret", 0);
                String msg = jdata.optString("msg", "");
                String likeNum = jdata.optString("likeNumStr", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i("StartActivityNew", "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = 1097;
                        // Posted through the handler so the list is changed on its thread. The
                        // format must match the parser in MyHandler case 1097.
                        message.obj = "true@" + String.valueOf(tag) + "@" + likeNum;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("StartActivityNew", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int errCode) {
                Log.e("StartActivityNew", "\t Error code: " + errCode);
                getHandle().sendEmptyMessage(10001);

            }

        }, false);
    }

    void dislike(String cid, final int tag) {
        Log.i("StartActivityNew", "dislike");
        completeLoading();
        final String access_token = MyApplication.getInstance().getAccess_token();
        StudyManager studyManager = new StudyManager();
        studyManager.dislikeCourse(cid, access_token, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jdata) {
                int ret = jdata.optInt("ret", 0);
                String msg = jdata.optString("msg", "");
                String likeNum = jdata.optString("likeNumStr", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i("StartActivityNew", "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = 1097;
                        message.obj = "false@" + String.valueOf(tag) + "@" + likeNum;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("StartActivityNew", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int errCode) {
                Log.e("StartActivityNew", "\t Error code: " + errCode);
                getHandle().sendEmptyMessage(10001);
            }

        }, false);
    }

    void log(boolean dialog) {

        SystemManager systemManager = new SystemManager();
        systemManager.uploadLog("startup", new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jdata) {

            }

            @Override
            public void handleError(int errCode) {

            }
        }, dialog);
    }

    public void onEventMainThread(String event) {
        if (event.equals("zxfb_buysuccess")) {
            mLoadMoreList.get(zxfbToDetailPos).isBuy = true;
            mListAdapter.notifyDataSetChanged();
        } else if (event.contains("likeordislike@")) {
            boolean islike = false;
            // The event text is "likeordislike@count@flag". For example, "likeordislike@12@true"
            // gives the count "12" and marks the item as liked.
            String[] paras = event.split("@");
            if (paras.length > 0) {
                String likeNum = paras[1] != null ? paras[1] : "";
                if (paras[2] != null) {
                    islike = Boolean.parseBoolean(paras[2]);
                }
                // Both this branch and "zxfb_buysuccess" update the item at zxfbToDetailPos, so
                // that field must hold the index of the item whose detail page sent the event.
                HomeDataNewBean.CsGkListBean cLecture = mLoadMoreList.get(zxfbToDetailPos);
                cLecture.setIsLike(islike);
                cLecture.likeNumStr = likeNum;
                if (islike) {
                    // The local counter moves by one, while likeNumStr keeps the server's display
                    // text, so the two stay in step only if the change is sent once.
                    cLecture.setCsLike(cLecture.csLike + 1);
                } else {
                    cLecture.setCsLike(cLecture.csLike - 1);
                }
                mListAdapter.notifyDataSetChanged();
            }
        } else if (event.equals("szzx_logout") || event.equals("mine_login") || event.equals("vip_login")
                || event.equals("study_login") || event.equals("lecdetail_login") || event.equals("szzx_loginsuc")) {
            System.out.println("231103---  LsChannelCollegeFragment 重新加载");
            // On login or logout the data is not fetched here. Paging restarts at page 1, queued
            // like results are dropped, and the lazy-loaded flag is cleared so the fragment loads
            // again through its lazy path.
            mPageNum = 1;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            setLazyLoaded(false);
        }
    }

    //通知更新
    public void onEventMainThread(LoginEvent event) {
        System.out.println("StartActivityNew接收到11的: " + MyApplication.getInstance().getGroupChoose());


        // Only paging and the scroll position are reset. This handler does not start a fetch.
        mPageNum = 1;

        if (mLoadMore != null) {
            if (mLoadMore.getIsSetNoLoad()) {
                mLoadMore.setOkToLoad();
            }

            //将ListView定位在最顶端
            if (mLoadMore != null && mLoadMore.getChildCount() > 0) {
                mLoadMore.setSelection(0);//定位到第一个条目
            }
        }

    }

    public void updateClick() {
        File file = FileUtil.getFile(getLifecycleActivity(), Environment.DIRECTORY_DOWNLOADS, "zfwx-android.apk");


        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the package installer read the file behind the content URI passed below.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(FileUtil.getUri(getLifecycleActivity(), file), "application/vnd.android.package-archive");
        startActivity(install);

        // The host activity is closed once the installer has been launched.
        getLifecycleActivity().finish();
    }

    private class MyHandler extends Handler {
        /**
         * Only a weak reference to the host activity is held. Once the activity is collected,
         * every message is ignored.
         */
        WeakReference<CompleteChannelActivity> weakReference;

        public MyHandler(CompleteChannelActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null) {
                Log.d("mmmmmmmm", "handler " + msg.what);
                switch (msg.what) {
                    // Refreshes the login state through the fragment handle, then closes the
                    // activity's login dialog.
                    case 1409:
                        setLoginsMessage();
                        weakReference.get().cancelLoginDialog();
                        break;
                    case 1097:
                        if (msg.obj == null) {
                            break;
                        }
                        boolean islike = false;

                        String para = String.valueOf(msg.obj);
                        String[] paras = para.split("@");

                        int tag = -1;
                        String likeNum = "";
                        // Messages built by like() and dislike() carry "islike@index@likeNum", so
                        // "true@3@12" marks row 3 as liked with the count text "12". A message
                        // with fewer than three parts, or with an empty count, changes nothing.
                        if ((paras != null) && paras.length >= 3) {
                            if (paras[0] != null) {
                                islike = Boolean.parseBoolean(paras[0]);
                            }
                            if (paras[1] != null) {
                                tag = Integer.parseInt(paras[1]);
                            }
                            if (paras[2] != null) {
                                likeNum = paras[2];
                            }

                        }

                        // An empty like count means the server sent no likeNumStr, so the row is
                        // left untouched rather than shown with a blank count.
                        if (tag != -1 && !likeNum.equals("")) {
                            onDataReadyForLikeLecture(islike, tag, likeNum);
                        }

                        break;
                    case 10001:
                        weakReference.get().cancelLoginDialog();
                        break;
                    default:
                        break;

                }
                super.handleMessage(msg);
            }
        }
    }

    //--------弹窗
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getLifecycleActivity(), YinSiActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The span is drawn in a fixed blue without an underline, and tapping it opens
            // YinSiActivity.
            ds.setColor(Color.parseColor("#5293FF"));
            ds.setUnderlineText(false);
        }
    }
    //--------弹窗-----end
}
