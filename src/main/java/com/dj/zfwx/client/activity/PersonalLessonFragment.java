/*
 * Lists a teacher's video lessons 10 at a time, with pull-to-refresh and load-more on scroll. Page
 * 1 comes from initPresenter or a refresh and replaces the list. Later pages are requested when
 * scrolling stops at the last item, and they append to the list. pageNo, isLoadingMore and
 * totalCount keep these paths from overlapping. Tapping a row opens the lesson screen.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.voiceroom.BaseVoiceFragment;
import com.dj.zfwx.client.activity.voiceroom.OnRecycleviewClickListener;
import com.dj.zfwx.client.bean.PersonalDetailLessonData;

import java.util.ArrayList;

/**
 *
 * 老师个人详情，课程
 */
public class PersonalLessonFragment extends BaseVoiceFragment implements OnRecycleviewClickListener {
    private SwipeRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter, which is why getDataSucess can clear or
     * append to it and then just notify.
     */
    private ArrayList<PersonalDetailLessonData.ItemsBean> mList = new ArrayList();
    private PersonalLessonAdapter mAdapter;
    private String    teacherId;
    /**
     * The page most recently requested. getDataFailed rolls it back after a failed load-more.
     */
    private int pageNo = 1;
    /**
     * Taken only from the first page's count. Load-more stops once mList holds that many items.
     */
    private int totalCount;
    private PersonalDetailPresenter mPresenter;
    private LinearLayoutManager linearLayoutManager;
    private int lastVisibleItem;
    /**
     * True from the load-more request until its result or failure arrives. It blocks both a second
     * load-more and a refresh.
     */
    private boolean isLoadingMore;

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        Bundle arguments = getArguments();
        // Requires an arguments bundle carrying TEACHER_ID, which PersonalDetailActivity provides.
        teacherId = arguments.getString("TEACHER_ID");
        return inflater.inflate(R.layout.fragment_personaldetail, container, false);
    }
    @Override
    public void getDataSucess(Object anObject) {
        if (anObject instanceof PersonalDetailLessonData) {
            isLoadingMore = false;
            // Page 1 stops the spinner, clears the list and reads the total; later pages only
            // append. With a count of 25, pages 1 to 3 add 10, 10 and 5, and then the scroll
            // condition stops further requests.
            if (pageNo == 1) {
                mRefresh.setRefreshing(false);
                mList.clear();
                totalCount = ((PersonalDetailLessonData) anObject).getCount();
            }
            mList.addAll(((PersonalDetailLessonData) anObject).getItems());
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void getDataFailed() {
        mRefresh.setRefreshing(false);
        // Only a failed load-more is rolled back, so the next scroll retries the same page: a
        // failure on page 3 sets pageNo back to 2.
        if (isLoadingMore && pageNo > 1) {
            pageNo--;
        }
        isLoadingMore = false;
    }

    @Override
    protected void initDatas() {
        // Relies on initViews having created linearLayoutManager first.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PersonalLessonAdapter(mContext, mList,this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PersonalDetailPresenter();
        mPresenter.attachView(this);
        // Requests the first page as soon as the presenter is attached.
        mPresenter.getPersonalDetailVideoList(teacherId,pageNo,10);
    }

    @Override
    protected void initViews(View view) {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_personaldetail_refresh);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.fragment_personaldetail_content);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during load-more is cancelled at once. Otherwise it would reset pageNo
                // while a later page is still in flight.
                if (isLoadingMore) {
                    mRefresh.setRefreshing(false);
                    return;
                }
                pageNo = 1;
                mPresenter.getPersonalDetailVideoList(teacherId,pageNo,10);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当屏幕停止滚动，加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 >= linearLayoutManager.getItemCount() && mList.size() < totalCount && !mRefresh.isRefreshing() && !isLoadingMore) {
                    isLoadingMore = true;
                    pageNo++;
                    mPresenter.getPersonalDetailVideoList(teacherId,pageNo,10);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept up to date on every scroll so the idle check above can test whether the end
                // of the list is visible.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            }
        });
    }

    @Override
    public void onRecycleviewClick(View convertView, int position) {
        // Only clicks on a row's root view are handled; other ids are ignored.
        switch (convertView.getId()){
            case R.id.item_dianjing_video_lessonroot:
                PersonalDetailLessonData.ItemsBean itemsBean = mList.get(position);
                Intent intent = new Intent(mContext, LectureSetNewActivity.class);
                intent.putExtra("ISFROMEID",true);
                intent.putExtra("LECTUREID", String.valueOf(itemsBean.getId()));
                intent.putExtra("ISFROMSTUDYVIEW", itemsBean.isIs_bought());//是否购买过
                // Joins the study and comment counts with "&", for example "120&8".
                intent.putExtra("ISFROME_TEACHERINFO", itemsBean.getStudynum() + "&" + itemsBean.getCommentnum());
                startActivity(intent);
                break;
        }
    }

}
