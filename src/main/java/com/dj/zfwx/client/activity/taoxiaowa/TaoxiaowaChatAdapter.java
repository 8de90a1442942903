/*
 * Feeds a ListView with chat rows built from a list of TXWChatEntityBean. getItemViewType folds
 * each bean's type and role into one view type, and getView picks the layout and view holder for
 * that type, reusing convertView when the list hands one back. Taps, long presses and span clicks
 * are passed on to listeners from the setters, each of which is null-checked before use. The phone
 * callback comes through the constructor. mCalledBeans persists across getView calls, so that
 * callback fires once per bean however often its row is rebound.
 */
package com.dj.zfwx.client.activity.taoxiaowa;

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

public class TaoxiaowaChatAdapter extends BaseAdapter {
    /**
     * Item type codes read from bean.getType(); the values 1 to 8 also serve as view types, which
     * is why getViewTypeCount reports 9.
     */
    public static final int PERSON_WORD = 1;
    public static final int PERSON_VOICE = 2;
    public static final int ROBOT_ANSWER = 3;
    public static final int ROBOT_GIFT = 4;
    public static final int ROBOT_HELLO = 5;
    public static final int ROBOT_RECEIVE = 6;
    public static final int CALL_PHONE = 7;
    /**
     * Produced by getItemViewType for a voice bean that has the robot role.
     */
    private static final int ROBOT_VOICE = 8;

    /**
     * Role codes compared with bean.getRole() in getItemViewType.
     */
    public static final int ROLE_ROBOT = 1;
    public static final int ROLE_PERSON = 2;

    public static final int GIFT_FLOWER = 1; // 小花
    private Context mContext;
    /**
     * Backing list held by reference; the adapter only reads it through get and size.
     */
    private List<TXWChatEntityBean> mList;
    /**
     * Voice bubble width bounds in pixels, fixed once from the screen width in the constructor.
     */
    private int mMaxItemWidth;
    private int mMinItemWidth;
    private OnCheckFlowerListener mFlowerListener;
    private OnAdoptClickListener mAdoptListener;
    private OnVoiceClickListener mVoiceClickListener;
    private OnFirstStateItemFinishListener mFinishListener;
    private OnVoiceLongClickListener mVoiceLongClickListener;
    /**
     * Passed in the constructor and called without a null check, so it must be non-null before any
     * CALL_PHONE row is bound.
     */
    private CallPhoneListener mCallListener;
    // 已回调过拨打电话的条目
    private Set<TXWChatEntityBean> mCalledBeans = new HashSet<TXWChatEntityBean>();

    /**
     * Width bounds come from the display width at construction time: on a 1080-pixel-wide screen
     * the maximum is 594 and the minimum 162.
     */
    public TaoxiaowaChatAdapter(Context context, List<TXWChatEntityBean> list,
                                CallPhoneListener callListener) {
        mContext = context;
        mList = list;
        mCallListener = callListener;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int mScreenWidth = outMetrics.widthPixels;
        mMaxItemWidth = (int) (mScreenWidth * 0.55f);
        mMinItemWidth = (int) (mScreenWidth * 0.15f);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must be larger than every view type returned; types 1 to 8 fit in the index range 0 to
        // 8.
        return 9;
    }

    /**
     * Maps type and role to a view type. Type 1 with role 2 stays 1, and type 2 with role 2 stays
     * 2. Type 1 with role 1 becomes ROBOT_HELLO (5), and type 2 with role 1 becomes ROBOT_VOICE
     * (8). Any other pair returns the raw type, whatever the role.
     */
    @Override
    public int getItemViewType(int position) {
        int type = mList.get(position).getType();
        int role = mList.get(position).getRole();
        if (type == PERSON_WORD && role == ROLE_PERSON) {
            return PERSON_WORD;
        } else if (type == PERSON_VOICE && role == ROLE_PERSON) {
            return PERSON_VOICE;
        } else if (type == PERSON_WORD && role == ROLE_ROBOT) {
            return ROBOT_HELLO;
        } else if (type == PERSON_VOICE && role == ROLE_ROBOT) {
            return ROBOT_VOICE;
        } else {
            return type;
        }
    }

