/*
 * Provides a comment text field that turns the emoji.json asset into two pages of emoji strings,
 * and three RecyclerView adapters that render a string list as grid cells. getFaceList goes
 * through getEmojis, so the asset is opened and parsed again on each call, and the pages are cut
 * by position from the parsed array. The adapters each take a List<String> and put each string
 * into the face TextView of an inflated comment_face_item view. The field also edits the IME
 * options it hands out so the keyboard's enter key may show an action.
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

public class MyLiuYansEditText extends AppCompatEditText {
    public MyLiuYansEditText(Context context) {
        super(context);
    }

    /**
     * Concatenates every line of the asset, parses the text as a JSON array and copies each
     * element as a string. The result is null if the array is empty or if any step throws, because
     * the catch only prints the exception.
     */
    public String[] getEmojis(Context context) {
        BufferedReader reader = null;
        String[] emojis = null;
        try {
            InputStream ins = context.getAssets().open("emoji.json");
            StringBuffer stringBuffer = new StringBuffer();
            String aux = "";
            // Bytes are decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(ins));
            while ((aux = reader.readLine()) != null) {
                stringBuffer.append(aux);
                stringBuffer.append("\r\n");
            }

            JSONArray jsonArray = new JSONArray(stringBuffer.toString());
            // This guard is why an empty array "[]" gives null rather than a zero-length array.
            if (jsonArray.length() > 0) {
                emojis = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    emojis[i] = jsonArray.optString(i);
                }
            }
            return emojis;
        } catch (Exception e) {
            e.printStackTrace();
            return emojis;
        } finally {
            // Closing here releases the asset stream on both the normal and the exception path; a
            // close failure is only printed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public MyLiuYansEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLiuYansEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Replaced with a new list on each getFaceList call, so it only holds the last result.
     */
    private List<List<String>> faceList;
    /**
     * Builds two pages by index: entries 0 to 22 plus a trailing "s", then entries 23 to 36,
     * dropping anything past 36. For a 30-entry array that gives 24 items and 7 items.
     */
    public List<List<String>> getFaceList() {
        faceList = new ArrayList<>();
        List<String> firstPage = new ArrayList<>();
        List<String> secondPage = new ArrayList<>();
        String[] emojies = getEmojis(getContext());
        // Treats a failed or empty load as zero entries, giving [["s"], []].
        if (emojies == null) {
            emojies = new String[0];
        }
        // Both bounds must hold, so a short array ends the page early instead of indexing past its
        // end.
        for (int i = 0; i < 23 && i < emojies.length; i++) {
            firstPage.add(emojies[i]);
        }
        firstPage.add("s");
        for (int i = 23; i < 37 && i < emojies.length; i++) {
            secondPage.add(emojies[i]);
        }
        faceList.add(firstPage);
        faceList.add(secondPage);
        return faceList;
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The flag is cleared after super because super writes outAttrs and adds that flag for
        // multi-line input. A null connection leaves outAttrs untouched here.
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);

        if (inputConnection != null) {
            /**
             *  清除 IME_FLAG_NO_ENTER_ACTION，让输入法的回车键显示对应的动作
             */
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }

        return inputConnection;

    }


    /**
     * Holds the given list by reference and shows one cell per string. The list must not be null,
     * and edits to it need an adapter notification to appear.
     */
    static class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
        private List<String> items;

        GridAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_face_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Sets the text, then a blue background on every bound cell.
            holder.textView.setText(items.get(position));
            holder.parent_laysa.setBackgroundColor(Color.BLUE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches the face and parent_laysa views found when the cell is inflated.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            FrameLayout parent_laysa;

            ViewHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.face);
                parent_laysa = (FrameLayout) view.findViewById(R.id.parent_laysa);
            }
        }
    }
    /**
     * Inflates and binds exactly as GridAdapter does, reusing GridAdapter.ViewHolder for its
     * cells.
     */
    static class GridAdaptesr extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
        private List<String> items;

        GridAdaptesr(List<String> items) {
            this.items = items;
        }

        @Override
        public GridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_face_item, parent, false);
            return new GridAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GridAdapter.ViewHolder holder, int position) {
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

            ViewHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.face);
                parent_laysa = (FrameLayout) view.findViewById(R.id.parent_laysa);
            }
        }
    }
    /**
     * Another adapter with the same layout, holder type and blue binding as GridAdaptesr.
     */
    static class GridAdaptear extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
        private List<String> items;

        GridAdaptear(List<String> items) {
            this.items = items;
        }

        @Override
        public GridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_face_item, parent, false);
            return new GridAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GridAdapter.ViewHolder holder, int position) {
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

            ViewHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.face);
                parent_laysa = (FrameLayout) view.findViewById(R.id.parent_laysa);
            }
        }
    }
}
