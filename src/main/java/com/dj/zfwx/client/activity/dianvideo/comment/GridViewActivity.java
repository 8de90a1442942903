/*
 * Shows the first page of faces from the emoji.json asset in a nine-column grid, with a blue
 * background on each cell. getEmojis reads the asset as a JSON array of strings, and getFaceList
 * cuts it into two lists. onCreate binds only the first list to GridAdapter.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GridViewActivity extends AppCompatActivity {

    private List<List<String>> faceList;


    public String[] getEmojis(Context context) {
        // Stays null when the array is empty or when reading or parsing fails, because the
        // exception is only printed.
        String[] mEmoji = null;
        BufferedReader br = null;
        try {
            InputStream is = context.getAssets().open("emoji.json");
            StringBuffer strBuffer = new StringBuffer();
            String str = null;
            br = new BufferedReader(new InputStreamReader(is));
            while ((str = br.readLine()) != null) {
                // Line breaks are added back between lines; the JSON parser treats them as
                // whitespace.
                strBuffer.append(str).append("\r\n");
            }
            JSONArray jsonArray = new JSONArray(strBuffer.toString());
            if (jsonArray.length() > 0) {
                mEmoji = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString converts each entry to a string rather than throwing on a
                    // non-string value.
                    mEmoji[i] = jsonArray.optString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The reader wraps the asset stream, so closing it closes both. It is null only if
            // opening the asset failed.
            if (br!=null){
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mEmoji;
    }


    public List<List<String>> getFaceList() {
        // Builds a fresh faceList on each call. The first list takes emojis 0–22 and adds the
        // literal "s" as a 24th entry; the second takes 23–36, 14 entries. The array must hold at
        // least 37 entries, and a null array from getEmojis throws here.
        faceList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        List<String> stringList2 = new ArrayList<>();
        String[] emojis = getEmojis(this);
        for (int i = 0; i < 23; i++) {
            stringList.add(emojis[i]);
        }
        stringList.add("s");
        for (int i = 23; i < 37; i++) {
            stringList2.add(emojis[i]);
        }
        faceList.add(stringList);
        faceList.add(stringList2);
        return faceList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 9);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 23 is the "s" entry, widened to two of nine columns. Its 23 single
                // cells plus one double make 25 spans: two full rows and seven cells on the third.
                if (position==23){
                    return 2;
                }else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        List<List<String>> list = getFaceList();
        // Only the first list is handed to the adapter.
        GridAdapter gridAdapter = new GridAdapter(list.get(0));
        recyclerView.setAdapter(gridAdapter);
    }

    static class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

        private List<String> items;

        GridAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_face_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.textView.setText(items.get(position));
            // Every cell gets a solid blue background behind its text.
            holder.parent_laysa.setBackgroundColor(Color.BLUE);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            FrameLayout parent_laysa;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.face);
                parent_laysa = itemView.findViewById(R.id.parent_laysa);

            }
        }
    }

}
