/*
 * Supplies banner pages for a ViewPager that appears endless: it reports Integer.MAX_VALUE pages
 * and maps each page index onto the banner list by modulo. Each page inflates an image view, loads
 * the banner image into it and, on click, opens VoiceFreeLectureActivity with the banner's ad URL
 * as an extra.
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

public class ClassifyViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<ClassifyData.BannersBean> mList;
    public ClassifyViewPagerAdapter(Context mContext, List<ClassifyData.BannersBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A near-unbounded count lets the pager keep moving forward; instantiateItem reduces the
        // index to a real banner.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_viewpager_imageview,null);
        ImageView imageView = (ImageView) view.findViewById(R.id.viewpager_img);
        // With a null or empty list the page shows the layout with no image loaded and no click
        // handler.
        if (mList != null && mList.size() != 0) {
            // With 3 banners, page 3001 maps to banner 1; the negative check adds the size back if
            // the remainder is below zero.
            position %= mList.size();
            if (position < 0) {
                position = position+mList.size();
            }
            AndroidUtil.loadNetImage(mList.get(position).getAdImg(), imageView, R.drawable.voice_main_icon);
            // The reduced index is copied to a final variable so the click listener can capture
            // it.
            final int tmpPosition = position;

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VoiceFreeLectureActivity.class);
                    intent.putExtra("VOICEFRAGMENTID", String.valueOf(mList.get(tmpPosition).getAdUrl()));
                    mContext.startActivity(intent);
                }
            });
        }
        // addView throws if the view already has a parent, so any parent is removed first.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewGroup parentGroup = (ViewGroup) parent;
            parentGroup.removeView(view);
        }


        container.addView(view);
        return view;
    }
}
