/*
 * Shows a vertically scrolling, paged list of voice courses and opens a course screen when a row
 * is tapped. Pages of 10 entries come from a VoiceFreePresenter, with "0" as the third request
 * argument, and each successful page is appended to mList, the same list the
 * NewDianduFragmentAdapter renders. Pull-to-refresh empties the list and requests page 1 again,
 * while stopping a scroll with the last row on screen requests the next page. initViews must run
 * before initDatas, because initDatas installs the layout manager created there, and the refresh
 * and scroll listeners use the adapter that initDatas creates.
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

import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;

import java.util.ArrayList;

public class FreeFragment extends BaseVoiceFragment<VoiceFreeCategory> implements OnRecycleviewClickListener {

    /**
     * The adapter is built with this same list instance, so every addAll or clear here changes
     * what it shows once notifyDataSetChanged is called.
     */
    private ArrayList<VoiceListData.ResultBean.DataBean> mList = new ArrayList<>();

    private String accessToken = MyApplication.getInstance().getAccess_token();

    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    private NewDianduFragmentAdapter mAdapter;

    private SwipeRefreshLayout mSwipeView; //刷新

    private VoiceFreePresenter mPresenter;

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_classify, container, false);

    }


    /**
     * Set to true by pull-to-refresh and by load-more respectively; getDataSucess reads them only
     * to decide whether to stop the refresh spinner.
     */
    private boolean isUpdate = false;
    private boolean isLoad = false;

    @Override
    public void getDataSucess(Object t) {
        // Results of any other type are ignored; a VoiceListData page is appended after the rows
        // already shown, so pages build up in the order their results arrive.
        if (t instanceof VoiceListData) {
            if (isUpdate || isLoad) {
                mSwipeView.setRefreshing(false);
            }
            mList.addAll(((VoiceListData) t).getResult().getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initDatas() {
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NewDianduFragmentAdapter(mContext, mList, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VoiceFreePresenter();
        mPresenter.attachView(this);
        // The first request asks for page startIndex, 1 at this point, with 10 entries per page;
        // the other arguments match those of the refresh and load-more calls.
        mPresenter.getVoiceList(startIndex, 10, "0", null, null, null, "3");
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
                //更新数据
                isUpdate = true;
                // Clearing and notifying before the request removes the old rows at once instead
                // of leaving them until the new page arrives, and startIndex goes back to 1 so
                // paging restarts.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                startIndex = 1;
                mPresenter.getVoiceList(startIndex, 10, "0", null, null, null, "3");
            }
        });
        mRecyclerView.setPadding(0, DensityUtil.dpToPx(mContext, 16.0F), 0, 0);
        //设置滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads more only once scrolling has stopped with the last row visible: with 10
                // rows, a last visible position of 9 gives 9 + 1 == 10 and requests the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    isLoad = true;
                    // The page number is advanced before the request so getDataFailed can step it
                    // back if the request fails.
                    startIndex++;
                    mPresenter.getVoiceList(startIndex, 10, "0", null, null, null, "3");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll event, so the idle check above uses the position from
                // the latest movement.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private int lastVisibleItem;
    private int startIndex = 1;

    private int tmpPosition = -1;


    @Override
    public void getDataFailed() {
        mSwipeView.setRefreshing(false);
        // A failed load-more rolls the page back so the next scroll retries it, e.g. a failed page
        // 3 leaves startIndex at 2 and the next trigger asks for 3 again; the guard keeps it from
        // dropping below 1.
        if (startIndex > 1) {
            startIndex--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is a fragment field and outlives the view, so clearing it here drops the rows
        // that belonged to the destroyed view.
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    public void onRecycleviewClick(View view, int position) {
        int id = view.getId();
        if (id == R.id.select_out_rel) {
            Intent intent = new Intent(mContext, VoiceFreeLectureActivity.class);
            // Taps with no list entry at that position start nothing; the intent built above is
            // simply discarded.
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
