/*
 * Contact screen with a top bar, a back button and an email line styled as a link; tapping the
 * line opens a mail app addressed to support.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dj.zfwx.client.util.AndroidUtil;

public class ContactActivity extends ParentActivity
{
    private static final String TAG = "ContactActivity";
    private TextView mailView;

    void initUI()
    {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        this.setMidTitles(R.string.set_callus);
        mailView = (TextView) findViewById(R.id.contactus_view_mail);
        // fromHtml gives only the link styling; no movement method is set, so the tap is handled
        // by the listener below.
        mailView.setText(Html.fromHtml("<a href=\"\">support@company.example</a>"));

        mailView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                try
                {
                    Uri uri = Uri.parse("mailto:support@company.example");
                    Intent intent = new Intent(
                            android.content.Intent.ACTION_SENDTO, uri);
                    startActivity(intent);
                } catch (Exception e)
                {
                    // Exceptions, such as no app handling the intent, are printed, and the screen
                    // stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The layout is set before initUI, which finds its views in it.
        setContentView(R.layout.activity_contactus);
        AndroidUtil.setStatusBar(this);
        initUI();
    }
}
