package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.helper.CenterAlignImageSpan;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullSetPlAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDetailRankBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.sk_utils.FileUtils;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {
	private ImageView deleteFileImg;
	private ImageView deletePhoto;
	private RelativeLayout fileLay;
	List<File> fileList;
	private TextView fileName;
	private FsCommentsAudioHelper fsCommentsAudioHelper;
	private FullSetPlAdapter fullSetPlAdapter;
	private ImageView imgIcon;
	private boolean isMatch;
	private float jj_linTop;
	private SySearchPerHelper mPermissionHelper;
	private RecyclerView pl_recy;
	int sourcePosition;
	int targetPosition;
	NestedScrollView tkdetail_scrollview;
	private TextView topjj_tv;
	private TextView topml_tv;
	private TextView toppl_tv;
	private TextView topsz_tv;
	private int where;
	private SySearchPerHelper xzPermissionHelper;
	/**可上传的文件后缀*/
	private String[] matchName = {"doc", "docx", "pdf", "xls", "png"};
	private ArrayList<FsDetailRankBean.ResultBean.TopRanksBean> topRanksList = new ArrayList<>();

	private List<List<String>> faceList; // 表情列表

	float dimension64;
	int scrollToPmOffset = 0;/***主布局滚动到排名位置的偏移量*/
	int pmUpdelayTime = 4000;/***排名动画时长（毫秒）*/

	/**
	 * 排名变化动画：条目上移，主布局同时滚动到目标排名位置
	 * @param v 排名条目视图
	 * @param 비교 上移的位数
	 **/
	public void animateRankUp(View v,int 비교) {
		// The distance is negative because the item moves up, one row height per place; for
		// example, a height of 100 px and 비교 = 3 give -300 px.
		float translationY = -v.getHeight() * 비교; // 动画向上移动的距离
		System.out.println("240322--- translationY="+translationY);
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", 0, translationY);
		animator.setDuration(pmUpdelayTime); // 设置动画持续时间

		// 设置插值器为线性插值器
		animator.setInterpolator(new LinearInterpolator());

		// 添加动画更新监听器
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
			}
		});

		// 添加动画监听器
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// 动画结束后，更新数据源中的顺序
				if (sourcePosition < targetPosition) {
					for (int i = sourcePosition; i < targetPosition; i++) {
						Collections.swap(topRanksList, i, i + 1);
					}
				} else {
					for (int i = sourcePosition; i > targetPosition; i--) {
						Collections.swap(topRanksList, i, i - 1);
					}
				}
				System.out.println("240323---动画后的集合："+topRanksList.toString());

				// 恢复点击并重新设置适配器以刷新视图
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						topjj_tv.setOnClickListener(FullSetCourseDetailActivity.this);
						topsz_tv.setOnClickListener(FullSetCourseDetailActivity.this);
						topml_tv.setOnClickListener(FullSetCourseDetailActivity.this);
						toppl_tv.setOnClickListener(FullSetCourseDetailActivity.this);
						fullSetPlAdapter.setAnim(true);
						pl_recy.setAdapter(fullSetPlAdapter);
					}
				},200);
				// Returning false means the scroll view no longer consumes touches, so normal
				// scrolling comes back once the animation has ended.
				tkdetail_scrollview.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});
			}
		});
		animator.start();

		/**处理主布局的滚动情况，查看当前的排名显示在哪个位置*/
		dimension64 = getResources().getDimension(R.dimen.dp_64);
		// Targets 0 to 5 need no extra scroll. Later ones scroll by dp_64 per place beyond 4; for
		// example, target 7 gives 3 × dp_64. A negative target takes the else branch and gives a
		// negative offset.
		if (targetPosition>=0&&targetPosition<=5){
			//当前的排名在6名以前，不需要滚动
			scrollToPmOffset = 0;
		} else {
			//超过了6名了，需要滚动主布局
			scrollToPmOffset = (int) (dimension64*(targetPosition-4));
		}
		int scrollY = (int) (jj_linTop+getResources().getDimension(R.dimen.dp_0_5)+scrollToPmOffset);
		// This runs at the same time as the item animation and has the same duration and linear
		// rate, so the scroll and the rank move finish together.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(tkdetail_scrollview.getScrollY(),scrollY);
		valueAnimator.setDuration(pmUpdelayTime);
		valueAnimator.setInterpolator(new LinearInterpolator());//设置变化率为线性变化
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int scrollY = (Integer) animation.getAnimatedValue();
				tkdetail_scrollview.scrollTo(0, scrollY);
			}
		});
		valueAnimator.start();
	}


	public SpannableString fullsetcoursetDetailitleIcon(String inputString) {
		SpannableString spannable = new SpannableString(inputString);
		// 标题前的图标
		Drawable icon = getResources().getDrawable(R.drawable.fullsetcourse_titleicon);
		// The icon is sized to 35dp by 17dp so it sits inline with the title text.
		icon.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp_35), (int) getResources().getDimension(R.dimen.dp_17));
		// 创建一个CenterAlignImageSpan对象，用于在文本中间对齐图标
		CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(icon);
		// 设置第0位字符位置的图片
		spannable.setSpan(imageSpan, 0, 1, 1);
		return spannable;
	}

	/**
	 * Returns null when the uri cannot be opened or its content cannot be decoded as an image.
	 */
	public Bitmap getBitmapFromUri(Uri uri) {
		ContentResolver cr = getContentResolver();// 通过ContentResolver和路径uri来获取资源
		Bitmap bitmap = null;
		try {
			// 根据URI路径获得输入流
			InputStream is = cr.openInputStream(uri);
			// 从输入流获得位图
			bitmap = BitmapFactory.decodeStream(is);
			// 关闭输入流节省资源
			is.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}


	/**
	 * Reads the asset as one JSON array of strings. The result is null when the file is missing,
	 * cannot be parsed, or is an empty array.
	 */
	public String[] getEmojis(Context context) {
		String[] emojis = null;
		InputStream is = null;
		BufferedReader br = null;
		try {
			is = context.getAssets().open("emoji.json");
			StringBuffer sb = new StringBuffer();
			br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while (null != (line = br.readLine())) {
				sb.append(line).append("\r\n");
			}
			JSONArray jsonArray = new JSONArray(sb.toString());
			if (jsonArray.length() > 0) {
				emojis = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					emojis[i] = jsonArray.optString(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != br) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return emojis;
	}


	public List<List<String>> getFaceList() {
		// faceList is rebuilt on each call, and any earlier lists are replaced.
		faceList = new ArrayList<List<String>>();
		List<String> list1 = new ArrayList<String>();
		List<String> list2 = new ArrayList<String>();
		String[] emojis = getEmojis(FullSetCourseDetailActivity.this);
		// emoji.json must hold at least 37 entries. The first page takes indices 0 to 22 (23
		// items) and the second takes 23 to 36 (14 items). A null array or a shorter one throws
		// here.
		for (int i = 0; i < 23; i++) {
			list1.add(emojis[i]);
		}
		for (int i = 23; i < 37; i++) {
			list2.add(emojis[i]);
		}
		faceList.add(list1);
		faceList.add(list2);
		return faceList;
	}

	/**键盘控制器*/
	private InputMethodManager imm;

	public InputMethodManager getInputMethodManager() {
		// The service is looked up once and then reused.
		if (imm == null) {
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		return imm;
	}


	public boolean isQQInstalled(Context context) {
		// The package lookup throws NameNotFoundException when the package is absent, and that
		// case maps to false.
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both permission helpers get request 7, and each one is skipped while it is null.
		if (requestCode==7){
			if (mPermissionHelper!=null){
				mPermissionHelper.onActivityResult(requestCode);
			}
			if (xzPermissionHelper!=null){
				xzPermissionHelper.onActivityResult(requestCode);
			}
		}else if (requestCode == 4029 && resultCode ==5013 ){/**拒绝权限后的点击选项*/
			fsCommentsAudioHelper.showBottomSxDia("",0,0,"","",0,0);
		} else if (requestCode == 4029 && resultCode ==5012 ){/**再点击一次后去设置页面*/
			switch (where){
				case 1:
					startAlbumForSetting();
					break;
				case 2:
					startAlbumForPdf();
					break;
				default:
					break;
			}
		}else if (requestCode == 4028 && resultCode == -1 &&data!=null&&data.getData()!= null) {/**选择文件后的处理*/
			isMatch = false;
			Uri uris = data.getData();
			String uriPath = uris.getEncodedPath();
			// The extension is the text after the last '.' of the encoded path, and the match is
			// case-sensitive. "PDF" is rejected, and a path with no '.' yields the whole path,
			// which never matches.
			String substring = uriPath.substring(uriPath.lastIndexOf(".") + 1);
			String result = substring.substring(substring.lastIndexOf(46) + 1);
			for (int i = 0 ; i<matchName.length;i++){
				if (substring.equals(matchName[i])){
					isMatch = true;
				}
			}
			if (!isMatch){
				// The dialog cannot be cancelled, so it closes only through its two buttons; the
				// pick is dropped.
				View dialogView = LayoutInflater.from(FullSetCourseDetailActivity.this).inflate(R.layout.match_show_custom, null);
				final RecordClassDialog recordClassDialog = new RecordClassDialog(FullSetCourseDetailActivity.this, dialogView);
				TextView permission_second_set = dialogView.findViewById(R.id.permission_second_cancel);
				LinearLayout close = (LinearLayout) dialogView.findViewById(R.id.sysearchcus_close);
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						recordClassDialog.dismiss();
					}
				});
				recordClassDialog.setCancelable(false);
				recordClassDialog.show();
				permission_second_set.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						recordClassDialog.dismiss();
					}
				});
				return;
			}
			//转换成文件
			String filePathByUri = FileUtils.getFilePathByUri(this, data.getData());
			File file1 = new File(filePathByUri);
			// A bytes2mb value above 20 shows a dialog and stops; exactly 20 is accepted.
			if (bytes2mb(file1.length())>20){
				View dialogView = LayoutInflater.from(FullSetCourseDetailActivity.this).inflate(R.layout.big_show_custom, null);
				final RecordClassDialog recordClassDialog = new RecordClassDialog(FullSetCourseDetailActivity.this, dialogView);
				ImageView permission_second_cancel = dialogView.findViewById(R.id.permission_second_cancel);
				TextView permission_second_set = dialogView.findViewById(R.id.permission_second_set);
				recordClassDialog.setCancelable(false);
				recordClassDialog.show();
				permission_second_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						recordClassDialog.dismiss();
					}
				});
				permission_second_set.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						recordClassDialog.dismiss();
					}
				});
				return;
			}
			// All attachment views are hidden first, so only the set shown below is visible. For
			// documents deletePhoto stays hidden, and for images deleteFileImg and fileName stay
			// hidden.
			fileLay.setVisibility(View.GONE);
			imgIcon.setVisibility(View.GONE);
			deleteFileImg.setVisibility(View.GONE);
			fileName.setVisibility(View.GONE);
			deletePhoto.setVisibility(View.GONE);

			String fileNameFromUri = getFileNameFromUri(data.getData());
			fileLay.setVisibility(View.VISIBLE);
			imgIcon.setVisibility(View.VISIBLE);
			deleteFileImg.setVisibility(View.VISIBLE);
			fileName.setVisibility(View.VISIBLE);
			// Only where == 2 chooses an icon. For any other value the icon is left as it was.
			switch (where){
	            case 2:
	            	if (result.equals("pdf")){
	            		imgIcon.setImageResource(R.drawable.pdf_icon);
			        } else {
	            		if (result.equals("doc")){
		            		imgIcon.setImageResource(R.drawable.comment_word_icon);
		            	} else if (result.equals("docx")){
		            		imgIcon.setImageResource(R.drawable.comment_word_icon);
		            	} else {
		            		//按图片处理：保存为jpg文件并显示
							fileLay.setVisibility(View.GONE);
							imgIcon.setVisibility(View.GONE);
							deleteFileImg.setVisibility(View.GONE);
							fileName.setVisibility(View.GONE);
							deletePhoto.setVisibility(View.GONE);
							Bitmap bitmapFromUri3 = getBitmapFromUri(data.getData());
							fileLay.setVisibility(View.VISIBLE);
							imgIcon.setVisibility(View.VISIBLE);
							deletePhoto.setVisibility(View.VISIBLE);
							file1 = saveBitmapToFile(bitmapFromUri3, System.currentTimeMillis()+".jpg", getFilesDir()
									.getAbsolutePath());
							Glide.with(FullSetCourseDetailActivity.this)
									.load(file1)
									.into(imgIcon);
		            	}
			        }
					break;
	            default:
	            	break;
			}
			fileName.setText(fileNameFromUri);
			// The list is replaced rather than appended to, so it always holds just the latest
			// picked file. For images that file is the saved jpg copy.
			fileList = new ArrayList<>();
			fileList.add(file1);
		}else if (requestCode == 4026 && resultCode == -1) {
			// A gallery image is decoded and saved as a new timestamp-named jpg under
			// getFilesDir(); an empty or null uri changes nothing.
			mUri = data.getData();
			if (mUri != null && mUri.toString().length() > 0) {
				fileLay.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				deleteFileImg.setVisibility(View.GONE);
				fileName.setVisibility(View.GONE);
				deletePhoto.setVisibility(View.GONE);
				Bitmap bitmapFromUri1 = getBitmapFromUri(mUri);
				fileLay.setVisibility(View.VISIBLE);
				imgIcon.setVisibility(View.VISIBLE);
				deletePhoto.setVisibility(View.VISIBLE);
				File file2 = saveBitmapToFile(bitmapFromUri1, System.currentTimeMillis()+".jpg", getFilesDir()
						.getAbsolutePath());
				Glide.with(FullSetCourseDetailActivity.this)
						.load(file2)
						.into(imgIcon);
				fileList = new ArrayList<>();
				fileList.add(file2);
			}
		}
	}


	private Uri mUri;
}
