/*
 * Binds a list of VoiceFreeCategory items to course rows showing title, cover image, date or read
 * label, price labels, free badge, view, like and comment counts, and a like icon. Clicks on the
 * row, the like area and the comment area all go to the one OnRecycleviewClickListener with the
 * clicked view and the bound position, so the listener tells them apart by view.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DianduFragmentAdapter extends RecyclerView.Adapter<DianduFragmentAdapter.FreeViewHolder> {
    private Context context;
    private List<VoiceFreeCategory.ItemsBean> mList;
    private LayoutInflater inflater;
    private final static String TAG = "CoursesAdapter";
    private View.OnClickListener lecDetailClickListener;
    private View.OnClickListener lecLikeClickListener;
    private View.OnClickListener lecTalkClickListener;
    private int VIEW_TAG_VALUE_0 = 0;
    private int VIEW_TAG_VALUE_1 = 1;
    private int VIEW_TAG_VALUE_2 = 2;
    private int VIEW_TAG_VALUE_3 = 3;
    private int VIEW_TAG_VALUE_4 = 4;

    public final static int FLAG_CURRENT_FROM_VOICE = 1;    //当前是语音首页的标志位

    private int viewTag = FLAG_CURRENT_FROM_VOICE;

    private int mCurrentFrom = -1;
    private int color_blue = 0;
    private int color_red = 0;
    private int color_gray = 0;
    private int color_orange = 0;
    private OnRecycleviewClickListener mListener;
    private View.OnClickListener cangClickListener;

    /**
     * Turns the item's add time into a yyyyMMdd string for the option label.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");

    public DianduFragmentAdapter(Context mContext, List<VoiceFreeCategory.ItemsBean> mList,
                                 OnRecycleviewClickListener listener) {
        super();
        this.context = mContext;
        this.mList = mList;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // mList must be non-null; it is used as given, not copied.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(FreeViewHolder holder, final int position) {
        VoiceFreeCategory.ItemsBean bean = mList.get(position);

        if (bean == null) {
            return;
        }
        String smallimgurl1 = bean.getSmall_img().trim();
        Log.e("dianduadapter", smallimgurl1);
        holder.titleTextView.setText(bean.getName());
        AndroidUtil.loadNetImage(smallimgurl1, holder.imgCourseView, R.drawable.img_preview);

        // Date reads addtime as milliseconds since the epoch and the format uses the default time
        // zone.
        Date date = new Date(bean.getAddtime());
        String formatts= format1.format(date);
        holder.optionTextView.setText(formatts);
        // is_first is compared as text: "0" shows the first-read price in orange with a black
        // bonus note, any other value shows the first-read price in black and the follow-read
        // price in orange.
        if("0".equals((bean.getIs_first()).toString())){
            holder.mShouduShabi.setText("首读：¥ "+bean.getOriprice());
            holder.mGenduShabi.setText("（获分红权）");
            holder.mShouduShabi.setTextColor(context.getResources().getColor(R.color.color_oragin_voice));
            holder.mGenduShabi.setTextColor(context.getResources().getColor(R.color.coursemain_view_more_txt_black));
        }else{
            holder.mShouduShabi.setText("首读：¥ "+bean.getOriprice());
            holder.mGenduShabi.setText("跟读：¥ "+bean.getDisprice());
            holder.mShouduShabi.setTextColor(context.getResources().getColor(R.color.coursemain_view_more_txt_black));
            holder.mGenduShabi.setTextColor(context.getResources().getColor(R.color.color_oragin_voice));
        }
        // pay_type 1 shows both price labels and hides the free badge; any other value shows the
        // badge and hides the prices.
        if(bean.getPay_type()==1){//收费的
            holder.imgIsOrFree.setVisibility(View.GONE);
            holder.mShouduShabi.setVisibility(View.VISIBLE);
            holder.mGenduShabi.setVisibility(View.VISIBLE);
        }else{//免费的
            holder.imgIsOrFree.setVisibility(View.VISIBLE);
            holder.mShouduShabi.setVisibility(View.GONE);
            holder.mGenduShabi.setVisibility(View.GONE);
        }
        // A bought item hides the badge and replaces the date with "去阅读", whatever its pay type.
        if (bean.isIs_bought()&&bean.getPay_type()==1){//已购买，并且是收费的
            holder.imgIsOrFree.setVisibility(View.GONE);
            holder.optionTextView.setText("去阅读");
        }
        else if (bean.isIs_bought()&&bean.getPay_type()!=1){//已购买,并且是免费的
            holder.imgIsOrFree.setVisibility(View.GONE);
            holder.optionTextView.setText("去阅读");
        }

        holder.learnTextView.setText(String.valueOf(bean.getBrowse_num()));
        holder.likeTextView.setText(String.valueOf(bean.getLike()));
        holder.talkTextView.setText(String.valueOf(bean.getCommentnum()));

        // The position is captured at bind time and passed to the listener on click.
        holder.select_out_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRecycleviewClick(v, position);
            }
        });

        // is_like chooses between the two like icons on every bind, so a recycled holder never
        // keeps the previous row's icon.
        if (bean.isIs_like()) {
            holder.likesImageView.setImageResource(R.drawable.course_view_dislike_bg);
        } else {
            holder.likesImageView.setImageResource(R.drawable.course_view_like_bg);
        }

        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRecycleviewClick(v,position);
            }
        });

        holder.talkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRecycleviewClick(v,position);
            }
        });

    }


    @Override
    public DianduFragmentAdapter.FreeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DianduFragmentAdapter.FreeViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_voice_courses_view, null));
    }

    /**
     * Caches the row's child views once so binding does not look them up again.
     */
    class FreeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private TextView learnTextView;
        private TextView likeTextView;
        private TextView talkTextView;
        private ImageView likesImageView;
        private ImageView imgCourseView;
        private LinearLayout likeLayout;
        private LinearLayout talkLayout;
        private RelativeLayout select_out_rel;
        private TextView optionTextView;
        private ImageView imgIsOrFree;
        private TextView mShouduShabi;
        private TextView mGenduShabi;
        public FreeViewHolder(View view) {
            super(view);
            titleTextView = (TextView) view.findViewById(R.id.select_view_title);
            learnTextView = (TextView) view.findViewById(R.id.select_view_learn);
            likeTextView = (TextView) view.findViewById(R.id.select_view_like);
            talkTextView = (TextView) view.findViewById(R.id.select_view_talk);
            likesImageView = (ImageView) view.findViewById(R.id.select_view_like_icon);
            imgCourseView = (ImageView) view.findViewById(R.id.select_view_left_imgview);

            likeLayout = (LinearLayout) view.findViewById(R.id.select_view_like_lin);
            talkLayout = (LinearLayout) view.findViewById(R.id.select_view_talk_lin);
            select_out_rel = (RelativeLayout) view.findViewById(R.id.select_out_rel);

            optionTextView = (TextView) view.findViewById(R.id.select_view_right_option);
            imgIsOrFree = (ImageView) view.findViewById(R.id.voice_is_orfree);
            mShouduShabi = (TextView) view.findViewById(R.id.shoudu_shabi);
            mGenduShabi = (TextView) view.findViewById(R.id.gendu_shabi);

        }
    }
}
