/*
 * Shows article search results as RecyclerView rows, each with a title and a thumbnail, inflated
 * from a layout id the caller gives. The title is the item's course name parsed as HTML. Picasso
 * loads the image with rounded corners. Tapping a row opens VoiceFreeLectureActivity for that
 * item's course id. The context comes from the parent in onCreateViewHolder, which RecyclerView
 * runs before it binds that holder, so binding and clicks can rely on it.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ArticleSearchBean;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchOftenArticleAdapter extends RecyclerView.Adapter<SearchOftenArticleAdapter.MyViewHolder> {

    private List<ArticleSearchBean.ResultBean.DataBean> searchHisList;
    private Context context;
    private int src;

    public SearchOftenArticleAdapter(int src, List<ArticleSearchBean.ResultBean.DataBean> searchHisList) {
        this.searchHisList = searchHisList;
        this.src = src;

    }

    @Override
    public int getItemCount() {
        return searchHisList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position1) {
        // A null item skips binding, so the reused row keeps its previous title, image and click
        // action.
        if (searchHisList.size() > 0) {
            final ArticleSearchBean.ResultBean.DataBean item = searchHisList.get(position1);
            if (item != null) {
                if (item.getCsName() != null) {
                    if (!item.getCsName().equals("")) {
                        holder.oftenlec_tv.setText(Html.fromHtml(item.getCsName()));
                    } else {
                        holder.oftenlec_tv.setText("");
                    }
                } else {
                    holder.oftenlec_tv.setText("");
                }

                if (item.getCsImg() != null && !item.getCsImg().equals("")) {
                    // The corner radius is the dp_4 dimension converted to pixels and truncated by
                    // the int cast; the same drawable shows while loading and when loading fails,
                    // so a bad image URL looks the same as a missing one.
                    Picasso.with(context)
                            .load(item.getCsImg())
                            .transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4)))
                            .placeholder(R.drawable.rmjp_right)
                            .error(R.drawable.rmjp_right)
                            .into(holder.oftenlec_img);
                } else {
                    // Cancelling matters for reused holders: a load started for an earlier row
                    // could otherwise finish later and put that row's image here.
                    Picasso.with(context).cancelRequest(holder.oftenlec_img);
                    holder.oftenlec_img.setImageResource(R.drawable.rmjp_right);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap does nothing when the course id is null; the id is read at tap
                        // time from the item this bind captured.
                        if (item.getCourseId() != null){
                            Intent intent = new Intent(context,VoiceFreeLectureActivity.class);
                            intent.putExtra("VOICEFRAGMENTID", item.getCourseId());
                            context.startActivity(intent);
                        }
                    }
                });

            }
        }
    }


    @NonNull
    @Override
    public SearchOftenArticleAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView oftenlec_tv;
        private final ImageView oftenlec_img;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            oftenlec_tv = itemView.findViewById(R.id.oftenlec_tv);
            oftenlec_img = itemView.findViewById(R.id.oftenlec_img);
        }
    }


}
