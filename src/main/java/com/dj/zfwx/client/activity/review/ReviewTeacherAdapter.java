/*
 * Fills the party detail's teacher ListView from a list of ReviewPartyTecherBean. getView inflates
 * a row only when no recycled view is passed in, caches the row's child views in a ViewHolder
 * stored as the row tag, and then binds the photo, name, title, counts and HTML summary for the
 * given position.
 */
package com.dj.zfwx.client.activity.review;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.ArrayList;

public class ReviewTeacherAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private ArrayList<ReviewPartyTecherBean> teacherinfolist=new ArrayList<ReviewPartyTecherBean>();
	/**
	 * The given list replaces the empty default, so getCount fails if the caller passes null.
	 */
	public ReviewTeacherAdapter(Context context,ArrayList<ReviewPartyTecherBean> teacherList) {
		layoutInflater=LayoutInflater.from(context);
		this.teacherinfolist=teacherList;
	}
	@Override
	public int getCount() {
		return teacherinfolist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows reuse the ViewHolder in their tag, so findViewById runs only once per
		// inflated row.
		final ViewHolder viewHolder;
		if (convertView==null) {
			convertView=layoutInflater.inflate(R.layout.adapter_partyteacher_view, null);
			viewHolder=new ViewHolder();
			viewHolder.photoImageView=(ImageView) convertView.findViewById(R.id.information_teacher_img);
			viewHolder.nameTextView=(TextView) convertView.findViewById(R.id.information_teacher_name);
			viewHolder.titleTextView=(TextView) convertView.findViewById(R.id.information_teacher_title);
			viewHolder.summaryTextView=(TextView) convertView.findViewById(R.id.information_teacher_summary);
			viewHolder.articleText = (TextView) convertView.findViewById(R.id.review_party_techer_article);
			viewHolder.fansText = (TextView) convertView.findViewById(R.id.review_party_techer_fans);
			viewHolder.numberLL = (LinearLayout) convertView.findViewById(R.id.review_party_add_article_fans);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final ReviewPartyTecherBean mteacherInfoBom=teacherinfolist.get(position);
		if (position<teacherinfolist.size()) {
			Log.i("party teacher", "position = "+position);
			// An empty photo name shows the default head image. This has to be set explicitly
			// because a recycled row could still show the previous teacher's photo.
			if(!AndroidUtil.isEmpty(mteacherInfoBom.photo)){
				AndroidUtil.loadNetImage("https://www.app-server.example/upload/" + mteacherInfoBom.photo,viewHolder.photoImageView,R.drawable.headimg);
			}else{
				viewHolder.photoImageView.setImageResource(R.drawable.headimg);
			}
			// The count row is made visible on every bind, so a recycled row always shows it.
			viewHolder.numberLL.setVisibility(View.VISIBLE);
			viewHolder.nameTextView.setText(mteacherInfoBom.name);
			viewHolder.titleTextView.setText(mteacherInfoBom.title);
			// The article and fan counts are shown exactly as the strings parsed from JSON, an
			// empty string when the key was missing.
			viewHolder.articleText.setText(mteacherInfoBom.article);
			viewHolder.fansText.setText(mteacherInfoBom.fans);
			// Style blocks are removed in both lowercase and uppercase spelling before the summary
			// HTML is converted to styled text.
			Spanned spanned = Html.fromHtml(AndroidUtil.deleteHtml(AndroidUtil.deleteHtml(mteacherInfoBom.summary, "style"), "STYLE"), null, null);
			viewHolder.summaryTextView.setText(spanned);
		}
		return convertView;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored here and not passed on to BaseAdapter.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);

		}
	}
	private static class ViewHolder{
		private ImageView photoImageView;
		private TextView nameTextView,titleTextView,summaryTextView,articleText,fansText;
		private LinearLayout numberLL;
	}
}
