/*
 * Binds purchased orders into the order item layout. Each row shows the order id, the activity
 * name led by a status icon, a rounded cover image, an ad line, a start time, and one of two price
 * blocks picked by pay type. The list is given to the constructor or appended through addData and
 * emptied by clearList, and each change refreshes every row. Three optional listeners report a tap
 * on the row, the cancel button and the pay button. Each handler checks that its listener is set
 * and the list is not empty before reading the item at the bound position.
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
import com.dj.zfwx.client.activity.face.bean.FaceGetOrdersBean;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FaceOrdersBoughtAdapter extends RecyclerView.Adapter<FaceOrdersBoughtAdapter.FacePageViewHolder> {

    Context context;
    List<FaceGetOrdersBean.ResultBean.DataBean> list;
    /**
     * Shared across binds and reassigned every time a name is bound. It is set to null for an
     * unmapped status so an icon from an earlier row is not reused.
     */
    Drawable statusIcon;
    /**
     * Holds the nested activity data of the row being bound and is overwritten each time
     * onBindViewHolder finds one.
     */
    private FaceGetOrdersBean.ResultBean.DataBean.FacetofaceVoBean facetofaceVo;
    /**
     * Two spaces: the first is covered by the status icon span, and the second keeps the icon
     * apart from the name.
     */
    String prefix = "  ";
    /**
     * The list is kept by reference, so addData and clearList change the very list passed in here.
     */
    public FaceOrdersBoughtAdapter(Context context, List<FaceGetOrdersBean.ResultBean.DataBean> list) {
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
    public void addData(List<FaceGetOrdersBean.ResultBean.DataBean> list) {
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
            // Inflated against the parent but not attached, so the root's layout parameters from
            // face_orderrecy_item are kept.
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
            holder.order_wait_linear.setVisibility(View.GONE);
            holder.order_canceled_linear.setVisibility(View.GONE);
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
                    // getDimension returns pixels as a float, which is cast to int below for the
                    // icon bounds.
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
                        // A drawable needs bounds before an image span can draw it; here it is
                        // sized to the dp_33 by dp_15 dimensions.
                        statusIcon.setBounds(0, 0, (int) width, (int) height);
                    }

                    String s = prefix + facetofaceVo.getActivityName();
                    SpannableString sp = new SpannableString(s);
                    if (statusIcon != null) {
                        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(statusIcon);
                        // Covers only index 0 to 1, the first prefix space, so the icon stands in
                        // front of the name without hiding any of its characters.
                        sp.setSpan(imageSpan, 0, 1, 1);
                    }
                    holder.order_recy_name.setText(sp);
                } else {
                    holder.order_recy_name.setText("");
                }

                //图片
                if (facetofaceVo.getPublicityImg() != null) {
                    // A URL of only spaces fails the trim check and falls back to the placeholder.
                    // Picasso loads in the background, showing the placeholder meanwhile and on
                    // error.
                    if (facetofaceVo.getPublicityImg() != null && facetofaceVo.getPublicityImg().trim().length() > 0) {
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

                //paytype对应ItemView
                if (list.get(position).getPayType() == 1) {
                    holder.order_bought_linear.setVisibility(View.VISIBLE);
                    holder.order_bought_linear_mix.setVisibility(View.GONE);

                    holder.bought_cash_price.setText("" + facetofaceVo.getOriginalPrice());
                } else {
                    holder.order_bought_linear.setVisibility(View.GONE);
                    holder.order_bought_linear_mix.setVisibility(View.VISIBLE);

                    holder.bought_mix_realprice.setText("" + facetofaceVo.getRealPrice());

                    // The ec price is cut to a whole number before display, so 12.8 shows as 12.
                    int ecPrice = (int) facetofaceVo.getEcPrice();
                    holder.bought_mix_dianbi.setText(""+ecPrice);
                }

            } else {
                holder.order_recy_name.setText("");
                // Cancels any image load still pending for this recycled view so it cannot replace
                // the placeholder set next.
                Picasso.with(context).cancelRequest(holder.order_recy_Img);
                holder.order_recy_Img.setImageResource(R.drawable.face_page_placeholder);
                holder.face_csAdvertising.setText("");
                holder.order_recy_time.setText("");
                // With no activity data, neither price block is shown.
                holder.order_bought_linear.setVisibility(View.GONE);
                holder.order_bought_linear_mix.setVisibility(View.GONE);
            }

            //ItemView点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 判断监听，执行逻辑
                    if (ordersBoughtClickListener != null && list.size() > 0) {
                        // Reports only the activity id of the tapped row.
                        ordersBoughtClickListener.onOrderBoughtClick(list.get(position).getActivityId());
                    }
                }
            });

            //取消按钮
            holder.order_wait_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 判断监听，执行逻辑
                    if (cancelOrderClickListener != null && list.size() > 0) {
                        // Passes the order id as stored, which may be null or empty.
                        cancelOrderClickListener.onCancelClick(list.get(position).getOrderId());
                    }
                }
            });

            //支付按钮
            holder.order_wait_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 判断监听，执行逻辑
                    if (payOrderClickListener != null && list.size() > 0 &&
                            list.get(position).getFacetofaceVo() != null) {

                        int activityId = list.get(position).getActivityId();
                        String activityName = list.get(position).getFacetofaceVo().getActivityName();
                        // The total comes from the order item itself, not from the nested price
                        // fields shown in the row.
                        double totalrealprice = list.get(position).getTotalrealprice();

                        payOrderClickListener.onPayClick(activityId, activityName, totalrealprice);
                    }
                }
            });
        }
    }

    /**
     * Optional; while it is null, taps on the cancel button are ignored.
     */
    CancelOrderClickListener cancelOrderClickListener;
    public void setCancelOrderClickListener(CancelOrderClickListener cancelOrderClickListener) {
        this.cancelOrderClickListener = cancelOrderClickListener;
    }
    public interface CancelOrderClickListener {
        void onCancelClick(String orderId);
    }

    /**
     * Optional; while it is null, row taps are ignored.
     */
    OrdersBoughtClickListener ordersBoughtClickListener;
    public void setOrdersBoughtClickListener(OrdersBoughtClickListener ordersBoughtClickListener) {
        this.ordersBoughtClickListener = ordersBoughtClickListener;
    }
    public interface OrdersBoughtClickListener {
        void onOrderBoughtClick(int activityId);
    }

    /**
     * Optional; while it is null, taps on the pay button are ignored.
     */
    PayOrderClickListener payOrderClickListener;
    public void setPayOrderClickListener(PayOrderClickListener payOrderClickListener) {
        this.payOrderClickListener = payOrderClickListener;
    }
    public interface PayOrderClickListener {
        void onPayClick(int activityId, String activityName, double totalRealPrice);
    }

    /**
     * ViewHolder确定加载的控件
     */
    public class FacePageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView order_recy_Img;
        private final TextView order_recy_orderId;
        private final TextView order_recy_name;
        private final TextView order_recy_time;
        private final TextView order_wait_cancel;
        private final TextView order_wait_pay;
        private final LinearLayout order_wait_linear;
        private final LinearLayout order_bought_linear;
        private final LinearLayout order_canceled_linear;
        private final LinearLayout order_bought_linear_mix;
        private final TextView bought_cash_price;
        private final TextView bought_mix_realprice;
        private final TextView bought_mix_dianbi;
        private final TextView face_csAdvertising;

        /**
         * Looks up every view once per holder, including the waiting and canceled sections this
         * adapter hides.
         */
        public FacePageViewHolder(View view) {
            super(view);
            order_recy_Img = view.findViewById(R.id.order_recy_Img);
            order_recy_orderId = view.findViewById(R.id.order_recy_orderId);
            order_recy_name = view.findViewById(R.id.order_recy_name);
            order_recy_time = view.findViewById(R.id.order_recy_time);
            order_wait_cancel = view.findViewById(R.id.order_wait_cancel);
            order_wait_pay = view.findViewById(R.id.order_wait_pay);
            order_wait_linear = view.findViewById(R.id.order_wait_linear);
            order_bought_linear = view.findViewById(R.id.order_bought_linear);
            order_canceled_linear = view.findViewById(R.id.order_canceled_linear);
            order_bought_linear_mix = view.findViewById(R.id.order_bought_linear_mix);
            bought_cash_price = view.findViewById(R.id.bought_cash_price);
            bought_mix_realprice = view.findViewById(R.id.bought_mix_realprice);
            bought_mix_dianbi = view.findViewById(R.id.bought_mix_dianbi);
            face_csAdvertising = view.findViewById(R.id.face_csAdvertising);
        }
    }
}
