/*
 * Shows the message list held by MyApplication in a SwipeListView, or a text view in its place
 * when the list is empty. onCreateView inflates the layout, then initUI registers a receiver for
 * web_pay_msg broadcasts and finds the views. setListViewChanged needs those views, so that order
 * must stay. The list is rebuilt on resume, when mHandle gets message 10221, and right after
 * creation when the screen was opened from a notification.
 */
package com.dj.zfwx.client.activity.voiceroom.fragment;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.MessageAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.message.WebPayMessageReceiver;
import com.dj.zfwx.client.view.slideView.SwipeListView;

import java.util.Vector;

/**
 * 说明：消息
 */
public class MessageNotificationFragment extends Fragment {

    private static final String TAG = "MessageActivity";

    private TextView noTextView;
    private SwipeListView listView;
    private MessageAdapter adapter;
    private View view;
    private WebPayMessageReceiver receiver;
    private ParentActivity parentActivity;
    /**
     * Kept from onCreateView because each list rebuild creates a new MessageAdapter with it.
     */
    LayoutInflater layoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message_notification, container, false);
        layoutInflater = inflater;
        Log.i(TAG, "onCreate");
        parentActivity = (ParentActivity) getActivity();
        initUI();
        AndroidUtil.setStatusBar(getActivity());
        if (MyApplication.getInstance().isFromNotify()) {
            if (!MyApplication.getInstance().isLogin()) {
                // When opened from a notification while logged out, a login starts with the stored
                // name at index 0, the password at index 1 and the auto-login setting.
                parentActivity.login(false, MyApplication.getInstance().getLoginNameAndPwd()[0], MyApplication.getInstance().getLoginNameAndPwd()[1], MyApplication.getInstance().isAutoLogin(), false);
            }
            // Clearing the flag keeps a later creation from taking this path again. The list is
            // then rebuilt straight after the login call.
            MyApplication.getInstance().setFromNotify(false);
            setListViewChanged();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initUI: the receiver was registered on the activity, so
        // it is unregistered there.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }



    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.getInstance().isLogin()) {
            setListViewChanged();
            if (listView != null) {
                listView.setSelection(0);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    void setListViewChanged() {
        // Each call makes a fresh adapter over the current message Vector rather than updating the
        // old one.
        Vector<String> messages = MyApplication.getInstance().getMessageList();
        adapter = new MessageAdapter(getActivity(), layoutInflater, messages);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setViewVisibleOrGone();
    }

    void setViewVisibleOrGone() {
        int size = MyApplication.getInstance().getSizeOfMessageList();
        // The empty state is chosen from getSizeOfMessageList, not from the Vector passed to the
        // adapter.
        noTextView.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
        listView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    void initUI() {
        // Unregisters any earlier receiver, so only one stays registered when initUI runs again.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new WebPayMessageReceiver(mHandle);
        IntentFilter intentFilter = new IntentFilter("web_pay_msg");
        getActivity().registerReceiver(receiver, intentFilter);
        noTextView = (TextView) view.findViewById(R.id.message_nolecture_txt);
        listView = (SwipeListView) view.findViewById(R.id.message_view_list);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. initUI
     * hands it to the receiver.
     */
    private final Handler mHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only 10221 acts, and only while logged in; it then falls through to the default
                // break.
                case 10221:
                    if (MyApplication.getInstance().isLogin()) {
                        setListViewChanged();
                        if (listView != null) {
                            listView.setSelection(0);
                        }
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Asks for confirmation only when messages exist. Confirming closes the dialog, deletes all
     * stored messages and rebuilds the list, which then shows the empty text.
     */
    private View.OnClickListener cleanOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MyApplication.getInstance().getMessageList().size() > 0) {
                parentActivity.showConfDialogRed(getResources().getString(R.string.dialog_notice), getResources().getString(R.string.set_message_cleanall), getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parentActivity.cancelConfDialogRed();
                        MyApplication.getInstance().deleteAllMessage();
                        setListViewChanged();
                    }
                }, getResources().getString(R.string.btn_cancel), null, new String[0]);
            }
        }
    };

}
