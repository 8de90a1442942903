/*
 * Shows, in a grid, the users who liked a course. If the VOICE_STUDY_JSON extra has text, it is
 * parsed directly. Otherwise page 1 of up to 25 users for COURSE_ID is fetched through
 * CoursesManager while a progress dialog shows. Both paths post a GET_MORE message to the handler,
 * which appends the users to the list shared with the adapter, refreshes the grid and closes the
 * dialog.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceLikeMoreAdapter;
import com.dj.zfwx.client.util.AndroidUtil;

import app.api.CoursesManager;
import app.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程点赞用户列表
 */
public class VoiceLikeMoreActivity extends ParentActivity {

    /**
     * Message code for a parsed list of users ready to append.
     */
    private static final int GET_MORE = 100103;

    private GridView mGridView;
    private ImageView mBack;
    /** 听课人员 **/
    private ArrayList<VoiceLikeMoreData> studyMembers = new ArrayList<VoiceLikeMoreData>();
    /** 适配器 **/
    private VoiceLikeMoreAdapter studyAdapter;

    private String courseId;
    private String courseJson;

    /**
     * The no-argument Handler is bound to the looper of the thread that creates the activity.
     * Messages sent from the network callback are therefore handled on that thread, where the grid
     * may be changed.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_MORE:
                    getCommentList(msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void getCommentList(Object obj) {
        @SuppressWarnings("unchecked")
        ArrayList<VoiceLikeMoreData> ls = (ArrayList<VoiceLikeMoreData>) obj;
        // Appends without clearing, so each GET_MORE adds to the rows already shown.
        studyMembers.addAll(ls);
        studyAdapter.notifyDataSetChanged();
        // Also called on the extra-JSON path, where no dialog was shown.
        cancelProgressBarDialog();
    }

    private void get_detail() {
        showProgressBarDialog(R.id.voice_like_layout);

        CoursesManager cm = new CoursesManager();
        // Asks for page 1 with size 25; no later pages are requested.
        cm.getSnsUsersForLike(courseId, 1, 25, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jsonObject) {

                // A null response is ignored.
                if(jsonObject == null)
                    return;
                // A missing code reads as 0. setFailedMessage is called with every code before the
                // check, and only 100 counts as success.
                int code = jsonObject.optInt("code",0);
                setFailedMessage(code, jsonObject.optString("msg", ""));
                if (code == 100) {
                    try {
                        // The user array is read as a string from result.data and then parsed into
                        // VoiceLikeMoreData objects.
                        String json = jsonObject.getJSONObject("result").getString("data");
                        List<VoiceLikeMoreData> list = VoiceNetUtil.getInstance()
                                .parseJsonArray(json, VoiceLikeMoreData.class);

                        Message msg = Message.obtain();
                        msg.what = GET_MORE;
                        msg.obj = list;
                        handler.sendMessage(msg);

                    } catch (JSONException e) {
                        // Missing result or data keys are only logged, and no message is sent.
                        e.printStackTrace();
                    }
                } else {
                    // Any code other than 100 sends message 10002 to the handler from getHandle; a
                    // transport error sends 10001 instead.
                    getHandle().sendEmptyMessage(10002);
                }

            }

            @Override
            public void handleError(int statusCode) {
                getHandle().sendEmptyMessage(10001);
            }
        }, false);
    }

    private void parseJson() {
        List<VoiceLikeMoreData> list = VoiceNetUtil.getInstance()
                .parseJsonArray(courseJson, VoiceLikeMoreData.class);
        Message msg = Message.obtain();
        msg.what = GET_MORE;
        msg.obj = list;
        handler.sendMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voice_like);
        AndroidUtil.setStatusBar(this);

        Intent intent = getIntent();
        courseId = intent.getStringExtra("COURSE_ID");
        courseJson = intent.getStringExtra("VOICE_STUDY_JSON");

        mGridView = (GridView)findViewById(R.id.voice_like_list);

        mBack = (ImageView)findViewById(R.id.voice_like_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter gets the same studyMembers instance, so appending to it and then calling
        // notifyDataSetChanged updates the grid.
        studyAdapter = new VoiceLikeMoreAdapter(this, studyMembers);
        mGridView.setAdapter(studyAdapter);

        // A null or empty extra falls back to the network request.
        if (TextUtils.isEmpty(courseJson)) {
            get_detail();
        } else {
            parseJson();
        }
    }
}
