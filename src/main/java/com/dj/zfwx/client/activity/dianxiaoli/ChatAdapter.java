/*
 * Turns a list of ChatEntityBean messages into chat rows for a ListView, choosing a row layout
 * from each bean's type and role. getItemViewType maps that pair to a view type. getView then
 * inflates or reuses a row for that type and caches its child views in a per-type holder stored as
 * the row's tag. Avatar URLs are read on every bind from the splash bean held by MyApplication.
 * Voice bubbles are sized from width bounds the constructor derives from the screen. Taps on voice
 * bubbles, the flower link and the adopt link go out through optional listeners set with the
 * setters, and each call is skipped while its listener is null.
 */
package com.dj.zfwx.client.activity.dianxiaoli;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.bean.ChatEntityBean;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChatEntityBean> mList;

    public static final int PERSON_WORD = 1;
    /**
     * Shares the value 1 with PERSON_WORD, so a bean type of 1 cannot tell the two apart.
     */
    public static final int GIFT_FLOWER = 1;
    public static final int PERSON_VOICE = 2;
    public static final int ROBOT_ANSWER = 3;
    public static final int ROBOT_GIFT = 4;
    public static final int ROBOT_HELLO = 5;
    public static final int ROBOT_RECEIVE = 6;
    /**
     * Role values are compared with ChatEntityBean.getRole(); only ROLE_ROBOT is tested, in
     * getItemViewType.
     */
    public static final int ROLE_PERSON = 2;
    public static final int ROLE_ROBOT = 1;
    private OnAdoptClickListener mAdoptListener;
    private OnAskPermissionListener mAskPermissionListener;
    private OnCheckFlowerListener mFlowerListener;
    private OnFirstStateItemFinishListener mFinishListener;

    private OnVoiceClickListener mVoiceClickListener;
    /**
     * Set to 55% of the screen width in pixels; a voice bubble adds mMaxItemWidth/60 pixels per
     * second of audio on top of mMinItemWidth.
     */
    private int mMaxItemWidth;

    private OnVoiceLongClickListener mVoiceLongClickListener;
    /**
     * Set to 15% of the screen width; this is the bubble width for a zero-length or unparseable
     * clip.
     */
    private int mMinItemWidth;

    /**
     * Not a bean type. getItemViewType returns it for a voice message with the robot role, which
     * keeps robot and user voice rows in separate recycling pools. It is the largest view type,
     * which is why getViewTypeCount reports 8 (types 0 to 7).
     */
    private static final int ROBOT_VOICE = 7;

    /**
     * The list is held by reference, not copied, so changes the caller makes to it show up the
     * next time the adapter is refreshed. The screen width is read only once: on a 1080 px wide
     * display mMaxItemWidth is 594 and mMinItemWidth is 162.
     */
    public ChatAdapter(Context context, List<ChatEntityBean> data) {
        mContext = context;
        mList = data;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int mScreenWidth = outMetrics.widthPixels;
        mMaxItemWidth = (int) (mScreenWidth * 0.55f);
        mMinItemWidth = (int) (mScreenWidth * 0.15f);
    }

    /**
     * Loads the avatar through Picasso, cropped by CircleTransform, using a robot or user default
     * image as both placeholder and error image. An empty or null url skips the request, so the
     * ImageView keeps whatever drawable it already holds.
     */
    private void setPhoto(ImageView imageView, String url, boolean isRobot) {
        if (!TextUtils.isEmpty(url)) {
            if (isRobot)
                Picasso.with(mContext).load(url).transform(new CircleTransform()).placeholder(R.drawable.img_chat_item_photo)
                        .error(R.drawable.img_chat_item_photo).into(imageView);
            else
                Picasso.with(mContext).load(url).transform(new CircleTransform()).placeholder(R.drawable.headimg_round)
                        .error(R.drawable.headimg_round).into(imageView);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, because ListView expects view types
        // from 0 to getViewTypeCount()-1. Bean types above 7, which pass through unchanged, would
        // fall outside that range.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the robot role changes the result: type 1 becomes ROBOT_HELLO (5) and type 2
        // becomes ROBOT_VOICE (7). Every other type, and types 1 and 2 with any other role, pass
        // through unchanged. For example, type 2 with role 1 gives 7, while type 2 with role 2
        // stays PERSON_VOICE.
        int type = mList.get(position).getType();
        int role = mList.get(position).getRole();

        if (type == PERSON_WORD && role == ROLE_ROBOT) {
            return ROBOT_HELLO;
        } else if (type == PERSON_VOICE && role == ROLE_ROBOT) {
            return ROBOT_VOICE;
        } else {
            return type;
        }
    }

    @Override
    public ChatEntityBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final ChatEntityBean bean = getItem(position);
        ViewHolder1 holder1;
        final ViewHolder2 holder2;
        ViewHolder3 holder3;
        ViewHolder4 holder4;
        ViewHolder5 holder5;
        ViewHolder6 holder6;
        ViewHolder7 holder7;

        // Each getTag() cast below relies on ListView handing back only a convertView that was
        // created for the same view type, so each case finds its own holder class.
        switch (type) {
            case ROBOT_ANSWER:
                if (convertView == null) {
                    holder1 = new ViewHolder1();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_left_word, null);
                    holder1.content = (TextView) convertView.findViewById(R.id.tv_content);
                    holder1.voice = (ImageView) convertView.findViewById(R.id.iv_voice);
                    holder1.photo = (ImageView) convertView.findViewById(R.id.iv_photo);

                    convertView.setTag(holder1);
                } else {
                    holder1 = (ViewHolder1) convertView.getTag();
                }
                holder1.content.setText(bean.getContent());// 文本内容
                String photoUrl = MyApplication.getInstance().getDXLSplashBean().getDxlPhotoUrl();
                setPhoto(holder1.photo, photoUrl, true);// 头像
                break;
            case PERSON_WORD:
                if (convertView == null) {
                    holder2 = new ViewHolder2();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_right_word, null);
                    holder2.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                    holder2.content = (TextView) convertView.findViewById(R.id.tv_content);

                    convertView.setTag(holder2);
                } else {
                    holder2 = (ViewHolder2) convertView.getTag();
                }
                String userPhotoUrl = MyApplication.getInstance().getDXLSplashBean().getUserPhotoUrl();
                setPhoto(holder2.photo, userPhotoUrl, false);
                // The content goes through SpanStringUtils.getEmotionContent, and the returned
                // SpannableString is shown instead of the raw string.
                SpannableString sb = SpanStringUtils.getEmotionContent(1, mContext, holder2.content, bean.getContent());// 文本内容
                holder2.content.setText(sb);
                break;
            case ROBOT_VOICE:
                // 机器人语音
                if (convertView == null) {
                    holder3 = new ViewHolder3();
                    convertView = View.inflate(mContext, R.layout.item_chat_left_voice, null);
                    holder3.seconds = (TextView) convertView.findViewById(R.id.tv_seconds);
                    holder3.length = (ImageView) convertView.findViewById(R.id.iv_voice);
                    holder3.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                    holder3.bg = (RelativeLayout) convertView.findViewById(R.id.rl_voice);

                    convertView.setTag(holder3);
                } else {
                    holder3 = (ViewHolder3) convertView.getTag();
                }

                float seconds3;// 秒数
                try {
                    // A null, blank or non-numeric time length throws here and falls back to 0,
                    // which shows 0" and gives the minimum bubble width.
                    seconds3 = Float.parseFloat(bean.getTimeLen());
                } catch (Exception e) {
                    seconds3 = 0;
                }

                // Over a minute the length is shown as minutes'seconds". For example, 75 s gives
                // 75/60=1 and 75%60=15, shown as 1'15".
                if (seconds3 > 60) {
                    // Both parts round the float first, so 119.6 s rounds to 120 and shows as
                    // 2'00"; %02d pads the seconds to two digits.
                    holder3.seconds.setText(Math.round(seconds3) / 60 + "'"
                            // 需要格式化为***'**"格式
                            + String.format("%1$02d\"", Math.round(seconds3) % 60));
                    // Every clip over a minute gets this fixed 40-second width.
                    holder3.bg.getLayoutParams().width = (int) (mMinItemWidth + (mMaxItemWidth / 60f) * 40);
                } else {
                    holder3.seconds.setText(Math.round(seconds3) + "\"");
                    // Up to 40 seconds the width grows linearly, for example 30 s gives 162 + 9.9*30
                    // = 459 px, and then stays at the 40-second width.
                    holder3.bg.getLayoutParams().width = (int) (mMinItemWidth + (mMaxItemWidth / 60f) * Math.min(seconds3, 40));
                }

                // Fires for the last row in the list, or for any robot voice row whose bean is
                // marked playing, and passes the host the row view. Because getView runs again on
                // each rebind or scroll, it can fire more than once for the same bean.
                if ((position == mList.size() - 1 || bean.isPlaying()) && mFinishListener != null)
                    mFinishListener.onFirstStateItemFinish(convertView, bean);

                // Returning true consumes the long press, so the click listener below does not
                // also fire for it.
                holder3.bg.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mVoiceLongClickListener != null)
                            mVoiceLongClickListener.onLongClick(bean, v, true);
                        return true;
                    }
                });
                // Listeners are created anew on each bind, so the captured bean and position match
                // the row now shown rather than the one the reused view held before. The view
                // passed on is the bubble's parent, cast to View.
                holder3.bg.setOnClickListener(new View.OnClickListener() {// 点击播放
                    @Override
                    public void onClick(View v) {
                        if (mVoiceClickListener != null) {
                            mVoiceClickListener.onVoiceClick((View) v.getParent(), position);
                        }
                    }
                });

                // The background is set in both branches on every bind because a reused row may
                // still carry the animated background from another bean.
                if (bean.isPlaying()) {
                    L.e("---动画自动播放了---");
                    holder3.length.setBackgroundResource(R.drawable.anim_chat_content_voice);
                    // The cast holds only while anim_chat_content_voice inflates to an
                    // AnimationDrawable.
                    AnimationDrawable anim = (AnimationDrawable) holder3.length.getBackground();
                    anim.start();
                } else {
                    holder3.length.setBackgroundResource(R.drawable.img_chat_robot_voice1);
                }
                setPhoto(holder3.photo, MyApplication.getInstance().getDXLSplashBean().getDxlPhotoUrl(), true);// 头像
                break;
            case PERSON_VOICE:
                if (convertView == null) {
                    holder4 = new ViewHolder4();
                    convertView = View.inflate(mContext, R.layout.item_chat_right_voice, null);
                    holder4.seconds = (TextView) convertView.findViewById(R.id.tv_seconds);
                    holder4.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                    holder4.length = (ImageView) convertView.findViewById(R.id.iv_voice);
                    holder4.bg = (RelativeLayout) convertView.findViewById(R.id.rl_voice);

                    convertView.setTag(holder4);
                } else {
                    holder4 = (ViewHolder4) convertView.getTag();
                }

                // Copied into a final local because convertView is reassigned above and the click
                // listener must capture the row view.
                final View finalConvertView = convertView;

                float seconds4;// 秒数
                try {
                    seconds4 = Float.parseFloat(bean.getTimeLen());
                } catch (Exception e) {
                    seconds4 = 0;
                }

                setPhoto(holder4.photo, MyApplication.getInstance().getDXLSplashBean().getUserPhotoUrl(), false);// 头像

                // The label always shows whole seconds with no minute format, so 75 s reads 75".
                holder4.seconds.setText(Math.round(seconds4) + "\"");

                // Capped before the width formula so the bubble stops growing at 40 seconds. On a
                // 1080 px screen a 50 s clip gets 162 + 9.9*40 = 558 px.
                seconds4 = seconds4 > 40 ? 40 : seconds4;

                ViewGroup.LayoutParams layoutParams = holder4.bg.getLayoutParams();
                layoutParams.width = (int) (mMinItemWidth +
                        (mMaxItemWidth / 60f) * seconds4);
                // Consumes the long press like the robot row, but reports isRobot as false.
                holder4.bg.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mVoiceLongClickListener != null)
                            mVoiceLongClickListener.onLongClick(bean, v, false);
                        return true;
                    }
                });

                holder4.bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断手机系统版本号
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (mAskPermissionListener != null) {
                                mAskPermissionListener.onAskPermission(finalConvertView, position);
                            }
                        } else {
                            // Unlike the robot row, the view passed on here is the whole row, not
                            // the bubble's parent.
                            afterPermission(finalConvertView, position);
                        }
                    }
                });
                break;
            case ROBOT_GIFT:
                // 机器人赠送鲜花
                if (convertView == null) {
                    holder5 = new ViewHolder5();
                    convertView = View.inflate(mContext, R.layout.item_chat_send_flower, null);
                    holder5.word = (TextView) convertView.findViewById(R.id.tv_flower);

                    convertView.setTag(holder5);
                } else {
                    holder5 = (ViewHolder5) convertView.getTag();
                }
                // The last five characters become a link that calls mFlowerListener; for a
                // 12-character text the span covers indices 7 to 11. Content shorter than five
                // characters gives a negative span start, and setSpan throws.
                SpannableString spannableString = new SpannableString(bean.getContent());// 文本
                spannableString.setSpan(
                        new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (mFlowerListener != null) mFlowerListener.onCheckFlower();
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#5448f4"));
                                ds.setUnderlineText(false);
                            }
                        },
                        spannableString.length() - 5,
                        spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                );
                // The transparent highlight hides the pressed-link background. LinkMovementMethod
                // is what routes touches on the text to the span's onClick.
                holder5.word.setHighlightColor(Color.TRANSPARENT);
                holder5.word.setMovementMethod(LinkMovementMethod.getInstance());
                holder5.word.setText(spannableString);
                break;
            case ROBOT_RECEIVE:
                // 前两个字可点击，触发采纳
                if (convertView == null) {
                    holder6 = new ViewHolder6();
                    convertView = View.inflate(mContext, R.layout.item_chat_left_first, null);
                    holder6.content = (TextView) convertView.findViewById(R.id.tv_content);
                    holder6.photo = (ImageView) convertView.findViewById(R.id.iv_photo);

                    convertView.setTag(holder6);
                } else {
                    holder6 = (ViewHolder6) convertView.getTag();
                }
                setPhoto(holder6.photo, MyApplication.getInstance().getDXLSplashBean().getDxlPhotoUrl(), true);

                // Needs content of at least two characters, since a span end of 2 past the text
                // length makes setSpan throw. Unlike the flower link, this one keeps its
                // underline.
                SpannableString adoptContent = new SpannableString(bean.getContent());
                adoptContent.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    if (mAdoptListener != null) mAdoptListener.onAdoptClick();
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#5448f4"));
                                    ds.setUnderlineText(true);
                                }
                            }, 0,
                        2,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                );
                holder6.content.setHighlightColor(Color.TRANSPARENT);
                holder6.content.setMovementMethod(LinkMovementMethod.getInstance());
                holder6.content.setText(adoptContent);
                break;
            case ROBOT_HELLO:
                if (convertView == null) {
                    holder7 = new ViewHolder7();
                    // Uses the same layout as ROBOT_RECEIVE, but as a separate view type it gets
                    // its own reused rows, so the ViewHolder7 cast never meets a ViewHolder6 tag.
                    convertView = View.inflate(mContext, R.layout.item_chat_left_first, null);
                    holder7.content = (TextView) convertView.findViewById(R.id.tv_content);
                    holder7.photo = (ImageView) convertView.findViewById(R.id.iv_photo);

                    convertView.setTag(holder7);
                } else {
                    holder7 = (ViewHolder7) convertView.getTag();
                }
                setPhoto(holder7.photo, MyApplication.getInstance().getDXLSplashBean().getDxlPhotoUrl(), true);
                holder7.content.setText(bean.getContent());
                break;
        }
        return convertView;
    }

    // ---------- 语音播放 ----------

    public void setVoiceClickListener(OnVoiceClickListener l) {
        this.mVoiceClickListener = l;
    }

    // ---------- 获取权限后播放 ----------

    public void afterPermission(View v, int pos) {
        if (mVoiceClickListener != null) {
            mVoiceClickListener.onVoiceClick(v, pos);
        }
    }

    // ---------- 语音长按 ----------

    public void setVoiceLongClickListener(OnVoiceLongClickListener l) {
        this.mVoiceLongClickListener = l;
    }

    // ---------- 赠送鲜花点击跳转 ----------

    public void setOnCheckFlowerListener(OnCheckFlowerListener l) {
        this.mFlowerListener = l;
    }

    /**
     * Takes effect from the next getView call; rows already bound are not reported.
     */
    public void setOnFirstStateItemFinishListener(OnFirstStateItemFinishListener l) {
        this.mFinishListener = l;
    }

    public void setOnAskPermissionListener(OnAskPermissionListener l) {
        this.mAskPermissionListener = l;
    }

    // ---------- 采纳点击 ----------

    public void setOnAdoptClickListener(OnAdoptClickListener l) {
        this.mAdoptListener = l;
    }

    public interface OnVoiceLongClickListener {
        /**
         * isRobot is true for robot voice bubbles and false for the user's own.
         */
        void onLongClick(ChatEntityBean bean, View v, boolean isRobot);
    }

    public interface OnCheckFlowerListener {
        void onCheckFlower();
    }

    public interface OnAdoptClickListener {
        void onAdoptClick();
    }

    public interface OnFirstStateItemFinishListener {
        /**
         * Receives the bound row and its bean for a robot voice row that is last in the list or
         * marked playing.
         */
        void onFirstStateItemFinish(View v, ChatEntityBean b);
    }

    public interface OnVoiceClickListener {
        /**
         * pos is the adapter position. v is the bubble's parent for robot rows and the whole row
         * for user rows.
         */
        void onVoiceClick(View v, int pos);
    }

    public interface OnAskPermissionListener {
        void onAskPermission(View v, int pos);
    }

    private class ViewHolder1 {
        private ImageView photo;// 图片
        private TextView content;// 文字
        private ImageView voice;// 语音
    }

    private class ViewHolder2 {
        private ImageView photo;// 图片
        private TextView content;// 文字
    }

    private class ViewHolder3 {
        private RelativeLayout bg;// 整体布局
        private TextView seconds;// 秒数
        private ImageView length;// 长短图
        private ImageView photo;// 图片
    }

    private class ViewHolder4 {
        private RelativeLayout bg;
        private TextView seconds;
        private ImageView length;
        private ImageView photo;
    }

    private class ViewHolder5 {
        private TextView word;// 赠送鲜花
    }

    private class ViewHolder6 {
        private ImageView photo;// 图片
        private TextView content;// 可点击文字
    }

    private class ViewHolder7 {
        private ImageView photo;
        private TextView content;
    }
}
