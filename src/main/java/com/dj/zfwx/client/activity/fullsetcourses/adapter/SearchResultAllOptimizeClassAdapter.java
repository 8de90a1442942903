/*
 * Binds a list of search-result items to rows inflated from item_ssresult_class in a RecyclerView.
 * For each row, onBindViewHolder reads the item's domain, activity name, status, image URL,
 * advertising text and begin time. It writes them into the widgets that the ViewHolder looked up
 * once when the row was created. Row clicks go to the AllLecItemClick callback, which the owner
 * registers with setAllLecItemClickListener.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.AutoMutliSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchResultAllOptimizeClassAdapter extends RecyclerView.Adapter<SearchResultAllOptimizeClassAdapter.ViewHolder> {

    private Context context;
    /**
     * Stored by reference from the constructor. getItemCount calls size() on it with no null
     * check, so it must be non-null before the adapter is attached.
     */
    private List<AutoMutliSearchBean.ResultBean.DataBean.DataItemBean> itemList;
    private int totalCount;
    /**
     * Package-visible callback. While it is null, row clicks are ignored.
     */
    AllLecItemClick allLecItemClick;

    public SearchResultAllOptimizeClassAdapter(Context context, List<AutoMutliSearchBean.ResultBean.DataBean.DataItemBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setAllLecItemClickListener(AllLecItemClick allLecItemClick) {
        this.allLecItemClick = allLecItemClick;
    }

    public interface AllLecItemClick {
        void onItemClick(int position);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Returns early on an empty list. Past this point every widget is either set or reset, so
        // a recycled row never keeps text or images from an earlier item.
        if (null == itemList || itemList.size() <= 0) {
            return;
        }
        final AutoMutliSearchBean.ResultBean.DataBean.DataItemBean bean = itemList.get(position);
        if (null == bean) {
            return;
        }
        // A missing domain clears the icon instead of leaving the previous row's drawable.
        if (null != bean.getDomain()) {
            holder.item_domainimg.setImageDrawable(TitleIconUtil.getLecDomainImg(context,bean.getDomain()));
        } else {
            holder.item_domainimg.setImageDrawable(null);
        }
        // Bold is applied on every bind because holders are reused.
        holder.item_title.getPaint().setFakeBoldText(true);
        // A non-empty name with a status gets TitleIconUtil.str prepended and goes through
        // titleClassIcon together with that status. Without a status the name is only rendered
        // from HTML. A null or empty name blanks the title.
        if (null != bean.getActivityName()) {
            if (!bean.getActivityName().equals("")) {
                if (null != bean.getStatus()) {
                    String contents = TitleIconUtil.str + bean.getActivityName();
                    holder.item_title.setText(TitleIconUtil.titleClassIcon(context, Html.fromHtml(contents), bean.getStatus()));
                } else {
                    holder.item_title.setText(Html.fromHtml(bean.getActivityName()));
                }
            } else {
                holder.item_title.setText("");
            }
        } else {
            holder.item_title.setText("");
        }
        // With a URL, Picasso fits the image to the view, rounds it with a dp_4 radius and shows
        // rmjp_right while loading or on error. Without a URL, any pending load into this reused
        // view is cancelled first, so it cannot later overwrite the placeholder set next.
        if (null != bean.getActivityImg() && !bean.getActivityImg().equals("")) {
            Picasso.with(context).load(bean.getActivityImg()).fit().transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4)))
                    .placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into(holder.item_img);
        } else {
            Picasso.with(context).cancelRequest(holder.item_img);
            holder.item_img.setImageResource(R.drawable.rmjp_right);
        }

        if (null != bean.getCsAdvertising()) {
            if (!bean.getCsAdvertising().equals("")) {
                holder.item_des.setText(Html.fromHtml(bean.getCsAdvertising()));
            } else {
                holder.item_des.setText("");
            }
        } else {
            holder.item_des.setText("");
        }

        if (null != bean.getBeginTimeStr()) {
            if (!bean.getBeginTimeStr().equals("")) {
                holder.item_time.setText("开课：" + bean.getBeginTimeStr());
            } else {
                holder.item_time.setText("");
            }
        } else {
            holder.item_time.setText("");
        }

        // The divider shows only on the first row, and only when more rows follow. With three
        // items, position 0 shows it and positions 1 and 2 hide it. A single item hides it.
        if (0 == position) {
            if (position == itemList.size() - 1) {
                holder.itemline.setVisibility(View.INVISIBLE);
            } else {
                holder.itemline.setVisibility(View.VISIBLE);
            }
        } else {
            holder.itemline.setVisibility(View.INVISIBLE);
        }

        // The callback receives the position passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != allLecItemClick) {
                    allLecItemClick.onItemClick(position);
                }
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_ssresult_class, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the row's widgets so that binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView item_title;
        private ImageView item_img;
        private final TextView item_des;
        private final TextView item_time;
        private final View itemline;
        private final ImageView item_domainimg;

        public ViewHolder(View view) {
            super(view);

            item_title = (TextView) view.findViewById(R.id.item_title);
            item_img = (ImageView) view.findViewById(R.id.item_img);
            item_des = (TextView) view.findViewById(R.id.item_des);
            item_time = (TextView) view.findViewById(R.id.item_time);
            itemline = view.findViewById(R.id.itemline);
            item_domainimg = (ImageView) view.findViewById(R.id.item_domainimg);

        }
    }
}
