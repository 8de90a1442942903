/*
 * Lists the messages held in the application object in a swipeable list and shows an empty-state
 * text when there are none. The list is rebuilt by setListViewChanged on every resume while logged
 * in, on handler message 10221, after "clear all" is confirmed, and when the screen was opened
 * from a notification. The broadcast receiver is registered with this activity's handler in initUI
 * and unregistered in onDestroy, so initUI must run once per instance.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.message.WebPayMessageReceiver;
import com.dj.zfwx.client.view.slideView.SwipeListView;

import java.util.Vector;

/**
 * 消息界面
 */
@SuppressLint("HandlerLeak")
public class MessageActivity extends ParentActivity {

	private static final String TAG = "MessageActivity";
	private MessageAdapter adapter;

	private SwipeListView listView;
	private WebPayMessageReceiver receiver;
	
	//无讲座 TextView
	private TextView noTextView;
	
	//消息Handle
	private final Handler mHandle  = new Handler() {
		
		@Override
        public void handleMessage(Message msg) {
			// 10221 is the only message this handler acts on; it reloads and scrolls to the top
			// only for a logged-in user.
			if(msg.what == 10221){
				//已登录时刷新消息列表
				if(MyApplication.getInstance().isLogin()){
					setListViewChanged();
					if(listView != null)
						listView.setSelection(0);
				}
			}
			super.handleMessage(msg);
		}
		
	};
	
	private View.OnClickListener cleanOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			//获取消息数量,大于零,提示用户是否确定清空消息
			int messageSize = MyApplication.getInstance().getMessageList().size(); 
			// With no messages nothing happens. Otherwise a confirm dialog is shown whose cancel
			// button has no listener.
			if(messageSize > 0){
				 showConfDialogRed (getResources().getString(R.string.dialog_notice), 
						 getResources().getString(R.string.set_message_cleanall), 
						 getResources().getString(R.string.btn_ok), 
						 new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelConfDialogRed();
							//清空消息
							MyApplication.getInstance().deleteAllMessage();
							// Rebuilding after deleting everything leaves size 0, so the empty
							// text shows and the clear button hides.
							setListViewChanged();
						}
					},
					getResources().getString(R.string.btn_cancel),
					null
				 ); 
			}
		}
	};
	
	/**
	 * 初始化UI
	 */
	void initUI(){
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.set_message);
		//设置顶部右边格式
		righttext.setText(R.string.set_message_clean);
		rightRelativeLayout.setVisibility(View.VISIBLE);
		rightRelativeLayout.setBackgroundResource(0);
		rightRelativeLayout.setOnClickListener(cleanOnClickListener);
		
		// The receiver is handed mHandle for "web_pay_msg" broadcasts; onDestroy unregisters this
		// same instance.
		receiver = new WebPayMessageReceiver(mHandle);
		IntentFilter intentfilter = new IntentFilter("web_pay_msg");
		registerReceiver(receiver, intentfilter);
		
		noTextView = (TextView) findViewById(R.id.message_nolecture_txt);
		listView = (SwipeListView) findViewById(R.id.message_view_list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initUI();
		
		//设置状态栏
		AndroidUtil.setStatusBar(this);
		
		//通知跳转至该界面时,进行自动登录
		if(MyApplication.getInstance().isFromNotify()){
			// Opened from a notification: a guest is logged in with the stored name and password,
			// and the flag is reset so the next normal launch does not repeat this.
			if(!MyApplication.getInstance().isLogin()){
				login(false,
						MyApplication.getInstance().getLoginNameAndPwd()[0],
						MyApplication.getInstance().getLoginNameAndPwd()[1],
						MyApplication.getInstance().isAutoLogin(),false);
			}
			//还原标志值
			MyApplication.getInstance().setFromNotify(false);
			setListViewChanged();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		//取消接收广播
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(MyApplication.getInstance().isLogin()){
			// A guest never gets an adapter here, so the list shows whatever the layout defines.
			setListViewChanged();
			if(listView != null)
				listView.setSelection(0);
		}
	}

	/*
	 * 设置数据
	 */
	void setListViewChanged() {
		Vector<String> messageList = MyApplication.getInstance().getMessageList();
		// A new adapter is created over the application's message vector on every refresh instead
		// of reusing the old one.
		adapter = new MessageAdapter(MessageActivity.this, this.getLayoutInflater(),messageList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();  //刷新ListView
		setViewVisibleOrGone();
	}
	
	/*
	 * 设置消息列表,无讲座TextView,头部右边清除TextView在数据显示状态
	 */
	void setViewVisibleOrGone(){
		// Zero messages hides the clear button and the list and shows noTextView; any positive
		// count does the reverse.
		int size = MyApplication.getInstance().getSizeOfMessageList();

		rightRelativeLayout.setVisibility((size > 0) ? View.VISIBLE : View.GONE);
		noTextView.setVisibility((size > 0) ? View.GONE : View.VISIBLE);
		listView.setVisibility((size > 0) ? View.VISIBLE : View.GONE);
	}
}
