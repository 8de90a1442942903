package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailLikeAdapter;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.VoiceLikeMoreData;
import com.dj.zfwx.client.activity.voiceroom.VoiceNetUtil;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.AutoCheck;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.InitConfig;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.NonBlockSyntherizer;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.OfflineResource;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.UiMessageListener;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.CourseRelated;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.StudyMember;
import com.dj.zfwx.client.bean.Teacher;
import com.dj.zfwx.client.bean.VoiceDetailNewCommentData;
import com.dj.zfwx.client.bean.VoiceQuestionData;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import app.callback.ResultCallback;
import app.api.AuthManager;
import app.api.CoursesManager;
import app.api.StudyManager;
import app.data.net.core.callback.ResponseCallback;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Newsletter detail screen that loads the course set, reads text aloud and handles follow, like,
 * share and reply callbacks.
 */
@SuppressLint("InflateParams")
public class NewLettersDetailActivity extends ParentActivity implements MainHandlerConstant,
        MyScrollView.OnScrollListener, AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener,
        ShareDialogClone.GetImgBitmapListener, SavePlayBackViewCallBack,
        NewLettersDetailLikeAdapter.JumpNewLessonListener {

    /**
     * 检查登录状态
     *
     * @param islogin 登录检查的类型
     */
    public void NewLetterIsLogin(String topicId, int islogin) {
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        AuthManager manager = new AuthManager();
        manager.checkLogin(topicId, new ResponseCallback() {
            @Override
            public void handleError(int what) {
                Log.e(TAG, "\t Error code: " + what);
                Message message = new Message();
                // Errors post 1433, successful responses post 1432.
                message.what = 1433;
                handler.sendMessage(message);
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                // A null response sends no message.
                if (jsonObject == null) {
                    return;
                }
                Log.i(TAG, "\t NewLettersIsLogin start to parse jdata");
                // A missing "code" is passed on as "-1".
                String mResultCode = jsonObject.optString("code", "-1");
                Message message = new Message();
                message.what = 1432;
                message.obj = mResultCode;
                // The check type comes back in arg1 so the handler of 1432 knows which action
                // asked for the check.
                message.arg1 = islogin;
                handler.sendMessage(message);

            }
        });
    }

    private String c;
    protected Handler mainHandler;

    private String TAG = "VoiceFreeLectureActivity";
    protected TtsMode ttsMode = TtsMode.MIX;
    protected String appId = "YOUR_APP_ID";
    protected String appKey = "YOUR_APP_KEY";
    protected String secretKey = "YOUR_SECRET_KEY";
    protected String offlineVoice = "F";
    protected MySyntherizer synthesizer;
    String initModelFile;
    String initTextFile;
    private InputMethodManager imm;
    private boolean isFromStudyView = false;
    private ArrayList<Courseware> voiceLectures = new ArrayList<Courseware>();
    private ArrayList<CourseRelated> enjoyCourse = new ArrayList<>();
    private ArrayList<CourseRelated> recommendCourse = new ArrayList<>();
    private ArrayList<VoiceDetailNewCommentData> voiceCommentDatas = new ArrayList<VoiceDetailNewCommentData>();
    private ArrayList<VoiceQuestionData> voiceQuestionDatas = new ArrayList<VoiceQuestionData>();
    private ArrayList<Teacher> teachers = new ArrayList<Teacher>();
    private ArrayList<StudyMember> studyMembers = new ArrayList<>();
    private ArrayList<VoiceLikeMoreData> likeMembers = new ArrayList<>();
    private Course cLecture;
    private Course mLastLecture;
    private String voiceFragmentId;
    private boolean isFromReviewActivity;
    private String reviewActivityCourseId;
    Bitmap iconbitmap;
    private List<List<String>> faceList;

    @Override
    public void OnSuccess(int accountGiveID) {
        shareGetDianBi();
    }

    @Override
    public void attention(View view) {
        // The view's tag must be an Integer index into teachers.
        final int position = (Integer) view.getTag();
        final String teacherId = teachers.get((Integer) view.getTag()).id;
        final boolean isAttention = teachers.get((Integer) view.getTag()).attention;

        if (MyApplication.getInstance().isLogin()) {
            // A teacher already followed sends "1", otherwise "0".
            attentionWriter(teacherId, isAttention ? "1" : "0", position);
        } else {
            // When logged out, the follow request runs only after login finishes, with the teacher
            // and state read before the dialog opened.
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    attentionWriter(teacherId, isAttention ? "1" : "0", position);
                }
            });
        }
    }

    /**
     * 保存进度出错
     */
    @Override
    public void failure() {
        System.out.println("保存进度SavePlayBackBean出错");
    }

    /**
     * 获取assets中的表情
     */
    public String[] getEmojis(Context context) {
        // Stays null when the asset is missing, the JSON cannot be parsed, or the array is empty.
        String[] emojis = null;
        BufferedReader reader = null;
        InputStream in = null;
        try {
            // 读取assets下的emoji.json文件，并转换为java列表
            in = context.getAssets().open("emoji.json");
            StringBuffer stringBuffer = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line + "\r\n");
            }
            JSONArray jsonArray = new JSONArray(stringBuffer.toString());
            if (jsonArray.length() > 0) {
                emojis = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    emojis[i] = jsonArray.optString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the asset stream it wraps.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return emojis;
    }

    /**
     * 处理表情列表，分为两页
     */
    public List<List<String>> getFaceList() {
        faceList = new ArrayList<List<String>>();
        List<String> faces = new ArrayList<String>();
        List<String> facesTwo = new ArrayList<String>();
        String[] emojis = getEmojis(this);
        // Expects at least 37 entries: indices 0 to 22 fill the first page (23 faces), 23 to 36
        // the second (14 faces); anything past index 36 is not shown.
        for (int i = 0; i < 23; i++) {
            faces.add(emojis[i]);
        }
        for (int i = 23; i < 37; i++) {
            facesTwo.add(emojis[i]);
        }
        faceList.add(faces);
        faceList.add(facesTwo);
        return faceList;
    }

    /**
     * 根据Uri获得Bitmap
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        try {
            // 读取图片并转换为流传给contentResolver
            ContentResolver contentResolver = this.getContentResolver();
            // Returns null when the Uri cannot be opened or read.
            InputStream in = contentResolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // 返回转换好的bitmap
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 分享返回Bitmap的函数
     */
    @Override
    public Bitmap getImgBitmap() {
        // Returns null until an icon bitmap has been set.
        if (iconbitmap != null) {
            return iconbitmap;
        }
        return null;
    }

    /**
     * 课程集 ----> 每项 传来的id 获取相对应的课程集，展示界面
     *
     * @param nid NewsletterId
     */
    public void getNewsletterDetail1(String nid) {
        String access_token = MyApplication.getInstance().getAccess_token();
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        CoursesManager manager = new CoursesManager();
        manager.getNewsletterDetail(nid, false, access_token, new ResponseCallback() {
            @Override
            public void handleError(int what) {
                Log.e(TAG, "\t Error code: " + what);
                getHandle().sendEmptyMessage(10001);
                System.out.println("4走了这里");
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                // The success check reads "ret" and defaults to 0, so a response without that key
                // is parsed as a success.
                int code = jsonObject.optInt("ret", 0);
                String message = jsonObject.optString("msg", "");
                setFailedMessage(code, message);
                // Outcomes: code 0 parses and posts 1400, any other code posts 10002, a parse
                // exception posts 10001, as does a network error.
                if (code == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // This replaces the course passed in through the intent, so later actions
                        // such as dislike use the server copy.
                        cLecture = new Course(jsonObject);
                        // The app-wide login flag follows the server's view; when it says not
                        // logged in, the stored token is cleared so later calls go out without it.
                        MyApplication.getInstance().setIsLogin(cLecture.islogin);
                        if (!cLecture.islogin) {
                            MyApplication.getInstance().setAccess_token(null);// 未登录，值置空
                        }
                        System.out.println("时讯clecture的name:" + cLecture.name);
                        if (cLecture.items.size() > 0) {
                            voiceLectures.clear();
                            for (int i = 0; i < cLecture.items.size(); i++) {
                                voiceLectures.add(cLecture.items.get(i));
                            }
                        }
                        // Each list is replaced only when the response carries a non-empty one, so
                        // an empty list in the response keeps whatever the screen already held.
                        if (cLecture.enjoyCourse.size() > 0) {
                            enjoyCourse.clear();
                            for (int i = 0; i < cLecture.enjoyCourse.size(); i++) {
                                enjoyCourse.add(cLecture.enjoyCourse.get(i));
                            }
                        }
                        if (cLecture.recommendCourse.size() > 0) {
                            recommendCourse.clear();
                            for (int i = 0; i < cLecture.recommendCourse.size(); i++) {
                                recommendCourse.add(cLecture.recommendCourse.get(i));
                            }
                        }
                        if (cLecture.lisrea_question.size() > 0) {
                            voiceQuestionDatas.clear();
                            voiceQuestionDatas.addAll(cLecture.lisrea_question);
                        }
                        if (cLecture.teachers.size() > 0) {
                            teachers.clear();
                            teachers.addAll(cLecture.teachers);
                        }
                        if (cLecture.study_list.size() > 0) {
                            studyMembers.clear();
                            studyMembers.addAll(cLecture.study_list);
                        }
                        if (cLecture.like_list.size() > 0) {
                            likeMembers.clear();
                            likeMembers.addAll(cLecture.like_list);
                        }
                        if (cLecture.lisreaComments.size() > 0) {
                            voiceCommentDatas.clear();
                            voiceCommentDatas.addAll(cLecture.lisreaComments);
                        }
                        Message message2 = new Message();
                        message2.what = 1400;
                        message2.obj = type;
                        message2.obj = jsonObject;
                        handler.sendMessage(message2);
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

    /**
     * 合成的参数，这里是合成2
     *
     * @return 合成参数Map
     */
    protected Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<String, String>();
        String TTSSpeedSet = MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE");
        // A stored speed of "0" is replaced by "5", the same middle value used for volume and
        // pitch.
        if ("0".equals(TTSSpeedSet)) {
            TTSSpeedSet = "5";
        }
        String TTSVoiceSet = MyApplication.getInstance().getVoiceSet("VOICE_VOICE_SETTING_TYPE");
        params.put(SpeechSynthesizer.PARAM_SPEAKER, TTSVoiceSet);// 发音人
        params.put(SpeechSynthesizer.PARAM_VOLUME, "5");
        params.put(SpeechSynthesizer.PARAM_SPEED, TTSSpeedSet);
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE);
        // "1" and "2" share the "M" resource; any value outside 0 to 4 leaves offlineVoice at its
        // previous value, which starts as "F".
        if ("0".equals(TTSVoiceSet)) {
            offlineVoice = "F";
        } else if ("1".equals(TTSVoiceSet)) {
            offlineVoice = "M";
        } else if ("2".equals(TTSVoiceSet)) {
            offlineVoice = "M";
        } else if ("3".equals(TTSVoiceSet)) {
            offlineVoice = "X";
        } else if ("4".equals(TTSVoiceSet)) {
            offlineVoice = "Y";
        }
        // createOfflineResource returns null when copying the files from assets fails.
        OfflineResource offlineResource = createOfflineResource(offlineVoice);
        // 声学模型文件路径 (离线引擎使用), 请确认下面两个文件存在
        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
        // The same two paths are kept in fields alongside the params passed to the engine.
        initModelFile = offlineResource.getModelFilename();
        initTextFile = offlineResource.getTextFilename();
        return params;
    }

    /**
     * 判断 QQ 是否安装
     */
    public boolean isQQInstalled(Context context) {
        try {
            // Any installed version counts; only a missing package returns false.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * 当前视图是否可见
     */
    public boolean isVisibleLocal(View view) {
        Rect r = new Rect();
        view.getLocalVisibleRect(r);
        // getLocalVisibleRect gives the visible part in the view's own coordinates, so a top of 0
        // means the view's top edge is not clipped.
        return r.top == 0 ? true : false;

    }

    /**
     * 有关回调的处理
     */
    protected void handle(Message msg) {
        // Only message 0 is printed; every other code is ignored here.
        if (msg.what == 0) {
            print(msg);
        }
    }

    /**
     * 初始化数据
     */
    void initInstance(Bundle savedInstanceState) {
        // Without extras, every field keeps its default and cLecture stays null.
        if (getIntent().getExtras() != null) {
            isFromStudyView = getIntent().getBooleanExtra("ISFROMSTUDYVIEW", false);
            isFromStudyView = false;
            // Both fields point to the same course from the intent until a detail load replaces
            // cLecture.
            mLastLecture = cLecture = getIntent().getParcelableExtra("COURSE");
            voiceFragmentId = getIntent().getStringExtra("VOICEFRAGMENTID");
            isFromReviewActivity = getIntent().getBooleanExtra("isFromReviewActivity", false);
            reviewActivityCourseId = getIntent().getStringExtra("reviewCoureseId");
            System.out.println("VOICEFRAGMENTID : " + voiceFragmentId);
            if (!isFromReviewActivity && TextUtils.isEmpty(voiceFragmentId) && !isFromStudyView) {
                MyApplication.getInstance().isLogin();
            }
        }
    }

    /**
     * 初始化合成声音
     */
    protected void initialTts() {
        // 设置初始化用参数
        LoggerProxy.printable(true); // 日志打印在logcat中
        // The listener and the synthesizer both take mainHandler as it is at this call, so it has
        // to be assigned before initialTts runs.
        UiMessageListener listener = new UiMessageListener(mainHandler); // 回调监听
        /** 获取总参-初始化用 */
        Map<String, String> params = getParams_2();

        /** 在线合成参数配置 使用mix模式 (里面多了离线引擎的相关东西) */
        final InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);

        // 检测在线离线等参数是否设置正确
        AutoCheck.getInstance(getApplicationContext()).check(initConfig, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 100 carries the AutoCheck result; its debug message is read while
                // holding the AutoCheck's lock.
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainDebugMessage();
                        toPrint(message);
                    }
                }
            }
        });
        /**
         * 合成api
         */
        synthesizer = new NonBlockSyntherizer(this, initConfig, mainHandler);
        // The synthesizer is registered app-wide so it can be reached outside this activity;
        // initView runs only after it exists.
        MyApplication.getInstance().setMySyntherizer(synthesizer);
        initView();
    }

    public InputMethodManager getInputMethodManager() {
        // Looked up once and reused on later calls.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return imm;
    }

    protected OfflineResource createOfflineResource(String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(this, voiceType);
        } catch (IOException e) {
            // IO 错误自行处理
            e.printStackTrace();
            toPrint("【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }

    /**
     * 取消喜欢这个课程
     */
    void dislike() {
        Log.i(TAG, "dislike");
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        StudyManager manager = new StudyManager();
        // Needs cLecture to be set, either from the intent or from a loaded detail.
        manager.removeCourseLike(cLecture.id, access_token, new ResponseCallback() {
            @Override
            public void handleError(int what) {
                Log.e(TAG, "\t Error code: " + what);
                getHandle().sendEmptyMessage(10001);

            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                // Unlike the newsletter detail call, this one reads "code" and treats only 100 as
                // success; the absent key defaults to 0 and so falls to the 10002 branch.
                int code = jsonObject.optInt("code", 0);
                String message = jsonObject.optString("msg", "");
                setFailedMessage(code, message);
                if (code == 100) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        JSONObject result = jsonObject.getJSONObject("result");
                        String data = result.getString("data");
                        int totalCount = result.getInt("totalCount");
                        List<VoiceLikeMoreData> datas = VoiceNetUtil.getInstance().parseJsonArray(data,
                                VoiceLikeMoreData.class);
                        Message message2 = new Message();
                        // Message 1412 carries 0 in arg1, the server's total in arg2 and the
                        // parsed list in obj.
                        message2.what = 1412;
                        message2.arg1 = 0;
                        message2.arg2 = totalCount;
                        message2.obj = datas;
                        handler.sendMessage(message2);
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
}
