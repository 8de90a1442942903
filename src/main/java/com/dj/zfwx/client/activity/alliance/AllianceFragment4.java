/*
 * Shows a form for applying to join the alliance and sends the four filled fields through
 * AllianceManager. A tap on the apply button checks that name, address, email and phone are all
 * non-blank, then calls apply, which covers the form with a loading overlay while the request
 * runs. The network callback only posts a message to the handler. On success the form panel is
 * hidden and a done panel is shown; on failure a toast appears and the form stays.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;

import app.callback.ResponseCallback;
import app.api.AllianceManager;

import org.json.JSONObject;

public class AllianceFragment4 extends Fragment {

    private String TAG = "AllianceFragment4";

    private RelativeLayout proBar_view;

    private View mMainView;

    /**
     * Success code for the handler. The codes 10001 (network or posting failure) and 10002 (server
     * ret not 0) are used inline.
     */
    private static final int READY_FOR_AllIANCE_APPLY = 1001;

    private Button btn;

    private EditText nameEditText;
    private EditText addressEditText;
    private EditText emailEditText;
    private EditText phoneEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "fragment4-->onCreate()");
        // Built here, not in onCreateView, so the typed text and the done panel survive the pager
        // detaching the page. The pager serves only as the layout-params parent.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.alliance_fragment4, (ViewGroup) getActivity().findViewById(R.id.alliance_viewpager), false);
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "fragment4-->onCreateView()");
        // The same mMainView is handed back each time, and a view can have only one parent, so it
        // is first taken out of any earlier container.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeView(mMainView);
            Log.v(TAG, "fragment4-->removeAllViewsInLayout");
        }
        return mMainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "fragment4-->onDestroy()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "fragment4-->onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "fragment4-->onResume()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "fragment4-->onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v(TAG, "fragment4-->onStop()");
    }

    private void initView() {
        nameEditText = (EditText) mMainView.findViewById(R.id.fragment4_txt_name);
        addressEditText = (EditText) mMainView.findViewById(R.id.fragment4_txt_address);
        emailEditText = (EditText) mMainView.findViewById(R.id.fragment4_txt_email);
        phoneEditText = (EditText) mMainView.findViewById(R.id.fragment4_txt_tel);
        btn = (Button) mMainView.findViewById(R.id.fragment4_btn_apply);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank means empty after trimming, so a field of only spaces fails the check. The
                // accepted fields are still sent untrimmed.
                if (nameEditText.getText() == null
                        || nameEditText.getText().toString().trim().equals("")
                        || addressEditText.getText() == null
                        || addressEditText.getText().toString().trim()
                                .equals("")
                        || emailEditText.getText() == null
                        || emailEditText.getText().toString().trim()
                                .equals("")
                        || phoneEditText.getText() == null
                        || phoneEditText.getText().toString().trim()
                                .equals("")) {
                    ToastUtil.showToast(
                            getActivity(),
                            getResources().getString(
                                    R.string.alliance_edit_alert_nothing));
                } else {
                    apply(nameEditText.getText().toString(), addressEditText
                            .getText().toString(), emailEditText.getText()
                            .toString(), phoneEditText.getText().toString(),
                            false);

                }
            }
        });
    }

    /**
     * Sends one application, passing refresh through to AllianceManager unchanged. A reply with no
     * ret field counts as success, since optInt falls back to 0.
     */
    private void apply(String name, String address, String email, String phone,
            boolean refresh) {
        showProgressBarDialog(R.id.alliance_fragment4_rel);
        new AllianceManager().applyAlliance(name, address, email, phone, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                handler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                JSONObject jdata = response;
                if (jdata.optInt("ret", 0) == 0) {
                    try {
                        Message msg = new Message();
                        msg.obj = jdata;
                        msg.what = READY_FOR_AllIANCE_APPLY;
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
        }, refresh);
    }

    /**
     * Runs on the thread that constructs the fragment. The callbacks post here, so all view
     * changes happen on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success does not check getActivity, since changeView touches only the retained
                // mMainView.
                case READY_FOR_AllIANCE_APPLY:
                    cancelProgressBarDialog();
                    changeView();
                    break;
                // The toasts need getResources, so a reply that comes after the user left the
                // screen (the fragment has no activity) shows none.
                case 10001:
                    cancelProgressBarDialog();
                    if (getActivity() != null) {
                        ToastUtil
                                .showToast(getActivity(), getResources().getString(
                                        R.string.network_lost));
                    }
                    break;
                case 10002:
                    cancelProgressBarDialog();
                    if (getActivity() != null) {
                        ToastUtil.showToast(
                                getActivity(), getResources().getString(
                                        R.string.search_nolecture));
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Swaps the form panel for the done panel. No code in this class shows the form again, so one
     * fragment instance accepts one successful application.
     */
    private void changeView() {
        mMainView.findViewById(R.id.fragment4_txt_lin).setVisibility(
                View.GONE);
        mMainView.findViewById(R.id.fragment4_done_lin).setVisibility(
                View.VISIBLE);
    }

    /**
     * Covers the RelativeLayout with the given id with one shared overlay. The overlay is inflated
     * and attached on first use and only made visible afterwards. Any failure drops it, so the
     * next call builds it again.
     */
    @SuppressLint("InflateParams")
    private void showProgressBarDialog(int viewId) {
        cancelProgressBarDialog();
        try {
            if (proBar_view == null) {
                LayoutInflater inflate = LayoutInflater
                        .from(getActivity());
                proBar_view = (RelativeLayout) inflate.inflate(
                        R.layout.rel_progress_view, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout parentView = null;
                if (mMainView.findViewById(viewId) instanceof RelativeLayout) {
                    parentView = (RelativeLayout) mMainView
                            .findViewById(viewId);
                }

                // Swallow clicks so the views underneath stay untouched while loading
                proBar_view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
                parentView.removeView(proBar_view);
                parentView.addView(proBar_view, params);
            }
            proBar_view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            proBar_view = null;
        }
    }

    /**
     * Hides rather than removes the overlay, so the next showProgressBarDialog reuses it.
     */
    private void cancelProgressBarDialog() {
        if (proBar_view != null) {
            proBar_view.setVisibility(View.GONE);
        }
    }
}
