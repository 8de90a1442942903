/*
 * Shows a live session's chat as a list that grows at both ends. initData seeds it with a system
 * tip. Pulling to refresh fetches older messages page by page, using mParam1 as the request key,
 * and inserts them at the top. LivePlayActivity pushes new messages through onNotifyMsg, which
 * appends them at the bottom on the UI thread. Both paths share mChatMsgList and mChatAdapter, so
 * onCreateView must have run before either is used.
 */
package com.dj.zfwx.client.activity.live_new.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.live_new.LivePlayActivity;
import com.dj.zfwx.client.activity.live_new.adapter.LiveChatAdapter;
import com.dj.zfwx.client.activity.live_new.bean.ChatMsgBean;
import com.dj.zfwx.client.activity.live_new.logic.LiveChatMgr;
import com.dj.zfwx.client.activity.live_new.net.JsonResponseHandler;
import com.dj.zfwx.client.activity.live_new.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LiveChatFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 聊天信息
 */
public class LiveChatFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LivePlayActivity.LiveChatListener {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;


    public LiveChatFragment() {
        // Required empty public constructor
    }

    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, never
     * replaced.
     */
    private List<ChatMsgBean> mChatMsgList = new ArrayList<ChatMsgBean>();
    private LiveChatAdapter mChatAdapter;

    private ListView chat_listView;
    private SwipeRefreshLayout mRefreshLayout;
     /**
      * Next history page to request; it starts at 1 and advances only after a reply whose rows
      * parse, so a failed request retries the same page.
      */
     private int pageno = 1;

    private View mView;

    private void initData() {
        ChatMsgBean chatMsgBean = new ChatMsgBean();
        chatMsgBean.setMsg(getString(R.string.live_system_tip));
        // The list is empty at this point, so the tip becomes the only row; later history pages
        // are inserted above it.
        mChatMsgList.add(0, chatMsgBean);
        mChatAdapter = new LiveChatAdapter(getContext(), mChatMsgList);
        chat_listView.setAdapter(mChatAdapter);
    }


    public static LiveChatFragment newInstance(String param1, String param2) {
        LiveChatFragment fragment = new LiveChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    public void getMessageList() {
        LiveChatMgr.getInstance().getMessageList(pageno,mParam1, new JsonResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {
                L.e(msg);
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(JSONObject s) {
                int total = s.getInteger("total");
                JSONArray rows = s.getJSONArray("rows");
                if(rows != null){
                    List<ChatMsgBean> chatMsgList = rows.toJavaList(ChatMsgBean.class);
                    if(chatMsgList != null){
                        pageno = pageno + 1;
                        // Older pages go in at index 0, above every row already shown.
                        mChatMsgList.addAll(0,chatMsgList);
                        mChatAdapter.notifyDataSetChanged();
                        // Selecting the first row after the inserted block keeps the previous top
                        // row in view; e.g. 20 loaded rows put the old first message at position
                        // 20.
                        chat_listView.setSelection(chatMsgList.size());
                    }
                }
                // The spinner is stopped on both success and failure so the user can pull again.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reusing the inflated view keeps the list and adapter, and stops initData from adding the
        // tip again when the view is recreated.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_live_chat, null);
        chat_listView = mView.findViewById(R.id.chat_list);
        mRefreshLayout=(SwipeRefreshLayout) mView.findViewById(R.id.refresh_view);
        mRefreshLayout.setOnRefreshListener(this);
        // 设置下拉圈圈的颜色
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        initData();
        return mView;
    }


    @Override
    public void onNotifyMsg(final ChatMsgBean entity, final boolean scrollBottom) {
        // Posting to the list view runs the change on the UI thread, so callers need not be on it.
        chat_listView.post(new Runnable() {
            @Override
            public void run() {

                // Above 1000 rows the oldest are dropped down to 900, e.g. 1001 rows lose 101 and
                // the new message makes 901, which bounds the list's size.
                if (mChatMsgList.size() > 1000) {
                    while (mChatMsgList.size() > 900){
                        mChatMsgList.remove(0);
                    }
                }
                mChatMsgList.add(entity);
                mChatAdapter.notifyDataSetChanged();
                // Scrolls only when the last visible row is the second-to-last adapter row,
                // meaning the reader was at the bottom before this message if the adapter count
                // tracks the list, or when the caller sets scrollBottom.
                if (chat_listView.getLastVisiblePosition() == mChatAdapter.getCount() - 2 || scrollBottom) {
                    chat_listView.smoothScrollToPosition(mChatMsgList.size());
                }
            }
        });
    }


    /**
     * 下拉刷新 事件
     */
    @Override
    public void onRefresh() {
        getMessageList();
    }
}
