/*
 * Lists the rewarding people from a list it shares with its creator, drawing one row per entry, or
 * a single empty-state row when the list is empty. Each entry row shows the time, the name and an
 * avatar loaded with Picasso that falls back to a default icon. It also shows the divided amount
 * and a source label chosen from the entry's type.
 */
package com.dj.zfwx.client.activity.voiceroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.bean.RewardMoneyBean;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class RewardTwoRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<RewardMoneyBean.ResultBean.PageBean.DataBean> rewardPeopleList;
        Context context;
        int TYPE_ONE=0;
        int TYPE_TWO=1;
        @Override
        public int getItemCount() {
            // An empty list still yields one row so that the empty-state layout is drawn: size 0
            // gives 1 row, and size 5 gives 5 rows.
            return (rewardPeopleList.size()==0)?1:  rewardPeopleList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type depends only on whether the list is empty, so either every row is the
            // empty view or none is.
            if(rewardPeopleList.size()==0){
                return TYPE_ONE;
            }else{
                return TYPE_TWO;
            }

        }

        /**
         * The list is held by reference; the owner adds entries and calls notifyDataSetChanged to
         * show them.
         */
        public RewardTwoRecyAdapter(Context context, List<RewardMoneyBean.ResultBean.PageBean.DataBean> rewardPeopleList) {
            this.rewardPeopleList=rewardPeopleList;
            this.context=context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Only entry rows are filled; the empty-state holder has no views to bind.
            if(viewHolder instanceof ViewHolder2){
                ViewHolder2 viewHolder2=(ViewHolder2) viewHolder;
            if(rewardPeopleList!=null){
                //设置数据
                if(rewardPeopleList.get(position)!=null){
                    //设置打赏时间
                    if(rewardPeopleList.get(position).getOnLoadTime()!=null){
                        viewHolder2.reward_two_time.setText(rewardPeopleList.get(position).getOnLoadTime());
                    }else{
                        viewHolder2.reward_two_time.setText("");
                    }
                    //设置打赏人姓名
                    if(rewardPeopleList.get(position).getRealName()!=null){
                        viewHolder2.reward_two_name.setText(rewardPeopleList.get(position).getRealName());
                    }else{
                        viewHolder2.reward_two_name.setText("");
                    }
                    //打赏用户头像  复用加载异常图片
                    if(rewardPeopleList.get(position).getPhotoUrl()!=null){
                        // A URL that is blank after trimming, such as a single space, counts as
                        // missing and gets the default icon directly; otherwise the same icon
                        // serves as both placeholder and error image.
                        if(rewardPeopleList.get(position).getPhotoUrl().trim().length()>0){
                            String url=rewardPeopleList.get(position).getPhotoUrl();
                            Picasso.with(context).load(url).placeholder(R.drawable.reward_liebiao_icon).error(R.drawable.reward_liebiao_icon).into(viewHolder2.reward_two_icon);
                        }else{
                            viewHolder2.reward_two_icon.setImageResource(R.drawable.reward_liebiao_icon);
                        }
                    }else{
                        viewHolder2.reward_two_icon.setImageResource(R.drawable.reward_liebiao_icon);
                    }
                    //金额
                    String string=new DecimalFormat("0.00").format(rewardPeopleList.get(position).getDivideMoney());
                    // Uses the pattern 0.00, so a divided money of 3 shows as 3.00.
                    viewHolder2.reward_two_jine.setText(string);

                    //根据打赏类型设置来源：0 首读，1 跟读，2 分享
                    if(rewardPeopleList.get(position).getType()==0){
                        // Type values other than 0, 1 and 2 set no source text here.
                        viewHolder2.reward_two_from.setText("来自首读");
                    }else if(rewardPeopleList.get(position).getType()==1){
                        viewHolder2.reward_two_from.setText("来自跟读");
                    }else if(rewardPeopleList.get(position).getType()==2){
                        viewHolder2.reward_two_from.setText("来自分享");
                    }

                }else{//没数据
                    // A null entry blanks every field and shows the default icon.
                    viewHolder2.reward_two_name.setText("");
                    viewHolder2.reward_two_from.setText("");
                    viewHolder2.reward_two_icon.setImageResource(R.drawable.reward_liebiao_icon);
                    viewHolder2.reward_two_time.setText("");
                    viewHolder2.reward_two_jine.setText("");
                }

            }else{
                viewHolder2.reward_two_name.setText("");
                viewHolder2.reward_two_from.setText("");
                viewHolder2.reward_two_icon.setImageResource(R.drawable.reward_liebiao_icon);
                viewHolder2.reward_two_time.setText("");
                viewHolder2.reward_two_jine.setText("");
            }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // TYPE_ONE is returned only for the empty list, so it inflates the empty-state layout;
            // entry rows use reward_two_recy_item.
            if(viewType==TYPE_ONE){

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_item_three, parent,false);
                return new ViewHolder1(view);

            }else{
                View view = LayoutInflater.from(context).inflate(R.layout.reward_two_recy_item,parent, false);
                return new ViewHolder2(view);
            }

        }

    class ViewHolder2 extends RecyclerView.ViewHolder {
        private final TextView reward_two_name;
        private final TextView reward_two_from;
        private final TextView reward_two_time;
        private final TextView reward_two_jine;
        private final ImageView reward_two_icon;

        public ViewHolder2(View view) {
            super(view);
            reward_two_name = (TextView)view.findViewById( R.id.reward_two_name );
            reward_two_from = (TextView)view.findViewById( R.id.reward_two_from );
            reward_two_time = (TextView)view.findViewById( R.id.reward_two_time );
            reward_two_jine = (TextView)view.findViewById( R.id.reward_two_jine );
            reward_two_icon = (ImageView)view.findViewById( R.id.reward_two_icon );
        }
    }

    //空列表时显示的条目
    class ViewHolder1 extends RecyclerView.ViewHolder {
        public ViewHolder1(View view) {
            super(view);
        }
    }
}
