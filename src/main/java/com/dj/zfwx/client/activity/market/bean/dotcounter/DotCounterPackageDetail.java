/*
 * Extends Goods with package data: pricing, texts, ids, comments and the ContractDocument goods it
 * bundles.
 */
package com.dj.zfwx.client.activity.market.bean.dotcounter;

import com.dj.zfwx.client.activity.market.bean.ContractComment;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;

import java.util.List;

public class DotCounterPackageDetail extends Goods {

    /**
     * The class does not derive commentCount from commentItems; each is set on its own.
     */
    public List<ContractComment> commentItems;

    public int commentCount;

    public double	pkAllPrice	;	//	打包总价格
    public String	pkCase	;	//	案例
    public double	pkPrice	;	//	打包单价
    public String	pkTag	;	//	简介
    /**
     * payNum is a long here, while DotCounterLawFirmExtras keeps it as an int.
     */
    public long payNum;

    public long	commentsNum	;	//	评论数量

    public String	pkDesc	;	//	描述
    public String	pkName	;
    public String	pkSuitable	;	//	适用
    public String	pkDraftman	;
    public long	pkId	;	//	套餐ID，所有商品，此字段存在
    public String	pkImg	;	//	此封面为打包时指定的封面，与商品封面不相同
    public long	storeId	;	//	所属于的店铺ID

    public int goodsCount;

    public List<ContractDocument> goodsItems;

}
