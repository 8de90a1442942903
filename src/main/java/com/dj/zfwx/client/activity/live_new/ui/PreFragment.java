/*
 * Shows the upcoming-live list, one course per row, loading it page by page from
 * LiveMgr.getPreList into a LiveAdapter. onCreateView inflates the layout. Then initView wires the
 * pull-to-refresh header, the load-more footer and row clicks, initData binds the adapter to
 * mLiveInfos, and refreshListView loads page 1. Pull-to-refresh and onRefresh reset pageno to 1
 * and reload, while the load-more listener calls loadPre with the current pageno, so pageno and
 * mLiveInfos are the state both paths share. Tapping a row opens LivePlayActivity with that
 * course's id and status.
 */
package com.dj.zfwx.client.activity.live_new.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.LiveMainActivity;
import com.dj.zfwx.client.activity.live_new.LivePlayActivity;
import com.dj.zfwx.client.activity.live_new.adapter.LiveAdapter;
import com.dj.zfwx.client.activity.live_new.bean.LiveCourse;
import com.dj.zfwx.client.activity.live_new.logic.LiveMgr;
import com.dj.zfwx.client.activity.live_new.net.JsonResponseHandler;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 预告直播列表 一行一个展示
 */
public class PreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private View view;
    private LoadMoreListView listView;
    private PtrClassicFrameLayout refreshLayout;//刷新的布局
    /**
     * Backing list handed to LiveAdapter; it is cleared on page 1 and appended to on later pages,
     * then the adapter is notified.
     */
    private List<Object> mLiveInfos = new ArrayList<Object>();
    private LiveAdapter liveAdapter;
    /**
     * Next page to request, starting at 1; refreshListView resets it to 1 and loadPre advances it
     * only when more rows remain.
     */
    private int pageno = 1;
    /**
     * Rows per page, used only to decide whether the last page was reached; it is not sent with
     * the request.
     */
    private final int PAGESIZE = 10;
    private View mEmptyView;
    private ImageView iv_is_empty;
    public PreFragment() {
        // Required empty public constructor
    }

    private void  initData(){

        liveAdapter = new LiveAdapter(getActivity(), mLiveInfos);
        liveAdapter.isPre();
        listView.setAdapter(liveAdapter);
    }
    private void  initView(){
        mEmptyView = view.findViewById(R.id.is_empty);
        iv_is_empty = (ImageView)view.findViewById(R.id.image_is_empty);
        refreshLayout = (PtrClassicFrameLayout)view.findViewById(R.id.refresh_layout);
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts when the list is scrolled to its top, so dragging down
                // mid-list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // An earlier last page switched load-more off; switch it back on so paging works
                // again after reloading from page 1.
                if (listView.getIsSetNoLoad()){
                    listView.setOkToLoad();
                }
                refreshListView();
            }
        });
        // The pull handler above reads listView only when a pull happens, and by then this
        // assignment has run.
        listView = (LoadMoreListView)view.findViewById(R.id.listView);
        listView.setOnLoadMoreOverText(getString(R.string.live_load_over_tip));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header is added to this list, so position indexes mLiveInfos directly.
                LiveCourse liveCourse = (LiveCourse) liveAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), LivePlayActivity.class);
                intent.putExtra("live_id",liveCourse.getId());
                intent.putExtra("status", liveCourse.getStatus());
                startActivity(intent);
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the current pageno, which the previous successful page already advanced.
                loadPre();
            }
        });
    }

    private void loadPre(){
        LiveMgr.getInstance().getPreList(pageno, new JsonResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // Drops the reply if the fragment was detached while the request ran, because
                // getActivity() is cast and used below.
                if(response==null||getActivity()==null){
                    return;
                }
                // only a fresh load replaces the list; load-more appends
                if(pageno==1){
                    mLiveInfos.clear();
                }
                ((LiveMainActivity)getActivity()).cancelProgress();
                refreshLayout.refreshComplete();
                int total = response.getInteger("total");
                // An empty result hides the list and shows the empty image, and pageno is left
                // unchanged.
                if(total==0){
                    iv_is_empty.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    return;
                }
                iv_is_empty.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                List<LiveCourse>list = response.getJSONArray("rows").toJavaList(LiveCourse.class);
                if(list!=null){
                    mLiveInfos.addAll(list);
                    // Paging stops when a page comes back empty or the rows requested so far cover
                    // total. With total 25, page 2 gives 20 < 25 so pageno becomes 3, and page 3
                    // gives 30 >= 25 so load-more is switched off.
                    if(list.size()==0||(pageno*PAGESIZE)>=total){
                        listView.setNoMoreToLoad();
                    }else{
                        pageno++;
                    }
                    // Clears the footer's loading state in both branches so another load-more can
                    // fire.
                    listView.onLoadMoreComplete();
                    liveAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorResponse) {
                if (getActivity() == null) {
                    return;
                }
                ((LiveMainActivity)getActivity()).cancelProgress();
                refreshLayout.refreshComplete();
                listView.onLoadMoreComplete();
                // On failure the list keeps its rows, the empty views are shown and the server's
                // message is toasted.
                mEmptyView.setVisibility(View.VISIBLE);
                iv_is_empty.setVisibility(View.VISIBLE);
                ToastUtil.showToast(getActivity(), errorResponse);
            }
        });
    }

    public static PreFragment newInstance() {
        PreFragment fragment = new PreFragment();
        return fragment;
    }
    private void refreshListView(){
        ((LiveMainActivity)getActivity()).showProgressView();
        // With page 1, loadPre clears mLiveInfos on success instead of appending to it.
        pageno = 1;
        loadPre();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((LiveMainActivity)getActivity()).setmidTitle("预告");
        view = inflater.inflate(R.layout.fragment_live_list, container, false);
        initView();
        initData();
        // The first load runs only after initView and initData, since loadPre's callbacks touch
        // those views and the adapter.
        refreshListView();
        return view;
    }

    @Override
    public void onRefresh() {
        // Same reset-and-reload path as the pull handler in initView.
        if (listView.getIsSetNoLoad()){
            listView.setOkToLoad();
        }
        refreshListView();
    }
}
