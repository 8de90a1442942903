/*
 * Settings screen for the user's adopted DianXiaoLi robot. On creation it fetches the robot's
 * profile through the shared ShopRequest, shows the mobile number, nickname and round photo, and
 * copies them into the application-wide splash bean. A new nickname comes from the edit dialog or
 * the keyboard's done action and is sent through changeName; on success the profile is shown again
 * and an AdoptSuccessEvent is posted on EventBus. A photo change goes from the camera or the album
 * (after runtime permissions on Android M and later) to CropImageActivity and then to user_photo,
 * which compresses and uploads the cropped bitmap. The upload result comes back through myHandler,
 * and the request codes with the static fName and mUri link each startActivityForResult to its
 * branch in onActivityResult.
 */
package com.dj.zfwx.client.activity.dianxiaoli;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.bean.AdoptDianXiaoLi;
import com.dj.zfwx.client.activity.dianxiaoli.bean.AdoptSuccessEvent;
import com.dj.zfwx.client.activity.dianxiaoli.bean.RobotBean;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.cropimg.CropImageActivity;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.squareup.picasso.Picasso;

import app.db.JsonCache;
import app.callback.DataCallback;
import app.callback.ResponseCallback;
import app.api.ShopRequest;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONObject;

/**
 * 功能：点小力设置
 */
public class DianXiaoLiSetting extends ParentActivity implements View.OnClickListener {
	private static final String TAG = "DianXiaoLiSetting";

	/**
	 * Created once in initData and shared by the profile fetch, the rename and the photo upload.
	 */
	private ShopRequest mShopRequest;

	private ImageView mIvBack;
	private ImageView mIvPhoto;
	private TextView mTvPhone;
	private EditText mEtName;
	private RelativeLayout mLlFa;

