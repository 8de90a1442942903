/*
 * Lets the user pick a video subcategory from a four-column grid and returns the choice to the
 * caller. initPresenter asks SwitchPagePresenter for the subcategories of the stored main
 * category. getDataSucess puts the returned list into mList and into the adapter. Tapping a tile
 * sends back its id, name and 1-based position as the result and finishes.
 */
package com.dj.zfwx.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;

import com.dj.zfwx.client.activity.voiceroom.BaseVoiceActivity;
import com.dj.zfwx.client.activity.voiceroom.OnRecycleviewClickListener;
import com.dj.zfwx.client.bean.SubcategoryData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.List;

/**
 * 视频分类切换页面
 */
public class VideoPageSwitchActivity extends BaseVoiceActivity implements OnRecycleviewClickListener {

    private ImageView mBack;
    private SwipeRefreshLayout mRefresh;
    private RecyclerView mContent;
    private GridLayoutManager gridLayoutManager;
    private VideoPageSwitchAdapter mAdapter;
    private SwitchPagePresenter mPresenter;
    private List<SubcategoryData.SubListBean> mList;


    @Override
    protected int getContentView() {
        return R.layout.activity_videopage_switch;
    }

    @Override
    protected void initDatas() {
        // 创建布局管理
        gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        // mContent is assigned in initViews, so initViews must have run before this.
        mContent.setLayoutManager(gridLayoutManager);
        mAdapter = new VideoPageSwitchAdapter(this, this);
        // 37dp, converted to pixels, is passed as the second of four spacing values.
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, DensityUtil.dip2px(this, 37.0F), 0, 0);
        mContent.addItemDecoration(decoration);
        mContent.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SwitchPagePresenter();
        mPresenter.attachView(this);

        // The stored main category is passed on as it is, except that one particular stored value
        // is replaced by a fixed id before the request.
        String catgoryClassicSet = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_ID");
        if (catgoryClassicSet.equals("\u53f8\u6cd5")) {
            catgoryClassicSet = "1040352";
        }
        mPresenter.getSecondCategory(catgoryClassicSet,0);
    }

    @Override
    protected void initViews() {
        AndroidUtil.setStatusBar(this);
        mBack = findViewById(R.id.videopage_switch_back);
        mRefresh = findViewById(R.id.video_switch_refresh_view);
        mContent = findViewById(R.id.video_switch_content);
        // Pull-to-refresh is turned off, so the grid loads only once.
        mRefresh.setEnabled(false);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPageSwitchActivity.this.finish();
            }
        });
    }

    @Override
    public void getDataSucess(Object object) {
        // Other result types skip the data update but still refresh the adapter; a null sub list
        // returns early.
        if(object  instanceof SubcategoryData) {
            SubcategoryData data = (SubcategoryData) object;
            if(data==null || data.getSubList()==null) {
                return;
            }
            mList = data.getSubList();
            mAdapter.setClassifyItemsData(data.getSubList());
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFailed() {

    }

    @Override
    public void onRecycleviewClick(View view, int position) {
        // mList is the same list the adapter shows, so the position indexes it directly.
        SubcategoryData.SubListBean bean = mList.get(position);
        Intent intent = new Intent(this, CoursesActivity.class);
        intent.putExtra("MAJORCOURSEID",""+bean.getId());
        intent.putExtra("MAJORCOURSENAME",bean.getName());
        // Positions are 0-based and this tag is 1-based: the third tile sends 3.
        intent.putExtra("MAJORLISTTAG",position+1);
        setResult(Activity.RESULT_OK , intent);
        finish();
    }
}
