/*
 * Shows an author's photo, name and introduction, all taken from the "photo", "name" and "intro"
 * intent extras, under a fixed title. onCreate sets the layout and colours the status bar, then
 * init binds the back button and fills the views.
 */
package com.dj.zfwx.client.activity.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.util.AndroidUtil;
import com.squareup.picasso.Picasso;

public class ContractAuthorDetailActivity extends ParentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contract_auther_detail);
        initStatusBar();
        init();
    }

    private void init(){
        ImageView backView = (ImageView) findViewById(R.id.market_top_bar_left_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.market_top_bar_title_label);
        title.setText("作者简介");

        String photo = getIntent().getStringExtra("photo");
        String name = getIntent().getStringExtra("name");
        String intro = getIntent().getStringExtra("intro");

        ImageView expertImg = (ImageView) findViewById(R.id.iv_photo);
        // The photo is requested only for a non-empty URL. Picasso crops it to a circle and shows
        // the default expert image while loading and on failure. An empty URL leaves the layout's
        // own image in place.
        if (!TextUtils.isEmpty(photo)) {
            Picasso.with(this).load(photo).transform(new CircleTransform()).placeholder(R.drawable.voice_main_expert_load).error(R.drawable.voice_main_expert_load).into(expertImg);
        }

        TextView nameText = (TextView) findViewById(R.id.tv_name);
        // A missing name or intro extra arrives as null, which TextView shows as empty text.
        nameText.setText(name);

        TextView introText = (TextView) findViewById(R.id.tv_intro);
        introText.setText(intro);
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar(){
        RelativeLayout rlViewBar = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
        AndroidUtil.setStatusBar(this, R.color.contract_detail_title_bg);
    }
}
