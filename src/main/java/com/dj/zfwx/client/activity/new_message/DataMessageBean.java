package com.dj.zfwx.client.activity.new_message;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the system message list: the view type (1 or 2) picks the row layout.
 */
public class DataMessageBean implements MultiItemEntity {
    private int itemType;
    private String content;

    public DataMessageBean(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
