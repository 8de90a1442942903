/*
 * Shows a rotating window of up to three reading items from a longer list. change() advances
 * offset by one page and redraws, and each slot binds list entry (offset * SHOW_NUM + slot) modulo
 * the list size. Unlike the video adapter, offset starts at 0, so the first page binds at once. A
 * click passes the item's courseId, as a string, to the registered listener.
 */
package app.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReadAdapter extends RecyclerView.Adapter<ReadAdapter.ReadViewHolder> {

    private static final int SHOW_NUM = 3;

    private Context context;
    private List<HomeDataNewBean.CsLdtListBean> items;
    /**
     * Counts the pages shown so far. It starts at Java's default of 0 and only grows through
     * change().
     */
    private int offset;
    private ReadItemClickListener listener;

    public ReadAdapter(Context context, List<HomeDataNewBean.CsLdtListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void change() {
        offset++;
        notifyDataSetChanged();
    }


    /**
     * Worked example: with 7 items and offset 2, slot 1 gives (2 * 3 + 1) % 7 = 0. The page's
     * slots 0 to 2 show entries 6, 0 and 1, so the window wraps to the start of the list.
     */
    @Override
    public void onBindViewHolder(ReadViewHolder holder, int p) {
        // Pages through the list SHOW_NUM items at a time, wrapping around
        final int index = (offset * SHOW_NUM + p) % items.size();
        Log.i("ReadAdapter", "----position:" + index);
        if (!TextUtils.isEmpty(items.get(index).csImg)) {
            Picasso.with(context).load(items.get(index).csImg).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).into(holder.coverImage);
        } else {
            // Cancelling first stops an earlier load for this recycled view from overwriting the
            // placeholder set next.
            Picasso.with(context).cancelRequest(holder.coverImage);
            holder.coverImage.setImageResource(R.drawable.img_start_activity_new_home_bg_normal);
        }
        holder.titleView.setText(items.get(index).csName);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // courseId is sent in its string form, so 42 becomes "42".
                    listener.onListItemClick(items.get(index).courseId+"");
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // With fewer than three items, every item is shown, though the order can shift between
        // pages: with 2 items, offset 1 shows entries 1 and 0. An empty list yields 0 rows, so the
        // modulo is never reached.
        return Math.min(SHOW_NUM,items.size());
    }

    @Override
    public ReadViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_start_activity_new_recycler_read, parent, false);
        return new ReadViewHolder(view);
    }

    public class ReadViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView coverImage;
        public TextView titleView;
        public View spacerView;

        public ReadViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_img);
            titleView = itemView.findViewById(R.id.tv_title);
            spacerView = itemView.findViewById(R.id.zhanwei_view);
            itemLayout = itemView.findViewById(R.id.ll_item);

        }
    }

    public void setOnItemClickListener(ReadItemClickListener listener) {
        this.listener = listener;
    }

    public interface ReadItemClickListener {
        void onListItemClick(String id);
    }
}
