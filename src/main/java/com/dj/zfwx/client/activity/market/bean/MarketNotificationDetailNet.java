/*
 * Holds a page of notification details with a total count, on top of the NetBean status fields.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class MarketNotificationDetailNet extends NetBean{
	public int count;
	public List<MarketNotificationDetail> items;
}
