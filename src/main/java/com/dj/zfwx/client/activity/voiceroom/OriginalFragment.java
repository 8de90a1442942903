/*
 * Shows the same paged voice-course list as its sibling fragment, but requests it with "1" as the
 * third argument and tracks request state. isLoad and isUpdate mark a pending load-more or refresh
 * and are cleared by whichever callback, success or failure, answers it; while either is set, or
 * once isLoadFinish records an empty page, scroll-triggered loading is skipped. Pull-to-refresh
 * clears the list, the end flag and the page number before requesting page 1. Rows appended to
 * mList appear through the shared adapter, and tapping one opens VoiceFreeLectureActivity with its
 * course id.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.view.VoiceFreePresenter;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;

public class OriginalFragment extends BaseVoiceFragment<VoiceFreeCategory> implements OnRecycleviewClickListener {

    /**
     * Shared with the adapter, which was built with this same instance; changes here show after
     * notifyDataSetChanged.
     */
    private ArrayList<VoiceListData.ResultBean.DataBean> mList = new ArrayList<>();
    private String accessToken = MyApplication.getInstance().getAccess_token();

    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    private NewDianduFragmentAdapter mAdapter;

    private SwipeRefreshLayout mSwipeView; // 刷新

    private VoiceFreePresenter mPresenter;

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_classify, container, false);

    }


    /**
     * isUpdate marks a pending pull-to-refresh and isLoad a pending load-more; either one makes
     * the scroll listener skip its check.
     */
    private boolean isUpdate = false;
    private boolean isLoad = false;
    /**
     * Set when a null or empty page arrives, and it blocks any further load-more. A
     * pull-to-refresh resets it.
     */
    private boolean isLoadFinish = false;

    @Override
    public void getDataSucess(Object t) {
        if (t instanceof VoiceListData) {

            // Both flags are cleared once the result of their request arrives.
            if (isLoad || isUpdate) {
                mSwipeView.setRefreshing(false);
                isLoad = false;
                isUpdate = false;
            }

            VoiceListData data = (VoiceListData) t;
            // getResult must be non-null. A null or empty data list counts as the end of the
            // course list: if page 4 returns no entries, isLoadFinish is set and scrolling to the
            // bottom requests nothing more until a refresh.
            if (data.getResult().getData() != null && data.getResult().getData().size() != 0) {
                mList.addAll(data.getResult().getData());
                mAdapter.notifyDataSetChanged();
            } else {

                isLoadFinish = true;

            }

        }
    }


    @Override
    protected void initDatas() {
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NewDianduFragmentAdapter(mContext, mList,this);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initPresenter() {
        mPresenter = new VoiceFreePresenter();
        mPresenter.attachView(this);
        // The first request asks for page startIndex, 1 at this point, with 10 entries per page.
        mPresenter.getVoiceList(startIndex, 10, "1", null, null, null, "3");
    }

    @Override
    protected void initViews(View view) {

        mRecyclerView = view.findViewById(R.id.voice_classify_fragment_recyclerview);
        mSwipeView = view.findViewById(R.id.voice_classify_fragment_swip);

        linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);


        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 更新数据
                isUpdate = true;
                // Clearing the end flag lets load-more work again on the refreshed list; clearing
                // and notifying below removes the old rows before the new page arrives.
                isLoadFinish = false;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                startIndex = 1;
                mPresenter.getVoiceList(startIndex, 10, "1", null, null, null, "3");
            }
        });

        /**
         * 设置滚动监听
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Skipping while a request is pending keeps repeated idle events at the bottom
                // from requesting more pages before it answers, and skipping after the end stops
                // requests past the last page.
                if (isLoadFinish || isLoad || isUpdate) return;

                // With 10 rows loaded, a last visible position of 9 satisfies 9 + 1 == 10 when
                // scrolling stops, so page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    isLoad = true;
                    // Advanced before the request so getDataFailed can roll it back.
                    startIndex++;
                    mPresenter.getVoiceList(startIndex, 10, "1", null, null, null, "3");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll event, so the idle check uses the position from the
                // latest movement.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private int lastVisibleItem;
    private int startIndex = 1;

    private int tmpPosition;

    @Override
    public void getDataFailed() {
        mSwipeView.setRefreshing(false);
        // Only a failed load-more steps the page back, e.g. a failed page 3 returns startIndex to
        // 2 so the next bottom scroll asks for 3 again; a failed refresh leaves it at 1. Clearing
        // both flags afterwards lets scrolling retry.
        if (isLoad) {
            startIndex--;
        }
        isLoad = false;
        isUpdate = false;
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The list outlives the view as a fragment field, so clearing it drops the rows of the
        // destroyed view.
        if (mList != null) {
            mList.clear();
        }

    }


    @Override
    public void onRecycleviewClick(View view, int position) {
        int id = view.getId();
        if (id == R.id.select_out_rel) {
            Intent intent = new Intent(mContext, VoiceFreeLectureActivity.class);
            // A position with no list entry starts nothing; the intent built above is discarded.
            if (mList == null || mList.size() == 0) return;
            if (position >= mList.size()) return;
            intent.putExtra("VOICEFRAGMENTID", "" + mList.get(position).getCourseId());
            startActivity(intent);
        } else {
            return;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
