/*
 * Shows one contract detail as a single-row RecyclerView list drawn by PreviewAdapter, which is
 * built with the constant 131. The data does not come from fragment arguments. It arrives through
 * EventBus as a ContractDetailEvent, which replaces the list contents. The list scrolls back to
 * the top whenever the visibility hint changes.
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

public class AuthorFragment extends Fragment {

    /**
     * Shared by reference with mAdapter, so it is cleared and refilled in place rather than
     * reassigned; after each event it holds exactly one bean.
     */
    private ArrayList<ContractDetailBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private PreviewAdapter mAdapter;


    /**
     * Replaces rather than appends, so repeated events never stack rows; the notify goes to the
     * adapter created in onCreateView.
     */
    private void initData(ContractDetailBean contractDetailBean) {
        mList.clear();
        mList.add(contractDetailBean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy on the same instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_preview, container, false);
        mAdapter = new PreviewAdapter(getActivity(), mList, 131);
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
     * While registered, EventBus delivers every posted ContractDetailEvent here on the main
     * thread, so the adapter can be touched directly.
     */
    public void onEventMainThread(ContractDetailEvent event) {
        initData(event.contractDetailBean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skips the scroll before onCreateView has run or before any row is laid out; it fires
        // both when the page is shown and when it is hidden.
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

}
