/*
 * Holds a date range response with a start date, two end dates, and the status code and message.
 */
package com.dj.zfwx.client.activity.market.bean;

public class DTBEndTimeBean {
	public int ret;
	public String msg;
	public String endDate;
	public String endDate2;
	public String startDate;
}
