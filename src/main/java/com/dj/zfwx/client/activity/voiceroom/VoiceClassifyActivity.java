/*
 * Shows a category grid with 4 columns, loaded through ClassifyPresenter, under a toolbar that has
 * a search box and a back button. The base class calls initViews, initDatas and initPresenter.
 * initViews must run before initDatas because the adapter is attached to the RecyclerView found
 * there. getDataSucess hands the loaded ClassifyData to the adapter and redraws the grid.
 * Searching opens VoiceMoreActivity, and destroying the activity stops the adapter's auto-scroll.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.google.android.material.appbar.AppBarLayout;

public class VoiceClassifyActivity extends BaseVoiceActivity implements TextView.OnEditorActionListener {

    private Toolbar mToobar;
    /**
     * The token is read once, when the activity object is created, so a token change after that is
     * not seen by the request in initPresenter.
     */
    private String accessToken = MyApplication.getInstance().getAccess_token();
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipe;

    private EditText mEditText;

    private ClassifyFragmentAdapter mAdapter;

    private ClassifyPresenter mPresenter;
    private AppBarLayout mTop;

    @Override
    protected void initDatas() {
        mAdapter = new ClassifyFragmentAdapter(this);
        // Vertical grid with 4 items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void initPresenter() {
        mPresenter = new ClassifyPresenter();
        mPresenter.attachView(this);
        // Sends the single category request as soon as the presenter is attached; the result
        // arrives in getDataSucess.
        mPresenter.getClassify(accessToken,1,0);
    }

    @Override
    protected void initViews() {
        AndroidUtil.enableTranslucentStatusbar(this);


        mToobar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.voicemain_toolbar);
        mToobar.setTitle("");
        mToobar.setSubtitle("");
        setSupportActionBar(mToobar);

        mEditText = (EditText) findViewById(R.id.new_design_topbar_serach);
        mEditText.setOnEditorActionListener(this);

        ImageView rightImage = (ImageView) findViewById(R.id.voice_main_menu);
        ImageView leftImage = (ImageView) findViewById(R.id.voice_main_back);

        // INVISIBLE hides the menu icon but keeps its space in the toolbar layout.
        rightImage.setVisibility(View.INVISIBLE);

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.voice_classify_fragment_recyclerview);
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.voice_classify_fragment_swip);
        mTop = (AppBarLayout)findViewById(R.id.activity_include);
        mTop.setVisibility(View.VISIBLE);
        // Pull-to-refresh is turned off; the grid loads only once, from initPresenter.
        mSwipe.setEnabled(false);
    }

    @Override
    public void getDataSucess(Object obj) {
        // Only ClassifyData is passed to the adapter, but the adapter is redrawn for any response
        // object.
        if(obj instanceof ClassifyData){
            mAdapter.setClassifyData((ClassifyData) obj);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFailed() {
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_classify;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Same search handling as the auxiliary screen: hide the keyboard, then open
        // VoiceMoreActivity with the trimmed keyword and ISSEARCH set to true. Any other action
        // returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            Intent intent = new Intent(this, VoiceMoreActivity.class);
            intent.putExtra("KEYWORD", mEditText.getText().toString().trim());
            intent.putExtra("ISSEARCH", true);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initDatas created the adapter.
        if (mAdapter != null) {
            mAdapter.stopAutoScroll();
        }
    }
}
