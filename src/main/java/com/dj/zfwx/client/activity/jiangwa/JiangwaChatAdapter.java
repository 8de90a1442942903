/*
 * Renders a list of JWChatEntityBean messages as chat rows, choosing a layout for each row from
 * the message's type and role. getItemViewType turns a bean into a view type, and getView inflates
 * or reuses the matching layout through a per-type holder. It then fills in text, avatar, voice
 * length and bar width, and connects taps to optional listeners that callers register with the set
 * methods. The list is stored by reference, not copied, so changes the caller makes to it appear
 * on the next refresh. Call-phone items reach CallPhoneListener only once per bean, tracked in
 * mCalledBeans.
 */
package com.dj.zfwx.client.activity.jiangwa;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import com.dj.zfwx.client.activity.dianxiaoli.SpanStringUtils;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JiangwaChatAdapter extends BaseAdapter {

    private Context mContext;
    private List<JWChatEntityBean> mList;
    // 语音的点击事件
    private OnVoiceClickListener mVoiceClickListener;
    /**
     * These constants double as bean type codes and as view types; PERSON_WORD and GIFT_FLOWER
     * share the value 1.
     */
    public static final int PERSON_WORD = 1;                    // 人发文字
    // 发送鲜花礼物
    public static final int GIFT_FLOWER = 1;                    // 赠送鲜花礼物
    /**
     * No bean stores type 8; getItemViewType produces it for voice messages (type 2) sent by the
     * doll (role 1).
     */
    private static final int ROBOT_VOICE = 8;                    // 娃娃发语音
    public static final int PERSON_VOICE = 2;                    // 人发语音
    public static final int ROBOT_ANSWER = 3;                    // 娃娃发文字
    public static final int ROBOT_GIFT = 4;                        // 娃娃发送礼物给人
    public static final int ROBOT_HELLO = 5;                    // 娃娃语音提示
    public static final int ROBOT_RECEIVE = 6;                    // 娃娃领取鲜花礼物
    public static final int CALL_PHONE = 7;                    // 拨打电话
    //语音最长多长，长度为最长的时候语音的最大长度是多少
    private int mMaxItemWidth;
    private int mMinItemWidth;
    // 点击语音长按事件
    private OnVoiceLongClickListener mVoiceLongClickListener;
    // 点击【请你领养我们】
    private OnAdoptClickListener mAdoptListener;
    // 点击【赠送鲜花】
    private OnCheckFlowerListener mFlowerListener;
    //娃娃第一条语音播放结束。
    private OnFirstStateItemFinishListener mFinishListener;
    // 角色 1 = 娃娃；
    public static final int ROLE_ROBOT = 1;
    // 2 = 用户
    public static final int ROLE_PERSON = 2;
    private CallPhoneListener mCallListener;
    // 已回调过拨打电话的条目
    private Set<JWChatEntityBean> mCalledBeans = new HashSet<JWChatEntityBean>();

    /**
     * Widths are measured once here from the default display, so they reflect the screen width at
     * construction time.
     */
    public JiangwaChatAdapter(Context context, List<JWChatEntityBean> list, CallPhoneListener call) {
        mContext = context;
        mList = list;
        mCallListener = call;

        // 设置语音条 最大和 最小的长度
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        mMaxItemWidth = (int) (width * 0.55F);
        mMinItemWidth = (int) (width * 0.15F);
    }

    /**
     * Every value getItemViewType returns must be below this count; the highest produced is
     * ROBOT_VOICE = 8, so bean types must stay within 0–8.
     */
    @Override
    public int getViewTypeCount() {
        return 9;
    }

    @Override
    public int getCount() {
        // Counts the caller's list directly, so adding to that list changes the row count without
        // copying.
        return mList.size();
    }

    @Override
    public JWChatEntityBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when messages are inserted above a row.
        return position;
    }

    /**
     * Doll-sent text (type 1, role 1) becomes ROBOT_HELLO (5) and doll-sent voice (type 2, role 1)
     * becomes ROBOT_VOICE (8). For example, type 2 with role 2 stays PERSON_VOICE. Every other
     * type is returned unchanged whatever the role.
     */
    @Override
    public int getItemViewType(int position) {
        int type = mList.get(position).getType();
        int role = mList.get(position).getRole();
        if (PERSON_WORD == type && ROLE_ROBOT == role) {
            type = ROBOT_HELLO;
        } else if (PERSON_VOICE == type && ROLE_ROBOT == role) {
            type = ROBOT_VOICE;
        }
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The list recycles views per view type, so a non-null convertView in a branch was built
        // by that same branch, and the getTag cast to its holder class matches.
        int itemViewType = getItemViewType(position);
        final JWChatEntityBean bean = getItem(position);
        if (itemViewType == ROBOT_ANSWER) {                // 娃娃发文字
            ViewHolder1 holder;
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_left_word, null);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);    // 文字内容
                holder.voice = (ImageView) convertView.findViewById(R.id.iv_voice);    // 语音的图标
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);    // 头像
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            // Doll text is shown as-is, unlike user text below, which goes through the emotion
            // converter.
            holder.content.setText(bean.getContent());
            setPhoto(holder.photo, MyApplication.getInstance().getTXWSplashBean().getDxlPhotoUrl(), true);
        } else if (itemViewType == PERSON_WORD) {        // 人发文字
            ViewHolder2 holder;
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_right_word, null);
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            setPhoto(holder.photo, MyApplication.getInstance().getTXWSplashBean().getUserPhotoUrl(), false);
            // User text is passed through SpanStringUtils.getEmotionContent before display rather
            // than set as plain text.
            holder.content.setText(SpanStringUtils.getEmotionContent(1, mContext, holder.content, bean.getContent()));
        } else if (itemViewType == PERSON_VOICE) {        // 人发语音
            ViewHolder4 holder;
            if (convertView == null) {
                holder = new ViewHolder4();
                convertView = View.inflate(mContext, R.layout.item_chat_right_voice, null);
                holder.seconds = (TextView) convertView.findViewById(R.id.tv_seconds);    // 语音时长
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.length = (ImageView) convertView.findViewById(R.id.iv_voice);    // 语音的图标
                holder.bg = (RelativeLayout) convertView.findViewById(R.id.rl_voice);    // 语音的背景
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder4) convertView.getTag();
            }
            // A null or unparsable timeLen leaves time at 0, so the row shows 0" and the bar gets
            // the minimum width.
            float time = 0;
            try {
                time = Float.parseFloat(bean.getTimeLen());
            } catch (Exception e) {
            }
            setPhoto(holder.photo, MyApplication.getInstance().getTXWSplashBean().getUserPhotoUrl(), false);
            // 设置语音长度和语音条显示的宽度
            holder.seconds.setText(Math.round(time) + "\"");
            ViewGroup.LayoutParams params = holder.bg.getLayoutParams();
            if (time > 40.0F) {
                time = 40.0F;
            }
            params.width = (int) (mMinItemWidth + (mMaxItemWidth / 60.0F) * time);
            // Captured so the click handler reports the whole row view; the doll voice branch
            // passes the bar's parent instead.
            final View finalConvertView = convertView;
            holder.bg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != mVoiceLongClickListener) {
                        mVoiceLongClickListener.onLongClick(bean, v, false);
                    }
                    // Returning true consumes the long press, so the normal click handler does not
                    // also fire.
                    return true;
                }
            });
            holder.bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mVoiceClickListener) {
                        mVoiceClickListener.onVoiceClick(finalConvertView, position);
                    }
                }
            });
        } else if (itemViewType == ROBOT_VOICE) {            // 娃娃语音点播
            ViewHolder3 holder;
            if (convertView == null) {
                holder = new ViewHolder3();
                convertView = View.inflate(mContext, R.layout.item_chat_left_voice, null);
                holder.seconds = (TextView) convertView.findViewById(R.id.tv_seconds);
                holder.length = (ImageView) convertView.findViewById(R.id.iv_voice);
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.bg = (RelativeLayout) convertView.findViewById(R.id.rl_voice);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder3) convertView.getTag();
            }
            float time = 0;
            try {
                time = Float.parseFloat(bean.getTimeLen());
            } catch (Exception e) {
            }
            // Over a minute, the label switches to minutes and seconds, so 75 s shows 1'15". The
            // width is fixed at the 40-second value.
            if (time > 60) {
                holder.seconds.setText(Math.round(time) / 60 + "'" + Math.round(time) % 60 + "\"");
                ViewGroup.LayoutParams params = holder.bg.getLayoutParams();
                time = 40;
                params.width = (int) (mMinItemWidth + (mMaxItemWidth / 60.0F) * time);
            } else {
                holder.seconds.setText(Math.round(time) + "\"");
                ViewGroup.LayoutParams params = holder.bg.getLayoutParams();
                // Up to 40 seconds the width keeps growing, then stays at the 40-second value.
                params.width = (int) (mMinItemWidth + (mMaxItemWidth / 60.0F) * Math.min(time, 40));
            }
            // The finish listener fires on every bind of the last row or of a playing bean, so
            // scrolling or refreshing calls it again for the same bean.
            if (position == mList.size() - 1 || bean.isPlaying()) {
                if (null != mFinishListener) {
                    mFinishListener.onFirstStateItemFinish(convertView, bean);
                }
            }
            holder.bg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != mVoiceLongClickListener) {
                        mVoiceLongClickListener.onLongClick(bean, v, true);
                    }
                    return true;
                }
            });
            holder.bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mVoiceClickListener) {
                        // Reports the bar's parent view, which the click handler receives as the
                        // row to animate or play.
                        mVoiceClickListener.onVoiceClick((View) v.getParent(), position);
                    }
                }
            });
            // Both branches reset the icon, so a recycled row never keeps another message's
            // animation. A playing bean gets the animated drawable, started right away.
            if (bean.isPlaying()) {
                L.e("---动画自动播放了---");
                holder.length.setBackgroundResource(R.drawable.anim_chat_content_voice);
                AnimationDrawable dr = (AnimationDrawable) holder.length.getBackground();
                dr.start();
            } else {
                holder.length.setBackgroundResource(R.drawable.img_chat_robot_voice1);
            }
            // The doll avatar uses the splash bean's doll photo URL; user rows use the user photo
            // URL.
            setPhoto(holder.photo, MyApplication.getInstance().getTXWSplashBean().getDxlPhotoUrl(), true);
        } else if (itemViewType == ROBOT_HELLO) {        // 娃娃语音提示
            ViewHolder7 holder;
            if (convertView == null) {
                holder = new ViewHolder7();
                convertView = View.inflate(mContext, R.layout.item_chat_left_first, null);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder7) convertView.getTag();
            }
            setPhoto(holder.photo, MyApplication.getInstance().getTXWSplashBean().getDxlPhotoUrl(), true);
            holder.content.setText(bean.getContent());
        } else if (itemViewType == ROBOT_GIFT) {        // 娃娃发送礼物
            ViewHolder5 holder;
            if (convertView == null) {
                holder = new ViewHolder5();
                convertView = View.inflate(mContext, R.layout.item_chat_send_flower, null);
                holder.word = (TextView) convertView.findViewById(R.id.tv_flower);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder5) convertView.getTag();
            }
            // The last five characters become a tappable, purple, non-underlined link that opens
            // the flower action. The content must be at least five characters long, or the span
            // start is negative.
            SpannableString str = new SpannableString(bean.getContent());
            str.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (null != mFlowerListener) {
                        mFlowerListener.onCheckFlower();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#5448f4"));
                    ds.setUnderlineText(false);
                }
            }, str.length() - 5, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);                    // 开始和结束字体变色
            // A highlight color of 0 hides the tap flash, and LinkMovementMethod is needed for the
            // ClickableSpan to receive taps.
            holder.word.setHighlightColor(0);
            holder.word.setMovementMethod(LinkMovementMethod.getInstance());
            holder.word.setText(str);
        } else if (itemViewType == ROBOT_RECEIVE) {    // 娃娃收鲜花礼物
            ViewHolder6 holder;
            if (convertView == null) {
                holder = new ViewHolder6();
                // This uses the same layout as ROBOT_HELLO but a separate view type and holder
                // class, so a recycled view's tag always matches the cast.
                convertView = View.inflate(mContext, R.layout.item_chat_left_first, null);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder6) convertView.getTag();
            }
            setPhoto(holder.photo, MyApplication.getInstance().getTXWSplashBean().getDxlPhotoUrl(), true);
            SpannableString str = new SpannableString(bean.getContent());
            // The first two characters become an underlined purple link that triggers the adopt
            // listener; the content needs at least two characters.
            str.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (null != mAdoptListener) {
                        mAdoptListener.onAdoptClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#5448f4"));
                    ds.setUnderlineText(true);
                }
            }, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);                            // 开始和结束字体变色
            holder.content.setHighlightColor(0);
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.content.setText(str);
        } else if (itemViewType == CALL_PHONE) {
            // Calls back once per item with the content and shows an empty row for this type.
            if (convertView == null) {
                convertView = new View(mContext);
            }
            // add returns false for a bean already seen, so the callback runs once per bean. The
            // listener from the constructor is used without a null check, so it must be given
            // whenever call items can appear.
            if (mCalledBeans.add(bean)) {
                mCallListener.callPhone(bean.getContent());
            }
        }
        return convertView;
    }

    // 取娃娃发文字
    private class ViewHolder1 {
        // 头像和文字
        private ImageView photo;
        /**
         * Bound in getView but not set for doll text rows.
         */
        private ImageView voice;
        private TextView content;
    }

    // 取娃娃语音点播
    private class ViewHolder3 {
        // 语音和时间
        private RelativeLayout bg;
        private ImageView photo;
        private ImageView length;
        private TextView seconds;
    }

    // 取人发语音
    private class ViewHolder4 {
        private ImageView photo;
        private RelativeLayout bg;
        private ImageView length;
        private TextView seconds;
    }

    // 取娃娃发送礼物
    private class ViewHolder5 {
        private TextView word;
    }

    // 取娃娃收鲜花礼物
    private class ViewHolder6 {
        private ImageView photo;
        private TextView content;
    }

    // 取娃娃话语
    private class ViewHolder7 {
        private ImageView photo;
        private TextView content;
    }

    // 取人发文字
    private class ViewHolder2 {
        private ImageView photo;
        private TextView content;
    }

    /**
     * 语音点击的事件
     */
    public void setVoiceClickListener(OnVoiceClickListener listener) {
        mVoiceClickListener = listener;
    }

    // 语音点击接口
    public interface OnVoiceClickListener {
        /**
         * position is the adapter position of the tapped voice row; v is the row view (user) or
         * the bar's parent (doll).
         */
        public void onVoiceClick(View v, int position);
    }

    /**
     * 语音长按事件接口
     */
    public void setVoiceLongClickListener(OnVoiceLongClickListener listener) {
        mVoiceLongClickListener = listener;
    }

    // 语音长按接口
    public interface OnVoiceLongClickListener {
        // v   长按事件点击的是谁
        // isLeft 是不是娃娃的布局
        public void onLongClick(JWChatEntityBean bean, View v, boolean isLeft);
    }

    /**
     * 点击【请你领养我们】
     */
    public void setOnAdoptClickListener(OnAdoptClickListener listener) {
        mAdoptListener = listener;
    }

    // 请你领养我们
    public interface OnAdoptClickListener {
        public void onAdoptClick();
    }

    /**
     * 点击赠送鲜花
     */
    public void setOnCheckFlowerListener(OnCheckFlowerListener listener) {
        mFlowerListener = listener;
    }

    // 点击【赠送鲜花】
    public interface OnCheckFlowerListener {
        public void onCheckFlower();
    }

    /**
     * 娃娃第一条语音播放结束
     */
    public void setOnFirstStateItemFinishListener(OnFirstStateItemFinishListener l) {
        mFinishListener = l;
    }

    // 娃娃第一条语音播放结束
    public interface OnFirstStateItemFinishListener {
        public void onFirstStateItemFinish(View currentView, JWChatEntityBean currentBean);
    }

    /**
     * A null or empty URL leaves the ImageView untouched, so a recycled row keeps its previous
     * image. Both avatars are cropped to a circle; the doll and the user get different placeholder
     * and error drawables.
     */
    private void setPhoto(ImageView imgView, String imgUrl, boolean isRobot) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (isRobot) {
                Picasso.with(mContext).load(imgUrl).transform(new CircleTransform())
                        .placeholder(R.drawable.img_chat_item_photo)
                        .error(R.drawable.img_chat_item_photo)
                        .into(imgView);
            } else {
                Picasso.with(mContext).load(imgUrl).transform(new CircleTransform())
                        .placeholder(R.drawable.headimg_round)
                        .error(R.drawable.headimg_round)
                        .into(imgView);
            }
        }
    }

    public interface CallPhoneListener {
        /**
         * Receives the bean's content string exactly as stored.
         */
        public void callPhone(String phone);
    }
}
