/*
 * Shows course categories in a two-column grid and returns the user's choice to the calling
 * Activity as a result. onCreate sets up the grid and a ClassifyData holding kindsVectors, reads
 * the caller's extras and then, through initUI, requests the category list from the expert or
 * course API. A successful response stores the raw items array in jdataOfKinds and sends message
 * 3490 to the shared handler. onDataReady then rebuilds kindsVectors from that array in a posted
 * task and refreshes the grid. A search rebuilds the full list and keeps only matching names, so
 * each search starts from all categories.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.voiceroom.ClassifyData;
import com.dj.zfwx.client.bean.CourseCategory;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.CoursesManager;
import app.api.ExpertManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 分类页面
 */
@SuppressLint("HandlerLeak")
public class MajorFindActivity extends ParentActivity {
    private final String TAG = "MajorFindActivity";
    private ListView listView;
    private MajorFindAdapter adapter;

    /**
     * Raw items from the last successful response. Every rebuild and every search starts from this
     * array through assembleToKindsVector.
     */
    private JSONArray jdataOfKinds;

    private int currentListTag = 0;

    /**
     * Holds the categories currently listed. It is cleared and refilled in place rather than
     * replaced, and onCreate gives this same object to data as its items.
     */
    private Vector<ClassifyData.ItemsBean> kindsVectors = new Vector<ClassifyData.ItemsBean>();

    /**
     * When both flags are set, isFromExpert wins, because get_category checks it first.
     */
    private boolean isFromExpert;

    private boolean isFromVoice;

    private RecyclerView mRecyclerView;
    private MajorClassfiyAdaptor mAdapter;
    private ClassifyData data;


    /** 将获取到的JSONDATA转化为分类数据 */
    private void assembleToKindsVector() {
        // Clearing first means that a null or empty jdataOfKinds leaves kindsVectors empty.
        if (kindsVectors.size() > 0)
            kindsVectors.clear();

        if (jdataOfKinds != null && jdataOfKinds.length() > 0) {
            int count = jdataOfKinds.length();
            for (int i = 0; i < count; i++) {
                JSONObject jo = jdataOfKinds.optJSONObject(i);
                // Null entries are skipped, so an item's position in kindsVectors can differ from
                // its index in the JSON array.
                if (jo != null) {
                    CourseCategory courseCategory = new CourseCategory(jo);

                    ClassifyData.ItemsBean kg;
                    kg = new ClassifyData.ItemsBean();
                    // Each field is copied only when present and otherwise keeps the bean's
                    // default. The category's adUrl becomes the cell icon.
                    if (courseCategory.id != null)
                        kg.setId(Integer.valueOf(courseCategory.id));
                    if (courseCategory.count != null)
                        kg.setCount(Integer.valueOf(courseCategory.count));
                    if (courseCategory.name != null)
                        kg.setName(courseCategory.name);
                    if (courseCategory.dd_count != null)
                        kg.setDd_count(Integer.valueOf(courseCategory.dd_count));
                    if (courseCategory.adUrl != null)
                        kg.setCgIcon(courseCategory.adUrl);
                    kindsVectors.add(kg);

                }

            }
        }
    }


    /** 获取课程分类数据，getFromCache为true时将成功返回的数据写入缓存 */
    private void get_category(final boolean getFromCache) {
        Log.i(TAG, "get_category");
        showProgressBarDialog(R.id.majorfind_view_rel);
        String token = MyApplication.getInstance().getAccess_token();
        ResponseCallback crb = new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject response) {
                // A missing ret counts as 0, which is success, and a missing msg counts as empty.
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);

                JSONObject jo = response;
                // Only non-empty successful responses are cached, and only when the caller asks
                // for it; initUI passes false, so this screen does not write the cache.
                if (jo.length() > 0 && ret == 0 && getFromCache) {
                    JsonCache.save("v3/courses/get_category.json", jo);
                }
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // The items field is read as a string and reparsed. A missing or malformed
                        // field throws and sends 10001, the same code as a network error, while a
                        // non-zero ret sends 10002.
                        JSONArray ja = new JSONArray(response.optString("items"));
                        jdataOfKinds = ja;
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

