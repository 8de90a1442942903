/*
 * Highlights one tab of a bottom bar. The bar is a LinearLayout whose children are tab
 * LinearLayouts, each holding an ImageView at child 0 and a TextView at child 1. setImgDrawable
 * first resets every sibling tab to its normal icon and black text, then gives the tapped tab its
 * selected icon and blue text. The index passed must equal the tab's position in its parent, or
 * the wrong sibling is skipped.
 */
package com.dj.zfwx.client.activity.market.utils.view;

import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class DotCounterTabUtils {

    /**底部高亮按钮图标设置*/
    public static void setImgDrawable(View v, int i) {
        LinearLayout linearLayout= (LinearLayout) v;
        ImageView imageView= (ImageView) linearLayout.getChildAt(0);
        TextView textView= (TextView) linearLayout.getChildAt(1);
        setOtherImgDrawable(linearLayout, i);
        // Only 0, 1 and 2 have selected icons. Any other index still resets the siblings but
        // leaves the current tab unchanged.
        switch (i) {
            case 0:
                imageView.setImageResource(R.drawable.market_dot_counter_lawfirm_tab_home_s);
                textView.setTextColor(0xFF2081F8);
                break;
            case 1:
                imageView.setImageResource(R.drawable.market_dot_counter_lawfirm_tab_all_s);
                textView.setTextColor(0xFF2081F8);
                break;
            case 2:
                imageView.setImageResource(R.drawable.market_dot_counter_lawfirm_tab_newest_s);
                textView.setTextColor(0xFF2081F8);
                break;
        }
    }

    /**
     * 点击时，设置不相关按钮为正常值
     * @param c 当前按钮的位置
     */
    private static void setOtherImgDrawable(LinearLayout currentLinearLayout,int c) {
        ViewParent viewGroup= currentLinearLayout.getParent();
        //viewGroup必须是LinearLayout，或者其它包含action和text的LinearLayout
        if (viewGroup instanceof LinearLayout) {
            LinearLayout linearLayout= (LinearLayout) viewGroup;
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                //找出非当前View,将其的ImageView和Text设为默认值
                if (i != c) {
                    LinearLayout v= (LinearLayout) linearLayout.getChildAt(i);
                    ImageView imageView= (ImageView) v.getChildAt(0);
                    TextView textView= (TextView) v.getChildAt(1);
                    textView.setTextColor(0xFF000000);
                    // Picks the normal icon by the ImageView's id rather than its position, so the
                    // reset works whatever order the tabs are in. Images with other ids keep their
                    // icon.
                    switch (imageView.getId()) {
                        case R.id.iv_market_dot_counter_lawfirm_tab_home:
                            imageView.setImageResource(R.drawable.market_dot_counter_lawfirm_tab_home);
                            break;
                        case R.id.iv_market_dot_counter_lawfirm_tab_all:
                            imageView.setImageResource(R.drawable.market_dot_counter_lawfirm_tab_all);
                            break;
                        case R.id.iv_market_dot_counter_lawfirm_tab_newest:
                            imageView.setImageResource(R.drawable.market_dot_counter_lawfirm_tab_newest);
                            break;
                    }
                }
            }
        }
    }
}
