/*
 * Shows each course bean from a list as a cell with an image and the course name in a
 * RecyclerView. onCreateViewHolder inflates one cell layout, and TrainViewHolder finds the image
 * and title views once. onBindViewHolder then loads the bean's image through Picasso, using one
 * default drawable while loading and on error, and sets the title. Taps on the image hand the bean
 * to the listener given through setListener, so that listener must be set before cells are bound
 * for them to react.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CourseTrainAdapter extends RecyclerView.Adapter<CourseTrainAdapter.TrainViewHolder> {
    private Context context;
    /**
     * Kept by reference as passed in; getItemCount reads its current size on each call.
     */
    private List<HomeDataNewBean.CsFCListBean> items;
    private OnListItemClickListener listener;

    public CourseTrainAdapter(Context context, List<HomeDataNewBean.CsFCListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(TrainViewHolder holder, final int position) {
        Picasso.with(context)
                .load(items.get(position).csImg)
                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                .error(R.drawable.img_start_activity_new_home_bg_normal)
                .into(holder.icon);
        holder.titleView.setText(items.get(position).csName);
        if (listener != null) {
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean at the position captured when the cell was bound.
                    listener.onListItemClick(items.get(position));
                }
            });
        }
    }

    @Override
    public TrainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_start_activity_new_recycler_train, parent, false));
    }

    public void setListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnListItemClickListener {
        void onListItemClick(HomeDataNewBean.CsFCListBean bean);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TrainViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView titleView;

        public TrainViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_img);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

}
