package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultStringCommonBean;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.view.VoiceViewDialogFragment;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.CourseRelated;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.StudyMember;
import com.dj.zfwx.client.bean.Teacher;
import com.dj.zfwx.client.bean.VoiceDetailNewCommentData;
import com.dj.zfwx.client.bean.VoiceQuestionData;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import app.callback.ResultCallback;
import app.callback.ResponseCallback;
import app.api.CartManager;
import app.api.CoursesManager;
import app.api.StudyManager;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * @description：语音免费课详情页面
 */
@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements MainHandlerConstant,
        MyScrollView.OnScrollListener, AttentionInterface,
        ResultCallback, ReplyInputDialog.OnTextSendListener , ShareDialogClone.GetImgBitmapListener,
        VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack, SavePlayBackViewCallBack {
    private String TAG = "VoiceFreeLectureActivity";


    private Course cLecture;
    private boolean isFromReviewActivity;
    private String reviewActivityCourseId;
    private String voiceFragmentId;// 作为COURSEID传的
    private boolean isFromStudyView = false;

    private ArrayList<Courseware> voiceLectures = new ArrayList<>();
    private ArrayList<CourseRelated> enjoyCourse = new ArrayList<>();
    private ArrayList<CourseRelated> recommendCourse = new ArrayList<>();
    private ArrayList<VoiceDetailNewCommentData> voiceCommentDatas = new ArrayList<>();
    private ArrayList<VoiceQuestionData> voiceQuestionDatas = new ArrayList<>();
    private StringBuilder sb = new StringBuilder();
    private ArrayList<Teacher> teachers = new ArrayList<>();
    private TextView charge_voice_comment_textview;
    private ArrayList<StudyMember> studyMembers = new ArrayList<>();
    private ArrayList<VoiceLikeMoreData> likeMembers = new ArrayList<>();
    private PopupWindow popupWindow;


    /**
     * Last comment switch value from the server. "0" selects the plain comment hint.
     */
    private String switchIsMony;
    /**
     * Default share image. getImg overwrites it with the course thumbnail when one exists.
     */
    private String url1 = "https://base.lecture-service.example/photo/dt.png";
    /**
     * Filled by getImg once Picasso delivers the bitmap. It is null before that.
     */
    Bitmap iconbitmap;
    /**
     * Balance as text. getCourseByCash parses it as a double before comparing it with the course
     * price.
     */
    private String user_cash;

    /**
     * Removes the current course from the cart. Only ret 0 marks it as not chosen and posts 1406.
     * Every other outcome posts 10001 or 10002.
     */
    private  void delete(){
        String accessToken = MyApplication.getInstance().getAccess_token();
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        CartManager cartManager = new CartManager();
        cartManager.deleteCartItem(cLecture.id, accessToken, new ResponseCallback() {
            @Override
            public void handleError(int errCode) {
                Log.e(TAG, "\t Error code: " + errCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                if (jdata == null) {
                    return;
                }
                // A response with no "ret" field reads as 0 and is handled as success.
                // setFailedMessage is given every ret value before the check.
                int ret = jdata.optInt("ret", 0);
                String msg = jdata.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // is_chosen is kept as the text "false", not as a boolean.
                        cLecture.is_chosen = "false";
                        handler.sendEmptyMessage(1406);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    /**
     * 获取留言规则并弹窗展示*/
    private void getCommentRules(){

        OkhttpUtils.getInstance().asyPost(null,  "https://app.lecture-service.example/comments/getCommentRule.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void failure(Exception e) {
                System.out.println("获取我留言的接口error："+e.getMessage());
                VoiceFreeLectureActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            @Override
            public void success(FsResultStringCommonBean response) {
                // Only code "100" with a non-null result opens the rules dialog. A failure prints
                // a message and shows nothing.
                if(response!=null && response.getCode()!=null && response.getCode().equals("100") && response.getResult()!=null){
                    showCommentRulesDia(response.getResult());
                }
            }
        });

    }
    /**
     * 获取这个开关
     */
    private void getCommentSwitch(){

        OkhttpUtils.getInstance().asy(null,  "https://app.lecture-service.example/comments/getCommentSwitch.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void failure(Exception e) {
                // On failure the only effect is ending the loading state. The hint keeps its
                // previous text.
                VoiceFreeLectureActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
                System.out.println("getCommentSwitch接口error："+e.getMessage());
            }

            @Override
            public void success(FsResultStringCommonBean response) {
                // Only code "100" with a result counts. The value is stored app-wide first and
                // then picks the input hint.
                if(response!=null && response.getCode()!=null && response.getCode().equals("100") && response.getResult()!=null){
                    MyApplication.getInstance().setTkCommentSwitch(response.getResult());
                    switchIsMony = response.getResult();
                    // "0" gives the plain hint. Any other value gives the hint that mentions the
                    // reward for chosen comments.
                    if(switchIsMony.equals("0")){
                        charge_voice_comment_textview.setHint("请留言评论");
                    }else {
                        charge_voice_comment_textview.setHint("请留言评论，精选奖点币...");
                    }
                }
            }
        });

    }
    /**
     * A missing balance, no loaded course or a negative price is handled like a failed parse. The
     * user sees a toast and the page closes.
     */
    private void getCourseByCash(){
        if(user_cash == null || cLecture==null ||cLecture.price<0){
            showToast(R.string.voicelecture_alert_buy_retry);
            finish();
            return;
        }else
        {
            double user_cash_double =0.0;
            // 解析失败时已提示并关闭页面，不再弹购买框
            boolean parseFailed = false;
            try{
                // user_cash is kept as text and is only turned into a number here, so a value that
                // is not a number also closes the page.
                user_cash_double = Double.parseDouble(user_cash);
            }catch(Exception e){
                parseFailed = true;
                e.printStackTrace();
                showToast(R.string.voicelecture_alert_buy_retry);
                finish();
                return;
            }finally
            {
                // The finally block still runs after the return in the catch, so this flag is the
                // only thing that keeps a failed parse from going on to the purchase dialog or to
                // buy(false).
                if (!parseFailed) {
                    // Only a strictly smaller balance opens the top-up dialog. A balance equal to
                    // the price buys directly, so cash "10" against price 10 calls buy(false).
                    if(user_cash_double < cLecture.price){
                        Log.e("er", sb.toString());
                        VoiceViewDialogFragment backDia = new VoiceViewDialogFragment(VoiceFreeLectureActivity.this);
                        backDia.setTitleAndContentText("","您点币不足，快去购买\nVIP（超省）吧");
                        backDia.setOkText("购买VIP");
                        backDia.setOkCallback(new VoiceViewDialogFragment.OkCallback() {
                            @Override
                            public void okBtn() {
                                Intent intent=new Intent(VoiceFreeLectureActivity.this,VIPChooseActivity.class);
                                startActivity(intent);
                            }
                        });
                        backDia.show(getSupportFragmentManager(),"mdf");
                    }else{
                        buy(false);
                    }
                }
            }
        }

    }
    // 从 Uri 获取文件名
    private String getFileNameFromUri(Uri uri) {
        String displayName = null;
        // Only content URIs are looked up through the resolver. Any other scheme goes straight to
        // the path fallback.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even when reading the
                    // column throws.
                    cursor.close();
                }
            }
        }
        if (displayName == null) {
            // When the resolver gives no name, the last path segment is used, so
            // "/storage/a/b.mp3" gives "b.mp3". A path with no '/' is returned whole.
            displayName = uri.getPath();
            int cut = displayName.lastIndexOf('/');
            if (cut != -1) {
                displayName = displayName.substring(cut + 1);
            }
        }
        return displayName;
    }
    private void getImg() {
        if (cLecture != null){
            // The share thumbnail replaces the default image only when the course and its share
            // data both have one. Otherwise the URL from the previous call is kept.
            if (cLecture.shareVo != null && cLecture.shareVo.getThumbImageUrl()!=null){
                url1 = cLecture.shareVo.getThumbImageUrl();
            }
        }

        // The load is asynchronous. iconbitmap stays null until the first load succeeds, and a
        // failed load leaves the earlier bitmap as it was.
        Picasso.with(this).load(url1).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                iconbitmap = bitmap;
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }

    private void getPopupWindow() {
        // The window is only dismissed. The field keeps its reference, so later calls dismiss the
        // same window again.
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }
    /**
     * Reloads the course detail and replaces the page lists from it. what is the request code
     * handed on to the handler.
     */
    private void get_detail(final int what) {
        Log.i(TAG, "get_detail");
        String accessToken = MyApplication.getInstance().getAccess_token();

        // Which id is used goes in this order: review screen id, then voiceFragmentId, then the id
        // of the course already loaded.
        final String courseId;
        if (isFromReviewActivity) {
            courseId = reviewActivityCourseId;
        } else if (!TextUtils.isEmpty(voiceFragmentId)) {
            courseId = voiceFragmentId;

        } else {
            courseId = cLecture.id;

        }


        // A null or empty id sends no request and shows no progress dialog.
        if (courseId != null && courseId.length() > 0) {
            showProgressBarDialog(R.id.activity_voicelecture_rel);
            // The study path calls setIsBought on the parsed course. The plain path does not, but
            // it updates the global login state instead.
            if (isFromStudyView) {
                System.out.println("isFromStudyView为true ，走这里");
                StudyManager studyManager = new StudyManager();
                studyManager.getListenDetail(courseId, accessToken, false, new ResponseCallback() {

                    @Override
                    public void handleError(int errCode) {
                        Log.e(TAG, "\t Error code: " + errCode);
                        // Both a network error and a parse exception post 10001. A non-zero ret
                        // posts 10002.
                        getHandle().sendEmptyMessage(10001);
                        System.out.println("2走了这里");
                    }

                    @Override
                    public void handleResponse(JSONObject jdata) {
                        // A null response returns without posting any message to the handler.
                        if (jdata == null) {
                            return;
                        }
                        int ret = jdata.optInt("ret", 0);
                        String msg = jdata.optString("msg", "");
                        setFailedMessage(ret, msg);
                        if (ret == 0) {
                            Log.i(TAG, "\t start to parse jdata");
                            try {
                                cLecture = new Course(jdata);
                                cLecture.setIsBought();
                                // Each list is cleared and refilled only when the new response has
                                // entries. An empty list in the response leaves the entries from
                                // the previous load in place.
                                if (cLecture.items.size() > 0) {
                                    voiceLectures.clear();
                                    for (int i = 0; i < cLecture.items.size(); ++i) {
                                        voiceLectures.add(cLecture.items.get(i));
                                    }
                                }
                                if (cLecture.enjoyCourse.size() > 0) {
                                    enjoyCourse.clear();
                                    for (int j = 0; j < cLecture.enjoyCourse.size(); j++) {
                                        enjoyCourse.add(cLecture.enjoyCourse.get(j));
                                    }
                                }
                                if (cLecture.recommendCourse.size() > 0) {
                                    recommendCourse.clear();
                                    for (int k = 0; k < cLecture.recommendCourse.size(); k++) {
                                        recommendCourse.add(cLecture.recommendCourse.get(k));
                                    }
                                }
                                if (cLecture.teachers.size() > 0) {
                                    teachers.clear();
                                    teachers.addAll(cLecture.teachers);
                                }
                                if (cLecture.lisreaComments.size() > 0){
                                    voiceCommentDatas.clear();
                                    voiceCommentDatas.addAll(cLecture.lisreaComments);
                                }
                                if (cLecture.lisrea_question.size() > 0){
                                    voiceQuestionDatas.clear();
                                    voiceQuestionDatas.addAll(cLecture.lisrea_question);
                                }
                                if (cLecture.study_list.size() > 0){
                                    studyMembers.clear();
                                    studyMembers.addAll(cLecture.study_list);
                                }
                                if (cLecture.like_list.size() > 0){
                                    likeMembers.clear();
                                    likeMembers.addAll(cLecture.like_list);
                                }

                                Message message = new Message();
                                message.what = 1401;
                                message.obj = what;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandle().sendEmptyMessage(10001);
                                System.out.println("1走了这里");
                            }
                        } else {
                            Log.i(TAG, "\t jdata == null");
                            getHandle().sendEmptyMessage(10002);
                        }
                    }
                });


            }
            else {
                System.out.println("220629  走这里 get_detail_voice");
                CoursesManager manager = new CoursesManager();
                manager.getListenCourseDetail(courseId, false, accessToken, new ResponseCallback() {
                    @Override
                    public void handleError(int errCode) {
                        Log.e(TAG, "\t Error code: " + errCode);
                        getHandle().sendEmptyMessage(10001);
                        System.out.println("4走了这里");
                    }

                    @Override
                    public void handleResponse(JSONObject jdata) {
                        if (jdata == null) {
                            return;
                        }
                        int ret = jdata.optInt("ret", 0);
                        String msg = jdata.optString("msg", "");
                        setFailedMessage(ret, msg);
                        if (ret == 0) {
                            Log.i(TAG, "\t start to parse jdata");
                            try {
                                // A missing "islogin" reads as false, which also clears the stored
                                // access token before the course is parsed.
                                boolean isLogin = jdata.optBoolean("islogin");
                                MyApplication.getInstance().setIsLogin(isLogin);
                                if (!isLogin) {
                                    MyApplication.getInstance().setAccess_token(null);
                                }
                                cLecture = new Course(jdata);
                                if (cLecture.items.size() > 0) {
                                    voiceLectures.clear();
                                    for (int i = 0; i < cLecture.items.size(); ++i) {
                                        voiceLectures.add(cLecture.items.get(i));
                                    }
                                }
                                if (cLecture.enjoyCourse.size() > 0) {
                                    enjoyCourse.clear();
                                    for (int j = 0; j < cLecture.enjoyCourse.size(); j++) {
                                        enjoyCourse.add(cLecture.enjoyCourse.get(j));
                                    }
                                }
                                if (cLecture.recommendCourse.size() > 0) {
                                    recommendCourse.clear();
                                    for (int k = 0; k < cLecture.recommendCourse.size(); k++) {
                                        recommendCourse.add(cLecture.recommendCourse.get(k));
                                    }
                                }
                                if (cLecture.lisrea_question.size() > 0){
                                    voiceQuestionDatas.clear();
                                    voiceQuestionDatas.addAll(cLecture.lisrea_question);
                                }
                                if (cLecture.teachers.size() > 0) {
                                    teachers.clear();
                                    teachers.addAll(cLecture.teachers);
                                }

                                if (cLecture.study_list.size() > 0){
                                    studyMembers.clear();
                                    studyMembers.addAll(cLecture.study_list);
                                }
                                if (cLecture.like_list.size() > 0){
                                    likeMembers.clear();
                                    likeMembers.addAll(cLecture.like_list);
                                }

                                if (cLecture.lisreaComments.size() > 0){
                                    voiceCommentDatas.clear();
                                    voiceCommentDatas.addAll(cLecture.lisreaComments);
                                }
                                // The plain course path posts 1400 with the raw response JSON in
                                // obj. The study path posts 1401 with the caller's request code in
                                // obj.
                                Message message = new Message();
                                message.what = 1400;
                                message.obj = what;
                                // The later assignment wins, so the 1400 handler receives the
                                // JSONObject, not the request code.
                                message.obj = jdata;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandle().sendEmptyMessage(10001);
                                System.out.println("3走了这里");
                            }
                        } else {
                            Log.i(TAG, "\t jdata == null");
                            getHandle().sendEmptyMessage(10002);
                        }
                    }
                });
            }
        }
    }

}
