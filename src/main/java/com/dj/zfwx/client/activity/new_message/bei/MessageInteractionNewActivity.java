/*
 * Shows interaction messages in pages of ten, filtered by a message-type code picked from a
 * dropdown whose choices depend on whether the server reports the user as a teacher. Tapping a row
 * opens a comment page for types 120 and 121. A row's child views open a reply dialog, open a
 * viewer for a comment's first image, or toggle a like. Attaching files, voice input, and saving
 * or sharing the viewed image each start a helper activity for a result; onActivityResult routes
 * the answer by request code, result code and the where, isShare and isShareQQ flags set
 * beforehand. setStatusBar must cache access_token before any request.
 */
package com.dj.zfwx.client.activity.new_message.bei;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.PersionTransparentActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.AdapterReplyUnitComment;
import com.dj.zfwx.client.activity.dianvideo.comment.AudioTransparentActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentMoreActivity;
import com.dj.zfwx.client.activity.dianxiaoli.EmojiIndicatorView;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultBooleanCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.activity.new_message.AdapterMoreItem;
import com.dj.zfwx.client.activity.new_message.data.InterationListBean;
import com.dj.zfwx.client.activity.new_message.data.IsTeacherIdentityBean;
import com.dj.zfwx.client.activity.new_message.data.MessNoticeCountBean;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.util.sk_utils.FileUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.bumptech.glide.Glide;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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
 * Serves as the click listener only for the back image and the filter title registered in
 * initView; every other view gets its own anonymous listener.
 */
public class MessageInteractionNewActivity extends ParentActivity implements View.OnClickListener {
    private RelativeLayout interactionDetailTop;
    private EditText audioRecorderEdit;
    /**
     * Both point at views inside the most recently inflated reply dialog, because showReplyDialog
     * rebinds them each time it runs.
     */
    private ImageView ivChatFace,iv_chat_more;;
    private EmojiIndicatorView mEidPoint;
    private SmartRefreshLayout interaction_msg_smartrefresh;
    /**
     * Handed to the adapter at construction; after that the activity reads and edits rows through
     * adapterMoreItem.getData() rather than through this field.
     */
    private List<InterationListBean.ResultBean.DataBean> list;
    /**
     * Request code shared by the photo, file and voice buttons; onActivityResult tells them apart
     * by result code 5012 versus 5013 and, for 5012, by the where field.
     */
    private static final int RESULT_PERMISSION = 0x0FBD;
    private ViewPager2 faceViewpager;
    /**
     * Replaced with two fresh pages every time getFaceList runs, so it only holds the lists from
     * the latest call.
     */
    private List<List<String>> faceList;
    private TextView messageCheck;
    private int checkStatus = 0;
    // 右侧箭头
    private Drawable drawableRightTop = androidx.core.content.ContextCompat.getDrawable(MyApplication.instance, R.drawable.fullsetcourse_xiala);
    /**
     * Arrow shown while the filter popup is open; drawableRightTop is restored by the dismiss
     * listener. Both are loaded in field initializers, so MyApplication.instance must already be
     * set when the activity object is constructed.
     */
    private Drawable drawableRightBtm = androidx.core.content.ContextCompat.getDrawable(MyApplication.instance, R.drawable.fullsetcourse_shangla);
    private PopupWindow popWindow;
    private LinearLayout checkDOcumentLay;
    private RelativeLayout checkPhotoLay,checkFileLay;
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it is bound to the main looper; the OkHttp callbacks post their toasts through it
     * to get back onto that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private RelativeLayout btmLay;
    /**
     * Stays true until requestIsTeacher answers; the filter popup is only built from that answer,
     * so its teacher or non-teacher menu follows the server value rather than this default.
     */
    private boolean isTeacher = true;
    /**
     * 1 stands for the photo button and 2 for the file button; it is set just before the
     * permission activity starts and read when the result comes back, and stays 0 until either
     * button is pressed.
     */
    private int where;
    private ImageView ivChangeInput;
    /**
     * The viewer's image view; the save and share path draws it into a bitmap, so what gets saved
     * is whatever Picasso last displayed in it, rounded corners included.
     */
    private ImageView  scaleImg;
    private IWXAPI wxApi;
    /**
     * isShare and isShareQQ choose the WeChat or QQ path when the permission result arrives and
     * are cleared once that share starts; with both false the same result only saves the image.
     */
    private boolean isShare;
    private boolean isShareQQ;
    private boolean isChatFile;
    /**
     * Holds the image-viewer dialog from showScaleImg. showReplyDialog declares a local of the
     * same name, so the reply dialog is never stored in this field.
     */
    private BaseMatchDialog dianbi_share_dialog;
    private BaseMatchDialog dianbi_buzu_dialog;
    /**
     * Root of the reply dialog's layout, used by the keyboard listener to measure the visible
     * window frame.
     */
    private LinearLayout rootView;
    private InputMethodManager imm;
    private ImageView deleteFileImg;
    private ImageView imgIcon;
    private TextView fileName;
    /**
     * Attachments sent with the next reply. Each successful pick replaces it with a one-element
     * list, and either delete button replaces it with an empty list.
     */
    private List<File> fileList;
    private RelativeLayout fileLay;
    private Uri mUri;
    /**
     * Request codes for the save/share permission round-trip, the album pick and the any-file
     * pick; RESULT_SHARE_PERMISSION also expects result code 5012 and an isPermission extra.
     */
    private static final int RESULT_SHARE_PERMISSION = 0x0FB9;
    private static final int RESULT_TAKE_PIC_ALBUM = 0x0FBA;
    private static final int PICK_PDF_REQUEST = 0x0FBC;
    /**
     * Text after the last dot of the picked file's display name, compared as-is against matchName
     * and later used to choose the preview icon.
     */
    private String fileTypeName;
    private boolean isMatch;
    /**
     * Extensions accepted from the any-file picker. The comparison is exact and case-sensitive, so
     * report.pdf passes while report.PDF gets the unsupported-type dialog.
     */
    private String[] matchName = {"doc","docx","pdf","xls","png"};
    private RelativeLayout ruleTitleLay;
    private ImageView deletePhoto;

    private RelativeLayout no_data_default_bg_lay;
    private RecyclerView interaction_msg_recyclerview;
    private AdapterMoreItem adapterMoreItem;
    /**
     * Next page number to request, starting at 1; load-more raises it before requesting and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Sent as pageSize and compared with totalCount to decide whether load-more stays switched on.
     */
    private int pageCount = 10;
    /**
     * These two flags pick the branch of requestData's success callback; with both false the
     * response replaces the whole list as a first load.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Recreated by each reply dialog; onActivityResult opens its dialog when voice input returns
     * 5013, so it must exist by then.
     */
    private FsCommentsAudioHelper fsCommentsAudioHelper;
    /**
     * An empty string requests every type; the filter popup sets it to 120, 121 or 122.
     */
    private String msgType = "";
    /**
     * Cached once in setStatusBar and used by the list, teacher and read requests; the reply and
     * like requests fetch a fresh token from MyApplication instead.
     */
    private String access_token;
    /**
     * Encodes the bitmap as PNG into memory and returns the bytes; the quality argument has no
     * effect for PNG. With needRecycle true the source is recycled only after compression, so
     * callers must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap,final boolean needRecycle){
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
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
     * Besides colouring the status bar, creates the WeChat API object once and caches the access
     * token; onCreate calls it before requestIsTeacher and requestData because both send that
     * token.
     */
    private void setStatusBar() {
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        wxApi = wxApi == null ? WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID") : wxApi;
        access_token = MyApplication.getInstance().getAccess_token();
    }


