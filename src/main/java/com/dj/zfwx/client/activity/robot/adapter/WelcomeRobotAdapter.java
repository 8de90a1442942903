/*
 * Supplies QuestionBean entries to a ListView-style widget as icon, title and subtitle rows, using
 * the same row layout and '|' question format as the RecyclerView welcome adapter. It owns its
 * list: addData appends and setData replaces, and both trigger a full refresh. getView reuses
 * convertView and its tagged ViewHolder, so view lookups run once per inflated row.
 */
package com.dj.zfwx.client.activity.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.bean.QuestionBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WelcomeRobotAdapter  extends BaseAdapter {

    private List<QuestionBean> objects;
    private LayoutInflater layoutInflater;
    private Context context;
    private String url_head;

    public WelcomeRobotAdapter(Context context) {
        this.objects = new ArrayList<>();
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends in order without removing duplicates. The argument must be non-null, since addAll
     * throws on null.
     */
    public void addData(List<QuestionBean> datas) {
        objects.addAll(datas);
        notifyDataSetChanged();
    }

    public void setData(List<QuestionBean> datas) {
        objects.clear();
        objects.addAll(datas);
        notifyDataSetChanged();
    }

    public void setUrl_head(String url_head) {
        this.url_head = url_head;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public QuestionBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes whenever setData replaces or reorders
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // Inflates the row without a parent and stores a new ViewHolder as its tag, so a
            // recycled convertView skips both the inflation and the view lookups.
            convertView = layoutInflater.inflate(R.layout.item_welcome_question,null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    // question format: "icon|title|subtitle"
    private void initializeViews(QuestionBean message, ViewHolder holder) {
        // Needs at least three parts after splitting on '|'. The icon path is appended to
        // url_head, and a url_head that is still null at bind time is concatenated as the text
        // "null".
        String[] split = message.getQuestion().split("\\|");
        Picasso.with(context).load(url_head + split[0])
                .placeholder(R.drawable.shape_start_activity_grid_bg)
                .error(R.drawable.shape_start_activity_grid_bg)
                .into(holder.iv_icon);
        holder.tvTitle.setText(split[1]);
        holder.tvSubTitle.setText(split[2]);

    }
    protected class ViewHolder {


        private TextView tvTitle,tvSubTitle;
        private ImageView iv_icon;
        public ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }

}
