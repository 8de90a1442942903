/*
 * Provides an AppCompatEditText that keeps the keyboard's enter action key, plus helpers for an
 * emoji panel. getEmojis reads the emoji.json asset into a string array. getFaceList builds a
 * two-page list of strings, stores it in faceList and returns it. Each of the three nested
 * RecyclerView adapters inflates comment_face_item and binds one string per cell. No helper needs
 * another to be called first, and each call rebuilds its result from scratch.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//查看emoji表情source
public class MyEditText extends AppCompatEditText
{
    public MyEditText(Context context)
    {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 取表情 typeface.
     *
     * @return the emojis face
     */
    public String[] getEmojis(Context context)
    {
        // Opened in the try so that the finally block can close it only if opening the asset and
        // wrapping it succeeded.
        BufferedReader br = null;
        String[] emojiInfo=null;
        try
        {
            InputStream is = context.getAssets().open("emoji.json");
            StringBuffer sb = new StringBuffer();

            br = new BufferedReader(new InputStreamReader(is));
            String item = null;
            while ((item = br.readLine()) != null) {
                sb.append(item);
                // JSON ignores the line breaks re-added here, so the parsed result matches the
                // file's contents; for example, a file holding ["a","b"] yields {"a","b"}.
                sb.append("\r\n");
            }
            JSONArray jsArray = new JSONArray(sb.toString());
            // An empty array such as [] skips this block and leaves the result null, the same
            // result a missing asset or malformed JSON gives through the catch below.
            if (jsArray != null && jsArray.length() > 0) {
                emojiInfo= new String[jsArray.length()];
                for(int i=0;i<jsArray.length();i++)
                {
                    // optString turns non-string elements into their text form instead of
                    // throwing, so one odd entry does not abort the whole load.
                    emojiInfo[i]=jsArray.optString(i);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return emojiInfo;
    }

    /**
     * Replaced on every getFaceList call; a list handed out earlier keeps its contents and is not
     * updated by later calls.
     */
    private List<List<String>> faceList;

    /**
     * 取 face list.
     * @return the face list
     */
    public List<List<String>> getFaceList()
    {
        this.faceList = new ArrayList<List<String>>();
       // Page sizes come from these bounds: indices 0 to 22 give 23 entries on the first page and
       // 23 to 36 give 14 on the second, 37 in all.
       String[] temp = new String[37];
        //需要返回的集合
        List<String> faceList1=new ArrayList<>();
        List<String> faceList2=new ArrayList<>();
        //第一页的集合
        for(int i=0;i<23;i++)
        {
            faceList1.add(temp[i]);
        }
        // Appended after the 23 array entries, so the first page always holds 24 strings and this
        // one is last.
        faceList1.add("s");
        //第二页的集合
        for(int j=23;j<37;j++)
        {
            faceList2.add(temp[j]);
        }
        // The outer list always has exactly two pages, in the order first then second.
        this.faceList.add(faceList1);
        this.faceList.add(faceList2);
        return this.faceList;

    }

    /**
     * 清除 IME_FLAG_NO_ENTER_ACTION 标志，让输入法显示回车动作键.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        // Lets the superclass build the connection and fill outAttrs first, so the flag is cleared
        // from its final settings rather than being set again afterwards.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection != null)
        {
            // TextView sets this flag for multi-line input, which makes the keyboard show a
            // newline key; clearing it lets the configured action key show instead.
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }

    /**
     * The three adapters share one body: each wraps the given list without copying it, binds
     * items.get(position) to the holder's text view and paints the cell's FrameLayout blue.
     */
    static class GridAdaptear extends RecyclerView.Adapter<GridViewActivity.GridAdapter.ViewHolder> {

        private List<String> items;

        GridAdaptear(List<String> items){
            this.items = items;
        }

        @Override
        public GridViewActivity.GridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View item = inflater.inflate(R.layout.comment_face_item, parent, false);
            // The holder type comes from GridViewActivity.GridAdapter, so binding relies on its
            // textView and parent_laysa fields, not on the ViewHolder declared inside this class.
            return new GridViewActivity.GridAdapter.ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(GridViewActivity.GridAdapter.ViewHolder holder, int position) {
            holder.textView.setText(items.get(position));
            holder.parent_laysa.setBackgroundColor(Color.BLUE);
        }

        @Override
        public int getItemCount() {
            // Reads the wrapped list's live size, so changes made to the caller's list appear
            // after the adapter is notified.
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            FrameLayout parent_laysa;

            ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView)itemView.findViewById(R.id.face);
                parent_laysa = itemView.findViewById(R.id.parent_laysa);
            }
        }
    }
    /**
     * Same behaviour as GridAdaptear above; only the class name differs.
     */
    static class GridAdaptesr extends RecyclerView.Adapter<GridViewActivity.GridAdapter.ViewHolder> {

        private List<String> items;

        GridAdaptesr(List<String> items){
            this.items = items;
        }

        @Override
        public GridViewActivity.GridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View item = inflater.inflate(R.layout.comment_face_item, parent, false);
            return new GridViewActivity.GridAdapter.ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(GridViewActivity.GridAdapter.ViewHolder holder, int position) {
            holder.textView.setText(items.get(position));
            holder.parent_laysa.setBackgroundColor(Color.BLUE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            FrameLayout parent_laysa;

            ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView)itemView.findViewById(R.id.face);
                parent_laysa = itemView.findViewById(R.id.parent_laysa);
            }
        }
    }
    /**
     * Same behaviour as the other two adapters, also building
     * GridViewActivity.GridAdapter.ViewHolder.
     */
    static class GridAdapter extends RecyclerView.Adapter<GridViewActivity.GridAdapter.ViewHolder> {

        private List<String> items;

        GridAdapter(List<String> items){
            this.items = items;
        }

        @Override
        public GridViewActivity.GridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View item = inflater.inflate(R.layout.comment_face_item, parent, false);
            return new GridViewActivity.GridAdapter.ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(GridViewActivity.GridAdapter.ViewHolder holder, int position) {
            holder.textView.setText(items.get(position));
            holder.parent_laysa.setBackgroundColor(Color.BLUE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            FrameLayout parent_laysa;

            ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView)itemView.findViewById(R.id.face);
                parent_laysa = itemView.findViewById(R.id.parent_laysa);
            }
        }
    }


}
