/*
 * Shows a paged list of apply notices for the group chosen in the application. It loads page one
 * on every resume and loads further pages when the LoadMoreView asks for more. getNotice requests
 * a page through OfflineManager, and the callback sends a message to handler. On success,
 * onDataReady parses the items into applyNoticeVectors, the adapter's list, and refreshes the
 * empty text, footer and list; on failure, the progress overlay is hidden and a toast is shown.
 * The isMore field tells the pending reply whether to append or replace, and row clicks read the
 * row position from the clicked view's tag to open detail or group screens.
 */
package com.dj.zfwx.client.activity.apply;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.OfflineSummary;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.callback.ResponseCallback;
import app.api.OfflineManager;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报名通知列表页面
 */
public class ApplyFragment1 extends Fragment {

	private String TAG = "ApplyFragment1";

	private View mMainView;
	private ListView listView;
	private LoadMoreView moreView;
	private RelativeLayout proBar_view;
	private boolean isMore = false;
	private TextView noView;
	/**
	 * Handed to the adapter in initView and filled in place: cleared on first-page loads and
	 * appended to on later pages, so the adapter must be notified after each change.
	 */
	private Vector<OfflineSummary> applyNoticeVectors = new Vector<>();
	private ApplyNoticeAdapter adapter;

	private static final int READY_FOR_APPLY_INTRODUCTION = 1001;

	/**
	 * Static, so it outlives this fragment. After a non-empty load it is assigned the
	 * applyNoticeVectors reference itself, and it keeps what it last held when a load returns
	 * nothing.
	 */
	static Vector<OfflineSummary> applyVectors = new Vector<>();
	/**
	 * Server message text from a reply whose ret is not 0, stored before message 10002 is sent and
	 * read by the handler.
	 */
	private String failedInfo;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case READY_FOR_APPLY_INTRODUCTION:
				onDataReady(msg.obj);
				break;

			case 10001:
				cancelProgressBarDialog();
				// The toasts need the fragment's activity (getResources, getActivity), so a reply that
				// comes after the user left the screen shows none.
				if (getActivity() != null) {
					ToastUtil.showToast(getActivity(),
							getResources().getString(R.string.network_lost));
				}
				break;

			case 10002:
				cancelProgressBarDialog();
				if (getActivity() != null) {
					ToastUtil.showToast(getActivity(), failedInfo);
				}
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v(TAG, "fragment1-->onCreate()");

