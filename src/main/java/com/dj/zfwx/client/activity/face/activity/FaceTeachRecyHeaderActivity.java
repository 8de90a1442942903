/*
 * Shows a paged list of activities under a scrolling header that holds a banner carousel and a row
 * of category tabs, and routes taps to detail, order, ticket, group, search and user screens.
 * onCreate first forwards any deep-link extras to a detail or order screen. It then wires the
 * views and asks FaceTeachPresenter for page 1 of the default category; the presenter answers
 * through success(FaceTeachBean) or failure(). The callbacks share type, pageNo, totalPage, listDa
 * and listBanner: reaching the list end raises pageNo and requests the next page, a tab change
 * resets type and pageNo and clears the adapter, and success appends the page and rebuilds the
 * banner. A "mine" panel is toggled by an icon and hidden by touches elsewhere, by tab changes and
 * by onPause.
 */
package com.dj.zfwx.client.activity.face.activity;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.UserInfoActivity;
import com.dj.zfwx.client.activity.face.BannerImageUtils.GlideImageLoader;
import com.dj.zfwx.client.activity.face.adapter.FacePageRecyAdapter;
import com.dj.zfwx.client.activity.face.bean.FaceBannerBean;
import com.dj.zfwx.client.activity.face.bean.FaceTeachBean;
import com.dj.zfwx.client.activity.face.custom.ImageViewAnimationHelper;
import com.dj.zfwx.client.activity.face.presenter.FaceBannerPresenter;
import com.dj.zfwx.client.activity.face.presenter.FaceTeachPresenter;
import com.dj.zfwx.client.activity.face.view.FaceBannerViewCallBack;
import com.dj.zfwx.client.activity.face.view.FaceTeachViewCallBack;
import com.dj.zfwx.client.activity.party.PartyTicketActivity;
import com.dj.zfwx.client.activity.party.TurnClassActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class FaceTeachRecyHeaderActivity extends ParentActivity implements FaceTeachViewCallBack, FaceBannerViewCallBack {

    private FaceTeachPresenter faceTeachPresenter;
    private String linkedType;
    private LinearLayout face_teach_iwantdianke;
    private PopupWindow popupWindow;
    private ImageView face_mine_icon, backImageView, face_search_icon;
    private RecyclerViewHeader header;
    private View face_line;
    private RecyclerView face_header_recy;
    /**
     * Banner height in pixels, computed by getWindowValues from the screen width and reused for
     * the empty-text margin.
     */
    int bannerHeight;
    /**
     * 图片上下浮动动画
     */
    private ImageViewAnimationHelper helper;
    private Banner header_item_banner;
    private RadioGroup face_header_group;
    private ImageView face_downline_class, face_downline_microclass, face_downline_salon, face_downline_tribune, face_downline_association;
    private RelativeLayout face_nulldata_linear, face_mine_pop_rela, voice_detail_top, face_bottom_rela;
    private TextView face_null_text;
    private LinearLayout mine_popup_turnclass, mine_popup_order, mine_popup_ticket, mine_popup_group,
            mine_popup_history, mine_popup_usercenter;

    private FacePageRecyAdapter facePageRecyAdapter;
    private FaceBannerPresenter faceBannerPresenter;
    /**
     * Category code sent with every getData call; it starts at 2, the same value the first tab
     * sets, and each tab in the RadioGroup listener writes its own code.
     */
    private int type = 2;
    //显示最后一个Item的索引值
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One-based number of the last page requested; the scroll listener raises it before asking for
     * the next page, failure() lowers it again for pages above 1, and a tab change resets it to 1.
     */
    int pageNo = 1;
    /**
     * Page count from the latest successful response; it stays 0 until then, so the pageNo <
     * totalPage check blocks any further page before the first success arrives.
     */
    private int totalPage;
    /**
     * Rows of every page received so far; success() appends each new page here before creating or
     * notifying the adapter.
     */
    List<FaceTeachBean.ResultBean.PageBean.DataBean> listDa = new ArrayList<>();
    /**
     * Banner entries of the latest response, kept in the same order as the images handed to the
     * carousel so that a click position picks the matching entry.
     */
    List<FaceTeachBean.ResultBean.ActivityBannerBean> listBanner = new ArrayList<>();

    /**
     * 获取banner图 高度
     */
    private void getWindowValues() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int with = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Height is 47% of the screen width, truncated: a 1080-pixel-wide screen gives (int)(1080
        // * 0.47) = 507.
        bannerHeight = (int) (with * 0.47);
        System.out.println("面授主页 轮播图高度：" + bannerHeight);
    }

    @Override
    public void failure() {
        // Closes the progress dialog and steps back from a failed later page, on the UI thread
        // (it arrives on a worker thread); the list and the empty-data text are left as they were.
        runOnUiThread(() -> {
            cancelProgressBarDialog();
            // Undoing the increment lets the next scroll to the end request the same page again;
            // page 1 is never lowered, so a failed first load stays at 1.
            if (pageNo > 1) {
                --pageNo;
            }
        });
        System.out.println("recyclerviewHeader头布局 : error");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_teach_recy_header);
        //沉浸默认颜色
        AndroidUtil.setStatusBar(this);
        //当前窗口宽高
        getWindowValues();
        Intent intent = getIntent();
        // A missing activityId reads as 0, which the msDetail branch treats as no id and skips.
        int activityId = intent.getIntExtra("activityId", 0);
        linkedType = intent.getStringExtra("type");
        String boughtRefresh = intent.getStringExtra("boughtRefresh");

        // Only a non-empty type triggers forwarding, and startActivity does not finish this
        // screen, so the list is still built below the opened screen and shown when the user comes
        // back.
        if (linkedType != null && !linkedType.equals("")) {
            if (activityId != 0 && linkedType.equals("msDetail")) {
                //跳转到详情页
                Intent detailIntent = new Intent(FaceTeachRecyHeaderActivity.this, FaceTeachDetailActivity.class);
                detailIntent.putExtra("activityId", activityId);
                startActivity(detailIntent);
            } else if (linkedType.equals("msOrder1")) {
                //跳转到待支付订单页
                Intent orderIntent = new Intent(FaceTeachRecyHeaderActivity.this, FaceOrderActivity.class);
                // Both order types open the same screen and pass msOrder1 or msOrder2 through
                // unchanged under the type key.
                orderIntent.putExtra("type", linkedType);
                startActivity(orderIntent);
            } else if (linkedType.equals("msOrder2")) {
                //跳转到已购订单页
                Intent orderIntent = new Intent(FaceTeachRecyHeaderActivity.this, FaceOrderActivity.class);
                orderIntent.putExtra("type", linkedType);
                startActivity(orderIntent);
            }
        }
        face_line = findViewById(R.id.face_line);
        voice_detail_top = (RelativeLayout) findViewById(R.id.voice_detail_top);
        face_null_text = (TextView) findViewById(R.id.face_null_text);
        face_mine_pop_rela = (RelativeLayout) findViewById(R.id.face_mine_pop_rela);
        mine_popup_turnclass = (LinearLayout) findViewById(R.id.face_popup_turnclass);
        mine_popup_order = (LinearLayout) findViewById(R.id.face_popup_order);
        mine_popup_ticket = (LinearLayout) findViewById(R.id.face_popup_ticket);
        mine_popup_group = (LinearLayout) findViewById(R.id.face_popup_group);
        mine_popup_history = (LinearLayout) findViewById(R.id.face_popup_history);
        mine_popup_usercenter = (LinearLayout) findViewById(R.id.face_popup_usercenter);
        LinearLayout back_linear = (LinearLayout) findViewById(R.id.facemainbacklin);//返回
        LinearLayout search_linear = (LinearLayout) findViewById(R.id.facemainsearchlin);//图标
        face_teach_iwantdianke = (LinearLayout) findViewById(R.id.face_teach_iwantdianke);
        face_mine_icon = (ImageView) findViewById(R.id.face_mine_icon);
        face_header_recy = (RecyclerView) findViewById(R.id.face_header_recy);
        face_header_group = (RadioGroup) findViewById(R.id.face_header_group);
        // Both presenters take this activity as their callback, so results come back through the
        // success and failure methods below.
        faceTeachPresenter = new FaceTeachPresenter(this);
        faceBannerPresenter = new FaceBannerPresenter(this);

        // This block and the one after the header setup are mutually exclusive: equals("yes") here
        // already implies non-null and non-empty, and the later test is its negation, so exactly
        // one initial request for page 1 of type 2 goes out.
        if (boughtRefresh != null && !boughtRefresh.equals("") && boughtRefresh.equals("yes")) {
            showProgressBarDialog(R.id.face_teach_big_linear);
            faceTeachPresenter.getData(type, pageNo);
        }

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        face_header_recy.setLayoutManager(linearLayoutManager);
        // The header layout is inflated and attached to the RecyclerView so it scrolls with the
        // list; the banner, tab group, animated image and tab underline images are looked up
        // inside the header, not in the activity layout.
        header = RecyclerViewHeader.fromXml(FaceTeachRecyHeaderActivity.this, R.layout.face_header_item);
        header.attachTo(face_header_recy);
        face_bottom_rela = (RelativeLayout) findViewById(R.id.face_bottom_rela);
        header_item_banner = (Banner) header.findViewById(R.id.header_item_banner);
        RadioGroup header_group = (RadioGroup) header.findViewById(R.id.face_header_group);
        ImageView face_class_iv = (ImageView) header.findViewById(R.id.instructionIv);
        face_downline_class = (ImageView) header.findViewById(R.id.face_downline_class);
        face_downline_microclass = (ImageView) header.findViewById(R.id.face_downline_microclass);
        face_downline_salon = (ImageView) header.findViewById(R.id.face_downline_salon);
        face_downline_tribune = (ImageView) header.findViewById(R.id.face_downline_tribune);
        face_downline_association = (ImageView) header.findViewById(R.id.face_downline_association);


        //字动画设置 1.幅度，2.时间
        helper = new ImageViewAnimationHelper(this, face_class_iv, 5, 100);
        //重设轮播图高度
        header_item_banner.getLayoutParams().height = bannerHeight;

        float dimension = getResources().getDimension(R.dimen.dp_108);
        System.out.println("dimen108 = " + dimension);

        // The empty-data text gets a top margin of the dp_108 dimension in pixels plus the banner
        // height, so it sits below the banner; for example 324 px plus 507 px gives a margin of
        // 831 px.
        int f = (int) (dimension + bannerHeight);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) face_null_text.getLayoutParams();
        lp.setMargins(0, f, 0, 0);

        if (!"yes".equals(boughtRefresh)) {
            showProgressBarDialog(R.id.face_teach_big_linear);
            faceTeachPresenter.getData(type, pageNo);
        }

        /**
         * 我要点课
         */
        mine_popup_turnclass.setOnClickListener(v -> {
            //隐藏次选面板
            face_mine_pop_rela.setVisibility(View.GONE);
            Intent turnClassIntent = new Intent(FaceTeachRecyHeaderActivity.this, TurnClassActivity.class);
            startActivity(turnClassIntent);
        });

        /**
         * 我的订单
         */
        mine_popup_order.setOnClickListener(v -> {
            //隐藏次选面板
            face_mine_pop_rela.setVisibility(View.GONE);
            // Logged-in users go straight to the orders screen; otherwise showLoginDialog receives
            // a callback that opens the same screen, and when that callback runs is decided by
            // showLoginDialog. The ticket, group and user-center entries repeat this pattern.
            if (MyApplication.getInstance().isLogin()) {
                Intent orderIntent = new Intent(FaceTeachRecyHeaderActivity.this, FaceOrderActivity.class);
                startActivity(orderIntent);
            } else {
                showLoginDialog(new InterfaceForJump() {
                    @Override
                    public void viewRefresh() {
                        Intent orderIntent = new Intent(FaceTeachRecyHeaderActivity.this, FaceOrderActivity.class);
                        startActivity(orderIntent);
                    }
                });
            }

        });
        /**
         * 我的点票
         */
        mine_popup_ticket.setOnClickListener(v -> {
            //隐藏次选面板
            face_mine_pop_rela.setVisibility(View.GONE);
            if (MyApplication.getInstance().isLogin()) {
                Intent ticketIntent = new Intent(FaceTeachRecyHeaderActivity.this, PartyTicketActivity.class);
                startActivity(ticketIntent);
            } else {
                showLoginDialog(new InterfaceForJump() {
                    @Override
                    public void viewRefresh() {
                        Intent intent = new Intent(FaceTeachRecyHeaderActivity.this, PartyTicketActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        /**
         * 我的点群
         */
        mine_popup_group.setOnClickListener(v -> {
            //隐藏次选面板
            face_mine_pop_rela.setVisibility(View.GONE);
            if (MyApplication.getInstance().isLogin()) {
                Intent groupIntent = new Intent(FaceTeachRecyHeaderActivity.this, DianGroupActivity.class);
                startActivity(groupIntent);
            } else {
                showLoginDialog(new InterfaceForJump() {
                    @Override
                    public void viewRefresh() {
                        Intent intent = new Intent(FaceTeachRecyHeaderActivity.this, DianGroupActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        /**
         * 观课历史记录(放大镜)
         */
        mine_popup_history.setOnClickListener(v -> {
            //隐藏次选面板
            face_mine_pop_rela.setVisibility(View.GONE);

        });
        /**
         * 个人中心
         */
        mine_popup_usercenter.setOnClickListener(v -> {
            //隐藏次选面板
            face_mine_pop_rela.setVisibility(View.GONE);
            if (MyApplication.getInstance().isLogin()) {
                Intent userInfoIntent = new Intent(FaceTeachRecyHeaderActivity.this, UserInfoActivity.class);
                startActivity(userInfoIntent);
            } else {
                showLoginDialog(new InterfaceForJump() {
                    @Override
                    public void viewRefresh() {
                        Intent userInfoIntent = new Intent(FaceTeachRecyHeaderActivity.this, UserInfoActivity.class);
                        startActivity(userInfoIntent);
                    }
                });
            }

        });

        /**
         * 轮播图点击事件
         */
        header_item_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //隐藏次选面板
                face_mine_pop_rela.setVisibility(View.GONE);
                // The size check ignores clicks before any banner data has arrived; the clicked
                // entry's adUrl is read as the numeric activity id handed to the detail screen.
                if (listBanner.size() > 0) {
                    Intent intent = new Intent(FaceTeachRecyHeaderActivity.this, FaceTeachDetailActivity.class);
                    intent.putExtra("activityId", Integer.parseInt(listBanner.get(position).getAdUrl()));
                    startActivity(intent);
                }
            }
        });

        /**
         * 返回
         */
        back_linear.setOnClickListener(v -> finish());

        // Opens the same screen as the panel's turn-class entry.
        face_teach_iwantdianke.setOnClickListener(v -> {
            Intent turnClassIntent = new Intent(FaceTeachRecyHeaderActivity.this, TurnClassActivity.class);
            startActivity(turnClassIntent);
        });

        /**
         * 搜索
         */
        search_linear.setOnClickListener(v -> {
            Intent searchIntent = new Intent(FaceTeachRecyHeaderActivity.this, FaceSearchActivity.class);
            startActivity(searchIntent);

        });
        /**
         * 我的
         */
        face_mine_icon.setOnClickListener(v -> {
            View conentView = View.inflate(FaceTeachRecyHeaderActivity.this, R.layout.face_mine_popupwindow, null);
            View inflate = View.inflate(FaceTeachRecyHeaderActivity.this, R.layout.activity_face_teach_recy_header, null);
            // A focusable, outside-touchable popup with a background drawable closes on a tap
            // outside it; its order and user-center entries each dismiss it before navigating.
            popupWindow = new PopupWindow(conentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            LinearLayout mine_popup_order = (LinearLayout) conentView.findViewById(R.id.face_popup_order);
            LinearLayout mine_popup_usercenter = (LinearLayout) conentView.findViewById(R.id.face_popup_usercenter);

            //跳转我的订单
            mine_popup_order.setOnClickListener(v1 -> {
                popupWindow.dismiss();
                if (MyApplication.getInstance().isLogin()) {
                    Intent orderIntent = new Intent(FaceTeachRecyHeaderActivity.this, FaceOrderActivity.class);
                    startActivity(orderIntent);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            Intent orderIntent = new Intent(FaceTeachRecyHeaderActivity.this, FaceOrderActivity.class);
                            startActivity(orderIntent);
                        }
                    });

                }
            });
            //跳转个人中心
            mine_popup_usercenter.setOnClickListener(v12 -> {
                popupWindow.dismiss();
                if (MyApplication.getInstance().isLogin()) {
                    Intent userInfoIntent = new Intent(FaceTeachRecyHeaderActivity.this, UserInfoActivity.class);
                    startActivity(userInfoIntent);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            Intent userInfoIntent = new Intent(FaceTeachRecyHeaderActivity.this, UserInfoActivity.class);
                            startActivity(userInfoIntent);
                        }
                    });
                }
            });
            // Each tap on the icon flips the inline panel between visible and gone.
            face_mine_pop_rela.setVisibility(face_mine_pop_rela.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        });

        /**
         * 底部按钮 监听消失
         */
        voice_detail_top.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the view's own click handling
                // still runs; the panel is hidden on every touch event, starting with the first
                // down.
                face_mine_pop_rela.setVisibility(View.GONE);//隐藏
                return false;
            }
        });
        /**
         * 底部按钮 监听消失
         */
        voice_detail_top.setOnClickListener(v -> {
            face_mine_pop_rela.setVisibility(View.GONE);//隐藏
        });

        /**
         * 最底部布局
         */
        face_bottom_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                face_mine_pop_rela.setVisibility(View.GONE);//隐藏
                return false;
            }
        });

        /**
         * 最底部布局
         */
        face_bottom_rela.setOnClickListener(v -> {
            face_mine_pop_rela.setVisibility(View.GONE);//隐藏
        });

        /**
         * 滑动开始时，隐藏次选面板
         */
        face_header_recy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the panel as soon as a drag on the list begins, while returning false lets
                // the RecyclerView scroll as usual.
                face_mine_pop_rela.setVisibility(View.GONE);//隐藏
                return false;
            }
        });

        header.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same hiding for touches on the header, which scrolls with the list and holds the
                // banner and tabs.
                face_mine_pop_rela.setVisibility(View.GONE);//隐藏
                return false;
            }
        });


        header.setOnClickListener(v -> {
            face_mine_pop_rela.setVisibility(View.GONE);//隐藏
        });
        /**
         * 顶部领导头像
         */
        header_group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                face_mine_pop_rela.setVisibility(View.GONE);//隐藏
                return false;
            }
        });
        /**
         * 顶部领导头像
         */
        header_group.setOnClickListener(v -> {
            face_mine_pop_rela.setVisibility(View.GONE);//隐藏
        });
        /**
         * recyclerview item点击事件 跳转到详情页
         */
        if (facePageRecyAdapter != null) {
            facePageRecyAdapter.setPageClickListener(new FacePageRecyAdapter.PageClickListener() {
                @Override
                public void onPageClick(int position) {
                    Intent intent = new Intent(FaceTeachRecyHeaderActivity.this, FaceTeachDetailActivity.class);
                    intent.putExtra("activityId", position);
                    startActivity(intent);
                }
            });
        }

        /**
         * 滚动监听事件
         */
        face_header_recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested only when scrolling has stopped on the adapter's last
                // item: with 10 items, lastVisibleItem 9 gives 9 + 1 == 10. The pageNo < totalPage
                // check stops at the last page, so page 3 of 3 requests nothing.
                if ((facePageRecyAdapter != null) && (newState == RecyclerView.SCROLL_STATE_IDLE) && (lastVisibleItem + 1 == facePageRecyAdapter.getItemCount())) {
                    if (pageNo < totalPage) {
                        //加载更多
                        ++pageNo;
                        faceTeachPresenter.getData(type, pageNo);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll step so that the idle check above sees the final
                // position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        /**
         * 顶部领导头像点击事件
         */
        header_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab shows only its own underline, starts the header image animation with
                // its index 0 to 4, sets its category code (2, 3, 1, 0 and 10 in tab order),
                // resets to page 1, hides the panel and scrolls the list back to the top.
                switch (checkedId) {
                    case R.id.face_btn_class://党课
                        face_downline_class.setVisibility(View.VISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        helper.startAnimation(0);
                        type = 2;
                        pageNo = 1;
                        face_mine_pop_rela.setVisibility(View.GONE);//隐藏
                        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                        face_header_recy.smoothScrollToPosition(0);
                        break;
                    case R.id.face_btn_microclass://微课
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.VISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        helper.startAnimation(1);
                        type = 3;
                        pageNo = 1;
                        face_mine_pop_rela.setVisibility(View.GONE);//隐藏
                        int firstVisiblePosition5 = linearLayoutManager.findFirstVisibleItemPosition();
                        face_header_recy.smoothScrollToPosition(0);
                        break;
                    case R.id.face_btn_salon://沙龙
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.VISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        helper.startAnimation(2);
                        type = 1;
                        pageNo = 1;
                        face_mine_pop_rela.setVisibility(View.GONE);//隐藏
                        int position = linearLayoutManager.findFirstVisibleItemPosition();
                        face_header_recy.smoothScrollToPosition(0);
                        break;
                    case R.id.face_btn_tribune://讲坛
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.VISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        helper.startAnimation(3);
                        type = 0;
                        pageNo = 1;
                        face_mine_pop_rela.setVisibility(View.GONE);//隐藏
                        int firstVisiblePosition2 = linearLayoutManager.findFirstVisibleItemPosition();
                        face_header_recy.smoothScrollToPosition(0);
                        break;
                    case R.id.face_btn_association://学会
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.VISIBLE);
                        helper.startAnimation(4);
                        type = 10;
                        pageNo = 1;
                        face_mine_pop_rela.setVisibility(View.GONE);//隐藏
                        int firstVisiblePosition3 = linearLayoutManager.findFirstVisibleItemPosition();
                        face_header_recy.smoothScrollToPosition(0);
                        break;
                    default:
                }
                //清空上一页数据,及多出的页码
                if (facePageRecyAdapter != null) {
                    // Clearing the adapter before the new request keeps rows of the previous
                    // category from staying on screen; the new page then arrives through success,
                    // with no progress dialog for tab changes.
                    facePageRecyAdapter.clear();
                }
                faceTeachPresenter.getData(type, pageNo);

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {

            }
        }
        // Every key, including back, goes on to the parent's handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 隐藏自己填充的 各种弹窗
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Closes both the popup and the inline panel when the screen is left, so neither is open
        // on return.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        face_mine_pop_rela.setVisibility(View.GONE);
    }

    public void setBanner(List<String> listImage) {
        // A new GlideImageLoader is set on each call; start() runs the carousel over the given
        // image addresses, and success calls this with one address per banner entry.
        header_item_banner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        header_item_banner.setImages(listImage);
        header_item_banner.start();
    }

    @Override
    public void success(FaceTeachBean faceTeachBean) {
        //主页加载更多图标 Or 暂无数据
        cancelProgressBarDialog();
        //存储合计,用于判断是否有数据
        if (faceTeachBean.getResult() != null) {
            // Null levels in the response are skipped without error; the banner block below still
            // runs whenever getResult() is non-null.
            if (faceTeachBean.getResult().getPage() != null) {
                int pageSize = faceTeachBean.getResult().getPage().getTotalPage();
                totalPage = pageSize;
                if (faceTeachBean.getResult().getPage().getData() != null) {
                    // The test uses the running total, so an empty later page still counts as data
                    // while earlier rows exist; the empty-data text appears only when both counts
                    // are zero.
                    if (listDa.size() + faceTeachBean.getResult().getPage().getData().size() > 0) {
                        //隐藏,暂无数据布局
                        face_null_text.setVisibility(View.GONE);
                        listDa.addAll(faceTeachBean.getResult().getPage().getData());
                        //适配器填充
                        if (facePageRecyAdapter == null) {
                            // The first non-empty response creates the adapter with listDa; later
                            // responses append to listDa and call notifyDataSetChanged on the
                            // existing adapter.
                            facePageRecyAdapter = new FacePageRecyAdapter(this, listDa);
                            face_header_recy.setAdapter(facePageRecyAdapter);
                        } else {
                            facePageRecyAdapter.notifyDataSetChanged();
                        }
                        // The click listener is set again after every page; it closes the popup if
                        // one was created and opens the detail screen with the position reported
                        // by the adapter as the activityId extra.
                        facePageRecyAdapter.setPageClickListener(new FacePageRecyAdapter.PageClickListener() {
                            @Override
                            public void onPageClick(int position) {
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                Intent intent = new Intent(FaceTeachRecyHeaderActivity.this, FaceTeachDetailActivity.class);
                                intent.putExtra("activityId", position);
                                startActivity(intent);
                            }
                        });

                    } else {
                        //展示暂无数据
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (facePageRecyAdapter != null) {
                                    facePageRecyAdapter.notifyDataSetChanged();
                                }
                                face_null_text.setVisibility(View.VISIBLE);
                            }
                        }, 50);
                    }
                }

            }
            // 设置轮播图
            if (faceTeachBean.getResult().getActivityBanner() != null) {
                //获取轮播图数据
                if (faceTeachBean.getResult().getActivityBanner() != null) {
                    // listBanner and the image list are rebuilt from the same response in the same
                    // order, so click positions stay aligned; an empty banner list empties
                    // listBanner as well.
                    List<FaceTeachBean.ResultBean.ActivityBannerBean> activityBanner = faceTeachBean.getResult().getActivityBanner();
                    if (listBanner != null) {
                        listBanner.clear();
                        listBanner.addAll(activityBanner);
                    }
                    List<String> listImage = new ArrayList<>();
                    for (int i = 0; i < activityBanner.size(); i++) {
                        listImage.add(activityBanner.get(i).getAdImg());
                    }
                    setBanner(listImage);
                }
            }

        }

    }


    public void paySuccessToDetail(int activityId) {
        // Opens the detail screen for the given id under the same activityId extra that the list
        // and banner clicks use.
        Intent intent2 = new Intent(FaceTeachRecyHeaderActivity.this, FaceTeachDetailActivity.class);
        intent2.putExtra("activityId", activityId);
        startActivity(intent2);
    }

    public void paySuccessToOrder() {
        // Opens the orders screen with orderStatus set to "bought", an extra key different from
        // the type key used by the deep-link branches in onCreate.
        Intent intent2 = new Intent(FaceTeachRecyHeaderActivity.this, FaceOrderActivity.class);
        intent2.putExtra("orderStatus", "bought");
        startActivity(intent2);
    }


    @Override
    public void success(FaceBannerBean faceBannerBean) {
    }
}
