/*
 * Pairs a count with a list of DotCounterLawFirm stores on top of NetBean.
 */
package com.dj.zfwx.client.activity.market.bean.dotcounter;

import com.dj.zfwx.client.activity.market.bean.NetBean;

import java.util.List;

public class DotCounterLawFirmList extends NetBean{

    public int count;
    public List<DotCounterLawFirm> items;

}
