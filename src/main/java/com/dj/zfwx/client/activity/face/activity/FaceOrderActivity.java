/*
 * Shows orders in three tabs (waiting, bought and canceled fragments) inside a ViewPager, kept in
 * step with a radio group and three underline images. Two intent extras steer it. "type" decides
 * when the pager adapter is installed: for "msOrder2" it waits until the callback passed to
 * showLoginDialog runs, and on every other path it is installed during onCreate. "boughtRefresh"
 * equal to "yes" makes back navigation, by the back button or the back key, start
 * FaceTeachRecyHeaderActivity with the same extra before finishing. Tapping a radio button moves
 * the pager and calls that tab's static refresh method. Swiping checks the matching radio button
 * and animates the indicator image.
 */
package com.dj.zfwx.client.activity.face.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.ImageViewAnimationHelper;
import com.dj.zfwx.client.activity.face.fragment.OrderBoughtFragment;
import com.dj.zfwx.client.activity.face.fragment.OrderCanceledFragment;
import com.dj.zfwx.client.activity.face.fragment.OrderWaitFragment;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;

public class FaceOrderActivity extends ParentActivity {

        /**
         * Assigned in onCreate, so it points at the most recently created instance.
         */
        public static FaceOrderActivity mFaceOrderActivity;// 供支付成功页关闭本页用
        private RadioButton order_state_wait,order_state_bought;
        private RadioGroup face_order_radiogroup;
        private ViewPager face_order_viewpager;
        private ImageView face_order_back;
        /**
         * Drives the animation of instructionIv when a page is selected.
         */
        private ImageViewAnimationHelper helper;
        private ImageView order_downline_wait,order_downline_bought,order_downline_canceled;
        private TextView fenxiangText;

        /**
         * Read once from the launch intent in onCreate. Only the value "yes" changes back
         * navigation, and onNewIntent does not update it.
         */
        private String boughtRefresh;

