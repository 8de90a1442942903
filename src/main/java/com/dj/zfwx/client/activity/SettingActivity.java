package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dj.zfwx.client.activity.collection.MyCollectionSingleLessonActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.MyDownloadsActivity;
import com.dj.zfwx.client.activity.liuyan.activity.MyCommentActivity;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

/**
 * The "mine" tab: the signed-in user's name and the entries to the user's own screens (profile,
 * messages, comments, cart, downloads) and to settings, feedback, help and about.
 * Entries that need an account ask for sign-in first and open once it succeeds.
 */
public class SettingActivity extends ParentActivity {

    private TextView nameTextView;
    private View setRedIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        nameTextView = (TextView) findViewById(R.id.setting_name_txt);
        setRedIcon = findViewById(R.id.setting_set_red_icon);
        View back = findViewById(R.id.setting_back_img);
        // Opened on its own (not as a tab) it gets a back arrow.
        back.setVisibility(getIntent().getBooleanExtra("isFromDjy", false) ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bind(R.id.setting_userinfo_rel, UserInfoActivity.class, true);
        bind(R.id.setting_message_rel, MessageActivity.class, true);
        bind(R.id.setting_comment_rel, MyCommentActivity.class, true);
        bind(R.id.setting_collection_rel, MyCollectionSingleLessonActivity.class, true);
        bind(R.id.setting_download_rel, MyDownloadsActivity.class, true);
        bind(R.id.setting_set_rel, SetActivity.class, false);
        bind(R.id.setting_feedback_rel, FeedBackNewActivity.class, false);
        bind(R.id.setting_help_rel, HelpActivity.class, false);
        bind(R.id.setting_about_rel, AboutActivity.class, false);
    }

    private void bind(int viewId, final Class<?> target, final boolean needLogin) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needLogin && !MyApplication.getInstance().isLogin()) {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            startActivity(new Intent(SettingActivity.this, target));
                        }
                    });
                } else {
                    startActivity(new Intent(SettingActivity.this, target));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.getInstance().isLogin()) {
            String name = MyApplication.getInstance().getRealname();
            nameTextView.setText(name != null && name.length() > 0 ? name : MyApplication.getInstance().getUserName());
        } else {
            nameTextView.setText(R.string.setting_login_hint);
        }
        // The settings entry keeps its red dot until the new item there has been looked at.
        setRedIcon.setVisibility(MyApplication.getInstance().getIsChaKan() ? View.GONE : View.VISIBLE);
    }
}
