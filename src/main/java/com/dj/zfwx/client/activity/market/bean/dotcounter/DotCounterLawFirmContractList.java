/*
 * Adds a count and a list of ContractDocument items to NetBean, with no logic.
 */
package com.dj.zfwx.client.activity.market.bean.dotcounter;

import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.NetBean;

import java.util.List;

public class DotCounterLawFirmContractList extends NetBean {

    public int count;
    public List<ContractDocument> items;

}
