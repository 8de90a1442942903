/*
 * Feeds rows that each pair two consecutive labels from a fixed table of eighteen group names, and
 * reports taps as the matching group id. The item count is Integer.MAX_VALUE and indices wrap
 * modulo the table length, so the labels repeat as the list scrolls. Because eighteen is even, row
 * n shows entries 2n and 2n+1, and the pattern repeats every nine rows. Two special entries get a
 * pink background. One of them is drawn through a two-size SpannableString built in the
 * constructor.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.dianxiaoli.DisplayUtils;

public class WelcomeViewAdapter extends RecyclerView.Adapter<WelcomeViewAdapter.WelcomeHodler> {

    @Override
    public void onBindViewHolder(final WelcomeHodler hodler, final int position) {
        // Example: position 8 gives p1 16 ("事业\n社团", id 7) and p2 17 ("普法", id 18); position 9
        // gives p1 18, which wraps to 0 and shows "律师" again.
        int p1 = position * 2;
        if (p1 % icon.length >= icon.length) {
            return;
        } else {
            hodler.textView1.setText(icon[p1 % icon.length]);
        }
        // The tag keeps the group id, but the click listeners below recompute the id from the
        // position rather than reading the tag.
        hodler.textView1.setTag(iconId[p1 % icon.length]);
        // Pink marks the two entries whose ids are -1 and -2; the check compares the trimmed label
        // text that was just set.
        if ("点小力\n法律咨询".equals(hodler.textView1.getText().toString().trim()) || "定制\n机器人".equals(hodler.textView1.getText().toString().trim())) {
            hodler.textView1.setBackgroundResource(R.drawable.welcome_round_pink);
        } else {
            hodler.textView1.setBackgroundResource(R.drawable.welcome_round);
        }
        if ("点小力\n法律咨询".equals(hodler.textView1.getText().toString().trim())) {
            // Replaces the plain text with the shared styled span holding the same characters.
            hodler.textView1.setText(ss);
        }

        int p2 = p1 + 1;
        if (p2 % icon.length >= icon.length) {
            return;
        } else {
            hodler.textView2.setText(icon[p2 % icon.length]);
        }
        hodler.textView2.setTag(iconId[p2 % icon.length]);
        if ("点小力\n法律咨询".equals(hodler.textView2.getText().toString().trim()) || "定制\n机器人".equals(hodler.textView2.getText().toString().trim())) {
            hodler.textView2.setBackgroundResource(R.drawable.welcome_round_pink);
        } else {
            hodler.textView2.setBackgroundResource(R.drawable.welcome_round);
        }
        if ("点小力\n法律咨询".equals(hodler.textView2.getText().toString().trim())) {
            hodler.textView2.setText(ss);
        }
        hodler.textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener uses the same index as the label, so the id matches the label only
                // while icon and iconId keep the same order.
                welcomeClickListener.onClick(iconId[position * 2 % icon.length]);
            }
        });
        hodler.textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                welcomeClickListener.onClick(iconId[(position * 2 + 1) % icon.length]);
            }
        });
    }

    @Override
    public WelcomeHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the RecyclerView supplies layout params when the row is
        // attached.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_welcome_view, null);
        return new WelcomeHodler(view);
    }

    @Override
    public int getItemCount() {
        // Makes the list effectively endless; onBindViewHolder wraps every position back into the
        // eighteen-entry table.
        return Integer.MAX_VALUE;
    }

    class WelcomeHodler extends RecyclerView.ViewHolder {
        private TextView textView1;
        private TextView textView2;

        public WelcomeHodler(View itemView) {
            super(itemView);
            textView1 = (TextView) itemView.findViewById(R.id.item_text1);
            textView2 = (TextView) itemView.findViewById(R.id.item_text2);
        }
    }

    /**
     * Set once in the constructor; WelcomeActivity passes itself here.
     */
    private WelcomeClickListener welcomeClickListener;

    public interface WelcomeClickListener {
        void onClick(int posID);
    }

    /**
     * icon and iconId are parallel arrays of eighteen entries; the label at index i belongs to the
     * id at index i, so an entry must be added, removed or moved in both.
     */
    private String[] icon = {"律师", "申请\n执业", "司法\n鉴定", "公证", "高校", "司考", "企业", "基层\n法工", "居民", "村民", "金融", "仲裁", "政府", "点小力\n法律咨询", "定制\n机器人", "青少年", "事业\n社团", "普法"};

    // 分组id
    private int[] iconId = {0, 12, 1, 3, 5, 6, 4, 14, 10, 11, 2, 13, 8, -1, -2, 15, 7, 18};
    private Context mContext;

    // 首行与次行字体大小不一样
    private SpannableString ss = new SpannableString("点小力\n法律咨询");

    public WelcomeViewAdapter(Context context, WelcomeClickListener welcomeClickListener) {
        this.mContext = context;
        this.welcomeClickListener = welcomeClickListener;

        int aLength = 3; // 首行字符个数
        int bLength = 4; // 次行字符个数
        // Ranges: 0 to 3 covers "点小力" at 16sp, index 3 is the newline and is skipped, and 4 to 8
        // covers "法律咨询" at 12sp, ending exactly at the string length of 8.
        ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(context, 16f)), 0, aLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(context, 12f)), aLength + 1, aLength + 1 + bLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
