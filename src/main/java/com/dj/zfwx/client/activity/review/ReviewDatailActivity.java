/*
 * onCreate takes the course id, wires the save and pass buttons to update, and requests the course
 * detail. Its callback posts either an error message or the parsed Course to the base handler, and
 * onDataReady fills the name, price and teacher fields. update sends the trimmed name and price
 * with a status and, on success, finishes with the result code. The two calls read success
 * differently: the detail reply by "ret" 0, the update reply by "code" 100.
 */
package com.dj.zfwx.client.activity.review;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;

import org.json.JSONObject;

import app.api.CoursesManager;
import app.api.LisreaManager;
import app.callback.ResponseCallback;

/**
 * Review detail of one submitted course (extra reviewCoureseId, an int or a String): its name and
 * original price can be corrected and saved, or the course passed. A successful save or pass
 * returns result code 2222, which makes the review list reload.
 */
public class ReviewDatailActivity extends ParentActivity {

    private static final int UPDATE_SUCCESS = 2222;

    private String courseId;
    private EditText nameEdit;
    private EditText priceEdit;
    private TextView teacherText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_detail);
        setTopBar();
        setMidTitles(R.string.review_detail_title);
        backBtn.setVisibility(View.VISIBLE);
        // The extra may be an int or a String, so it is read untyped and turned into a String;
        // without extras courseId stays null and is still sent.
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("reviewCoureseId");
        courseId = id == null ? null : String.valueOf(id);
        nameEdit = (EditText) findViewById(R.id.review_detail_name_edit);
        priceEdit = (EditText) findViewById(R.id.review_detail_price_edit);
        teacherText = (TextView) findViewById(R.id.review_detail_teacher_txt);
        findViewById(R.id.review_detail_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update(-1);
            }
        });
        findViewById(R.id.review_detail_pass_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update(8);
            }
        });
        showProgressBarDialog(R.id.review_detail_all_rel);
        new CoursesManager().getCourseDetail(courseId, false, MyApplication.getInstance().getAccess_token(),
                new ResponseCallback() {
                    @Override
                    public void handleResponse(JSONObject jdata) {
                        // A null reply is treated like a network error, with the same message
                        // handleError sends.
                        if (jdata == null) {
                            getHandle().sendEmptyMessage(10001);
                            return;
                        }
                        // ret and msg are handed to the base class before the ret check, so a
                        // failure message is already set when 10002 is sent.
                        setFailedMessage(jdata.optInt("ret", 0), jdata.optString("msg", ""));
                        if (jdata.optInt("ret", 0) != 0) {
                            getHandle().sendEmptyMessage(10002);
                            return;
                        }
                        // Sent as the data-ready message; onDataReady below acts only on a Course.
                        getHandle().obtainMessage(GET_FOR_DATAREADY, new Course(jdata)).sendToTarget();
                    }

                    @Override
                    public void handleError(int errorCode) {
                        getHandle().sendEmptyMessage(10001);
                    }
                });
    }

    @Override
    public void onDataReady(Object obj) {
        if (obj instanceof Course) {
            Course course = (Course) obj;
            nameEdit.setText(course.name);
            priceEdit.setText(course.oriprice);
            teacherText.setText(course.teacher_name);
        }
    }

    /** status -1 saves the edits only; any other value also passes the course. */
    private void update(int status) {
        // The spinner opened here is closed by the success path below; the failure paths only send
        // handler messages.
        showProgressBarDialog(R.id.review_detail_all_rel);
        new LisreaManager().updateCourse(MyApplication.getInstance().getAccess_token(), status, courseId,
                priceEdit.getText().toString().trim(), nameEdit.getText().toString().trim(),
                new ResponseCallback() {
                    @Override
                    public void handleResponse(final JSONObject json) {
                        if (json == null) {
                            getHandle().sendEmptyMessage(10001);
                            return;
                        }
                        // Review calls report success as code 100.
                        if (json.optInt("code") != 100) {
                            // Failure here uses the update reply's code and msg, unlike the detail
                            // call's ret.
                            setFailedMessage(json.optInt("code"), json.optString("msg", ""));
                            getHandle().sendEmptyMessage(10002);
                            return;
                        }
                        // setResult and finish are posted to the UI thread rather than run from
                        // the callback directly.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelProgressBarDialog();
                                // Set before finish so the caller receives it.
                                setResult(UPDATE_SUCCESS);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void handleError(int errorCode) {
                        getHandle().sendEmptyMessage(10001);
                    }
                }, false);
    }
}
