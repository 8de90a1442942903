/*
 * Holds two result sets side by side: goodsCount with goodsItems of ContractDocument, and count
 * with pkItems of DotCounterPackageDetail. Each count belongs to its own list.
 */
package com.dj.zfwx.client.activity.market.bean.dotcounter;

import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.NetBean;

import java.util.List;

public class DotCounterLawFirmSearchList extends NetBean {

    public int goodsCount;
    public List<ContractDocument> goodsItems;

    public int count;
    public List<DotCounterPackageDetail> pkItems;

}
