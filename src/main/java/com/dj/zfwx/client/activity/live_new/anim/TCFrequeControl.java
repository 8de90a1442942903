/*
 * init sets the limit and must come before canTrigger; with counts 0 nothing is ever allowed.
 */
package com.dj.zfwx.client.activity.live_new.anim;

/**
 * Rate limiter: allows at most counts triggers within each window of seconds.
 */
public class TCFrequeControl {

    private int mCounts;
    private int mSeconds;
    private int mCurCounts;
    private long mFirstTriggerTime;

    public void init(int counts, int seconds) {
        mCounts = counts;
        mSeconds = seconds;
        mCurCounts = 0;
        mFirstTriggerTime = 0;
    }

    public boolean canTrigger() {
        long now = System.currentTimeMillis();
        // init(3,5): calls at 0, 1 and 2 s pass, one at 4 s fails; a call more than 5 s after the
        // first restarts the window.
        if (mFirstTriggerTime == 0 || now - mFirstTriggerTime > mSeconds * 1000L) {
            mFirstTriggerTime = now;
            mCurCounts = 0;
        }
        if (mCurCounts >= mCounts) {
            return false;
        }
        mCurCounts++;
        return true;
    }
}
