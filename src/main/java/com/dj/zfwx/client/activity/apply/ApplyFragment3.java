/*
 * Shows the discussions for one offline class picked from a dropdown, and lets a logged-in user
 * post a new one. onCreate inflates the layout once, and initView wires the widgets, selects the
 * first class in ApplyFragment1.applyVectors and loads its discussions. OfflineManager callbacks
 * report each outcome by sending a message code to the handler, which updates the UI: it refreshes
 * the list and count, shows toasts, or clears the input and reloads after a post. A shared
 * progress overlay is shown before each request and hidden by the success and error paths.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.DianDetailAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.OfflineSummary;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.callback.ResponseCallback;
import app.api.OfflineManager;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams") 
public class ApplyFragment3 extends Fragment {
	/**
	 * Message codes the handler switches on; 10001 and 10002 are used as literals alongside them.
	 */
	private static final int LIKEORDISLIKELECTUREOFSTUDY_SUCCESS = 1411;
	private static final int GET_LECTURE_DISCUSS_SUCCESS = 1418;
	private static final int PUSH_DISCUSS_SUCCESS = 1419;
	private static final int POST_MESSAGE_FAILED = 1422;
	private RelativeLayout proBar_view;
	private RelativeLayout chooseRelativeLayout;
	private ListView discussListView;
	private TextView titleTextView;
	private TextView nolecView;//没有讲座
	private LoadMoreView moreView;
	private ImageView arrowImageView;
	private ListView titleChooseListView;
	private Button submitButton;
	private EditText askEditText;
	private TextView discussNumTextView;
	private DianDetailAdapter adapter;
	/**
	 * Log tag for every message this fragment writes.
	 */
	private String TAG = "AllianceFragment3";
	/**
	 * The same Vector instance is handed to DianDetailAdapter, so clearing and refilling it in
	 * get_review changes the adapter's data, and notifyDataSetChanged then redraws it.
	 */
	private Vector<Discuss> disVector = new Vector<Discuss>();
	/**
	 * Holds the "msg" text of the most recent response; case 10002 shows it as the toast.
	 */
	private String failedInfo;
	private View mMainView;
	/**
	 * "-1" marks that no class is selected; initView skips the first load while it holds this
	 * value.
	 */
	private String class_id = "-1";
	private Vector<OfflineSummary> offVector = new Vector<OfflineSummary>();
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	case GET_LECTURE_DISCUSS_SUCCESS:
        		onDataReadyForGetDisSuccess();
        		break;
        	case PUSH_DISCUSS_SUCCESS:
        		onDataReadyForPushSuccess();
        		
        		break;
	case POST_MESSAGE_FAILED:
		onDataReadyForPostMessageFailed();
		break;       		
        	// The like reply carries "<id>#<flag>", e.g. "42#true" yields tmp1 "42" and b true;
        	// text without "#" leaves tmp1 "" and b false.
        	case LIKEORDISLIKELECTUREOFSTUDY_SUCCESS:
        		// message text is "<id>#<true|false>"
        		String msgtmp = msg.obj.toString();
        		
        		String tmp1 = "";
        		boolean b = false;
        		if (msgtmp.indexOf("#")!=-1){
        			tmp1 = msgtmp.substring(0, msgtmp.indexOf("#"));
        			String tmp2 = msgtmp.substring(msgtmp.indexOf("#") + 1,msgtmp.length());
        			b = Boolean.parseBoolean(tmp2);
        		}
        		
        		onDataReadyForLikeLecture(b, tmp1);
        		
        		break;
        	// The toasts need the fragment's activity (getResources, getActivity), so a reply that
        	// comes after the user left the screen shows none.
        	case 10002:
                cancelProgressBarDialog();
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), failedInfo);
                }
                break;

            // Sent on a transport error, or when the discussion items cannot be parsed.
            case 10001:
                 cancelProgressBarDialog();
                 if (getActivity() != null) {
                     ToastUtil.showToast(getActivity(), getResources().getString(R.string.network_lost));
                 }
                 break;
        	}

        	super.handleMessage(msg);
        }

    };
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Log.v(TAG, "fragment3-->onCreate()");
	// The view pager is passed only so the inflated layout gets matching layout params;
	// attachToRoot false keeps it detached until onCreateView returns it. This needs getActivity()
	// to be non-null already in onCreate.
	this.mMainView = getActivity().getLayoutInflater().inflate( R.layout.apply_fragment3, (ViewGroup) getActivity().findViewById(R.id.apply_viewpager), false);
	initView();
	// Must follow initView, which is where nolecView is assigned.
	nolecView.setVisibility(View.GONE);
	
}
/**
 * Only hides the overlay, so showProgressBarDialog can reuse the same view instead of inflating it
 * again.
 */
