package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.StartActivityNew;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.DsFilterAnDbItemAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.LsVideoProfessTypeItemAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CategorysBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DsFilterBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.UpgradePromptHelper;
import com.dj.zfwx.client.activity.live.LiveDetailActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.StartActivityListPlayBean;
import com.dj.zfwx.client.bean.StartActvityListTitleBean;
import com.dj.zfwx.client.util.StartActivitySkipManager;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.iflytek.cloud.SpeechSynthesizer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import app.api.ShopRequest;
import app.home.adapter.BannerPagerAdapter;
import app.home.adapter.CategoryAdapter;
import app.home.adapter.HomeCourseAdapter;
import app.home.adapter.HomeVideoAdapter;
import app.home.adapter.LiveAdapter2;

import in.srain.cube.views.ptr.LoadMoreListView;
import java.util.ArrayList;
import java.util.List;

public class LsChannelCollegeFragment extends BaseDiaFragment implements View.OnClickListener {
    private static final String TAG = "StartActivityNew";
    private static final int BANNER_CYCLE_WHAT = 3000;

    private static final int BANNER_CYCLE_TIME = 5000;
    private static final int VIDEO_CYCLE_TIME = 10000;
    private static final int STARTVIEW_LOGIN = 1409;
    private static final int LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS = 1097;

    private static final int PAGE_SIZE = 10;
    public static StartActivityNew mStartActivityNew;
    private UpgradePromptHelper upgradePromptHelper;

    private double updateCode;
    private String msgs = null;
    private TextView update;

    private MyHandler handler;
    private View view;
    private LinearLayout mContainer;
    RelativeLayout home_top_rela;
    private LinearLayout mPointContainer;
    private LoadMoreListView mLoadMore;
    private HomeCourseAdapter mListAdapter;
    private ShopRequest mManager;
    HomeDataNewBean HomeDataNewBean1;
    private HomeDataNewBean.IndexPop saveIndexPop;

    private List<HomeDataNewBean.CsGkListBean> mLoadMoreList;
    private List<ImageView> mPoints;

    private boolean mCanDoRefresh = true;

    /**
     * Paging starts at 1, and pages hold PAGE_SIZE (10) items.
     */
    private int mPageNum = 1;