            @Override
            public void handleError(int statusCode) {
                Log.e(TAG, "\t Error code: " + statusCode);
                getHandle().sendEmptyMessage(10001);
            }
        };
        if (isFromExpert) {
            // The expert API is queried with category "-50". The course API gets a null category
            // and a last argument of 1 for the voice entry, and 0 otherwise.
            new ExpertManager().getCategory("-50", token, crb, getFromCache);
        } else if (isFromVoice) {
            new CoursesManager().getCategory(null, token, crb, getFromCache, 1);
        } else {
            new CoursesManager().getCategory(null, token, crb, getFromCache, 0);
        }

    }


    private View.OnClickListener majorButtonClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View view) {


            TextView tv;
            // The clicked view is either a RelativeLayout whose first child is the label, or the
            // label itself. That label is turned red with the selected background before the
            // result is built.
            if (view instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout) view;
                tv = (TextView) rl.getChildAt(0);
            } else {
                tv = (TextView) view;
            }
            tv.setTextColor(MajorFindActivity.this.getResources().getColor(R.color.color_red));
            tv.setBackgroundResource(R.drawable.majorfind_view_txt_selected);
            // 点击赋予list的tag
            int position = -1;
            try {
                // A missing or non-numeric tag leaves position at -1, and the click does nothing
                // more.
                position = Integer.parseInt(view.getTag().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (position != -1) {
                ClassifyData.ItemsBean tempCourse = kindsVectors.get(position);

                Intent it = new Intent(MajorFindActivity.this, CoursesActivity.class);
                it.putExtra("MAJORCOURSEID", tempCourse.getId());
                it.putExtra("MAJORCOURSENAME", tempCourse.getName());
                // The full list is rebuilt and searched by id, so MAJORLISTTAG is the item's index
                // in the unfiltered list, for example 7 for a category shown alone after a search.
                // If several entries share the id, the last index wins.
                String selectedId = tempCourse.getId()+"";
                assembleToKindsVector();
                for (int i = 0; i < kindsVectors.size(); i++) {
                    if (("" + kindsVectors.get(i).getId()).equals(selectedId)) {
                        it.putExtra("MAJORLISTTAG", i);
                    }
                }
                MajorFindActivity.this.setResult(RESULT_OK, it);
                MajorFindActivity.this.finish();
            }

        }
    };


    /** 初始化数据 */
    void initInstance(Bundle savedInstanceState) {
        // Extras are read only when the intent carries any; otherwise the list tag stays 0 and
        // both flags stay false.
        if (this.getIntent().getExtras() != null) {
            currentListTag = getIntent().getIntExtra("MAJORLISTTAG", 0);
            isFromExpert = this.getIntent().getBooleanExtra("ISFROMEXPERT", false);
            isFromVoice = this.getIntent().getBooleanExtra("ISFROMVOICE", false);
        }
    }


    /** 主线程做消息处理，更新UI */
    @Override
    public void onDataReady(){
        // Runs the rebuild and the refresh as one posted task, so kindsVectors and the adapter
        // change together on the handler's thread.
        getHandle().post(new Runnable() {
            @Override
            public void run() {
                assembleToKindsVector();
                mAdapter.setClassifyData(data);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    void initUI() {
        super.setTopBar();
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(R.string.majorfind_title);
        backBtn.setVisibility(View.VISIBLE); //返回按钮
        search_layout.setVisibility(View.VISIBLE); //搜索框
        // Places the search box centred vertically, to the right of the back button, with 3-pixel
        // side margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.left_back_lin);

        params.setMargins(3, 0, 3, 0);
        search_layout.setLayoutParams(params);

        leftText.setText(R.string.party_ticket);
        leftText.setVisibility(View.INVISIBLE);

        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickmajorsImgFunction();
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                setClickmajorsImgFunction();
                // Returning false lets the editor's default action handling run as well.
                return false;
            }
        });
        // Keeps the soft keyboard hidden when the screen opens, even though the search box is
        // shown.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Loads without writing the cache, and the grid stays empty until the response arrives.
        get_category(false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_majorfind);
        AndroidUtil.setStatusBar(this);
        mAdapter=new MajorClassfiyAdaptor(this);
        mRecyclerView=findViewById(R.id.dianshi_classify_fragment_recyclerview);
        // Two cells per row, scrolling vertically.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter receives data only in onDataReady, so it shows no rows until a response has
        // been handled.
        data=new ClassifyData();
        data.setItems(kindsVectors);
        initInstance(savedInstanceState);
        initUI();
    }

    @Override
    protected void onDestroy() {
        // Drops the adapter field, unbinds the drawables under the root layout and closes any
        // progress dialog before the superclass tears down.
        adapter = null;
        unbindDrawables(findViewById(R.id.majorfind_view_rel));
        cancelProgressBarDialog();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setClickmajorsImgFunction() {
        // A blank or whitespace-only query does nothing, so it does not restore a list that an
        // earlier search filtered.
        if (searchEditText.getText().toString().trim().length() > 0) {
            AndroidUtil.hideSoftInput(searchEditText);
            String searchString = searchEditText.getText().toString().trim();

            Vector<ClassifyData.ItemsBean> tmp = new Vector<>();
            // Rebuilding first makes every search filter all categories: after a search for
            // "civil", a search for "law" still sees every category. The match is a case-sensitive
            // substring test.
            assembleToKindsVector();
            for (int i = 0; i < kindsVectors.size(); i++) {
                if (kindsVectors.get(i).getName().indexOf(searchString) != -1) {
                    tmp.add(kindsVectors.get(i));
                }
            }
            // Results are copied back into kindsVectors in place, so the same Vector object stays
            // in use.
            kindsVectors.clear();
            for (int i = 0; i < tmp.size(); i++) {
                kindsVectors.add(tmp.get(i));
            }
            mAdapter.notifyDataSetChanged();
        }

    }

}
