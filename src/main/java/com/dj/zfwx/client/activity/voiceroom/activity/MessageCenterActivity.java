/*
 * Message centre with two pages, system messages and message notifications, shown in a ViewPager
 * under a two-button RadioGroup. Tapping a radio button moves the pager without a scroll
 * animation, and swiping the pager checks the matching button, so each control keeps the other in
 * step. After every switch, ImageViewAnimationHelper is asked to animate the indicator image to
 * the tab index, 0 or 1.
 */
package com.dj.zfwx.client.activity.voiceroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.fragment.MessageNotificationFragment;
import com.dj.zfwx.client.activity.voiceroom.fragment.SystemMessageFragment;
import com.dj.zfwx.client.activity.face.custom.ImageViewAnimationHelper;
import com.dj.zfwx.client.util.AndroidUtil;

/**
 * 消息中心
 */
public class MessageCenterActivity extends ParentActivity {

    private ImageView instructionIv;

    private RadioGroup voice_message_radiogroup;
    private ViewPager message_center_viewpager;
    private ImageView messagecenter_back_img;

    private ImageViewAnimationHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        AndroidUtil.setStatusBar(this);
        instructionIv = findViewById(R.id.voice_instructionIv);
        voice_message_radiogroup = findViewById(R.id.voice_message_radiogroup);
        message_center_viewpager = findViewById(R.id.message_center_viewpager);
        messagecenter_back_img = findViewById(R.id.messagecenter_back_img);
        // The index given to startAnimation, 0 or 1, selects the tab the indicator image moves to.
        helper = new ImageViewAnimationHelper(this, instructionIv, 2, 100);

        messagecenter_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        message_center_viewpager.setCurrentItem(0);
        // There are only two pages, so a limit of 2 keeps both fragments alive and switching tabs
        // never recreates them.
        message_center_viewpager.setOffscreenPageLimit(2);

        // FragmentPagerAdapter calls getItem only the first time a position is needed. Later
        // switches reuse the fragment kept by the fragment manager.
        message_center_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new SystemMessageFragment();
                        break;
                    case 1:
                        fragment = new MessageNotificationFragment();
                        break;
                }
                // getCount is 2, so the pager only asks for positions 0 and 1 and the null default
                // never reaches it.
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        voice_message_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.systemMessage_radiobtn:
                        helper.startAnimation(0);
                        // With false the pager jumps straight to the page. onPageSelected still
                        // fires and checks the button that is already checked, which does not fire
                        // this listener again.
                        message_center_viewpager.setCurrentItem(0, false);
                        break;
                    case R.id.messageNotification_radiobtn:
                        helper.startAnimation(1);
                        message_center_viewpager.setCurrentItem(1, false);
                        break;
                }
            }
        });


        message_center_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getChildAt(position) relies on the radio buttons being the group's first
                // children, in page order. Checking a different button fires onCheckedChanged,
                // which starts the animation again and asks for the page already shown.
                voice_message_radiogroup.check(voice_message_radiogroup.getChildAt(position).getId());
                switch (position){
                    case 0:
                        helper.startAnimation(0);
                        break;
                    case 1:
                        helper.startAnimation(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }



}
