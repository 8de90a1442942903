/*
 * Renders the contract detail as a one-item list through PreviewAdapter, built with the constant
 * 132. The only data source is EventBus: each ContractDetailEvent swaps the single list entry and
 * refreshes the adapter. A change in the user-visible hint resets the scroll position to the top
 * once rows exist.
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

/**
 * 合同详情通用Fragment
 */
public class CommonFragment extends Fragment {

    /**
     * Same list instance the adapter reads, so updates must mutate it rather than assign a new
     * list.
     */
    private ArrayList<ContractDetailBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private PreviewAdapter mAdapter;

    /**
     * Clearing first keeps the list at one bean no matter how many events arrive; relies on
     * mAdapter already existing from onCreateView.
     */
    private void initData(ContractDetailBean contractDetailBean) {
        mList.clear();
        mList.add(contractDetailBean);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by the unregister call in onDestroy; both pass this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_preview, container, false);
        mAdapter = new PreviewAdapter(getActivity(), mList, 132);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Invoked by EventBus on the main thread for each ContractDetailEvent posted while this
     * fragment is registered.
     */
    public void onEventMainThread(ContractDetailEvent event) {
        initData(event.contractDetailBean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls before the view exists; the child count check avoids
        // scrolling an empty list.
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

}
