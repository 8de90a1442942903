/*
 * Shows the comment thread for one course item, identified by the CID and class_type extras, and
 * lets the user post top-level comments or replies made of text, emoji, speech-recognition text,
 * one photo, or one doc, docx or pdf file. Comments are fetched page by page into
 * CommentMoreOneLevelAdapter. After a successful post the list is requested again, either as a
 * normal page or as a one-item page that replaces only the parent row that was replied to. The
 * panels of the bottom input area (emoji pager, document picker, rule title, dimming overlay) are
 * switched by a root layout listener that infers keyboard show and hide from the root's bottom
 * edge, using the isChatFace and isChatFile flags set by the toolbar buttons. Image previews can
 * be saved to the gallery or shared to WeChat or QQ once a permission screen returns, and a server
 * switch value, switchIsMony, picks the input hint, whether the rule title shows and the wording
 * of the post-success dialog.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

import android.content.ContentResolver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All input, reply and paging state lives in fields shared by click handlers, network callbacks,
 * delayed runnables and the layout listener. Callbacks read these fields when they run, not when
 * their request was built, so the order of resets around a send matters.
 */
public class PointReadAndNewsActivity extends ParentActivity implements View.OnClickListener {
    /**
     * 1-based page number sent as pageNo for normal list loads. Load-more increments it, and only
     * a top-level comment sent with the Enter key resets it to 1.
     */
    private int page = 1;//页码
    private int pageTime = 1;//总页码
    /**
     * pageSize for normal loads. A reply refresh uses 1 instead, and a load-more response with no
     * items turns load-more off.
     */
    private int pageCount = 20;//每页加载20条
    private String comment_list_url;//加载课后讨论的url
    private String access_token;//access_token
    private String classId;//陪读Id
    /**
     * Sent as the type field of both the list request and the post request, and handed to the
     * adapter. It stays -1 when the class_type extra is missing.
     */
    private int classType = -1;//trykidsnews类型
    private RelativeLayout fspl_back_rela;
    private LinearLayout checkDOcumentLay;
    private TextView fspl_amount_tv;
    private RelativeLayout fsplBottomRela;
    private RecyclerView tkcommentRv;
    /**
     * Owns the displayed rows. Like, reply and refresh code all index into its getData() by
     * adapter position.
     */
    private CommentMoreOneLevelAdapter commentMoreOneLevelAdapter;
    private DialogManager dialogManager;
    private ImageView scaleImg;
    private IWXAPI wxApi;
    private boolean isShare;
    private boolean isShareQQ;
    private String fileAbsolutePath;
    private BaseMatchDialog dianbi_buzu_dialog;
    private BaseMatchDialog dianbi_share_dialog;
    /**
     * Created during field initialization on the main thread, so runnables posted to it from
     * OkHttp callback threads run on the UI thread. handleMessage only calls the default
     * implementation, so the handler is used only through post and postDelayed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private boolean isLoadMoreLoading;//判断是否下拉加载中
    private RelativeLayout shapePage;
    /**
     * Emoji pager adapter. It also carries the send button, whose callback is set in
     * configurationRecycler.
     */
    private AdapterReplyUnitComment viewPagerAdapter;
    private ViewPager2 faceViewpager;
    private EmojiIndicatorView mEidPoint;
    private List<List<String>> faceList;
    private boolean isChatFace;
    private ImageView ivChatFace;
    private RelativeLayout btmLay;
    private InputMethodManager imm;
    private boolean isChatFile;
    private RelativeLayout checkPhotoLay;
    private RelativeLayout checkFileLay;
    private RelativeLayout ruleTitleLay;
    private RelativeLayout fileLay;
    private ImageView imgIcon;
    private RelativeLayout load_more_load_end_view;
    private boolean isMoreData;
    private EditText audioRecorderEdit;
    private String fileTypeName;
    /**
     * Remembers which picker to open once the permission screen returns 5012: 1 opens the photo
     * album and 2 opens the document picker.
     */
    private int where;
    private Uri mUri;
    /**
     * Attachments for the next post. Each pick replaces it with a one-element list, both delete
     * icons and the overlay tap replace it with an empty list, and a successful post clears it. It
     * is null until the first pick or reset.
     */
    List<File> fileList;
    private ImageView deletePhoto;
    private ImageView deleteFileImg;
    private TextView fileName;
    private boolean isMatch;
    /**
     * Accepted document extensions. They are compared case-sensitively with the text after the
     * last dot of the picked file name.
     */
    private String[] matchName = new String[]{"doc", "docx", "pdf"};
    /**
     * Last file picked through the document picker, or the JPEG copy made for an image picked
     * there.
     */
    private File file;
    private Intent intent;
    private boolean noHaveMoreData;
    private List<CommentListBean.ResultBean.DataBean> dataBeanList = new ArrayList<>();


