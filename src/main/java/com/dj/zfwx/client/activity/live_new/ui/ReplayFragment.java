/*
 * Shows the replay list for one live category, chosen by the id passed to newInstance, under a
 * header with a cover image, title, description, episode count and viewer count. onCreate reads id
 * and url from the arguments, and onCreateView inflates both the list layout and the header;
 * headView must exist before initView adds it to the list. Each successful loadList reply rewrites
 * the header texts and either clears or appends to mLiveInfos. Pull-to-refresh and onRefresh reset
 * pageno to 1, while the load-more footer keeps the current page. Tapping a row opens
 * LivePlayActivity for that entry.
 */
package com.dj.zfwx.client.activity.live_new.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.LiveMainActivity;
import com.dj.zfwx.client.activity.live_new.LivePlayActivity;
import com.dj.zfwx.client.activity.live_new.adapter.LiveAdapter;
import com.dj.zfwx.client.activity.live_new.bean.CourseTapeBean;
import com.dj.zfwx.client.activity.live_new.customview.AlignTextView;
import com.dj.zfwx.client.activity.live_new.logic.LiveMgr;
import com.dj.zfwx.client.activity.live_new.net.JsonResponseHandler;
import com.dj.zfwx.client.util.AndroidUtil;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link BaseFragment} subclass.
 * Use the {@link ReplayFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReplayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View view;
    private LoadMoreListView listView;
    private PtrClassicFrameLayout refreshLayout;//刷新的布局
    /**
     * Rows shown by LiveAdapter; cleared when page 1 succeeds and appended to for later pages.
     */
    private List<Object> mLiveInfos = new ArrayList<>();
    private LiveAdapter liveAdapter;
    /**
     * Next page to request, starting at 1; it advances only while more rows remain.
     */
    private int pageno = 1;
    /**
     * Page size used only in the end-of-list test; it is not passed to getRePlaylist.
     */
    private final int PAGESIZE = 10;
    private View headView;
    private ImageView iv_top;
    private TextView replay_title;
    private AlignTextView tv_replay_msg;
    private TextView tv_video_num;
    private TextView tv_people_num;
    /**
     * Category id from the arguments; it is -1 when the id key is absent, and then loadList sends
     * no request.
     */
    private Integer mid;
    /**
     * Path of the header cover image from the arguments, appended to a fixed host; it defaults to
     * the empty string when the key is absent.
     */
    private String top_url;
    private View mEmptyView;
    private ImageView iv_is_empty;


    public ReplayFragment() {
        // Required empty public constructor
    }

    private void initData() {

        // The adapter shares mLiveInfos, so later changes to the list only need
        // notifyDataSetChanged.
        liveAdapter = new LiveAdapter(getActivity(), mLiveInfos);
        listView.setAdapter(liveAdapter);
    }

    private void initView() {
        mEmptyView = view.findViewById(R.id.is_empty);
        iv_is_empty = (ImageView) view.findViewById(R.id.image_is_empty);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Switches load-more back on if an earlier last page turned it off, then reloads
                // page 1.
                if (listView.getIsSetNoLoad()) {
                    listView.setOkToLoad();
                }
                refreshListView();
            }
        });
        listView = (LoadMoreListView) view.findViewById(R.id.listView);
        // headView was inflated in onCreateView before initView ran; the false flag makes the
        // header unselectable, so it takes no clicks.
        listView.addHeaderView(headView, null, false);
        listView.setOnLoadMoreOverText(getString(R.string.live_load_over_tip));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent's adapter wraps the header, so position counts the header and still maps
                // to the right row, whereas liveAdapter.getItem(position) would be one row off.
                CourseTapeBean catalogListBean = (CourseTapeBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), LivePlayActivity.class);
                intent.putExtra("live_id", catalogListBean.getId());
                intent.putExtra("status", catalogListBean.getStatus());
                // The same id is passed again under is_buy_id for the play screen.
                intent.putExtra("is_buy_id", catalogListBean.getId());
                startActivity(intent);
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadList();
            }
        });
        // Header children are looked up once here, and loadList fills them on each reply.
        iv_top = (ImageView) headView.findViewById(R.id.iv_top);
        replay_title = (TextView) headView.findViewById(R.id.replay_title);
        tv_replay_msg = (AlignTextView) headView.findViewById(R.id.tv_replay_msg);
        tv_video_num = (TextView) headView.findViewById(R.id.tv_video_num);
        tv_people_num = (TextView) headView.findViewById(R.id.tv_people_num);
        // The cover image loads only when a non-empty url was supplied, with img_preview as the
        // placeholder.
        if (!"".equals(top_url)) {
            String imageUrl = "https://live.example" + top_url;
            AndroidUtil.loadNetImage(imageUrl, iv_top, R.drawable.img_preview);
        }

    }


    /**
     * 加载直播点播列表
     */
    private void loadList() {
        // -1 is the default for a missing id, so no request is made and the list stays empty.
        if (mid != -1) {
            LiveMgr.getInstance().getRePlaylist(pageno, mid, new JsonResponseHandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Ends the pull animation before the null check, so a null reply does not
                    // leave the header spinning.
                    refreshLayout.refreshComplete();
                    if (response != null) {

                        // only a fresh load replaces the list; load-more appends
                        if (pageno == 1) {
                            mLiveInfos.clear();
                        }
                        iv_is_empty.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.GONE);
                        ((LiveMainActivity) getActivity()).cancelProgress();
                        // count is the number of entries across all pages; it drives both the
                        // episode label and the end-of-list test.
                        int total = response.getInteger("count");
                        if(total>=0){
                            tv_video_num.setVisibility(View.VISIBLE);
                            // For example, count 12 shows 共12期.
                            tv_video_num.setText(String.format("共%s期", total));
                        }else{
                            tv_video_num.setVisibility(View.INVISIBLE);
                        }

                        int peoples = response.getInteger("peoples");
                        // A negative peoples value hides the viewer label instead of showing a
                        // number.
                        if(peoples>=0){
                            tv_people_num.setText(String.format("%s人观看", String.valueOf(peoples)));
                        }else{
                            tv_people_num.setVisibility(View.INVISIBLE);
                        }
                        // The header texts are rewritten from every page's reply, load-more pages
                        // included.
                        tv_replay_msg.setText(response.getString(("liveTypeDescription")));
                        String title = response.getString("title");
                        replay_title.setText(title);
                        List<CourseTapeBean> list = response.getJSONArray("list").toJavaList(CourseTapeBean.class);
                        mLiveInfos.addAll(list);
                        // Paging stops when a page is empty or pageno*PAGESIZE reaches count. With
                        // count 12, page 1 gives 10 < 12 so pageno becomes 2, and page 2 gives 20
                        // >= 12 so load-more is switched off.
                        if (list.size() == 0 || (pageno * PAGESIZE) >= total) {
                            listView.setNoMoreToLoad();
                        } else {
                            pageno++;
                        }
                        // Releases the footer's loading state whichever branch ran.
                        listView.onLoadMoreComplete();
                        liveAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(int statusCode, String errorResponse) {
                    // Skips the UI updates when the fragment is no longer attached to an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    refreshLayout.refreshComplete();
                    listView.onLoadMoreComplete();
                    ((LiveMainActivity)getActivity()).cancelProgress();
                    // Existing rows stay, the empty views appear and the error text is toasted.
                    mEmptyView.setVisibility(View.VISIBLE);
                    iv_is_empty.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getActivity(), errorResponse);

                }
            });
        }
    }

    /**
     * 返回fragment
     *
     * @param id
     * @param url
     * @return A new instance of fragment ReplayFragment.
     */
    public static ReplayFragment newInstance(int id, String url) {
        // Passes id and url through the arguments bundle so onCreate can read them back.
        ReplayFragment fragment = new ReplayFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshListView() {
        ((LiveMainActivity) getActivity()).showProgressView();
        // Resetting to 1 makes a successful reply replace mLiveInfos instead of appending to it.
        pageno = 1;
        loadList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mid = getArguments().getInt("id", -1);
            this.top_url = getArguments().getString("url", "");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((LiveMainActivity) getActivity()).setmidTitle("回放");
        view = inflater.inflate(R.layout.fragment_live_list, null);
        // The header is inflated here, before initView, because initView adds it to the list and
        // looks up its children.
        headView = inflater.inflate(R.layout.live_replay_head, null);
        initView();
        initData();
        // The first page loads right after the views and adapter are wired.
        refreshListView();
        return view;
    }

    @Override
    public void onRefresh() {
        // Same reset-and-reload path as the pull handler in initView.
        if (listView.getIsSetNoLoad()) {
            listView.setOkToLoad();
        }
        refreshListView();
    }
}
