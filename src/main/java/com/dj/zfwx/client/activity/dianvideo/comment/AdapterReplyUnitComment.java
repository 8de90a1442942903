/*
 * Feeds a two-page ViewPager2 of emoji grids for a reply box and turns taps on those grids into
 * edits of a shared EditText. Each page binds a new CommentFaceAdapter over the first or second
 * string list in a nine-column grid and hooks its callbacks here. A face tap inserts its string at
 * the cursor, the delete key removes the char before the cursor, and the send key is passed on to
 * the listener set with setOnItemClick. A page-change callback keeps viewpagerPosition and the dot
 * indicator in step. Every handler reads viewpagerPosition to decide which list a grid position
 * refers to.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.EmojiIndicatorView;
import com.dj.zfwx.client.util.StringUtil;

import java.util.List;

public class AdapterReplyUnitComment extends RecyclerView.Adapter<AdapterReplyUnitComment.ViewPagerViewHolder> {

    private List<String> firstList;
    private List<String> secondList;
    private Context context;
    private EditText editText;
    /**
     * Set by deleteCharAt to tell the delete handler whether two chars were removed (true) or one
     * (false). Being static, it is shared by every instance and must be read right after each
     * call.
     */
    private static boolean isText=false;
    /**
     * Index of the page last selected in the ViewPager2, starting at 0. The face and delete
     * handlers use it to pick firstList or secondList.
     */
    private int viewpagerPosition;
    /**
     * Holds the adapter made by the latest bind, so setUpDataAdapter reaches only the grid of
     * whichever page was bound last.
     */
    private CommentFaceAdapter commentFaceAdapter;
    private onItemClick onItemClick;
    private EmojiIndicatorView mEidPoint;
    private boolean isNullRefresh;

    public AdapterReplyUnitComment(Context context, List<String> firstList, List<String> secondList, EditText editText, ViewPager2 viewPager2,EmojiIndicatorView eidPoint) {
        this.viewPager2=viewPager2;
        this.context = context;
        this.firstList = firstList;
        this.secondList = secondList;
        this.editText = editText;
        this.mEidPoint=eidPoint;
    }

    /**
     * 判断字符是否为普通字符（非emoji）
     * @param codePoint 需要判断的字符
     * @return true:普通字符、false:emoji表情的一部分
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for NUL, tab, line feed, carriage return and chars in 0x20–0xD7FF or
        // 0xE000–0xFFFD. Control chars 0x1–0x8 and the surrogate range 0xD800–0xDFFF fall outside,
        // and a Java char never reaches the last range.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * 判断字符串是否包含emoji表情
     *
     * @param source 需要判断的字符串
     * @return true:含有emoji表情、false:不含有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Scans one char at a time, so a character outside the BMP, stored as a surrogate pair, is
        // caught by its first half. An empty string returns false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 删除指定位置上的字符，若为emoji则连同前一个字符一起删除
     * @param s 原字符串
     * @param position 要删除的位置
     * @return 删除后的字符串
     */
    public static String deleteCharAt(String s, int position) {
        // Rejects positions outside 0..length-1, so an empty string always throws.
        if (position < 0 || position >= s.length()) {
            throw new IndexOutOfBoundsException("索引超出字符串范围");
        }
        StringBuilder sb = new StringBuilder(s);
        String str=""+sb.charAt(position);
        // When the char at position fails the check, it is deleted together with the char before
        // it. Example: "ab😀" has length 4 with the emoji at indexes 2–3; position 3 removes
        // indexes 3 and 2, leaving "ab" with isText true.
        if (containsEmoji(str)) {
            isText=true;
            sb.deleteCharAt(position);
            StringBuilder sb1 = new StringBuilder(sb);
            sb1.deleteCharAt(position-1);
            sb = sb1;
        } else {
            isText=false;
            sb.deleteCharAt(position);
        }
        return sb.toString();
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick{
        void setOnSendClickListener(int position);
    }

    @NonNull
    @Override
    public ViewPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_viewpager_item, parent,false);
        return new ViewPagerViewHolder(inflate);
    }
    /**
     * Passes the flag to the page adapter created by the last bind, which then rebinds all its
     * items. Nothing happens before the first bind.
     */
    public void setUpDataAdapter(boolean isNullRefresh){
        if(commentFaceAdapter!=null)
        commentFaceAdapter.setIsNullRefresh(isNullRefresh);
    }

    private ViewPager2 viewPager2;
    private boolean pageCallbackRegistered;
    @Override
    public void onBindViewHolder(@NonNull ViewPagerViewHolder holder, int position) {
        // Registers the page callback once, on the first bind, so rebinding pages never adds a
        // second callback that would move the indicator twice.
        if (!pageCallbackRegistered) {
            pageCallbackRegistered = true;
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    mEidPoint.playByStartPointToNextA(position);
                    viewpagerPosition=position;
                }
            });
        }

        // Both pages use nine columns, and the widened cells make the rows come out even. Page 0
        // has 23 single cells plus two double ones, 27 spans or three full rows; page 1 has 14
        // plus two double ones, 18 spans or two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 9);
        if (position==0){
            commentFaceAdapter=new CommentFaceAdapter(firstList, context,editText);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Positions 23 and 24 are the same ones the face-tap handler skips on page 0.
                    if (position==23||position==24){
                        return 2;
                    }else {
                        return 1;
                    }
                }
            });
        }else {
            commentFaceAdapter=new CommentFaceAdapter(secondList, context,editText);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Page 1 widens positions 14 and 15, which the face-tap handler also skips.
                    if (position==14||position==15){
                        return 2;
                    }else {
                        return 1;
                    }
                }
            });
        }

        holder.mGridView.setLayoutManager(gridLayoutManager);
        holder.mGridView.setAdapter(commentFaceAdapter);

        //适配器接口回调
        commentFaceAdapter.setOnItemClick(new CommentFaceAdapter.onItemClick() {

            // Last string picked by a face tap. It is only held between the lookup and the insert.
            private String addContent;

            @Override
            public void setOnSendClickListener(int position) {
                // Forwards the send tap to the outer listener, which must have been set with
                // setOnItemClick before the send key is tapped.
                onItemClick.setOnSendClickListener(position);
            }

            @Override
            public void setOnDeleteClickListener(int pos) {
                String content = editText.getText().toString();
                // deletePos is the char just left of the cursor. beforePos is kept so the cursor
                // can be put back after setText.
                int deletePos = editText.getSelectionStart()-1;
                int beforePos=editText.getSelectionStart();
                if(viewpagerPosition==0){
                    // Only the second-last item of the current list deletes; that is the delete
                    // key drawn by CommentFaceAdapter. Empty text or a cursor at 0 does nothing.
                    if (pos==firstList.size()-2) {
                        if (!StringUtil.isNullOrEmpty(content) && deletePos >= 0) {
                            content = deleteCharAt(content,deletePos);
                            editText.setText(content);
                            // Moves the cursor back by as many chars as deleteCharAt removed. With
                            // cursor 4 in "ab😀", the cursor ends at 2.
                            if(isText){
                                editText.setSelection(beforePos-2);
                            }else {
                                editText.setSelection(beforePos - 1);
                            }
                        }
                    }
                }else {
                    if (pos==secondList.size()-2){
                        if (!StringUtil.isNullOrEmpty(content) && deletePos >= 0) {
                            content = deleteCharAt(content,deletePos);
                            editText.setText(content);
                            if(isText){
                                editText.setSelection(beforePos-2);
                            }else {
                                editText.setSelection(beforePos - 1);
                            }
                        }
                    }
                }

            }



            @Override
            public void setOnItemClickListener(int pos) {
                    //获取光标处，拼接字符
                    String content = editText.getText().toString();
                    //获取光标所在位置
                    int index = editText.getSelectionStart();
                    // The string is looked up before the skip test, so pos must be a valid index
                    // into the current page's list.
                    if(viewpagerPosition==0){
                        addContent = firstList.get(pos);
                    }else {
                        addContent = secondList.get(pos);
                    }
                    // The widened positions insert nothing. Otherwise a non-empty string is
                    // inserted at the cursor.
                    if(viewpagerPosition==0&&(pos==23||pos==24)){
                    }else if(viewpagerPosition==1&&(pos==14||pos==15)){
                    }else if(!StringUtil.isNullOrEmpty(addContent)){
                        StringBuilder stringBuilder = new StringBuilder(content);
                        //在指定的位置上添加表情
                        stringBuilder.insert(index, addContent);
                        // After setText the cursor goes two chars past index. For an emoji held as
                        // a surrogate pair, that lands right after it.
                        editText.setText(stringBuilder);
                        //将光标设置到新增完表情的右侧
                        editText.setSelection(index + 2);
                    }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There are always two pages: position 0 binds firstList and any other position binds
        // secondList.
        return 2;
    }

    class ViewPagerViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mGridView;
        public ViewPagerViewHolder(@NonNull View itemView) {
            super(itemView);
             mGridView = itemView.findViewById(R.id.comment_gridview);
        }
    }
}
