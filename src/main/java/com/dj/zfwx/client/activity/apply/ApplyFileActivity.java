/*
 * Shows a paged list of file entries with a load-more footer and an empty-state label. get_news
 * asks AllianceManager for a page, and every callback path sends the four fixed entries from
 * makeStaticJson to the handler as READY_FOR_NEWS. The handler calls onDataReady, which parses
 * them into newsVector through assembleToKindsNewsVector, sets paging on LoadMoreView, toggles the
 * empty label and refreshes the adapter. isMoreForNews, set when a request starts, is read when
 * the reply arrives to decide between replacing and appending.
 */
package com.dj.zfwx.client.activity.apply;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ApplyNews;
import com.dj.zfwx.client.view.LoadMoreView;

import app.callback.ResponseCallback;
import app.api.AllianceManager;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申报-文件列表
 */
@SuppressLint("InflateParams")
public class ApplyFileActivity extends ParentActivity {
	private ApplyNewsAdapter adapter;
	private Vector<ApplyNews> newsVector = new Vector<ApplyNews>();
	private LoadMoreView moreView;
	private TextView nolecView;
	private ImageView buildingImageView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_file);
		initView();
	}

	private void initView() {
		moreView = (LoadMoreView) findViewById(R.id.apply_file_select_loadMoreView);
		ListView newsListView = (ListView) findViewById(R.id.apply_file_select_view_list);
		adapter = new ApplyNewsAdapter(this, newsVector, newsDetailClickListener);
		newsListView.setAdapter(adapter);
		nolecView = (TextView) findViewById(R.id.apply_nonews_txt);
		buildingImageView = (ImageView) findViewById(R.id.apply_img_building);
		// The building image is shown unconditionally on every open.
		buildingImageView.setVisibility(View.VISIBLE);
		moreView.setRefreshListioner(new loadMoreListener());
		// First page with a progress dialog; the empty label starts hidden until onDataReady
		// decides.
		get_news(false, false);// 加载第一页列表
		nolecView.setVisibility(View.GONE);
	}

	@Override
	public void onDataReady(final Object data) {
		// The inner post puts closing the progress dialog in a later message, after the list has
		// been refreshed.
		handler.post(new Runnable() {
			@Override
			public void run() {
				assembleToKindsNewsVector(data);// 重新整理数据
				moreView.delListViewTopView();
				// The empty label shows only when no entry was parsed.
				nolecView.setVisibility(newsVector.size() > 0 ? View.GONE
						: View.VISIBLE);
				moreView.updateFootLayout();
				adapter.notifyDataSetChanged();
				handler.post(new Runnable() {
					@Override
					public void run() {
						cancelProgressBarDialog();
					}
				});
			}
		});
	}

	private View.OnClickListener newsDetailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/***
	 * 获取列表数据（目前总是使用模拟Json）
	 * 
	 * @param isMore
	 *            是否加载更多
	 *
	 */
	private void get_news(boolean isMore, boolean needCheckLatestContent) {
		// Stored in a field because assembleToKindsNewsVector reads it later, when the reply is
		// handled.
		isMoreForNews = isMore;
		int nextPage = 1;
		// A first-page request resets paging to page size 10 and setMore(1, 1); a load-more
		// request asks LoadMoreView for its next page.
		if (moreView != null && isMoreForNews)
			nextPage = moreView.getAlreadyNextPage();
		else {
			moreView.setFirstPageSize(10);
			moreView.setPageSize(10);
			moreView.setMore(1, 1);
		}

		// Load-more requests show no dialog; the footer covers that case.
		if (!isMore)
			showProgressBarDialog(R.id.apply_file_rel);

		AllianceManager allianceManager = new AllianceManager();
		allianceManager.listNews(nextPage, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Message msg = new Message();
				msg.obj = makeStaticJson();// 传入和接口一致的Json来解析
				msg.what = READY_FOR_NEWS;
				handler.sendMessage(msg);
			}

			@Override
			public void handleResponse(JSONObject obj) {
				int ret = obj.optInt("ret", 0);
				if (ret == 0) {
					try {
						Message msg = new Message();
						msg.obj = obj;
						// The static JSON overwrites obj, so the entries shown come from
						// makeStaticJson rather than from the reply.
						msg.obj = makeStaticJson();// 传入和接口一致的Json来解析
						msg.what = READY_FOR_NEWS;
						handler.sendMessage(msg);
					} catch (Exception e) {
						Message msg = new Message();
						msg.obj = makeStaticJson();// 传入和接口一致的Json来解析
						msg.what = READY_FOR_NEWS;
						handler.sendMessage(msg);
						return;
					}
				} else {
					Message msg = new Message();
					msg.obj = makeStaticJson();// 传入和接口一致的Json来解析
					msg.what = READY_FOR_NEWS;
					handler.sendMessage(msg);
				}
			}
		}, needCheckLatestContent);
	}

	/**
	 * 加载更多
	 * 
	 */
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			get_news(true, false);// 加载下一页列表
		}
	}

	/***
	 * 把加载好的数据整理到指定的列表中
	 */
	private void assembleToKindsNewsVector(Object data) {
		// A null payload returns before clearing, so the current list stays.
		if (data == null) {
			return;
		}
		JSONObject itemObject = null;
		try {
			// If parsing fails, itemObject stays null, and the optString call below throws inside
			// the second try, which leaves itemArray null.
			itemObject = new JSONObject(data.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONArray itemArray = null;
		try {
			itemArray = new JSONArray(itemObject.optString("items"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A first page replaces the list and a load-more appends to it.
		if (!isMoreForNews) {
			newsVector.clear();
		}
		// A missing or empty array ends paging with setMore(1, 1); on a first page the list has
		// already been cleared.
		if (itemArray == null || itemArray.length() <= 0) {
			moreView.setMore(1, 1);
			return;
		}
		for (int i = 0; i < itemArray.length(); i++) {
			JSONObject jsonObject = itemArray.optJSONObject(i);
			if (jsonObject == null) {
				continue;
			}
			ApplyNews news = new ApplyNews(jsonObject);
			newsVector.add(news);
		}
		// "count" is passed as the page total. makeStaticJson sets no count, so this becomes
		// setMore(0, current page).
		int pages = itemObject.optInt("count", 0);
		moreView.setMore(pages, moreView.getCurPageNo());
	}

	private boolean isMoreForNews = false;

	private final static int READY_FOR_NEWS = 1001;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case READY_FOR_NEWS:
				onDataReady(msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/***
	 * 模拟Json
	 * 
	 */
	private JSONObject makeStaticJson() {
		// Builds an "items" array of four objects with title, description, releaseDate and
		// contentId, the shape assembleToKindsNewsVector parses, without a "count" key.
		JSONObject json = new JSONObject();
		JSONArray arrays = new JSONArray();
		JSONObject json1 = new JSONObject();
		JSONObject json2 = new JSONObject();
		JSONObject json3 = new JSONObject();
		JSONObject json4 = new JSONObject();
		try {
			json1.put("title", "规定标题1");
			json1.put("description", "规定描述1规定描述1规定描述1规定描述1规定描述1规定描述1规定描述1");
			json1.put("releaseDate", "releaseDate1");
			json1.put("contentId", "101");

			json2.put("title", "规定标题2");
			json2.put("description", "规定描述2规定描述2规定描述2规定描述2");
			json2.put("releaseDate", "releaseDate2");
			json2.put("contentId", "102");

			json3.put("title", "规定标题3");
			json3.put("description",
					"规定描述3规定描述3规定描述3规定描述3规定描述3规定描述3规定描述3规定描述3规定描述3");
			json3.put("releaseDate", "releaseDate3");
			json3.put("contentId", "103");

			json4.put("title", "规定标题4");
			json4.put("description", "规定描述4规定描述4规定描述4");
			json4.put("releaseDate", "releaseDate4");
			json4.put("contentId", "104");

			arrays.put(json1);
			arrays.put(json2);
			arrays.put(json3);
			arrays.put(json4);
			json.put("items", arrays);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
