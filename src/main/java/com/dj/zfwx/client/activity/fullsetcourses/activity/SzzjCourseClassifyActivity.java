/*
 * Shows a grid of course categories, lets the user narrow it by name, and redraws it once data
 * arrives. onCreate builds the adapter. Then initInstance reads the launch flags, and initUI wires
 * the search box and starts get_category. The request callback stores the raw items array in
 * jdataOfKinds and reports the result as a message to the parent's handler. onDataReady,
 * overridden from ParentActivity, rebuilds kindsVectors from that array and refreshes the adapter.
 * kindsVectors is one list that is refilled and filtered in place, and each rebuild starts again
 * from jdataOfKinds, so a search always starts from the full set.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.MajorFindAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzzjMajorClassfiyAdaptor;
import com.dj.zfwx.client.activity.voiceroom.ClassifyData;
import com.dj.zfwx.client.bean.CourseCategory;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.CoursesManager;
import app.api.ExpertManager;
import app.db.JsonCache;
import app.callback.ResponseCallback;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class keeps anonymous Handler subclasses in fields, and lint flags that pattern as a
 * possible leak; this annotation turns the warning off.
 */
@SuppressLint("HandlerLeak")
public class SzzjCourseClassifyActivity extends ParentActivity {


    private MajorFindAdapter adapter;

    private EditText searchEditText;

    private SzzjMajorClassfiyAdaptor mAdapter;

    private RecyclerView mRecyclerView;

    private ClassifyData data;


    private final String TAG = "MajorFindActivity";

    /**
     * 是否专家页面跳转
     */
    private boolean isFromExpert;
    /**
     * 是否从听课社区列表页面跳转过来
     */
    private boolean isFromVoice;

    private int currentListTag;

    /**
     * Raw items array from the last parsed category response. It is null until a response arrives,
     * and every rebuild of kindsVectors reads from it.
     */
    private JSONArray jdataOfKinds;

    /**
     * Category list handed to the adapter through data. It is cleared and refilled in place rather
     * than replaced, and it is created eagerly so it is never null.
     */
    private Vector<ClassifyData.ItemsBean> kindsVectors = new Vector<>();

    /**
     * Used here only to post the delayed keyboard hide in setClickmajorsImgFunction; its message
     * switch does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;

            }

        }
    };

    private View.OnClickListener majorButtonClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            TextView majorButton = null;
            if (v instanceof RelativeLayout) {

                majorButton = (TextView) ((RelativeLayout) v).getChildAt(0);

            } else {
                majorButton = (TextView) v;
            }

            majorButton.setTextColor(getResources().getColor(R.color.color_red));
            majorButton.setBackgroundResource(R.drawable.majorfind_view_txt_selected);

            int position = -1;
            try {
                position = Integer.parseInt(v.getTag().toString());
            } catch (Exception e) {
                position = -1;
                e.printStackTrace();
            }

            if (position != -1) {
                ClassifyData.ItemsBean majorItem = kindsVectors.get(position);

                Intent i = new Intent(SzzjCourseClassifyActivity.this, CoursesActivity.class);
                i.putExtra("MAJORCOURSEID", majorItem.getId());
                i.putExtra("MAJORCOURSENAME", majorItem.getName());
                String majorCourseId = "" + majorItem.getId();

                assembleToKindsVector();
                for (int k = 0; k < kindsVectors.size(); k++) {
                    String tempId = "" + kindsVectors.get(k).getId();
                    if (tempId.equals(majorCourseId)) {
                        i.putExtra("MAJORLISTTAG", k);
                    }
                }

                setResult(RESULT_OK, i);
                finish();
            }
        }
    };


    /**
     * Rebuilds kindsVectors from jdataOfKinds. Each JSON object in the array is read through
     * CourseCategory, and only its non-null fields are copied into a new ItemsBean. id, count and
     * dd_count are parsed as decimal integers, so "12" becomes 12. Entries that are not objects
     * are skipped, and a null or empty array leaves the list empty.
     */
    private void assembleToKindsVector() {

        // Clearing first means repeated calls never duplicate entries, so callers can rebuild
        // before every search or selection.
        if (kindsVectors.size() > 0) {
            kindsVectors.clear();
        }


        // 设置广告的url,icon等
        if (jdataOfKinds != null) {
            if (jdataOfKinds.length() > 0) {

                for (int i = 0; i < jdataOfKinds.length(); i++) {

                    JSONObject json = jdataOfKinds.optJSONObject(i);
                    if (json != null) {

                        CourseCategory course = new CourseCategory(json);

                        ClassifyData.ItemsBean items = new ClassifyData.ItemsBean();

                        String id = course.id;
                        if (id != null) {
                            items.setId(Integer.valueOf(id));
                        }


                        String count = course.count;
                        if (count != null) {
                            items.setCount(Integer.valueOf(count));
                        }

                        String name = course.name;
                        if (name != null) {
                            items.setName(name);
                        }

                        String dd_count = course.dd_count;
                        if (dd_count != null) {
                            items.setDd_count(Integer.valueOf(dd_count));
                        }

                        String adUrl = course.adUrl;
                        if (adUrl != null) {
                            // The ad URL is stored as the category's icon.
                            items.setCgIcon(adUrl);
                        }

                        kindsVectors.add(items);

                    }

                }

            }
        }
    }

