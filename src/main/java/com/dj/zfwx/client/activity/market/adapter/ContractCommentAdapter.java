/*
 * Fills a ListView with ContractComment rows showing an avatar, name, date and comment text. Rows
 * are recycled through a ViewHolder stored in the view tag. The avatar is fetched with Picasso
 * from a fixed base URL plus the comment's photo field.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.ContractComment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContractCommentAdapter extends BaseAdapter{
	private List<ContractComment> mCommentListDatas;//评论列表数据
	private LayoutInflater mInflater;//用于填充布局
	private Context mContext;
	public ContractCommentAdapter(Context context,List<ContractComment> contractCommentListDatas){
		this.mCommentListDatas=contractCommentListDatas;
		this.mContext=context;
		this.mInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty and gives zero rows, so getView and getItem are not reached.
		int count=0;
		if(mCommentListDatas!=null){
			count=mCommentListDatas.size();
		}
		return count;
	}

	@Override
	public ContractComment getItem(int position) {
		return mCommentListDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
		// First use of a row: inflate the layout and cache its four child views in a holder kept
		// in the tag.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.adapter_contract_comment, null);
			viewHolder.mHeaderIcon=(ImageView) convertView.findViewById(R.id.contract_comment_header);
			viewHolder.mName=(TextView) convertView.findViewById(R.id.comment_name);
			viewHolder.mDate=(TextView) convertView.findViewById(R.id.comment_time);
			viewHolder.mContent=(TextView) convertView.findViewById(R.id.comment_content);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();				
		}
		// The photo is loaded even when the field is empty, in which case the URL is the base
		// prefix alone; the placeholder and the error image share the default icon.
		String picPath = "https://media.example/photo/" + getItem(position).photo;
		Picasso.with(mContext)
				.load(picPath)
				.placeholder(R.drawable.contract_defult_icon)//设置占位图
				.error(R.drawable.contract_defult_icon)//设置错误图片
				.into(viewHolder.mHeaderIcon);
		ContractComment data=getItem(position);
		//设置评论人姓名
		viewHolder.mName.setText(data.realName);
		//设置评论时间_取前面的 年月日
		String[] split = data.commentTime.split("T");
		// split("T")[0] keeps the part before the first T, so dateTtime shows as date, and a value
		// with no T is shown whole.
		viewHolder.mDate.setText(split[0]);
		//显示评论内容
		viewHolder.mContent.setText(data.commentContent);
		return convertView;
	}
		public final class ViewHolder{
			public ImageView mHeaderIcon;//评论头像	
			public TextView mName;//名字
			public TextView mDate;//时间
			public TextView mContent;//内容		
	}

}
