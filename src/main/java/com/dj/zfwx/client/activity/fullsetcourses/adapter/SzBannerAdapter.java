/*
 * Supplies the pages of a looping banner carousel of market banners and loads each image with
 * Picasso. getCount reports an endless count and getPosition folds every requested index back onto
 * the list, so swiping never reaches an end. Page views are reused through a ViewHolder kept in
 * the view's tag. switchActivity maps a banner mode type to a screen and starts it with the
 * banner's id, name or address.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassDetailActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.bean.MarketHomeBanner;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
import com.dj.zfwx.client.bean.Course;
import com.squareup.picasso.Picasso;

import app.util.ListUtils;
import app.view.recycle.BaseBannerAdapter;

import java.util.List;

public class SzBannerAdapter extends BaseBannerAdapter
{

	private Context mContext;

	/**
	 * Taken once in the constructor, so it reflects the list's size at that moment.
	 */
	private int size;

	private List<MarketHomeBanner> imageIdList;

	private LayoutInflater mInflater;

	public SzBannerAdapter(Context context, List<MarketHomeBanner> list)
	{
		mContext = context;
		imageIdList = list;
		size = ListUtils.sizeOf(list);
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// An empty list gives no pages; otherwise Integer.MAX_VALUE pages let the banner cycle.
		return size == 0 ? 0 : Integer.MAX_VALUE;
	}

	private int getPosition(int position)
	{
		// Folds the endless index onto the list: with 3 banners, index 7 maps to 1. The size is
		// above zero whenever getCount offers any page.
		return position % size;
	}

	@Override
	public View getView(final int index, View view, ViewGroup container) {
		final int position = getPosition(index);
		ViewHolder viewHolder;
		// A new view is inflated and its ImageView cached in the tag; a reused view takes the
		// cached holder instead.
		if (view == null)
		{
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.adapter_viewpager_imageview, null);
			viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_viewpager_img);

			view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) view.getTag();
		}
		// A non-empty path is loaded on a later pass of the main thread's message queue into the
		// holder captured for this view. An empty path shows the background shape directly.
		if (!TextUtils.isEmpty(imageIdList.get(position).img_path))
		{
			final ViewHolder holder = viewHolder;
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					Picasso.with(mContext).load(imageIdList.get(position).img_path).placeholder(R.drawable.shape_start_activity_banner_bg).error(R.drawable.shape_start_activity_banner_bg).into(holder.imageView);
				}
			});
		}
		else
		{
			Picasso.with(mContext).load(R.drawable.shape_start_activity_banner_bg).into(viewHolder.imageView);
		}

		return view;
	}

	/**
	 * Builds one intent from the mode type. The id is passed as a string, int or long, whichever
	 * each screen expects, so id 42 becomes "42" for type 1. The name serves as a title, objName
	 * is the web address for type 11, and unknown types start nothing.
	 */
	private void switchActivity(int modeType, long id,String name,String objName) {
		Intent intent = new Intent();
		boolean isJump = true;
		//根据类型去跳转相应的页面
		switch (modeType) {
			case 1://定制课程
				Course course = new Course();
				course.setNewCourse(id + "", 0, 0, 0, "false");
				course.setStudyAndCommentNum("0", "0");
				intent.setClass(mContext, LectureSetNewActivity.class);
				intent.putExtra("COURSE", course);
				break;
			case 2: //公益语音课
				intent.setClass(mContext, VoiceFreeLectureActivity.class);
				intent.putExtra("VOICEFRAGMENTID", id + "");
				break;
			case 3: //活动
				intent.setClass(mContext, FaceTeachDetailActivity.class);
				// Parsing the decimal text of id gives an int and throws NumberFormatException
				// when id lies outside the int range.
				intent.putExtra("activityId", Integer.parseInt(String.valueOf(id)));
				break;
			case 4: //课程选课
				intent.setClass(mContext, CoursesActivity.class);
				intent.putExtra("from_home", true);
				intent.putExtra("title", name);
				intent.putExtra("id", id + "");
				break;
			case 5: //语音选课
				intent.setClass(mContext, VoiceMoreActivity.class);
				intent.putExtra("ISVOICECLASSIFYOLD", true);
				// The cast keeps only the low 32 bits of id.
				intent.putExtra("IDINT", (int) id);
				intent.putExtra("TITLENAME", name);
				break;
			case 6: //年卡
				// Opens the guide screen when DataTools.getGuideLog returns true, and the VIP
				// purchase screen otherwise.
				if (DataTools.getGuideLog(mContext)) {
					intent.setClass(mContext, MarketGuideActivity.class);
				}else{
					intent.setClass(mContext, BuyDTBVipActivity.class);
				}
				break;
			case 7: //班级选课
				intent.setClass(mContext,ClassDetailActivity.class);
				intent.putExtra("CLASSID", id + "");
				intent.putExtra("IFCOMPLETE", 1);
				break;
			case 8://公告内容选课
				intent.setClass(mContext, ApplyNoticeDetailActivity.class);
				intent.putExtra("NEWSID", id + "");
				break;
			case 9://陪伴分享计划
				intent.setClass(mContext, MarketHomePageActivity.class);
				break;
			case 10://人生合伙人计划
				intent.setClass(mContext, ContractDtailActivity.class);
				intent.putExtra("goodsid", id);
				break;
			case 11://跳转某个网页地址
				intent.setClass(mContext, WebActivity.class);
				intent.putExtra("url", objName);
				intent.putExtra("title", name);
				break;
			default:
				isJump = false;
				break;
		}
		if (isJump) {
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * Caches the page's ImageView so a reused view skips the findViewById lookup.
	 */
	private static class ViewHolder
	{
		ImageView imageView;
	}
}
