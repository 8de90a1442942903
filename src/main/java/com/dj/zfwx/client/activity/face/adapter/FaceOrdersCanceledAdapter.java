/*
 * Binds canceled orders into the same order item layout as FaceOrdersBoughtAdapter, showing the
 * canceled section and hiding the waiting and bought ones. Each row fills the order id, the
 * activity name with a status icon, a rounded image, an ad line and a start time; no price is
 * shown. The list comes from the constructor or addData and is emptied by clearList, each change
 * refreshing every row. A tap on the row and a tap on the reapply button both call the single
 * optional listener with the row's activity id.
 */
package com.dj.zfwx.client.activity.face.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.helper.CenterAlignImageSpan;
import com.dj.zfwx.client.activity.face.bean.FaceOrdersCanceledBean;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FaceOrdersCanceledAdapter extends RecyclerView.Adapter<FaceOrdersCanceledAdapter.FacePageViewHolder> {

    Context context;
    List<FaceOrdersCanceledBean.ResultBean.DataBean> list;
    /**
     * Reassigned every time a name is bound and set to null for an unmapped status, so an earlier
     * row's icon is not carried over.
     */
    Drawable statusIcon;
    /**
     * Holds the nested activity data of the row currently being bound.
     */
    private FaceOrdersCanceledBean.ResultBean.DataBean.FacetofaceVoBean facetofaceVo;
    /**
     * The first space is covered by the status icon span, and the second separates it from the
     * name.
     */
    String prefix = "  ";
    /**
     * Kept by reference, so addData and clearList change the list passed in here.
     */
    public FaceOrdersCanceledAdapter(Context context, List<FaceOrdersCanceledBean.ResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return list == null ? 0 : list.size();
    }

    /**
     * 动态添加数据
     */
    public void addData(List<FaceOrdersCanceledBean.ResultBean.DataBean> list) {
        // Creates a list only when none was given; otherwise the new items go after the existing
        // ones.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清空Item数据
     */
    public void clearList() {
        // Does nothing when there is no list yet.
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * item布局
     */
    @Override
    public FacePageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item root keeps its layout
        // parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.face_orderrecy_item,parent, false);
        return new FacePageViewHolder(view);
    }

    /**
     *展示对应位置的条目数据
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FacePageViewHolder holder, int position) {
        if (list != null) {
            //根据位置得到对应bean对象中的信息
            holder.order_canceled_linear.setVisibility(View.VISIBLE);
            holder.order_wait_linear.setVisibility(View.GONE);
            holder.order_bought_linear.setVisibility(View.GONE);
            //id
            if (list.get(position).getOrderId() != null) {
                // Null and empty ids both show as empty text.
                if (!list.get(position).getOrderId().equals("")) {
                    holder.order_recy_orderId.setText(list.get(position).getOrderId());
                } else {
                    holder.order_recy_orderId.setText("");
                }
            } else {
                holder.order_recy_orderId.setText("");
            }
            //标题和图片
            if (list.get(position).getFacetofaceVo() != null) {
                facetofaceVo = list.get(position).getFacetofaceVo();
                //名字
                if (facetofaceVo.getActivityName() != null) {
                    // Pixel sizes from the dimension resources, cast to int below for the icon
                    // bounds.
                    Resources resources = context.getResources();
                    float width = resources.getDimension(R.dimen.dp_33);
                    float height = resources.getDimension(R.dimen.dp_15);

                    //对应status的icon设置
                    if (facetofaceVo.getStatus() == 0) {
                        statusIcon = context.getResources().getDrawable(R.drawable.face_zszicon);
                    } else if (facetofaceVo.getStatus() == 1) {
                        statusIcon = context.getResources().getDrawable(R.drawable.face_jxzicon);
                    } else if (facetofaceVo.getStatus() == 2) {
                        statusIcon = context.getResources().getDrawable(R.drawable.face_yjyicon);
                    } else {
                        statusIcon = null;
                    }
                    if (statusIcon != null) {
                        // The drawable needs bounds before the image span can draw it.
                        statusIcon.setBounds(0, 0, (int) width, (int) height);
                    }

                    String s = prefix + facetofaceVo.getActivityName();
                    SpannableString sp = new SpannableString(s);
                    if (statusIcon != null) {
                        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(statusIcon);
                        // The span covers only index 0 to 1, the first prefix space, so the icon
                        // sits before the name.
                        sp.setSpan(imageSpan, 0, 1, 1);
                    }
                    holder.order_recy_name.setText(sp);
                } else {
                    holder.order_recy_name.setText("");
                }

                //图片
                if (facetofaceVo.getPublicityImg() != null) {
                    // Empty and whitespace-only URLs both fall back to the placeholder. Otherwise
                    // Picasso loads in the background with the placeholder shown meanwhile and on
                    // error.
                    if (!facetofaceVo.getPublicityImg().equals("") && facetofaceVo.getPublicityImg().trim().length() > 0) {
                        Picasso.with(context)
                                .load(facetofaceVo.getPublicityImg())
                                .transform(new RoundTransform(10))
                                .placeholder(R.drawable.face_page_placeholder)
                                .error(R.drawable.face_page_placeholder)
                                .into(holder.order_recy_Img);
                    } else {
                        holder.order_recy_Img.setImageResource(R.drawable.face_page_placeholder);
                    }
                } else {
                    holder.order_recy_Img.setImageResource(R.drawable.face_page_placeholder);
                }

                //CSAdvertising广告语
                if (facetofaceVo.getCsAdvertising() != null) {
                    if (!facetofaceVo.getCsAdvertising().equals("")) {
                        holder.face_csAdvertising.setText(facetofaceVo.getCsAdvertising());
                    } else {
                        holder.face_csAdvertising.setText("");
                    }
                } else {
                    holder.face_csAdvertising.setText("");
                }

                //时间
                if (facetofaceVo.getBeginTimeStr() != null) {
                    holder.order_recy_time.setText(facetofaceVo.getBeginTimeStr());
                } else {
                    holder.order_recy_time.setText("");
                }

            } else {
                // Without activity data, the texts are cleared and the placeholder is set
                // directly.
                holder.order_recy_name.setText("");
                holder.order_recy_Img.setImageResource(R.drawable.face_page_placeholder);
                holder.face_csAdvertising.setText("");
                holder.order_recy_time.setText("");
            }

            //ItemView点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 判断监听，执行逻辑
                    if (ordersCanceledClickListener != null && list.size() > 0) {
                        // Only the activity id of the tapped row is reported.
                        ordersCanceledClickListener.onOrderWaitClick(list.get(position).getActivityId());
                    }
                }
            });

            //重新报名按钮
            holder.order_canceled_reapply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 判断监听，执行逻辑
                    if (ordersCanceledClickListener != null && list.size() > 0) {
                        // Reapply ends in the same listener call as a tap on the row.
                        ordersCanceledClickListener.onOrderWaitClick(list.get(position).getActivityId());
                    }
                }
            });
        }
    }

    /**
     * Optional; while it is null, both row and reapply taps are ignored.
     */
    OrdersCanceledClickListener ordersCanceledClickListener;
    public void setOrdersCanceledClickListener(OrdersCanceledClickListener ordersCanceledClickListener) {
        this.ordersCanceledClickListener = ordersCanceledClickListener;
    }
    public interface OrdersCanceledClickListener {
        void onOrderWaitClick(int activityId);
    }

    /**
     * ViewHolder确定加载的控件
     */
    public class FacePageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView order_recy_Img;
        private final TextView order_recy_orderId;
        private final TextView order_recy_name;
        private final TextView order_recy_time;
        private final TextView order_canceled_reapply;
        private final LinearLayout order_wait_linear;
        private final LinearLayout order_bought_linear;
        private final LinearLayout order_canceled_linear;
        private final TextView face_csAdvertising;

        /**
         * Looks up each view once per holder, including the waiting and bought sections this
         * adapter hides.
         */
        public FacePageViewHolder(View view) {
            super(view);
            order_recy_Img = view.findViewById(R.id.order_recy_Img);
            order_recy_orderId = view.findViewById(R.id.order_recy_orderId);
            order_recy_name = view.findViewById(R.id.order_recy_name);
            order_recy_time = view.findViewById(R.id.order_recy_time);
            order_wait_linear = view.findViewById(R.id.order_wait_linear);
            order_bought_linear = view.findViewById(R.id.order_bought_linear);
            order_canceled_linear = view.findViewById(R.id.order_canceled_linear);
            order_canceled_reapply = view.findViewById(R.id.order_canceled_reapply);
            face_csAdvertising = view.findViewById(R.id.face_csAdvertising);
        }
    }
}
