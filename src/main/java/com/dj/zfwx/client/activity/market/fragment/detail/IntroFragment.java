/*
 * Displays the contract summary as a single-entry RecyclerView list via PreviewAdapter, passing
 * the constant 130. Content is pushed in by EventBus: every ContractDetailEvent replaces the one
 * entry and notifies the adapter. Unlike the sibling pages, it keeps its LinearLayoutManager in a
 * field, though the shown code only hands it to the RecyclerView.
 */
package com.dj.zfwx.client.activity.market.fragment.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.adapter.PreviewAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractDetailBean;
import com.dj.zfwx.client.activity.market.event.ContractDetailEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同简介
 */
public class IntroFragment extends Fragment {

    /**
     * Passed to the adapter in onCreateView, so it must stay the same object; initData only clears
     * and adds.
     */
    private List<ContractDetailBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private PreviewAdapter mAdapter;
    /**
     * Created anew each time onCreateView runs and attached to mRecyclerView.
     */
    private LinearLayoutManager mManager;


    /**
     * One event, one row: the clear guarantees the list never holds more than the latest bean.
     */
    private void initData(ContractDetailBean contractDetailBean) {
        mList.clear();
        mList.add(contractDetailBean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_preview, container, false);

        mAdapter = new PreviewAdapter(getActivity(), mList, 130);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        mManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus main-thread delivery, active only between the register in onCreate and the
     * unregister in onDestroy.
     */
    public void onEventMainThread(ContractDetailEvent event) {
        initData(event.contractDetailBean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Guards against the view not existing yet and against an empty list; the scroll runs
        // whether the page becomes visible or hidden.
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

}
