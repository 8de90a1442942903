/*
 * Shows one tab's TurnContent list inside a LoadMoreView and asks the host activity for more
 * pages. onAttach keeps the activity as a callBack and registers with EventBus, and onDetach
 * unregisters. onCreateView reads state, content and count from the arguments and builds the
 * adapter for that state. loadMore hands the next page to the host, and the host posts a Bundle
 * back that onEventMainThread uses to refresh the list.
 */
package com.dj.zfwx.client.activity.party;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.TurnContent;
import com.dj.zfwx.client.view.LoadMoreView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class TurnContentFragment extends Fragment implements
        LoadMoreView.OnRefreshListioner {
    private int state, count;
    private ArrayList<TurnContent> contentList;
    private Activity mactivity;
    private callBack callback;
    private BaseAdapter adapters = null;
    private LoadMoreView moreview;

    private void setMoreAdapter() {
        // State 5 uses TurnAlreadyAdapter, state 2 TurnNewAdapter, and every other state
        // TurnHotWillAdapter. Each branch passes the total count to setMore and registers this
        // fragment for load-more events.
        switch (state) {
            case 5:
                adapters = new TurnAlreadyAdapter(contentList, mactivity, state);
                moreview.getMoreViewListView().setAdapter(adapters);
                moreview.setMore(count, 1);
                moreview.setRefreshListioner(this);
                break;
            case 2:
                adapters = new TurnNewAdapter(contentList, mactivity, state);
                moreview.getMoreViewListView().setAdapter(adapters);
                moreview.setMore(count, 1);
                moreview.setRefreshListioner(this);
                break;

            default:
                adapters = new TurnHotWillAdapter(contentList, mactivity, state);
                moreview.getMoreViewListView().setAdapter(adapters);
                moreview.setMore(count, 1);
                moreview.setRefreshListioner(this);
                break;
        }
    }

    @Override
    public void loadMore() {
        // This order is required: page and isMore must be set before LoadMore runs getData. For
        // example, a next page of 2 makes the host request page 2 in append mode.
        callback.sendpage(moreview.getAlreadyNextPage());
        callback.sendmore();
        callback.LoadMore();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mactivity = activity;
        // The host must implement callBack, or this cast throws ClassCastException.
        callback = (callBack) activity;
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_turn_new_hot_will,
                container, false);
        moreview = (LoadMoreView) view.findViewById(R.id.turn_moreview);
        // getArguments must carry these keys, as set by TurnClassActivity.changefragment.
        state = getArguments().getInt("state");
        contentList = getArguments().getParcelableArrayList("content");
        count = getArguments().getInt("count");
        setMoreAdapter();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Unregistering here pairs with the register in onAttach.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    // Receives the bundle posted after more items have been loaded.
    public void onEventMainThread(Bundle bundle) {
        // EventBus delivers any posted Bundle here on the main thread. The footer is updated, then
        // the adapter redraws.
        contentList = bundle.getParcelableArrayList("content");
        moreview.updateFootLayout();
        adapters.notifyDataSetChanged();
    }

    /**
     * Implemented by the host activity; see the call order in loadMore.
     */
    public interface callBack {
        public void sendpage(int pages);

        public void sendmore();

        void LoadMore();
    }
}
