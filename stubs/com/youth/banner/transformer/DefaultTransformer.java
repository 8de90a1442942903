// Stand-in for youth Banner 1.4 (not served by any registry): the plain slide transition.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
