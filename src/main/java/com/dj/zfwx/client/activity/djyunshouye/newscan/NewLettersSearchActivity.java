package com.dj.zfwx.client.activity.djyunshouye.newscan;

import com.dj.zfwx.client.activity.ParentActivity;

/**
 * Newsletter search list. Only its shared playback position is used: the detail page's seek
 * bars write it.
 */
public class NewLettersSearchActivity extends ParentActivity {
    public static int detailProgressValue;
}
