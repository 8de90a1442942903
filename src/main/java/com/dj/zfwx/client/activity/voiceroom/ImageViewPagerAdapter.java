/*
 * Supplies an endlessly swipeable banner of ad images for a ViewPager. Each page is a freshly
 * inflated image view whose entry is chosen by reducing the pager position modulo the list size;
 * its ad image loads with a placeholder, and a tap opens VoiceFreeLectureActivity with the entry's
 * ad URL as VOICEFRAGMENTID. The page view itself is the key object, so isViewFromObject compares
 * by identity and destroyItem removes it directly.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {


    private Context mContext;
    private List<VoiceMainData.ResultBean.AdvT2ListBean> mList;

    public ImageViewPagerAdapter(Context context, List<VoiceMainData.ResultBean.AdvT2ListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // Reporting the largest int lets the pager be swiped almost without limit, with
        // instantiateItem wrapping each position back onto the list.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return (view == o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = View.inflate(mContext, R.layout.item_viewpager_imageview, null);
        ImageView viewPagerImg = inflate.findViewById(R.id.viewpager_img);
        if (mList != null && mList.size() != 0) {
            // Example: with 3 ads, position 7 gives 7 % 3 = 1. Java's % keeps the sign of the left
            // operand, so a negative position such as -1 gives -1 and is shifted by the size to 2.
            int pos = position % mList.size();
            if (pos < 0) {//如果上划越界
                // 获得实际的位置
                pos = pos + mList.size();
            }

            AndroidUtil.loadNetImage(mList.get(pos).getAdImg(),viewPagerImg,R.drawable.voice_main_icon);
            // Copied into a local the click listener can capture, fixing the entry this page
            // opens.
            int tmpPosition = pos;
            viewPagerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VoiceFreeLectureActivity.class);
                    intent.putExtra("VOICEFRAGMENTID", String.valueOf(mList.get(tmpPosition).getAdUrl()));
                    mContext.startActivity(intent);
                }
            });
        }
        // addView throws if the child already has a parent, so any existing parent is detached
        // first.
        ViewParent parent = inflate.getParent();
        if (parent != null) {
            ViewGroup parent1 = (ViewGroup) parent;
            parent1.removeView(inflate);
        }
        container.addView(inflate);
        return inflate;
    }
}
