/*
 * Shows an organization's introduction as HTML text, with a fallback message view when there is
 * none. onCreate inflates the layout once and, if AllianceLsMainActivity.ls is set, requests the
 * introduction for its orgId through AllianceManager. The callback maps ret 0 to
 * READY_FOR_LS_INTRO, ret 2 to READY_FOR_LS_INTRO_NO, any other ret to 10002 and transport errors
 * to 10001; the handler hides the loading overlay before acting on each. A successful reply is
 * stripped of style attributes and converted to a Spanned on a background thread, whose image
 * getter downloads every embedded image, and the result is posted back to the text view.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.util.AndroidUtil;

import app.callback.ResponseCallback;
import app.api.AllianceManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AllianceLsFragment1 extends Fragment {

    private String TAG = "AllianceLsFragment1";

    private View mMainView;//布局

    /**
     * Message codes for a reply with an introduction and for ret 2; 10001 and 10002 are used as
     * literals for errors and other ret values.
     */
    private static final int READY_FOR_LS_INTRO = 1001;
    private static final int READY_FOR_LS_INTRO_NO = 1002;

    private TextView contentTextView;
    private TextView noContentTextView;
    /**
     * Holds the cleaned HTML that the conversion thread reads.
     */
    private String contentString;

    private RelativeLayout proBar_view;

    /**
     * 加载异常，信息处理
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every branch hides the overlay first; only 10001 carries no reply object, so it just
            // shows a toast.
            switch (msg.what) {
                case 10001://异常情况
                    cancelProgressBarDialog();
                    if (getActivity() != null)
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.network_lost));
                    break;
                case 10002://数据为空
                    cancelProgressBarDialog();
                    // A non-zero ret other than 2 is shown the same way as ret 2, using the
                    // reply's msg.
                    onDataReadyForNone(msg.obj);
                    break;
                case READY_FOR_LS_INTRO:
                    cancelProgressBarDialog();
                    onDataReady(msg.obj);
                    break;
                case READY_FOR_LS_INTRO_NO:
                    cancelProgressBarDialog();
                    onDataReadyForNone(msg.obj);
                    break;
            }
            super.handleMessage(msg);

        }

        ;

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "fragment2-->onCreate()");
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.alliance_ls_fragment1
                , (ViewGroup) getActivity().findViewById(R.id.alliance_ls_viewpager), false);
        initView();//初始化布局

        // The organization comes from a static field of AllianceLsMainActivity; when it is null no
        // request is made and the introduction area stays as inflated.
        if (AllianceLsMainActivity.ls != null) {
            getLsIntroduction(AllianceLsMainActivity.ls.orgId, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v(TAG, "fragment1-->onCreateView()");
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
            Log.v(TAG, "fragment1-->removeAllViewsInLayout");
        }
        return mMainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "fragment1-->onDestroy()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "fragment1-->onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "fragment1-->onResume()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "fragment1-->onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v(TAG, "fragment1-->onStop()");
    }

    private void initView() {
        contentTextView = (TextView) mMainView.findViewById(R.id.alliance_ls_fragment1_txt_content);

        noContentTextView = (TextView) mMainView.findViewById(R.id.alliance_ls_fragment1_txt_no);

    }

    /**
     * (获取机构简介)
     */
    private void getLsIntroduction(int orgId, boolean forceRefresh) {
        // The overlay covers the introduction area until the handler receives a result.
        showProgressBarDialog(R.id.alliance_ls_fragment1_rel);
        new AllianceManager().getOrgIntroduction(orgId, "lmlvjj", new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jobj) {
                // A reply without ret is read as 0 and treated as success.
                int retCode = jobj.optInt("ret", 0);
                if (retCode == 0) {// 取到数据
                    try {
                        Message message = new Message();
                        message.obj = jobj;
                        message.what = READY_FOR_LS_INTRO;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(10001);
                    }
                } else if (retCode == 2) {
                    // ret 2 carries the reply so its msg can be shown in place of the
                    // introduction.
                    Message message = new Message();
                    message.obj = jobj;
                    message.what = READY_FOR_LS_INTRO_NO;
                    handler.sendMessage(message);
                } else {// 未取到数据
                    Log.i(TAG, "\t jdata == null");
                    Message message = new Message();
                    message.obj = jobj;
                    message.what = 10002;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                handler.sendEmptyMessage(10001);

            }
        }, forceRefresh);
    }

    /**
     * (取到数据后对相关的数据进行处理)
     *
     * @param obj JSONObject 封装着我所需要的数据
     */
    private void onDataReady(Object obj) {
        if (obj == null) {
            return;
        }
        try {
            JSONObject jobj = new JSONObject(obj.toString());
            // The introduction sits in a JSON string under wqContentTxt, and the HTML itself under
            // its txt key.
            JSONObject j = new JSONObject(jobj.optString("wqContentTxt"));
            contentString = j.optString("txt");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no text the method stops here, leaving the overlay hidden and the text view
        // unchanged.
        if (contentString == null || contentString.equals("")) {
            return;
        } else {
            contentString = AndroidUtil.deleteHtml(contentString, "style");//删除字符串 style =''的格式
            contentString = AndroidUtil.deleteHtml(contentString, "STYLE");//删除字符串 style =''的格式
        }
        //获取点击超链接的响应
        this.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The handler hid the overlay before calling here, so it is shown again until the
        // converted text is set.
        showProgressBarDialog(R.id.alliance_ls_fragment1_rel);
        // The conversion runs off the main thread because imgGetter opens network streams, which
        // Android does not allow on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spanned html = Html.fromHtml(contentString, imgGetter, null);
                // The Spanned is set on the handler's thread, where views may be changed.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        contentTextView.setText(html);
                        cancelProgressBarDialog();
                    }
                });

            }
        }).start();
    }

    private void onDataReadyForNone(Object obj) {
        // The introduction view is hidden and the message view is shown in its place.
        contentTextView.setVisibility(View.GONE);
        noContentTextView.setVisibility(View.VISIBLE);
        // Callers pass the reply JSONObject here for both 10002 and READY_FOR_LS_INTRO_NO.
        JSONObject ret = (JSONObject) obj;
        // optString gives an empty string for a missing msg, so in that case the message text is
        // cleared.
        if (ret.optString("msg") != null) {
            noContentTextView.setText(ret.optString("msg"));
        }
    }

    /**
     * (加载HTML中的网络图片，失败时返回空白图片)
     */
    @SuppressLint("InlinedApi")
    private Html.ImageGetter imgGetter = new Html.ImageGetter() {
        // Called by Html.fromHtml for each img tag on the conversion thread, and blocks while the
        // image downloads.
        @SuppressLint("NewApi")
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            InputStream in = null;
            try {
                url = new URL(source);
                in = url.openStream();
                drawable = Drawable.createFromStream(in, "");
                // Images are scaled to the layout width less a 24dp margin, keeping their aspect
                // ratio. For example, a width of 1056 and an 800 by 600 image give a height of
                // 1056 * 600 / 800 = 792; multiplying first means integer division loses less.
                int width = AndroidUtil.getLayoutWidth(getActivity()) - AndroidUtil.dip2px(getActivity(), 24.0F);
                int height = width * (drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth();
                drawable.setBounds(0, 0, width, height);
            } catch (Exception e) {
                // Any failure, such as a bad URL, a network error or data that cannot be decoded,
                // yields an empty drawable with zero bounds, so the text still renders without
                // that image.
                drawable = new Drawable() {

                    @Override
                    public void setColorFilter(ColorFilter colorFilter) {
                    }

                    @Override
                    public void setAlpha(int alpha) {
                    }

                    @Override
                    public int getOpacity() {
                        return PixelFormat.UNKNOWN;
                    }

                    @Override
                    public void draw(Canvas canvas) {
                    }
                };
            } finally {
                // The stream is closed whether or not loading worked, and errors while closing are
                // ignored.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            return drawable;
        }
    };

    /**
     * The loading overlay is built once into the RelativeLayout with id rel, then only made
     * visible; its empty click listener keeps taps from reaching the views underneath.
     */
    @SuppressLint("InflateParams")
    private void showProgressBarDialog(int rel) {
        //先清除加载布局
        cancelProgressBarDialog();
        try {
            if (proBar_view == null) {
                final LayoutInflater inflater = LayoutInflater.from(getActivity());
                proBar_view = (RelativeLayout) inflater.inflate(R.layout.rel_progress_view, null);
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout child;
                if (mMainView.findViewById(rel) instanceof RelativeLayout) {
                    child = (RelativeLayout) mMainView.findViewById(rel);
                } else {
                    child = null;
                }
                proBar_view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                child.removeView(proBar_view);
                child.addView(proBar_view, params);
            }
            proBar_view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting after a failure lets the next call try to build the overlay again.
            proBar_view = null;
        }
    }

    private void cancelProgressBarDialog() {
        // Hiding does nothing if the overlay was never built.
        if (proBar_view != null) {
            proBar_view.setVisibility(View.GONE);
        }
    }

}
