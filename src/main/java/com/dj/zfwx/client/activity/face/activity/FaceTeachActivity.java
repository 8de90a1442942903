/*
 * Builds the face-to-face teaching home screen. On creation it looks up its views and asks
 * FaceTeachPresenter for page 1 of type 2 data; the presenter answers through the success and
 * failure callbacks, and success hands the result to a RecyclerView adapter. A RadioGroup of five
 * buttons and a five-page ViewPager keep each other in step, and both show only the underline
 * image of the current tab. Tapping the avatar opens a popup that leads to orders or to user info,
 * with a login dialog first when nobody is logged in. setBanner fills the banner, and
 * setViewPagerAdapter fills the pager with FaceClassFragment pages, each told its "type" through
 * its arguments.
 */
package com.dj.zfwx.client.activity.face.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.UserInfoActivity;
import com.dj.zfwx.client.activity.face.BannerImageUtils.GlideImageLoader;
import com.dj.zfwx.client.activity.face.adapter.FacePageRecyAdapter;
import com.dj.zfwx.client.activity.face.adapter.FaceTeachRecyAdapter;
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

/**
 * 面授首页
 */
public class FaceTeachActivity extends ParentActivity implements FaceTeachViewCallBack {
    private RecyclerView face_teach_recyview;
    private RadioGroup face_radiogroup;
    private ViewPager face_viewpager;
    /**
     * These are the five underline images under the tabs. The handlers keep one VISIBLE and the
     * rest INVISIBLE, and INVISIBLE keeps each image's layout space, so the tab row does not
     * shift.
     */
    private ImageView face_downline_class,face_downline_microclass,face_downline_salon,face_downline_tribune,face_downline_association;
    private FaceTeachPresenter faceTeachPresenter;
    /**
     * type and pageNo are passed only to the single request in onCreate. Type 2 is also the type
     * given to the first pager page.
     */
    private int type=2;
    int pageNo=1;
    private FaceTeachRecyAdapter faceTeachRecyAdapter;
    private FacePageRecyAdapter facePageRecyAdapter;
    private List<FaceTeachBean.ResultBean.PageBean.DataBean> dataList;
    private Banner face_teach_banner;
    private LinearLayout face_popup_order,face_popup_usercenter;
    private LinearLayout face_teach_iwantdianke,face_teach_mine_popup;
    private ImageView face_teach_icon,face_mine_icon,face_search_icon;
    /**
     * Holds the most recently shown popup so that onPause can dismiss it. Each avatar tap replaces
     * it with a new window.
     */
    private PopupWindow popupWindow;
    private ImageView backImageView;

