/*
 * Renders each reply as one line of text: the replier's name, the word 回复, the replied-to name and
 * the content, with both names colored color_999999 through spans. getView inflates
 * item_voicedetail_reply once for each new row and keeps its text view in a VoiceReplyHolder
 * stored as the tag. It rebuilds the spanned string on every bind.
 */
package com.dj.zfwx.client.activity.voiceroom.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.text.TextUtils;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.VoiceCommentAdapter;
import com.dj.zfwx.client.bean.VoiceDetailCommentData;

import java.util.List;

public class VoiceDetailReplyAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<VoiceDetailCommentData.ReplyCommentsBean> mList;

    private VoiceCommentAdapter.ReplyListener mReplyListener;
    /**
     * Two separate span objects are needed, because setting the same span object again on a
     * Spannable moves it instead of adding a second one, so a single object would color only
     * nameB.
     */
    ForegroundColorSpan span1,span2;
    public VoiceDetailReplyAdapter(Context context,
                                   List<VoiceDetailCommentData.ReplyCommentsBean> mList) {
        this.mContext = context;
        this.mList = mList;
        this.mInflater = LayoutInflater.from(context);
        span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999));
        span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999));
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public void attachListener(VoiceCommentAdapter.ReplyListener listener) {
        mReplyListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VoiceReplyHolder holder = null;
        if (view == null) {
            holder = new VoiceReplyHolder();
            view = mInflater.inflate(R.layout.item_voicedetail_reply, null);
            holder.content = (TextView) view
                    .findViewById(R.id.voice_reply_content);
            view.setTag(holder);
        } else {
            holder = (VoiceReplyHolder) view.getTag();
        }
        VoiceDetailCommentData.ReplyCommentsBean data = mList.get(position);
        if (data == null) {
            return view;
        }
        String nameA = data.getCommentRealName();
        String nameB = data.getCommentedRealName();
        String content = data.getContent();

        // A reply missing either name hides the row's text. The VISIBLE call below restores it
        // when a recycled row is reused for a complete reply.
        if (TextUtils.isEmpty(nameB) || TextUtils.isEmpty(nameA)) {
            holder.content.setVisibility(View.GONE);
            return view;
        }

        holder.content.setVisibility(View.VISIBLE);
        int nameAStart = 0;
        int nameAEnd = nameA.length();

        // 跳过 "  回复  " 的 6 个字符
        int nameBStart = nameAEnd +  6;
        // For example, nameA "ab" and nameB "cde" give nameAEnd 2, nameBStart 8 and nameBEnd 11,
        // which covers "cde" in "ab  回复  cde  ...".
        int nameBEnd = nameBStart + nameB.length();

        String strContent = nameA + "  回复  "  + nameB + "  " + content;
        SpannableString span = new SpannableString(strContent);
        // 设置前景色
        span.setSpan(span1, nameAStart, nameAEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The inclusive end flag lets each color spread to text later inserted right after a name,
        // but not to text inserted before it.
        span.setSpan(span2, nameBStart, nameBEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.content.setText(span);

        return view;
    }

    class VoiceReplyHolder {
        /**
         * 回复人
         */
        private TextView nameA;
        /**
         * 被回复人
         */
        private TextView nameB;
        /**
         * 评论内容
         */
        private TextView content;

    }



    public long getItemId(int position) {
        return position;
    }

    @Override
    public VoiceDetailCommentData.ReplyCommentsBean getItem(int position) {
        // Throws IndexOutOfBoundsException for positions outside the list.
        return mList.get(position);
    }

}