    @Override
    public TXWChatEntityBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each branch reuses convertView only when the list passes back a row of the same view
        // type, which keeps the getTag cast to that branch's holder class valid. A type that
        // matches no branch returns convertView exactly as it came in.
        int type = getItemViewType(position);
        final TXWChatEntityBean bean = getItem(position);
        if (type == ROBOT_ANSWER) { // 淘小蛙答复
            LeftWordHolder holder;
            if (convertView == null) {
                holder = new LeftWordHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_left_word, null);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.voice = (ImageView) convertView.findViewById(R.id.iv_voice);
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                convertView.setTag(holder);
            } else {
                holder = (LeftWordHolder) convertView.getTag();
            }
            holder.content.setText(bean.getContent());
            // Rows for the robot pass the Dxl photo URL with isDxl true; rows for the user pass
            // the user photo URL with false.
            setPhoto(holder.photo, MyApplication.getInstance().getTXWSplashBean().getDxlPhotoUrl(), true);
        } else if (type == PERSON_WORD) { // 用户问题
            RightWordHolder holder;
            if (convertView == null) {
                holder = new RightWordHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_right_word, null);
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (RightWordHolder) convertView.getTag();
            }
            setPhoto(holder.photo, MyApplication.getInstance().getTXWSplashBean().getUserPhotoUrl(), false);
            // User text goes through SpanStringUtils.getEmotionContent with the target TextView,
            // while robot text is set as plain text.
            holder.content.setText(SpanStringUtils.getEmotionContent(1,
                    mContext,
                    holder.content,
                    bean.getContent()));
        } else if (type == PERSON_VOICE) { // 用户问题
            RightVoiceHolder holder;
            if (convertView == null) {
                holder = new RightVoiceHolder();
                convertView = View.inflate(mContext, R.layout.item_chat_right_voice, null);
                holder.seconds = (TextView) convertView.findViewById(R.id.tv_seconds);
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.length = (ImageView) convertView.findViewById(R.id.iv_voice);
                holder.bg = (RelativeLayout) convertView.findViewById(R.id.rl_voice);
                convertView.setTag(holder);
            } else {
                holder = (RightVoiceHolder) convertView.getTag();
            }
            // time stays 0 when getTimeLen is null or cannot be parsed, since the exception is
            // swallowed, giving a 0" label and the minimum width.
            float time = 0;
            try {
                time = Float.parseFloat(bean.getTimeLen());
            } catch (Exception e) {
            }
            setPhoto(holder.photo, MyApplication.getInstance().getTXWSplashBean().getUserPhotoUrl(), false);
            // The label is set before the cap below, so a 50-second clip reads 50" while its width
            // stops at the 40-second size.
            holder.seconds.setText(Math.round(time) + "\"");
            ViewGroup.LayoutParams layoutParams = holder.bg.getLayoutParams();
            time = time > 40 ? 40 : time;

            // Example on a 1080-pixel screen: 20 s gives 162 + 594/60*20 = 162 + 198 = 360 pixels,
            // and 40 s or more gives 162 + 396 = 558.
            layoutParams.width = (int) (mMinItemWidth + (mMaxItemWidth / 60f * time));
            // Listeners are set again on every bind so the captured bean and position follow the
            // recycled row. Returning true consumes the long press, so no click follows it.
            holder.bg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mVoiceLongClickListener != null) {
                        mVoiceLongClickListener.onLongClick(bean, v, false);
                    }
                    return true;
                }
            });
            // Final copy so the click listener can hand the whole row view for this position to
            // the callback.
            final View finalConvertView = convertView;
            holder.bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVoiceClickListener != null) {
                        mVoiceClickListener.onVoiceClick(finalConvertView, position);
                    }
                }
            });
        } else if (type == ROBOT_GIFT) { // 机器人礼物
            FlowerHolder holder;
            if (convertView == null) {
                holder = new FlowerHolder();
                convertView = View.inflate(mContext, R.layout.item_chat_send_flower, null);
                holder.word = (TextView) convertView.findViewById(R.id.tv_flower);
                convertView.setTag(holder);
            } else {
                holder = (FlowerHolder) convertView.getTag();
            }
            // The last five characters become the link, so content needs at least five characters
            // or setSpan throws.
            SpannableString spannableString = new SpannableString(bean.getContent());
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mFlowerListener != null) {
                        mFlowerListener.onCheckFlower();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Link text is drawn in this colour without an underline. The RECEIVE branch
                    // below uses the same colour with an underline.
                    ds.setColor(Color.parseColor("#5448f4"));
                    ds.setUnderlineText(false);
                }
            }, spannableString.length() - 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // A transparent highlight hides the tap highlight over the span. LinkMovementMethod is
            // what makes the TextView pass taps to the ClickableSpan.
            holder.word.setHighlightColor(Color.TRANSPARENT);
            holder.word.setMovementMethod(LinkMovementMethod.getInstance());
            holder.word.setText(spannableString);
        } else if (type == ROBOT_RECEIVE) {
            LeftFirstAdoptHolder holder;
            if (convertView == null) {
                holder = new LeftFirstAdoptHolder();
                convertView = View.inflate(mContext, R.layout.item_chat_left_first, null);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                convertView.setTag(holder);
            } else {
                holder = (LeftFirstAdoptHolder) convertView.getTag();
            }
            setPhoto(holder.photo, MyApplication.getInstance().getTXWSplashBean().getDxlPhotoUrl(), true);
            SpannableString spannableString = new SpannableString(bean.getContent());
            // Only the first two characters are the link here, so content needs at least two.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mAdoptListener != null) {
                        mAdoptListener.onAdoptClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#5448f4"));
                    ds.setUnderlineText(true);
                }
            }, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.content.setHighlightColor(Color.TRANSPARENT);
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.content.setText(spannableString);
        } else if (type == ROBOT_HELLO) { // 机器人打招呼
            LeftFirstHolder holder;
            if (convertView == null) {
                holder = new LeftFirstHolder();
                // Shares its layout with the ROBOT_RECEIVE branch, but the two return different
                // view types, so a row built with one holder class is never handed back to the
                // other.
                convertView = View.inflate(mContext, R.layout.item_chat_left_first, null);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                convertView.setTag(holder);
            } else {
                holder = (LeftFirstHolder) convertView.getTag();
            }
            setPhoto(holder.photo, MyApplication.getInstance().getTXWSplashBean().getDxlPhotoUrl(), true);
            holder.content.setText(bean.getContent());
        } else if (type == ROBOT_VOICE) { // 机器人语音
            LeftVoiceHolder holder;
            if (convertView == null) {
                holder = new LeftVoiceHolder();
                convertView = View.inflate(mContext, R.layout.item_chat_left_voice, null);
                holder.seconds = (TextView) convertView.findViewById(R.id.tv_seconds);
                holder.length = (ImageView) convertView.findViewById(R.id.iv_voice);
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.bg = (RelativeLayout) convertView.findViewById(R.id.rl_voice);
                convertView.setTag(holder);
            } else {
                holder = (LeftVoiceHolder) convertView.getTag();
            }
            float time = 0;
            try {
                time = Float.parseFloat(bean.getTimeLen());
            } catch (Exception e) {
            }
            // Past 60 s the label switches to a minutes'seconds form. The width grows with time up
            // to the 40-second width and stays there.
            if (time > 60) {
                // Example: 75.4 s rounds to 75 and shows as 1'15".
                holder.seconds.setText(Math.round(time) / 60 + "'" +Math.round(time) % 60 + "\"");
                holder.bg.getLayoutParams().width = (int) (mMinItemWidth + (mMaxItemWidth / 60f * 40));
            } else {
                holder.seconds.setText(Math.round(time) + "\"");
                holder.bg.getLayoutParams().width = (int) (mMinItemWidth + (mMaxItemWidth / 60f * Math.min(time, 40)));
            }
            // Fires on every bind of the last row, and on any other row whose bean is playing,
            // passing the row view and bean.
            if (position == getCount() - 1) {
                if (mFinishListener != null) mFinishListener.onFirstStateItemFinish(convertView, bean);
            } else if (bean.isPlaying()) {
                if (mFinishListener != null) mFinishListener.onFirstStateItemFinish(convertView, bean);
            }
            holder.bg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mVoiceLongClickListener != null) {
                        mVoiceLongClickListener.onLongClick(bean, v, true);
                    }
                    return true;
                }
            });
            holder.bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVoiceClickListener != null) {
                        // Passes the parent of the tapped bubble, whereas the user voice row
                        // passes the whole convertView.
                        mVoiceClickListener.onVoiceClick((View) v.getParent(), position);
                    }
                }
            });
            // The background is set in both branches because a recycled row may still hold the
            // animation from another bean.
            if (bean.isPlaying()) {
                L.e("---动画自动播放了---");
                holder.length.setBackgroundResource(R.drawable.anim_chat_content_voice);
                AnimationDrawable drawable = (AnimationDrawable) holder.length.getBackground();
                drawable.start();
            } else {
                holder.length.setBackgroundResource(R.drawable.img_chat_robot_voice1);
            }
            setPhoto(holder.photo, MyApplication.getInstance().getTXWSplashBean().getDxlPhotoUrl(), true);
        } else if (type == CALL_PHONE) {
            // Calls back once per item with the content and shows an empty row for this type.
            if (convertView == null) {
                convertView = new View(mContext);
            }
            // HashSet.add returns false for a bean already present by equals and hashCode, so
            // rebinding the row does not call again.
            if (mCalledBeans.add(bean)) {
                mCallListener.callPhone(bean.getContent());
            }
        }
        return convertView;
    }

    /**
     * Loads url into view, cropped by CircleTransform; isDxl picks the placeholder and error
     * drawable. An empty or null URL leaves the view untouched, so a recycled row keeps its
     * earlier image.
     */
    private void setPhoto(ImageView view, String url, boolean isDxl) {
        if (!TextUtils.isEmpty(url)) {
            if (isDxl) {
                Picasso.with(mContext).load(url).transform(new CircleTransform()).placeholder(R.drawable.img_chat_item_photo)
                        .error(R.drawable.img_chat_item_photo).into(view);
            } else {
                Picasso.with(mContext).load(url).transform(new CircleTransform()).placeholder(R.drawable.headimg_round)
                        .error(R.drawable.headimg_round).into(view);
            }
        }
    }

    /**
     * Each setter replaces any earlier listener; passing null switches that callback off, since
     * every use is null-checked.
     */
    public void setOnAdoptClickListener(OnAdoptClickListener listener) {
        mAdoptListener = listener;
    }

    public void setOnCheckFlowerListener(OnCheckFlowerListener listener) {
        mFlowerListener = listener;
    }

    public void setOnFirstStateItemFinishListener(OnFirstStateItemFinishListener listener) {
        mFinishListener = listener;
    }

    public void setVoiceClickListener(OnVoiceClickListener listener) {
        mVoiceClickListener = listener;
    }

    public void setVoiceLongClickListener(OnVoiceLongClickListener listener) {
        mVoiceLongClickListener = listener;
    }

    public interface CallPhoneListener {
        /**
         * Receives the content of a CALL_PHONE bean.
         */
        void callPhone(String phone);
    }

    public interface OnVoiceLongClickListener {
        /**
         * isRobot is true from robot voice rows and false from user voice rows.
         */
        void onLongClick(TXWChatEntityBean bean, View view, boolean isRobot);
    }

    public interface OnVoiceClickListener {
        /**
         * view is the whole row for user voice and the bubble's parent for robot voice.
         */
        void onVoiceClick(View view, int position);
    }

    public interface OnCheckFlowerListener {
        void onCheckFlower();
    }

    public interface OnAdoptClickListener {
        void onAdoptClick();
    }

    public interface OnFirstStateItemFinishListener {
        /**
         * Called from robot voice rows with the row view, when the row is last or its bean is
         * playing.
         */
        void onFirstStateItemFinish(View view, TXWChatEntityBean bean);
    }

    /**
     * The holders cache the views found at inflation and are stored as the row's tag.
     */
    private class FlowerHolder {
        private TextView word;
    }

    private class LeftFirstAdoptHolder {
        private TextView content;
        private ImageView photo;
    }

    private class LeftFirstHolder {
        private TextView content;
        private ImageView photo;
    }

    private class LeftVoiceHolder {
        private TextView seconds;
        /**
         * The voice icon; its background animates while the bean is playing.
         */
        private ImageView length;
        private ImageView photo;
        private RelativeLayout bg;
    }

    private class LeftWordHolder {
        private TextView content;
        private ImageView photo;
        private ImageView voice;
    }

    private class RightWordHolder {
        private TextView content;
        private ImageView photo;
    }

    private class RightVoiceHolder {
        private TextView seconds;
        private ImageView length;
        private ImageView photo;
        private RelativeLayout bg;
    }
}