    /**
     * Every view is looked up before any listener is attached, because the listeners use those
     * views when they run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_teach);
        AndroidUtil.setStatusBar(this);
        // The adapter exists before the request is sent, so success can fill it whenever the
        // presenter answers. It is built with the support fragment manager.
        faceTeachRecyAdapter=new FaceTeachRecyAdapter(FaceTeachActivity.this,getSupportFragmentManager());
        // The presenter reports back to this activity through FaceTeachViewCallBack, that is,
        // through the success and failure methods below.
        faceTeachPresenter=new FaceTeachPresenter(FaceTeachActivity.this);
        face_teach_recyview=findViewById(R.id.face_teach_recyview);
        face_teach_banner=findViewById(R.id.face_teach_banner);
        face_radiogroup=findViewById(R.id.face_radiogroup);
        face_viewpager=findViewById(R.id.face_viewpager);
        face_downline_class=findViewById(R.id.face_downline_class);
        face_downline_microclass=findViewById(R.id.face_downline_microclass);
        face_downline_salon=findViewById(R.id.face_downline_salon);
        face_downline_tribune=findViewById(R.id.face_downline_tribune);
        face_downline_association=findViewById(R.id.face_downline_association);
        face_teach_icon=findViewById(R.id.face_teach_icon);
        face_mine_icon=findViewById(R.id.face_mine_icon);
        face_teach_mine_popup=findViewById(R.id.face_teach_mine_popup);
        face_popup_order=findViewById(R.id.face_popup_order);
        face_popup_usercenter=findViewById(R.id.face_popup_usercenter);
        face_search_icon=findViewById(R.id.face_search_icon);
        face_teach_iwantdianke=findViewById(R.id.face_teach_iwantdianke);
        backImageView=findViewById(R.id.voice_detail_back);
        // The layout manager is set before the request, so the list can lay out as soon as success
        // attaches the adapter.
        face_teach_recyview.setLayoutManager(new LinearLayoutManager(FaceTeachActivity.this, RecyclerView.VERTICAL, false));
        // Asks for type 2, page 1. Nothing in this class asks for a later page or changes pageNo.
        faceTeachPresenter.getData(type,pageNo);

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //点击我要点课
        face_teach_iwantdianke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(FaceTeachActivity.this, TurnClassActivity.class);
                startActivity(intent);
            }
        });

        face_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(FaceTeachActivity.this,FaceSearchActivity.class);
                startActivity(intent);
            }
        });

        //点击头像
        face_mine_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup view and window are built on every tap. The row listeners below
                // are attached to this view's own rows, not to the face_popup_order and
                // face_popup_usercenter fields found in the activity layout.
                View view= View.inflate(FaceTeachActivity.this,R.layout.face_mine_popupwindow,null);
                View.inflate(FaceTeachActivity.this,R.layout.activity_face_teach,null);
                popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setTouchable(true);
                // Focusable together with outside-touchable and the background drawable lets a tap
                // outside the popup, or the back key, close it.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                //设置外部可点击
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // The offsets are in pixels from the icon's lower-left corner: the popup is moved
                // 68 to the left and 5 down.
                popupWindow.showAsDropDown(face_mine_icon,-68,5);
                LinearLayout mine_order=view.findViewById(R.id.face_popup_order);
                LinearLayout mine_user=view.findViewById(R.id.face_popup_usercenter);
                mine_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing before starting the next activity keeps the popup from
                        // staying attached to the screen being left.
                        popupWindow.dismiss();
                        Intent intent=new Intent(FaceTeachActivity.this,FaceOrderActivity.class);
                        startActivity(intent);
                    }
                });
                mine_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // A logged-in user goes straight to UserInfoActivity. Otherwise the same
                        // jump is placed in the InterfaceForJump passed to showLoginDialog, so it
                        // runs only when that dialog calls viewRefresh.
                        if (MyApplication.getInstance().isLogin()) {
                            Intent intent = new Intent(FaceTeachActivity.this, UserInfoActivity.class);
                            startActivity(intent);
                        } else {
                            showLoginDialog(new InterfaceForJump() {
                                @Override
                                public void viewRefresh() {
                                    Intent intent = new Intent(FaceTeachActivity.this, UserInfoActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
            }
        });

        /**
         * 点击radioButton切换到对应的页面
         */
        face_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case pairs a button id with a page index from 0 to 4 and shows only that
                // page's underline. Passing false jumps to the page without a scroll animation.
                // For example, checking face_btn_salon moves to page 2 and shows
                // face_downline_salon. An id that is not listed changes nothing.
                switch (checkedId) {
                    case R.id.face_btn_class:
                        face_viewpager.setCurrentItem(0,false);
                        face_downline_class.setVisibility(View.VISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.face_btn_microclass:
                        face_viewpager.setCurrentItem(1,false);
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.VISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.face_btn_salon:
                        face_viewpager.setCurrentItem(2,false);
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.VISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.face_btn_tribune:
                        face_viewpager.setCurrentItem(3,false);
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.VISIBLE);
                        face_downline_association.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.face_btn_association:
                        face_viewpager.setCurrentItem(4,false);
                        face_downline_class.setVisibility(View.INVISIBLE);
                        face_downline_microclass.setVisibility(View.INVISIBLE);
                        face_downline_salon.setVisibility(View.INVISIBLE);
                        face_downline_tribune.setVisibility(View.INVISIBLE);
                        face_downline_association.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        /**
         * 页面滑动时同步切换radioButton
         */
        face_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This relies on the group's children being the radio buttons in page order, so
                // that child N belongs to page N; any other child view in the group would shift
                // the mapping. Calling check() with the id that is already checked returns without
                // notifying again, so this and the radio listener do not call each other in a
                // loop.
                face_radiogroup.check(face_radiogroup.getChildAt(position).getId());
                // Both switches run whichever way the tab changes. A swipe checks the button,
                // which fires the radio listener. A radio tap changes the page, which fires this
                // method. The two switches must therefore give the same page-to-underline pairs,
                // or the underline would disagree with the page.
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
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // popupWindow stays null until the avatar is first tapped. Dismissing it on pause stops
        // the window from outliving the screen when another activity starts on top.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置Banner图
     * @param list
     */
    public void setBanner(List<String> list){
        // start() is called last, after the Glide-based loader and the image list it draws from
        // are both set.
        face_teach_banner.setImageLoader(new GlideImageLoader());
        face_teach_banner.setImages(list);
        face_teach_banner.start();
    }

    /**
     * Must run before the radio buttons or swipes can move between pages, since setCurrentItem and
     * onPageSelected need an adapter with five pages.
     */
    public void setViewPagerAdapter(){//设置pageradapter
        // A limit of 5 covers all four pages other than the current one. Once created, all five
        // pages stay alive while the user moves between tabs.
        face_viewpager.setOffscreenPageLimit(5);
        // FragmentPagerAdapter calls getItem only when it holds no fragment yet for that position.
        // Each page's type argument is therefore fixed when the page is first created.
        face_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                //按页的位置创建对应类型的页面
                Fragment fragment = new FaceClassFragment();
                Bundle bundle = new Bundle();
                // Maps page position to type as 0→2, 1→3, 2→1, 3→0 and 4→10. Page 0 thus asks for
                // type 2, the same type the activity requests in onCreate. A position outside 0 to
                // 4 would get an empty bundle, but getCount of 5 keeps positions within that
                // range.
                switch (position){
                    case 0:
                        //传递数据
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
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // Must stay equal to the five radio buttons and the five cases above. A larger
                // count would create pages whose fragments get no type.
                return 5;
            }
        });
    }

    @Override
    public void failure() {
        // A failed request only prints to standard output. The list is left without an adapter,
        // and the screen shows no error.
        System.out.println("FaceTeachActivity面授首页请求有误");
    }

    @Override
    public void success(FaceTeachBean faceTeachBean) {
        // Only the outer bean is checked for null. getResult, getPage and getData are called on it
        // directly, so none of them may return null here.
        if (faceTeachBean!=null){
            // The first entry's address is printed only when the page has data, since get(0) on an
            // empty list would throw.
            if (!faceTeachBean.getResult().getPage().getData().isEmpty()) {
                System.out.println("FaceTeachActivity多条目面授首页"+faceTeachBean.getResult().getPage().getData().get(0).getAddr());
            }
            FaceTeachBean.ResultBean data=faceTeachBean.getResult();
            // The adapter is given the whole ResultBean wrapped in a one-element list, not the
            // page's DataBean entries one by one.
            List<FaceTeachBean.ResultBean> dataz=new ArrayList<>();
            dataz.add(data);
            faceTeachRecyAdapter.addData(dataz);
            // setAdapter runs on every successful response, so the list is bound to the same
            // adapter again each time an answer arrives.
            face_teach_recyview.setAdapter(faceTeachRecyAdapter);
        }
    }
}
