/*
 * Shows the alliance introduction. onCreate inflates the root view once, starts an AllianceManager
 * request, and covers the content area with a progress overlay that absorbs clicks. The request
 * callback touches no views; it posts a message to handler, which hides the overlay and then
 * either renders the wqContentTxt.txt HTML into the intro text view or shows a toast. onCreateView
 * returns the same cached root every time, so loaded content is kept when the view is recreated.
 * MyAdapter and getData turn paired title and info lists into list rows, while onDataReady keeps
 * the list hidden.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.util.AndroidUtil;

import app.api.AllianceManager;
import app.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class AllianceFragment1 extends Fragment{
	private String TAG = "AllianceFragment1";
	private View mMainView;
	private TextView introTextView;
	private ListView listView ;
	private MyAdapter adapter;
	private RelativeLayout proBar_view;  
	
	/**
	 * Row source for MyAdapter: getCount reads its size and getView reads each map's "title" and
	 * "info" strings, so it must be assigned before an adapter over it is queried.
	 */
	private List<Map<String, Object>> data = null;
	/**
	 * Lists paired by index in getData; onDataReady replaces both with fresh empty lists each time
	 * a reply is rendered.
	 */
	private List<String> titleString = null;
	private List<String> infoString = null;
	/**
	 * Message code for a successful reply; the handler also uses 10001 for a failed request and
	 * 10002 for a reply whose ret is non-zero.
	 */
	private static final int READY_FOR_AllIANCE_INTRODUCTION = 1001;
	
	/***
	 * 数据适配器
	 * */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		private MyAdapter(Context context) {
			// 根据context上下文加载布局
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// How many items are in the data set represented by this Adapter.
			// 在此适配器中所代表的数据集中的条目数
			return data.size();
		}

		/**
		 * Returns the position itself rather than the map, so callers that need the row read data
		 * directly.
		 */
		@Override
		public Object getItem(int position) {
			// Get the data item associated with the specified position in the
			// data set.
			// 获取数据集中与指定索引对应的数据项
			return position;
		}

		@Override
		public long getItemId(int position) {
			// Get the row id associated with the specified position in the
			// list.
			// 获取在列表中与指定索引对应的行id
			return position;
		}

		// Get a View that displays the data at the specified position in the
		// data set.
		// You can either create a View manually or inflate it from an XML layout
		// file.
		/*
		 * 获取一个在数据集中指定索引的视图来显示数据
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated, and its two TextViews cached in a ViewHolder tag, only when
			// convertView is null; a recycled row takes its holder back from the tag and skips
			// findViewById.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				// 根据自定义的Item布局加载布局
				convertView = mInflater.inflate(R.layout.adapter_alliance_fragment1_timeline,
						null);
				holder.title = (TextView) convertView.findViewById(R.id.txt_title);
				holder.info = (TextView) convertView.findViewById(R.id.fragment1_txt_content);

				// 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both casts assume the map values are Strings, as getData stores them.
			holder.title.setText((String) data.get(position).get("title"));
			holder.info.setText((String) data.get(position).get("info"));
			return convertView;
		}
	}

	static class ViewHolder {
		public TextView title;
		public TextView info;
	}
	
	/***
	 * 加载本地布局文件
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "fragment1-->onCreate()");

		// The root is built here, before any view callback, so initView and the progress overlay
		// can use it at once; attachToRoot false leaves it detached until onCreateView hands it
		// over.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.alliance_fragment1,
				(ViewGroup) getActivity().findViewById(R.id.alliance_viewpager), false);	
	    initView();
	    // false is passed unchanged as the isFlush flag of AllianceManager.getIntro.
	    getIntro(false);
	}
	
	/***
	 * 初始化布局文件
	 * */
	private void initView(){
		listView = (ListView) mMainView.findViewById(R.id.fragment1_listview);
		introTextView = (TextView) mMainView.findViewById(R.id.fragment1_txt_intro);
	}
	
	/***
	 * 获取联盟简介
	 * */
	private void getIntro(boolean isFlush) {
		showProgressBarDialog(R.id.alliance_fragment1_rel); 
		AllianceManager meAllianceManager = new AllianceManager();
		meAllianceManager.getIntro(new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jdata) {
				// A missing ret counts as 0, so a reply without that field is treated as success
				// and reaches onDataReady.
				if(jdata.optInt("ret", 0) == 0) {
					try{
						// Only the message is built here; all view work runs in
						// handler.handleMessage.
						Message msg = new Message();
						msg.obj = jdata;
						msg.what = READY_FOR_AllIANCE_INTRODUCTION;
						handler.sendMessage(msg);						
					}catch(Exception e){
						e.printStackTrace();
						handler.sendEmptyMessage(10001);
					}
				}
				else {
					Log.i(TAG, "\t jdata == null");
					// For a non-zero ret the whole reply is sent along so the handler can toast
					// its msg field.
					Message msg = new Message();
					msg.obj = jdata;
					msg.what = 10002;
					handler.sendMessage(msg);
				}								
			}
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				handler.sendEmptyMessage(10001);
			}
			
		}, isFlush);		
	}
	
	/**
	 * 接口返回数据解析并显示简介
	 * */
	private void onDataReady(Object e) {
		if (e == null) {

		} else {
			JSONObject channelListJson = null;
			try {
				// If wqContentTxt is absent or not an object, json1 is null and its toString
				// throws; the catch then returns and leaves the intro text unchanged.
				JSONObject json = new JSONObject(e.toString());
				JSONObject json1 = json.optJSONObject("wqContentTxt");
				channelListJson = new JSONObject(json1.toString());
			} catch (Exception e2) {
				e2.printStackTrace();
				return;
			}
			titleString = new ArrayList<String>();
			infoString = new ArrayList<String>();
			// A missing txt becomes an empty string, which renders as empty text.
			String Sinfo = channelListJson.optString("txt", "");
			Sinfo = AndroidUtil.deleteHtml(Sinfo, "style");
			Sinfo = AndroidUtil.deleteHtml(Sinfo, "STYLE");
			// Html.fromHtml turns the remaining markup into styled text; for example, <b>x</b>
			// shows as a bold x.
			Spanned sp=Html.fromHtml(Sinfo, null, null);
			introTextView.setText(sp);
			// Only the intro text is shown on this page; the list stays hidden.
			listView.setVisibility(View.GONE);
		}
	}
	
	/*
	 * 根据标题和内容生成列表数据
	 */
	private List<Map<String, Object>> getData() {
		// Pairs entries by index, driven by infoString's size; for example, titles [x, y] and
		// infos [a, b] give [{title=x, info=a}, {title=y, info=b}]. titleString must be at least
		// as long as infoString.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < infoString.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", titleString.get(i));
			map.put("info", infoString.get(i));
			list.add(map);
		}
		return list;
	}

	/***
	 * 显示加载框
	 * */
	private void showProgressBarDialog(int id) {
		// Any visible overlay is hidden first. The overlay is inflated only once, then fills the
		// RelativeLayout with the given id inside mMainView; later calls just make it visible
		// again.
		cancelProgressBarDialog();
		try {				
			if(proBar_view == null){
				LayoutInflater inflater = LayoutInflater.from(getActivity() );
				proBar_view = (RelativeLayout) inflater.inflate(R.layout.rel_progress_view, null );;
				RelativeLayout.LayoutParams rel_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);		
				RelativeLayout rel = null;
				if(mMainView.findViewById(id) instanceof RelativeLayout){
					rel = (RelativeLayout)mMainView.findViewById(id);
				}				
				proBar_view.setOnClickListener(new View.OnClickListener() {				
					/**
					 * 防止进度条点透操作
					 */
					@Override
					public void onClick(View v) {	
					}
				});				
				rel.removeView(proBar_view);
				rel.addView(proBar_view, rel_params);
			} 
			
			proBar_view.setVisibility(View.VISIBLE);  				
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the field after any failure makes the next call inflate and attach a new
			// overlay.
			proBar_view = null;
		}			
	}
	
	/***
	 * 取消加载框
	 * */
	private void cancelProgressBarDialog() {
		// This only hides the overlay; it stays attached so it can be reused.
		if(proBar_view != null){
			proBar_view.setVisibility(View.GONE);
		}			
	}
	 	
	/**
     * Handle message
     */
	private final Handler handler = new Handler() {
	// The no-argument Handler binds to the looper of the thread that builds the fragment, so each
	// branch runs there; every branch first hides the overlay.
	@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case READY_FOR_AllIANCE_INTRODUCTION:
				cancelProgressBarDialog(); 
				onDataReady(msg.obj);
				break;
			
			case 10001:
				cancelProgressBarDialog();
				// The toasts need the fragment's activity (getResources, getActivity), so a reply that
				// comes after the user left the screen shows none.
				if(getActivity() != null){
					ToastUtil.showToast(getActivity(), getResources().getString(R.string.network_lost));	
				}
				break;	
			case 10002:
				cancelProgressBarDialog(); 
				// optString with no default returns an empty string, never null, when msg is
				// absent, so this check passes whenever the activity exists.
				if(getActivity() != null && ((JSONObject) msg.obj).optString("msg")!= null){
					ToastUtil.showToast(getActivity(), ((JSONObject) msg.obj).optString("msg"));	
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	 @Override  
	 public View onCreateView(LayoutInflater inflater,  
	                           ViewGroup container,  
	                           Bundle savedInstanceState) {  
	   
	     Log.v(TAG, "fragment1-->onCreateView()");  
	     //缓存的rootView需要判断是否已经被加过parent，  
	     //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。  
	     ViewGroup parent = (ViewGroup) mMainView.getParent();  
	     if (parent != null) {  
	         parent.removeView(mMainView);
	         Log.v(TAG, "fragment1-->removeAllViewsInLayout");  
	     }  
	     return mMainView;  
	 }  
	
	/**
	 * These lifecycle overrides only log and then defer to Fragment.
	 */
	@Override  
    public void onStart() {  
        Log.v(TAG, "fragment1-->onStart()");  
        super.onStart();    
    }  
      
    @Override  
    public void onResume() {  
        Log.v(TAG, "fragment1-->onResume()");  
        super.onResume();  
    }  
      
    @Override  
    public void onPause() {  
        Log.v(TAG, "fragment1-->onPause()");  
      
        super.onPause();  
    }  
  
    @Override  
    public void onStop() {  
        Log.v(TAG, "fragment1-->onStop()");  
        super.onStop();  
    }  
      
    @Override  
    public void onDestroy() {  
        Log.v(TAG, "fragment1-->onDestroy()");  
        super.onDestroy();  
    }

		
}
