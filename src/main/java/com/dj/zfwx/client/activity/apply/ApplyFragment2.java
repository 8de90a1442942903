/*
 * Shows a static page inflated from apply_fragment2. The view is built once in onCreate and
 * returned from each onCreateView, and the lifecycle callbacks only write log lines.
 */
package com.dj.zfwx.client.activity.apply;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;

public class ApplyFragment2 extends Fragment {
	
	private String TAG = "AllianceFragment2";
	
	private View mMainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v(TAG, "fragment2-->onCreate()");
		
		// Inflating here, with the pager only as the layout-params root, keeps one view per
		// fragment instance. That view is reused whenever the pager asks for the fragment's view
		// again.
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.apply_fragment2,
				(ViewGroup)getActivity().findViewById(R.id.apply_viewpager), false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Log.v(TAG, "fragment2-->onCreateView()");
		// A reused view still attached to an old container is detached by removing it from that
		// parent before it is returned.
		ViewGroup p = (ViewGroup)mMainView.getParent();
        if(p != null){
        	p.removeView(mMainView);
            Log.v("Alliance", "fragment2-->removeAllViewsInLayout");
        }
		return mMainView;
	}

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "fragment2-->onStart()");
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "fragment2-->onResume()");
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "fragment2-->onPause()");
    }
    @Override
    public void onStop() {
        super.onStop();
        Log.v(TAG, "fragment2-->onStop()");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "fragment2-->onDestroy()");
    }
	
}
