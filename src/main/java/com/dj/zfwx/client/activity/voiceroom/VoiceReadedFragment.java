/*
 * Shows a paged list of read courses with pull-to-refresh and load-more on scroll, ten rows per
 * page. pageNo, totalPage and lastVisibleItem are shared between the scroll and refresh listeners
 * and the presenter callbacks. The callbacks check pageNo to tell a first page, which replaces the
 * list, from a later page, which is appended. mList is the adapter's backing list, so it is
 * changed in place and the adapter is then notified. Tapping a row opens that course in
 * VoiceFreeLectureActivity.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.R;

import java.util.ArrayList;

public class VoiceReadedFragment extends BaseVoiceFragment implements OnRecycleviewClickListener {

    private RelativeLayout mEmptyView;
    private ImageView mEmptyIcon;
    private TextView mEmptyTitle;
    private TextView mEmptyButton;
    private SwipeRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;

    private VoiceStatisticAdapter mAdapter;
    private VoiceStatisticPresenter mPresenter;

    /**
     * Handed to the adapter in initDatas, so it is only cleared and refilled, never replaced.
     */
    private ArrayList<VoiceListData.ResultBean.DataBean> mList = new ArrayList<>();

    /**
     * The page most recently requested, starting at 1; the success and failure callbacks read it
     * to decide what to do.
     */
    private int pageNo = 1;
    /**
     * Set only from a first-page answer. Until then it is 0, so the pageNo < totalPage check
     * blocks load-more.
     */
    private int totalPage;
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_voice_statistic, viewGroup, false);
    }

    @Override
    public void getDataFailed() {
        // Only a failed first page stops the spinner and clears the list. A later page failing
        // steps the page number back so that page is requested again.
        if (pageNo == 1) {
            mRefresh.setRefreshing(false);
            mList.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            pageNo--;
        }
    }

    @Override
    public void getDataSucess(Object result) {
        if (result instanceof VoiceListData) {
            // A first-page answer ends the refresh spinner, drops the old rows and records the
            // page count.
            if (pageNo == 1) {
                mRefresh.setRefreshing(false);
                mList.clear();
                totalPage = ((VoiceListData) result).getResult().getTotalPage();
            }

            // Later pages add their rows after the existing ones: page 2 puts its ten rows at
            // indices 10 to 19.
            mList.addAll(((VoiceListData) result).getResult().getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VoiceStatisticPresenter();
        mPresenter.attachView(this);
        // The first request is sent while the presenter is set up, before any scroll or refresh.
        mPresenter.getVoiceReadList(pageNo, 10);
    }

    @Override
    protected void initViews(View view) {
        //empty
        mEmptyView = view.findViewById(R.id.voice_statistic_empty_view);
        mEmptyIcon = view.findViewById(R.id.voice_statistic_empty_icon);
        mEmptyTitle = view.findViewById(R.id.voice_statistic_empty_title);
        mEmptyButton = view.findViewById(R.id.voice_statistic_empty_button);

        //data
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRefresh = view.findViewById(R.id.voice_refresh_view);
        mRecyclerView = view.findViewById(R.id.voice_statistic_recyclerview);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 1; the old rows stay until the answer arrives and
                // clears them.
                pageNo = 1;
                mPresenter.getVoiceReadList(pageNo, 10);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more only when scrolling stops with the last row visible. With 10
                    // rows, last visible index 9, pageNo 1 and totalPage 3, the test 9 + 1 == 10
                    // passes and page 2 is requested.
                    if (lastVisibleItem + 1 == mAdapter.getItemCount()) {
                        if (pageNo < totalPage) {
                            // Skips load-more while a refresh runs, because that refresh's
                            // first-page answer would clear the list anyway.
                            if (!mRefresh.isRefreshing()) {
                                pageNo++;
                                mPresenter.getVoiceReadList(pageNo, 10);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded here because the idle-state callback has no position of its own.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads page 1 whenever visibility changes, both on hiding and on showing, since hidden
        // is not checked.
        pageNo = 1;
        mPresenter.getVoiceReadList(pageNo, 10);
    }

    @Override
    protected void initDatas() {
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // This fragment is passed in as the row click listener, so taps arrive at
        // onRecycleviewClick.
        mAdapter = new VoiceStatisticAdapter(mContext, mList, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.isNotSetRedPoint(true);
        mAdapter.setPageType(1);
    }

    @Override
    public void onRecycleviewClick(View view, int position) {
        // A position of -111 is treated as a back request, handled like the empty-state button
        // elsewhere.
        if(position == -111){
            getActivity().findViewById(R.id.voice_statistics_back).performClick();
            return;
        }
        if (view.getId() == R.id.select_out_rel) {
            Intent intent = new Intent(mContext, VoiceFreeLectureActivity.class);
            // Returns before starting anything when the list is empty.
            if(mList == null || mList.size() == 0 || position > mList.size()){
                return;
            }
            // The course id goes to the lecture screen as a string extra under "VOICEFRAGMENTID".
            intent.putExtra("VOICEFRAGMENTID", "" + mList.get(position).getCourseId());//课程ID
            startActivity(intent);
        }
    }
}
