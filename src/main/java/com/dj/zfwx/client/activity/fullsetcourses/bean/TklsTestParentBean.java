package com.dj.zfwx.client.activity.fullsetcourses.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TklsTestParentBean implements MultiItemEntity {
    /**
     * Every instance reports item type 0, whatever its content.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
