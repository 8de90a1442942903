package com.dj.zfwx.client.activity.face.BannerImageUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.R;
import com.youth.banner.e.a;

import d.c.a.e_2;

public class GlideImageLoader extends a {

        /**
         * isDestroyed exists only from JELLY_BEAN_MR1. Older devices rely on the null and
         * isFinishing checks.
         */
        public static boolean isDestroy(Activity mActivity) {
                return mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed());
        }
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
                // The context must be an Activity. Any other context throws ClassCastException
                // here.
                if(!isDestroy((Activity)context)) {
                        d.c.a.a requestBuilder =  e_2.s(context).r(path);
                        //占位图
                        requestBuilder.D(R.drawable.djy_banner_zhanwei);
                        //占位图
                        requestBuilder.z(R.drawable.djy_banner_zhanwei);
                        requestBuilder.k(imageView);
                }
        }
}