private void cancelProgressBarDialog() {
    if (proBar_view != null) {
        proBar_view.setVisibility(View.GONE);
    }
}
/**
 * Shows the overlay and requests page 1 of the discussions for testid; the result comes back to
 * the handler as GET_LECTURE_DISCUSS_SUCCESS, 10001 or 10002.
 */
private void get_review(String testid){
	showProgressBarDialog(R.id.apply_fragment3_rel);
	String access_token = MyApplication.getInstance().getAccess_token();
    new OfflineManager().listDiscuss(testid, 1, access_token, new ResponseCallback() {
        @Override
        public void handleError(int errorCode) {
            Log.e(TAG, "\t Error code: " + errorCode);
            handler.sendEmptyMessage(10001);
        }

        @Override
        public void handleResponse(JSONObject jdata) {
            // A null response sends nothing to the handler.
            if (jdata == null) {
                return;
            }
            // A missing "ret" defaults to 0 and is treated as success.
            int ret = jdata.optInt("ret", 0);
            failedInfo = jdata.optString("msg", "");

            if (ret == 0) {
                Log.i(TAG, "\t start to parse jdata");
                try {
                    // Parses "items" from its string form; if the key is absent, optString gives
                    // an empty string, the constructor throws, and the catch sends 10001.
                    JSONArray items = new JSONArray(jdata.optString("items"));
                    
                    // Clearing first makes each load replace the list rather than append to it.
                    disVector.clear();
                    // keep at most the first five discussions
                    if (items.length() > 0) {
                        // The i <= 4 bound stops at index 4: with 8 items, indices 0 to 4 are
                        // read, giving 5 entries.
                        for (int i = 0; i < items.length() && i <= 4; i++) {
                            JSONObject jo = items.optJSONObject(i);
                            // A null entry is skipped but still uses up one of the five indices,
                            // so fewer than five may be added.
                            if (jo == null) continue;
                            Discuss dis = new Discuss(jo);
                            disVector.add(dis);
                        }
                    } 
                    
                    handler.sendEmptyMessage(GET_LECTURE_DISCUSS_SUCCESS);                    
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.sendEmptyMessage(10001);
                }

            } else {
                Log.i(TAG, "\t jdata == null");
                handler.sendEmptyMessage(10002);
            }
        }
    }, false);
}
private void initView() {
	// Shares the static vector filled by ApplyFragment1; if it is empty, class_id stays "-1" and
	// nothing loads.
	offVector = ApplyFragment1.applyVectors;
	
	titleTextView = (TextView) mMainView.findViewById(R.id.fragment3_txt_title);
	if (offVector.size() > 0 ){
		class_id = offVector.get(0).id;
		titleTextView.setText(offVector.get(0).name);
	}
		
	arrowImageView = (ImageView) mMainView.findViewById(R.id.fragment3_img_title);
	
	askEditText = (EditText) mMainView.findViewById(R.id.apply_fragment3_edit_question);
	discussNumTextView = (TextView) mMainView.findViewById(R.id.apply_fragment3_txt_discussnum);
	submitButton = (Button) mMainView.findViewById(R.id.apply_fragment3_btn_ask_submit);
	// Posts only for a logged-in user and only non-blank trimmed text; a blank entry shows an
	// alert, and a user who is not logged in is sent to login.
	submitButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApplication.getInstance().isLogin()){
				String temp = askEditText.getText().toString().trim();

	            if (temp == null || temp.equals("")) {
	                ToastUtil.showToast(getActivity(), getResources().getString(R.string.apply_edit_alert_nothing));
	            } else {
				review_submit(temp);
	            }
			}
			else{
				ApplyMainActivity.toLogin();
			}
		}
	});
	chooseRelativeLayout = (RelativeLayout) mMainView.findViewById(R.id.fragment3_rel_title_choose);
	// titleChooseListView is assigned further down, which is fine because this listener runs only
	// on a click after initView has finished.
	chooseRelativeLayout.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Toggles the dropdown and flips the arrow icon to match; an INVISIBLE list matches
			// neither branch and stays as it is.
			if (titleChooseListView.getVisibility() == View.VISIBLE) {
				arrowImageView.setImageResource(R.drawable.lecture_pull_down);
				titleChooseListView.setVisibility(View.GONE);
			}else if (titleChooseListView.getVisibility() == View.GONE) {
				arrowImageView.setImageResource(R.drawable.lecture_pull_up);
				titleChooseListView.setVisibility(View.VISIBLE);
			}
		}
	});
	
	titleChooseListView = (ListView) mMainView.findViewById(R.id.fragment3_list_title_choose);
	titleChooseListView.setAdapter(new ApplyTitleChooseAdapter(getActivity(),offVector , null));
	// Picking a class sets the title and class_id, reloads its discussions and collapses the
	// dropdown.
	titleChooseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			titleTextView.setText(offVector.get(position).name);
			titleChooseListView.setVisibility(View.GONE);
			class_id = offVector.get(position).id;
			get_review(class_id);
			arrowImageView.setImageResource(R.drawable.lecture_pull_down);
		}
		
	});
	moreView = (LoadMoreView) mMainView.findViewById(R.id.apply_fragment3_select_loadMoreView);
	discussListView = (ListView) mMainView.findViewById(R.id.apply_fragment3_select_view_list);
	// The adapter reads disVector directly, so it sees every change get_review makes to it.
	adapter = new DianDetailAdapter(getActivity().getLayoutInflater(),
			disVector,null);
	discussListView.setAdapter(adapter);
	
	
	nolecView = (TextView) mMainView.findViewById(R.id.apply_fragment3_nols_txt);
	moreView.setRefreshListioner(new loadMoreListener());
	
	// Loads right away only when initView found a class to select.
	if (!class_id.equals("-1")){
		get_review(class_id);
	}
}

