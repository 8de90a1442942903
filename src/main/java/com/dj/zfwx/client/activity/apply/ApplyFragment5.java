/*
 * Shows a pageable list of courses and opens a course's detail screen when a row is tapped.
 * onResume calls by_category, or spe_courses_list when memberInteger is 4. Either one sets up
 * LoadMoreView paging, shows a blocking progress overlay and asks CoursesManager for data, and its
 * callback turns the reply into a message for handler. The handler passes successful replies to
 * onDataReady, which rebuilds lecturesVector through assembleToKindsLecturesVector and refreshes
 * the CoursesAdapter; on failure it hides the overlay and shows a toast. lecturesVector,
 * isMoreForLectureByKind and failedInfo are shared by the request code, the callbacks and the
 * handler.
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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.CoursesAdapter;
import com.dj.zfwx.client.activity.MajorLectureActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.api.CoursesManager;
import app.db.JsonCache;
import app.callback.ResponseCallback;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyFragment5 extends Fragment {

	private String TAG = "AllianceFragment5";
	
	private View mMainView;
	
	/**
	 * Last "msg" text from the server, written by every response callback and read by the
	 * handler's 10002 case, so the toast shows the message of the most recent reply.
	 */
	private String failedInfo;
	
	// "课程分类"的id
	private static final int READYFORLECTURESOFKINDS = 1092;
	
	// "专题课程"
	private static final int READY_FOR_LECTURES_OF_SPES = 1095;
	
	private LoadMoreView moreView;
	
	private TextView nolecView;
	
	private CoursesAdapter adapter;
	
	// 初始化进度条加载框
	private RelativeLayout proBar_view;
	
	// 课程类型取值，按 memberInteger 索引
	private int[] courseValues = new int[] {
		-1,
		2,
		1,
		14,
		-2,
		11,
	};
		
	/**
	 * Category id passed as by_category's first argument; a null or empty id makes by_category
	 * return without any request.
	 */
	private String currentKindId = "-1";
	
	/**
	 * Indexes courseValues for type_id and picks the request path in onResume. It is not
	 * reassigned in this class, so it stays 5, giving type_id "11", typeFlag "0" and the
	 * by_category path.
	 */
	private int memberInteger = 5;
	
	/**
	 * True while a load-more page is being fetched; assembleToKindsLecturesVector then appends
	 * instead of clearing, and the list is not scrolled back to the top.
	 */
	private boolean isMoreForLectureByKind;
	
	/**
	 * Backing list of the adapter; it is changed only inside the runnables posted by onDataReady,
	 * and the click listeners index it by the row's tag.
	 */
	private Vector<Course> lecturesVector = new Vector<Course>();
	
	/**
	 * LoadMoreView calls this when the next page is wanted; it fetches the current category in
	 * append mode, without caching.
	 */
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {

		@Override
		public void loadMore() {
			by_category(currentKindId, true, false);
		}
	}
	
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch(msg.what) {
			case READYFORLECTURESOFKINDS:
				onDataReady(READYFORLECTURESOFKINDS, msg.obj);
				break;
			case READY_FOR_LECTURES_OF_SPES:
				onDataReady(READY_FOR_LECTURES_OF_SPES, msg.obj);
				break;
			// 10001 is sent on network errors and on exceptions while posting a result; 10002 is
			// sent when the server's ret is non-zero, and shows its msg.
			// The toasts need the fragment's activity (getResources, getActivity), so a reply that
			// comes after the user left the screen shows none.
			case 10001:
				//提示网络错误！
				cancelProgressBarDialog();
				if (getActivity() != null) {
					ToastUtil.showToast(getActivity(),getResources().getString(R.string.network_lost));
				}
				break;
			case 10002:
				cancelProgressBarDialog();
				//服务器json数据有误
				if (getActivity() != null) {
					ToastUtil.showToast(getActivity(),failedInfo);
				}
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * The list update is posted as a Runnable rather than run inline, so it happens in a later
	 * turn of the handler's looper. Special courses are marked as major courses (true), category
	 * courses are not, and only a first-page category load scrolls back to row 0.
	 */
	private void onDataReady(int readyFlag, final Object obj) {
		
		switch(readyFlag) {
		case READY_FOR_LECTURES_OF_SPES:
			handler.post(new Runnable() {
	        	@Override
	    		public void run() {
	        		assembleToKindsLecturesVector(true, obj);
	        		
	        		//设置没有课程时的提示信息
					nolecView.setVisibility(lecturesVector.size() > 0 ? View.GONE : View.VISIBLE);
					
					// 更新提示信息为"更多", 重置LoadMoreView
					moreView.updateFootLayout();
					
					adapter.notifyDataSetChanged();
	    			cancelProgressBarDialog();
	    		}
	        });
			break;
		case READYFORLECTURESOFKINDS:
			handler.post(new Runnable() {
	        	@Override
	    		public void run() {
	        		assembleToKindsLecturesVector(false, obj);
	        		
	        		//设置没有课程时的提示信息
					nolecView.setVisibility(lecturesVector.size() > 0 ? View.GONE : View.VISIBLE);
					
					// 更新提示信息为"更多", 重置LoadMoreView
					moreView.updateFootLayout();
					
					adapter.notifyDataSetChanged();
	    			if (!isMoreForLectureByKind && moreView != null && moreView.getMoreViewListView()  != null) {
	    				moreView.getMoreViewListView().setSelection(0);
	    			}
	    			// Hiding the overlay is posted once more so it runs in a later looper turn,
	    			// after the list refresh above.
	    			handler.post(new Runnable() {
	    				@Override
	    		    	public void run() {
		    				cancelProgressBarDialog();
		    			}
	    			});
	    		}
	        });
			break;
		}
	}
	
	private void initView() {
		moreView = (LoadMoreView) mMainView.findViewById(R.id.apply_fragment5_select_loadMoreView);
		
		ListView listView = (ListView) mMainView.findViewById(R.id.apply_fragment5_select_view_list);
		// The adapter gets the row listener plus four icon listeners tagged 0 to 3 and reads
		// lecturesVector directly, so every change to the vector must be followed by
		// notifyDataSetChanged.
		adapter = new CoursesAdapter(
				getActivity(), 
				lecturesVector, 
				lectureDetailClickListener,
				new adapterIconClickListener(0),
				new adapterIconClickListener(1),
				new adapterIconClickListener(2),
				new adapterIconClickListener(3)
			);
		listView.setAdapter(adapter);
		
		nolecView = (TextView) mMainView.findViewById(R.id.apply_nonews_txt);
		moreView.setRefreshListioner(new loadMoreListener());
	}
	
	/**
	 * lecture 课程 点击列表事件监听器
	 */
	private View.OnClickListener lectureDetailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The row view's tag holds its position in lecturesVector as text; for example, tag
			// "3" opens the fourth course.
			Course course = lecturesVector.get(Integer.parseInt(view.getTag().toString()));
			
			// Major courses open MajorLectureActivity and all others open LectureSetNewActivity;
			// the Course itself travels as the "COURSE" extra.
			Class<?> cls = course.is_majorcourse ? MajorLectureActivity.class : LectureSetNewActivity.class;
			Intent intent = new Intent(getActivity(), cls);
			intent.putExtra("ISFROMSTUDYVIEW", false);
			intent.putExtra("COURSE", course);
			
			// The position goes along as VECTORORDER only when memberInteger is 2.
			if (memberInteger == 2) {
				intent.putExtra("VECTORORDER", Integer.parseInt(view.getTag().toString()));
			}
			startActivity(intent);
		}
	};
	
	/**
	 * 课程列表图标点击事件监听器
	 */
	private class adapterIconClickListener implements View.OnClickListener {
		
		/**
		 * Tells which of the four adapter icons this listener belongs to (0 to 3); only tag 1 is
		 * checked, and only for a logged-in user.
		 */
		private int iconTag = -1;
		
		public adapterIconClickListener(int it) {
			this.iconTag = it;
		}

		@Override
		public void onClick(View view) {
			int t = -1;
			try {
				// The tag holds the row position as text, the same as for
				// lectureDetailClickListener.
				t = Integer.parseInt(view.getTag().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Course course = lecturesVector.get(t);
			Log.i(TAG, "t == "+t);
			
			if (iconTag == 1 && MyApplication.getInstance().isLogin()) {
				int isLike = course.isLike;
			}
		}
	}
	
	/**
	 * 取消进度条提示框
	 */
	private void cancelProgressBarDialog() {
		if (proBar_view != null)
			proBar_view.setVisibility(View.GONE);
	}
	
	@SuppressLint("InflateParams")
	private void showProgressBarDialog(int id) {
		// Any visible overlay is hidden first; the overlay is inflated and attached only on the
		// first successful call and is only made visible afterwards.
		cancelProgressBarDialog();
		try {
			if (proBar_view == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				proBar_view = (RelativeLayout) inflater.inflate(R.layout.rel_progress_view, null);
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				
				RelativeLayout relLayout = null;
				// The overlay is attached only when the id names a RelativeLayout, which it then
				// fills with MATCH_PARENT on both axes.
				if (mMainView.findViewById(id) instanceof RelativeLayout) {
					relLayout =  (RelativeLayout)mMainView.findViewById(id);
				}
				
				// An empty click listener makes the overlay consume taps, so the list underneath
				// cannot be used while loading.
				proBar_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				
				// Removing first avoids adding a view that already has a parent.
				relLayout.removeView(proBar_view);
				relLayout.addView(proBar_view, params);
			}
			proBar_view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the reference is dropped, so the next call tries to inflate and
			// attach the overlay again.
			proBar_view = null;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "fragment5-->onCreate()");
		// The view is inflated once here, with the view pager as the parent for layout parameters
		// but not attached to it; onCreateView returns this same view every time.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.apply_fragment5,
				(ViewGroup)getActivity().findViewById(R.id.apply_viewpager), false);
		// 初始化布局
		initView();
		
		nolecView.setVisibility(View.GONE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG, "fragment5-->onCreateView()");
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		// A View can have only one parent, so it is removed from the old parent before the
		// same view is returned again.
		if (parent!=null){
			parent.removeView(mMainView);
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
		// Reloads the first page on every resume, before super.onResume() runs.
		if (memberInteger == 4) {
			spe_courses_list(false);
		} else {
			by_category(currentKindId, false,false);
		}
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
 
	/**获取课程列表（）
	 * @param id
	 * @param isFlag
	 * @param isCache
	 */
	private void by_category(String id, boolean isFlag, boolean isCache) {
		Log.i(TAG, "by_category id = " + id);
		// For a null or empty id nothing is requested, and the overlay and paging stay as they
		// were.
		if (id == null || id.length() < 1)
			return;
		
		this.isMoreForLectureByKind = isFlag;
		
		// The first page has 10 rows and later pages have 70. With getAlreadyNextPage() at 2 the
		// request is start 10, len 70; at 3 it is start 80, len 70. A first-page request resets
		// LoadMoreView with setMore(1, 1).
		int start = 0, len = 10;
		if (moreView != null && isMoreForLectureByKind) {
			start = (moreView.getAlreadyNextPage() - 2) * 70 + 10;
			len = 70;
		} else {
			moreView.setFirstPageSize(10);
			moreView.setPageSize(70);
			
			moreView.setMore(1, 1);
		}
		if (!isMoreForLectureByKind){			
			// Only a first-page load covers the screen with the overlay.
			showProgressBarDialog(R.id.apply_fragment5_rel);
		}
				
				
		String access_token = MyApplication.getInstance().getAccess_token();
		String typeFlag = "0";
		
		// Only memberInteger 4 sends typeFlag "1"; every other value, including unlisted ones,
		// sends "0".
		switch(memberInteger) {
		case 0:
			typeFlag = "0";
			break;
		case 1:
			typeFlag = "0";
			break;
		case 2:
			typeFlag = "0";
			break;
		case 3:
			typeFlag = "0";
			break;
		case 4:
			typeFlag = "1";
			break;
		case 5:
			typeFlag = "0";
			break;
		default:
			break;
		}
		
		
		// courseValues has six entries, so memberInteger must be 0 to 5; with 5 this is "11".
		String type_id = String.valueOf(courseValues[memberInteger]);
		
		new CoursesManager().getCoursesByCategory(
				id, 
				start, 
				typeFlag,
				type_id, 
				String.valueOf(len), 
				access_token, 
				new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				// A reply without "ret" counts as success, because optInt defaults to 0.
				int code = response.optInt("ret", 0);
				failedInfo = response.optString("msg", "");
				
				// With isCache set, a successful non-empty reply is only saved to JsonCache and
				// not shown; with isCache false it goes to the handler instead.
				if(response.length() > 0 && code == 0 &&  isCache){
					JsonCache.save("v3/courses/by_category.json", response);
				} else if(code == 0) {
					try {
						// A missing "islogin" reads as false, which marks the user as logged out
						// and clears the stored access token before the list is shown.
						boolean isLogin = response.optBoolean("islogin");
						MyApplication.getInstance().setIsLogin(isLogin);
						if(!isLogin) {
							MyApplication.getInstance().setAccess_token(null);
						}
						Message msg = new Message();
	            		msg.obj = response;
	            		msg.what = READYFORLECTURESOFKINDS;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(10001);
					} 
				} else {
					Log.i(TAG, "\t jdata == null");
					handler.sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				handler.sendEmptyMessage(10001);
			}
		}, isCache);
	}
	
	@SuppressWarnings("unused")
	private void spe_courses_list(boolean isCache) {
		
		Log.i(TAG, "spe_courses_list");
		// The special course list is always loaded as a fresh first page, so the vector is cleared
		// when it arrives.
		isMoreForLectureByKind = false;
		
		// The first page size here is 0, against 10 in by_category, with 70 rows per page.
		moreView.setFirstPageSize(0);
		moreView.setPageSize(70);
		moreView.setMore(1, 1);
		
		showProgressBarDialog(R.id.apply_fragment5_rel);
		
		String access_token = MyApplication.getInstance().getAccess_token();
		new CoursesManager().getSpeCourseList(access_token, isCache, 
				new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				int code = response.optInt("ret", 0);
				failedInfo = response.optString("msg", "");
				
				// Unlike by_category, a cached successful reply is saved and then also shown.
				if(response.length() > 0 && code == 0 &&  isCache){
					JsonCache.save("v3/spe_courses/list.json", response);
				}
				if(code == 0) {
					try {
						Message msg = new Message();
	            		msg.obj = response;
	            		msg.what = READY_FOR_LECTURES_OF_SPES;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					handler.sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				handler.sendEmptyMessage(10001);
			}
		});
	}
	
	/**
	 * 将获取到的课程数据保存到Vector中
	 * @param isFlag
	 * @param obj
	 */
	private void assembleToKindsLecturesVector(boolean isFlag, Object obj) {
		// For a null obj the list, paging and footer are left untouched.
		if (obj == null ) return;
		JSONArray courses = null;
		JSONObject response = null;
		try {
			// If obj is not JSON, response stays null, the next block fails and is caught, and
			// courses stays null; the list is then cleared on a first page and paging falls back
			// to setMore(1, 1).
			response = new JSONObject(obj.toString());
		} catch(Exception e) {
			e.printStackTrace();
		}
		try {
		    String content = response.optString("items");
		    courses = new JSONArray(content);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		if (!isMoreForLectureByKind)
			lecturesVector.clear();
		
		if (courses != null  && courses.length() > 0) {
			for(int i = 0; i < courses.length(); i++) {
				JSONObject temp = courses.optJSONObject(i);
				if(temp != null) {
					Course course = new Course(temp);
					// isFlag becomes the course's major-course flag, which later picks the
					// activity opened on a click.
					course.setIsMajorCourse(isFlag);
					lecturesVector.add(course);
				}
			}
			// The server's "count" (0 if absent) is passed to LoadMoreView together with its
			// current page number.
			moreView.setMore(response.optInt("count", 0), moreView.getCurPageNo());
		} else {
			moreView.setMore(1,1);
		}
	}
	
}
