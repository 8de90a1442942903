/*
 * Carries a single TextView reference as the event's only payload.
 */
package com.dj.zfwx.client.activity.market.event;

import android.widget.TextView;

public class ContractDetailMarkEvent {
    public TextView mTextView;

    public ContractDetailMarkEvent(TextView textView) {
        mTextView = textView;
    }
}
