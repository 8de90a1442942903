/*
 * Pages through a teacher's contract goods. Each page holds 10 rows, fetched by
 * PersonalDetailPresenter and shown by PersonalContractAdapter over the shared mList.
 * Pull-to-refresh reloads page 1. Scrolling to the last row while idle asks for the next page
 * while fewer rows are loaded than the server's total count. isLoadingMore blocks a second
 * load-more until the first one answers. A failed load-more steps pageNo back, so the same page is
 * retried next time.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.voiceroom.BaseVoiceFragment;
import com.dj.zfwx.client.activity.voiceroom.OnRecycleviewClickListener;
import com.dj.zfwx.client.bean.PersonalDetailContractData;

import java.util.ArrayList;

public class PersonalContractFragment extends BaseVoiceFragment implements OnRecycleviewClickListener {

    private SwipeRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    private PersonalContractAdapter mAdapter;
    private PersonalDetailPresenter mPresenter;
    /**
     * Updated on each scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    private ArrayList<PersonalDetailContractData.ResultBean.ListBean> mList = new ArrayList<>();
    private String teacherId;
    private int pageNo = 1;
    /**
     * Total row count from the first page's reply; it stays 0 until that reply arrives.
     */
    private int totalCount;
    /**
     * True from the moment a load-more request is sent until its reply or failure comes back. It
     * blocks duplicate requests from repeated idle events.
     */
    private boolean isLoadingMore;

    @Override
    protected View getContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Requires a TEACHER_ID argument, which every request sends.
        teacherId = getArguments().getString("TEACHER_ID");
        return layoutInflater.inflate(R.layout.fragment_personaldetail, viewGroup, false);
    }

    @Override
    protected void initViews(View v) {
        linearLayoutManager = new LinearLayoutManager(getActivity());

        mRefresh = v.findViewById(R.id.fragment_personaldetail_refresh);
        mRecyclerView = v.findViewById(R.id.fragment_personaldetail_content);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mPresenter.getPersonalDetailContractList(teacherId, pageNo, 10);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: with 10 rows loaded, index 9 is the last one, and 9 + 1 >= 10 starts
                // the check below.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 >= linearLayoutManager.getItemCount()) {
                    // Example: with a count of 25, loads stop once mList holds 25 rows, after page
                    // 3.
                    if (mList.size() < totalCount && !mRefresh.isRefreshing() && !isLoadingMore) {
                        isLoadingMore = true;
                        pageNo++;
                        mPresenter.getPersonalDetailContractList(teacherId, pageNo, 10);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void initDatas() {
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new PersonalContractAdapter(mContext, mList,this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PersonalDetailPresenter();
        mPresenter.attachView(this);

        // The initial request uses pageNo, which is still 1, and does not set isLoadingMore.
        mPresenter.getPersonalDetailContractList(teacherId, pageNo, 10);
    }

    @Override
    public void getDataSucess(Object obj) {
        if (obj instanceof PersonalDetailContractData) {
            // Cleared only for a reply of the expected type.
            isLoadingMore = false;
            // Only a page-1 reply clears the list, stops the refresh spinner and takes the new
            // total count.
            if (pageNo == 1) {
                mRefresh.setRefreshing(false);
                mList.clear();
                totalCount = ((PersonalDetailContractData) obj).getResult().getCount();
            }
            mList.addAll(((PersonalDetailContractData) obj).getResult().getList());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDataFailed() {
        mRefresh.setRefreshing(false);
        // Only a failed load-more steps pageNo back. A failed refresh stays on page 1.
        if (isLoadingMore && pageNo > 1) {
            pageNo--;
        }
        isLoadingMore = false;
    }


    @Override
    public void onRecycleviewClick(View v, int position) {
        switch (v.getId()) {
            case R.id.personaldetail_ll_root:
                // Matches the root-layout id that PersonalContractAdapter passes with each click.
                int goodsid = mList.get(position).getGoodsId();
                Intent intent = new Intent(mContext, ContractDtailActivity.class);
                // The int id is widened to a long, so the receiver must read goodsid as a long
                // extra.
                intent.putExtra("goodsid",Long.valueOf(goodsid));
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }


}
