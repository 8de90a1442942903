package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.ExamActivity;
import com.dj.zfwx.client.activity.LectureAdapter;
import com.dj.zfwx.client.activity.LecturePPTAdapter;
import com.dj.zfwx.client.activity.LectureSetKequnClickDialog;
import com.dj.zfwx.client.activity.LectureTempletAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.bean.IsHaveBean;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseDbBuyActivity;
import com.dj.zfwx.client.activity.dianvideo.adapter.LectureGoodsAdapter;
import com.dj.zfwx.client.activity.dianvideo.bean.LectureGoodsListBean;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.PPT;
import com.dj.zfwx.client.bean.Templet;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CircleProgressBarNoNumView;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.callback.ResultCallback;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lecture detail screen with the player, the bottom pages built by initSubViews, exam status,
 * course group access and purchase entry points.
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetNewActivity extends ParentActivity implements
        PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback, ShareDialogClone.GetImgBitmapListener, View.OnClickListener {

    String name;
    boolean isJixuListen;
    // Request code for the buy page started from lkxkBtnClick.
    public static int RENEW_COURSE_CODE = 1438;
    private ImageView lin1, lin2;

    // 播放器
    private DianJingPlayer mVideoView;
    private RelativeLayout info_rela;
    private LinearLayout infoLinearLayout;
    private ImageView infoHeadView;
    private TextView nameTextView, jobTextView, contentView;
    private RecyclerView lecture_tchs_rv;
    private Button buyTypeCashBtn, buyTypeDianbiBtn;
    private String mPath;// 播放路径
    private LinearLayout intro_wv_lin;//intro + wv_content
    private boolean canReview;//是否能复习
    private TextView lecinfo_rt_tv;
    private boolean isHasPassed;
    private CircleProgressBarNoNumView pb_progress;// 圆形进度条
    private RelativeLayout bomDownLayout, bomBuyLayout, bottomContractRl; // bottomContractRl:底部试听+相关课程布局
    private LinearLayout bomLayout;
    // 底部视图
    private ListView listView, templist, pptlistView, pptRelatedlistView, contractList;
    private TextView recommendContract, relativeContract;
    private int teg;//列表类型,1：相关课程，2：推荐课程
    private SmartRefreshLayout lecgoods_smartrefresh;//下拉刷新控件,page加1
    private int goodsPageNo;//页面序号,每点击一次相关课程或者推荐课程,goodsPageNo会恢复成1
    WebView wv_content;

    private List<LectureGoodsListBean.ListDTO> goodsList = new ArrayList<>();
    private TextView nolecView, pptnolecView; // no_lecture
    private LectureAdapter adapter;
    private List<Courseware> cwareList; // 所有课件
    private boolean isFromClassRoom; // 是否从课堂页面跳转

    private LecturePPTAdapter pptAdapter, pptRelatedAdapter; //pptAdapter:课件中ppt,pptRelatedAdapter:相关推荐ppt
    private BaseAdapter contractBaseAdpter; //相关课程/推荐课程的adapter
    public LectureGoodsAdapter.OnPriceClickListener priceClick;

    private PPTLoadMoreScrollView mscrollView;
    private ArrayList<View> views;
    private boolean isFromStudyView;
    private Courseware courseware;

    private String id; // 此页面的id
    private String itemsCousewareId, itemsCousewareName; // 试题的课件id和课件名称
    private int sendTime_mp4;// 点听课程时的起始时间
    private boolean isFromId; // 是否从外部通过id打开
    private int cware_tag;
    private String atta_path;
    private List<PPT> PPTList, PPTRelatedList;
    private View.OnClickListener PPTbuyClickListener,TempletbuyClickListener;

    private String classId;
    String accessToken;
    private boolean dontRemberDuration;
    private int mDownTime;// 试听时长
    private String download_filetypeString;  // 下载文件需要截取文件的后缀名

    private int buytype;
    private ImageView addImageView;
    private ImageView testImageView;
    //课程模板
    private List<Templet> templetList;
    private LectureTempletAdapter templetAdapter;

    private View.OnClickListener PPTRelatedbuyClickListener;
    private View.OnClickListener buyClickListener, listenerClickListener;
    private Course cLecture;  // 课
    private Map<String, String> headers; // 播放请求头

    /**
     * 实例化底部页面
     *
     * @param position 要打开的页面的index
     */
    private void initSubViews(int position) {

        // A negative position falls back to page 0, so views must hold at least one page.
        if (position < 0)
            position = 0;
        View view = views.get(position);
        // The course list gets a new LectureAdapter on every visit. The PPT and goods pages below
        // are built only once.
        if (position == 0) { // 课程列表
            bomLayout.setVisibility(View.VISIBLE);
            bomDownLayout.setVisibility(View.GONE);
            bomBuyLayout.setVisibility(View.VISIBLE);
            bottomContractRl.setVisibility(View.GONE);

            listView = (ListView) view.findViewById(R.id.lecture_view_listview);
            nolecView = (TextView) view.findViewById(R.id.lecture_view_nolecture_txt);
            adapter = new LectureAdapter(this, cwareList, isFromStudyView, buyClickListener, listenerClickListener);
            if (isFromClassRoom)
                adapter.setisFromClassRoom(isFromClassRoom);
            listView.setAdapter(adapter);

        } else if (isFromStudyView && position == 1) { // 课件

            bomLayout.setVisibility(View.GONE);
            bomBuyLayout.setVisibility(View.GONE);
            bomDownLayout.setVisibility(View.GONE);
            bottomContractRl.setVisibility(View.GONE);

            // 单次课课件
            if (pptlistView == null) {
                pptlistView = (ListView) view
                        .findViewById(R.id.lecture_view_pptlist);
                pptnolecView = (TextView) view
                        .findViewById(R.id.lecture_view_noppt_txt);
                pptAdapter = new LecturePPTAdapter(this, PPTList, PPTbuyClickListener);
                pptlistView.setAdapter(pptAdapter);

                pptRelatedlistView = (ListView) view
                        .findViewById(R.id.lecture_view_pptrelatedlist);
                pptRelatedAdapter = new LecturePPTAdapter(this, PPTRelatedList, PPTRelatedbuyClickListener);
                pptRelatedlistView.setAdapter(pptRelatedAdapter);

                mscrollView = (PPTLoadMoreScrollView) view.findViewById(R.id.ppt_scroll);
                mscrollView.setScrollBottomListener(LectureSetNewActivity.this);
                mscrollView.init();//清空总页数
                mscrollView.number = 16;//设置每页加载的个数


                //章节课程
                templist = (ListView) view.findViewById(R.id.lecture_view_templet_list);
                templetAdapter = new LectureTempletAdapter(LectureSetNewActivity.this, templetList, TempletbuyClickListener);
                templist.setAdapter(templetAdapter);

                // Runs after templetAdapter is attached to templist.
                lecture_templetlist(false);

                //相关课程
                int totalHeight_related = 0;
                // Measure every related row and set the list height to their total plus the
                // dividers, so the list shows all its rows at once. Example: 3 rows of 100 px and
                // a 2 px divider give 300 + 2 × 2 = 304.
                for (int i = 0, len = pptRelatedAdapter.getCount(); i < len; i++) {
                    View listItem = pptRelatedAdapter.getView(i, null, pptRelatedlistView);
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
                    // height.
                    listItem.measure(0, 0); // 计算子项View的宽高
                    totalHeight_related += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                }

                ViewGroup.LayoutParams params_related = pptRelatedlistView.getLayoutParams();
                params_related.height = totalHeight_related + (pptRelatedlistView.getDividerHeight() * (pptRelatedAdapter.getCount() - 1));
                // listView.getDividerHeight()获取子项间分隔符占用的高度
                // params.height最后得到整个ListView完整显示需要的高度

                pptRelatedlistView.setLayoutParams(params_related);
                //课件
                int totalHeight = 0;
                // Same full-height sizing as above, for the lesson's own PPT list.
                for (int i = 0, len = pptAdapter.getCount(); i < len; i++) {
                    View listItem = pptAdapter.getView(i, null, pptlistView);
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    listItem.measure(0, 0); // 计算子项View的宽高
                    totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                }

                ViewGroup.LayoutParams params = pptlistView.getLayoutParams();
                params.height = totalHeight + (pptlistView.getDividerHeight() * (pptAdapter.getCount() - 1));
                // listView.getDividerHeight()获取子项间分隔符占用的高度
                // params.height最后得到整个ListView完整显示需要的高度
                pptlistView.setLayoutParams(params);

            }
        } else if (isFromStudyView && position == 3) { //相关课程、推荐课程

            bomLayout.setVisibility(View.VISIBLE);
            bomBuyLayout.setVisibility(View.GONE);
            bomDownLayout.setVisibility(View.GONE);
            bottomContractRl.setVisibility(View.VISIBLE);

            // relativeContract doubles as a built-once flag for the goods page.
            if (relativeContract == null) {

                relativeContract = view.findViewById(R.id.relative_contract);
                recommendContract = view.findViewById(R.id.recommend_contract);
                contractList = view.findViewById(R.id.lecture_view_templet_list);
                lecgoods_smartrefresh = view.findViewById(R.id.lecgoods_refresh);
                lin1 = view.findViewById(R.id.lin_below1);
                lin2 = view.findViewById(R.id.lin_below2);

                contractBaseAdpter = new LectureGoodsAdapter(this, goodsList);
                ((LectureGoodsAdapter) contractBaseAdpter).setOnPriceClickListener(priceClick);
                contractList.setAdapter(contractBaseAdpter);

                contractList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked position indexes goodsList directly, which is the same list
                        // the adapter was given.
                        long passId = goodsList.get(position).getGoodsId();
                        //跳转契约详情
                        Intent intent = new Intent(LectureSetNewActivity.this, ContractDtailActivity.class);
                        intent.putExtra("goodsid", passId);
                        Log.i("testDetail", "OUTSIDE:" + passId);
                        startActivity(intent);
                    }
                });

                relativeContract.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tab click restarts paging at 1 and requests the other type number.
                        // teg 1 requests type 2 and teg 2 requests type 1. onLoadMore relies on
                        // this same mapping.
                        lecgoods_smartrefresh.y(true);
                        goodsPageNo = 1;
                        teg = 1;
                        recommendContract.setTextColor(0xff000000);//黑色
                        relativeContract.setTextColor(0xfff55b08);//红色
                        lin1.setVisibility(View.VISIBLE);
                        lin2.setVisibility(View.INVISIBLE);
                        // The selected tab is made unclickable so tapping it again does not reload
                        // page 1. The other tab is re-enabled.
                        relativeContract.setClickable(false);
                        recommendContract.setClickable(true);
                        getGoodsListData(2);
                        contractList.setSelection(0);
                    }
                });
                recommendContract.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        lecgoods_smartrefresh.y(true);
                        goodsPageNo = 1;
                        teg = 2;
                        relativeContract.setTextColor(0xff000000);//黑
                        recommendContract.setTextColor(0xfff55b08);//红
                        lin2.setVisibility(View.VISIBLE);
                        lin1.setVisibility(View.INVISIBLE);
                        relativeContract.setClickable(true);
                        recommendContract.setClickable(false);

                        getGoodsListData(1);
                        contractList.setSelection(0);
                    }
                });

                // Selects the recommended tab by default and loads its first page. This runs
                // before the footer and the load-more listener are attached.
                recommendContract.performClick();

                lecgoods_smartrefresh.setRefreshFooter(new ClassicsFooter(LectureSetNewActivity.this));

                lecgoods_smartrefresh.z(false);//取消上拉刷新

                lecgoods_smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {

                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        System.out.println("1021 lecgoods_smartrefresh 上拉加载 type=" + (teg == 1 ? 2 : 1));
                        // The page number is raised before the request, so the first load-more
                        // asks for page 2.
                        goodsPageNo++;
                        // teg is mapped back to the request type here, matching the tab handlers.
                        getGoodsListData(teg == 1 ? 2 : 1);
                    }
                });

            }
        } else {
            bomLayout.setVisibility(View.VISIBLE);
            bomDownLayout.setVisibility(View.GONE);
            bomBuyLayout.setVisibility(View.VISIBLE);
            bottomContractRl.setVisibility(View.GONE);

            infoLinearLayout = (LinearLayout) view
                    .findViewById(R.id.lecture_info_top_lin);
            infoHeadView = (ImageView) view
                    .findViewById(R.id.lecture_bom_headimg);
            nameTextView = (TextView) view
                    .findViewById(R.id.lecture_top_mainpersion_txt);
            jobTextView = (TextView) view.findViewById(R.id.lecture_top_job_txt);
            contentView = (TextView) view.findViewById(R.id.lecture_info_txt);
            lecture_tchs_rv = (RecyclerView) view.findViewById(R.id.lecture_tchs_rv); // 讲课老师
            wv_content = (WebView) view.findViewById(R.id.wv_content);//讲课介绍
            info_rela = (RelativeLayout) view.findViewById(R.id.info_rela); // 讲课老师和讲课介绍区域
            intro_wv_lin = (LinearLayout) view.findViewById(R.id.intro_wv_lin);
            lecinfo_rt_tv = (TextView) view.findViewById(R.id.lecinfo_rt_tv);//更多资料和试题
        }

    }


    // Asks the server whether the exam is passed and whether review is allowed, then sets the test
    // icon and its visibility.
    private void isHaveClass() {
        Map<String, String> params = new HashMap<>();

        // When opened from outside by id, the course id comes from the LECTUREID extra. Otherwise
        // cLecture must already be set.
        if (isFromId) //外部打开的此界面
            classId = getIntent().getStringExtra("LECTUREID");
        else
            classId = cLecture.id;

        accessToken = MyApplication.getInstance().getAccess_token();
        params.put("courseId", classId);
        params.put("access_token", accessToken);
        OkhttpUtils.getInstance().asy(params, "https://app.lecture-platform.example/homework1/checkPassedStatus.json", new AbstractUiCallBack<IsHaveBean>() {
            @Override
            public void failure(Exception e) {
                completeLoading();
            }

            public void success(IsHaveBean json) {
                // Only code "100" updates the test icons. Any other code shows the server message
                // and leaves the icons unchanged.
                if (json.getCode().equals("100")) {

                    isHasPassed = json.getResult().isHasPassed();//考试是否通过
                    canReview = json.getResult().isCanReview();//是否能复习
                    // 根据是否能复习切换图标
                    if (canReview) {
                        testImageView.setImageResource(R.drawable.fu_test);
                    } else {
                        testImageView.setImageResource(R.drawable.my_test);
                    }
                    // 通过且在课堂界面才显示图片
                    if (json.getResult().isHasPassed() && isFromStudyView) {
                        //判断是否加上小图标
                        testImageView.setVisibility(View.VISIBLE);
                        addImageView.setVisibility(View.GONE);
                    } else {
                        testImageView.setVisibility(View.GONE);
                        addImageView.setVisibility(View.GONE);
                    }
                } else {
                    String message = json.getMessage();
                    ToastUtil.showToast(LectureSetNewActivity.this, message);
                }
            }
        });
    }

    private void judgeFiletype() {
        // The first match wins, so ".docx" maps to ".doc" and ".xlsx" to ".xls". Anything else,
        // ".pptx" included, falls back to ".ppt".
        if (atta_path.contains(".doc"))
            download_filetypeString = ".doc";
        else if (atta_path.contains(".xls"))
            download_filetypeString = ".xls";
        else if (atta_path.contains(".pdf"))
            download_filetypeString = ".pdf";
        else
            download_filetypeString = ".ppt";

    }


    // Buyers with a group id open the course group. Buyers without one get a toast, and non-buyers
    // are offered a purchase.
    private void jumpToCourseQunFunction() {
        // is_bought is compared as the string "true".
        if (cLecture.is_bought.equals("true")) { //已经购买此课程
            if (AndroidUtil.isEmpty(cLecture.group_id))
                showToast(R.string.lecture_qun_id_failed);
            else {
                Intent intent = new Intent(LectureSetNewActivity.this,
                        DianDetailActivity.class);
                intent.putExtra("DID", cLecture.group_id);
                intent.putExtra("DNAME", cLecture.name);
                intent.putExtra("DSTATE", 2);
                startActivity(intent);
            }
        } else {
            showConfDialogRed(null, getResources().getString(
                    R.string.lecture_buy_qun_failed),
                    getResources().getString(R.string.lecture_buy_qun_buy),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm dialog is closed before the payment choice dialog opens.
                            cancelConfDialogRed();
                            new LectureSetKequnClickDialog(
                                    LectureSetNewActivity.this, cLecture.pay_type,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Both payment choices reuse the buy buttons' own
                                            // click handlers through performClick.
                                            buyTypeCashBtn.performClick();// 现金
                                        }
                                    }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    buyTypeDianbiBtn.performClick();// 点币
                                }
                            }, cLecture.name, cLecture.price, cLecture.disprice);
                        }
                    }, getResources().getString(R.string.btn_cancel),
                    null);
        }
    }

    // Opens the exam for the courseware held in itemsCousewareId and itemsCousewareName.
    private void jumpToExam() {
        cancelProgressBarDialog();
        Intent intent = new Intent(LectureSetNewActivity.this,
                ExamActivity.class);
        intent.putExtra("CWID", itemsCousewareId);
        intent.putExtra("CWNAME", itemsCousewareName);
        startActivity(intent);
    }

    // Plays mPath from the truncated fromTime, using jixuBeginTime and jixuEndTime for resume and
    // seek state. Nothing happens when mPath is null.
    private void listenerCourseFunction(double fromTime,String jixuBeginTime,String jixuEndTime) {

        cancelProgressBarDialog();

        Log.i("LectureSetNewActivity","listenerCourseFunction  fromTime = "+fromTime);

        if (null != mPath) {

            // fromTime is truncated, so 12.9 becomes 12.
            sendTime_mp4 = (int) fromTime;

            // Cut everything from the first "&start=" onward before playing, so a start offset
            // left from an earlier call is dropped. Example: "a.mp4?k=1&start=30" becomes
            // "a.mp4?k=1".
            int index = mPath.indexOf("&start=");
            if (index != -1)
                mPath = mPath.substring(0, index); // 把&start=后边的字符串去除
            try {
                if (cLecture.isFree && cLecture.freeId == cware_tag) {
                    Integer.parseInt(cLecture.items.get(cware_tag).try_begin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("播放路径 ： " + mPath);

        /*
         * 设置请求头
         */
            headers.put("cookie", "rapidsession=" + MyApplication.getInstance().getAccess_token());
            headers.put("Referer", "https://www.lecture-platform.example");

            // The resume range is applied once. The flag clears only when both times are given, so
            // a call with a null time keeps it for the next call.
            if (isJixuListen) {
                if (jixuBeginTime != null && jixuEndTime != null) {
                    mVideoView.setResumeProgress(jixuBeginTime,jixuEndTime);
                    isJixuListen = false;
                }
            }

            // The player is reset and configured before playWithHeaders starts loading the path.
            mVideoView.resetPreview();

            mVideoView.updateSeekState(jixuBeginTime,jixuEndTime);

            mVideoView.setAspectRatioByName("16:9"); // 默认16:9

            mVideoView.settryListenisPrepare(true);

            mVideoView.setPlayingType(1);

            mVideoView.playWithHeaders(mPath, headers);

            // The start callback is registered only when dontRemberDuration is set, after playback
            // has been requested.
            if (dontRemberDuration) {
                mVideoView
                        .setOnStartPlayCallBack(new DianJingPlayer.StartPlayListener() {
                            @Override
                            public void onStart() {
                                // The trial is read from the free item, and cware_tag is moved to
                                // that item.
                                Courseware cware_course = cLecture.items.get(cLecture.freeId);
                                cware_tag = cLecture.freeId;

                                System.out.println("try_begin:" + cware_course.try_begin + "  try_end:" + cware_course.try_end);

                                // BigDecimal subtracts the two trial bounds exactly. Example:
                                // try_begin "30" and try_end "330" give "300", so mDownTime is
                                // 300. A fractional result such as "60.0" makes parseInt throw.
                                BigDecimal bigDecimal_begin = new BigDecimal(cware_course.try_begin);
                                BigDecimal bigDecimal_end = new BigDecimal(cware_course.try_end);

                                System.out.println("bigDecimal_begin:  " + bigDecimal_begin + "bigDecimal_end :" + bigDecimal_end);

                                //直接2位相减
                                String downTime = bigDecimal_end.subtract(bigDecimal_begin).toString();

                                System.out.println("downTime: " + downTime);
                                mDownTime = Integer.parseInt(downTime);
                                System.out.println("mDownTime:" + mDownTime);

                                // The ring's maximum is fixed at 1000, whatever the trial length
                                // is.
                                pb_progress.setMax(1000); // 进度条的最大值
                                System.out.println("progress的max：" + pb_progress.getMax());

                            }
                        });
            }

        }

    }

    private void lkxkBtnClick() {

        // A logged-in user goes to the buy page, whose result comes back under RENEW_COURSE_CODE.
        // Otherwise a login dialog is shown and its callback reloads the page data.
        if (MyApplication.getInstance().isLogin()) {
            // Playback is paused before leaving for the buy page.
            setPauseJumping();
            Intent buyIntent;
            buyIntent = new Intent(LectureSetNewActivity.this,
                    CourseDbBuyActivity.class);
            buyIntent.putExtra("buyName", cLecture.name);
            buyIntent.putExtra("buyPrice", cLecture.price);
            buyIntent.putExtra("course_id", cLecture.id);
            // course_hour is passed as a String, not a number.
            buyIntent.putExtra("course_hour", "" + cLecture.hour);
            startActivityForResult(buyIntent, RENEW_COURSE_CODE);
        } else {
            showLoginDialog(new InterfaceForJump() {

                @Override
                public void viewRefresh() {
                    de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");
                    get_detail(-1);
                    user_detail(type);
                    get_param();
                    // buytype is set only after the reload calls have been started.
                    buytype = 1;
                }
            });
        }
    }
}
