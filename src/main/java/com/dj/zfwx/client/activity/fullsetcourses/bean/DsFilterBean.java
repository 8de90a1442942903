/*
 * Holds one filter option: a display name plus a selection flag that starts false and changes only
 * through setSelect; selecting one option does not clear others.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class DsFilterBean {

    private String itemName; //选项
    private boolean isSelect = false; //是否选中

    public DsFilterBean(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