	private PermissionHelper mPermissionHelper;
	/**
	 * Permissions checked before opening the camera: camera plus external storage write and read.
	 * The last argument of each entry is passed to PermissionHelper as given, along with the two
	 * prompt strings.
	 */
	private PermissionModel[] mPermissionModels = new PermissionModel[]{
			new PermissionModel("相机", Manifest.permission.CAMERA, R.string.per_camera_first,
					R.string.per_camera_second, 3),
			new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
					R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
			new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
					R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5)};

	/**
	 * Picking from the album needs only the two storage permissions, so the camera entry is left
	 * out.
	 */
	private PermissionModel[] mphotoAlbumPermissionModels = new PermissionModel[]{
			new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
					R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
			new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
					R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5)};

	/**
	 * Receives upload results on the thread that created the activity. Every message closes the
	 * progress dialog that user_photo opened, and only REGISTER_CHANGE_HEADIMG_SUCCESS goes on to
	 * show the photo, using msg.obj as the URL.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelProgressBarDialog();
			if (msg.what == REGISTER_CHANGE_HEADIMG_SUCCESS) {
				String url = (String) msg.obj;
				updataPhoto(url);
			}
		}
	};

	/**
	 * Request codes that route results from startActivityForResult in onActivityResult. The two
	 * HEADIMG values are only message codes for myHandler.
	 */
	private static final int RESULT_TAKE_PIC_CAMERA = 4025;
	private static final int RESULT_TAKE_PIC_ALBUM = 4026;
	private static final int RESULT_MODIFY_PIC = 4027;
	private static final int REGISTER_CHANGE_HEADIMG_FAILED = 4020;
	private static final int REGISTER_CHANGE_HEADIMG_SUCCESS = 4030;
	/**
	 * Static, so the capture path and output Uri are kept until the camera result arrives. fName
	 * feeds the rotation check and mUri is handed to the cropper.
	 */
	private static String fName;
	private static Uri mUri;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dian_xiao_li);
		AndroidUtil.setStatusBar(this);
		init();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (mPermissionHelper != null) {
			// Forwarded so that the helper behind the current request (camera or album) handles
			// the grant result. The helper stays null until a photo option has been chosen on
			// Android M or later.
			mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void init() {
		// findView has to run first because every later step uses the view fields. initData starts
		// the profile request before the listeners are attached.
		findView();
		initData();
		addListener();
		initView();
	}

	private void findView() {
		mIvBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
		mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);
		mEtName = (EditText) findViewById(R.id.et_name);
		mLlFa = (RelativeLayout) findViewById(R.id.ll_fa);
	}

	private void addListener() {
		mIvPhoto.setOnClickListener(this);
		mEtName.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		// Pressing done on the keyboard commits the name. Returning false lets the default IME
		// handling go on.
		mEtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					confirmName();
				}
				return false;
			}
		});
	}

	private void initStatusBar() {
		RelativeLayout mTopBar = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
	}

	private void initData() {
		mShopRequest = new ShopRequest();
		// This dialog is closed at the start of the fetch callback.
		showProgressBarDialog(R.id.ll_fa);
		getDianXiaoLiData();
	}

	private void initView() {
		initStatusBar();
		// The name field starts out unable to take focus, so a tap on it reaches onClick and opens
		// the edit dialog instead of letting the user type in place.
		canNotEdit();
	}

	@Override
	public void onClick(View v) {
		// Any view id not listed here is ignored.
		switch (v.getId()) {
			case R.id.market_top_bar_left_back:
				finish();
				break;
			case R.id.iv_photo:
				changePhoto();
				break;
			case R.id.ll_fa:
				confirmName();
				break;
			case R.id.et_name:
				editName();
				break;
		}
	}

	private void changePhoto() {
		// The first listener handles the camera option and the second the album option. Below
		// Android M the permission step is skipped, because permissions there are granted at
		// install time.
		ChatDialogManager.showSetPhotoDialog(DianXiaoLiSetting.this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					runPermission();
				} else {
					startCameraForSetting();
				}
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					runphotoAlbumPermission();
				} else {
					startAlbumForSetting();
				}
			}
		}).show();
	}

	private void confirmName() {
		// Whitespace-only names are rejected: "  " passes the first check but is empty after trim,
		// so nothing is sent. When a name passes, the untrimmed text is sent.
		if (!TextUtils.isEmpty(mEtName.getText().toString())) {
			if (!TextUtils.isEmpty(mEtName.getText().toString().trim())) {
				// Puts the field back into its non-focusable state before the request starts.
				canNotEdit();
				changeName(mEtName.getText().toString());
			}
		}
	}

	private void editName() {
		ChatDialogManager.showEditNameDialog(DianXiaoLiSetting.this, new OnTextCallBack() {
			@Override
			public void onCallBack(String name) {
				// The name is sent only when it has non-blank text.
				if (!TextUtils.isEmpty(name)) {
					if (!TextUtils.isEmpty(name.trim())) {
						changeName(name);
					}
				}
			}
		}).show();
	}

	private void initDianXiaoLi(RobotBean bean) {
		// Fills the views, then copies the nickname, photo URL and mobile into the app-wide splash
		// bean so other code reads the same values. When the photo URL is empty, the current image
		// is left in place.
		mTvPhone.setText("领养手机号：" + bean.getMobile());
		mEtName.setText(bean.getNickname());
		if (!TextUtils.isEmpty(bean.getPhotoUrl())) {
			Picasso.with(this)
					.load(bean.getPhotoUrl())
					.transform(new CircleTransform())
					.placeholder(R.drawable.img_chat_item_photo)
					.error(R.drawable.img_chat_item_photo)
					.into(mIvPhoto);
		}
		MyApplication.getInstance().getDXLSplashBean().setDxlNickname(bean.getNickname());
		MyApplication.getInstance().getDXLSplashBean().setDxlPhotoUrl(bean.getPhotoUrl());
		MyApplication.getInstance().getDXLSplashBean().setMobile(bean.getMobile());
	}

	//不可编辑
	private void canNotEdit() {
		// Without focus the field still shows its text but cannot take typing or the soft
		// keyboard.
		mEtName.setFocusable(false);
		mEtName.setFocusableInTouchMode(false);


	}

	//进入编辑态
	private void canEdit() {
		mEtName.setFocusable(true);
		mEtName.setFocusableInTouchMode(true);
		mEtName.requestFocus();
		showKeyBoard();
		mEtName.getLayoutParams().width = 300;
		mEtName.setCompoundDrawables(null, null, null, null);
		// Clears the old name so the user starts typing from an empty field.
		mEtName.setText("");
		mEtName.setBackgroundColor(Color.WHITE);

	}

	private void showKeyBoard() {
		mEtName.setFocusable(true);
		mEtName.setFocusableInTouchMode(true);
		// showSoftInput only takes effect on a view that can take focus, which is why the focus
		// flags are set just above.
		InputMethodManager imm = (InputMethodManager) mEtName.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEtName, 0);
	}

	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtName.getWindowToken(), 0);
	}

	//获取点小力信息
	private void getDianXiaoLiData() {
		// Fetches the robot profile. The response is parsed as AdoptDianXiaoLi and delivered
		// through showData.
		mShopRequest.getCustomRobot(MyApplication.getInstance().getAccess_token(), new DataCallback() {
			@Override
			public void showData(ResponseData obj) {
				cancelProgressBarDialog();
				// A null response, or one without JSON text, only closes the dialog.
				if (obj != null && obj.jsonString != null) {
					AdoptDianXiaoLi adoptDianXiaoLi = (AdoptDianXiaoLi) obj.obj;
					if (adoptDianXiaoLi == null) {
						ToastUtil.showToast(DianXiaoLiSetting.this, "数据异常");
					} else if (adoptDianXiaoLi.ret == 0) {
						initDianXiaoLi(adoptDianXiaoLi.custom);

					} else if (adoptDianXiaoLi.ret == 10008) {
						// ret 10008 leads to a login call only when auto-login is on. refresh is
						// then given a callback whose viewRefresh reruns this fetch. With
						// auto-login off, this case ends without any message.
						if (MyApplication.getInstance().isAutoLogin()) {// 开启自动登录
							String[] userInfo = MyApplication.getInstance().getLoginNameAndPwd();
							boolean savePsw = MyApplication.getInstance().isAutoLogin();
							login(false, userInfo[0], userInfo[1], savePsw, false);

							refresh = new InterfaceForJump() {
								@Override
								public void viewRefresh() {
									getDianXiaoLiData();

								}

							};
						}
					} else {
						showToast(adoptDianXiaoLi.msg);
					}
				}
			}
		}, AdoptDianXiaoLi.class, 0);
	}

	//修改点小力昵称
	private void changeName(String name) {
		// Uses the same progress anchor as the fetch. The dialog is closed first thing in the
		// callback.
		showProgressBarDialog(R.id.ll_fa);
		mShopRequest.editRobotCustom(MyApplication.getInstance().getAccess_token(), name, new DataCallback() {
			@Override
			public void showData(ResponseData obj) {
				cancelProgressBarDialog();
				if (obj != null && obj.jsonString != null) {
					AdoptDianXiaoLi adoptDianXiaoLi = (AdoptDianXiaoLi) obj.obj;
					if (adoptDianXiaoLi == null) {
						ToastUtil.showToast(DianXiaoLiSetting.this, "数据异常");
					} else if (adoptDianXiaoLi.ret == 0) {
						initDianXiaoLi(adoptDianXiaoLi.custom);
						if (adoptDianXiaoLi.custom != null) {
							// Announces the new nickname to EventBus subscribers. The true flag is
							// passed to AdoptSuccessEvent as given.
							EventBus.getDefault().post(new AdoptSuccessEvent(adoptDianXiaoLi.custom.getNickname(), true));
						}
					} else {
						showToast(adoptDianXiaoLi.msg);
					}
				}
			}
		}, AdoptDianXiaoLi.class, 0);
	}

	//跳转照相机设置头像
	private void startCameraForSetting() {// 拍照
		// The camera writes its picture to mUri through EXTRA_OUTPUT. The file path is kept in
		// fName for the rotation read, and mUri is later handed to the cropper.
		File imgFile = AndroidUtil.createImageFile(DianXiaoLiSetting.this);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mUri = FileUtil.getUri(DianXiaoLiSetting.this, imgFile);
		fName = imgFile.getAbsolutePath();
		System.out.println("点小力fName:" + fName + ",mUri:" + mUri);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
		startActivityForResult(intent, RESULT_TAKE_PIC_CAMERA);
	}

	//跳转相册设置头像
	private void startAlbumForSetting() {
		Intent intent;
		// Picks from external media when storage is mounted, and from the internal image store
		// otherwise.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		}
		intent.setType("image/*");
		startActivityForResult(intent, RESULT_TAKE_PIC_ALBUM);
	}

	/**
	 * 配置裁图参数
	 *
	 * @param intent
	 */
	private Intent putImageMarginToIntent(Intent intent) {
		// This is 90 dp in pixels for the current density, for example 270 on a 3.0 density
		// screen. The same value is used for both the aspect ratio and the output size, so the
		// crop is square.
		int i_image_margin = AndroidUtil.dip2px(DianXiaoLiSetting.this, (float) 90.0);
		intent.putExtra("aspectX", i_image_margin);
		intent.putExtra("aspectY", i_image_margin);
		intent.putExtra("outputX", i_image_margin);
		intent.putExtra("outputY", i_image_margin);
		return intent;
	}

	private void updataPhoto(String url) {

		if (!TextUtils.isEmpty(url)) {
			Picasso.with(this)
					.load(url)
					.transform(new CircleTransform())
					.placeholder(R.drawable.img_chat_item_photo)
					.error(R.drawable.img_chat_item_photo)
					.into(mIvPhoto);
		}
		// The splash bean is updated even when url is empty, while the image view is updated only
		// for a non-empty URL.
		MyApplication.getInstance().getDXLSplashBean().setDxlPhotoUrl(url);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera result: the image is read from the saved mUri, not from data, because
		// EXTRA_OUTPUT told the camera where to write it.
		if (requestCode == RESULT_TAKE_PIC_CAMERA) {// 拍照
			Log.i(TAG, "RESULT_TAKE_PIC_CAMERA");
			if (resultCode == RESULT_OK) {
				Log.i(TAG, "\t result ok");
				Uri uri = mUri;
				if (uri != null && uri.toString().length() > 0) {
					// A non-zero degree is passed to the cropper as ROTATE. A zero degree adds no
					// extra.
					int degree = AndroidUtil.getRotate(fName);
					Intent intent = new Intent(DianXiaoLiSetting.this,
							CropImageActivity.class);
					intent.putExtra("imagepath", mUri.toString());
					if (degree != 0) {
						intent.putExtra("ROTATE", degree);
					}
					intent = putImageMarginToIntent(intent);
					startActivityForResult(intent, RESULT_MODIFY_PIC);
				}
			} else {
				Log.i(TAG, "\t RESULT_TAKE_PIC_CAMERA error");
			}
		} else if (requestCode == RESULT_TAKE_PIC_ALBUM) {// 从相册中获得照片
			Log.i(TAG, "RESULT_TAKE_PIC_ALBUM");
			if (resultCode == RESULT_OK) {
				Log.i(TAG, "\t result ok");
				Intent intent = new Intent(DianXiaoLiSetting.this,
						CropImageActivity.class);

				String imgPath = null;
				// The picked item's Uri becomes the cropper's imagepath. Without one, a toast is
				// shown and no crop starts.
				if (data.getData() != null) {
					imgPath = data.getData().toString();
					intent.putExtra("imagepath", imgPath);
				}
				if (imgPath == null) {
					showRegToast(R.string.reg_tocropimg_failed);
					return;
				}
				intent = putImageMarginToIntent(intent);
				startActivityForResult(intent, RESULT_MODIFY_PIC);
			} else {
				Log.i(TAG, "\t RESULT_TAKE_PIC_ALBUM error");
			}
		} else if (requestCode == RESULT_MODIFY_PIC) {// 图片裁剪程序回调
			Log.i(TAG, "RESULT_MODIFY_PIC");
			if (resultCode == RESULT_OK) {
				Log.i(TAG, "\t result ok");
				// The cropper returns the image as encoded bytes under CROPBITMAP. They are
				// decoded and uploaded under the first entry of getLoginNameAndPwd, with caching
				// off.
				byte[] content = data.getByteArrayExtra("CROPBITMAP");
				user_photo(BitmapFactory.decodeByteArray(content, 0,
								content.length),
						MyApplication.getInstance().getLoginNameAndPwd()[0], false);
			}
		}
		// 从系统权限设置页返回
		if (requestCode == 7) {
			// Forwarded only when a helper exists, that is after a photo option was chosen on
			// Android M or later.
			if (mPermissionHelper != null) {
				mPermissionHelper.onActivityResult(requestCode);
			}
		}
	}

	/***
	 * 设置头像
	 *
	 * @param bm
	 * @param mobile
	 * @param cache
	 */
	private void user_photo(Bitmap bm, String mobile, boolean cache) {
		showProgressBarDialog(R.id.ll_fa);
		// A null bitmap is replaced by the default head image, so an upload is still attempted.
		if (bm == null)
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.headimg);
		ByteArrayInputStream isBm = null;
		if (bm != null && !bm.isRecycled()) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Encoded as JPEG at quality 90. The whole encoded image is held in memory and
				// handed to the request as a stream.
				bm.compress(CompressFormat.JPEG, 90, baos);
				isBm = new ByteArrayInputStream(baos.toByteArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// If no stream could be built, nothing is uploaded and message 10001 goes to getHandle
		// instead of myHandler.
		if (isBm == null) {
			getHandle().sendEmptyMessage(10001);
			return;
		}

		mShopRequest.uploadUserPhoto(mobile, isBm, new ResponseCallback() {

			@Override
			public void handleError(int code) {
				Log.e(TAG, "\t Error code: " + code);

				// In myHandler the failed code only closes the progress dialog.
				myHandler.sendEmptyMessage(REGISTER_CHANGE_HEADIMG_FAILED);
			}

			@Override
			public void handleResponse(JSONObject response) {
				// A missing ret is read as 0, so a response without ret counts as success.
				int ret = response.optInt("ret", 0);
				setFailedMessage(ret, response.optString("msg", ""), true);

				// The response is saved to the JSON cache only on ret 0 when the caller asked for
				// caching. This screen always calls user_photo with cache false.
				if (response.length() > 0 && ret == 0 && cache) {
					JsonCache.save("v3/user/photo.json", response);
				}

				// The djnumber value travels as msg.obj and is the string that updataPhoto loads.
				String mobile = response.optString("djnumber");
				// Success is posted only for ret 0; any other ret posts the failed message, which
				// just closes the dialog.
				Message msg = myHandler.obtainMessage();
				msg.what = ret == 0 ? REGISTER_CHANGE_HEADIMG_SUCCESS : REGISTER_CHANGE_HEADIMG_FAILED;
				msg.obj = mobile;
				myHandler.sendMessage(msg);
			}
		}, false);
	}

	public void showLoadingProgressBar() {
		showProgressBarDialog(R.id.fa);
	}

	/**
	 * 申请运行时权限
	 */
	private void runPermission() {
		// A new helper replaces any earlier one, so later permission results reach the helper for
		// the option just chosen.
		mPermissionHelper = new PermissionHelper(this, mPermissionModels);
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {

			@Override
			public void onAfterApplyAllPermission() {
				startCameraForSetting();
			}
		});

		// If every permission is already granted, the camera opens at once. Otherwise it opens
		// from onAfterApplyAllPermission when the helper reports back.
		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			startCameraForSetting();
		} else {
			mPermissionHelper.applyPermissions();
		}
	}

	/**
	 * 申请运行时权限
	 */
	private void runphotoAlbumPermission() {
		mPermissionHelper = new PermissionHelper(this, mphotoAlbumPermissionModels);
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {

			@Override
			public void onAfterApplyAllPermission() {
				startAlbumForSetting();
			}
		});

		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			startAlbumForSetting();
		} else {
			// Unlike the camera path, this call passes TAG to the helper.
			mPermissionHelper.applyPermissions(TAG);
		}
	}

	/**
	 * Callback from the edit-name dialog that carries the text the user entered.
	 */
	public interface OnTextCallBack {
		void onCallBack(String state);
	}
}
