/*
 * Adds a share count to the NetBean status fields.
 */
package com.dj.zfwx.client.activity.market.bean;

/**
 * 合约分享后获得合约下载次数
 */
public class MarketShareNetBean extends NetBean {
	public int shareNum; // 分享次数
}
