/*
 * Drives the detail page of one course package. Creation fires independent JSON requests whose
 * success handlers fill views and the shared courseResult and fsdetailResult fields that later
 * clicks read. One NestedScrollView holds the intro, teacher and catalog sections, and its scroll
 * position picks the highlighted tab unless isFromClick marks a scroll started by a tab click. The
 * download tab keeps fsdetailXzList and saveSelDownloadList tied to xz_current_sel. A chosen file
 * passes a slider check, then arrives in 1 MiB ranged chunks, one background thread per chunk,
 * each round reporting through mHandler. The comment tab animates a monthly ranking, and dialogs
 * post comments with attachments and share the package.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.Manifest;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.callback.ResultCallback;
import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.dianxiaoli.EmojiIndicatorView;
import com.dj.zfwx.client.activity.face.custom.ImageViewAnimationHelper;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FsDetailXzMutiAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullSetPlAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullsetDetailCourseAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullsetRelevantPackageAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDetailRankBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDownloadDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetDetailDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetNavigationBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.CourseFilterHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsDetailAudioHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsRankListDiaHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.FullsetCommentInputDialog;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.market.view.UPMarqueeView;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommonBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import android.content.Intent;
import android.os.Environment;
import android.util.TypedValue;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsXzJyCheckBelongCourseIsBuyBean;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import java.io.Serializable;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.util.Log;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultStringCommonBean;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsXzHtDownloadRemainBean;
import android.text.Html;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FsTeachersIntroductionAdapter;
import com.squareup.picasso.Picasso;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.GridLayoutManager;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FsDaohangItemZkAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullsetNavigationAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommonGetSelectKsBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetRelevantDjPackageBean;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import java.text.DecimalFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import com.dj.zfwx.client.activity.dianxiaoli.DisplayUtils;
import com.dj.zfwx.client.util.GetPhoneInfoUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsSaveUserCommentBean;
import java.io.FileOutputStream;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.market.view.CommonShareDialog;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import app.api.StudyManager;
import app.callback.ResponseCallback;
import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.animation.LinearInterpolator;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import com.bumptech.glide.Glide;
import com.dj.zfwx.client.activity.djyunshouye.helper.CenterAlignImageSpan;
import com.dj.zfwx.client.util.sk_utils.FileUtils;
import java.io.FileNotFoundException;
import org.json.JSONArray;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentMoreActivity;
import com.dj.zfwx.client.activity.robot.activity.RobotWelcomeActivity;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View.OnClickListener;
import androidx.fragment.app.FragmentManager;
import com.dj.zfwx.client.util.AndroidUtil;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import de.greenrobot.event.EventBus;
import java.io.BufferedOutputStream;
import java.util.UUID;
import android.view.KeyEvent;
import com.dj.zfwx.client.activity.answer_questions.PersionTransparentActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.AdapterReplyUnitComment;
import com.dj.zfwx.client.activity.dianvideo.comment.AudioTransparentActivity;
import com.dj.zfwx.client.util.StringUtil;
import com.google.gson.Gson;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import app.callback.ApiClient;
import okhttp3.Request;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;

/**
 * Registers itself as the click listener of almost every tappable view, so onClick is one switch
 * over view ids. State lives in fields that network callbacks, handler messages and download
 * threads all read and write.
 */
