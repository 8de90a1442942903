/*
 * Shows class search results as RecyclerView rows, each with a title and a rounded image, and
 * opens FaceTeachDetailActivity for the tapped row's activity id. The row layout comes from the
 * caller. The Context used for Picasso, resources and starting activities is taken from the parent
 * in onCreateViewHolder, so binding relies on a holder having been created first.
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

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ClassSearchBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchOftenClassAdapter extends RecyclerView.Adapter<SearchOftenClassAdapter.MyViewHolder> {

    /**
     * Kept by reference, so changes the caller makes show up after a notify call; a null list
     * makes getItemCount throw.
     */
    private List<ClassSearchBean.ResultBean.DataBean> searchHisList;
    /**
     * Layout resource id that is inflated for every row.
     */
    private int src;
    /**
     * Null until the first onCreateViewHolder call, which sets it to the parent's context.
     */
    private Context context;


    public SearchOftenClassAdapter(int mainlecsearch, List<ClassSearchBean.ResultBean.DataBean> resultlist) {
        super();
        this.searchHisList = resultlist;
        this.src = mainlecsearch;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView oftenlec_tv;
        private final ImageView oftenlec_img;

        public MyViewHolder(View view) {
            super(view);
            oftenlec_tv = view.findViewById(R.id.oftenlec_tv);
            oftenlec_img = view.findViewById(R.id.oftenlec_img);
        }
    }


    @Override
    public int getItemCount() {
        return searchHisList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int index) {

        if (searchHisList.size() > 0) {
            final ClassSearchBean.ResultBean.DataBean s = searchHisList.get(index);
            if (s != null) {
                // A null or empty name clears the text, so a recycled row never keeps the previous
                // title; other names are rendered as HTML markup.
                if (s.getActivityName() != null) {
                    if (!s.getActivityName().equals("")) {
                        holder.oftenlec_tv.setText(Html.fromHtml(s.getActivityName()));
                    } else {
                        holder.oftenlec_tv.setText("");
                    }
                } else {
                    holder.oftenlec_tv.setText("");
                }
                // When the image URL is null or empty, nothing is loaded and the placeholder shows.
                Picasso.with(context).cancelRequest(holder.oftenlec_img);
                // The pending load for this view is cancelled and the placeholder is set first, so
                // a slow earlier request can't put an old image into a reused row.
                holder.oftenlec_img.setImageResource(R.drawable.rmjp_right);
                if (s.getActivityImg() != null) {
                    if (!s.getActivityImg().equals("")) {
                        // getDimension returns pixels as a float, and the cast truncates it; for
                        // example, 10.5 px gives a corner radius of 10.
                        float roundPx = context.getResources().getDimension(R.dimen.dp_4);
                        Picasso.with(context).load(s.getActivityImg())
                                .fit().transform(new RoundTransform((int) roundPx))
                                .placeholder(R.drawable.rmjp_right)
                                .error(R.drawable.rmjp_right)
                                .into(holder.oftenlec_img);
                    }
                }

                // A new listener is attached on every bind, replacing the one from the row's
                // earlier item.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Integer.parseInt throws NumberFormatException on an empty or non-numeric
                        // id string.
                        if (s.getActivityId() != null) {
                            Intent intent = new Intent(context, FaceTeachDetailActivity.class);
                            intent.putExtra("activityId", Integer.parseInt(s.getActivityId()));
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView adds
        // the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(src, viewGroup, false);
        //初始化view
        return new MyViewHolder(inflate);
    }
}
