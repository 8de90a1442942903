/*
 * Downloads an updated APK in the background and reports progress, success or failure through a
 * single status-bar notification. onStartCommand prepares the target file, notification manager
 * and builder, then reStartUpdate posts a 0% notification and starts updateRunnable on a new
 * thread. That thread calls downloadUpdateFile, which streams the response to disk and refreshes
 * the shared builder about every ten percent. The result goes back to the main thread through
 * updateHandler, which records the outcome in MyApplication and stops the service. On success the
 * worker thread also opens a home activity via notifyInstallAPK.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SetActivity;
import com.dj.zfwx.client.activity.UpdateActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.HomePageActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import app.callback.ApiClient;

@SuppressLint("HandlerLeak")
public class UpdateService extends Service{
	private File updateDir = null;
	/**
	 * Left null when external storage is not mounted; updateRunnable then throws on exists(), and
	 * its catch reports DOWNLOAD_FAIL.
	 */
	private File updateFile = null;
	private static final String DIR_STRING = "zfwx/download/";
	private String app_name = "";
	private static final int DOWNLOAD_COMPLETE = 0;
	private static final int DOWNLOAD_FAIL = 1;
	private NotificationManager updateNotificationManager = null;
	private NotificationCompat.Builder mNotificationBuilder = null;
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * Runs on the main thread and receives the single result message posted by updateRunnable.
	 * Every branch ends with stopSelf, so the service lives only for one download.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWNLOAD_COMPLETE:
					updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, new Intent(), 0);
					mNotificationBuilder.setDefaults(1); 
					mNotificationBuilder.setContentIntent(updatePendingIntent);
					mNotificationBuilder.setContentTitle(app_name);
					mNotificationBuilder.setContentText("下载完成,点击安装。");
					updateNotificationManager.notify(0, mNotificationBuilder.build());
					updateNotificationManager.cancel(0);
					System.out.println("230508--- 本地记录为 下载完成:"+updateCode);
					// Stores the update code taken from the start intent. The failure branch
					// stores false through another overload instead.
					MyApplication.getInstance().setIsUpdate(updateCode+"");
					stopSelf();
					break;
				case DOWNLOAD_FAIL:
					//下载失败 
					updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, new Intent(UpdateService.this, UpdateActivity.class), 0);
					mNotificationBuilder.setDefaults(1); 
					mNotificationBuilder.setContentIntent(updatePendingIntent);
					mNotificationBuilder.setContentTitle(app_name);
					mNotificationBuilder.setContentText("下载失败，请检查网络后重新下载。");
					updateNotificationManager.notify(0, mNotificationBuilder.build());
					MyApplication.getInstance().setIsUpdate(false);
					stopSelf();
					break;
				default:
					stopSelf();
					break;
			}
		}
	};
	/**
	 * Replaced in updateRunnable before use; the field only holds whichever message the worker
	 * thread will send.
	 */
	private Message message = updateHandler.obtainMessage();
	private String updateCode = "";
	private String updateFrom = "";
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The caller must supply both extras. updateFrom is later compared in notifyInstallAPK.
		updateCode = intent.getStringExtra("UPDATECODE");
		updateFrom = intent.getStringExtra("UPDATEFROM");
		System.out.println("230510--- service接收到的updateFrom：  "+updateFrom);
		// The file is obtained only while external storage is mounted; otherwise updateFile keeps
		// its earlier value.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			FileUtil.deleteFile(this, Environment.DIRECTORY_DOWNLOADS, "zfwx-android.apk");
			updateFile = FileUtil.getFile(this, Environment.DIRECTORY_DOWNLOADS,"zfwx-android.apk" );
		}
		this.app_name = getResources().getString(R.string.app_name);
		updateNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// From Android O on, the builder is tied to a notification channel id; older versions use
		// the channel-less constructor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotificationBuilder = new NotificationCompat.Builder(this,"channelId1");
		} else {
			mNotificationBuilder = new NotificationCompat.Builder(this);
		}
		updateIntent = new Intent(this, SetActivity.class); 
		updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
		// The manager and builder must already exist at this point, because the download thread
		// reuses both.
		reStartUpdate();
		return Service.START_NOT_STICKY;
	}
	
	private void reStartUpdate(){
		mNotificationBuilder.setSmallIcon(R.drawable.ic_launcher); 
		mNotificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher)); 
		mNotificationBuilder.setDefaults(1); 
		mNotificationBuilder.setContentIntent(updatePendingIntent);
		mNotificationBuilder.setContentTitle(app_name);
		mNotificationBuilder.setContentText("0%");
		updateNotificationManager.notify(0, mNotificationBuilder.build());
		new Thread(new updateRunnable()).start();// 启动新开线程更新软件
	}

	/**
	 * Runs off the main thread. It always ends by sending exactly one message: COMPLETE or FAIL
	 * from the result check, or FAIL from the catch.
	 */
	class updateRunnable implements Runnable {
		public void run() {
			message = updateHandler.obtainMessage(DOWNLOAD_COMPLETE);
			try {//目标文件不存在时先创建
				if (!updateFile.exists()) {
					updateFile.createNewFile();
				}
				long downloadSize =  downloadUpdateFile(ApiClient.toServer("https://download.app-update.example/app-android.apk"), updateFile);// 下载文件
				
				// Success needs at least one byte and, when the server gave a length, an exact
				// match. A negative updateTotalSize means the length was unknown, so any non-zero
				// size is accepted.
				if (downloadSize > 0 && (updateTotalSize < 0 || downloadSize == updateTotalSize)) {
					updateHandler.sendMessage(message);
					notifyInstallAPK();
				}else {
					// The same message object is reused, with only its what changed, so one result
					// message is sent.
					message.what = DOWNLOAD_FAIL;
					updateHandler.sendMessage(message);
				}
			} catch (Exception ex) {
                ex.printStackTrace();
                System.out.println("230510--- catch");
                Message msg=new Message();
                msg.what=DOWNLOAD_FAIL;
                updateHandler.sendMessage(msg);
			}
		}
	}
	/**
	 * Runs on the download thread right after the COMPLETE message is posted. It sets the flags in
	 * MyApplication and opens a home screen chosen by updateFrom: "djy" opens HomePageActivity
	 * with CLEAR_TOP, and any other value opens CompleteHomePageActivity.
	 */
	private void notifyInstallAPK() {
		MyApplication.getInstance().setNoForceShowed(false);
		if (updateFrom.equals("djy")) {
			Intent intent = new Intent(this,HomePageActivity.class);
	        MyApplication.getInstance().setStartLogin(1);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
	                Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        stopSelf();
		}else {
			Intent intent = new Intent(this,CompleteHomePageActivity.class);
	        MyApplication.getInstance().setStartLogin(1);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
	        stopSelf();
		}
	}

	private int updateTotalSize = 0;
	/**
	 * Returns the number of bytes written, which updateRunnable compares with updateTotalSize. The
	 * file is overwritten rather than appended to, and only a 404 status is treated as an error
	 * before reading.
	 */
	public long downloadUpdateFile(String url, File saveFile) throws Exception {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		long totalByte = 0l;
		try {
			conn = (HttpURLConnection)  (new URL(url)).openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			// Read before the status check and kept in the field for the caller's size comparison.
			// It is -1 when the server sends no length.
			updateTotalSize = conn.getContentLength();
			if (conn.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = conn.getInputStream();
			fos = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[4096];
			int readsize = 0, oldprogress = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				totalByte += readsize;
				// The first chunk always updates the notification; after that, oldprogress rises
				// in steps of ten. Example: once oldprogress is 10, the next update needs 21%
				// (21-10 > 10), then 31%, and so on.
				if (oldprogress == 0 || ((int) (totalByte * 100l / updateTotalSize)-10) > oldprogress) {
					oldprogress += 10;
					mNotificationBuilder.setDefaults(1);
					// Each setDefaults call replaces the previous value, so only the last one
					// stays on the builder.
					mNotificationBuilder.setDefaults(8);
					mNotificationBuilder.setDefaults(32);
					mNotificationBuilder.setContentIntent(updatePendingIntent);
					mNotificationBuilder.setContentTitle("正在下载");
					mNotificationBuilder.setContentText(totalByte * 100l / updateTotalSize + "%");
					updateNotificationManager.notify(0, mNotificationBuilder.build());
				}
			}
		} finally {
			// Each resource is closed in its own try block, so a failure closing one still lets
			// the others close.
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return totalByte;
	}
	
	/**
	 * Empties the directory through delAllFile, then removes the directory itself. Any exception
	 * is printed, not thrown.
	 */
	private void delFolder(String folderPath) {
		try {
			delAllFile(folderPath);
			File myFilePath = new File(folderPath);
			if (myFilePath.exists())
				myFilePath.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns quietly if the path is missing or is not a directory. Files are deleted directly;
	 * subdirectories are emptied recursively and then removed with delFolder.
	 */
	private void delAllFile(String path) {
		File myFilePath;
		File file = new File(path);
		if (!file.exists())
			return;
		if (!file.isDirectory())
			return;
		String[] tempList = file.list();
		for (int i = 0; i < tempList.length; i++) {
			// Avoids a doubled separator when the given path already ends with one.
			if (path.endsWith(File.separator)) {
				myFilePath = new File(path + tempList[i]);
			} else {
				myFilePath = new File(path + File.separator + tempList[i]);
			}
			if (myFilePath.isFile()) {
				myFilePath.delete();
			}
			if (myFilePath.isDirectory()) {
				delAllFile(path + "/" + tempList[i]);
				delFolder(path + "/" + tempList[i]);
			}
		}
	}
}
