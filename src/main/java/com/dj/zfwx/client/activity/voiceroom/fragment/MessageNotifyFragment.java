/*
 * Lists notification messages page by page in a RecyclerView inside a SpringView that offers pull
 * to refresh and load more. Requests go through MessageNotifyPresenter, which reports back through
 * success or failure. Each page is appended to messNotifyList, and that page's unread ids are then
 * sent in one mark-read request. The presenter and pageNo are static, so getMessageNotifyData
 * reloads the current page for the most recently created view and works only after onCreateView
 * has run.
 */
package com.dj.zfwx.client.activity.voiceroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.voiceroom.adapter.MessageNotifyAdapter;
import com.dj.zfwx.client.activity.voiceroom.bean.MessageNotifyBean;
import com.dj.zfwx.client.activity.voiceroom.presenter.MessageNotifyPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.MessageNotifyViewCallBack;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import app.api.ShopRequest;
import app.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyFragment extends Fragment implements MessageNotifyViewCallBack, DataCallback {

    private static final String TAG = "MessageNotifyFragment";
    View view;
    /**
     * Replaced on every onCreateView, so the static getter always talks to the newest fragment's
     * presenter.
     */
    private static MessageNotifyPresenter messageNotifyPresenter;
    private SpringView message_notify_springview;
    /**
     * Total page count from the last non-empty response. It stays 0 before that, and load more
     * then does nothing.
     */
    private int messageNotifyPage;
    private RecyclerView message_notify_recyview;
    MessageNotifyAdapter messageNotifyAdapter;

    List<MessageNotifyBean.ResultBean.DataBean> messageNotifyBean1;
    List<MessageNotifyBean.ResultBean.DataBean> messNotifyList = new ArrayList<>();
    /**
     * Page to request next, starting at 1 and shared by all instances.
     */
    static int pageNo =1;
    private TextView message_nolecture_txt;

    public static final int NET_REQUEST_CODE_SET_READ = 2;// 请求 设置消息已读
    private int mTypeId = 1;
    private ShopRequest mCMManager;// 请求接口
    boolean flag = false;

    public static void getMessageNotifyData() {
        messageNotifyPresenter.getData(pageNo); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.fragment_message_notify,container,false);
        message_notify_springview = view.findViewById(R.id.message_notify_springview);
        message_notify_recyview = view.findViewById(R.id.message_notify_recyview);
        message_nolecture_txt = view.findViewById(R.id.message_nolecture_txt);
        mCMManager = new ShopRequest();
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        message_notify_recyview.setLayoutManager(gridLayoutManager);

        messageNotifyPresenter = new MessageNotifyPresenter(this);
        message_notify_springview.setHeader(new DefaultHeader(getActivity()));//参数为上下文
        message_notify_springview.setFooter(new DefaultFooter(getActivity()));
        message_notify_springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and empties the list first, so the new first page is
                // not appended to old rows.
                pageNo = 1;
                messNotifyList.clear();//刷新就应该清空
                messageNotifyPresenter.getData(pageNo);
            }

            @Override
            public void onLoadmore() {

                if(messageNotifyPage!=0){
                    // With a total of 3, load more at pages 1 and 2 requests pages 2 and 3. At
                    // page 3 it only stops the spring animation.
                    if(pageNo<messageNotifyPage){
                        pageNo++;
                        messageNotifyPresenter.getData(pageNo);
                    }else {
                        message_notify_springview.onFinishFreshAndLoad();
                    }
                }
            }
        });
        return view;
    }
    @Override
    public void success(MessageNotifyBean messageNotifyBean) {

        // A response with no result or data changes nothing but the flag reset at the end.
        if(messageNotifyBean == null || messageNotifyBean.getResult() == null || messageNotifyBean.getResult().getData() == null){
        }else {
            // Only this page's items, not the whole list, are later marked read.
            messageNotifyBean1 = messageNotifyBean.getResult().getData();
            // True when the list already has rows or this page brings some. When both are empty,
            // the list area gives way to the empty text.
            if (messNotifyList.size() + messageNotifyBean.getResult().getData().size() > 0) {
                flag = true;
                messageNotifyPage = messageNotifyBean.getResult().getTotalPage();
                messNotifyList.addAll(messageNotifyBean.getResult().getData());
                message_notify_springview.setVisibility(View.VISIBLE);
                message_nolecture_txt.setVisibility(View.GONE);
                // The first non-empty page for a new list view creates the adapter. Later pages
                // are appended to messNotifyList and the existing adapter is notified.
                if (messageNotifyAdapter == null || message_notify_recyview.getAdapter() != messageNotifyAdapter) {
                    messageNotifyAdapter = new MessageNotifyAdapter(getActivity(), messNotifyList);
                    message_notify_recyview.setAdapter(messageNotifyAdapter);
                } else {
                    messageNotifyAdapter.notifyDataSetChanged();
                    message_notify_springview.onFinishFreshAndLoad();
                }
            } else if (flag) {
                message_notify_springview.onFinishFreshAndLoad();
            } else {
                message_notify_springview.setVisibility(View.GONE);
                message_nolecture_txt.setVisibility(View.VISIBLE);
            }

            // mTypeId keeps its initial 1 in this class, so the mark-read request goes with
            // istoast false.
            if (mTypeId == 1) {
                setMessageRead(messageNotifyBean1, false);
            } else {
                setMessageRead(messageNotifyBean1, true);
            }
        }
        // Reset on every call, including responses with no data.
        flag = false;
    }
    @Override
    public void showData( ResponseData responseData) {
    }

    @Override
    public void failure() {
        // Failure only prints a line; the list and views are left as they were.
        System.out.println("MessageNotifyFragment获取购买出错");
    }


    // 设置已读
    private void setMessageRead(List<MessageNotifyBean.ResultBean.DataBean> result, boolean istoast) {
        // This local flag shadows the field and marks whether the current item is unread.
        boolean flag;
        StringBuffer sb = new StringBuffer();
        if (result == null || result.size() == 0) {
            return;
        }

        for (int i = 0; i < result.size(); i++) {
            String sourceStr;
            MessageNotifyBean.ResultBean.DataBean map = result.get(i);
            // Every item but the last gets a comma after its id. For three unread items with ids
            // 5, 7 and 9 the string is 5,7,9.
            if (i == result.size() - 1) {
                sourceStr = "";
            } else {
                sourceStr = ",";
            }
            flag = map.getIsRead() == 0;
            if (flag) {
                sb.append(map.getMsgId() + sourceStr);
            }
        }
        // Sends the joined ids with the access token, tagged with NET_REQUEST_CODE_SET_READ. The
        // fragment is the callback, and its showData ignores the reply.
        mCMManager.setMessageRead(istoast, MyApplication.getInstance()
                .getAccess_token(), sb.toString(), this,
                NetBean.class, NET_REQUEST_CODE_SET_READ);


    }
}
