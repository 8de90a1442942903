/*
 * Shows one remote picture full screen, with a back button that finishes the activity. Nothing is
 * read from the intent and no other data is loaded.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.squareup.picasso.Picasso;

public class VoiceToMoreActivity extends ParentActivity {
    private ImageView mImg;
    private ImageView voice_wannabewriter_back;

    /**
     * Fixed remote address of the only picture this screen shows.
     */
    private final String I_WANNA_BE = "https://image.voicecourse.example/upload/courseImg/iwanttopee.jpg";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_more);
        mImg = (ImageView) findViewById(R.id.voice_to_more);
        voice_wannabewriter_back = (ImageView) findViewById(R.id.voice_wannabewriter_back);
        voice_wannabewriter_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Picasso loads asynchronously. The same default icon appears while the picture loads and
        // stays if the download fails.
        Picasso.with(this)
                .load(I_WANNA_BE)
                .placeholder(R.drawable.contract_defult_icon)
                .error(R.drawable.contract_defult_icon)
                .into(mImg);
    }
}
