package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.fullsetcourses.bean.FileBean;

import java.util.List;

/**
 * ViewPager2 pages of the picked images, one full-size page per FileBean. list is the caller's
 * own list, so removals there show after notifyDataSetChanged.
 */
public class AdapteImgAndFile extends RecyclerView.Adapter<AdapteImgAndFile.ImgHolder> {

    private List<FileBean> list;

    public AdapteImgAndFile(List<FileBean> list) {
        this.list = list;
    }

    @Override
    public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // ViewPager2 requires pages that fill the pager.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImgHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImgHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(list.get(position).getBitmap());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        ImgHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
