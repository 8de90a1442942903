/*
 * Feeds a ListView with comment rows from a caller-supplied list of ContractCommentListBean items.
 * getView recycles rows through a ViewHolder kept in the view tag. It then fills the avatar, name,
 * star rating, text, time and a VIP badge from the item at that position. Avatars are fetched with
 * Picasso and cropped by CircleTransform, and rows without a photo get the default drawable
 * instead.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.ContractCommentListBean;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 评论列表Adapter
 */
public class CommentListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ContractCommentListBean.Item> mList;

	/**
	 * Keeps the given list itself, so later changes to it show after notifyDataSetChanged; a null
	 * list would make getCount throw.
	 */
	public CommentListAdapter(Context context,List<ContractCommentListBean.Item> list){
		this.mContext=context;
		this.mList=list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ContractCommentListBean.Item getItem(int i) {
		return mList.get(i);			
	}

	/**
	 * Returns 0 for every row, so ids carry no row identity.
	 */
	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
        // A null view means there is no recycled row: the layout is inflated once, every child
        // view is looked up, and the holder is stored in the tag for reuse.
        if(view==null)
        {
        	viewHolder=new ViewHolder();
        	view=View.inflate(mContext, R.layout.item_market_command_list, null);
        	viewHolder.ivImage=(ImageView)view.findViewById(R.id.iv_photo);
        	viewHolder.ivVip=(ImageView)view.findViewById(R.id.iv_vip);
        	viewHolder.tvName=(TextView)view.findViewById(R.id.tv_name);
        	viewHolder.rbStar=(RatingBar)view.findViewById(R.id.rv_star);
        	viewHolder.tvContent=(TextView)view.findViewById(R.id.tv_content);
        	viewHolder.tvVip=(TextView)view.findViewById(R.id.tv_vip_text);
        	viewHolder.tvDate=(TextView)view.findViewById(R.id.tv_date);
        	view.setTag(viewHolder);
        }
        else
        {
        	viewHolder=(ViewHolder)view.getTag();
        }

        ContractCommentListBean.Item item=mList.get(i);
        // With an empty photo no load is started; any pending load is cancelled and the
        // default drawable is shown.
        if(!TextUtils.isEmpty(item.photo)) {
			// The photo name is appended to a fixed base URL; the placeholder and the error image
			// are the same default drawable.
			Picasso.with(mContext).load("https://media.example/photo/" + item.photo).transform(new CircleTransform()).placeholder(R.drawable.voice_main_expert_load).error(R.drawable.voice_main_expert_load).into(viewHolder.ivImage);
		} else {
			Picasso.with(mContext).cancelRequest(viewHolder.ivImage);
			viewHolder.ivImage.setImageResource(R.drawable.voice_main_expert_load);
		}
        viewHolder.tvName.setText(item.realName);
        viewHolder.rbStar.setRating(item.starNum);
        viewHolder.tvContent.setText(item.commentContent);
        // Replacing T with a space turns a value like dateTtime into date time; commentTime must
        // not be null here.
        viewHolder.tvDate.setText(item.commentTime.replace("T"," "));
        // Both branches set visibility because a recycled row may carry an earlier item's state:
        // INVISIBLE keeps the icon's space, while GONE removes the label's.
        if(item.accountStatus==1)
        {
        	viewHolder.ivVip.setVisibility(View.VISIBLE);
        	viewHolder.tvVip.setVisibility(View.VISIBLE);
        }
        else
        {
        	viewHolder.ivVip.setVisibility(View.INVISIBLE);
        	viewHolder.tvVip.setVisibility(View.GONE);        	
        }
        
		return view;
	}

	public final class ViewHolder{
		ImageView ivImage;
		ImageView ivVip;
		TextView tvName;
		RatingBar rbStar;
		TextView tvContent;
		TextView tvVip;
		TextView tvDate;
	}
}
