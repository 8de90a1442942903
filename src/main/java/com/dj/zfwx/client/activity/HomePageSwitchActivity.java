/*
 * Shows the categories from SwitchPagePresenter in a four-column grid. Tapping an item returns its
 * id and name to the caller as an RESULT_OK result and closes the screen. The back icon closes the
 * screen without setting a result.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.voiceroom.BaseVoiceActivity;
import com.dj.zfwx.client.activity.voiceroom.ClassifyData;
import com.dj.zfwx.client.activity.voiceroom.OnRecycleviewClickListener;
import com.dj.zfwx.client.util.AndroidUtil;

import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;

import java.util.List;

public class HomePageSwitchActivity extends BaseVoiceActivity implements OnRecycleviewClickListener {

    private SwitchPagePresenter mPresenter;
    private ImageView mBack;
    private SwipeRefreshLayout mRefresh;
    private RecyclerView mContent;
    private HomePageSwitchAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;
    private List<ClassifyData.ItemsBean> mList;


    @Override
    protected int getContentView() {
        return R.layout.activity_homepage_switch;
    }

    /**
     * mAdapter must already exist when this runs, so initDatas has to happen before the presenter
     * delivers data. Data of any other type only triggers a refresh of the current items.
     */
    @Override
    public void getDataSucess(Object data) {
        if (data instanceof ClassifyData){
            ClassifyData mCl = (ClassifyData) data;
            if (mCl == null || mCl.getItems() == null){
                return;
            }
            // The same list is kept here and given to the adapter, so click positions index into
            // exactly what is shown.
            mList = mCl.getItems();
            mAdapter.setClassifyItemsData(mCl.getItems());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initDatas() {
        //加入layoutManager
        gridLayoutManager = new GridLayoutManager(this,4, GridLayoutManager.VERTICAL, false);
        // mContent comes from initViews, so the views must be set up before this runs.
        mContent.setLayoutManager(gridLayoutManager);
        //初始化数据
        mAdapter = new HomePageSwitchAdapter(this,this);
        mContent.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dip2px(HomePageSwitchActivity.this,37.0F), 0, 0));
        mContent.setAdapter(mAdapter);

    }


    @Override
    protected void initPresenter() {
        mPresenter = new SwitchPagePresenter();
        mPresenter.attachView(this);
        // Starts the category request at once. The result arrives through getDataSucess or
        // getDataFailed.
        mPresenter.getCategory();
    }

    @Override
    protected void initViews() {
        AndroidUtil.setStatusBar(this);
        mBack = (ImageView) findViewById(R.id.homepage_switch_back);
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.homepage_switch_refresh_view);
        // The refresh layout is present but pull-to-refresh is switched off.
        mRefresh.setEnabled(false);
        mContent = (RecyclerView) findViewById(R.id.homepage_switch_content);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRecycleviewClick(View v, int position) {
        switch (v.getId()) {
            case R.id.item_homepage_switchall:
                // Guards taps made before any data has arrived or when the list is empty.
                if (mList == null || mList.size() <= 0){
                    return;
                }
                Intent resultIntent = new Intent();
                // The id is turned into a String by appending "". The caller reads it under
                // "resultId", and the name under "resultName".
                resultIntent.putExtra("resultId",mList.get(position).getId()+"");
                resultIntent.putExtra("resultName",mList.get(position).getName());
                setResult(RESULT_OK, resultIntent);
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void getDataFailed() {
    }

}
