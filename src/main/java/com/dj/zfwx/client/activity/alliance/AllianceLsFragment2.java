/*
 * Shows a paged list of alliance law-firm members in a fragment whose view is inflated once and
 * reused. When the shared AllianceLsMainActivity.ls has status 1, get_member requests the
 * LoadMoreView's current page from AllianceManager.getOrgMembers. The callbacks wrap each reply in
 * a Handler message, and handleMessage either shows a network toast, shows the server's msg text,
 * or passes the JSON to onDataReady. onDataReady parses lawyerList into memberVector, then
 * refreshes the footer, the empty-state text and the adapter. isMoreForMember carries the
 * append-or-replace choice from the request to the parsing step, so the flag from the latest
 * get_member call applies to whichever reply is parsed next.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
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
import com.dj.zfwx.client.bean.AllianceLs;
import com.dj.zfwx.client.bean.AllianceLsMember;
import com.dj.zfwx.client.view.LoadMoreView;

import app.callback.ResponseCallback;
import app.api.AllianceManager;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 联盟律所 成员列表
 */
@SuppressLint("ShowToast")
public class AllianceLsFragment2 extends Fragment {

	/**
	 * Inflated once in onCreate and returned by every onCreateView, so the list and its rows
	 * persist when the pager recreates the fragment's view.
	 */
	private View mMainView = null;

	// request key word
	private final static int READY_FOR_AllIANCE_LS_MEMBER = 1001;
	private LoadMoreView moreView;
	private AllianceMemberAdapter adapter;
	/**
	 * Written by each get_member call and read when the reply is parsed: true keeps existing rows
	 * and appends, false clears memberVector first.
	 */
	private boolean isMoreForMember;

