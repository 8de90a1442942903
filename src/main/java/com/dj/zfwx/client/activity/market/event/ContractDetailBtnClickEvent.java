/*
 * Carries which detail button was clicked, CHECK or EDIT, plus an accompanying state value.
 */
package com.dj.zfwx.client.activity.market.event;

public class ContractDetailBtnClickEvent {

    public static final int CHECK = 0;

    public static final int EDIT = 1;

    public int btn;

    public int state;

    public ContractDetailBtnClickEvent(int btn, int state) {
        this.btn = btn;
        this.state = state;
    }
}
