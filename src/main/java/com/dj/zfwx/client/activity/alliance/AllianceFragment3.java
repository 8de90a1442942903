/*
 * Shows a grid of cities and, below it, a paged list of alliance entries for the chosen city.
 * Creation inflates one view that is kept for the fragment's life, then requests the city list.
 * That reply fills the grid and loads page one for the first city. Network callbacks only post
 * messages to the handler, which does all view work. Tapping a city or asking for more calls
 * getLsByCity, whose pages are appended to the shared lsVector behind the list adapter, and a
 * request counter lets only the newest list reply change the list.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.AllianceLs;
import com.dj.zfwx.client.view.LoadMoreView;

import app.callback.ResponseCallback;
import app.api.AllianceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class AllianceFragment3 extends Fragment {

    private String TAG = "AllianceFragment3";

    private GridView gridView;
    private TextView nolecView;
    private LoadMoreView moreView;

    private String cityid;

    /**
     * Bumped by each list request and carried back in the reply message as arg1, so the handler
     * shows only the reply to the latest request.
     */
    private int lsRequestSeq;

    /**
     * Last parsed city list. Grid positions index into it, so a tap reads the city id from the
     * same entry whose name the grid shows.
     */
    private JSONArray areaArray;

    /**
     * Backing data for the list adapter. It is cleared on each city tap and appended to by each
     * page reply, so pages accumulate in order.
     */
    private Vector<AllianceLs> lsVector = new Vector<>();

    private View mMainView;

    private AllianceLsAdapter adapter;

    private RelativeLayout proBar_view;

    /**
     * Message codes for the handler. The codes 10001 (network or posting failure) and 10002
     * (server ret not 0) are used inline.
     */
    private static final int READY_FOR_CITY = 1001;
    private static final int READY_FOR_LSBYCITY = 1002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "fragment3-->onCreate()");
        // Inflated here rather than in onCreateView so the city request can start at once and the
        // view, with its loaded data, survives the pager detaching the page. The pager is passed
        // only for layout params; the view is not attached to it.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.alliance_fragment3,
                (ViewGroup) getActivity().findViewById(R.id.alliance_viewpager), false);
        initView();
        nolecView.setVisibility(View.GONE);
        // Must come after initView, because the reply path uses the grid, list and load-more views
        // that initView looks up.
        getCity(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "fragment3-->onCreateView()");
        // The same mMainView is returned every time. A view can have only one parent, so it is
        // removed from any earlier container before the view is handed back.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeView(mMainView);
            Log.v(TAG, "fragment3-->remove");
        }
        return mMainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "fragment3-->onDestroy()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "fragment3-->onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "fragment3-->onResume()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "fragment3-->onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v(TAG, "fragment3-->onStop()");
    }

    private void initView() {
        gridView = (GridView) mMainView.findViewById(R.id.alliance_fragment3_topchoose);
        moreView = (LoadMoreView) mMainView.findViewById(R.id.alliance_fragment3_select_loadMoreView);
        ListView lsListView = (ListView) mMainView
                .findViewById(R.id.alliance_fragment3_select_view_list);
        adapter = new AllianceLsAdapter(
                getActivity(), lsVector, lsDetailClickListener);
        lsListView.setAdapter(adapter);
        nolecView = (TextView) mMainView.findViewById(R.id.alliance_fragment3_nols_txt);
        moreView.setRefreshListioner(new loadMoreListener());
    }

    /**
     * Each load-more request reuses the cityid stored by the last grid tap or the first-city load.
     */
    private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
        @Override
        public void loadMore() {
            getLsByCity(cityid, true, false);
        }

    }

    /**
     * Each row's view tag must hold its position in lsVector as text. The entry at that position
     * is passed whole to the detail screen as the "LS" extra.
     */
    private View.OnClickListener lsDetailClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            AllianceLs l = lsVector.get(Integer.parseInt(v.getTag().toString()));
            Intent i = new Intent(getActivity(),
                    AllianceLsMainActivity.class);
            i.putExtra("LS", l);
            startActivity(i);
        }
    };

    /**
     * Fetches one page of entries for a city. With more true it asks the load-more view for the
     * next page number; otherwise it resets that view's paging and asks for page 1. The reply is
     * tagged with seq so the handler can drop it if a newer request was made meanwhile.
     */
    protected void getLsByCity(String cityid, boolean more, boolean refresh) {
        // Example: tap city A (seq 1), then city B (seq 2) before A answers. A's reply carries
        // arg1 1, which no longer equals lsRequestSeq, so only B's entries are added.
        final int seq = ++lsRequestSeq;
        showProgressBarDialog(R.id.alliance_fragment3_rel);
        int pageno = 1;
        if (moreView != null && more) {
            pageno = moreView.getAlreadyNextPage();
        } else {
            moreView.setFirstPageSize(10);
            moreView.setPageSize(70);
            moreView.setMore(1, 1);
        }
        new AllianceManager().listByCity(cityid, pageno,
                new ResponseCallback() {
                    @Override
                    public void handleError(int errorCode) {
                        Log.e(TAG, "\t Error code: " + errorCode);
                        handler.sendEmptyMessage(10001);
                    }

                    @Override
                    public void handleResponse(JSONObject response) {
                        JSONObject jdata = response;
                        // A reply with no ret field counts as success, since optInt falls back to
                        // 0.
                        if (jdata.optInt("ret", 0) == 0) {
                            try {
                                Message msg = new Message();
                                msg.obj = jdata;
                                msg.what = READY_FOR_LSBYCITY;
                                msg.arg1 = seq;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(10001);
                            }
                        } else {
                            Log.i(TAG, "\t jdata == null");
                            handler.sendEmptyMessage(10002);
                        }
                    }
                }, refresh);
    }


    /**
     * Created without a looper argument, so it runs on the thread that constructs the fragment.
     * The network callbacks send messages here, and all view updates happen in this method.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case READY_FOR_CITY:
                    onDataReadyForGetCityList(msg.obj);
                    break;
                case READY_FOR_LSBYCITY:
                    // Stale list replies are dropped without touching the overlay, since the newer
                    // request still owns it.
                    if (msg.arg1 == lsRequestSeq) {
                        onDataReady(msg.obj);
                    }
                    break;
                // The toasts need getResources, so a reply that comes after the user left the
                // screen (the fragment has no activity) shows none.
                case 10001:
                    cancelProgressBarDialog();
                    if (getActivity() != null) {
                        ToastUtil
                                .showToast(getActivity(), getResources().getString(
                                        R.string.network_lost));
                    }
                    break;
                case 10002:
                    cancelProgressBarDialog();
                    if (getActivity() != null) {
                        ToastUtil.showToast(
                                getActivity(), getResources().getString(
                                        R.string.search_nolecture));
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the grid from the reply's citylist field, one cell per city name, then wires taps and
     * loads the first city.
     */
    private void onDataReadyForGetCityList(final Object obj) {
        cancelProgressBarDialog();
        // The grid's adapter needs the fragment's activity, so a city list that comes after the
        // user left the screen is dropped. One that comes while the pager has the page detached
        // (off screen, activity kept) still fills it.
        if (obj != null && getActivity() != null) {
            JSONObject jobj = (JSONObject) obj;
            try {
                // If citylist does not parse, areaArray keeps its earlier value, which is null
                // before the first success, and the grid gets an empty adapter.
                areaArray = new JSONArray(jobj.optString("citylist"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
            if (areaArray != null && areaArray.length() > 0) {
                for (int i = 0; i < areaArray.length(); i++) {
                    String title = areaArray.optJSONObject(i).optString("city");
                    if (title != null) {

                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("ItemText", "" + title);
                        lstImageItem.add(map);
                    }
                }
            }
            SimpleAdapter saImageItems = new SimpleAdapter(
                    getActivity(), lstImageItem,
                    R.layout.adapter_alliance_gridview,
                    new String[] {"ItemText"}, new int[] {R.id.ItemText});
            gridView.setAdapter(saImageItems);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // Stored before the request so that later load-more calls fetch further pages
                    // of this same city.
                    cityid = areaArray.optJSONObject(position).optString("cityId");
                    // Clearing first means the new city's page 1 replaces the old list instead of
                    // being appended to it.
                    lsVector.clear();
                    adapter.notifyDataSetChanged();
                    refreshGrid(position);
                    getLsByCity(areaArray.optJSONObject(position).optString("cityId"), false, false);
                }
            });
            // The first city is loaded without a tap, so refreshGrid does not highlight its cell
            // here.
            if (areaArray != null && areaArray.length() > 0) {
                cityid = areaArray.optJSONObject(0).optString("cityId");
                getLsByCity(areaArray.optJSONObject(0).optString("cityId"), false, false);
            }
        }
    }

    /**
     * Example: with first visible position 8 and a tap on position 10, child 2 is drawn red on the
     * selected background, and every other laid-out cell is drawn black on the normal one.
     */
    private void refreshGrid(int position) {
        // getChildAt counts only cells that are currently laid out, so only those cells are
        // updated, offset by the first visible position.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            if (i + gridView.getFirstVisiblePosition() == position) {
                ((TextView) gridView.getChildAt(i)
                        .findViewById(R.id.ItemText))
                        .setBackgroundResource(R.drawable.majorfind_view_txt_selected);
                ((TextView) gridView.getChildAt(i)
                        .findViewById(R.id.ItemText))
                        .setTextColor(getResources().getColor(R.color.color_red));
            } else {
                ((TextView) gridView.getChildAt(i)
                        .findViewById(R.id.ItemText))
                        .setBackgroundResource(R.drawable.majorfind_view_txt_normal);
                ((TextView) gridView.getChildAt(i)
                        .findViewById(R.id.ItemText))
                        .setTextColor(getResources().getColor(R.color.color_pure_black));
            }
        }
    }

    /**
     * Runs the list update as a task posted to the handler's thread.
     */
    private void onDataReady(final Object obj) {
        handler.post(new Runnable() {
            public void run() {

                assembleToKindslsVector(obj);
                moreView.delListViewTopView();
                if (lsVector.size() <= 0) {
                    nolecView.setVisibility(View.VISIBLE);
                } else {
                    nolecView.setVisibility(View.GONE);
                }
                moreView.updateFootLayout();
                adapter.notifyDataSetChanged();
                // Posted again so that hiding the overlay runs on a later pass of the message
                // loop, after the list update above.
                handler.post(new Runnable() {

                    public void run() {
                        cancelProgressBarDialog();
                    }
                });
            }
        });
    }

    /**
     * Appends the entries from the reply's orgList array to lsVector. It then passes the reply's
     * count and the current page number to the load-more view.
     */
    private void assembleToKindslsVector(final Object obj) {
        if (obj == null) {
            return;
        }
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONArray arry = null;
        // A parse failure above leaves jobj null. The exception that causes here is also caught,
        // so both kinds of failure end with arry null.
        try {
            arry = new JSONArray(jobj.optString("orgList"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or unreadable page is treated as the last one: paging is set to 1,1 and nothing
        // is added.
        if (arry == null || arry.length() <= 0) {
            moreView.setMore(1, 1);
            return;
        }
        for (int i = 0; i < arry.length(); i++) {
            JSONObject lsjobj = arry.optJSONObject(i);
            if (lsjobj != null) {
                AllianceLs l = new AllianceLs(lsjobj);
                lsVector.add(l);
            }
        }
        // A reply without count passes 0.
        moreView.setMore(jobj.optInt("count", 0), moreView.getCurPageNo());
    }

    /**
     * Requests the city list. A success is posted as READY_FOR_CITY with no sequence number, since
     * only onCreate calls this.
     */
    private void getCity(boolean refresh) {
        showProgressBarDialog(R.id.alliance_fragment3_rel);
        new AllianceManager().getCities(new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                handler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                JSONObject jdata = response;
                if (jdata.optInt("ret", 0) == 0) {
                    try {
                        Message msg = new Message();
                        msg.obj = jdata;
                        msg.what = READY_FOR_CITY;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    handler.sendEmptyMessage(10002);
                }
            }
        }, refresh);
    }


    /**
     * Shows the shared loading overlay inside the RelativeLayout with the given id. The overlay is
     * inflated and attached only on first use; later calls just make it visible.
     */
    private void showProgressBarDialog(int viewId) {
        cancelProgressBarDialog();
        try {
            if (proBar_view == null) {
                LayoutInflater inflate = LayoutInflater
                        .from(getActivity());
                proBar_view = (RelativeLayout) inflate.inflate(
                        R.layout.rel_progress_view, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout parentView = null;
                if (mMainView.findViewById(viewId) instanceof RelativeLayout) {
                    parentView = (RelativeLayout) mMainView
                            .findViewById(viewId);
                }

                // Swallow clicks so the views underneath stay untouched while loading
                proBar_view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
                parentView.removeView(proBar_view);
                parentView.addView(proBar_view, params);
            }
            proBar_view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            proBar_view = null;
        }
    }

    /**
     * Hides rather than removes the overlay, so the next showProgressBarDialog reuses it.
     */
    private void cancelProgressBarDialog() {
        if (proBar_view != null) {
            proBar_view.setVisibility(View.GONE);
        }
    }
}
