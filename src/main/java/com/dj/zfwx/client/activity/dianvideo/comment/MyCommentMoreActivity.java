/*
 * Lists the comments that the comment-list endpoint returns for the current access token, ten per
 * page, in a RecyclerView. From that list the user can reply, like or unlike, delete, copy text,
 * attach an image or a doc/docx/pdf file, insert dictated text, and open an attached image to
 * download or share it. onCreate wires the views, then requestCommentList fills
 * CommentMyMoreOneLevelAdapter, and load-more appends later pages. Adapter callbacks store the
 * reply target in fields (commentId, classType, classId, commentUserName, parentCommentId,
 * childReplyPosition, isChildReply). savePackageUserComment posts using those fields and, on
 * success, calls requestCommentList, which refreshes either one item or the whole page.
 * Bottom-panel visibility comes from keyboard-detection listeners plus the isChatFace/isChatFile
 * flags, and onActivityResult routes permission and picker results by request code and the
 * where/isShare/isShareQQ flags.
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
import android.os.NetworkOnMainThreadException;
import android.provider.MediaStore;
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

public class MyCommentMoreActivity extends ParentActivity implements View.OnClickListener {
    private RelativeLayout load_more_load_end_view;
    private RecyclerView tkcommentRv;
    private SmartRefreshLayout commentSmartref;
    /**
     * Target comment for the next post: set by the reply callbacks, sent as the commentId form
     * field, and reset to 0 after a successful post. The like and delete-like handlers also
     * overwrite it with the tapped item's id.
     */
    private int commentId;
    /**
     * Stays -1 until a reply target is chosen; sent unchanged as the type form field in
     * savePackageUserComment.
     */
    private int classType = -1;
    /**
     * Set to 1 by the photo button and to 2 by the file button. When the permission screen returns
     * 5012 under RESULT_PERMISSION, onActivityResult reads it to open the image album or the
     * document picker.
     */
    private int where;
    private String classId;
    private String commentUserName;
    private String commentRealName;
    private RelativeLayout fspl_bottom_rela, shapePage, checkPhotoLay, checkFileLay, fileLay, fspl_back_rela, btmLay, fsplBottomRela;
    private ImageView ivChatFace;
    private ViewPager2 faceViewpager;
    private EmojiIndicatorView mEidPoint;//表情页码导航 ，点的显示
    private AdapterReplyUnitComment viewPagerAdapter;
    private List<List<String>> faceList;
    private InputMethodManager imm;
    private EditText audioRecorderEdit;
    /**
     * isChatFace and isChatFile record which bottom panel reappears when the keyboard closes.
     * isChildReply marks that the next list response should replace a single item. isLoadMore
     * routes the next response to append. isDown is set by the Enter-key send and cleared after
     * the single-item refresh.
     */
    private boolean isChatFace, isChatFile, isShowFace, isChildReply, isBackClick, isMoreData, isContrants, inIsOwn, outIsOwn, isDown, noHaveMoreData, isRefreshReply, isLoadMore, isLoadMoreLoading, isRefreshFirst;
    private ImageView imgIcon, deletePhoto, deleteFileImg, scaleImg;
    private TextView fileName;
    private Intent intent;
    /**
     * Holds the last page returned by the server. It is still null when configurationRecycler
     * hands it to the adapter, because requestCommentList runs after that call.
     */
    private List<CommentListBean.ResultBean.DataBean> commentDataBeanList;
    private String comment_list_url, access_token, switchIsMony;
    /**
     * Page size sent for normal loads. page starts at 1 and is sent as pageNo; pageTime is
     * incremented alongside it but is not sent.
     */
    private int pageCount = 10;
    private int page = 1, pageTime = 1;
    private List<CommentListBean.ResultBean.DataBean> dataBeanList = new ArrayList<>();
    private CommentMyMoreOneLevelAdapter commentMoreOneLevelAdapter;
    private FsCommentsAudioHelper fsCommentsAudioHelper;


    /**
     * Shared request code for the audio screen, the photo button and the file button. The returned
     * result code (5012 or 5013) and the where field tell onActivityResult which follow-up to run.
     */
    private static final int RESULT_PERMISSION = 0x0FBD;//权限申请
    /**
     * Shared by the download, WeChat and QQ buttons. isShare and isShareQQ, both set before the
     * launch, choose what onActivityResult does with the rendered image.
     */
    private static final int RESULT_SHARE_PERMISSION = 0x0FB9;//分享、下载权限申请
    private static final int RESULT_TAKE_PIC_ALBUM = 0x0FBA;//相册
    private DialogManager dialogManager;
    private DialogView mDialogVisual;
    private RelativeLayout rootView;
    /**
     * Changed only by the layout listeners in configurationRecycler. The face and more buttons
     * read it to decide between hiding the keyboard (so the listener restores their panel) and
     * showing the panel directly.
     */
    private boolean isSoftKeyboardVisible = false; // 标记软键盘状态
    private LinearLayout checkDOcumentLay;
    private BaseMatchDialog dianbi_share_dialog, dianbi_buzu_dialog;
    private boolean isShare;
    private boolean isShareQQ;
    private String fileAbsolutePath;
    /**
     * Each assignment in this class replaces it with a new list that holds either no file or one
     * file. savePackageUserComment uploads its contents, and a non-empty list lets an empty text
     * be sent.
     */
    List<File> fileList;
    /**
     * Document chosen in the PICK_PDF_REQUEST branch, or its re-encoded JPEG; this is the file
     * added to fileList there.
     */
    private File file;
    private IWXAPI wxApi;
    private Uri mUri;
    private boolean isMatch;
    /**
     * Extensions accepted by the document picker. They are compared with equals, so the match is
     * case-sensitive.
     */
    private String[] matchName = new String[]{"doc", "docx", "pdf"};
    private static final int PICK_PDF_REQUEST = 0x0FBC;
    private String fileTypeName;
    /**
     * Created on the main thread during activity construction, so it is bound to the main looper.
     * The OkHttp callbacks use post/postDelayed on it to get UI work back onto that thread;
     * handleMessage has nothing to do.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    };
    private RecordClassDialog commentRulesDia;
    /**
     * Id of the top-level item being replied to. requestCommentList compares it against the
     * refreshed single item before swapping that item in.
     */
    private int parentCommentId;
    /**
     * Adapter index of the top-level item being replied to. requestCommentList pre-increments it
     * to build a one-based pageNo and decrements it again when the matching item arrives.
     */
    private int childReplyPosition;

    /**
     * The order matters: views must exist before configurationRecycler attaches adapters and
     * listeners, and getPublicIntentData must set the token and URL before requestCommentList
     * reads them. loadingProgress is dismissed by completeLoading in the list callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment_more);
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
     * Fills the two fields requestCommentList sends. If this ran after the first request, the
     * request would carry a null token and URL.
     */
    private void getPublicIntentData() {
        access_token = MyApplication.getInstance().getAccess_token();
        comment_list_url = "https://api.example/comment/user/getMyCommentByUser.json";
    }

    private void setStatusBar() {
        // Registration is undone in onDestroy. greenrobot EventBus 2 finds handlers by the onEvent
        // method-name prefix, so the empty onEventMainThread below is what this registration
        // delivers MessageEvent to.
        EventBus.getDefault().register(this);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        // Created once and reused: showShareDialog asks it whether WeChat is installed, and
        // wxShare sends through it.
        wxApi = wxApi == null ? WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID") : wxApi;
    }

    private void initView() {
        load_more_load_end_view = findViewById(R.id.load_more_load_end_view);
        tkcommentRv = findViewById(R.id.tkcomment_rv);
        commentSmartref = findViewById(R.id.comment_smartref);
        // Pull-to-refresh is turned off; the layout is used only for load-more paging.
        commentSmartref.setEnableRefresh(false);
        commentSmartref.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            // Each load-more fetches the next page: after the first page (page 1), the first pull
            // sends pageNo 2. finishLoadMore(2000) ends the spinner within 2 s even if the
            // response is slow, and the success path ends it too.
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                commentSmartref.finishLoadMore(2000);
                isLoadMore = true;
                isLoadMoreLoading = true;
                page++;
                pageTime++;
                requestCommentList();
            }
        });
        fspl_bottom_rela = findViewById(R.id.fspl_bottom_rela);
        shapePage = findViewById(R.id.shape_page);
        shapePage.setOnClickListener(this);
        ImageView iv_chat_more = findViewById(R.id.iv_chat_more);
        iv_chat_more.setOnClickListener(this);
        fspl_back_rela = findViewById(R.id.fspl_back_rela);
        fspl_back_rela.setOnClickListener(this);
        ImageView ivChangeInput = findViewById(R.id.iv_change_input);
        ivChangeInput.setOnClickListener(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//显示或隐藏输入法
        ivChatFace = findViewById(R.id.iv_chat_face);
        ivChatFace.setOnClickListener(this);
        btmLay = findViewById(R.id.btm_lay);
        btmLay.setOnClickListener(this);
        faceViewpager = findViewById(R.id.face_viewpager);
        checkPhotoLay = findViewById(R.id.check_photo_lay);
        checkPhotoLay.setOnClickListener(this);
        checkFileLay = findViewById(R.id.check_file_lay);
        checkFileLay.setOnClickListener(this);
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
        // Five lines plus wrapping instead of horizontal scrolling let long replies grow the box
        // up to five lines.
        audioRecorderEdit.setMaxLines(5);
        audioRecorderEdit.setHorizontallyScrolling(false);
        mEidPoint = findViewById(R.id.eiv_point_group);
        // 根据表情页总数来初始化表情页码导航 ，点的显示
        mEidPoint.initIndicator(2);

    }

    private void configurationRecycler() {
        // getFaceList rebuilds its lists and rereads emoji.json on every call, so page 1 and page
        // 2 here come from two separate reads; only the list at each index is kept.
        List<String> mPage1 = getFaceList().get(0);
        // Two empty strings are appended to each page after its emoji, and the adapter receives
        // them as part of the page lists.
        mPage1.add(mPage1.size(), "");
        mPage1.add(mPage1.size(), "");
        List<String> mPage2 = getFaceList().get(1);
        mPage2.add(mPage2.size(), "");
        mPage2.add(mPage2.size(), "");
        // The adapter gets the edit text and the view pager with its indicator, so emoji taps can
        // write into the input and page changes can move the dots without going through the
        // activity.
        viewPagerAdapter = new AdapterReplyUnitComment(MyCommentMoreActivity.this, mPage1, mPage2, audioRecorderEdit, faceViewpager, mEidPoint);
        faceViewpager.setAdapter(viewPagerAdapter);

        fsCommentsAudioHelper = new FsCommentsAudioHelper(MyCommentMoreActivity.this);
        viewPagerAdapter.setOnItemClick(new AdapterReplyUnitComment.onItemClick() {
            // Send button on the emoji pager. Empty text is allowed only when an attachment is
            // queued. Unlike the Enter-key path, this path neither sets isDown nor resets page to
            // 1.
            @Override
            public void setOnSendClickListener(int position) {
                // 发送事件
                String s = audioRecorderEdit.getText().toString();
                if (StringUtil.isNullOrEmpty(s)) {
                    if (fileList == null || fileList.size() == 0) {
                        ToastUtil.showToastTopTrally(MyCommentMoreActivity.this, "请输入内容");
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
                // s already holds the text, so clearing the box here does not affect what
                // savePackageUserComment posts.
                audioRecorderEdit.setText("");

                // A switch of "0" selects the plain prompt; any other value, including null before
                // getCommentSwitch answers, selects the reward prompt.
                if ("0".equals(switchIsMony)) {
                    audioRecorderEdit.setHint("请留言评论");
                } else {
                    audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                }
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                savePackageUserComment(s);
            }
        });
        fsCommentsAudioHelper.setOnAudioResultLister(new FsCommentsAudioHelper.OnAudioResultLister() {
            // Receives dictated text from FsCommentsAudioHelper and inserts it at the cursor.
            // Focus is requested first so the polling thread can show the keyboard once the box is
            // focused.
            @Override
            public void onAudioResult(String resultString, int replyType, int commentId, String commentUsername, String commentRealName, int position, int replyPos) {
                System.out.println("240726---onAudioResult长 mIatR---onAudioResult: " + resultString);
                // The current text is trimmed before the insert, so leading or trailing spaces in
                // the box are dropped when the result is written back.
                String s = audioRecorderEdit.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(resultString)) {
                    return;
                } else {
                    audioRecorderEdit.requestFocus();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean showSoftInput = true;
                            do {
                                // 输入框显示并获得焦点后弹出软键盘，失败则20毫秒后重试
                                if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                    // 显示软件盘
                                    showSoftInput = imm.showSoftInput(audioRecorderEdit, 0);
                                    Log.i("ParentActivity", "keyboard is show " + showSoftInput);
                                    // 成功则返回，否则在页面销毁前一直尝试
                                    if (showSoftInput) {
                                        return;
                                    }
                                    try {
                                        Thread.sleep(20);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                                Log.i("ParentActivity", "continue show keyboard");
                            } while (!isDestroyed());
                        }
                    }).start();
                    // The cursor is clamped to the trimmed length. Example: box holds "ab " with
                    // the cursor at 3; s is "ab", so start is 2; inserting "cd" gives "abcd" and
                    // puts the cursor at 4.
                    int start = Math.min(audioRecorderEdit.getSelectionStart(), s.length());
                    StringBuilder stringBuilder = new StringBuilder(s);
                    stringBuilder.insert(start, resultString);
                    audioRecorderEdit.setText(stringBuilder);
                    audioRecorderEdit.setSelection(start + resultString.length());
                }
            }
        });

        HuaweiHarmony4KeyboardChecker checker = new HuaweiHarmony4KeyboardChecker(this);
        if (!checker.isHuaweiDevice() && checker.isHuaweiDevice()) {
            // Keyboard detection by visible frame: when the root view's height exceeds the visible
            // display frame's height by more than 200 px, the keyboard counts as open. Example:
            // root 2400, frame 1500 tall gives 900, which counts as open.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
                    if (heightDiff > 200) {
                        if (!isSoftKeyboardVisible) {
                            if (fileList != null && fileList.size() > 0) {
                                fileLay.setVisibility(View.VISIBLE);
                            }
                            shapePage.setVisibility(View.VISIBLE);
                            btmLay.setVisibility(View.VISIBLE);
                            faceViewpager.setVisibility(View.GONE);
                            mEidPoint.setVisibility(View.GONE);
                            checkDOcumentLay.setVisibility(View.GONE);
                            isSoftKeyboardVisible = true;
                        }
                    } else {
                        // On close, the panel the user asked for (emoji or document) is shown in
                        // the keyboard's place; with neither flag set, the mask is hidden.
                        if (isSoftKeyboardVisible) {
                            if (isChatFace) {
                                checkDOcumentLay.setVisibility(View.GONE);
                                btmLay.setVisibility(View.VISIBLE);
                                faceViewpager.setVisibility(View.VISIBLE);
                                mEidPoint.setVisibility(View.VISIBLE);
                                isChatFile = false;
                            } else if (isChatFile) {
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
            rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                // Keyboard detection by layout change: a shrinking bottom edge is read as the
                // keyboard opening, and a growing one as it closing. Example: bottom going from
                // 2200 to 1400 counts as open.
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // 软键盘显示状态
                    if (oldBottom > bottom) {
                        isBackClick = true;
                        fspl_bottom_rela.setVisibility(View.VISIBLE);
                        // isSoftKeyboardVisible makes the panel setup run once per opening,
                        // although the layout can change several times while the keyboard stays
                        // up.
                        if (!isSoftKeyboardVisible) {
                            if (fileList != null && fileList.size() > 0) {
                                fileLay.setVisibility(View.VISIBLE);
                            } else {
                                fileLay.setVisibility(View.GONE);
                            }
                            shapePage.setVisibility(View.VISIBLE);
                            btmLay.setVisibility(View.VISIBLE);
                            faceViewpager.setVisibility(View.GONE);
                            mEidPoint.setVisibility(View.GONE);
                            checkDOcumentLay.setVisibility(View.GONE);
                            isSoftKeyboardVisible = true;
                            // Height is reset to WRAP_CONTENT so the bottom panel fits its visible
                            // children once the emoji pager and document row are hidden.
                            ViewGroup.LayoutParams layoutParams = btmLay.getLayoutParams();
                            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            btmLay.setLayoutParams(layoutParams);
                        }

                        // The hint names the reply target; commentRealName is whatever the last
                        // reply callback stored.
                        audioRecorderEdit.setHint("回复：" + commentRealName);
                    } else if (oldBottom < bottom) {
                        // 软键盘关闭状态
                        if (isSoftKeyboardVisible) {
                            if (isChatFace) {
                                checkDOcumentLay.setVisibility(View.GONE);
                                btmLay.setVisibility(View.VISIBLE);
                                faceViewpager.setVisibility(View.VISIBLE);
                                mEidPoint.setVisibility(View.VISIBLE);
                                isChatFile = false;
                            } else if (isChatFile) {
                                btmLay.setVisibility(View.VISIBLE);
                                faceViewpager.setVisibility(View.GONE);
                                mEidPoint.setVisibility(View.GONE);
                                checkDOcumentLay.setVisibility(View.VISIBLE);
                                isChatFile = false;
                            } else {
                                shapePage.setVisibility(View.GONE);
                            }
                            // The attachment row reappears on close whenever a file is queued, so
                            // a picked file stays visible under the restored panel.
                            if (fileList != null && fileList.size() > 0) {
                                fileLay.setVisibility(View.VISIBLE);
                            } else {
                                fileLay.setVisibility(View.GONE);
                            }
                            audioRecorderEdit.setHint("回复：" + commentRealName);
                            isSoftKeyboardVisible = false;
                            // With an empty box, no attachment list ever created, and no Enter-key
                            // send pending, the reply target is dropped, so the next refresh
                            // reloads the page instead of replacing one item.
                            if (StringUtil.isNullOrEmpty(audioRecorderEdit.getText().toString())) {
                                if (fileList == null && !isDown) {
                                    isChildReply = false;
                                }
                            }
                        }
                    }
                }
            });
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);//新建一个layoutManager
        tkcommentRv.setLayoutManager(linearLayoutManager);//设置layoutManager
        // recyclerView 优化
        tkcommentRv.setItemViewCacheSize(100);
        tkcommentRv.getRecycledViewPool().setMaxRecycledViews(0, 100);
        // The initial data is null here; requestCommentList fills the adapter later through
        // setNewData or addData.
        commentMoreOneLevelAdapter = new CommentMyMoreOneLevelAdapter(this, MyCommentMoreActivity.this, tkcommentRv, R.layout.item_unit_comment, commentDataBeanList, 10);
        tkcommentRv.setAdapter(commentMoreOneLevelAdapter);
        commentMoreOneLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Handles taps on the reply, like and image parts of a top-level item; position is the
            // adapter index used by every lookup below.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Reply to a top-level item: the target fields are taken from that item.
                    // isChildReply, parentCommentId and childReplyPosition make the refresh after
                    // posting reload just this item.
                    case R.id.myliuyan_reply_lin:
                        fspl_bottom_rela.setVisibility(View.VISIBLE);
                        // 隐藏或显示软键盘
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                        audioRecorderEdit.requestFocus();
                        commentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        classType = commentMoreOneLevelAdapter.getData().get(position).getType();
                        classId = commentMoreOneLevelAdapter.getData().get(position).getCourseId() + "";
                        commentUserName = commentMoreOneLevelAdapter.getData().get(position).getCommentUsername();
                        commentRealName = commentMoreOneLevelAdapter.getData().get(position).getCommentRealName();
                        audioRecorderEdit.setHint("回复：" + commentRealName);

                        isChildReply = true;
                        parentCommentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        childReplyPosition = position;
                        break;
                    case R.id.myliuyan_like_rela:
                        /*
                         * 点赞  和  取消点赞
                         */
                        int isLike = commentMoreOneLevelAdapter.getData().get(position).getIsLike();
                        commentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        if (MyApplication.getInstance().isLogin()) {
                            // isLike 0 means not yet liked, so the tap adds a like; any other
                            // value removes it. The values are read at tap time.
                            if (isLike == 0) {
                                saveCommentLike(position, commentId);
                            } else {
                                delCommentLike(position, commentId);
                            }
                        } else {
                            // When logged out, the same add-or-remove choice runs after login,
                            // using the position, commentId and isLike captured when the item was
                            // tapped.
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
                    case R.id.push_img:
                        // Only the first attachment is opened; the item must have at least one
                        // attachment for this get(0) to succeed.
                        CommentListBean.ResultBean.DataBean.CommentAttachmentsBean commentAttachmentsBean = commentMoreOneLevelAdapter.getData().get(position).getCommentAttachments().get(0);
                        String fileUrl = commentAttachmentsBean.getFileUrl();
                        showScaleImg(fileUrl);

                        break;
                }
            }
        });
        commentMoreOneLevelAdapter.setOnItemReplyClicktener(new CommentMyMoreOneLevelAdapter.onItemReplyClicktener() {
            // Reply to a nested reply: commentId, user names and the course come from that reply,
            // while parentCommentId and childReplyPosition come from the outer item, so the
            // refresh still reloads the outer item.
            @Override
            public void onClickListener(int isOutPosition, int isHear, int commentId, String commentUserName, String commentRealName) {
                // 隐藏或显示软键盘

                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                audioRecorderEdit.requestFocus();

                classType = commentMoreOneLevelAdapter.getData().get(isOutPosition).getType();
                MyCommentMoreActivity.this.commentId = commentId;
                classId = commentMoreOneLevelAdapter.getData().get(isOutPosition).getReplyComments().get(isHear).getCourseId() + "";
                MyCommentMoreActivity.this.commentUserName = commentUserName;

                childReplyPosition = isOutPosition;
                parentCommentId = commentMoreOneLevelAdapter.getData().get(isOutPosition).getCommentId();
                MyCommentMoreActivity.this.commentRealName = commentRealName;
                audioRecorderEdit.setHint("回复：" + commentRealName);
                isChildReply = true;
            }

            @Override
            public void onItemChildListener(int outPosition, String userName, int position) {
                String[] loginNameAndPwd = MyApplication.getInstance().getLoginNameAndPwd();

                String commentUsername = commentMoreOneLevelAdapter.getData().get(outPosition).getReplyComments().get(position).getCommentUsername();
                if (StringUtil.isNullOrEmpty(commentUsername) || StringUtil.isNullOrEmpty(loginNameAndPwd[0])) {

                } else {
                    if (loginNameAndPwd[0].equals(commentUsername)) {
                        inIsOwn = true;
                    } else {
                        inIsOwn = false;
                    }
                }

                String childCommentContent = commentMoreOneLevelAdapter.getData().get(outPosition).getReplyComments().get(position).getContent();
                dialogManager = DialogManager.getInstance();
                mDialogVisual = dialogManager.initView(MyCommentMoreActivity.this, R.layout.comment_delete_dialog, Gravity.BOTTOM);//初始化布局
                TextView delete_comment = (TextView) mDialogVisual.findViewById(R.id.delete_comment);
                TextView copyContent = (TextView) mDialogVisual.findViewById(R.id.copy_content);

                delete_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read again at click time from the adapter data, and delComment
                        // is told it is a nested reply, so it removes entry position from the
                        // outer item's reply list.
                        int commentId = commentMoreOneLevelAdapter.getData().get(outPosition).getReplyComments().get(position).getCommentId();
                        delComment(outPosition, position, commentId, true);
                    }
                });
                if (inIsOwn) {
                    delete_comment.setVisibility(View.VISIBLE);
                } else {
                    delete_comment.setVisibility(View.GONE);
                }
                if (StringUtil.isNullOrEmpty(childCommentContent)) {
                    copyContent.setVisibility(View.GONE);
                } else {
                    copyContent.setVisibility(View.VISIBLE);
                }
                // The sheet is shown only when at least one action exists. With neither delete nor
                // copy available, the tap does nothing.
                if (inIsOwn || !StringUtil.isNullOrEmpty(childCommentContent)) {
                    // 取消删除
                    TextView close_comment = (TextView) mDialogVisual.findViewById(R.id.close_check);
                    close_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogManager.hide(mDialogVisual);
                        }
                    });

                    copyContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CpText.copyToClipboard(MyCommentMoreActivity.this, childCommentContent);
                            dialogManager.hide(mDialogVisual);
                        }
                    });

                    dialogManager.isOutSideDisappear(true);//设置点击对话框之外的区域是可以关闭该dialog的
                    dialogManager.show(mDialogVisual);//显示对话框
                }

            }

            @Override
            public void onItemCustomListener(int position) {
                String[] loginNameAndPwd = MyApplication.getInstance().getLoginNameAndPwd();
                String commentUsername = commentMoreOneLevelAdapter.getData().get(position).getCommentUsername();

                List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> replyComments = commentMoreOneLevelAdapter.getData().get(position).getReplyComments();
                // isContrants becomes true if any reply under this comment has a different author
                // from the logged-in name.
                for (int i = 0; i < replyComments.size(); i++) {
                    if (!loginNameAndPwd[0].equals(replyComments.get(i).getCommentUsername())) {
                        isContrants = true;
                    }
                }
                if (StringUtil.isNullOrEmpty(commentUsername) || StringUtil.isNullOrEmpty(loginNameAndPwd[0])) {

                } else {
                    if (loginNameAndPwd[0].equals(commentUsername)) {
                        outIsOwn = true;
                    } else {
                        outIsOwn = false;
                    }
                }


                String content = commentMoreOneLevelAdapter.getData().get(position).getContent();
                dialogManager = DialogManager.getInstance();
                mDialogVisual = dialogManager.initView(MyCommentMoreActivity.this, R.layout.comment_delete_dialog, Gravity.BOTTOM);//初始化布局
                TextView delete_comment = (TextView) mDialogVisual.findViewById(R.id.delete_comment);
                // Example: own comment with replies by one other user gives isContrants true, so
                // delete is hidden and the flag is reset; own comment with no replies shows
                // delete.
                if (outIsOwn) {
                    if (isContrants) {
                        delete_comment.setVisibility(View.GONE);
                        isContrants = false;
                    } else {
                        delete_comment.setVisibility(View.VISIBLE);
                    }
                } else {
                    delete_comment.setVisibility(View.GONE);
                }
                delete_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int commentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        // -1 marks that there is no nested index; with isChildReply false,
                        // delComment removes the whole top-level item.
                        delComment(position, -1, commentId, false);
                    }
                });
                TextView copyContent = (TextView) mDialogVisual.findViewById(R.id.copy_content);
                if (StringUtil.isNullOrEmpty(content)) {
                    copyContent.setVisibility(View.GONE);
                } else {
                    copyContent.setVisibility(View.VISIBLE);
                }
                if (outIsOwn || !StringUtil.isNullOrEmpty(content)) {
                    // 取消删除
                    TextView close_comment = (TextView) mDialogVisual.findViewById(R.id.close_check);
                    close_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogManager.hide(mDialogVisual);
                        }
                    });

                    copyContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CpText.copyToClipboard(MyCommentMoreActivity.this, content);
                            dialogManager.hide(mDialogVisual);
                        }
                    });

                    dialogManager.isOutSideDisappear(true);//设置点击对话框之外的区域是可以关闭该dialog的
                    dialogManager.show(mDialogVisual);//显示对话框
                }

            }

            @Override
            public void onScaleImgListener(String scaleImgLister) {
                if (StringUtil.isNullOrEmpty(scaleImgLister)) {
                    ToastUtil.showToast(MyCommentMoreActivity.this, "图片地址错误");
                } else {
                    showScaleImg(scaleImgLister);
                }
            }
        });
    }

    /**
     * Deletes one comment on the server, then removes it from the adapter data without reloading
     * the list. The childReplyPosition and isChildReply parameters shadow the fields of the same
     * name.
     */
    private void delComment(int position, int childReplyPosition, int commentId, boolean isChildReply) {
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));//commentId  commentReplyId
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://api.example/comment/user/deleteCommentByUser.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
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
            public void success(FsResultBooleanCommonBean response) {
                // Code "100" means success; only then is the local data changed and the action
                // sheet closed.
                if (response != null && response.getCode().equals("100")) {
                    if (isChildReply) {
                        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> replyComments = commentMoreOneLevelAdapter.getData().get(position).getReplyComments();
                        replyComments.remove(childReplyPosition);
                    } else {
                        commentMoreOneLevelAdapter.getData().remove(position);
                    }
                    commentMoreOneLevelAdapter.notifyDataSetChanged();
                    // Posting to the RecyclerView moves the loading dismissal, the sheet hiding
                    // and the toast onto the UI thread, queued after the data change notification.
                    tkcommentRv.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();
                            dialogManager.hide(mDialogVisual);
                            ToastUtil.showToastTopTrally(MyCommentMoreActivity.this, "删除成功");
                        }
                    });
                }
            }
        });
    }

    /**
     * @des 获取系统评论规则
     */
    private void getCommentRules() {
        // Fetches the comment rules text with a POST that has no parameters, and shows it only
        // when the code is "100" and a result is present.
        OkhttpUtils.getInstance().asyPost(null, "https://api.example/comments/getCommentRule.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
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
                if (bean != null) {
                    if (bean.getCode() != null && bean.getCode().equals("100") && bean.getResult() != null) {
                        String result = bean.getResult();
                        showCommentRulesDia(result);
                    }
                }

            }
        });
    }


    /**
     * 评论结果弹窗
     */
    private void showCommentFbSucDia(int surplusNum) {
        // 渲染布局
        View fbSucView = LayoutInflater.from(this).inflate(R.layout.tk_comment_fbsuc_dia, null);
        // Result dialog after posting, with a reward line that depends on the switch and on
        // surplusNum. The dialog is stored in the commentRulesDia field so the close and "again"
        // buttons can dismiss it.
        TextView title_tv = (TextView) fbSucView.findViewById(R.id.title_tv);
        LinearLayout close_lin = (LinearLayout) fbSucView.findViewById(R.id.close_lin);
        TextView content_tv = (TextView) fbSucView.findViewById(R.id.content_tv);
        TextView again_tv = (TextView) fbSucView.findViewById(R.id.again_tv);
        TextView num_tv = (TextView) fbSucView.findViewById(R.id.num_tv);
        TextView jxtgjldb_tv = (TextView) fbSucView.findViewById(R.id.jxtgjldb_tv);

        // 显示对话框
        commentRulesDia = new RecordClassDialog(this, fbSucView);
        commentRulesDia.setCancelable(false);
        commentRulesDia.setCanceledOnTouchOutside(false);
        commentRulesDia.show();
        again_tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);
        // Branch trace: switch "0" hides the reward line whatever surplusNum is; otherwise 0 shows
        // the used-up text, and 3 shows the remaining-count text with 3.
        if ("0".equals(switchIsMony)) {
            jxtgjldb_tv.setVisibility(View.GONE);
            num_tv.setText("精选通过，同学可见");
        } else if (surplusNum == 0) {
            jxtgjldb_tv.setVisibility(View.GONE);
            num_tv.setText("您今天获奖机会已用完");
        } else {
            jxtgjldb_tv.setVisibility(View.VISIBLE);
            num_tv.setText("您今天还有" + surplusNum + "次获奖机会");
        }
        close_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭
                if (commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }
            }
        });
        // "Again" closes the dialog and reopens the keyboard on the input, using the same polling
        // thread as the other entry points.
        again_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭后重新弹出软键盘
                if (commentRulesDia != null) {
                    commentRulesDia.dismiss();
                    audioRecorderEdit.requestFocus();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean showSoftInput = true;
                            do {
                                // 输入框显示并获得焦点后弹出软键盘，失败则20毫秒后重试
                                if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                    // 显示软件盘
                                    showSoftInput = imm.showSoftInput(audioRecorderEdit, 0);
                                    Log.i("ParentActivity", "keyboard is show " + showSoftInput);
                                    // 成功则返回，否则在页面销毁前一直尝试
                                    if (showSoftInput) {
                                        return;
                                    }
                                    try {
                                        Thread.sleep(20);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                                Log.i("ParentActivity", "continue show keyboard");
                            } while (!isDestroyed());
                        }
                    }).start();
                }
            }
        });
    }


    /**
     * 弹窗
     */
    private void showCommentRulesDia(String result) {
        // 渲染布局
        View rulesViewBuiserNote = LayoutInflater.from(this).inflate(R.layout.tk_comment_rules_dia, null);
        // Rules dialog showing result in content_tv. The dialog is a local variable that shadows
        // the commentRulesDia field, so this dialog does not replace the field's value.
        TextView title_tv = (TextView) rulesViewBuiserNote.findViewById(R.id.title_tv);
        LinearLayout close_lin = (LinearLayout) rulesViewBuiserNote.findViewById(R.id.close_lin);
        TextView content_tv = (TextView) rulesViewBuiserNote.findViewById(R.id.content_tv);
        TextView todownload_tv = (TextView) rulesViewBuiserNote.findViewById(R.id.todownload_tv);

        // 显示对话框
        RecordClassDialog commentRulesDia = new RecordClassDialog(this, rulesViewBuiserNote);
        commentRulesDia.setCancelable(false);
        commentRulesDia.setCanceledOnTouchOutside(false);
        commentRulesDia.show();
        todownload_tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);
        content_tv.setText(result);
        close_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭
                if (commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }
            }
        });
        todownload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }
            }
        });

    }


    /**
     * Posts the text and any queued files as one multipart form. The target fields set by the
     * reply callbacks decide which comment the post attaches to.
     */
    private void savePackageUserComment(String comment) {
        loadingProgress();
        // The user's selected group is sent as domain, the same value requestCommentList sends.
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        /**
         * @des file文件上传
         */
        // 创建客户端
        OkHttpClient client = new OkHttpClient();
        Map<String, String> params = new HashMap<>();
        String access_token = MyApplication.getInstance().getAccess_token();

        // 构建 POST 请求体
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // 设置 POST 请求参数
        if (access_token != null) {
            builder.addFormDataPart("access_token", access_token);
        }
        builder.addFormDataPart("domain", String.valueOf(groupChoose));
        builder.addFormDataPart("courseId", String.valueOf(classId));//课程id
        builder.addFormDataPart("content", comment);
        builder.addFormDataPart("type", classType + "");
        // replyType and source are fixed at "1" for every post from this screen.
        builder.addFormDataPart("replyType", "1");
        builder.addFormDataPart("commentId", commentId + "");
        builder.addFormDataPart("commentedUsername", commentUserName);
        builder.addFormDataPart("source", "1");

        // 设置文件参数
        if (fileList != null && fileList.size() > 0) {
            // Each queued file goes in its own part named file, with its own name as the filename;
            // fileList holds at most one file here.
            for (File file : fileList) {
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }

        // 构建请求体
        MultipartBody formBody = builder.build();

        Request.Builder formBuilder = new Request.Builder();
        // 设置请求的 URL
        formBuilder.url("https://api.example/commentAttachments/saveUserComment.json");
        formBuilder.addHeader("Content-Type", "application/json; charset=utf-8");

        formBuilder.post(formBody);
        // enqueue runs these callbacks on an OkHttp worker thread, which is why UI updates go
        // through mHandler.
        client.newCall(formBuilder.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                completeLoading();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastToptrally(MyCommentMoreActivity.this, "请清理缓存重试！");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // body().string() reads the whole response once; the parsed JSONObject is what
                    // the delayed runnable uses.
                    String result = response.body().string();
                    // 处理服务器返回结果
                    // 解析result以确认是否上传成功
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // 延迟100毫秒后在主线程处理结果
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (jsonObject.optString("code").equals("100")) {
                                    if (fileList != null && fileList.size() > 0) {
                                        fileList.clear();
                                        fileLay.setVisibility(View.GONE);
                                    }
                                    checkDOcumentLay.setVisibility(View.GONE);
                                    // 隐藏评论区
                                    fspl_bottom_rela.setVisibility(View.GONE);
                                    // The target is cleared after a successful post. isChildReply
                                    // is left as it is, so requestCommentList still knows whether
                                    // to refresh one item or the page.
                                    commentId = 0;
                                    requestCommentList();
                                } else {
                                    String message = jsonObject.optString("message");
                                    completeLoading();
                                    ToastUtil.showToast(MyCommentMoreActivity.this, message);
                                }
                            }
                        }, 100);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // 上传失败
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();
                            ToastUtil.showToast(MyCommentMoreActivity.this, "请求失败" + response.message());
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads a page of comments. With isChildReply set, it instead loads the single item at
     * childReplyPosition so it can be swapped in place after a reply.
     */
    private void requestCommentList() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        if (isChildReply) {
            // One-based paging with page size 1 selects one item. Example: a reply under index 3
            // increments childReplyPosition to 4 and requests pageNo 4, pageSize 1, which is the
            // fourth item.
            params.put("pageNo", String.valueOf(++childReplyPosition));//页码
            params.put("pageSize", String.valueOf(1));
        } else {
            params.put("pageNo", String.valueOf(page));//页码
            params.put("pageSize", String.valueOf(pageCount));
        }
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        Log.e("zzz", "domain:" + groupChoose);
        params.put("domain", String.valueOf(groupChoose));
        OkhttpUtils.getInstance().asy(params, comment_list_url, new AbstractUiCallBack<CommentListBean>() {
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
                // Each successful list load also refreshes the comment switch, so the input hint
                // follows the latest server value.
                if (bean.getCode().equals("100")) {
                    getCommentSwitch();
                    if (bean.getResult() != null) {
                        CommentListBean.ResultBean result = bean.getResult();
                        commentDataBeanList = result.getData();
                        if (isLoadMore) {
                            // An empty load-more page ends paging: load-more is disabled and the
                            // adapter is told, and the method returns before the completeLoading
                            // post below.
                            if (CollectionUtils.isEmpty(commentDataBeanList)) {
                                commentSmartref.finishLoadMore();
                                commentSmartref.setEnableLoadMore(false);
                                commentMoreOneLevelAdapter.setIsLoadMore(true);
                                isLoadMore = false;
                                return;
                            } else {
                                commentMoreOneLevelAdapter.addData(commentDataBeanList);
                                commentSmartref.finishLoadMore();
                                isLoadMore = false;
                            }

                        } else {
                            // An empty first-page or single-item response leaves the shown list
                            // unchanged and only dismisses the loading indicator.
                            if (CollectionUtils.isEmpty(commentDataBeanList)) {
                                completeLoading();
                                return;
                            }
                            if (isChildReply) {
                                for (int i = 0; i < commentDataBeanList.size(); i++) {

                                    int commentId1 = commentDataBeanList.get(i).getCommentId();
                                    // The commentId check makes sure the item that came back is
                                    // the one replied to; anything else leaves the list and
                                    // childReplyPosition unchanged.
                                    if (commentId1 == parentCommentId) {
                                        // Pre-decrement turns the one-based pageNo back into the
                                        // adapter index. Example: 4 becomes 3, and index 3 gets
                                        // the refreshed item with its new reply.
                                        commentMoreOneLevelAdapter.getData().set(--childReplyPosition, commentDataBeanList.get(i));
                                        commentMoreOneLevelAdapter.notifyDataSetChanged();
                                    }
                                }
                                isDown = false;
                                isChildReply = false;
                            } else {
                                // A normal load replaces the whole adapter list with this page;
                                // this is the path after the Enter-key send, which sets page to 1.
                                commentMoreOneLevelAdapter.setNewData(commentDataBeanList);
                            }
                        }

                        tkcommentRv.post(new Runnable() {
                            @Override
                            public void run() {
                                // isRefreshFirst asks for a jump to the top once; it is cleared so
                                // later loads keep the scroll position.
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
     * @des 获取系统开关
     */
    private void getCommentSwitch() {
        // Reads the comment reward switch, stores it in MyApplication and switchIsMony, and
        // updates the input hint to match.
        OkhttpUtils.getInstance().asy(null, "https://api.example/comments/getCommentSwitch.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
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
                if (bean != null) {
                    if (bean.getCode() != null && bean.getCode().equals("100") && bean.getResult() != null) {
                        MyApplication.getInstance().setTkCommentSwitch(bean.getResult());
                        // switchIsMony is only ever set here. Until then the hint and dialog
                        // branches treat the null switch like a value other than "0".
                        switchIsMony = bean.getResult();
                        if (switchIsMony.equals("0")) {
                            audioRecorderEdit.setHint("请留言评论");
                        } else {
                            audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                        }
                    }
                }

            }
        });
    }


    /**
     * @des 点赞接口
     */
    private void saveCommentLike(int position, int commentId) {
        // Adds a like, then updates the item locally instead of reloading. Example: likeNum 5 with
        // isLike 0 becomes 6 with isLike 1.
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));//commentId  commentReplyId
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://api.example/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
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
            public void success(FsResultBooleanCommonBean response) {
                if (response != null && "100".equals(response.getCode())) {
                    // Like success also refreshes the switch; the unlike path does not.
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
     * @des 取消点赞
     */
    private void delCommentLike(int position, int commentId) {
        // Removes a like and updates the item locally. Example: likeNum 6 with isLike 1 becomes 5
        // with isLike 0.
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));//commentId  commentReplyId
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://api.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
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
            public void success(FsResultBooleanCommonBean response) {
                if (response != null && "100".equals(response.getCode())) {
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
     * Encodes a bitmap as PNG bytes; for PNG the quality argument of 100 is ignored because the
     * format is lossless.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        // Recycling happens after compress, so the bytes are already captured and the caller must
        // not use bmp afterwards when needRecycle is true.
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
     * 压缩图片，直到小于100KB
     */
    public static Bitmap compressImage(Bitmap image) {
        // Re-encodes as JPEG until the result is at most 100 KB. Trace: the first pass is at 100;
        // while it is over 100 KB, passes run at 100, 90, 80 and so on, each replacing the buffer.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int options = 100;
        while (output.toByteArray().length / 1024 > 100) {
            output.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }
        // The returned bitmap is decoded from the last compressed bytes, so it carries the JPEG
        // quality loss.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(output.toByteArray()), null, null);
    }

    /**
     * 发送
     */
    private void onClickLisenterSend() {
        // Sends on Enter key-down. Returning true consumes the key so no newline is typed, and
        // false lets other keys reach the box.
        audioRecorderEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 发送事件
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String s = audioRecorderEdit.getText().toString();
                    if (StringUtil.isNullOrEmpty(s)) {
                        if (fileList == null || fileList.size() == 0) {
                            ToastUtil.showToastTopTrally(MyCommentMoreActivity.this, "请输入内容");
                            return false;
                        }
                    }
                    // isDown tells the keyboard-close listener not to drop the reply target while
                    // the post is in flight. A top-level post resets page to 1 so the reload shows
                    // the first page.
                    isDown = true;
                    if (!isChildReply) {
                        page = 1;
                    }
                    // The send is issued with s before the box is cleared, so clearing does not
                    // change the posted text.
                    savePackageUserComment(s);
                    isChatFile = false;
                    isChatFace = false;
                    fileLay.setVisibility(View.GONE);
                    shapePage.setVisibility(View.GONE);
                    btmLay.setVisibility(View.GONE);
                    faceViewpager.setVisibility(View.GONE);
                    mEidPoint.setVisibility(View.GONE);
                    checkDOcumentLay.setVisibility(View.GONE);
                    audioRecorderEdit.setText("");
                    if ("0".equals(switchIsMony)) {
                        audioRecorderEdit.setHint("请留言评论");
                    } else {
                        audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                    }
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Back hides the input panel if it is showing and otherwise closes the screen; in both cases
     * the key is consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fspl_bottom_rela.getVisibility() == View.VISIBLE) {
                // The hide is posted to the view's queue rather than applied immediately inside
                // the key callback.
                fspl_bottom_rela.post(new Runnable() {
                    @Override
                    public void run() {
                        fspl_bottom_rela.setVisibility(View.GONE);
                    }
                });
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Unregisters the subscriber added in setStatusBar. After this, isDestroyed() returns true,
     * which ends the keyboard polling threads.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 处理事件
     */
    public void onEventMainThread(MessageEvent event) {

    }


    // 读取表情
    public String[] getEmojis(Context context) {

        // Reads emoji.json from assets and returns each JSON array element as a string. It returns
        // null when the array is empty or when reading or parsing throws.
        BufferedReader br = null;
        StringBuffer sb = null;
        JSONArray jsonArray = null;
        String[] emjio_list = null;
        try {
            try {
                InputStream inputStream = context.getAssets()
                        .open("emoji.json");
                sb = new StringBuffer();
                br = new BufferedReader(new InputStreamReader(inputStream));
                String s;
                while (null != (s = br.readLine())) {
                    // Lines are joined with line breaks, which the JSON parser treats as
                    // whitespace.
                    sb.append(s).append("\r\n");
                }
                jsonArray = new JSONArray(sb.toString());
                if (jsonArray.length() > 0) {
                    emjio_list = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        emjio_list[i] = jsonArray.optString(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return emjio_list;
    }

    // 表情解析
    public List<List<String>> getFaceList() {
        // Splits the emoji into two pages of 23 and 14. getEmojis must return a non-null array of
        // at least 37 entries, because indexes 0 to 36 are read directly.
        faceList = new ArrayList<>();
        List<String> firstPage = new ArrayList<>();
        List<String> secondPage = new ArrayList<>();
        String[] emojis = getEmojis(MyCommentMoreActivity.this);
        // 第一页 0-22，第二页 23-36
        for (int i = 0; i < 23; i++) {
            firstPage.add(emojis[i]);
        }
        for (int i = 23; i < 37; i++) {
            secondPage.add(emojis[i]);
        }
        faceList.add(firstPage);
        faceList.add(secondPage);
        return faceList;
    }


    /**
     * Resolves a content URI to a file through its DATA column. The query must return a row for
     * the path, and the File is built from that path.
     */
    public File getFileFromUri(Uri uri) {
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        String filePath = null;
        if (cursor != null) {
            cursor.moveToFirst();
            filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
        }
        File file = new File(filePath);
        return file;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.fspl_back_rela:
                finish();
                break;
            // 表情按钮
            case R.id.iv_chat_face:
                // With the keyboard up, it is only hidden, and the close listener shows the emoji
                // pager because isChatFace is now set; with the keyboard down, the pager is shown
                // directly.
                isChatFace = true;
                isChatFile = false;
                if (isSoftKeyboardVisible) {
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                } else {
                    btmLay.setVisibility(View.VISIBLE);
                    checkDOcumentLay.setVisibility(View.GONE);
                    faceViewpager.setVisibility(View.VISIBLE);
                    mEidPoint.setVisibility(View.VISIBLE);
                    shapePage.setVisibility(View.VISIBLE);
                }
                break;
            // Tapping the mask cancels the whole input: reply target, panels, text and queued
            // attachment are all cleared, and the input bar is hidden.
            case R.id.shape_page:
                isChildReply = false;
                isChatFile = false;
                isChatFace = false;
                fileLay.setVisibility(View.GONE);
                shapePage.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                btmLay.setVisibility(View.GONE);
                faceViewpager.setVisibility(View.GONE);
                mEidPoint.setVisibility(View.GONE);
                checkDOcumentLay.setVisibility(View.GONE);
                audioRecorderEdit.setText("");

                if ("0".equals(switchIsMony)) {
                    audioRecorderEdit.setHint("请留言评论");
                } else {
                    audioRecorderEdit.setHint("请留言评论，精选奖点币...");
                }

                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList = new ArrayList<>();
                fspl_bottom_rela.setVisibility(View.GONE);
                break;
            // Opens the audio screen under RESULT_PERMISSION; result code 5013 from it opens the
            // dictation sheet in onActivityResult.
            case R.id.iv_change_input:
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                // 跳转到 录音界面
                startActivityForResult(new Intent(MyCommentMoreActivity.this, AudioTransparentActivity.class), RESULT_PERMISSION);
                break;
            // A second tap while the document row is showing brings the keyboard back. Otherwise
            // it mirrors the emoji button, with isChatFile choosing the document row.
            case R.id.iv_chat_more:
                isChatFace = false;
                isChatFile = true;
                if (checkDOcumentLay.getVisibility() == View.VISIBLE) {
                    audioRecorderEdit.requestFocus();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean showSoftInput = true;
                            do {
                                // 输入框显示并获得焦点后弹出软键盘，失败则20毫秒后重试
                                if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                    // 显示软件盘
                                    showSoftInput = imm.showSoftInput(audioRecorderEdit, 0);
                                    Log.i("ParentActivity", "keyboard is show " + showSoftInput);
                                    // 成功则返回，否则在页面销毁前一直尝试
                                    if (showSoftInput) {
                                        return;
                                    }
                                    try {
                                        Thread.sleep(20);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                                Log.i("ParentActivity", "continue show keyboard");
                            } while (!isDestroyed());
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
                        shapePage.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Clears the queued document and hides its row, leaving an empty list.
            case R.id.delete_file_img:
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList = new ArrayList<>();
            case R.id.delete_photo:

                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList = new ArrayList<>();
                break;
            // Both pickers go through the permission screen first; where tells onActivityResult
            // which picker to open afterwards.
            case R.id.check_photo_lay:
                // 选择图片相册
                where = 1;
                startActivityForResult(new Intent(MyCommentMoreActivity.this, PersionTransparentActivity.class), RESULT_PERMISSION);
                break;
            case R.id.check_file_lay:
                // 选择文件
                where = 2;
                startActivityForResult(new Intent(MyCommentMoreActivity.this, PersionTransparentActivity.class), RESULT_PERMISSION);
                break;
            // Fetches the rules text; the dialog appears only if the server answers with code
            // "100".
            case R.id.rule_title_lay:
                // 弹出回复评论规则
                getCommentRules();
                break;

        }
    }


    /**
     * Picks from external image storage when it is mounted, otherwise from internal storage; the
     * result comes back under RESULT_TAKE_PIC_ALBUM.
     */
    private void startAlbumForSetting() {
        Intent intent;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        startActivityForResult(intent, RESULT_TAKE_PIC_ALBUM);
    }

    /**
     * Routes results by request code and result code: share or download, audio permission, picker
     * permission, document picked, image picked. Any other pair is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the share permission, the isPermission extra must be true, and the zoom dialog must
        // still have an image view and a live dialog.
        if (requestCode == RESULT_SHARE_PERMISSION && resultCode == 5012) {
            boolean isPermission = data.getBooleanExtra("isPermission", false);
            if (!isPermission) {
                return;
            }
            if (scaleImg == null) {
                return;
            }
            if (dianbi_buzu_dialog.getDialog() == null)
                return;
            // The view is drawn onto a white ARGB bitmap of its current size, so any transparent
            // areas of the image come out white.
            Bitmap bitmap = Bitmap.createBitmap(scaleImg.getWidth(), scaleImg.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            scaleImg.draw(canvas);

            File file_test = new File(Environment.getExternalStorageDirectory().getPath());
            if (!file_test.exists()) {
                file_test.mkdir();
            }
            String imageName = UUID.randomUUID().toString();
            imageName = imageName + ".jpg";
            // A random UUID name under DCIM/Camera keeps repeated saves from overwriting each
            // other.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", imageName);
            fileAbsolutePath = file.getAbsolutePath();


            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                // WeChat sharing decodes the saved file, sends it to a chat (type 0), and deletes
                // the file 1 s later; the QQ branch deletes it after 1 s as well.
                if (isShare) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap imageBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            wxShare(imageBitmap, 0);
                            isShare = false;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    boolean delete = file.delete();
                                    if (delete) {
                                        Log.e("zzz", "true");
                                    } else {
                                        Log.e("zzz", "false");
                                    }
                                }
                            }, 1000);
                        }
                    });

                } else if (isShareQQ) {
                    Bitmap imageBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    onClickShare(imageBitmap);
                    isShareQQ = false;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean delete = file.delete();
                            if (delete) {
                                Log.e("zzz", "true");
                            } else {
                                Log.e("zzz", "false");
                            }
                        }
                    }, 1000);


                } else {
                    ToastUtil.showToastTopTrally(MyCommentMoreActivity.this, "下载成功");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } else if (requestCode == RESULT_PERMISSION && resultCode == 5013) {
            // 录音权限
            fsCommentsAudioHelper.showBottomSxDia("", 0, 0, "", "", 0, 0);
        } else if (requestCode == RESULT_PERMISSION && resultCode == 5012) {
            if (where == 1) {
                // 相册
                startAlbumForSetting();
            } else if (where == 2) {
                startAlbumForPdf();
            }
        } else if (requestCode == PICK_PDF_REQUEST && resultCode == RESULT_OK) {
            // 获取文件URI
            if (data != null && data.getData() != null) {
                isMatch = false;
                Uri fileUri = data.getData();

                androidx.documentfile.provider.DocumentFile fileInfo = androidx.documentfile.provider.DocumentFile.fromSingleUri(this, fileUri);
                if (fileInfo != null) {
                    String name = fileInfo.getName();
                    // The extension is the text after the last dot. Example: "notes.docx" gives
                    // "docx"; a name with no dot gives the whole name, and "a.PDF" gives "PDF",
                    // which does not match.
                    fileTypeName = name.substring(name.lastIndexOf('.') + 1);
                    for (int i = 0; i < matchName.length; i++) {
                        if (fileTypeName.equals(matchName[i])) {
                            isMatch = true;
                        }
                    }
                }
                if (!isMatch) {
                    // 渲染布局
                    View customShowView = LayoutInflater.from(this).inflate(R.layout.match_show_custom, null);
                    RecordClassDialog builder = new RecordClassDialog(this, customShowView);
                    TextView permission_second_cancel = (TextView) customShowView.findViewById(R.id.permission_second_cancel);
                    LinearLayout sysearchcus_close = (LinearLayout) customShowView.findViewById(R.id.sysearchcus_close);
                    sysearchcus_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });

                    // 显示对话框
                    builder.setCancelable(false);
                    builder.show();
                    permission_second_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    return;
                }

                try {
                    // The picked content is resolved to a File through FileUtils; its length feeds
                    // the size check below.
                    file = FileUtils.getFileFromMediaStoreUri(this, fileUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                float b = bytes2mb(file.length());
                // Files over 20 MB show a too-large dialog and are not queued. Example: 20,971,521
                // bytes rounds up to 20.01 and is rejected.
                if (b > 20) {
                    // 渲染布局
                    View customShowView = LayoutInflater.from(this).inflate(R.layout.big_show_custom, null);
                    RecordClassDialog builder = new RecordClassDialog(this, customShowView);
                    ImageView permission_second_cancel = (ImageView) customShowView.findViewById(R.id.permission_second_cancel);
                    TextView permission_second_set = (TextView) customShowView.findViewById(R.id.permission_second_set);

                    // 显示对话框
                    builder.setCancelable(false);
                    builder.show();
                    permission_second_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    permission_second_set.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });

                    return;
                }

                // The row's views are all hidden first and then the file views are shown, so a
                // delete button left visible by an earlier image attachment is cleared.
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deleteFileImg.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                String fileNameFromUri = getFileNameFromUri(fileUri);
                fileLay.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                deleteFileImg.setVisibility(View.VISIBLE);
                fileName.setVisibility(View.VISIBLE);
                // The icon follows the extension: pdf gets the PDF icon, and doc or docx gets the
                // document icon.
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
                        Bitmap uriBitmap = getBitmapFromUri(fileUri);
                        fileLay.setVisibility(View.VISIBLE);
                        imgIcon.setVisibility(View.VISIBLE);
                        deletePhoto.setVisibility(View.VISIBLE);
                        file = saveBitmapToFile(uriBitmap, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                        com.bumptech.glide.Glide.with(MyCommentMoreActivity.this).load(file).into(imgIcon);
                    }
                }
                fileName.setText(fileNameFromUri);
                // The new list replaces any earlier attachment, so only the last picked file is
                // sent.
                fileList = new ArrayList<>();
                fileList.add(file);
                audioRecorderEdit.requestFocus();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean showSoftInput = true;
                        do {
                            // 输入框显示并获得焦点后弹出软键盘，失败则20毫秒后重试
                            if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                // 显示软件盘
                                showSoftInput = imm.showSoftInput(audioRecorderEdit, 0);
                                Log.i("ParentActivity", "keyboard is show " + showSoftInput);
                                // 成功则返回，否则在页面销毁前一直尝试
                                if (showSoftInput) {
                                    return;
                                }
                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            Log.i("ParentActivity", "continue show keyboard");
                        } while (!isDestroyed());
                    }
                }).start();
            }
        } else if (requestCode == RESULT_TAKE_PIC_ALBUM && resultCode == RESULT_OK) {
            mUri = data.getData();
            // 用户选择了图片
            if (mUri != null && mUri.toString().length() > 0) {
                float b = 0.00f;
                try {
                    // If resolving the file throws, the size check is skipped and the image is
                    // still decoded and queued.
                    b = bytes2mb(FileUtils.getFileFromMediaStoreUri(this, mUri).length());
                    if (b > 20) {
                        // 渲染布局
                        View customShowView = LayoutInflater.from(this).inflate(R.layout.big_show_custom, null);
                        RecordClassDialog builder = new RecordClassDialog(this, customShowView);
                        ImageView permission_second_cancel = (ImageView) customShowView.findViewById(R.id.permission_second_cancel);
                        TextView permission_second_set = (TextView) customShowView.findViewById(R.id.permission_second_set);
                        // 显示对话框
                        builder.setCancelable(false);
                        builder.show();
                        permission_second_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                builder.dismiss();
                            }
                        });
                        permission_second_set.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                builder.dismiss();
                            }
                        });

                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The image is decoded at full size and written back as quality-100 JPEG named
                // with the current time in milliseconds under getFilesDir.
                Bitmap bitmap = getBitmapFromUri(mUri);
                File file = saveBitmapToFile(bitmap, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                com.bumptech.glide.Glide.with(MyCommentMoreActivity.this).load(file).into(imgIcon);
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
                audioRecorderEdit.requestFocus();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean showSoftInput = true;
                        do {
                            // 输入框显示并获得焦点后弹出软键盘，失败则20毫秒后重试
                            if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                // 显示软件盘
                                showSoftInput = imm.showSoftInput(audioRecorderEdit, 0);
                                Log.i("ParentActivity", "keyboard is show " + showSoftInput);
                                // 成功则返回，否则在页面销毁前一直尝试
                                if (showSoftInput) {
                                    return;
                                }
                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            Log.i("ParentActivity", "continue show keyboard");
                        } while (!isDestroyed());
                    }
                }).start();
            }
        }
    }

    /**
     * Any MIME type is accepted here; the extension check in onActivityResult limits files to doc,
     * docx and pdf.
     */
    private void startAlbumForPdf() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, PICK_PDF_REQUEST);
    }

    /**
     * Converts bytes to megabytes (1024 × 1024), rounding up at two decimals. Example: 1,500,000
     * bytes is 1.4305…, which gives 1.44.
     */
    public static float bytes2mb(long bytes) {
        // 将 Long 类型转换为 BigDecimal
        BigDecimal bytesDecimal = new BigDecimal(bytes);// 字节转 MB
        BigDecimal mbDecimal = bytesDecimal.divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_UP);
        // 返回转换后的结果，保留两位小数
        return mbDecimal.floatValue();
    }

    /**
     * Downloads and decodes an image over HttpURLConnection with 5 s connect and read timeouts. It
     * returns null on any I/O failure, and also when called on the main thread, because that
     * exception is caught.
     */
    private Bitmap returnBitmap(String url) {
        Bitmap bitmap = null;
        URL fileUrl;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            fileUrl = null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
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
     * Decodes the whole stream behind the URI at full resolution and returns null when the URI
     * cannot be opened or read.
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = contentResolver.openInputStream(uri);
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
     * Encodes to quality-100 JPEG in memory and then writes it to directory/fileName. The File is
     * returned even if the write failed, so callers get a path that may not exist.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String fileName, String directory) {
        // 创建一个输出流来存储 Bitmap
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        // 指定文件路径和文件名
        File file = new File(directory, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(byteArray);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    /**
     * Prefers the provider's DISPLAY_NAME for content URIs and otherwise uses the last path
     * segment. Example: a path "/sdcard/a/b.pdf" yields "b.pdf".
     */
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;
        String scheme = uri.getScheme();
        if (scheme.equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int nameIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                        fileName = cursor.getString(nameIndex);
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


    /**
     * @des 展开放大图片
     */
    public void showScaleImg(String scaleImgLister) {
        // Opens a full-screen dialog with the image at the URL and buttons for share, download and
        // close. Any earlier zoom dialog is dismissed first so only one exists.
        if (dianbi_buzu_dialog != null) {
            dianbi_buzu_dialog.disMiss();
            dianbi_buzu_dialog = null;
        }
        dianbi_buzu_dialog = new BaseMatchDialog(this).builder();
        dianbi_buzu_dialog.setOutSide(false);
        //加载图片展示的布局
        View remindZanView = LayoutInflater.from(this).inflate(R.layout.img_scale_dialog, null);
        //布置布局
        scaleImg = remindZanView.findViewById(R.id.sccale_img);
        Picasso.with(this).load(scaleImgLister)
                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                .error(R.drawable.img_start_activity_new_home_bg_normal)//占位空间
                .transform(new RoundTransform(10))
                .into(scaleImg);
        ImageView down_load_file = remindZanView.findViewById(R.id.down_load_file);
        Picasso.with(this).load(scaleImgLister)
                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                .error(R.drawable.img_start_activity_new_home_bg_normal)//占位空间
                .transform(new RoundTransform(10))
                .into(scaleImg);
        ImageView share_lay = remindZanView.findViewById(R.id.share_comment);
        share_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(scaleImg, scaleImgLister);
            }
        });
        ImageView close_txt = remindZanView.findViewById(R.id.back_shape);
        close_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dianbi_buzu_dialog.disMiss();
            }
        });
        // 下载
        down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShare = false;
                isShareQQ = false;
                Intent intent = new Intent(MyCommentMoreActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_SHARE_PERMISSION);
            }
        });
        dianbi_buzu_dialog.setView(remindZanView);
        dianbi_buzu_dialog.show();
        // The status bar turns black while the zoom dialog is open and returns to the screen's
        // colour when it is dismissed.
        dianbi_buzu_dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AndroidUtil.setStatusBar(MyCommentMoreActivity.this, R.color.color_2932e1);
            }
        });
        AndroidUtil.setStatusBar(this, R.color.black);

    }

    /**
     * @des 选择分享
     */
    public void showShareDialog(ImageView imgView, String scaleImgLister) {
        // Share chooser for the zoomed image; each button sets its flag and then requests
        // permission, and onActivityResult does the rendering and sending.
        if (dianbi_share_dialog != null) {
            dianbi_share_dialog.disMiss();
            dianbi_share_dialog = null;
        }
        dianbi_share_dialog = new BaseMatchDialog(this).builder();
        dianbi_share_dialog.setOutSide(false);
        //加载分享弹窗的布局
        View revampSuccessView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_sharemessage, null);

        dianbi_share_dialog.setView(revampSuccessView);
        // 微信
        LinearLayout dlg_share_weixin_lin = revampSuccessView.findViewById(R.id.dlg_share_weixin_lin);
        // QQ
        LinearLayout dlg_share_qq_lin = revampSuccessView.findViewById(R.id.dlg_share_qq_lin);
        // 分享微信
        dlg_share_weixin_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install check runs before the permission request, so a missing WeChat app
                // only produces a toast.
                boolean wxAppInstalled = wxApi.isWXAppInstalled();
                if (!wxAppInstalled) {
                    ToastUtil.showToastCentrally(MyCommentMoreActivity.this, "您还未安装微信客户端");
                } else {
                    isShare = true;
                    Intent intent = new Intent(MyCommentMoreActivity.this, PersionTransparentActivity.class);
                    startActivityForResult(intent, RESULT_SHARE_PERMISSION);
                }
            }
        });
        // 分享到QQ
        dlg_share_qq_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQQInstalled(MyCommentMoreActivity.this)) {
                    isShareQQ = true;
                    Intent intent = new Intent(MyCommentMoreActivity.this, PersionTransparentActivity.class);
                    startActivityForResult(intent, RESULT_SHARE_PERMISSION);
                } else {
                    ToastUtil.showToastCentrally(MyCommentMoreActivity.this, "您还未安装QQ客户端!");
                }
            }
        });


        dianbi_share_dialog.show();

    }

    /**
     * 微信分享图片
     */
    private void wxShare(Bitmap imageBitmap, int type) {
        // Builds a WeChat image message with a 120×140 thumbnail. Type 0 sends to a chat session,
        // and any other value sends to the timeline.
        WXImageObject imageObject = new WXImageObject(imageBitmap);
        WXMediaMessage message = new WXMediaMessage(imageObject);
        // 缩略图
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(imageBitmap, 120, 140, true);
        // The source bitmap is recycled right after the thumbnail is scaled, and bmpToByteArray
        // recycles the thumbnail, so neither bitmap can be reused after this call.
        imageBitmap.recycle();
        message.thumbData = bmpToByteArray(thumbBitmap, true);
        message.messageAction = "来参与一下答题吧！";

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = "wechat_discuss_share_bind";
        request.message = message;
        request.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(request);
    }

    /**
     * Writes the bitmap as PNG to DCIM/Camera under a random name, announces it to the media
     * scanner, and shares that local path to QQ. The listener only logs the outcome.
     */
    private void onClickShare(Bitmap imageBitmap) {
        File file_test = new File(Environment.getExternalStorageDirectory().getPath());
        if (!file_test.exists()) {
            file_test.mkdir();
        }
        String imageName = UUID.randomUUID().toString();
        imageName = imageName + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", imageName);


        try (FileOutputStream out = new FileOutputStream(file)) {
            imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(file);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        String path = file.getAbsolutePath();
        //添加QQ，获取AppId
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                MyCommentMoreActivity.this);
        Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl", path);
        // 5：纯图片分享
        bundle.putInt("req_type", 5);
        tencent.shareToQQ(MyCommentMoreActivity.this, bundle, new IUiListener() {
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
     * QQ客户端是否安装
     */
    public boolean isQQInstalled(Context context) {
        // Asks the package manager for the QQ package; NameNotFoundException means it is not
        // installed.
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq",
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
