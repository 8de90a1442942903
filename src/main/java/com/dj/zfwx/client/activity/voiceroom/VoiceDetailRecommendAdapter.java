/*
 * A RecyclerView adapter for recommended courses that behaves like the like adapter. It shows at
 * most three items from the list at a time, and change moves the window on by three, wrapping
 * round the list. Each row shows a Picasso-loaded image, a title and a video badge for courses
 * whose cs_type is not 1. A tap calls the shared JumpNewLessonListener and then opens the voice or
 * lecture screen. The rows use the same item layout and view ids as the like adapter.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.content.Intent;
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
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.bean.CourseRelated;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VoiceDetailRecommendAdapter extends RecyclerView.Adapter<VoiceDetailRecommendAdapter.ViewHolder> {
    private static final String TAG = "VideoAdapter";
    private Context mContext;
    private List<CourseRelated> mList;
    private View.OnClickListener recommendJumpClickListener;
    private VoiceDetailLikeAdapter.JumpNewLessonListener jumpNewLessonListener;
    /**
     * Incremented by change and never reset; positions wrap with the modulo in onBindViewHolder.
     */
    private int index;

    public VoiceDetailRecommendAdapter(Context context, List<CourseRelated> list, View.OnClickListener recommendJumpClickListener, final VoiceDetailLikeAdapter.JumpNewLessonListener jumpNewLessonListener) {
        mContext = context;
        mList = list;
        this.recommendJumpClickListener = recommendJumpClickListener;
        this.jumpNewLessonListener = jumpNewLessonListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_detial_like, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // Example: with 4 courses, index 2 and row 1, the position is (6 + 1) % 4 = 3.
        // getItemCount returns zero for an empty list, so this modulo never divides by zero.
        final int position = (index * SHOW_NUM + i) % (mList.size());
        Log.i(TAG, "----position:" + position);
        // With no image URL any pending load is cancelled and the placeholder is shown.
        if (!TextUtils.isEmpty(mList.get(position).img)) {
            Picasso.with(mContext).load(mList.get(position).img).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).into(holder.img);
        } else {
            Picasso.with(mContext).cancelRequest(holder.img);
            holder.img.setImageResource(R.drawable.img_start_activity_new_home_bg_normal);
        }
        holder.title.setText(mList.get(position).name);
        holder.voice_detail_cainixihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The jump listener runs before either screen is started, and it must be non-null.
                jumpNewLessonListener.jumpNewLesson();
                // cs_type 1 goes to VoiceFreeLectureActivity with VOICEFRAGMENTID. Other types go
                // to LectureSetNewActivity with LECTUREID and ISFROMEID set to true.
                if (mList.get(position).cs_type==1){
                    Intent intent = new Intent(mContext,VoiceFreeLectureActivity.class);
                    intent.putExtra("VOICEFRAGMENTID",mList.get(position).id);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext,LectureSetNewActivity.class);
                    intent.putExtra("LECTUREID",mList.get(position).id);
                    intent.putExtra("ISFROMEID",true);
                    mContext.startActivity(intent);
                }
            }
        });
        if(mList.get(position).cs_type==1){
            // INVISIBLE hides the video badge without collapsing its space.
            holder.voice_shipin_logo.setVisibility(View.INVISIBLE);
        }else {
            holder.voice_shipin_logo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // At most SHOW_NUM rows; a list of one course shows one row.
        return Math.min(SHOW_NUM, mList.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public ImageView  voice_shipin_logo;
        public TextView title;
        public RelativeLayout voice_detail_cainixihuan;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.voice_likeimg);
            voice_shipin_logo = itemView.findViewById(R.id.voice_shipin_logo);//有视频logo
            title = itemView.findViewById(R.id.voice_liketitle);
            voice_detail_cainixihuan = itemView.findViewById(R.id.voice_detail_cainixihuan);
        }
    }

    private static final int SHOW_NUM = 3;

    /**
     * Advances the window by three courses and rebinds all rows.
     */
    public void change() {
        this.index++;
        this.notifyDataSetChanged();
    }
}
