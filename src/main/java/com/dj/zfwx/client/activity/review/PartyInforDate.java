/*
 * Event that PresentParty posts on EventBus with the loaded OfflineInfo, which may be null.
 */
package com.dj.zfwx.client.activity.review;

import com.dj.zfwx.client.bean.OfflineInfo;

public class PartyInforDate {
    public OfflineInfo offlineInfo;

    PartyInforDate(OfflineInfo offlineInfo){
        this.offlineInfo = offlineInfo;
    }
}
