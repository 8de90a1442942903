/*
 * Shows one courseware entry: a header with title and duration, a collapsible HTML body in a
 * WebView, and a play area. init inflates the layout once and keeps its views; setViewContent then
 * fills them from a Courseware and wires the listeners, so setClickListener and setIsFromReview
 * must be called before it. In review mode the full text is always loaded; otherwise an unpaid
 * entry may get its preview text instead.
 */
package com.dj.zfwx.client.activity.voiceroom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.util.AndroidUtil;

@SuppressLint("NewApi")
public class ReviewVoiceContentView extends LinearLayout {

    private Context context;
    private View view;
    private ImageView imgPlayView;
    private ImageView imgLineView;
    private LinearLayout bodyLinearLayout;
    private RelativeLayout contentlayout;
    private TextView titleTextView;
    private WebView contentWebView;
    private TextView durationTextView;
    private ImageView imgShowView;
    private RelativeLayout playRelativeLayout;

    private View.OnClickListener measureListClickListener;
    private View.OnClickListener voiceClickListener;

    private TextView buyPromptText;

    public ReviewVoiceContentView(Context context) {
        super(context);
        init(context);
    }

    public ReviewVoiceContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReviewVoiceContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    @SuppressLint("NewApi")
    public ReviewVoiceContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Page wrapper used only when the body contains style. It fixes the viewport to the device
     * width, turns off user zoom and caps images at the page width.
     */
    private final static String VOICR_MEASURE_HTML_WRAP = "<html><head>" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
            "user-scalable=no\"> <style>img{max-width: 100%; width:auto}" +
            "</style></head><body>";
    private final static String VOICR_MEASURE_HTML_WRAP_END = "</body></html>";

    /**
     * data must not be null. Text without the substring style is returned unwrapped; text with it
     * goes through AndroidUtil.deleteImgStyle and is then placed between the two wrapper
     * constants.
     */
    private String getHtmlData(String data) {
        String result = null;
        if (!data.contains("style")) {
            result = data;
            return result;
        } else {
            AndroidUtil util = new AndroidUtil();
            data = util.deleteImgStyle(data);
            result = VOICR_MEASURE_HTML_WRAP + data + VOICR_MEASURE_HTML_WRAP_END;
            return result;
        }
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with no parent, so the root's own layout_ attributes are not applied; the
        // result becomes this layout's single child.
        view = LayoutInflater.from(context).inflate(R.layout.adapter_reviewlecture_content_view, null);
        bodyLinearLayout = (LinearLayout) view.findViewById(R.id.lectrue_adapter_view_top_lin);
        titleTextView = (TextView) view.findViewById(R.id.lectrue_adapter_view_top_title);
        contentWebView = (WebView) view.findViewById(R.id.lecture_adapter_txt_content);

        durationTextView = (TextView) view.findViewById(R.id.lectrue_adapter_view_top_lec_hour);
        imgShowView = (ImageView) view.findViewById(R.id.lecture_adapter_view_top_right_down_img);
        imgPlayView = (ImageView) view.findViewById(R.id.lectrue_adapter_view_progressbar);
        playRelativeLayout = (RelativeLayout) view.findViewById(R.id.lectrue_adapter_view_play_rel);
        imgLineView = (ImageView) view.findViewById(R.id.lecture_adapter_view_bom_dashline);
        contentlayout = (RelativeLayout) view.findViewById(R.id.lectrue_adapter_rel_top);
        buyPromptText = (TextView) view.findViewById(R.id.buy_prompt_text);
        addView(view);
    }

    /**
     * Exposes the play area, which carries the voice listener and the row index as its tag once
     * setViewContent has run.
     */
    public View getLoudSpeaker() {
        return playRelativeLayout;
    }

    /**
     * Only the voice listener is kept; setViewContent attaches it to the play area.
     */
    public void setClickListener(View.OnClickListener measureList, View.OnClickListener voice) {
        this.voiceClickListener = voice;
    }

