/*
 * A lecture item view: it inflates a layout with a title, a duration, a play area and a WebView
 * for the HTML body, then fills them from a Courseware in setViewContent. Call setClickListener
 * before setViewContent, because setViewContent attaches the stored voice listener to the play
 * area at that moment. The show-more and show-less buttons call the stored list listener when they
 * are clicked. The WebView's parent height switches between full and 500 px. It switches through
 * those buttons, through a "keisbought" String posted on EventBus while the view is attached, and
 * through setViewContent's paid-and-not-bought check.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.newscan.HyperLinkActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

@SuppressLint("NewApi")
public class VoiceContentView extends LinearLayout {
    private View view;
    private ImageView imgShowView;
    private ImageView imgPlayView;
    private RelativeLayout playRelativeLayout;
    private TextView titleTextView;
    /**
     * True means the body's parent is at MATCH_PARENT height. The show buttons and the
     * "keisbought" event flip it and then set the height and icons to match the new value.
     */
    private boolean isAllShow = true;
    private ImageView mShowMoreImg;
    private LinearLayout mShowMore;
    private LinearLayout mShowLess;
    private ImageView mShowLessImg;
    private TextView durationTextView;
    private TextView buyPromptText;
    Course clecture1;

    private ImageView imgLineView;
    private LinearLayout bodyLinearLayout;
    private RelativeLayout contentlayout;
    private View.OnClickListener voiceClickListener;
    private View.OnClickListener measureListClickListener;
    private WebView contentWebView;
    /**
     * Holds document.body.scrollHeight as the page reports it through the "mobile" bridge after
     * each page finishes loading.
     */
    private int jsHeight;
    /**
     * Set from an unspecified measure of the WebView, posted after each page finishes loading.
     */
    private int measuredHeight;
    private Context context;

    public VoiceContentView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    public VoiceContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VoiceContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceContentView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Only HTML that contains "style" is rewritten. Its img styles go through deleteImgStyle, then
     * it is wrapped in a page with a non-scalable device-width viewport and CSS that caps images
     * at 100% width. For example, "<p>hi</p>" comes back unchanged. A null body throws.
     */
    private String getHtmlData(String bodyHTML) {
        if (!bodyHTML.contains("style")) {
            return bodyHTML;
        }
        bodyHTML = new AndroidUtil().deleteImgStyle(bodyHTML);
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the XML root's layout params are not applied; addView then
        // makes the inflated tree this LinearLayout's only child.
        view = inflater.inflate(R.layout.adapter_voicelecture_content_view, null);

        bodyLinearLayout = view.findViewById(R.id.lectrue_adapter_view_top_lin);
        titleTextView = view.findViewById(R.id.lectrue_adapter_view_top_title);
        contentWebView = view.findViewById(R.id.lecture_adapter_txt_content);
        durationTextView = view.findViewById(R.id.lectrue_adapter_view_top_lec_hour);
        imgShowView = view.findViewById(R.id.lecture_adapter_view_top_right_down_img);
        imgPlayView = view.findViewById(R.id.lectrue_adapter_view_progressbar);
        playRelativeLayout = view.findViewById(R.id.lectrue_adapter_view_play_rel);
        imgLineView = view.findViewById(R.id.lecture_adapter_view_bom_dashline);
        contentlayout = view.findViewById(R.id.lectrue_adapter_rel_top);
        buyPromptText = view.findViewById(R.id.buy_prompt_text);
        mShowMore = view.findViewById(R.id.voice_showmore);
        mShowMoreImg = view.findViewById(R.id.voice_showmore_img);
        mShowLess = view.findViewById(R.id.voice_shouqiless);
        mShowLessImg = view.findViewById(R.id.voice_shouqiless_img);
        addView(view);
    }
    /**
     * Returns the play area, which setViewContent tags with the item position and binds to the
     * voice listener.
     */
    public View getLoudSpeaker(){
        return playRelativeLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check stops the same subscriber being registered twice when the view is attached
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach means the bus no longer holds this view or sends it events once
        // it leaves the window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }


    /**
     * greenrobot EventBus calls this on the main thread for every String that is posted. Only
     * "keisbought" acts: it flips isAllShow, so true turns into false, the height becomes 500 and
     * the two icons swap.
     */
    public void onEventMainThread(String isbuyVoice) {

        if (isbuyVoice.equals("keisbought")) {
            isAllShow = !isAllShow;
            // The WebView's parent must be a LinearLayout, or the cast throws.
            ViewGroup.LayoutParams layouParams = ((LinearLayout)contentWebView.getParent()).getLayoutParams();
            if (isAllShow) {
                layouParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mShowMoreImg.setImageResource(R.drawable.voice_xianshimore);
                mShowLessImg.setImageResource(R.drawable.voice_shouqi);
            } else {
                layouParams.height = 500;
                mShowMoreImg.setImageResource(R.drawable.voice_shouqi);
                mShowLessImg.setImageResource(R.drawable.voice_xianshimore);
            }
            ((LinearLayout)contentWebView.getParent()).setLayoutParams(layouParams);
            System.out.println("VoiceContentView课已经买了，展开收起");
        }
    }

    /**
     * The first listener serves the show buttons on paid lectures. The second is bound to the play
     * area.
     */
    public void setClickListener(View.OnClickListener listClickListener, View.OnClickListener voiceClickListener) {
        this.voiceClickListener = voiceClickListener;
        this.measureListClickListener = listClickListener;
    }

    /**
     * When true, setViewContent leaves the WebView's text size alone and does not read the stored
     * text size setting.
     */
    private boolean isFromReview;

    public void setIsFromReview(boolean isFromReview) {
        this.isFromReview = isFromReview;
    }

    // use js
    private class Mobile {
        @JavascriptInterface
        public void onGetWebContentHeight(String name, int height) {
            Log.i("zzz", "onGetWebContentHeight type=" + name + " height=" + height);
            jsHeight = height;
        }
    }


    /**
     * Sets up the WebView, loads the lecture's HTML according to pagerName, binds the show
     * buttons, then fills the title and duration and binds the play area with position as its tag.
     */
    public void setViewContent(final Courseware voiceLecture, int position, Course clecture, String pagerName) {
        boolean setJavaScriptEnabled = true;
        int showDuration = 500;
        boolean is_buy = voiceLecture.is_bought;
        if (!is_buy && voiceLecture.pay_type == 1 && "false".equals(voiceLecture.isAuthor)) {
                showDuration = 500;
        } else {
            showDuration = -1;
        }
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });

        WebSettings settings = contentWebView.getSettings();
        // A wide viewport together with overview mode fits the page to the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        DisplayMetrics dm = new DisplayMetrics();
        dm.setTo(getResources().getDisplayMetrics());
        int densityDpi = dm.densityDpi;
        // The standard low, medium and high densities (120, 160, 240) map to CLOSE, MEDIUM and FAR
        // zoom. Any other density keeps the WebView's default.
        if (120 == densityDpi) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (160 == densityDpi) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (240 == densityDpi) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        if (!isFromReview) {
            // A missing or unknown stored value falls back to NORMAL.
            String defaultTextSize = MyApplication.getInstance().getVoiceSet("VOICE_TEXT_SETTING_TYPE");
            if ("SMALLER".equals(defaultTextSize)) {
                settings.setTextSize(WebSettings.TextSize.SMALLER);
            } else if ("NORMAL".equals(defaultTextSize)) {
                settings.setTextSize(WebSettings.TextSize.NORMAL);
            } else if ("LARGER".equals(defaultTextSize)) {
                settings.setTextSize(WebSettings.TextSize.LARGER);
            } else if ("LARGEST".equals(defaultTextSize)) {
                settings.setTextSize(WebSettings.TextSize.LARGEST);
            } else {//默认大小
                settings.setTextSize(WebSettings.TextSize.NORMAL);
            }
        }

        contentWebView.getSettings().setJavaScriptEnabled(setJavaScriptEnabled);

        // Consuming ACTION_MOVE keeps the WebView from scrolling its content. Taps still pass
        // through, so links keep working.
        contentWebView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        // The bridge is added before any load, so the script run in onPageFinished can reach it.
        contentWebView.addJavascriptInterface(new Mobile(), "mobile");
        // 加载完监听js
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The measure is posted so that it runs after the current layout pass. A 0 spec is
                // UNSPECIFIED with size 0, which lets the content report its own height.
                contentWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 等加完在测量
                        contentWebView.measure(0, 0);
                        measuredHeight = contentWebView.getMeasuredHeight();
                    }
                });
                // Calls the bridge with a fixed label string and the body's scroll height, which
                // ends up in jsHeight.
                view.loadUrl("javascript:mobile.onGetWebContentHeight(\"document.body.scrollHeight\",document.body.scrollHeight)");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    Log.e("VoiceContentView", "点击的Url:" + url);
                    Intent intent = new Intent(VoiceContentView.this.context, HyperLinkActivity.class);
                    intent.putExtra("hyperlink", url);
                    VoiceContentView.this.context.startActivity(intent);
                }
                return true;
            }
        });

        // Nothing is loaded unless clecture, its is_buy and pagerName are all non-null. An unknown
        // pagerName loads nothing, but the title, duration and listeners below are still bound.
        if (clecture != null && clecture.is_buy != null && pagerName != null) {

            if (pagerName.equals("voiceFreeLecture")) {

                // From API 24 the HTML goes in as base64, so '#' and '%' in the text are not read
                // as URL syntax. Older versions load it with loadDataWithBaseURL, which does not
                // read them either.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    boolean isBuy;
                    if (voiceLecture.pay_type != 1) {
                        isBuy = true;
                    } else {
                        isBuy = clecture.is_buy.equals("true");
                    }
                    String data = Base64.encodeToString(getHtmlData(voiceLecture.cw_info).getBytes(), Base64.NO_PADDING);
                    contentWebView.loadData(data, "text/html", "base64");
                } else {
                    boolean isBuy;
                    if (voiceLecture.pay_type != 1) {
                        isBuy = true;
                    } else {
                        isBuy = clecture.is_buy.equals("true");
                    }
                    contentWebView.loadDataWithBaseURL(null, getHtmlData(voiceLecture.cw_info), "text/html", "utf-8", null);
                }

                // Example: pay_type 1 with is_buy "false" sets the height to 500 px. Any other
                // pay_type, or is_buy "true", gives MATCH_PARENT. isAllShow is not changed here.
                ViewGroup.LayoutParams layouParams = ((LinearLayout)contentWebView.getParent()).getLayoutParams();

                //如果是付费的并且没买，则高度为500
                if (voiceLecture.pay_type == 1 && !clecture.is_buy.equals("true")) {
                    System.out.println("210312 付费 且 没买 :");
                    layouParams.height = 500;
                } else {//如果是免费或有钱，则高度为-1。（全部展开）
                    System.out.println("210312 付费已买 或 免费");
                    layouParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                ((LinearLayout)contentWebView.getParent()).setLayoutParams(layouParams);
            } else if (pagerName.equals("reviewDatail")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String data = Base64.encodeToString(getHtmlData(voiceLecture.cw_info).getBytes(), Base64.NO_PADDING);
                    contentWebView.loadData(data, "text/html", "base64");
                } else {
                    contentWebView.loadDataWithBaseURL(null, getHtmlData(voiceLecture.cw_info), "text/html", "utf-8", null);
                }
            } else if (pagerName.equals("newLettersDetail")) {
                // Letters pages read the cwInfo field, not cw_info.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String data = Base64.encodeToString(getHtmlData(voiceLecture.cwInfo).getBytes(), Base64.NO_PADDING);
                    contentWebView.loadData(data, "text/html", "base64");
                } else {
                    contentWebView.loadDataWithBaseURL(null, getHtmlData(voiceLecture.cwInfo), "text/html", "utf-8", null);
                }
            }
        }
        // For a paid lecture (pay_type 1) the click goes to the list listener, which must have
        // been set through setClickListener. Otherwise the height is toggled here. The show-less
        // button below behaves the same way.
        mShowMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceLecture.pay_type == 1) {
                    measureListClickListener.onClick(v);
                } else {
                    isAllShow = !isAllShow;
                    ViewGroup.LayoutParams layouParams = ((LinearLayout)contentWebView.getParent()).getLayoutParams();
                    if (isAllShow) {
                        layouParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mShowMoreImg.setImageResource(R.drawable.voice_xianshimore);
                        mShowLessImg.setImageResource(R.drawable.voice_shouqi);
                    } else {
                        layouParams.height = 500;
                        mShowMoreImg.setImageResource(R.drawable.voice_shouqi);
                        mShowLessImg.setImageResource(R.drawable.voice_xianshimore);
                    }
                    ((LinearLayout)contentWebView.getParent()).setLayoutParams(layouParams);
                }
            }
        });
        mShowLess.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceLecture.pay_type == 1) {
                    measureListClickListener.onClick(v);
                } else {
                    isAllShow = !isAllShow;
                    ViewGroup.LayoutParams layouParams = ((LinearLayout)contentWebView.getParent()).getLayoutParams();
                    if (isAllShow) {
                        layouParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mShowMoreImg.setImageResource(R.drawable.voice_xianshimore);
                        mShowLessImg.setImageResource(R.drawable.voice_shouqi);
                    } else {
                        layouParams.height = 500;
                        mShowMoreImg.setImageResource(R.drawable.voice_shouqi);
                        mShowLessImg.setImageResource(R.drawable.voice_xianshimore);
                    }
                    ((LinearLayout)contentWebView.getParent()).setLayoutParams(layouParams);
                }
            }
        });

        // Drops the bridge objects that older system WebViews add under these names, so page
        // script sees only "mobile".
        contentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        contentWebView.removeJavascriptInterface("accessibility");
        contentWebView.removeJavascriptInterface("accessibilityTraversal");

        titleTextView.setText(voiceLecture.cw_name);
        // A duration is cut at its first dot, so "12.5" shows as "12". A value with no dot is
        // shown as it is. A null duration throws.
        if (voiceLecture.cw_duration.length() > 0 && voiceLecture.cw_duration.contains(".")) {
            String durationText = voiceLecture.cw_duration;
            durationTextView.setText(durationText.substring(0, durationText.indexOf('.')));
        } else {
            durationTextView.setText(voiceLecture.cw_duration);
        }

        // Tapping either the arrow or the body row shows or hides the WebView.
        imgShowView.setOnClickListener(showClickListener);
        bodyLinearLayout.setOnClickListener(showClickListener);
        playRelativeLayout.setOnClickListener(voiceClickListener);
        // The voice listener can read this tag to tell which item's play area was tapped.
        playRelativeLayout.setTag(position); // 播放按钮设置position
    }

    /**
     * Switches between GONE and VISIBLE and sets the matching arrow. A WebView that is INVISIBLE
     * is left as it is.
     */
    OnClickListener showClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (contentWebView.getVisibility() == View.GONE) {
                contentWebView.setVisibility(View.VISIBLE);
                imgShowView.setImageResource(R.drawable.course_view_spe_close);
            } else if (contentWebView.getVisibility() == View.VISIBLE) {
                contentWebView.setVisibility(View.GONE);
                imgShowView.setImageResource(R.drawable.course_view_spe_open);
            }
        }
    };
}
