/*
 * Shows a paged, searchable list of DianGroup entries under three filter tabs and opens
 * DianDetailActivity for a tapped row. Every load goes through dian_group_find, which asks
 * OfflineManager.findGroup for one page for the selected tab and optional keyword, stamps the tab
 * number into the reply and posts it to the handler. onDataReady keeps a reply only while its
 * stamp matches state, and merges it through assembleToDianGroupVector. The fields state,
 * searchTxt and isLoadMore carry the current tab, the keyword and the choice between replacing and
 * appending across these calls.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseSelCenterContainerActivity;
import com.dj.zfwx.client.bean.DianGroup;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.api.OfflineManager;
import app.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DianGroupActivity extends ParentActivity {

	private static final String TAG = "DianGroupActivity";
	private DianGroupAdapter adapters;
	private List<DianGroup> dianGroupList = new ArrayList<DianGroup>();
	private RelativeLayout leftView;
	private RelativeLayout midView;
	private RelativeLayout rightView;
	private TextView leftTopTxtView;
	private TextView midTopTxtView;
	private TextView rightTopTxtView;
	private ImageView leftTopImgView;
	private ImageView midTopImgView;
	private ImageView rightTopImgView;
	private ImageView leftBomImgView;
	private ImageView midBomImgView;
	private ImageView rightBomImgView;
	/**
	 * Keyword of the last search, reused by load-more and onResume; null means an unfiltered list.
	 */
	private String searchTxt = null;
	/**
	 * Set by each dian_group_find call and read when a reply arrives, to choose between appending
	 * to the list and replacing it.
	 */
	private boolean isLoadMore = false;
	private LoadMoreView moreView;
	private TextView nocontentTextView;
	/**
	 * Selected tab: 0 for left, 1 for right, 2 for middle; 0 is sent to the server as a null
	 * state.
	 */
	private int state = 0;
	/**
	 * Set from ISFROMAPPLY; it swaps one bottom-bar icon and makes the first onResume switch to
	 * the right tab.
	 */
	private boolean isFromApply = false;
	/**
	 * Set from ISFROMTURN and passed to OfflineManager.setPreApi on create and on resume.
	 */
	private boolean isFromTurn = false;

	// 设置UI控件
	private void setUIOfView() {
		leftView = (RelativeLayout) this.findViewById(R.id.dian_group_top_lin_left);
		midView = (RelativeLayout) this.findViewById(R.id.dian_group_top_lin_mid);
		rightView = (RelativeLayout) this.findViewById(R.id.dian_group_top_lin_right);

		leftTopTxtView = (TextView) this.findViewById(R.id.dian_group_top_lin_left_txt);
		midTopTxtView = (TextView) this.findViewById(R.id.dian_group_top_lin_mid_txt);
		rightTopTxtView = (TextView) this.findViewById(R.id.dian_group_top_lin_right_txt);

		leftTopImgView = (ImageView) this.findViewById(R.id.dian_top_lin_left_top_img);
		leftBomImgView = (ImageView) this.findViewById(R.id.dian_top_lin_left_bom_img);
		midTopImgView = (ImageView) this.findViewById(R.id.dian_top_lin_mid_top_img);
		midBomImgView = (ImageView) this.findViewById(R.id.dian_top_lin_mid_bom_img);
		rightTopImgView = (ImageView) this.findViewById(R.id.dian_top_lin_right_top_img);
		rightBomImgView = (ImageView) this.findViewById(R.id.dian_top_lin_right_bom_img);

		RelativeLayout searchBtnLayout = (RelativeLayout) this.findViewById(R.id.top_bar_search_btn_rel);
		searchBtnLayout.setVisibility(View.VISIBLE);
		// Hides the search button and opens the search field with 100dp left and 10dp right
		// margins, converted to pixels, then focuses it and shows the keyboard.
		searchBtnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				view.setVisibility(View.GONE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) search_layout.getLayoutParams();
				layoutParams.setMargins(AndroidUtil.dip2px(DianGroupActivity.this, 100.0F), 0,
						AndroidUtil.dip2px(DianGroupActivity.this, 10.0F), 0);
				search_layout.setLayoutParams(layoutParams);
				search_layout.setVisibility(View.VISIBLE);
				searchEditText.requestFocus();
				AndroidUtil.showSoftInput(searchEditText);
			}
		});

		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// A one-character query is rejected with a toast. The refocus is posted so it
					// runs after clearFocus, leaving the cursor after that character.
					if (searchEditText.getText() != null && searchEditText.getText().toString().length() == 1) {
						showRegToast("请输入更多字符，搜索更精确！");
						searchEditText.clearFocus();
						searchEditText.post(new Runnable() {
							@Override
							public void run() {
								searchEditText.requestFocus(1);
								searchEditText.setSelection(1);
							}
						});

					} else {
						AndroidUtil.hideSoftInput(searchEditText);
						// The keyword is stored before the field is cleared, so load-more and
						// onResume can reuse it; an empty query gives an empty keyword, not null.
						searchTxt = searchEditText.getText().toString().trim();
						searchEditText.setText("");
						dian_group_find(false, searchTxt);
					}
				}
				return false;
			}
		});

		// 设置返回按钮的监听器
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// With the search field hidden, this leaves the screen; otherwise it closes search
				// mode, drops the keyword and reloads the unfiltered list.
				if (search_layout.getVisibility() == View.GONE) {
					finish();
				} else {
					searchTxt = null;
					searchEditText.setText("");
					RelativeLayout searchBtnLayout = (RelativeLayout) findViewById(R.id.top_bar_search_btn_rel);
					searchBtnLayout.setVisibility(View.VISIBLE);
					search_layout.setVisibility(View.GONE);
					dian_group_find(false, null);
				}
			}
		});
		// Tab numbers do not follow screen order: left is 0, right is 1 and middle is 2.
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setViewOfClickListener(0);
			}
		});
		midView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setViewOfClickListener(2);
			}
		});
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setViewOfClickListener(1);
			}
		});
	}

	/**
	 * Highlights the tab matching flag (bottom image hidden, red dot, white background, red text)
	 * and greys the other two. It then resets the keyword and empties and redraws the list at
	 * once, so old rows vanish before the new page arrives. state is set before the request, so
	 * onDataReady's stamp check drops late replies for the old tab.
	 */
	private void setViewOfClickListener(int flag) {
		moreView.loadMoreComplete();
		leftBomImgView.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);
		midBomImgView.setVisibility(flag == 2 ? View.GONE : View.VISIBLE);
		rightBomImgView.setVisibility(flag == 1 ? View.GONE : View.VISIBLE);

		leftTopImgView.setBackgroundResource(flag == 0 ? R.drawable.color_red_dian : R.drawable.color_grey_dian);
		midTopImgView.setBackgroundResource(flag == 2 ? R.drawable.color_red_dian : R.drawable.color_grey_dian);
		rightTopImgView.setBackgroundResource(flag == 1 ? R.drawable.color_red_dian : R.drawable.color_grey_dian);

		leftView.setBackgroundResource(flag == 0 ? R.drawable.color_pure_white : 0);
		midView.setBackgroundResource(flag == 2 ? R.drawable.color_pure_white : 0);
		rightView.setBackgroundResource(flag == 1 ? R.drawable.color_pure_white : 0);

		leftTopTxtView.setTextAppearance(this,
				flag == 0 ? R.style.text_style_font17_red_dian : R.style.text_style_font17_black_dian);
		midTopTxtView.setTextAppearance(this,
				flag == 2 ? R.style.text_style_font17_red_dian : R.style.text_style_font17_black_dian);
		rightTopTxtView.setTextAppearance(this,
				flag == 1 ? R.style.text_style_font17_red_dian : R.style.text_style_font17_black_dian);
		state = flag;
		searchTxt = null;
		dianGroupList.clear();
		nocontentTextView.setVisibility(View.GONE);
		adapters.notifyDataSetChanged();
		dian_group_find(false, null);
	}

	/**
	 * Parses the items field as a JSON array string, replaces the list unless this is a load-more,
	 * and skips entries that are not objects. It then passes the reply's count and the current
	 * page to moreView.setMore; an empty page sets the footer to 1, 1. A parse error is printed
	 * and leaves whatever was added before it.
	 */
	public void assembleToDianGroupVector(Object jdata) {
		if (jdata == null) {
			return;
		}
		try {
			JSONObject act = (JSONObject) jdata;
			JSONArray activitiesJsonArray = new JSONArray(act.optString("items"));
			JSONObject ac;

			if (!isLoadMore)
				dianGroupList.clear();

			if (activitiesJsonArray.length() > 0) {
				for (int j = 0; j < activitiesJsonArray.length(); j++) {
					ac = activitiesJsonArray.optJSONObject(j);
					if (ac != null) {
						DianGroup dianGroup = new DianGroup(ac);
						dianGroupList.add(dianGroup);
					}
				}
				if (moreView != null) {
					moreView.setMore(act.optInt("count", 0), moreView.getCurPageNo());
				}

			} else {
				moreView.setMore(1, 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			// Load-more keeps the current keyword, or none when no search is active.
			dian_group_find(true, (searchTxt == null) ? null : searchTxt);
		}
	}

	/**
	 * Page 1 is requested unless more is true, in which case the footer supplies the next page
	 * number. A first-page request also resets the footer, shows the progress dialog over the
	 * whole view and uses moreView, so initUI must run first.
	 */
	void dian_group_find(final boolean more, String keyword) {

		isLoadMore = more;

		int pageNo = 1;
		if ((moreView != null) && more) {
			pageNo = moreView.getAlreadyNextPage();
		} else {
			moreView.setMore(1, 1);
			showProgressBarDialog(R.id.dian_group_view_all_rel);
		}

		String access_token = MyApplication.getInstance().getAccess_token();
		// The tab is captured now, so the reply carries the tab it was asked for even if the user
		// switches tabs while the request is in flight.
		final int final_state = state;

		String stateStr = final_state == 0 ? null : String.valueOf(final_state);
		new OfflineManager().findGroup(stateStr, keyword, pageNo, access_token, new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject jdata) {
				// setFailedMessage gets every reply with its ret and msg; only ret 0 is parsed,
				// and a missing ret also counts as 0.
				int ret = jdata.optInt("ret", 0);
				// 失败提示
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					JSONObject dataObject = jdata;
					Message msg;
					try {
						// GROUPSTATE is the stamp that onDataReady compares with state.
						dataObject.put("GROUPSTATE", final_state);
						msg = new Message();
						msg.what = 3490;
						msg.obj = dataObject;
						getHandle().sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					// Other ret values and transport errors post the empty messages 10002 and
					// 10001 instead of data.
					getHandle().sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

		});

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key press is routed to the back button, so it closes search mode before leaving,
		// and the event is consumed here without calling super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (backBtn != null) {
				backBtn.performClick();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private class MyOnClickListener implements View.OnClickListener {
		public MyOnClickListener() {

		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(DianGroupActivity.this, DianDetailActivity.class);
			// The row's tag holds its list position, which indexes dianGroupList; the selected tab
			// goes along as DSTATE.
			int tag = Integer.parseInt(String.valueOf(v.getTag()));
			DianGroup dibdg = dianGroupList.get(tag);
			intent.putExtra("DID", dibdg.id);
			intent.putExtra("DNAME", dibdg.name);
			intent.putExtra("DSTATE", DianGroupActivity.this.state);
			startActivity(intent);
		}
	}

	private View.OnClickListener jumpToMainListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Index 1 opens the course selection screen. Any other index returns to
			// CourseMainActivity at that bottom tab, reusing an existing instance through
			// CLEAR_TOP and SINGLE_TOP, and also writes the static bottomIndex.
			int index = Integer.parseInt(v.getTag().toString());
			Intent intent;
			if (index == 1) {
				intent = new Intent(DianGroupActivity.this, CourseSelCenterContainerActivity.class);
			} else {
				intent = new Intent(DianGroupActivity.this, CourseMainActivity.class);
				intent.putExtra("BOTTOMINDEX", index);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				CourseMainActivity.bottomIndex = index;
			}

			startActivity(intent);
		}
	};

	/**
	 * Runs after setContentView, because it looks views up in that layout, and before the first
	 * dian_group_find, which needs moreView. The footer gets a page size of 10 and the load-more
	 * listener, and the adapter shares dianGroupList, so list changes show after
	 * notifyDataSetChanged.
	 */
	void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.dian_group_title);
		ImageView topRightBtnImageView = (ImageView) findViewById(R.id.top_bar_btn_set_img);
		topRightBtnImageView.setVisibility(View.INVISIBLE);
		// The right top-bar image stays invisible but is given a 20dp width, so it still takes
		// that space.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topRightBtnImageView.getLayoutParams();
		layoutParams.width = AndroidUtil.dip2px(this, 20.0F);
		topRightBtnImageView.setLayoutParams(layoutParams);

		leftView = (RelativeLayout) this.findViewById(R.id.dian_group_top_lin_left);
		midView = (RelativeLayout) this.findViewById(R.id.dian_group_top_lin_mid);
		rightView = (RelativeLayout) this.findViewById(R.id.dian_group_top_lin_right);

		leftTopTxtView = (TextView) this.findViewById(R.id.dian_group_top_lin_left_txt);
		midTopTxtView = (TextView) this.findViewById(R.id.dian_group_top_lin_mid_txt);
		rightTopTxtView = (TextView) this.findViewById(R.id.dian_group_top_lin_right_txt);

		leftTopImgView = (ImageView) this.findViewById(R.id.dian_top_lin_left_top_img);
		leftBomImgView = (ImageView) this.findViewById(R.id.dian_top_lin_left_bom_img);
		midTopImgView = (ImageView) this.findViewById(R.id.dian_top_lin_mid_top_img);
		midBomImgView = (ImageView) this.findViewById(R.id.dian_top_lin_mid_bom_img);
		rightTopImgView = (ImageView) this.findViewById(R.id.dian_top_lin_right_top_img);
		rightBomImgView = (ImageView) this.findViewById(R.id.dian_top_lin_right_bom_img);

		nocontentTextView = (TextView) this.findViewById(R.id.dian_group_nocontent_txt);

		moreView = (LoadMoreView) this.findViewById(R.id.dian_group_loadMoreView);
		moreView.setPageSize(10);
		moreView.setRefreshListioner(new loadMoreListener());
		ListView list = (ListView) this.findViewById(R.id.dian_group_view_list);
		ImageView bom_buy = (ImageView) this.findViewById(R.id.diangroup_view_bom_buy);
		ImageView bom_select = (ImageView) this.findViewById(R.id.diangroup_view_bom_select);
		ImageView bom_study = (ImageView) this.findViewById(R.id.diangroup_view_bom_study);
		ImageView bom_partyinfo = (ImageView) this.findViewById(R.id.diangroup_view_bom_partyinfo);
		ImageView bom_more = (ImageView) this.findViewById(R.id.diangroup_view_bom_more);

		setUIOfView();

		bom_buy.setOnClickListener(jumpToMainListener);
		bom_select.setOnClickListener(jumpToMainListener);
		bom_study.setOnClickListener(jumpToMainListener);
		bom_partyinfo.setOnClickListener(jumpToMainListener);
		bom_more.setOnClickListener(jumpToMainListener);

		if (isFromApply) {
			bom_partyinfo.setImageResource(R.drawable.bottom_bar_apply);
		}

		adapters = new DianGroupAdapter(getLayoutInflater(), dianGroupList, new MyOnClickListener());
		list.setAdapter(adapters);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dian_group);

		// The extras are read only when the intent carries a bundle; both flags otherwise stay
		// false.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isFromApply = getIntent().getBooleanExtra("ISFROMAPPLY", false);
			isFromTurn = getIntent().getBooleanExtra("ISFROMTURN", false);
		}

		OfflineManager.setPreApi(isFromTurn);
		initUI();
		dian_group_find(false, null);
	}

	@Override
	public void onDataReady(Object jdata) {
		Log.i(TAG, "onDataReady()");
		JSONObject jo = (JSONObject) jdata;
		// A reply for a tab that is no longer selected is dropped; a missing stamp reads as 0 and
		// matches the left tab.
		int realState = jo.optInt("GROUPSTATE", 0);
		if (realState == state) {
			assembleToDianGroupVector(jdata);

			// The empty-list text shows only when nothing is loaded, and only a fresh load scrolls
			// back to the top, so load-more keeps the user's place.
			nocontentTextView.setVisibility(dianGroupList.size() < 1 ? View.VISIBLE : View.GONE);
			moreView.updateFootLayout();
			adapters.notifyDataSetChanged();
			if (!isLoadMore)
				moreView.getMoreViewListView().setSelection(0); // 恢复到顶部
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (backBtn != null) {
				backBtn.performClick();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Undoes setPreApi while the screen is paused; onResume sets it again.
		OfflineManager.resetPreApi();
	}

	// 绑定数据
	@Override
	public void onResume() {
		super.onResume();
		OfflineManager.setPreApi(isFromTurn);
		// The current keyword is reused when one is set. Otherwise the list reloads
		// without a keyword.
		if (searchTxt != null) {
			dian_group_find(false, searchTxt);
		} else {
			dian_group_find(false, null);
		}

		// The switch to the right tab runs once: the flag is cleared first, and the click starts
		// its own request for state 1.
		if (isFromApply) {
			isFromApply = false;
			rightView.performClick();
		}
	}

}
