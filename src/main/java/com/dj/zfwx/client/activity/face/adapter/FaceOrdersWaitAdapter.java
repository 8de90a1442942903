/*
 * Shows face-to-face activity orders that are still waiting for payment, one card per order, with
 * the pay and cancel panel always visible. Callers fill the list through the constructor, addData
 * or clearList. Each bind reads one DataBean and its nested FacetofaceVoBean to set the order id,
 * an activity name with a status icon, a cover image, an advertising line and a start time. Row
 * taps and cancel taps go to listeners the caller registers, while the pay button builds an Intent
 * from the row's prices and opens FacePayforActivity itself.
 */
package com.dj.zfwx.client.activity.face.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dj.zfwx.client.activity.face.activity.FacePayforActivity;
import com.dj.zfwx.client.activity.face.bean.FaceGetOrdersBean;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FaceOrdersWaitAdapter extends RecyclerView.Adapter<FaceOrdersWaitAdapter.FacePageViewHolder> {
    /**
     * Backing rows. This may be the caller's own list passed to the constructor, so changes made
     * here and by the caller act on the same object; a null list means zero rows.
     */
    List<FaceGetOrdersBean.ResultBean.DataBean> list;
    Context context;
    /**
     * Scratch reference to the current row's nested activity data, overwritten on every bind, so
     * it only reflects the row bound last.
     */
    private FaceGetOrdersBean.ResultBean.DataBean.FacetofaceVoBean facetofaceVo;
    /**
     * Two-space prefix for the activity name: the first character is replaced by the status icon
     * span and the second leaves a gap before the text.
     */
    String str1 = "  ";
    /**
     * Icon picked during the latest bind; it is reassigned, or set to null, before each use.
     */
    Drawable statusIcon;

    /**
     * Appends a page of rows, creating the list on first use, then refreshes the whole
     * RecyclerView; for example 10 existing rows plus 10 new ones gives getItemCount 20.
     */
    public void addData(List<FaceGetOrdersBean.ResultBean.DataBean> data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the rows and refreshes the view; with no list there is nothing to clear and no
     * refresh is sent.
     */
    public void clearList() {
        if (list!=null){
            list.clear();
            notifyDataSetChanged();
        }
    }

    public FaceOrdersWaitAdapter(Context context, List<FaceGetOrdersBean.ResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows until data is supplied.
        return list == null ? 0 : list.size();
    }

    public interface PayOrderClickListener {
        void onPayClick(int activityId, String name, double originalPrice);
    }

    /**
     * Receives the order id of the row whose cancel button was pressed.
     */
    public interface CancelOrderClickListener {
        void onCancelClick(String orderId);
    }

    /**
     * Receives the activity id of a tapped row.
     */
    public interface OrdersWaitClickListener {
        void onOrderWaitClick(int activityId);
    }

    OrdersWaitClickListener ordersWaitClickListener;

    public void setCancelOrderClickListener(CancelOrderClickListener cancelOrderClickListener) {
        this.cancelOrderClickListener = cancelOrderClickListener;
    }

    CancelOrderClickListener cancelOrderClickListener;

    public void setOrdersWaitClickListener(OrdersWaitClickListener ordersWaitClickListener) {
        this.ordersWaitClickListener = ordersWaitClickListener;
    }

    PayOrderClickListener payOrderClickListener;

    public void setPayOrderClickListener(PayOrderClickListener payOrderClickListener) {
        this.payOrderClickListener = payOrderClickListener;
    }

    /**
     * Caches the card's views once per inflated item so binds avoid repeated findViewById lookups;
     * the three LinearLayouts are alternative footer panels, of which this adapter shows only the
     * waiting one.
     */
    public class FacePageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView order_recy_Img;
        private final TextView order_recy_orderId;
        private final TextView order_recy_name;
        private final TextView order_recy_time;
        private final LinearLayout order_item_linear;
        private final TextView order_wait_cancel;
        private final TextView order_wait_pay;
        private final LinearLayout order_wait_linear;
        private final LinearLayout order_bought_linear;
        private final LinearLayout order_canceled_linear;
        private final TextView face_csAdvertising;

        public FacePageViewHolder(View view) {
            super(view);
            order_recy_Img = (ImageView) view.findViewById(R.id.order_recy_Img);
            order_recy_orderId = (TextView) view.findViewById(R.id.order_recy_orderId);
            order_recy_name = (TextView) view.findViewById(R.id.order_recy_name);
            order_recy_time = (TextView) view.findViewById(R.id.order_recy_time);
            order_item_linear = (LinearLayout) view.findViewById(R.id.order_item_linear);
            order_wait_cancel = (TextView) view.findViewById(R.id.order_wait_cancel);
            order_wait_pay = (TextView) view.findViewById(R.id.order_wait_pay);
            order_wait_linear = (LinearLayout) view.findViewById(R.id.order_wait_linear);
            order_bought_linear = (LinearLayout) view.findViewById(R.id.order_bought_linear);
            order_canceled_linear = (LinearLayout) view.findViewById(R.id.order_canceled_linear);
            face_csAdvertising = (TextView) view.findViewById(R.id.face_csAdvertising);
        }

    }

    @Override
    public FacePageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView adds the view itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.face_orderrecy_item, parent, false);
        FacePageViewHolder viewHolder = new FacePageViewHolder(view);
        return viewHolder;
    }

    /**
     * Every path sets each bound view, using empty text or the placeholder image when data is
     * missing, because holders are recycled and would otherwise keep a previous order's content.
     */
    @Override
    public void onBindViewHolder(FacePageViewHolder holder, int position) {
        if (list != null) {
            // Each row here is an unpaid order, so the pay/cancel panel is shown and the other two
            // panels are hidden whatever the row's data says.
            holder.order_wait_linear.setVisibility(View.VISIBLE);
            holder.order_bought_linear.setVisibility(View.GONE);
            holder.order_canceled_linear.setVisibility(View.GONE);
            // Null and empty order ids both show as empty text.
            if (list.get(position).getOrderId() != null) {
                if (!list.get(position).getOrderId().equals("")) {
                    holder.order_recy_orderId.setText(list.get(position).getOrderId());
                } else {
                    holder.order_recy_orderId.setText("");
                }
            } else {
                holder.order_recy_orderId.setText("");
            }
            if (list.get(position).getFacetofaceVo() != null) {
                facetofaceVo = list.get(position).getFacetofaceVo();
                if (facetofaceVo.getActivityName() != null) {
                    // Icon size comes from dimension resources, which getDimension returns in
                    // pixels; the values are truncated to int when the bounds are set.
                    float width = context.getResources().getDimension(R.dimen.dp_33);
                    float height = context.getResources().getDimension(R.dimen.dp_15);
                    // Status 0, 1 and 2 each pick their own icon drawable; any other value leaves
                    // no icon, so the name follows two plain spaces.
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
                        statusIcon.setBounds(0, 0, (int) width, (int) height);
                    }
                    // the first leading space is drawn as the status icon, when there is one
                    String str = str1 + facetofaceVo.getActivityName();
                    SpannableString sp = new SpannableString(str);
                    if (statusIcon != null) {
                        // The span covers only index 0. For example, the name "Tax" becomes "
                        // Tax", with the icon drawn in place of the first space.
                        sp.setSpan(new CenterAlignImageSpan(statusIcon), 0, 1, 1);
                    }
                    holder.order_recy_name.setText(sp);
                } else {
                    holder.order_recy_name.setText("");
                }
                // Null, empty or whitespace-only paths skip Picasso and show the placeholder
                // directly. A non-blank path shows the placeholder while loading and again if the
                // load fails, with RoundTransform(10) applied to the loaded image.
                if (facetofaceVo.getPublicityImg() != null) {
                    if (facetofaceVo.getPublicityImg().trim().length() > 0) {
                        Picasso.with(context).load(facetofaceVo.getPublicityImg()).transform(new RoundTransform(10))
                                .placeholder(R.drawable.face_page_placeholder).error(R.drawable.face_page_placeholder)
                                .into(holder.order_recy_Img);
                    } else {
                        holder.order_recy_Img.setImageResource(R.drawable.face_page_placeholder);
                    }
                } else {
                    holder.order_recy_Img.setImageResource(R.drawable.face_page_placeholder);
                }
                if (facetofaceVo.getCsAdvertising() != null) {
                    if (!facetofaceVo.getCsAdvertising().equals("")) {
                        holder.face_csAdvertising.setText(facetofaceVo.getCsAdvertising());
                    } else {
                        holder.face_csAdvertising.setText("");
                    }
                } else {
                    holder.face_csAdvertising.setText("");
                }
                if (facetofaceVo.getBeginTimeStr() != null) {
                    holder.order_recy_time.setText(facetofaceVo.getBeginTimeStr());
                } else {
                    holder.order_recy_time.setText("");
                }
            } else {
                // Without nested activity data only the order id can be shown, so the other fields
                // are blanked.
                holder.order_recy_name.setText("");
                holder.order_recy_Img.setImageResource(R.drawable.face_page_placeholder);
                holder.face_csAdvertising.setText("");
                holder.order_recy_time.setText("");
            }
            // Listeners are read when the tap happens, so a listener set after binding still gets
            // the tap; the row used is the position captured during this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size check skips the callback when the list has been emptied after this
                    // row was bound.
                    if (ordersWaitClickListener != null&&list.size()>0) {
                        ordersWaitClickListener.onOrderWaitClick(list.get(position).getActivityId());
                    }
                }
            });
            holder.order_wait_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelOrderClickListener != null&&list!=null&&list.size()>0) {
                        cancelOrderClickListener.onCancelClick(list.get(position).getOrderId());
                    }
                }
            });
            // Paying is handled here rather than through a listener: the button opens the payment
            // screen directly with this row's data.
            holder.order_wait_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The nested activity must exist because the name, prices, address and start
                    // time all come from it.
                    if (list.size()>0&&list.get(position).getFacetofaceVo() != null) {
                        int activityId = list.get(position).getActivityId();
                        String name = list.get(position).getFacetofaceVo().getActivityName();
                        list.get(position).getTotalrealprice();

                        Intent intent = new Intent(context, FacePayforActivity.class);
                        intent.putExtra("pay_type", list.get(position).getPayType());
                        intent.putExtra("activityId", activityId);
                        intent.putExtra("activityName", name);
                        // Prices are turned into float extras through their text form; for
                        // example, an original price of 99.5 becomes "99.5" and then 99.5f.
                        intent.putExtra("cashPrice", Float.parseFloat(String.valueOf(list.get(position).getFacetofaceVo().getOriginalPrice())));
                        intent.putExtra("mixRealPrice", Float.parseFloat(String.valueOf(list.get(position).getFacetofaceVo().getRealPrice())));
                        intent.putExtra("mixErPrice", Float.parseFloat(String.valueOf(list.get(position).getEcPrice())));
                        intent.putExtra("addr", list.get(position).getFacetofaceVo().getAddr());
                        intent.putExtra("beginTimeStr", list.get(position).getFacetofaceVo().getBeginTimeStr());
                        // Tells the payment screen that the purchase started from the order list.
                        intent.putExtra("buyFrom", "orderPage");
                        context.startActivity(intent);
                    }
                }
            });
        }


    }
}
