/*
 * Holds a balance change history response: a count, the user's balance and a list of change
 * records. In each record the numeric fields start at -1 and most text fields at an empty string;
 * changeOperator and changeOperatored have no initial value and start null.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class DianBiDetailNetBean extends NetBean{
	public int count;
	public double user_money;
	public List<DianBiStatistics> items;
	
	public static class DianBiStatistics {
	    public int changeId = -1;
	    public double changeMoney = -1;
	    public double remainMoney = -1;
		public String changeName = "";
		public String changeTime = "";
		public String buyTerminal = "";
	    public String changeType = "";
		public String changeOperator;
		public String changeOperatored;
	    public String moneyUnit = "";
	    public String userAmountId= "";
		public int domain = -1;
		public int buyType = -1;
	}
}
