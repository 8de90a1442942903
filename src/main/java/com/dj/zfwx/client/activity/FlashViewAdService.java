/*
 * On each start command this service requests the boot-screen ad and downloads its image into
 * /zfwx/img/ on external storage. The file is named from the image URL plus ".png". Binding is not
 * supported.
 */
package com.dj.zfwx.client.activity;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.dj.zfwx.client.bean.AdInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.BitmapUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

import app.api.SystemManager;
import app.callback.ResponseCallback;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取启动页广告
 */
public class FlashViewAdService extends Service {
	/**
	 * Keeps the download target referenced for as long as the service instance lives, so the
	 * callback can still fire.
	 */
	private Target mImgTarget;

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new SystemManager().getOpenAd(new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				try {
				// Parses bootPic without checking adStatus, so the image is fetched even when the
				// ad is switched off.
				final	AdInfo adInfo = JSON.parseObject(response.getJSONObject(
							"bootPic").toString(), AdInfo.class);
				
					Picasso.with(FlashViewAdService.this).load(adInfo.getAdImg())
					.into(mImgTarget = new Target() {
						
						@Override
						public void onPrepareLoad(Drawable placeHolderDrawable) {
						}
						
						@Override
						public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {
							try {
								final String fileName = AndroidUtil.getUrlFileName(
										adInfo
												.getAdImg())
										+ ".png";
								final String filePath = Environment.getExternalStorageDirectory()+"/zfwx/img/";
								File path = new File(filePath);
								if(!path.exists()){
									// mkdir creates only the last folder, so it fails if /zfwx
									// does not exist yet.
									path.mkdir();
								}
								File file = new File(filePath,fileName);
								file.createNewFile();
								BitmapUtil.saveImageToSD(file.getPath(), bitmap);
								
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onBitmapFailed(Drawable errorDrawable) {
						}
					});
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void handleError(int errorCode) {
			}
		});
		// Returns the base class's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}
	
	

}
