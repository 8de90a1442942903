/*
 * Scans barcodes from the camera preview with the ZBar ImageScanner and hands the decoded text to
 * a ticket-check screen. onCreate opens the camera, attaches a CameraPreview and the frame
 * callback, and starts an autofocus loop in which each focus result schedules the next attempt
 * after one second. Each preview frame is scanned; on a hit the preview stops, a beep and
 * vibration play, and the result and activity id are sent on before this screen finishes. The
 * previewing flag is shared by the frame, focus and release code.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.zxing.CameraPreview;

import java.io.IOException;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class ZXingActivity extends ParentActivity {
	private Camera mCamera;
	private CameraPreview mPreview;
	private Handler autoFocusHandler;

	ImageScanner scanner;

	private boolean previewing = true;

	static {
		// Loads the native iconv library once, when the class is first initialised, before the
		// scanner is used.
		System.loadLibrary("iconv");
	}

	/**
	 * 获取Camera实例
	 */
	public static Camera getCameraInstance() {
		// Returns null when the camera cannot be opened, so callers must check it.
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
			// Camera is not available (in use or does not exist)
			e.printStackTrace();
		}
		return c;
	}

	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			// The check stops the focus loop once a scan succeeded or the camera was released.
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();

			// The preview bytes are wrapped as a Y800 greyscale image at the current preview size,
			// which reads the luminance bytes at the start of the frame.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);

			int result = scanner.scanImage(barcode);

			// A non-zero result means at least one symbol was decoded; the callback is cleared and
			// the preview stopped first so no further frames are scanned.
			if (result != 0) {
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();

				SymbolSet syms = scanner.getResults();
				playBeepSoundAndVibrate();
				// One CheckTicketActivity is started for each decoded symbol, carrying its text
				// and the id received in onCreate.
				for (Symbol sym : syms) {
					// 获取扫描结果
					Intent intent = new Intent(ZXingActivity.this,
							CheckTicketActivity.class);
					intent.putExtra("ZXINGSCAN", sym.getData());
					intent.putExtra("ID", cid);
					startActivity(intent);
					ZXingActivity.this.finish();
				}

			}
		}
	};

	// Mimic continuous auto-focusing
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// Posting the focus runnable again after 1000 ms gives repeated focusing whether or
			// not focus succeeded.
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	private MediaPlayer mediaPlayer;
	private boolean playBeep = true;
	private String cid;
	/**
	 * Beep volume is 0.10 on both channels; vibration lasts 200 ms.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;

	private void initBeepSound() {
		// Builds the player only once and only when beeping is allowed; onCreate must set playBeep
		// first.
		if (playBeep && mediaPlayer == null) {
			// Play on the music stream
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves the player null, so playBeepSoundAndVibrate only vibrates.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * 扫描成功，播放音乐进行提示
	 */
	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATE_DURATION);
	}

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds after each play so the next start plays the sound from the beginning.
			mediaPlayer.seekTo(0);
		}
	};

	private void releaseCamera() {
		if (mCamera != null) {
			// Clearing previewing first stops a pending focus runnable from using the released
			// camera.
			previewing = false;
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxing);
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.checkticket_scan_title);
		// The id that goes with every scan result into CheckTicketActivity.
		cid = getIntent().getStringExtra("ACTIVITYID");
		// Orientation is fixed to portrait, the layout the preview view is placed in.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		autoFocusHandler = new Handler();
		mCamera = getCameraInstance();

		// Instance barcode scanner
		scanner = new ImageScanner();
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);

		if (mCamera != null) {
			mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
			FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
			preview.addView(mPreview);
			mCamera.setPreviewCallback(previewCb);
			mCamera.startPreview();
			previewing = true;
		}
		// The try also absorbs failure when no camera was opened and mCamera is null.
		try {
			mCamera.autoFocus(autoFocusCB);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// No beep unless the ringer is in normal mode
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Beeping is allowed only in normal ringer mode; silent and vibrate modes still get the
		// vibration.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
	}

	@Override
	protected void onPause() {
		// The camera is given back while the scanner is not in front, so that other apps can use
		// it. onResume opens it again.
		releaseCamera();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a camera that onPause gave back is opened again, with a new preview view in place
		// of the one on the released camera.
		if (mPreview != null && mCamera == null) {
			mCamera = getCameraInstance();
			if (mCamera != null) {
				FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
				preview.removeView(mPreview);
				mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
				preview.addView(mPreview);
				mCamera.setPreviewCallback(previewCb);
				mCamera.startPreview();
				previewing = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The player is freed here rather than in onPause, so it survives pause and resume.
		releaseCamera();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
