package com.dj.zfwx.client.activity.market.event;

public class MyContractBackEvent {
    /**
     * The -1 default is always replaced by the constructor argument.
     */
    private int isWho = -1;

    public MyContractBackEvent(int isWho){
        this.isWho = isWho;
    }

    public int getIsWho() {
        return isWho;
    }
}
