/*
 * Builds the whole screen in code from a single ImageView, with no layout file. Any tap on the
 * picture finishes the activity.
 */
package com.dj.zfwx.client.activity.market;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows the picture at the "url" extra full screen on black; a tap closes it.
 */
public class PicViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        // FIT_CENTER keeps the whole picture visible at its own aspect ratio, leaving black bands
        // around it.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves a black screen that still closes on a tap.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).into(imageView);
        }
    }
}
