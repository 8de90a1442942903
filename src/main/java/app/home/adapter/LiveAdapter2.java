/*
 * Lists live-course cover images in a RecyclerView, one row per entry of the list taken from the
 * play bean given to the constructor. Each bound row loads its image with Picasso. When a listener
 * is registered, a click reports the clicked entry through LiveItemClickListener.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.StartActivityListPlayBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveAdapter2 extends RecyclerView.Adapter<LiveAdapter2.LiveViewHolder> {

    private Context context;
    private List<HomeDataNewBean.CsLiveListBean> items;
    private LiveItemClickListener listener;
    public LiveAdapter2(Context context, StartActivityListPlayBean playbean) {
        this.context = context;
        // The adapter keeps the bean's list itself, so the row count follows that list's current
        // size. The list must not be null.
        this.items=playbean.list;
    }


    @Override
    public void onBindViewHolder(LiveViewHolder holder, final int position) {

        // The cover URL goes to Picasso without an emptiness check. The home placeholder shows
        // while the image loads and when the load fails.
        Picasso.with(context).load(items.get(position).csImg).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).into(holder.coverImage);
        // The handler goes on the inner item layout rather than on the row root. It is only set
        // when a listener was registered before this bind.
        if (listener != null)
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onListItemClick(items.get(position));
                }
            });
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_start_activity_new_recycler_item, parent, false);
        return new LiveViewHolder(view);
    }

    public class LiveViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public LinearLayout itemLayout;

        public LiveViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_img);
            itemLayout = itemView.findViewById(R.id.ll_item);
        }

    }

    /**
     * Rows that are already bound keep their previous handler until they are bound again.
     */
    public void setOnItemClickListener(LiveItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    public interface LiveItemClickListener {
        void onListItemClick(HomeDataNewBean.CsLiveListBean hsaCourses);
    }

}
