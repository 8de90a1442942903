/*
 * Adapts a list of Teacher objects to rows showing an avatar, name, fan and article counts, an
 * HTML description and a follow button. Rows are recycled through a ViewHolder kept in the view
 * tag. Taps on the follow button go to the AttentionInterface, with the button's row index stored
 * as its tag. Taps on the avatar open PersonalDetailActivity for that teacher.
 */
package com.dj.zfwx.client.activity.voiceroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.PersonalDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.bean.Teacher;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TeachersAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<Teacher> teachers;
	private AttentionInterface listener;

	public TeachersAdapter(Context mContext,ArrayList<Teacher> teachers, AttentionInterface listener) {
		this.teachers=teachers;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return teachers.size();
	}

	@Override
	public Teacher getItem(int position) {
		return teachers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up once; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_voice_writer, null);
			holder.img_url = (ImageView) convertView.findViewById(R.id.voicelecture_img_teacher_head);
			holder.name = (TextView) convertView.findViewById(R.id.voicelecture_txt_teacher_name);
			holder.fans = (TextView) convertView.findViewById(R.id.writer_fans);
			holder.article = (TextView) convertView.findViewById(R.id.writer_article);
			holder.desc = (TextView) convertView.findViewById(R.id.voicelecture_txt_teacher_intro);
			holder.attention = (RelativeLayout) convertView.findViewById(R.id.guanzhu_click);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
	
		final Teacher item = getItem(position);
		Picasso.with(mContext).load(item.img_url).placeholder(R.drawable.contract_defult_icon).error(R.drawable.contract_defult_icon).into(holder.img_url); // 加载图片
		holder.name.setText(item.name);
		holder.fans.setText(""+item.funsNum);
		holder.article.setText(""+item.articleNum);
		// The description is parsed as HTML, so any tags in it are rendered as formatting instead
		// of appearing as text.
		holder.desc.setText(Html.fromHtml(item.desc));
		
		// 设置关注状态背景
		if (item.attention) {
			holder.attention.setBackgroundResource(R.drawable.diandu_yiguanzhu);
		}else {
			holder.attention.setBackgroundResource(R.drawable.diandu_guanzhu);
		}
		// The listener receives only the clicked view; the row index it needs comes from the tag
		// set on that view below.
		holder.attention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.attention(v);
			}
		});
		
		// 为头像设置点击事件
		holder.img_url.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonalDetailActivity.class);
				// The teacher id is put under the key TEACHERID as an Integer.
				intent.putExtra("TEACHERID", Integer.valueOf(item.id));
				mContext.startActivity(intent);
			}
		});

		// The tag is rewritten on every bind because a recycled button may still hold an earlier
		// row's index.
		holder.attention.setTag(position);
		// With no listener, the follow button is hidden.
		if (listener == null) {
			holder.attention.setVisibility(View.GONE);
		}
		return convertView;
	}

	public final class ViewHolder {
		public ImageView img_url;
		public TextView name;
		public TextView voice_dasngzuozhe;
		public TextView desc;
		public RelativeLayout attention;
		public TextView fans;
		public TextView article;
	}
	
}
