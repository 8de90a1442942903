/*
 * Shows the category page as a four-column vertical grid, with pull-to-refresh turned off.
 * initDatas creates the adapter and initPresenter starts the request. The ClassifyData result is
 * passed to the adapter, and the grid is then refreshed. The adapter's auto-scroll is stopped when
 * the view or the fragment is destroyed.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.MyApplication;

public class ClassifyFragment extends BaseVoiceFragment {
    private RecyclerView mRecyclerView;
    private ClassifyFragmentAdapter mAdapter;
    private SwipeRefreshLayout mSwipe;
    /**
     * Read once when the fragment object is created, so a token that changes later is not picked
     * up by this fragment.
     */
    private String accessToken = MyApplication.getInstance().getAccess_token();
    private ClassifyPresenter mPresenter;


    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_classify, viewGroup, false);
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.voice_classify_fragment_recyclerview);
        mSwipe = (SwipeRefreshLayout) view.findViewById(R.id.voice_classify_fragment_swip);
        // The SwipeRefreshLayout is kept but disabled, so pulling down does not start a reload.
        mSwipe.setEnabled(false);
    }

    @Override
    public void getDataFailed() {

    }

    @Override
    public void getDataSucess(Object obj) {
        // Objects of other types are ignored, but the grid is still refreshed with the adapter's
        // existing data.
        if (obj instanceof ClassifyData) {
            mAdapter.setClassifyData(((ClassifyData) obj));
        }
        // mAdapter is used without a null check, so this relies on initDatas having created it
        // before any result arrives.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initDatas() {
        mAdapter = new ClassifyFragmentAdapter(getActivity());
        // Four equal columns; each item takes one span unless the adapter's layout assigns
        // otherwise.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    protected void initPresenter() {
        mPresenter = new ClassifyPresenter();
        mPresenter.attachView(this);
        // Attaching the view first lets the presenter's getView() checks pass when the response
        // arrives.
        mPresenter.getClassify(accessToken, 1, 0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Called both here and in onDestroyView, and guarded against a null adapter in case
            // initDatas never ran.
            mAdapter.stopAutoScroll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null) {
            mAdapter.stopAutoScroll();
        }
    }

}
