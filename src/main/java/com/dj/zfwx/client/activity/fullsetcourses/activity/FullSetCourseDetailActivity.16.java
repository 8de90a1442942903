package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.dianxiaoli.DisplayUtils;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows course text with network images, and receives the slider-check callback from the h5 page.
 */
public class FullSetCourseDetailActivity extends ParentActivity implements
		View.OnClickListener  {

	private TextView tkjj_des2_tv,tkjj_des1_tv;

    //h5 验证弹框
    YinSiDialog h5CheckDialog;


    /**
     * h5滑块校验成功的回调
     */
    public class AndroidtoJss {

        @JavascriptInterface //重要:必须加上才能使用js
        public void onSlideCheckSuccess(String pos,String downType) {
            // Both values must be present; pos must also be a decimal integer string, or
            // Integer.valueOf throws NumberFormatException.
            if (pos != null && downType!=null) {
                if (h5CheckDialog != null) { h5CheckDialog.disMiss(); }
                System.out.println("240621---h5滑块验证成功  pos:"+Integer.valueOf(pos)+",downType:"+downType);
                checkSuccessed(Integer.valueOf(pos),downType);
            }
        }
    }


    /**========================【tkjj_des1_tv】========================*/
	/**
	 * 自定义Html.ImageGetter**用来显示静态网络图片
	 */
	class HtmlImageGetter1 implements Html.ImageGetter {

		/**
		 * 参数为html文档中img标签中的src
		 */
		@Override
		public Drawable getDrawable(String url) {
			LevelListDrawable drawable = new LevelListDrawable();// 创建自适应图片Drawable
			Drawable empty = getResources().getDrawable(
					R.drawable.djy_banner_zhanwei);
			// Level 0 shows the placeholder; onPostExecute adds level 1 with the loaded bitmap and
			// switches to it.
			drawable.addLevel(0, 0, empty);
			// The placeholder takes the full screen width and its own height, so the line has room
			// before the download finishes.
			drawable.setBounds(0, 0,DisplayUtils.getScreenWidthPixels(FullSetCourseDetailActivity.this), empty.getIntrinsicHeight());
			// Html calls getDrawable once per img tag, so each image starts its own download task.
			new LoadImage().execute(url, drawable);
			return drawable;
		}

		/**
		 * AsyncTask异步下载图片，execute 传入两个参数：
		 * 第一个是 String类型，前面传入的图片路径，供doInBackground使用，
		 * 第二个是 LevelListDrawable类型，前面创建的自适应Drawable， 供onPostExecute使用；
		 *
		 */
		class LoadImage extends AsyncTask<Object, Void, Bitmap> {

			private LevelListDrawable mDrawable;

			public LevelListDrawable getDrawableAdapter(Context cxt, LevelListDrawable drawable, int picWdith, int picHeight) {
	            //获得手机屏幕宽度
	            int screenWidth = DisplayUtils.getScreenWidthPixels(FullSetCourseDetailActivity.this);
				long width = screenWidth ;
				// Height keeps the picture's aspect ratio at full screen width, e.g. 800x600 on a
				// 1080 px screen gives 600*1080/800 = 810.
				long height =  picHeight*screenWidth/picWdith;//比例等于宽度缩放比例
	            // 缩放Drawable的大小以适应屏幕，
	            drawable.setBounds(0, 0, (int)width, (int)height);
	            return drawable;
			}


			/**
			 * 异步下载，耗时操作，不影响主线程的显示
			 */
			@Override
			protected Bitmap doInBackground(Object... params) {
				// 得到传递过来的参数
				String source = (String) params[0];
				// Kept in a field so onPostExecute can update the same drawable that the text
				// already holds.
				mDrawable = (LevelListDrawable) params[1];

				try {
					// 得到网络图片的Bitmap类的对象
					return BitmapFactory.decodeStream(new URL(source).openStream());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// On any failure the result is null, so onPostExecute does nothing and the
				// placeholder stays.
				return null;
			}

			/**
			 * 下载完成后在主线程调用此方法
			 */
			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					// 使用传过来的Bitamp对象创建一个普通的Drawable对象
					BitmapDrawable mBitmapDrawable = new BitmapDrawable(bitmap);
					// 将其添加到mDrawable中
					mDrawable.addLevel(1, 1, mBitmapDrawable);

					// 执行缩放方法
					mDrawable = getDrawableAdapter(FullSetCourseDetailActivity.this, mDrawable, bitmap.getWidth(), bitmap.getHeight());
					// 切换到已加载的图片并刷新显示
					mDrawable.setLevel(1);
					tkjj_des1_tv.invalidate();
					// Re-setting the same text makes the TextView lay out again with the image's
					// new bounds; invalidate alone only redraws with the placeholder's line
					// height.
					CharSequence t = tkjj_des1_tv.getText();
					tkjj_des1_tv.setText(t);

				}
			}
		}

	}


    /**========================【tkjj_des2_tv】========================*/


	/**
	 * 自定义Html.ImageGetter**用来显示静态网络图片
	 */
	class HtmlImageGetter2 implements Html.ImageGetter {

		/**
		 * 参数为html文档中img标签中的src
		 */
		@Override
		public Drawable getDrawable(String url) {
			LevelListDrawable drawable = new LevelListDrawable();// 创建自适应图片Drawable
			Drawable empty = getResources().getDrawable(
					R.drawable.djy_banner_zhanwei);
			drawable.addLevel(0, 0, empty);
			drawable.setBounds(0, 0,DisplayUtils.getScreenWidthPixels(FullSetCourseDetailActivity.this), empty.getIntrinsicHeight());
			new LoadImage().execute(url, drawable);
			return drawable;
		}

		/**
		 * AsyncTask异步下载图片，execute 传入两个参数：
		 * 第一个是 String类型，前面传入的图片路径，供doInBackground使用，
		 * 第二个是 LevelListDrawable类型，前面创建的自适应Drawable， 供onPostExecute使用；
		 *
		 */
		class LoadImage extends AsyncTask<Object, Void, Bitmap> {

			private LevelListDrawable mDrawable;

			public LevelListDrawable getDrawableAdapter(Context cxt, LevelListDrawable drawable, int picWdith, int picHeight) {
	            //获得手机屏幕宽度
	            int screenWidth = DisplayUtils.getScreenWidthPixels(FullSetCourseDetailActivity.this);
				long width = screenWidth ;
				long height =  picHeight*screenWidth/picWdith;//比例等于宽度缩放比例
	            // 缩放Drawable的大小以适应屏幕，
	            drawable.setBounds(0, 0, (int)width, (int)height);
	            return drawable;
			}


			/**
			 * 异步下载，耗时操作，不影响主线程的显示
			 */
			@Override
			protected Bitmap doInBackground(Object... params) {
				// 得到传递过来的参数
				String source = (String) params[0];
				mDrawable = (LevelListDrawable) params[1];

				try {
					// 得到网络图片的Bitmap类的对象
					return BitmapFactory.decodeStream(new URL(source).openStream());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				return null;
			}

			/**
			 * 下载完成后在主线程调用此方法
			 */
			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					// 使用传过来的Bitamp对象创建一个普通的Drawable对象
					BitmapDrawable mBitmapDrawable = new BitmapDrawable(bitmap);
					// 将其添加到mDrawable中
					mDrawable.addLevel(1, 1, mBitmapDrawable);

					// 执行缩放方法
					mDrawable = getDrawableAdapter(FullSetCourseDetailActivity.this, mDrawable, bitmap.getWidth(), bitmap.getHeight());
					// 切换到已加载的图片并刷新显示
					mDrawable.setLevel(1);
					// Same refresh as the first getter, but for tkjj_des2_tv, so each getter must
					// be used only with its own TextView.
					tkjj_des2_tv.invalidate();
					CharSequence t = tkjj_des2_tv.getText();
					tkjj_des2_tv.setText(t);

				}
			}
		}

	}
    /**========================【tkjj_des2_tv  end】========================*/

    private void toAddPmItem(){}
}
