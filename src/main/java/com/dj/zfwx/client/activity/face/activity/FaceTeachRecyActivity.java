/*
 * Home screen that asks a presenter for the first page of type-2 data, then fills a banner with
 * the ad image URLs from the reply and installs a five-page ViewPager of FaceClassFragment
 * instances. A five-button RadioGroup and the ViewPager drive each other. For whichever index is
 * chosen, each shows one of five underline images and hides the other four. Header icons open a
 * search screen, a class-request screen, or a popup with order and user-center entries. The popup
 * is kept in a field so onPause can dismiss it.
 */
package com.dj.zfwx.client.activity.face.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.UserInfoActivity;
import com.dj.zfwx.client.activity.face.BannerImageUtils.GlideImageLoader;
import com.dj.zfwx.client.activity.face.adapter.FacePageRecyAdapter;
import com.dj.zfwx.client.activity.face.bean.FaceTeachBean;
import com.dj.zfwx.client.activity.face.fragment.FaceClassFragment;
import com.dj.zfwx.client.activity.face.presenter.FaceTeachPresenter;
import com.dj.zfwx.client.activity.face.view.FaceTeachViewCallBack;
import com.dj.zfwx.client.activity.party.TurnClassActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class FaceTeachRecyActivity extends ParentActivity implements FaceTeachViewCallBack{
    private Banner face_teach_banner;
    private RadioGroup face_radiogroup;
    private ViewPager face_viewpager;
    private ImageView face_downline_class;
    private ImageView face_downline_microclass;
    private ImageView face_downline_salon;
    private ImageView face_downline_tribune;
    private ImageView face_downline_association;
    private ImageView face_teach_icon;
    private ImageView face_mine_icon;
    private LinearLayout face_teach_mine_popup;
    private LinearLayout face_popup_order;
    private LinearLayout face_popup_usercenter;

    private ImageView face_search_icon;
    private LinearLayout face_teach_iwantdianke;
    private ImageView backImageView;
    private ScrollView face_scrollview;
    /**
     * type and pageNo are the arguments of the single getData call in onCreate; type 2 is also the
     * value that page 0 of the ViewPager hands to its fragment.
     */
    private int type = 2;
    int pageNo = 1;
    private FaceTeachPresenter faceTeachPresenter;
    /**
     * Replaced by the page data of each successful reply in success.
     */
    private List<FaceTeachBean.ResultBean.PageBean.DataBean> dataList;
    /**
     * Holds only the most recent popup, because a new one is built on every tap of the mine icon;
     * onPause dismisses this one.
     */
    private PopupWindow popupWindow;

    private FacePageRecyAdapter facePageRecyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_teach_recy);
        AndroidUtil.setStatusBar(this);

        // The presenter is given this activity, which implements the callback's success and
        // failure methods that consume the reply.
        faceTeachPresenter = new FaceTeachPresenter(FaceTeachRecyActivity.this);
        faceTeachPresenter.getData(type, pageNo);

        face_scrollview = (ScrollView) findViewById(R.id.face_scrollview);

        face_teach_banner = (Banner) findViewById(R.id.face_teach_banner);
        face_radiogroup = (RadioGroup) findViewById(R.id.face_radiogroup);
        face_viewpager = (ViewPager) findViewById(R.id.face_viewpager);
        face_downline_class = (ImageView) findViewById(R.id.face_downline_class);
        face_downline_microclass = (ImageView) findViewById(R.id.face_downline_microclass);
        face_downline_salon = (ImageView) findViewById(R.id.face_downline_salon);
        face_downline_tribune = (ImageView) findViewById(R.id.face_downline_tribune);
        face_downline_association = (ImageView) findViewById(R.id.face_downline_association);

        face_teach_icon = (ImageView) findViewById(R.id.face_teach_icon);
        face_mine_icon = (ImageView) findViewById(R.id.face_mine_icon);
        face_teach_mine_popup = (LinearLayout) findViewById(R.id.face_teach_mine_popup);
        face_popup_order = (LinearLayout) findViewById(R.id.face_popup_order);
        face_popup_usercenter = (LinearLayout) findViewById(R.id.face_popup_usercenter);

        face_search_icon = (ImageView) findViewById(R.id.face_search_icon);

        face_teach_iwantdianke = (LinearLayout) findViewById(R.id.face_teach_iwantdianke);

        backImageView = (ImageView) findViewById(R.id.voice_detail_back);

        face_scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // pos is the content offset of the viewport's bottom edge: a 1000 px tall view
                // scrolled by 400 px gives 1400, which equals the child's measured height once the
                // end is reached. Returning false leaves the touch unconsumed, so the ScrollView
                // still scrolls normally.
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    int scrollY = v.getScrollY(); // 获得被滚动到视图之上的高度，主要跟着手指滑动变化
                    int height = v.getHeight(); // 显示内容的高度 ，就是item的高度，固定不动
                    int scrollViewMeasuredHeight = face_scrollview.getChildAt(0).getMeasuredHeight();
                    int pos = height+scrollY; // item滚动偏移位置，高度加滚动的距离就是pos， 这两个参数都是来自滚动的item监听事件
                }
                return false;
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        face_teach_iwantdianke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaceTeachRecyActivity.this, TurnClassActivity.class);
                startActivity(intent);
            }
        });

        face_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaceTeachRecyActivity.this, FaceSearchActivity.class);
                startActivity(intent);
            }
        });
        // Each tap inflates a fresh popup layout and window, so the click listeners below are
        // bound to that instance's views.
        face_mine_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView = View.inflate(FaceTeachRecyActivity.this, R.layout.face_mine_popupwindow, null);
                View viewtop = View.inflate(FaceTeachRecyActivity.this, R.layout.activity_face_teach, null);

                // WRAP_CONTENT sizes the window to the inflated layout.
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                //设置点击空白处消失
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                //popupWindow的显示位置
                popupWindow.showAsDropDown(face_mine_icon, -68, 5);
                //拿到布局中的控件
                LinearLayout face_popup_order = (LinearLayout) contentView.findViewById(R.id.face_popup_order);
                // These locals are looked up in the popup's contentView, not the activity layout,
                // and they shadow the fields of the same names.
                LinearLayout face_popup_usercenter = (LinearLayout) contentView.findViewById(R.id.face_popup_usercenter);

                face_popup_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before navigating so it does not stay over this
                        // screen when the user returns.
                        popupWindow.dismiss();
                        Intent intent = new Intent(FaceTeachRecyActivity.this, FaceOrderActivity.class);
                        startActivity(intent);
                    }
                });

                face_popup_usercenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Logged-in users go straight to UserInfoActivity. Otherwise
                        // showLoginDialog gets a callback whose viewRefresh opens the same screen.
                        if(MyApplication.getInstance().isLogin()){

                            Intent intent = new Intent(FaceTeachRecyActivity.this, UserInfoActivity.class);
                            startActivity(intent);

                        }else {
                            showLoginDialog(new InterfaceForJump() {

                                @Override
                                public void viewRefresh() {

                                    Intent intent = new Intent(FaceTeachRecyActivity.this, UserInfoActivity.class);
                                    startActivity(intent);

                                }
                            });
                        }
                    }
                });
            }
        });
        // Maps each radio button id to page indexes 0 to 4. Passing false jumps without a scroll
        // animation, and the matching underline is shown while the other four are hidden.
        face_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.face_btn_class:
                        face_viewpager.setCurrentItem(0, false);
                        face_downline_class.setVisibility(View.VISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.face_btn_microclass:
                        face_viewpager.setCurrentItem(1, false);
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.VISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.face_btn_salon:
                        face_viewpager.setCurrentItem(2, false);
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.VISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.face_btn_tribune:
                        face_viewpager.setCurrentItem(3, false);
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.VISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.face_btn_association:
                        face_viewpager.setCurrentItem(4, false);
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        //ViewPager的监听事件
        face_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
            // The radio button is picked by child position, so the RadioGroup's first five
            // children must be the buttons in page order. Checking an already checked button and
            // setting the already current page both return early, so this listener and the radio
            // listener do not call each other endlessly.
            @Override
            public void onPageSelected(int position) {
                //将位置相联系，指定位置获得他的id
                face_radiogroup.check(face_radiogroup.getChildAt(position).getId());
                switch (position){
                    case 0:
                        face_downline_class.setVisibility(View.VISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.VISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.VISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.VISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Dismissing here keeps an open popup from staying attached to this window after another
     * screen starts or the app goes to the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }
    /**
     * A null reply is ignored. Otherwise the banner is rebuilt and the ViewPager adapter is
     * installed again on every call.
     */
    @Override public void success(FaceTeachBean faceTeachBean) {
        if(faceTeachBean != null){
            // 调试输出第三条数据的地址，数据不足三条时跳过
            if(faceTeachBean.getResult().getPage().getData().size() > 2){
                System.out.println("FaceTeachActivity面授首页接口："+faceTeachBean.getResult().getPage().getData().get(2).getAddr());
            }
            // One URL is collected per banner bean, in order: two beans whose ad images are A and
            // B give the list [A, B].
            List<FaceTeachBean.ResultBean.ActivityBannerBean> activityBannerBeanList = faceTeachBean.getResult().getActivityBanner();
            List<String> activityBannerList = new ArrayList<>();
            for(int i = 0; i <  activityBannerBeanList.size(); i++){
                activityBannerList.add(activityBannerBeanList.get(i).getAdImg());
            }
            setBanner(activityBannerList);
            // dataList is stored before the adapter is installed, but each fragment is built only
            // from its type argument.
            dataList = faceTeachBean.getResult().getPage().getData();
            setViewPagerAdapter();

        }
    }

    @Override
    public void failure() {
        System.out.println("FaceTeachActivity面授首页请求有误");
    }

    /**
     * The image loader has to be set before setImages and start, because start renders the given
     * URLs through that loader.
     */
    public void setBanner(List<String> Urls){
        //轮播图
        face_teach_banner.setImageLoader(new GlideImageLoader());
        face_teach_banner.setImages(Urls);
        face_teach_banner.start();
    }

    public void setViewPagerAdapter(){

        // A limit of 5 exceeds the four neighbours a five-page pager can have, so every page's
        // fragment is created and kept once the adapter is set.
        face_viewpager.setOffscreenPageLimit(5);
        face_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            // Turns a page index into the fragment's type argument: pages 0, 1, 2, 3, 4 get 2, 3,
            // 1, 0, 10. For example, tapping the third radio button selects page 2, whose fragment
            // receives type 1.
            @Override public Fragment getItem(int position) {
                FaceClassFragment faceTeachClassFragment = new FaceClassFragment();
                Bundle bundle = new Bundle();
                switch (position){
                    case 0:
                        bundle.putInt("type", 2);
                        break;
                    case 1:
                        bundle.putInt("type", 3);
                        break;
                    case 2:
                        bundle.putInt("type", 1);
                        break;
                    case 3:
                        bundle.putInt("type", 0);
                        break;
                    case 4:
                        bundle.putInt("type", 10);
                        break;
                }

                faceTeachClassFragment.setArguments(bundle);
                return faceTeachClassFragment;
            }
            // Must stay equal to the number of radio buttons and switch cases; a larger count
            // would produce fragments with no type argument.
            @Override public int getCount() {
                return 5;
            }
        });
    }
}
