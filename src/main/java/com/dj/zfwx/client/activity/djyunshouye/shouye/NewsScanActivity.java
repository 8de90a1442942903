package com.dj.zfwx.client.activity.djyunshouye.shouye;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewScanRecyAdapter;
import com.dj.zfwx.client.activity.djyunshouye.bean.NewScanBean;
import com.dj.zfwx.client.activity.djyunshouye.newscan.NewLettersDetailActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.InitConfig;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.NonBlockSyntherizer;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.UiMessageListener;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.CoursesManager;
import app.callback.ResponseCallback;
import de.greenrobot.event.EventBus;

/**
 * 时讯 tab: the newsletter list, 10 a page, the next page asked for when the last row shows; a row
 * opens NewLettersDetailActivity. A row's 听资讯 reads that letter aloud here; that letter's page,
 * opened from its row, follows this reading (isNotCreate, lbToDetailState, liebiaoyeProgressValue
 * and the zk_ events) and controls it through its events; any other letter's page reads by itself.
 * The host tab activity reaches the live instance through getObj() and hands its activity and
 * permission results on.
 */
public class NewsScanActivity extends ParentActivity {
    private static NewsScanActivity mNewsScanActivity;
    /**
     * Playback position set by the detail page's seek bars, read by this list's player.
     */
    public static int detailProgressValue;
    private final List<NewScanBean.ResultBean.DataBean> newScanList = new ArrayList<>();
    private NewScanRecyAdapter newScanRecyAdapter;
    private int totalCount;
    private boolean isLoading;
    private final PermissionModel[] mPermissionModels = {
            new PermissionModel("存储", "android.permission.WRITE_EXTERNAL_STORAGE",
                    R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
            new PermissionModel("读取手机状态", "android.permission.READ_PHONE_STATE",
                    R.string.per_read_phone_state_first, R.string.per_read_phone_state_second, 2),
            new PermissionModel("存储", "android.permission.READ_EXTERNAL_STORAGE",
                    R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5)
    };
    private PermissionHelper mPermissionHelper;
    private MySyntherizer synthesizer;
    private int listenCourseId;
    /** The letter read or last read. */
    private int readCourseId;
    private String voiceString;
    private final List<String> voiceStringVector = new ArrayList<>();
    private int voiceVectorTag;
    /** 1 not reading, 2 reading, 3 paused: the states a letter's page shows. */
    private int player_state = 1;

    public static NewsScanActivity getObj() {
        return mNewsScanActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNewsScanActivity = this;
        setContentView(R.layout.activity_news_scan);
        RecyclerView newsscan_recy = (RecyclerView) findViewById(R.id.newsscan_recy);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        newsscan_recy.setLayoutManager(layoutManager);
        newScanRecyAdapter = new NewScanRecyAdapter(this, newScanList);
        newsscan_recy.setAdapter(newScanRecyAdapter);
        newScanRecyAdapter.setLabaListenClickListener(new NewScanRecyAdapter.LabaListenClickListener() {
            @Override
            public void onlabaListenClick(int courseId) {
                listenCourseId = courseId;
                runPermission();
            }
        });
        EventBus.getDefault().register(this);
        newsscan_recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isLoading && newScanList.size() < totalCount
                        && layoutManager.findLastVisibleItemPosition() == newScanList.size() - 1) {
                    getNewsletterList();
                }
            }
        });
        getNewsletterList();
    }

    private void getNewsletterList() {
        isLoading = true;
        Map<String, String> map = new HashMap<>();
        // Pages hold 10 rows: the next page follows the rows already listed.
        map.put("pageNo", "" + (newScanList.size() / 10 + 1));
        map.put("pageSize", "10");
        if (MyApplication.getInstance().getAccess_token() != null)
            map.put("access_token", MyApplication.getInstance().getAccess_token());
        OkhttpUtils.getInstance().asy(map, "https://app.course-portal.example/adp/getNewsletterList.json", new AbstractUiCallBack<NewScanBean>() {
            @Override
            public void success(NewScanBean newScanBean) {
                isLoading = false;
                if (newScanBean != null && "100".equals(newScanBean.getCode()) && newScanBean.getResult() != null
                        && newScanBean.getResult().getData() != null) {
                    totalCount = newScanBean.getResult().getTotalCount();
                    newScanList.addAll(newScanBean.getResult().getData());
                    newScanRecyAdapter.setTotalCount(totalCount);
                    newScanRecyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(Exception e) {
                isLoading = false;
                System.out.println("时讯列表error：" + e.getMessage());
            }
        });
    }

    /**
     * Results reach the tab host, not this child; the host forwards the request code here. The
     * list is redrawn (e.g. read rows greyed), and a return from the permission settings goes on
     * to reading.
     */
    public void onTabActivityResult(int requestCode) {
        newScanRecyAdapter.notifyDataSetChanged();
        if (mPermissionHelper != null) {
            mPermissionHelper.onActivityResult(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Reading aloud needs storage and phone state, asked as the letter's page asks them. */
    private void runPermission() {
        mPermissionHelper = new PermissionHelper(this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
                getNewsletterDetail(listenCourseId);
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            getNewsletterDetail(listenCourseId);
        } else {
            mPermissionHelper.applyPermissions("NewsScanActivity");
        }
    }

    /** Fetches the letter as its page does and reads its name and first part. */
    private void getNewsletterDetail(final int courseId) {
        new CoursesManager().getNewsletterDetail(courseId + "", false, MyApplication.getInstance().getAccess_token(), new ResponseCallback() {
            @Override
            public void handleError(int what) {
                System.out.println("时讯听资讯error：" + what);
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject == null || jsonObject.optInt("ret", 0) != 0) {
                    return;
                }
                Course course = new Course(jsonObject);
                if (course.items.size() > 0) {
                    readCourseId = courseId;
                    voiceString = NewLettersDetailActivity.removeHtmlTag(course.name + course.items.get(0).cwInfo).replace(" ", "");
                    startReading();
                }
            }
        });
    }

    /** Reads voiceString from its start in parts of 300 characters. */
    private void startReading() {
        if (voiceString == null || voiceString.equals("")) {
            return;
        }
        voiceStringVector.clear();
        for (int i = 0; i < (voiceString.length() + 299) / 300; i++) {
            voiceStringVector.add(voiceString.substring(i * 300, Math.min((i + 1) * 300, voiceString.length())));
        }
        if (synthesizer == null) {
            initialTts();
        }
        speakPart(0, 0);
        tellPage();
    }

    /** Sets the synthesizer up as a letter's page does. */
    private void initialTts() {
        Map<String, String> params = new HashMap<>();
        String speed = MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE");
        params.put(SpeechSynthesizer.PARAM_SPEAKER, MyApplication.getInstance().getVoiceSet("VOICE_VOICE_SETTING_TYPE"));
        params.put(SpeechSynthesizer.PARAM_VOLUME, "5");
        params.put(SpeechSynthesizer.PARAM_SPEED, "0".equals(speed) ? "5" : speed);
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE);
        Handler mainHandler = new Handler();
        InitConfig initConfig = new InitConfig(null, null, null, TtsMode.MIX, params, new UiMessageListener(mainHandler));
        synthesizer = new NonBlockSyntherizer(this, initConfig, mainHandler);
        MyApplication.getInstance().setMySyntherizer(synthesizer);
    }

    private void speakPart(int tag, int progress) {
        voiceVectorTag = tag;
        // the percentage read, which a following page's zk_ handlers show
        NewLettersDetailActivity.liebiaoyeProgressValue = progress;
        synthesizer.speak(voiceStringVector.get(tag));
        player_state = 2;
    }

    private void pauseReading() {
        if (player_state == 2) {
            synthesizer.pause();
            player_state = 3;
        }
    }

    /** Shows an open letter's page the list's state and progress. */
    private void tellPage() {
        EventBus.getDefault().post(player_state == 2 ? "zk_bofangzhong" : "zk_zantingzhong");
    }

    /**
     * Before a row's letter opens: the page of the letter read or last read starts no reader and
     * shows this state; any other letter's page sets up its own, and the reading pauses.
     */
    public void openLetter(int courseId) {
        boolean follows = player_state != 1 && courseId == readCourseId;
        if (!follows) {
            pauseReading();
        }
        NewLettersDetailActivity.isNotCreate = follows;
        NewLettersDetailActivity.lbToDetailState = follows ? player_state : 1;
    }

    /** The reader's events and those of a letter's page that follows it. */
    public void onEventMainThread(String event) {
        if (synthesizer == null || player_state == 1) {
            return;
        }
        if (event.equals("onSpeechFinish") && player_state == 2) {
            if (voiceVectorTag < voiceStringVector.size() - 1) {
                speakPart(voiceVectorTag + 1, (voiceVectorTag + 1) * 30000 / voiceString.length());
            } else {
                voiceVectorTag = 0;
                NewLettersDetailActivity.liebiaoyeProgressValue = 100;
                player_state = 3;
            }
            tellPage();
        } else if (event.equals("clickcontrolImg")) {
            // the page's own controls: it shows their state itself
            if (player_state == 2) {
                pauseReading();
            } else {
                speakPart(voiceVectorTag, voiceVectorTag * 30000 / voiceString.length());
            }
        } else if (event.equals("detailTopSeekBarChanged") || event.equals("detailBottomSeekBarChanged")) {
            synthesizer.stop();
            speakPart(Math.min(voiceString.length() * detailProgressValue / 30000, voiceStringVector.size() - 1), detailProgressValue);
        } else if (event.equals("tolikeandRecommend")) {
            pauseReading();
        } else if (event.equals("onVoiceSetting")) {
            setVoiceSetting();
        }
    }

    /** Applies a changed voice or speed as a letter's page applies it to its own reader. */
    private void setVoiceSetting() {
        Map<String, String> params = new HashMap<>();
        if ("true".equals(MyApplication.getInstance().getVoiceSet("IS_VOICE_SETTING"))) {
            params.put(SpeechSynthesizer.PARAM_SPEAKER, MyApplication.getInstance().getVoiceSet("VOICE_VOICE_SETTING_TYPE"));
            MyApplication.getInstance().setVoiceSet("IS_VOICE_SETTING", "false");
        }
        if ("true".equals(MyApplication.getInstance().getVoiceSet("IS_VOICE_SPEED_SETTING"))) {
            params.put(SpeechSynthesizer.PARAM_SPEED, MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE"));
            MyApplication.getInstance().setVoiceSet("IS_VOICE_SPEED_SETTING", "false");
        }
        if (!params.isEmpty()) {
            synthesizer.stop();
            synthesizer.setParams(params);
            speakPart(voiceVectorTag, voiceVectorTag * 30000 / voiceString.length());
            tellPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (synthesizer != null) {
            synthesizer.stop();
        }
        if (mNewsScanActivity == this) {
            mNewsScanActivity = null;
        }
    }
}
