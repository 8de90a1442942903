/*
 * A custom EditText for comment input that changes the soft keyboard's Enter behaviour and can
 * load emoji strings from the emoji.json asset and split them into two pages. getFaceList calls
 * getEmojis each time, rereading and reparsing the asset, and stores the pages in the faceList
 * field. The nested adapters bind a list of strings into comment_face_item cells; the pages from
 * getFaceList fit that shape, but nothing here connects the two.
 */
package com.dj.zfwx.client.activity.dianvideo.comment.Tes;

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

import androidx.annotation.NonNull;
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

public class MyBeiaaEditText extends AppCompatEditText {
    public MyBeiaaEditText(Context context) {
        super(context);
    }

    public MyBeiaaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBeiaaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 获取EMOJI表情
     */
    public String[] getEmojis(Context context) {
        // Stays null if the asset is missing or unreadable, is not a JSON array, or is an empty
        // array, so callers must handle null.
        String[] facelist = null;
        BufferedReader in = null;
        try {
            InputStream list = context.getAssets().open("emoji.json");
            StringBuffer out = new StringBuffer();
            in = new BufferedReader(new InputStreamReader(list));
            String line = null;
            // Lines are rejoined only so the whole file can be parsed at once; the added "\r\n" is
            // whitespace to the JSON parser.
            while ((line = in.readLine()) != null) {
                out.append(line + "\r\n");
            }
            JSONArray array = new JSONArray(out.toString());
            if (array.length() > 0) {
                facelist = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    // optString turns non-string entries into their string form instead of
                    // failing; for example, the number 5 becomes "5".
                    facelist[i] = array.optString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the asset stream it wraps. If opening the asset
            // throws, in is still null and nothing is closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return facelist;
    }

    /**
     * Rebuilt on each getFaceList call; the outer index is the page and the inner list holds the
     * entries on that page.
     */
    private List<List<String>> faceList;   //第一个list是页数，第二个list是对应页数的表情

    /**
     * 得到进行分页后的表情集合
     */
    public List<List<String>> getFaceList() {
        faceList = new ArrayList<List<String>>();
        List<String> pageOne = new ArrayList<String>();
        List<String> pageTwo = new ArrayList<String>();
        String[] emojis = getEmojis(getContext());
        // A null from getEmojis becomes an empty array, so the result is then page one holding
        // just "s" and an empty page two.
        if (emojis == null) {
            emojis = new String[0];
        }

        //a是第一页表情的个数
        int a = 23;
        // Both bounds apply, so with 30 emojis page one takes indices 0 to 22, and with fewer than
        // 23 it takes them all.
        for (int i = 0; i < a && i < emojis.length; i++) {
            pageOne.add(emojis[i]);
        }
        // A literal "s" is appended after up to 23 entries, so page one holds at most 24 items.
        pageOne.add("s");

        //b是第二页表情的结束下标
        int b = a + 14;
        // Page two starts where page one's limit ends and holds at most 14 entries: 30 emojis give
        // indices 23 to 29, and 50 give 23 to 36, with entries from 37 on left on neither page.
        for (int i = a; i < b && i < emojis.length; i++) {
            pageTwo.add(emojis[i]);
        }

        faceList.add(pageOne);
        faceList.add(pageTwo);
        return faceList;

    }

    /**
     * Binds the same way as GridAdapter, creating GridAdapter.ViewHolder instances from
     * comment_face_item with a blue background on each cell's frame.
     */
    static class GridAdaptesr extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

        private List<String> items;

        GridAdaptesr(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull GridAdapter.ViewHolder holder, int position) {
            holder.textView.setText(items.get(position));
            holder.parent_laysa.setBackgroundColor(Color.BLUE);

        }

        @NonNull
        @Override
        public GridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_face_item, parent, false);
            return new GridAdapter.ViewHolder(view);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            FrameLayout parent_laysa;


            ViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.face);
                parent_laysa = itemView.findViewById(R.id.parent_laysa);
            }
        }

    }

    /**
     * Same binding, layout and holder type as GridAdaptesr.
     */
    static class GridAdaptear extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

        private List<String> items;

        GridAdaptear(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull GridAdapter.ViewHolder holder, int position) {
            holder.textView.setText(items.get(position));
            holder.parent_laysa.setBackgroundColor(Color.BLUE);

        }

        @NonNull
        @Override
        public GridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_face_item, parent, false);
            return new GridAdapter.ViewHolder(view);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            FrameLayout parent_laysa;


            ViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.face);
                parent_laysa = itemView.findViewById(R.id.parent_laysa);
            }
        }

    }

    /**
     * One cell per string: the text goes into R.id.face and the cell's frame is painted blue on
     * every bind.
     */
    static class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

        private List<String> items;

        GridAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // The count follows the list held since construction, so changes to that list reach
            // the screen only after the owner calls a notify method.
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.textView.setText(items.get(position));
            holder.parent_laysa.setBackgroundColor(Color.BLUE);

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_face_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Looks up both child views once per holder, so binding only sets values.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            FrameLayout parent_laysa;


            ViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.face);
                parent_laysa = itemView.findViewById(R.id.parent_laysa);
            }
        }

    }

    /**
     * 去除 IME_FLAG_NO_ENTER_ACTION 标志，其他输入法选项保留
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The flag is changed only after the superclass has filled outAttrs and returned a
        // connection; with no connection, the options are left as they are.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection != null) {
            // Multi-line text fields get this flag so that Enter inserts a newline; clearing it
            // lets the keyboard show and send the configured IME action instead.
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }
}
