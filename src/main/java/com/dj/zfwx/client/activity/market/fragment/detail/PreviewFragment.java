/*
 * Shows the contract preview as a one-row list through PreviewAdapter, built with the constant
 * 129. Its data arrives by EventBus in a ContractDetailEvent, which replaces the single row.
 * Unlike the sibling pages, it also reports the adapter's two buy buttons back over EventBus as
 * ContractDetailBtnClickEvent. The event carries 0 or 1 to tell which button was pressed, along
 * with the row position, so the hosting screen can act without holding a reference to this
 * fragment.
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
import com.dj.zfwx.client.activity.market.event.ContractDetailBtnClickEvent;
import com.dj.zfwx.client.activity.market.event.ContractDetailEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同预览版
 */
public class PreviewFragment extends Fragment {

    /**
     * Shared with the adapter; updated in place so the adapter keeps seeing the same list.
     */
    private List<ContractDetailBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private PreviewAdapter mAdapter;

    /**
     * Keeps exactly one bean, the newest, and relies on mAdapter created in onCreateView.
     */
    private void initData(ContractDetailBean contractDetailBean) {
        mList.clear();
        mList.add(contractDetailBean);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_preview, container, false);

        mAdapter = new PreviewAdapter(getActivity(), mList, 129);

        // The first constructor argument 0 marks the plain buy button, and the second argument
        // passes through the row position.
        mAdapter.setOnBuyClickListener(new PreviewAdapter.OnBuyClickListener() {
            @Override
            public void onBuyClick(int position) {
                EventBus.getDefault().post(new ContractDetailBtnClickEvent(0, position));
            }
        });

        // Same event type as the buy listener, told apart by the first argument 1.
        mAdapter.setOnBuyDTBClickListener(new PreviewAdapter.OnBuyDTBClickListener() {
            @Override
            public void onBuyDTBClick(int position) {
                EventBus.getDefault().post(new ContractDetailBtnClickEvent(1, position));
            }
        });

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
     * Called by EventBus on the main thread for each ContractDetailEvent while this fragment is
     * registered.
     */
    public void onEventMainThread(ContractDetailEvent event) {
        initData(event.contractDetailBean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // No-op until the view exists and has rows, then jumps back to the first row.
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

}
