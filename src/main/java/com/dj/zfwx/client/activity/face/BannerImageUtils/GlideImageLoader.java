/*
 * Loads banner images through Glide for the banner library, using the same drawable as the
 * placeholder while loading and as the image on failure. The load is skipped when the host
 * activity is null, finishing, or destroyed.
 */
package com.dj.zfwx.client.activity.face.BannerImageUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.R;
import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class GlideImageLoader extends ImageLoader {

        /**
         * Returns true for a null, finishing or destroyed activity. The destroyed check runs only
         * on API 17 and higher, because isDestroyed exists only from that level.
         */
        public static boolean isDestroy(Activity mActivity) {
                return mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed());
        }
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
                // The context is cast to Activity, so any other Context type throws
                // ClassCastException here.
                if(!isDestroy((Activity)context)) {
                        DrawableTypeRequest<Object> requestBuilder =  Glide.with(context).load(path);
                        //占位图
                        requestBuilder.placeholder(R.drawable.djy_banner_zhanwei);
                        //占位图
                        requestBuilder.error(R.drawable.djy_banner_zhanwei);
                        requestBuilder.into(imageView);
                }
        }
}
