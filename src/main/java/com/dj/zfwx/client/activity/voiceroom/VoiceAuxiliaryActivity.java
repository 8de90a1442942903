/*
 * Hosts a single TmpVoiceFragment inside a ViewPager under a toolbar that has a search box, a back
 * button and a menu button. onCreate reads the requested tab index and then builds the views, the
 * fragment list and the pager, in that order, because the pager needs both. The hosted fragment
 * reports clicks back through controlActivity. That method opens a different screen only when both
 * the clicked view id and the tab index match. Search, menu and back actions each start or close
 * activities. When the FROM_ROBOT extra is set, both back paths also call RobotJump.backToHome.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.ReadPageSwitchActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.robot.RobotJump;
import com.dj.zfwx.client.util.MyApplication;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 共用界面的辅助界面
 */
public class VoiceAuxiliaryActivity extends AppCompatActivity implements TextView.OnEditorActionListener,
        TmpVoiceFragment.FragmentControlActivity {

    private Toolbar mToobar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private EditText mEditText;
    /**
     * This single title drives both tab creation in initTablayout and the titles given to the
     * pager adapter.
     */
    private String tabTitles[] = new String[]{"首页"};

    /**
     * The -1 start value is overwritten in onCreate by the TAB_INDEX extra, which defaults to 1.
     * The -1 branch in initViewPager is therefore reached only if the caller passes -1 explicitly.
     */
    private int tabIndex = -1;

    /**
     * Filled in initTablayout and handed to the adapter in initViewPager, so initTablayout must
     * run first.
     */
    private ArrayList<Fragment> fragmentArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_auxiliary);
        tabIndex = getIntent().getIntExtra("TAB_INDEX", 1);

        // initView must run first because the other two steps use mTabLayout and mViewPager, which
        // it looks up.
        initView();
        initTablayout();
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mToobar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.voicemain_toolbar);
        mToobar.setTitle("");
        mToobar.setSubtitle("");
        setSupportActionBar(mToobar);

        mEditText = (EditText) findViewById(R.id.new_design_topbar_serach);
        mEditText.setOnEditorActionListener(this);

        mViewPager = (ViewPager) findViewById(R.id.voice_auxiliary_viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.voice_tablayout);
        // The tab strip is hidden; only the pager content is shown.
        mTabLayout.setVisibility(View.GONE);
        ImageView rightImage = (ImageView) findViewById(R.id.voice_main_menu);
        ImageView leftImage = (ImageView) findViewById(R.id.voice_main_back);
        LinearLayout mainbackLin = (LinearLayout) findViewById(R.id.mainbacklin);
        LinearLayout mainmenuLin = (LinearLayout) findViewById(R.id.mainmenulin);

        rightImage.setVisibility(View.VISIBLE);

        mainmenuLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A group choice of 8 sends the menu to ReadPageSwitchActivity; every other value
                // opens VoiceClassifyActivity.
                if (MyApplication.getInstance().getGroupChoose() == 8) {
                    Intent intent = new Intent(VoiceAuxiliaryActivity.this, ReadPageSwitchActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VoiceAuxiliaryActivity.this, VoiceClassifyActivity.class);
                    startActivity(intent);
                }
            }
        });

        mainbackLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When opened with FROM_ROBOT true, backToHome is called before finish; otherwise
                // the activity only finishes.
                if(getIntent().getBooleanExtra("FROM_ROBOT",false)){
                    RobotJump.backToHome(VoiceAuxiliaryActivity.this);
                }
                finish();
            }
        });
    }

    private void initTablayout() {
        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }
        TmpVoiceFragment fragment = new TmpVoiceFragment();
        // Registers this activity as the fragment's callback, which is how fragment clicks reach
        // controlActivity.
        fragment.setOnListener(this);
        fragmentArrayList = new ArrayList<>();
        // The list holds exactly one fragment, matching the one entry in tabTitles.
        fragmentArrayList.add(fragment);
    }

    private void initViewPager() {
        AuxiliaryFragmentAdapter tabAdapter;
        tabAdapter = new AuxiliaryFragmentAdapter(
                getSupportFragmentManager(), fragmentArrayList,
                tabTitles);
        mViewPager.setAdapter(tabAdapter);
        // Asks the pager to keep up to 4 pages on each side alive off-screen.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(tabAdapter);

        // Example: with no TAB_INDEX extra, tabIndex is 1 and item 1 is requested; only an
        // explicit -1 takes the else branch, which also requests 1.
        if (tabIndex != -1) {
            mViewPager.setCurrentItem(tabIndex);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search IME action is handled. It hides the keyboard and opens VoiceMoreActivity
        // with the trimmed keyword and ISSEARCH set to true. Any other action returns false, so
        // default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            Intent intent = new Intent(this, VoiceMoreActivity.class);
            intent.putExtra("KEYWORD", mEditText.getText().toString().trim());
            intent.putExtra("ISSEARCH", true);
            startActivity(intent);
            return true;
        }
        return false;
    }

    // 当fragment 跳转activity时，接受fragment的数据
    @Override
    public void controlActivity(View viewid, int tabindex) {
        // Returns early if the pager has not been set up yet, so no screen is started before
        // initView runs.
        if (mViewPager == null) {
            return;
        }

        Intent intent = new Intent();

        // Each branch needs both the view id and the tab index to match. For example,
        // voicemain_free_total with tabindex 2 opens VoiceFreeActivity, but the same view with
        // tabindex 1 matches nothing and does nothing.
        if (viewid.getId() == R.id.voicemain_category_total
                && tabindex == 1) {
            // Uses the same group-choice rule as the menu button: 8 opens ReadPageSwitchActivity,
            // anything else opens VoiceClassifyActivity.
            if (MyApplication.getInstance().getGroupChoose() == 8) {
                intent.setClass(this, ReadPageSwitchActivity.class);
            } else {
                intent.setClass(this, VoiceClassifyActivity.class);
            }
            startActivity(intent);
            return;
        } else if (viewid.getId() == R.id.voicemain_free_total
                && tabindex == 2) {
            intent.setClass(this, VoiceFreeActivity.class);
            startActivity(intent);
            return;
        } else if (viewid.getId() == R.id.voicemain_main_total
                && tabindex == 0 ) {
            intent.setClass(this, CompleteHomePageActivity.class);
            startActivity(intent);
            return;
        } else if (viewid.getId() == R.id.voicemain_original_total
                && tabindex == 3) {
            // Reuses VoiceFreeActivity, but sets IS_VOICE_CHARGE to true so it opens in its charge
            // mode instead of the free list.
            intent.setClass(this, VoiceFreeActivity.class);
            intent.putExtra("IS_VOICE_CHARGE", true);
            startActivity(intent);
            return;
        }


    }

    @Override
    public void onBackPressed() {
        // Mirrors the toolbar back button: a robot launch goes back home first, then default back
        // handling runs.
        if(getIntent().getBooleanExtra("FROM_ROBOT",false)){
            RobotJump.backToHome(this);
        }
        super.onBackPressed();
    }
}
