/*
 * Lists a single contract detail through PreviewAdapter, created with the constant 133. It fills
 * that list only from EventBus ContractDetailEvent posts, each replacing the previous entry. It
 * returns the list to its top whenever the visible hint changes.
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

public class UsedFragment extends Fragment {

    /**
     * Held by the adapter by reference, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<ContractDetailBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private PreviewAdapter mAdapter;

    /**
     * Clear then add keeps the size at one; the notify reaches the adapter built in onCreateView.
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

        mAdapter = new PreviewAdapter(getActivity(), mList, 133);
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
     * EventBus invokes this on the main thread for each matching event while the fragment is
     * registered.
     */
    public void onEventMainThread(ContractDetailEvent event) {
        initData(event.contractDetailBean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only scrolls once the view exists and has laid out at least one row.
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

}
