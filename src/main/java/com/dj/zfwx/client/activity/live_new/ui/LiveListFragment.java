/*
 * Shows a scrolling list of live, on-demand and replay courses beneath a header that holds a
 * rotating banner of course types and a ticker of upcoming live titles. A refresh (initial,
 * pull-down or swipe) resets paging and calls loadIndex, whose one response fills the banner, the
 * ticker and the first slice of the list. Later load-more events walk three paged sources in a
 * fixed order (live, then on-demand types, then replays), guided by shared flags and one shared
 * page counter. Item clicks dispatch on the runtime type of the list element to open a player or
 * swap in a replay fragment of the hosting LiveMainActivity.
 */
package com.dj.zfwx.client.activity.live_new.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.LiveMainActivity;
import com.dj.zfwx.client.activity.live_new.LivePlayActivity;
import com.dj.zfwx.client.activity.live_new.adapter.LiveAdapter;
import com.dj.zfwx.client.activity.live_new.bean.CourseTapeBean;
import com.dj.zfwx.client.activity.live_new.bean.LiveCourse;
import com.dj.zfwx.client.activity.live_new.bean.LiveType;
import com.dj.zfwx.client.activity.live_new.bean.TypeCourses;
import com.dj.zfwx.client.activity.live_new.customview.MyBanner;
import com.dj.zfwx.client.activity.live_new.logic.LiveMgr;
import com.dj.zfwx.client.activity.live_new.net.JsonResponseHandler;
import com.dj.zfwx.client.util.AndroidUtil;

