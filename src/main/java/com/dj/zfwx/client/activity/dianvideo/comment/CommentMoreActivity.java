/*
 * Shows the comment list for one course and lets the user post a comment or a reply, optionally
 * with one image or document attached, and also like, copy, preview, save and share comment
 * images. onCreate wires the views, fetches the comment switch, reads the course id and type from
 * the intent, builds the emoji pager and the comment adapter, then loads page 1. A post goes out
 * through savePackageUserComment, whose success path calls requestCommentList again: it reloads
 * from page 1 for a new comment, or refetches the single top-level comment a reply belongs to.
 * Shared fields such as replyType, commentId, isChildReply, childReplyPosition and fileList carry
 * the pending reply target and attachment between click handlers, network callbacks and
 * onActivityResult. Permission screens return result codes that choose the next step: album,
 * document picker, voice input or saving the previewed image.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

import android.content.ContentResolver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.NetworkOnMainThreadException;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.PersionTransparentActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.Tes.CpText;
import com.dj.zfwx.client.activity.dianxiaoli.EmojiIndicatorView;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultBooleanCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultStringCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsSaveUserCommentBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.activity.market.event.MessageEvent;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.util.sk_utils.FileUtils;
import com.dj.zfwx.client.view.dialog.DialogManager;
import com.dj.zfwx.client.view.dialog.DialogView;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import app.callback.ApiClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so onClick below dispatches on view id for every button
 * registered in initView. Network callbacks, keyboard-layout listeners and onActivityResult all
 * read and write the same instance fields, so the order in which those fields are set before a
 * request matters.
 */
