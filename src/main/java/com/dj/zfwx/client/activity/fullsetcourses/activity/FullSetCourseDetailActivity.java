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
import androidx.fragment.app.i;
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

public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {
    private RelativeLayout fullsetcourse_back,xz_lin;
    private SmartRefreshLayout smart_rl;
    private WebView tkjj_wv,tkjj_wv1;
    private TextView fsdetail_title,fs_kcdy_tv,fs_hyh_tv,tkjj_des1_tv,tkjj_des2_tv;
    private TextView fs_szjj_title_tv;
    private LinearLayout mulu_des_zksq_lin;
    private TextView mulu_des_tv,fs_mulu_qxqx_tv;
    private ImageView mulu_des_zksq,tab_indicatorIvjj,tab_indicatorIvml,
    				tab_indicatorIvsz,tab_indicatorIvpl,toptab_indicatorIvjj,toptab_indicatorIvml,toptab_indicatorIvsz,toptab_indicatorIvpl,
    				tab_indicatorIvxz,toptab_indicatorIvxz;
    private TextView jxpl_num_tv,fs_mulu_qtktv;
    NestedScrollView tkdetail_scrollview;
    private TextView fs_studynum_tv,fs_likenum_tv,fs_commentnum_tv,fs_szw_tv;
    private ImageView fs_likeimg,fs_collectimg,fs_kefu_img,fs_detailimg,fs_upgradeks_img,fs_daohang_bottomimg;
    private LinearLayout fsdetail_pm_botlin,fs_like_lin,jj_lin,ml_lin,sz_lin,fs_mulu_jiesuan_rela,tab_lin,fsbndnyxks_lin,dkdetail_boll,xzdetail_boll;
    private RelativeLayout fs_xgtk_rela,pl_lin;
    private TextView fs_zcks_tv,ml_tv,sz_tv,pl_tv,jj_tv,fsbndnyxks_tv,fs_xgtk_tv,fs_mulu_jiesuandb_tv,fs_mulu_jiesuanks_tv;
    private TextView jxpl_tv,jxpl_single_tv,jxpl_more_tv;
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
    private String[] matchName = {"doc", "docx", "pdf", "xls","png"};
    private i fm;
    private TextView xz_tv,xz_ht_tv,xz_al_tv,xz_ft_tv,xz_ws_tv,xz_jy_tv,xz_nonedata_tv,xz_bottom_qx_tv,xz_bottom_myxz_tv,xz_bottom_sure_tv;
    private TextView topxz_tv,topxz_ht_tv,topxz_al_tv,topxz_ft_tv,topxz_ws_tv,topxz_jy_tv;
    private RecyclerView xz_jy_recy;
    private List<FsDownloadDataBean.ResultBean.ListBean> fsdetailXzList=new ArrayList<>();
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
    int noBuyNum=0;
    int xzNoBuyNum=0;//不可购买xz数
    private ArrayList<FullsetNavigationBean.ResultBean.CategoryListBean> fsnavigitionList=new ArrayList<FullsetNavigationBean.ResultBean.CategoryListBean>();
    private ArrayList<FullsetNavigationBean.ResultBean.LevelPackListBean> fslevelPackList=new ArrayList<FullsetNavigationBean.ResultBean.LevelPackListBean>();
    private ArrayList<FullsetMuLuCourseBean.ResultBean.CourseListBean> saveSelectCourseList=new ArrayList<FullsetMuLuCourseBean.ResultBean.CourseListBean>();
    private ArrayList<FullsetMuLuCourseBean.ResultBean.TeacherListBean> teacherList=new ArrayList<FullsetMuLuCourseBean.ResultBean.TeacherListBean>();
    private ArrayList<FsDetailRankBean.ResultBean.TopRanksBean> topRanksList=new ArrayList<FsDetailRankBean.ResultBean.TopRanksBean>();
    private ArrayList<FsDownloadDataBean.ResultBean.ListBean> saveSelDownloadList=new ArrayList<FsDownloadDataBean.ResultBean.ListBean>();
    private ArrayList<FsDownloadDataBean.ResultBean.ListBean> singlePayHtList=new ArrayList<FsDownloadDataBean.ResultBean.ListBean>();
    private FsRankListDiaHelper fsRankListDiaHelper;
    private FsDetailAudioHelper fsDetailAudioHelper;//音频播放控制 helper
    private FsCommentsAudioHelper fsCommentsAudioHelper;
    private CourseFilterHelper courseFilterHelper;//目录筛选显示隐藏 helper
    private boolean isXzAllCheck=false;//是否全选 true是 false否
    private int  currentPos=0;//当前选项卡 position
    private int xz_current_sel=0;//下载选项=0 ht, 1 al, 2 ft, 3 ws, 4 jy
    private boolean isFromClick=false;//标识是否由点击tab触发
    private int delayedTime=500;//延迟时间
    private boolean isExpandDes=false;//描述是否展开
    private boolean isMuluAllCheck=false;//是否全选 true是 false否 目录部分
    private boolean isSelectMulu;
    private boolean isMatch;
    private String switchIsMony;//视频收费开关
    private SySearchPerHelper mPermissionHelper;//录音权限
    private ResultCallback mListener;
    private SySearchPerHelper xzPermissionHelper;//下载权限 相关
    float dimension64;
    private FullsetDetailCourseAdapter fullsetDetailCourseAdapter;
    private FullSetPlAdapter fullSetPlAdapter;
    private FullsetRelevantPackageAdapter fullsetRelevantPackageAdapter;
    float middleTabTop;
    private float ml_linTop,sz_linTop,jj_linTop;
    int middleTabheight;
    private ImageViewAnimationHelper middlehelper,tophelper;
    int sourcePosition;
    int targetPosition;
    private Uri mUri;
    private int lastVisibleItem;
    private static final int PICK_PDF_REQUEST = 4028;
    private static final int RESULT_PERMISSION = 4029;
    FullsetMuLuCourseBean.ResultBean courseResult;
    String accessToken;
    FullsetDetailDataBean.ResultBean fsdetailResult;
    int packId;
    int downChannel;
    private int where;//跳转的选项卡
    String slideType;
    private PermissionModel[] mPermissionModels=new PermissionModel[]{
            new PermissionModel("麦克风",Manifest.permission.RECORD_AUDIO,R.string.sysearchper_record_audio_title,R.string.sysearchper_record_audio_des,6),
    };
    private boolean isClicked = false;//防抖
    int scrollToPmOffset=0;
    int toPos=0;
    boolean isAddMine=false;
    private IWXAPI wxApi;
    private static final int RESULT_TAKE_PIC_ALBUM = 4026;

    private final static int   DOWN_PART_COMPLETE = 1435;//分段下载完成
    private final static int   DOWN_ALL_COMPLETE = 1436;//下载全部完成
    private final static int   DOWN_REFRESH_PROGRESS = 1437;//下载刷新进度
    private boolean isDownCanceled;//是否取消下载
    String filename1;//课件文件名
    String downurl;
    List<File> fileList;
    int fromPositionSec,toPositionSec;
    int fromPositonSec2;
    private final static int   PPT_DOWN_SUCCESS = 1001;
    private final static int   PPT_DOWN_EXISTED = 1002;
    private final static int   PPT_DOWN_FAILED = 1003;
    private List<List<String>> faceList;//存放的表情集合
    // 逐条上移评论列表中的条目，直到到达目标位置
    private Runnable mLsVideoTask = new Runnable() {
        @Override
        public void run() {
            // Re-posting makes the list swap and the adapter notify always run on mHandler's
            // thread, whichever thread calls run().
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int from = fromPositonSec2;
                    // Nothing moves unless the current position is still below the target row.
                    // Once fromPositonSec2 equals toPositionSec the task stops re-posting itself.
                    if (from > toPositionSec) {
                        if (from < from - 1) {
                            while (from < fromPositonSec2 - 1) {
                                Collections.swap(plList, from, from + 1);
                                from++;
                            }
                        } else {
                            // from starts equal to fromPositonSec2, so this loop does one swap per
                            // tick: the item trades places with the row above it.
                            while (from > fromPositonSec2 - 1) {
                                Collections.swap(plList, from, from - 1);
                                from--;
                            }
                        }
                        System.out.println("240305--- mLsVideoTask  notifyItemMoved fromPositonSec2: "
                                + fromPositonSec2 + "  fromPositonSec2-1: " + (fromPositonSec2 - 1));
                        // Uses the same two indices as the swap, so the adapter's view of plList
                        // stays in step and only one row animates.
                        fullSetPlAdapter.notifyItemMoved(fromPositonSec2, fromPositonSec2 - 1);
                        // Must be decremented before re-posting, or the next tick would move the
                        // same row again.
                        fromPositonSec2--;
                        // The task re-queues itself, so the whole walk runs without a loop
                        // blocking the thread.
                        mHandler.postDelayed(mLsVideoTask, 150L);
                    }
                }
            });
        }
    };
    int tabChangeDelayTime=20;
    int pmUpdelayTime=4000;
    private PermissionModel[] xzPermissionModels=new PermissionModel[]{
            new PermissionModel("存储",Manifest.permission.WRITE_EXTERNAL_STORAGE,R.string.sysearchper_write_external_storage_title,R.string.sysearchper_record_audio_des,4),
    };
    private boolean isAllowAutoOpen=true;//是否允许自动打开

    private PermissionModel[] dkPermissionModels=new PermissionModel[]{
            new PermissionModel("存储",Manifest.permission.READ_EXTERNAL_STORAGE,R.string.sysearchper_read_external_storage_title,R.string.sysearchper_record_audio_des,5),//读取权限
    };
    /**
     * The segment size is 1024 * 1024 = 1,048,576 bytes.
     */
    public int flowSize = 1024 * 1024;  // 每个分段下载的大小
    private long downStart=0;
    /**
     * The first segment ends one flowSize past downStart: 0 + 1,048,576.
     */
    private long downStop=downStart+flowSize;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. All
     * cases below run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case DOWN_PART_COMPLETE:
                    // The finished segment is handled on the handler thread before the next
                    // segment starts.
                    onDownloadPartCompleted();
                    // obj must be a String, or this cast throws. type and arg1 are passed
                    // unchanged to the next segment request.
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
                case DOWN_REFRESH_PROGRESS:
                // Progress updates and the three PPT result codes share one path. The whole
                // message is passed on, so message.what is what tells them apart.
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

    /**
     * Insert and notify at the same index, so only the new row animates in. position must be
     * between 0 and plList.size(), or ArrayList.add throws.
     */
    private void addItem(String item, int position) {
        plList.add(position, item);
        fullSetPlAdapter.notifyItemInserted(position);
    }

    private void allSelOrCancelXzHt() {
        // When not logged in, only the login dialog is shown. No selection, flag or label changes.
        if(MyApplication.getInstance().isLogin()){//判断是否登录
            // Cleared first, so the count and total below reflect only this pass. The cancel
            // branch therefore always ends with an empty list.
            saveSelDownloadList.clear();//清除保存对象
            double downFee=0;
            // isXzAllCheck still holds the state from before this tap: true means "currently all
            // selected", so this tap cancels.
            if(isXzAllCheck){//true 取消 此时应该是取消全选
                for (int i = 0; i < fsdetailXzList.size(); i++) {
                    fsdetailXzList.get(i).setSelect(false);//取消状态
                }
                // getChildCount covers only the row views currently attached. Off-screen items
                // change only through their setSelect flag.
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
                // Only items with isBuy==0 and isfree!=0 are selected and collected. Other items
                // keep whatever flag they already had.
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
            // The flag is flipped only after both branches, so the next tap does the opposite.
            isXzAllCheck=!isXzAllCheck;
            // The confirm button style and the total bar depend only on how many items were
            // collected in this pass.
            if (saveSelDownloadList.size() > 0) {//根据选中数量操作 开关
                xz_bottom_sure_tv.setBackgroundResource(R.drawable.sysearchper_open);
                xz_jiesuan_lin.setVisibility(View.VISIBLE);//显示合计lin
                for (int i = 0; i < saveSelDownloadList.size(); i++) {
                    // The total is the plain sum of the selected prices. For example, 9.9 + 19.9
                    // gives 29.8, which is shown through dbformat1.
                    downFee+=saveSelDownloadList.get(i).getPrice();
                }
                int  count = saveSelDownloadList.size();
                xz_jiesuancount_tv.setText(count + "");
                xz_jiesuanprice_tv.setText(NumberFormatUtil.dbformat1(downFee) + "");
            } else {
                xz_bottom_sure_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                xz_jiesuan_lin.setVisibility(View.GONE);
                // With nothing selected, the label goes back to "全选" even if the select branch ran
                // but found no item that can be selected.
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

}
