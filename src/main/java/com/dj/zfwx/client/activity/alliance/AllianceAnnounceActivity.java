/*
 * Shows the alliance announcement list with paging and a bottom tab bar. onCreate builds the
 * toolbar, then initView wires the tabs and the LoadMoreView and requests page one through
 * get_announce. The AllianceManager callback turns each server reply into a message for the
 * handler. On ret 0, onDataReadyForAnnounce parses wqAnnouncementList into announceVector, the
 * list that the adapter also reads; on ret 2 the "no announcements" text is shown; any other
 * outcome just closes the progress dialog. Tapping a row opens AllianceAnnounceDetailActivity with
 * the chosen announcement as a Parcelable extra.
 */
package com.dj.zfwx.client.activity.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.UserInfoActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.bean.AllianceAnnounce;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.api.AllianceManager;
import app.callback.ResponseCallback;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 *简介 : 最新公告Activity, Alliance new announce module. 
 */
public class AllianceAnnounceActivity extends ParentActivity{
	
	private View topBar;
	private TextView topTitle;
	private ImageView backImageView;
	private ImageView setImageView;
	
	private LoadMoreView moreView;
	private RelativeLayout noticeRelativeLayout,apartRelativeLayout,caseRelativeLayout,askRelativeLayout,meRelativeLayout;
	private TextView nolecView;
	private AllianceAnnounceAdapter adapter;
	/**
	 * The adapter holds this same vector object, so anything added or cleared here shows in the
	 * list after notifyDataSetChanged.
	 */
	private Vector<AllianceAnnounce> announceVector = new Vector<AllianceAnnounce>();
	
	private String TAG = "AllianceAnnounceActivity";
	/**
	 * Set at the start of each request and read later in assembleToKindsNewsVector to decide
	 * whether the reply replaces the list or is appended to it.
	 */
	private boolean isMoreForAnnounce;
	private static final int READY_FOR_ANNOUNCE = 1001;
	private static final int READY_FOR_ANNOUNCE_NONE = 1002;

