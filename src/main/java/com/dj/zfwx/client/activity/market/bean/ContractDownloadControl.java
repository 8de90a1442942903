/*
 * Holds the download quota: downNum and allNum counts with VIP and download flags, on top of the
 * NetBean status fields.
 */
package com.dj.zfwx.client.activity.market.bean;

public class ContractDownloadControl extends NetBean{

	public int downNum;
	public int allNum;
	public boolean isVip;
	public boolean isDown;
}
