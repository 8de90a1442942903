/*
 * Shows a fixed window of up to four course items from a longer list and rotates it. Each change()
 * call advances offset by one page and redraws, and onBindViewHolder maps each visible slot to
 * list entry (offset * SHOW_NUM + slot) modulo the list size. offset starts at -1; in that state
 * binding leaves the rows untouched until the first change() moves it to page 0. reset, restart,
 * startLoop and stopLoop only set offset and do not redraw, so the new page appears on the next
 * bind. A click hands the bound item to the registered listener.
 */
package app.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.VideoViewHolder> {

    private static final int SHOW_NUM = 4;

    private Context context;
    private List<HomeDataNewBean.CsGkListBean> items;
    /**
     * -1 marks the not-yet-started state, in which binding is skipped. Values of 0 and above count
     * the pages shown.
     */
    private int offset = -1;
    private VideoItemClickListener listener;

    public HomeVideoAdapter(Context context, List<HomeDataNewBean.CsGkListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * From the initial -1, the first call shows page 0. Each later call moves the window on by
     * SHOW_NUM items.
     */
    public void change() {
        offset++;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter to the skipped-bind state without a redraw. A later change() then starts
     * again at page 0.
     */
    public void reset() {
        offset = -1;
    }

    public void restart() {
        offset = 0;
    }

    /** Shows the first page; the caller's task then pages on with change(). */
    public void startLoop() {
        offset = 0;
    }

    /** Shows the first page, which stays while no task calls change(). */
    public void stopLoop() {
        offset = 0;
    }


    @Override
    public void onBindViewHolder(VideoViewHolder holder, int p) {
        // While offset is -1 the holder is returned unbound, so it keeps whatever its inflated
        // layout or previous bind left in it.
        if(offset==-1){
            System.out.println("231212--- "+"index="+offset);
            return;
        }

        // Pages through the list SHOW_NUM items at a time, wrapping around
        final int index = (offset * SHOW_NUM + p) % items.size();

        // Worked example: with 10 items and offset 2, slot 3 gives (2 * 4 + 3) % 10 = 1. The four
        // slots show entries 8, 9, 0 and 1, so the page wraps to the start of the list.
        Log.i("VideoAdapter", "231116----"+"SHOW_NUM="+SHOW_NUM+" , index="+offset+
                " , p="+p+" , 长度="+items.size());
        Log.i("VideoAdapter", "231116----"+"position:" + index+", name= "+items.get(index).csName);
        if (!TextUtils.isEmpty(items.get(index).csImg)) {
            Picasso.with(context).load(items.get(index).csImg).transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4))).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).into(holder.coverImage);
        } else {
            // Cancelling first stops an earlier load for this recycled view from overwriting the
            // placeholder set next.
            Picasso.with(context).cancelRequest(holder.coverImage);
            holder.coverImage.setImageResource(R.drawable.img_start_activity_new_home_bg_normal);
        }
        holder.titleView.getPaint().setFakeBoldText(true);
        holder.titleView.setText(items.get(index).csName);
        holder.nameView.setText(items.get(index).tchNames);
        // csHour is truncated to an int before the minutes suffix is appended.
        holder.timeView.setText((int)items.get(index).csHour + "分钟");
        // Each bind replaces the handler with one tied to this bind's index. If no listener is
        // set, no handler is attached.
        if (listener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onListItemClick(items.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns at most SHOW_NUM rows. With an empty list it returns 0, so onBindViewHolder
        // never reaches the modulo by zero.
        return Math.min(SHOW_NUM,items.size());
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lschannel_recycler_video, parent, false);
        return new VideoViewHolder(view);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleView;
        public TextView nameView;
        public TextView timeView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_img);
            titleView = itemView.findViewById(R.id.tv_title);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }

    public void setOnItemClickListener(VideoItemClickListener listener) {
        this.listener = listener;
    }

    public interface VideoItemClickListener {
        void onListItemClick(HomeDataNewBean.CsGkListBean bean);
    }
}
