/*
 * Carries one of the three action constants, plus a search string that is optional.
 */
package com.dj.zfwx.client.activity.market.event;

public class ViewActionEvent {
    public static final int VIEW_VISIBILTY_VISIBLE = 1;

    public static final int VIEW_VISIBILTY_GONE = 2;

    public static final int VIEW_BACK = 3;

    private int mAction;

    private String mSearchContent;

    public ViewActionEvent(int action) {
        mAction = action;
    }

    public int getAction() {
        return mAction;
    }

    public String getSearchContent() {
        return mSearchContent;
    }

    /**
     * Returns this so a caller can create and fill the event in one expression. Without this call,
     * getSearchContent returns null.
     */
    public ViewActionEvent setSearchContent(String contetn) {
        mSearchContent = contetn;
        return this;
    }

}
