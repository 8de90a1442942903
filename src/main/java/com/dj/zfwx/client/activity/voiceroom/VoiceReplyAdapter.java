/*
 * Renders each reply to a comment as one line: the replier's name, "回复", the replied-to name and
 * the reply text, with both names in grey. getView builds that line as a SpannableString and hides
 * the text for any reply missing either name. Rows are reused through a holder that keeps only the
 * content view.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.VoiceDetailCommentData;

import java.util.List;

public class VoiceReplyAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<VoiceDetailCommentData.ReplyCommentsBean> mList;
	private VoiceCommentAdapter.ReplyListener mReplyListener;
    ForegroundColorSpan span1;
    ForegroundColorSpan span2;

	public VoiceReplyAdapter(Context mContext, List<VoiceDetailCommentData.ReplyCommentsBean> list) {
		this.mContext = mContext;
		this.mList = list;
		this.mInflater = LayoutInflater.from(mContext);

        // Two separate span objects are needed because setting one object twice on the same
        // Spannable moves it rather than adding a second span.
        span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999));
        span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999));
	}
	
	public void attachListener(VoiceCommentAdapter.ReplyListener listener){
		this.mReplyListener = listener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public VoiceDetailCommentData.ReplyCommentsBean getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are simply row positions.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
        VoiceReplyHolder holder;
		if(view == null){
		    holder = new VoiceReplyHolder();
			view = mInflater.inflate(R.layout.item_voice_reply, null);
			holder.content = view.findViewById(R.id.voice_reply_content);
			view.setTag(holder);
        }else{
            holder = (VoiceReplyHolder) view.getTag();
        }

		VoiceDetailCommentData.ReplyCommentsBean data = mList.get(i);
		// A null entry returns the row as it is, with no text change.
		if(data == null)
			return view;

		String commentRealName = data.getCommentRealName();
		String commentedRealName = data.getCommentedRealName();
		String content = data.getContent();

		// When either name is empty the text is hidden. The else branch makes it visible again,
		// since a reused row may have been hidden before.
		if(TextUtils.isEmpty(commentedRealName) || TextUtils.isEmpty(commentRealName)){
		    holder.content.setVisibility(View.GONE);
		    return view;

        }else{
            holder.content.setVisibility(View.VISIBLE);
        }

        int length1 = commentRealName.length();
        int length2 = commentedRealName.length();
        // The separator "  回复  " is six characters, so the second name starts at length1 + 6. With
        // "Li" and "Wang" the first span covers 0 to 2 and the second 8 to 12.
        String temp = commentRealName + "  回复  " + commentedRealName + "  " + content;

        SpannableString span = new SpannableString(temp);
        span.setSpan(span1, 0, length1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(span2, length1 + 6, length1 + 6 + length2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.content.setText(span);
		return view;
	}
	
	/**
	 * Only content is assigned in getView.
	 */
	class VoiceReplyHolder{
	    private TextView nameA;
	    private TextView nameB;
	    private TextView content;
    }
}
