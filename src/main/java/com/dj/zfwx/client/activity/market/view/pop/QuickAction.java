/*
 * Builds a popup whose content is one LinearLayout track. Each addActionItem stores the item and
 * appends a TextView row to the track in step, so a row's position is also its index for
 * getActionItem. A row click reports the position and id to whatever listener is set at that
 * moment, then dismisses the popup.
 */
package com.dj.zfwx.client.activity.market.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu of ActionItems (icon and title per row). A row click tells the item listener the
 * row position and the item's action id, then closes the menu.
 */
public class QuickAction extends PopupWindow {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context mContext;
    private final LinearLayout mTrack;
    private final List<ActionItem> mItems = new ArrayList<ActionItem>();
    private OnActionItemClickListener mItemClickListener;
    private int mListSize;

    /** orientation 1 lists the items vertically, otherwise horizontally. */
    public QuickAction(Context context, int orientation) {
        super(context);
        mContext = context;
        mTrack = new LinearLayout(context);
        mTrack.setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        mTrack.setBackgroundColor(Color.WHITE);
        setContentView(mTrack);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches allowed, so the back key or a tap outside closes the
        // popup; the transparent drawable gives the window a background that paints nothing.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The number of items the menu is meant to hold. */
    public void setListSize(int size) {
        mListSize = size;
    }

    public void addActionItem(final ActionItem item) {
        mItems.add(item);
        // Captured now for the click handler; it equals the item's index in mItems.
        final int pos = mItems.size() - 1;
        TextView row = new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        // 12dp padding on each side, doubled on the right after the title.
        row.setPadding(pad, pad, pad * 2, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(pad);
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        row.setText(item.getTitle());
        row.setTextColor(Color.BLACK);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after the items were added is still used.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickAction.this, pos, item.getActionId());
                }
                // Closes the popup after every click, with or without a listener.
                dismiss();
            }
        });
        mTrack.addView(row);
    }

    public ActionItem getActionItem(int index) {
        return mItems.get(index);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        // Adapts the menu's own listener type to PopupWindow's, which fires on every dismissal,
        // including the one after a row click.
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }
}