    private boolean isFromReview;

    public void setIsFromReview(boolean isFromReview) {
        this.isFromReview = isFromReview;
    }

    /**
     * Both branches set up the WebView the same way and differ only in which text they load.
     */
    public void setViewContent(Courseware voiceLectureContent, int pos) {
        boolean isShowBuyPrompt = false;
        // Review mode always shows the full cw_info, whatever the purchase state.
        if (isFromReview) {

            contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });

            WebSettings webSettings = contentWebView.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);// 自适应手机屏幕
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            // Copies the display metrics and maps 120, 160 and 240 dpi to the CLOSE, MEDIUM and
            // FAR default zoom; any other density keeps the WebView's default.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setTo(getResources().getDisplayMetrics());
            int mDensity = metrics.densityDpi;
            if (mDensity == 120) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (mDensity == 160) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (mDensity == 240) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            }

            String htmlstr = getHtmlData(voiceLectureContent.cw_info);
            // A null base URL loads the HTML as inline data with UTF-8 encoding.
            contentWebView.loadDataWithBaseURL(null, htmlstr, "text/html", "utf-8", null);
        } else {
            // The preview is chosen only when all three hold: not bought, pay_type 1, and isAuthor
            // equal to the string false. A null isAuthor does not match.
            if (!voiceLectureContent.is_bought && voiceLectureContent.pay_type == 1 && "false".equals(voiceLectureContent.isAuthor)) {
                isShowBuyPrompt = true;
            }

            contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });

            WebSettings webSettings = contentWebView.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);// 自适应手机屏幕
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setTo(getResources().getDisplayMetrics());
            int mDensity = metrics.densityDpi;
            if (mDensity == 120) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (mDensity == 160) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (mDensity == 240) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            }

            String htmlstr = getHtmlData(isShowBuyPrompt ? voiceLectureContent.cw_info_preview : voiceLectureContent.cw_info);
            contentWebView.loadDataWithBaseURL(null, htmlstr, "text/html", "utf-8", null);
        }
        contentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        contentWebView.removeJavascriptInterface("accessibility");
        contentWebView.removeJavascriptInterface("accessibilityTraversal");
        titleTextView.setText(voiceLectureContent.cw_name);
        // Drops any fractional part as text: 12.5 shows 12, 30 shows 30, and .5 shows an empty
        // string. cw_duration must not be null.
        if (voiceLectureContent.cw_duration.length() > 0 && voiceLectureContent.cw_duration.contains(".")) {
            durationTextView.setText(voiceLectureContent.cw_duration.substring(0,
                    voiceLectureContent.cw_duration.indexOf('.')));
        } else {
            durationTextView.setText(voiceLectureContent.cw_duration);
        }
        // The header body and the arrow image both toggle the text. The play area gets the voice
        // listener, with the row index as its tag for that listener to read.
        imgShowView.setOnClickListener(showClickListener);
        bodyLinearLayout.setOnClickListener(showClickListener);
        playRelativeLayout.setOnClickListener(voiceClickListener);
        playRelativeLayout.setTag(pos);
    }

    /**
     * Flips the WebView between GONE and VISIBLE and swaps the arrow icon to match; a view left
     * INVISIBLE is not changed.
     */
    View.OnClickListener showClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ReviewVoiceContentView.this.contentWebView.getVisibility() == View.GONE) {
                ReviewVoiceContentView.this.contentWebView.setVisibility(View.VISIBLE);
                ReviewVoiceContentView.this.imgShowView.setImageResource(R.drawable.course_view_spe_close);
            } else if (ReviewVoiceContentView.this.contentWebView.getVisibility() == View.VISIBLE) {
                ReviewVoiceContentView.this.contentWebView.setVisibility(View.GONE);
                ReviewVoiceContentView.this.imgShowView.setImageResource(R.drawable.course_view_spe_open);
            }
        }
    };
}
