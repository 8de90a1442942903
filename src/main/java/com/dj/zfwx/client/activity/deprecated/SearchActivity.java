/*
 * Searches courses by keyword, either across all courses with CoursesManager or within the user's
 * study records for one study state with StudyManager, chosen by isFromSelectView from the intent.
 * Results are paged through LoadMoreView: a fresh search resets to page one and replaces the list,
 * while a load-more request fetches the next page and appends to it. Each response is stored in
 * jdataOfSearch and a message goes to the parent handler. onDataReady parses the stored response
 * into searchVectors, which SearchAdapter displays, and refreshes the footer. Tapping a row opens
 * a major or regular lecture screen for that course.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.MajorLectureActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.db.JsonCache;
import app.api.CoursesManager;
import app.api.StudyManager;
import app.callback.ResponseCallback;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SearchActivity extends ParentActivity {

	private final String     TAG = "SearchActivity";
	private String           searchStr = "";
	/**
	 * Picks the course-search branch, and also decides the extras sent with a tapped course and
	 * whether a fresh result scrolls to the top.
	 */
	private boolean          isFromSelectView = true;	//来自选择视图
	/**
	 * The study state sent to StudyManager and forwarded as HEARRATE when a course is opened.
	 */
	private int              state = 0;
	private ListView         listView;
	private SearchAdapter	 adapter;
	private Vector<Course>   searchVectors = new Vector<Course>();
	private LoadMoreView     moreView;
	private JSONObject       jdataOfSearch;
	/**
	 * True while the latest request is a load-more page; parsing then appends instead of clearing,
	 * and onDataReady does not scroll.
	 */
	private boolean isMoreForSearch = false;
	
	
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			 // Reuses searchStr, so paging follows the last submitted query, not whatever is
			 // currently typed.
			 by_keywords(searchStr, true, false);
		}
	}
	
	//加载数据后的处理
	@Override
	public void onDataReady(){
		// err is non-null only when the first page comes back empty.
		String err = assembleToSearchLecturesVector();
		if(err != null)
			this.showSureBtnDialog(getResources().getString(R.string.dialog_notice), 
					err, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SearchActivity.this.cancelSureBtnDialog();
						}
					});
		
		moreView.updateFootLayout();
		adapter.notifyDataSetChanged();
		
		// The list jumps back to the top only after a fresh course search that found results.
		if(isFromSelectView ==true && err == null && !isMoreForSearch)
			listView.setSelection(0);
	}
	

	public String assembleToSearchLecturesVector(){
		JSONArray ja;
		try {
			// A missing "items" yields "", which JSONArray rejects; the catch then returns null
			// and leaves the list unchanged.
			ja = new JSONArray(jdataOfSearch.optString("items"));
			
			if(ja.length() > 0) {
				// Clearing only on a fresh search is what lets page two append below page one.
				if (!this.isMoreForSearch) {
					this.searchVectors.clear();
				}
				for(int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.optJSONObject(i);
					if (jo != null) {
						Course c = new Course(jo);
						this.searchVectors.add(c);
					}
				}
				if (moreView != null) {
					// The server's total count, or 0 if it is absent, goes to the footer together
					// with the current page.
					moreView.setMore(this.jdataOfSearch.optInt("count", 0), moreView.getCurPageNo());
				}
			} else {
				// An empty later page keeps the rows already loaded; only an empty first page
				// clears them and reports no lectures.
				if (moreView != null && moreView.getCurPageNo() == 1) {
					this.searchVectors.clear();
					return getResources().getString(R.string.search_nolecture);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 按关键字查询，limitedByCount 为 true 时加载下一页，cache 表示是否缓存返回结果
	 */
	void by_keywords(String keywords, boolean limitedByCount, boolean cache){
		// Example: a fresh search calls setMore(1, 1), asks for page 1, clears isMoreForSearch and
		// shows the progress dialog; a load-more asks for moreView's next page, sets
		// isMoreForSearch and shows no dialog.
		int curPage = 1;
		if(moreView != null && limitedByCount)
			curPage = moreView.getAlreadyNextPage();
		else{
			moreView.setMore(1, 1);
		}
		
		if(limitedByCount)
			this.isMoreForSearch = true;
		else
			this.isMoreForSearch = false;
		
		if(!limitedByCount)
			showProgressBarDialog(R.id.search_view);
		String access_token = MyApplication.getInstance().getAccess_token();
		
		// Both branches share the same response handling, except that only the course search
		// updates the login flag.
		if(isFromSelectView){
			//搜索课程
			new CoursesManager().searchCourses(keywords, curPage, "-1", access_token, new ResponseCallback() {
				@Override
				public void handleError(int errorType) {
					Log.e(TAG, "\t Error code: " + errorType);
					getHandle().sendEmptyMessage(10001);
				}

				@Override
				public void handleResponse(JSONObject jo) {
					// A missing "ret" counts as success.
					int ret = jo.optInt("ret", 0);
					setFailedMessage(ret, jo.optString("msg", ""));
					if(jo.length() > 0 && ret ==0 && cache){
						JsonCache.save("v3/study/by_keywords.json", jo);
					}

					
					if (ret == 0) {// 获取数据成功；
						Log.i(TAG, "\t start to parse jdata");
						try {
							// optBoolean gives false when "islogin" is absent, which marks the app
							// as logged out.
							boolean islogin = jo.optBoolean("islogin");
							MyApplication.getInstance().setIsLogin(islogin);
							jdataOfSearch = jo;
							getHandle().sendEmptyMessage(3490);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i(TAG, "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
			
				}
			}, cache);
		}else{
			//按学习状态搜索
			new StudyManager().searchByKeywords(keywords, curPage, state, access_token, new ResponseCallback() {
				@Override
				public void handleError(int errorType) {
					Log.e(TAG, "\t Error code: " + errorType);
					getHandle().sendEmptyMessage(10001);
				}

				@Override
				public void handleResponse(JSONObject jo) {
					int ret = jo.optInt("ret", 0);
					setFailedMessage(ret, jo.optString("msg", ""));
					if(jo.length() > 0 && ret ==0 && cache){
						JsonCache.save("v3/study/by_keywords.json", jo);
					}

					if (ret == 0) {// 获取数据成功；
						Log.i(TAG, "\t start to parse jdata");
						try {						
							jdataOfSearch = jo;
							getHandle().sendEmptyMessage(3490);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i(TAG, "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
			
				}
			}, cache);
		}
	
		
	}
	
	/**
	 * Four listeners are passed for tags 0 to 3, but only tag 0 acts in MyOnClickListener.onClick.
	 */
	void setSearchAdapter(){//设置适配器
		adapter = new SearchAdapter(this.getLayoutInflater(), this.searchVectors, 
				new MyOnClickListener(0), new MyOnClickListener(1),
				new MyOnClickListener(2),new MyOnClickListener(3));
	}
	
	void setSearchList(){//设置适配器
		listView.setAdapter(adapter);
	}
	
	void initInstance(Bundle savedInstanceState){
		// Without extras, searchStr stays empty, isFromSelectView stays true and state stays 0; a
		// null SEARCHSTRING is handled by the later null checks.
		if (this.getIntent().getExtras()!=null){	
			searchStr = this.getIntent().getStringExtra("SEARCHSTRING");
			isFromSelectView = this.getIntent().getBooleanExtra("ISFROMSELECTVIEW", true);
			state = this.getIntent().getIntExtra("STUDYSTATE", 0);
		}	    
	}
	
	void initUI(){
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.VISIBLE);
		
		listView = (ListView) findViewById(R.id.search_view_list);
		// moreView must be found before the initial search below, because by_keywords calls it.
		moreView = (LoadMoreView) findViewById(R.id.search_loadMoreView);
		moreView.setRefreshListioner(new loadMoreListener());
		
		//有传入的查询字符串时直接查询
		if(this.searchStr != null && this.searchStr.length() > 0){
			this.searchEditText.setText(this.searchStr);
			by_keywords(this.searchStr, false, false);
		}
		
		this.searchImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank input is ignored; the trimmed text becomes searchStr so that paging and
				// onResume reuse it.
				if (searchEditText.getText().toString().trim().length() > 0) {
					AndroidUtil.hideSoftInput(searchEditText);
					searchStr = searchEditText.getText().toString().trim();
					by_keywords(searchEditText.getText().toString().trim(), false, false);

				}
			}
		});
		//如果在textfield中输入查询信息，会自动尝试提交查询。
		this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				if (searchEditText.getText().toString().trim().length() > 0) {
					AndroidUtil.hideSoftInput(searchEditText);
					searchStr = searchEditText.getText().toString().trim();
					by_keywords(searchEditText.getText().toString().trim(), false, false);

				}
				// Returning false leaves the editor's default action handling in place.
				return false;
			}
		});
		
		
		// The adapter is built over the same searchVectors object that parsing fills, so
		// notifyDataSetChanged is enough to show new rows.
		setSearchAdapter();
		setSearchList();
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);   
		initInstance(savedInstanceState);
		initUI();
		
	}
	
	@Override
	public void onResume() {
		if(isFromSelectView){
			// Each resume re-runs a page-one course search, but not once the user has paged
			// further, so appended pages are kept.
			if(searchStr != null && searchStr.length() > 0 && moreView.getCurPageNo() <= 1){
				by_keywords(searchStr, false, false);
			}
		}
		
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// A dialog left open by a pending request is dismissed when the screen leaves the
		// foreground.
		cancelProgressBarDialog();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		
		// The fields are dropped and the view tree's drawables unbound before the superclass tears
		// down the activity.
		moreView = null;
		adapter = null;
		unbindDrawables(findViewById(R.id.search_view));

		cancelProgressBarDialog();
		super.onDestroy();
	}
	
	
	private class MyOnClickListener implements View.OnClickListener {

		private int tag;	//点击事件的标记，0：列表项跳转至讲座

		public MyOnClickListener(int tag) {
			this.tag = tag;
		}

		@Override
		public void onClick(View v) {
			
			if(tag == 0){//点击事件
				// The row's view tag holds its position as a string, and that position indexes
				// searchVectors.
				Course course = SearchActivity.this.searchVectors.get(Integer.parseInt(v.getTag().toString()));
				// is_majorcourse picks the destination screen, and the course itself travels as
				// the COURSE extra.
				Class c = course.is_majorcourse ? MajorLectureActivity.class : LectureSetNewActivity.class;
				Intent i = new Intent(SearchActivity.this, c);
				// A study-search origin also forwards the study state so the lecture screen knows
				// where it came from.
				if(isFromSelectView == true)
					i.putExtra("ISFROMSTUDYVIEW", false);
				else{
					i.putExtra("ISFROMSTUDYVIEW", true);
					i.putExtra("HEARRATE", state);
				}
				i.putExtra("COURSE", course);
				SearchActivity.this.startActivity(i);
				
				
			}
		}
	}
}
