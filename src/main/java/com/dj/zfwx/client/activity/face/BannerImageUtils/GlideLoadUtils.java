/*
 * Loads an image URL into an ImageView with Glide, center-cropped, with no load animation and with
 * an error drawable shown on failure. There are overloads for a plain Context, an Activity, an
 * androidx Fragment and a framework Fragment. Each overload first checks that its host is usable,
 * and logs a message instead of loading when the check fails. A single shared instance is reached
 * through getInstance.
 */
package com.dj.zfwx.client.activity.face.BannerImageUtils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.youth.banner.loader.ImageLoaderInterface;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class GlideLoadUtils implements ImageLoaderInterface {
        private String TAG = "ImageLoader";

        /**
         * The holder class is initialised only on the first getInstance call, so INSTANCE is
         * created lazily and exactly once under the JVM's class-initialisation rules.
         */
        private static class GlideLoadUtilsHolder{
                private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();
        }

        public static GlideLoadUtils getInstance(){
                return GlideLoadUtilsHolder.INSTANCE;
        }

        /**
         * errorImage is the drawable resource id shown if the load fails. This overload guards
         * only against a null context.
         */
        public void glideLoad(Context context, String imageUrl, ImageView target, int errorImage){
                if(context != null) {
                        DrawableTypeRequest<String> requestBuilder = Glide.with(context).load(imageUrl);
                        requestBuilder.centerCrop();
                        requestBuilder.error(errorImage);
                        requestBuilder.dontAnimate();
                        requestBuilder.into(target);
                } else {
                        Log.i(TAG, "Picture loading failed,context is null");
                }
        }

        /**
         * isDestroyed exists only from API 17, and this annotation silences lint without adding a
         * runtime check. Callers must run on API 17 or later and pass a non-null activity.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void glideLoad(Activity activity, String imageUrl, ImageView target, int errorImage){
                if(!activity.isDestroyed()){
                        DrawableTypeRequest<String> requestBuilder = Glide.with(activity).load(imageUrl);
                                requestBuilder.centerCrop();
                                requestBuilder.error(errorImage);
                                requestBuilder.dontAnimate();
                                requestBuilder.into(target);
                } else {
                        Log.i(TAG, "Picture loading failed,activity is Destroyed");
                }
        }

        /**
         * The request is bound to the fragment's host activity, not to the fragment itself, so the
         * load follows the activity's lifecycle. A fragment that is not attached, and so has no
         * activity, is skipped.
         */
        public void glideLoad(Fragment fragment, String imageUrl, ImageView target, int errorImage){
                if (fragment != null && fragment.getActivity() != null) {
                        DrawableTypeRequest<String> requestBuilder = Glide.with(fragment.getActivity()).load(imageUrl);
                                requestBuilder.centerCrop();
                                requestBuilder.error(errorImage);
                                requestBuilder.dontAnimate();
                                requestBuilder.into(target);
                }else{
                        Log.i(TAG, "Picture loading failed,fragment is null");
                }
        }

        /**
         * This overload passes the framework fragment itself to Glide, so the load follows the
         * fragment's lifecycle, not the activity's.
         */
        public void glideLoad(android.app.Fragment fragment, String imageUrl, ImageView target, int errorImage){
        if (fragment != null && fragment.getActivity() != null) {
                        DrawableTypeRequest<String> requestBuilder = Glide.with(fragment).load(imageUrl);
                                requestBuilder.centerCrop();
                                requestBuilder.error(errorImage);
                                requestBuilder.dontAnimate();
                                requestBuilder.into(target);
                }else{
                        Log.i(TAG, "Picture loading failed,android.app.Fragment is null");
                }
        }

        @Override
        public void displayImage(Context context, Object path, View imageView) {

        }

        @Override
        public View createImageView(Context context) {
                return null;
        }
}
