/*
 * Plays one video in a JCVideoPlayerStandard view, taking the source URL from the
 * "media_data_source" extra. Playback is released when the activity pauses.
 */
package com.dj.zfwx.client.activity.market;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dj.zfwx.client.activity.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class JieCaoPlayerActivity extends AppCompatActivity {

    @Override
    public void onBackPressed ( ) {
        // When JCVideoPlayer.backPress() returns true, the back press is consumed and the activity stays open.
        if ( JCVideoPlayer.backPress( ) ) {
            return;
        }
        super.onBackPressed( );
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_market_jiecao_player );
        init( );
    }

    private void init ( ) {
        String url = getIntent( ).getStringExtra( "media_data_source" );
        JCVideoPlayerStandard jiecaoPlayer = (JCVideoPlayerStandard) findViewById( R.id.jc_player );
        // Uses the extra as given, with an empty title; a missing extra passes null through.
        jiecaoPlayer.setUp( url , 0 , "" );
    }

    @Override
    protected void onPause ( ) {
        super.onPause( );
        // Releases every player each time the screen loses the foreground.
        JCVideoPlayer.releaseAllVideos( );
    }
}
