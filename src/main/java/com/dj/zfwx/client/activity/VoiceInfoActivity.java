/*
 * Wires the voice room's personal entries, each opening its own screen. The shown name refreshes
 * on every resume, so it follows sign-in and sign-out done on other screens.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dj.zfwx.client.activity.voiceroom.activity.MessageCenterActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.MyBoughtActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.MyCollectionActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.MyFansActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.MyLisreasActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.MyReadedActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.MyTchAttentionsActivity;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

/**
 * The "mine" tab of the voice room: the user's name and the entries to the voice room's own
 * lists (subscriptions, collection, read history, followed teachers, fans, own articles) and its
 * message centre. Every entry needs an account and asks for sign-in first.
 */
public class VoiceInfoActivity extends ParentActivity {

    /**
     * Set in onCreate and refreshed in onResume, which runs after onCreate, so it is never null
     * there.
     */
    private TextView nameTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_info);
        nameTextView = (TextView) findViewById(R.id.voice_info_name_txt);
        // Each entry goes through bind, which adds the sign-in check; a new entry needs only one
        // more call here.
        bind(R.id.voice_info_bought_rel, MyBoughtActivity.class);
        bind(R.id.voice_info_collection_rel, MyCollectionActivity.class);
        bind(R.id.voice_info_readed_rel, MyReadedActivity.class);
        bind(R.id.voice_info_attention_rel, MyTchAttentionsActivity.class);
        bind(R.id.voice_info_fans_rel, MyFansActivity.class);
        bind(R.id.voice_info_lisrea_rel, MyLisreasActivity.class);
        bind(R.id.voice_info_message_rel, MessageCenterActivity.class);
    }

    /**
     * Without an account, the target is started from the viewRefresh callback given to
     * showLoginDialog instead of directly; with an account it opens at once.
     */
    private void bind(int viewId, final Class<?> target) {
        // The view must exist in activity_voice_info, or findViewById returns null here.
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getInstance().isLogin()) {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            startActivity(new Intent(VoiceInfoActivity.this, target));
                        }
                    });
                } else {
                    startActivity(new Intent(VoiceInfoActivity.this, target));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The real name is used first; a null or empty real name falls back to the user name, and
        // a signed-out user sees the login hint instead.
        if (MyApplication.getInstance().isLogin()) {
            String name = MyApplication.getInstance().getRealname();
            nameTextView.setText(name != null && name.length() > 0 ? name : MyApplication.getInstance().getUserName());
        } else {
            nameTextView.setText(R.string.setting_login_hint);
        }
    }
}
