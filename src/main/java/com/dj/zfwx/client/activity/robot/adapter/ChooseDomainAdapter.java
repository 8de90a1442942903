/*
 * Shows the names from a list of ChoicesBean as tappable titles in a RecyclerView and reports the
 * tapped bean to an ItemClick listener. setBeans copies the given list into the adapter's own list
 * and refreshes every row. The listener is read at tap time, so it can be set before or after
 * binding.
 */
package com.dj.zfwx.client.activity.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.robot.bean.ChoicesBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseDomainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private ItemClick mItemClick;

    public interface ItemClick{
        void onItemClick(ChoicesBean bean);
    }

    private String[] icon = new String[]{"律师","申请执业","司法鉴定","公证","高校","司考","企业","基层法工","居民","村民","金融","仲裁","政府","公检法纪","青少年","事业社团"};
    private int[] iconId = new int[]{0, 12, 1, 3, 5, 6, 4, 14, 10, 11, 2, 13,8,9,15,7};
    private List<ChoicesBean> mBeans = new ArrayList<>();
    private LayoutInflater layoutInflater;
    public ChooseDomainAdapter(Context context){
        this.layoutInflater = LayoutInflater.from(context);

    }
    @Override
    public int getItemCount() {
        return mBeans.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((WelcomeHolder)holder).show(mBeans.get(position));
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new WelcomeHolder(layoutInflater.inflate(R.layout.item_welcome_domain, parent, false));
    }
    private class WelcomeHolder extends  RecyclerView.ViewHolder{

        private TextView tv_title;


        /**
         * Rebinds the title and replaces the click listener each time a holder is bound, so a tap
         * reports the bean last bound to that row. A null bean returns before touching the views.
         */
        private void show(final ChoicesBean domainBean){
            if (domainBean == null){
                return ;
            }
            tv_title.setText(domainBean.getName());

            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClick!=null){
                        mItemClick.onItemClick(domainBean);
                    }
                }
            });

        }

        private WelcomeHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Clears and refills mBeans rather than keeping the caller's list, so later changes to that
     * list don't reach the adapter until setBeans is called again. A null argument makes addAll
     * throw.
     */
    public void setBeans(List<ChoicesBean> beans) {
        mBeans.clear();
        mBeans.addAll(beans);
        notifyDataSetChanged();
    }


    public void setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
    }
}
