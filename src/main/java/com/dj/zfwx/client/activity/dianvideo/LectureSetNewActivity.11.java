package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dj.zfwx.client.activity.LectureAdapter;
import com.dj.zfwx.client.activity.LecturePPTAdapter;
import com.dj.zfwx.client.activity.LectureTempletAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.LectureTchsAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.LectureTchsBean;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener,
        d.d.a.a.a, ShareDialogClone.GetImgBitmapListener, View.OnClickListener {

    private Courseware courseware;
    /**
     * 视频播放控件
     */
    private DianJingPlayer mVideoView;
    private LinearLayout infoLinearLayout;
    private Course cLecture;
    private CourseViewPager lecViewPager;
    private Bitmap bitmap;
    private Button buyTypeDianbiBtn;
    private Button buyTypeCashBtn;
    private Button signupButton;
    private RelativeLayout bomBuyLayout;
    private TextView buyVipImageView;
    private TextView learnTextView;
    private TextView likeTextView;
    private TextView talkTextView;
    private LinearLayout buylayout;
    private RelativeLayout cz_lkxk_rela;
    private TextView cz_lkxk_db;
    private RelativeLayout yhj_lkxk_rela;
    private TextView yhj_lkxk_db;
    private TextView yhj_lkxk_yhjtv;
    private RelativeLayout info_rela;
    private TextView yhj_money;
    private RelativeLayout yhj_rela;
    private int ifcomplete;
    private LectureTempletAdapter templetAdapter;
    private LecturePPTAdapter pptAdapter;
    private LecturePPTAdapter pptRelatedAdapter;
    private TextView nameTextView;
    private TextView jobTextView;
    private TextView contentView;
    private TextView bomTalkView;
    private TextView nolecView;
    private TextView pptnolecView;
    private LectureAdapter adapter;
    private ImageView addImageView;
    private ImageView likeImageView;
    private ImageView shareImageView;
    private ImageView testImageView;
    private TextView lecinfo_rt_tv;

    /**
     * 加载课程内容的webview
     */
    WebView wv_content;

    private LinearLayout intro_wv_lin;

    private int viewTag;
    private boolean isFromStudyView;
    private boolean isFromClassRoom;

    private final Handler handler;

    private boolean isClickFreeWatch;
    private boolean isHasPassed;
    private boolean dontRemberDuration;
    private int studyCwIdIndex;// 有题库的情况下，自动播放哪个课件

    private ListView pptlistView;
    private BaseAdapter contractBaseAdpter;
    private ListView pptRelatedlistView;

    private List<ContractDocument> mrelativeContractItems = new ArrayList<>();
    private List<ContractDocument> mrecommendContractItems = new ArrayList<>();
    private int teg;// 1 取 mrelativeContractItems，2 取 mrecommendContractItems
    private List<ContractDocument> contracttemplist = new ArrayList<>();// 合同列表(Adapter要用)，内容复制自上面2个列表中的一个

    private RecyclerView lecture_tchs_rv;
    private boolean isLoadedLecTchsList = false;
    private List<LectureTchsBean> tchsList;
    private Handler mHandler;
    private boolean isFirstLoadView;
    private boolean isShowFreeWatched;

    String screenUrl;
    String name;
    private String id;

    private void onDataReadyForDetailOfLecture(final int fromTag) {
        Log.i("LectureSetNewActivity", "onDataReadyForDetailOfLecture");
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgressBarDialog(R.id.lecture_view_all);

                String imgUrl;
                if (cLecture.is_majorcourse) {
                    imgUrl = "https://www.lecture-host.example" + cLecture.img.toString();
                } else {
                    imgUrl = "https://www.lecture-host.example/" + cLecture.small_img_s.toString();
                }

                if (imgUrl != null && imgUrl.length() > 0) {
                    // 地址中没有upload时补上upload目录
                    if (imgUrl.indexOf("upload") == -1) {
                        if (cLecture.is_majorcourse) {
                            imgUrl = "https://www.lecture-host.example/" + "upload/" + cLecture.img.toString();
                        } else {
                            imgUrl = "https://www.lecture-host.example/" + "upload/" + cLecture.small_img_s.toString();
                        }
                    }
                    mVideoView.setCoverImage(imgUrl, R.drawable.img_preview);
                } else {
                    mVideoView.setCoverImage(imgUrl, R.drawable.img_preview);
                }

                screenUrl = imgUrl;
                System.out.println("初次赋值screenUrl : " + screenUrl);
                if (bitmap == null) {
                    bitmap = returnBitMap(screenUrl);
                }

                mVideoView.setTitle(cLecture.name);
                name = cLecture.name;

                // 根据是否支持倍速来显示和隐藏倍速按钮
                if (cLecture.haveMultiple == 1) {
                    mVideoView.setSpeedShow(true);
                } else if (cLecture.haveMultiple == 0) {
                    mVideoView.setSpeedShow(false);
                }

                onDataReadyForGetOnlineUsers(String.valueOf(cLecture.onlineUsers));
                getImg();

                String isFirmCourse = cLecture.isFirmCourse;
                if ("1".equals(isFirmCourse)) {
                    mVideoView.setFormThird(true);
                } else {
                    mVideoView.setFormThird(false);
                }
                // 已经购买过此课程
                String lectureBought = cLecture.is_bought;
                if ("true".equals(lectureBought)) {
                    mVideoView.setFormThird(false);
                }

                // 更新学习、点赞、评论数
                if (cLecture.studyNumStr != null) {
                    if (!TextUtils.isEmpty(cLecture.studyNumStr)) {
                        learnTextView.setText(cLecture.studyNumStr);
                    } else {
                        learnTextView.setText("0");
                    }
                }

                if (cLecture.likeNumStr != null) {
                    if (!TextUtils.isEmpty(cLecture.likeNumStr)) {
                        likeTextView.setText(cLecture.likeNumStr);
                    } else {
                        likeTextView.setText("0");
                    }
                }

                if (cLecture.commentNumStr != null) {
                    if (!TextUtils.isEmpty(cLecture.commentNumStr)) {
                        talkTextView.setText(cLecture.commentNumStr);
                    } else {
                        talkTextView.setText("0");
                    }
                }

                // 这里做了课程里面 一键购课相关数据设置
                buyTypeDianbiBtn.setText(cLecture.price.intValue() + "--点币");
                buyTypeCashBtn.setText("--优惠价" + AndroidUtil.getStrPrice(cLecture.disprice.toString()) + "元");

                cz_lkxk_db.setText("" + cLecture.price.intValue());
                yhj_lkxk_yhjtv.setText("优惠价" + AndroidUtil.getStrPrice(cLecture.disprice.toString()) + "元");
                yhj_lkxk_db.setText("" + cLecture.price.intValue());
                yhj_money.setText(AndroidUtil.getStrPrice(cLecture.disprice.toString()));

                if (MyApplication.getInstance().isLogin()) {
                    likeImageView.setImageResource(cLecture.isLike == 0 ? R.drawable.course_view_like_normal : R.drawable.course_view_like_select);
                }

                if (((fromTag == 7 && MyApplication.getInstance().isLogin()) || (MyApplication.getInstance().isLogin() && !isFromStudyView
                        && cLecture != null && cLecture.is_bought != null && cLecture.is_bought.equals("true")))
                        && null != lecViewPager) {
                    lecViewPager.removeAllViews();
                }

                if (lecViewPager.getChildCount() == 0) {
                    setReFreshViewOfStudyView();
                    setViewPager();
                }
                if (!isFromStudyView) {
                    // 首次进入页面
                    if (isFirstLoadView) {
                        isFirstLoadView = false;
                    }

                    if (MyApplication.getInstance().isLogin()) {
                        if (null != cLecture) {
                            if (cLecture.is_bought != null && !cLecture.is_bought.equals("true")) {

                                buylayout.setVisibility(View.VISIBLE);

                                // 点币 = 0; 现金 = 1;
                                if (cLecture.pay_type == 0) {
                                    buyTypeCashBtn.setVisibility(View.GONE);
                                    cz_lkxk_rela.setVisibility(View.VISIBLE);
                                    yhj_lkxk_rela.setVisibility(View.GONE);
                                    yhj_rela.setVisibility(View.GONE);
                                } else if (cLecture.pay_type == 1) {
                                    buyTypeDianbiBtn.setVisibility(View.GONE);
                                    buyVipImageView.setVisibility(View.GONE);
                                    cz_lkxk_rela.setVisibility(View.GONE);
                                    yhj_lkxk_rela.setVisibility(View.GONE);
                                    yhj_rela.setVisibility(View.VISIBLE);
                                } else if (cLecture.pay_type == 2) {
                                    buyVipImageView.setVisibility(View.GONE);
                                    cz_lkxk_rela.setVisibility(View.GONE);
                                    yhj_lkxk_rela.setVisibility(View.VISIBLE);
                                    yhj_rela.setVisibility(View.GONE);
                                }

                                // 是否是从登录之后再进入的页面
                                if (MyApplication.getInstance().getCommonLoginSuc()) {
                                    // 自动播放
                                    if (isClickFreeWatch && cLecture.items != null && cLecture.freeId != -1) {
                                        // 按照试听的课件，进行鉴权获取地址播放
                                        Courseware cw = cLecture.items.get(cLecture.freeId);
                                        de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");
                                        user_detail(-1);
                                        dontRemberDuration = true;// 不记忆时长，直接播放
                                        hideAllFreeWatch();
                                        getAliPlayUrlJust(cw.cw_id, -2, 1);
                                    }
                                    MyApplication.getInstance().setCommonLoginSuc(false); // 重置成false
                                }
                            } else {
                                buylayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // 没登陆的情况下判断价格类型
                        buylayout.setVisibility(View.VISIBLE);
                        // 点币 = 0; 现金 = 1;
                        if (cLecture.pay_type == 0) {
                            buyTypeCashBtn.setVisibility(View.GONE);
                            cz_lkxk_rela.setVisibility(View.VISIBLE);
                            yhj_lkxk_rela.setVisibility(View.GONE);
                            yhj_rela.setVisibility(View.GONE);
                        } else if (cLecture.pay_type == 1) {
                            buyTypeDianbiBtn.setVisibility(View.GONE);
                            buyVipImageView.setVisibility(View.GONE);
                            cz_lkxk_rela.setVisibility(View.GONE);
                            yhj_lkxk_rela.setVisibility(View.GONE);
                            yhj_rela.setVisibility(View.VISIBLE);
                        } else if (cLecture.pay_type == 2) {
                            buyVipImageView.setVisibility(View.GONE);
                            cz_lkxk_rela.setVisibility(View.GONE);
                            yhj_lkxk_rela.setVisibility(View.VISIBLE);
                            yhj_rela.setVisibility(View.GONE);
                        }
                    }
                    isClickFreeWatch = false;
                    // 根据是否购买课程了显示或隐藏我的课程
                    if (cLecture != null && cLecture.is_bought != null) {
                        addImageView.setVisibility(cLecture.is_bought.equals("true")?View.GONE:View.VISIBLE);
                    }
                    if (cLecture != null && cLecture.is_chosen != null) {
                        addImageView.setImageResource(cLecture.is_chosen.equals("true") ? R.drawable.lecdetail_collected : R.drawable.lecdetail_collect);
                    }
                    // 如果是从学习历程进入，则不显示我的课程
                    if (isFromStudyView && isHasPassed) {
                        addImageView.setVisibility(View.GONE);
                        testImageView.setVisibility(View.VISIBLE);
                    }

                    // 刷新页面
                    if (adapter != null && viewTag == 0) {
                        nolecView.setVisibility(cLecture.items.size() == 0 ? View.VISIBLE : View.GONE);
                        adapter.setIsFromStudy(isFromStudyView);
                        adapter.notifyDataSetChanged();
                    } else if (viewTag == 1 || viewTag == 2) {
                        String imgUrl1 = "";
                        if (cLecture.img.indexOf("upload") != -1) {
                            imgUrl1 = "https://www.lecture-host.example/" + cLecture.img.toString();
                        } else {
                            imgUrl1 = "https://www.lecture-host.example/upload/" + cLecture.img.toString();
                        }

                        infoLinearLayout.setVisibility(viewTag == 2 ? View.VISIBLE : View.GONE);

                        System.out.println("师资中头像：" + imgUrl1);
                        System.out.println("intro：" + cLecture.intro);

                        nameTextView.setText(cLecture.teacher_name);
                        jobTextView.setText(cLecture.teacher_desc_final);

                        if (contentView != null && wv_content != null) {
                            if (viewTag == 1) {
                                lecture_tchs_rv.setVisibility(View.GONE);
                                contentView.setVisibility(View.GONE);
                                wv_content.setVisibility(View.VISIBLE);
                                if(MyApplication.getInstance().getGroupChoose() == 0
                                        || MyApplication.getInstance().getGroupChoose() == 12
                                        || MyApplication.getInstance().getGroupChoose() == 14){
                                    info_rela.setVisibility(View.VISIBLE);
                                }
                                intro_wv_lin.setVisibility(View.VISIBLE);
                                if(cLecture.transcribeTime!=null){
                                    if(!cLecture.transcribeTime.equals("")){
                                        lecinfo_rt_tv.setText(cLecture.transcribeTime + "录制");
                                    }else{
                                        lecinfo_rt_tv.setText("");
                                    }
                                }else{
                                    lecinfo_rt_tv.setText("");
                                }

                                // 加载课程内容的webview
                                String coteng = "<html> \n" + "<head> \n<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" /> \n" + "<style type=\"text/css\"> \n"
                                            + "p{margin:6px}\n"
                                            + "video{max-width: 100% !important;max-height: 100% !important;}\n"
                                            + "</style> \n" + "</head> \n" + "<body>"+
                                        "<script type='text/javascript'>" +
                                        "window.onload = function(){\n" +
                                        "var $img = document.getElementsByTagName('img');\n" +
                                        "for(var p in  $img){\n" +
                                        " $img[p].style.maxWidth = '100%';\n" +
                                        "$img[p].style.height ='auto'\n" +
                                        "}\n" +
                                        "}" +
                                        "</script>"
                                                +  cLecture.intro + "</body></html>";

                                wv_content.getSettings().setTextZoom(96);
                                wv_content.getSettings().setJavaScriptEnabled(true); // 可用JS
                                wv_content.getSettings().setUseWideViewPort(true); // 支持内容重新布局
                                wv_content.getSettings().setLoadWithOverviewMode(true); // 支持缩放页面
                                wv_content.loadDataWithBaseURL(null, coteng, "text/html", "utf-8", null);

                                wv_content.setHorizontalScrollBarEnabled(false); // 去除滚动条
                                wv_content.setVerticalScrollBarEnabled(false); // 去除滚动条
                                wv_content.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        view.loadUrl(url);
                                        return true;
                                    }
                                });
                            } else {
                                if (!isLoadedLecTchsList) {
                                    System.out.println("240521---切换到了师资，加载tchs内容:" +  cLecture.tchs.toString());
                                    if(tchsList.size()>0){
                                        lecture_tchs_rv.setVisibility(View.VISIBLE);
                                        LectureTchsAdapter adapter = new LectureTchsAdapter(LectureSetNewActivity.this, R.layout.lecture_tchs_item, tchsList);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(LectureSetNewActivity.this) {
                                            @Override
                                            public boolean canScrollVertically() {
                                                return false; //禁用垂直滚动
                                            }
                                        };
                                        lecture_tchs_rv.setLayoutManager(layoutManager);
                                        lecture_tchs_rv.setAdapter(adapter);
                                        isLoadedLecTchsList = true;
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(tchsList.size() == 1){
                                                    // 只有一位讲师且未完整展示时，切换为简短介绍
                                                    if (tchsList.get(0) != null && !tchsList.get(0).isDisplayComplete()) {
                                                        View firstItemView = lecture_tchs_rv.getChildAt(0);
                                                        if (firstItemView != null) {
                                                            TextView intro = firstItemView.findViewById(R.id.item_desc);
                                                            TextView intro_line_short = firstItemView.findViewById(R.id.item_desc2);
                                                            TextView bottomLine = firstItemView.findViewById(R.id.item_putaway);
                                                            intro.setVisibility(View.GONE);
                                                            intro_line_short.setVisibility(View.VISIBLE);
                                                            bottomLine.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }
                                            }
                                        }, 300);
                                    }
                                }
                                wv_content.setVisibility(View.GONE);
                                info_rela.setVisibility(View.GONE);
                                intro_wv_lin.setVisibility(View.GONE);

                                // 讲师介绍用TextView显示
                                contentView.setText(Html.fromHtml(cLecture.teacher_desc));
                            }
                        }
                    }

                    if (isFromClassRoom) {
                        buylayout.setVisibility(View.GONE);
                        buyVipImageView.setVisibility(View.GONE);

                        if (ifcomplete == 1) {
                            signupButton.setVisibility(View.GONE);
                            shareImageView.setVisibility(View.GONE);
                            bomBuyLayout.setVisibility(View.GONE);
                        } else {
                            signupButton.setVisibility(View.VISIBLE);
                        }

                        addImageView.setVisibility(View.GONE);

                        bomTalkView.setText(R.string.classlecture_title_group);
                        bomTalkView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ifcomplete == 0) {
                                    showConfDialogRed(getResources().getString(R.string.dialog_notice), "您需要先报名才能进入班群，现在去报名？",
                                            getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    signupButton.performClick();
                                                }
                                            }, getResources().getString(R.string.btn_cancel), null);
                                } else if (ifcomplete == 1) {
                                    showConfDialogRed(getResources().getString(R.string.dialog_notice), "报名已经结束，请期待新课程",
                                            getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    signupButton.performClick();
                                                }
                                            }, getResources().getString(R.string.btn_cancel), null);
                                }
                            }
                        });
                    }
                } else {
                    // 从课程学习里面进入该页面
                    buylayout.setVisibility(View.GONE);
                    // 刷新页面
                    if (adapter != null && viewTag == 0) {
                        nolecView.setVisibility(cLecture.items.size() == 0 ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                    if (pptAdapter != null && viewTag == 1) {
                        pptnolecView.setVisibility(cLecture.atta.size() == 0 ? View.VISIBLE : View.GONE);
                        pptAdapter.notifyDataSetChanged();
                        // 更新ListView高度
                        int totalHeight = 0;
                        for (int i = 0, len = pptAdapter.getCount(); i < len; i++) {
                            View listItem = pptAdapter.getView(i, null, pptlistView);
                            listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // 计算子项View的宽高
                            listItem.measure(0, 0);
                            // 计算所有子项的高度和
                            totalHeight += listItem.getMeasuredHeight();
                        }
                        ViewGroup.LayoutParams params = pptlistView.getLayoutParams();
                        params.height = totalHeight + (pptlistView.getDividerHeight() * (pptAdapter.getCount() - 1));
                        pptlistView.setLayoutParams(params);
                    }
                    if (pptRelatedAdapter != null && viewTag == 1) {
                        pptRelatedAdapter.notifyDataSetChanged();
                        // 更新ListView高度
                        int totalHeight = 0;
                        for (int i = 0, len = pptRelatedAdapter.getCount(); i < len; i++) {
                            View listItem = pptRelatedAdapter.getView(i, null, pptRelatedlistView);
                            listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // 计算子项View的宽高
                            listItem.measure(0, 0);
                            // 计算所有子项的高度和
                            totalHeight += listItem.getMeasuredHeight();
                        }
                        ViewGroup.LayoutParams params = pptRelatedlistView.getLayoutParams();
                        params.height = totalHeight + (pptRelatedlistView.getDividerHeight() * (pptRelatedAdapter.getCount() - 1));
                        pptRelatedlistView.setLayoutParams(params);
                    }
                    if (templetAdapter != null && viewTag == 1) {
                        templetAdapter.notifyDataSetChanged();
                    }
                    if (contractBaseAdpter != null && viewTag == 3) { // 刷新合同
                        if (teg == 1) {
                            contracttemplist.clear();
                            contracttemplist.addAll(mrelativeContractItems);

                        } else if (teg == 2) {
                            contracttemplist.clear();
                            contracttemplist.addAll(mrecommendContractItems);
                        }
                        contractBaseAdpter.notifyDataSetChanged();
                    }
                }

                // 更新下用户信息（登录再干的事）
                if (MyApplication.getInstance().isLogin()) {
                    System.out.println("type:" + fromTag);
                    user_detail(fromTag);
                    get_param();
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cancelProgressBarDialog();
                        }
                    });
                }

                System.out.println("---210422"+"cLecture.isFree:"+cLecture.isFree+",this.freeId:"+cLecture.freeId);
                // 免费试听
                if (cLecture.isFree) {
                    if (!isShowFreeWatched) {
                        showFreeWatchStart();
                    }
                    System.out.println("---210422"+"显示 免费试听 布局");
                } else {
                    hideAllFreeWatch();
                }

                // 是否是要访问题库的课件
                if(MyApplication.getInstance().getfromTkBuySucQtk()){ // 延迟500ms再播放
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(studyCwIdIndex>-1 && cLecture.items.size()>studyCwIdIndex){
                                if(cLecture.items.get(studyCwIdIndex)!=null){
                                    playCompleteAuto(studyCwIdIndex);
                                }
                            }
                            MyApplication.getInstance().setfromTkBuySucQtk(false);
                        }
                    }, 500);
                }
            }
        });
    }

}