public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {
    private RelativeLayout fullsetcourse_back,xz_lin;
    private SmartRefreshLayout smart_rl;
    /**
     * tkjj_wv1 renders packInfo and tkjj_wv renders packInfotwo, each wrapped in the HTML shell
     * built in getPackageCourseDataSuc.
     */
    private WebView tkjj_wv,tkjj_wv1;
    private TextView fsdetail_title,fs_kcdy_tv,fs_hyh_tv,tkjj_des1_tv,tkjj_des2_tv;
    private TextView fs_szjj_title_tv;
    private LinearLayout mulu_des_zksq_lin;
    private TextView mulu_des_tv,fs_mulu_qxqx_tv;
    private ImageView mulu_des_zksq,tab_indicatorIvjj,tab_indicatorIvml,
    				tab_indicatorIvsz,tab_indicatorIvpl,toptab_indicatorIvjj,toptab_indicatorIvml,toptab_indicatorIvsz,toptab_indicatorIvpl,
    				tab_indicatorIvxz,toptab_indicatorIvxz;
    private TextView jxpl_num_tv,fs_mulu_qtktv;
    /**
     * The one scroll container of the page. Every scrollTo target in this class is a scrollY value
     * built from the section tops recorded by the global layout listener in initView.
     */
    NestedScrollView tkdetail_scrollview;
    private TextView fs_studynum_tv,fs_likenum_tv,fs_commentnum_tv,fs_szw_tv;
    private ImageView fs_likeimg,fs_collectimg,fs_kefu_img,fs_detailimg,fs_upgradeks_img,fs_daohang_bottomimg;
    /**
     * jj_lin, sz_lin and ml_lin are the intro, teacher and catalog sections, always shown or
     * hidden together. dkdetail_boll and xzdetail_boll are bottom bars swapped by tab, and
     * fsdetail_pm_botlin is the bar shown with the comment tab.
     */
    private LinearLayout fsdetail_pm_botlin,fs_like_lin,jj_lin,ml_lin,sz_lin,fs_mulu_jiesuan_rela,tab_lin,fsbndnyxks_lin,dkdetail_boll,xzdetail_boll;
    private RelativeLayout fs_xgtk_rela,pl_lin;
    private TextView fs_zcks_tv,ml_tv,sz_tv,pl_tv,jj_tv,fsbndnyxks_tv,fs_xgtk_tv,fs_mulu_jiesuandb_tv,fs_mulu_jiesuanks_tv;
    private TextView jxpl_tv,jxpl_single_tv,jxpl_more_tv;
    /**
     * top_tab_lin is the pinned copy of the tab row, shown once the page scrolls past the in-page
     * row; topping_second_lin is the pinned copy of the download category row, shown only while
     * tab 4 is current.
     */
    private LinearLayout top_tab_lin,topping_second_lin,fs_daohang_zk_lin,fs_shaix_lin;
    private TextView topml_tv,topsz_tv,toppl_tv,topjj_tv,pm_name_tv,pm_num_tv,pm_min_tv,fs_mulu_suretv;
    private RecyclerView fs_mulu_rv,fs_daohang_zk_rv,fs_szjj_rv;
    private LinearLayoutManager fsmululinearLayoutManager;
    private ImageView top_indicatorIv,ivChangeInput;
    private ImageView pm_head_img,pm_rank_img,ivChatFace;
    private LinearLayout select_view_talk_lin,fs_packlevel_lin,xz_jiesuan_lin,fs_gddyhzlbz_lin,pm_hjdd_lin,pm_sjdd_lin,pm_ysdd_lin;
    private TextView fs_packlevel_tv,xz_jiesuan1_tv,xz_jiesuancount_tv,xz_jiesuan2_tv,xz_jiesuanprice_tv,xz_jiesuan3_tv;
    private ImageView fs_packlevelimg;
    private RecyclerView fs_xgtk_rv;
    private View szjj_bottom_line,fs_profess_outsideview,xgtk_top_line,fs_nonemukuai_placeview;
    private EditText audioRecorderEdit;
    private EmojiIndicatorView mEidPoint;
    private ImageView iv_chat_more,deletePhoto;
    private RecyclerView fs_navigation_rv,pl_recy;
    private ImageView imgIcon,xz_kefu_img;
    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Same order as the positions changeTabSel and changeIndicatorShow use: 0 intro, 1 teachers, 2
     * catalog, 3 comments, 4 downloads.
     */
    private String [] tabTitles={"简介","师资","目录","评论","下载"};
    private InputMethodManager imm;
    private TextView fileName;
    private LinearLayout checkDOcumentLay,rootView;
    private RelativeLayout checkFileLay,checkPhotoLay;
    private RelativeLayout fileLay;
    private ImageView deleteFileImg,middle_indicatorIv;
    private ViewPager2 faceViewpager;
    private RelativeLayout btmLay;
    private RelativeLayout ruleTitleLay;
    private boolean isSoftKeyboardVisible = false,isChatFace,isChatFile;
    /**
     * Accepted attachment extensions; onActivityResult compares the picked extension to these with
     * equals, so case matters.
     */
    private String[] matchName = {"doc", "docx", "pdf", "xls","png"};
    private FragmentManager fm;
    private TextView xz_tv,xz_ht_tv,xz_al_tv,xz_ft_tv,xz_ws_tv,xz_jy_tv,xz_nonedata_tv,xz_bottom_qx_tv,xz_bottom_myxz_tv,xz_bottom_sure_tv;
    private TextView topxz_tv,topxz_ht_tv,topxz_al_tv,topxz_ft_tv,topxz_ws_tv,topxz_jy_tv;
    private RecyclerView xz_jy_recy;
    /**
     * Items of the current download category. The adapter holds this same list object, so it is
     * cleared and refilled in place and never reassigned; positions passed back by the adapter
     * index into it.
     */
    private List<FsDownloadDataBean.ResultBean.ListBean> fsdetailXzList=new ArrayList<>();
    /**
     * Holds the share dialog built by showShare, which shareSuccess shows again after a reward.
     * showYueBuZu declares a local variable with the same name that leaves this field untouched.
     */
    private BaseMatchDialog dianbi_buzu_dialog;
    private List<String> plList=new ArrayList<>();
    private FsDetailXzMutiAdapter fsDetailXzMutiAdapter;
    private LinearLayout xz_nonedata_lin;
    private boolean isFromScroll=false;
    String str = "  ";//半角空格 同一般英文字母样式间隔
    private int ggyShouqiMaxLine=2;//广告语收起状态最大行数
    private int minHeight=0;
    private int maxHeight=0;
    YinSiDialog h5CheckDialog;//隐私政策dialog
    private UPMarqueeView jxpl_upmarqview;//上滚弹幕
    private FullsetCommentInputDialog mInputTextMsgDialog;//输入框dialog
    /**
     * Count of catalog courses not yet bought, recomputed on each catalog load; when the number of
     * ticked courses equals it, the catalog select-all label reads 取消.
     */
    int noBuyNum=0;
    /**
     * Count of items in the current download category that the select-all pass would tick;
     * compared with saveSelDownloadList's size to decide the select-all label.
     */
    int xzNoBuyNum=0;//不可购买xz数
    private ArrayList<FullsetNavigationBean.ResultBean.CategoryListBean> fsnavigitionList=new ArrayList<FullsetNavigationBean.ResultBean.CategoryListBean>();
    private ArrayList<FullsetNavigationBean.ResultBean.LevelPackListBean> fslevelPackList=new ArrayList<FullsetNavigationBean.ResultBean.LevelPackListBean>();
    /**
     * Catalog courses the user ticked, handed as a whole to BuyFullSetCourseActivity. Removal
     * matches on courseId rather than object identity.
     */
    private ArrayList<FullsetMuLuCourseBean.ResultBean.CourseListBean> saveSelectCourseList=new ArrayList<FullsetMuLuCourseBean.ResultBean.CourseListBean>();
    private ArrayList<FullsetMuLuCourseBean.ResultBean.TeacherListBean> teacherList=new ArrayList<FullsetMuLuCourseBean.ResultBean.TeacherListBean>();
    private ArrayList<FsDetailRankBean.ResultBean.TopRanksBean> topRanksList=new ArrayList<FsDetailRankBean.ResultBean.TopRanksBean>();
    /**
     * Download items the user ticked in the current category. Contract items are removed by
     * goodsId, the others by attaId, the same ids each category sends to the server when
     * downloading.
     */
    private ArrayList<FsDownloadDataBean.ResultBean.ListBean> saveSelDownloadList=new ArrayList<FsDownloadDataBean.ResultBean.ListBean>();
    /**
     * Filled with exactly one contract when the user chooses to pay from the no-downloads-left
     * dialog.
     */
    private ArrayList<FsDownloadDataBean.ResultBean.ListBean> singlePayHtList=new ArrayList<FsDownloadDataBean.ResultBean.ListBean>();
    private FsRankListDiaHelper fsRankListDiaHelper;
    private FsDetailAudioHelper fsDetailAudioHelper;//音频播放控制 helper
    private FsCommentsAudioHelper fsCommentsAudioHelper;
    private CourseFilterHelper courseFilterHelper;//目录筛选显示隐藏 helper
    /**
     * Read before toggling: true means the next select-all tap clears. Several callers set it to
     * true and then performClick the label to force a clear.
     */
    private boolean isXzAllCheck=false;//是否全选 true是 false否
    /**
     * Index of the highlighted tab; written only by changeTabSel and read by the scroll listener
     * and onResume.
     */
    private int  currentPos=0;//当前选项卡 position
    /**
     * As the code uses it: 0 jy, 1 ht, 2 ws, 3 al, 4 ft, the same letters onItemOpenClick passes
     * on as the type string. getFsDownloadData sends it plus one as attaType, and only 1 takes the
     * contract paths keyed by goodsId.
     */
    private int xz_current_sel=0;//下载选项=0 ht, 1 al, 2 ft, 3 ws, 4 jy
    /**
     * True while a tab click scrolls the page, so the scroll listener does not pick a tab from the
     * moving position; each click clears it delayedTime ms later.
     */
    private boolean isFromClick=false;//标识是否由点击tab触发
    private int delayedTime=500;//延迟时间
    private boolean isExpandDes=false;//描述是否展开
    private boolean isMuluAllCheck=false;//是否全选 true是 false否 目录部分
    /**
     * From the launching intent; when true, ml_tv is clicked once, one second after a catalog
     * load, and the flag is cleared.
     */
    private boolean isSelectMulu;
    private boolean isMatch;
    /**
     * Filled by getCommentSwitch and read by the comment composer's hint and panel listeners.
     */
    private String switchIsMony;//视频收费开关
    private SySearchPerHelper mPermissionHelper;//录音权限
    private ResultCallback mListener;
    private SySearchPerHelper xzPermissionHelper;//下载权限 相关
    /**
     * Pixel height of one ranking row as used for scroll offsets; reloaded from R.dimen.dp_64
     * before each use.
     */
    float dimension64;
    private FullsetDetailCourseAdapter fullsetDetailCourseAdapter;
    private FullSetPlAdapter fullSetPlAdapter;
    private FullsetRelevantPackageAdapter fullsetRelevantPackageAdapter;
    /**
     * Top of the in-page tab row; once scrollY reaches it the pinned row appears.
     */
    float middleTabTop;
    /**
     * Section tops minus the tab row height, refreshed on every layout pass; scrolling to one
     * leaves that section just under the pinned tab row.
     */
    private float ml_linTop,sz_linTop,jj_linTop;
    int middleTabheight;
    private ImageViewAnimationHelper middlehelper,tophelper;
    /**
     * Zero-based ranking rows: sourcePosition is the previously recorded rank minus one,
     * targetPosition the current rank minus one.
     */
    int sourcePosition;//pmlist 原位置
    int targetPosition;//pmlist 目标位置
    private Uri mUri;
    private int lastVisibleItem;
    /**
     * Request codes that let onActivityResult tell the file picker, the permission screen and the
     * image picker apart.
     */
    private static final int PICK_PDF_REQUEST = 4028;
    private static final int RESULT_PERMISSION = 4029;
    /**
     * Last catalog response; many click handlers read it without a null check, so they rely on
     * getPackageCourseDataSuc having run.
     */
    FullsetMuLuCourseBean.ResultBean courseResult;
    String accessToken;
    FullsetDetailDataBean.ResultBean fsdetailResult;
    /**
     * Package id from the intent, 0 when missing; replaced when another level is picked in the
     * navigation grid.
     */
    int packId;
    /**
     * downChannel, downurl and slideType are set by checkSuccessed and read by every
     * downloadBreakFile round, so all downloads in flight share them.
     */
    int downChannel;
    private int where;//跳转的选项卡
    String slideType;
    private PermissionModel[] mPermissionModels=new PermissionModel[]{
            new PermissionModel("麦克风",Manifest.permission.RECORD_AUDIO,R.string.sysearchper_record_audio_title,R.string.sysearchper_record_audio_des,6),
    };
    /**
     * Debounce flag for willDownload; a reset is posted one second after each call.
     */
    private boolean isClicked = false;//防抖
    /**
     * Extra scroll that keeps a deep ranking row on screen: zero for the first rows, otherwise
     * 64dp per row beyond the fourth.
     */
    int scrollToPmOffset=0;
    int toPos=0;
    boolean isAddMine=false;
    private IWXAPI wxApi;
    private static final int RESULT_TAKE_PIC_ALBUM = 4026;

    /**
     * Message codes posted to mHandler from downloadBreakFile threads.
     */
    private final static int   DOWN_PART_COMPLETE = 1435;//分段下载完成
    private final static int   DOWN_ALL_COMPLETE = 1436;//下载全部完成
    private final static int   DOWN_REFRESH_PROGRESS = 1437;//下载刷新进度
    /**
     * Checked before the read loop and after every read; true ends the round without queuing
     * another.
     */
    private boolean isDownCanceled;//是否取消下载
    /**
     * File name parsed from the Content-Disposition header; only logged.
     */
    String filename1;//课件文件名
    String downurl;
    /**
     * Attachments for the next comment. Every pick replaces it with a one-element list, and each
     * entry is sent as a "file" part.
     */
    List<File> fileList;
    int fromPositionSec,toPositionSec;
    int fromPositonSec2;
    /**
     * With DOWN_REFRESH_PROGRESS these codes go to onDataReadyForDownload; only PPT_DOWN_SUCCESS
     * can open the file.
     */
    private final static int   PPT_DOWN_SUCCESS = 1001;
    private final static int   PPT_DOWN_EXISTED = 1002;
    private final static int   PPT_DOWN_FAILED = 1003;
    /**
     * Rebuilt by every getFaceList call.
     */
    private List<List<String>> faceList;//存放的表情集合
    // 逐条上移评论列表中的条目，直到到达目标位置
    private Runnable mLsVideoTask = new Runnable() {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int from = fromPositonSec2;
                    if (from > toPositionSec) {
                        if (from < from - 1) {
                            while (from < fromPositonSec2 - 1) {
                                Collections.swap(plList, from, from + 1);
                                from++;
                            }
                        } else {
                            while (from > fromPositonSec2 - 1) {
                                Collections.swap(plList, from, from - 1);
                                from--;
                            }
                        }
                        System.out.println("240305--- mLsVideoTask  notifyItemMoved fromPositonSec2: "
                                + fromPositonSec2 + "  fromPositonSec2-1: " + (fromPositonSec2 - 1));
                        fullSetPlAdapter.notifyItemMoved(fromPositonSec2, fromPositonSec2 - 1);
                        fromPositonSec2--;
                        mHandler.postDelayed(mLsVideoTask, 150L);
                    }
                }
            });
        }
    };
    /**
     * Delay in ms between a tab click changing section visibility and the scroll to that section.
     */
    int tabChangeDelayTime=20;
    /**
     * Duration shared by the ranking animations; getPackageRankSuc resets it to 500 ms per place
     * climbed before an animated climb.
     */
    int pmUpdelayTime=4000;/***排名动画时长（毫秒）*/
    /**
     * Write permission, checked first by runXzPermission.
     */
    private PermissionModel[] xzPermissionModels=new PermissionModel[]{
            new PermissionModel("存储",Manifest.permission.WRITE_EXTERNAL_STORAGE,R.string.sysearchper_write_external_storage_title,R.string.sysearchper_record_audio_des,4),
    };
    /**
     * Set true by downloadBreak and false once openFileExisted starts a viewer, so a later success
     * message does not start another viewer until a new request.
     */
    private boolean isAllowAutoOpen=true;//是否允许自动打开

    /**
     * Read permission, checked by runDkPermission after write is granted.
     */
    private PermissionModel[] dkPermissionModels=new PermissionModel[]{
            new PermissionModel("存储",Manifest.permission.READ_EXTERNAL_STORAGE,R.string.sysearchper_read_external_storage_title,R.string.sysearchper_record_audio_des,5),//读取权限
    };
    /**
     * Bytes requested per round, 1,048,576; a 2,500,000-byte file needs three rounds.
     */
    public int flowSize = 1024 * 1024;  // 每个分段下载的大小
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views; download threads only send messages to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // A chunk finished without reaching the full size: redraw, then fetch the next
                // chunk from a fresh thread, so every round runs on its own thread and the handler
                // links them.
                case DOWN_PART_COMPLETE:
                    onDownloadPartCompleted();
                    final String type = (String) message.obj;
                    final int position = message.arg1;
                    // 在子线程中继续下载下一分段
                    new Thread() {
                        @Override
                        public void run() {
                            System.out.println("240621---3333posi:" + position + ",type:" + type);
                            downloadBreakFile(position, type);
                        }
                    }.start();
                    break;
                // These four codes only differ in whether onDataReadyForDownload opens the
                // finished file.
                case DOWN_REFRESH_PROGRESS:
                case PPT_DOWN_SUCCESS:
                case PPT_DOWN_EXISTED:
                case PPT_DOWN_FAILED:
                    onDataReadyForDownload(message);
                    break;
                default:
                    break;
            }
        }
    };

    private void addItem(String item, int position) {
        plList.add(position, item);
        fullSetPlAdapter.notifyItemInserted(position);
    }

    /**
     * Select-all toggle for the contract category (xz_current_sel 1). Eligible items have isBuy 0
     * and isfree not 0. Totals use getPrice: three ticked items at 2.0, 3.5 and 0 show count 3 and
     * dbformat1(5.5). Not logged in, it only shows the login dialog.
     */
    private void allSelOrCancelXzHt() {
        if(MyApplication.getInstance().isLogin()){//判断是否登录
            // Both branches rebuild the selection from nothing, so the list never carries items
            // from before the tap.
            saveSelDownloadList.clear();//清除保存对象
            double downFee=0;
            if(isXzAllCheck){//true 取消 此时应该是取消全选
                for (int i = 0; i < fsdetailXzList.size(); i++) {
                    fsdetailXzList.get(i).setSelect(false);//取消状态
                }
                // Icons of the attached child views are set in place, child index i standing for
                // list item i, instead of notifying the adapter.
                int childCount = xz_jy_recy.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View itemView = xz_jy_recy.getChildAt(i);
                    if (itemView != null) {
                        ImageView mulu_contentitem_downimg = itemView.findViewById(R.id.item_select_img);//查找选中图标
                        mulu_contentitem_downimg.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
                    }
                }
                xz_bottom_qx_tv.setText("全选");
            }else{
                for (int i = 0; i < fsdetailXzList.size(); i++) {//全选时只取可用的item
                    if(fsdetailXzList.get(i).getIsBuy()==0&&fsdetailXzList.get(i).getIsfree()!=0){
                        fsdetailXzList.get(i).setSelect(true);
                        saveSelDownloadList.add(fsdetailXzList.get(i));
                    }
                }
                int childCount = xz_jy_recy.getChildCount();//只更新当前已有的子view
                for (int i = 0; i < childCount; i++) {
                    if(fsdetailXzList.get(i).getIsBuy()==0&&fsdetailXzList.get(i).getIsfree()!=0){
                        View itemView = xz_jy_recy.getChildAt(i);
                        if (itemView != null) {
                            ImageView mulu_contentitem_downimg = itemView.findViewById(R.id.item_select_img);//查找选中图标
                            mulu_contentitem_downimg.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_check));
                        }
                    }
                }
                xz_bottom_qx_tv.setText("取消");
            }
            // Flipped after both branches, so the next tap takes the other branch.
            isXzAllCheck=!isXzAllCheck;
            // With anything ticked the confirm button turns active and the total bar shows; with
            // nothing ticked both are reset and the label returns to 全选.
            if (saveSelDownloadList.size() > 0) {//根据选中数量操作 开关
                xz_bottom_sure_tv.setBackgroundResource(R.drawable.sysearchper_open);
                xz_jiesuan_lin.setVisibility(View.VISIBLE);//显示合计lin
                for (int i = 0; i < saveSelDownloadList.size(); i++) {
                    downFee+=saveSelDownloadList.get(i).getPrice();
                }
                int  count = saveSelDownloadList.size();
                xz_jiesuancount_tv.setText(count + "");
                xz_jiesuanprice_tv.setText(NumberFormatUtil.dbformat1(downFee) + "");
            } else {
                xz_bottom_sure_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                xz_jiesuan_lin.setVisibility(View.GONE);
                xz_bottom_qx_tv.setText("全选");
            }
            System.out.println("240614--- 全选或取消后长度："+saveSelDownloadList.size()+" , 内容："+saveSelDownloadList.toString());
        } else {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                }
            });
        }
    }

    /**
     * 下载列表全选或取消全选
     */
    private void allSelOrCancelXzJy() {
        // Same toggle for every category except contracts: eligibility is attaIsbuy false and
        // attaIsfree not 0, and totals use getAttaPrice.
        if (MyApplication.getInstance().isLogin()) {
            saveSelDownloadList.clear();
            if (isXzAllCheck) {
                // 全选过，执行取消选中
                for (int i = 0; i < fsdetailXzList.size(); i++) {
                    fsdetailXzList.get(i).setSelect(false);
                }
                int childCount = xz_jy_recy.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View childAt = xz_jy_recy.getChildAt(j);
                    if (childAt != null) {
                        ImageView view = childAt.findViewById(R.id.item_select_img);
                        view.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
                    }
                }
                xz_bottom_qx_tv.setText("全选");
            } else {
                // 未全选，执行全选
                for (int i = 0; i < fsdetailXzList.size(); i++) {
                    if (!(fsdetailXzList.get(i).isAttaIsbuy()) && fsdetailXzList.get(i).getAttaIsfree() != 0) {
                        fsdetailXzList.get(i).setSelect(true);
                        saveSelDownloadList.add(fsdetailXzList.get(i));
                    }
                }
                int childCount = xz_jy_recy.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    if (!(fsdetailXzList.get(j).isAttaIsbuy()) && fsdetailXzList.get(j).getAttaIsfree() != 0) {
                        View childAt = xz_jy_recy.getChildAt(j);
                        if (childAt != null) {
                            ImageView view = childAt.findViewById(R.id.item_select_img);
                            view.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_check));
                        }
                    }
                }
                xz_bottom_qx_tv.setText("取消");
            }
            isXzAllCheck = !isXzAllCheck;

            // Recomputed from the fresh selection: two items at 1.5 and 2.5 show count 2 and
            // dbformat1(4.0).
            double total = 0;
            if (saveSelDownloadList.size() > 0) {
                xz_bottom_sure_tv.setBackgroundResource(R.drawable.sysearchper_open);
                xz_jiesuan_lin.setVisibility(View.VISIBLE);
                for (int i = 0; i < saveSelDownloadList.size(); i++) {
                    total += saveSelDownloadList.get(i).getAttaPrice();
                }
                int size = saveSelDownloadList.size();
                xz_jiesuancount_tv.setText(size + "");
                xz_jiesuanprice_tv.setText(NumberFormatUtil.dbformat1(total) + "");
            } else {
                xz_bottom_sure_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                xz_jiesuan_lin.setVisibility(View.GONE);
                xz_bottom_qx_tv.setText("全选");
            }
            System.out.println("240614---" + " 全选或取消后长度：" + saveSelDownloadList.size() + " , 内容：" + saveSelDownloadList.toString());
        } else {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {

                }
            });
        }
    }


    /**
     * 跳转排名---动画上移
     *
     * @param fromPos
     * @param toPos
     */
    private void animRankItemUp(int fromPos, int toPos) {
        dimension64 = getResources().getDimension(R.dimen.dp_64);
        if ((toPos >= 0 && toPos <= 5)) {
            scrollToPmOffset = 0;
        } else {
            scrollToPmOffset = (int) (dimension64 * (toPos - 4));
        }
        topml_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                tkdetail_scrollview.smoothScrollTo(0, (int) ((int) jj_linTop + (getResources().getDimension(R.dimen.dp_0_5)) + scrollToPmOffset));
                tkdetail_scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvItemChange(fromPos);
                        // 再在动画上移
                        moveItemPm(fromPos, toPos);
                    }

                }, 300);
            }
        }, 200);
        topml_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFromClick = false;
            }
        }, delayedTime);
    }


    /**
     * 冒泡上升--item向上冒泡动画
     *
     * @param fromPos 原来位置
     * @param toPos   要去的位置
     */
    private void animateRankUp2first(int fromPos, int toPos) {
        // Rows from the tenth on (fromPos 9 or more) need the page scrolled to be visible: fromPos
        // 12 gives 8 rows of dp_64 below the ranking top; earlier rows use no offset.
        dimension64 = getResources().getDimension(R.dimen.dp_64);
        if ((fromPos >= 9)) {
            scrollToPmOffset = (int) (dimension64 * (fromPos - 4));
        } else {
            scrollToPmOffset = 0;
        }
        // After 200 ms the page jumps without smoothing to the ranking, and 500 ms later the rows
        // start moving. The inner steps read the sourcePosition and targetPosition fields, which
        // the one caller sets to the same values it passes.
        topml_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 立即滚动到指定位置
                tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + (getResources().getDimension(R.dimen.dp_0_5)) + scrollToPmOffset));
                tkdetail_scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the source row has no view holder, none of the steps below run.
                        RecyclerView.ViewHolder viewHolder = pl_recy.findViewHolderForAdapterPosition(sourcePosition);
                        if (viewHolder != null) {
                            // Each visible row between target and source slides down one row
                            // height to make room, while the source row climbs over them.
                            View objectView = viewHolder.itemView;
                            // 目标位置与原位置之间可见的条目执行缩放动画
                            for (int i = targetPosition; i < sourcePosition; i++) {
                                RecyclerView.ViewHolder holder = pl_recy.findViewHolderForAdapterPosition(i);
                                if (holder != null) {
                                    System.out.println("240322---源条目可见： " + i);
                                    View itemView = holder.itemView;
                                    animateRankCenterUp(itemView, 1);
                                }
                            }
                            // 拦截滚动视图的触摸事件
                            tkdetail_scrollview.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Consumes every touch so the user cannot scroll while rows
                                    // move; animateRankUp installs a listener returning false when
                                    // the climb ends.
                                    return true;
                                }
                            });

                            // 最后开始上移动画
                            animateRankUp(objectView, sourcePosition - targetPosition);
                        }
                    }
                }, 500);
            }
        }, 200);
        // Cleared after delayedTime, which is before the delayed animation steps above have run.
        topml_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFromClick = false;
            }
        }, delayedTime);
    }

    /**
     * Only the strings "1", "2" and "3" change the badge image; the caller checks for those three
     * first.
     */
    private void changeRankHeadImg(String fsOrderBadgeStr) {
        if (fsOrderBadgeStr.equals("1")) {
            pm_rank_img.setImageResource(R.drawable.fs_rank_num1);
        } else if (fsOrderBadgeStr.equals("2")) {
            pm_rank_img.setImageResource(R.drawable.fs_rank_num2);
        } else if (fsOrderBadgeStr.equals("3")) {
            pm_rank_img.setImageResource(R.drawable.fs_rank_num3);
        }
    }

    /**
     * Highlights the current download category on both the in-page and the pinned rows: 0 jy, 1
     * ht, 2 ws, 3 al, 4 ft. The selected pair gets color_e2342f text with the tab background, the
     * rest color_666666 with the plain background.
     */
    private void changeSelShow() {
        xz_jy_tv.setTextColor(xz_current_sel == 0 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        xz_jy_tv.setBackgroundResource(xz_current_sel == 0 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_jy_tv.setTextColor(xz_current_sel == 0 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        topxz_jy_tv.setBackgroundResource(xz_current_sel == 0 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);

        xz_ht_tv.setTextColor(xz_current_sel == 1 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        xz_ht_tv.setBackgroundResource(xz_current_sel == 1 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_ht_tv.setTextColor(xz_current_sel == 1 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        topxz_ht_tv.setBackgroundResource(xz_current_sel == 1 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);

        xz_ws_tv.setTextColor(xz_current_sel == 2 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        xz_ws_tv.setBackgroundResource(xz_current_sel == 2 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_ws_tv.setTextColor(xz_current_sel == 2 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        topxz_ws_tv.setBackgroundResource(xz_current_sel == 2 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);

        xz_al_tv.setTextColor(xz_current_sel == 3 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        xz_al_tv.setBackgroundResource(xz_current_sel == 3 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_al_tv.setTextColor(xz_current_sel == 3 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        topxz_al_tv.setBackgroundResource(xz_current_sel == 3 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);

        xz_ft_tv.setTextColor(xz_current_sel == 4 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        xz_ft_tv.setBackgroundResource(xz_current_sel == 4 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_ft_tv.setTextColor(xz_current_sel == 4 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        topxz_ft_tv.setBackgroundResource(xz_current_sel == 4 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
    }

    /**
     * Converts bytes to MiB with two decimals, rounding away from zero: 1,500,000 bytes is 1.4305
     * and becomes 1.44. One byte over exactly 20 MiB gives 20.01, which the limit of 20 in
     * onActivityResult refuses.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2,
                BigDecimal.ROUND_UP).floatValue();
        return returnValue;
    }

    /**
     * Encodes the bitmap as PNG into memory and recycles it when asked; compress has finished
     * before recycle, so the bytes are complete.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp,
                                        final boolean needRecycle) {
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
     * Needs courseResult loaded; collectStatus 1 shows the filled favorite icon and any other
     * value the empty one.
     */
    private void changePackageCollectSta() {
        if (courseResult.getCollectStatus() == 1) {
            fs_collectimg.setImageResource(R.drawable.fullset_collect);
        } else {
            fs_collectimg.setImageResource(R.drawable.fullset_discollect);
        }
    }

    /**
     * Asks the server to drop the favorite, sending type 2, goodsId packId and the catalog's
     * domain. Only code "100" sets collectStatus to 0 and redraws the icon; other codes leave both
     * unchanged.
     */
    private void cancelPackageDjCollect() {
        loadingProgress();
        final Map<String, String> map = new HashMap<String, String>();
        map.put("type", "2");
        map.put("goodsId", String.valueOf(packId));
        map.put("domain", String.valueOf(courseResult.getDomain()));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.courses.example/package/userCancelCollect.json", new AbstractUiCallBack<FsCommonBean>() {
            @Override
            public void success(FsCommonBean idBean) {
                completeLoading();
                if (idBean != null) {
                    if (idBean.getCode().equals("100")) {
                        courseResult.setCollectStatus(0);
                        changePackageCollectSta();
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                // Failure only hides the spinner, so the icon keeps its previous state.
                runOnUiThread(new Runnable() {
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    /**
     * Unlike request with type 3 and courseId packId. No spinner is shown, unlike the favorite
     * requests.
     */
    private void cancelPackageDjLike() {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("type", "3");
        map.put("courseId", String.valueOf(packId));

        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.courses.example/package/cancelDjLike.json", new AbstractUiCallBack<FsCommonBean>() {
            @Override
            public void success(FsCommonBean idBean) {
                if (idBean != null) {
                    if (idBean.getCode().equals("100")) {
                        // Counts containing "w" are abbreviated and left as they are; plain
                        // numbers are decremented, so "12" becomes "11" while "1.2w" stays.
                        if (!fsdetailResult.getLikeNumStr().contains("w")) {
                            fsdetailResult.setLikeNumStr(String.valueOf((Integer.parseInt(fsdetailResult.getLikeNumStr())) - 1));
                        }
                        fs_likenum_tv.setText(fsdetailResult.getLikeNumStr());
                        // Status changes before the animation, whose start callback picks the icon
                        // from it.
                        fsdetailResult.setLikeStatus("0");
                        changePackageLikeStaAnima();
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Sets the like icon without animation from likeStatus "1"; used when the counters load.
     */
    private void changePackageLikeSta() {
        if (fsdetailResult != null) {
            if (fsdetailResult.getLikeStatus().equals("1")) {
                fs_likeimg.setImageResource(R.drawable.fullset_like);
            } else {
                fs_likeimg.setImageResource(R.drawable.fs_dislike);
            }
        }
    }

    /**
     * Shows the one underline that matches the tab index on both the in-page and pinned rows and
     * hides the other four pairs.
     */
    private void changeIndicatorShow(int position) {
        tab_indicatorIvjj.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        toptab_indicatorIvjj.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        tab_indicatorIvsz.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        toptab_indicatorIvsz.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

        tab_indicatorIvml.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        toptab_indicatorIvml.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

        tab_indicatorIvpl.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        toptab_indicatorIvpl.setVisibility(position == 3 ? View.VISIBLE : View.GONE);

        tab_indicatorIvxz.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
        toptab_indicatorIvxz.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * Pops the like icon from half to one and a half times its size over 200 ms around its center.
     * clearAnimation first stops an earlier pop so repeated taps restart it, and the icon is
     * swapped in onAnimationStart so the new state is what scales. No fillAfter is set, so the
     * view returns to normal size at the end.
     */
    private void changePackageLikeStaAnima() {
        if (fsdetailResult != null) {
            final ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            fs_likeimg.clearAnimation();
            scaleAnimation.setDuration(200);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (fsdetailResult.getLikeStatus().equals("1")) {
                        fs_likeimg.setImageResource(R.drawable.fullset_like);
                    } else {
                        fs_likeimg.setImageResource(R.drawable.fs_dislike);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            fs_likeimg.startAnimation(scaleAnimation);
        }
    }
    /**
     * Sole writer of currentPos. The selected tab gets sp_16 bold color_333333 text and the others
     * sp_15 regular color_666666, on both rows; sizes go in as pixels because getDimension has
     * already converted them.
     */
    private void changeTabSel(int position) {
        currentPos = position;
        jj_tv.setTextColor(position==0?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        jj_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==0?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        jj_tv.getPaint().setFakeBoldText(position==0);
        sz_tv.setTextColor(position==1?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        sz_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==1?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        sz_tv.getPaint().setFakeBoldText(position==1);
        ml_tv.setTextColor(position==2?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        ml_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==2?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        ml_tv.getPaint().setFakeBoldText(position==2);
        pl_tv.setTextColor(position==3?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        pl_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==3?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        pl_tv.getPaint().setFakeBoldText(position==3);
        xz_tv.setTextColor(position==4?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        xz_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==4?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        xz_tv.getPaint().setFakeBoldText(position==4);

        topjj_tv.setTextColor(position==0?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        topjj_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==0?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        topjj_tv.getPaint().setFakeBoldText(position==0);
        topsz_tv.setTextColor(position==1?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        topsz_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==1?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        topsz_tv.getPaint().setFakeBoldText(position==1);
        topml_tv.setTextColor(position==2?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        topml_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==2?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        topml_tv.getPaint().setFakeBoldText(position==2);
        toppl_tv.setTextColor(position==3?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        toppl_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==3?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        toppl_tv.getPaint().setFakeBoldText(position==3);
        topxz_tv.setTextColor(position==4?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        topxz_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==4?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        topxz_tv.getPaint().setFakeBoldText(position==4);

        changeIndicatorShow(position);
    }

    /**
     * Decides between opening a local copy and downloading: the file counts as complete only when
     * its length equals the expected size and is not zero. Expected 2,400,000 with 1,048,576 on
     * disk goes to willDownload, whose rounds resume from the end of the file.
     */
    private void checkLocalisAlreadyXz(int pos, String attatype) {
        //先检测本地课件下载，有的话，直接打开，没有的话 走下载逻辑
        String pathdownload = fsdetailXzList.get(pos).getFileName();
        // Same lookup downloadBreakFile uses, so both agree on where the file lives.
        File myfile = FileUtil.getFile(FullSetCourseDetailActivity.this, Environment.DIRECTORY_DOWNLOADS, pathdownload);
        System.out.println("240621---点击的讲义路径："+myfile.getPath());
        long kj_wjdx = 0;
        // Contracts carry their size in fileSize, the other categories in attaSize.
        if(attatype.equals("ht")){ //合同
            kj_wjdx = fsdetailXzList.get(pos).getFileSize();
        }else{
            kj_wjdx = fsdetailXzList.get(pos).getAttaSize();
        }
        int kj_xz_down_status = fsdetailXzList.get(pos).getDownStatus();
        if(!myfile.exists()){ //不存在
            willDownload(pos,attatype);
        }else{ //存在 判断状态
            if( !( (kj_wjdx==myfile.length()) && (myfile.length()!=0) ) ){ //下载一部分
                willDownload(pos,attatype);
                System.out.println("240621---案例 第二条，下载了一部分0 =" + kj_xz_down_status);
            }else{
                //直接打开
                openFileExisted(myfile,fsdetailXzList.get(pos).getFileName());
            }
        }
    }

    /**
     * Runs when the slider page reports success. It marks the item as downloading and sets the
     * shared download fields before the first round starts, because every round reads them.
     */
    private void checkSuccessed(int pos, String attatype) {
        fsdetailXzList.get(pos).setDownStatus(2);

        downurl = "https://fs.courses.example/mobile/download.do";
        slideType = "slide";
        downChannel = 1;
        // Network and file work stay off the UI thread; each later round gets its own thread
        // through DOWN_PART_COMPLETE.
        new Thread() {

            @Override
            public void run() {
                downloadBreakFile(pos, attatype);
            }
        }.start();
    }

    /**
     * First step of a download: opens the slider check page for the item. Contracts use
     * productType 2 with goodsId and the rest productType 1 with attaId, matching
     * downloadBreakFile. pos and downType are appended so the page can hand them back through
     * onSlideCheckSuccess.
     */
    private void downloadBreak(int pos, String attatype) {
        // Re-arms auto-open so the file opens when this request finishes.
        isAllowAutoOpen = true;
        // This local downurl only addresses the check page; the field of the same name is set
        // later by checkSuccessed.
        String downurl="";
        int goodstypez = 1;
        int goodsidz = 0;
        accessToken = MyApplication.getInstance().getAccess_token();
        if(attatype.equals("ht")){
            goodstypez = 2;
            goodsidz = fsdetailXzList.get(pos).getGoodsId();
        }else{
            goodstypez = 1;
            goodsidz = fsdetailXzList.get(pos).getAttaId();
        }
        downurl = "https://m.courses.example/sliderVerification/slider.html?type=slide&productType="+goodstypez+"&productId="+goodsidz+"&accessToken="+accessToken;

        downurl = downurl + "&pos=" + pos + "&downType=" + attatype;

        String downurlz = downurl;
        // keep the access token out of the log
        String logUrl = (accessToken != null && !accessToken.isEmpty()) ? downurlz.replace(accessToken, "***") : downurlz;
        System.out.println("240621---滑块验证url:"+logUrl);
        showH5CheckDialog(downurlz);
    }
    /**
     * Asks which purchase the ticked items need, sending packId and comma-joined attaIds. On code
     * "100", isBuyCourse true with a course list shows the need-buy-course dialog; false with an
     * item list ticks every item and opens PayFullSetXzJyActivity. Code "104" shows the login
     * dialog; other codes and failures do nothing.
     */
    private void checkXzJyBelongCourseIsBuy(String ids) {

        Map<String, String> mapp = new HashMap<>();
        mapp.put("packId", packId+"");
        mapp.put("attaIds", ids);
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            mapp.put("access_token", access_token);
        }

        OkhttpUtils.getInstance().asy(mapp,
                "https://app.courses.example" + "/atta/checkAttaCourseCalculation.json",
                new AbstractUiCallBack<FsXzJyCheckBelongCourseIsBuyBean>() {

                    @Override
                    public void success(final FsXzJyCheckBelongCourseIsBuyBean bean) {
                        completeLoading();
                        if (null != bean) {
                            if (bean.getCode().equals("100")) {
                                if (null != bean.getResult()) {
                                    if (bean.getResult().isBuyCourse()) { //true-包含在已购买的课程内 false-需要购买
                                        if (null != bean.getResult().getCourseList() && bean.getResult().getCourseList().size() > 0) {
                                            //全集课 需要购买的课程列表
                                            showXzJyNeedBuyCourseDia(bean.getResult().getCourseList());
                                        }
                                    } else {
                                        if (null != bean.getResult().getAttaList() && bean.getResult().getAttaList().size() > 0) {
                                            //可以购买的讲义列表
                                            for (int i = 0; i < bean.getResult().getAttaList().size(); i++) {
                                                bean.getResult().getAttaList().get(i).setSelect(true);
                                            }
                                            //显示购买需要的讲义列表
                                            Intent jump = new Intent(FullSetCourseDetailActivity.this, PayFullSetXzJyActivity.class);
                                            jump.putExtra("buyjy_list", (Serializable) bean.getResult().getAttaList());
                                            jump.putExtra("myxz_current_pos", xz_current_sel);

                                            // Title and pack id are only passed when a non-empty
                                            // package name is known.
                                            if(null!=courseResult && null!=courseResult.getPackName() && !courseResult.getPackName().equals("")){
                                                jump.putExtra("buyjy_title", courseResult.getPackName());
                                                jump.putExtra("buyjy_packid", courseResult.getPackId());

                                            }

                                            startActivity(jump);
                                        }
                                    }
                                }
                            } else if (bean.getCode().equals("104")) {
                                showLoginDialog(new InterfaceForJump() {
                                    @Override
                                    public void viewRefresh() {

                                    }
                                });
                            }

                        }
                    }


                    @Override
                    public void failure(Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
    }

    /**
     * Ticks every returned course so the purchase screen opens with all of them selected, then
     * starts FsXzJyNeedBuyCourseActivity; courseResult must already be loaded.
     */
    private void checkXzJyBelongCourseIsBuySucNeedBuy(List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.CourseListBean> aq_courselist) {
        for (int i = 0; i < aq_courselist.size(); i++) {
            aq_courselist.get(i).setSelect(true);
        }

        Intent jump = new Intent(FullSetCourseDetailActivity.this, FsXzJyNeedBuyCourseActivity.class);
        jump.putExtra("xzjy_needbuy_course", (Serializable) aq_courselist);

        if(null!=courseResult.getPackName() && !courseResult.getPackName().equals("")){
            jump.putExtra("buytk_title", courseResult.getPackName());
            jump.putExtra("buytk_packid", courseResult.getPackId());
        }
        startActivity(jump);
    }

    /**
     * POST with no parameters; on code "100" with a result string, that text becomes the body of
     * the rules dialog.
     */
    private void getCommentRules() {
        com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils.getInstance().asyPost(null,
                "https://api.course.example/comments/getCommentRule.json", new com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack<FsResultStringCommonBean>() {
                    @Override
                    public void success(FsResultStringCommonBean repsonse) {
                        if (repsonse != null && repsonse.getCode() != null && repsonse.getCode().equals("100")) {
                            if (repsonse.getResult() != null) {
                                showCommentRulesDia(repsonse.getResult());
                            }
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                        System.out.println("获取我留言的接口error：" + e.getMessage());
                    }
                });
    }

    /**
     * Fetches the comment-reward switch once per initView. The value goes into switchIsMony for
     * the composer and app-wide storage for showCommentFbSucDia; without a "100" reply neither
     * changes.
     */
    private void getCommentSwitch() {
        com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils.getInstance().asy(null,
                "https://api.course.example/comments/getCommentSwitch.json", new com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack<FsResultStringCommonBean>() {
                    @Override
                    public void success(FsResultStringCommonBean repsonse) {
                        if (repsonse != null && repsonse.getCode() != null && repsonse.getCode().equals("100")) {
                            if (repsonse.getResult() != null) {
                                switchIsMony = repsonse.getResult();
                                getCommentSwitchSuc(repsonse.getResult());
                            }

                        }
                    }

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
                });
    }

    private void getCommentSwitchSuc(String o) {
        MyApplication.getInstance().setTkCommentSwitch(o);
    }

    /**
     * Prefers the provider's display name for content URIs and otherwise takes the last path
     * segment: a path ending in /docs/report.pdf gives report.pdf, and a path with no slash comes
     * back whole.
     */
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;

        // 检查 URI 是否指向内容提供者
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    fileName = cursor.getString(nameIndex);
                }
            } finally {
                // The cursor is closed even when reading the name throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // 如果没有取到文件名，则尝试从路径中提取文件名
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
     * One round of a resumable download, run off the UI thread. It sizes a byte range from what is
     * already on disk, POSTs for that range, writes the bytes at the right offset, then posts
     * DOWN_PART_COMPLETE for the next round or PPT_DOWN_SUCCESS when done. pos must index
     * fsdetailXzList as it stands when the round runs.
     */
    private void downloadBreakFile(int pos, String attaType) {
        FsDownloadDataBean.ResultBean.ListBean tkCourseListBean = fsdetailXzList.get(pos);

        String filename = tkCourseListBean.getFileName();

        int attaSize;
        int attaId;
        int productType;
        // Contracts send productType 2 with goodsId and size fileSize; every other category sends
        // 1 with attaId and attaSize.
        if (attaType.equals("ht")) {
            attaSize = tkCourseListBean.getFileSize();
            attaId = fsdetailXzList.get(pos).getGoodsId();
            productType = 2;
        } else {
            attaSize = tkCourseListBean.getAttaSize();
            attaId = fsdetailXzList.get(pos).getAttaId();
            productType = 1;
        }
        System.out.println("240621---pos=" + pos + ",type:" + attaType + ",attaId:" + attaId + ",size:" + attaSize);
        HttpURLConnection conn = null;
        // Each call keeps its own range, so downloads on other threads cannot change it.
        long downStart = 0;
        long downStop = 0;
        RandomAccessFile raf = null;
        InputStream is = null;
        try {
            // Canonical paths resolve any ".." in the server-supplied name: a name such as
            // ../../a.pdf lands outside the downloads folder, fails the prefix test and throws,
            // and the IOException handler only prints it.
            File downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            String path = downloadDir + "/" + filename;
            File baseDir = new File(String.valueOf(downloadDir)).getCanonicalFile();
            File targetFile = new File(path).getCanonicalFile();
            if (!targetFile.getPath().startsWith(baseDir.getPath() + File.separator)) {
                throw new IOException("Invalid file name: " + filename);
            }
            // Existence and length come from this file, while the bytes are written through path
            // built above.
            File downFile = FileUtil.getFile(FullSetCourseDetailActivity.this, Environment.DIRECTORY_DOWNLOADS, filename);
            System.out.println("240621---下载保存的文件路径名字：" + downFile.getPath());
            // Nothing on disk yet: create the file and ask for bytes 0 to min(size, flowSize); a
            // 2,500,000-byte file starts with bytes=0-1048576.
            if (!downFile.exists()) {
                System.out.println("240621--- downFile不存在");
                downFile.createNewFile();
                tkCourseListBean.setDownEnd(false);
                downStart = 0;
                if (attaSize < flowSize) {
                    downStop = attaSize;
                } else {
                    downStop = flowSize;
                }
                System.out.println("240621---downStop=" + downStop);
            } else if (attaSize == downFile.length() && downFile.length() != 0) {
                // Already complete: report 100 and return before any connection opens.
                System.out.println("240621---已经下载完成了:" + downFile.length());
                Message msg = new Message();
                msg.what = DOWN_ALL_COMPLETE;
                msg.arg1 = 100;
                mHandler.sendMessage(msg);
                return;
            } else {
                // Partial file: continue from its current length. The stop is the full size when
                // less than flowSize remains, else length plus flowSize, so with 1,048,577 of
                // 2,500,000 on disk the range is 1048577-2097153.
                tkCourseListBean.setDownEnd(false);
                downStart = downFile.length();
                if (attaSize < flowSize) {
                    downStop = attaSize;
                } else {
                    if (attaSize - downFile.length() < flowSize) {
                        downStop = attaSize;
                    } else {
                        downStop = downFile.length() + flowSize;
                    }
                }

                // Progress is floored to two decimals and arg1 keeps the integer part: 1,048,577
                // of 2,500,000 is 41.94, sent as 41.
                if (downFile.length() != 0 && attaSize != 0) {
                    BigDecimal bd = new BigDecimal(Double.parseDouble(String.valueOf(downFile.length())) * 100 / Double.parseDouble(String.valueOf(attaSize)));
                    double progress = bd.setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();
                    System.out.println("240621---文件已有：" + downFile.length() + ",总大小：" + attaSize + ",比例:" + progress);
                    Message msg = new Message();
                    msg.what = 1436;
                    msg.arg1 = (int) progress;
                    mHandler.sendMessage(msg);
                }
            }

            // Marked as downloading before the request so the list can redraw the state at once.
            tkCourseListBean.setDownStatus(2);// 2表示正在下载 3：下载暂停
            Message msg = new Message();
            msg.what = DOWN_REFRESH_PROGRESS;
            mHandler.sendMessage(msg);

            System.out.println("240621---11表示正在下载====downStatus id为");
            System.out.println("240621---从" + downStart + "开始下载到" + downStop);
            // downurl, downChannel, slideType and accessToken are fields, read at the moment this
            // round starts.
            URL url = new URL(ApiClient.toServer(downurl));
            conn = (HttpURLConnection) url.openConnection();
            // The Range header follows; HTTP byte ranges include both ends, so bytes=0-1048576
            // asks for 1,048,577 bytes.
            conn.setRequestProperty("User-Agent", "CourseAgent");
            // 请求头指定range请求段
            conn.setRequestProperty("Range", "bytes=" + downStart + "-" + downStop);
            conn.setDoInput(true);// 设置可输入
            // Output is enabled for the form body; the request goes out when the body is written
            // and the response code is read.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");// 设置请求方式为“POST”，默认是GET

            // Form body naming the product, with the channel and slider type set by
            // checkSuccessed.
            String poststr = "downChannel=" + downChannel + "&type=" + slideType + "&productId=" + attaId + "&productType=" + productType + "&accessToken=" + accessToken;

            OutputStream os = conn.getOutputStream();// 获取HttpURLConnection的输出流
            os.write(poststr.getBytes());
            os.flush();
            os.close();

            // 设置写入本地文件位置
            Log.e("path----", path);
            // Opened read-write and positioned at downStart, so this round's bytes land right
            // after those already on disk.
            raf = new RandomAccessFile(path, "rw");
            //从哪个位置开始写
            raf.seek(downStart);

            Log.e("ADB----", conn.getResponseCode()+"");
            // Only 206 Partial Content counts as data; any other status, a plain 200 included,
            // pauses the item (status 3) if it was downloading and posts PPT_DOWN_FAILED.
            if (conn.getResponseCode() == 206) {
                String contentDisposition = conn.getHeaderField("Content-Disposition");
                Message msg1;
                // A Content-Disposition header marks a file body; without it the body is read as a
                // one-line JSON reply whose ret and msg are only logged.
                if (contentDisposition != null) {
                    System.out.println("是文件流");
                    // Captures the value after filename= without quotes: a part filename="a.pdf"
                    // yields a.pdf.
                    String regex = "(?i)^.*filename=\"?([^\"]+)\"?.*$";
                    // 分割字符串以分离出文件名部分
                    String[] parts = contentDisposition.split(";");
                    for (String part : parts) {
                        if (part.startsWith("filename=")) {
                            // 替换掉 "filename=" 以及可能存在的引号
                            filename1 = part.replaceFirst(regex, "$1").trim();
                            break;
                        }
                    }
                    System.out.println("filename1:" + filename1);
                    is = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    //文件没有下载完整且没有取消时才继续下载
                    if (!tkCourseListBean.isDownEnd() && !isDownCanceled) {
                        // Reads in 1 KiB steps. A pause (status 3) or cancel returns at once,
                        // keeping the bytes written so far for a later resume; the finally block
                        // closes everything.
                        while ((len = is.read(buffer)) != -1) {
                            if (tkCourseListBean.getDownStatus() == 3 || isDownCanceled) {//手动点了暂停 跳出该方法
                                System.out.println("已手动点了暂停，跳出该方法");
                                return;
                            }
                            tkCourseListBean.setDownStatus(2);
                            raf.write(buffer, 0, len);
                            Message msg2 = new Message();
                            msg2.what = DOWN_REFRESH_PROGRESS;
                            mHandler.sendMessage(msg2);
                            //如果文件长度和下载文件一样 下载完毕
                            if (attaSize == downFile.length()) {
                                // Length is checked after every write; a match marks the item
                                // finished and ends the loop even if the server sends more.
                                System.out.println("长度一样:" + downFile.length());
                                tkCourseListBean.setDownEnd(true);
                                break;
                            }
                        }
                    } else {
                        System.out.println("页面销毁 不下载了，跳出该方法");
                        return;
                    }
                } else {
                    System.out.println("是json");
                    // Only the first line of the reply is read.
                    String result = new BufferedReader(new InputStreamReader(conn.getInputStream())).readLine();
                    Log.i("Tag,", "msg:" + result);
                    Object json;
                    try {
                        json = new JSONTokener(result).nextValue();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        json = null;
                    }
                    if (json instanceof JSONObject) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonObject = null;
                        }
                        int ret = jsonObject.optInt("ret");
                        String retMsg = jsonObject.optString("msg");
                        System.out.println("是JSONObject类型，ret:" + ret + ",msg2:" + retMsg);
                    } else {
                        System.out.println("不是JSONObject类型");
                    }
                    is = null;
                }
                raf.close();
                if (is != null) {
                    is.close();
                }

                // DOWN_PART_COMPLETE carries attaType and pos while the item is not marked
                // finished. PPT_DOWN_SUCCESS carries the same values once attaSize matched the
                // file length.
                if (!tkCourseListBean.isDownEnd()) {
                    // handleMessage answers DOWN_PART_COMPLETE by starting another round on a new
                    // thread, so rounds chain until the length matches; a 2,500,000-byte file
                    // takes three.
                    msg1 = new Message();
                    msg1.what = DOWN_PART_COMPLETE;
                    msg1.obj = attaType;
                    msg1.arg1 = pos;
                    mHandler.sendMessage(msg1);
                } else {
                    msg1 = new Message();
                    msg1.what = PPT_DOWN_SUCCESS;
                    msg1.obj = attaType;
                    msg1.arg1 = pos;
                    mHandler.sendMessage(msg1);
                    System.out.println("222文件已有：" + downFile.length() + ",总大小：" + attaSize + ",比例:100");
                }
                System.out.println("start:" + downStart + ",stop:" + downStop + ",总长度：" + attaSize + ",相差：" + (attaSize - downStop));
            } else {
                System.out.println("响应码:" + conn.getResponseCode());
                // Only an item that was downloading switches to paused; the failure message is
                // posted either way.
                if (tkCourseListBean.getDownStatus() == 2) {
                    tkCourseListBean.setDownStatus(3);// 2表示正在下载 3：下载暂停
                    Log.i("-----打印--", "请求出错了 暂停下载：" + pos);
                }

                Message msg1 = new Message();
                msg1.what = PPT_DOWN_FAILED;
                mHandler.sendMessage(msg1);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();

            // A lost network pauses the item and reports failure, but only when it was
            // downloading.
            if (tkCourseListBean.getDownStatus() == 2) {

                tkCourseListBean.setDownStatus(3);// 2表示正在下载 3：下载暂停
                Log.i("-----打印--", "断网了 暂停下载：" + pos);
                //下载失败
                Message msg = new Message();
                msg.what = PPT_DOWN_FAILED;
                mHandler.sendMessage(msg);
            }
        } catch (IOException e) {
            // Other I/O errors, the name check above included, are only printed and post no
            // message.
            System.out.println("IOException");
            e.printStackTrace();
        } finally {
            // The file, stream and connection are released on every path, including the early
            // returns for pause, cancel and an already complete file.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Loads the current category's items. attaType is xz_current_sel plus one, so 0 sends "1" and
     * 4 sends "5". A "100" reply without a result, or a failed request, shows the empty state;
     * other codes leave the list as it was.
     */
    private void getFsDownloadData() {
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("packId", String.valueOf(packId));
        if (xz_current_sel==0){
            parMap.put("attaType", "1");
        } else if (xz_current_sel==1){
            parMap.put("attaType", "2");
        } else if (xz_current_sel==2){
            parMap.put("attaType", "3");
        } else if (xz_current_sel==3){
            parMap.put("attaType", "4");
        } else if (xz_current_sel==4){
            parMap.put("attaType", "5");
        }
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            parMap.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(parMap, "https://app.courses.example/atta/getDjPackageAttaByPackId.json",
                new AbstractUiCallBack<FsDownloadDataBean>() {
                    @Override
                    public void success(FsDownloadDataBean backMsgBean) {
                        completeLoading();
                        if (null != backMsgBean && backMsgBean.getCode().equals("100")) {
                            if (backMsgBean.getResult() != null) {
                                getFsDownloadDataSuc(backMsgBean.getResult());
                            } else {
                                setXzNoneData();
                            }
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("240726---failure " + e.getMessage());
                                setXzNoneData();
                            }
                        });
                    }
                });
    }

    /**
     * Refills the list in place, sets the unit word of the total bar and counts the items
     * select-all would tick. The count uses the same tests as allSelOrCancelXzHt for contracts and
     * allSelOrCancelXzJy for the rest, so a full selection is recognised by size alone. A null or
     * empty list shows the empty state.
     */
    private void getFsDownloadDataSuc(FsDownloadDataBean.ResultBean resultBean) {
        if (resultBean!=null){
            if (resultBean.getList()!=null){
                if (resultBean.getList().size()>0){
                    xz_nonedata_lin.setVisibility(View.GONE);
                    xzdetail_boll.setVisibility(View.VISIBLE);
                    fsdetailXzList.clear();
                    fsdetailXzList.addAll(resultBean.getList());
                    fsDetailXzMutiAdapter.notifyDataSetChanged();
                    if (xz_current_sel==0){
                        xz_jiesuan2_tv.setText(" 个讲义，合计");
                    } else if (xz_current_sel==1){
                        xz_jiesuan2_tv.setText(" 个合同，合计");
                    } else if (xz_current_sel==2){
                        xz_jiesuan2_tv.setText(" 个文书，合计");
                    } else if (xz_current_sel==3){
                        xz_jiesuan2_tv.setText(" 个案例，合计");
                    } else if (xz_current_sel==4){
                        xz_jiesuan2_tv.setText(" 个法条，合计");
                    }
                    xzNoBuyNum = 0;
                    if (xz_current_sel==1){
                        for (int i=0;i<fsdetailXzList.size();i++){
                            if (fsdetailXzList.get(i).getIsBuy()==0&&fsdetailXzList.get(i).getIsfree()!=0) {
                                xzNoBuyNum++;
                            }
                        }
                    } else {
                        for (int i=0;i<fsdetailXzList.size();i++){
                            if (fsdetailXzList.get(i).isAttaIsbuy()==false&&fsdetailXzList.get(i).getAttaIsfree()!=0) {
                                xzNoBuyNum++;
                            }
                        }
                    }

                    // When everything is already bought, only the my-downloads button shows;
                    // otherwise select-all and confirm show.
                    if (resultBean.isIsAllBuy()){
                        xz_bottom_myxz_tv.setVisibility(View.VISIBLE);
                        xz_bottom_qx_tv.setVisibility(View.GONE);
                        xz_bottom_sure_tv.setVisibility(View.GONE);
                    } else {
                        xz_bottom_myxz_tv.setVisibility(View.GONE);
                        xz_bottom_qx_tv.setVisibility(View.VISIBLE);
                        xz_bottom_sure_tv.setVisibility(View.VISIBLE);
                    }
                    System.out.println("240614---下载-未购买数量：" + xzNoBuyNum);
                } else {
                    setXzNoneData();
                }
            } else {
                setXzNoneData();
            }
        } else {
            setXzNoneData();
        }
    }

    /**
     * Checks the daily contract download quota before the slider check. Failures are ignored, so a
     * network error leaves the tap without effect.
     */
    private void getHtXzIsDownload(int goodsId, int pos, String itemOpenType) {
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("goodsId", String.valueOf(goodsId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            parMap.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(parMap, "https://app.courses.example/atta/getIsDownload.json",
                new AbstractUiCallBack<FsXzHtDownloadRemainBean>() {
                    @Override
                    public void success(FsXzHtDownloadRemainBean backMsgBean) {
                        if (null != backMsgBean && null!=backMsgBean.getCode() &&
                                backMsgBean.getCode().equals("100") && backMsgBean.getResult() != null) {
                            FsXzHtDownloadRemainBean.ResultBean resultBean = backMsgBean.getResult();
                            if (resultBean.isIsVip()){
                                if (resultBean.getRemain()>5){//more than 5 remaining: download directly
                                    downloadBreak(pos, itemOpenType);
                                } else if (resultBean.getRemain()>0&&resultBean.getRemain()<=5){//1 to 5 remaining: show a prompt
                                    showXzHtRemainNumDia(pos, itemOpenType, resultBean.getRemain());
                                } else {
                                    if (resultBean.isIsDown()){//none remaining: depends on isDown
                                        downloadBreak(pos, itemOpenType);
                                    } else {
                                        showXzHtRemainNoNumDia(pos);
                                    }
                                }
                            } else {
                                // Non-VIP users continue only when isDown is true; otherwise
                                // nothing is shown.
                                if (resultBean.isIsDown()){
                                    downloadBreak(pos, itemOpenType);
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                    }
                });
    }
	/**
	 * Loads the package catalog and header. getPackageSelectKs is chained inside the success
	 * handler because it reads courseResult's domain.
	 */
	private void getPackageCourseData() {
		loadingProgress();
		final Map<String, String> map = new HashMap<>();
		String access_token = MyApplication.getInstance().getAccess_token();
		if (access_token != null) {
			map.put("access_token", access_token);
		}
		map.put("packageId", String.valueOf(packId));
		OkhttpUtils.getInstance().asy(map, "https://app.courses.example/package/getPackageCatalog.json", new AbstractUiCallBack<FullsetMuLuCourseBean>() {

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("240605---failure " + e.toString());
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FullsetMuLuCourseBean coursePackBean) {
                completeLoading();
                if (null != coursePackBean && coursePackBean.getCode().equals("100")) {
                    if (coursePackBean.getResult() != null) {
                        if (coursePackBean.getResult() != null) {
                            getPackageCourseDataSuc(coursePackBean.getResult());
                            getPackageSelectKs();
                        }
                    }
                }
            }
        });
	}

    /**
     * Applies a catalog response: header image and texts, two HTML blocks, teachers, the exam
     * area, featured comments, the course list with its tick handling and the buy or
     * start-learning buttons. It runs on every reload, so adapters and listeners are rebuilt each
     * time.
     */
    private void getPackageCourseDataSuc(FullsetMuLuCourseBean.ResultBean result) {
        // Replaced as a whole; later handlers read the newest response.
        courseResult = result;
        if (courseResult.getPackAppImg() != null) {
            if (!courseResult.getPackAppImg().equals("")) {
                Picasso.with(this)
                        .load(courseResult.getPackAppImg())
                        .fit()
                        .placeholder(R.drawable.djy_banner_zhanwei)//占位图片加载过程中显示的图片
                        .error(R.drawable.djy_banner_zhanwei)//异常图片加载出现异常的时候显示的图片
                        .into(fs_detailimg);
            }
        }
        if (courseResult.getPackName() != null) {
            if (!courseResult.getPackName().equals("")) {
                fsdetail_title.setText(courseResult.getPackName());
            } else {
                fsdetail_title.setText("");
            }
        } else {
            fsdetail_title.setText("");
        }
        // Counts arrive as strings; null or empty shows 0.
        if (courseResult.getCsNum() != null) {
            if (!courseResult.getCsNum().equals("")) {
                fs_kcdy_tv.setText("课程" + courseResult.getCsNum() + "单元");
            } else {
                fs_kcdy_tv.setText("课程" + 0 + "单元");
            }
        } else {
            fs_kcdy_tv.setText("课程" + 0 + "单元");
        }
        if (courseResult.getTchNum() != null) {
            if (!courseResult.getTchNum().equals("")) {
                fs_szw_tv.setText("师资" + courseResult.getTchNum() + "位");
            } else {
                fs_szw_tv.setText("师资" + 0 + "位");
            }
        } else {
            fs_szw_tv.setText("师资" + 0 + "位");
        }
        fs_zcks_tv.setText("总长" + NumberFormatUtil.dbformat2(courseResult.getKs()) + "课时");

        if (courseResult.getPackAdvertising() != null) {
            if (!courseResult.getPackAdvertising().equals("")) {
                // Html.fromHtml gets no image getter here, so img tags in the slogan are not
                // loaded.
                mulu_des_tv.setText(Html.fromHtml(courseResult.getPackAdvertising()));
            } else {
                mulu_des_tv.setText("");
            }
        } else {
            mulu_des_tv.setText("");
        }
        if (courseResult.getPackInfo() != null) {
            if (!courseResult.getPackInfo().equals("")) {
                tkjj_wv1.setVisibility(View.VISIBLE);
                // Wraps the HTML in a page with 15px side margins, 18px text and zero paragraph
                // margins; the onload script caps every img at the page width with automatic
                // height, so pictures shrink to fit instead of widening the page.
                String html1 = "<html> \n" +
                        "<head> \n" +
                        "<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" /> \n" +
                        "<style type=\"text/css\"> \n"
                        +
                        "body {margin-left:15px; margin-right:15px;" +
                        "font-size:18px;" +
                        "}\n" +
                        "p{margin:0px}\n" +
                        "</style> \n" +
                        "</head> \n" +
                        "<body>" + "<script type='text/javascript'>" +
                        "window.onload = function(){\n" +
                        "var $img = document.getElementsByTagName('img');\n" +
                        "for(var p in  $img){\n" +
                        " $img[p].style.maxWidth = '100%';\n" +
                        "$img[p].style.height ='auto'\n" +
                        "}\n" +
                        "}" + "</script>" + courseResult.getPackInfo() + "</body></html>"; // 带有格式的字符串。
                // With a null base URL the page has no origin to resolve relative addresses
                // against, so its images need absolute ones.
                tkjj_wv1.loadDataWithBaseURL(null, html1, "text/html", "utf-8", null);
            } else {
                tkjj_wv1.setVisibility(View.GONE);
                tkjj_des1_tv.setText("");
            }
        } else {
            tkjj_wv1.setVisibility(View.GONE);
            tkjj_des1_tv.setText("");
        }
        if (courseResult.getPackInfotwo() != null) {
            if (!courseResult.getPackInfotwo().equals("")) {
                tkjj_wv.setVisibility(View.VISIBLE);
                // When the second block shows the divider sits flush; without it the divider gets
                // a dp_10 top margin.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) szjj_bottom_line.getLayoutParams(); //取分隔线当前的布局参数
                params.setMargins(0, 0, 0, 0);// 设置分隔线的上边距
                szjj_bottom_line.setLayoutParams(params);  //使设置好的布局参数应用到分隔线
                String html2 = "<html> \n" +
                        "<head> \n" +
                        "<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" /> \n" +
                        "<style type=\"text/css\"> \n"
                        +
                        "body {margin-left:15px; margin-right:15px;" +
                        "font-size:18px;" +
                        "}\n" +
                        "p{margin:0px}\n" +
                        "</style> \n" +
                        "</head> \n" +
                        "<body>" + "<script type='text/javascript'>" +
                        "window.onload = function(){\n" +
                        "var $img = document.getElementsByTagName('img');\n" +
                        "for(var p in  $img){\n" +
                        " $img[p].style.maxWidth = '100%';\n" +
                        "$img[p].style.height ='auto'\n" +
                        "}\n" +
                        "}" + "</script>" + courseResult.getPackInfotwo() + "</body></html>"; // 带有格式的字符串。
                tkjj_wv.loadDataWithBaseURL(null, html2, "text/html", "utf-8", null);
            } else {
                tkjj_des2_tv.setText("");
                tkjj_wv.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) szjj_bottom_line.getLayoutParams(); //取分隔线当前的布局参数
                params.setMargins(0, (int) (getResources().getDimension(R.dimen.dp_10)), 0, 0);// 设置分隔线的上边距
                szjj_bottom_line.setLayoutParams(params);  //使设置好的布局参数应用到分隔线
            }
        } else {
            tkjj_des2_tv.setText("");
            tkjj_wv.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) szjj_bottom_line.getLayoutParams(); //取分隔线当前的布局参数
            params.setMargins(0, (int) (getResources().getDimension(R.dimen.dp_10)), 0, 0);// 设置分隔线的上边距
            szjj_bottom_line.setLayoutParams(params);  //使设置好的布局参数应用到分隔线
        }
        //老师
        teacherList.clear();
        // Teachers sit in a horizontal list; the container is dp_640 plus dp_11 tall with more
        // than one teacher and dp_334 with exactly one, each height with its own background.
        if (courseResult.getTeacherList() != null) {
            if (courseResult.getTeacherList().size() > 0) {
                teacherList.addAll(courseResult.getTeacherList());
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                FsTeachersIntroductionAdapter fsTeachersIntroductionAdapter = new FsTeachersIntroductionAdapter(R.layout.item_fs_teachersintro, teacherList);
                fs_szjj_rv.setLayoutManager(layoutManager);
                fs_szjj_rv.setAdapter(fsTeachersIntroductionAdapter);

                //动态设置RecyclerView容器的高度和背景
                RelativeLayout rela = findViewById(R.id.fs_szjjrv_rela);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rela.getLayoutParams();
                if (teacherList.size() > 1) {
                    params.height = (int) (getResources().getDimension(R.dimen.dp_640) + getResources().getDimension(R.dimen.dp_11));
                    rela.setBackgroundResource(R.drawable.fs_szjj_rv_bg);
                } else {
                    params.height = (int) (getResources().getDimension(R.dimen.dp_334));
                    rela.setBackgroundResource(R.drawable.fs_szjj_rv_one_bg);
                }
                rela.setLayoutParams(params);
            }
        }
        //升级考试
        courseResult.setExamStatus(-1);
        // examStatus was just set to -1, so with completeStatus 1 the second branch runs: the
        // placeholder view shows and the upgrade image hides. Any other completeStatus shows
        // fs_gddyhzlbz_lin instead.
        if (courseResult.getCompleteStatus() == 1) {
            if (courseResult.getExamStatus() >= 0) {
                fs_upgradeks_img.setVisibility(View.VISIBLE);
                fs_gddyhzlbz_lin.setVisibility(View.GONE);
                fs_nonemukuai_placeview.setVisibility(View.GONE);
            } else {
                fs_upgradeks_img.setVisibility(View.GONE);
                fs_gddyhzlbz_lin.setVisibility(View.GONE);
                fs_nonemukuai_placeview.setVisibility(View.VISIBLE);
            }
        } else {
            fs_upgradeks_img.setVisibility(View.GONE);
            fs_gddyhzlbz_lin.setVisibility(View.VISIBLE);
            fs_nonemukuai_placeview.setVisibility(View.GONE);
        }
        // A speech result opens the text dialog after 300 ms and fills it 200 ms later, once the
        // dialog is showing.
        fsDetailAudioHelper.setOnAudioResultLister(new FsDetailAudioHelper.OnAudioResultLister() {
            @Override
            public void onAudioResult(String content) {
                System.out.println("240315---长 mIatR---onAudioResult: " + content);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInputMsgDialog(0);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInputTextMsgDialog.setEditContent(content);
                            }
                        }, 200);
                    }
                }, 300);
            }
        });
        //加载精选评论
        jxpl_num_tv.setText("（" + courseResult.getCommentNum() + "）");
        // One featured comment shows as plain clickable text and several scroll in the marquee; an
        // empty or null group leaves both views as they were.
        if (courseResult.getCommentGroup() != null && courseResult.getCommentGroup().size() > 0) {
            if (courseResult.getCommentGroup().size() == 1) {
                jxpl_upmarqview.setVisibility(View.GONE);
                jxpl_single_tv.setVisibility(View.VISIBLE);

                jxpl_single_tv.setText(courseResult.getCommentGroup().get(0).getCommentInfo());
                jxpl_single_tv.setOnClickListener(this);
            } else {
                jxpl_upmarqview.setVisibility(View.VISIBLE);
                jxpl_single_tv.setVisibility(View.GONE);
                setMarQueeView(courseResult.getCommentGroup());
            }
        }
        //是否收藏过了
        changePackageCollectSta();
        //加载课程目录
        if (courseResult.getCourseList() != null) {
            System.out.println("231218---courseList=" + courseResult.getCourseList().size());
            // The adapter gets courseResult's own list, so setSelect on an item is what it draws.
            // Vertical scrolling is turned off because the outer NestedScrollView scrolls the
            // whole page.
            fullsetDetailCourseAdapter = new FullsetDetailCourseAdapter(this, R.layout.item_fullsetmulu_course, courseResult.getCourseList());
            fsmululinearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;// 禁止列表滚动。
                }
            };
            fs_mulu_rv.setLayoutManager(fsmululinearLayoutManager);
            fs_mulu_rv.setAdapter(fullsetDetailCourseAdapter);
            RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
            animator.setMoveDuration(1000);
            fs_mulu_rv.setItemAnimator(animator);
            //计算未购买的数量。
            noBuyNum = 0;
            // noBuyNum counts the courses select-all can tick.
            for (int i = 0; i < courseResult.getCourseList().size(); i++) {
                if (!courseResult.getCourseList().get(i).isCourseIsBuy()) {
                    noBuyNum++;
                }
            }
            System.out.println("231218---未购买数量：" + noBuyNum);
            fullsetDetailCourseAdapter.setOnItemSelectClickListener(new FullsetDetailCourseAdapter.OnItemSelectClickListener() {
                @Override
                public void onItemSelectClick(int pos, boolean select) {
                    // Ticking adds the course and unticking removes the first entry with the same
                    // courseId. Totals: courses of 1.5 and 2.0 hours at 30 and 45.5 coins show
                    // dbformat2(3.5) hours and 75 coins, the int cast dropping the fraction.
                    if (MyApplication.getInstance().isLogin()) {
                        courseResult.getCourseList().get(pos).setSelect(select);
                        fullsetDetailCourseAdapter.notifyDataSetChanged();
                        System.out.println("231218--- 当前点击的：" + pos + ", 是否要去存: " + select);
                        if (!select) {
                            //删除
                            for (int i = 0; i < saveSelectCourseList.size(); i++) {
                                if (saveSelectCourseList.get(i).getCourseId() == courseResult.getCourseList().get(pos).getCourseId()) {
                                    saveSelectCourseList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            saveSelectCourseList.add(courseResult.getCourseList().get(pos));
                        }
                        if (saveSelectCourseList.size() > 0) {
                            fs_mulu_suretv.setBackgroundResource(R.drawable.sysearchper_open);
                            fs_mulu_jiesuan_rela.setVisibility(View.VISIBLE);
                            double ks = 0;
                            double db = 0;
                            for (int i = 0; i < saveSelectCourseList.size(); i++) {
                                ks += saveSelectCourseList.get(i).getCsKs();
                                db += saveSelectCourseList.get(i).getCsPrice();
                            }
                            fs_mulu_jiesuanks_tv.setText("选了 " + NumberFormatUtil.dbformat2(ks) + " 课时，需要");
                            fs_mulu_jiesuandb_tv.setText((int) db + "点币");
                            if (saveSelectCourseList.size() == noBuyNum) {
                                isMuluAllCheck = true;
                            } else {
                                isMuluAllCheck = false;
                            }
                        } else {
                            fs_mulu_suretv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                            fs_mulu_jiesuan_rela.setVisibility(View.GONE);
                            isMuluAllCheck = false;
                        }
                        if (isMuluAllCheck) {
                            fs_mulu_qxqx_tv.setText("取消");
                        } else {
                            fs_mulu_qxqx_tv.setText("全选");
                        }
                        System.out.println("231218--- 现有长度：" + saveSelectCourseList.size() + " , 内容：" + saveSelectCourseList.toString());
                    } else {
                        //未登录时弹出登录框
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {

                            }
                        });
                    }
                }
            });
        }
        // A bought package shows only the start-learning button; otherwise the select-all and buy
        // buttons show.
        if (courseResult.getIsbuy() == 1) {
            fs_mulu_qtktv.setVisibility(View.VISIBLE);
            fs_mulu_suretv.setVisibility(View.GONE);
            fs_mulu_qxqx_tv.setVisibility(View.GONE);
        } else {
            fs_mulu_qtktv.setVisibility(View.GONE);
            fs_mulu_suretv.setVisibility(View.VISIBLE);
            fs_mulu_qxqx_tv.setVisibility(View.VISIBLE);
        }
        // One second after the load, a pending isSelectMulu request clicks the catalog tab once
        // and is cleared.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSelectMulu) {
                    ml_tv.performClick();
                    isSelectMulu = false;
                }
            }
        }, 1000);
    }

    /**
     * Loads the counters and like state; failures and codes other than "100" keep the previous
     * values.
     */
    private void getPackageData() {
        Map<String, String> parm = new HashMap<>();
        parm.put("packageId", String.valueOf(packId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            parm.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(parm, "https://app.courses.example/package/getPackageData.json", new AbstractUiCallBack<FullsetDetailDataBean>() {
            @Override
            public void success(FullsetDetailDataBean fullsetBuyBean) {
                if (fullsetBuyBean != null) {
                    if (fullsetBuyBean.getCode().equals("100")) {
                        if (fullsetBuyBean.getResult() != null) {
                            getPackageDataSuc(fullsetBuyBean.getResult());
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    /**
     * fsdetailResult is what the like handlers read and update. Counters are shown as received, so
     * forms containing "w" appear unchanged.
     */
    private void getPackageDataSuc(FullsetDetailDataBean.ResultBean result) {
        fsdetailResult = result;
        if (fsdetailResult.getStuNumStr() != null) {
            if (!fsdetailResult.getStuNumStr().equals("")) {
                fs_studynum_tv.setText(fsdetailResult.getStuNumStr());
            } else {
                fs_studynum_tv.setText("");
            }
        } else {
            fs_studynum_tv.setText("");
        }
        changePackageLikeSta();
        if (fsdetailResult.getLikeNumStr() != null) {
            if (!fsdetailResult.getLikeNumStr().equals("")) {
                fs_likenum_tv.setText(fsdetailResult.getLikeNumStr());
            } else {
                fs_likenum_tv.setText("");
            }
        } else {
            fs_likenum_tv.setText("");
        }
        if (fsdetailResult.getCommentNumStr() != null) {
            if (!fsdetailResult.getCommentNumStr().equals("")) {
                fs_commentnum_tv.setText(fsdetailResult.getCommentNumStr());
            } else {
                fs_commentnum_tv.setText("");
            }
        } else {
            fs_commentnum_tv.setText("");
        }
    }

    /**
     * 获取导航栏
     */
    private void getPackageNavigation() {
        // Navigation needs only packageId; no access token is sent.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("packageId", String.valueOf(packId));
        OkhttpUtils.getInstance().asy(hashMap, "https://api.courses.example/package/getPackageCategory.json", new AbstractUiCallBack<FullsetNavigationBean>() {
            @Override
            public void success(final FullsetNavigationBean objects) {
                if (objects != null && objects.getCode().equals("100") && objects.getResult() != null && objects.getResult() != null) {
                    getPackageNavigationSuc(objects.getResult());
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    /**
     * Shows the level name, the category breadcrumb and the grid of sibling levels. With more than
     * two categories only the last two are kept: [A, B, C, D] shows C and D.
     */
    private void getPackageNavigationSuc(FullsetNavigationBean.ResultBean result) {
        if (result.getPackLevel() != null) {
            if (!result.getPackLevel().equals("")) {
                fs_packlevel_tv.setText(result.getPackLevel());
            } else {
                fs_packlevel_tv.setText("");
            }
        } else {
            fs_packlevel_tv.setText("");
        }

        fsnavigitionList.clear();
        if (result.getCategoryList() != null) {
            System.out.println("231218--- fsnavigitionList=" + result.getCategoryList().toString());
            if (result.getCategoryList().size() > 2) {
                fsnavigitionList.add(result.getCategoryList().get(result.getCategoryList().size() - 2));
                fsnavigitionList.add(result.getCategoryList().get(result.getCategoryList().size() - 1));
                System.out.println("231218---1 fsnavigitionList=" + fsnavigitionList.toString());
            } else {
                fsnavigitionList.addAll(result.getCategoryList());
                System.out.println("231218---2 fsnavigitionList=" + fsnavigitionList.toString());
            }
            FullsetNavigationAdapter navigationAdapter = new FullsetNavigationAdapter(R.layout.item_fullset_navigation, fsnavigitionList);
            fs_navigation_rv.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false));
            fs_navigation_rv.setAdapter(navigationAdapter);
        }

        fslevelPackList.clear();
        if (result.getLevelPackList() != null && result.getLevelPackList().size() > 0) {
            fslevelPackList.addAll(result.getLevelPackList());
        }

        // Three-column grid of levels, built with the current package id alongside the list.
        FsDaohangItemZkAdapter daohangItemZkAdapter = new FsDaohangItemZkAdapter(R.layout.item_fsdaohangzk, fslevelPackList, result.getPackId());
        fs_daohang_zk_rv.setLayoutManager(new GridLayoutManager(this, 3));
        fs_daohang_zk_rv.setAdapter(daohangItemZkAdapter);

        // Switching level: a logged-in user's catalog selection is cleared by presetting
        // isMuluAllCheck and clicking the label, whose handler treats true as clear, while packId
        // still names the old package. Then packId changes, the panel toggles, everything reloads
        // and the page returns to the intro tab at the top.
        daohangItemZkAdapter.setOnDsProfeClassifyRightTopZkItemClickListener(new FsDaohangItemZkAdapter.OnDsProfeClassifyRightTopZkItemClick() {
            @Override
            public void OnDsProfeClassifyRightTopZkClick(int packId) {
                System.out.println("231226--- 切换为 " + packId);
                if (MyApplication.getInstance().isLogin()) {
                    isMuluAllCheck = true;
                    fs_mulu_qxqx_tv.performClick();
                }
                FullSetCourseDetailActivity.this.packId = packId;
                togglePackLevelLin();
                initData();

                tkdetail_scrollview.scrollTo(0, 0);

                jj_lin.setVisibility(View.VISIBLE);
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);

                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);

                changeTabSel(0);
            }
        });

        // The arrow and the click listener only appear when there is more than one level to pick.
        if (fslevelPackList.size() > 1) {
            fs_packlevelimg.setVisibility(View.VISIBLE);
            fs_packlevel_lin.setOnClickListener(this);
        } else {
            fs_packlevelimg.setVisibility(View.GONE);
            fs_packlevel_lin.setOnClickListener(null);
        }
    }

    /**
     * 获取排名信息
     */
    private void getPackageRank() {
        // Fetches this month's study ranking for the package; the spinner hides on both outcomes.
        loadingProgress();

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("packId", String.valueOf(packId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            hashMap.put("access_token", access_token);
        }

        OkhttpUtils.getInstance().asy(hashMap, "https://api.courses.example/tkphb/packMonthStudyTop.json", new AbstractUiCallBack<FsDetailRankBean>() {
            @Override
            public void success(final FsDetailRankBean objects) {
                completeLoading();

                if (objects != null && objects.getCode().equals("100") && objects.getResult() != null) {
                    getPackageRankSuc(objects.getResult());
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the ranking list and the user's own row. With needup 1 the user's row climbs from
     * its recorded place to the new one in an animation; otherwise the list is bound straight
     * away.
     */
    private void getPackageRankSuc(FsDetailRankBean.ResultBean result) {
        // Clearing and notifying the old adapter first removes stale rows before the new response
        // is bound.
        if (topRanksList != null) {
            topRanksList.clear();
        }
        if (fullSetPlAdapter != null) {
            fullSetPlAdapter.notifyDataSetChanged();
        }


        if (result != null) {
            if (result.getTopRanks() != null && result.getTopRanks().size() > 0) {
                topRanksList.addAll(result.getTopRanks());

                //给RecyclerView设置一个LayoutManager参数
                LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;//禁止滑动
                    }
                };
                pl_recy.setLayoutManager(layoutManager);

                //创建RecyclerView适配器
                fullSetPlAdapter = new FullSetPlAdapter(R.layout.item_fullset_ranking, topRanksList);

                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();

                // Move duration is read here, before the climb below recomputes pmUpdelayTime.
                itemAnimator.setMoveDuration(pmUpdelayTime);
                pl_recy.setItemAnimator(itemAnimator);

                // With needup 1 the list is bound 200 ms later with row animation off, then the
                // climb runs only if both ranks are positive.
                if (result.getNeedup() == 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fullSetPlAdapter.setAnim(false);
                            pl_recy.setAdapter(fullSetPlAdapter);

                            if (result.getHistoryTopNum() > 0 && result.getTopNum() != null && result.getTopNum().intValue() > 0) {
                                // Ranks are 1-based and rows 0-based: history 12 and current 3
                                // give rows 11 and 2, nine places, so pmUpdelayTime becomes 4500
                                // ms.
                                sourcePosition = result.getHistoryTopNum() - 1;
                                targetPosition = result.getTopNum() - 1;

                                // 每上升一位0.5秒
                                pmUpdelayTime = (int) ((sourcePosition - targetPosition) * 0.5 * 1000);
                                System.out.println("240329---pmUpdelayTime=" + pmUpdelayTime);
                                // Four pinned tabs lose their click listeners so a tap cannot
                                // scroll the page mid-climb; animateRankUp restores them when the
                                // row lands.
                                topjj_tv.setOnClickListener(null);
                                topsz_tv.setOnClickListener(null);
                                topml_tv.setOnClickListener(null);
                                toppl_tv.setOnClickListener(null);

                                animateRankUp2first(sourcePosition, targetPosition);
                            }

                        }
                    }, 200);

                } else {
                    fullSetPlAdapter.setAnim(true);
                    pl_recy.setAdapter(fullSetPlAdapter);
                }
            }

            if (result.getPhotoUrl() != null && !result.getPhotoUrl().equals("")) {
                Picasso.with(this).load(result.getPhotoUrl()).transform(new CircleTransform()).fit()
                        .placeholder(R.drawable.tkstudent_normalicon).error(R.drawable.tkstudent_normalicon).into(pm_head_img);
            }
            if (result.getRealName() != null) {
                if (!result.getRealName().equals("")) {
                    pm_name_tv.setText(result.getRealName());
                } else {
                    pm_name_tv.setText("");
                }
            } else {
                pm_name_tv.setText("");
            }
            // One decimal: 12.34 minutes shows as 12.3分钟.
            DecimalFormat decimalFormat = new DecimalFormat("0.0");//保留几位小数点

            pm_min_tv.setText(decimalFormat.format(result.getLearningTime()) + "分钟");

            // Ranks 1 to 3 show a medal image; any other text, 未上榜 included, shows as text, 未上榜 in
            // the smaller dp_11 size.
            if (result.getTopNumText().equals("1") || result.getTopNumText().equals("2") || result.getTopNumText().equals("3")) {
                pm_rank_img.setVisibility(View.VISIBLE);
                changeRankHeadImg(result.getTopNumText());
                pm_num_tv.setVisibility(View.GONE);
            } else {
                pm_rank_img.setVisibility(View.GONE);
                pm_num_tv.setVisibility(View.VISIBLE);
                pm_num_tv.setText(result.getTopNumText());

                if (result.getTopNumText().equals("未上榜")) {
                    // getDimension already returns pixels, so no second scaling happens.
                    pm_num_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_11));
                } else {
                    pm_num_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_16));
                }
            }
            // Decoration bands: ranks 8 to 23 show pm_ysdd_lin, 24 to 30 pm_hjdd_lin, above 30 or
            // 未上榜 pm_sjdd_lin, and ranks up to 7 none; rank 15 shows pm_ysdd_lin.
            if (result.getTopNum() != null) {
                if (result.getTopNum() > 7 && result.getTopNum() < 24) {
                    pm_ysdd_lin.setVisibility(View.VISIBLE);
                    pm_hjdd_lin.setVisibility(View.GONE);
                    pm_sjdd_lin.setVisibility(View.GONE);
                } else if (result.getTopNum() > 23 && result.getTopNum() < 31) {
                    pm_ysdd_lin.setVisibility(View.GONE);
                    pm_hjdd_lin.setVisibility(View.VISIBLE);
                    pm_sjdd_lin.setVisibility(View.GONE);
                } else if (result.getTopNum() > 30) {
                    pm_ysdd_lin.setVisibility(View.GONE);
                    pm_hjdd_lin.setVisibility(View.GONE);
                    pm_sjdd_lin.setVisibility(View.VISIBLE);
                } else if (result.getTopNumText().equals("未上榜")) {
                    pm_ysdd_lin.setVisibility(View.GONE);
                    pm_hjdd_lin.setVisibility(View.GONE);
                    pm_sjdd_lin.setVisibility(View.VISIBLE);
                } else {
                    pm_ysdd_lin.setVisibility(View.GONE);
                    pm_hjdd_lin.setVisibility(View.GONE);
                    pm_sjdd_lin.setVisibility(View.GONE);
                }
            } else {
                if (result.getTopNumText().equals("未上榜")) {
                    pm_ysdd_lin.setVisibility(View.GONE);
                    pm_hjdd_lin.setVisibility(View.GONE);
                    pm_sjdd_lin.setVisibility(View.VISIBLE);
                } else {
                    pm_ysdd_lin.setVisibility(View.GONE);
                    pm_hjdd_lin.setVisibility(View.GONE);
                    pm_sjdd_lin.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取选课信息，有内容时显示
     */
    private void getPackageSelectKs() {
        // Reads courseResult's domain, so it is only called from the catalog success handler. A
        // non-empty string shows the banner, an empty one hides it, and errors leave it alone.
        Map<String, String> hashMap = new HashMap<>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            hashMap.put("access_token", access_token);
        }
        hashMap.put("domain", String.valueOf(courseResult.getDomain()));

        OkhttpUtils.getInstance().asy(hashMap, "https://api.courses.example/package/getSelectKs.json", new AbstractUiCallBack<FsCommonGetSelectKsBean>() {
            @Override
            public void success(final FsCommonGetSelectKsBean objects) {
                if (objects != null && objects.getCode().equals("100") && objects.getResult() != null) {
                    if (!objects.getResult().equals("")) {
                        fsbndnyxks_lin.setVisibility(View.VISIBLE);
                        fsbndnyxks_tv.setText(objects.getResult());
                    } else {
                        fsbndnyxks_lin.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });

    }

    /**
     * 获取相关党建课程包
     */

    private void getRelevantDjPackage() {
        // The related section and its top line are shown only for a non-empty list; otherwise they
        // keep their current visibility.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("packageId", String.valueOf(packId));

        OkhttpUtils.getInstance().asy(hashMap, "https://api.courses.example/package/getRelevantDjPackage.json", new AbstractUiCallBack<FullsetRelevantDjPackageBean>() {
            @Override
            public void success(final FullsetRelevantDjPackageBean objects) {
                if (objects != null && objects.getCode().equals("100") && objects.getResult() != null && objects.getResult().size() > 0) {
                    fs_xgtk_rela.setVisibility(View.VISIBLE);
                    xgtk_top_line.setVisibility(View.VISIBLE);

                    getRelevantDjPackageSuc(objects.getResult());
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    /**
     * The refresh button only shows with three or more related packages; its click asks the
     * adapter to rotate them.
     */
    private void getRelevantDjPackageSuc(List<FullsetRelevantDjPackageBean.ResultBean> result) {
        fullsetRelevantPackageAdapter = new FullsetRelevantPackageAdapter(R.layout.item_fs_relevantpackage, result);

        //给RecyclerView设置一个LayoutManager参数
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };
        fs_xgtk_rv.setLayoutManager(layoutManager);
        fs_xgtk_rv.setAdapter(fullsetRelevantPackageAdapter);

        fs_xgtk_rv.setVisibility(View.VISIBLE);
        if (result.size() < 3) {
            fs_hyh_tv.setVisibility(View.GONE);
        } else {
            fs_hyh_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 生成TabLayout选项卡的view
     */

    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.ss_result_tabitem, null);
        TextView tv = view.findViewById(R.id.custab_text);
        tv.setText(tabTitles[position]);
        return view;
    }

    /**
     * Does nothing until showYueBuZu has created audioRecorderEdit.
     */
    private void hideSoftInput() {
        if (getInputMethodManager() != null && audioRecorderEdit != null) {
            audioRecorderEdit.clearFocus();
            getInputMethodManager().hideSoftInputFromWindow(audioRecorderEdit.getWindowToken(), 0);
        }
    }

    /**
     * 初始获取数据信息
     */
    private void initData() {
        // Four requests run in parallel with no ordering between their replies; also called again
        // when another level is picked.
        getPackageNavigation();//获取导航等
        getPackageCourseData(); //获取详情目录
        getPackageData(); //获取详情概述
        getRelevantDjPackage(); // 获取相关党建课程包
    }
    /**
     * 初始化控件
     */
    private void initView() {

        // Binds views, wires listeners and WebViews, then starts loading. Called once from
        // onCreate after the input dialog and helpers exist.
        LinearLayout share_talk_lin = findViewById(R.id.share_view_talk_lin);
        share_talk_lin.setOnClickListener(this);
        smart_rl = findViewById(R.id.smart_rl);
        RelativeLayout fullsetCourseRela = findViewById(R.id.fullsetcourse_rela);
        xz_jy_tv = findViewById(R.id.xz_jy_tv);
        xz_ht_tv = findViewById(R.id.xz_ht_tv);
        xz_ws_tv = findViewById(R.id.xz_ws_tv);
        xz_al_tv = findViewById(R.id.xz_al_tv);
        xz_ft_tv = findViewById(R.id.xz_ft_tv);
        xz_bottom_sure_tv = findViewById(R.id.xz_bottom_sure_tv);
        xz_bottom_myxz_tv = findViewById(R.id.xz_bottom_myxz_tv);
        xz_bottom_qx_tv = findViewById(R.id.xz_bottom_qx_tv);
        xz_jiesuan_lin = findViewById(R.id.xz_jiesuan_lin);
        xz_jiesuan1_tv = findViewById(R.id.xz_jiesuan1_tv);
        xz_jiesuan2_tv = findViewById(R.id.xz_jiesuan2_tv);
        xz_jiesuan3_tv = findViewById(R.id.xz_jiesuan3_tv);
        xz_jiesuancount_tv = findViewById(R.id.xz_jiesuancount_tv);
        xz_jiesuanprice_tv = findViewById(R.id.xz_jiesuanprice_tv);
        topxz_jy_tv = findViewById(R.id.topxz_jy_tv);
        topxz_ht_tv = findViewById(R.id.topxz_ht_tv);
        topxz_ws_tv = findViewById(R.id.topxz_ws_tv);
        topxz_al_tv = findViewById(R.id.topxz_al_tv);
        topxz_ft_tv = findViewById(R.id.topxz_ft_tv);
        xz_jy_tv.setOnClickListener(this);
        xz_ht_tv.setOnClickListener(this);
        xz_ws_tv.setOnClickListener(this);
        xz_al_tv.setOnClickListener(this);
        xz_ft_tv.setOnClickListener(this);

        topxz_jy_tv.setOnClickListener(this);
        topxz_ht_tv.setOnClickListener(this);
        topxz_ws_tv.setOnClickListener(this);
        topxz_al_tv.setOnClickListener(this);
        topxz_ft_tv.setOnClickListener(this);

        xz_bottom_sure_tv.setOnClickListener(this);
        xz_bottom_myxz_tv.setOnClickListener(this);
        xz_bottom_qx_tv.setOnClickListener(this);



        xz_jy_recy = findViewById(R.id.xz_jy_recy);
        // The adapter holds fsdetailXzList itself, so later in-place changes reach it.
        fsDetailXzMutiAdapter = new FsDetailXzMutiAdapter(this, fsdetailXzList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止recycleview滑动
                return false;
            }
        };
        xz_jy_recy.setLayoutManager(layoutManager);

        xz_jy_recy.setAdapter(fsDetailXzMutiAdapter);
        // Ticks route by category: contracts match on goodsId and getPrice, the others on attaId
        // and getAttaPrice.
        fsDetailXzMutiAdapter.setOnItemSelectClickListener(new FsDetailXzMutiAdapter.OnItemSelectClickListener() {
            @Override
            public void onItemSelectClick(int postion, boolean isSelect) {
                if (xz_current_sel == 1) {
                    singleSelXzHt(postion, isSelect);
                } else {
                    singleSelXzJy(postion, isSelect);
                }
            }
        });

        // Opening an item needs login. The category letter comes from xz_current_sel; from API 23
        // on the storage permissions are checked first, below that the local file check runs
        // directly.
        fsDetailXzMutiAdapter.setOnItemOpenClickListener(new FsDetailXzMutiAdapter.OnItemOpenClickListener() {
            @Override
            public void onItemOpenClick(int position) {
                if (MyApplication.getInstance().isLogin()) {

                    String type = "jy";
                    if (xz_current_sel == 0) type = "jy";
                    else if (xz_current_sel == 1) type = "ht";
                    else if (xz_current_sel == 2) type = "ws";
                    else if (xz_current_sel == 3) type = "al";
                    else if (xz_current_sel == 4) type = "ft";

                    System.out.println("240711---点击onItemOpenClick  "+position);
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    if (currentapiVersion >= 23) {
                        runXzPermission(position,type);
                    }else {
                        System.out.println("240711---小于6.0 权限都已经获取");
                        checkLocalisAlreadyXz(position,type);
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {

                        }
                    });
                }
            }
        });

        // Pull-to-refresh and load-more are both off, and the load-more listener is empty.
        smart_rl.setEnableRefresh(false);
        smart_rl.setEnableLoadMore(false);
        smart_rl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        // Runs on every layout pass of the page, so section tops stay current after content loads;
        // tops are stored minus the tab row height so a scroll to one leaves that section just
        // below the pinned row.
        fullsetCourseRela.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                middleTabTop = tab_lin.getTop();
                middleTabheight = tab_lin.getHeight();
                jj_linTop = jj_lin.getTop() - middleTabheight;
                sz_linTop = sz_lin.getTop() - middleTabheight;
                ml_linTop = ml_lin.getTop() - middleTabheight;
                System.out.println("231205---OnGlobalLayoutListener---jj_linTop=" + jj_linTop + ", sz_linTop=" + sz_linTop + ", ml_linTop=" + ml_linTop);
                Rect r = new Rect();
                //获取屏幕的高度
                View decorView = getWindow().getDecorView();
                //获取可见区域
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕整个的高度
                int statusBarHeight2 = decorView.getHeight();
                //获取屏幕整个的高度 减去 可用高度 =键盘高度
                int statusBarHeight3 = statusBarHeight2 - r.bottom;
                System.out.println("240229--- screenHeight=" + statusBarHeight2 + ", rect.bottom=" + r.bottom + ", keyboardHeight=" + statusBarHeight3 + ", rect.top=" + r.top);
                // The keyboard counts as up when the hidden height exceeds 15% of the window: 2400
                // tall with visible bottom 1500 gives 900, above 360. When it is down, an open
                // comment input dialog is dismissed.
                if (statusBarHeight3 > statusBarHeight2 * 0.15) {  //软键盘弹出
                    System.out.println("240320---键盘显示 screenHeight=" + statusBarHeight2 + ", rect.bottom=" + r.bottom + ", keyboardHeight=" + statusBarHeight3 + ", rect.top=" + r.top);

                } else {
                    System.out.println("240320---键盘隐藏 screenHeight=" + statusBarHeight2 + ", rect.bottom=" + r.bottom + ", keyboardHeight=" + statusBarHeight3 + ", rect.top=" + r.top);
                    if (mInputTextMsgDialog != null && mInputTextMsgDialog.isShowing()) {
                        //软键盘收起
                        mInputTextMsgDialog.dismiss();
                    }
                }

            }
        });

        fullsetcourse_back = findViewById(R.id.fullsetcourse_back);

        tab_lin = findViewById(R.id.tab_lin);
        top_tab_lin = findViewById(R.id.top_tab_lin);
        topping_second_lin = findViewById(R.id.topping_second_lin);
        jj_tv = findViewById(R.id.jj_tv);
        sz_tv = findViewById(R.id.sz_tv);
        ml_tv = findViewById(R.id.ml_tv);
        pl_tv = findViewById(R.id.pl_tv);
        xz_tv = findViewById(R.id.xz_tv);
        topjj_tv = findViewById(R.id.topjj_tv);
        topsz_tv = findViewById(R.id.topsz_tv);
        topml_tv = findViewById(R.id.topml_tv);
        toppl_tv = findViewById(R.id.toppl_tv);
        topxz_tv = findViewById(R.id.topxz_tv);
        jj_lin = findViewById(R.id.jj_lin);
        sz_lin = findViewById(R.id.sz_lin);
        ml_lin = findViewById(R.id.ml_lin);
        pl_lin = findViewById(R.id.pl_lin);
        xz_lin = findViewById(R.id.xz_lin);
        View pl_rv_placeholderview = findViewById(R.id.pl_rv_placeholderview);
        View xz_rv_placeholderview = findViewById(R.id.xz_rv_placeholderview);

        xz_nonedata_lin = findViewById(R.id.xz_nonedata_lin);
        xz_nonedata_tv = findViewById(R.id.xz_nonedata_tv);


        fsdetail_title = findViewById(R.id.fsdetail_title);


        tkdetail_scrollview = findViewById(R.id.tkdetail_scrollview);
        mulu_des_tv = findViewById(R.id.mulu_des_tv);
        mulu_des_zksq = findViewById(R.id.mulu_des_zksq);
        mulu_des_zksq_lin = findViewById(R.id.mulu_des_zksq_lin);

        fs_mulu_rv = findViewById(R.id.fs_mulu_rv);
        fs_detailimg = findViewById(R.id.fs_detailimg);
        fs_kcdy_tv = findViewById(R.id.fs_kcdy_tv);
        fs_szw_tv = findViewById(R.id.fs_szw_tv);
        fs_zcks_tv = findViewById(R.id.fs_zcks_tv);
        fs_studynum_tv = findViewById(R.id.fs_studynum_tv);
        fs_likenum_tv = findViewById(R.id.fs_likenum_tv);
        fs_commentnum_tv = findViewById(R.id.fs_commentnum_tv);
        fs_navigation_rv = findViewById(R.id.fs_navigation_rv);
        fs_packlevel_tv = findViewById(R.id.fs_packlevel_tv);

        fs_mulu_suretv = findViewById(R.id.fs_mulu_suretv);
        fs_mulu_qxqx_tv = findViewById(R.id.fs_mulu_qxqx_tv);
        fs_mulu_qtktv = findViewById(R.id.fs_mulu_qtktv);
        fs_mulu_jiesuan_rela = findViewById(R.id.fs_mulu_jiesuan_rela);
        fs_mulu_jiesuanks_tv = findViewById(R.id.fs_mulu_jiesuanks_tv);
        fs_mulu_jiesuandb_tv = findViewById(R.id.fs_mulu_jiesuandb_tv);
        fs_upgradeks_img = findViewById(R.id.fs_upgradeks_img);
        fs_gddyhzlbz_lin = findViewById(R.id.fs_gddyhzlbz_lin);


        fs_nonemukuai_placeview = findViewById(R.id.fs_nonemukuai_placeview);
        fs_like_lin = findViewById(R.id.fs_like_lin);
        select_view_talk_lin = findViewById(R.id.select_view_talk_lin);
        fs_likeimg = findViewById(R.id.fs_likeimg);
        fs_collectimg = findViewById(R.id.fs_collectimg);
        fs_kefu_img = findViewById(R.id.fs_kefu_img);
        xz_kefu_img = findViewById(R.id.xz_kefu_img);

        fs_xgtk_tv = findViewById(R.id.fs_xgtk_tv);
        fs_xgtk_rv = findViewById(R.id.fs_xgtk_rv);
        fs_hyh_tv = findViewById(R.id.fs_hyh_tv);
        fs_shaix_lin = findViewById(R.id.fs_shaix_lin);
        fsbndnyxks_tv = findViewById(R.id.fsbndnyxks_tv);
        fsbndnyxks_lin = findViewById(R.id.fsbndnyxks_lin);
        fs_xgtk_rela = findViewById(R.id.fs_xgtk_rela);
        xgtk_top_line = findViewById(R.id.xgtk_top_line);

        fs_packlevelimg = findViewById(R.id.fs_packlevelimg);
        fs_daohang_zk_lin = findViewById(R.id.fs_daohang_zk_lin);
        fs_daohang_zk_rv = findViewById(R.id.fs_daohang_zk_rv);
        fs_packlevel_lin = findViewById(R.id.fs_packlevel_lin);
        fs_profess_outsideview = findViewById(R.id.fs_profess_outsideview);
        fs_daohang_bottomimg = findViewById(R.id.fs_daohang_bottomimg);

        tab_indicatorIvjj = findViewById(R.id.tab_indicatorIvjj);
        tab_indicatorIvsz = findViewById(R.id.tab_indicatorIvsz);
        tab_indicatorIvml = findViewById(R.id.tab_indicatorIvml);
        tab_indicatorIvpl = findViewById(R.id.tab_indicatorIvpl);
        tab_indicatorIvxz = findViewById(R.id.tab_indicatorIvxz);
        toptab_indicatorIvjj = findViewById(R.id.toptab_indicatorIvjj);
        toptab_indicatorIvsz = findViewById(R.id.toptab_indicatorIvsz);
        toptab_indicatorIvml = findViewById(R.id.toptab_indicatorIvml);
        toptab_indicatorIvpl = findViewById(R.id.toptab_indicatorIvpl);
        toptab_indicatorIvxz = findViewById(R.id.toptab_indicatorIvxz);

        TextView fs_tkjjTitleTv = findViewById(R.id.fs_tkjj_title_tv);
        fs_szjj_title_tv = findViewById(R.id.fs_szjj_title_tv);
        fs_szjj_rv = findViewById(R.id.fs_szjj_rv);

        pl_recy = findViewById(R.id.pl_recy);
        TextView fs_tkmltitle_tv = findViewById(R.id.fs_tkml_title_tv);

        jxpl_single_tv = findViewById(R.id.jxpl_single_tv);

        dkdetail_boll = findViewById(R.id.dkdetail_boll);
        fsdetail_pm_botlin = findViewById(R.id.fsdetail_pm_botlin);
        xzdetail_boll = findViewById(R.id.xzdetail_boll);

        tkjj_des1_tv = findViewById(R.id.tkjj_des1_tv);
        tkjj_des2_tv = findViewById(R.id.tkjj_des2_tv);
        tkjj_wv1 = findViewById(R.id.tkjj_wv1);
        tkjj_wv = findViewById(R.id.tkjj_wv);
        szjj_bottom_line = findViewById(R.id.szjj_bottom_line);
        //精选评论
        jxpl_tv = findViewById(R.id.jxpl_tv);
        jxpl_num_tv = findViewById(R.id.jxpl_num_tv);
        jxpl_upmarqview = findViewById(R.id.jxpl_upmarqview);
        //排名
        pm_num_tv = findViewById(R.id.pm_num_tv);
        pm_min_tv = findViewById(R.id.pm_min_tv);
        pm_name_tv = findViewById(R.id.pm_name_tv);
        pm_rank_img = findViewById(R.id.pm_rank_img);
        pm_head_img = findViewById(R.id.pm_head_img);
        pm_ysdd_lin = findViewById(R.id.pm_ysdd_lin);
        pm_hjdd_lin = findViewById(R.id.pm_hjdd_lin);
        pm_sjdd_lin = findViewById(R.id.pm_sjdd_lin);
        //more eval更多评论
        jxpl_more_tv = findViewById(R.id.jxpl_more_tv);

        //spacing 高度
        RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams) pl_rv_placeholderview.getLayoutParams();
        // Placeholders are sized to screen height minus dp_164 for the ranking and minus dp_89 for
        // downloads.
        layoutparams1.height = (int) (DisplayUtils.getScreenHeightPixels(this) - getResources().getDimension(R.dimen.dp_164));
        pl_rv_placeholderview.setLayoutParams(layoutparams1);


        RelativeLayout.LayoutParams layoutparams2 = (RelativeLayout.LayoutParams) xz_rv_placeholderview.getLayoutParams();
        layoutparams2.height = (int) (DisplayUtils.getScreenHeightPixels(this) - getResources().getDimension(R.dimen.dp_89));
        xz_rv_placeholderview.setLayoutParams(layoutparams2);

        // Lets both description WebViews load a mix of http and https resources on Lollipop and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings1 = tkjj_wv1.getSettings();
            webSettings1.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

            WebSettings webSettings2 = tkjj_wv.getSettings();
            webSettings2.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //OPPO机型用85，其他机型用95
        if (GetPhoneInfoUtil.getInstance().getPhoneTypeNew().equals("oppo")) {
            tkjj_wv1.getSettings().setTextZoom(85);
            tkjj_wv.getSettings().setTextZoom(85);
        } else {
            tkjj_wv1.getSettings().setTextZoom(95);
            tkjj_wv.getSettings().setTextZoom(95);
        }
        tkjj_wv1.getSettings().setJavaScriptEnabled(true);
        tkjj_wv1.getSettings().setUseWideViewPort(true);
        tkjj_wv1.getSettings().setLoadWithOverviewMode(true);

        tkjj_wv.getSettings().setJavaScriptEnabled(true);
        tkjj_wv.getSettings().setUseWideViewPort(true);
        tkjj_wv.getSettings().setDomStorageEnabled(true);

        tkjj_wv1.setWebChromeClient(new WebChromeClient());
        tkjj_wv1.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Setting new LinearLayout params after each page load drops any margins
                        // or weight the view had from XML. The parent must be a LinearLayout for
                        // these params to apply.
                        tkjj_wv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                });

            }
        });
        tkjj_wv.setWebChromeClient(new WebChromeClient());
        tkjj_wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setLayoutParams requests a new layout, so the WebView measures again
                        // with WRAP_CONTENT height once its page has loaded.
                        tkjj_wv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                });

            }
        });


        // Starts on the intro tab.
        changeTabSel(0);

        fullsetcourse_back.setOnClickListener(this);
        mulu_des_zksq_lin.setOnClickListener(this);
        fs_hyh_tv.setOnClickListener(this);
        fs_shaix_lin.setOnClickListener(this);
        fs_mulu_qxqx_tv.setOnClickListener(this);
        fs_like_lin.setOnClickListener(this);
        select_view_talk_lin.setOnClickListener(this);
        fs_collectimg.setOnClickListener(this);

        fs_profess_outsideview.setOnClickListener(this);
        fs_kefu_img.setOnClickListener(this);
        xz_kefu_img.setOnClickListener(this);

        fs_mulu_suretv.setOnClickListener(this);
        fs_mulu_qtktv.setOnClickListener(this);
        jj_tv.setOnClickListener(this);
        sz_tv.setOnClickListener(this);
        ml_tv.setOnClickListener(this);
        pl_tv.setOnClickListener(this);
        xz_tv.setOnClickListener(this);

        topjj_tv.setOnClickListener(this);
        topsz_tv.setOnClickListener(this);
        topml_tv.setOnClickListener(this);
        toppl_tv.setOnClickListener(this);
        topxz_tv.setOnClickListener(this);
        jxpl_more_tv.setOnClickListener(this);

        jxpl_more_tv.setVisibility(View.VISIBLE);


        //fakeboldtext
        xz_bottom_qx_tv.getPaint().setFakeBoldText(true);
        xz_bottom_sure_tv.getPaint().setFakeBoldText(true);
        xz_bottom_myxz_tv.getPaint().setFakeBoldText(true);

        fsdetail_title.getPaint().setFakeBoldText(true);
        fs_mulu_suretv.getPaint().setFakeBoldText(true);
        fs_mulu_qxqx_tv.getPaint().setFakeBoldText(true);
        fs_mulu_qtktv.getPaint().setFakeBoldText(true);
        fs_mulu_jiesuanks_tv.getPaint().setFakeBoldText(true);
        fs_mulu_jiesuandb_tv.getPaint().setFakeBoldText(true);

        xz_jiesuan1_tv.getPaint().setFakeBoldText(true);
        xz_jiesuan2_tv.getPaint().setFakeBoldText(true);
        xz_jiesuan3_tv.getPaint().setFakeBoldText(true);

        xz_jiesuancount_tv.getPaint().setFakeBoldText(true);
        xz_jiesuanprice_tv.getPaint().setFakeBoldText(true);
        fs_xgtk_tv.getPaint().setFakeBoldText(true);
        fs_tkjjTitleTv.getPaint().setFakeBoldText(true);
        fs_szjj_title_tv.getPaint().setFakeBoldText(true);
        fs_tkmltitle_tv.getPaint().setFakeBoldText(true);
        jxpl_tv.getPaint().setFakeBoldText(true);
        pm_name_tv.getPaint().setFakeBoldText(true);


        // Pins the tab row once the page passes the in-page row; the pinned category row only
        // appears on the download tab.
        tkdetail_scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float topTabTop = top_tab_lin.getTop();
                System.out.println("240612---middleTabTop=" + middleTabTop + " ,topTabTop=" + topTabTop + " ,scrollY=" + scrollY + " 列表="+fs_mulu_rv.getTop());
                if (middleTabTop <= scrollY) {
                    top_tab_lin.setVisibility(View.VISIBLE);
                    if (currentPos == 4) {
                        System.out.println("240612---onScrollChange 111");
                        topping_second_lin.setVisibility(View.VISIBLE);
                    } else {
                        System.out.println("240612---onScrollChange 2222");
                        topping_second_lin.setVisibility(View.GONE);
                    }
                } else {
                    top_tab_lin.setVisibility(View.GONE);
                    topping_second_lin.setVisibility(View.GONE);
                    System.out.println("240612---onScrollChange 3333333");
                }
                // Scroll position picks the tab only when no tab click is in progress and the
                // intro sections show. Ranges are tested in order, so scrollY exactly at sz_linTop
                // still selects tab 0; with sz_linTop 1200 and ml_linTop 2000, scrollY 1500
                // selects tab 1.
                if (!isFromClick && jj_lin.getVisibility() != View.GONE) {
                    if (scrollY >= 0 && scrollY <= sz_linTop) {
                        if (currentPos != 0) {
                            System.out.println("231201--- 滚动到简介区域0");
                            changeTabSel(0);
                            fs_szjj_title_tv.setVisibility(View.GONE);
                        }
                    } else if (scrollY >= sz_linTop && scrollY <= ml_linTop) {
                        if (currentPos != 1) {
                            System.out.println("231201--- 滚动到师资区域1");
                            changeTabSel(1);
                            fs_szjj_title_tv.setVisibility(View.GONE);
                        }
                    } else if (scrollY >= ml_linTop && currentPos != 2) {
                        System.out.println("231201--- 滚动到目录区域2");
                        changeTabSel(2);
                        fs_szjj_title_tv.setVisibility(View.GONE);
                    }
                } else {
                    System.out.println("231201--- 通过点击来的滚动");
                }
            }
        });


        // The switch request starts before the page data.
        getCommentSwitch();
        initData();
    }

    /**
     * Opens a downloaded file in another app. The MIME type comes from substrings of the name,
     * tested in order: doc or docx, xls, pdf, png or jpg (sent as image/png), anything else the
     * ms-powerpoint type; plan.pdf gets application/pdf.
     */
    private void openFileExisted(File file,String fileName){
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:",file+"");
        if (!file.exists()) {
            ToastUtil.showToast(this, "文件不存在，无法打开！");
            return;
        }
        // FileUtil.getUri supplies the URI handed to the viewer.
        Uri uri = FileUtil.getUri(this,file);
        Log.i("uri:","" + uri);
        if (fileName != null) {
            System.out.println("240716---filename = " + fileName);

            if (fileName.contains(".DOC") || fileName.contains(".doc") || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                intent.setDataAndType(uri, "application/msword");
                System.out.println("240716---是doc");
            } else if ((fileName.contains(".XLS") || fileName.contains(".xls"))) {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
                System.out.println("240716---是xls");
            } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                intent.setDataAndType(uri, "application/pdf");
                System.out.println("240716---是pdf");
            }else if (fileName.contains(".PNG") || fileName.contains(".png") || fileName.contains(".JPG")
                    || fileName.contains(".jpg")) {
                intent.setDataAndType(uri, "image/png");
                System.out.println("240716---是图片");
            }else {
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                System.out.println("240716---是其他的");
            }
        }

        PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if (list != null && !list.isEmpty()) {
            // Every app that can handle the intent is granted read and write access to the URI
            // before the viewer starts.
            for (ResolveInfo info : list) {
                grantUriPermission(info.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // Stays false until the next downloadBreak, so a later PPT_DOWN_SUCCESS does not start
            // a second viewer.
            isAllowAutoOpen = false;
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, "请下载相关应用程序来打开讲义！");
        }

    }

    /**
     * Write permission first, then read permission through runDkPermission; the parameter named
     * time carries the category letter. The listener bodies are empty, so nothing resumes after a
     * grant, and the next tap finds both permissions and proceeds.
     */
    private void runXzPermission(int position, String time) {
        xzPermissionHelper = new SySearchPerHelper(this, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            // 写权限已有，再检查读权限
            runDkPermission(position,time);
        } else {
            xzPermissionHelper.applyPermissions("FullSetCourseDetailActivitys");
        }

    }

    /**
     * Reuses the xzPermissionHelper field, so onRequestPermissionsResult reaches this
     * read-permission helper.
     */
    private void runDkPermission(int position, String time){
        xzPermissionHelper = new SySearchPerHelper(this, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240621---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(position,time);
        } else {
            xzPermissionHelper.applyPermissions("FullSetCourseDetailActivitys");
        }
    }

    /**
     * Every message refreshes the download list. Only what == PPT_DOWN_SUCCESS may open a file,
     * and arg1 must be a valid index into fsdetailXzList.
     */
    private void onDataReadyForDownload(Message msg1) {
        // Redraws first so status and progress show for every code.
        if (fsDetailXzMutiAdapter != null) {
            fsDetailXzMutiAdapter.notifyDataSetChanged();
        }
        if (msg1.what == PPT_DOWN_SUCCESS) {
            if (msg1 != null) {
                int position = msg1.arg1;
                if (isAllowAutoOpen) {
                    // The file is looked up by the name of the item at arg1, the same way
                    // downloadBreakFile stored it.
                    openFileExisted(FileUtil.getFile(FullSetCourseDetailActivity.this, Environment.DIRECTORY_DOWNLOADS, fsdetailXzList.get(position).getFileName()), fsdetailXzList.get(position).getFileName());
                }
            }
        }
    }

    private void onDownloadPartCompleted(){
        if (fsDetailXzMutiAdapter != null) {
            fsDetailXzMutiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Encodes as JPEG quality 100 in memory, then writes it out. On an I/O error the File is still
     * returned, so it may be missing or partial.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String fileName, String directoryPath) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] bitmapData = byteArrayOutputStream.toByteArray();

        File file = new File(directoryPath, fileName);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(bitmapData);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Microphone check for voice input. When granted, the voice sheet opens with the text typed so
     * far and the text dialog closes; otherwise the request starts and nothing resumes after it.
     */
    private void runPermission() {
        mPermissionHelper = new SySearchPerHelper(this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            // 打开对话框
            if (mInputTextMsgDialog != null) {
                if (fsDetailAudioHelper!=null) {
                    fsDetailAudioHelper.showBottomSxDia(mInputTextMsgDialog.getEditContent());
                }
                if (mInputTextMsgDialog.isShowing()) {
                    mInputTextMsgDialog.dismiss();
                }
            }
        } else {
            mPermissionHelper.applyPermissions("FullSetCourseDetailActivity");
        }
    }

    /**
     * Only featured comments whose type is not 0 react; a logged-in user gets the comment composer
     * with the floating bar hidden.
     */
    private void jxplCLick(int postion){
        if(courseResult.getCommentGroup()!=null && courseResult.getCommentGroup().size()>0){
            if(courseResult.getCommentGroup().get(postion).getType()!=0){
                if(MyApplication.getInstance().isLogin()){
                    dkdetail_boll.setVisibility(View.INVISIBLE);
                    showYueBuZu();
                }else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {

                        }
                    });
                }

            }
        }
    }


    private void moveItem(int fromPosition, int toPosition){
        if (fromPosition<toPosition){
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(courseResult.getCourseList(), i, i+1);
            }
        }else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(courseResult.getCourseList(), i, i-1);
            }
        }
        fullsetDetailCourseAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    private void moveItem2(int fromPosition, int toPosition){
        View itemView = fs_mulu_rv.getChildAt(fromPosition);
        ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "translationY", 0, -50);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                itemView.setTranslationY(0);
            }
        });
        animator.start();
    }

    private void moveItemPm(int fromPosition, int toPosition){
        if (fromPosition<toPosition){
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(topRanksList, i, i+1);
            }
        }else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(topRanksList, i, i-1);
            }
        }
        fullSetPlAdapter.notifyItemMoved(fromPosition, toPosition);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullSetPlAdapter.notifyDataSetChanged();
            }
        },pmUpdelayTime+200);

        System.out.println("240319--- moveItemPm  notifyItemMoved ");
    }
    private void moveItemPmBySecond(int fromPosition, int toPosition){
        this.fromPositionSec = fromPosition;
        this.fromPositonSec2 = fromPosition;
        this.toPositionSec = toPosition;
        if (fromPosition<toPosition){
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(plList, i, i+1);
            }
        }else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(plList, i, i-1);
            }
        }
        new Thread(mLsVideoTask).start();
    }

    private void moveItemPmJust(int fromPosition, int toPosition){
        if (fromPosition<toPosition){
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(topRanksList, i, i+1);
            }
        }else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(topRanksList, i, i-1);
            }
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullSetPlAdapter.notifyDataSetChanged();
            }
        },200);
        System.out.println("240320--- moveItemPmJust  notifyDataSetChanged ");
    }


    /**
     * Adds the package to favorites with type 2, goodsId packId and the catalog's domain; code
     * "100" sets collectStatus 1 and redraws the icon.
     */
    private void savePackageDjCollect(){
        loadingProgress();
        Map<String, String> maps=new HashMap<>();
        maps.put("type","2");
        maps.put("goodsId",String.valueOf(packId));
        maps.put("domain",String.valueOf(courseResult.getDomain()));
        String accesto= MyApplication.getInstance().getAccess_token();
        if(accesto!=null){
            maps.put("access_token",accesto);
        }
        OkhttpUtils.getInstance().asy(maps, "https://app.courses.example/package/userCollect.json", new AbstractUiCallBack<FsCommonBean>() {
            @Override
            public void success(FsCommonBean object) {
                completeLoading();
                if(object!=null){
                    if(object.getCode().equals("100")){
                        // 设置已收藏
                        courseResult.setCollectStatus(1);
                        changePackageCollectSta();
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    /**
     * Like request with type 3 and courseId packId. On "100" a plain count goes up by one ("12" to
     * "13") while a count containing "w" stays, then the status is set and the icon pops.
     */
    private void savePackageDjLike(){
        Map<String, String> maps=new HashMap<>();
        maps.put("type","3");
        maps.put("courseId",String.valueOf(packId));
        String accesto=MyApplication.getInstance().getAccess_token();
        if(accesto!=null){
            maps.put("access_token",accesto);
        }
        OkhttpUtils.getInstance().asy(maps, "https://app.courses.example/package/saveDjLike.json", new AbstractUiCallBack<FsCommonBean>() {
            @Override
            public void success(FsCommonBean object) {
                if(object!=null){
                    if(object.getCode().equals("100")){
                        if(!fsdetailResult.getLikeNumStr().contains("w")){
                            fsdetailResult.setLikeNumStr(String.valueOf(Integer.parseInt(fsdetailResult.getLikeNumStr())+1));
                        }
                        fs_likenum_tv.setText(fsdetailResult.getLikeNumStr());
                        fsdetailResult.setLikeStatus("1");
                        changePackageLikeStaAnima();
                    }
                }
            }
            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }


    /**
     * Saves a text-only comment with type 10, replyType 0 and source 1. On "100" the catalog and
     * counters reload so the new count and featured comments show, and the success dialog gets the
     * remaining reward count.
     */
    private void savePackageUserComment(String content){
        loadingProgress();
        Map<String, String> maps=new HashMap<>();
        String accesto=MyApplication.getInstance().getAccess_token();
        if(accesto!=null){
            maps.put("access_token",accesto);
        }
        maps.put("courseId",String.valueOf(packId));
        maps.put("content",content);
        maps.put("type","10");
        maps.put("replyType","0");
        maps.put("source","1");
        OkhttpUtils.getInstance().asy(maps, "https://app.courses.example/comments/saveUserComment.json", new AbstractUiCallBack<FsSaveUserCommentBean>() {
            @Override
            public void success(FsSaveUserCommentBean object) {
                completeLoading();
                if(object!=null){
                    if(object.getCode()!=null){
                        if(object.getCode().equals("100")){
                            // 发送评论成功
                            getPackageCourseData();
                            getPackageData();
                            if(object.getResult()!=null){
                                showCommentFbSucDia(object.getResult().getCoummentRemainder());
                            }
                        }
                    }
                }
            }
            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    /**
     * One grey line per featured comment; a tap passes its position to jxplCLick, which reads the
     * same group from courseResult.
     */
    private void setMarQueeView(List<FullsetMuLuCourseBean.ResultBean.commentGroupBean> commentGroup){
        List<View> marqueeViews = new ArrayList<>();
        RelativeLayout viewOne;
        for (int i = 0; i < commentGroup.size(); i++) {
            viewOne= (RelativeLayout) LayoutInflater.from(FullSetCourseDetailActivity.this)
                    .inflate(R.layout.item_studycert_marque, null);
            TextView tv = viewOne.findViewById(R.id.item_tv);
            tv.setText(commentGroup.get(i).getCommentInfo());
            tv.setTextColor(getResources().getColor(R.color.color_999999));
            // 将创建的View添加到集合
            marqueeViews.add(viewOne);
        }
        jxpl_upmarqview.setViews(marqueeViews);
        jxpl_upmarqview.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                jxplCLick(position);
            }
        });

    }
    
    /**
     * Bridge object added as "slideCheck" in showH5CheckDialog. The page calls onSlideCheckSuccess
     * with the pos and downType it received in its address; null arguments are ignored, and pos
     * must be a decimal index into fsdetailXzList.
     */
    public class AndroidtoJss {
        @JavascriptInterface  // sdk17版本以上加上注解
        public void onSlideCheckSuccess(String pos, String downType) {
            if (pos == null || downType == null) {
                return;
            }
            if (h5CheckDialog != null) {
                h5CheckDialog.disMiss();
            }
            System.out.println("240621---h5滑块验证成功" + "  pos:" + Integer.valueOf(pos) + ",downType:" + downType);
            checkSuccessed(Integer.valueOf(pos), downType);
        }
    }
    
    /**
     * Empty state, with a message naming the current category.
     */
    private void setXzNoneData(){
        xz_nonedata_lin.setVisibility(View.VISIBLE);
        xzdetail_boll.setVisibility(View.GONE);
        if (xz_current_sel == 0) {
            xz_nonedata_tv.setText("该课程还没有上传讲义");
        } else if (xz_current_sel == 1) {
            xz_nonedata_tv.setText("该课程还没有上传合同");
        } else if (xz_current_sel == 2) {
            xz_nonedata_tv.setText("该课程还没有上传文书");
        } else if (xz_current_sel == 3) {
            xz_nonedata_tv.setText("该课程还没有上传案例");
        } else if (xz_current_sel == 4) {
            xz_nonedata_tv.setText("该课程还没有上传法条");
        }
    }

    /**
     * Claims the share reward (component type 7, package id) after a share. It first sets the
     * app-wide group choice to 0, which the composer later sends as domain. On code "100" the
     * result's title and two lines fill the reward dialog; other codes are ignored.
     */
    private void shareGetDianBi(){

        MyApplication.getInstance().setGroupChoose(0);
        Log.d("zzz","sss:"+packId);
        StudyManager studyManager = new StudyManager();
        studyManager.shareComponent(7, String.valueOf(packId), new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                System.out.println("LectureSetNewActivity中shareNewGetDB："+errorCode);
            }

            @Override
            public void handleResponse(JSONObject response) {
                if(response!=null){
                    System.out.println("response:"+response.toString()+"   "+response);
                    String code = response.optString("code");
                    if(code!=null){
                        if(code.equals("100")){
                            JSONObject mResultObject = response.optJSONObject("result");
                            if (mResultObject != null) {
                                String ddNote = mResultObject.optString("ddNote");
                                String ddDesc = mResultObject.optString("ddDesc");
                                String title = mResultObject.optString("title");
                                String line1 = mResultObject.optString("line1");
                                String line2 = mResultObject.optString("line2");
                                shareSuccess(title, line1, line2);
                            }
                        }
                        else if(code.equals("107")){

                        }
                        else if(code.equals("102")){

                        }
                    }
                }
            }
        });

    }
    /**
     * Reward dialog. The left button closes it, shows the share dialog again and calls onResume,
     * which reloads only when the login-success flag is set; the right button opens the coin
     * detail page.
     */
    private void shareSuccess(String title, String line1, String line2) {
        CommonShareDialog.MarketPayFinishDialogInfo info = new CommonShareDialog.MarketPayFinishDialogInfo(title, line1, line2);
        info.gravity = -1;
        CommonShareDialog mShareFinishDialog = new CommonShareDialog(this);
        mShareFinishDialog.setDialogContent(info);
        mShareFinishDialog.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareFinishDialog.dismiss();
                if(dianbi_buzu_dialog!=null){
                    dianbi_buzu_dialog.show();
                }
                onResume();
            }
        });
        mShareFinishDialog.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareFinishDialog.dismiss();
                Intent intent=new Intent(FullSetCourseDetailActivity.this, DianBiDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("dianbiremain", "111");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Shows the dialog 800 ms later without blocking the calling thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mShareFinishDialog.show(info.gravity);
            }
        }, 800);
    }

    /**
     * Shown after a comment is saved. With the app-wide switch "0" it only says the comment is
     * visible; otherwise remainNum 0 says today's chances are used and any other value names them,
     * 3 giving 您今天还有3次获奖机会. The again button reopens the composer.
     */
    private void showCommentFbSucDia(int remainNum) { // 精选评论发表成功弹框
        Context context = FullSetCourseDetailActivity.this;
        View tipView = LayoutInflater.from(context).inflate(R.layout.tk_comment_fbsuc_dia, null);
        TextView title_tv = tipView.findViewById(R.id.title_tv);
        LinearLayout close_lin = tipView.findViewById(R.id.close_lin);
        TextView content_tv = tipView.findViewById(R.id.content_tv);
        TextView again_tv = tipView.findViewById(R.id.again_tv);
        TextView num_tv = tipView.findViewById(R.id.num_tv);
        TextView jxtgjldb_tv = tipView.findViewById(R.id.jxtgjldb_tv);

        RecordClassDialog commentRulesDia = new RecordClassDialog(context, tipView);
        commentRulesDia.setCancelable(false);
        commentRulesDia.setCanceledOnTouchOutside(false);
        commentRulesDia.show();

        again_tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);
        if (MyApplication.getInstance().getTkCommentSwitch().equals("0")) { // 精选评论获得电币活动关闭
            jxtgjldb_tv.setVisibility(View.GONE);
            num_tv.setText("精选通过，同学可见");
        } else {
            if (remainNum == 0) {
                jxtgjldb_tv.setVisibility(View.GONE);
                num_tv.setText("您今天获奖机会已用完");
            } else {
                jxtgjldb_tv.setVisibility(View.VISIBLE);
                num_tv.setText("您今天还有" + remainNum + "次获奖机会");
            }
        }

        close_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }
            }
        });
        again_tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }
                dkdetail_boll.setVisibility(View.INVISIBLE);
                showYueBuZu();
            }
        });

    }

    /**
     * Non-cancelable dialog showing the rules text; both buttons only close it.
     */
    private void showCommentRulesDia(String content) { // 精选评论规则弹框
        Context context = FullSetCourseDetailActivity.this;
        View tipView = LayoutInflater.from(context).inflate(R.layout.tk_comment_rules_dia, null);
        TextView title_tv = tipView.findViewById(R.id.title_tv);
        LinearLayout close_lin = tipView.findViewById(R.id.close_lin);
        TextView content_tv = tipView.findViewById(R.id.content_tv);
        TextView todownload_tv = tipView.findViewById(R.id.todownload_tv);

        RecordClassDialog commentRulesDia = new RecordClassDialog(context, tipView);
        commentRulesDia.setCancelable(false);
        commentRulesDia.setCanceledOnTouchOutside(false);
        commentRulesDia.show();

        todownload_tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);
        content_tv.setText(content);

        close_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(commentRulesDia!=null){
                    commentRulesDia.dismiss();
                }
            }
        });
        todownload_tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if(commentRulesDia!=null){
                    commentRulesDia.dismiss();
                }
            }
        });

    }

    /**
     * Shows the slider page in a dialog. Caching is off so every check loads fresh, JavaScript is
     * on, and AndroidtoJss is exposed as slideCheck so the page can report success; h5CheckDialog
     * is kept so the bridge can dismiss it.
     */
    private void showH5CheckDialog(String msg) {
        h5CheckDialog = new YinSiDialog(this).builder();
        View dia_view = LayoutInflater.from(this).inflate(R.layout.activity_h5_wv, null);
        WebView wv_content = (WebView) dia_view.findViewById(R.id.wv_content);
        LinearLayout close_linear = dia_view.findViewById(R.id.close_linear);

        h5CheckDialog.setView(dia_view);
        // 禁用缓存
        wv_content.clearCache(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(false);
        // 允许执行js
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.addJavascriptInterface(new AndroidtoJss(), "slideCheck"); // 设置android代码接收H5的方法和传参数过去
        wv_content.loadUrl(msg);

        // 设置是否可以通过点击dialog外部取消dialog
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();

        close_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(h5CheckDialog!=null){
                    h5CheckDialog.disMiss();
                }
            }
        });
    }

    /**
     * 展示输入评论弹框
     */
    private void showInputMsgDialog(int comment_type) {
        // The marquee stops while the text dialog is up; the dismiss listener restarts it unless
        // the voice sheet is showing.
        if(jxpl_upmarqview!=null&&jxpl_upmarqview.isFlipping()){
            jxpl_upmarqview.stopFlipping();
        }

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        // Dialog width is set to the display width.
        android.view.WindowManager.LayoutParams params = mInputTextMsgDialog.getWindow().getAttributes();
        params.width = defaultDisplay.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(params);

        mInputTextMsgDialog.setOnCommentRulesListener(new FullsetCommentInputDialog.OnCommentRulesListener() {
            @Override
            public void onCommentRules() {
                getCommentRules();
            }
        });
        mInputTextMsgDialog.setOnLongClickLister(new FullsetCommentInputDialog.OnLongClickLister() {
            @Override
            public void onLongClick() {
                System.out.println("240313---onLongClick: ");
                runPermission();
            }
        });
        // Sending saves a plain comment through savePackageUserComment; the type and audio flag
        // passed in are not used.
        mInputTextMsgDialog.setmOnTextSendListener(new FullsetCommentInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(int type, String msg, boolean isaudback) {
                System.out.println("240306---onTextSend内容: " + msg);
                savePackageUserComment(msg);
            }

            @Override
            public void onDialogMiss() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dkdetail_boll.setVisibility(View.VISIBLE);//只要dialog消失，就展示悬浮窗按钮
                    }
                },100);
                System.out.println("240222---onDialogMiss");
                if(fsDetailAudioHelper!=null){
                    if (fsDetailAudioHelper.isShowing()) {
                        System.out.println("240320---键盘隐藏 且 打开了语音输入弹窗 screenHeight=");
                    }else{
                        if(jxpl_upmarqview!=null&&!jxpl_upmarqview.isFlipping()){
                            jxpl_upmarqview.startFlipping();
                            System.out.println("240320---键盘隐藏-回到了详情页，没有弹窗");
                        }

                    }
                }

            }
        });
        mInputTextMsgDialog.setCanceledOnTouchOutside(true);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.setType(comment_type);
        // The next setSoftInputMode call replaces this one, adding adjustResize to the visible
        // state.
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        //输入框出来则往上顶布局
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mInputTextMsgDialog.changeHint(comment_type, null);
        mInputTextMsgDialog.changeRuleShow(comment_type);
        mInputTextMsgDialog.show();
        mInputTextMsgDialog.requestFoucs();
    }

    /**
     * Shown when a VIP has no contract downloads left today and isDown is false. The pay button
     * puts only this contract, ticked, into singlePayHtList and opens PayFullSetXzHtActivity with
     * buyht_dtb_isopen true.
     */
    private void showXzHtRemainNoNumDia(int pos) { // 剩余下载次数不足弹框
        Context context = FullSetCourseDetailActivity.this;
        View tipView = LayoutInflater.from(context).inflate(R.layout.xzht_remainxznum_wxts2_dia, null);
        TextView title_tv = tipView.findViewById(R.id.title_tv);
        LinearLayout close_lin = tipView.findViewById(R.id.close_lin);
        TextView content_tv = tipView.findViewById(R.id.content_tv);
        TextView know_tv = tipView.findViewById(R.id.know_tv);
        TextView topay_tv = tipView.findViewById(R.id.topay_tv);

        RecordClassDialog bfscsBbNotEnoughDia = new RecordClassDialog(context, tipView);
        bfscsBbNotEnoughDia.setCancelable(false);
        bfscsBbNotEnoughDia.setCanceledOnTouchOutside(false);
        bfscsBbNotEnoughDia.show();

        know_tv.getPaint().setFakeBoldText(true);
        topay_tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);

        close_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(bfscsBbNotEnoughDia!=null){
                    bfscsBbNotEnoughDia.dismiss();
                }
            }
        });
        know_tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if(bfscsBbNotEnoughDia!=null){
                    bfscsBbNotEnoughDia.dismiss();
                }
            }
        });
        topay_tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if(bfscsBbNotEnoughDia!=null){
                    bfscsBbNotEnoughDia.dismiss();
                }
                if(singlePayHtList!=null){
                    singlePayHtList.clear();
                    singlePayHtList.add(fsdetailXzList.get(pos));
                    if(singlePayHtList.size()>0){
                        for(int i=0; i<singlePayHtList.size(); i++){
                            singlePayHtList.get(i).setSelect(true);
                        }
                        Intent intent = new Intent(FullSetCourseDetailActivity.this, PayFullSetXzHtActivity.class);
                        intent.putExtra("buyht_dtb_isopen", true);
                        intent.putExtra("buyht_list", singlePayHtList);
                        if (courseResult.getPackName() != null && !courseResult.getPackName().equals("")) {
                            intent.putExtra("buyht_title", courseResult.getPackName());
                            intent.putExtra("buyht_packid",courseResult.getPackId());
                        }
                        startActivity(intent);
                    }
                }

            }
        });

    }

    /**
     * Tells the user how many contracts are left today, 1 to 5 from the quota check; confirming
     * continues to the slider check through downloadBreak.
     */
    private void showXzHtRemainNumDia(int pos,String betype,int num) {
        Context context = FullSetCourseDetailActivity.this;
        View tipView = LayoutInflater.from(context).inflate(R.layout.xzht_remainxznum_wxts1_dia, null);
        TextView title_tv = tipView.findViewById(R.id.title_tv);
        LinearLayout close_lin = tipView.findViewById(R.id.close_lin);
        TextView content_tv = tipView.findViewById(R.id.content_tv);
        TextView todownload_tv = tipView.findViewById(R.id.todownload_tv);

        RecordClassDialog bfscsBbNotEnoughDia = new RecordClassDialog(context, tipView);
        bfscsBbNotEnoughDia.setCancelable(false);
        bfscsBbNotEnoughDia.setCanceledOnTouchOutside(false);
        bfscsBbNotEnoughDia.show();

        todownload_tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);
        content_tv.setText("您今日还可以下载"+num+"份模板。重复下载同一份模板不计数！");

        close_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(bfscsBbNotEnoughDia!=null){
                    bfscsBbNotEnoughDia.dismiss();
                }
            }
        });
        todownload_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(bfscsBbNotEnoughDia!=null){
                    bfscsBbNotEnoughDia.dismiss();
                }
                downloadBreak(pos,betype);
            }
        });

    }

  // 显示需要购买课程弹窗
  private void showXzJyNeedBuyCourseDia(List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.CourseListBean> courseList) {
    // Confirming hands the course list to checkXzJyBelongCourseIsBuySucNeedBuy; closing drops it.
    View dialogView = LayoutInflater.from(this).inflate(R.layout.xzjy_needbuycourse_dia, null);
    TextView titleTv = (TextView) dialogView.findViewById(R.id.title_tv);
    LinearLayout closeLin = (LinearLayout) dialogView.findViewById(R.id.close_lin);
    TextView toXuankeTv = (TextView) dialogView.findViewById(R.id.toxuanke_Tv);
    RecordClassDialog needBuyDialog = new RecordClassDialog(this, dialogView);
    needBuyDialog.setCancelable(false);
    needBuyDialog.setCanceledOnTouchOutside(false);
    needBuyDialog.show();
    toXuankeTv.getPaint().setFakeBoldText(true);
    titleTv.getPaint().setFakeBoldText(true);
    closeLin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != needBuyDialog) {
          needBuyDialog.dismiss();
        }
      }
    });
    toXuankeTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != needBuyDialog) {
          needBuyDialog.dismiss();
        }
        checkXzJyBelongCourseIsBuySucNeedBuy(courseList);
      }
    });

  }

  // 单选事件（按 goodsId 匹配）
  private void singleSelXzHt(int position, boolean isCheck) {
    // Single tick in the contract category. The row icon is set through child index position and
    // removal matches goodsId. When the selection size reaches xzNoBuyNum the label becomes 取消:
    // with xzNoBuyNum 4, ticking the fourth item flips it.
    if (MyApplication.getInstance().isLogin()) {
      fsdetailXzList.get(position).setSelect(isCheck);
      View childViewByAdapterPosition = xz_jy_recy.getChildAt(position);
      if (null != childViewByAdapterPosition) {
        ImageView selImg = (ImageView) childViewByAdapterPosition.findViewById(R.id.item_select_img);
        if (isCheck) {
          selImg.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_check));
        } else {
          selImg.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
        }
      }

      System.out.println("240614--- 当前点击的：" + position + ", 是否要去存: " + isCheck);
      if (!isCheck) {
        for (int i = 0; i < saveSelDownloadList.size(); i++) {
          if (saveSelDownloadList.get(i).getGoodsId() == fsdetailXzList.get(position).getGoodsId()) {
            saveSelDownloadList.remove(i);
            break;
          }
        }
      } else {
        saveSelDownloadList.add(fsdetailXzList.get(position));
      }


      // Totals use getPrice; two picks at 1.5 and 2.0 show count 2 and dbformat1(3.5).
      double xzTotalPrice = 0;
      if (saveSelDownloadList.size() > 0) {
        xz_bottom_sure_tv.setBackgroundResource(R.drawable.sysearchper_open);
        xz_jiesuan_lin.setVisibility(View.VISIBLE);
        for (int i = 0; i < saveSelDownloadList.size(); i++) {
          double price = saveSelDownloadList.get(i).getPrice();// 单价
          xzTotalPrice += price;
        }
        int selCount = saveSelDownloadList.size();
        xz_jiesuancount_tv.setText(selCount + "");
        xz_jiesuanprice_tv.setText(NumberFormatUtil.dbformat1(xzTotalPrice) + "");
        if (saveSelDownloadList.size() == xzNoBuyNum) {// 如果都已经全勾选了，全选按钮变成：取消
          isXzAllCheck = true;
        } else {
          isXzAllCheck = false;
        }
      } else {
        xz_bottom_sure_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
        xz_jiesuan_lin.setVisibility(View.GONE);
        isXzAllCheck = false;
      }
      // 全选按钮上的文字改变
      if (isXzAllCheck) {
        xz_bottom_qx_tv.setText("取消");
      } else {
        xz_bottom_qx_tv.setText("全选");
      }
      System.out.println("240614--- 现有长度：" + saveSelDownloadList.size() + " , 内容：" + saveSelDownloadList.toString());
    } else {
      showLoginDialog(new InterfaceForJump() {
        @Override
        public void viewRefresh() {
        }
      });
    }
  }

  // 选择讲义 == 单选事件（按 attaId 匹配）
  private void singleSelXzJy(int position, boolean isCheck) {
    // Same as singleSelXzHt for the other categories, matching on attaId and pricing with
    // getAttaPrice.
    if (MyApplication.getInstance().isLogin()) {
      fsdetailXzList.get(position).setSelect(isCheck);
      View childViewByAdapterPosition = xz_jy_recy.getChildAt(position);
      if (null != childViewByAdapterPosition) {
        ImageView selImg = (ImageView) childViewByAdapterPosition.findViewById(R.id.item_select_img);
        if (isCheck) {
          selImg.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_check));
        } else {
          selImg.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
        }
      }

      System.out.println("240614--- 当前点击的：" + position + ", 是否要去存: " + isCheck);
      if (!isCheck) {
        for (int i = 0; i < saveSelDownloadList.size(); i++) {
          if (saveSelDownloadList.get(i).getAttaId() == fsdetailXzList.get(position).getAttaId()) {
            saveSelDownloadList.remove(i);
            break;
          }
        }
      } else {
        saveSelDownloadList.add(fsdetailXzList.get(position));
      }

      double xzTotalPrice = 0;
      if (saveSelDownloadList.size() > 0) {
        xz_bottom_sure_tv.setBackgroundResource(R.drawable.sysearchper_open);
        xz_jiesuan_lin.setVisibility(View.VISIBLE);
        for (int i = 0; i < saveSelDownloadList.size(); i++) {
          double price = saveSelDownloadList.get(i).getAttaPrice();// 单价
          xzTotalPrice += price;
        }
        int selCount = saveSelDownloadList.size();
        xz_jiesuancount_tv.setText(selCount + "");
        xz_jiesuanprice_tv.setText(NumberFormatUtil.dbformat1(xzTotalPrice) + "");
        if (saveSelDownloadList.size() == xzNoBuyNum) {// 如果都已经全勾选了，全选按钮变成：取消
          isXzAllCheck = true;
        } else {
          isXzAllCheck = false;
        }
      } else {
        xz_bottom_sure_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
        xz_jiesuan_lin.setVisibility(View.GONE);
        isXzAllCheck = false;
      }
      // 全选按钮上的文字改变
      if (isXzAllCheck) {
        xz_bottom_qx_tv.setText("取消");
      } else {
        xz_bottom_qx_tv.setText("全选");
      }
      System.out.println("240614--- 现有长度：" + saveSelDownloadList.size() + " , 内容：" + saveSelDownloadList.toString());
    } else {
      showLoginDialog(new InterfaceForJump() {
        @Override
        public void viewRefresh() {
        }
      });
    }
  }

  // 选择文件（pdf）
  private void startAlbumForPdf() {
    // Any MIME type may be picked; onActivityResult filters by the extension at the end of the URI
    // path.
    Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
    getAlbum.setType("*/*");
    // PICK_PDF_REQUEST tells the file result apart from the image result, which uses
    // RESULT_TAKE_PIC_ALBUM.
    startActivityForResult(getAlbum, PICK_PDF_REQUEST);
  }

  // 打开相册，选择图片
  private void startAlbumForSetting() {
    // Uses the external image store when storage is mounted, else the internal one.
    Intent getAlbum;
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    } else {
      getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
    }
    getAlbum.setType("image/*");
    startActivityForResult(getAlbum, RESULT_TAKE_PIC_ALBUM);
  }

  /**
   * 跳转到课程详情页
   */
  private void toFirstLectureDetail(FullsetMuLuCourseBean.ResultBean.CourseListBean courseListBean) {
    // Opens LectureSetNewActivity on the first catalog course with zeroed counters.
    Intent intent = new Intent();
    Course course = new Course();
    course.setNewCourse(courseListBean.getCourseId() + "", 0, 0, 0, "true");
    course.setStudyAndCommentNum("0", "0");
    intent.setClass(FullSetCourseDetailActivity.this, LectureSetNewActivity.class);
    intent.putExtra("COURSE", course);
    startActivity(intent);
  }

  /**
   * 跳转到讲座
   */
  private void toLectureDetail(int courseId, int index) {
    // Resumes at the course and lesson index recorded in the catalog's studyCsId and
    // studyCwIdIndex.
    Intent intent = new Intent();
    Course course = new Course();
    course.setNewCourse(courseId + "", 0, 0, 0, "true");
    course.setStudyAndCommentNum("0", "0");
    intent.setClass(FullSetCourseDetailActivity.this, LectureSetNewActivity.class);
    intent.putExtra("COURSE", course);
    intent.putExtra("studyCwIdIndex", index);
    startActivity(intent);
  }

  /**
   * 展开/收起目录描述
   */
  private void toggleMuluDes() {
    // A max line count of Integer.MAX_VALUE means expanded; collapsing returns to two lines.
    if (mulu_des_tv.getMaxLines() == Integer.MAX_VALUE) {
      mulu_des_tv.setMaxLines(2);
      mulu_des_zksq.setImageResource(R.drawable.fullset_ml_zhankai);
    } else {
      mulu_des_tv.setMaxLines(Integer.MAX_VALUE);
      mulu_des_zksq.setImageResource(R.drawable.fullset_ml_shouqi);
    }
  }

  private void togglePackLevelLin() {
    // Opens or closes the level grid and swaps the arrow image to match.
    if (fs_daohang_zk_lin.getVisibility() == View.GONE) {
      fs_daohang_bottomimg.setVisibility(View.VISIBLE);
      fs_daohang_zk_lin.setVisibility(View.VISIBLE);
      fs_packlevelimg.setImageResource(R.drawable.fullsetcourse_shangla);
    } else {
      fs_daohang_bottomimg.setVisibility(View.GONE);
      fs_daohang_zk_lin.setVisibility(View.GONE);
      fs_packlevelimg.setImageResource(R.drawable.fullsetcourse_xiala);
    }
  }

  // 点击下载，1 秒内防止重复点击
  private void willDownload(int position, String type) {
    // Contracts first check the daily quota; the other categories go straight to the slider check.
    if (!isClicked) {
      isClicked = true;
      if (type.equals("ht")) {// 先查询是否已经下载过
        getHtXzIsDownload(fsdetailXzList.get(position).getGoodsId(), position, type);
      } else {
        downloadBreak(position, type);
      }
    }
    // A reset is posted on every call, so the flag clears one second after the accepted tap: taps
    // at 0 s and 0.5 s run once, and a tap at 1.1 s runs again.
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        isClicked = false;
      }
    }, 1000);

  }

  /**
   * 去分享
   */
  private void wxShare(int type) {
    // The category breadcrumb is built only for the log: names A and B give ">A>B", then "A>B".
    String fenlei = "";
    for (int i = 0; i < fsnavigitionList.size(); i++) {
      fenlei += ">" + fsnavigitionList.get(i).getCgName();
    }
    String fenlei1 = fenlei.length() > 0 ? fenlei.substring(1) : fenlei;
    System.out.println(fenlei1);
    String url = "https://open.weixin.qq.com/";
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = courseResult.getPackName();
    msg.description = "启明套课，拒绝低端。听课就听启明课，启明套课质量高。";
    // The thumbnail is decoded from a resource and recycled once encoded.
    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_fullset_icon);
    msg.thumbData = bmpToByteArray(thumb, true);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "wechat_discuss_share_bind";
    req.message = msg;
    // Type 0 shares to a chat, any other value to the timeline.
    req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
    wxApi.sendReq(req);
    // Any share result triggers the reward claim; the callback's arguments are not inspected.
    WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
      @Override
      public void showRefresh(boolean ise, String content, String msg) {
        shareGetDianBi();
      }
    });
  }

  /**
   * Category switch: empties the list and redraws, clears a logged-in user's selection by
   * presetting isXzAllCheck and clicking the label, highlights the new category and fetches its
   * items. xz_current_sel must already hold the new category, because the label click routes on
   * it.
   */
  private void xzMenuChange() {
    if (null != fsdetailXzList) {
      fsdetailXzList.clear();
      if (null != fsDetailXzMutiAdapter)
        fsDetailXzMutiAdapter.notifyDataSetChanged();
    }
    if (MyApplication.getInstance().isLogin()) {
      isXzAllCheck = true;
      xz_bottom_qx_tv.performClick();
    }
    changeSelShow();
    getFsDownloadData();
  }

  /**
   * Slides a row down by its height times targetHieght over pmUpdelayTime at constant speed; the
   * caller passes 1 for each row between target and source.
   */
  public void animateRankCenterUp(View v, final int targetHieght) {
    int translationY = v.getHeight() * targetHieght;
    ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", 0, translationY);//Y轴位移
    animator.setDuration(pmUpdelayTime);
    animator.setInterpolator(new LinearInterpolator());// 设置均匀动画
    animator.start();

    // Because pl_recy's layout manager refuses to scroll, its children start at position 0, so
    // sourcePosition works as a child index.
    View childView = pl_recy.getChildAt(sourcePosition);
    // 执行排名变化的动画
    if (null != childView) {
      TextView item_rank_tv = (TextView) childView.findViewById(R.id.item_rank_tv);
      // The displayed rank counts from sourcePosition + 1 to targetPosition + 1, exclusive of
      // neither end. For example, source 5 and target 1 show 6, 5, 4, 3, 2.
      ValueAnimator va = ValueAnimator.ofInt(sourcePosition + 1, targetPosition + 1);
      // The rank counter finishes 300 ms before the slide does.
      va.setDuration(pmUpdelayTime - 300);
      va.setInterpolator(new LinearInterpolator());// 设置均匀动画
      va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int value = (int) animation.getAnimatedValue();// 获取变化后的值
          item_rank_tv.setText(value + "");
        }
      });
      va.start();
    }
  }

	/**
	 * 排名变化动画：条目上移，主布局同时滚动到目标排名位置
	 * @param v 排名条目视图
	 * @param 비교 上移的位数
	 **/
	public void animateRankUp(View v,int 비교) {
		// Negative translation moves up: a 64-pixel row climbing 9 places travels 576 pixels.
		float translationY = -v.getHeight() * 비교; // 动画向上移动的距离
		System.out.println("240322--- translationY="+translationY);
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", 0, translationY);
		animator.setDuration(pmUpdelayTime); // 设置动画持续时间

		// 设置插值器为线性插值器
		animator.setInterpolator(new LinearInterpolator());

		// 添加动画更新监听器
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
			}
		});

		// 添加动画监听器
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// When the slide ends, the list order is changed to match the screen; 200 ms later
				// the four pinned tabs get their listener back and the adapter is rebound with
				// animation on.
				super.onAnimationEnd(animation);
				// 动画结束后，更新数据源中的顺序
				if (sourcePosition < targetPosition) {
					for (int i = sourcePosition; i < targetPosition; i++) {
						Collections.swap(topRanksList, i, i + 1);
					}
				} else {
					for (int i = sourcePosition; i > targetPosition; i--) {
						Collections.swap(topRanksList, i, i - 1);
					}
				}
				System.out.println("240323---动画后的集合："+topRanksList.toString());

				// 恢复点击并重新设置适配器以刷新视图
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						topjj_tv.setOnClickListener(FullSetCourseDetailActivity.this);
						topsz_tv.setOnClickListener(FullSetCourseDetailActivity.this);
						topml_tv.setOnClickListener(FullSetCourseDetailActivity.this);
						toppl_tv.setOnClickListener(FullSetCourseDetailActivity.this);
						fullSetPlAdapter.setAnim(true);
						pl_recy.setAdapter(fullSetPlAdapter);
					}
				},200);
				// Touch scrolling returns; the listener set in animateRankUp2first consumed every
				// event.
				tkdetail_scrollview.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});
			}
		});
		animator.start();

		/**处理主布局的滚动情况，查看当前的排名显示在哪个位置*/
		dimension64 = getResources().getDimension(R.dimen.dp_64);
		// The page follows the row: targets in rows 0 to 5 need no offset, deeper ones 64dp per
		// row beyond the fourth, so row 9 scrolls five rows further.
		if (targetPosition>=0&&targetPosition<=5){
			//当前的排名在6名以前，不需要滚动
			scrollToPmOffset = 0;
		} else {
			//超过了6名了，需要滚动主布局
			scrollToPmOffset = (int) (dimension64*(targetPosition-4));
		}
		// Scroll end is the ranking top plus half a dp plus that offset, reached at constant speed
		// over the same duration as the slide.
		int scrollY = (int) (jj_linTop+getResources().getDimension(R.dimen.dp_0_5)+scrollToPmOffset);
		ValueAnimator valueAnimator = ValueAnimator.ofInt(tkdetail_scrollview.getScrollY(),scrollY);
		valueAnimator.setDuration(pmUpdelayTime);
		valueAnimator.setInterpolator(new LinearInterpolator());//设置变化率为线性变化
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int scrollY = (Integer) animation.getAnimatedValue();
				tkdetail_scrollview.scrollTo(0, scrollY);
			}
		});
		valueAnimator.start();
	}


	/**
	 * Draws the title icon, 35 by 17 dp and vertically centered, over the first character; the
	 * string must not be empty, since the span covers index 0 to 1.
	 */
	public SpannableString fullsetcoursetDetailitleIcon(String inputString) {
		SpannableString spannable = new SpannableString(inputString);
		// 标题前的图标
		Drawable icon = getResources().getDrawable(R.drawable.fullsetcourse_titleicon);
		icon.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp_35), (int) getResources().getDimension(R.dimen.dp_17));
		// 创建一个CenterAlignImageSpan对象，用于在文本中间对齐图标
		CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(icon);
		// 设置第0位字符位置的图片
		spannable.setSpan(imageSpan, 0, 1, 1);
		return spannable;
	}

	/**
	 * Decodes the picked image at full size; returns null when it cannot be opened or decoded.
	 */
	public Bitmap getBitmapFromUri(Uri uri) {
		ContentResolver cr = getContentResolver();// 通过ContentResolver和路径uri来获取资源
		Bitmap bitmap = null;
		try {
			// 根据URI路径获得输入流
			InputStream is = cr.openInputStream(uri);
			// 从输入流获得位图
			bitmap = BitmapFactory.decodeStream(is);
			// 关闭输入流节省资源
			is.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}


	/**
	 * Reads the emoji.json asset as one JSON array of strings; returns null on any error or for an
	 * empty array.
	 */
	public String[] getEmojis(Context context) {
		String[] emojis = null;
		InputStream is = null;
		BufferedReader br = null;
		try {
			is = context.getAssets().open("emoji.json");
			StringBuffer sb = new StringBuffer();
			br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while (null != (line = br.readLine())) {
				sb.append(line).append("\r\n");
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
			if (null != br) {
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
	 * Splits the emoji list into two pages, entries 0 to 22 and 23 to 36, so the asset needs at
	 * least 37 entries; a new list is built on every call.
	 */
	public List<List<String>> getFaceList() {
		faceList = new ArrayList<List<String>>();
		List<String> firstPage = new ArrayList<String>();
		List<String> secondPage = new ArrayList<String>();
		String[] emojis = getEmojis(FullSetCourseDetailActivity.this);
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
	 * Created on first use and cached in imm.
	 */
	public InputMethodManager getInputMethodManager() {
		if (imm == null) {
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		return imm;
	}


	/**
	 * True when the QQ package can be looked up on the device.
	 */
	public boolean isQQInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}


	/**
	 * Handles permission-screen results and file or image picks for the comment composer. The
	 * composer views it touches are bound in showYueBuZu, and the pickers are only started from
	 * that dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 7 is passed to both permission helpers.
		if (requestCode==7){
			if (mPermissionHelper!=null){
				mPermissionHelper.onActivityResult(requestCode);
			}
			if (xzPermissionHelper!=null){
				xzPermissionHelper.onActivityResult(requestCode);
			}
		}else if (requestCode == RESULT_PERMISSION && resultCode ==5013 ){/**拒绝权限后的点击选项*/
			fsCommentsAudioHelper.showBottomSxDia("",0,0,"","",0,0);
		} else if (requestCode == RESULT_PERMISSION && resultCode ==5012 ){/**再点击一次后去设置页面*/
			// where was set by the tapped attachment button: 1 opens the image picker, 2 the file
			// picker.
			switch (where){
				case 1:
					startAlbumForSetting();
					break;
				case 2:
					startAlbumForPdf();
					break;
				default:
					break;
			}
		}else if (requestCode == PICK_PDF_REQUEST && resultCode == RESULT_OK &&data!=null&&data.getData()!= null) {/**选择文件后的处理*/
			// The extension is the text after the last dot of the encoded path and must equal an
			// entry of matchName exactly: .../report.pdf passes, REPORT.PDF does not.
			isMatch = false;
			Uri uris = data.getData();
			String uriPath = uris.getEncodedPath();
			String substring = uriPath.substring(uriPath.lastIndexOf(".") + 1);
			String result = substring.substring(substring.lastIndexOf(46) + 1);
			for (int i = 0 ; i<matchName.length;i++){
				if (substring.equals(matchName[i])){
					isMatch = true;
				}
			}
			// A rejected type shows a dialog and attaches nothing.
			if (!isMatch){
				View dialogView = LayoutInflater.from(FullSetCourseDetailActivity.this).inflate(R.layout.match_show_custom, null);
				final RecordClassDialog recordClassDialog = new RecordClassDialog(FullSetCourseDetailActivity.this, dialogView);
				TextView permission_second_set = dialogView.findViewById(R.id.permission_second_cancel);
				LinearLayout close = (LinearLayout) dialogView.findViewById(R.id.sysearchcus_close);
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						recordClassDialog.dismiss();
					}
				});
				recordClassDialog.setCancelable(false);
				recordClassDialog.show();
				permission_second_set.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						recordClassDialog.dismiss();
					}
				});
				return;
			}
			//转换成文件
			String filePathByUri = FileUtils.getFilePathByUri(this, data.getData());
			File pickedFile = new File(filePathByUri);
			// Files above 20 MiB after rounding are refused; 20,971,521 bytes gives 20.01.
			if (bytes2mb(pickedFile.length())>20){
				View dialogView = LayoutInflater.from(FullSetCourseDetailActivity.this).inflate(R.layout.big_show_custom, null);
				final RecordClassDialog recordClassDialog = new RecordClassDialog(FullSetCourseDetailActivity.this, dialogView);
				ImageView permission_second_cancel = dialogView.findViewById(R.id.permission_second_cancel);
				TextView permission_second_set = dialogView.findViewById(R.id.permission_second_set);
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
			// The attachment row is reset and then shown again for the new pick.
			fileLay.setVisibility(View.GONE);
			imgIcon.setVisibility(View.GONE);
			deleteFileImg.setVisibility(View.GONE);
			fileName.setVisibility(View.GONE);
			deletePhoto.setVisibility(View.GONE);

			String fileNameFromUri = getFileNameFromUri(data.getData());
			fileLay.setVisibility(View.VISIBLE);
			imgIcon.setVisibility(View.VISIBLE);
			deleteFileImg.setVisibility(View.VISIBLE);
			fileName.setVisibility(View.VISIBLE);
			// For file picks, pdf, doc, docx and xls get an icon; any other accepted type is
			// decoded as an image, saved as a timestamped jpg in app storage and shown, and that
			// jpg replaces the picked file.
			switch (where){
	            case 2:
	            	if (result.equals("pdf")){
	            		imgIcon.setImageResource(R.drawable.pdf_icon);
			        } else {
	            		if (result.equals("doc")){
		            		imgIcon.setImageResource(R.drawable.comment_word_icon);
		            	} else if (result.equals("docx")){
		            		imgIcon.setImageResource(R.drawable.comment_word_icon);
		            	} else if (result.equals("xls")){
		            		imgIcon.setImageResource(R.drawable.excel_icon);
		            	} else {
		            		//按图片处理：保存为jpg文件并显示
							fileLay.setVisibility(View.GONE);
							imgIcon.setVisibility(View.GONE);
							deleteFileImg.setVisibility(View.GONE);
							fileName.setVisibility(View.GONE);
							deletePhoto.setVisibility(View.GONE);
							Bitmap bitmapFromUri3 = getBitmapFromUri(data.getData());
							fileLay.setVisibility(View.VISIBLE);
							imgIcon.setVisibility(View.VISIBLE);
							deletePhoto.setVisibility(View.VISIBLE);
							pickedFile = saveBitmapToFile(bitmapFromUri3, System.currentTimeMillis()+".jpg", getFilesDir()
									.getAbsolutePath());
							Glide.with(FullSetCourseDetailActivity.this)
									.load(pickedFile)
									.into(imgIcon);
		            	}
			        }
					break;
	            default:
	            	break;
			}
			fileName.setText(fileNameFromUri);
			// Each pick replaces any earlier attachment.
			fileList = new ArrayList<>();
			fileList.add(pickedFile);
		}else if (requestCode == RESULT_TAKE_PIC_ALBUM && resultCode == RESULT_OK) {
			// Image picks are always re-saved as jpg in app storage and become the single
			// attachment.
			mUri = data.getData();
			if (mUri != null && mUri.toString().length() > 0) {
				fileLay.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				deleteFileImg.setVisibility(View.GONE);
				fileName.setVisibility(View.GONE);
				deletePhoto.setVisibility(View.GONE);
				Bitmap bitmapFromUri1 = getBitmapFromUri(mUri);
				fileLay.setVisibility(View.VISIBLE);
				imgIcon.setVisibility(View.VISIBLE);
				deletePhoto.setVisibility(View.VISIBLE);
				File savedFile = saveBitmapToFile(bitmapFromUri1, System.currentTimeMillis()+".jpg", getFilesDir()
						.getAbsolutePath());
				Glide.with(FullSetCourseDetailActivity.this)
						.load(savedFile)
						.into(imgIcon);
				fileList = new ArrayList<>();
				fileList.add(savedFile);
			}
		}
	}

    /**
     * Dispatches every registered view. The intro, teacher and catalog tabs share one scrolled
     * page and set isFromClick around their scroll; the comment and download tabs hide those
     * sections and show their own.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fullsetcourse_back:
                finish();
                break;

            case R.id.fs_kefu_img:
                {
                    Intent intent = new Intent(FullSetCourseDetailActivity.this, RobotWelcomeActivity.class);
                    intent.putExtra("isShowClose", true);
                    startActivity(intent);
                }
                break;

            case R.id.xz_kefu_img:
                {
                    Intent kefuIntent = new Intent(FullSetCourseDetailActivity.this, RobotWelcomeActivity.class);
                    kefuIntent.putExtra("isShowClose", true);
                    startActivity(kefuIntent);
                }
                break;

            case R.id.fs_packlevel_lin:
                togglePackLevelLin();
                break;

            case R.id.fs_profess_outsideview:
                togglePackLevelLin();
                break;

            case R.id.fs_shaix_lin:
                if (courseFilterHelper != null) {
                    courseFilterHelper.showBottomSxDia();
                }
                break;

            case R.id.jj_tv:
                //进入专业详情面(专业简介，详情页面)
                smart_rl.setEnableLoadMore(false);
                // Blocks the scroll listener until the delayed reset, so the jump below does not
                // pick a tab of its own.
                isFromClick=true;
                jj_lin.setVisibility(View.VISIBLE);
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                changeTabSel(0);
                // The scroll waits tabChangeDelayTime so it runs after the visibility changes
                // above.
                jj_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tkdetail_scrollview.scrollTo(0,(int) jj_linTop);
                    }
                },tabChangeDelayTime);
                jj_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromClick=false;
                    }
                },delayedTime);
                break;

            case R.id.sz_tv:
                //进入专题详情面(专业简介，详情页面)
                smart_rl.setEnableLoadMore(false);
                isFromClick=true;
                jj_lin.setVisibility(View.VISIBLE);
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);
                // Only the teacher tab shows its title.
                fs_szjj_title_tv.setVisibility(View.VISIBLE);
                changeTabSel(1);
                sz_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Half a dp past sz_linTop: the scroll listener tests scrollY <= sz_linTop
                        // first, so landing exactly on it would select the intro tab.
                        tkdetail_scrollview.scrollTo(0,(int) ((int) sz_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                    }
                },tabChangeDelayTime);
                sz_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromClick=false;
                    }
                },delayedTime);
                break;

            case R.id.ml_tv:
                System.out.println("240430---手动点击 目录");
                //进入专题目录面（目录）
                smart_rl.setEnableLoadMore(false);
                isFromClick=true;
                jj_lin.setVisibility(View.VISIBLE);
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                changeTabSel(2);
                ml_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Half a dp past ml_linTop for the same reason: the teacher range includes
                        // its upper edge.
                        tkdetail_scrollview.scrollTo(0,(int) ((int) ml_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                    }
                },tabChangeDelayTime);
                ml_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromClick=false;
                    }
                },delayedTime);
                break;

            case R.id.pl_tv:
                //进入专题评论面
                smart_rl.setEnableLoadMore(false);
                // The comment tab hides the scrolled sections, so the scroll listener stops
                // picking tabs while it shows; the ranking reloads on every visit.
                changeTabSel(3);
                pl_lin.setVisibility(View.VISIBLE);
                xz_lin.setVisibility(View.GONE);
                jj_lin.setVisibility(View.GONE);
                sz_lin.setVisibility(View.GONE);
                ml_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.GONE);
                fsdetail_pm_botlin.setVisibility(View.VISIBLE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);

                System.out.println("231201---pl_lin.getTop() = "+pl_lin.getTop());
                tkdetail_scrollview.scrollTo(0,(int) ((int) jj_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                getPackageRank();
                break;

            case R.id.xz_tv:
                //进入专题下载面
                if (MyApplication.getInstance().isLogin()) {
                    // Clears any previous download selection before the tab shows.
                    isXzAllCheck = true;
                    xz_bottom_qx_tv.performClick();
                }
                smart_rl.setEnableLoadMore(false);
                changeTabSel(4);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.VISIBLE);
                jj_lin.setVisibility(View.GONE);
                sz_lin.setVisibility(View.GONE);
                ml_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.GONE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.VISIBLE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                tkdetail_scrollview.scrollTo(0,(int) ((int) jj_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                // Always starts on category 0; xzMenuChange then clears the list, resets the
                // selection and loads.
                if (xz_current_sel != 0) {
                    xz_current_sel = 0;
                }
                xzMenuChange();
                break;

            case R.id.share_view_talk_lin:
                //分享
                showShare();
                break;

            case R.id.select_view_talk_lin:
                //查看更多评论
            case R.id.jxpl_more_tv:
                // The more-comments screen gets the package id as CID and class_type 10, the same
                // type used when saving comments.
                Intent intent = new Intent(FullSetCourseDetailActivity.this, CommentMoreActivity.class);
                intent.putExtra("CID", "" + courseResult.getPackId());
                Log.d("zzz", "id:" + courseResult.getPackId());
                intent.putExtra("class_type", 10);
                startActivity(intent);
                
                break;

            case R.id.jxpl_single_tv:
                //进行评论
                jxplCLick(0);
                break;

            case R.id.fs_like_lin:
                // Like toggles on likeStatus; nothing happens before the counters have loaded.
                if (MyApplication.getInstance().isLogin()) {
                    //已经登录
                    if (fsdetailResult != null) {
                        if (fsdetailResult.getLikeStatus().equals("1")) {
                            //已点赞
                            cancelPackageDjLike();
                        } else {
                            //未点赞
                            savePackageDjLike();
                        }
                    }
                } else {
                    //未登录
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }
                break;

            case R.id.fs_collectimg:
                //点击收藏按钮
                if (MyApplication.getInstance().isLogin()) {
                    // Favorite toggles on collectStatus from the catalog.
                    if (courseResult.getCollectStatus() == 1) {
                        cancelPackageDjCollect();
                    } else {
                        savePackageDjCollect();
                    }
                } else {
                    //未登录
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }
                break;

            case R.id.fs_hyh_tv:
                //点击换一换
                if (fullsetRelevantPackageAdapter != null) {
                    // 让FullsetRelevantPackageAdapter内部进行换一换索引移动以及UI刷新
                    fullsetRelevantPackageAdapter.change();
                }
                break;

            //开始学习
            case R.id.fs_mulu_qtktv:
                // Resumes the recorded lesson when studyCsId is set, else opens the first course.
                if (courseResult != null) {
                    if (courseResult.getStudyCsId() != null) {
                        MyApplication.getInstance().setfromTkBuySucQtk(true);
                        toLectureDetail(courseResult.getStudyCsId(), courseResult.getStudyCwIdIndex());
                    } else {
                        if (courseResult.getCourseList()!=null && courseResult.getCourseList().size()>0) {
                            if (courseResult.getCourseList().get(0) != null) {
                                toFirstLectureDetail(courseResult.getCourseList().get(0));
                            }
                        }
                    }
                }
                break;

            case R.id.fs_mulu_qxqx_tv:
                if (MyApplication.getInstance().isLogin()) {
                    // Catalog select-all rebuilds saveSelectCourseList from nothing, skipping
                    // bought courses, then flips isMuluAllCheck. Totals follow the item listener:
                    // hours through dbformat2, coins cast to int.
                    saveSelectCourseList.clear();
                    if (isMuluAllCheck) {
                        //全选
                        for (int i = 0; i < courseResult.getCourseList().size(); i++) {
                            courseResult.getCourseList().get(i).setSelect(false);
                        }
                        fullsetDetailCourseAdapter.notifyDataSetChanged();//刷新目录节点选中状态
                        fs_mulu_qxqx_tv.setText("全选");
                    } else {
                        for (int i = 0; i < courseResult.getCourseList().size(); i++) {
                            //注意：这里判断全选文案变化是要注意跳过已经拥有的课程（已购买）
                            if (!courseResult.getCourseList().get(i).isCourseIsBuy()) {
                                courseResult.getCourseList().get(i).setSelect(true);
                                // 全选,都添加进已勾选中
                                saveSelectCourseList.add(courseResult.getCourseList().get(i));
                            }
                        }
                        fullsetDetailCourseAdapter.notifyDataSetChanged();//刷新目录节点选中状态
                        fs_mulu_qxqx_tv.setText("取消");
                    }
                    isMuluAllCheck = !isMuluAllCheck;// 再次点击切换动作
                    if (saveSelectCourseList.size() > 0) {
                        //底部结算背景色-开通
                        fs_mulu_suretv.setBackgroundResource(R.drawable.sysearchper_open);
                        //更新结算信息功能区
                        fs_mulu_jiesuan_rela.setVisibility(View.VISIBLE);
                        double total_timeProgress = 0;//合计课时
                        double total_price = 0;//合计点币
                        for (int i = 0; i < saveSelectCourseList.size(); i++) {
                            total_timeProgress += saveSelectCourseList.get(i).getCsKs();
                            total_price += saveSelectCourseList.get(i).getCsPrice();
                        }
                        String totalTimeProgress = NumberFormatUtil.dbformat2(total_timeProgress);
                        fs_mulu_jiesuanks_tv.setText("选了 " + totalTimeProgress + " 课时，需要");
                        int totalBean = (int) total_price;
                        fs_mulu_jiesuandb_tv.setText(totalBean + "点币");
                    } else {
                        //底部结算背景色-关闭
                        fs_mulu_suretv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                        //未选择课程，则隐藏底部结算框
                        fs_mulu_jiesuan_rela.setVisibility(View.GONE);
                        fs_mulu_qxqx_tv.setText("全选");
                    }

                    System.out.println("231218--- 全选或取消后长度："+saveSelectCourseList.size()+" , 内容："+saveSelectCourseList.toString());
                } else {
                    // 未登录
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }
                break;

            case R.id.mulu_des_zksq_lin:
                toggleMuluDes();
                break;

            // Opens my downloads on the current category.
            case R.id.xz_bottom_myxz_tv:
                //我的下载
                Intent downloadsIntent = new Intent(FullSetCourseDetailActivity.this, MyDownloadsActivity.class);
                downloadsIntent.putExtra("myxz_current_pos",xz_current_sel);
                startActivity(downloadsIntent);
                break;

            case R.id.xz_bottom_qx_tv:
                //全选或取消
                if (xz_current_sel == 1) {
                    allSelOrCancelXzHt();
                } else {
                    allSelOrCancelXzJy();
                }
                break;

            case R.id.xz_bottom_sure_tv:
                //确定
                if (xz_current_sel == 1) {
                    // Contracts go straight to payment with the ticked list.
                    if (saveSelDownloadList != null && saveSelDownloadList.size() > 0) {
                        for (int i = 0; i < saveSelDownloadList.size(); i++){
                            saveSelDownloadList.get(i).setSelect(true);
                        }
                        
                        Intent intentHtPay = new Intent(FullSetCourseDetailActivity.this, PayFullSetXzHtActivity.class);
                        intentHtPay.putExtra("buyht_list", saveSelDownloadList);
                        if (courseResult.getPackName() != null && !courseResult.getPackName().equals("")) {
                            intentHtPay.putExtra("buyht_title", courseResult.getPackName());
                            intentHtPay.putExtra("buyht_packid", courseResult.getPackId());
                        }
                        startActivity(intentHtPay);
                    }
                } else {
                    //获取所选资料的ids拼接
                    if (saveSelDownloadList != null && saveSelDownloadList.size() > 0) {
                        // Other categories join attaIds with commas, ids 12, 15 and 40 giving
                        // "12,15,40", and ask the server what must be bought.
                        String attaIds = "";
                        for (int i = 0; i < saveSelDownloadList.size(); i++) {
                            if (i < saveSelDownloadList.size() - 1) {
                                attaIds = attaIds + (saveSelDownloadList.get(i).getAttaId() + ",");
                            } else if (i == saveSelDownloadList.size() - 1) {
                                attaIds = attaIds + (saveSelDownloadList.get(i).getAttaId() + "");
                            }
                        }
                        System.out.println("240614---需要拼接的id："+attaIds);

                        checkXzJyBelongCourseIsBuy(attaIds);
                    }
                }
                break;

            case R.id.fs_mulu_suretv:
                //结算目录的点币
                if (saveSelectCourseList != null && saveSelectCourseList.size()>0) {
                    
                    System.out.println("240419---当前已勾选的数量："+saveSelectCourseList.size() +", 内容："+saveSelectCourseList.toString());

                    // The catalog checkout gets the ticked courses, plus title and pack id when a
                    // package name is known.
                    Intent buytkIntent = new Intent(FullSetCourseDetailActivity.this, BuyFullSetCourseActivity.class);
                    //传递参数：1.选中课程数组 ArrayList
                    buytkIntent.putExtra("buytk_selectcourse", saveSelectCourseList);
                    // 2.标题
                    if (courseResult.getPackName() != null && !courseResult.getPackName().equals("")) {
                        buytkIntent.putExtra("buytk_title", courseResult.getPackName());
                        buytkIntent.putExtra("buytk_packid", courseResult.getPackId());
                    }
                    startActivity(buytkIntent);
                }
                break;

            case R.id.xz_jy_tv:
                // Category buttons act only on a change, so tapping the current one does not
                // reload.
                if (xz_current_sel != 0) {
                    xz_current_sel = 0;
                    xzMenuChange();
                }
                break;

            case R.id.xz_ht_tv:
                if (xz_current_sel != 1) {
                    xz_current_sel = 1;
                    xzMenuChange();
                }
                break;

            case R.id.xz_ws_tv:
                if (xz_current_sel != 2) {
                    xz_current_sel = 2;
                    xzMenuChange();
                }
                break;

            case R.id.xz_al_tv:
                if (xz_current_sel != 3) {
                    xz_current_sel = 3;
                    xzMenuChange();
                }
                break;

            case R.id.xz_ft_tv:
                if (xz_current_sel != 4) {
                    xz_current_sel = 4;
                    xzMenuChange();
                }
                break;

            //顶部下载菜单切换，并滚动到内容顶部
            case R.id.topxz_jy_tv:
                if (xz_current_sel != 0) {
                    xz_current_sel = 0;
                    xzMenuChange();
                    // The pinned category buttons also scroll to the section top.
                    tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + getResources().getDimension(R.dimen.dp_0_5)));
                }
                break;

            case R.id.topxz_ht_tv:
                if (xz_current_sel != 1) {
                    xz_current_sel = 1;
                    xzMenuChange();
                    tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + getResources().getDimension(R.dimen.dp_0_5)));
                }
                break;

            case R.id.topxz_ws_tv:
                if (xz_current_sel != 2) {
                    xz_current_sel = 2;
                    xzMenuChange();
                    tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + getResources().getDimension(R.dimen.dp_0_5)));
                }
                break;

            case R.id.topxz_al_tv:
                if (xz_current_sel != 3) {
                    xz_current_sel = 3;
                    xzMenuChange();
                    tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + getResources().getDimension(R.dimen.dp_0_5)));
                }
                break;

            case R.id.topxz_ft_tv:
                if (xz_current_sel != 4) {
                    xz_current_sel = 4;
                    xzMenuChange();
                    tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + getResources().getDimension(R.dimen.dp_0_5)));
                }
                break;

            //固定在顶部的tab
            case R.id.topjj_tv:
                //进入专题详情面(专业简介，详情页面)
                smart_rl.setEnableLoadMore(false);
                changeTabSel(0);
                isFromClick=true;
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);
                jj_lin.setVisibility(View.VISIBLE);
                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                // The pinned intro tab scrolls at once instead of after tabChangeDelayTime.
                tkdetail_scrollview.scrollTo(0, (int) jj_linTop);

                topjj_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromClick=false;
                    }
                },delayedTime);
                break;

            case R.id.toppl_tv:
                //进入专题评论面
                smart_rl.setEnableLoadMore(false);
                changeTabSel(3);
                pl_lin.setVisibility(View.VISIBLE);
                xz_lin.setVisibility(View.GONE);
                jj_lin.setVisibility(View.GONE);
                sz_lin.setVisibility(View.GONE);
                ml_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.GONE);
                fsdetail_pm_botlin.setVisibility(View.VISIBLE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);

                // Hides the pinned category row, which belongs to the download tab.
                topping_second_lin.setVisibility(View.GONE);
                toppl_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                    }
                },tabChangeDelayTime);
                getPackageRank();
                break;

            case R.id.topsz_tv:
                //进入专题详情面(专业简介，详情页面)
                smart_rl.setEnableLoadMore(false);
                isFromClick=true;
                jj_lin.setVisibility(View.VISIBLE);
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.VISIBLE);
                changeTabSel(1);
                topsz_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tkdetail_scrollview.scrollTo(0, (int) ((int) sz_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                    }
                },tabChangeDelayTime);
                topsz_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromClick=false;
                    }
                },delayedTime);
                break;

            case R.id.topml_tv:
                //进入专题目录面（目录）
                smart_rl.setEnableLoadMore(false);
                isFromClick=true;
                jj_lin.setVisibility(View.VISIBLE);
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                changeTabSel(2);
                topml_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tkdetail_scrollview.scrollTo(0,(int) ((int)ml_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                    }
                },tabChangeDelayTime);
                topml_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromClick=false;
                    }
                },delayedTime);
                break;

            case R.id.topxz_tv:
                //进入专题下载面
                if (MyApplication.getInstance().isLogin()) {
                    isXzAllCheck = true;
                    xz_bottom_qx_tv.performClick();
                }
                smart_rl.setEnableLoadMore(false);
                changeTabSel(4);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.VISIBLE);
                jj_lin.setVisibility(View.GONE);
                sz_lin.setVisibility(View.GONE);
                ml_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.GONE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.VISIBLE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + getResources().getDimension(R.dimen.dp_0_5)));
                if (xz_current_sel != 0) {
                    xz_current_sel = 0;
                }
                xzMenuChange();
                break;
        }
    }

    /**
     * Registers for EventBus string events (unregistered in onDestroy), sets up speech once per
     * process, reads packId and isSelectMulu, then builds the input dialog and helpers before
     * initView. fsDetailAudioHelper must exist first because the catalog success handler attaches
     * a listener to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullsetcoursedetail);
        EventBus.getDefault().register(this);


        // createUtility runs only when no speech utility exists yet.
        if (SpeechUtility.getUtility() == null) {
            System.out.println("240320----之前未初始化过 现在初始化  FullSetCourseDetailActivity ");
            SpeechUtility.createUtility(getApplicationContext(), "appid=YOUR_IFLYTEK_APP_ID");
        }

        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        fm = getSupportFragmentManager();

        //微信分享
        wxApi = wxApi == null ? WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID") : wxApi;
        courseFilterHelper = new CourseFilterHelper(this);


        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give packId 0 and isSelectMulu false.
            packId = intent.getIntExtra("packId", 0);
            isSelectMulu = intent.getBooleanExtra("isSelectMulu", false);
        }

        mInputTextMsgDialog = new FullsetCommentInputDialog(FullSetCourseDetailActivity.this, R.style.FullsetDetailjxplInputDialog);
        fsDetailAudioHelper = new FsDetailAudioHelper(this);
        fsRankListDiaHelper = new FsRankListDiaHelper(this);
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus delivers these on the main thread. A package purchase clears the catalog selection
     * and reloads the catalog; TK_BUYSUCCESS_QXK closes the page; a download payment clears the
     * download selection and reloads; a comment event reloads catalog and counters.
     */
    public void onEventMainThread(String msg) {
        if (msg.equals("TK_BUYSUCCESS_BACK") || msg.equals("zxfb_buysuccess")) {
            //购买套课成功
            if (MyApplication.getInstance().isLogin()) {
                isMuluAllCheck = true;
                fs_mulu_qxqx_tv.performClick();
            }

            getPackageCourseData();
        } else if (msg.equals("TK_BUYSUCCESS_QXK")) {
            finish();
        } else if (msg.equals("XZ_PAYSUCCESS_BACK")) {
            if (MyApplication.getInstance().isLogin()) {
                isXzAllCheck = true;
                xz_bottom_qx_tv.performClick();
            }
            getFsDownloadData();

        } else if (msg.equals("TK_COMMENT_BACK")) {
            getPackageCourseData();
            getPackageData();
        }
    }

    /**
     * Every result goes to both helpers, each of which knows its own request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (xzPermissionHelper != null) {
            xzPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reloads only after a login elsewhere: catalog, counters, and the ranking or download list
     * when that tab is current. The flag is then cleared so this happens once per login.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.getInstance().getCommonLoginSuc()) {
            getPackageCourseData();
            getPackageData();
            if(currentPos==3){
                getPackageRank();
            }else if(currentPos==4){
                getFsDownloadData();
            }

            MyApplication.getInstance().setCommonLoginSuc(false);
        }
    }

    public void rvItemChange(int position) {
        LinearLayout ysdd_lin, hjdd_lin;
        TextView rank_tv;
        TextView name_tv;
        View oldView = pl_recy.getChildAt(position);
        // 该位置的条目当前不可见时没有对应的子视图
        if (oldView == null) {
            return;
        }
        rank_tv = (TextView) oldView.findViewById(R.id.item_rank_tv);
        name_tv = (TextView) oldView.findViewById(R.id.item_name_tv);
        ysdd_lin = (LinearLayout) oldView.findViewById(R.id.item_ysdd_lin);
        hjdd_lin = (LinearLayout) oldView.findViewById(R.id.item_hjdd_lin);

        LinearLayout item_lin;
        item_lin = (LinearLayout) oldView.findViewById(R.id.item_lin);
        if (oldView != null) {
            //之前状态重新设置
            item_lin.setBackgroundColor(Color.GREEN);
            rank_tv.setTextColor(getResources().getColor(R.color.white));
            name_tv.setTextColor(getResources().getColor(R.color.white));
            if (position == 6 || position == 22) {
                ysdd_lin.setVisibility(View.GONE);
                hjdd_lin.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Builds a fresh share dialog each time, closing any previous one. It writes the share image
     * to a new jpg under DCIM/Camera before any choice is made, and the QQ and Qzone shares point
     * at that file.
     */
    public void showShare() {
        if (dianbi_buzu_dialog != null) {
            dianbi_buzu_dialog.disMiss();
            dianbi_buzu_dialog = null;
        }
        dianbi_buzu_dialog = new BaseMatchDialog(FullSetCourseDetailActivity.this).builder();
        @SuppressLint("InflateParams") View dialog_share_view = LayoutInflater.from(FullSetCourseDetailActivity.this).inflate(R.layout.fullset_dialog_sharemessage, null);
        RelativeLayout cancel_lay = (RelativeLayout) dialog_share_view.findViewById(R.id.answer_share_lay);
        dianbi_buzu_dialog.setView(dialog_share_view);
        LinearLayout dlg_share_weixin_lin = (LinearLayout) dialog_share_view.findViewById(R.id.dlg_share_weixin_lin);
        LinearLayout dlg_share_weixin_quan_lin = (LinearLayout) dialog_share_view.findViewById(R.id.dlg_share_weixin_quan_lin);
        LinearLayout dlg_share_qq_lin = (LinearLayout) dialog_share_view.findViewById(R.id.dlg_share_qq_lin);
        LinearLayout save_share_img = (LinearLayout) dialog_share_view.findViewById(R.id.save_share_img);

        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.share_fullset_icon);


        // A random UUID name means every opening leaves a new file.
        String name = UUID.randomUUID() + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", name);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 保存文件


        final String localPath = file.getAbsolutePath();


        dlg_share_qq_lin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // QQ sharing needs the QQ app; otherwise a toast is shown.
                boolean b = isQQInstalled(FullSetCourseDetailActivity.this);


                if (b) {
                    //启动QQ
                    final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", FullSetCourseDetailActivity.this);


                    final Bundle iconbundle = new Bundle();
                    iconbundle.putString(QQShare.SHARE_TO_QQ_TITLE, courseResult.getPackName());
                    iconbundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, localPath);
                    iconbundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, "点睛套课，拒绝低端。听课就听点睛课，点睛套课质量高。");
                    iconbundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://open.weixin.qq.com/");
                    iconbundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                    dianbi_buzu_dialog.disMiss();
                    mTencent.shareToQQ(FullSetCourseDetailActivity.this, iconbundle, new IUiListener() {

                        @Override
                        public void onCancel() {
                            Log.d("zzz", "onCancel");

                        }

                        @Override
                        public void onComplete(Object response) {
                            Log.d("zzz", "onComplete");

                        }

                        @Override
                        public void onError(UiError uiError) {
                            Log.d("zzz", "onError:" + uiError.errorMessage);

                        }

                        @Override
                        public void onWarning(int code) {
                            Log.d("zzz", "onWarning");

                        }
                    });
                } else {
                    ToastUtil.showToastCentrally(FullSetCourseDetailActivity.this, "您还未安装QQ客户端!");

                }
            }
        });


        dlg_share_weixin_quan_lin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // WeChat sharing needs the app; chat uses wxShare(0) and timeline wxShare(1).
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.showToastCentrally(FullSetCourseDetailActivity.this, "您还未安装微信客户端");
                    return;
                }
                dianbi_buzu_dialog.disMiss();
                wxShare(1);
            }
        });

        dlg_share_weixin_lin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.showToastCentrally(FullSetCourseDetailActivity.this, "您还未安装微信客户端");
                    return;
                }
                dianbi_buzu_dialog.disMiss();
                wxShare(0);

            }
        });


        cancel_lay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dianbi_buzu_dialog.disMiss();
            }
        });

        // Qzone takes image paths as a list.
        final ArrayList arr = new ArrayList();
        arr.add(localPath);

        save_share_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                boolean b = isQQInstalled(FullSetCourseDetailActivity.this);


                if (b) {
                    //启动QQ
                    final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", FullSetCourseDetailActivity.this);
                    final Bundle bundle = new Bundle();
                    bundle.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, "https://open.weixin.qq.com/");
                    bundle.putString(QzoneShare.SHARE_TO_QQ_TITLE, courseResult.getPackName());

                    bundle.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, arr);

                    dianbi_buzu_dialog.disMiss();
                    mTencent.shareToQzone(FullSetCourseDetailActivity.this, bundle, new IUiListener() {

                        @Override
                        public void onCancel() {
                            Log.d("zzz", "onCancel");

                        }

                        @Override
                        public void onComplete(Object response) {
                            Log.d("zzz", "onComplete");

                        }

                        @Override
                        public void onError(UiError uiError) {
                            Log.d("zzz", "onError:" + uiError.errorMessage);

                        }

                        @Override
                        public void onWarning(int code) {
                            Log.d("zzz", "onWarning:" + code);

                        }
                    });
                } else {
                    ToastUtil.showToastCentrally(FullSetCourseDetailActivity.this, "您还未安装QQ客户端!");
                }
            }
        });

        dianbi_buzu_dialog.show();
    }

    /**
     * Builds the comment composer dialog: text field, emoji pages, voice input and one attachment.
     * Its views are stored in fields so onActivityResult can fill in picked files, and the Enter
     * key and the emoji send button post the same multipart request.
     */
    public void showYueBuZu() {
        // Each page gets two empty entries appended; getFaceList is called twice, so the two pages
        // come from separate builds.
        List<String> fspleasefaceList1=getFaceList().get(0);
        fspleasefaceList1.add(fspleasefaceList1.size(),"");
        fspleasefaceList1.add(fspleasefaceList1.size(),"");
        List<String> fspleasefaceList2=getFaceList().get(1);
        fspleasefaceList2.add(fspleasefaceList2.size(),"");
        fspleasefaceList2.add(fspleasefaceList2.size(),"");
        // This local dialog is what the send callbacks dismiss; the dianbi_buzu_dialog field is
        // left alone.
        final BaseMatchDialog dianbi_buzu_dialog = new BaseMatchDialog(this).builder();
        View view = LayoutInflater.from(this).inflate(R.layout.fullset_new_comment_input_dia, null);
        audioRecorderEdit= view.findViewById(R.id.tv_chat_voice);
        ivChangeInput=view.findViewById(R.id.iv_change_input);
        fileLay=view.findViewById(R.id.file_lay);
        btmLay=view.findViewById(R.id.btm_lay);
        ruleTitleLay=view.findViewById(R.id.rule_title_lay);
        deletePhoto=view.findViewById(R.id.delete_photo);
        imgIcon=view.findViewById(R.id.img_icon);
        fileName=view.findViewById(R.id.file_name);
        deleteFileImg=view.findViewById(R.id.delete_file_img);
        iv_chat_more=view.findViewById(R.id.iv_chat_more);
        rootView=view.findViewById(R.id.fullsetcomment_rela);
        ivChatFace=view.findViewById(R.id.iv_chat_face);
        checkPhotoLay=view.findViewById(R.id.check_photo_lay);
        checkFileLay=view.findViewById(R.id.check_file_lay);
        faceViewpager=view.findViewById(R.id.face_viewpager);
        checkDOcumentLay=view.findViewById(R.id.check_document_lay);
        final LinearLayout ll_input_fa=view.findViewById(R.id.ll_input_fa);
        // switchIsMony stays null if the switch request failed; it is read here and again in
        // several listeners. "0" hides the reward wording and the rule title.
        if ("0".equals(switchIsMony)) {
            audioRecorderEdit.setHint("请留言评论");
        }else{
            audioRecorderEdit.setHint("请留言评论，精选奖点币...");
        }
        audioRecorderEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter sends; empty text is allowed when an attachment exists.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_ENTER:
                            String content=audioRecorderEdit.getText().toString();
                            if (StringUtil.isNullOrEmpty(content)){
                                if (fileList==null || fileList.size()==0){
                                    ToastUtil.showToastTopTrally(FullSetCourseDetailActivity.this,"请输入内容");
                                    return false;
                                }
                            }
                            loadingProgress();
                                // 发评论

                                OkHttpClient client = new OkHttpClient();
                                final int group = MyApplication.getInstance().getGroupChoose();
                                HashMap<String, String> map = new HashMap<>();
                                final String access_token = MyApplication.getInstance().getAccess_token();
                                MultipartBody.Builder builder = new MultipartBody.Builder();
                                        builder.setType(MultipartBody.FORM);
                                if(access_token!=null)
                                {
                                    builder.addFormDataPart("access_token",access_token);
                                }
                                // Form fields: token when present, domain from the app-wide group
                                // choice, package id, text, type 10, replyType 0, source 1, then
                                // each attachment as a "file" part.
                                builder.addFormDataPart("domain", String.valueOf(group));
                                builder.addFormDataPart("courseId", String.valueOf(courseResult.getPackId()));
                                builder.addFormDataPart("content", content);
                                builder.addFormDataPart("type", "10");
                                builder.addFormDataPart("replyType", "0");
                                builder.addFormDataPart("source", "1");
                                if (fileList!=null && fileList.size()>0){
                                    for(File file:fileList){
                                        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                                    }
                                }

                                MultipartBody requestBody = builder.build();
                                Request.Builder builder1 = new Request.Builder();
                                builder1.url(ApiClient.toServer("https://app.courses.example/commentAttachments/saveUserComment.json"));
                                builder1.addHeader("Content-Type","application/json; charset=utf-8");
                                builder1.post(requestBody);
                                // OkHttp calls back on a worker thread, so the reply is handled
                                // through mHandler.
                                client.newCall(builder1.build()).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        e.printStackTrace();
                                        completeLoading();
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToastToptrally(FullSetCourseDetailActivity.this, "请清理缓存重试！");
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
                                            final String body = response.body().string();

                                                try {

                                                    final JSONObject jsonObject = new JSONObject(body);
                                                    mHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Code "100" shows the success dialog with the
                                                            // remaining reward count; any other code toasts the
                                                            // server's message.
                                                            if (jsonObject.optString("code").equals("100")) {
                                                                Gson gson = new Gson();
                                                                FsSaveUserCommentBean commentBean = gson.fromJson(body, FsSaveUserCommentBean.class);
                                                                showCommentFbSucDia(commentBean.getResult().getCoummentRemainder());
                                                            } else {
                                                                String msg = jsonObject.optString("message");
                                                                ToastUtil.showToast(FullSetCourseDetailActivity.this, msg);
                                                            }
                                                        }
                                                    }, 100);

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                        } else {
                                            ToastUtil.showToast(FullSetCourseDetailActivity.this, "请求失败" + response.message());
                                        }
                                    }
                                });
                                // The field clears as soon as the request is queued, before any
                                // reply.
                                audioRecorderEdit.setText("");
                            return true;
                    }
                }
                return false;
            }
        });
        checkFileLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                where=2;
                // where=2 marks a file pick; onActivityResult reads it when the permission screen
                // returns.
                Intent intent = new Intent(FullSetCourseDetailActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_PERMISSION);
            }
        });
        checkPhotoLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                where=1;
                // where=1 marks an image pick.
                Intent intent = new Intent(FullSetCourseDetailActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_PERMISSION);
            }
        });
        iv_chat_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Attachment panel: emoji pages hidden, rule title shown unless the switch is "0".
                isChatFile=true;
                hideSoftInput();
                faceViewpager.setVisibility(View.GONE);
                mEidPoint.setVisibility(View.GONE);
                btmLay.setVisibility(View.VISIBLE);
                checkDOcumentLay.setVisibility(View.VISIBLE);
                if ("0".equals(switchIsMony)) {
                    ruleTitleLay.setVisibility(View.GONE);
                } else {
                    ruleTitleLay.setVisibility(View.VISIBLE);
                }
            }
        });
        audioRecorderEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e("zzz", "sadasd:L" + hasFocus + "switchIsMony:" + switchIsMony);
                // Focusing the field hides the emoji pages and the bottom panel.
                if (hasFocus) {
                    faceViewpager.setVisibility(View.GONE);
                    btmLay.setVisibility(View.GONE);
                    ll_input_fa.setVisibility(View.VISIBLE);
                    if ("0".equals(switchIsMony)) {
                        ruleTitleLay.setVisibility(View.GONE);
                    } else {
                        Log.e("zzz", "aaaa:L");
                        ruleTitleLay.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        deleteFileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the attachment empties fileList, so the next send has no file part.
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList=new ArrayList<>();
            }
        });
        deletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList=new ArrayList<>();
            }
        });
        mEidPoint = (EmojiIndicatorView)view.findViewById(R.id.eiv_point_group);
        // Two emoji pages.
        mEidPoint.initIndicator(2);
        final AdapterReplyUnitComment adapterEmoji = new AdapterReplyUnitComment(this, fspleasefaceList1,fspleasefaceList2,audioRecorderEdit,faceViewpager,mEidPoint);
        faceViewpager.setAdapter(adapterEmoji);
        adapterEmoji.setOnItemClick(new AdapterReplyUnitComment.onItemClick() {
            @Override
            public void setOnSendClickListener(int position) {
                // Same send path as the Enter key.
                String content=audioRecorderEdit.getText().toString();
                if (StringUtil.isNullOrEmpty(content)){
                    if (fileList==null || fileList.size()==0){
                        ToastUtil.showToastTopTrally(FullSetCourseDetailActivity.this,"请输入内容");
                        return;
                    }
                }
                loadingProgress();
                // 发评论

                OkHttpClient client = new OkHttpClient();
                final int group = MyApplication.getInstance().getGroupChoose();
                HashMap<String, String> map = new HashMap<>();
                final String access_token = MyApplication.getInstance().getAccess_token();
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                if(access_token!=null)
                {
                    builder.addFormDataPart("access_token",access_token);
                }
                builder.addFormDataPart("domain", String.valueOf(group));
                builder.addFormDataPart("courseId", String.valueOf(courseResult.getPackId()));
                builder.addFormDataPart("content", content);
                builder.addFormDataPart("type", "10");
                builder.addFormDataPart("replyType", "0");
                builder.addFormDataPart("source", "1");
                if (fileList!=null && fileList.size()>0){
                    for(File file:fileList){
                        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                    }
                }

                MultipartBody requestBody = builder.build();
                Request.Builder builder1 = new Request.Builder();
                builder1.url(ApiClient.toServer("https://app.courses.example/commentAttachments/saveUserComment.json"));
                builder1.addHeader("Content-Type","application/json; charset=utf-8");
                builder1.post(requestBody);
                client.newCall(builder1.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        completeLoading();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToastToptrally(FullSetCourseDetailActivity.this, "请清理缓存重试！");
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
                            final String body = response.body().string();

                                try {

                                    final JSONObject jsonObject = new JSONObject(body);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (jsonObject.optString("code").equals("100")) {
                                                Gson gson = new Gson();
                                                FsSaveUserCommentBean commentBean = gson.fromJson(body, FsSaveUserCommentBean.class);
                                                showCommentFbSucDia(commentBean.getResult().getCoummentRemainder());
                                            } else {
                                                String msg = jsonObject.optString("message");
                                                ToastUtil.showToast(FullSetCourseDetailActivity.this, msg);
                                            }
                                        }
                                    }, 100);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                        } else {
                            ToastUtil.showToast(FullSetCourseDetailActivity.this, "请求失败" + response.message());
                        }
                    }
                });
                audioRecorderEdit.setText("");
            }
        });
        ivChangeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FullSetCourseDetailActivity.this, AudioTransparentActivity.class);
                startActivityForResult(intent, RESULT_PERMISSION);
            }
        });
        // A new voice helper for each composer; its results go into the text field.
        fsCommentsAudioHelper=new FsCommentsAudioHelper(this);
        fsCommentsAudioHelper.setOnAudioResultLister(
                new FsCommentsAudioHelper.OnAudioResultLister() {
                    @Override
                    public void onAudioResult(String result, int isLast,int statPosition,String voiceUrl,String duration,int streamId,int buslenth) {
                        System.out.println("240726---onAudioResult长 mIatR---onAudioResult: " + result);
                        String oldContent=audioRecorderEdit.getText().toString().trim();
                        if (!StringUtil.isNullOrEmpty(result)){
                            // 获取当前光标位置，限制在去除首尾空白后的文本范围内
                            int index = Math.max(0, Math.min(audioRecorderEdit.getSelectionStart(), oldContent.length()));
                            // With text "hi" and the cursor at 2, a result "ok" gives "hiok" and
                            // the cursor moves to 4.
                            StringBuilder builder = new StringBuilder(oldContent);
                            builder.insert(index, result);// 将要插入的内容添加到当前光标位置
                            audioRecorderEdit.setText(builder);
                            int newIndex = index + result.length(); // 更新后的光标位置
                            audioRecorderEdit.setSelection(newIndex); // 设置新的光标位置
                        }

                    }
                });
        // The bottom panel opens the comment rules.
        btmLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommentRules();
            }
        });
        ivChatFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                checkDOcumentLay.setVisibility(View.GONE);
                btmLay.setVisibility(View.VISIBLE);
                faceViewpager.setVisibility(View.VISIBLE);
                mEidPoint.setVisibility(View.VISIBLE);
                if ("0".equals(switchIsMony)){
                    ruleTitleLay.setVisibility(View.GONE);
                }else{
                    ruleTitleLay.setVisibility(View.VISIBLE);
                }
            }
        });

        dianbi_buzu_dialog.setView(view);
        dianbi_buzu_dialog.show();
        Dialog dia = dianbi_buzu_dialog.getDialog();
        dia.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dia.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A window more than 200 pixels taller than its visible area means the keyboard is
                // up; the panels then hide, and with the reward switch on the rule title and
                // bottom panel stay.
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int heightDiff = screenHeight - (r.bottom - r.top);
                if (heightDiff > 200) {
                    // 键盘弹出
                    Log.e("zzz", "heightDiffL:弹出");
                    faceViewpager.setVisibility(View.GONE);
                    btmLay.setVisibility(View.GONE);
                    checkDOcumentLay.setVisibility(View.GONE);
                    ll_input_fa.setVisibility(View.VISIBLE);
                    if ("0".equals(switchIsMony)){
                        ruleTitleLay.setVisibility(View.GONE);
                        btmLay.setVisibility(View.GONE);
                    }else{
                        btmLay.setVisibility(View.VISIBLE);
                        ruleTitleLay.setVisibility(View.VISIBLE);
                        mEidPoint.setVisibility(View.GONE);
                        faceViewpager.setVisibility(View.GONE);
                    }

                }
            }
        });
        if (dia.isShowing()) {
            // Focuses the field, then a background thread keeps asking to show the keyboard,
            // waiting 20 ms between tries, until showSoftInput reports it shown.
            audioRecorderEdit.requestFocus();
            // 轮询直到软键盘真正弹出
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                            boolean shown = getInputMethodManager().showSoftInput(audioRecorderEdit, 0);
                            Log.i("ParentActivity", "keyboard is show " + shown);
                            if (shown) {
                                return;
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


    /**========================【tkjj_des1_tv】========================*/
	/**
	 * 自定义Html.ImageGetter**用来显示静态网络图片
	 */
	class HtmlImageGetter1 implements Html.ImageGetter {

		/**
		 * 参数为html文档中img标签中的src
		 */
		@Override
		public Drawable getDrawable(String url) {
			// Returns a placeholder drawable at screen width at once and starts a download; the
			// text lays out with the placeholder until the real image arrives.
			LevelListDrawable drawable = new LevelListDrawable();// 创建自适应图片Drawable
			Drawable empty = getResources().getDrawable(
					R.drawable.djy_banner_zhanwei);
			drawable.addLevel(0, 0, empty);
			drawable.setBounds(0, 0,DisplayUtils.getScreenWidthPixels(FullSetCourseDetailActivity.this), empty.getIntrinsicHeight());
			new LoadImage().execute(url, drawable);
			return drawable;
		}

		/**
		 * AsyncTask异步下载图片，execute 传入两个参数：
		 * 第一个是 String类型，前面传入的图片路径，供doInBackground使用，
		 * 第二个是 LevelListDrawable类型，前面创建的自适应Drawable， 供onPostExecute使用；
		 *
		 */
		class LoadImage extends AsyncTask<Object, Void, Bitmap> {

			private LevelListDrawable mDrawable;

			public LevelListDrawable getDrawableAdapter(Context cxt, LevelListDrawable drawable, int picWdith, int picHeight) {
	            //获得手机屏幕宽度
	            int screenWidth = DisplayUtils.getScreenWidthPixels(FullSetCourseDetailActivity.this);
				// Scales to screen width keeping the aspect: an 800 by 600 image on a 1080-pixel
				// screen becomes 1080 by 810.
				long width = screenWidth ;
				long height =  picHeight*screenWidth/picWdith;//比例等于宽度缩放比例
	            // 缩放Drawable的大小以适应屏幕，
	            drawable.setBounds(0, 0, (int)width, (int)height);
	            return drawable;
			}


			/**
			 * 异步下载，耗时操作，不影响主线程的显示
			 */
			@Override
			protected Bitmap doInBackground(Object... params) {
				// 得到传递过来的参数
				String source = (String) params[0];
				// The drawable is handed from doInBackground to onPostExecute through this field.
				mDrawable = (LevelListDrawable) params[1];

				try {
					// 得到网络图片的Bitmap类的对象
					return BitmapFactory.decodeStream(new URL(source).openStream());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				return null;
			}

			/**
			 * 下载完成后在主线程调用此方法
			 */
			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// Setting the same text again makes the TextView measure the new drawable size.
				if (bitmap != null) {
					// 使用传过来的Bitamp对象创建一个普通的Drawable对象
					BitmapDrawable mBitmapDrawable = new BitmapDrawable(bitmap);
					// 将其添加到mDrawable中
					mDrawable.addLevel(1, 1, mBitmapDrawable);

					// 执行缩放方法
					mDrawable = getDrawableAdapter(FullSetCourseDetailActivity.this, mDrawable, bitmap.getWidth(), bitmap.getHeight());
					// 切换到已加载的图片并刷新显示
					mDrawable.setLevel(1);
					tkjj_des1_tv.invalidate();
					CharSequence t = tkjj_des1_tv.getText();
					tkjj_des1_tv.setText(t);

				}
			}
		}

	}


    /**========================【tkjj_des2_tv】========================*/


	/**
	 * 自定义Html.ImageGetter**用来显示静态网络图片
	 */
	class HtmlImageGetter2 implements Html.ImageGetter {

		/**
		 * 参数为html文档中img标签中的src
		 */
		@Override
		public Drawable getDrawable(String url) {
			// Same as HtmlImageGetter1 but refreshes tkjj_des2_tv when the image arrives.
			LevelListDrawable drawable = new LevelListDrawable();// 创建自适应图片Drawable
			Drawable empty = getResources().getDrawable(
					R.drawable.djy_banner_zhanwei);
			drawable.addLevel(0, 0, empty);
			drawable.setBounds(0, 0,DisplayUtils.getScreenWidthPixels(FullSetCourseDetailActivity.this), empty.getIntrinsicHeight());
			new LoadImage().execute(url, drawable);
			return drawable;
		}

		/**
		 * AsyncTask异步下载图片，execute 传入两个参数：
		 * 第一个是 String类型，前面传入的图片路径，供doInBackground使用，
		 * 第二个是 LevelListDrawable类型，前面创建的自适应Drawable， 供onPostExecute使用；
		 *
		 */
		class LoadImage extends AsyncTask<Object, Void, Bitmap> {

			private LevelListDrawable mDrawable;

			public LevelListDrawable getDrawableAdapter(Context cxt, LevelListDrawable drawable, int picWdith, int picHeight) {
	            //获得手机屏幕宽度
	            int screenWidth = DisplayUtils.getScreenWidthPixels(FullSetCourseDetailActivity.this);
				long width = screenWidth ;
				long height =  picHeight*screenWidth/picWdith;//比例等于宽度缩放比例
	            // 缩放Drawable的大小以适应屏幕，
	            drawable.setBounds(0, 0, (int)width, (int)height);
	            return drawable;
			}


			/**
			 * 异步下载，耗时操作，不影响主线程的显示
			 */
			@Override
			protected Bitmap doInBackground(Object... params) {
				// 得到传递过来的参数
				String source = (String) params[0];
				mDrawable = (LevelListDrawable) params[1];

				try {
					// 得到网络图片的Bitmap类的对象
					return BitmapFactory.decodeStream(new URL(source).openStream());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				return null;
			}

			/**
			 * 下载完成后在主线程调用此方法
			 */
			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					// 使用传过来的Bitamp对象创建一个普通的Drawable对象
					BitmapDrawable mBitmapDrawable = new BitmapDrawable(bitmap);
					// 将其添加到mDrawable中
					mDrawable.addLevel(1, 1, mBitmapDrawable);

					// 执行缩放方法
					mDrawable = getDrawableAdapter(FullSetCourseDetailActivity.this, mDrawable, bitmap.getWidth(), bitmap.getHeight());
					// 切换到已加载的图片并刷新显示
					mDrawable.setLevel(1);
					tkjj_des2_tv.invalidate();
					CharSequence t = tkjj_des2_tv.getText();
					tkjj_des2_tv.setText(t);

				}
			}
		}

	}
    /**========================【tkjj_des2_tv  end】========================*/

    private void toAddPmItem(){}

}
