/*
 * Shows a web page whose address arrives on the default EventBus, either before or after the view
 * exists. The fragment stays registered from onCreate to onDestroy, and mUrl carries the address
 * between the two paths, so either order ends with the page loaded.
 */
package com.dj.zfwx.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

/**
 * The teacher's introduction tab: shows the teacher detail page whose address PersonalDetailActivity
 * posts on the bus as message 18110163 once the teacher detail has loaded.
 */
public class PersonalInfoFragment extends Fragment {

    private WebView mWebView;
    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // Handles an address that arrived before the view was built.
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
        return mWebView;
    }

    public void onEventMainThread(Message msg) {
        if (msg.what == 18110163 && msg.obj != null) {
            mUrl = msg.obj.toString();
            // Before onCreateView runs, the address is only stored; it loads once the view is
            // created.
            if (mWebView != null) {
                mWebView.loadUrl(mUrl);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
