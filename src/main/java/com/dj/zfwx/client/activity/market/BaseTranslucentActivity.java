package com.dj.zfwx.client.activity.market;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dj.zfwx.client.activity.ParentActivity;

/**
 * Activity whose content draws under a transparent status bar; a placeholder view at the top
 * (nav) takes the status bar's height and colour, so the title bar sits below it.
 */
public class BaseTranslucentActivity extends ParentActivity {

    /**
     * Colours the title bar and the status bar placeholder with translucentColor. Before API 19,
     * where content cannot draw under the status bar, the placeholder keeps no height and
     * takes defaultColor.
     */
    public void setOrChangeTranslucentColor(View toolBar, View nav, int translucentColor, int defaultColor) {
        if (toolBar != null) {
            toolBar.setBackgroundColor(translucentColor);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (nav != null) {
                nav.setBackgroundColor(defaultColor);
            }
            return;
        }
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (nav != null) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            nav.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            nav.setBackgroundColor(translucentColor);
            nav.setVisibility(View.VISIBLE);
            nav.requestLayout();
        }
    }
}
