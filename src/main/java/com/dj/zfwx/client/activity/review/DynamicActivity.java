/*
 * Shows one notice for review and lets the reviewer apply a review action to it. onCreate reads
 * the contentId extra, binds the toolbar, the content views and the five bottom action buttons,
 * then requests the detail. The network callback posts the response to a Handler, which parses it
 * and fills the title, time, header image and a WebView holding the HTML body. Tapping an action
 * highlights its icon and opens a ReviewDialog, and confirming calls changeState, which sends a
 * status code for the same contentId. Failures and non-success codes are passed on as message
 * 10001 or 10002 to the handler returned by getHandle().
 */
package com.dj.zfwx.client.activity.review;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.LisreaManager;
import app.callback.ResponseCallback;

import java.net.URL;

import org.json.JSONObject;

public class DynamicActivity extends ParentActivity implements
        View.OnClickListener {
    private ImageView backImageView, setImageView;
    private View topBar;
    private TextView topTitle;
    private LinearLayout passLinear, failLinear, modifyLinear, recommandLinear,
            deleteLinear;
    private ImageView passIv, failIv, modifyIv, recommandIv, deleteIv;
    /**
     * Action ids shared by onClick, changeImageResourse, showStateDialog and changeState;
     * changeImageResourse compares against the literals 1 to 5 instead of these names, so the
     * values must stay as they are.
     */
    public static final int PASSID = 1;
    public static final int FAILID = 2;
    public static final int MODIFYID = 3;
    public static final int RECOMMANDID = 4;
    public static final int DELETEID = 5;
    public static final int SAVEID = 6;
    /**
     * Message sent to the local handler after a status change succeeds.
     */
    private static final int CHANGE_STATE_SUCCESS = 66668;
    private static final int UPDATE_ARTICLE_CONENT = 66669;
    /**
     * Id of the notice under review, taken from the "contentId" extra; it stays 0 when there is no
     * intent, and it is used both for the detail request and, as a string, for status changes.
     */
    private int contentId;
    private TextView content, title, time;
    private ImageView imgView;
    private WebView webView;
    private String txtString;
    private final static int READY_FOR_DETAIL = 1001;
    /**
     * Created on the thread that builds the activity, so messages posted from the network
     * callbacks are handled on that thread's looper, where the views may be touched; each 10001 or
     * 10002 message dismisses the progress dialog before it is passed on to getHandle().
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == READY_FOR_DETAIL) {
                onDataReadyForDetial(msg.obj);
            } else if (msg.what == 10001 || msg.what == 10002) {
                cancelProgressBarDialog();
                getHandle().sendEmptyMessage(msg.what);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Loads the image at source with a blocking stream read and scales it to the layout width
     * minus 24dp, keeping the aspect ratio; for example, a 1080 px layout at density 3 gives 1080
     * - 72 = 1008, so a 500x250 image becomes 1008x504.
     */
    private Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            try {
                URL url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), "");
                int width = AndroidUtil.getLayoutWidth(DynamicActivity.this) - AndroidUtil.dip2px(DynamicActivity.this, 24.0F);
                drawable.setBounds(0, 0, width,
                        (drawable.getIntrinsicHeight() * width)
                                / drawable.getIntrinsicWidth());
            } catch (Exception e) {
                return new Drawable() {
                    @Override
                    public void draw(Canvas canvas) {

                    }

                    @Override
                    public void setAlpha(int i) {

                    }

                    @Override
                    public void setColorFilter(ColorFilter colorFilter) {

                    }

                    @Override
                    public int getOpacity() {
                        return 0;
                    }
                };
            }
            return drawable;
        }
    };
    private int lisrea_status = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_review);
        Intent intent = getIntent();
        if (intent != null) {
            contentId = intent.getIntExtra("contentId", 0);
        }
        // The views are bound before getNewsDetail runs because the response handler writes into
        // title, time, imgView and webView; initReviewActivity must run before
        // initOnClickListener, which needs those layouts to be non-null.
        setToolBar();
        initView();
        initReviewActivity();
        initOnClickListener();
        getNewsDetail(contentId, false);
    }

    private void initOnClickListener() {
        passLinear.setOnClickListener(this);
        failLinear.setOnClickListener(this);
        modifyLinear.setOnClickListener(this);
        recommandLinear.setOnClickListener(this);
        deleteLinear.setOnClickListener(this);
    }

    private void initReviewActivity() {
        passLinear = (LinearLayout) findViewById(R.id.review_activity_bottom_pass_linear);
        failLinear = (LinearLayout) findViewById(R.id.review_activity_bottom_fail_linear);
        modifyLinear = (LinearLayout) findViewById(R.id.review_activity_bottom_modify_linear);
        recommandLinear = (LinearLayout) findViewById(R.id.review_activity_bottom_recommand_linear);
        deleteLinear = (LinearLayout) findViewById(R.id.review_activity_bottom_delete_linear);
        passIv = (ImageView) findViewById(R.id.review_activity_bottom_pass_iv);
        failIv = (ImageView) findViewById(R.id.review_activity_bottom_fail_iv);
        modifyIv = (ImageView) findViewById(R.id.review_activity_bottom_modify_iv);
        recommandIv = (ImageView) findViewById(R.id.review_activity_bottom_recommand_iv);
        deleteIv = (ImageView) findViewById(R.id.review_activity_bottom_delete_iv);
    }

    private void initView() {
        content = (TextView) findViewById(R.id.alliance_newsdetail_txt_content);
        title = (TextView) findViewById(R.id.alliance_newsdetail_txt_title);
        time = (TextView) findViewById(R.id.alliance_newsdetail_txt_time);
        imgView = (ImageView) findViewById(R.id.alliance_newsdetail_img);
        webView = (WebView) findViewById(R.id.alliance_newsdetail_wb);
        webView.setBackgroundColor(Color.parseColor("#f5f6f7"));
    }

    private void setToolBar() {
        topBar = findViewById(R.id.alliance_news_detail_toolbar);
        topBar.findViewById(R.id.top_bar_search_btn_rel).setVisibility(View.VISIBLE);
        topTitle = (TextView) topBar.findViewById(R.id.top_bar_title_label);
        topTitle.setVisibility(View.VISIBLE);
        topTitle.setText(R.string.alliance_news);
        backImageView = (ImageView) topBar.findViewById(R.id.top_bar_left_back);
        // The back arrow only closes this screen; no result is set.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setImageView = (ImageView) topBar
                .findViewById(R.id.top_bar_btn_set_img);
        setImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Runs on the handler's looper with the response that getNewsDetail accepted, and expects the
     * notice under result.djNotice.
     */
    private void onDataReadyForDetial(Object jObject) {
        cancelProgressBarDialog();
        if (jObject == null) {
            return;
        }
        JSONObject jobject = null;
        try {
            // The response is re-parsed from its string form; if that fails, jobject stays null
            // and the lookup below throws, which leads to the same error path as a missing field.
            String dStr = jObject.toString();
            jobject = new JSONObject(dStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject detailInfor = null;
        // A missing "result" makes optJSONObject return null, so the chained call throws; the
        // empty catch turns this into detailInfor == null, which reports 10002.
        try {
            detailInfor = jobject.optJSONObject("result").optJSONObject("djNotice");
        } catch (Exception e) {
        }
        if (detailInfor == null) {
            getHandle().sendEmptyMessage(10002);
            return;
        }
        title.setText(detailInfor.optString("title"));
        String createTime = detailInfor.optString("createTime");
        String imgUrl = detailInfor.optString("img");
        String bodyString = detailInfor.optString("content");
        // Every "T" is replaced with two spaces, so a timestamp of the form dateTtime is shown as
        // date, two spaces, then time; a value with no "T" is shown as it is.
        if (createTime.contains("T")) {
            createTime = createTime.replaceAll("T", "  ");
        }
        time.setText(createTime);
        // An image path without "upload" in it gets the prefix, so "a.jpg" becomes "upload/a.jpg",
        // while "upload/a.jpg" is kept; the result is then joined to a fixed base URL, with
        // img_preview as the placeholder.
        if (imgUrl.indexOf("upload") == -1) {
            imgUrl = "upload/" + imgUrl;
        }
        String path = "https://www.service.example/" + imgUrl;
        AndroidUtil.loadNetImage(path, imgView, R.drawable.img_preview);
        // The CSS rule caps images at 100% of the WebView width so wide pictures do not force
        // horizontal scrolling.
        bodyString = "<html><head><style>img{max-width:100% !important;}</style> \n" + bodyString
                + "</head></html>";
        // The body is shown only in the WebView, so the plain text view is hidden.
        content.setVisibility(View.GONE);
        webView.loadDataWithBaseURL(null, bodyString, "text/html", "utf-8",
                null);
        webView.setBackgroundColor(Color.parseColor("#f5f6f7"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * The progress dialog opened here is closed either by onDataReadyForDetial or by the
     * 10001/10002 branch of the handler.
     */
    private void getNewsDetail(int id, boolean isShowSmallImage) {
        showProgressBarDialog(R.id.dynamic_layout);
        LisreaManager lisreaManager = new LisreaManager();
        lisreaManager.getNoticeDetail(id, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jobj) {
                // Only code 100 counts as success; a response with no code defaults to 0 and
                // reports 10002.
                if (jobj.optInt("code", 0) == 100) {
                    try {
                        Message message = new Message();
                        message.obj = jobj;
                        message.what = READY_FOR_DETAIL;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("ParentActivity", "\t jdata == null");
                    handler.sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int error) {
                Log.e("ParentActivity", "\t Error code: " + error);
                handler.sendEmptyMessage(10001);
            }
        });
    }

    /**
     * Each bottom button is mapped to one action id, and every action goes through
     * changeImageResourse.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.review_activity_bottom_pass_linear:
                changeImageResourse(PASSID);
                break;
            case R.id.review_activity_bottom_fail_linear:
                changeImageResourse(FAILID);
                break;
            case R.id.review_activity_bottom_modify_linear:
                changeImageResourse(MODIFYID);
                break;
            case R.id.review_activity_bottom_recommand_linear:
                changeImageResourse(RECOMMANDID);
                break;
            case R.id.review_activity_bottom_delete_linear:
                changeImageResourse(DELETEID);
                break;
            case R.id.top_bar_right_kequn_txt:
                changeImageResourse(SAVEID);
                break;

            default:
                break;
        }
    }

    /**
     * Exactly one icon shows its selected image, the one whose id matches; for SAVEID (6) all five
     * return to normal. The modify icon is still highlighted even though no dialog follows.
     */
    private void changeImageResourse(int id) {
        passIv.setImageResource(id == 1 ? R.drawable.review_activity_bottom_pass_select : R.drawable.review_activity_bottom_pass_normal);
        failIv.setImageResource(id == 2 ? R.drawable.review_activity_bottom_fail_select : R.drawable.review_activity_bottom_fail_noraml);
        modifyIv.setImageResource(id == 3 ? R.drawable.review_activity_bottom_modify_select : R.drawable.review_activity_bottom_modify_noraml);
        recommandIv.setImageResource(id == 4 ? R.drawable.review_activity_bottom_recommand_select : R.drawable.review_activity_bottom_recommand_normal);
        deleteIv.setImageResource(id == 5 ? R.drawable.review_activity_bottom_delete_select : R.drawable.review_activity_bottom_delete_normal);
        if (3 != id) { //改动态 没有修改功能
            showStateDialog(id);
        } else {
            ToastUtil.showToast(this, "不支持修改");
        }
    }

    /**
     * Picks the dialog title per action; pass, recommend, delete and save use the "other" dialog,
     * while fail uses a dialog that collects a reason.
     */
    private void showStateDialog(final int id) {
        final String finalComIds = String.valueOf(contentId);
        String content = "";
        String submitContent = getString(R.string.review_detail_activity_submit);
        boolean isVisble = false;

        if (id == PASSID) {
            content = getString(R.string.review_activity_dialog_pass);
        } else if (id == FAILID) {
            isVisble = true;
            content = getString(R.string.review_activity_dialog_fail);
        } else if (id == RECOMMANDID) {
            content = getString(R.string.review_activity_dialog_recommand);
        } else if (id == DELETEID) {
            content = getString(R.string.review_activity_dialog_delete);
        } else if (id == SAVEID) {
            isVisble = true;
            submitContent = "取消";
            content = getString(R.string.review_detail_activity_save_pass);
        }

        // Delete reaches changeState as well; there it keeps status -1.
        if (id != FAILID) {
            new ReviewDialog.Builder(this)
                    .setTitle(content)
                    .setSubmitContent(submitContent)
                    .setVisible(isVisble)
                    .setOnOtherSubmitClickListener(new ReviewDialog.Builder.OnOtherSubmitClickListener() {
                        @Override
                        public void otherSubmitClick() {
                            if (id != SAVEID) {
                                changeState(finalComIds, id, null);
                            }
                        }

                        @Override
                        public void otherCancleClick() {

                        }
                    }).createOther().show();
        } else {
            if (id == FAILID) {
                new ReviewDialog.Builder(this)
                        .setTitle(content)
                        .setVisible(isVisble)
                        .setOnSubmitClickListener(new ReviewDialog.Builder.OnSubmitClickListener() {
                            @Override
                            public void submitClick(String reason) {
                                // The reason typed in the fail dialog becomes the tip message sent
                                // with status 3.
                                changeState(finalComIds, id, reason);
                            }
                        })
                        .createFail().show();
            }
        }
    }

    /**
     * Maps the action to a status code: pass 2, fail 3 (with the reason as tipMessage), recommend
     * 5, and any other id -1. The progress dialog is closed in both callbacks before the result is
     * reported.
     */
    private void changeState(String comId, int id, String tip) {
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        int lisreaStatus = -1;
        String tipMessage = "";
        if (id == PASSID) {
            lisreaStatus = 2;
        } else if (id == FAILID) {
            lisreaStatus = 3;
            tipMessage = tip;
        } else if (id == RECOMMANDID) {
            lisreaStatus = 5;
        }
        // Only recommend sends channel 1; every other action sends -10.
        int channelCode = -10; //频道编码
        switch (id) {
            case DynamicActivity.RECOMMANDID://推荐
                channelCode = 1;
                break;
        }
        LisreaManager lisreaManager = new LisreaManager();
        lisreaManager.changeStatus(access_token, comId, lisreaStatus, tipMessage, channelCode, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jdata) {
                cancelProgressBarDialog();
                int code = jdata.optInt("code");
                // Success goes to the local handler as CHANGE_STATE_SUCCESS; any other code goes
                // to getHandle() as 10002, and a transport error as 10001.
                if (code == 100) {
                    handler.sendEmptyMessage(CHANGE_STATE_SUCCESS);
                } else {
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int error) {
                cancelProgressBarDialog();
                getHandle().sendEmptyMessage(10001);
            }
        }, false, 38);
    }

    public void modifyArtivleContent(int id) {
        //需要修改文章的内容
    }
}
