/*
 * Shows the detail page of a teacher or institution: a square collapsing header with photo and
 * name, a row of tag buttons, and a content frame that hosts one of four fragments. initViews
 * reads the teacher id from the intent and wires the scroll and tag listeners. initDatas builds
 * the four fragments from that id and adds the info fragment. initPresenter then requests the
 * detail and shows a progress dialog. getDataSucess decides which tags appear, fills the header,
 * and posts the detail URL on EventBus. The fragments and the request all depend on teacherID,
 * which is set in initViews.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dj.zfwx.client.activity.voiceroom.BaseVoiceActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceNetUtil;
import com.dj.zfwx.client.bean.PersonalDetailData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 *
 * 机构或老师的个人详情
 */
public class PersonalDetailActivity extends BaseVoiceActivity {
    private AppBarLayout mAppBar;
    private Toolbar      mToolbar;
    private TextView     mTitle;
    private ImageView    mPhoto;
    private FrameLayout  mContent;
    private RadioGroup   mTagGroup;
    private RadioGroup   mHideTagGroup;
    private RadioButton  infoTag;
    private RadioButton  articleTag;
    private RadioButton  contractTag;
    private RadioButton  moreTag;
    private PersonalInfoFragment     mPersonInfo;
    private PersonalArticleFragment  mPersonArticle;
    private PersonalContractFragment mPersonContract;
    private PersonalLessonFragment   mPersonLesson;
    private TabLayout                mTabLayout;
    private ArrayList<Fragment>      fragmentArrayList;
    private Fragment                 currentFragment;
    private PersonalDetailPresenter mPresenter;
    /**
     * A single Message is obtained in initViews and reused; getDataSucess puts the detail URL in
     * its obj before posting it.
     */
    private  Message message ;
    private String[] tabTitles = {"简介","文章","合同","更多"};


    private RelativeLayout only_jianjie_rela;//只有老师简介
    private ImageView top_back_img;
    /**
     * Holds the string form of the int extra, so a missing extra becomes "-1" and is still passed
     * on to the presenter and the fragments.
     */
    private String teacherID;

    @Override
    protected int getContentView(){
        // On API 21 and later the layout is drawn under a transparent status bar, so the header
        // photo reaches the top edge of the screen.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_personal_detail;
    }

