/*
 * Lists ApplyNews entries page by page in a view tree that onCreate inflates once and onCreateView
 * hands back each time. A Handler message with what 1001 carries the payload, JSON text with an
 * "items" array and an optional "count". onDataReady queues a step that rebuilds newsVector,
 * updates the empty-list text and the LoadMoreView footer and notifies the adapter, and then
 * queues a second step that hides the progress overlay. Load-more requests from the footer enter
 * through get_news, which records in isMoreForNews whether the next payload is appended or
 * replaces the list. Message 10001 hides the overlay and shows a network-lost toast.
 */
package com.dj.zfwx.client.activity.apply;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.ApplyNews;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ApplyFragment9 extends Fragment {
	private String TAG = "ApplyFragment9";
	private View mMainView;
	private LoadMoreView moreView;
	private ApplyNewsAdapter adapter;
	/**
	 * The adapter holds this same Vector, so entries are added and cleared in place and the
	 * adapter is notified afterwards.
	 */
	private Vector<ApplyNews> newsVector = new Vector<ApplyNews>();
	/**
	 * Created lazily by showProgressBarDialog and kept for later calls; it stays null until then,
	 * or again after a failed attempt.
	 */
	private RelativeLayout proBar_view;
	/**
	 * Carries the request kind from get_news to assembleToKindsNewsVector: true keeps the current
	 * entries, false drops them first.
	 */
	private boolean isMoreForNews;
	private ImageView buildingImageView;

	private TextView nolecView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "fragment5-->onCreate()");
		// Inflated against the view pager only for layout params, without attaching, so
		// onCreateView can return it; initView depends on this tree existing.
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.apply_fragment5, (ViewGroup) getActivity()
						.findViewById(R.id.apply_viewpager), false);
		
		initView();

		// Hidden until data arrives; onDataReady then shows it only when the list is empty.
		nolecView.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG, "fragment5-->onCreateView()");
		// The tree is reused across onCreateView calls. A view with an existing parent cannot join
		// a new one, so it is removed from that parent first.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeView(mMainView);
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
	 * Looks up the list, footer, empty-text and image views in mMainView, gives the adapter
	 * newsVector and the click listener, and hooks the footer's load-more callback.
	 */
	private void initView() {
		ListView listView;
		/** 加载更多 */
		moreView = (LoadMoreView) mMainView
				.findViewById(R.id.apply_fragment5_select_loadMoreView);
		listView = (ListView) mMainView
				.findViewById(R.id.apply_fragment5_select_view_list);
		adapter = new ApplyNewsAdapter(getActivity(), newsVector, newsDetailClickListener);
		listView.setAdapter(adapter);
		nolecView = (TextView) mMainView.findViewById(R.id.apply_nonews_txt);
		buildingImageView = (ImageView) mMainView.findViewById(R.id.apply_img_building);
		buildingImageView.setVisibility(View.VISIBLE);

		moreView.setRefreshListioner(new loadMoreListener());
	}

	/**
	 * moreOrRefresh is true for loading the next page and false for a refresh.
	 */
	private void get_news(boolean moreOrRefresh, boolean cache) {
		isMoreForNews = moreOrRefresh;

		// Paging for load-more advances through moreView; a refresh sets pages of 10 and resets
		// with setMore(1, 1).
		if (moreView != null && isMoreForNews) {
			moreView.getAlreadyNextPage();
		} else {
			moreView.setFirstPageSize(10);
			moreView.setPageSize(10);
			moreView.setMore(1, 1);
		}

		// The overlay appears only on refresh, so the entries stay usable while a further page is
		// loading.
		if (!isMoreForNews) {
			showProgressBarDialog(R.id.apply_fragment5_rel);
		}

		MyApplication.getInstance().getGroupChoose();
	}

	/**
	 * Returns a fixed object with four sample entries under "items" and no "count"; parsed by
	 * assembleToKindsNewsVector, it would add four entries and pass a total of 0 to setMore.
	 */
	private JSONObject makeStaticJson(){
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		JSONObject obj1 = new JSONObject();
		JSONObject obj2 = new JSONObject();
		JSONObject obj3 = new JSONObject();
		JSONObject obj4 = new JSONObject();
		try {
			obj1.put("title", "资料标题1");
			obj1.put("description", "资料描述1资料描述1资料描述1资料描述1");
			obj1.put("releaseDate", "releaseDate1");
			obj1.put("contentId", "101");

			obj2.put("title", "资料标题2");
			obj2.put("description", "资料描述2资料描述2资料描述2资料描述2资料描述2资料描述2资料描述2");
			obj2.put("releaseDate", "releaseDate2");
			obj2.put("contentId", "102");
			
			obj3.put("title", "资料标题3");
			obj3.put("description", "资料描述3资料描述3");
			obj3.put("releaseDate", "releaseDate3");
			obj3.put("contentId", "103");
			
			obj4.put("title", "资料标题4");
			obj4.put("description", "资料描述4资料描述4资料描述4资料描述4资料描述4资料描述4资料描述4资料描述4资料描述4");
			obj4.put("releaseDate", "releaseDate4");
			obj4.put("contentId", "104");
			
			array.put(obj1);
			array.put(obj2);
			array.put(obj3);
			array.put(obj4);
			
			json.put("items", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * Parses obj.toString() into entries and updates paging. Nothing changes when obj is null.
	 */
	private void assembleToKindsNewsVector(Object obj) {
		if (null == obj) {
			return;
		}

		JSONArray jarray = null;

		JSONObject jobj = null;

		try {
			jobj = new JSONObject(obj.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// "items" is fetched as text and parsed a second time; a missing or non-array value
			// makes the parse throw, which is logged, and jarray remains null.
			jarray = new JSONArray(jobj.optString("items"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The clear runs whether or not parsing worked, so a refresh with a bad payload ends with
		// an empty list.
		if (!isMoreForNews) {
			newsVector.clear();
		}

		// Example: a payload with three items and "count" 30 adds three entries and calls
		// setMore(30, current page); a missing "count" becomes 0.
		if (jarray != null && jarray.length() > 0) {
			JSONObject newsJson;
			
			for (int i = 0; i < jarray.length(); i++) {
				// Non-object entries yield null and are skipped, so fewer entries than
				// jarray.length() may be added.
				newsJson = jarray.optJSONObject(i);
				if (null != newsJson) {
					ApplyNews news = new ApplyNews(newsJson);
					newsVector.add(news);
				}
			}

			// 设置刷新view
			moreView.setMore(jobj.optInt("count", 0), // 返回的总记录数
					moreView.getCurPageNo()); // 当前页码
		} else {
			// No items, or no readable array, gives setMore(1, 1), the same reset a refresh uses.
			moreView.setMore(1, 1);
		}
	}

	/**
	 * Receives the footer's load-more event and always asks for the next page, with the cache flag
	 * false.
	 */
	private class loadMoreListener implements
			LoadMoreView.OnRefreshListioner {

		@Override
		public void loadMore() {
			get_news(true, false);
		}

	}

	/**
	 * Created with the Looper of the constructing thread; messages and the Runnables queued by
	 * onDataReady run on it.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case READY_FOR_NEWS:
				onDataReady(msg.obj);
				break;

			// On network failure, remove the overlay first so the list is usable, then show the
			// message if the user has not left the screen (the toast needs the fragment's activity).
			case 10001:
				cancelProgressBarDialog();
				if (getActivity() != null) {
					ToastUtil.showToast(getActivity(),
							getResources().getString(R.string.network_lost));
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Sets the overlay to GONE without removing it, so it can be shown again; if it was never
	 * created there is nothing to do.
	 */
	private void cancelProgressBarDialog() {
		if (proBar_view != null) {
			proBar_view.setVisibility(View.GONE);
		}
	}

	private static final int READY_FOR_NEWS = 1001;

	/**
	 * Defers the whole update to a later pass of the handler's loop instead of doing it inside the
	 * current message.
	 */
	private void onDataReady(final Object obj) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				assembleToKindsNewsVector(obj);

				moreView.delListViewTopView();

				// Example: after a refresh with no usable items, newsVector.size() is 0 and the
				// empty text shows; any entry hides it.
				nolecView.setVisibility(newsVector.size() > 0 ? View.GONE
						: View.VISIBLE);

				/**
				 * 重新设置footer
				 */
				moreView.updateFootLayout();

				// Because the adapter reads this same newsVector, this notification is what lets
				// the list pick up the new entries.
				adapter.notifyDataSetChanged();
				// Queued separately, so the overlay is hidden only after the list update above has
				// been passed to the view.
				handler.post(new Runnable() {

					@Override
					public void run() {
						cancelProgressBarDialog();
					}
				});
			}

		});
	}

	// 列表项点击事件
	private View.OnClickListener newsDetailClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
		}

	};

	/**
	 * Covers the RelativeLayout with the given id with a full-size overlay, creating and attaching
	 * it on the first call only, and then shows it.
	 */
	private void showProgressBarDialog(int id) {
		cancelProgressBarDialog();

		try {
			if (proBar_view == null) {
				LayoutInflater pLayoutInflater = LayoutInflater
						.from(getActivity());
				RelativeLayout sub = null;
				proBar_view = (RelativeLayout) pLayoutInflater.inflate(
						R.layout.rel_progress_view, null);

				RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				// sub stays null unless the view found under this id is a RelativeLayout.
				if (mMainView.findViewById(id) instanceof RelativeLayout) {
					sub = (RelativeLayout) mMainView.findViewById(id);
				}

				// 给进度条对话框添加点击事件监听,防止点击遮罩后面的View
				proBar_view.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// do nothing;
					}
				});
				// removeView comes first so addView does not throw if sub already holds the
				// overlay; a newly inflated overlay has no parent, so it changes nothing.
				sub.removeView(proBar_view);
				sub.addView(proBar_view, rParams);
			}

			proBar_view.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
			// After any failure the overlay is cleared, so the next call inflates and attaches a
			// new one.
			proBar_view = null;
		}
	}
}
