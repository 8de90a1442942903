/*
 * Fragment listing voice content in a six-span grid. On start and on each pull-to-refresh it loads
 * the main data through VoiceMainPresenter, and when the list is scrolled to its end it requests
 * the next page of ten items. Results come back through getDataSucess, which hands main data or
 * page rows to VoiceHotAdapter and refreshes it, while getDataFailed rolls back the paging state.
 * isLoad blocks new page requests while one is pending, startIndex holds the next page number, and
 * isUpdate marks a refresh still waiting for its answer. Clicks on the four section headers are
 * passed to the host through FragmentControlActivity with an index from 0 to 3.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.MyApplication;

/**
 * 分类界面
 */

public class TmpVoiceFragment extends BaseVoiceFragment implements OnRecycleviewClickListener {

    /**
     * Read once, when the fragment object is created.
     */
    private String accessToken = MyApplication.getInstance().getAccess_token();
    private RecyclerView mRecyclerView;
    private FragmentControlActivity listner;
    private GridLayoutManager gridLayoutManager;
    private int lastVisibleItem;
    private VoiceHotAdapter mAdapter;
    private boolean isLoad;
    private VoiceMainPresenter mPresenter;
    /**
     * Page number for the next list request; it starts at 1 and is reset to 1 by a refresh.
     */
    private int startIndex = 1;
    private SwipeRefreshLayout mSwipeView;
    private boolean isUpdate= false;

    @Override
    protected View getContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_classify, viewGroup, false);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VoiceMainPresenter();
        mPresenter.attachView(this);
        mPresenter.getMainInfo();
    }

    @Override
    public void getDataSucess(Object bean) {
        if(bean instanceof VoiceMainData){
            // Stops the refresh spinner only when this result answers a pull-to-refresh, not the
            // first load.
            if (isUpdate){
                mSwipeView.setRefreshing(false);
                isUpdate=false;
            }
            mAdapter.setVoiceMaidData(((VoiceMainData) bean).getResult());
        }else if(bean instanceof VoiceListData){
            isLoad = false;
            mAdapter.setListData(((VoiceListData) bean).getResult().getData());
        }
        // Runs for both result types, after the adapter has received its new data.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initDatas() {
        /**
         * 设置布局管理器
         * 设置适配器
         * 设置点击事件
         */
        gridLayoutManager = new GridLayoutManager(mContext, 6, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new VoiceHotAdapter(mContext, this);
        mRecyclerView.setAdapter(mAdapter);
        //滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /*
             *RecyclerView 滑动事件
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 25 items and last visible position 24, 24 + 1 >= 25 holds. Once
                // scrolling stops, page startIndex is requested with 10 rows and startIndex moves
                // on to the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoad
                        && lastVisibleItem + 1 >= gridLayoutManager.getItemCount()) {
                    isLoad = true;
                    mPresenter.getVoiceList(startIndex, 10, null, null, null, null,"3");
                    startIndex++;
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll, so the idle check above compares against the latest
                // position.
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }

        });
    }


    @Override
    protected void initViews(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.voice_classify_fragment_recyclerview);
        mSwipeView = (SwipeRefreshLayout) rootView.findViewById(R.id.voice_classify_fragment_swip);
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isUpdate=true;
                isLoad = false;
                // Clears the adapter's list and restarts paging from page 1 before reloading the
                // main data.
                mAdapter.refreshList();
                startIndex=1;
                mPresenter.getMainInfo();
            }
        });
    }

    @Override
    public void getDataFailed() {
        // Only a failed page request steps startIndex back, so the same page is asked for again on
        // the next scroll to the end.
        if (isLoad) {
            startIndex--;
        }
        isLoad = false;
        if (isUpdate) {
            mSwipeView.setRefreshing(false);
            isUpdate = false;
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement FragmentControlActivity, the cast fails, the exception is
        // caught and listner stays unset unless setOnListener supplies one. onRecycleviewClick
        // uses it without a null check.
        try {
            listner = (FragmentControlActivity) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only here in onDestroy, not in onDestroyView.
        mPresenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null) {
            // Stops the adapter's automatic scrolling once the view hierarchy is gone; the null
            // check covers a view destroyed before initDatas ran.
            mAdapter.stopAutoScroll();
        }
    }

    @Override
    public void onRecycleviewClick(View v, int position) {
        switch (v.getId()) {
            case R.id.voicemain_free_total:
                listner.controlActivity(v, 2);
                break;
            case R.id.voicemain_category_total:
                listner.controlActivity(v, 1);
                break;
            case R.id.voicemain_original_total:
                listner.controlActivity(v, 3);
                break;
            case R.id.voicemain_main_total:
                listner.controlActivity(v, 0);
                break;
            default:
                break;
        }
    }

    public void setOnListener(FragmentControlActivity listner) {
        this.listner = listner;
    }

    //通过Acitivity接口调用，以跳转
    public interface FragmentControlActivity {
        void controlActivity(View view, int position);
    }
}