public class CommentMoreActivity extends com.dj.zfwx.client.activity.ParentActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh is turned off in initView, so this layout is used only for its load-more
     * footer.
     */
    private SmartRefreshLayout commentSmartref;
    /**
     * One-based page number sent as pageNo for a normal list request. Load-more increments it, and
     * a send resets it to 1 unless the reply was started from inside a thread.
     */
    private int page = 1;
    private int pageTime = 1;
    /**
     * Page size for a normal list request. A thread refetch ignores it and asks for a page size of
     * 1 instead.
     */
    private int pageCount = 20;
    private ImageView ivChatFace, imgIcon, deletePhoto, deleteFileImg;
    private RecyclerView tkcommentRv;
    /**
     * isLoadMore tells the next list response to append rows instead of replacing them, and the
     * response clears it. isDown is set when Enter sends, and cleared after a thread refetch
     * completes. The keyboard-hide handler checks it before it drops thread-reply mode.
     */
    private boolean isLoadMore, isDown;
    private String access_token, comment_list_url, fileTypeName;
    private String classId, commentUserName, commentRealName;
    /**
     * commentId is the target of the pending reply or like and is sent as the reply target.
     * parentCommentId is the top-level comment to look for in a thread refetch. childReplyPosition
     * is that comment's adapter position, and requestCommentList raises it by one and lowers it
     * back.
     */
    private int commentId, parentCommentId, childReplyPosition;
    private TextView fspl_amount_tv, fileName;
    private RelativeLayout shapePage;
    private FsCommentsAudioHelper fsCommentsAudioHelper;
    private RelativeLayout btmLay, checkPhotoLay, checkFileLay, ruleTitleLay, fileLay;
    private LinearLayout checkDOcumentLay;
    private RelativeLayout fspl_back_rela;
    private EditText audioRecorderEdit;
    private ViewPager2 faceViewpager;
    //表情viewpager的适配器
    private AdapterReplyUnitComment viewPagerAdapter;
    //一级评论列表适配器
    private CommentMoreOneLevelAdapter commentMoreOneLevelAdapter;
    /**
     * isChatFace and isChatFile record which bottom panel (emoji pager or attachment buttons) the
     * layout listener should restore once the soft keyboard hides.
     */
    private boolean isChatFace;
    private boolean isChatFile;
    private RelativeLayout rootView;
    private List<CommentListBean.ResultBean.DataBean> commentDataBeanList;
    private EmojiIndicatorView mEidPoint;
    private RelativeLayout load_more_load_end_view;
    private RecordClassDialog commentRulesDia;
    private InputMethodManager imm;
    /**
     * This handler is built while the activity object is constructed on the main thread, so
     * runnables posted to it from OkHttp callback threads run on the UI thread.
     */
    private Handler mHandler = new Handler() {  //创建Handler对象
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private DialogManager dialogManager;
    private String fileAbsolutePath;
    /**
     * Server comment switch, null until getCommentSwitch succeeds. The value "0" hides the rules
     * title bar and uses the plain hint; any other value shows the rules bar and the reward hint.
     */
    private String switchIsMony;
    /**
     * 0 means a new top-level comment and 1 means a reply. It is sent as the replyType form field,
     * decides whether commentId and commentedUsername are added, and is reset to 0 after each send
     * attempt.
     */
    private int replyType = 0;
    private boolean isRefreshReply;
    private boolean isShowFace, noHaveMoreData, isLoadMoreLoading;
    /**
     * Pending attachments for the next send. It stays null until something is picked or cleared.
     * Every pick replaces it with a new list holding exactly one file, so a comment carries at
     * most one attachment.
     */
    List<File> fileList;
    /**
     * isShare and isShareQQ choose what happens after the storage permission returns: a WeChat
     * share, a QQ share, or, when both are false, a plain save to the gallery.
     */
    private boolean isShare;
    private boolean isShareQQ;
    private BaseMatchDialog dianbi_buzu_dialog, dianbi_share_dialog;
    private ImageView scaleImg;
    /**
     * Set when the picked document's extension equals one of matchName. Each document result
     * resets it to false first.
     */
    private boolean isMatch;
    private Uri mUri;
    /**
     * Most recently picked document, or the JPEG made from an image. It is assigned before the
     * size check, so it can hold a file that was then rejected and never added to fileList.
     */
    private File file;
    private List<List<String>> faceList;
    /**
     * Tracked by the layout listeners, not read from the system. onClick and onKeyDown use it to
     * decide whether to hide the keyboard or act directly.
     */
    private boolean isSoftKeyboardVisible = false;

    private int classType = -1;
    /**
     * Allowed document extensions, compared with equals, so case must match exactly: "PDF" would
     * not match "pdf".
     */
    private String[] matchName=new String[]{"doc","docx","pdf"};
    /**
     * Request codes for startActivityForResult. The permission screen and the pickers report back
     * through onActivityResult under these codes.
     */
    private static final int RESULT_SHARE_PERMISSION = 4025;
    private static final int RESULT_TAKE_PIC_ALBUM = 4026;
    private static final int RESULT_PERMISSION = 4029;
    private static final int PICK_PDF_REQUEST = 4028;
    private IWXAPI wxApi;
    /**
     * True while a reply was started from a row in the list. In that mode requestCommentList
     * refetches only the parent row and page is left alone.
     */
    private boolean isChildReply; //是否是二级评论下的回复

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_more);
        setStatusBar();
        initView();
        getCommentSwitch();
        getPublicIntentData();
        configurationRecycler();
        onClickLisenterSend();
        loadingProgress();
        requestCommentList();
    }

    /**
     * 设置状态栏
     */
    private void setStatusBar() {
        // The registration is paired with unregister in onDestroy. EventBus needs a public onEvent
        // method on the subscriber, and onEventMainThread provides it even though it is empty.
        EventBus.getDefault().register(this);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        wxApi = wxApi == null ? WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID") : wxApi;
    }

    private void initView() {
        load_more_load_end_view = findViewById(R.id.load_more_load_end_view);
        fspl_amount_tv = findViewById(R.id.fspl_amount_tv);
        tkcommentRv = findViewById(R.id.tkcomment_rv);

        commentSmartref = findViewById(R.id.comment_smartref);
        // Refresh is off, so the list can only grow through load-more or be reloaded by posting a
        // comment.
        commentSmartref.setEnableRefresh(false);
        //评论列表加载更多
        commentSmartref.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Closes the footer after 2000 ms whatever happens to the request. The response
                // handler calls finishLoadMore again when data or an empty page arrives.
                commentSmartref.finishLoadMore(2000);
                isLoadMore = true;
                isLoadMoreLoading = true;
                // The next page number is computed before the request, so a failed request still
                // leaves page advanced. For example, page 3 fails and the next load-more asks for
                // page 4.
                page++;
                pageTime++;
                requestCommentList();
            }
        });

        shapePage = findViewById(R.id.shape_page);
        shapePage.setOnClickListener(this);
        findViewById(R.id.iv_chat_more).setOnClickListener(this);
        fspl_back_rela = findViewById(R.id.fspl_back_rela);
        fspl_back_rela.setOnClickListener(this);
        findViewById(R.id.iv_change_input).setOnClickListener(this);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        ivChatFace = findViewById(R.id.iv_chat_face);
        ivChatFace.setOnClickListener(this);
        btmLay = findViewById(R.id.btm_lay);
        btmLay.setOnClickListener(this);
        faceViewpager = findViewById(R.id.face_viewpager);

        checkPhotoLay = findViewById(R.id.check_photo_lay);
        checkPhotoLay.setOnClickListener(this);
        checkFileLay = findViewById(R.id.check_file_lay);
        checkFileLay.setOnClickListener(this);
        ruleTitleLay = findViewById(R.id.rule_title_lay);
        ruleTitleLay.setOnClickListener(this);

        fileLay = findViewById(R.id.file_lay);
        imgIcon = findViewById(R.id.img_icon);
        deletePhoto = findViewById(R.id.delete_photo);
        deletePhoto.setOnClickListener(this);
        fileName = findViewById(R.id.file_name);
        deleteFileImg = findViewById(R.id.delete_file_img);
        deleteFileImg.setOnClickListener(this);

        checkDOcumentLay = findViewById(R.id.check_document_lay);
        rootView = findViewById(R.id.fullsetcomment_rela);
        //语音转化为文字的编辑框
        audioRecorderEdit = findViewById(R.id.tv_chat_voice);
        /*最多只显示5行*/
        audioRecorderEdit.setMaxLines(5);
        /*关闭横向滚动，内容自动换行*/
        audioRecorderEdit.setHorizontallyScrolling(false);

        mEidPoint = findViewById(R.id.eiv_point_group);
        // Two indicator dots, matching the two emoji pages that getFaceList builds.
        mEidPoint.initIndicator(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the dimmed overlay closes every panel and the keyboard. It also drops the
            // draft text, any attachment and the reply target, so the next send is a new top-level
            // comment.
            case R.id.shape_page:
                isChildReply = false; //弹窗二级评论下的回复键盘也收起来
                replyType = 0;
                isChatFile = false;
                isChatFace = false;
                fileLay.setVisibility(View.GONE);
                shapePage.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                btmLay.setVisibility(View.GONE);
                faceViewpager.setVisibility(View.GONE);
                mEidPoint.setVisibility(View.GONE);
                checkDOcumentLay.setVisibility(View.GONE);
                ruleTitleLay.setVisibility(View.GONE);
                audioRecorderEdit.setText("");
                // switchIsMony is null until getCommentSwitch succeeds; a null switch is
                // handled here like any value other than "0".
                if ("0".equals(switchIsMony)) {
                    audioRecorderEdit.setHint("请留言评论");
                } else {
                    audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                }

                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                // Replaces the attachment list with an empty one, not null. Both the send checks
                // and the layout listeners look at the size, so an empty list counts as no
                // attachment.
                fileList = new ArrayList<>();
                break;
            // Voice input first goes through AudioTransparentActivity under RESULT_PERMISSION.
            // When that screen returns 5013, onActivityResult opens the speech dialog, and
            // recognised text comes back through onAudioResult.
            case R.id.iv_change_input:
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                Intent intentRequestAudio = new Intent(this, AudioTransparentActivity.class);
                startActivityForResult(intentRequestAudio, RESULT_PERMISSION);
                break;
            case R.id.fspl_back_rela:
                finish();
                break;
            // When the keyboard is up, this only hides it. The layout listener then sees the
            // keyboard close, finds isChatFace set and shows the emoji pager. With the keyboard
            // down, the pager is shown here directly.
            case R.id.iv_chat_face:
                isChatFace = true;
                isChatFile = false;
                if (isSoftKeyboardVisible) {
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                } else {
                    btmLay.setVisibility(View.VISIBLE);
                    checkDOcumentLay.setVisibility(View.GONE);
                    faceViewpager.setVisibility(View.VISIBLE);
                    mEidPoint.setVisibility(View.VISIBLE);
                    if ("0".equals(switchIsMony)) {
                        ruleTitleLay.setVisibility(View.GONE);
                    } else {
                        ruleTitleLay.setVisibility(View.VISIBLE);
                    }
                    shapePage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_chat_more:
                isChatFace = false;
                isChatFile = true;
                // A second tap while the attachment panel is open moves back to typing: the field
                // takes focus and a background thread keeps asking for the keyboard.
                if (checkDOcumentLay.getVisibility() == View.VISIBLE) {
                    //输入框得焦点
                    audioRecorderEdit.requestFocus();
                    // Retries showSoftInput every 20 ms until it reports success, but only while
                    // the field is shown and focused. The thread exits on success or once the
                    // page is destroyed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() { //弹出键盘，直到成功或页面销毁
                            while (!isDestroyed()) {
                                if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                    boolean isShow = imm.showSoftInput(audioRecorderEdit, 0);
                                    Log.i(ParentActivity.class.getSimpleName(), "keyboard is show " + isShow);
                                    if (!isShow) {
                                        try {
                                            Thread.sleep(20L);
                                        } catch (InterruptedException e) {
                                            // An interrupt while waiting is turned into a
                                            // RuntimeException, which ends this retry thread.
                                            throw new RuntimeException(e);
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                Log.i(ParentActivity.class.getSimpleName(), "continue show keyboard");
                            }
                        }
                    }).start();
                } else {
                    // Same pattern as the emoji button. If the keyboard is visible it is hidden,
                    // and the layout listener opens the attachment panel because isChatFile is
                    // set.
                    if (isSoftKeyboardVisible) {
                        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    } else {
                        btmLay.setVisibility(View.VISIBLE);
                        faceViewpager.setVisibility(View.GONE);
                        mEidPoint.setVisibility(View.GONE);
                        checkDOcumentLay.setVisibility(View.VISIBLE);
                        if ("0".equals(switchIsMony)) {
                            ruleTitleLay.setVisibility(View.GONE);
                        } else {
                            ruleTitleLay.setVisibility(View.VISIBLE);
                        }
                        shapePage.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // where records the chosen source before the permission screen opens. onActivityResult
            // reads it to start either the image album (1) or the document picker (2).
            case R.id.check_photo_lay:
                where = 1;
                Intent intentTakePicAlbumPermission = new Intent(this, PersionTransparentActivity.class);
                startActivityForResult(intentTakePicAlbumPermission, RESULT_PERMISSION);
                break;
            case R.id.check_file_lay:
                where = 2;
                Intent intentFilePermission = new Intent(this, PersionTransparentActivity.class);
                startActivityForResult(intentFilePermission, RESULT_PERMISSION);
                break;
            case R.id.delete_photo:
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList = new ArrayList<>();
            // Clears the pending attachment and hides its preview, so the next send goes out
            // without a file unless text is present.
            case R.id.delete_file_img:
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList = new ArrayList<>();
                break;
            // The rules text is fetched from the server on every tap, and a dialog is shown only
            // when the response code is "100".
            case R.id.rule_title_lay:
                getCommentRules();
                break;
        }
    }

    /**
     * 回车键发送评论
     */
    private void onClickLisenterSend() {
        audioRecorderEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String comment = audioRecorderEdit.getText().toString();
                    // Empty text is accepted only with an attachment. For example, blank text plus
                    // one picked image is sent, while blank text with no file shows a toast and
                    // returns false.
                    if (StringUtil.isNullOrEmpty(comment)) {
                        if (fileList==null||fileList.size()==0) {
                            ToastUtil.showToastTopTrally(CommentMoreActivity.this, "请输入内容");
                            return false;
                        }
                    }
                    isDown = true;
                    // A top-level comment sets isRefresh, so the list scrolls back to the first
                    // row after it reloads. Replies keep the current scroll position.
                    if (replyType == 0) { //1是判断是二级评论了
                        isRefresh = true;
                    }
                    // In thread-reply mode, requestCommentList uses childReplyPosition instead of
                    // page, so resetting page here would lose the user's paging position.
                    if (!isChildReply) { //不是点进二级回复的键盘下才刷新
                        page = 1;
                    }
                    // The text was read into comment before this call, which matters because
                    // setText("") below clears the field right after the request is queued.
                    savePackageUserComment(comment);

                    isChatFile = false;
                    isChatFace = false;
                    fileLay.setVisibility(View.GONE);
                    shapePage.setVisibility(View.GONE);
                    btmLay.setVisibility(View.GONE);
                    faceViewpager.setVisibility(View.GONE);
                    mEidPoint.setVisibility(View.GONE);
                    checkDOcumentLay.setVisibility(View.GONE);
                    ruleTitleLay.setVisibility(View.GONE);
                    audioRecorderEdit.setText("");
                    if ("0".equals(switchIsMony)) {
                        audioRecorderEdit.setHint("请留言评论");
                    } else {
                        audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                    }

                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * access_token is read once here and reused by every list request. classId comes from the
     * "CID" extra and may be null, in which case String.valueOf sends the text "null". classType
     * falls back to -1.
     */
    private void getPublicIntentData() {
        access_token = MyApplication.getInstance().getAccess_token();
        comment_list_url = "https://app.courseapp.example/commentAttachments/getComment.json";
        Intent intent = getIntent();
        classId = intent.getStringExtra("CID");
        classType = intent.getIntExtra("class_type", -1);
    }

    private void configurationRecycler() {
        // Each getFaceList call rereads emoji.json and builds new lists, so the two pages come
        // from separate calls. Two empty strings are appended to each page before the adapter
        // receives it.
        List<String> faceList1 = getFaceList().get(0);
        faceList1.add(faceList1.size(), "");
        faceList1.add(faceList1.size(), "");

        List<String> faceList2 = getFaceList().get(1);
        faceList2.add(faceList2.size(), "");
        faceList2.add(faceList2.size(), "");

        viewPagerAdapter = new AdapterReplyUnitComment(this, faceList1, faceList2, audioRecorderEdit, faceViewpager, mEidPoint);
        faceViewpager.setAdapter(viewPagerAdapter);

        // The audio helper is created before its result listener is set, and its dialog is opened
        // from onActivityResult.
        fsCommentsAudioHelper = new FsCommentsAudioHelper(this);
        viewPagerAdapter.setOnItemClick(new AdapterReplyUnitComment.onItemClick() {
            @Override
            public void setOnSendClickListener(int position) {
                // The same empty check as the Enter key path. This path leaves isRefresh and
                // isDown unchanged.
                String comment = audioRecorderEdit.getText().toString();
                if (StringUtil.isNullOrEmpty(comment)) {
                    if (fileList==null||fileList.size()==0) {
                        ToastUtil.showToastTopTrally(CommentMoreActivity.this, "请输入内容");
                        return;
                    }
                }
                isChatFile = false;
                isChatFace = false;
                fileLay.setVisibility(View.GONE);
                shapePage.setVisibility(View.GONE);
                btmLay.setVisibility(View.GONE);
                faceViewpager.setVisibility(View.GONE);
                mEidPoint.setVisibility(View.GONE);
                checkDOcumentLay.setVisibility(View.GONE);
                ruleTitleLay.setVisibility(View.GONE);
                audioRecorderEdit.setText("");
                if ("0".equals(switchIsMony)) {
                    audioRecorderEdit.setHint("请留言评论");
                } else {
                    audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                }

                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

                // Uses the same page rule as the Enter path. In thread-reply mode,
                // requestCommentList refetches just the parent row.
                if (!isChildReply) { //不是点进二级回复的键盘下才刷新
                    page = 1;
                }
                savePackageUserComment(comment);
            }
        });

        // Recognised speech is inserted at the cursor, the field takes focus, and a retry thread
        // brings up the keyboard so the user can edit before sending.
        fsCommentsAudioHelper.setOnAudioResultLister(new FsCommentsAudioHelper.OnAudioResultLister() {
            @Override
            public void onAudioResult(String text, int replyType, int commentId, String commentUsername, String commentRealName, int position, int replyPos) {
                System.out.println("240726---onAudioResult长 mIatR---onAudioResult: "+text);
                String oldText = audioRecorderEdit.getText().toString().trim();
                if (!StringUtil.isNullOrEmpty(text)) {
                    //输入框得焦点
                    audioRecorderEdit.requestFocus();
                    new Thread(new Runnable() {
                        @Override
                        public void run() { //弹出键盘，直到成功或页面销毁
                            while (!isDestroyed()) {
                                if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                    boolean isShow = imm.showSoftInput(audioRecorderEdit, 0);
                                    Log.i(ParentActivity.class.getSimpleName(), "keyboard is show " + isShow);
                                    if (!isShow) {
                                        try {
                                            Thread.sleep(20L);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                Log.i(ParentActivity.class.getSimpleName(), "continue show keyboard");
                            }
                        }
                    }).start();
                    // Worked case: the field holds "ab" with the cursor at 1 and the recognised
                    // text is "X". The builder gives "aXb" and the cursor moves to 1 + 1 = 2,
                    // right after the inserted text.
                    int index = audioRecorderEdit.getSelectionStart();
                    StringBuilder stringBuilder = new StringBuilder(oldText);
                    stringBuilder.insert(index, text);
                    audioRecorderEdit.setText(stringBuilder);
                    audioRecorderEdit.setSelection(index + text.length());
                }
            }
        });

        HuaweiHarmony4KeyboardChecker checker = new HuaweiHarmony4KeyboardChecker(this);
        if (!checker.isHuaweiDevice() && checker.isHuaweiDevice()) {
            // 设置 ViewTreeObserver 监听器
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);

                    int screenHeight = rootView.getRootView().getHeight();
                    // Example: root height 2400, visible frame from 0 to 1500, gives 900, which is
                    // above 200, so this counts as keyboard shown. A gap of 120 from a navigation
                    // bar counts as hidden.
                    int keypadHeight = screenHeight - (r.bottom - r.top);

                    if (keypadHeight > 200) { //说明键盘弹出
                        if (!isSoftKeyboardVisible) {
                            //系统键盘弹出
                            if (fileList != null && fileList.size() > 0) {
                                fileLay.setVisibility(View.VISIBLE);
                            }
                            shapePage.setVisibility(View.VISIBLE);
                            if ("0".equals(switchIsMony)) {
                                ruleTitleLay.setVisibility(View.GONE);
                            } else {
                                ruleTitleLay.setVisibility(View.VISIBLE);
                            }
                            btmLay.setVisibility(View.VISIBLE);
                            faceViewpager.setVisibility(View.GONE);
                            mEidPoint.setVisibility(View.GONE);
                            checkDOcumentLay.setVisibility(View.GONE);
                            isSoftKeyboardVisible = true;
                        }
                    } else { //说明键盘回收
                        // On close, the panel the user chose is restored: the emoji pager when
                        // isChatFace is set, the attachment panel when isChatFile is set.
                        // Otherwise the overlay is removed.
                        if (isSoftKeyboardVisible) {
                            //系统键盘回收
                            ruleTitleLay.setVisibility(View.GONE);
                            if (isChatFace) {
                                if ("0".equals(switchIsMony)) {
                                    ruleTitleLay.setVisibility(View.GONE);
                                } else {
                                    ruleTitleLay.setVisibility(View.VISIBLE);
                                }
                                checkDOcumentLay.setVisibility(View.GONE);
                                btmLay.setVisibility(View.VISIBLE);
                                faceViewpager.setVisibility(View.VISIBLE);
                                mEidPoint.setVisibility(View.VISIBLE);
                                isChatFile = false;
                            } else if (isChatFile) {
                                if ("0".equals(switchIsMony)) {
                                    ruleTitleLay.setVisibility(View.GONE);
                                } else {
                                    ruleTitleLay.setVisibility(View.VISIBLE);
                                }
                                faceViewpager.setVisibility(View.GONE);
                                mEidPoint.setVisibility(View.GONE);
                                btmLay.setVisibility(View.VISIBLE);
                                checkDOcumentLay.setVisibility(View.VISIBLE);
                                isChatFile = false;

                            } else {
                                shapePage.setVisibility(View.GONE);
                            }
                            fileLay.setVisibility(View.GONE);
                            isSoftKeyboardVisible = false;
                        }
                    }
                }
            });
        } else {
            // Infers the keyboard from the root view resizing. A smaller bottom means the keyboard
            // opened and a larger one means it closed. For example, a bottom going from 2200 to
            // 1400 is treated as opening.
            rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (oldBottom > bottom) { //键盘弹出
                        if (!isSoftKeyboardVisible) {
                            //系统键盘弹出
                            if (fileList != null && fileList.size() > 0) {
                                fileLay.setVisibility(View.VISIBLE);
                            } else {
                                fileLay.setVisibility(View.GONE);
                            }
                            shapePage.setVisibility(View.VISIBLE);
                            if ("0".equals(switchIsMony)) {
                                ruleTitleLay.setVisibility(View.GONE);
                            } else {
                                ruleTitleLay.setVisibility(View.VISIBLE);
                            }
                            btmLay.setVisibility(View.VISIBLE);
                            faceViewpager.setVisibility(View.GONE);
                            mEidPoint.setVisibility(View.GONE);
                            checkDOcumentLay.setVisibility(View.GONE);
                            isSoftKeyboardVisible = true;
                            // Resets the bottom bar to wrap its content each time the keyboard
                            // opens, so the input row sizes to its text instead of a fixed height.
                            ViewGroup.LayoutParams layoutParams = btmLay.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            btmLay.setLayoutParams(layoutParams);
                        }
                        // The hint is rewritten on every shrink, not only on the first, so a reply
                        // target chosen while the keyboard is already up still shows "回复：" and the
                        // name.
                        if (replyType == 0) {
                            if ("0".equals(switchIsMony)) {
                                audioRecorderEdit.setHint("请留言评论");
                            } else {
                                audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                            }
                        } else {
                            audioRecorderEdit.setHint("回复：" + commentRealName);
                        }
                    } else if (oldBottom < bottom) {
                        // The isSoftKeyboardVisible guard makes repeated growth events restore
                        // panels once per close. isChatFile is cleared here while isChatFace stays
                        // set, so later closes keep reopening the emoji pager until onClick or a
                        // send clears it.
                        if (isSoftKeyboardVisible) {
                            //系统键盘回收
                            ruleTitleLay.setVisibility(View.GONE);
                            if (isChatFace) {
                                if ("0".equals(switchIsMony)) {
                                    ruleTitleLay.setVisibility(View.GONE);
                                } else {
                                    ruleTitleLay.setVisibility(View.VISIBLE);
                                }
                                checkDOcumentLay.setVisibility(View.GONE);
                                btmLay.setVisibility(View.VISIBLE);
                                faceViewpager.setVisibility(View.VISIBLE);
                                mEidPoint.setVisibility(View.VISIBLE);
                                isChatFile = false;
                            } else if (isChatFile) {
                                if ("0".equals(switchIsMony)) {
                                    ruleTitleLay.setVisibility(View.GONE);
                                } else {
                                    ruleTitleLay.setVisibility(View.VISIBLE);
                                }
                                btmLay.setVisibility(View.VISIBLE);
                                faceViewpager.setVisibility(View.GONE);
                                mEidPoint.setVisibility(View.GONE);
                                checkDOcumentLay.setVisibility(View.VISIBLE);
                                isChatFile = false;

                            } else {
                                shapePage.setVisibility(View.GONE);
                            }
                            // The attachment preview follows fileList on every close, so a picked
                            // file stays visible above the panels.
                            if (fileList != null && fileList.size() > 0) {
                                fileLay.setVisibility(View.VISIBLE);
                            } else {
                                fileLay.setVisibility(View.GONE);
                            }
                            if (replyType == 0) {
                                if ("0".equals(switchIsMony)) {
                                    audioRecorderEdit.setHint("请留言评论");
                                } else {
                                    audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                                }
                            } else {
                                audioRecorderEdit.setHint("回复：" + commentRealName);
                            }

                            isSoftKeyboardVisible = false;
                            // Thread-reply mode is dropped only when the draft is empty, no
                            // attachment list was ever created, and no Enter send is pending, so a
                            // half-written reply keeps its target.
                            if (StringUtil.isNullOrEmpty(audioRecorderEdit.getText().toString())) {
                                if (fileList==null&&!isDown) {
                                    isChildReply = false;
                                }
                            }

                        }
                    }
                }
            });
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        tkcommentRv.setLayoutManager(linearLayoutManager);
        // Keeps up to 100 item views cached and 100 recycled views of view type 0, which cuts
        // rebinding while scrolling long comment threads.
        tkcommentRv.setItemViewCacheSize(100);
        tkcommentRv.getRecycledViewPool().setMaxRecycledViews(0, 100);//0是viewType，100是缓存容量
        // commentDataBeanList is still null here. Rows arrive later through setNewData or addData
        // when the first list response succeeds.
        commentMoreOneLevelAdapter = new CommentMoreOneLevelAdapter(this, this, tkcommentRv, R.layout.item_unit_comment, commentDataBeanList,classType);
        tkcommentRv.setAdapter(commentMoreOneLevelAdapter);

        commentMoreOneLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The like button toggles: isLike 0 calls saveCommentLike, and anything else
                    // calls delCommentLike. When logged out, the same choice runs from the login
                    // dialog callback with the isLike value read before login.
                    case R.id.myliuyan_like_rela:
                        int isLike = commentMoreOneLevelAdapter.getData().get(position).getIsLike();
                        // Writes the shared commentId field, the same field savePackageUserComment
                        // sends as a reply target, before any login check.
                        commentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        if (MyApplication.getInstance().isLogin()) { //已登陆
                            if (isLike == 0) { //没点赞
                                saveCommentLike(position, commentId);
                            } else { //已点赞，就取消
                                delCommentLike(position, commentId);
                            }
                        } else { //没登录则弹出登录
                            showLoginDialog(new InterfaceForJump() {
                                @Override
                                public void viewRefresh() {//已登陆
                                    if (isLike == 0) { //没点赞
                                        saveCommentLike(position, commentId);
                                    } else { //已点赞，就取消
                                        delCommentLike(position, commentId);
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.myliuyan_reply_lin:
                        //切换软键盘
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                        audioRecorderEdit.requestFocus(); //进来键盘输入框不聚焦不能回复
                        commentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId(); //当前评论对应的评论id
                        commentUserName = commentMoreOneLevelAdapter.getData().get(position).getCommentUsername();
                        replyType = 1; //是回复
                        commentRealName = commentMoreOneLevelAdapter.getData().get(position).getCommentRealName();
                        audioRecorderEdit.setHint("回复：" + commentRealName);
                        isChildReply = true;
                        // For a reply to a top-level row, parentCommentId equals commentId, and
                        // childReplyPosition is the row's adapter index for the refetch after
                        // sending.
                        parentCommentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        childReplyPosition = position;
                        break;
                    case R.id.push_img:
                        // The preview opens the first attachment's URL of this row.
                        String imgUrl=commentMoreOneLevelAdapter.getData().get(position).getCommentAttachments().get(0).getFileUrl();
                        showScaleImg(imgUrl);
                        break;
                }
            }
        });

        commentMoreOneLevelAdapter.setOnItemReplyClicktener(new CommentMoreOneLevelAdapter.onItemReplyClicktener() {
            @Override
            public void onClickListener(int position, int childPosition, int commentId, String commentUsername, String commentRealName) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                audioRecorderEdit.requestFocus(); //进来键盘输入框不聚焦不能回复
                CommentMoreActivity.this.commentId = commentId; //当前评论对应的评论id
                CommentMoreActivity.this.commentUserName = commentUsername;
                childReplyPosition = position;
                parentCommentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                replyType = 1; //是回复
                CommentMoreActivity.this.commentRealName = commentRealName;
                audioRecorderEdit.setHint("回复：" + commentRealName);
                isChildReply = true;
            }

            //给二级评论加点击事件
            @Override
            public void onItemChildListener(int position, String content,int childPosition) {
                String[] loginDataStrings = MyApplication.getInstance().getLoginNameAndPwd();  //返回一个用户的名字和密码的数组
                //二级评论的名字是否等于自己的名字
                String childReplyName = commentMoreOneLevelAdapter.getData().get(position).getReplyComments().get(childPosition).getCommentUsername();
                String childReplyContent=commentMoreOneLevelAdapter.getData().get(position).getReplyComments().get(childPosition).getContent();
                if (!StringUtil.isNullOrEmpty(childReplyName)) {
                    if (!StringUtil.isNullOrEmpty(loginDataStrings[0])) {
                        // inIsOwn is recomputed only when both the reply author and the logged-in
                        // name are non-empty. Otherwise it keeps the value from an earlier tap.
                        if (loginDataStrings[0].equals(childReplyName)) {
                            inIsOwn = true;
                        } else {
                            inIsOwn = false;
                        }
                    }
                }
                dialogManager =DialogManager.getInstance();
                DialogView mDialogVisual =dialogManager.initView(CommentMoreActivity.this,R.layout.comment_delete_dialog,Gravity.BOTTOM);
                TextView closeTv= mDialogVisual.findViewById(R.id.close_check);
                TextView deleteTv= mDialogVisual.findViewById(R.id.delete_comment);
                TextView copyContentTv= mDialogVisual.findViewById(R.id.copy_content);
                deleteTv.setVisibility(View.GONE);
                // With empty content the method returns before show, so the sheet built by
                // initView never appears.
                if(StringUtil.isNullOrEmpty(childReplyContent)){
                    copyContentTv.setVisibility(View.GONE);
                    return;
                }
                copyContentTv.setVisibility(View.VISIBLE);
                if (!inIsOwn && StringUtil.isNullOrEmpty(childReplyContent)) {
                    return;
                }
                TextView tvClose=mDialogVisual.findViewById(R.id.close_check);
                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogManager.hide(mDialogVisual);
                    }
                });
                copyContentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CpText. copyToClipboard(CommentMoreActivity.this,childReplyContent);
                        dialogManager.hide(mDialogVisual);
                    }
                });
                closeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogVisual.dismiss();
                    }
                });
                // Lets a tap outside the sheet close it, in addition to the close button.
                dialogManager.isOutSideDisappear(true);
                dialogManager.show(mDialogVisual);
            }

            @Override
            public void onScaleImgListener(String imgUrl) {
                if (StringUtil.isNullOrEmpty(imgUrl)) {
                    ToastUtil.showToast(CommentMoreActivity.this, "图片地址错误");
                } else {
                    showScaleImg(imgUrl);
                }
            }
        });

        commentMoreOneLevelAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                String[] loginDataStrings = MyApplication.getInstance().getLoginNameAndPwd();  //返回一个用户的名字和密码的数组
                String oneLevelCommentName = commentMoreOneLevelAdapter.getData().get(position).getCommentUsername();
                String oneLevelCommentContent=commentMoreOneLevelAdapter.getData().get(position).getContent();

                if (!StringUtil.isNullOrEmpty(oneLevelCommentName)) {
                    if (!StringUtil.isNullOrEmpty(loginDataStrings[0])) {
                        if (loginDataStrings[0].equals(oneLevelCommentName)) {
                            outIsOwn = true;
                        } else {
                            outIsOwn = false;
                        }
                    }
                }
                dialogManager =DialogManager.getInstance();
                DialogView mDialogVisual =dialogManager.initView(CommentMoreActivity.this,R.layout.comment_delete_dialog,Gravity.BOTTOM);
                TextView closeTv= mDialogVisual.findViewById(R.id.close_check);
                TextView deleteTv= mDialogVisual.findViewById(R.id.delete_comment);
                deleteTv.setVisibility(View.GONE);
                TextView copyContentTv= mDialogVisual.findViewById(R.id.copy_content);
                //评论内容是否为空
                if(StringUtil.isNullOrEmpty(oneLevelCommentContent)){
                    copyContentTv.setVisibility(View.GONE);
                    return true;
                }
                copyContentTv.setVisibility(View.VISIBLE);
                if (!outIsOwn && StringUtil.isNullOrEmpty(oneLevelCommentContent)) {
                    return true;
                }

                copyContentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      CpText. copyToClipboard(CommentMoreActivity.this,oneLevelCommentContent);
                        dialogManager.hide(mDialogVisual);
                    }
                });
                closeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogVisual.dismiss();
                    }
                });
                TextView tvClose=mDialogVisual.findViewById(R.id.close_check);
                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogManager.hide(mDialogVisual);
                    }
                });
                dialogManager.isOutSideDisappear(true);
                dialogManager.show(mDialogVisual);
                return false;
            }
        });
    }

    /**
     * Whether the tapped second-level or top-level comment belongs to the logged-in user. They are
     * set by the tap and long-press handlers but not otherwise used in the dialogs, which always
     * hide delete.
     */
    private boolean inIsOwn;
    private boolean outIsOwn;
    /**
     * Fetches the comment switch with no parameters. It runs at start and again after each
     * successful list load and each like. Success stores the value in MyApplication and in
     * switchIsMony and updates the hint. Failure only ends the loading indicator.
     */
    private void getCommentSwitch() {
        OkhttpUtils.getInstance().asy(null, "https://app.courseapp.example/comments/getCommentSwitch.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
                System.out.println("getCommentSwitch接口error：" + e.getMessage());
            }

            @Override
            public void success(FsResultStringCommonBean bean) {
                // Anything other than a non-null result with code "100" leaves switchIsMony as it
                // was, including null on first start.
                if (bean != null && bean.getCode() != null && bean.getCode().equals("100") && bean.getResult() != null) {
                    MyApplication.getInstance().setTkCommentSwitch(bean.getResult());
                    switchIsMony = bean.getResult();
                    if (switchIsMony.equals("0")) {
                        audioRecorderEdit.setHint("请留言评论");
                    } else {
                        audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                    }
                }
            }
        });
    }

    /**
     * 获取评论规则
     */
    private void getCommentRules() {
        OkhttpUtils.getInstance().asyPost(null, "https://app.courseapp.example/comments/getCommentRule.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                System.out.println("获取我留言的接口error：" + e.getMessage());
            }

            @Override
            public void success(FsResultStringCommonBean bean) {
                if (bean != null && bean.getCode() != null && bean.getCode().equals("100") && bean.getResult() != null) {
                    showCommentRulesDia(bean.getResult());
                }
            }
        });
    }

    /**
     * 给当前评论点赞
     */
    private void saveCommentLike(int position, int commentId) {
        loadingProgress();
        Map<String, String> map = new HashMap<>();
        map.put("commentId", String.valueOf(commentId));
        String accessToken = MyApplication.getInstance().getAccess_token();
        // The token is left out of the form when null, so a logged-out call still reaches the
        // server without it.
        if (accessToken != null) {
            map.put("access_token", accessToken);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.courseapp.example/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });

            }

            @Override
            public void success(FsResultBooleanCommonBean bean) {
                if (bean != null && "100".equals(bean.getCode())) {
                    getCommentSwitch();
                    commentMoreOneLevelAdapter.getData().get(position).setIsLike(1);
                    int likeNum = commentMoreOneLevelAdapter.getData().get(position).getLikeNum() + 1;
                    commentMoreOneLevelAdapter.getData().get(position).setLikeNum(likeNum);
                    commentMoreOneLevelAdapter.notifyDataSetChanged();
                    // completeLoading is posted after notifyDataSetChanged, so the indicator is
                    // dismissed after the list has queued its rebind.
                    tkcommentRv.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();

                        }
                    });
                } else {
                    completeLoading();
                }
            }
        });
    }

    /**
     * 给当前评论取消点赞
     */
    private void delCommentLike(int position, int commentId) {
        loadingProgress();
        Map<String, String> map = new HashMap<>();
        map.put("commentId", String.valueOf(commentId));
        String accessToken = MyApplication.getInstance().getAccess_token();
        if (accessToken != null) {
            map.put("access_token", accessToken);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.courseapp.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FsResultBooleanCommonBean bean) {
                if (bean != null && "100".equals(bean.getCode())) {
                    commentMoreOneLevelAdapter.getData().get(position).setIsLike(0);
                    int likeNum = commentMoreOneLevelAdapter.getData().get(position).getLikeNum();
                    likeNum = likeNum - 1;
                    commentMoreOneLevelAdapter.getData().get(position).setLikeNum(likeNum);
                    commentMoreOneLevelAdapter.notifyDataSetChanged();
                    tkcommentRv.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();
                        }
                    });
                } else {
                    completeLoading();
                }
            }
        });
    }

    /**
     * 请求评论列表，首次进入、加载更多及发表评论后调用
     */
    private void requestCommentList() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        // Only whether a token exists is logged, never its value.
        Log.e("zzz", "access_token:" + (access_token == null ? "null" : "***"));
        Log.e("zzz", "classId:" + classId);
        // Thread refetch with a page size of 1: page n holds exactly the nth comment. Example:
        // parent at adapter index 4 gives pageNo 5 and returns that one comment, and the field is
        // now 5 until the response lowers it.
        if (isChildReply) {
            map.put("pageNo", String.valueOf((++childReplyPosition)));
            map.put("pageSize", String.valueOf(1));
        } else {
            map.put("pageNo", String.valueOf(page));
            map.put("pageSize", String.valueOf(pageCount));
        }

        Log.e("zzz", "page:" + page);
        Log.e("zzz", "pageCount:" + pageCount);
        map.put("courseId", String.valueOf(classId));
        map.put("type", classType + "");

        OkhttpUtils.getInstance().asy(map, comment_list_url, new AbstractUiCallBack<CommentListBean>() {
            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(CommentListBean bean) {
                // Only code "100" with a non-null result changes the list. The total count label
                // is refreshed from every successful response.
                if (bean.getCode().equals("100")) {
                    getCommentSwitch();
                    if (bean.getResult() != null) {
                        CommentListBean.ResultBean result = bean.getResult();
                        fspl_amount_tv.setText(result.getTotalcommentCount() + "");
                        commentDataBeanList = result.getData();

                        if (isLoadMore) {
                            // An empty load-more page means the end was reached: the footer is
                            // closed, further load-more is disabled, and the adapter is told so.
                            // Posting a new top-level comment turns it back on.
                            if (CollectionUtils.isEmpty(commentDataBeanList)) {
                                commentSmartref.finishLoadMore();
                                commentSmartref.setEnableLoadMore(false);
                                commentMoreOneLevelAdapter.setIsLoadMore(true);
                                isLoadMore = false;
                                return;
                            }
                            commentMoreOneLevelAdapter.addData(commentDataBeanList);
                            commentSmartref.finishLoadMore();
                            isLoadMore = false;
                        } else {
                            // An empty first page or an empty thread refetch leaves the current
                            // rows unchanged and only ends the loading indicator.
                            if (CollectionUtils.isEmpty(commentDataBeanList)) {
                                completeLoading();
                                return;
                            }
                            if (isChildReply) {
                                for (int i = 0; i < commentDataBeanList.size(); i++) {
                                    // Replaces the row only when the fetched comment's id matches
                                    // parentCommentId. Example: childReplyPosition 5 is lowered to
                                    // 4 and index 4 is overwritten with the fresh parent and its
                                    // replies.
                                    if (commentDataBeanList.get(i).getCommentId() == parentCommentId) {
                                        commentMoreOneLevelAdapter.getData().set(--childReplyPosition, commentDataBeanList.get(i));
                                        commentMoreOneLevelAdapter.notifyDataSetChanged();
                                    }
                                }
                                isDown = false;
                                isChildReply = false;
                            } else {
                                // Replaces all rows, which is how a post of a new top-level
                                // comment shows the newest page 1.
                                commentMoreOneLevelAdapter.setNewData(commentDataBeanList);
                            }
                        }
                        // Scrolling is posted so it runs after the adapter change has been
                        // applied. isRefresh is cleared so later loads keep their position.
                        tkcommentRv.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefresh) {
                                    tkcommentRv.scrollToPosition(0); //发表评论后滚动到第一条
                                    isRefresh = false;
                                }
                                completeLoading();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Set by an Enter send of a top-level comment and cleared once the reloaded list has scrolled
     * to the top.
     */
    private boolean isRefresh;
    //选择图片还是文件的标识
    private int where;

    /*
     * 上传评论内容
     * */
    private void savePackageUserComment(String comment) {
        loadingProgress();
        // domain comes from the app's current group choice and is sent with every comment.
        int domain = MyApplication.getInstance().getGroupChoose();

        OkHttpClient client = new OkHttpClient();
        Map<String, String> map = new HashMap<>();
        String accessToken = MyApplication.getInstance().getAccess_token();

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        if (accessToken != null) {
            multipartBodyBuilder.addFormDataPart("access_token", accessToken);
        }
        multipartBodyBuilder.addFormDataPart("domain", String.valueOf(domain));
        multipartBodyBuilder.addFormDataPart("courseId", String.valueOf(classId));
        multipartBodyBuilder.addFormDataPart("content", comment);
        multipartBodyBuilder.addFormDataPart("type", classType+"");
        multipartBodyBuilder.addFormDataPart("replyType", replyType + "");

        // Reply fields are added only for replyType 1, using commentId and commentUserName set by
        // the reply click handlers.
        if (replyType == 1) {
            multipartBodyBuilder.addFormDataPart("commentId", commentId + "");
            multipartBodyBuilder.addFormDataPart("commentedUsername", commentUserName); //回复时需要被回复人
        }
        multipartBodyBuilder.addFormDataPart("source", "1");
        if (fileList != null && fileList.size() > 0) {
            for (File file : fileList) {
                // Each attachment becomes a form part named "file" with its file name, so the
                // server receives at most the one file fileList holds.
                multipartBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }
        MultipartBody multipartBody = multipartBodyBuilder.build();
        //创建一个Request
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiClient.toServer("https://app.courseapp.example/commentAttachments/saveUserComment.json"));
        requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
        requestBuilder.post(multipartBody);
        Request request = requestBuilder.build();

        //请求加入调度，异步回调
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // replyType is reset to 0 when the network call fails, so the next send is a
                // top-level comment unless a reply is chosen again.
                replyType = 0;
                e.printStackTrace();
                completeLoading();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastToptrally(CommentMoreActivity.this, "请清理缓存重试！");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once, so it is kept in responseData for both the
                    // JSONObject check and the later Gson parse.
                    final String responseData = response.body().string();
                    try {
                        /**
                         * 通过JSONObject创建一个JSON对象
                         */
                        final JSONObject jsonObject = new JSONObject(responseData);
                        //延迟发送消息
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (jsonObject.optString("code").equals("100")) {
                                    // The attachment is cleared only after the server accepts the
                                    // comment, so a failed send keeps it for another try.
                                    if (fileList != null && fileList.size() > 0) {
                                        fileList.clear();
                                        fileLay.setVisibility(View.GONE);
                                    }
                                    checkDOcumentLay.setVisibility(View.GONE);
                                    // For a top-level comment, the result's remaining count feeds
                                    // the success dialog, and load-more is turned back on because
                                    // the list restarts from page 1.
                                    if (replyType == 0) {
                                        FsSaveUserCommentBean bean = new Gson().fromJson(responseData, FsSaveUserCommentBean.class);
                                        showCommentFbSucDia(bean.getResult().getCoummentRemainder());
                                        commentSmartref.setEnableLoadMore(true);
                                        commentMoreOneLevelAdapter.setIsLoadMore(false);
                                    }
                                    // replyType and commentId are reset before the reload.
                                    // isChildReply is still set for a reply, so requestCommentList
                                    // refetches just the parent row.
                                    replyType = 0;
                                    commentId = 0;
                                    requestCommentList();
                                } else {
                                    String message = jsonObject.optString("message");
                                    completeLoading();
                                    ToastUtil.showToast(CommentMoreActivity.this, message);
                                }
                            }
                        }, 100);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                                ToastUtil.showToast(CommentMoreActivity.this, "请求失败");
                            }
                        });
                    }
                } else {
                    // Non-2xx responses are closed without reading the body, and the HTTP status
                    // message is appended to the toast.
                    response.close();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();
                            ToastUtil.showToast(CommentMoreActivity.this, "请求失败" + response.message());
                        }
                    });
                }
            }
        });
    }

    /**
     * Splits the emoji array into two pages by index: 0 to 22 gives 23 entries for page one, and
     * 23 to 36 gives 14 for page two. emoji.json must hold at least 37 entries. The faceList field
     * is replaced on every call.
     */
    public List<List<String>> getFaceList() {
        faceList = new ArrayList<>();
        List<String> listOne = new ArrayList<>();
        List<String> listTwo = new ArrayList<>();
        String[] strings = getEmojis(CommentMoreActivity.this);
        for (int i = 0; i < 23; i++) {
            listOne.add(strings[i]);
        }
        for (int i = 23; i < 37; i++) {
            listTwo.add(strings[i]);
        }
        faceList.add(listOne);
        faceList.add(listTwo);
        return faceList;
    }

    /**
     * PNG is lossless, so the quality argument of 100 does not change the output. The bitmap is
     * recycled only when needRecycle is true, after compression has finished with it.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Converts bytes to megabytes with two decimals, always rounding up. For example, 1,572,864
     * bytes gives 1.50, and 1,048,577 bytes gives 1.01. The pickers compare the result with 20.0.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return returnValue;
    }

    //JPEG压缩到100KB以内
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Size is measured in whole kilobytes by integer division, so an output of 100 KB plus up
        // to 1023 bytes already passes.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            isChildReply = false;
            if (isSoftKeyboardVisible) {
                //键盘弹出时只收起键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus delivers MessageEvent here on the main thread. The body is empty, but the method
     * keeps the activity a valid subscriber.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_SHARE_PERMISSION && resultCode == 5012) {
            boolean isPermission = data.getBooleanExtra("isPermission", false);
            if (isPermission) { //有权限
                // Needs the preview dialog from showScaleImg to exist, because the saved image is
                // drawn from scaleImg as it is currently rendered.
                if (scaleImg != null && dianbi_buzu_dialog.getDialog() != null) {
                    // The view is drawn onto a white-filled bitmap of its own size, so any
                    // transparent area around the rounded image comes out white.
                    Bitmap myBitmap = Bitmap.createBitmap(scaleImg.getWidth(), scaleImg.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas myCanvas = new Canvas(myBitmap);
                    myCanvas.drawColor(Color.WHITE);
                    scaleImg.draw(myCanvas);
                    File appDir = new File(Environment.getExternalStorageDirectory().getPath());
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    // A random UUID name keeps each save from overwriting an earlier one in the
                    // camera folder.
                    String fileName = UUID.randomUUID().toString() + ".jpg";
                    File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", fileName);
                    fileAbsolutePath = file.getAbsolutePath();
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        try {

                            // WeChat share decodes the saved file on the main thread and deletes
                            // it one second later. QQ share does the same through onClickShare.
                            // When neither flag is set, the file is kept and a success toast is
                            // shown.
                            if (isShare) { //是不是提交分享
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                        wxShare(bitmap, 0);
                                        isShare = false;
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 删除文件操作
                                                if (file.delete()) {
                                                    Log.e("zzz", "true");
                                                } else {
                                                    Log.e("zzz", "false");
                                                }
                                            }
                                        }, 1000);
                                    }
                                });

                            } else if (isShareQQ) {  //是不是提交分享QQ
                                // onClickShare writes its own separate copy for QQ, so the file
                                // deleted after one second here is only the first copy.
                                onClickShare(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                isShareQQ = false;
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 删除文件操作
                                        if (file.delete()) {
                                            Log.e("zzz", "true");
                                        } else {
                                            Log.e("zzz", "false");
                                        }
                                    }
                                }, 1000);
                            } else { //直接保存到相册
                                ToastUtil.showToastTopTrally(this,"下载成功");
                            }
                        } finally {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    /**
                     * 通知图库更新
                     * 发送广播通知更新相册
                     * */
                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    scannerIntent.setData(uri);
                    this.sendBroadcast(scannerIntent);

                }
            }
        } else if (requestCode == RESULT_PERMISSION && resultCode == 5013) {
            fsCommentsAudioHelper.showBottomSxDia("", 0,
                    0, "", "",
                    0, 0);
        } else if (requestCode == RESULT_PERMISSION && resultCode == 5012) {

            switch (where) {
                case 1:
                    startAlbumForSetting();
                    break;
                case 2:
                    startAlbumForPdf();
                    break;
            }
        } else if (requestCode == PICK_PDF_REQUEST && resultCode == RESULT_OK && data != null) {
            Uri uri;
            if (data.getData() != null) {
                isMatch=false;
                uri = data.getData();
                androidx.documentfile.provider.DocumentFile fileInfo = androidx.documentfile.provider.DocumentFile.fromSingleUri(this, uri);
                if (fileInfo != null) {
                    String name = fileInfo.getName();
                    // The extension is the text after the last dot. "report.final.pdf" gives
                    // "pdf". A name with no dot gives the whole name, because lastIndexOf returns
                    // -1 and the substring starts at 0.
                    fileTypeName=name.substring(name.lastIndexOf(".") + 1);
                    for (int i = 0; i < matchName.length; i++) {
                       if(fileTypeName.equals(matchName[i])){
                           isMatch=true;
                       }
                    }
                }
                // A file type outside matchName shows a notice dialog and returns, so nothing is
                // attached.
                if(!isMatch){
                    View search_customNet_layout = LayoutInflater.from(this).inflate(R.layout.match_show_custom, null);
                    final RecordClassDialog mShowCusSearchMatch = new RecordClassDialog(this, search_customNet_layout);
                    TextView cancelTv = search_customNet_layout.findViewById(R.id.permission_second_cancel);
                    LinearLayout l = search_customNet_layout.findViewById(R.id.sysearchcus_close);
                    l.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mShowCusSearchMatch.dismiss();
                        }
                    });
                    mShowCusSearchMatch.setCancelable(false);
                    mShowCusSearchMatch.show();
                    cancelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mShowCusSearchMatch.dismiss();
                        }
                    });
                    return;
                }else{
                        try {

                            file= FileUtils.getFileFromMediaStoreUri(this, uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                       // If the copy from the URI throws, nothing is attached.
                       double fileDouble= bytes2mb(file.length());
                        // Files over 20.00 MB after rounding are rejected with a dialog. For
                        // example, 20,971,521 bytes gives 20.01 and is refused, while exactly 20
                        // MB passes.
                        if(fileDouble>20.0){
                            View search_customNet_layout = LayoutInflater.from(this).inflate(R.layout.big_show_custom, null);
                            final RecordClassDialog mShowCusSearch = new RecordClassDialog(this, search_customNet_layout);
                            ImageView cance2TV = search_customNet_layout.findViewById(R.id.permission_second_cancel);
                            TextView setTV = search_customNet_layout.findViewById(R.id.permission_second_set);
                            mShowCusSearch.setCancelable(false);
                            mShowCusSearch.show();
                            cance2TV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mShowCusSearch.dismiss();
                                }
                            });
                            setTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mShowCusSearch.dismiss();
                                }
                            });
                            return;
                        }
                        fileLay.setVisibility(View.GONE);
                        imgIcon.setVisibility(View.GONE);
                        fileName.setVisibility(View.GONE);
                        deleteFileImg.setVisibility(View.GONE);
                        deletePhoto.setVisibility(View.GONE);
                        // The display name from the content provider, or the last path segment,
                        // becomes the label next to the icon.
                        String pdfPath = getFileNameFromUri(uri);
                        fileLay.setVisibility(View.VISIBLE);
                        imgIcon.setVisibility(View.VISIBLE);
                        deleteFileImg.setVisibility(View.VISIBLE);
                        fileName.setVisibility(View.VISIBLE);
                        // The icon depends on the extension: a PDF icon for "pdf", a document icon
                        // for "doc" and "docx".
                        if (where == 2) {
                            if (fileTypeName.equals("pdf")) {
                                imgIcon.setImageResource(R.drawable.pdf_icon);
                            } else if (fileTypeName.equals("doc") || fileTypeName.equals("docx")) {
                                imgIcon.setImageResource(R.drawable.comment_word_icon);
                            } else {
                                fileLay.setVisibility(View.GONE);
                                imgIcon.setVisibility(View.GONE);
                                deleteFileImg.setVisibility(View.GONE);
                                fileName.setVisibility(View.GONE);
                                deletePhoto.setVisibility(View.GONE);
                                Bitmap bitmap = getBitmapFromUri(uri);
                                fileLay.setVisibility(View.VISIBLE);
                                imgIcon.setVisibility(View.VISIBLE);
                                deletePhoto.setVisibility(View.VISIBLE);
                                //转file
                                file = saveBitmapToFile(bitmap, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                                com.bumptech.glide.Glide.with(this).load(file).into(imgIcon);
                            }
                        }
                        fileName.setText(pdfPath);
                        // A new list replaces any earlier one, so picking a document drops a
                        // previously picked image.
                        fileList = new ArrayList<>();
                        fileList.add(file);

                        //输入框得焦点
                        audioRecorderEdit.requestFocus();
                        new Thread(new Runnable() {
                            @Override
                            public void run() { //弹出键盘，直到成功或页面销毁
                                while (!isDestroyed()) {
                                    if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                        boolean isShow = imm.showSoftInput(audioRecorderEdit, 0);
                                        Log.i(ParentActivity.class.getSimpleName(), "keyboard is show " + isShow);
                                        if (!isShow) {
                                            try {
                                                Thread.sleep(20L);
                                            } catch (InterruptedException e) {
                                                throw new RuntimeException(e);
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    Log.i(ParentActivity.class.getSimpleName(), "continue show keyboard");
                                }
                            }
                        }).start();
                }
            }
        } else if (requestCode == RESULT_TAKE_PIC_ALBUM && resultCode == RESULT_OK) {
            mUri = data.getData();
            if (mUri != null) {
                if (mUri.toString().length() > 0) {
                    try {
                        // If the size probe throws IOException, it is logged and the image is
                        // still attached without a size check.
                        double fileDouble= bytes2mb(FileUtils.getFileFromMediaStoreUri(this, mUri).length());
                        if(fileDouble>20.0){
                            View search_customNet_layout = LayoutInflater.from(this).inflate(R.layout.big_show_custom, null);
                            final RecordClassDialog mShowCusSearch = new RecordClassDialog(this, search_customNet_layout);
                            ImageView cance2TV = search_customNet_layout.findViewById(R.id.permission_second_cancel);
                            TextView setTV = search_customNet_layout.findViewById(R.id.permission_second_set);
                            mShowCusSearch.setCancelable(false);
                            mShowCusSearch.show();
                            cance2TV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mShowCusSearch.dismiss();
                                }
                            });
                            setTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mShowCusSearch.dismiss();
                                }
                            });
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The image is fully decoded and written again at JPEG quality 100 with a
                    // timestamp name, so the upload is this new file and not the gallery original.
                    Bitmap bitmap = getBitmapFromUri(mUri);
                    File file = saveBitmapToFile(bitmap, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                    com.bumptech.glide.Glide.with(this).load(file).into(imgIcon);
                    fileList = new ArrayList<>();
                    fileList.add(file);
                    fileLay.setVisibility(View.GONE);
                    imgIcon.setVisibility(View.GONE);
                    deleteFileImg.setVisibility(View.GONE);
                    fileName.setVisibility(View.GONE);
                    deletePhoto.setVisibility(View.GONE);
                    fileLay.setVisibility(View.VISIBLE);
                    imgIcon.setVisibility(View.VISIBLE);
                    deletePhoto.setVisibility(View.VISIBLE);
                    //输入框得焦点
                    audioRecorderEdit.requestFocus();
                    new Thread(new Runnable() {
                        @Override
                        public void run() { //弹出键盘，直到成功或页面销毁
                            while (!isDestroyed()) {
                                if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                    boolean isShow = imm.showSoftInput(audioRecorderEdit, 0);
                                    Log.i(ParentActivity.class.getSimpleName(), "keyboard is show " + isShow);
                                    if (!isShow) {
                                        try {
                                            Thread.sleep(20L);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                Log.i(ParentActivity.class.getSimpleName(), "continue show keyboard");
                            }
                        }
                    }).start();

                }
            }
        }
    }

    /**
     * 选择文档
     */
    private void startAlbumForPdf() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, PICK_PDF_REQUEST);
    }

    /**
     * Picks from external storage images when it is mounted, and from internal storage images
     * otherwise. The result arrives under RESULT_TAKE_PIC_ALBUM.
     */
    private void startAlbumForSetting() {
        Intent intent;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        startActivityForResult(intent, RESULT_TAKE_PIC_ALBUM);
    }

    /**
     * For content URIs, uses the provider's DISPLAY_NAME column. Otherwise, or when that yields
     * nothing, it takes the text after the last '/' of the path. For example, "/docs/a/b.pdf"
     * gives "b.pdf".
     */
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;
        String scheme = uri.getScheme();
        if (scheme.equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (fileName == null) {
            fileName = uri.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        return fileName;
    }

    //发表成功提示对话框
    private void showCommentFbSucDia(int num) {
        View view = LayoutInflater.from(this).inflate(R.layout.tk_comment_fbsuc_dia, null);
        TextView titleTv = view.findViewById(R.id.title_tv);
        LinearLayout closeTv = view.findViewById(R.id.close_lin);
        TextView contentTv = view.findViewById(R.id.content_tv);
        TextView againTv = view.findViewById(R.id.again_tv);
        TextView numTv = view.findViewById(R.id.num_tv);
        TextView jxlldbTv = view.findViewById(R.id.jxtgjldb_tv);
        // Stored in the field so the button handlers can dismiss this dialog. The dialog cannot be
        // cancelled by back or by touching outside, so only its buttons close it.
        commentRulesDia = new RecordClassDialog(this, view);

        commentRulesDia.setCancelable(false);
        commentRulesDia.setCanceledOnTouchOutside(false);
        commentRulesDia.show();
        againTv.getPaint().setFakeBoldText(true);
        titleTv.getPaint().setFakeBoldText(true);
        if ("0".equals(switchIsMony)) {
            jxlldbTv.setVisibility(View.GONE);
            numTv.setText("精选通过，同学可见");
        } else {
            if (num == 0) {
                jxlldbTv.setVisibility(View.GONE);
                numTv.setText("您今天获奖机会已用完");
            } else {
                jxlldbTv.setVisibility(View.VISIBLE);
                numTv.setText("您今天还有" + num + "次获奖机会");
            }

        }
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }
            }
        });
        // The "again" button closes the dialog and refocuses the input with the keyboard retry
        // thread, ready for another comment.
        againTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentRulesDia != null) {
                    commentRulesDia.dismiss();
                    //输入框得焦点
                    audioRecorderEdit.requestFocus();
                    new Thread(new Runnable() {
                        @Override
                        public void run() { //弹出键盘，直到成功或页面销毁
                            while (!isDestroyed()) {
                                if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                    boolean isShow = imm.showSoftInput(audioRecorderEdit, 0);
                                    Log.i(ParentActivity.class.getSimpleName(), "keyboard is show " + isShow);
                                    if (!isShow) {
                                        try {
                                            Thread.sleep(20L);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                Log.i(ParentActivity.class.getSimpleName(), "continue show keyboard");
                            }
                        }
                    }).start();
                }

            }
        });

    }

    //弹出规则介绍对话框
    private void showCommentRulesDia(String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.tk_comment_rules_dia, null);
        TextView titleTv = view.findViewById(R.id.title_tv);
        LinearLayout closeTv = view.findViewById(R.id.close_lin);
        TextView contentTV = view.findViewById(R.id.content_tv);
        TextView downloadTV = view.findViewById(R.id.todownload_tv);
        final RecordClassDialog commentRulesDia = new RecordClassDialog(this, view);
        commentRulesDia.setCancelable(false);
        commentRulesDia.setCanceledOnTouchOutside(false);
        commentRulesDia.show();
        downloadTV.getPaint().setFakeBoldText(true);
        titleTv.getPaint().setFakeBoldText(true);
        contentTV.setText(content);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }
            }
        });

        downloadTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }

            }
        });

    }

    /**
     * 微信分享
     */
    private void wxShare(Bitmap bitmap, int type) {
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 140, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        msg.messageAction = "来参与一下答题吧！";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "wechat_discuss_share_bind";
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);

    }

    /**
     * 分享QQ
     */
    private void onClickShare(Bitmap bitmap) {
        /**
         *1生成bitmap保存到本地
         *2把本地路径设置到分享参数
         *3调用接口完成分享
         * */
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File fileNew = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", fileName);
        try (FileOutputStream fos = new FileOutputStream(fileNew)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannerIntent.setData(Uri.fromFile(fileNew));
        sendBroadcast(scannerIntent);
        String path = fileNew.getAbsolutePath();
        final IUiListener uiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.d("zzz", "onComplete");
            }

            @Override
            public void onError(UiError uiError) {
                Log.d("zzz", "onError:" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                Log.d("zzz", "onCancel");
            }

            @Override
            public void onWarning(int i) {
                Log.d("zzz", "onWarning");

            }
        };
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", CommentMoreActivity.this);

        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", path);
        params.putInt("req_type", 5);
        tencent.shareToQQ(CommentMoreActivity.this, params, uiListener);
    }

    /**
     * Replaces any open share sheet. Each option checks that its client app is installed, sets its
     * flag, and asks for permission. The actual share runs in onActivityResult.
     */
    public void showShareDialog(ImageView position, String imgUrl) {
        if (dianbi_share_dialog != null) {
            dianbi_share_dialog.disMiss();
            dianbi_share_dialog = null;
        }
        dianbi_share_dialog = new BaseMatchDialog(this).builder();
        dianbi_share_dialog.setOutSide(false);
        View view = LayoutInflater.from(this).inflate(R.layout.comment_dialog_sharemessage, null);
        dianbi_share_dialog.setView(view);
        LinearLayout llWeixin = view.findViewById(R.id.dlg_share_weixin_lin);
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxApi.isWXAppInstalled()) {
                    isShare = true;
                    Intent intentSharePermission = new Intent(CommentMoreActivity.this, PersionTransparentActivity.class);
                    startActivityForResult(intentSharePermission, RESULT_SHARE_PERMISSION);
                } else {
                    ToastUtil.showToastCentrally(CommentMoreActivity.this, "您还未安装微信客户端");
                }
            }
        });
        LinearLayout linearQQ = view.findViewById(R.id.dlg_share_qq_lin);
        linearQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean qqInstalled = isQQInstalled(CommentMoreActivity.this);
                if (qqInstalled) {
                    isShareQQ = true;
                    Intent intentSharePermission = new Intent(CommentMoreActivity.this, PersionTransparentActivity.class);
                    startActivityForResult(intentSharePermission, RESULT_SHARE_PERMISSION);
                } else {
                    ToastUtil.showToastCentrally(CommentMoreActivity.this, "您还未安装QQ客户端!");
                }
            }
        });
        dianbi_share_dialog.show();
    }

    /**
     * 校验是否安装了QQ
     */
    public boolean isQQInstalled(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    //下载网络图片
    private Bitmap returnBitmap(String url) {
        Bitmap bitmap = null;
        URL imageUrl;
        try {
            imageUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            imageUrl = null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (NetworkOnMainThreadException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("zzz", "e:" + e.getMessage());
        }
        return bitmap;
    }


    /**
     * Decodes the full image behind a content URI. It returns null if the stream cannot be opened
     * or decoded, and callers pass that result straight to saveBitmapToFile.
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        Bitmap bitmap = null;
        try {
            InputStream inputStream = contentResolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Reads the legacy MediaStore DATA column for a file path and wraps it in a File.
     */
    public  File getFileFromUri(Uri uri) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        String picturePath = null;
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();
        }
        return new File(picturePath);
    }

    /**
     * Encodes at JPEG quality 100 in memory, then writes the bytes to storagePath/fileName. A
     * failed write is only logged, and the File object is returned either way.
     */
    public static File saveBitmapToFile(Bitmap finalBitmap, String fileName, String storagePath) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] byteArray = bytes.toByteArray();

        File file = new File(storagePath, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(byteArray);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Opens a full-screen preview of an image URL with save and share buttons, replacing any open
     * preview. scaleImg keeps the view that onActivityResult later draws into the saved file.
     */
    public void showScaleImg(String imgUrl) {
        if (dianbi_buzu_dialog != null) {
            dianbi_buzu_dialog.disMiss();;
            dianbi_buzu_dialog = null;
        }
        dianbi_buzu_dialog = new BaseMatchDialog(this).builder();
        dianbi_buzu_dialog.setOutSide(false);
        View view = LayoutInflater.from(this).inflate(R.layout.img_scale_dialog, null);
        scaleImg = view.findViewById(R.id.sccale_img);
        Picasso.with(this).load(imgUrl).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(scaleImg);
        ImageView downLoadImg = view.findViewById(R.id.down_load_file);
        Picasso.with(this).load(imgUrl).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(scaleImg);
        ImageView shareImg = view.findViewById(R.id.share_comment);
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(scaleImg, imgUrl);
            }
        });
        ImageView backImg = view.findViewById(R.id.back_shape);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        downLoadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShare = false;
                isShareQQ = false;
                Intent intentSharePermission = new Intent(CommentMoreActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intentSharePermission, RESULT_SHARE_PERMISSION);
            }
        });
        dianbi_buzu_dialog.setView(view);
        dianbi_buzu_dialog.show();
        // The dismiss listener is set after show because getDialog is read from the built dialog.
        // It puts the page's status-bar colour back, undoing the black bar set below.
        dianbi_buzu_dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AndroidUtil.setStatusBar(CommentMoreActivity.this, R.color.color_2932e1);
            }
        });
        AndroidUtil.setStatusBar(this, R.color.black);
    }

    /**
     * Reads assets/emoji.json as a JSON array of strings. It returns null when the file is
     * missing, cannot be parsed, or is empty, and getFaceList relies on a non-null result.
     */
    public String[] getEmojis(Context context) {
        String[] emojis = null;
        InputStream is = null;
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        try {
            is = context.getAssets().open("emoji.json");
            br = new BufferedReader(new InputStreamReader(is));
            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str).append("\r\n");
            }
            JSONArray jsonArray = new JSONArray(sb.toString());
            if (jsonArray.length() > 0) {
                emojis = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    emojis[i] = jsonArray.optString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return emojis;
    }

}
