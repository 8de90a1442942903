/*
 * Shows the user's bought voice courses in a vertical RecyclerView, loading them page by page in
 * pages of 5 through VoiceStatisticPresenter. The first page is requested when the presenter is
 * set up. Pull-to-refresh reloads page 1. Scrolling to the last row while idle requests the next
 * page. Results come back in getDataSucess: page 1 replaces the list, and later pages are
 * appended. A failed next-page request steps pageNo back. Tapping a row opens the lecture detail
 * screen for that course.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.R;

import java.util.ArrayList;

public class VoiceBoughtFragment extends BaseVoiceFragment implements OnRecycleviewClickListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefresh;
    private RelativeLayout mEmptyView;
    private TextView mEmptyTitle;
    private TextView mEmptyButton;
    private ImageView mEmptyIcon;

    /**
     * This same list object is given to the adapter in initDatas. Clearing or appending here and
     * then calling notifyDataSetChanged is what updates the display.
     */
    private ArrayList<VoiceListData.ResultBean.DataBean> mList = new ArrayList<>();

    /**
     * Page numbers start at 1. The value is reset by refresh, increased by scroll paging, and
     * decreased when a next-page request fails.
     */
    private int pageNo = 1;

    /** True while a next-page request is waiting for its response. */
    private boolean mLoading;
    /** True once a page came back with fewer rows than the page size. */
    private boolean mNoMore;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Updated in onScrolled from the layout manager and read in onScrollStateChanged to decide
     * whether the end of the list was reached.
     */
    private int lastVisibleItem;

    private VoiceStatisticPresenter mPresenter;
    private VoiceStatisticAdapter mAdapter;

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_voice_statistic, container, false);
    }

    @Override
    public void getDataSucess(Object obj) {
        // Only VoiceListData responses are handled; any other object is ignored.
        if (obj instanceof VoiceListData) {
            mLoading = false;
            // The 5 here must match the page size used in every request. Example: a page of 3 rows
            // sets mNoMore, which stops further paging. A full page of 5 allows one more request,
            // and if that returns 0 rows, paging stops.
            mNoMore = ((VoiceListData) obj).getResult().getData().size() < 5;
            // Only a page-1 response stops the refresh spinner and replaces old rows; later pages
            // are appended.
            if (pageNo == 1) {
                mRefresh.setRefreshing(false);
                mList.clear();
            }
            mList.addAll(((VoiceListData) obj).getResult().getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initDatas() {
        // Uses the layout manager created in initViews, so initViews must have run before this.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new VoiceStatisticAdapter(mContext, mList, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.isNotSetRedPoint(true);
        mAdapter.setPageType(2);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VoiceStatisticPresenter();
        mPresenter.attachView(this);
        // Requests page 1 immediately. The response uses mAdapter and mRefresh, so both must
        // already exist by the time it arrives.
        mPresenter.getVoiceBoughtList(pageNo, 5);
    }

    @Override
    protected void initViews(View view) {
        linearLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);

        mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.voice_refresh_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.voice_statistic_recyclerview);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging to page 1 and clears the end-of-list flag so scrolling
                // can load more again.
                pageNo = 1;
                mNoMore = false;
                mPresenter.getVoiceBoughtList(pageNo, 5);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: with 5 rows, lastVisibleItem 4 gives 4 + 1 == 5, so page 2 is
                // requested. This happens only if no request is in flight and the last page was
                // full.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && !mLoading && !mNoMore) {
                    mLoading = true;
                    pageNo = pageNo + 1;
                    mPresenter.getVoiceBoughtList(pageNo, 5);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void getDataFailed() {
        mRefresh.setRefreshing(false);
        // Rolls back only a failed next-page request, so the next scroll retries the same page.
        // Example: pageNo 3 fails and becomes 2; the next scroll asks for 3 again.
        if (mLoading && pageNo > 1) {
            pageNo = pageNo - 1;
        }
        mLoading = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onRecycleviewClick(View v, int position) {
        if (v.getId() == R.id.select_out_rel) {//点击讲座详情界面
            Intent lectureDetailIntent = new Intent(mContext, VoiceFreeLectureActivity.class);
            // Returns without navigating when the position has no matching row in the list.
            if (mList == null || mList.size() == 0 || position >= mList.size()) {
                return;
            }
            // The course id is passed as a String extra.
            lectureDetailIntent.putExtra("VOICEFRAGMENTID", "" + mList.get(position).getCourseId());
            startActivity(lectureDetailIntent);
        }

        // A position of -111 is handled as a request to go back, by clicking the host activity's
        // voice_statistics_back view.
        if (position == -111) {
            getActivity().findViewById(R.id.voice_statistics_back).performClick();
        }
    }
}
