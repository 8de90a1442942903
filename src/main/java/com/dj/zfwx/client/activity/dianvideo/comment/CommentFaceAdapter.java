/*
 * Renders one page of the face grid: every entry but the last two is a tappable text face, the
 * second-last is a delete key and the last is a send key, both drawn as images. Taps go to the
 * onItemClick listener as item, delete or send callbacks carrying the adapter position. Each bound
 * holder adds its own TextWatcher to the shared EditText so the key images and enabled state
 * follow whether the box holds text. A holder drops its old watcher on rebind and on recycle,
 * which keeps one watcher per holder.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.StringUtil;

import java.util.List;

public class CommentFaceAdapter extends RecyclerView.Adapter<CommentFaceAdapter.ViewHolder> {

    public List<String> list;
    private Context context;
    private onItemClick onItemClick;
    private EditText editText;
    private boolean isNullRefresh;
    public CommentFaceAdapter(List<String> list, Context context, EditText editText) {
        this.list = list;
        this.context = context;
        this.editText = editText;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Stores the flag, rebinds every item so the keys reflect the current text, and logs each
     * entry under the tag zzz.
     */
    public void setIsNullRefresh(boolean isNullRefresh){
        this.isNullRefresh=isNullRefresh;
        notifyDataSetChanged();
        for(int i=0;i<list.size();i++){
            Log.d("zzz","lis:"+list.get(i));
        }
    }

    public void setOnItemClick(CommentFaceAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Package-private, so only classes in this package, such as AdapterReplyUnitComment, can
     * implement it.
     */
    interface onItemClick {
        void setOnItemClickListener(int position);

        void setOnDeleteClickListener(int position);

        void setOnSendClickListener(int position);
    }


    @NonNull
    @Override
    public CommentFaceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_face_item, parent, false);
        CommentFaceAdapter.ViewHolder viewHolder = new CommentFaceAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Removes the watcher left by this holder's last bind first. Without this, a rebound
        // holder would leave a stale watcher on the EditText acting on an old position.
        if (holder.watcher != null) {
            editText.removeTextChangedListener(holder.watcher);
        }
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher captured position at bind time, so it only updates the send or
                // delete key it was bound for. Text present shows the _no images and enables the
                // key; empty text shows the plain images and disables it.
                if(s.toString().length() > 0){
                    if (position==list.size()-1) {
                        holder.is_import.setImageResource(R.drawable.face_send_no);
                        holder.is_import.setEnabled(true);
                    }else if (position==list.size()-2){
                        holder.is_import.setEnabled(true);
                        holder.is_import.setImageResource(R.drawable.face_delete_no);
                    }

                } else {
                    if (position == list.size() - 1) {
                        holder.is_import.setEnabled(false);
                        holder.is_import.setImageResource(R.drawable.face_send);
                    } else if (position == list.size() - 2) {
                        holder.is_import.setEnabled(false);
                        holder.is_import.setImageResource(R.drawable.face_delete);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(holder.watcher);

        String content = editText.getText().toString();
        if (position == list.size() - 1) {
            holder.textView.setVisibility(View.GONE);
            holder.is_import.setVisibility(View.VISIBLE);
            // On bind the send key is enabled whether or not there is text, and only the image
            // differs. The watcher disables it once the text empties.
            if (StringUtil.isNullOrEmpty(content)) {
                holder.is_import.setEnabled(true);
                holder.is_import.setImageResource(R.drawable.face_send);
            } else {
                holder.is_import.setEnabled(true);
                holder.is_import.setImageResource(R.drawable.face_send_no);
            }
        } else if (position == list.size() - 2) {
            holder.textView.setVisibility(View.GONE);
            holder.is_import.setVisibility(View.VISIBLE);
            // On bind the delete key is enabled only while there is text, as the watcher keeps it.
            if (StringUtil.isNullOrEmpty(content)) {
                holder.is_import.setEnabled(false);
                holder.is_import.setImageResource(R.drawable.face_delete);
            } else {
                holder.is_import.setEnabled(true);
                holder.is_import.setImageResource(R.drawable.face_delete_no);
            }
        } else {
            // Any other position shows the face string and hides the image.
            holder.textView.setVisibility(View.VISIBLE);
            holder.is_import.setVisibility(View.GONE);
            holder.textView.setText(list.get(position));
        }

        /**
         * 表情点击事件
         */
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItemClick must be set before a face is tapped.
                onItemClick.setOnItemClickListener(position);
            }
        });
        /**
         * 发送或者删除
         */
        holder.is_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is visible only on the last two positions, so anything but the last
                // here is the delete key.
                if (position == list.size() - 1) {
                    onItemClick.setOnSendClickListener(position);
                } else {
                    onItemClick.setOnDeleteClickListener(position);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // A recycled holder may be dropped by the pool and never bound again, so its watcher
        // comes off here; a rebind adds a new one.
        editText.removeTextChangedListener(holder.watcher);
        holder.watcher = null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout parent_laysa;
        ImageView is_import;
        TextWatcher watcher;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.face);
            parent_laysa = itemView.findViewById(R.id.parent_laysa);
            is_import = itemView.findViewById(R.id.is_import);
        }
    }

}
