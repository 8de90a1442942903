/*
 * Home screen of the Q&A section: when created it starts two network requests, one for the number
 * of teachers online and one for the featured question list, and each opens its own progress
 * dialog. Both callbacks report their outcome to a Handler as a message code. The Handler then
 * updates the views: code 10 fills in the count text, 11 builds the question fragment from the
 * shared questions list, and 12 only closes the dialog.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.answer.view.flowTextFragmen;
import com.dj.zfwx.client.bean.key_value;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ResponseCallback;
import app.api.AnswerManager;

@SuppressLint("NewApi")
public class AnswerMainActivity extends ParentActivity {

    /**
     * 显示在线老师人数
     */
    private TextView numberText;
    /**
     * 在线老师人数
     */
    private int teacherOnlineNum;
    /**
     * 加精列表
     */
    public ArrayList<key_value> questions = new ArrayList<key_value>();

    private FrameLayout contentLayout;
    /**
     * A new instance is built on each showQuestions call and replaces whatever is in the content
     * container.
     */
    private flowTextFragmen fragment;

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, which is the main thread; the callbacks post here so that view changes happen
     * on that thread, whichever thread the callbacks run on.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // 在线老师人数已获取
                case 10:
                    // Each request opens the dialog on its own, so the first message to arrive,
                    // whatever its code, closes it even if the other request is still pending.
                    cancelProgressBarDialog();
                    // For example, a count of 5 shows "已有5名老师在线答疑".
                    numberText.setText("已有"+teacherOnlineNum+"名老师在线答疑");
                    break;
                // 加精列表已获取
                case 11:
                    cancelProgressBarDialog();
                    showQuestions();
                    break;
                // 请求失败
                case 12:
                    cancelProgressBarDialog();
                    break;
            }
        }
    };

    public void BackClick(View v){
        finish();
    }

    public void SearchClick(View v){
        startActivity(new Intent(AnswerMainActivity.this,
                AnswerSearchActivity.class));
    }

    /**
     * 获取在线老师人数
     */
    public void loadTeacherOnlineNum(){
        // The count is written to the field inside the callback and read only when message 10 is
        // handled, so the text never shows a half-updated value.
        showProgressBarDialog(R.id.answer_home);
        String accessToken = MyApplication.getInstance().getAccess_token();
        AnswerManager manager = new AnswerManager();
        manager.getTeacherOnline(accessToken, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                int code = response.optInt("code");
                // Only code 100 counts as success. Any other code only closes the dialog, so the
                // count text is never set.
                if (code==100){
                    JSONObject result = response.optJSONObject("result");
                    // optInt yields 0 when the field is absent, so a reply without it still
                    // reports success and shows 0 teachers.
                    teacherOnlineNum = result.optInt("teacherOnlineNum");
                    handler.sendEmptyMessage(10);
                }else {
                    handler.sendEmptyMessage(12);
                }
            }

            @Override
            public void handleError(int statusCode) {
                ToastUtil.showToast(AnswerMainActivity.this,"网络错误请重试");
                handler.sendEmptyMessage(12);
            }
        });
    }

    /**
     * 获取加精列表
     */
    public void loadQuestions(){
        showProgressBarDialog(R.id.answer_home);
        String accessToken = MyApplication.getInstance().getAccess_token();
        AnswerManager manager = new AnswerManager();
        manager.getClassicAdvances(accessToken, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                int code = response.optInt("code");
                // The same success rule applies as for the teacher count: only code 100 fills the
                // list.
                if (code==100){
                    JSONObject jsonObject=response.optJSONObject("result");
                    JSONArray jsonArray=jsonObject.optJSONArray("data");
                    // Entries are appended to the shared list. An entry that fails to read is
                    // logged and skipped, and the remaining ones are still added before message 11
                    // is sent.
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        try{
                            // optInt yields 0 for a missing answerType or answerId, so such items
                            // are kept with type or id 0 rather than dropped.
                            int type= Integer.valueOf(jsonArray.getJSONObject(i).optInt("answerType"));
                            JSONObject obj=jsonArray.getJSONObject(i);
                            int id= Integer.valueOf(obj.optInt("answerId"));
                            String str=obj.optString("question");
                            questions.add(new key_value(id,str,type));
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    // Sent even when the data array is empty, so the fragment is still built, with
                    // no items.
                    handler.sendEmptyMessage(11);
                }else {
                    ToastUtil.showToast(AnswerMainActivity.this,"获取加精列表失败");
                    handler.sendEmptyMessage(12);
                }
            }

            @Override
            public void handleError(int statusCode) {
                ToastUtil.showToast(AnswerMainActivity.this,"网络错误请重试");
                handler.sendEmptyMessage(12);
            }
        });
    }

    /**
     * 显示加精列表
     */
    public void  showQuestions(){
        Log.e("getQuestionDate",questions.size()+"");
        fragment=new flowTextFragmen();
        fragment.distributeItems(questions);
        FragmentManager fm = getFragmentManager();
        // The reply can arrive after the activity has saved its state, where a plain commit()
        // would throw IllegalStateException; this variant accepts that the change may be lost
        // instead.
        fm.beginTransaction()
                .replace(R.id.answer_main_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_main);

        numberText = (TextView) findViewById(R.id.answer_main_number);
        contentLayout = (FrameLayout) findViewById(R.id.answer_main_content);

        // The two requests run at the same time, and each reports back through the Handler on its
        // own.
        loadQuestions();
        loadTeacherOnlineNum();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
