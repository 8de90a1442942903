/*
 * Binds Teacher entries to author rows with a head image, a name, fan and article counts, an HTML
 * description and a follow button. getView reuses a ViewHolder kept as the row's tag. On each bind
 * it reloads the image, fills the text again, picks the follow background from item.attention and
 * attaches new click listeners. Tapping the follow button calls the AttentionInterface with that
 * button, whose tag carries the row position. Tapping the image opens PersonalDetailActivity for
 * that teacher.
 */
package com.dj.zfwx.client.activity.voiceroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.PersonalDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.bean.Teacher;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 听书详情老师适配器
 */
public class VoiceDetailTeachersAdapter extends BaseAdapter {
    private ArrayList<Teacher> teachers;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * May be null, in which case getView hides the follow button.
     */
    private AttentionInterface listener;

    public VoiceDetailTeachersAdapter(Context context,
                             ArrayList<Teacher> teachers, AttentionInterface listener) {
        this.teachers = teachers;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public int getCount() {
        return teachers.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_voicedetail_writer, null);
            holder.img_url = (ImageView) view.findViewById(R.id.voicelecture_img_teacher_head);
            holder.name = (TextView) view.findViewById(R.id.voicelecture_txt_teacher_name);
            holder.fans = (TextView) view.findViewById(R.id.writer_fans);
            holder.article = (TextView) view.findViewById(R.id.writer_article);
            holder.desc = (TextView) view.findViewById(R.id.voicelecture_txt_teacher_intro);
            holder.attention = (RelativeLayout) view.findViewById(R.id.guanzhu_click);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Teacher item = getItem(position);

        // Shows the default icon while the image loads and if the load fails.
        Picasso.with(mContext)
                .load(item.img_url)
                .placeholder(R.drawable.contract_defult_icon)
                .error(R.drawable.contract_defult_icon)
                .into(holder.img_url);
        holder.name.setText(item.name);
        // Appending an empty string turns each count into text for setText.
        holder.fans.setText(item.funsNum + "");
        holder.article.setText(item.articleNum + "");
        // desc is parsed as HTML, so its markup shows as styled text instead of raw tags.
        holder.desc.setText(Html.fromHtml(item.desc));
        if (item.attention) {
            holder.attention
                    .setBackgroundResource(R.drawable.diandu_yiguanzhu);
        } else {
            holder.attention
                    .setBackgroundResource(R.drawable.diandu_guanzhu);
        }
        // Listeners are set on every bind, so they act on the current row's item and not on the
        // one a recycled row showed last.
        holder.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.attention(view);
            }
        });
        holder.img_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalDetailActivity.class);
                // Sent as an Integer extra under the key TEACHERID.
                intent.putExtra("TEACHERID", Integer.valueOf(item.id));
                mContext.startActivity(intent);
            }
        });
        // The position tag lets the listener work out which teacher's button was tapped from the
        // view passed to attention.
        holder.attention.setTag(position);
        // This only hides the button. The listener is set only in the constructor, so a null
        // listener stays null for the adapter's lifetime and no row needs to be shown again.
        if (listener == null) {
            holder.attention.setVisibility(View.GONE);
        }
        return view;
    }

    public final class ViewHolder {
        public ImageView img_url;
        public TextView name;
        public TextView voice_dasngzuozhe;
        public TextView fans;
        public TextView article;
        public TextView desc;
        public RelativeLayout attention;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public Teacher getItem(int position) {
        return teachers.get(position);
    }

}