        private ImageView instructionIv;
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_face_order);
                mFaceOrderActivity = this;
                AndroidUtil.setStatusBar(this);
                LinearLayout backLin = findViewById(R.id.facemainbacklin);

                instructionIv = findViewById(R.id.instructionIv);
                face_order_radiogroup = findViewById(R.id.face_order_radiogroup);
                face_order_viewpager = findViewById(R.id.face_order_viewpager);
                order_downline_wait =findViewById(R.id.order_downline_wait);
                order_downline_bought =findViewById(R.id.order_downline_bought);
                order_downline_canceled =findViewById(R.id.order_downline_canceled);

                fenxiangText = findViewById(R.id.fenxiang);

                order_state_wait =findViewById(R.id.order_state_wait);
                order_state_bought =findViewById(R.id.order_state_bought);
                // A missing extra comes back as null, which every later check tests before calling
                // equals.
                Intent it = getIntent();
                String typeIntent = it.getStringExtra("type");
                boughtRefresh = it.getStringExtra("boughtRefresh");

                backLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // The null test must come first so that equals is never called on
                                // null. The empty-string test adds nothing, because equals("yes")
                                // already rejects "".
                                if(boughtRefresh!=null&&!boughtRefresh.equals("")&&boughtRefresh.equals("yes")){
                                        // Opens the header screen with the refresh flag, then
                                        // finishes this screen so it does not stay on the back
                                        // stack.
                                        Intent it = new Intent(FaceOrderActivity.this,FaceTeachRecyHeaderActivity.class);
                                        it.putExtra("boughtRefresh","yes");
                                        startActivity(it);
                                        finish();
                                }else{
                                        finish();
                                }
                        }
                });
                // With boughtRefresh "yes" an adapter is installed here, and the type checks below
                // then install another one: immediately in most branches, and for "msOrder2" once
                // its callback runs.
                if(boughtRefresh!=null&&!boughtRefresh.equals("")&&boughtRefresh.equals("yes")){
                        // With three pages, a limit of 3 keeps every page within range of any
                        // other, so fragments already created are kept rather than destroyed when
                        // the user switches tabs.
                        face_order_viewpager.setOffscreenPageLimit(3);
                        face_order_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                                @Override
                                public Fragment getItem(int position) {
                                        if(position==0){
                                                return new OrderWaitFragment();
                                        }else if(position==1){
                                                return new OrderBoughtFragment();
                                        }else if(position==2){
                                                return new OrderCanceledFragment();

                                        }
                                        return null;
                                }

                                @Override
                                public int getCount() {
                                        return 3;
                                }

                        });
                        // Opens on the bought tab, index 1, rather than the first tab.
                        face_order_viewpager.setCurrentItem(1);
                }
                // A null or empty type falls through to the else at the end, which sets the pager
                // up exactly like "msOrder1".
                if(typeIntent!=null&&!typeIntent.equals("")){
                        if(typeIntent.equals("msOrder1")){
                                face_order_viewpager.setOffscreenPageLimit(3);
                                face_order_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                                        @Override
                                        public Fragment getItem(int position) {
                                                if(position==0){
                                                        return new OrderWaitFragment();
                                                }else if(position==1){
                                                        return new OrderBoughtFragment();
                                                }else if(position==2){
                                                        return new OrderCanceledFragment();

                                                }
                                                return null;
                                        }

                                        @Override
                                        public int getCount() {
                                                return 3;
                                        }

                                });
                                face_order_viewpager.setCurrentItem(1);


                        }else if(typeIntent.equals("msOrder2")){
                                // For "msOrder2" the pager has no adapter until viewRefresh is
                                // called on this callback, so the tabs stay empty until then.
                                showLoginDialog(new InterfaceForJump() {
                                        @Override
                                        public void viewRefresh() {
                                                face_order_viewpager.setOffscreenPageLimit(3);
                                                face_order_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                                                        @Override
                                                        public Fragment getItem(int position) {
                                                                if(position==0){
                                                                        return new OrderWaitFragment();
                                                                }else if(position==1){
                                                                        return new OrderBoughtFragment();
                                                                }else if(position==2){
                                                                        return new OrderCanceledFragment();

                                                                }
                                                                return null;
                                                        }

                                                        @Override
                                                        public int getCount() {
                                                                return 3;
                                                        }
                                                });
                                                face_order_viewpager.setCurrentItem(1);
                                        }
                                });

                        }else{
                                // Any other non-empty type gets the same three-tab pager on tab 1.
                                face_order_viewpager.setOffscreenPageLimit(3);
                                face_order_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                                        @Override
                                        public Fragment getItem(int position) {
                                                if(position==0){
                                                        return new OrderWaitFragment();
                                                }else if(position==1){
                                                        return new OrderBoughtFragment();
                                                }else if(position==2){
                                                        return new OrderCanceledFragment();

                                                }
                                                return null;
                                        }

                                        @Override
                                        public int getCount() {
                                                return 3;
                                        }

                                });
                                face_order_viewpager.setCurrentItem(1);
                        }

                }else{
                        face_order_viewpager.setOffscreenPageLimit(3);
                        face_order_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                                @Override
                                public Fragment getItem(int position) {
                                        if(position==0){
                                                return new OrderWaitFragment();
                                        }else if(position==1){
                                                return new OrderBoughtFragment();
                                        }else if(position==2){
                                                return new OrderCanceledFragment();

                                        }
                                        return null;
                                }

                                @Override
                                public int getCount() {
                                        return 3;
                                }

                        });
                        face_order_viewpager.setCurrentItem(1);
                }
                // This listener is attached after setCurrentItem(1) in the immediate paths, so the
                // initial selection does not run a refresh from here.
                face_order_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // Each case scrolls the pager to its page, shows only that tab's
                                // underline and calls the fragment's refresh method through its
                                // class, not through the instance the pager holds.
                                switch(checkedId){
                                        case R.id.order_state_wait:
                                                face_order_viewpager.setCurrentItem(0,true);
                                                order_downline_wait.setVisibility(View.VISIBLE);
                                                order_downline_bought.setVisibility(View.INVISIBLE);
                                                order_downline_canceled.setVisibility(View.INVISIBLE);
                                                OrderWaitFragment.waitRefresh();
                                                break;
                                        case R.id.order_state_bought:
                                                face_order_viewpager.setCurrentItem(1,true);
                                                order_downline_wait.setVisibility(View.INVISIBLE);
                                                order_downline_bought.setVisibility(View.VISIBLE);
                                                order_downline_canceled.setVisibility(View.INVISIBLE);
                                                OrderBoughtFragment.boughtRefresh();
                                                System.out.println("选中了 已支付 按钮");
                                                break;
                                        case R.id.order_state_canceled:
                                                face_order_viewpager.setCurrentItem(2,true);
                                                order_downline_wait.setVisibility(View.INVISIBLE);
                                                order_downline_bought.setVisibility(View.INVISIBLE);
                                                order_downline_canceled.setVisibility(View.VISIBLE);
                                                OrderCanceledFragment.canceledRefresh();
                                                break;

                                }
                        }
                });
                // Built before the page-change listener is registered, so onPageSelected never
                // sees a null helper.
                helper = new ImageViewAnimationHelper(this, instructionIv, 3, 100);

                face_order_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                                // Relies on the radio group's child at each index being the button
                                // for that page. A swipe from 1 to 0, for example, checks child 0,
                                // which fires onCheckedChanged for order_state_wait. That call
                                // sets the pager to page 0, where it already is, sets the
                                // underlines and runs waitRefresh; then the switch below animates
                                // the helper and sets the same underlines again. Swiping therefore
                                // refreshes the tab just as tapping does.
                                face_order_radiogroup.check(face_order_radiogroup.getChildAt(position).getId());
                                switch (position){
                                        case 0:
                                                helper.startAnimation(0);
                                                order_downline_wait.setVisibility(View.VISIBLE);
                                                order_downline_bought.setVisibility(View.INVISIBLE);
                                                order_downline_canceled.setVisibility(View.INVISIBLE);
                                                break;
                                        case 1:
                                                helper.startAnimation(1);
                                                order_downline_wait.setVisibility(View.INVISIBLE);
                                                order_downline_bought.setVisibility(View.VISIBLE);
                                                order_downline_canceled.setVisibility(View.INVISIBLE);
                                                break;
                                        case 2:
                                                helper.startAnimation(2);
                                                order_downline_wait.setVisibility(View.INVISIBLE);
                                                order_downline_bought.setVisibility(View.INVISIBLE);
                                                order_downline_canceled.setVisibility(View.VISIBLE);
                                                break;

                                }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                });
        }
        @Override
        protected void onDestroy() {
                super.onDestroy();
        }
        @Override
        protected void onResume() {
                super.onResume();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Acts only on the first back event, so holding the key, which raises repeats,
                // does not start the header screen again. The event is still passed to super
                // afterwards, and its result is returned.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if(boughtRefresh!=null&&!boughtRefresh.equals("")&&boughtRefresh.equals("yes")){
                                Intent it = new Intent(FaceOrderActivity.this,FaceTeachRecyHeaderActivity.class);
                                it.putExtra("boughtRefresh","yes");
                                startActivity(it);
                                finish();
                        }else{
                                finish();
                        }
                }
                return super.onKeyDown(keyCode, event);
        }

        @Override
        protected void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                String boughtfresh = intent.getStringExtra("boughtRefresh");
                 if(boughtfresh!=null){
                         System.out.println("走了ordercactivity的这里");
                 }
        }

        @Override
        public void destroy() {
                this.finish();
        }
}
