/*
 * Shows the paged comment list for one course, whose id comes from the "CID" extra, and lets the
 * user post a comment or reply with at most one image or file attached, like or unlike comments
 * and their child replies, and open or download an attachment. getMyComment fetches a page; a
 * pull-up raises pageNo and appends it, and every other fetch replaces the list. Adapter callbacks
 * set replyType and commentId, which tell savePackageUserComment where a reply goes; they set
 * firstPosition and isParentIsLike, which tell a like response which item to change. isChatFace
 * and isChatFile are set before the keyboard is hidden, and the global layout listener reads them
 * to pick the panel that takes the keyboard's place. A download first passes storage permission,
 * then a local size check, then a slider-verification web page whose JavaScript callback brings
 * back the list position and download type.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.answer_questions.PersionTransparentActivity;
import com.dj.zfwx.client.activity.dianxiaoli.EmojiIndicatorView;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultBooleanCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultStringCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.market.event.MessageEvent;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.util.UnicodeDecoder;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.dj.zfwx.client.util.sk_utils.FileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the one switch in onClick serves every view that
 * initView registers with this.
 */
public class ReplyUnitCommentActivity extends ParentActivity implements View.OnClickListener {

    private RecyclerView tkcommentRv;
    private RelativeLayout fspl_back_rela;
    private TextView fspl_amount_tv;
    private UnitClassCommentAdapter unitClassCommentAdapter;
    private android.content.Intent intent;
    private EmojiIndicatorView mEidPoint;
    private RelativeLayout btmLay;
    private ViewPager2 faceViewpager;
    private InputMethodManager imm;
    private AdapterReplyUnitComment viewPagerAdapter;
    private RelativeLayout shapePage;
    private ImageView iv_chat_face;
    private RelativeLayout ruleTitleLay;
    private boolean isChatFile;
    private boolean isChatFace;
    /**
     * Holds the picked attachment. It stays null until the first pick, and each pick or delete
     * replaces it with a new list of zero or one file. savePackageUserComment attaches every file
     * in it and then empties it.
     */
    List<File> fileList;
    private ImageView imgIcon, deletePhoto, deleteFileImg;
    private RelativeLayout fileLay;
    private TextView fileName;
    private Uri mUri;
    /**
     * Records the keyboard state already handled, so the layout listener acts only when the
     * keyboard appears or disappears and not on every layout pass.
     */
    private boolean isSoftKeyboardVisible = false;
    private RelativeLayout rootView;
    private RelativeLayout fsplBottomRela;
    /**
     * Request codes 4026, 4028 and 4029 must stay distinct, because onActivityResult tells the
     * results apart by them.
     */
    private static final int PICK_PDF_REQUEST = 4028;  // PDF选择请求代码
    /**
     * Compared case-sensitively with the text after the last dot of the picked URI's encoded path,
     * so "report.pdf" is accepted while "report.PDF" yields "PDF" and is refused.
     */
    private String[] matchName = {"doc", "docx", "pdf", "xls", "png"};
    private boolean isMatch;
    private RelativeLayout checkPhotoLay;
    private RelativeLayout checkFileLay;
    private final static int RESULT_TAKE_PIC_ALBUM = 4026;
    private LinearLayout checkDOcumentLay;
    private EditText audioRecorderEdit;
    private SmartRefreshLayout commentSmartref;
    /**
     * The 1-based page index sent as pageNo. Load-more raises it by one, and a successful post
     * sets it back to 1.
     */
    private int pageNo = 1;
    /**
     * Sent as pageSize, so each fetch asks for 10 comments.
     */
    private int pageWhere = 10;
    private String classId;
    /**
     * Set just before a load-more fetch. The success handler reads it to choose between appending
     * and replacing, then clears it.
     */
    private boolean isLoadMore;
    /**
     * Index in dataBeanList of the comment whose like state the next like response updates. It is
     * read when the response arrives, not when the request is sent.
     */
    private int firstPosition;
    /**
     * 0 sends a top-level comment and 1 sends a reply to commentId. Both reply callbacks set it to
     * 1, and each send response sets it back to 0.
     */
    private int replyType = 0;
    /**
     * The id of the comment a reply targets. The child-like callback also writes it, and
     * savePackageUserComment sends whatever it holds when replyType is 1.
     */
    private int commentId;
    private boolean isRefresh;
    private UnitClassChildCommentAdapter unitClassChildCommentAdapter;
    /**
     * Chooses where a like response lands: true updates the top-level comment at firstPosition,
     * false updates the reply at the given index inside that comment's replyComments.
     */
    private boolean isParentIsLike;
    private boolean isRefreshChild;
    private int firstsPosition;
    private boolean isRefreshFile;
    private int whereFilePosition;
    /**
     * The adapter positions reported in callbacks index into this list. A non-load-more fetch
     * replaces the reference with the server's data list.
     */
    private List<CommentListBean.ResultBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * A Handler with no looper argument binds to the thread that builds it, which is the main
     * thread here, so the OkHttp callbacks post to it to get back onto the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_unit_comment);
        // onDestroy makes the matching EventBus.getDefault().unregister(this) call; keep the two paired.
        EventBus.getDefault().register(this);
        initView();//初始化控件事件
        // Starts the progress dialog. The failure and success branches of getMyComment close it
        // through completeLoading.
        loadingProgress();//添加弹框
        getMyComment();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls methods with this name on the main thread. Since isLoadMore is false outside
     * a pull-up, the reload replaces the list at the current pageNo.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        Log.e("zzz", "flas:" + messageEvent.msgCount);
        Log.e("zzz", "flas:" + messageEvent.msgContent);
        Log.e("zzz", "flas:" + messageEvent.msgTitle);
        isRefreshFile = true;
        whereFilePosition = messageEvent.msgCount;
        getMyComment();//重新获取课程评论
    }

    private void initView() {
        // If the extra is absent, classId stays null and String.valueOf later sends the literal
        // text "null" as courseId.
        classId = getIntent().getStringExtra("CID");  //课程id，用于查询评论
        tkcommentRv = findViewById(R.id.tkcomment_rv);
        commentSmartref = findViewById(R.id.comment_smartref);
        // Pull-to-refresh is off, so this list only grows through load-more and is rebuilt after a
        // post or an event.
        commentSmartref.setEnableRefresh(false);
        commentSmartref.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Closes the footer after 1000 ms whatever the response does. pageNo is raised
                // before the fetch, so with page 1 shown a pull asks for page 2.
                commentSmartref.finishLoadMore(1000);
                pageNo++;
                getMyComment();//加载下一页评论
            }

        });
        fspl_amount_tv = findViewById(R.id.fspl_amount_tv);
        // Fixed size, no nested scrolling, a private view pool and up to 200 cached item views
        // keep rows from rebinding while the list scrolls.
        tkcommentRv.setHasFixedSize(true);
        tkcommentRv.setNestedScrollingEnabled(false);
        tkcommentRv.setItemViewCacheSize(200);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        tkcommentRv.setRecycledViewPool(recycledViewPool);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ReplyUnitCommentActivity.this);
        tkcommentRv.setLayoutManager(linearLayoutManager);
        unitClassCommentAdapter = new UnitClassCommentAdapter(ReplyUnitCommentActivity.this, ReplyUnitCommentActivity.this, dataBeanList);
        tkcommentRv.setAdapter(unitClassCommentAdapter);
        shapePage = findViewById(R.id.shape_page);
        ImageView ivChatMore = findViewById(R.id.iv_chat_more);
        ivChatMore.setOnClickListener(this);
        checkDOcumentLay = findViewById(R.id.check_document_lay);
        rootView = findViewById(R.id.fullsetcomment_rela);
        rootView.setOnClickListener(this);
        fsplBottomRela = findViewById(R.id.fspl_bottom_rela);
        audioRecorderEdit = findViewById(R.id.tv_chat_voice);
        // Up to five lines, with wrapping instead of sideways scrolling.
        audioRecorderEdit.setMaxLines(5); // 设置最大行数
        audioRecorderEdit.setHorizontallyScrolling(false); // 禁用水平滚动
        onClickLisenterSend();
        // 设置状态栏的颜色
        AndroidUtil.setStatusBar(ReplyUnitCommentActivity.this, R.color.color_2932e1);
        fspl_back_rela = findViewById(R.id.fspl_back_rela);
        fspl_back_rela.setOnClickListener(this);
        ImageView ivChatVoice = findViewById(R.id.iv_change_input);
        ivChatVoice.setOnClickListener(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        iv_chat_face = findViewById(R.id.iv_chat_face);
        iv_chat_face.setOnClickListener(this);
        btmLay = findViewById(R.id.btm_lay);
        btmLay.setOnClickListener(this);
        faceViewpager = findViewById(R.id.face_viewpager);
        checkPhotoLay = findViewById(R.id.check_photo_lay);
        checkPhotoLay.setOnClickListener(this);
        checkFileLay = findViewById(R.id.check_file_lay);
        checkFileLay.setOnClickListener(this);
        ruleTitleLay = findViewById(R.id.rule_title_lay);
        fileLay = findViewById(R.id.file_lay);
        imgIcon = findViewById(R.id.img_icon);
        deletePhoto = findViewById(R.id.delete_photo);
        fileName = findViewById(R.id.file_name);
        deleteFileImg = findViewById(R.id.delete_file_img);
        // Both delete buttons do the same thing: they hide the whole preview row and swap in an
        // empty fileList, so the next send carries no attachment.
        deletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList = new ArrayList<>();
            }
        });
        deleteFileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList = new ArrayList<>();
            }
        });
        // 每页表情末尾补两个空位
        List<String> firstPage = getFaceList().get(0);
        firstPage.add(firstPage.size(), "");
        firstPage.add(firstPage.size(), "");
        List<String> secondPage = getFaceList().get(1);
        secondPage.add(secondPage.size(), "");
        secondPage.add(secondPage.size(), "");

        mEidPoint = findViewById(R.id.eiv_point_group); //表情页指示器
        // The indicator count must match the two pages given to the adapter below.
        mEidPoint.initIndicator(2);   //共2页表情
        viewPagerAdapter = new AdapterReplyUnitComment(ReplyUnitCommentActivity.this, firstPage, secondPage, audioRecorderEdit, faceViewpager, mEidPoint);
        faceViewpager.setAdapter(viewPagerAdapter);
        fsCommentsAudioHelper = new FsCommentsAudioHelper(this);
        //设置表情面板发送按钮监听
        viewPagerAdapter.setOnItemClick(new AdapterReplyUnitComment.onItemClick() {
            @Override
            public void setOnSendClickListener(int position) {
                String content = audioRecorderEdit.getText().toString();
                // 判断内容是否为空
                if (StringUtil.isNullOrEmpty(content)) {
                    if (fileList != null && fileList.size() != 0) {
                        //可以发图片和文件，就过去了，没有内容也是可以的
                    } else {
                        ToastUtil.showToastTopTrally(ReplyUnitCommentActivity.this, "请输入内容");
                        return;
                    }
                }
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
                savePackageUserComment(content);  //发送评论
                audioRecorderEdit.setText("");
            }
        });
        // Inserts recognised speech at the cursor. The text is trimmed first, so the cursor is
        // clamped to the trimmed length: with "hello" and the cursor at 2, "XY" gives "heXYllo"
        // and leaves the cursor at 4.
        fsCommentsAudioHelper.setOnAudioResultLister(new FsCommentsAudioHelper.OnAudioResultLister() {
            @Override
            public void onAudioResult(String text, int replyType, int commentId, String commentUsername, String commentRealName, int position, int replyPos) {
                System.out.println("240726---onAudioResult长 mIatR---onAudioResult: " + text);
                String currentText = audioRecorderEdit.getText().toString().trim();
                if (!StringUtil.isNullOrEmpty(text)) {   //组合字符串，完毕插入到编辑器中
                    int start = Math.min(audioRecorderEdit.getSelectionStart(), currentText.length());
                    StringBuilder stringBuilder = new StringBuilder(currentText);
                    stringBuilder.insert(start, text);
                    audioRecorderEdit.setText(stringBuilder);
                    audioRecorderEdit.setSelection(start + text.length());
                }
            }
        });

        //子评论、点赞和文件下载的点击事件
        unitClassCommentAdapter.setOnItemChildClick(new UnitClassCommentAdapter.OnItemChildClick() {
            @Override
            public void onItemChildClick(int position) {
                // Forces the keyboard open so the user can type the reply at once.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                audioRecorderEdit.requestFocus();
                // Aims the next send at this top-level comment as a reply.
                commentId = dataBeanList.get(position).getCommentId();
                replyType = 1;
                firstsPosition = position;
                isRefreshChild = true;
            }

            @Override
            public void onItemChildCommentClick(int parentPosition, int position, int fromWhereToJump, int childCommentId) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                audioRecorderEdit.requestFocus();
                commentId = childCommentId;
                replyType = 1;
                firstsPosition = parentPosition;
                isRefreshChild = true;
            }

            @Override
            public void onItemChildLikeClick(int parentPosition, int isLike, int position, int childCommentId, UnitClassChildCommentAdapter unitClassChildCommentAdapter1) {
                // Keeps the child adapter that raised the tap so that a like response can call
                // notifyItemChanged on it. isParentIsLike false sends the response into
                // replyComments.
                unitClassChildCommentAdapter = unitClassChildCommentAdapter1;
                isParentIsLike = false;
                firstPosition = parentPosition;
                commentId = childCommentId;
                // When logged out, the same save-or-delete choice is passed to showLoginDialog as
                // its viewRefresh callback. isLike is the tap-time value, 0 meaning not yet liked.
                if (MyApplication.getInstance().isLogin()) {//未登录时先弹登录框
                    if (isLike == 0) {
                        saveCommentLike(isLike, position, commentId);//点赞
                    } else {
                        delCommentLike(isLike, position, commentId);//取消点赞
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            if (isLike == 0) {
                                saveCommentLike(isLike, position, commentId);//点赞
                            } else {
                                delCommentLike(isLike, position, commentId);//取消点赞
                            }
                        }
                    });
                }
            }

            @Override
            public void onItemDownLoadClick(int position) {
                // From API 23 (Android 6.0) storage access needs runtime permission. Older
                // versions go straight to the local file check. "jy" rides along as downType until
                // the slider callback returns it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    runXzPermission(position, "jy"); //先检查存储权限
                } else {
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(position, "jy");
                }
            }

            @Override
            public void onItemIsLikeClick(int isLike, int position, int commentId) {
                // A top-level like passes commentId straight into the request and leaves the field
                // alone, so it does not change any reply target.
                isParentIsLike = true;
                firstPosition = position;
                if (MyApplication.getInstance().isLogin()) {//未登录时先弹登录框
                    if (isLike == 0) {
                        saveCommentLike(isLike, position, commentId);//执行保存最外层的点赞接口
                    } else {
                        delCommentLike(isLike, position, commentId);//执行取消最外层的点赞
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            if (isLike == 0) {
                                saveCommentLike(isLike, position, commentId);//执行保存最外层的点赞接口
                            } else {
                                delCommentLike(isLike, position, commentId);//执行取消最外层的点赞
                            }
                        }
                    });
                }
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Estimates the keyboard height as root height minus visible frame height: with a
                // 2340 px root and a visible frame of 0 to 1400, it is 940, above the 200 px
                // threshold, so the keyboard counts as shown.
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int keypadHeight = screenHeight - (r.bottom - r.top);

                if (keypadHeight > 200) { // 键盘可见
                    if (!isSoftKeyboardVisible) {
                        // Brings back the attachment preview that the hide branch removed, but
                        // only when a file is still picked.
                        if (fileList != null && fileList.size() > 0) {  //已选图片或者文件
                            fileLay.setVisibility(View.VISIBLE);
                        }
                        shapePage.setVisibility(View.VISIBLE);
                        ruleTitleLay.setVisibility(View.VISIBLE);
                        btmLay.setVisibility(View.VISIBLE);//表情按钮等按钮的父容器
                        faceViewpager.setVisibility(View.GONE);//隐藏表情
                        mEidPoint.setVisibility(View.GONE);//隐藏表情
                        mEidPoint.setVisibility(View.GONE);
                        checkDOcumentLay.setVisibility(View.GONE);//隐藏文件
                        isSoftKeyboardVisible = true;
                    }
                } else { // 键盘不可见
                    if (isSoftKeyboardVisible) {
                        ruleTitleLay.setVisibility(View.GONE);//所有按钮的父容器
                        // isChatFace or isChatFile was set in onClick just before the keyboard was
                        // hidden, so the panel chosen there opens in the space left by the
                        // keyboard. With neither set, only the mask goes away.
                        if (isChatFace) {
                            ruleTitleLay.setVisibility(View.VISIBLE);
                            checkDOcumentLay.setVisibility(View.GONE);//隐藏
                            btmLay.setVisibility(View.VISIBLE);//父容器 显示
                            faceViewpager.setVisibility(View.VISIBLE);//显示，默认隐藏
                            mEidPoint.setVisibility(View.VISIBLE);//显示，默认隐藏
                            isChatFace = false;
                            isChatFile = false;
                        } else if (isChatFile) {
                            ruleTitleLay.setVisibility(View.VISIBLE);
                            faceViewpager.setVisibility(View.GONE);//隐藏
                            mEidPoint.setVisibility(View.GONE);//隐藏
                            btmLay.setVisibility(View.VISIBLE);//父容器 显示
                            checkDOcumentLay.setVisibility(View.VISIBLE);//文件，默认不显示
                            isChatFile = false;
                            isChatFace = false;
                        } else {
                            shapePage.setVisibility(View.GONE);
                        }
                        // The preview row is hidden on every keyboard close. The show branch
                        // restores it if fileList still has a file.
                        fileLay.setVisibility(View.GONE);//图片或者文件
                        isSoftKeyboardVisible = false;
                    }
                }
            }
        });
        //点击遮罩，收起键盘和面板
        shapePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            }
        });
    }

    /**
     * Created in initView before its result listener is set there, and used by the voice button in
     * onClick.
     */
    private FsCommentsAudioHelper fsCommentsAudioHelper;

    private void onClickLisenterSend() {
        audioRecorderEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter sends. On empty text with no attachment it
                // returns false, so the key still reaches the EditText's default handling. This
                // path leaves the panels open, unlike the emoji-panel send.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // 处理回车事件
                    String content = audioRecorderEdit.getText().toString();
                    // 判断内容是否为空
                    if (StringUtil.isNullOrEmpty(content)) {
                        if (fileList != null && fileList.size() != 0) {
                            //可以发图片和文件，就过去了，没有内容也是可以的
                        } else {
                            ToastUtil.showToastTopTrally(ReplyUnitCommentActivity.this, "请输入内容");
                            return false;
                        }
                    }
                    savePackageUserComment(content);
                    Log.d("Keyboard", "Enter key pressed:" + audioRecorderEdit.getText().toString());
                    audioRecorderEdit.setText("");
                    return true; // 返回true表示事件已处理
                }
                return false; // 其他按键不处理
            }
        });
    }

    /**
     * Set true when the slider flow begins and false just before an attachment is opened.
     */
    private boolean isAllowAutoOpen;

    /**
     * 打开已下载到本地的附件
     *
     * @param fileName 文件名称
     */
    private void openFileExisted(File file, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK and read-grant flags go on before the data is set. The grant applies to
        // whatever URI setDataAndType attaches.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //授予读取权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Log.i("openFile:", "" + file);
        // Checks that the file exists before asking for its URI, so a missing file ends here with
        // a toast.
        if (!file.exists()) {
            ToastUtil.showToast(ReplyUnitCommentActivity.this, "文件不存在，无法打开！");
            return;
        }
        Uri data = FileUtil.getUri(ReplyUnitCommentActivity.this, file);
        Log.i("uri:", "" + data);

        if (fileName != null) {
            // Matches only all-upper or all-lower extensions anywhere in the name, so "a.Pdf"
            // falls through to the PowerPoint type. jpg is sent as image/png. A null name leaves
            // the intent with no data or type.
            if (fileName.contains(".DOC") || fileName.contains(".doc") || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                // 文字
                intent.setDataAndType(data, "application/msword");
            } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                // excel
                intent.setDataAndType(data, "application/vnd.ms-excel");
            } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                // pdf
                intent.setDataAndType(data, "application/pdf");
            } else if (fileName.contains(".PNG") || fileName.contains(".png") || fileName.contains(".JPG") || fileName.contains(".jpg")) {
                // 图片
                intent.setDataAndType(data, "image/png");
            } else {
                // 其余按ppt打开
                intent.setDataAndType(data, "application/vnd.ms-powerpoint");
            }
        }
        // 检查是否有可用的应用来处理这个Intent
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList != null && !resInfoList.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            isAllowAutoOpen = false;
            // 开始活动
            startActivity(intent);
        } else {
            ToastUtil.showToast(ReplyUnitCommentActivity.this, "请下载相关应用程序来打开讲义！");
        }

    }


    /**
     * One write-storage model checked in the first step of the download flow.
     */
    private PermissionModel[] xzPermissionModels = {new PermissionModel("存储",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            R.string.sysearchper_write_external_storage_title,
            R.string.sysearchper_record_audio_des,
            4)

    };

    /**
     * One read-storage model checked in the second step of the download flow.
     */
    private PermissionModel[] dkPermissionModels = {new PermissionModel("存储",
            Manifest.permission.READ_EXTERNAL_STORAGE,
            R.string.sysearchper_read_external_storage_title,
            R.string.sysearchper_record_audio_des,
            5)
    };

    private SySearchPerHelper xzPermissionHelper;

    /**
     * 第二步，检查读权限
     * 权限都有了，就检查本地是否已存在该文件，没有则申请权限
     */
    private void runDkPermission(int position, String downType) {
        // Replaces the helper held in xzPermissionHelper, so from here on that field refers to the
        // read-permission helper. The listener body is empty, so a grant from applyPermissions
        // does not itself go on to checkLocalisAlreadyXz.
        xzPermissionHelper = new SySearchPerHelper(this, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {

            }

        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(position, downType);

        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    /**
     * 第一步，检查写权限
     * 如果有，走第二步 runDkPermission()，
     * 如果没有，申请权限
     */
    private void runXzPermission(int position, String downType) {
        // Step one of the download flow: it runs the read check only when write is already
        // granted, and otherwise asks for write.
        xzPermissionHelper = new SySearchPerHelper(this, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            runDkPermission(position, downType);   //再继续，检查读权限

        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    /**
     * 检查本地是否已有该附件：
     * 本地文件存在且大小与服务端一致时直接打开，否则进入下载流程
     *
     * @param position 文件所属 对象集合的位置
     */
    private void checkLocalisAlreadyXz(int position, String downType) {
        // Looks only at the first attachment of the comment, which therefore must have one. The
        // local copy is expected in the Downloads directory under the attachment's server-side
        // file name.
        File file = FileUtil.getFile(ReplyUnitCommentActivity.this, Environment.DIRECTORY_DOWNLOADS,
                dataBeanList.get(position).getCommentAttachments().get(0).getFileName());
        //本地有此文件就打开，没有就下载
        System.out.println("240702---点击的讲义路径：" + file.getPath());
        long fileSingltSize = dataBeanList.get(position).getCommentAttachments().get(0).getFileSize();
        int status = dataBeanList.get(position).getCommentAttachments().get(0).getStatus();
        if (!file.exists()) {//本地无此文件 开始执行 下载
            willDownload(position, downType);
        } else {//本地有此文件
            // Opens the local copy only when its length matches the server size and is not zero.
            // With a server size of 2048 and a local length of 1024, the partial file is fetched
            // again. status is only logged.
            if (file.exists() && fileSingltSize == file.length() && file.length() != 0) {
                openFileExisted(file, dataBeanList.get(position).getCommentAttachments().get(0).getFileName());
            } else {
                willDownload(position, downType);
                System.out.println("240702---案例 第二条，下载了一部分0 =" + status);
            }
        }
    }

    private void willDownload(int position, String downType) {
        // isClicked is true for 800 ms after a slider dialog opens, so repeated taps in that
        // window open no second dialog.
        if (!isClicked) {
            downloadBreak(position, downType);
        }
    }

    private boolean isClicked = false;
    private YinSiDialog h5CheckDialog;
    private String accessToken;

    /**
     * 下载前先弹出滑块验证
     */
    private void downloadBreak(int position, String downType) {
        // The attachment's commentId and the access token go into the verification page URL, along
        // with pos and downType, which the page hands back through onSlideCheckSuccess.
        isClicked = true;
        isAllowAutoOpen = true;
        accessToken = MyApplication.getInstance().getAccess_token();
        String url = "https://m.portal.example/sliderVerification/slider.html?type=slide&productType=2&productId=" + dataBeanList.get(position).getCommentAttachments().get(0).getCommentId() + "&accessToken=" + accessToken;
        url = url + "&pos=" + position + "&downType=" + downType;
        // The log line masks the token before printing the URL.
        System.out.println("240702---滑块验证url:" + url.replace("&accessToken=" + accessToken, "&accessToken=***"));
        showH5CheckDialog(url);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800); //延迟复位，避免反复弹框
    }

    /**
     * 点击底部布局，获取评论规则并弹框展示
     */
    private void getCommentRules() {
        // Fetches the rules text. A failure shows nothing to the user, and the dialog opens only
        // for code "100" with a non-null result.
        OkhttpUtils.getInstance().asyPost(null, "https://app.portal.example/comments/getCommentRule.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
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
            public void success(FsResultStringCommonBean o) {
                if (o != null) {
                    if (o.getCode() != null) {
                        if (o.getCode().equals("100")) {
                            if (o.getResult() != null) {
                                showCommentRulesDia(o.getResult());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取课程评论列表
     */
    private void getMyComment() {
        // The access token is sent only when present. The same page, size, course and type "1"
        // parameters serve both the first load and load-more.
        String accessToken = MyApplication.getInstance().getAccess_token();
        Map<String, String> params = new HashMap<String, String>();
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }

        Log.e("zzz", "access_token:" + (accessToken != null ? "***" : null));
        Log.e("zzz", "classId:" + classId);

        //分页
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageWhere));
        params.put("courseId", String.valueOf(classId));
        params.put("type", "1");

        OkhttpUtils.getInstance().asy(params, "https://app.portal.example/commentAttachments/getComment.json", new AbstractUiCallBack<CommentListBean>() {
            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
                System.out.println("获取我留言的接口error：" + e.getMessage());
            }

            @Override
            public void success(CommentListBean o) {
                if (o != null) {
                    if (o.getCode() != null) {
                        if (o.getCode().equals("100")) {
                            if (o.getResult() != null) {
                                CommentListBean.ResultBean result = o.getResult();
                                // Shows the server's total count, not the number of rows loaded so
                                // far.
                                fspl_amount_tv.setText("" + result.getTotalCount());
                                if (isLoadMore) {   //上拉加载
                                    // An empty load-more page turns load-more off, so the user
                                    // cannot pull past the last page. A full page is appended
                                    // after the existing rows.
                                    if (result.getData() == null || result.getData().size() == 0) {
                                        commentSmartref.setEnableLoadMore(false); //本次无数据，不可再次上拉
                                    } else {
                                        dataBeanList.addAll(result.getData());
                                    }
                                    isLoadMore = false;
                                } else {
                                    // The field now points at the new list, so setDataUpdate is
                                    // what gives the adapter the current list. Scrolling to the
                                    // top matches the replaced content.
                                    dataBeanList = result.getData();
                                    tkcommentRv.scrollToPosition(0);   //刷新后回到顶部
                                }
                                unitClassCommentAdapter.setDataUpdate(dataBeanList);
                                // Closing the dialog is posted to the RecyclerView so it runs
                                // after the update call has been queued on the UI thread.
                                tkcommentRv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        completeLoading();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void saveCommentLike(int isLike, int number, int commentId) {
        // number is the reply's index inside the parent's replyComments and matters only for child
        // likes. isLike is not sent. On code "100" the count rises by one, so 4 becomes 5 and the
        // item is marked liked.
        loadingProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", String.valueOf(commentId));
        String accessToken = MyApplication.getInstance().getAccess_token();
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }

        OkhttpUtils.getInstance().asy(params, "https://app.portal.example/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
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
            public void success(FsResultBooleanCommonBean o) {
                if (o != null) {
                    // isParentIsLike and firstPosition are read when the response arrives, so a
                    // second like tapped before it returns changes which row gets updated.
                    if ("100".equals(o.getCode())) {
                        if (isParentIsLike) {
                            dataBeanList.get(firstPosition).setLikeNum(dataBeanList.get(firstPosition).getLikeNum() + 1); //进行 num+1
                            dataBeanList.get(firstPosition).setIsLike(1); //标记为已点赞
                            unitClassCommentAdapter.setDataPositionUpdate(dataBeanList.get(firstPosition), firstPosition);
                        } else {
                            dataBeanList.get(firstPosition).getReplyComments().get(number).setLikeNum(dataBeanList.get(firstPosition).getReplyComments().get(number).getLikeNum() + 1); //进行 num+1
                            dataBeanList.get(firstPosition).getReplyComments().get(number).setIsLike(1); //标记为已点赞
                            unitClassChildCommentAdapter.notifyItemChanged(number, dataBeanList.get(firstPosition).getReplyComments().get(number));
                        }
                        tkcommentRv.post((new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        }));
                    } else {
                        completeLoading();
                    }
                }
            }
        });
    }

    /**
     * 取消点赞
     */
    private void delCommentLike(int isLike, int number, int commentId) {
        // Mirrors saveCommentLike against the delete endpoint: on code "100" the count drops by
        // one, so 5 becomes 4, and isLike is set back to 0.
        loadingProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", String.valueOf(commentId));//添加查询条件
        String accessToken = MyApplication.getInstance().getAccess_token();
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }
        OkhttpUtils.getInstance().asy(params, "https://app.portal.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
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
            public void success(FsResultBooleanCommonBean o) {
                if (o != null) {
                    if ("100".equals(o.getCode())) {
                        if (isParentIsLike) {
                            dataBeanList.get(firstPosition).setLikeNum(dataBeanList.get(firstPosition).getLikeNum() - 1); //进行 num-1
                            dataBeanList.get(firstPosition).setIsLike(0); //标记为未点赞
                            unitClassCommentAdapter.setDataPositionUpdate(dataBeanList.get(firstPosition), firstPosition);
                        } else {
                            dataBeanList.get(firstPosition).getReplyComments().get(number).setLikeNum(dataBeanList.get(firstPosition).getReplyComments().get(number).getLikeNum() - 1); //进行 num-1
                            dataBeanList.get(firstPosition).getReplyComments().get(number).setIsLike(0); //标记为未点赞
                            unitClassChildCommentAdapter.notifyItemChanged(number, dataBeanList.get(firstPosition).getReplyComments().get(number));
                        }
                        tkcommentRv.post((new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        }));
                    } else {
                        completeLoading();
                    }
                }
            }
        });
    }

    /**
     * 展示提问规则
     */
    private void showCommentRulesDia(String content) {
        View commentRulesView = View.inflate(ReplyUnitCommentActivity.this, R.layout.tk_comment_rules_dia, null);
        TextView title_tv = commentRulesView.findViewById(R.id.title_tv);
        LinearLayout close_lin = commentRulesView.findViewById(R.id.close_lin);
        TextView content_tv = commentRulesView.findViewById(R.id.content_tv);
        TextView todownload_tv = commentRulesView.findViewById(R.id.todownload_tv);
        // The dialog cannot be closed by back or an outside tap. The close link and the second
        // button both only dismiss it.
        RecordClassDialog commentRulesDia = new RecordClassDialog(ReplyUnitCommentActivity.this, commentRulesView);
        commentRulesDia.setCancelable(false);
        commentRulesDia.setCanceledOnTouchOutside(false);
        commentRulesDia.show();
        todownload_tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);
        content_tv.setText(content);
        close_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    @Override
    public void onClick(View view) {
        @SuppressLint("NonConstantResourceId")
        int layoutId = view.getId();
        switch (layoutId) {
            // Tapping the bottom bar loads the rules from the server and shows them in a dialog.
            case R.id.btm_lay:
                getCommentRules();
                break;
            case R.id.iv_change_input:  //切换语音
                // Opens the voice dialog with empty or zero reply arguments. Its result only
                // inserts text into the input box through the listener set in initView.
                fsCommentsAudioHelper.showBottomSxDia("", 0, 0, "", "", 0, 0);
                break;
            case R.id.iv_chat_more:  //更多，打开
                // The flag is set before the keyboard is hidden so the layout listener opens the
                // document panel. With no keyboard showing, the panel is opened here directly.
                isChatFile = true;
                if (isSoftKeyboardVisible) {
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                } else {
                    faceViewpager.setVisibility(View.GONE);//隐藏表情
                    mEidPoint.setVisibility(View.GONE);//隐藏表情
                    btmLay.setVisibility(View.VISIBLE);
                    checkDOcumentLay.setVisibility(View.VISIBLE); //显示文件
                    ruleTitleLay.setVisibility(View.VISIBLE);
                    shapePage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fspl_back_rela: //返回
                finish();
                break;
            case R.id.iv_chat_face://表情
                // Same pattern as the more button, but the flag makes the layout listener show the
                // emoji pager and indicator.
                isChatFace = true;
                if (isSoftKeyboardVisible) {
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                } else {
                    checkDOcumentLay.setVisibility(View.GONE);
                    btmLay.setVisibility(View.VISIBLE);//父容器 显示
                    faceViewpager.setVisibility(View.VISIBLE);//显示，默认隐藏
                    mEidPoint.setVisibility(View.VISIBLE);//显示，默认隐藏
                    ruleTitleLay.setVisibility(View.VISIBLE);//显示，默认隐藏
                    shapePage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.check_photo_lay://选择照片
                where = 1;
                intent = new Intent(ReplyUnitCommentActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_PERMISSION);
                break;
            case R.id.check_file_lay://选择文件
                where = 2;
                intent = new Intent(ReplyUnitCommentActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_PERMISSION);
                break;
        }
    }

    /**
     * 1 means photo and 2 means file. It keeps its value until the next pick tap.
     */
    private int where;
    private final static int RESULT_PERMISSION = 4029;


    /**
     * 打开相册选择照片
     */
    private void startAlbumForSetting() {
        Intent intent_album = null;
        // Uses the external image store when shared storage is mounted and the internal one
        // otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            intent_album = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent_album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        }
        intent_album.setType("image/*");
        startActivityForResult(intent_album, RESULT_TAKE_PIC_ALBUM);
    }

    /**
     * 打开文件选择
     */
    private void startAlbumForPdf() {
        // Any MIME type can be picked. The extension is checked against matchName in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");  // 设置为任意类型文件选择
        startActivityForResult(intent, PICK_PDF_REQUEST);
    }

    /**
     * 从Uri中取出文件名，取不到时用路径最后一段
     */
    private String getFileNameFromUri(Uri uri) {
        String result = null;
        // For content URIs it reads DISPLAY_NAME from the provider. Otherwise, or when no row
        // comes back, it uses the last path segment, so "/storage/x/a.pdf" gives "a.pdf".
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5012 from the permission screen opens a picker, chosen by where.
        if (requestCode == RESULT_PERMISSION && resultCode == 5012) {  //权限页返回成功
            if (where == 1) {  //选择照片
                startAlbumForSetting();
            } else if (where == 2) {  //选择文件
                startAlbumForPdf();
            }
        } else if (requestCode == PICK_PDF_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {   // 选择文件
            isMatch = false;
            Uri uri = data.getData();
            String uriString = uri.getEncodedPath();
            // Takes the text after the last dot of the encoded path, so ".../report.docx" gives
            // "docx". A path with no dot gives the whole path, which matches nothing and opens the
            // refusal dialog.
            String fileNameSc = uriString.substring(uriString.lastIndexOf(".") + 1);
            String fileNameScs = fileNameSc.substring(fileNameSc.lastIndexOf('.') + 1);
            for (int i = 0; i < matchName.length; i++) {
                if (fileNameSc.equals(matchName[i])) {
                    isMatch = true;
                }
            }
            if (!isMatch) {  //找不到 匹配的
                View inflate = LayoutInflater.from(ReplyUnitCommentActivity.this).inflate(R.layout.match_show_custom, null);
                RecordClassDialog recordClassDialog = new RecordClassDialog(ReplyUnitCommentActivity.this, inflate);
                TextView permission_second_cancel = inflate.findViewById(R.id.permission_second_cancel);
                LinearLayout sysearchcus_close = inflate.findViewById(R.id.sysearchcus_close);
                sysearchcus_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordClassDialog.dismiss();
                    }
                });
                recordClassDialog.setCancelable(false);
                recordClassDialog.show();
                permission_second_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordClassDialog.dismiss();
                    }
                });
                return;
            }
            // The size limit uses the length of the file at the resolved path. bytes2mb rounds up,
            // so 20,971,521 bytes gives 20.01 and is refused, while 20,971,520 bytes gives 20.00
            // and is accepted.
            String path = FileUtils.getFilePathByUri(ReplyUnitCommentActivity.this, uri);
            File file = new File(path);
            double v = bytes2mb(file.length());
            if (v > 20) { //弹框，文件超过20M
                View inflate = LayoutInflater.from(ReplyUnitCommentActivity.this).inflate(R.layout.big_show_custom, null);
                RecordClassDialog recordClassDialog = new RecordClassDialog(ReplyUnitCommentActivity.this, inflate);
                ImageView permission_second_cancel = inflate.findViewById(R.id.permission_second_cancel);
                TextView permission_second_set = inflate.findViewById(R.id.permission_second_set);
                recordClassDialog.setCancelable(false);
                recordClassDialog.show();
                permission_second_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordClassDialog.dismiss();
                    }
                });
                permission_second_set.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordClassDialog.dismiss();
                    }
                });
                return;
            }
            // Every preview view is hidden first so that a row left from an earlier pick does not
            // stay in the wrong state. The file layout is then shown with its own delete button.
            fileLay.setVisibility(View.GONE);
            imgIcon.setVisibility(View.GONE);
            deleteFileImg.setVisibility(View.GONE);
            fileName.setVisibility(View.GONE);
            deletePhoto.setVisibility(View.GONE);

            String pickedFileName = getFileNameFromUri(uri);
            fileLay.setVisibility(View.VISIBLE);
            imgIcon.setVisibility(View.VISIBLE);
            deleteFileImg.setVisibility(View.VISIBLE);
            fileName.setVisibility(View.VISIBLE);
            // For the file picker, pdf and doc/docx only get an icon. Any other accepted extension
            // goes down the image path, where it is decoded and, if that works, re-saved as JPEG and previewed.
            if (where == 2) {
                if (fileNameScs.equals("pdf")) {
                    imgIcon.setImageResource(R.drawable.pdf_icon);
                } else if (fileNameScs.equals("doc") || fileNameScs.equals("docx")) {
                    imgIcon.setImageResource(R.drawable.comment_word_icon);
                } else {   //不是pdf和word，就按图片处理
                    fileLay.setVisibility(View.GONE);
                    imgIcon.setVisibility(View.GONE);
                    deleteFileImg.setVisibility(View.GONE);
                    fileName.setVisibility(View.GONE);
                    deletePhoto.setVisibility(View.GONE);
                    // If the content does not decode as an image, file stays the original picked
                    // file and Glide previews that.
                    Bitmap bitmapFromUri = getBitmapFromUri(uri);
                    fileLay.setVisibility(View.VISIBLE);
                    imgIcon.setVisibility(View.VISIBLE);
                    deletePhoto.setVisibility(View.VISIBLE);
                    // If it decodes as an image, the file to send is replaced by a JPEG copy in the
                    // app's files directory, named by the current time in milliseconds.
                    if (bitmapFromUri != null) {
                        file = saveBitmapToFile(bitmapFromUri, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                    }
                    com.bumptech.glide.Glide.with(ReplyUnitCommentActivity.this).load(file).into(imgIcon);
                }
            }
            // The label shows the picked name even when the file sent is the renamed JPEG copy.
            // fileList is replaced, so a new pick drops the old one.
            fileName.setText(pickedFileName);
            fileList = new ArrayList<>();
            fileList.add(file);
        } else if (requestCode == RESULT_TAKE_PIC_ALBUM && resultCode == RESULT_OK) {   //选择照片
            // A gallery pick is always decoded and saved again as a timestamp-named JPEG in the
            // app's files directory. That copy is previewed and queued, and the file row's delete
            // button stays hidden.
            mUri = data.getData();
            if (mUri != null && mUri.toString().length() > 0) {
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deleteFileImg.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                Bitmap bitmapFromUri = getBitmapFromUri(mUri);
                fileLay.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                deletePhoto.setVisibility(View.VISIBLE);
                File file = saveBitmapToFile(bitmapFromUri, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                com.bumptech.glide.Glide.with(ReplyUnitCommentActivity.this).load(file).into(imgIcon);
                fileList = new ArrayList<>();
                fileList.add(file);
            }
        }
    }

    /**
     * Divides by 1,048,576 and keeps two decimals, always rounding up: 1,000,000 bytes gives
     * 0.9537, returned as 0.96.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        return filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
    }

    /**
     * Compresses to JPEG at quality 100 in memory, then writes the bytes in one go. On an
     * IOException the File is still returned, so it may be missing or partly written.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String fileName, String directoryPath) {
        // 将Bitmap转换为字节数组
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        File filsse = new File(directoryPath, fileName);
        // 将字节数组写入文件
        try (FileOutputStream fileOutputStream = new FileOutputStream(filsse)) {
            fileOutputStream.write(byteArray);
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filsse;
    }

    /**
     * Returns null when the stream cannot be opened or the data does not decode as an image.
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        Bitmap bitmap = null;
        InputStream inputStream = null;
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
     * From API 21 it makes the status bar transparent, lays content out behind it and hides the
     * navigation bar. On API 19 and 20 it uses translucent flags instead. Below 19, or with a null
     * activity, nothing changes.
     */
    public static void setImmersive(Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && activity != null) {
                Window window = activity.getWindow();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //取消状态栏透明
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //添加Flag把状态栏设为可绘制模式
                    window.setStatusBarColor(Color.TRANSPARENT);  //状态栏背景设为透明
                    int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | //布局延伸到状态栏
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | //隐藏导航栏
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE; //保持布局稳定
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | systemUiVisibility);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }

            }
        }

    /**
     * 读取assets下emoji.json里的表情数组
     */
    public String[] getEmojis(Context context) {
        // Reads the asset line by line, parses it as a JSON array and copies each entry with
        // optString. It returns null if the array is empty or any step throws.
        String[] strings = null;
        InputStream inputstream = null;
        BufferedReader reader = null;
        try {
            // 读取Assets文件夹下的emoji.json文件
            inputstream = context.getAssets().open("emoji.json");
            StringBuffer sBuffer = new StringBuffer();
            // 按行读取
            reader = new BufferedReader(new InputStreamReader(inputstream));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sBuffer.append(line).append("\r\n");
            }

            JSONArray jsonArray = new JSONArray(sBuffer.toString());
            if (jsonArray.length() > 0) {
                strings = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    strings[i] = jsonArray.optString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return strings;
    }

    /**
     * 返回表情列表，分两页
     */
    public List<List<String>> getFaceList() {
        // Fills the first page from indexes 0 to 22 (23 entries) and the second from 23 to 36 (14
        // entries), so emoji.json must hold at least 37 strings. Each call rebuilds faceList.
        faceList = new ArrayList<>();

        // 页面数据源
        List<String> firstPage = new ArrayList<String>();
        List<String> secondPage = new ArrayList<String>();
        String[] strings = getEmojis(ReplyUnitCommentActivity.this);
        int index = 0;
        for (; index < 23; index++) {
            firstPage.add(strings[index]);
        }
        for (; index < 37; index++) {
            secondPage.add(strings[index]);
        }
        // 填充
        faceList.add(firstPage);
        faceList.add(secondPage);
        return faceList;
    }

    private List<List<String>> faceList;

    private void savePackageUserComment(String content) {
        loadingProgress();
        // Builds a new OkHttpClient for each send and posts a multipart form rather than using
        // OkhttpUtils.
        OkHttpClient client = new OkHttpClient();
        Map<String, String> params = new HashMap<String, String>();
        String accessToken = MyApplication.getInstance().getAccess_token();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        if (accessToken != null) {
            builder.addFormDataPart("access_token", accessToken);
        }
        builder.addFormDataPart("courseId", String.valueOf(classId));
        String unicode = UnicodeDecoder.toUnicode(content);
        // The raw text is sent as content.
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("type", "1");
        builder.addFormDataPart("replyType", "" + replyType);
        // commentId is added only for replies, so a top-level comment carries no target id.
        if (replyType == 1){
            builder.addFormDataPart("commentId", "" + commentId);
        }
        builder.addFormDataPart("source", "1");
        // 附带选中的图片或文件
        if (fileList != null && fileList.size() > 0) {
            for (File file : fileList) {
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
            fileList = new ArrayList<>();
        }

        MultipartBody body = builder.build();
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url("https://app.portal.example/commentAttachments/saveUserComment.json");
        reqBuilder.addHeader("Content-Type", "application/json; charset=utf-8");

        reqBuilder.post(body);

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // On a network failure the reply mode is dropped and the toast is posted to the
                // main thread through mHandler.
                replyType = 0;
                e.printStackTrace();
                completeLoading();  //请求数据错误的时候，停止加载
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtil.showToastToptrally(ReplyUnitCommentActivity.this, "请清理缓存重试！");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Both reply fields are reset before the body is parsed, so whatever the outcome
                // the next send is a top-level comment unless a reply is chosen again.
                replyType = 0;
                commentId = 0;
                if (response.isSuccessful()) {
                    String bodyStr = response.body().string();
                    try {
                        JSONObject json = null;
                        json = new JSONObject(bodyStr);
                        JSONObject finalJson = json;
                        // The result is handled on the main thread after 100 ms. Code "100" resets
                        // pageNo to 1 and reloads, and since isLoadMore is false the list is
                        // replaced and scrolled to the top.
                        mHandler.postDelayed(new Runnable() {  //回到主线程处理结果
                            @Override
                            public void run() {
                                if (finalJson.optString("code").equals("100")) {
                                    pageNo = 1;
                                    getMyComment();
                                } else {
                                    completeLoading();
                                    String string = finalJson.optString("message");
                                    ToastUtil.showToast(ReplyUnitCommentActivity.this, string);
                                }
                            }
                        }, 100);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.showToast(ReplyUnitCommentActivity.this, "请求失败" + response.message());
                }
            }
        };
        client.newCall(reqBuilder.build()).enqueue(callback);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showH5CheckDialog(String url) {
        h5CheckDialog = new YinSiDialog(ReplyUnitCommentActivity.this).builder();
        View view = LayoutInflater.from(ReplyUnitCommentActivity.this).inflate(R.layout.activity_h5_wv, null);
        WebView wv_content = view.findViewById(R.id.wv_content);
        LinearLayout close_linear = view.findViewById(R.id.close_linear);
        h5CheckDialog.setView(view);
        // 清理缓存
        wv_content.clearCache(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 禁止水平滚动栏
        wv_content.setHorizontalScrollBarEnabled(false);
        // 禁止垂直滚动栏
        wv_content.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = wv_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv_content.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
        wv_content.loadUrl(url);
        // An outside tap does not close the dialog. Only the close row dismisses it.
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();
        close_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                }
            }
        });
    }

    /**
     * 供滑块验证页面调用的JS接口
     */
    public class AndroidtoJss {

        //用于被JavaScript调用的方法
        @JavascriptInterface
        public void onSlideCheckSuccess(String pos, String downType) {
            // Both values must be present. pos has to be a decimal integer, since Integer.valueOf
            // throws NumberFormatException otherwise.
            if (pos != null && downType != null) { //非空判断，避免其他事件调用该方法
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                }
                System.out.println("240702---h5滑块验证成功  pos:" + Integer.valueOf(pos) + ",downType:" + downType);
                checkSuccessed(Integer.valueOf(pos), downType); //滑块验证已经成功
            }
        }
    }

    /**
     * Starts a new plain thread for each successful verification and passes it the list position
     * and download type.
     */
    private void checkSuccessed(int pos, String downType) {

        new Thread() {
            @Override
            public void run() {
                downloadBreakFile(pos,downType);
            }
        }.start();
    }

    private void downloadBreakFile(int pos, String downType) {
    }
}