import com.loopj.android.http.JsonHttpResponseHandler;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class LiveListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private LoadMoreListView listView;
    private View headView;
    private LiveAdapter liveAdapter;
    private MyBanner banner;
    private RelativeLayout banner_layout;
    private ViewFlipper flipper;
    private TextView tv_num;
    /**
     * Mixed list backing the adapter: it holds LiveCourse, TypeCourses and CourseTapeBean objects
     * side by side, and the item click handler tells them apart with instanceof.
     */
    private List<Object> mLiveList = new ArrayList<>();
    /**
     * Backs the header banner; the banner was given this same list in setPages, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<LiveType> mLiveTypes = new ArrayList<>();
    private int mLiveCoursesTotalCount;
    private int mTypeCoursesTotalCount;
    private int mBackCourseTotalCount;
    /**
     * Next page to request; shared by all three sources, so it is reset to 1 whenever one source
     * runs out and the next source begins.
     */
    private int pageno = 1;
    private final int PAGESIZE = 10;
    /**
     * Load-more checks these flags in field order: live first, then on-demand types, then replays;
     * a source is requested only when every earlier flag is true.
     */
    private boolean isLiveloadover;
    private boolean isTypeloadover;
    private boolean isRePlayloadOver;
    private PtrClassicFrameLayout refreshLayout;
    private View mEmptyView;
    private ImageView iv_is_empty;
    private View view;


    public LiveListFragment() {
        // Required empty public constructor
    }


    public static LiveListFragment newInstance(String param1, String param2) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static LiveListFragment newInstance() {
        return new LiveListFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the list and header views, wires them, attaches the adapter, then immediately starts
     * a full refresh; the host activity must be a LiveMainActivity or the cast fails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((LiveMainActivity) getActivity()).setmidTitle(getString(R.string.live_title_djtalk));
        view = inflater.inflate(R.layout.fragment_live_list, null);
        headView = inflater.inflate(R.layout.fragment_live_list_head, null);
        initView();
        initData();
        refreshListView();
        return view;
    }

    /**
     * Pauses the title ticker and the banner rotation while the fragment is hidden and restarts
     * them, with the banner at a 2000 ms interval, when shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            flipper.stopFlipping();
            banner.stopTurning();
        } else {
            flipper.startFlipping();
            banner.startTurning(2000);
        }
        super.onHiddenChanged(hidden);
    }

    private void initData() {
        liveAdapter = new LiveAdapter(getActivity(),
                mLiveList);
        listView.setAdapter(liveAdapter);
    }

    private void initView() {
        mEmptyView = view.findViewById(R.id.is_empty);
        iv_is_empty = view.findViewById(R.id.image_is_empty);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(
                R.id.refresh_layout);
        /* 设置下拉刷新是否可用 */
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {

                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Load-more may have been switched off after the last source ran dry; turning it
                // back on lets the fresh data page again.
                if (listView.getIsSetNoLoad()) {
                    listView.setOkToLoad();
                }
                refreshListView();
            }
        });


        listView = (LoadMoreListView) view.findViewById(R.id.listView);
        // The header is added before the adapter is set in initData, so it occupies adapter
        // position 0.
        listView.addHeaderView(headView);
        listView.setOnLoadMoreOverText(getString(R.string.live_load_over_tip));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the header view; its own click handlers take over instead of the
                // item dispatch.
                if (position == 0) {
                    view.performClick();
                    return;
                }
                Object mObject = parent.getAdapter().getItem(position);
                if (mObject instanceof TypeCourses) {
                    LiveMainActivity activity = (LiveMainActivity) getActivity();
                    TypeCourses bean = (TypeCourses) mObject;
                    // On-demand type rows open the replay fragment for that type, passing its id
                    // and title picture.
                    activity.changeFragment(ReplayFragment.newInstance(bean.getTypeid(), bean.getTypeTitlePic()));
                } else if (mObject instanceof LiveCourse) {
                    Intent intent = new Intent(getActivity(), LivePlayActivity.class);
                    LiveCourse bean = (LiveCourse) mObject;
                    // The player gets the course id and its status; for replay items the same id
                    // is also sent as the purchase-check id.
                    intent.putExtra("live_id", bean.getId());
                    intent.putExtra("status", bean.getStatus());

                    startActivity(intent);
                } else if (mObject instanceof CourseTapeBean) {
                    Intent intent = new Intent(getActivity(), LivePlayActivity.class);
                    CourseTapeBean bean = (CourseTapeBean) mObject;
                    intent.putExtra("live_id", bean.getId());
                    intent.putExtra("status", bean.getStatus());
                    //直播不需要此字段，点播和回放传recordid，内部进入播放界面前判断是否购买
                    intent.putExtra("is_buy_id", bean.getId());
                    startActivity(intent);
                }
            }
        });
        // Picks the first source not yet exhausted; after loadIndex, pageno already points past
        // whatever page that response delivered.
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isLiveloadover) {
                    loadLive();
                } else if (!isTypeloadover) {
                    loadTypeList();
                } else {
                    loadRePlay();
                }
            }
        });

        banner = (MyBanner) headView.findViewById(R.id.vp_banner);
        // Gives the banner the refresh container, so a horizontal swipe on the banner can be kept
        // from starting a pull-down refresh.
        banner.setParentView(refreshLayout);
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, mLiveTypes).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setPageIndicatorAlign(com.bigkoo.convenientbanner.ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);//设置指示器的方向
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LiveMainActivity activity = (LiveMainActivity) getActivity();
                // Banner positions map directly onto mLiveTypes, so the list must not change
                // between a page being shown and clicked.
                activity.changeFragment(ReplayFragment.newInstance(mLiveTypes.get(position).getId(), mLiveTypes.get(position).getTitlePic()));
            }
        });
        banner.startTurning(2000);
        flipper = (ViewFlipper) headView.findViewById(R.id.vf_banner);
        banner_layout = (RelativeLayout) headView.findViewById(R.id.banner_layout);
        tv_num = (TextView) headView.findViewById(R.id.num);
        // Tapping the upcoming-courses area of the header opens the preview fragment.
        banner_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveMainActivity activity = (LiveMainActivity) getActivity();
                activity.changeFragment(PreFragment.newInstance());
            }
        });
    }

    @Override
    public void onRefresh() {
        if (listView.getIsSetNoLoad()) {
            listView.setOkToLoad();
        }
        refreshListView();
    }

    //刷新数据
    private void refreshListView() {
        ((LiveMainActivity)getActivity()).showProgressView();
        // Paging and all three exhaustion flags restart from scratch; the list itself is cleared
        // only once loadIndex succeeds, so a failed refresh leaves the old rows visible.
        pageno = 1;
        isTypeloadover = false;
        isLiveloadover = false;
        isRePlayloadOver = false;
        loadIndex();

    }

    //获取banner数据
    private void loadIndex() {
        LiveMgr.getInstance().getIndex(new JsonResponseHandler() {
            @Override
            public void onFailure(int stateCode, String msg) {
                // The response can arrive after the fragment has been detached; without an
                // activity there is nothing to update.
                if (getActivity() == null) {
                    return;
                }
                refreshLayout.refreshComplete();
                ((LiveMainActivity)getActivity()).cancelProgress();
                ToastUtil.showToast(getActivity(), msg);
            }

            @Override
            public void onSuccess(JSONObject result) {
                //刷新完成
                refreshLayout.refreshComplete();
                //轮播列表
                if (result.getJSONArray("liveTypes") != null) {
                    // Types are replaced only when the key is present; a missing array leaves the
                    // previous banner content untouched.
                    mLiveTypes.clear();
                    List<LiveType> itemlist = result.getJSONArray("liveTypes").toJavaList(LiveType.class);
                    if (itemlist.size() == 0) {
                        banner.setVisibility(View.INVISIBLE);
                    } else {
                        banner.setVisibility(View.VISIBLE);
                    }
                    mLiveTypes.addAll(itemlist);
                    banner.notifyDataSetChanged();
                }
                //直播预告列表
                int preCoursesTotalCount = result.getInteger("preCoursesTotalCount");
                // With upcoming courses the ticker is filled with their titles and the total; with
                // zero the ticker is hidden and the count label shows 0.
                if (preCoursesTotalCount > 0) {
                    List<LiveCourse> itemlist = result.getJSONArray("preCourses").toJavaList(LiveCourse.class);
                    flipper.setVisibility(View.VISIBLE);
                    addfilpperView(itemlist, preCoursesTotalCount);
                } else if (preCoursesTotalCount == 0) {
                    flipper.setVisibility(View.INVISIBLE);
                    String str = "<font color='#1c8ffb'>" + preCoursesTotalCount + "</font>" + "场" + "<font color='#1c8ffb'> ></font>";
                    tv_num.setText(Html.fromHtml(str));
                }
                ((LiveMainActivity)getActivity()).cancelProgress();
                //直播点播列表
                mEmptyView.setVisibility(View.GONE);
                iv_is_empty.setVisibility(View.GONE);
                mLiveList.clear();
                mLiveCoursesTotalCount = result.getInteger("liveCoursesTotalCount");
                // A full page or more of live courses fills the first screen by itself: the list
                // shows only these, pageno moves to 2 and later load-more continues the live
                // source. For example, a total of 25 shows this page and loadLive then asks for
                // page 2.
                if (mLiveCoursesTotalCount >= PAGESIZE) {
                    List<LiveCourse> itemlist = result.getJSONArray("liveCourses").toJavaList(LiveCourse.class);
                    mLiveList.addAll(itemlist);
                    liveAdapter.notifyDataSetChanged();
                    pageno = pageno + 1;
                    return;
                } else if (mLiveCoursesTotalCount > 0) {
                    List<LiveCourse> itemlist = result.getJSONArray("liveCourses").toJavaList(LiveCourse.class);
                    mLiveList.addAll(itemlist);
                    isLiveloadover = true;
                }
                mTypeCoursesTotalCount = result.getInteger("typeCoursesTotalCount");
                // Same rule for on-demand types: with 12 in total, the types are shown and
                // load-more continues with loadTypeList at page 2.
                if (mTypeCoursesTotalCount >= PAGESIZE) {
                    List<TypeCourses> itemlist = result.getJSONArray("typeCourses").toJavaList(TypeCourses.class);
                    mLiveList.addAll(itemlist);
                    liveAdapter.notifyDataSetChanged();
                    pageno = pageno + 1;
                    return;
                } else if (mTypeCoursesTotalCount > 0) {
                    List<TypeCourses> itemlist = result.getJSONArray("typeCourses").toJavaList(TypeCourses.class);
                    mLiveList.addAll(itemlist);
                    isTypeloadover = true;
                }
                // Live and type rows that together reach a page stop here without replays; for
                // example 6 live plus 5 types gives 11 rows, pageno stays 1 and load-more starts
                // replays at page 1.
                if (mLiveList.size() >= PAGESIZE) {
                    liveAdapter.notifyDataSetChanged();
                    return;
                }


                // Otherwise the first replays are appended and pageno becomes 2, so load-more
                // resumes replays from the second page.
                mBackCourseTotalCount = result.getInteger("backCourseTotalCount");
                List<TypeCourses> itemlist = result.getJSONArray("backCourse").toJavaList(TypeCourses.class);
                mLiveList.addAll(itemlist);
                pageno = pageno + 1;
                // Only when all four totals are zero is the list hidden in favour of the empty
                // image.
                if (preCoursesTotalCount == 0 && mLiveCoursesTotalCount == 0 && mTypeCoursesTotalCount == 0 && mBackCourseTotalCount == 0) {
                    listView.setVisibility(View.GONE);
                    iv_is_empty.setVisibility(View.VISIBLE);
                    return;
                }
                // A combined total under thirty is treated as fully delivered; for example 4 live,
                // 3 types and 20 replays sum to 27, every flag is set and load-more is switched
                // off, while 4, 3 and 40 leave replays open.
                if ((mLiveCoursesTotalCount + mTypeCoursesTotalCount + mBackCourseTotalCount) < PAGESIZE * 3) {
                    isTypeloadover = true;
                    isLiveloadover = true;
                    isRePlayloadOver = true;
                    listView.setNoMoreToLoad();
                }
                liveAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 循环加载数据
     */
    private synchronized void addfilpperView(List<LiveCourse> items, int size) {
        for (int i = 0; i < items.size(); i++) {
            if (i > 10) break;
            TextView number = new TextView(getContext());
            // Each title view reuses the flipper's own layout params, with width and height set to
            // match the parent.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flipper.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            number.setLayoutParams(params);
            number.setGravity(Gravity.CENTER_VERTICAL);
            number.setTextColor(getResources().getColor(R.color.live_list_lunbo));
            number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            number.setSingleLine();
            number.setEllipsize(TextUtils.TruncateAt.END);
            number.setText(items.get(i).getTitle());
            flipper.addView(number);
        }
        // The label shows the server total passed in, not the number of titles added, so 30
        // courses still read as 30 even though at most eleven are shown.
        String str = "<font color='#1c8ffb'>" + size + "</font>" + "场" + "<font color='#1c8ffb'> ></font>";
        tv_num.setText(Html.fromHtml(str));
        flipper.startFlipping();
    }

    //加载列表数据
    private void loadLive() {
        // Requests the current live page; the first page came from loadIndex, so this normally
        // starts at page 2.
        LiveMgr.getInstance().getLiveList(pageno, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showToast(getActivity(), responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                JSONObject responseD = JSON.parseObject(response.toString());
                mLiveCoursesTotalCount = responseD.getInteger("total");
                List<LiveCourse> itemlist = responseD.getJSONArray("rows").toJavaList(LiveCourse.class);
                if (itemlist != null) {
                    mLiveList.addAll(itemlist);
                    // More pages remain while pageno times the page size is below the total: with
                    // total 25, page 2 gives 20 < 25 and moves to page 3, while page 3 gives 30,
                    // ending the live source and resetting pageno to 1 for the type source.
                    if (itemlist.size() != 0 && pageno * PAGESIZE < mLiveCoursesTotalCount) {
                        pageno = pageno + 1;
                    } else {
                        isLiveloadover = true;
                        pageno = 1;
                    }
                    // Clears the list's loading state so the next scroll to the bottom can trigger
                    // another load.
                    listView.onLoadMoreComplete();
                    liveAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //加载点播列表
    private void loadTypeList() {
        // Requests on-demand course types at the current page, appending rows after whatever live
        // courses are already listed.
        LiveMgr.getInstance().getTypeList(pageno, new JsonResponseHandler() {
            @Override
            public void onFailure(int stateCode, String msg) {
                ToastUtil.showToast(getActivity(), msg);
            }

            @Override
            public void onSuccess(JSONObject result) {
                //点播列表数据返回
                mTypeCoursesTotalCount = result.getInteger("typeCoursesTotalCount");
                List<TypeCourses> itemlist = result.getJSONArray("typeCourses").toJavaList(TypeCourses.class);
                if (itemlist != null) {
                    mLiveList.addAll(itemlist);
                    // Uses the same page-times-size test as loadLive; an empty page also ends the
                    // source, and pageno returns to 1 so replays begin from their first page.
                    if (itemlist.size() != 0 && pageno * PAGESIZE < mTypeCoursesTotalCount) {
                        pageno = pageno + 1;
                    } else {
                        pageno = 1;
                        isTypeloadover = true;
                    }
                    listView.onLoadMoreComplete();
                    liveAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //加载回放
    private void loadRePlay() {
        // Replays are the last source; the zero passed after pageno is sent with every request
        // here.
        LiveMgr.getInstance().getRePlaylist(pageno, 0, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                JSONObject responseD = JSON.parseObject(response.toString());
                mBackCourseTotalCount = responseD.getInteger("count");
                List<CourseTapeBean> itemlist = responseD.getJSONArray("list").toJavaList(CourseTapeBean.class);
                if (itemlist != null) {
                    // When replays run out, load-more is switched off for good until a refresh
                    // re-enables it; pageno is not reset because no source follows.
                    if (itemlist.size() != 0 && pageno * PAGESIZE < mBackCourseTotalCount) {
                        pageno = pageno + 1;
                    } else {
                        isRePlayloadOver = true;
                        listView.setNoMoreToLoad();
                    }
                    mLiveList.addAll(itemlist);
                    liveAdapter.notifyDataSetChanged();
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }


    /**
     * Banner page holder: builds the page layout on the first createView call and binds each
     * LiveType's background image and title in UpdateUI.
     */
    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<LiveType> {
        private ViewGroup mViewGroup;
        private ImageView iv_bg;
        private TextView tv_title;

        @Override
        public View createView(Context context) {
            // After the first call the already inflated view is returned again instead of
            // inflating a new one.
            if (mViewGroup != null) {
                return mViewGroup;
            }
            mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.live_list_head_image, null);
            iv_bg = mViewGroup.findViewById(R.id.iv_bg);
            tv_title = mViewGroup.findViewById(R.id.tv_title);
            return mViewGroup;
        }

        @Override
        public void UpdateUI(Context context, int position, LiveType data) {
            // Types without a title picture are skipped entirely, so neither the image nor the
            // title text is updated for them.
            if (data.getTitlePic() == null || data.getTitlePic().equals("")) return;
            // The relative picture path is joined to a fixed base address, and the preview
            // drawable shows while the image loads.
            AndroidUtil.loadNetImage("https://zhibo.example" + data.getTitlePic(), iv_bg, R.drawable.img_preview);
            tv_title.setText(data.getTitle());
        }
    }
}
