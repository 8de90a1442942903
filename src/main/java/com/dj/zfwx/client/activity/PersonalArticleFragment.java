/*
 * Pages through a teacher's article list. Each page holds 10 rows, fetched by
 * PersonalDetailPresenter and shown by NewDianduFragmentAdapter over the shared mList. A
 * pull-to-refresh resets to page 1. Scrolling to the last row while idle requests the next page
 * until totalPage is reached. Replies for page 1 replace the list, and later pages append to it. A
 * failed request steps pageNo back, so the same page is asked for again next time.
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

import com.dj.zfwx.client.activity.voiceroom.BaseVoiceFragment;
import com.dj.zfwx.client.activity.voiceroom.NewDianduFragmentAdapter;
import com.dj.zfwx.client.activity.voiceroom.OnRecycleviewClickListener;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceListData;

import java.util.ArrayList;

public class PersonalArticleFragment extends BaseVoiceFragment implements OnRecycleviewClickListener {

    private NewDianduFragmentAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefresh;
    private LinearLayoutManager linearLayoutManager;

    private PersonalDetailPresenter mPresenter;
    /**
     * Updated on every scroll; the idle check reads it.
     */
    private int lastVisibleItem;
    /**
     * The adapter holds this same list object, so it is changed in place and never reassigned.
     */
    private ArrayList<VoiceListData.ResultBean.DataBean> mList = new ArrayList<>();
    /**
     * 1-based page number of the most recent request; success and failure handling both read it.
     */
    private int pageNo = 1;
    /**
     * Set only from a page-1 reply; it stays 0 until the first reply arrives.
     */
    private int totalPage;
    private String teacherId;

    @Override
    protected View getContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The fragment needs a TEACHER_ID argument; every request passes it.
        teacherId = getArguments().getString("TEACHER_ID");

        return layoutInflater.inflate(R.layout.fragment_personaldetail, viewGroup, false);
    }

    @Override
    protected void initViews(View v) {
        mRefresh = v.findViewById(R.id.fragment_personaldetail_refresh);
        mRecyclerView = v.findViewById(R.id.fragment_personaldetail_content);

        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mPresenter.getPersonalDetailArticleList(teacherId, pageNo, 10);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 rows the last index is 9, so 9 + 1 >= 10 triggers a load once
                // scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 >= linearLayoutManager.getItemCount()) {
                    // Example: with totalPage 3, once pageNo reaches 3 no further requests go out.
                    // No load starts during a refresh.
                    if (pageNo < totalPage && !mRefresh.isRefreshing()) {
                        pageNo++;
                        mPresenter.getPersonalDetailArticleList(teacherId, pageNo, 10);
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
        mAdapter = new NewDianduFragmentAdapter(mContext, mList,this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PersonalDetailPresenter();
        mPresenter.attachView(this);

        // The first load uses pageNo, which is still 1 here.
        mPresenter.getPersonalDetailArticleList(teacherId, pageNo, 10);
    }

    @Override
    public void getDataSucess(Object obj) {

        if (obj instanceof VoiceListData) {

            // Only a page-1 reply clears the list, stops the refresh spinner and reads the total
            // page count.
            if (pageNo == 1) {
                mRefresh.setRefreshing(false);
                mList.clear();
                totalPage = ((VoiceListData) obj).getResult().getTotalPage();
            }

            // Later pages are appended after the rows already shown.
            mList.addAll(((VoiceListData) obj).getResult().getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDataFailed() {
        mRefresh.setRefreshing(false);
        // Undoes the increment from a failed load-more, so the next scroll retries that page. Page
        // 1 is never decremented.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onRecycleviewClick(View v, int position) {
        switch (v.getId()) {
            case R.id.select_out_rel:
                // Only a click on the select_out_rel view opens the lecture; other view ids are
                // ignored.
                Intent intent = new Intent(mContext, VoiceFreeLectureActivity.class);

                if (mList == null || mList.size() == 0 || position > mList.size()) {
                    return;
                }
                // The course id is sent as a String under VOICEFRAGMENTID.
                intent.putExtra("VOICEFRAGMENTID", "" + mList.get(position).getCourseId());
                startActivity(intent);
                break;
            default:
                break;
        }

    }

}