private class loadMoreListener implements LoadMoreView.OnRefreshListioner {

    @Override
    public void loadMore() {
    	
    }
}

void comment_like(String reviewid, String to_msgid){
	
}

void comment_dislike(String reviewid, String to_msgid){
	
}

void onDataReadyForLikeLecture(boolean isLike, String lecid) {
	
}

/**
 * Runs as a handler message and posts the update as a Runnable, so the refresh happens on a later
 * pass of the same looper.
 */
private void onDataReadyForGetDisSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                if (adapter != null) {
                	// The count shown is the adapter's size, which is at most five because
                	// get_review keeps no more than that.
                	int count = adapter.getCount();
                	String temp = String.valueOf(count);
                	if (temp != null && !temp.trim().equals("")){
                		
                	}
                	
                	discussNumTextView.setText(String.format(getResources().getString(R.string.apply_ask_new_question_number), String.valueOf(count)));
                    adapter.notifyDataSetChanged();
                }
                
            }
        });

    }

/**
 * Sends the text for the current class_id. The reply is routed to PUSH_DISCUSS_SUCCESS, to
 * POST_MESSAGE_FAILED when ret is 60001, or to 10002 for any other non-zero ret.
 */
private void review_submit(String context){
	
	showProgressBarDialog(R.id.apply_fragment3_rel);
	String access_token = MyApplication.getInstance().getAccess_token();
    new OfflineManager().submitDiscuss(class_id, "0", context, 0, access_token, false, new ResponseCallback() {
        @Override
        public void handleError(int errorCode) {
            Log.e(TAG, "\t Error code: " + errorCode);
            handler.sendEmptyMessage(10001);
        }

        @Override
        public void handleResponse(JSONObject jdata) {
            int ret = jdata.optInt("ret", 0);
            failedInfo = jdata.optString("msg", "");

            if (ret == 0) {
                Log.i(TAG, "\t start to parse jdata");
                try {
                    handler.sendEmptyMessage(PUSH_DISCUSS_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, "\t jdata == null");
                if (ret == 60001) {
                	handler.sendEmptyMessage(POST_MESSAGE_FAILED);
                } else {
                	handler.sendEmptyMessage(10002);
                }
            }
        }
    });
}

/**
 * Clears the input and reloads the list so the new post appears. get_review shows the overlay
 * again right after it is hidden here.
 */
private void onDataReadyForPushSuccess() {
	cancelProgressBarDialog();
	askEditText.setText("");
	get_review(class_id);
	
	AndroidUtil.hideSoftInput(askEditText);
	ToastUtil.showToast(getActivity(), getResources().getString(R.string.lecture_lec_talk_success));
}

/**
 * Hides the overlay and shows the dedicated failure toast for ret 60001, instead of the server's
 * msg text.
 */
void onDataReadyForPostMessageFailed() {
	handler.post(new Runnable() {
		@Override
		public void run() {
			cancelProgressBarDialog();
			ToastUtil.showToast(getActivity(), getResources().getString(R.string.dian_group_post_msg_failed_course));
		}
	});
}

/**
 * Inflates the overlay on the first call and adds it to the RelativeLayout with id rid; later
 * calls only make it visible again.
 */
private void showProgressBarDialog(int rid) {
    cancelProgressBarDialog();
    try {
        if (proBar_view == null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            proBar_view = (RelativeLayout) inflater.inflate(R.layout.rel_progress_view, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            RelativeLayout root = null;
            // If rid does not resolve to a RelativeLayout, root stays null and the call on it
            // throws. The catch then resets proBar_view, so the next call tries to build the
            // overlay again.
            Object o = mMainView.findViewById(rid);
            if (o instanceof RelativeLayout) {
                root = (RelativeLayout) mMainView.findViewById(rid);
            }
            // swallow clicks so the content below cannot be touched while loading
            proBar_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            root.removeView(proBar_view);
            root.addView(proBar_view, params);
        }

        proBar_view.setVisibility(View.VISIBLE);
    } catch (Exception ex) {
        ex.printStackTrace();
        proBar_view = null;
    }

}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	Log.v(TAG, "fragment3-->onCreateView()");

	// mMainView is built once in onCreate and returned on every onCreateView. If an earlier
	// container still holds it, it is detached first, because a view that already has a parent
	// cannot be added again.
	ViewGroup p = (ViewGroup) mMainView.getParent();
	if (p != null) {
	    p.removeView(mMainView);
	    Log.v(TAG, "fragment3-->removeAllViewsInLayout");
	}

	return mMainView;
}

/**
 * This and the remaining lifecycle overrides only log under TAG and defer to the superclass.
 */
@Override
public void onDestroy() {
	super.onDestroy();
	Log.v(TAG, "fragment3-->onDestroy()");
}
@Override
public void onPause() {
	super.onPause();
	Log.v(TAG, "fragment3-->onPause()");
}
@Override
public void onResume() {
	super.onResume();
	Log.v(TAG, "fragment3-->onResume()");
}
@Override
public void onStart() {
	super.onStart();
	Log.v(TAG, "fragment3-->onStart()");
}
@Override
public void onStop() {
	super.onStop();
	Log.v(TAG, "fragment3-->onStop()");
}

}