    //底部回复所使用的参数
    private boolean isChildReply;//判断是否是回复二级评论
    private String commentUserName;//评论名
    /**
     * Id of the top-level comment whose row is replaced after a reply is posted. It is matched
     * against the id in the one-item response.
     */
    private int parentCommentId;//父评论列表Id
    private String commentRealName;//评论实际名字
    /**
     * Adapter index of the parent row. requestCommentList pre-increments it to form a 1-based
     * pageNo, and its success path pre-decrements it back before replacing that row.
     */
    private int childReplyPosition;//父评论列表里面位置
    /**
     * Target id sent as commentId when replyType is 1. The like handlers also overwrite it, and a
     * successful post resets it to 0.
     */
    private int commentId;//评论Id
    /**
     * Set when a top-level comment is sent with Enter. The next successful list load scrolls to
     * the top once and then clears it.
     */
    private boolean isRefreshFirst;
    private boolean isRefreshReply;
    /**
     * Set only by the reply long-press, and only when both usernames are non-empty; otherwise it
     * keeps its earlier value.
     */
    private boolean inIsOwn;//子评论是否为自己发布
    private boolean outIsOwn;//父评论是否为自己发布
    /**
     * Encodes the bitmap as JPEG at quality 100 into memory, then writes the bytes to
     * directory/fileName, replacing any file of that name. On IOException the stack trace is
     * printed and the same File object is still returned.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String fileName, String directory) {
        //将位图转换为IO流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] photoBytes = baos.toByteArray();
        //保存文件
        File file = new File(directory, fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            //把byte[]写入文件
            try {
                outputStream.write(photoBytes);
                outputStream.flush();
            } finally {
                // Closing in finally releases the stream even when write or flush throws. That
                // exception then reaches the outer catch.
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * Set by the load-more listener so the next list response is appended instead of replacing the
     * data. It is cleared once a successful response with a result is handled.
     */
    private boolean isLoadMore;//判断是否下拉加载更多
    private SmartRefreshLayout commentSmartref;
    private boolean isShowFace;
    /**
     * Guards both layout listeners, so the show branch and the hide branch each run once per
     * keyboard transition instead of on every layout pass.
     */
    private boolean isSoftKeyboardVisible = false; // 跟踪软键盘显示状态
    private RelativeLayout rootView; // 需要监听的根布局
    /**
     * Sent as the replyType form field. It is reset to 0 by the overlay tap, after a failed
     * network call, and after a successful post.
     */
    private int replyType = 0;//0为评论，1为回复
    /**
     * Request codes for startActivityForResult. onActivityResult acts only when a request code
     * arrives with the result code it expects.
     */
    private static final int RESULT_TAKE_PIC_ALBUM = 4026;//相册
    private static final int RESULT_PERMISSION = 4029;
    private static final int PICK_PDF_REQUEST = 4028; // 定义请求代码
    private static final int RESULT_SHARE_PERMISSION = 4025;//选择分享（确定操作）
    private FsCommentsAudioHelper fsCommentsAudioHelper;
    /**
     * Holds the most recently received page of comments. It is still null when the adapter is
     * built in configurationRecycler, before the first response arrives.
     */
    private List<CommentListBean.ResultBean.DataBean> commentDataBeanList;
    private RecordClassDialog commentRulesDia;
    private String switchIsMony;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_read_and_news);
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
     * 获取是否存在评论免费机会
     */
    private void getCommentSwitch(){
        // Sends the request with no parameters. It is called on create, after every successful
        // list load and after every successful like, so the hint follows the latest server value.
        OkhttpUtils.getInstance().asy(null,
                "https://app.example/comments/getCommentSwitch.json",
                new AbstractUiCallBack<FsResultStringCommonBean>() {
                    // A failure only closes the loading indicator on the UI thread and logs the
                    // error. switchIsMony keeps its previous value.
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
                    public void success(FsResultStringCommonBean fsResultStringCommonBean) {
                        if (fsResultStringCommonBean != null && fsResultStringCommonBean.getCode() != null) {
                            if (fsResultStringCommonBean.getCode().equals("100")) {
                                if (fsResultStringCommonBean.getResult() != null) {
                                    // The raw value is also stored on the application singleton.
                                    MyApplication.getInstance().setTkCommentSwitch(fsResultStringCommonBean.getResult());
                                    // switchIsMony stays null until this succeeds with code "100"
                                    // and a result. "0" selects the plain hint and hides the rule
                                    // title; any other value selects the reward hint and shows the
                                    // rule title. Until then the checks elsewhere treat the null
                                    // switch like a value other than "0".
                                    switchIsMony = fsResultStringCommonBean.getResult();
                                    if (switchIsMony.equals("0"))
                                        audioRecorderEdit.setHint("请留言评论");
                                    else
                                        audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Looks up every view and registers the activity as click listener for the input toolbar,
     * overlay, attachment delete icons and back button. Pull-to-refresh is turned off, so the only
     * list gesture is load-more at the bottom.
     */
    private void initView() {

        load_more_load_end_view = findViewById(R.id.load_more_load_end_view);
        fspl_back_rela = (RelativeLayout) findViewById(R.id.fspl_back_rela);
        fspl_amount_tv = (TextView) findViewById(R.id.fspl_amount_tv);
        tkcommentRv = (RecyclerView) findViewById(R.id.tkcomment_rv);
        commentSmartref = (SmartRefreshLayout) findViewById(R.id.comment_smartref);
        commentSmartref.setEnableRefresh(false);
        commentSmartref.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The load-more animation closes after at most 2000 ms even if the response is
                // slow. A successful response closes it earlier.
                commentSmartref.finishLoadMore(2000);
                isLoadMore = true;
                isLoadMoreLoading = true;
                // page is advanced before the request, so the request asks for the next 20-item
                // page, and isLoadMore tells the response handler to append.
                page++;
                pageTime++;
                requestCommentList();
            }
        });
        //底部回复布局
        shapePage = (RelativeLayout) findViewById(R.id.shape_page);
        // The overlay behind the input area is clickable; tapping it cancels the reply, the
        // panels, the text and any attachment.
        shapePage.setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_chat_more)).setOnClickListener(this);
        fspl_back_rela.setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_change_input)).setOnClickListener(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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
        audioRecorderEdit = findViewById(R.id.tv_chat_voice);
        // Allows up to five visible lines and wraps long text instead of scrolling it sideways.
        audioRecorderEdit.setMaxLines(5);
        audioRecorderEdit.setHorizontallyScrolling(false);
        mEidPoint = findViewById(R.id.eiv_point_group);
        // initIndicator(2) matches the two emoji pages built in configurationRecycler.
        mEidPoint.initIndicator(2);
    }

    /**
     * 配置底部回复
     */
    private void configurationRecycler() {
        //每页表情末尾补两个空白项
        List<String> emojisOne = getFaceList().get(0);
        // getFaceList re-reads emoji.json on every call, so emojisOne and emojisTwo come from two
        // separate reads. After the padding the first page holds 25 items and the second holds 16.
        emojisOne.add(emojisOne.size(), "");
        emojisOne.add(emojisOne.size(), "");

        List<String> emojisTwo = getFaceList().get(1);
        emojisTwo.add(emojisTwo.size(), "");
        emojisTwo.add(emojisTwo.size(), "");

        // The adapter writes picked emoji into audioRecorderEdit and drives the page indicator.
        // Its send button reports back through setOnSendClickListener below.
        viewPagerAdapter = new AdapterReplyUnitComment(PointReadAndNewsActivity.this, emojisOne, emojisTwo, audioRecorderEdit, faceViewpager, mEidPoint);
        faceViewpager.setAdapter(viewPagerAdapter);

        // Built before its result listener is attached below. onActivityResult later opens its
        // bottom dialog when the voice permission screen returns 5013.
        fsCommentsAudioHelper = new FsCommentsAudioHelper(this);
        //发送监听事件
        viewPagerAdapter.setOnItemClick(new AdapterReplyUnitComment.onItemClick() {
            @Override
            public void setOnSendClickListener(int position) {
                // A send needs non-empty text or at least one attachment. The text is captured
                // before the box is cleared, and savePackageUserComment runs last so it still sees
                // the current replyType, commentId and fileList.
                String contentString = audioRecorderEdit.getText().toString();
                if (StringUtil.isNullOrEmpty(contentString) && (fileList==null||fileList.size()==0)) {
                    ToastUtil.showToastTopTrally(PointReadAndNewsActivity.this, "请输入内容");
                    return;
                }else {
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
                    if ("0".equals(switchIsMony))
                        audioRecorderEdit.setHint("请留言评论");
                    else
                        audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                    // Hiding the keyboard also triggers the layout listener's hide branch. Both
                    // flags are already false at that point, so that branch only removes the
                    // overlay.
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    savePackageUserComment(contentString);
                }
            }
        });

        fsCommentsAudioHelper.setOnAudioResultLister(new FsCommentsAudioHelper.OnAudioResultLister() {
            @Override
            public void onAudioResult(String string, int isLast, int format, String result, String result1, int type, int backgroundType) {
                // 将语音识别结果插入到光标处
                System.out.println("240726---onAudioResult长 mIatR---onAudioResult: " + string);
                String originStr = audioRecorderEdit.getText().toString().trim();
                // Speech results are inserted at the cursor of the trimmed text, and the cursor is
                // moved past them. For example, text "ab" with the cursor at 1 and result "x"
                // becomes "axb" with the cursor at 2. Empty results change nothing.
                if (!StringUtil.isNullOrEmpty(string)) {
                    audioRecorderEdit.requestFocus();
                    // A background retry loop is used rather than one call, so the keyboard
                    // request is repeated until the system reports it accepted.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The loop ends when showSoftInput returns true for the shown,
                            // focused input box, or once the page is destroyed. While waiting it
                            // sleeps 20 ms between attempts.
                            while (!isDestroyed()) {
                                if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                    boolean isKeyboardShown = imm.showSoftInput(audioRecorderEdit, 0);
                                    Log.i("ParentActivity", "keyboard is show " + isKeyboardShown);
                                    if (isKeyboardShown) {
                                        break;
                                    }
                                    try {
                                        Thread.sleep(20);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                                Log.i("ParentActivity", "continue show keyboard");
                            }
                        }
                    }).start();
                    int position = audioRecorderEdit.getSelectionStart();
                    StringBuilder stringBuilder = new StringBuilder(originStr);
                    stringBuilder.insert(position, string);
                    audioRecorderEdit.setText(stringBuilder);
                    audioRecorderEdit.setSelection(position + string.length());
                }
            }
        });
        HuaweiHarmony4KeyboardChecker keyboardChecker = new HuaweiHarmony4KeyboardChecker(this);
        if (!keyboardChecker.isHuaweiDevice() && keyboardChecker.isHuaweiDevice()) {
            // 针对华为鸿蒙4平台的键盘管理逻辑
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = rootView.getRootView().getHeight();
                    int keypadHeight = screenHeight - (r.bottom - r.top);

                    // 根据实际情况调整阈值
                    if (keypadHeight > 200) {
                        // 键盘显示状态
                        if (!isSoftKeyboardVisible) {
                            // 键盘显示逻辑
                            if (fileList !=null&&fileList.size()>0)  fileLay.setVisibility(View.VISIBLE);
                            shapePage.setVisibility(View.VISIBLE);
                            if ("0".equals(switchIsMony))
                                ruleTitleLay.setVisibility(View.GONE);
                            else
                                ruleTitleLay.setVisibility(View.VISIBLE);
                            btmLay.setVisibility(View.VISIBLE);
                            faceViewpager.setVisibility(View.GONE);
                            mEidPoint.setVisibility(View.GONE);
                            checkDOcumentLay.setVisibility(View.GONE);
                            // 更新状态变量
                            isSoftKeyboardVisible = true;
                        }
                    } else {
                        // 键盘隐藏状态
                        if (isSoftKeyboardVisible) {
                            // 键盘隐藏逻辑
                            ruleTitleLay.setVisibility(View.GONE);
                            if (isChatFace) {
                                if ("0".equals(switchIsMony))
                                    ruleTitleLay.setVisibility(View.GONE);
                                else
                                    ruleTitleLay.setVisibility(View.VISIBLE);
                                checkDOcumentLay.setVisibility(View.GONE);
                                btmLay.setVisibility(View.VISIBLE);
                                faceViewpager.setVisibility(View.VISIBLE);
                                mEidPoint.setVisibility(View.VISIBLE);
                                isChatFile = false;
                            } else if (isChatFile) {
                                if ("0".equals(switchIsMony))
                                    ruleTitleLay.setVisibility(View.GONE);
                                else
                                    ruleTitleLay.setVisibility(View.VISIBLE);
                                faceViewpager.setVisibility(View.GONE);
                                mEidPoint.setVisibility(View.GONE);
                                btmLay.setVisibility(View.VISIBLE);
                                checkDOcumentLay.setVisibility(View.VISIBLE);
                                isChatFile = false;

                            } else {
                                shapePage.setVisibility(View.GONE);
                            }
                            fileLay.setVisibility(View.GONE);
                            // 更新状态变量
                            isSoftKeyboardVisible = false;
                        }
                    }
                }
            });
        }else {
            // A root bottom that moves up (oldBottom > bottom) is taken to mean the keyboard
            // appeared, and one that moves down to mean it disappeared. isSoftKeyboardVisible
            // limits the panel changes to one run per transition.
            rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (oldBottom > bottom) { // 键盘显示状态
                        if (!isSoftKeyboardVisible) {// 键盘显示逻辑
                            // The attachment row shows only while a file is pending. The emoji
                            // pager and document picker are hidden because the keyboard takes
                            // their place.
                            if (fileList !=null&&fileList.size()>0)  fileLay.setVisibility(View.VISIBLE); else fileLay.setVisibility(View.GONE);
                            shapePage.setVisibility(View.VISIBLE);
                            if ("0".equals(switchIsMony))
                                ruleTitleLay.setVisibility(View.GONE);
                            else
                                ruleTitleLay.setVisibility(View.VISIBLE);
                            btmLay.setVisibility(View.VISIBLE);
                            faceViewpager.setVisibility(View.GONE);
                            mEidPoint.setVisibility(View.GONE);
                            checkDOcumentLay.setVisibility(View.GONE);
                            isSoftKeyboardVisible = true; // 更新状态变量
                            // btmLay is reset to wrap its content each time the keyboard appears.
                            ViewGroup.LayoutParams layoutParams = btmLay.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            btmLay.setLayoutParams(layoutParams);
                        }

                        //设置不同内容时的提示
                        if(replyType == 0){//评论
                            // This hint block sits outside the visibility guard, so it runs on
                            // every upward move of the bottom edge and keeps the hint in step with
                            // replyType and commentRealName.
                            if("0".equals(switchIsMony))
                                audioRecorderEdit.setHint("请留言评论");
                            else
                                audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                        }
                        else//回复
                            audioRecorderEdit.setHint("回复："+commentRealName);

                    } else if (oldBottom < bottom) { // 键盘隐藏状态
                        // On hide, the panel chosen by the last toolbar tap takes the keyboard's
                        // place: the emoji pager when isChatFace is set, the document picker when
                        // isChatFile is set. Otherwise the overlay is removed. isChatFile is
                        // consumed here, so a later hide does not reopen the picker.
                        if (isSoftKeyboardVisible) { // 键盘隐藏逻辑
                            ruleTitleLay.setVisibility(View.GONE);
                            if (isChatFace) {
                                if ("0".equals(switchIsMony))
                                    ruleTitleLay.setVisibility(View.GONE);
                                else
                                    ruleTitleLay.setVisibility(View.VISIBLE);
                                checkDOcumentLay.setVisibility(View.GONE);
                                btmLay.setVisibility(View.VISIBLE);
                                faceViewpager.setVisibility(View.VISIBLE);
                                mEidPoint.setVisibility(View.VISIBLE);
                                isChatFile = false;
                            } else if (isChatFile) {
                                if ("0".equals(switchIsMony))
                                    ruleTitleLay.setVisibility(View.GONE);
                                else
                                    ruleTitleLay.setVisibility(View.VISIBLE);
                                btmLay.setVisibility(View.VISIBLE);
                                faceViewpager.setVisibility(View.GONE);
                                mEidPoint.setVisibility(View.GONE);
                                checkDOcumentLay.setVisibility(View.VISIBLE);
                                isChatFile = false;
                            } else {
                                shapePage.setVisibility(View.GONE);
                            }
                            // The attachment row is re-evaluated on hide as well, so a pending
                            // file stays visible above the panel.
                            if (fileList !=null&&fileList.size()>0)  fileLay.setVisibility(View.VISIBLE); else fileLay.setVisibility(View.GONE);
                            //设置不同内容时的提示
                            if(replyType == 0){//评论
                                if("0".equals(switchIsMony))
                                    audioRecorderEdit.setHint("请留言评论");
                                else
                                    audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                            }
                            else//回复
                                audioRecorderEdit.setHint("回复："+commentRealName);

                            isSoftKeyboardVisible = false; // 更新状态变量

                            // Reply mode is dropped only when the keyboard closes with empty text,
                            // fileList still null and no Enter send in progress (isDown). After an
                            // Enter send, reply mode stays until requestCommentList has refreshed
                            // the parent row.
                            if (StringUtil.isNullOrEmpty(audioRecorderEdit.getText().toString()) && fileList == null && !isDown){
                                isChildReply = false;//无内容收起键盘时取消二级回复状态
                            }
                        }
                    }
                }
            });
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        tkcommentRv.setLayoutManager(linearLayoutManager);
        // Keeps up to 100 bound rows off screen and up to 100 recycled views of type 0, so
        // scrolling back over loaded comments rebinds fewer rows.
        tkcommentRv.setItemViewCacheSize(100);
        tkcommentRv.getRecycledViewPool().setMaxRecycledViews(0, 100);
        // Receives classType, so getPublicIntentData must already have run, which onCreate
        // ensures.
        commentMoreOneLevelAdapter = new CommentMoreOneLevelAdapter(this,this, tkcommentRv, R.layout.item_unit_comment, commentDataBeanList,classType);
        tkcommentRv.setAdapter(commentMoreOneLevelAdapter);

        commentMoreOneLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.push_img:
                        // Precondition: the row has at least one attachment, since get(0) is used
                        // directly on the attachment list.
                        String fileUrl = commentMoreOneLevelAdapter.getData().get(position).getCommentAttachments().get(0).getFileUrl();
                        showScaleImg(fileUrl);
                        break;
                    case R.id.myliuyan_reply_lin:
                        // Replying to a top-level row targets that row both as the comment and as
                        // the parent, so commentId and parentCommentId get the same id here.
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_FORCED);
                        audioRecorderEdit.requestFocus();
                        commentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        commentUserName = commentMoreOneLevelAdapter.getData().get(position).getCommentUsername();
                        replyType = 1;
                        commentRealName = commentMoreOneLevelAdapter.getData().get(position).getCommentRealName();
                        audioRecorderEdit.setHint("回复：" + commentRealName);
                        isChildReply = true;
                        parentCommentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        childReplyPosition = position;
                        break;
                    case R.id.myliuyan_like_rela:
                        // isLike 0 means not yet liked, so the tap adds a like; any other value
                        // removes it. A logged-out user first sees the login dialog, whose
                        // callback makes the same choice with the isLike and position read at tap
                        // time.
                        int isLike = commentMoreOneLevelAdapter.getData().get(position).getIsLike();
                        commentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        if (MyApplication.getInstance().isLogin()) {//登录
                            if (isLike == 0) {
                                saveCommentLike(position, commentId);
                            } else {
                                delCommentLike(position, commentId);
                            }
                        } else {
                            showLoginDialog(new InterfaceForJump() {
                                @Override
                                public void viewRefresh() {
                                    if (isLike == 0) {
                                        saveCommentLike(position, commentId);
                                    } else {
                                        delCommentLike(position, commentId);
                                    }
                                }
                            });

                        }
                        break;
                }
            }
        });
        //父布局的回复点击监听调用
        commentMoreOneLevelAdapter.setOnItemReplyClicktener(new CommentMoreOneLevelAdapter.onItemReplyClicktener() {
            @Override
            public void onClickListener(int position, int type, int commentId, String commentUserName, String commentRealName) {
                // Replying inside a row's reply list: commentId and the names come from the tapped
                // reply, while parentCommentId and childReplyPosition point at the enclosing
                // top-level row, which is the row refreshed after posting.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_FORCED);
                audioRecorderEdit.requestFocus();
                PointReadAndNewsActivity.this.commentId = commentId;
                PointReadAndNewsActivity.this.commentUserName = commentUserName;
                childReplyPosition = position;
                parentCommentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                replyType = 1;
                PointReadAndNewsActivity.this.commentRealName = commentRealName;
                audioRecorderEdit.setHint("回复：" + commentRealName);
                isChildReply = true;
            }

            //长按复制
            @Override
            public void onItemChildListener(int position, String childCommentContent, int type) {
                // type is used as the index of the pressed reply within the row's replies. inIsOwn
                // changes only when both the reply's username and the stored login name are
                // non-empty.
                String[] commentNameAndPwd = MyApplication.getInstance().getLoginNameAndPwd();
                String commentUserName = commentMoreOneLevelAdapter.getData().get(position).getReplyComments().get(type).getCommentUsername();
                if (!StringUtil.isNullOrEmpty(commentUserName) && !StringUtil.isNullOrEmpty(commentNameAndPwd[0])) {
                    if (commentNameAndPwd[0].equals(commentUserName)) {
                        inIsOwn = true;
                    } else {
                        inIsOwn = false;
                    }
                }

                // The text to copy is read again from the adapter data and replaces the content
                // passed in.
                childCommentContent = commentMoreOneLevelAdapter.getData().get(position).getReplyComments().get(type).getContent();
                dialogManager = DialogManager.getInstance();
                DialogView mDialogVisual = dialogManager.initView(PointReadAndNewsActivity.this, R.layout.comment_delete_dialog, Gravity.BOTTOM);
                TextView commentDeleteOne = mDialogVisual.findViewById(R.id.delete_comment);
                TextView commentCopyOne = mDialogVisual.findViewById(R.id.copy_content);
                TextView closeCheckKeyOne = mDialogVisual.findViewById(R.id.close_check);
                // Delete is always hidden, so the dialog offers only copy and close. With empty
                // content the method returns before show(), so no dialog appears at all.
                commentDeleteOne.setVisibility(View.GONE);
                if (StringUtil.isNullOrEmpty(childCommentContent)) {
                    commentCopyOne.setVisibility(View.GONE);
                    return;
                } else {
                    commentCopyOne.setVisibility(View.VISIBLE);
                    if (!inIsOwn && StringUtil.isNullOrEmpty(childCommentContent)) {
                        return;
                    }
                    // closeTv and closeCheckKeyOne are the same close_check view, so the listener
                    // set later, which calls mDialogVisual.dismiss, is the one that runs.
                    TextView closeTv = mDialogVisual.findViewById(R.id.close_check);
                    closeTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogManager.hide(mDialogVisual);
                        }
                    });
                    String finalChildCommentContent = childCommentContent;
                    commentCopyOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CpText.copyToClipboard(PointReadAndNewsActivity.this, finalChildCommentContent);
                            dialogManager.hide(mDialogVisual);
                        }
                    });
                    closeCheckKeyOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialogVisual.dismiss();
                        }
                    });
                }

                dialogManager.isOutSideDisappear(true);
                dialogManager.show(mDialogVisual);
            }

            //图片预览
            @Override
            public void onScaleImgListener(String fileUrl) {
                if (StringUtil.isNullOrEmpty(fileUrl)) {
                    ToastUtil.showToast(PointReadAndNewsActivity.this, "图片地址错误");
                } else {
                    showScaleImg(fileUrl);
                }
            }

        });

        commentMoreOneLevelAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            //父布局长按
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Same ownership and copy rules as the reply long-press, applied to the top-level
                // row. outIsOwn keeps its earlier value when either username is empty, and empty
                // content returns true before anything is shown.
                String[] commentNameAndPwd = MyApplication.getInstance().getLoginNameAndPwd();
                String commentUserName = commentMoreOneLevelAdapter.getData().get(position).getCommentUsername();
                if (!StringUtil.isNullOrEmpty(commentUserName) && !StringUtil.isNullOrEmpty(commentNameAndPwd[0])) {
                    if (commentNameAndPwd[0].equals(commentUserName)) {
                        outIsOwn = true;
                    } else {
                        outIsOwn = false;
                    }
                }
                String commentContent = commentMoreOneLevelAdapter.getData().get(position).getContent();

                dialogManager = DialogManager.getInstance();
                DialogView mDialogVisual = dialogManager.initView(PointReadAndNewsActivity.this, R.layout.comment_delete_dialog, Gravity.BOTTOM);
                TextView closeCheckKey = mDialogVisual.findViewById(R.id.close_check);
                TextView commentDelete = mDialogVisual.findViewById(R.id.delete_comment);
                commentDelete.setVisibility(View.GONE);
                TextView commentCopy = mDialogVisual.findViewById(R.id.copy_content);
                if (StringUtil.isNullOrEmpty(commentContent)) {
                    commentCopy.setVisibility(View.GONE);
                    return true;
                } else {
                    commentCopy.setVisibility(View.VISIBLE);
                    if (!outIsOwn && StringUtil.isNullOrEmpty(commentContent)) {
                        return true;
                    }
                    commentCopy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CpText.copyToClipboard(PointReadAndNewsActivity.this, commentContent);
                            dialogManager.hide(mDialogVisual);
                        }
                    });
                    closeCheckKey.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialogVisual.dismiss();
                        }
                    });
                    // closeCheckKey and closeTv are both the close_check view, so this later
                    // listener, which hides the dialog through dialogManager, replaces the dismiss
                    // set above.
                    TextView closeTv = mDialogVisual.findViewById(R.id.close_check);
                    closeTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogManager.hide(mDialogVisual);
                        }
                    });
                }
                dialogManager.isOutSideDisappear(true);
                dialogManager.show(mDialogVisual);
                return false;
            }
        });
    }

    /**
     * Reads the token once, when the page is created. classId comes from the CID extra and may be
     * null; String.valueOf then sends the text "null" as courseId.
     */
    private void getPublicIntentData() {
        access_token = MyApplication.getInstance().getAccess_token();
        comment_list_url = "https://app.example/commentAttachments/getComment.json";
        classId = getIntent().getStringExtra("CID");
        classType = getIntent().getIntExtra("class_type",-1);
    }

    private void onClickLisenterSend() {
        audioRecorderEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter sends; the matching key-up falls through to return
                // false. Returning true after a send consumes the key, so no newline is typed into
                // the box.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 回车发送评论
                    String contentString = audioRecorderEdit.getText().toString();
                    if (StringUtil.isNullOrEmpty(contentString)&&(fileList==null||fileList.size()==0)) {
                        ToastUtil.showToastTopTrally(PointReadAndNewsActivity.this, "请输入内容");
                        return false;
                    } else {
                        // isDown keeps reply mode through the keyboard hide that follows this
                        // send, until the one-row refresh in requestCommentList clears it.
                        isDown = true;
                        if (replyType == 0)
                            isRefreshFirst = true;//当为一级评论时，进行回到顶部标记
                        // page is reset only for top-level sends. A reply keeps the current page,
                        // because only the parent row is fetched again.
                        if (!isChildReply) {
                            page = 1;
                        }
                        // Called before the UI reset. The text is already captured, and fileList
                        // is read while the form is built inside this call, so clearing the box
                        // afterwards does not change the request.
                        savePackageUserComment(contentString);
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
                        if ("0".equals(switchIsMony)) audioRecorderEdit.setHint("请留言评论");else audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 显示分享弹窗
     *
     * @param fileUrl
     */
    public void showShareDialog(ImageView scaleImg, String fileUrl) {
        // Any earlier share dialog is dismissed and replaced, so at most one stays open. Choosing
        // WeChat or QQ only checks that the app is installed and sets isShare or isShareQQ; the
        // share itself happens in onActivityResult after the permission screen returns.
        if (dianbi_share_dialog != null) {
            dianbi_share_dialog.disMiss();
            dianbi_share_dialog = null;
        }
        dianbi_share_dialog = new BaseMatchDialog(this).builder();
        dianbi_share_dialog.setOutSide(false);
        View share_empty_dialog = LayoutInflater.from(this).inflate(R.layout.comment_dialog_sharemessage, null);
        dianbi_share_dialog.setView(share_empty_dialog);
        LinearLayout weixinLin = share_empty_dialog.findViewById(R.id.dlg_share_weixin_lin);
        weixinLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean wxAppInstalled = wxApi.isWXAppInstalled();
                if (!wxAppInstalled) {
                    ToastUtil.showToastCentrally(PointReadAndNewsActivity.this, "您还未安装微信客户端");
                    return;
                } else {
                    isShare = true;
                    Intent intent = new Intent(PointReadAndNewsActivity.this, PersionTransparentActivity.class);
                    startActivityForResult(intent, RESULT_SHARE_PERMISSION);
                }
            }
        });
        LinearLayout qqLin = share_empty_dialog.findViewById(R.id.dlg_share_qq_lin);
        qqLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean wxAppInstalled = isQQInstalled(PointReadAndNewsActivity.this);
                if (!wxAppInstalled) {
                    ToastUtil.showToastCentrally(PointReadAndNewsActivity.this, "您还未安装QQ客户端!");
                    return;
                } else {
                    isShareQQ = true;
                    Intent intent = new Intent(PointReadAndNewsActivity.this, PersionTransparentActivity.class);
                    startActivityForResult(intent, RESULT_SHARE_PERMISSION);
                }
            }
        });

        dianbi_share_dialog.show();

    }

    /**
     * 根据Id删除评论点赞
     */
    private void delCommentLike(int position, int commentId) {
        // The token is added only when present. Counts change only after code "100": the row is
        // marked unliked and likeNum drops by one, for example from 5 to 4. The list then redraws
        // and the indicator is closed through tkcommentRv.post.
        loadingProgress();
        Map<String, String> params = new HashMap<>();//添加请求参数
        params.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        String uri = "https://app.example/comments/delCommentLike.json";
        OkhttpUtils.getInstance().asy(params, uri, new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void failure(final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FsResultBooleanCommonBean fsResultBooleanCommonBean) {
                if (fsResultBooleanCommonBean != null && "100".equals(fsResultBooleanCommonBean.getCode())) {
                    commentMoreOneLevelAdapter.getData().get(position).setIsLike(0);
                    int likeNum = commentMoreOneLevelAdapter.getData().get(position).getLikeNum() - 1;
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
     * Works in two modes. Normal mode asks for pageNo=page with pageSize 20. Reply-refresh mode
     * (isChildReply) asks for pageNo=childReplyPosition+1 with pageSize 1, which is the top-level
     * comment at that adapter index: index 3 gives pageNo 4. The pre-increment leaves
     * childReplyPosition one higher until the success path decrements it.
     */
    private void requestCommentList() {
        Map<String, String> commentListParams = new HashMap<>();//添加请求参数
        // Uses the token read once in getPublicIntentData, while the like and post requests read
        // the current token from MyApplication on each call.
        commentListParams.put("access_token", access_token);
        Log.e("zzz", "access_token:" + access_token);
        Log.e("zzz", "classId:" + classId);
        if (isChildReply) {
            commentListParams.put("pageNo", String.valueOf(++childReplyPosition));
            commentListParams.put("pageSize", String.valueOf(1));
        } else {
            commentListParams.put("pageNo", String.valueOf(page));
            commentListParams.put("pageSize", String.valueOf(pageCount));
        }
        Log.e("zzz", "page:" + page);
        Log.e("zzz", "pageCount:" + pageCount);

        commentListParams.put("courseId", String.valueOf(classId));
        commentListParams.put("type", classType + "");
        OkhttpUtils.getInstance().asy(commentListParams, comment_list_url,
                new AbstractUiCallBack<CommentListBean>() {
                    @Override
                    public void failure(final Exception e) {
                        PointReadAndNewsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }

                    @Override
                    public void success(CommentListBean commentBeanResult) {
                        // On code 100 the switch is requested again and the total-count label is
                        // updated before the list data is touched.
                        if (commentBeanResult.getCode().equals("100")) {
                            getCommentSwitch();
                            if (commentBeanResult.getResult() != null) {
                                CommentListBean.ResultBean resultBean = commentBeanResult.getResult();
                                fspl_amount_tv.setText("" + resultBean.getTotalcommentCount());
                                commentDataBeanList = resultBean.getData();
                                // Load-more appends. An empty page marks the end: load-more is
                                // turned off and setIsLoadMore(true) is passed to the adapter,
                                // until a successful top-level post turns load-more back on.
                                if (isLoadMore) {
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
                                    // An empty response outside load-more leaves the current list
                                    // as it is and only closes the indicator.
                                    if (CollectionUtils.isEmpty(commentDataBeanList)){
                                        completeLoading();
                                        return;
                                    }
                                    // Reply refresh: a returned comment whose id equals
                                    // parentCommentId replaces the row at the original index.
                                    // Reply mode and isDown are then cleared whether or not a
                                    // match was found.
                                    if (isChildReply) {
                                        for (int i = 0; i < commentDataBeanList.size(); i++) {
                                            if (commentDataBeanList.get(i).getCommentId() == parentCommentId) {
                                                commentMoreOneLevelAdapter.getData().set(--childReplyPosition, commentDataBeanList.get(i));
                                                commentMoreOneLevelAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        isDown = false;
                                        isChildReply = false;
                                    } else {
                                        // A normal load replaces the whole list with this page.
                                        commentMoreOneLevelAdapter.setNewData(commentDataBeanList);
                                    }

                                }
                                // Scrolling and closing the indicator are posted, so they run
                                // after the adapter change has been queued for layout.
                                tkcommentRv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isRefreshFirst) {
                                            tkcommentRv.scrollToPosition(0);
                                            isRefreshFirst = false;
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
     * 保存评论点赞
     */
    private void saveCommentLike(int position, int commentId) {
        // Works like delCommentLike in reverse: on code 100 the switch is requested again, the row
        // is marked liked and likeNum rises by one, for example from 4 to 5.
        loadingProgress();
        Map<String, String> params = new HashMap<>();//添加请求参数
        params.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        String uri = "https://app.example/comments/saveCommentLike.json";
        OkhttpUtils.getInstance().asy(params, uri, new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void failure(final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FsResultBooleanCommonBean fsResultBooleanCommonBean) {
                if (fsResultBooleanCommonBean != null && "100".equals(fsResultBooleanCommonBean.getCode())) {
                    getCommentSwitch();
                    commentMoreOneLevelAdapter.getData().get(position).setIsLike(1);
                    int likeNum = commentMoreOneLevelAdapter.getData().get(position).getLikeNum() + 1;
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
     * Set by Enter sends and cleared by the reply refresh in requestCommentList. While it is set,
     * a keyboard hide does not drop reply mode.
     */
    private boolean isDown;//判断键盘下落
    /**
     * 发送评论
     */
    private void savePackageUserComment(String contentString) {
        // Builds a multipart form and sends it with a new OkHttpClient. The fields are the token
        // when present, domain from the chosen group, courseId, content, type, replyType and
        // source "1", plus commentId and commentedUsername for replies.
        loadingProgress();

        int userGroupId=MyApplication.getInstance().getGroupChoose();

        OkHttpClient client = new OkHttpClient();
        Map<String, String> params = new HashMap<>();

        String access_token = MyApplication.getInstance().getAccess_token();
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);

        if (access_token != null) {
            formBuilder.addFormDataPart("access_token", access_token);
        }
        formBuilder.addFormDataPart("domain", String.valueOf(userGroupId));
        formBuilder.addFormDataPart("courseId", String.valueOf(classId));
        formBuilder.addFormDataPart("content", contentString);
        formBuilder.addFormDataPart("type", classType+"");
        formBuilder.addFormDataPart("replyType", replyType+"");
        if(replyType == 1){
            // commentedUsername is the target's username, not the real name shown in the hint.
            formBuilder.addFormDataPart("commentId", commentId+"");
            formBuilder.addFormDataPart("commentedUsername", commentUserName);
        }
        formBuilder.addFormDataPart("source", "1");
        if (fileList != null && fileList.size() > 0) {
            for (File file : fileList) {
                // Every attachment goes out under the same part name, file, with its own file name
                // and the multipart/form-data media type.
                formBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }
        MultipartBody formBody = formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiClient.toServer("https://app.example/commentAttachments/saveUserComment.json"));
        requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
        requestBuilder.post(formBody);
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed network call drops back to top-level mode and shows a retry toast on
                // the main thread through mHandler.
                replyType = 0;//发送失败后恢复为普通评论
                e.printStackTrace();
                completeLoading();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastToptrally(PointReadAndNewsActivity.this, "请清理缓存重试！");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx response is parsed. The body is read on the OkHttp thread, and the
                // result is handled on the UI thread 100 ms later through mHandler.
                if (response.isSuccessful()) {
                    String responseData = response.body().string();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseData);
                        JSONObject finalJsonObject = jsonObject;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // On code 100 the attachments are cleared. For a top-level post
                                // the response is also parsed for coummentRemainder, the success
                                // dialog is shown and load-more is enabled again. replyType is
                                // read here, so it still matches the request that was sent, and it
                                // is reset before requestCommentList refreshes either the parent
                                // row or the page.
                                if (finalJsonObject.optString("code").equals("100")) {
                                    if (fileList != null && fileList.size() > 0) {
                                        fileList.clear();
                                        fileLay.setVisibility(View.GONE);
                                    }
                                    checkDOcumentLay.setVisibility(View.GONE);
                                    //提交完评论后显示发表成功弹窗
                                    if (replyType == 0) {
                                        FsSaveUserCommentBean tkCommentSaveBean = new Gson().fromJson(responseData, FsSaveUserCommentBean.class);
                                        showCommentFbSucDia(tkCommentSaveBean.getResult().getCoummentRemainder());
                                        commentSmartref.setEnableLoadMore(true);
                                        commentMoreOneLevelAdapter.setIsLoadMore(false);
                                    }
                                    replyType = 0;
                                    commentId = 0;
                                    requestCommentList();
                                } else {
                                    // Any other code closes the indicator and shows the server's
                                    // message.
                                    String message = finalJsonObject.optString("message");
                                    completeLoading();
                                    ToastUtil.showToast(PointReadAndNewsActivity.this, message);
                                }
                            }
                        },100);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx response shows "请求失败" followed by the HTTP reason phrase.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();
                            ToastUtil.showToast(PointReadAndNewsActivity.this, "请求失败" + response.message());
                        }
                    });

                }
            }
        });
    }

    /**
     * 显示评论发表成功的弹窗
     */
    private void showCommentFbSucDia(int coummentRemainder) {
        // Shows a non-cancelable dialog after a top-level post. With switch "0" the reward line is
        // hidden and only the approval text appears. Otherwise the remainder decides: 0 says
        // today's chances are used up, and any other value shows the count, so 3 gives
        // "您今天还有3次获奖机会".
        View commentWinView = LayoutInflater.from(PointReadAndNewsActivity.this).inflate(R.layout.tk_comment_fbsuc_dia, null);
        TextView titleTv = commentWinView.findViewById(R.id.title_tv);
        LinearLayout closeLin = commentWinView.findViewById(R.id.close_lin);
        TextView contentTv = commentWinView.findViewById(R.id.content_tv);
        TextView againTv = commentWinView.findViewById(R.id.again_tv);
        TextView numTv = commentWinView.findViewById(R.id.num_tv);
        TextView jxtgjldbTv = commentWinView.findViewById(R.id.jxtgjldb_tv);

        // Kept in the field so the close and again buttons can dismiss it.
        commentRulesDia = new RecordClassDialog(PointReadAndNewsActivity.this, commentWinView);
        commentRulesDia.setCancelable(false);
        commentRulesDia.setCanceledOnTouchOutside(false);//触摸外部不可取消
        commentRulesDia.show();  //调用这个方法时，按照设置的风格显示对话框

        againTv.getPaint().setFakeBoldText(true);
        titleTv.getPaint().setFakeBoldText(true);//加粗

        if ("0".equals(switchIsMony)){
            jxtgjldbTv.setVisibility(View.GONE);
            numTv.setText("精选通过，同学可见");
        }else {
            if (coummentRemainder == 0){
                jxtgjldbTv.setVisibility(View.GONE);
                numTv.setText("您今天获奖机会已用完");
            }else {
                jxtgjldbTv.setVisibility(View.VISIBLE);
                numTv.setText("您今天还有"+coummentRemainder+"次获奖机会");
            }
        }

        closeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentRulesDia != null)
                    commentRulesDia.dismiss();
            }
        });
        againTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The again button dismisses the dialog, moves focus back to the input box and
                // starts the keyboard retry loop so another comment can be typed right away.
                if (commentRulesDia != null) {
                    commentRulesDia.dismiss();
                    //选中编辑框并展开键盘
                    audioRecorderEdit.requestFocus();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // This is the same keyboard loop as in onAudioResult; it ends once
                            // showSoftInput returns true or the page is destroyed.
                            while (!isDestroyed()) {
                                if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                    boolean isKeyboardShown = imm.showSoftInput(audioRecorderEdit, 0);
                                    Log.i("ParentActivity", "keyboard is show " + isKeyboardShown);
                                    if (isKeyboardShown) {
                                        break;
                                    }
                                    try {
                                        Thread.sleep(20);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                                Log.i("ParentActivity", "continue show keyboard");
                            }
                        }
                    }).start();
                }
            }
        });

    }

    /**
     * 显示评论说明弹窗
     */
    private void showCommentRulesDia(String result) {
        // Displays the rule text from the server in a non-cancelable dialog. This local
        // commentRulesDia shadows the field, so the success dialog stored there is not affected.
        // Both buttons only dismiss.
        View commentWinView = LayoutInflater.from(PointReadAndNewsActivity.this).inflate(R.layout.tk_comment_rules_dia, null);
        TextView titleTv = commentWinView.findViewById(R.id.title_tv);
        LinearLayout closeLin = commentWinView.findViewById(R.id.close_lin);
        TextView contentTv = commentWinView.findViewById(R.id.content_tv);
        TextView todownloadTv = commentWinView.findViewById(R.id.todownload_tv);


        RecordClassDialog commentRulesDia = new RecordClassDialog(PointReadAndNewsActivity.this, commentWinView);
        commentRulesDia.setCancelable(false);
        commentRulesDia.setCanceledOnTouchOutside(false);//触摸外部不可取消
        commentRulesDia.show();  //调用这个方法时，按照设置的风格显示对话框

        todownloadTv.getPaint().setFakeBoldText(true);
        titleTv.getPaint().setFakeBoldText(true);//加粗

        contentTv.setText(result);
        closeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentRulesDia != null)
                    commentRulesDia.dismiss();
            }
        });
        todownloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentRulesDia != null)
                    commentRulesDia.dismiss();
            }
        });
    }

    /**
     * 获取评论说明
     */
    private void getCommentRules() {
        // Posts with no parameters. Only a code 100 response with a non-null result opens the
        // rules dialog; a failure is only logged.
        OkhttpUtils.getInstance().asyPost(null, "https://app.example/comments/getCommentRule.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void failure(final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                System.out.println("获取我留言的接口error：" + e.getMessage());
            }

            @Override
            public void success(FsResultStringCommonBean fsResultStringCommonBean) {
                if (fsResultStringCommonBean != null && fsResultStringCommonBean.getCode() != null) {
                    if (fsResultStringCommonBean.getCode().equals("100")) {
                        if (fsResultStringCommonBean.getResult() != null) {
                            showCommentRulesDia(fsResultStringCommonBean.getResult());
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles the toolbar, overlay and attachment clicks. The face and more buttons set
        // isChatFace or isChatFile; when the keyboard is up they only hide it and leave the panel
        // switch to the layout listener's hide branch.
        switch (view.getId()) {
            case R.id.fspl_back_rela://标题返回按钮

                finish();
                break;

            case R.id.rule_title_lay://精选说明
                getCommentRules();
                break;
            // Both pickers first go through PersionTransparentActivity. where tells
            // onActivityResult which picker to open when that screen returns 5012.
            case R.id.check_file_lay:
                where = 2;
                Intent intentOfFile = new Intent(this, PersionTransparentActivity.class);
                startActivityForResult(intentOfFile, RESULT_PERMISSION);
                break;

            case R.id.check_photo_lay:
                where = 1;
                Intent intentOfPhoto = new Intent(this, PersionTransparentActivity.class);
                startActivityForResult(intentOfPhoto, RESULT_PERMISSION);
                break;

            // Shared by both delete icons. It hides the preview and puts in an empty list, so
            // nothing is attached to the next post.
            case R.id.delete_photo:
            case R.id.delete_file_img:
                fileLay.setVisibility(View.GONE);//删除文件的UI
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList = new ArrayList<>();//清空文件，防止多次点击加库文件
                break;

            case R.id.iv_chat_face:
                isChatFace = true;
                isChatFile = false;
                // With the keyboard up, hiding it is enough, because the layout listener sees
                // isChatFace and opens the emoji pager. With the keyboard already down, the panels
                // are switched here directly.
                if (isSoftKeyboardVisible) {//键盘显示时先收起键盘
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                } else {
                    btmLay.setVisibility(View.VISIBLE);
                    checkDOcumentLay.setVisibility(View.GONE);
                    faceViewpager.setVisibility(View.VISIBLE);
                    mEidPoint.setVisibility(View.VISIBLE);
                    if ("0".equals(switchIsMony))
                        ruleTitleLay.setVisibility(View.GONE);
                    else
                        ruleTitleLay.setVisibility(View.VISIBLE);
                    shapePage.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.iv_chat_more:
                isChatFace = false;
                isChatFile = true;
                // Tapping more while the document picker is showing switches back to the keyboard
                // instead of toggling the panel.
                if (checkDOcumentLay.getVisibility() == View.VISIBLE) {
                    audioRecorderEdit.requestFocus();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // This is the same keyboard loop; it ends once showSoftInput
                            // returns true or the page is destroyed.
                            while (!isDestroyed()) {
                                if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                    boolean isKeyboardShown = imm.showSoftInput(audioRecorderEdit, 0);
                                    Log.i("ParentActivity", "keyboard is show " + isKeyboardShown);
                                    if (isKeyboardShown) {
                                        break;
                                    }
                                    try {
                                        Thread.sleep(20);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                                Log.i("ParentActivity", "continue show keyboard");
                            }
                        }
                    }).start();
                } else {
                    if (isSoftKeyboardVisible) {
                        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    } else {
                        btmLay.setVisibility(View.VISIBLE);
                        faceViewpager.setVisibility(View.GONE);
                        mEidPoint.setVisibility(View.GONE);
                        checkDOcumentLay.setVisibility(View.VISIBLE);
                        if ("0".equals(switchIsMony))
                            ruleTitleLay.setVisibility(View.GONE);
                        else
                            ruleTitleLay.setVisibility(View.VISIBLE);
                        shapePage.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.iv_change_input:
                // Voice input hides the keyboard first. AudioTransparentActivity reports back
                // under RESULT_PERMISSION, and result 5013 opens the audio dialog.
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                Intent intent = new Intent(this, AudioTransparentActivity.class);
                startActivityForResult(intent, RESULT_PERMISSION);
                break;

            case R.id.shape_page:
                // Tapping the overlay cancels everything in progress: reply mode, the panel flags,
                // the typed text and the pending attachment.
                isChildReply = false;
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
                if ("0".equals(switchIsMony))
                    audioRecorderEdit.setHint("请留言评论");
                else
                    audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                fileLay.setVisibility(View.GONE);//删除文件的UI
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList = new ArrayList<>();//清空文件，防止多次点击加库文件
                break;
        }
    }

    /**
     * Opens the system image picker on external media when storage is mounted, and on internal
     * media otherwise. The result arrives under RESULT_TAKE_PIC_ALBUM.
     */
    private void startAlbumForSetting() {
        Intent intent;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断外存是否可以
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        }

        intent.setType("image/*");//相片类型
        startActivityForResult(intent, RESULT_TAKE_PIC_ALBUM);
    }

    /**
     * Offers every file type. The extension check in onActivityResult then rejects anything other
     * than doc, docx and pdf.
     */
    private void startAlbumForPdf() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*"); // 使用通配符，表示所有类型
        startActivityForResult(intent, PICK_PDF_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request and result code pairs. Any other pair, including a cancelled
        // picker, leads to no action.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_SHARE_PERMISSION && resultCode == 5012) {
            // The save and share path runs only when the permission screen returns 5012 with
            // isPermission true; it then draws the preview view into a bitmap the size of the
            // view.
            boolean isPermission = data.getBooleanExtra("isPermission", false);
            if (isPermission) {
                //分享本地图片
                if (scaleImg != null && dianbi_buzu_dialog.getDialog() != null) {
                    //将图片控件绘制为位图
                    Bitmap bitmap = Bitmap.createBitmap(scaleImg.getWidth(),
                            scaleImg.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // The white fill gives transparent parts of the preview a white background in
                    // the saved image.
                    canvas.drawColor(Color.WHITE);
                    scaleImg.draw(canvas);
                    //保存本地图片
                    File mCaptureFile = new File(Environment.getExternalStorageDirectory().getPath());
                    if (!mCaptureFile.exists()) {
                        mCaptureFile.mkdir();
                    }
                    // A random UUID name keeps files in DCIM/Camera from overwriting each other.
                    // The path is also kept in fileAbsolutePath.
                    String filename = UUID.randomUUID().toString() + ".jpg";
                    final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", filename);
                    fileAbsolutePath = file.getAbsolutePath();
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            // WeChat: the saved file is decoded and sent to a chat (flag 0), and
                            // the file is deleted one second later. QQ: the decoded bitmap goes to
                            // onClickShare, which writes its own copy, and this file is deleted a
                            // second later. With neither flag set the file stays and a download
                            // toast is shown.
                            if (isShare) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                        //微信分享
                                        wxShare(bitmap, 0);
                                        isShare = false;
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 删除临时文件
                                                boolean isDelete = file.delete();
                                                if (isDelete) {
                                                    Log.e("zzz", "true");
                                                } else {
                                                    Log.e("zzz", "false");
                                                }
                                            }
                                        }, 1000);

                                    }
                                });
                            } else if (isShareQQ) {
                                Bitmap qqBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                //QQ分享
                                onClickShare(qqBitmap);
                                isShareQQ = false;
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 删除临时文件
                                        boolean isDelete = file.delete();
                                        if (isDelete) {
                                            Log.e("zzz", "true");
                                        } else {
                                            Log.e("zzz", "false");
                                        }
                                    }
                                }, 1000);
                            } else {
                                ToastUtil.showToastTopTrally(this, "下载成功");
                            }

                        } finally {
                            out.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The media scanner is notified about this file in every branch.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);

                }
            }

        } else if (requestCode == RESULT_PERMISSION && resultCode == 5013) {
            // Result 5013 opens FsCommentsAudioHelper's bottom dialog with empty and zero
            // arguments.
            fsCommentsAudioHelper.showBottomSxDia("", 0, 0,"", "", 0, 0);
        } else if (requestCode == RESULT_PERMISSION && resultCode == 5012) {
            // Result 5012 continues to the picker chosen by where.
            switch (where) {
                case 1:
                    startAlbumForSetting();
                    break;
                case 2:
                    startAlbumForPdf();
                    break;
            }
        } else if (requestCode == PICK_PDF_REQUEST && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                //检测格式
                isMatch = false;
                Uri uri = data.getData();
                androidx.documentfile.provider.DocumentFile documentFile = androidx.documentfile.provider.DocumentFile.fromSingleUri(this, uri);
                if (documentFile != null) {
                    String fileName = documentFile.getName();
                    // The extension is the text after the last dot, matched case-sensitively.
                    // "notes.pdf" gives "pdf" and passes, "Notes.PDF" gives "PDF" and is rejected,
                    // and a name without a dot is compared as a whole.
                    fileTypeName = fileName.substring(fileName.lastIndexOf('.') + 1);
                    for (int i = 0; i < matchName.length; i++) {
                        if (fileTypeName.equals(matchName[i])) {
                            isMatch = true;
                        }
                    }
                }
                // A type that does not match shows a format dialog and stops before fileList is
                // touched.
                if (!isMatch) {
                    View mdAuthent = LayoutInflater.from(PointReadAndNewsActivity.this).inflate(R.layout.match_show_custom, null);
                    final RecordClassDialog recordClassDialog = new RecordClassDialog(PointReadAndNewsActivity.this, mdAuthent);
                    TextView secondSet = mdAuthent.findViewById(R.id.permission_second_cancel);
                    LinearLayout linearLayout = mdAuthent.findViewById(R.id.sysearchcus_close);
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recordClassDialog.dismiss();
                        }
                    });
                    recordClassDialog.setCancelable(false);
                    recordClassDialog.show();
                    secondSet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recordClassDialog.dismiss();
                        }
                    });
                    return;
                }
                try {
                    file = FileUtils.getFileFromMediaStoreUri(this, uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Files over 20 MB are rejected with a dialog. bytes2mb rounds up, so 20,971,521
                // bytes becomes 20.01 and is refused, while exactly 20,971,520 bytes becomes 20.00
                // and passes.
                if (bytes2mb(file.length()) > 20) {
                    View mdAuthent = LayoutInflater.from(PointReadAndNewsActivity.this).inflate(R.layout.big_show_custom, null);
                    final RecordClassDialog recordClassDialog = new RecordClassDialog(PointReadAndNewsActivity.this, mdAuthent);
                    ImageView secondCancel = mdAuthent.findViewById(R.id.permission_second_cancel);//物理关闭
                    TextView secondSet = mdAuthent.findViewById(R.id.permission_second_set);
                    recordClassDialog.setCancelable(false);
                    recordClassDialog.show();
                    secondCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recordClassDialog.dismiss();
                        }
                    });
                    secondSet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recordClassDialog.dismiss();
                        }
                    });
                    return;
                }
                // All preview views are hidden first and then only the needed ones are shown, so a
                // photo delete icon left from an earlier pick does not stay visible next to a
                // document.
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deleteFileImg.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                String fileNameFile = getFileNameFromUri(uri);
                fileLay.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                deleteFileImg.setVisibility(View.VISIBLE);
                fileName.setVisibility(View.VISIBLE);
                //判断文件还是图片
                if (where == 2) {
                    // Documents show a pdf or word icon chosen by extension, plus the display name
                    // from getFileNameFromUri.
                    if (fileTypeName.equals("pdf")) {//判断文件还是图片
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
                        file = saveBitmapToFile(bitmap, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                        com.bumptech.glide.Glide.with(this).load(file).into(imgIcon);
                    }
                }
                fileName.setText(fileNameFile);
                //将文件添加到列表中
                fileList = new ArrayList<>();
                fileList.add(file);
                //选中编辑框并展开键盘
                audioRecorderEdit.requestFocus();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!isDestroyed()) {
                            if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                boolean isKeyboardShown = imm.showSoftInput(audioRecorderEdit, 0);
                                Log.i("ParentActivity", "keyboard is show " + isKeyboardShown);
                                if (isKeyboardShown) {
                                    break;
                                }
                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            Log.i("ParentActivity", "continue show keyboard");
                        }
                    }
                }).start();
            }
        } else if (requestCode == RESULT_TAKE_PIC_ALBUM && resultCode == RESULT_OK) {
            // The album path checks the size first. If resolving the file throws, the trace is
            // printed and the image is still used.
            mUri = data.getData();
            if (mUri != null && mUri.toString().length() > 0) {//判空处理
                try {
                    File files =FileUtils.getFileFromMediaStoreUri(this,mUri);
                    if (bytes2mb(files.length()) > 20) {
                        View mdAuthent = LayoutInflater.from(PointReadAndNewsActivity.this).inflate(R.layout.big_show_custom, null);
                        final RecordClassDialog recordClassDialog = new RecordClassDialog(PointReadAndNewsActivity.this, mdAuthent);
                        ImageView secondCancel = mdAuthent.findViewById(R.id.permission_second_cancel);//物理关闭
                        TextView secondSet = mdAuthent.findViewById(R.id.permission_second_set);
                        recordClassDialog.setCancelable(false);
                        recordClassDialog.show();
                        secondCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recordClassDialog.dismiss();
                            }
                        });
                        secondSet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recordClassDialog.dismiss();
                            }
                        });
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The image is decoded and re-encoded as a quality-100 JPEG in the app's files
                // directory under a millisecond timestamp name. That copy, not the picked
                // original, is previewed with Glide and uploaded.
                Bitmap bitmap = getBitmapFromUri(mUri);
                File bitmapOfFile = saveBitmapToFile(bitmap, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                com.bumptech.glide.Glide.with(this).load(bitmapOfFile).into(imgIcon);
                fileList = new ArrayList<>();
                fileList.add(bitmapOfFile);
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deleteFileImg.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileLay.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                deletePhoto.setVisibility(View.VISIBLE);
                //选中编辑框并展开键盘
                audioRecorderEdit.requestFocus();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!isDestroyed()) {
                            if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                boolean isKeyboardShown = imm.showSoftInput(audioRecorderEdit, 0);
                                Log.i("ParentActivity", "keyboard is show " + isKeyboardShown);
                                if (isKeyboardShown) {
                                    break;
                                }
                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            Log.i("ParentActivity", "continue show keyboard");
                        }
                    }
                }).start();
            }
        }
    }

    // 从 Uri 获取文件名
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;
        // Content URIs are queried for the provider's display name. If that gives nothing, or the
        // scheme is not content, the last path segment is used, so a path ending in
        // /docs/report.pdf gives report.pdf.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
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

    /**
     * 微信分享
     *
     * @param bmp
     * @param flag
     */
    private void wxShare(Bitmap bmp, int flag) {
        //用位图初始化WXImageObject对象
        WXImageObject imageObject = new WXImageObject(bmp);
        //初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //设置缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 120, 140, true);
        // The thumbnail is scaled to 120x140 before bmp is recycled, because createScaledBitmap
        // reads from it. bmpToByteArray then recycles the thumbnail as well.
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumb, true);
        //设置闲聊时的message
        msg.messageAction="来参与一下答题吧！";
        //构造一个req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction字段用于唯一标识一个请求
        req.transaction = "wechat_discuss_share_bind";
        req.message = msg;
        //flag为0时发送到朋友会话，否则发送到朋友圈
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * 截图转换Byte数组
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Compresses to PNG in memory. Recycling, when asked for, happens after compress, because
        // compress needs the pixels. Closing a ByteArrayOutputStream has no effect, so the catch
        // only handles the declared exception.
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
     * 使用字节大小转换成对应的M值
     *
     * @param nums
     * @return
     */
    public static float bytes2mb(long nums) {
        // Divides by 1048576 and keeps two decimals, rounding up, so the result never understates
        // the size: 1,572,864 bytes gives 1.50 and 1,572,865 bytes gives 1.51.
        BigDecimal filesize = new BigDecimal(nums);
        BigDecimal byte2M = new BigDecimal(1048576);
        return filesize.divide(byte2M, 2, BigDecimal.ROUND_UP).floatValue();
    }

    // 方法：根据 Uri 获取 Bitmap
    public Bitmap getBitmapFromUri(Uri uri) {
        // Returns null when the stream cannot be opened or read; decodeStream also returns null
        // for data it cannot decode.
        Bitmap bitmap = null;
        ContentResolver contentResolver = getContentResolver();
        try {
            InputStream inputStream = contentResolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream); // 使用 decodeStream 方法
            inputStream.close(); // 关闭 InputStream
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 显示图片
     */
    public void showScaleImg(String fileUrl) {
        // Replaces any open preview dialog and loads the image with rounded corners into scaleImg,
        // which onActivityResult later draws for saving or sharing. The status bar turns black
        // while the dialog is up, and dismissing the dialog restores the page colour.
        if (dianbi_buzu_dialog != null){
            dianbi_buzu_dialog.disMiss();
            dianbi_buzu_dialog = null;
        }
        dianbi_buzu_dialog = new BaseMatchDialog(this).builder();
        dianbi_buzu_dialog.setOutSide(false);
        View share_empty_dialog = LayoutInflater.from(this).inflate(R.layout.img_scale_dialog, null);
        //显示图片
        scaleImg = share_empty_dialog.findViewById(R.id.sccale_img);
        Picasso.with(this).load(fileUrl)
                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                .error(R.drawable.img_start_activity_new_home_bg_normal)
                .transform(new RoundTransform(10))
                .into(scaleImg);
        //下载按钮
        ImageView shareBtn = share_empty_dialog.findViewById(R.id.down_load_file);
        Picasso.with(this).load(fileUrl)
                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                .error(R.drawable.img_start_activity_new_home_bg_normal)
                .transform(new RoundTransform(10))
                .into(scaleImg);
        // The share icon opens the WeChat or QQ chooser for the image now shown in scaleImg.
        ImageView shareWindow = share_empty_dialog.findViewById(R.id.share_comment);
        shareWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(scaleImg, fileUrl);
            }
        });
        ImageView backShape = share_empty_dialog.findViewById(R.id.back_shape);
        backShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download button clears both share flags, so onActivityResult takes the
                // save-only branch and shows the download toast.
                isShare = false;
                isShareQQ = false;
                Intent intent = new Intent(PointReadAndNewsActivity.this, com.dj.zfwx.client.activity.answer_questions.PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_SHARE_PERMISSION);
            }
        });
        dianbi_buzu_dialog.setView(share_empty_dialog);
        dianbi_buzu_dialog.show();
        // The dismiss listener is attached after show(), once getDialog() holds the dialog built
        // by show.
        dianbi_buzu_dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AndroidUtil.setStatusBar(PointReadAndNewsActivity.this, R.color.color_2932e1);
            }
        });
        AndroidUtil.setStatusBar(this, R.color.black);
    }
    /**
     * qq分享
     *
     * @param bitmap
     */
    private void onClickShare(Bitmap bitmap) {
        // Writes the bitmap as PNG under a new UUID name in DCIM/Camera and asks the media scanner
        // to index it. It then passes the absolute path to the QQ SDK's shareToQQ; the listener
        // only logs the outcome.
        File mCaptureFile = new File(Environment.getExternalStorageDirectory().getPath());
        if (!mCaptureFile.exists()) {
            mCaptureFile.mkdir();
        }
        String filename = UUID.randomUUID().toString() + ".jpg";
        final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", filename);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
        String fileAbsolutePath = file.getAbsolutePath();
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", fileAbsolutePath);
        params.putInt("req_type", 5);
        mTencent.shareToQQ(this, params, new IUiListener() {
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
        });
    }
    /**
     * 判断是否安装了QQ
     *
     * @param context
     * @return
     */
    public boolean isQQInstalled(Context context) {
        // 注意包名为 com.tencent.mobileqq
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that case is mapped to false.
            context.getPackageManager().getPackageInfo(
                    "com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
    /**
     * Splits emoji.json into two pages: indexes 0 to 22 (23 entries) and 23 to 36 (14 entries).
     * The asset must hold at least 37 entries. Each call builds faceList again from a fresh read.
     */
    public List<List<String>> getFaceList() {
        faceList = new ArrayList<>();
        List<String> unFaceList = new ArrayList<>();
        List<String> faceListSecond = new ArrayList<>();
        String[] strings = getEmojis(PointReadAndNewsActivity.this);
        for (int i = 0; i < 23; i++) {
            unFaceList.add(strings[i]);
        }
        for (int i = 23; i < 37; i++) {
            faceListSecond.add(strings[i]);
        }
        faceList.add(unFaceList);
        faceList.add(faceListSecond);
        return faceList;
    }

    // 获取 faceJson 配置
    public String[] getEmojis(Context context) {
        // Reads emoji.json line by line, parses the text as one JSON array and returns its
        // elements as strings. It returns null when the array is empty or when reading or parsing
        // fails.
        BufferedReader br = null;
        String[] emojisArray = null;
        try {
            InputStreamReader isr = new InputStreamReader(context.getAssets().open("emoji.json"));
            StringBuffer sb = new StringBuffer();
            br = new BufferedReader(isr);
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\r\n");
            }
            JSONArray jsonArray = new JSONArray(sb.toString());
            if (jsonArray.length() > 0) {
                emojisArray = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    String s = jsonArray.optString(i);
                    emojisArray[i] = s;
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
        return emojisArray;
    }
    // 设置状态栏颜色并初始化微信api
    private void setStatusBar() {
        // Also creates the WeChat API object. A second call reuses the existing object instead of
        // creating another.
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        wxApi = wxApi == null ? WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID") : wxApi;
    }
}
