/*
 * Base fragment that keeps the attached Context and routes every startActivity call through
 * startActivityForResult.
 */
package com.dj.zfwx.client.activity.live_new.ui;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    private static final int REQUEST_CODE = 1234;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }


    @Override
    public void startActivity(Intent intent) {
        // Every launch uses request code 1234, so onActivityResult cannot tell launches apart by
        // code.
        startActivityForResult(intent,REQUEST_CODE);
    }

}
