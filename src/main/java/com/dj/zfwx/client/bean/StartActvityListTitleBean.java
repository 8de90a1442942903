/*
 * Holds a drawable id, an isHead flag that defaults to false and a click listener stored as given.
 */
package com.dj.zfwx.client.bean;

import android.view.View;

public class StartActvityListTitleBean {
    public String name;//名称
    public String content;//内容
    public int drawableId;
    public boolean isHead = false;
    public View.OnClickListener listener;
}