    private Thread mTimerThread;
    private boolean mStopTimer = true;
    /**
     * Reposts itself every BANNER_CYCLE_TIME (5000 ms) whatever mStopTimer holds, so the flag only
     * pauses paging and the loop keeps running until its callbacks are removed from handler. Since
     * mStopTimer starts true, the banner stays still until it is cleared.
     */
    private Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            if (!mStopTimer) {
                // The page only moves forward by one, with no wrap back to 0, so continued cycling
                // depends on how many pages mBannerAdapter reports.
                int currT = mBannerPager.getCurrentItem();
                mBannerPager.setCurrentItem(currT + 1);
                System.out.println("231016--- mTimerTask = " + currT);
            }
            handler.postDelayed(mTimerTask, BANNER_CYCLE_TIME);
        }
    };

    private Thread mLsVideoThread;
    /**
     * The body runs through handler.post, so the task can be started from mLsVideoThread while
     * change() still runs on handler's thread. The posted body reschedules the whole task every
     * VIDEO_CYCLE_TIME (10000 ms).
     */
    private Runnable mLsVideoTask = new Runnable() {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The adapter can still be null when the first tick arrives, so that tick is
                    // skipped but the loop keeps rescheduling.
                    if (lsChannelVideoAdapter != null)
                        lsChannelVideoAdapter.change();
                    System.out.println("231116--- mLsVideoTask  ");
                    handler.postDelayed(mLsVideoTask, VIDEO_CYCLE_TIME);
                }
            });
        }
    };

    private View mHeaderView;
    private ViewPager mBannerPager;
    private BannerPagerAdapter mBannerAdapter;
    private EditText andb_editleft; //综合排序和限定价格的搜索条件
    private EditText andb_editright;
    private EditText ansc_editleft;
    private EditText ansc_editright;
    private EditText anks_editleft;
    private EditText anks_editright;
    private EditText anfz_editleft;
    private EditText anfz_editright;
    private TextView andb1_tv;
    private TextView andb2_tv;
    private TextView andb3_tv;
    private TextView andb4_tv;
    private TextView ansc1_tv;
    private TextView ansc2_tv;
    private TextView ansc3_tv;
    private TextView ansc4_tv;
    private TextView anks1_tv;
    private TextView anks2_tv;
    private TextView anks3_tv;
    private TextView anks4_tv;
    private TextView anfz1_tv;
    private TextView anfz2_tv;
    private TextView anfz3_tv;
    private TextView anfz4_tv;
    private TextView anhd1_tv;
    private TextView anhd2_tv;
    private SpeechSynthesizer mTts;
    private CategoryAdapter mGridAdapter;

    private InputMethodManager manager;

    private Dialog bottomSxDialog;


    private RecyclerView lschannel_type_rv;
    private DsFilterAnDbItemAdapter dsFilterAnDbItemAdapter; //综合排序
    private LsVideoProfessTypeItemAdapter lsVideoProfessTypeItemAdapter; //视频专业筛选
    private HomeVideoAdapter lsChannelVideoAdapter;

    private SmartRefreshLayout ccollege_smart;

    ImageView close;
    ImageView jump;
    RecordClassDialog adDilaog;
    private LinearLayout skip_lin;

    private TextView anrq1_tv;
    private TextView anrq2_tv;
    private TextView anrq3_tv;
    private TextView anrq4_tv;
    private TextView anrq5_tv;
    String editPj = "@";



    /**
     * sxSelType -1 and sxSelContent "-1" both mean nothing is selected yet.
     */
    private int sxSelType = -1; //筛选过程，筛选类型综合排序的选中项type
    private String sxSelContent = "-1"; //筛选过程，筛选类型综合排序的选中项具体内容
    /**
     * Range bounds are kept as strings, starting from "0" and "999999" until other values are set.
     */
    private String rangeBegin = "0";
    private String rangeEnd = "999999";
    private ArrayList<DsFilterBean> dsFilterAnLs = new ArrayList<>();

    private String channelDomain;
    private String cgName;
    private String cgId;

    private String confInfo;
    private String confTitle;

    private BaseDialog versionDialog;

    float homebannerheight;

    private View.OnClickListener updateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // From API 23, storage access goes through the runtime permission flow before
            // updating. Older releases grant it at install, so the update starts directly.
            if (Build.VERSION.SDK_INT >= 23) {
                runOpenPermission();
            } else {
                updateClick();
            }
        }
    };
    private boolean isSkipHd = false;

    private int seconds = 9;

    private PermissionHelper mPermissionHelper;

    /**
     * Write access is requested for the download step, and read access separately for the install
     * step.
     */
    private PermissionModel[] mDownLoadPermissionModels = {new PermissionModel("存储",
            "android.permission.WRITE_EXTERNAL_STORAGE", R.string.per_write_external_storage_first,
            R.string.per_write_external_storage_second, 4)};
    private PermissionModel[] mInstallPermissionModels = {new PermissionModel("存储",
            "android.permission.READ_EXTERNAL_STORAGE", R.string.per_read_external_storage_first,
            R.string.per_read_external_storage_second, 5)};

    /**
     * Adds one view per comment to mContainer, in list order. A null list adds nothing.
     */
    private void addComment(List<HomeDataNewBean.CommentListBean> commentBeanList) {
        if (commentBeanList == null) {
            return;
        }
        for (int i = 0; i < commentBeanList.size(); i++) {
            HomeDataNewBean.CommentListBean commentBean = commentBeanList.get(i);
            View view = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_comment, null);

            if (!TextUtils.isEmpty(commentBean.photoUrl)) {
                Picasso.with(getLifecycleActivity()).load(handleImgUrl(commentBean.photoUrl))
                        .transform(new CircleTransform()).placeholder(R.drawable.voice_main_expert_load).error(R.drawable.voice_main_expert_load)
                        .into(((ImageView) view.findViewById(R.id.iv_img)));
            }
            ((TextView) view.findViewById(R.id.tv_title)).setText(commentBean.content);
            ((TextView) view.findViewById(R.id.tv_content)).setText(commentBean.realName + "  " + commentBean.commentTime.substring(0, commentBean.commentTime.indexOf("T")));

            RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            mContainer.addView(view);
            // Dividers go only between items, never after the last one. The same pattern is used
            // in the other list builders.
            if (i != commentBeanList.size() - 1) {
                View line = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Everything is appended to mContainer, so the order of the add* calls is the order on screen.
     */
    private void addListHead() {
        View view = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_list_head, null);


        mContainer.addView(view);
    }

    /**
     * Adds the section title row. The title text and its left icon use the passed listener, while
     * the change text and its icon use the bean's own listener. A null bean adds nothing.
     */
    private void addLsChannelVideoTitle(StartActvityListTitleBean startActvityListTitleBean, View.OnClickListener listener) {
        if (startActvityListTitleBean == null) {
            return;
        }
        View view = View.inflate(getLifecycleActivity(), R.layout.item_lschannel_video_title, null);
        TextView content = ((TextView) view.findViewById(R.id.tv_item_content));
        content.setText(startActvityListTitleBean.content);
        TextView tv_item_change = ((TextView) view.findViewById(R.id.tv_item_change));
        ImageView name_leftimg = ((ImageView) view.findViewById(R.id.name_leftimg));
        ImageView change_leftimg = ((ImageView) view.findViewById(R.id.change_leftimg));

        tv_item_change.setOnClickListener(startActvityListTitleBean.listener);
        content.setOnClickListener(listener);
        name_leftimg.setOnClickListener(listener);
        change_leftimg.setOnClickListener(startActvityListTitleBean.listener);
        mContainer.addView(view);
    }

    private void addContract(List<HomeDataNewBean.GoodsListBean> GoodsListBeanList) {
        if (GoodsListBeanList == null) {
            return;
        }
        for (int i = 0; i < GoodsListBeanList.size(); i++) {
            HomeDataNewBean.GoodsListBean contractBean = GoodsListBeanList.get(i);
            View view = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_contract, null);
            if (!TextUtils.isEmpty(contractBean.imgString)) {
                String img_name = contractBean.imgString;
                String pro_url = "https://admin.example/GI/";
                // The image URL keeps only the last path segment of imgString and appends it to a
                // fixed base. For "a/b/c.png" this gives base + "c.png". A value with no slash
                // gives lastIndexOf -1, so the whole string is used.
                String imgUrl = pro_url + img_name.substring(img_name.lastIndexOf("/") + 1);
                Log.i(TAG, "---contract--URL:" + imgUrl);
                Picasso.with(getLifecycleActivity()).load(imgUrl)
                        .placeholder(R.drawable.market_homepage_detail_compact)
                        .error(R.drawable.market_homepage_detail_compact)   // 在加载错误的时候我们显示默认的图片
                        .into((ImageView) view.findViewById(R.id.iv_img));
            }
            ((TextView) view.findViewById(R.id.tv_title)).setText(contractBean.goodsName);
            ((TextView) view.findViewById(R.id.tv_content)).setText(contractBean.goodsInfo);
            ((TextView) view.findViewById(R.id.tv_detail)).setText(contractBean.goodsDraftman + "   " + contractBean.goodsCompany);

            RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            // The click handler reads the id back from the tag. The cast to long there requires
            // goodsId to be stored as a long value.
            rl_item.setTag(GoodsListBeanList.get(i).goodsId);
            mContainer.addView(view);
            if (i != GoodsListBeanList.size() - 1) {
                View line = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getLifecycleActivity(), ContractDtailActivity.class);
                    intent.putExtra("goodsid", (long) v.getTag());
                    Log.i(TAG, "--goodsid:" + v.getTag());
                    startActivity(intent);

                }
            });

        }
    }

    private void addNews(List<HomeDataNewBean.NewsOfSXListBean> newsOfSXListBeanList) {
        if (newsOfSXListBeanList == null) {
            return;
        }
        for (int i = 0; i < newsOfSXListBeanList.size(); i++) {
            HomeDataNewBean.NewsOfSXListBean newsOfSXListBean = newsOfSXListBeanList.get(i);
            View view = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_news, null);

            if (!TextUtils.isEmpty(newsOfSXListBean.img)) {
                Picasso.with(getLifecycleActivity()).load(handleImgUrl(newsOfSXListBean.img)).placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)   // 在加载错误的时候我们显示默认的图片
                        .into(((ImageView) view.findViewById(R.id.iv_img)));
            }
            ((TextView) view.findViewById(R.id.tv_title)).setText(newsOfSXListBean.title);
            ((TextView) view.findViewById(R.id.tv_time)).setText(newsOfSXListBean.createTime.replace("T", "  "));
            ((TextView) view.findViewById(R.id.tv_num)).setText("" + newsOfSXListBean.browse);
            ((TextView) view.findViewById(R.id.tv_mark)).setText("" + newsOfSXListBean.collectNum);
            ((TextView) view.findViewById(R.id.tv_message)).setText("" + newsOfSXListBean.commentNum);

            RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            // The tag carries the whole bean so the shared click handler can read linkUrl without
            // capturing the loop variable.
            rl_item.setTag(newsOfSXListBean);
            mContainer.addView(view);
            if (i != newsOfSXListBeanList.size() - 1) {
                View line = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.NewsOfSXListBean item = (HomeDataNewBean.NewsOfSXListBean) v.getTag();

                    Intent intent = new Intent(getLifecycleActivity(), WebActivity.class);
                    intent.putExtra("url", item.linkUrl);
                    startActivity(intent);

                }
            });

        }
    }

    private void addDynamic(List<HomeDataNewBean.NoticeListBean> noticeListBeanList) {
        if (noticeListBeanList == null) {
            return;
        }
        for (int i = 0; i < noticeListBeanList.size(); i++) {
            HomeDataNewBean.NoticeListBean noticeListBean = noticeListBeanList.get(i);
            View view = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_news, null);

            if (!TextUtils.isEmpty(noticeListBean.img)) {
                Picasso.with(getLifecycleActivity()).load(handleImgUrl(noticeListBean.img)).placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)   // 在加载错误的时候我们显示默认的图片
                        .into(((ImageView) view.findViewById(R.id.iv_img)));
            }
            ((TextView) view.findViewById(R.id.tv_title)).setText(noticeListBean.title);
            ((TextView) view.findViewById(R.id.tv_time)).setText(noticeListBean.createTime.replace("T", "  "));
            ((TextView) view.findViewById(R.id.tv_num)).setText("" + noticeListBean.browse);
            ((TextView) view.findViewById(R.id.tv_mark)).setText("" + noticeListBean.collectNum);
            ((TextView) view.findViewById(R.id.tv_message)).setText("" + noticeListBean.commentNum);

            RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            // Same layout and tag pattern as addNews, fed from notice items.
            rl_item.setTag(noticeListBean);
            mContainer.addView(view);
            if (i != noticeListBeanList.size() - 1) {
                View line = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.NoticeListBean item = (HomeDataNewBean.NoticeListBean) v.getTag();

                    Intent intent = new Intent(getLifecycleActivity(), WebActivity.class);
                    intent.putExtra("url", item.linkUrl);
                    startActivity(intent);

                }
            });

        }
    }


    /**
     * Builds the play section: two header texts, a title that opens a skip target, and a
     * horizontal list of live items. Unlike the list builders, a null bean is not checked here.
     */
    private void addPlay(StartActivityListPlayBean startActivityListPlayBean) {
        View view = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_play, null);

        ((TextView) view.findViewById(R.id.tv_content_left)).setText(startActivityListPlayBean.contentLeft);
        ((TextView) view.findViewById(R.id.tv_content_right)).setText(startActivityListPlayBean.contentRight);
        ((TextView) view.findViewById(R.id.tv_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getLifecycleActivity()).getSkipBean("3").skip();
            }
        });


        RecyclerView rv_play = ((RecyclerView) view.findViewById(R.id.rv_play));
        LiveAdapter2 adapter = new LiveAdapter2(getLifecycleActivity(), startActivityListPlayBean);
        adapter.setOnItemClickListener(new LiveAdapter2.LiveItemClickListener() {
            @Override
            public void onListItemClick(HomeDataNewBean.CsLiveListBean item) {
                Intent detailIntent = new Intent(getLifecycleActivity(),
                        LiveDetailActivity.class);

                detailIntent.putExtra("LIVE_ID", "6245");
                detailIntent.putExtra("LIVE_NAME", item.csName);
                detailIntent.putExtra("LIVE_STATE", 2);
                detailIntent.putExtra("LIVE_BEGAINTIME", item.transcribeTime);

                Log.i(TAG, "--点播：id:" + item.courseId + "--name:" + item.csName + "--state:" + item.csLiveStatus + "--begaintime:" + item.transcribeTime);
                startActivity(detailIntent);
            }
        });

        // HORIZONTAL with no reverse layout, so items scroll sideways in adapter order.
        rv_play.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false));

        rv_play.setAdapter(adapter);


        mContainer.addView(view);
    }

    /**
     * Sizes iv_content to the full screen width while keeping the drawable's aspect ratio. The
     * bitmap is decoded only to read its size.
     */
    private void addApply(View.OnClickListener listener) {
        View view = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_apply, null);
        ImageView iv_content = ((ImageView) view.findViewById(R.id.iv_content));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_start_activity_new_apply_content);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        WindowManager wm = (WindowManager) getLifecycleActivity().getSystemService(Context.WINDOW_SERVICE);
        // Height is multiplied before dividing to keep integer precision. For example, a 750x300
        // drawable on a 1080-wide display gives 300 * 1080 / 750 = 432.
        int newHeight = bitmapHeight * wm.getDefaultDisplay().getWidth() / bitmapWidth;
        ViewGroup.LayoutParams layoutParams = iv_content.getLayoutParams();
        layoutParams.height = newHeight;
        iv_content.setLayoutParams(layoutParams);


        iv_content.setOnClickListener(listener);
        mContainer.addView(view);
    }

    /**
     * Adds a "more" row whose click is handled entirely by the passed listener.
     */
    private void addMore(View.OnClickListener listener) {
        View view = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_video_more, null);
        LinearLayout ll_more = ((LinearLayout) view.findViewById(R.id.ll_more));
        ll_more.setOnClickListener(listener);
        mContainer.addView(view);
    }

    private static final int[] schools = new int[]{R.string.main_group_lvshi, R.string.main_group_jianding, R.string.main_group_jinrong, R.string.main_group_gongzheng, R.string.main_group_qiye, R.string.main_group_gaoxiao, R.string.main_group_sikao, R.string.main_group_shiye, R.string.main_group_zhengfu, R.string.main_group_gongjian, R.string.main_group_jumin, R.string.main_group_cunmin, R.string.main_group_shenqing, R.string.main_group_zhongcai, R.string.main_group_fagong};


    private View.OnClickListener infoOKListener;


    private Handler djsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                djs_tv.setText("（" + seconds-- + "s）");
                System.out.println("230223-----当前展示的：" + djs_tv.getText().toString());


                if (seconds >= -1) {
                    djsHandler.sendEmptyMessageDelayed(1, 1000);


                } else {
                    System.out.println("230223-----倒计时结束：" + djs_tv.getText().toString());
                    // The dialog is only dismissed while the host activity is not finishing.
                    if (!getLifecycleActivity().isFinishing()) {
                        if (adDilaog != null) {
                            if (adDilaog != null && adDilaog.isShowing()) {
                                adDilaog.dismiss();
                            }
                        }
                    }
                    if (djsHandler != null) {
                        // Drops any tick still queued so the countdown cannot fire again after the
                        // dialog is gone.
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }


            }
        }
    };

    private List<CategorysBean> categorysBeans = new ArrayList<>();
    private TextView djs_tv;

    private int zxfbToDetailPos = -1;

    boolean isFromLogin = false;


}
