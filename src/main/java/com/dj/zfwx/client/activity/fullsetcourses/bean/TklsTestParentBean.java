package com.dj.zfwx.client.activity.fullsetcourses.bean;

import com.chad.library.a.a.e.b_2;

public class TklsTestParentBean implements b_2 {
    /**
     * Every instance reports item type 0, whatever its content.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