    @Override
    protected void initViews() {
        // The screen width is used for both the width and the height of the app bar below, which
        // makes the header square.
        int screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        setSupportActionBar(mToolbar);
        message= Message.obtain();
        message.what = 18110163;
        Intent intent = getIntent();
        // getIntExtra falls back to -1 when the intent carries no TEACHERID.
        teacherID = String.valueOf(intent.getIntExtra("TEACHERID",-1));

        mAppBar = (AppBarLayout) findViewById(R.id.personal_detail_all);
        mToolbar = (Toolbar) findViewById(R.id.person_top_toobar);
        mLine = findViewById(R.id.personal_detail_bottom);
        top_back_img = findViewById(R.id.top_back_img);
        top_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int supscrollRange = appBarLayout.getTotalScrollRange();
            }
        });
        mTitle = (TextView) findViewById(R.id.person_toolbar_title);
        mPhoto = (ImageView) findViewById(R.id.person_placeholder);
        // Width and height are both set to the screen width, so a 1080 px wide screen gives a 1080
        // x 1080 header.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenWidth;
        mAppBar.setLayoutParams(lp);
        mContent = (FrameLayout) findViewById(R.id.person_detail_content);
        mTagGroup = (RadioGroup) findViewById(R.id.person_detail_tags);
        mHideTagGroup = (RadioGroup) findViewById(R.id.person_detail_hidetags);
        infoTag = (RadioButton) findViewById(R.id.person_detail_tags_1);
        articleTag = (RadioButton) findViewById(R.id.person_detail_tags_2);
        contractTag = (RadioButton) findViewById(R.id.person_detail_tags_3);
        moreTag = (RadioButton) findViewById(R.id.person_detail_tags_4);
        only_jianjie_rela = (RelativeLayout) findViewById(R.id.only_jianjie_rela);

        // The toolbar alpha follows how far the header has collapsed. verticalOffset is 0 when
        // fully expanded and -totalScrollRange when fully collapsed, so with a range of 600 an
        // offset of -300 gives alpha 0.5.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mToolbar.setBackgroundColor(VoiceNetUtil.getInstance().changeAlpha(getResources().getColor(R.color.title),Math.abs(verticalOffset*1f)/appBarLayout.getTotalScrollRange()));
                // Only at full collapse (offset -600 with range 600) does the title appear and the
                // back icon switch to the toolbar version; any other offset restores the icon
                // drawn over the photo.
                if(-verticalOffset == appBarLayout.getTotalScrollRange()){
                    //滑动到底了
                    mTitle.setVisibility(View.VISIBLE);
                    top_back_img.setImageResource(R.drawable.top_bar_back_voice);
                }else{
                    mTitle.setVisibility(View.INVISIBLE);
                    top_back_img.setImageResource(R.drawable.teacher_detail_back_icon);
                }
            }
        });
        // Each tag shows its own fragment. Only the fourth tag also shows the secondary tag group
        // and the divider line; the other three hide both.
        mTagGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.person_detail_tags_1:
                        changeFragment(mPersonInfo);
                        mHideTagGroup.setVisibility(View.GONE);
                        mLine.setVisibility(View.GONE);
                        break;
                    case R.id.person_detail_tags_2:
                        changeFragment(mPersonArticle);
                        mHideTagGroup.setVisibility(View.GONE);
                        mLine.setVisibility(View.GONE);
                        break;
                    case R.id.person_detail_tags_3:
                        changeFragment(mPersonContract);
                        mHideTagGroup.setVisibility(View.GONE);
                        mLine.setVisibility(View.GONE);
                        break;
                    case R.id.person_detail_tags_4:
                        changeFragment(mPersonLesson);
                        mHideTagGroup.setVisibility(View.VISIBLE);
                        mLine.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }


    /**
     * 切换Fragment
     *
     * @param fragment
     */
    private void changeFragment(Fragment fragment) {
        // Ignores a tag change that arrives before initDatas has created the fragments.
        if(fragment==null){
            return ;
        }
        FragmentManager fm = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction ft = fm.beginTransaction();
        // 判断当前的Fragment是否已经被添加过
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.person_detail_content, fragment);
        } else {
            ft.hide(currentFragment);
            ft.show(fragment);
        }
        // Recorded before the commit so that the next switch hides this fragment.
        currentFragment = fragment;
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved; the change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Only the value 1 shows the view. 0, and any other value such as 2, sets it to GONE.
     */
    private void setViewVisible(View v, int canTrue) {
        if (canTrue == 1) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDatas() {
        // One Bundle is shared by all four fragments. PersonalLessonFragment reads the id from it
        // under the key TEACHER_ID.
        Bundle bundle = new Bundle();
        bundle.putString("TEACHER_ID", teacherID);
        mPersonInfo = new PersonalInfoFragment();
        mPersonInfo.setArguments(bundle);
        mPersonArticle = new PersonalArticleFragment();
        mPersonArticle.setArguments(bundle);
        mPersonContract = new PersonalContractFragment();
        mPersonContract.setArguments(bundle);
        mPersonLesson = new PersonalLessonFragment();
        mPersonLesson.setArguments(bundle);

        // Starts as the info fragment, so the first tag switch hides it.
        currentFragment = mPersonInfo;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.person_detail_content, mPersonInfo);
        ft.show(mPersonInfo);
        ft.commit();
    }

    /**
     * The divider under the tags. It is visible only together with the secondary tag group, which
     * means only for the fourth tag.
     */
    private View mLine;

    @Override
    protected void initPresenter() {
        mPresenter = new PersonalDetailPresenter();
        mPresenter.attachView(this);
        mPresenter.getPersonalDetail(teacherID);
        // The dialog is dismissed only in getDataSucess, and only when a PersonalDetailData
        // arrives.
        showProgressBarDialog(R.id.person_detail_root);
    }

    @Override
    public void getDataSucess(Object o) {
        // Results of any other type are ignored, and the progress dialog stays up.
        if (o instanceof PersonalDetailData) {
            cancelProgressBarDialog();
            PersonalDetailData.ResultBean results = ((PersonalDetailData) o).getResult();
            PersonalDetailData.ResultBean.TeacherBean teacher = results.getTeacher();
            int isLisrea = results.getIsLisrea();
            int isGoods = results.getIsGoods();
            int isCourse = results.getIsCourse();
            // 显示标签
            setViewVisible(articleTag, isLisrea);
            setViewVisible(contractTag, isGoods);
            setViewVisible(moreTag, isCourse);
            // The bitwise OR shows the tag row when any flag is 1. For example, 0|1|0 = 1 shows
            // it; 0|0|0 hides it, and the intro-only layout below is shown instead.
            setViewVisible(mTagGroup, isLisrea | isGoods | isCourse);
            if(isLisrea == 0 && isGoods == 0 && isCourse == 0){
                only_jianjie_rela.setVisibility(View.VISIBLE);
            }else{
                only_jianjie_rela.setVisibility(View.GONE);
            }
            mTitle.setText(teacher.getTchName());
            String tchPhoto = teacher.getTchPhoto();
            String tchDetailUrl = results.getTchDetailUrl();
            // The URL travels in the shared message posted on the default EventBus, where any
            // subscriber to Message events receives it.
            message.obj = tchDetailUrl;
            EventBus.getDefault().post(message);
            // The photo loads from the network, with the placeholder drawable shown until it
            // arrives.
            AndroidUtil.loadNetImage(tchPhoto, mPhoto,  R.drawable.bignames_bigicon_load);
        }
    }

    /**
     * Left empty, so a failed request leaves the screen as it is.
     */
    @Override
    public void getDataFailed() {

    }
}