	/**
	 * Network replies arrive here as messages, so the view updates run on the thread that built
	 * this activity.
	 */
	private final Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case READY_FOR_ANNOUNCE:
				onDataReadyForAnnounce(msg.obj);
				break;
			case READY_FOR_ANNOUNCE_NONE:
				onDataReadyForAnnounceNone(msg.obj);
				break;
			// Codes 10001 and 10002, which are sent for errors and unexpected ret values, land
			// here and only close the progress dialog.
			default:
				cancelProgressBarDialog();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alliance_announce);
		setToolBar();
		initView();
		// The empty-state text stays hidden until a reply shows whether there is anything to list.
		nolecView.setVisibility(View.GONE);
	}
	
	/** 设置工具条*/
	private void setToolBar() {
		topBar = findViewById(R.id.alliance_announce_toolbar);
		topBar.findViewById(R.id.top_bar_search_btn_rel).setVisibility(View.VISIBLE);
		topTitle =(TextView) topBar.findViewById(R.id.top_bar_title_label);
		topTitle.setVisibility(View.VISIBLE);
		topTitle.setText(R.string.alliance_notice);
		backImageView=(ImageView) topBar.findViewById(R.id.top_bar_left_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setImageView=(ImageView) topBar.findViewById(R.id.top_bar_btn_set_img);
		setImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//TODO 查找 功能，暂不开放-
			}
		});
	}
	
	/**
	 * 初始化控件.
	 */
	private void initView() {
		
		noticeRelativeLayout=(RelativeLayout) findViewById(R.id.alliance_bottons_notice);
		apartRelativeLayout=(RelativeLayout) findViewById(R.id.alliance_bottons_apart);
		caseRelativeLayout=(RelativeLayout) findViewById(R.id.alliance_bottons_case);
		askRelativeLayout=(RelativeLayout) findViewById(R.id.alliance_bottons_ask);
		meRelativeLayout=(RelativeLayout) findViewById(R.id.alliance_bottons_me);
		
		noticeRelativeLayout.setOnClickListener(bomClickListener);
		apartRelativeLayout.setOnClickListener(bomClickListener);
		caseRelativeLayout.setOnClickListener(bomClickListener);
		askRelativeLayout.setOnClickListener(bomClickListener);
		meRelativeLayout.setOnClickListener(jumpToUserInfoClickListener);
		
		moreView = (LoadMoreView) findViewById(R.id.alliance_announce_select_loadMoreView);
		ListView listView = (ListView) findViewById(R.id.alliance_announce_select_view_list);
		// The adapter gets the shared vector and the row click listener, and the reference is kept
		// for later refreshes.
		listView.setAdapter(adapter = new AllianceAnnounceAdapter(this,announceVector ,announceDetailClickListener));
		nolecView =(TextView) findViewById(R.id.alliance_noannounce_txt);
		moreView.setRefreshListioner( new loadMoreListener());
		
		// First page load: not load-more, and not marked as coming from the home screen.
		get_announce(false, false);
	}
	

	/**
	 * Listen listener the announce view of item of listView, if listen the click action, will jump to announce detail page, from click to get the announce object by tag.
	 * The position of the announce item is stored as the view's tag.
	 */
	private View.OnClickListener announceDetailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The adapter stores each row's position as the tag of its outer layout; the position
			// is parsed back here to index announceVector.
			AllianceAnnounce annouce=announceVector.get(Integer.parseInt(view.getTag().toString()));
			Intent intent=new Intent(AllianceAnnounceActivity.this, AllianceAnnounceDetailActivity.class);
			// The detail screen reads this back with getParcelableExtra under the same "ANNOUNCE"
			// key.
			intent.putExtra("ANNOUNCE", annouce);
			startActivity(intent);
		}
	};
	// 加载更多监听器
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {

		@Override
		public void loadMore() {
			// Called by the LoadMoreView when it wants the next page, which gets appended.
			get_announce(true, false);
		}
	}
	
	/**
	 * Get the data of announce module from server, passing the page number to load.
	 */
	private void get_announce(final boolean ismore, boolean isHomeIn) {
		isMoreForAnnounce = ismore;
		int nextPage = 1;
		if(moreView!=null && ismore) {
			// Load-more asks the LoadMoreView which page to fetch next.
			nextPage = moreView.getAlreadyNextPage();
		}else {
			// A fresh load resets paging to 10 items per page and resets the more-state with
			// setMore(1, 1).
			moreView.setFirstPageSize(10);
			moreView.setPageSize(10);
			moreView.setMore(1, 1);
		}
		// The modal progress dialog appears only for the first page; load-more relies on the list
		// footer instead.
		if(!ismore) {
			showProgressBarDialog(R.id.activity_alliance_announce_rel);
		}
		new AllianceManager().listAnnouncements(nextPage, new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject jobj) {
				
				// A reply with no ret field is read as 0, which is treated as success.
				int status = jobj.optInt("ret", 0);
				String msg = jobj.optString("msg", "");
				setFailedMessage(status,msg);
				if (status == 0) {
					try {
						Message message = new Message();
						message.obj = jobj;
						message.what = READY_FOR_ANNOUNCE;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(10001);
					}
				}else if(status==2) {
					Message message = new Message();
					message.obj = jobj;
					message.what = READY_FOR_ANNOUNCE_NONE;
					handler.sendMessage(message);
				}
				else {
					Log.i(TAG, "\t jdata == null");
					// The default handler branch only dismisses the progress dialog, so the
					// current list stays unchanged.
					handler.sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				handler.sendEmptyMessage(10001);
			}
		},isHomeIn);
		
	}
	
	/** Response the data of all kinds of news. */
	private void onDataReadyForAnnounce(final Object object) {
		// The work is queued again on the same handler, so it runs after the current message
		// finishes.
		handler.post(new Runnable() {
			@Override
			public void run() {
				assembleToKindsNewsVector(object);
				moreView.delListViewTopView();
				
				int announcecount = announceVector.size();
				// The empty-state text depends on the merged vector. After a load-more that
				// returns nothing, earlier rows stay and the text stays hidden.
				nolecView.setVisibility(announcecount > 0 ? View.GONE : View.VISIBLE);
				moreView.updateFootLayout();
				adapter.notifyDataSetChanged();
				// The dialog is closed in a later post, after the list and footer have been
				// updated.
				handler.post(new Runnable() {
					@Override
					public void run() {
						cancelProgressBarDialog();
					}
				});
				
			}
		});
	}
	private void onDataReadyForAnnounceNone(Object object){
		cancelProgressBarDialog();
		nolecView.setVisibility(View.VISIBLE);
	}
	
	/** 
	 * Assemble the data, parse the data from server, build the data as the object of AllianceAnnounce, and add to the vector.
	 */
	private void assembleToKindsNewsVector(final Object object) {
		if (object == null) {
			return;
		}
		JSONObject jObject = null;
		try {
			// The message carries a plain Object, so it is turned back into a JSONObject through
			// its string form.
			jObject = new JSONObject(object.toString());
		} catch (Exception e) {
			 e.printStackTrace();
		}

		JSONArray array = null;
		try {
			// A missing key gives optString's empty string, which makes the JSONArray constructor
			// throw; the exception is caught and array stays null, so it is handled as an empty
			// page.
			array = new JSONArray(jObject.optString("wqAnnouncementList"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The first page replaces the list and load-more appends to it, as recorded in
		// isMoreForAnnounce.
		if (!isMoreForAnnounce) {
			announceVector.clear();
		}
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject jObj = array.optJSONObject(i);
				// Entries that are not JSON objects are skipped, not added as blank rows.
				if (jObj != null) {
					AllianceAnnounce allianceAnnounce = new AllianceAnnounce(jObj);
					announceVector.add(allianceAnnounce);
				}
			}
			// The server's total count and the current page number go to the LoadMoreView for its
			// paging state.
			int count =jObject.optInt("count", 0);
			moreView.setMore(count, moreView.getCurPageNo());
		} else {
			// An empty or unparseable page resets the more-state to the same (1, 1) used for a
			// fresh load.
			moreView.setMore(1, 1);
		}
	}
	
	private void jumpToUserinfo() {
		Intent intent=new Intent(this, UserInfoActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Listen the click action of profile view of me.
	 */
	private View.OnClickListener jumpToUserInfoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Logged-in users go straight to the profile. Otherwise the login dialog's viewRefresh
			// callback makes the jump once login succeeds.
			if(MyApplication.getInstance().isLogin()) {
				jumpToUserinfo();
			}else {
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						jumpToUserinfo();
					}
				});
			}
		}
	};
	
	/**
	 * Listen to the click action of item of bottom module.
	 */
	private View.OnClickListener bomClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			
			// The notice tab is this screen, so it is ignored. The apart tab opens
			// FaceTeachRecyHeaderActivity, and the remaining tabs only show a "not yet available"
			// toast.
			switch(view.getId()){
			//公告不需要响应
			case R.id.alliance_bottons_notice:
				break;
			case R.id.alliance_bottons_apart:
				Intent apartIntent=new Intent(AllianceAnnounceActivity.this, FaceTeachRecyHeaderActivity.class);
				AllianceAnnounceActivity.this.startActivity(apartIntent);
				
				break;
			case R.id.alliance_bottons_case:
				ToastUtil.showToast(AllianceAnnounceActivity.this, getResources().getString(R.string.alliance_doing));
				break;
			case R.id.alliance_bottons_ask:
				ToastUtil.showToast(AllianceAnnounceActivity.this, getResources().getString(R.string.alliance_doing));
				break;
			case R.id.alliance_bottons_me:
				ToastUtil.showToast(AllianceAnnounceActivity.this, getResources().getString(R.string.alliance_doing));
				break;
			}
		}
	};	
	
}