		// Inflated once per fragment instance here rather than in onCreateView, so the list,
		// adapter and data survive the pager tearing down and recreating the view. The pager is
		// only the root for layout parameters and is not attached to.
		mMainView = getActivity()
				.getLayoutInflater()
				.inflate(
						R.layout.apply_fragment1,
						(ViewGroup) getActivity().findViewById(
								R.id.apply_viewpager), false);
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		Log.v(TAG, "fragment1-->onCreateView()");
		// A reused view may still sit in the previous container. It is removed from that parent so
		// the view can be returned without already having a parent.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeView(mMainView);
			Log.v(TAG, "fragment1-->removeAllViewsInLayout");
		}
		return mMainView;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG, "fragment1-->onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads page one, which replaces the list and shows the progress overlay.
		getNotice(false, false);
		Log.v(TAG, "fragment1-->onResume()");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v(TAG, "fragment1-->onPause()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v(TAG, "fragment1-->onStop()");
	}

	@Override
	public void onDestroyView() {
		Log.v(TAG, "fragment1-->onDestroyView()");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "fragment1-->onDestroy()");
	}

	/**
	 * Called from handleMessage on the handler's thread, yet it posts again, so the parse and UI
	 * update run as a later, separate task. The nested post hides the overlay only after the list
	 * has been refreshed.
	 */
	protected void onDataReady(Object jobj) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				/**
				 * 解析服务器返回的数据
				 */
				assembleToKindslsVector(jobj);
				/**
				 * 显示
				 */
				moreView.delListViewTopView();
				noView.setVisibility(applyNoticeVectors.size() > 0 ? View.GONE
						: View.VISIBLE);
				moreView.updateFootLayout();
				adapter.notifyDataSetChanged();

				if (applyNoticeVectors.size() > 0) {
					// An empty result leaves the shared static list as it was.
					applyVectors = applyNoticeVectors;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						cancelProgressBarDialog();
					}
				});
			}

		});
	}

	/**
	 * 将从服务器端获取的数据封装进applyNoticeVectors vector里面，显示进列表
	 * 
	 * @param jobj
	 *            JSON格式的数据
	 */
	private void assembleToKindslsVector(final Object jobj) {
		// If the text fails to parse, jData stays null, the next optString throws and is caught,
		// and jsonDatas stays null, so the empty branch below runs.
		if (jobj == null) {
			return;
		}
		JSONObject jData = null;
		JSONArray jsonDatas = null;
		try {
			jData = new JSONObject(jobj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			jsonDatas = new JSONArray(jData.optString("items"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Replace on a first-page load, append on a load-more. For example, a fresh load of 10
		// items followed by a load-more of 10 leaves 20 entries.
		if (!isMore) {
			applyNoticeVectors.clear();
		}
		if (jsonDatas != null && jsonDatas.length() > 0) {
			for (int i = 0; i < jsonDatas.length(); i++) {
				JSONObject jo = jsonDatas.optJSONObject(i);
				// Entries that are not JSON objects are skipped instead of failing the whole page.
				if (jo != null) {
					OfflineSummary os = new OfflineSummary(jo);
					applyNoticeVectors.add(os);
				}
			}
			// The reply's count, 0 if absent, and the current page number go to the LoadMoreView.
			moreView.setMore(jData.optInt("count", 0),
					moreView.getCurPageNo());
		} else { // 没有数据
			// With no items, setMore gets 1 and 1, the same values a fresh load starts from.
			moreView.setMore(1, 1);
		}
	}

	/**
	 * @param isMore
	 *            是否加载下一页
	 */
	private void getNotice(boolean isMore, boolean isShare) {
		// A load-more asks the LoadMoreView for the next page number. A fresh load resets the page
		// sizes to 10 and calls setMore(1, 1) before requesting page 1.
		int page = 1;
		/**
		 * 刷新列表的数据
		 */
		if (moreView != null && isMore) {
			int allGpage = moreView.getAlreadyNextPage();
			page = allGpage;
		} else {
			moreView.setFirstPageSize(10);
			moreView.setPageSize(10);
			moreView.setMore(1, 1);
		}
		// Stored so assembleToKindslsVector, which runs later, knows whether to clear the list; a
		// newer request overwrites it.
		this.isMore = isMore;

		if (!isMore) {
			// The overlay is shown only for first-page loads.
			showProgressBarDialog(R.id.apply_fragment1_rel);
		}
		String accessToken = MyApplication.getInstance().getAccess_token();
		int groupid = MyApplication.getInstance().getGroupChoose();
		/**
		 * 获取数据
		 */
		OfflineManager apm = new OfflineManager();
		apm.listInfo(-2, groupid, page, accessToken, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jdata) {
				// A missing ret counts as 0 and therefore as success; the whole reply object
				// travels to the handler as msg.obj.
				if (jdata.optInt("ret", 0) == 0) {
					try {
						Message msg = new Message();
						msg.obj = jdata;
						msg.what = READY_FOR_APPLY_INTRODUCTION;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(10001);
					}
				} else {
					// Kept in a field because sendEmptyMessage carries no payload.
					failedInfo = jdata.optString("msg");
					Log.i(TAG, "\t jdata == null");
					handler.sendEmptyMessage(10002);
				}
			};

			@Override
			public void handleError(int error) {
				Log.e(TAG, "\t Error code: " + error);
				// Transport errors and exceptions on the success path both end in message 10001.
				handler.sendEmptyMessage(10001);
			}
		}, isShare);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		noView = (TextView) mMainView.findViewById(R.id.apply_fragment1_txt_no);
		moreView = (LoadMoreView) mMainView
				.findViewById(R.id.alliance_fragment1_select_loadMoreView);
		listView = (ListView) mMainView.findViewById(R.id.fragment1_listview);
		// The three listeners are field initialisers, so they are already set when onCreate calls
		// this.
		adapter = new ApplyNoticeAdapter(getActivity(),
				applyNoticeVectors, detailClickListener,classClickListener,
                signSubmitShareClickListener);
		listView.setAdapter(adapter);
		// The listener's loadMore requests the following page with isMore true.
		moreView.setRefreshListioner(new loadMoreListener());

		String accessToken = MyApplication.getInstance().getAccess_token();
		Log.i(TAG, "acess token present: " + (accessToken != null));
	}

	private class loadMoreListener implements
			LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			getNotice(true, false);
		}
	}

	/**
	 * Hides the overlay rather than removing it, so showProgressBarDialog can reuse the same view.
	 */
	private void cancelProgressBarDialog() {
		if (proBar_view != null) {
			proBar_view.setVisibility(View.GONE);
		}
	}

	@SuppressLint("InflateParams")
	private void showProgressBarDialog(int layout_id) {
		cancelProgressBarDialog();
		try {
			if (proBar_view == null) {
				LayoutInflater inflater = LayoutInflater
						.from(getActivity());
				proBar_view = (RelativeLayout) inflater.inflate(
						R.layout.rel_progress_view, null);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				RelativeLayout rel_ = null;
				if (mMainView.findViewById(layout_id) instanceof RelativeLayout) {
					rel_ = (RelativeLayout) mMainView.findViewById(layout_id);
				}
				// An empty click listener makes the overlay clickable, so taps on it are consumed
				// instead of reaching the list beneath.
				proBar_view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
				rel_.removeView(proBar_view);
				rel_.addView(proBar_view, layoutParams);
			}
			proBar_view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			proBar_view = null;
		}
	}

	/**
	 * 点击详情
	 */
	private OnClickListener detailClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// Rows store their position as the view tag. A missing or non-numeric tag, or an
				// out-of-range position, is caught and only logged.
				int position = Integer.parseInt(v.getTag().toString());
				OfflineSummary busEntity = applyNoticeVectors.get(position);
				Intent intent = new Intent(getActivity(),
						ApplyNoticeDetailActivity.class);
				intent.putExtra("NEWSID", busEntity.id);
				intent.putExtra("NEWSTITLE", busEntity.name);
				startActivity(intent);

			} catch (Exception e) {
				Log.e(TAG, "to detail onClick has a error!");
			}

		}
	};

    /**
     * 报名成功，点击分享后的点击事件
     */
    private OnClickListener signSubmitShareClickListener = new OnClickListener(){
        @Override
        public void onClick(View v) {
            try {
                int position = Integer.parseInt(v.getTag().toString());
                OfflineSummary busEntity = applyNoticeVectors.get(position);
                Intent intent = new Intent(getActivity(), ApplyNoticeDetailActivity.class);
                // Same extras as the detail click, plus ISFROMSCHEME set to true.
                intent.putExtra("NEWSID", busEntity.id)
                        .putExtra("NEWSTITLE", busEntity.name)
                        .putExtra("ISFROMSCHEME", true);
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "to share onClick has a error!");
            }

        }
    };

    /**
     * 根据不同状态，跳转不同页面
     */
    private View.OnClickListener classClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = Integer.parseInt(v.getTag().toString());
            OfflineSummary busEntity = applyNoticeVectors.get(position);

            /**
             * 判断该用户是否报名，已报名跳转到DianDetailActivity，未报名提示后跳转到DianGroupActivity
             */
            Class<?> tar2;

            // Paid entries open DianDetailActivity at once. Unpaid entries show a toast first and
            // then open DianGroupActivity. Both use the same extras and DSTATE 1.
            if(busEntity.payed){
                tar2 = DianDetailActivity.class;
            }else {
                tar2 = DianGroupActivity.class;
            }
            if (!busEntity.payed){
                ToastUtil.showToast(getActivity()
                        , getResources().getString(R.string.apply_alert_notsignup_group));
            }else {
                Intent intent = new Intent(getActivity(), tar2);
                intent.putExtra("DID", busEntity.group_id);
                intent.putExtra("DNAME", busEntity.name);
                intent.putExtra("DSTATE", 1);
                startActivity(intent);
                return;
            }

            Intent intent = new Intent(getActivity(), tar2);
            intent.putExtra("DID", busEntity.group_id);
            intent.putExtra("DNAME", busEntity.name);
            intent.putExtra("DSTATE", 1);
            startActivity(intent);
        }
    };

}