    /**
     * Sends one page request built from page, pageCount and msgType, with readAfterQuery set to
     * true. The blocking spinner appears only for first and filter loads, since load-more relies
     * on the list footer.
     */
    private void requestData() {
        if (!isRefresh&&!isLoadMore) {
            loadingProgress();
        }
        Map<String, String> map = new HashMap<>();
        map.put("access_token",access_token);
        map.put("pageNo", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageCount));
        map.put("readAfterQuery", "true");
        map.put("msgType", msgType);
        OkhttpUtils.getInstance().asy(map, "https://app.learning.example/notice/getInteractionMessageList.json", new AbstractUiCallBack<InterationListBean>() {

            @Override
            public void failure(Exception e) {
                // On a failed load-more the counter steps back: if page 3 failed, page becomes 2
                // and the next scroll asks for page 3 again. A failed first load leaves page
                // unchanged.
                completeLoading();
                if (isLoadMore) {
                    page--;
                }
                isLoadMore = false;
                isRefresh = false;
            }

            @Override
            public void success(InterationListBean bean) {
                completeLoading();
                // A null bean changes nothing except closing the spinner; a non-null bean must
                // carry a result object, since getResult() is used without a check.
                if (bean!=null){
                    List<InterationListBean.ResultBean.DataBean> data = bean.getResult().getData();
                    if (isRefresh) {
                        if (data!=null&&data.size()>0){
                            adapterMoreItem.setNewData(data);
                            // With totalCount 7 and pageCount 10 everything fits on one page, so
                            // load-more is switched off and the adapter gets setIsLoadMore(true),
                            // the same call made when a later page comes back empty.
                            if (bean.getResult().getTotalCount() < pageCount) {
                                // 你总数小于一页，那就是没有上拉加载更多，但是我也要刷新
                                interaction_msg_smartrefresh.setEnableLoadMore(false);
                                adapterMoreItem.setIsLoadMore(true);
                            } else {
                                // 你总数大于一页，那我就打开加载更多的功能
                                interaction_msg_smartrefresh.setEnableLoadMore(true);
                            }
                        }else {
                            // 因为是刷新，没加载数据，数据为空，所以隐藏列表，显示默认背景
                            interaction_msg_smartrefresh.setVisibility(View.GONE);
                            no_data_default_bg_lay.setVisibility(View.VISIBLE);
                        }
                        isRefresh = false;
                    } else if (isLoadMore) {
                        // An empty later page ends paging. With totalCount 10, page 1 returns ten
                        // rows and keeps load-more on; page 2 returns none and load-more is
                        // switched off here.
                        if (CollectionUtils.isEmpty(data)){
                            interaction_msg_smartrefresh.finishLoadMore();
                            interaction_msg_smartrefresh.setEnableLoadMore(false);
                            adapterMoreItem.setIsLoadMore(true);
                            isLoadMore = false;
                            return;
                        }
                        // Appends the new page below the existing rows; finishLoadMore then ends
                        // the footer animation that onLoadMore started.
                        adapterMoreItem.addData(data);
                        interaction_msg_smartrefresh.finishLoadMore();
                        isLoadMore = false;
                    } else {
                        // First load or filter change: an earlier empty result may have hidden the
                        // list, so it is made visible again before its data is replaced.
                        if (data!=null&&data.size()>0){
                            interaction_msg_smartrefresh.setVisibility(View.VISIBLE);
                            no_data_default_bg_lay.setVisibility(View.GONE);
                            int totalCount = bean.getResult().getTotalCount();
                            adapterMoreItem.setNewData(data);
                            if (totalCount < pageCount) {
                                // 你总数小于一页，那就是没有上拉加载更多，但是我也要刷新
                                interaction_msg_smartrefresh.setEnableLoadMore(false);
                                adapterMoreItem.setIsLoadMore(true);
                            } else {
                                // 你总数大于一页，那我就打开加载更多的功能
                                interaction_msg_smartrefresh.setEnableLoadMore(true);
                            }
                        }else {
                            // 数据为空，隐藏列表，显示默认背景
                            interaction_msg_smartrefresh.setVisibility(View.GONE);
                            no_data_default_bg_lay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks whether the current user is a teacher and builds the filter popup from the answer. On
     * failure only a toast appears and no popup is built, so tapping the filter title then does
     * nothing.
     */
    private void requestIsTeacher() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        OkhttpUtils.getInstance().asy(map, "https://app.learning.example/notice/isCurrentUserTeacher.json", new AbstractUiCallBack<IsTeacherIdentityBean>() {

            @Override
            public void failure(Exception e) {
                ToastUtil.showToast(MessageInteractionNewActivity.this, "身份请求失败:" + e.getMessage());
            }

            @Override
            public void success(IsTeacherIdentityBean bean) {
                // isTeacher must be set before initPop, which passes it on to setMsgTypeBg to
                // choose the menu labels and codes.
                isTeacher = bean.getResult().isTeacher();
                initPop();
            }
        });
    }

    /**
     * Marks one message read by posting isRead 1 with its id; the response body is not inspected,
     * and success and failure both just close the spinner.
     */
    private void setReadMessage(String msgId) {
        loadingProgress();
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("msgId", msgId);
        map.put("isRead", "1");
        OkhttpUtils.getInstance().asy(map, "https://app.learning.example/notice/readInteractionMessage.json", new AbstractUiCallBack<MessNoticeCountBean>() {

            @Override
            public void failure(Exception e) {
                completeLoading();
            }

            @Override
            public void success(MessNoticeCountBean bean) {
                completeLoading();
            }
        });
    }

    /**
     * Binds the header and list; pull-to-refresh is disabled, so paging only moves forward through
     * load-more or restarts from a filter choice.
     */
    private void initView() {
        no_data_default_bg_lay = findViewById(R.id.no_data_default_bg_lay);
        ImageView message_title = findViewById(R.id.message_title);
        message_title.setOnClickListener(this);
        messageCheck = findViewById(R.id.message_check);
        messageCheck.setOnClickListener(this);
        interactionDetailTop = findViewById(R.id.interaction_detail_top);
        interaction_msg_smartrefresh = findViewById(R.id.interaction_msg_smartrefresh);
        interaction_msg_smartrefresh.setEnableRefresh(false);
        interaction_msg_smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer is told to finish after 2000 ms in any case. page is raised before
                // requestData so that the request asks for the following page.
                interaction_msg_smartrefresh.finishLoadMore(2000);
                isLoadMore = true;
                page++;
                requestData();
            }
        });
        interaction_msg_recyclerview = findViewById(R.id.interaction_msg_recyclerview);
        adapterMoreItem = new AdapterMoreItem(this, MessageInteractionNewActivity.this, R.layout.item_thanks_msh, list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        interaction_msg_recyclerview.setLayoutManager(manager);
        // Keeps up to 100 off-screen rows in the item cache and up to 100 views of type 0 in the
        // shared recycled pool.
        interaction_msg_recyclerview.setItemViewCacheSize(100);
        interaction_msg_recyclerview.getRecycledViewPool().setMaxRecycledViews(0, 100);
        interaction_msg_recyclerview.setAdapter(adapterMoreItem);
        adapterMoreItem.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击跳转到回复页面
                Intent intent = new Intent(MessageInteractionNewActivity.this, CommentMoreActivity.class);
                // The intent is filled for every row, but only msgType 120 or 121 launches it, so
                // tapping any other row does nothing. Every row read here must have a non-null
                // comment.
                int msgType = adapterMoreItem.getData().get(position).getMsgType();
                //课程id
                int courseId = adapterMoreItem.getData().get(position).getCourseId();
                //课程类型
                int type = adapterMoreItem.getData().get(position).getType();
                int commentId = adapterMoreItem.getData().get(position).getComment().getCommentId();
                int replyId = adapterMoreItem.getData().get(position).getComment().getReplyId();
                Log.e("zzz", "replyId:" + commentId);
                intent.putExtra("CID", String.valueOf(courseId));
                intent.putExtra("class_type", type);
                intent.putExtra("number",adapterMoreItem.getData().get(position).getNumber());
                intent.putExtra("commentId", commentId);
                intent.putExtra("replyId", replyId);
                intent.putExtra("msgType", msgType);
                intent.putExtra("commentedId", adapterMoreItem.getData().get(position).getComment().getCommentedId());
                if (msgType == 120 || msgType == 121) {

                    startActivity(intent);
                }
            }
        });
        adapterMoreItem.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child views of a row: the reply area, the attached picture and the like area.
                // The reply dialog keeps this position and reads the row again when sending.
                switch (view.getId()) {
                    case R.id.reply_lay:
                        String fromRealName = adapterMoreItem.getData().get(position).getFromRealName();
                        int courseId = adapterMoreItem.getData().get(position).getCourseId();
                        int type = adapterMoreItem.getData().get(position).getType();
                        // The hint shown in the reply box is the reply prefix followed by the
                        // sender's real name.
                        showReplyDialog("回复：" + fromRealName, courseId, type, position);
                        break;
                    case R.id.push_img:
                        // 查看点评图片
                        String fileUrl = adapterMoreItem.getData().get(position).getComment().getCommentAttachments().get(0).getFileUrl();
                        showScaleImg(fileUrl);
                        break;
                    case R.id.point_lay:
                        // isLike 0 means not yet liked, so the tap adds a like, and any other
                        // value removes it. When logged out, the login dialog's callback reruns
                        // the same choice with the values read before login.
                        int isLike = adapterMoreItem.getData().get(position).getComment().getIsLike();
                        int commentId = adapterMoreItem.getData().get(position).getComment().getCommentId();
                        if (MyApplication.getInstance().isLogin()) {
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
                                        saveCommentLike(position,commentId);
                                    }else {
                                        delCommentLike(position,commentId);
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds a new reply dialog on each call and points the shared view fields at its views. Both
     * send paths read the row at the captured position, the typed text and fileList.
     */
    private void showReplyDialog(String hint, int CID, int class_type, int position) {
        // getFaceList rereads the emoji asset on every call, so these two pages come from separate
        // reads; two empty entries are appended to each page before they reach the emoji pager
        // adapter.
        List<String> strings = getFaceList().get(0);
        strings.add(strings.size(), "");
        strings.add(strings.size(), "");
        List<String> strings1 = getFaceList().get(1);
        strings1.add(strings1.size(), "");
        strings1.add(strings1.size(), "");
        // A local that hides the image-viewer field of the same name; the send callbacks below
        // close this reply dialog through it.
        BaseMatchDialog dianbi_buzu_dialog = new BaseMatchDialog(this).builder();
        View root = LayoutInflater.from(this).inflate(R.layout.fullset_new_comment_input_dia, null);
        audioRecorderEdit = root.findViewById(R.id.tv_chat_voice);
        if (!StringUtil.isNullOrEmpty(hint)) {
            audioRecorderEdit.setHint(hint);
        }

        ivChangeInput = root.findViewById(R.id.iv_change_input);
        fileLay = root.findViewById(R.id.file_lay);
        btmLay = root.findViewById(R.id.btm_lay);
        ruleTitleLay = root.findViewById(R.id.rule_title_lay);
        deletePhoto = root.findViewById(R.id.delete_photo);
        imgIcon = root.findViewById(R.id.img_icon);
        fileName = root.findViewById(R.id.file_name);


        deleteFileImg = root.findViewById(R.id.delete_file_img);
        iv_chat_more = root.findViewById(R.id.iv_chat_more);

        rootView = root.findViewById(R.id.fullsetcomment_rela);
        ivChatFace = root.findViewById(R.id.iv_chat_face);

        checkPhotoLay = root.findViewById(R.id.check_photo_lay);
        checkFileLay = root.findViewById(R.id.check_file_lay);
        faceViewpager = root.findViewById(R.id.face_viewpager);
        checkDOcumentLay = root.findViewById(R.id.check_document_lay);
        mEidPoint = root.findViewById(R.id.eiv_point_group);
        // The indicator is set up for two pages, matching the two emoji pages built above.
        mEidPoint.initIndicator(2);
        LinearLayout ll_input_fa = root.findViewById(R.id.ll_input_fa);
        audioRecorderEdit = root.findViewById(R.id.tv_chat_voice);

        audioRecorderEdit.setOnKeyListener(new View.OnKeyListener() {
            // 设置编辑框的点击事件
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // 如果是回车键换行事件处理
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String s = audioRecorderEdit.getText().toString();
                    // With no text and no attachment a toast appears and false is returned, so the
                    // Enter key is passed on instead of being consumed.
                    if (StringUtil.isNullOrEmpty(s) && (fileList == null || fileList.size() == 0)) {
                        ToastUtil.showToastTopTrally(MessageInteractionNewActivity.this, "请输入内容");
                        return false;
                    }
                    loadingProgress();
                    OkHttpClient client = new OkHttpClient();
                    // The currently chosen group is sent as the domain field; the token part is
                    // added only when a token exists.
                    int domain = MyApplication.getInstance().getGroupChoose();
                    Map<String, String> map = new HashMap<>();
                    String access_token = MyApplication.getInstance().getAccess_token();
                    MultipartBody.Builder formBuilder = new MultipartBody.Builder();
                    formBuilder.setType(MultipartBody.FORM);
                    if (access_token != null) {
                        formBuilder.addFormDataPart("access_token", access_token);
                    }
                    // Row details come from the position captured when the dialog opened; they
                    // fill the commentId, commentedUsername, courseId and type parts of the form.
                    int courseId = adapterMoreItem.getData().get(position).getCourseId();
                    int type = adapterMoreItem.getData().get(position).getType();
                    int commentId = adapterMoreItem.getData().get(position).getComment().getCommentId();
                    String commentUsername = adapterMoreItem.getData().get(position).getComment().getCommentUsername();
                    int replyId = adapterMoreItem.getData().get(position).getComment().getReplyId();
                    int msgType = adapterMoreItem.getData().get(position).getMsgType();
                    // Only a row with msgType 120 adds commentedId, taken from the comment's
                    // replyId.
                    if (msgType == 120) {
                        formBuilder.addFormDataPart("commentedId", String.valueOf(replyId));
                    }
                    //被回复的评论id
                    formBuilder.addFormDataPart("commentId", String.valueOf(commentId));
                    //被回复的评论人用户名
                    formBuilder.addFormDataPart("commentedUsername", commentUsername);
                    Log.e("zzz","commentId:"+commentId);
                    Log.e("zzz","commentedUsername:"+commentUsername);
                    formBuilder.addFormDataPart("domain", String.valueOf(domain));
                    formBuilder.addFormDataPart("courseId", String.valueOf(courseId));
                    formBuilder.addFormDataPart("content", s);
                    formBuilder.addFormDataPart("type", String.valueOf(type));
                    // replyType and source are sent with fixed values on every reply.
                    formBuilder.addFormDataPart("replyType", "1");
                    formBuilder.addFormDataPart("source", "1");
                    // Each attachment becomes a part named file carrying its own file name;
                    // onActivityResult leaves at most one entry in the list.
                    if (fileList != null && fileList.size() > 0) {
                        // 若存在多张图片，则添加
                        for (File file : fileList) {
                            formBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                        }
                    }
                    MultipartBody body = formBuilder.build();
                    Request.Builder request = new Request.Builder();
                    request.url("https://app.learning.example/commentAttachments/saveUserComment.json");
                    request.addHeader("Content-Type", "application/json; charset=utf-8");
                    request.post(body);
                    // OkHttp runs these callbacks off the main thread, which is why the toasts are
                    // posted through mHandler.
                    client.newCall(request.build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                            completeLoading();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToastToptrally(MessageInteractionNewActivity.this, "请清理缓存重试！");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            completeLoading();
                            // Any HTTP response closes the reply dialog, whether or not the server
                            // accepted the reply; a network failure leaves it open with the box
                            // already cleared.
                            if (dianbi_buzu_dialog != null) {
                                dianbi_buzu_dialog.disMiss();
                            }
                            if (response.isSuccessful()) {
                                // The body is read once here; for a non-success status the error
                                // branch shows the status message and closes the response instead.
                                String responseText = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(responseText);
                                    // The parsed body is judged on the main thread about 100 ms
                                    // later: code 100 shows the success toast, and any other code
                                    // shows the server's message text.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (jsonObject.optString("code").equals("100")) {
                                                ToastUtil.showToast(MessageInteractionNewActivity.this, "回复成功");
                                            } else {
                                                String message = jsonObject.optString("message");
                                                ToastUtil.showToast(MessageInteractionNewActivity.this, message);
                                            }
                                        }
                                    }, 100);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.showToast(MessageInteractionNewActivity.this, "请求失败" + response.message());
                                response.close();
                            }
                        }
                    });
                    // Runs right after the request is queued, without waiting for the answer;
                    // returning true consumes Enter so no newline reaches the box.
                    audioRecorderEdit.setText("");
                    return true;
                }
                return false;
            }
        });
        // where records which picker to open once the permission activity answers with 5012.
        checkFileLay.setOnClickListener(new View.OnClickListener() {//发表点评(选择文件)
            @Override
            public void onClick(View view) {
                where = 2;
                Intent intent = new Intent(MessageInteractionNewActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_PERMISSION);
            }
        });
        checkPhotoLay.setOnClickListener(new View.OnClickListener() {//发表点评（选择图片）
            @Override
            public void onClick(View view) {
                where = 1;
                Intent intent = new Intent(MessageInteractionNewActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_PERMISSION);
            }
        });
        // Opens the attachment panel: the keyboard, emoji pager and indicator are hidden and the
        // document row is shown.
        iv_chat_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChatFile = true;
                hideSoftInput();
                faceViewpager.setVisibility(View.GONE);
                mEidPoint.setVisibility(View.GONE);
                btmLay.setVisibility(View.VISIBLE);
                checkDOcumentLay.setVisibility(View.VISIBLE);
                ruleTitleLay.setVisibility(View.GONE);
            }
        });
        iv_chat_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChatFile = true;
                hideSoftInput();
                faceViewpager.setVisibility(View.GONE);
                mEidPoint.setVisibility(View.GONE);
                btmLay.setVisibility(View.VISIBLE);
                checkDOcumentLay.setVisibility(View.VISIBLE);
                ruleTitleLay.setVisibility(View.GONE);
            }
        });
        // Gaining focus hides the emoji and attachment panels and shows the input row, the same
        // state the keyboard listener sets.
        audioRecorderEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    faceViewpager.setVisibility(View.GONE);
                    btmLay.setVisibility(View.GONE);
                    ll_input_fa.setVisibility(View.VISIBLE);
                    ruleTitleLay.setVisibility(View.GONE);
                }
            }
        });
        // Removes the attachment preview and empties fileList, so the next send carries text only;
        // deletePhoto does the same for picture previews.
        deleteFileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList = new ArrayList<>();
            }
        });
        deletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList = new ArrayList<>();

            }
        });

        // The emoji pager adapter receives both pages together with the text box, pager and
        // indicator it works with.
        AdapterReplyUnitComment replyUnitComment = new AdapterReplyUnitComment(this, strings, strings1, audioRecorderEdit, faceViewpager, mEidPoint);
        faceViewpager.setAdapter(replyUnitComment);
        replyUnitComment.setOnItemClick(new AdapterReplyUnitComment.onItemClick() {
            @Override
            public void setOnSendClickListener(int index) {
                // The pager's send button builds the same request as the Enter handler, so a
                // change to the form fields or callbacks belongs in both places.
                String s = audioRecorderEdit.getText().toString();
                if (StringUtil.isNullOrEmpty(s) && (fileList == null || fileList.size() == 0)) {
                    ToastUtil.showToastTopTrally(MessageInteractionNewActivity.this, "请输入内容");
                    return;
                }
                loadingProgress();
                OkHttpClient client = new OkHttpClient();
                int domain = MyApplication.getInstance().getGroupChoose();
                Map<String, String> map = new HashMap<>();
                String access_token = MyApplication.getInstance().getAccess_token();
                MultipartBody.Builder formBuilder = new MultipartBody.Builder();
                formBuilder.setType(MultipartBody.FORM);
                if (access_token != null) {
                    formBuilder.addFormDataPart("access_token", access_token);
                }
                int courseId = adapterMoreItem.getData().get(position).getCourseId();
                int type = adapterMoreItem.getData().get(position).getType();
                int commentId = adapterMoreItem.getData().get(position).getComment().getCommentId();
                String commentUsername = adapterMoreItem.getData().get(position).getComment().getCommentUsername();
                int replyId = adapterMoreItem.getData().get(position).getComment().getReplyId();
                int msgType = adapterMoreItem.getData().get(position).getMsgType();
                if (msgType == 120) {
                    formBuilder.addFormDataPart("commentedId", String.valueOf(replyId));
                }
                //被回复的评论id
                formBuilder.addFormDataPart("commentId", String.valueOf(commentId));
                //被回复的评论人用户名
                formBuilder.addFormDataPart("commentedUsername", commentUsername);
                Log.e("zzz","commentId:"+commentId);
                Log.e("zzz","commentedUsername:"+commentUsername);
                formBuilder.addFormDataPart("domain", String.valueOf(domain));
                formBuilder.addFormDataPart("courseId", String.valueOf(courseId));
                formBuilder.addFormDataPart("content", s);
                formBuilder.addFormDataPart("type", String.valueOf(type));
                formBuilder.addFormDataPart("replyType", "1");
                formBuilder.addFormDataPart("source", "1");
                if (fileList != null && fileList.size() > 0) {
                    // 若存在多张图片，则添加
                    for (File file : fileList) {
                        formBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                    }
                }
                MultipartBody body = formBuilder.build();
                Request.Builder request = new Request.Builder();
                request.url("https://app.learning.example/commentAttachments/saveUserComment.json");
                request.addHeader("Content-Type", "application/json; charset=utf-8");
                request.post(body);
                client.newCall(request.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        completeLoading();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToastToptrally(MessageInteractionNewActivity.this, "请清理缓存重试！");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        completeLoading();
                        if (dianbi_buzu_dialog != null) {
                            dianbi_buzu_dialog.disMiss();
                        }
                        if (response.isSuccessful()) {
                            String responseText = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(responseText);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (jsonObject.optString("code").equals("100")) {
                                            ToastUtil.showToast(MessageInteractionNewActivity.this, "回复成功");
                                        } else {
                                            String message = jsonObject.optString("message");
                                            ToastUtil.showToast(MessageInteractionNewActivity.this, message);
                                        }
                                    }
                                },100);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(MessageInteractionNewActivity.this, "请求失败" + response.message());
                            response.close();
                        }
                    }
                });
                audioRecorderEdit.setText("");
            }

        });
        // Voice input also goes through RESULT_PERMISSION; result code 5013 makes onActivityResult
        // open the audio dialog.
        ivChangeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MessageInteractionNewActivity.this, AudioTransparentActivity.class);
                startActivityForResult(intent,RESULT_PERMISSION);
            }
        });
        // A new helper per dialog; its recognised text is written into this dialog's text box.
        fsCommentsAudioHelper = new FsCommentsAudioHelper(this);
        fsCommentsAudioHelper.setOnAudioResultLister(new FsCommentsAudioHelper.OnAudioResultLister() {
            @Override
            public void onAudioResult(String s, int isLast, int ms, String audioPath, String text, int grade, int category) {
                // 返回语音识别结果，有可能非完整结果
                String inputText = (audioRecorderEdit.getText().toString().trim());
                System.out.println("240726---onAudioResult长 mIatR---onAudioResult: " + s);
                if (!StringUtil.isNullOrEmpty(s)) {
                    //获取光标位置，在光标处插入识别结果
                    int index = audioRecorderEdit.getSelectionStart();
                    // Inserts the recognised text at the cursor and moves the cursor past it: with
                    // ab in the box, the cursor at 1 and result X, the box becomes aXb and the
                    // cursor sits at 2.
                    StringBuilder stringBuilder = new StringBuilder(inputText);
                    stringBuilder.insert(index, s);
                    inputText = stringBuilder.toString();
                    audioRecorderEdit.setText(inputText);
                    audioRecorderEdit.setSelection(index + s.length());
                }
            }
        });
        // Emoji button: closes the keyboard, hides the attachment row and shows the emoji pager
        // with its indicator.
        ivChatFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                checkDOcumentLay.setVisibility(View.GONE);
                btmLay.setVisibility(View.VISIBLE);
                faceViewpager.setVisibility(View.VISIBLE);
                mEidPoint.setVisibility(View.VISIBLE);
                ruleTitleLay.setVisibility(View.GONE);
            }
        });
        // The dialog is shown first because its window is only available afterwards for the
        // soft-input mode and layout listener.
        dianbi_buzu_dialog.setView(root);
        dianbi_buzu_dialog.show();
        Dialog dialog = dianbi_buzu_dialog.getDialog();
        // ADJUST_RESIZE lets the dialog window shrink when the keyboard opens, which the layout
        // listener measures.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // The hidden height is the root height minus the visible frame. With a 2400 px
                // root and 1500 px visible, 900 exceeds the 200 px threshold, so the keyboard
                // counts as open and the panels are hidden.
                int keypadHeight = screenHeight - (r.bottom - r.top);
                if (keypadHeight > 200) {
                    // 键盘显示,进行上移处理

                    faceViewpager.setVisibility(View.GONE);
                    btmLay.setVisibility(View.GONE);
                    checkDOcumentLay.setVisibility(View.GONE);
                    ll_input_fa.setVisibility(View.VISIBLE);
                    ruleTitleLay.setVisibility(View.GONE);
                    btmLay.setVisibility(View.GONE);
                }
            }
        });
        // After focusing the box, a worker thread keeps asking the input method to show the
        // keyboard until showSoftInput returns true, pausing 20 ms after each failed try made
        // while the box is visible and focused.
        if (dialog.isShowing()) {
            audioRecorderEdit.requestFocus();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean showResult = false;
                    while (!showResult) {
                        if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                            InputMethodManager imm = getInputMethodManager();
                            showResult = imm.showSoftInput(audioRecorderEdit, 0);
                            Log.i("ParentActivity", "keyboard is show " + showResult);
                            if (showResult) {
                                break;
                            }

                            try {
                                Thread.sleep(20L);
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

    /**
     * Removes the current user's like. On code 100 the row is marked unliked and its count drops
     * by one, for example from 5 to 4, and the list redraws.
     */
    private void delCommentLike(int position,int commentId) {
        loadingProgress();
        Map<String,String> map = new HashMap<>();
        map.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        // The token is added only when one exists; otherwise the request carries just commentId.
        if (access_token!=null){
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.learning.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {

            @Override
            public void failure(Exception e) {
                // A failed request leaves the row's like state and count unchanged; only the
                // spinner is closed, on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FsResultBooleanCommonBean resultBooleanCommonBean) {
                if (resultBooleanCommonBean != null) {
                    // Any code other than "100" leaves the local state untouched; the progress
                    // indicator is dismissed whatever the answer.
                    if ("100".equals(resultBooleanCommonBean.getCode())) {
                        adapterMoreItem.getData().get(position).getComment().setIsLike(0);
                        int likeNum = adapterMoreItem.getData().get(position).getComment().getLikeNum();
                        likeNum--;
                        adapterMoreItem.getData().get(position).getComment().setLikeNum(likeNum);
                        // 刷新
                        adapterMoreItem.notifyDataSetChanged();
                    }
                }
                // The spinner is closed through the list's message queue so that this happens on
                // the main thread whatever the result.
                interaction_msg_recyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });

    }

    /**
     * Adds a like. On code 100 the row becomes liked and its count rises by one, for example from
     * 3 to 4; any other code or a failure changes nothing but the spinner.
     */
    private void saveCommentLike(int position,int commentId) {
        loadingProgress();
        Map<String,String> map = new HashMap<>();
        map.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token!=null){
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.learning.example/commentAttachments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {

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
            public void success(FsResultBooleanCommonBean resultBooleanCommonBean) {
                if (resultBooleanCommonBean != null) {
                    if ("100".equals(resultBooleanCommonBean.getCode())) {
                        adapterMoreItem.getData().get(position).getComment().setIsLike(1);
                        int likeNum = adapterMoreItem.getData().get(position).getComment().getLikeNum();
                        likeNum++;
                        adapterMoreItem.getData().get(position).getComment().setLikeNum(likeNum);
                        // 刷新
                        adapterMoreItem.notifyDataSetChanged();
                    }
                }
                interaction_msg_recyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    /**
     * Opens the gallery picker for images, using external storage when it is mounted and internal
     * storage otherwise; the answer returns under RESULT_TAKE_PIC_ALBUM.
     */
    private void startAlbumForSetting() {//对应之前的设置页面
        Intent photoPickerIntent;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        }
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, RESULT_TAKE_PIC_ALBUM);
    }
    // 启动文件选择器
    private void startAlbumForPdf() {
        // Every MIME type is offered here; the extension check against matchName and the 20 MB
        // limit are applied when the pick returns.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*"); // 获取所有类型的文件
        startActivityForResult(intent, PICK_PDF_REQUEST);
    }
    /**
     * Creates the filter popup once the teacher answer arrives. A background drawable together
     * with outside-touchable lets taps outside the popup close it, and tapping its parent layout
     * closes it too.
     */
    private void initPop() {
        View popView = View.inflate(this, R.layout.msg_type_layout, null);
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout layout = popView.findViewById(R.id.msg_four_lay);
        RelativeLayout parentPopLay = popView.findViewById(R.id.parent_lay);
        parentPopLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popWindow!=null){
                    popWindow.dismiss();
                }
            }
        });
        TextView msgFirstType = popView.findViewById(R.id.msg_first_type);
        TextView msgSecondType = popView.findViewById(R.id.msg_second_type);
        TextView msgThirdType = popView.findViewById(R.id.msg_third_type);
        TextView msgFourType = popView.findViewById(R.id.msg_four_type);

        setMsgTypeBg(isTeacher, msgFirstType, msgSecondType, msgThirdType, msgFourType,layout);
    }

    /**
     * Teachers get four choices: all, comments 121, replies 120 and likes 122. Others get three:
     * all, replies 120 and likes 122, with the fourth view and its row hidden.
     */
    private void setMsgTypeBg(boolean isTeacher, TextView msgFirstType, TextView msgSecondType, TextView msgThirdType, TextView msgFourType,LinearLayout layout) {
        if (isTeacher) {
            msgFourType.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            msgFirstType.setText("全部消息");
            msgSecondType.setText("评论消息");
            msgThirdType.setText("回复消息");
            msgFourType.setText("点赞消息");
        } else {
            msgFourType.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            msgFirstType.setText("全部消息");
            msgSecondType.setText("回复消息");
            msgThirdType.setText("点赞消息");
        }
        msgFirstType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each choice highlights its own label, resets the other three, closes the popup,
                // then reloads the list from page 1 with its code.
                msgFirstType.setBackgroundResource(R.drawable.red_corner_border);
                msgSecondType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgThirdType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFourType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFirstType.setTextColor(getResources().getColor(R.color.color_e2342f));
                msgSecondType.setTextColor(getResources().getColor(R.color.color_333333));
                msgThirdType.setTextColor(getResources().getColor(R.color.color_333333));
                msgFourType.setTextColor(getResources().getColor(R.color.color_333333));
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                //全部消息
                msgType = "";
                // 列表刷新
                page = 1;
                // The list is emptied and its end flag reset before requesting, so the new type
                // starts from an empty list on its first page.
                adapterMoreItem.setIsLoadMore(false);
                adapterMoreItem.getData().clear();
                adapterMoreItem.notifyDataSetChanged();
                requestData();
            }
        });
        msgSecondType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgSecondType.setBackgroundResource(R.drawable.red_corner_border);
                msgFirstType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgThirdType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFourType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFirstType.setTextColor(getResources().getColor(R.color.color_333333));
                msgSecondType.setTextColor(getResources().getColor(R.color.color_e2342f));
                msgThirdType.setTextColor(getResources().getColor(R.color.color_333333));
                msgFourType.setTextColor(getResources().getColor(R.color.color_333333));
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                // The same second slot maps to 121 for teachers and 120 for others, matching the
                // labels set above.
                if (isTeacher) {
                    //评论消息
                    msgType = "121";
                } else {
                    //回复消息
                    msgType = "120";
                }

                // 列表刷新
                page = 1;
                adapterMoreItem.setIsLoadMore(false);
                adapterMoreItem.getData().clear();
                adapterMoreItem.notifyDataSetChanged();
                requestData();
            }
        });
        msgThirdType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgThirdType.setBackgroundResource(R.drawable.red_corner_border);
                msgFirstType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgSecondType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFourType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFirstType.setTextColor(getResources().getColor(R.color.color_333333));
                msgSecondType.setTextColor(getResources().getColor(R.color.color_333333));
                msgThirdType.setTextColor(getResources().getColor(R.color.color_e2342f));
                msgFourType.setTextColor(getResources().getColor(R.color.color_333333));
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                // The third slot maps to 120 for teachers and 122 for others.
                if (isTeacher) {
                    //回复消息
                    msgType = "120";
                } else {
                    //点赞消息
                    msgType = "122";
                }

                // 列表刷新
                page = 1;
                adapterMoreItem.setIsLoadMore(false);
                adapterMoreItem.getData().clear();
                adapterMoreItem.notifyDataSetChanged();
                requestData();
            }
        });
        msgFourType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgFourType.setBackgroundResource(R.drawable.red_corner_border);
                msgFirstType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgSecondType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgThirdType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFirstType.setTextColor(getResources().getColor(R.color.color_333333));
                msgSecondType.setTextColor(getResources().getColor(R.color.color_333333));
                msgThirdType.setTextColor(getResources().getColor(R.color.color_333333));
                msgFourType.setTextColor(getResources().getColor(R.color.color_e2342f));
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                //点赞消息
                msgType = "122";

                // 列表刷新
                page = 1;
                adapterMoreItem.setIsLoadMore(false);
                adapterMoreItem.getData().clear();
                adapterMoreItem.notifyDataSetChanged();
                requestData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The filter title toggles the popup and swaps the arrow icon; until requestIsTeacher
        // succeeds popWindow is null and the tap is ignored.
        switch (view.getId()) {
            case R.id.message_title:
                finish();
                break;
            case R.id.message_check:
                if (popWindow != null) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    } else {
                        messageCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBtm, null);
                        popWindow.showAsDropDown(interactionDetailTop, 0, 0);
                    }
                    // The dismiss listener restores the closed-state arrow however the popup
                    // closes, including outside taps and item choices.
                    popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            messageCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightTop, null);
                        }
                    });
                }
                break;
        }
    }




    /**
     * Absolute path of the image last saved from the viewer.
     */
    private String fileAbsolutePath;

    /**
     * Routes results by request code and result code; the branches are checked in order and only
     * the first match runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Save or share from the image viewer: the viewed picture is drawn over white into a
        // bitmap the size of the view, and PNG data is written into a randomly named .jpg file
        // under DCIM/Camera.
        if (requestCode == RESULT_SHARE_PERMISSION && resultCode == 5012) {
            boolean permission = data.getBooleanExtra("isPermission", false);
            if (permission) {
                if (scaleImg != null) {
                    if (dianbi_buzu_dialog.getDialog() != null) {
                        Bitmap bitmap = Bitmap.createBitmap(scaleImg.getWidth(), scaleImg.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(Color.WHITE);
                        scaleImg.draw(canvas);
                        File dir = new File(Environment.getExternalStorageDirectory().getPath());
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        String name = UUID.randomUUID().toString();
                        name = name + ".jpg";
                        final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", name);
                        fileAbsolutePath = file.getAbsolutePath();
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                // isShare sends the file to a WeChat chat and deletes it a second
                                // later; isShareQQ hands the decoded picture to onClickShare,
                                // which writes its own copy, then deletes this one; with neither
                                // flag the file is kept and a download toast appears.
                                if (isShare) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                            wxShare(bitmap, 0);
                                            isShare = false;
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    file.delete();
                                                }
                                            }, 1000);
                                        }
                                    });

                                } else if (isShareQQ) {
                                    onClickShare(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                    isShareQQ = false;
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (file.delete()) {
                                                Log.e("zzz", "true");
                                            } else {
                                                Log.e("zzz", "false");
                                            }
                                        }
                                    }, 1000);
                                } else {
                                    ToastUtil.showToastTopTrally(MessageInteractionNewActivity.this, "下载成功");
                                }
                            } finally {
                                fos.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The media-scanner broadcast lets the gallery index the saved file; it is
                        // sent whichever branch ran.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(file));
                        sendBroadcast(intent);
                    }
                }
            }
        } else if (requestCode == RESULT_PERMISSION && resultCode == 5013) {
            // 打开语音输入框
            fsCommentsAudioHelper.showBottomSxDia("", 0, 0, "", "", 0, 0);
        } else if (requestCode == RESULT_PERMISSION && resultCode == 5012) {
            // where 1 opens the image picker and 2 the any-file picker; any other value, including
            // the initial 0, opens nothing.
            switch (where) {
                case 1:
                    startAlbumForSetting();
                    break;
                case 2:
                    startAlbumForPdf();
                    break;

            }
        } else if (requestCode == PICK_PDF_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // 检查是否匹配文件名失败
            isMatch = false;
            // 通过请求码获得当前的文件选择结果
            Uri uri = data.getData();
            String path = uri.getEncodedPath();
            File file = null;
            //通过定义好的方法，获得文件类型
            androidx.documentfile.provider.DocumentFile aFile = androidx.documentfile.provider.DocumentFile.fromSingleUri(MessageInteractionNewActivity.this, uri);
            // The type is the text after the last dot: report.pdf gives pdf, while a name with no
            // dot is used whole and fails the match. A null DocumentFile leaves isMatch false.
            if (aFile != null) {
                String fileName = aFile.getName();
                String fileType = fileName.substring(fileName.lastIndexOf('.') + 1);
                fileTypeName = fileType;
                for (int i = 0; i < matchName.length; i++) {
                    if (fileTypeName.equals(matchName[i])) {
                        isMatch = true;
                    }
                }
            }
            // Unsupported type: a non-cancellable dialog whose two controls both only close it,
            // and fileList keeps whatever it held before.
            if (!isMatch) {
                View rootView = LayoutInflater.from(MessageInteractionNewActivity.this).inflate(R.layout.match_show_custom, null);
                final RecordClassDialog mRecordClassDialog = new RecordClassDialog(MessageInteractionNewActivity.this, rootView);
                TextView rootPic = rootView.findViewById(R.id.permission_second_cancel);
                LinearLayout linearLayout = rootView.findViewById(R.id.sysearchcus_close);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mRecordClassDialog.dismiss();
                    }
                });
                //不能点击外部去除弹窗
                mRecordClassDialog.setCancelable(false);
                mRecordClassDialog.show();
                rootPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mRecordClassDialog.dismiss();
                    }
                });
                return;
            }
            //通过getFileFromMediaStoreUri方法将uri转成file对象
            try {
                // If the Uri cannot be turned into a file, the pick is dropped without any
                // message.
                file = FileUtils.getFileFromMediaStoreUri(MessageInteractionNewActivity.this, uri);
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
                return;
            }
            //通过字节流size除以1024的两次方获得mb数值，如果这个数比20大，提示文件过大
            if (bytes2mb(file.length()) > 20) {
                // Too-large dialog: its close image and its button both only close it, and nothing
                // is attached.
                View rootView = LayoutInflater.from(MessageInteractionNewActivity.this).inflate(R.layout.big_show_custom, null);
                final RecordClassDialog mRecordClassDialog = new RecordClassDialog(MessageInteractionNewActivity.this, rootView);
                ImageView rootPic = rootView.findViewById(R.id.permission_second_cancel);
                TextView setRoot = rootView.findViewById(R.id.permission_second_set);
                //不能点击外部去除弹窗
                mRecordClassDialog.setCancelable(false);
                mRecordClassDialog.show();
                rootPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mRecordClassDialog.dismiss();
                    }
                });
                setRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mRecordClassDialog.dismiss();
                    }
                });
                return;
            }
            // All preview views are hidden first and then the file-style preview is shown; the
            // picture branch adjusts this again.
            fileLay.setVisibility(View.GONE);
            imgIcon.setVisibility(View.GONE);
            deleteFileImg.setVisibility(View.GONE);
            fileName.setVisibility(View.GONE);
            deletePhoto.setVisibility(View.GONE);
            String fileNameFromUri = getFileNameFromUri(uri);
            fileLay.setVisibility(View.VISIBLE);
            imgIcon.setVisibility(View.VISIBLE);
            deleteFileImg.setVisibility(View.VISIBLE);
            fileName.setVisibility(View.VISIBLE);
            // Only the file picker sets where to 2. pdf, doc, docx and xls get a fixed icon and
            // keep the picked file as it is.
            if (where == 2) {
                if (fileTypeName.equals("pdf")) {
                    imgIcon.setImageResource(R.drawable.pdf_icon);
                } else if (fileTypeName.equals("doc") || fileTypeName.equals("docx") || fileTypeName.equals("xls")) {
                    imgIcon.setImageResource(R.drawable.comment_word_icon);
                } else {
                    // png, the remaining accepted extension, lands here. The picture is decoded,
                    // re-encoded as JPEG into the app's files directory under a name based on the
                    // current time in milliseconds and previewed with Glide; that copy, not the
                    // picked file, is attached.
                    fileLay.setVisibility(View.GONE);
                    imgIcon.setVisibility(View.GONE);
                    deleteFileImg.setVisibility(View.GONE);
                    fileName.setVisibility(View.GONE);
                    deletePhoto.setVisibility(View.GONE);
                    // 根据Uri获取Bitmap
                    Bitmap bitmap = getBitmapFromUri(uri);
                    fileLay.setVisibility(View.VISIBLE);
                    imgIcon.setVisibility(View.VISIBLE);
                    deletePhoto.setVisibility(View.VISIBLE);
                    // 保存Bitmap到文件
                    file = saveBitmapToFile(bitmap, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                    Glide.with(this).load(file).into(imgIcon);
                }
            }
            // The label shows the picked display name even when a re-encoded copy is the file
            // attached.
            fileName.setText(fileNameFromUri);
            // Replaces any earlier attachment, so a reply carries one file at most.
            fileList = new ArrayList<>();
            fileList.add(file);
        } else if (requestCode == RESULT_TAKE_PIC_ALBUM && resultCode == RESULT_OK) {
            // Album pick: the picture is decoded, re-encoded as JPEG under the app's files
            // directory and attached as the only file; an empty or missing Uri leaves the
            // attachment unchanged.
            mUri = data.getData();
            if (mUri != null && mUri.toString().length() > 0) {
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deleteFileImg.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                // 根据Uri获取Bitmap
                Bitmap bitmap = getBitmapFromUri(mUri);
                fileLay.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                deletePhoto.setVisibility(View.VISIBLE);
                // 保存Bitmap到文件
                File file = saveBitmapToFile(bitmap, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                Glide.with(this).load(file).into(imgIcon);
                fileList = new ArrayList<>();
                fileList.add(file);
            }
        }
    }

    /**
     * Does nothing until a reply dialog has bound audioRecorderEdit; focus is cleared before the
     * keyboard is hidden using the box's window token.
     */
    private void hideSoftInput() {
        if (getInputMethodManager()!=null&&audioRecorderEdit!=null){
            audioRecorderEdit.clearFocus();
            getInputMethodManager().hideSoftInputFromWindow(audioRecorderEdit.getWindowToken(), 0);
        }
    }
    /**
     * Compresses to JPEG at quality 100 in memory, then writes the bytes to path/fileName. Write
     * failures are only logged, and the File is returned either way.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String fileName, String path) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();

        // 保存到指定目录
        File imageFile = new File(path, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            fos.write(imageBytes);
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
        return imageFile;
    }

    /**
     * Prefers the provider's display name for content Uris and otherwise takes the text after the
     * last slash of the path, so /storage/docs/a.pdf gives a.pdf.
     */
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;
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
     * Divides by 1,048,576, keeping two decimals and rounding away from zero: 1,500,000 bytes is
     * 1.4305… and becomes 1.44.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return returnValue;
    }
    /**
     * Returns the decoded bitmap, or null when the Uri cannot be opened or read; decodeStream also
     * yields null for data it cannot decode.
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        try {
            InputStream inputStream = contentResolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Reads assets/emoji.json line by line into one string and parses it as a JSON array of
     * strings. Returns null when the array is empty or when reading or parsing fails.
     */
    public String[] getEmojis(Context context) {
        InputStream is = null;
        BufferedReader br = null;
        String line = "";
        String[] emojis = null;
        try {
            // 得到assets目录下准备好的emoji.json文件
            is = context.getAssets().open("emoji.json");
            StringBuffer buffer = new StringBuffer() ;
            br = new BufferedReader(new InputStreamReader(is));
            // 按行读取文件内容
            while ((line = br.readLine()) != null) {
                buffer.append(line) ; buffer.append("\r\n") ;
            }
            // 读取JSON数据
            JSONArray array = new JSONArray(buffer.toString());
            // 根据JSON数据长度创建数组
            if (array.length() > 0) {
                emojis = new String[array.length()];
            }
            // 添加到数组中
            for (int i = 0; i < array.length(); i++) {
                emojis[i] = array.optString(i);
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
    /**
     * Splits the emoji list into two pages: entries 0 to 22 (23 items) and 23 to 36 (14 items).
     * The asset must hold at least 37 entries, and each call rereads it and replaces faceList.
     */
    public List<List<String>> getFaceList() {
        faceList = new ArrayList<>();
        List<String> faceList0 = new ArrayList<>();
        List<String> faceList1 = new ArrayList<>();

        String[] emojis = getEmojis(this);

        for (int i = 0; i < 23; i++) {
            faceList0.add(emojis[i]);
        }
        for (int i = 23; i < 37; i++) {
            faceList1.add(emojis[i]);
        }

        faceList.add(faceList0);
        faceList.add(faceList1);

        return faceList;
    }
    /**
     * Sends the bitmap as an image message. A 120 by 140 thumbnail is scaled from it before the
     * source is recycled, and bmpToByteArray recycles the thumbnail after encoding. Scene 0 goes
     * to a chat session and any other value to the timeline.
     */
    private void wxShare(Bitmap bitmap, int mTargetScene) {

        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 140, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thumb, true);
        msg.messageAction = "来参与一下答题吧！";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "wechat_discuss_share_bind";
        req.message = msg;
        req.scene = mTargetScene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }
    /**
     * Writes the bitmap as PNG data into a new randomly named .jpg file under DCIM/Camera,
     * announces it to the media scanner and asks the QQ SDK to share that local path; the listener
     * only logs the outcome.
     */
    private void onClickShare(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!dir.exists()) {
            dir.mkdir();
        }
        String name = UUID.randomUUID().toString();
        name = name + ".jpg";
        final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", name);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
        String imagePath = file.getAbsolutePath();
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", imagePath);
        params.putInt("req_type", 5);
        mTencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onCancel() {
                Log.d("zzz", "onCancel");
            }

            @Override
            public void onComplete(Object response) {
                Log.d("zzz", "onComplete");
            }

            @Override
            public void onError(UiError e) {
                Log.d("zzz", "onError:" + e.errorMessage);
            }

            @Override
            public void onWarning(int msg) {
                Log.d("zzz", "onWarning");
            }
        });

    }
    /**
     * Opens the full-size viewer for one image URL after closing any earlier viewer. Outside taps
     * do not close it. Its buttons close it, start the permission round-trip with no share flag
     * set (which saves the image), or open the share sheet.
     */
    public void showScaleImg(String url) {
        if (dianbi_buzu_dialog != null) {
            dianbi_buzu_dialog.disMiss();
            dianbi_buzu_dialog = null;
        }
        dianbi_buzu_dialog = new BaseMatchDialog(this).builder();
        dianbi_buzu_dialog.setOutSide(false);
        View root = LayoutInflater.from(this).inflate(R.layout.img_scale_dialog, null);
        scaleImg = root.findViewById(R.id.sccale_img);
        Picasso.with(this).load(url)
                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                .error(R.drawable.img_start_activity_new_home_bg_normal)
                .transform(new RoundTransform(10))
                .into(scaleImg);
        //下载图片
        ImageView fileDownLoadImg = root.findViewById(R.id.down_load_file);
        // 根据图像链接显示图片
        Picasso.with(this).load(url)
                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                .error(R.drawable.img_start_activity_new_home_bg_normal)
                .transform(new RoundTransform(10))
                .into(scaleImg);
        ImageView shareImg = root.findViewById(R.id.share_comment);
        ImageView finishImg = root.findViewById(R.id.back_shape);
        finishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        // 数据分享
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(scaleImg, url);
            }
        });
        fileDownLoadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageInteractionNewActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_SHARE_PERMISSION);
            }
        });
        dianbi_buzu_dialog.setView(root);
        dianbi_buzu_dialog.show();
        // The status bar turns black while the viewer is shown and returns to the page colour when
        // it is dismissed.
        dianbi_buzu_dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AndroidUtil.setStatusBar(MessageInteractionNewActivity.this, R.color.color_2932e1);
            }
        });
        AndroidUtil.setStatusBar(this, R.color.black);
    }
    /**
     * Builds a new share sheet each time. Each target checks that its app is installed, sets its
     * flag and starts the permission activity; the share itself happens in onActivityResult.
     */
    public void showShareDialog(ImageView img, String url) {
        if (dianbi_share_dialog != null) {
            dianbi_share_dialog.disMiss();
            dianbi_share_dialog = null;
        }
        dianbi_share_dialog = new BaseMatchDialog(this).builder();
        dianbi_share_dialog.setOutSide(false);
        View root = LayoutInflater.from(this).inflate(R.layout.comment_dialog_sharemessage, null);
        dianbi_share_dialog.setView(root);
        LinearLayout dlg_share_weixin_lin = root.findViewById(R.id.dlg_share_weixin_lin);
        dlg_share_weixin_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxApi.isWXAppInstalled()) {
                    isShare = true;
                    Intent intent = new Intent(MessageInteractionNewActivity.this, PersionTransparentActivity.class);
                    startActivityForResult(intent, RESULT_SHARE_PERMISSION);
                } else {
                    ToastUtil.showToastCentrally(MessageInteractionNewActivity.this, "您还未安装微信客户端");
                }

            }
        });

        LinearLayout dlg_share_qq_lin = root.findViewById(R.id.dlg_share_qq_lin);
        dlg_share_qq_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQQInstalled(MessageInteractionNewActivity.this)) {
                    //开启权限
                    isShareQQ = true;
                    Intent intent = new Intent(MessageInteractionNewActivity.this, PersionTransparentActivity.class);
                    startActivityForResult(intent, RESULT_SHARE_PERMISSION);
                } else {
                    ToastUtil.showToastCentrally(MessageInteractionNewActivity.this, "您还未安装QQ客户端!");
                }
            }
        });
        dianbi_share_dialog.show();

    }

    /**
     * Looks up the QQ package; a missing package throws NameNotFoundException, which is reported
     * as false.
     */
    public boolean isQQInstalled(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBar must run before the two requests because it caches the token they send, and
        // initView creates the adapter and list views that requestData's callback fills; the
        // teacher check answers on its own and builds the popup then.
        setContentView(R.layout.activity_message_interaction);
        setStatusBar();
        requestIsTeacher();
        initView();
        requestData();

    }

    /**
     * Looked up once and cached in imm; the keyboard worker thread in showReplyDialog also calls
     * this.
     */
    public InputMethodManager getInputMethodManager() {
        if (imm==null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        return imm;
    }
}
