package com.dj.zfwx.client.activity;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.DianGroup;
import com.dj.zfwx.client.util.AndroidUtil;
import app.callback.ApiClient;

import java.util.List;

/**
 * -----------------------------------------------------
 * @desc 点群列表适配器
 * ----------------------------------------------------
 */
public class DianGroupAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<DianGroup> groupList;
	private OnClickListener detailClickListener;

	public DianGroupAdapter(LayoutInflater inflater, List<DianGroup> infoList
			, OnClickListener listener) {
		this.layoutInflater = inflater;
		this.groupList = infoList;
		this.detailClickListener = listener;
	}

	/**
	 * --------------------------------------------------------------------
	 * @info 根据传入的图片链接集合设置<LinearLayout>中图片
	 * @param strList			图片链接集合
	 * @param imgLinLayout	要添加图片的<LinearLayout>容器
	 * --------------------------------------------------------------------
	 */
	private void setImageViewToLinLayout(List<String> strList, LinearLayout imgLinLayout) {
		// An empty or null list only swaps the container background to the placeholder and
		// returns, leaving the grid children as they were.
		boolean isHasImg = false;
		if(strList != null && strList.size() > 0){
			isHasImg = true;
		}
		imgLinLayout.setBackgroundResource(isHasImg ? R.drawable.color_party_grey_law : R.drawable.img_preview_r);
		if(!isHasImg) return;
		int length = strList.size();
		// At most nine images are drawn. A 12-entry list still fills only the 3x3 grid.
		length = (length > 9) ? 9 : length;
		ImageView oneImg = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n1_v1);
		LinearLayout twoLayout = (LinearLayout) imgLinLayout.findViewById(R.id.headimg_view_n1_lin_v2);
		LinearLayout threeLayout = (LinearLayout) imgLinLayout.findViewById(R.id.headimg_view_n1_lin_v3);
		// Each call sets all three layouts explicitly because the container comes from a recycled
		// row. The layout depends on the capped count: 1 uses the single image, 2–4 the four-slot
		// grid, and 5–9 the nine-slot grid.
		oneImg.setVisibility((length < 2) ? View.VISIBLE : View.GONE);
		twoLayout.setVisibility((length > 1) && (length < 5) ? View.VISIBLE : View.GONE);
		threeLayout.setVisibility((length > 4) ? View.VISIBLE : View.GONE);
		ImageView[] imgArray;
		if(length < 2){// length == 1
			imgArray = new ImageView[]{oneImg};
		}else if(length > 1 && length < 5){//2 3 4
			LinearLayout twoFirstLayout = (LinearLayout) imgLinLayout.findViewById(R.id.headimg_view_n1_lin_v2_top);
			ImageView twoImg1 = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n4_v1);
			ImageView twoImg2 = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n4_v2);
			ImageView twoImg3 = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n4_v3);
			ImageView twoImg4 = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n4_v4);
			// With three images the second slot is skipped and hidden, so entries 0, 1 and 2 land
			// in slots 1, 3 and 4.
			imgArray = (length == 3) ? new ImageView[]{twoImg1,twoImg3,twoImg4}
				: new ImageView[]{twoImg1,twoImg2,twoImg3,twoImg4};
			twoFirstLayout.setVisibility((length > 2) ? View.VISIBLE : View.GONE);
			twoImg2.setVisibility((length == 3) ? View.GONE : View.VISIBLE);
		}else{//>4
			LinearLayout threeFirstLayout = (LinearLayout) imgLinLayout.findViewById(R.id.headimg_view_n1_lin_v3_top);
			ImageView threeImg1 = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n7_v1);
			ImageView threeImg2 = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n7_v2);
			ImageView threeImg3 = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n7_v3);
			ImageView threeImg4 = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n7_v4);
			ImageView threeImg5 = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n7_v5);
			ImageView threeImg6 = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n7_v6);
			ImageView threeImg7 = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n7_v7);
			ImageView threeImg8 = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n7_v8);
			ImageView threeImg9 = (ImageView) imgLinLayout.findViewById(R.id.headimg_view_n7_v9);
			imgArray = new ImageView[]{threeImg1,threeImg2,threeImg3,threeImg4
				,threeImg5,threeImg6,threeImg7,threeImg8,threeImg9};
			// INVISIBLE rather than GONE keeps the empty slots taking up space, so the remaining
			// cells keep their positions. For a count of 5, slots 6, 8 and 9 are blank. For 7,
			// only slots 8 and 9 are blank.
			threeImg6.setVisibility((length == 5) ? View.INVISIBLE : View.VISIBLE);
			threeImg8.setVisibility((length < 8) ? View.INVISIBLE : View.VISIBLE);
			threeImg9.setVisibility((length >= 9) ? View.VISIBLE : View.INVISIBLE);
			threeFirstLayout.setVisibility((length > 6) ? View.VISIBLE : View.GONE);
		}
		for (int i = 0; i < length; i++) {
			String path = strList.get(i);
			// A null or empty path gets the placeholder, so a recycled slot does not keep an older
			// image.
			if(path == null || path.length() <= 0){
				imgArray[i].setImageResource(R.drawable.img_preview_r);
				continue;
			}
			String imgUrl = ApiClient.toServer("https://images.example/photo/" + path);
			AndroidUtil.loadNetImage(imgUrl, imgArray[i], R.drawable.img_preview_r);
		}
	}
	
	@Override
	public int getCount() {
		// groupList is the caller's list, held without copying. It must be non-null, and later
		// changes to it show here.
		return groupList.size();
	}

	@Override
	public Object getItem(int position) {
		// No item objects or ids are exposed. Click handlers read the row position from the tag
		// set in getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private static class ViewHolder{
		private TextView titleTextView;//标题
		private TextView contentTextView;//内容
		private TextView countTextView;//未读数量
		private TextView timeTextView;//时间
		private ImageView linImageView;//分隔线
		private RelativeLayout rel;
		private LinearLayout imgLinearLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_dian_group_view, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView.findViewById(R.id.adapter_dian_group_view_title);
			holder.contentTextView = (TextView) convertView.findViewById(R.id.adapter_dian_group_view_content);
			holder.countTextView = (TextView) convertView.findViewById(R.id.adapter_dian_group_view_count);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.adapter_dian_group_view_time);
			holder.linImageView = (ImageView) convertView.findViewById(R.id.adapter_dian_group_view_line);
			holder.rel = (RelativeLayout) convertView.findViewById(R.id.adapter_dian_group_view_top);
			holder.imgLinearLayout = (LinearLayout) convertView.findViewById(R.id.adapter_dian_group_imglin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DianGroup dGroup = groupList.get(position);
		holder.titleTextView.setText(dGroup.name);
		// The badge is hidden when the count is zero, but its text is still written.
		holder.countTextView.setVisibility(dGroup.on_red != 0 ? View.VISIBLE : View.GONE);
		holder.countTextView.setText(String.valueOf(dGroup.on_red));
		if(!AndroidUtil.isEmpty(dGroup.new_content)){
			holder.contentTextView.setVisibility(View.VISIBLE);
			// The sender and the content are joined with a full-width colon (U+FF1A).
			holder.contentTextView.setText((dGroup.new_member + "\uff1a" + dGroup.new_content));
		}else{
			// INVISIBLE keeps the row height the same whether or not there is a preview.
			holder.contentTextView.setVisibility(View.INVISIBLE);
		}
		String showTime = dGroup.new_time;
		if(showTime != null && showTime.length() > 0){
			holder.timeTextView.setText(AndroidUtil.setTimeToShow(showTime));
		}else{
			holder.timeTextView.setText("");
		}
		setImageViewToLinLayout(dGroup.strings, holder.imgLinearLayout);
		// the last item shows no divider
		holder.linImageView.setVisibility(position == (groupList.size() - 1) ? View.INVISIBLE:View.VISIBLE);
		// All rows share one listener, so the boxed position is the only thing telling it which
		// row was clicked.
		holder.rel.setTag(Integer.valueOf(position));
		holder.rel.setOnClickListener(detailClickListener);
		return convertView;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored instead of being passed to the base class.
		if(observer != null){
			super.unregisterDataSetObserver(observer);
		}
	}

}
