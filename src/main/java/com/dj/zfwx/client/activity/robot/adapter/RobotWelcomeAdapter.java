/*
 * Renders QuestionBean entries as icon, title and subtitle cards in a RecyclerView and forwards
 * taps on a card to an ItemClick listener. Each question string is split on '|' into an icon path,
 * a title and a subtitle. The icon path is appended to url_head and loaded with Picasso. The view
 * type is a single adapter-wide value set through setType, and both branches inflate the same
 * layout into the same holder.
 */
package com.dj.zfwx.client.activity.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.bean.QuestionBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RobotWelcomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_MAIN = 1;
    public static final int TYPE_DIANDU = 2;

    private ItemClick mItemClick;

    /**
     * Keeps the caller's list by reference and redraws everything. The list must not be null,
     * because getItemCount calls size on it.
     */
    public void setObjects(List<QuestionBean> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    public interface ItemClick {
        void onItemClick(QuestionBean bean);
    }

    private List<QuestionBean> objects;
    private LayoutInflater layoutInflater;
    private String url_head;

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl_head(String url_head) {
        this.url_head = url_head;
    }

    private Context context;
    public RobotWelcomeAdapter(List<QuestionBean> objects, Context context) {
        this.objects = objects;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * Every position reports the same type, so the default of 0 before setType is called takes the
     * non-TYPE_MAIN branch in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RobotWelComeViewHolder) {
            ((RobotWelComeViewHolder) holder).show(objects.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MAIN){
            return new RobotWelComeViewHolder(layoutInflater.inflate(R.layout.item_welcome_question, parent, false));
        }else{
            return new RobotWelComeViewHolder(layoutInflater.inflate(R.layout.item_welcome_question, parent, false));
        }

    }

    class RobotWelComeViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sub_title,tv_title;
        RelativeLayout item_rl;

        RobotWelComeViewHolder(View itemView) {
            super(itemView);
            tv_sub_title = (TextView) itemView.findViewById(R.id.tv_sub_title);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            item_rl = (RelativeLayout) itemView.findViewById(R.id.item_rl);
        }

        ImageView iv_icon;

        // question format: "icon|title|subtitle"
        private void show(final QuestionBean questionBean) {
            // Requires at least three '|'-separated parts, or indexing split[1] or split[2]
            // throws. For "a.png|Title|Sub" the icon URL is url_head + "a.png". Picasso shows the
            // grid background shape while loading and on failure.
            String[] split = questionBean.getQuestion().split("\\|");
            Picasso.with(context).load(url_head + split[0])
                    .placeholder(R.drawable.shape_start_activity_grid_bg)
                    .error(R.drawable.shape_start_activity_grid_bg)
                    .into(iv_icon);
            tv_title.setText(split[1]);
            tv_sub_title.setText(split[2]);
            // The listener is replaced on each bind, so a recycled card reports the question last
            // bound to it.
            item_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClick != null){
                        mItemClick.onItemClick(questionBean);
                    }
                }
            });

        }
    }

    public void setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
    }
}
