/*
 * Hosts the market category screen: a bottom RadioGroup plus a ClassifyHomePageFragment that
 * receives the "parameters" bundle from the starting intent. onCreate registers the activity with
 * ActivityStackManager, reads the bundle, sets the layout and status bar colour, then builds the
 * views. Tab changes are not handled here; they are broadcast over EventBus as
 * MarketHomePageCutEvent carrying the tab's index. Results for request code 51 are rebroadcast as
 * PayEvent. initSlideMenu can attach a sliding left menu holding ClassifyLeftMenuFragment.
 */
package com.dj.zfwx.client.activity.market;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.event.MarketHomePageCutEvent;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.fragment.ClassifyHomePageFragment;
import com.dj.zfwx.client.activity.market.fragment.ClassifyLeftMenuFragment;
import com.dj.zfwx.client.activity.market.utils.view.ActivityStackManager;
import com.dj.zfwx.client.util.GrayLevelHelper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import de.greenrobot.event.EventBus;

public class ClassifyActivity extends FragmentActivity {

    private Bundle mParameters;
    private RadioButton mRb_Bottom_User;
    private RadioGroup mRg_Bottom;
    private String mSearchFlags;

    /**
     * 初始化滑动图
     */
    private void initSlideMenu() {
        // 实例化滑动菜单对象
        SlidingMenu menu = new SlidingMenu(this);

        // 设置触摸滑出模式
        menu.setTouchModeAbove(1);

        // 设置滑动菜单视图的偏移
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // 设置渐入渐出效果的值
        menu.setFadeEnabled(true);

        // 设置滑动时菜单的缩小的缩小比例
        menu.setBehindScrollScale(0.0f);

        // Half-strength fade applied to the menu as it slides out.
        menu.setFadeDegree(0.5f);
        // 依附到Activity中实现左右滑出
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

        // 传入左侧侧滑菜单布局内容
        menu.setMenu(R.layout.fragment_replace);

        // 替换左侧侧滑菜单的fragment
        ClassifyLeftMenuFragment menuContent = new ClassifyLeftMenuFragment();
        // The fragment goes into replace_frame_left_menu, which must exist in the fragment_replace
        // layout set as the menu just above.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.replace_frame_left_menu, menuContent);
        ft.commit();
    }

    /**
     * 初始化首页
     */
    private void initView() {
        //V3市场底部按钮显示为更多功能
        if (GrayLevelHelper.isMarketV3("90009")) {
            // Only in this mode are the user tab's top icon and label replaced. Bounds are set to
            // the drawable's intrinsic size because setCompoundDrawables draws nothing without
            // them.
            mRb_Bottom_User = (RadioButton) findViewById(R.id.bt_market_homepage_user);

            Drawable drawable2 = getResources().getDrawable(
                    R.drawable.market_homepage_more_normal);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(),
                    drawable2.getIntrinsicHeight());
            mRb_Bottom_User.setCompoundDrawables(null, drawable2, null, null);
            mRb_Bottom_User.setText("更多功能");
        }
        mRg_Bottom = (RadioGroup) findViewById(R.id.rg_market_home_bottom_id);
        // The first button is checked before the listener is attached, so this initial selection
        // posts no event.
        mRg_Bottom.check(mRg_Bottom.getChildAt(0).getId());
        mRg_Bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The event carries the button's position within the group, not its view id. For
                // example, tapping the third button posts index 2.
                int checkedButtonId = group.indexOfChild(group
                        .findViewById(checkedId));//选中按钮的下标
                EventBus.getDefault().post(new MarketHomePageCutEvent(checkedButtonId));
                //清空堆栈中的Activity
                ActivityStackManager.clearStack();
            }
        });
        //初始化右侧功能的fragment界面
        Fragment FHome = new ClassifyHomePageFragment();
        // mParameters is null when the intent had no "parameters" extra. It is read in onCreate
        // before initView, so that read must stay ahead of this call.
        FHome.setArguments(mParameters);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_replace_home, FHome);
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 51 is forwarded. The event carries both the request code and the
        // result code, and the superclass still receives every result.
        if (51 == requestCode) {
            EventBus.getDefault().post(new PayEvent(requestCode, resultCode));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under the key "ClassifyActivity" before the bundle is read or any view is
        // built.
        ActivityStackManager.add2Stack("ClassifyActivity", this);
        mParameters = getIntent().getBundleExtra("parameters");

        setContentView(R.layout.activity_market_classify);
        //设置通知栏颜色
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title));
        initView();
    }

}
