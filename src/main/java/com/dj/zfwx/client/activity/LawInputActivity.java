/*
 * Screen where the user types a title, a question body, a name and a number, then sends them as
 * one question. A TextWatcher on the body keeps it within a limit of 150 units as measured by
 * AndroidUtil.isChineseAndNumber, showing how many remain. The send button joins the four fields
 * and posts them through SystemManager with the stored access token. The result is sent to the
 * parent's handler as a message code, and onDataReady saves the body and closes the screen.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.SystemManager;
import app.callback.ResponseCallback;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class LawInputActivity extends ParentActivity {

    private final static String TAG = "LawInputActivity";
    private EditText titleEditText;
    private EditText contentEditText;
    private EditText nameEditText;
    private EditText numberEditText;
    private TextView editNums;
    /**
     * oldText and beforeChangedCursorIndex are snapshots taken in beforeTextChanged so that
     * afterTextChanged can undo an edit that goes over the limit.
     */
    private String oldText =null;
    private int beforeChangedCursorIndex = 0;

    void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AndroidUtil.hideSoftInput(contentEditText);
                finish();
            }
        });

        rightRelativeLayout.setVisibility(View.VISIBLE);
        rightRelativeLayout.setBackgroundResource(0);
        titleEditText = findViewById(R.id.lawinput_view_title_txt);
        contentEditText = findViewById(R.id.lawinput_view_context_txt);
        editNums = findViewById(R.id.lawinput_view_talk_sum_txt);
        nameEditText =  findViewById(R.id.lawinput_person_name);
        numberEditText = findViewById(R.id.lawinput_person_number);
        contentEditText.addTextChangedListener(editWatcher);
        righttext.setText(R.string.lecture_lec_talk_send);
        righttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
        rightRelativeLayout.setOnClickListener(sendClickListener);
    }

    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            oldText = s.toString();
            // One less than the selection end before the edit, so after an undo the cursor sits
            // one character before its earlier end position.
            beforeChangedCursorIndex = contentEditText.getSelectionEnd() - 1;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            double nums = 150 - AndroidUtil.isChineseAndNumber(s.toString(), false);
            if (nums < 0) {
                // setText fires this watcher again, so the counter is recomputed for the restored
                // text.
                contentEditText.setText(oldText);
                // The saved index is checked against the restored text length so that setSelection
                // gets a valid position.
                if (beforeChangedCursorIndex >= 0 && beforeChangedCursorIndex <= contentEditText.getText().length())
                    contentEditText.setSelection(beforeChangedCursorIndex);
                showToast(R.string.law_main_input_fast_150);
            } else {
                // The remaining count is a double, so its decimal part is cut off for display. For
                // example, 150 - 20 gives "130.0", shown as "130". If the string has no ".",
                // substring throws and the full string is shown instead.
                String s2 = String.valueOf(nums);
                try {
                    editNums.setText(s2.substring(0, s2.indexOf(".")));
                } catch (Exception e) {
                    editNums.setText(s2);
                }

            }
        }
    };

    private View.OnClickListener sendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The four trimmed fields are joined with newlines in the order title, body, name,
            // number.
            String content = titleEditText.getText().toString().trim()+"\n"+contentEditText.getText().toString().trim()+"\n"+
                    nameEditText.getText().toString().trim()+"\n"+numberEditText.getText().toString().trim();
            // Trimming again removes the joining newlines, so the question is refused only when
            // all four fields are blank.
            if(content.trim().length() > 0){
                question(content);
            }else{
                showToast(R.string.law_main_input_failed);
            }
        }
    };
    private void question(final String content){
        // The progress dialog is shown over lawinput_view_all_rel before the request starts.
        showProgressBarDialog(R.id.lawinput_view_all_rel);
        try {
            String token = MyApplication.getInstance().getAccess_token();
            new SystemManager().postQuestion(1, content, null, null, token, new ResponseCallback() {
                @Override
                public void handleError(int statusCode) {
                    Log.e(TAG, "\t Error code: "+statusCode);
                    getHandle().sendEmptyMessage(10001);
                }

                @Override
                public void handleResponse(JSONObject response) {
                    // A missing "ret" counts as 0, so a reply without it takes the success path.
                    int retcode = response.optInt("ret", 0);
                    String msg = response.optString("msg", "");
                    // The return code and message are passed to setFailedMessage before branching,
                    // on success as well as failure.
                    setFailedMessage(retcode, msg);
                    if(retcode == 0){
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            // Code 3490 is sent on success, 10002 for a nonzero return code, and
                            // 10001 for a transport error or a failure while sending.
                            getHandle().sendEmptyMessage(3490);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);
                        }
                    }else{
                        Log.i(TAG, "\t jdata == null");
                        getHandle().sendEmptyMessage(10002);
                    }
                }
            }, false,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawinput);
        initUI();
    }

    @Override
    public void onDataReady() {
        AndroidUtil.hideSoftInput(contentEditText);
        // The trimmed body is saved through saveFeedBackList before the screen finishes, and then
        // the success toast is shown.
        MyApplication.getInstance().saveFeedBackList(contentEditText.getText().toString().trim());
        finish();
        showToast(getResources().getString(R.string.law_main_input_success));
    }

    @Override
    public void onResume(){
        super.onResume();
        if (null != titleEditText){
            // On every resume with a non-empty title, the cursor moves to the end of the title and
            // the soft keyboard opens on it.
            if (titleEditText.getText().length()>0){
                titleEditText.setSelection(titleEditText.getText().length());
                AndroidUtil.showSoftInput(titleEditText);
            }
        }
    }
}