    /**
     * Requests the categories and reports the outcome as handler messages. It sends 3490 once the
     * items array is parsed, 10001 on a transport error or a parse failure, and 10002 when ret is
     * non-zero. isCache goes to the manager and also decides whether a successful response is
     * written to JsonCache; initUI passes false.
     */
    private void get_category(final boolean isCache) {
        Log.i(TAG, "get_category");

        // onDestroy also cancels this dialog, for the case where the screen closes while it still
        // shows.
        showProgressBarDialog(R.id.majorfind_view_rel);

        String access_token = MyApplication.getInstance().getAccess_token();

        ResponseCallback handler = new ResponseCallback() {
            @Override
            public void handleError(int code) {

                Log.e(TAG, "\t Error code: " + code);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject json) {

                // ret defaults to 0, so a response with no ret field counts as success.
                int ret = json.optInt("ret",0);
                setFailedMessage(ret, json.optString("msg",""));

                if (json.length() > 0) {//成功返回数据
                    // Only a non-empty, successful response is cached, and only when caching was
                    // requested.
                    if (ret == 0 && isCache) {
                        JsonCache.put("v3/courses/get_category.json", json);
                    }
                }
                if (ret == 0) {

                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // items is read as a string and parsed again. A missing key yields an
                        // empty string, which JSONArray rejects, so that case ends in 10001.
                        jdataOfKinds = new JSONArray(json.optString("items"));
                        getHandle().sendEmptyMessage(3490);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }

                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);

                }

            }
        };


        // The source follows the launch flags, and the expert flag wins over the voice flag. Both
        // non-expert calls use the configured wxId and differ only in their last argument: 1 for
        // voice, 0 otherwise.
        if (isFromExpert) {
            ExpertManager manager = new ExpertManager();
            manager.getCategory("-50", access_token, handler, isCache);
        } else if (isFromVoice) {
            CoursesManager manager = new CoursesManager();
            manager.getCategoryByWxId(MyApplication.getInstance().getSzzjWxId(), access_token, handler, isCache, 1);
        } else {
            CoursesManager manager = new CoursesManager();
            manager.getCategoryByWxId(MyApplication.getInstance().getSzzjWxId(), access_token, handler, isCache, 0);
        }


    }

    @Override
    public void onDataReady() {
        // Posting to the parent's handler runs the rebuild and the adapter refresh on that
        // handler's thread.
        getHandle().post(new Runnable() {
            @Override
            public void run() {

                assembleToKindsVector();
                mAdapter.setClassifyData(data);
                mAdapter.notifyDataSetChanged();//刷新数据
            }
        });
    }

    /**
     * Reads the launch options. Without extras both flags stay false, and get_category uses the
     * default category source.
     */
    void initInstance(Bundle savedInstanceState) {

        Bundle extra = getIntent().getExtras();

        if (extra != null) {
            currentListTag = getIntent().getIntExtra("MAJORLISTTAG", 0);
            isFromExpert = getIntent().getBooleanExtra("ISFROMEXPERT", false);
            isFromVoice = getIntent().getBooleanExtra("ISFROMVOICE", false);
        }

    }


    void initUI() {
        RelativeLayout back_rela = (RelativeLayout) findViewById(R.id.szzjfl_back_rela);
        searchEditText = (EditText) findViewById(R.id.szzj_search_edit);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs the filter, yet true is returned for every action,
                // so the editor consumes the other actions as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    System.out.println("240912---onEditorAction");
                    setClickmajorsImgFunction();
                }
                return true;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box brings back the full list without pressing search.
                if (searchEditText.getText().toString().equals("")) {
                    assembleToKindsVector();
                    mAdapter.notifyDataSetChanged();
                }

            }
        });

        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        back_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        get_category(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_szzjcourseclassify);

        AndroidUtil.setStatusBar(SzzjCourseClassifyActivity.this, R.color.color_2932e1);

        // The adapter, the recycler and the data wrapper must exist before initUI, because initUI
        // starts the request and installs listeners that use mAdapter.
        mAdapter = new SzzjMajorClassfiyAdaptor(this);
        mRecyclerView = findViewById(R.id.dianshi_classify_fragment_recyclerview);
        // Two columns, scrolling vertically.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        data = new ClassifyData();
        data.setItems(kindsVectors);


        // initInstance must run before initUI, since get_category branches on the flags it sets.
        initInstance(savedInstanceState);
        initUI();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        adapter = null;

        unbindDrawables(findViewById(R.id.majorfind_view_rel));
        cancelProgressBarDialog();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Filters the categories by the trimmed keyword. The list is first rebuilt in full, then cut
     * down to entries whose name contains the keyword as a case-sensitive substring; with names A,
     * AB and C and the keyword "A", two entries remain. If nothing matches, the full list stays
     * and a toast is shown. A blank keyword just restores the full list.
     */
    public void setClickmajorsImgFunction() {  //搜索系列
        String keyword;
        if (searchEditText.getText().toString().trim().length() > 0) {
            keyword = searchEditText.getText().toString().trim();
            Vector<ClassifyData.ItemsBean> majorFindTemp = new Vector<>();
            boolean hasMajor = false;
            assembleToKindsVector();
            int i = 0;
            for (i = 0; i < kindsVectors.size(); i++) {
                String tempId = kindsVectors.get(i).getName();
                if (tempId.indexOf(keyword) != -1) {
                    majorFindTemp.add(kindsVectors.get(i));
                    hasMajor = true;
                }
            }

            if (hasMajor) {
                kindsVectors.clear();
                for (int j = 0; j < majorFindTemp.size(); j++) {
                    kindsVectors.add(majorFindTemp.get(j));
                }
            } else {
                ToastUtil.showToastCentrally(this, "抱歉，没有该分类！");
            }

            mAdapter.notifyDataSetChanged();
            System.out.println("240912---setClickmajorsImgFunction 1 ");
        } else {
            assembleToKindsVector();
            mAdapter.notifyDataSetChanged();
            System.out.println("240912---setClickmajorsImgFunction 2 ");
        }

        // Hides the keyboard 300 ms later, whichever branch ran.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUtil.hideSoftInput(searchEditText);
            }
        }, 300);
    }

}
