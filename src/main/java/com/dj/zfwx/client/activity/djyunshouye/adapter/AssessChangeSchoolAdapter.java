/*
 * Shows a grid of school images from a list of school records and reports the tapped school's
 * domain to a registered listener. onCreateViewHolder inflates one image cell per row.
 * onBindViewHolder loads the record's image URL through Picasso with a rounded-corner transform,
 * or shows a placeholder drawable when the URL is null or blank. The click handler passes the
 * record's domain out through OnAssessChangedListener. The list reference given to the constructor
 * is kept as is and read again on every bind and every click.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.FindAllSchoolBean;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AssessChangeSchoolAdapter extends RecyclerView.Adapter<AssessChangeSchoolAdapter.ViewHolder> {
    private Context context;
    List<FindAllSchoolBean.ResultBean> allSchoolList;

    public AssessChangeSchoolAdapter(Context context, List<FindAllSchoolBean.ResultBean> allSchoolList) {
        this.context = context;
        this.allSchoolList = allSchoolList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_djy_jgg, null, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // allSchoolList must be non-null here. For a null list getItemCount returns 0, so bind is
        // only reached for rows that exist.
        if (allSchoolList.size() > 0 && allSchoolList.get(position) != null) {
            if (allSchoolList.get(position).getImgurl() != null) {
                if (!allSchoolList.get(position).getImgurl().equals("") && allSchoolList.get(position).getImgurl().trim().length() > 0) {
                    Picasso.with(context).load(allSchoolList.get(position).getImgurl()).transform(new RoundTransform(0))
                            .placeholder(R.drawable.djy_jgg_zhanwei)//默认加载图片
                            .error(R.drawable.djy_jgg_zhanwei)//默认加载图片
                            .into(holder.item_jgg_img);
                } else {
                    // Cancelling any pending Picasso request for this recycled view stops an
                    // earlier row's image from arriving after the placeholder is set.
                    Picasso.with(context).cancelRequest(holder.item_jgg_img);
                    holder.item_jgg_img.setImageResource(R.drawable.djy_jgg_zhanwei);
                }
            } else {
                Picasso.with(context).cancelRequest(holder.item_jgg_img);
                holder.item_jgg_img.setImageResource(R.drawable.djy_jgg_zhanwei);
            }
        }

        // The handler captures the position from this bind. A tap does nothing when the record or
        // its domain is null, or when no listener is registered.
        holder.item_jgg_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(allSchoolList.get(position)!=null && allSchoolList.get(position).getDomain()!=null){
                    if(onAssessChangedListener!=null){
                        onAssessChangedListener.onAssessChanged(allSchoolList.get(position).getDomain());
                    }
                }

            }
        });

    }





    @Override
    public int getItemCount() {
        if (allSchoolList != null && allSchoolList.size() > 0) {
            return allSchoolList.size();
        } else {
            return 0;
        }
    }

    /**
     * Optional; while it is unset, taps are ignored.
     */
    OnAssessChangedListener onAssessChangedListener;

    public void setOnAssessChangedListener(OnAssessChangedListener onAssessChangedListener) {
        this.onAssessChangedListener = onAssessChangedListener;
    }

    public interface OnAssessChangedListener {
        void onAssessChanged(String domain);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView item_jgg_img;

        public ViewHolder(View itemView) {
            super(itemView);
            item_jgg_img = itemView.findViewById(R.id.item_jgg_img);
        }
    }
}
