/*
 * Shows the members studying a course in a grid. onCreate reads a course id and an optional JSON
 * string from the intent: a non-empty JSON string is parsed locally, and otherwise the member list
 * is fetched with CoursesManager. Both paths end by posting the parsed list to handler as a
 * GET_MORE message. getCommentList then appends it to studyMembers, the same list the grid adapter
 * reads, refreshes the grid and hides the progress dialog.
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
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceStudyMoreAdapter;
import com.dj.zfwx.client.util.AndroidUtil;

import app.api.CoursesManager;
import app.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceStudyMoreActivity extends ParentActivity{
    private ImageView mBack;
    private GridView mGridView;
    private String courseId ;
    private String courseJson ;
    private final static int GET_MORE = 100103;
    /**
     * Built with the looper of the thread that creates the activity, the main thread, so
     * getCommentList changes the adapter there. Messages with any other what value only reach the
     * base Handler.
     */
    private final Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == GET_MORE){
                getCommentList(msg.obj);
            }
            super.handleMessage(msg);
        }
    };
    private ArrayList<VoiceStudyMoreData> studyMembers = new ArrayList<VoiceStudyMoreData>();
    private VoiceStudyMoreAdapter studyAdapter;

    /**
     * Appends rather than replaces, so each GET_MORE message adds its items after those already
     * shown. The adapter holds studyMembers itself, so notifyDataSetChanged is enough to redraw.
     */
    private void getCommentList(Object data){
        ArrayList<VoiceStudyMoreData> list = (ArrayList<VoiceStudyMoreData>) data;
        studyMembers.addAll(list);
        studyAdapter.notifyDataSetChanged();

        cancelProgressBarDialog();
    }

    private void get_detail() {
        showProgressBarDialog(R.id.voice_study_layout);
        CoursesManager coursesManager = new CoursesManager();

        coursesManager.getSnsUsersForStudy(courseId,1, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                // Failures are reported through the base activity's handler rather than handler,
                // so getCommentList is not called.
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                    if (response == null){
                        return;
                    }
                    int code = response.optInt("code", 0);
                    String msg = response.optString("msg", "");
                    // Code and msg go to the base activity for every non-null response, before the
                    // success check.
                    setFailedMessage(code, msg);
                    // On code 100 the member array is read as a string from result.data. A missing
                    // result or data key throws JSONException, which is only logged, so no
                    // GET_MORE message follows.
                    if (code == 100) {
                        try {
                            String data = response.getJSONObject("result").getString(
                                    "data");
                            List<VoiceStudyMoreData> result = VoiceNetUtil.getInstance().parseJsonArray(data, VoiceStudyMoreData.class);
                            Message mesage = Message.obtain();
                            mesage.what = GET_MORE;
                            mesage.obj = result;
                            // Handing the list to handler moves the append and the grid refresh
                            // onto the handler's thread.
                            handler.sendMessage(mesage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        getHandle().sendEmptyMessage(10002);
                    }
            }
        },false);
    }

    /**
     * Even though it runs on the main thread, the list goes through handler, so the append runs
     * after onCreate has returned and the adapter is already attached.
     */
    private void parseJson(){
        List<VoiceStudyMoreData> result = VoiceNetUtil.getInstance().parseJsonArray(courseJson,VoiceStudyMoreData.class);
        Message mesage = Message.obtain();
        mesage.what = GET_MORE;
        mesage.obj = result;
        handler.sendMessage(mesage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_study);
        AndroidUtil.setStatusBar(this);

        Intent intent = getIntent();
        courseId = intent.getStringExtra("COURSE_ID");
        courseJson = intent.getStringExtra("VOICE_STUDY_JSON");

        mGridView = (GridView)findViewById(R.id.voice_study_list);
        mBack = (ImageView)findViewById(R.id.voice_study_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter is built over the still empty studyMembers before loading starts, so later
        // appends show without a new adapter.
        studyAdapter = new VoiceStudyMoreAdapter(VoiceStudyMoreActivity.this,studyMembers);
        mGridView.setAdapter(studyAdapter);
        // A null or empty VOICE_STUDY_JSON extra falls back to the network request keyed by
        // COURSE_ID.
        if(TextUtils.isEmpty(courseJson)){
            get_detail();
        }else {
            parseJson();
        }
    }
}
