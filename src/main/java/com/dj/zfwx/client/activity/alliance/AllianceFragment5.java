/*
 * Shows a paged list of alliance news in a ListView and opens a detail screen for a tapped item.
 * The layout is inflated once in onCreate and returned by every onCreateView call, and initView
 * sends the first-page request right away. get_news asks AllianceManager for a page, and its
 * callback turns the reply into Handler messages. The handler either hides the loading overlay and
 * shows a toast, or passes the reply JSON to onDataReady, which parses it into newsVector (the
 * Vector the adapter reads) and refreshes the list and its LoadMoreView footer. The isMoreForNews
 * flag set by get_news decides whether parsed items replace or extend the list.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.AllianceNews;
import com.dj.zfwx.client.view.LoadMoreView;

import app.callback.ResponseCallback;
import app.api.AllianceManager;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class AllianceFragment5 extends Fragment {

    private String TAG = "AllianceFragment5";

    /**
     * Message code for a successful reply; the failure codes 10001 (request error) and 10002
     * (non-zero ret) are used as literals.
     */
    private static final int READY_FOR_NEWS = 1001;

    private View mMainView;//布局

    /**
     * This is the same Vector object the adapter reads, so every change here must be followed by
     * notifyDataSetChanged on the main thread.
     */
    private Vector<AllianceNews> newsVector = new Vector<AllianceNews>();

    private RelativeLayout proBar_view;

    private AllianceNewsAdapter adapter;

    private LoadMoreView moreView;//加载更多布局
    /**
     * Set by each get_news call and read when the reply is parsed: false clears the list first,
     * true appends the new page.
     */
    private boolean isMoreForNews;//判断是否是加载更多
    private TextView nolecView;//没有数据时显示

    /**
     * 加载异常，信息处理
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the Looper of the thread that created the fragment. Each branch except
            // READY_FOR_NEWS hides the overlay itself, while a successful reply hides it only
            // after the list is refreshed.
            switch (msg.what) {
                case 10001://异常情况
                    cancelProgressBarDialog();
                    // getResources needs the fragment's activity, so a reply that comes after the
                    // user left the screen shows no toast.
                    if (getActivity() != null) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.network_lost));
                    }
                    break;
                case 10002://数据为空
                    cancelProgressBarDialog();
                    if (getActivity() != null) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.search_nolecture));
                    }
                    break;
                case READY_FOR_NEWS:
                    onDataReady(msg.obj);
                    break;
            }
            super.handleMessage(msg);

        }

        ;

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "fragment5-->onCreate()");
        // The container is passed only so the root gets layout params; attachToRoot is false, so
        // the view stays detached and can be reused each time the fragment's view is rebuilt.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.alliance_fragment5
                , (ViewGroup) getActivity().findViewById(R.id.alliance_viewpager), false);
        // initView also sends the first request, after the adapter and load-more listener are in
        // place.
        initView();//初始化布局
        nolecView.setVisibility(View.GONE);//隐藏没有数据提示
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v(TAG, "fragment5-->onCreateView()");
        // A ViewPager can destroy and rebuild this fragment's view while the fragment lives on.
        // The same mMainView is returned each time, so it is removed from its old parent first,
        // because adding a view that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
            Log.v(TAG, "fragment5-->removeAllViewsInLayout");
        }
        return mMainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "fragment5-->onDestroy()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "fragment5-->onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "fragment5-->onResume()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "fragment5-->onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v(TAG, "fragment5-->onStop()");
    }

    /**
     * (初始化布局)
     */
    private void initView() {
        //加载更多时布局
        moreView = (LoadMoreView) mMainView.findViewById(R.id.alliance_fragment5_select_loadMoreView);
        //新闻列表
        ListView lsListView = (ListView) mMainView.findViewById(R.id.alliance_fragment5_select_view_list);
        // The adapter gets newsVector itself and the row click listener, so rows show whatever the
        // vector holds at the next notifyDataSetChanged.
        adapter = new AllianceNewsAdapter(getActivity(), newsVector, newsDetailClickListener);
        lsListView.setAdapter(adapter);
        nolecView = (TextView) mMainView.findViewById(R.id.alliance_nonews_txt);
        //配置加载更多监听器
        moreView.setRefreshListioner(new loadMoreListener());
        get_news(false, false);//获取联盟新闻
    }

    /**
     * 取到数据后对相关的数据进行处理，并刷新列表
     */
    private void onDataReady(final Object obj) {
        // Posting queues the update behind the current message instead of running it inside
        // handleMessage.
        handler.post(new Runnable() {
            public void run() {
                assembleToKindsNewsVector(obj);//组装有效的数据信息,更新列表
                moreView.delListViewTopView();
                // The hint is shown only when the vector is still empty after assembly, for
                // example when the first page has no items; an appended page never empties it.
                nolecView.setVisibility(newsVector.size() > 0 ? View.GONE : View.VISIBLE);//没有数据提示
                moreView.updateFootLayout();
                adapter.notifyDataSetChanged();
                // Hidden in a later pass, after the refreshed list has been handed to the adapter.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressBarDialog();//隐藏加载
                    }
                });

            }
        });
    }

    /**
     * (取到数据后对相关的数据进行处理)
     *
     * @param obj JSONObject 封装着我所需要的数据
     */
    private void assembleToKindsNewsVector(Object obj) {
        if (obj == null) {
            return;
        }
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONArray jArray = null;
        try {
            // The items arrive as a JSON array under wqContentExtList. optString gives an empty
            // string when the key is missing, which makes the JSONArray constructor throw and
            // leaves jArray null, so the reply counts as having no items.
            jArray = new JSONArray(jobj.optString("wqContentExtList"));
        } catch (Exception e) {
            e.printStackTrace();//jArray解析错误，未取到数据
        }


        //如果不是查询更多的列表数据，先把之前的数据清空
        if (!isMoreForNews) {
            // The clear happens before the items are checked, so a first-page reply with no items
            // empties the list.
            newsVector.clear();
        }

        if (jArray != null && jArray.length() > 0) {
            for (int i = 0; i < jArray.length(); i++) {
                // optJSONObject returns null for entries that are not objects, and those entries
                // are skipped.
                JSONObject json = jArray.optJSONObject(i);
                if (json != null) {
                    AllianceNews kn = new AllianceNews(json);
                    newsVector.add(kn); // 把新闻放到Vector里
                }
            }
            // The total comes from count in the reply (0 when absent), passed with the page
            // LoadMoreView reports as current.
            moreView.setMore(jobj.optInt("count", 0), moreView.getCurPageNo());
        } else {
            // With no items the paging falls back to the same setMore(1, 1) state that a
            // first-page request sets.
            moreView.setMore(1, 1);
        }

    }

    /**
     * (加载更多监听)
     */
    private class loadMoreListener implements LoadMoreView.OnRefreshListioner {

        @Override
        public void loadMore() {
            // A load-more request keeps the existing items and shows no overlay.
            get_news(true, false);
        }

    }

    private View.OnClickListener newsDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag on the clicked view must hold the row's position, because it is parsed to an
            // int and used directly as an index into newsVector.
            int tag = Integer.parseInt(v.getTag().toString());//获取每一行的位置
            AllianceNews selectNews = newsVector.get(tag);//存放数据
            Intent intent = new Intent(getActivity(), AllianceNewsDetailActivity.class);
            intent.putExtra("NEWS", selectNews);
            startActivity(intent);
        }

    };

    /**
     * 获取联盟新闻
     */
    private void get_news(boolean isMore, boolean forceRefresh) {
        // The flag is stored before the request so the later reply is parsed with it; a newer call
        // overwrites it.
        isMoreForNews = isMore;
        int pageNo = 1;
        if (moreView != null && isMore) {
            // A load-more request takes the next page number from LoadMoreView; otherwise page 1
            // is requested.
            pageNo = moreView.getAlreadyNextPage();
        } else {
            // A first-page load resets the paging to pages of 10 items.
            moreView.setFirstPageSize(10);
            moreView.setPageSize(10);
            moreView.setMore(1, 1);
        }
        if (!isMore) {
            // Only first-page loads cover the list with the loading overlay.
            showProgressBarDialog(R.id.alliance_fragment5_rel);
        }

        //请求新闻列表接口
        new AllianceManager().listNews(pageNo, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jobj) {
                // A reply without ret is read as 0 and treated as success.
                int retCode = jobj.optInt("ret", 0);
                if (retCode == 0) {// 取到数据
                    try {
                        // The reply goes through the handler so all list and view changes happen
                        // on the handler's thread.
                        Message message = new Message();
                        message.obj = jobj;
                        message.what = READY_FOR_NEWS;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(10001);
                    }
                } else {//未取到数据
                    Log.i(TAG, "\t jdata == null");
                    // Any non-zero ret only shows a toast; the list keeps its items.
                    handler.sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                handler.sendEmptyMessage(10001);

            }
        }, forceRefresh);

    }

    /**
     * The overlay is built once and added to fill the RelativeLayout with id rel; later calls only
     * make it visible again.
     */
    private void showProgressBarDialog(int rel) {
        //先清除加载布局
        cancelProgressBarDialog();
        try {
            if (proBar_view == null) {
                final LayoutInflater inflater = LayoutInflater.from(getActivity());
                proBar_view = (RelativeLayout) inflater.inflate(R.layout.rel_progress_view, null);
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout child;
                if (mMainView.findViewById(rel) instanceof RelativeLayout) {
                    child = (RelativeLayout) mMainView.findViewById(rel);
                } else {
                    child = null;
                }
                proBar_view.setOnClickListener(new View.OnClickListener() {

                    // The empty listener makes the overlay consume taps, so the list below cannot
                    // be clicked while loading.
                    @Override
                    public void onClick(View v) {
                    }
                });
                child.removeView(proBar_view);
                child.addView(proBar_view, params);
            }
            proBar_view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure proBar_view is reset, so the next call tries to build the overlay
            // again.
            proBar_view = null;
        }
    }

    private void cancelProgressBarDialog() {
        // Hiding does nothing when the overlay was never built.
        if (proBar_view != null) {
            proBar_view.setVisibility(View.GONE);
        }
    }
}
