/*
 * Tells DiffUtil how an old and a new list of comment entries differ, so an adapter can apply
 * targeted updates. Both lists are held by reference, so they should stay unchanged while the diff
 * is computed.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

import androidx.recyclerview.widget.DiffUtil;

import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean;

import java.util.List;

public class MyDiffCallback extends DiffUtil.Callback {

    private List<CommentListBean.ResultBean.DataBean> oldList;
    private List<CommentListBean.ResultBean.DataBean> newList;

    public MyDiffCallback(List<CommentListBean.ResultBean.DataBean> oldList, List<CommentListBean.ResultBean.DataBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // 通过评论ID判断两个item是否是同一个
        CommentListBean.ResultBean.DataBean oldItem = oldList.get(oldItemPosition);
        CommentListBean.ResultBean.DataBean newItem = newList.get(newItemPosition);
        // Identity rests on the comment ID alone, so an edited comment keeps its place and is
        // checked for content changes instead.
        return oldItem.getCommentId() == newItem.getCommentId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // 判断两个item的内容是否相同
        CommentListBean.ResultBean.DataBean oldItem = oldList.get(oldItemPosition);
        CommentListBean.ResultBean.DataBean newItem = newList.get(newItemPosition);
        // DiffUtil asks this only for pairs that passed areItemsTheSame; the answer depends on how
        // DataBean defines equals, and false marks the item as changed.
        return oldItem.equals(newItem);
    }
}
