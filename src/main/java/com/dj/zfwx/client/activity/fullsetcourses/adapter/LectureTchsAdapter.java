/*
 * Binds a list of lecturer entries into rows that show a round avatar loaded with Picasso, a name,
 * and a note collapsed to three lines. After item_desc is laid out, a posted task counts how much
 * text its last line elides. It then rebuilds the note as a shortened string ending in a tappable
 * "更多" and records the outcome with setDisplayComplete. Tapping that span (ExpandSpan) swaps the
 * short view for item_desc2, which holds the full note, and shows item_putaway, and tapping
 * item_putaway swaps back. The row layout comes from the resource id passed in as src.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.bean.LectureTchsBean;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LectureTchsAdapter extends RecyclerView.Adapter<LectureTchsAdapter.MyViewHolder> {
    private List<LectureTchsBean> tchsBeans;

    /**
     * Layout resource id inflated for every row in onCreateViewHolder.
     */
    private int src;

    public OnPdRemoveListener onPdRemoveListener;

    /**
     * Set by the constructor and then replaced with the parent's context in onCreateViewHolder;
     * used for Picasso, the highlight color and the span color.
     */
    private Context context;

    /**
     * Returns true when str has at least one ASCII letter a–z or A–Z anywhere; onBindViewHolder
     * calls it on single-character strings taken from the note.
     */
    public boolean containsLetter(String str) {
        // 创建一个Pattern对象，定义正则表达式
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        // 创建一个Matcher对象，对传入的字符串执行正则表达式
        Matcher matcher = pattern.matcher(str);
        // 使用matcher对象的find()方法来查找是否存在匹配项
        return matcher.find();
    }

    // 判断是否包含数字
    public boolean containsNumber(String str) {
        // 创建一个Pattern对象，定义正则表达式
        Pattern pattern = Pattern.compile("\\d");
        // 创建一个Matcher对象，对传入的字符串执行正则表达式
        Matcher matcher = pattern.matcher(str);
        // 使用matcher对象的find()方法来查找是否存在匹配项
        return matcher.find();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no row is bound.
        return tchsBeans != null ? tchsBeans.size() : 0;
    }

    public LectureTchsAdapter(Context context, int src, List<LectureTchsBean> tchsBeans) {
        this.tchsBeans = tchsBeans;
        this.src = src;
        this.context = context;
    }

    /**
     * Joins the text of the first three laid-out lines, or fewer if the layout has fewer, using
     * each line's start and end offsets in the layout's text. It returns an empty string when the
     * view has no layout yet or the layout has no lines. For a note wrapping as 20, 20 and 20
     * chars the result has length 60, which onBindViewHolder uses as the base for its cut
     * positions.
     */
    public String getTopThreeLines(TextView textView) {
        Layout staticLayout = textView.getLayout();
        if (staticLayout != null) {
            int lineCount = staticLayout.getLineCount();
            //计算第三行省略的字数
            int k = staticLayout.getEllipsisCount(2);
            System.out.println("240531---getEllipsisCount=" + k);
            if (lineCount > 0) {
                StringBuilder result = new StringBuilder();
                for (int i = 0; i < Math.min(lineCount, 3); i++) {
                    int startOffset = staticLayout.getLineStart(i);
                    int endOffset = staticLayout.getLineEnd(i);
                    result.append(staticLayout.getText().subSequence(startOffset, endOffset));
                }
                return result.toString();
            }
        }
        return "";
    }

    public void setOnPdRemoveListener(OnPdRemoveListener onPdRemoveListener) {
        this.onPdRemoveListener = onPdRemoveListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The position is used directly as an index into tchsBeans; a null bean leaves the row's
        // views as they were.
        if (tchsBeans != null) {
            if (tchsBeans.size() > 0) {
                int pos = position;
                LectureTchsBean dataBeans = tchsBeans.get(pos);

                if (dataBeans != null) {
                    //头像
                    if (dataBeans.getTchPhoto() != null && !dataBeans.getTchPhoto().equals("")) {
                        // A non-empty photo URL is loaded cropped by CircleTransform, with the
                        // default portrait shown while loading and on error.
                        Picasso.with(context).load(dataBeans.getTchPhoto()).transform(new CircleTransform()).placeholder(R.drawable.setting_portrait)//设置占位图
                                .error(R.drawable.setting_portrait).into(holder.item_img);//设置到哪
                    } else {
                        // Cancelling first keeps an earlier request on this recycled ImageView
                        // from overwriting the default portrait when it finishes.
                        Picasso.with(context).cancelRequest(holder.item_img);
                        holder.item_img.setImageResource(R.drawable.setting_portrait);
                    }
                    // Null and empty names both clear the text, so a recycled row shows no stale
                    // name.
                    if (dataBeans.getTchName() != null) {
                        if (!dataBeans.getTchName().equals("")) {
                            holder.item_name.setText(dataBeans.getTchName());
                        } else {
                            holder.item_name.setText("");
                        }
                    } else {
                        holder.item_name.setText("");
                    }

                    // Visibilities are reset before the note is set because a recycled holder may
                    // still be showing another row's expanded state.
                    holder.item_desc.setVisibility(View.VISIBLE);
                    holder.item_desc2.setVisibility(View.GONE);
                    holder.item_putaway.setVisibility(View.GONE);
                    if (dataBeans.getTchNote() != null) {
                        if (!dataBeans.getTchNote().equals("")) {
                            // Both views first get the full note; item_desc2 keeps it for the
                            // expanded state, while item_desc is later replaced by the shortened
                            // text if it overflows.
                            holder.item_desc.setText(dataBeans.getTchNote());
                            holder.item_desc2.setText(dataBeans.getTchNote());
                            String strName = dataBeans.getTchNote();

                            // Posting defers the measurement until item_desc has been laid out
                            // with the new text, so getLayout and the ellipsis counts reflect it.
                            holder.item_desc.post(new Runnable() {
                                @Override
                                public void run() {
                                    String topThreeLines = getTopThreeLines(holder.item_desc);

                                    System.out.println("240531---str2 =" + topThreeLines);
                                    System.out.println("240531---str2.length()=" + topThreeLines.length());

                                    Layout staticLayout = holder.item_desc.getLayout();

                                    if (staticLayout != null) {
                                        // Elided characters are counted on the view's last line;
                                        // zero means the whole note fits, and the row keeps the
                                        // plain note.
                                        int ellipsisCount = staticLayout.getEllipsisCount(holder.item_desc.getLineCount() - 1);

                                        System.out.println("240531---2 ellipsisCount=" + ellipsisCount);

                                        if (ellipsisCount > 0) {
                                            //只显示3行 显示更多

                                            String text2 = "";

                                            // Example: with 60 chars in topThreeLines and 5 elided, the
                                            // chars at 54 and 53 are checked. If either is a
                                            // letter or digit, the note is cut to 52 chars,
                                            // otherwise to 53, and then "...更多" is appended.
                                            if (ellipsisCount > 1) {
                                                // Both indexes count back from the end of the
                                                // visible text, and the cut below drops one more
                                                // character when either of these two characters is
                                                // an ASCII letter or digit.
                                                String s0 = String.valueOf(strName.charAt(topThreeLines.length() - ellipsisCount - 1));

                                                String s1 = String.valueOf(strName.charAt(topThreeLines.length() - ellipsisCount - 2));

                                                System.out.println("240531---被截取的 2=" + s0);
                                                System.out.println("240531---被截取的 3=" + s1);

                                                if (containsLetter(s0) || containsLetter(s1) || containsNumber(s0) || containsNumber(s1)) {
                                                    //含有英文或数字
                                                    text2 = strName.substring(0, topThreeLines.length() - ellipsisCount - 3) + "..." + "更多";
                                                } else {
                                                    //没有英文或数字
                                                    text2 = strName.substring(0, topThreeLines.length() - ellipsisCount - 2) + "..." + "更多";
                                                }
                                            } else {
                                                // With exactly one char elided, the cut is one char
                                                // shorter than topThreeLines. For example, 60 gives the first
                                                // 59 chars.
                                                text2 = strName.substring(0, topThreeLines.length() - ellipsisCount) + "..." + "更多";

                                                System.out.println("240531---111 text2=" + text2);
                                            }

                                            System.out.println("240531---2 strName.length()=" + strName.length());
                                            System.out.println("240531---2 text2=" + text2);

                                            // The span covers only the last two characters of
                                            // text2, which are always "更多" since both branches
                                            // append it.
                                            SpannableString ss1 = new SpannableString(text2);

                                            //最后两个字“更多”可点击展开全文
                                            ss1.setSpan(new ExpandSpan(holder.item_desc, holder.item_putaway, holder.item_desc2), ss1.length() - 2, ss1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                                            // LinkMovementMethod routes taps on the TextView to
                                            // ClickableSpan.onClick; without it the span is drawn
                                            // but does not respond.
                                            holder.item_desc.setMovementMethod(LinkMovementMethod.getInstance());

                                            // A transparent highlight hides the colored box
                                            // TextView draws behind a pressed span.
                                            holder.item_desc.setHighlightColor(context.getResources().getColor(R.color.transparent));

                                            // 此情况是这段文字较长 未显示完
                                            holder.item_desc.setText(ss1);
                                            // Records on the bean whether the note had to be
                                            // shortened: false here, true when nothing was elided.
                                            dataBeans.setDisplayComplete(false);
                                        } else {
                                            dataBeans.setDisplayComplete(true);
                                        }
                                    }
                                }
                            });

                        } else {
                            // An empty or null note clears both views and schedules no
                            // measurement, so the short view stays visible with no text.
                            holder.item_desc.setText("");
                            holder.item_desc2.setText("");
                        }
                    } else {
                        holder.item_desc.setText("");
                        holder.item_desc2.setText("");
                    }

                    //收起事件
                    holder.item_putaway.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collapsing restores the state set at the start of binding: short
                            // view shown, full view and collapse control hidden.
                            holder.item_desc.setVisibility(View.VISIBLE);
                            holder.item_desc2.setVisibility(View.GONE);
                            holder.item_putaway.setVisibility(View.GONE);
                        }
                    });

                }
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwrites the constructor's context with the RecyclerView's context, which is the one
        // later used for Picasso and colors.
        context = parent.getContext();
        //绑定布局
        View inflate = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        //实例化viewholder
        MyViewHolder viewHolder = new MyViewHolder(inflate);
        return viewHolder;
    }

    /**
     * Callback taking a row's view holder; it is stored through setOnPdRemoveListener.
     */
    public interface OnPdRemoveListener {
        //删除接口

        public void onPdRemove(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Caches the five views of a row, found by id in the inflated layout; item_desc holds the
     * short note, item_desc2 the full one, and item_putaway is the collapse control.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView item_img;
        private final TextView item_name;
        private final TextView item_desc;
        private final TextView item_desc2;
        private final TextView item_putaway;

        public MyViewHolder(View itemView) {
            super(itemView);

            item_img = itemView.findViewById(R.id.item_img);
            item_name = itemView.findViewById(R.id.item_name);
            item_desc = itemView.findViewById(R.id.item_desc);
            item_desc2 = itemView.findViewById(R.id.item_desc2);
            item_putaway = itemView.findViewById(R.id.item_putaway);

        }
    }

    //点击查看全文 进行全文扩展显示
    private class ExpandSpan extends ClickableSpan {
        TextView tv;
        TextView tv2;

        TextView tv_sq;


        /**
         * Argument order is shortened view, collapse button, full-text view. Note that collapseView
         * is stored in tv_sq and fullView in tv2.
         */
        public ExpandSpan(TextView shortView, TextView collapseView, TextView fullView) {
            tv = shortView;
            tv_sq = collapseView;
            tv2 = fullView;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Expanding hides the shortened view and shows the full-text view and the collapse
            // control, the reverse of item_putaway's listener.
            tv.setVisibility(View.GONE);
            tv2.setVisibility(View.VISIBLE);
            tv_sq.setVisibility(View.VISIBLE);

        }

        //设置Span部分的颜色
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Draws the clickable part in color_6068F7 instead of the default link color.
            ds.setColor(context.getResources().getColor(R.color.color_6068F7));
            ds.setUnderlineText(false);    //去除下划线
        }

    }
}