	private TextView nolecView;
	private String TAG = "AllianceLsFragment2";
	/**
	 * Handed to the adapter at construction and afterwards only changed in place, with
	 * notifyDataSetChanged called after each change, so the field itself must not be reassigned.
	 */
	private Vector<AllianceLsMember> memberVector = new Vector<AllianceLsMember>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "fragment2-->onCreate()");

		// The view pager is passed only to supply layout params; attachToRoot is false, so
		// onCreateView decides where the view goes.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.alliance_ls_fragment2,
				(ViewGroup) getActivity().findViewById(R.id.alliance_ls_viewpager), false);

		
		// Runs in onCreate rather than onCreateView, so the first request starts once per fragment
		// instance, not each time the view is recreated.
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(TAG, "fragment2-->onCreateView()");
		// mMainView outlives its container, so it may still sit in an old parent. Removing it from
		// that parent lets the view be added again.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeView(mMainView);
			Log.v(TAG, "fragment2-->removeAllViewsInLayout");
		}

		return mMainView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "fragment2-->onDestroy()");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v(TAG, "fragment2-->onPause()");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v(TAG, "fragment2-->onResume()");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG, "fragment2-->onStart()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v(TAG, "fragment2-->onStop()");

	}

	private void initView() {

		moreView = (LoadMoreView) mMainView.findViewById(R.id.alliance_ls_fragment2_select_loadMoreView);
		ListView mListView = (ListView) mMainView.findViewById(R.id.alliance_ls_fragment2_select_view_list);
		adapter = new AllianceMemberAdapter(getActivity(), memberVector, memberDetailClickListener,
				appointClickListener);
		mListView.setAdapter(adapter);
		nolecView = (TextView) mMainView.findViewById(R.id.alliance_ls_fragment2_txt_no);
		// 加载监听
		moreView.setRefreshListioner(new loadMoreListener());
		// ls is a static on the host activity; when it is null, nothing is requested and the
		// empty-state text is left untouched.
		AllianceLs ls = AllianceLsMainActivity.ls;
		if (ls != null) {
			// Any status other than 1 shows the not-open message and skips the request entirely.
			if (ls.status != 1) {
				nolecView.setVisibility(View.VISIBLE);
				nolecView.setText(R.string.alliance_ls_notopen);
			} else {
				get_member(false,false);
			}
		}
	}

	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {

		@Override
		public void loadMore() {
			// Each scroll-to-end request appends the next page to the current list.
			get_member(true, false);
		}

	}

	/**
	 * ismore=true moves LoadMoreView to the next page and appends. false resets paging to 10 per
	 * page and shows the overlay. Either way LoadMoreView's current page is the one requested. The
	 * flag is kept so the assembly step knows whether to clear the list.
	 */
	private void get_member(boolean ismore, boolean isfast) {
		this.isMoreForMember = ismore;
		if (moreView != null && ismore) {
			moreView.getAlreadyNextPage();
		} else {
			// A fresh load resets paging to 10 rows per page and resets the more-state before the
			// first page is requested.
			moreView.setFirstPageSize(10);
			moreView.setPageSize(10);
			moreView.setMore(1, 1);
		}
		if (ismore == false) {

			// Only a fresh load covers the list with the overlay; load-more requests show none.
			showProgressBarDialog(R.id.alliance_ls_fragment2_rel);
		}
		AllianceManager manager = new AllianceManager();
		// Replies are forwarded through handler, which was built with the no-argument constructor
		// and so runs messages on the looper of the thread that created the fragment.
		manager.getOrgMembers(AllianceLsMainActivity.ls.orgId, moreView.getCurPageNo(), new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject jsonObject) {
				// A reply without a ret field defaults to 0 and takes the success path.
				int retStatus = jsonObject.optInt("ret", 0);
				if (retStatus == 0) {
					try {
						Message msg = new Message();
						msg.obj = jsonObject;
						msg.what = READY_FOR_AllIANCE_LS_MEMBER;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(10001);
					}
				} else {
					// For a non-zero ret, the whole reply is passed as message 10002 so the
					// handler can show its msg text.
					Log.i(TAG, "\t jdata == null");
					Message msg = new Message();
					msg.obj = jsonObject;
					msg.what = 10002;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void handleError(int statusCode) {
				Log.e(TAG, "\t Error code: " + statusCode);
				// Transport failures become message 10001, which hides the overlay and shows the
				// network-lost toast.
				handler.sendEmptyMessage(10001);
			}
		}, isfast);
	}

	/**
	 * Re-parses obj's string form as JSON and reads lawyerList through optString, so the list may
	 * come as an array or as a string holding one. Each object element becomes one
	 * AllianceLsMember, and elements that are not objects are skipped. Paging is then updated from
	 * count, e.g. count 25 on page 3 gives setMore(25, 3).
	 */
	private void assembleToKindsmemberVector(Object obj) {
		if (null == obj) {
			return;
		}

		JSONArray memberListAry = null;
		JSONObject receiveJSON = null;
		try {
			receiveJSON = new JSONObject(obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			memberListAry = new JSONArray(receiveJSON.optString("lawyerList"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clearing happens even when lawyerList is missing or empty, so a fresh load that returns
		// no members empties the list.
		if (!isMoreForMember) {
			memberVector.clear();
		}
		if (memberListAry != null && memberListAry.length() > 0) {
			for (int i = 0; i < memberListAry.length(); i++) {
				JSONObject json = memberListAry.optJSONObject(i);
				if (json == null) {
					continue;
				}
				AllianceLsMember member = new AllianceLsMember(json);

				memberVector.add(member);
			}

			// count defaults to 0 when the reply omits it.
			int c = receiveJSON.optInt("count", 0);
			moreView.setMore(c, moreView.getCurPageNo());
		} else {
			// An empty page gets the same setMore(1, 1) as a fresh reset.
			moreView.setMore(1, 1);
		}
	}

	private View.OnClickListener memberDetailClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};
	private View.OnClickListener appointClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tapping the appoint action only shows the alliance_doing toast.
			ToastUtil.showToast(getActivity(), getResources().getString(R.string.alliance_doing));
		}
	};

	/**
	 * Lazily built full-size overlay, created once and then only shown or hidden.
	 */
	private RelativeLayout proBar_view;

	@SuppressLint("InflateParams")
	private void showProgressBarDialog(int res) {
		cancelProgressBarDialog();
		try {
			if (proBar_view == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				proBar_view = (RelativeLayout) inflater.inflate(R.layout.rel_progress_view, null);
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				RelativeLayout myLayout = null;
				if (mMainView.findViewById(res) instanceof RelativeLayout) {
					myLayout = (RelativeLayout) mMainView.findViewById(res);
				}
				// The empty listener consumes taps, so views under the overlay get no clicks while
				// it is visible.
				proBar_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

				// Removing before adding keeps the overlay from having two parents if the layout
				// already holds it.
				myLayout.removeView(proBar_view);
				myLayout.addView(proBar_view, rl);
			}
			proBar_view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			// Resetting to null after any failure lets the next call try inflating and attaching
			// again.
			proBar_view = null;
		}
	}

	private void cancelProgressBarDialog() {
		if (proBar_view != null)
			proBar_view.setVisibility(View.GONE);
	}

	/**
	 * Message codes: 1001 hands data to onDataReady, 10001 shows the network toast, and 10002
	 * shows the server msg in nolecView.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case READY_FOR_AllIANCE_LS_MEMBER:
				cancelProgressBarDialog();
				onDataReady(msg.obj);
				break;
			case 10001:
				cancelProgressBarDialog();
				if (getActivity() != null)
					ToastUtil.showToast(getActivity(),
							AllianceLsFragment2.this.getResources().getString(R.string.network_lost));
				break;
			case 10002:
				cancelProgressBarDialog();
				nolecView.setVisibility(View.VISIBLE);
				if (((JSONObject) msg.obj).optString("msg") != null)
					nolecView.setText(((JSONObject) msg.obj).optString("msg"));
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Posting defers the parse and refresh to a later turn of the handler's queue, after the
	 * current message has finished.
	 */
	private void onDataReady(final Object obj) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				assembleToKindsmemberVector(obj);

				moreView.delListViewTopView();

				// The empty-state text is visible exactly when memberVector holds no rows after
				// parsing.
				nolecView.setVisibility(memberVector.size() > 0 ? View.GONE : View.VISIBLE);
				moreView.updateFootLayout();
				adapter.notifyDataSetChanged();
				// A second post hides the overlay once more, after the list refresh queued above.
				handler.post(new Runnable() {

					@Override
					public void run() {
						cancelProgressBarDialog();
					}
				});
			}
		});
	}
}
