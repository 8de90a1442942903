/*
 * Immutable entry for QuickAction: the id handed back when its row is clicked, the title text and
 * the icon drawn to the left of it.
 */
package com.dj.zfwx.client.activity.market.view.pop;

import android.graphics.drawable.Drawable;

/** One entry of a QuickAction menu: its id, title and icon. */
public class ActionItem {
    private final int actionId;
    private final String title;
    private final Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
