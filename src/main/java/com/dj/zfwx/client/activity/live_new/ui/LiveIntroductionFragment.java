/*
 * Shows a live course's introduction by loading the HTML string given to newInstance into a
 * transparent WebView. The view is inflated once and then reused. Long presses are swallowed, so
 * no copy or forward popup appears. imgGetter is an Html.ImageGetter that fetches an image from a
 * URL and scales it to the layout width minus a margin.
 */
package com.dj.zfwx.client.activity.live_new.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LiveIntroductionFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 直播简介
 */
public class LiveIntroductionFragment extends Fragment {

    private View mView;

    private TextView mTextView;
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;


    public LiveIntroductionFragment() {

    }

    public static LiveIntroductionFragment newInstance(String param1) {
        LiveIntroductionFragment fragment = new LiveIntroductionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A cached view is returned as is, so the HTML is loaded only on the first call.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_live_introduction, null);

        wv_web = (WebView)mView.findViewById(R.id.wv_web);
        //去除边框
        wv_web.setBackgroundColor(0);
        wv_web.getBackground().setAlpha(0);

        // mParam1 is treated as HTML markup rather than a URL and decoded as UTF-8; with a null
        // base URL it has no site to resolve relative links against.
        wv_web.loadDataWithBaseURL(null,mParam1, "text/html", "utf-8", null);
        //禁止长按弹框（复制，转发）
        wv_web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so the WebView's default selection menu
                // is not shown.
                return true;
            }
        });
        return mView;
    }
    private WebView wv_web;
    private android.text.Html.ImageGetter imgGetter = new android.text.Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            InputStream stream = null;
            try {
                // The image is read straight from the source URL; any IOException is printed and
                // null is returned, leaving that image without a drawable.
                stream = new URL(source).openStream();
                Drawable drawable = Drawable.createFromStream(stream, "");
                // Width is the layout width minus 55dp, and height keeps the aspect ratio, e.g. an
                // 800x600 image with w = 1000 gets bounds 1000x750.
                int w = AndroidUtil.getLayoutWidth(getContext()) - AndroidUtil.dip2px(getContext(),55.0F);
                drawable.setBounds(0, 0, w, drawable.getIntrinsicHeight() * w / drawable.getIntrinsicWidth());
                return drawable;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // The stream is closed on both success and failure.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

}
