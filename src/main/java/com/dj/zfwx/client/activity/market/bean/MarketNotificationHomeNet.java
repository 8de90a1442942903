/*
 * Holds the notification home response: a summary message and a list of message boxes, each with a
 * type, a message count, the latest content, a state and a sort order, on top of the NetBean
 * status fields.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class MarketNotificationHomeNet extends NetBean{
	public MarketNotificationHome message;
	public List<MessageBox> list;
	
	public static class MessageBox {
		public String typeName;
		public int type;
		public int typeId;
		public String content;
		public int msgCount;
		public String messageDesc;
		public int state;
		public String createTime;
		public int orderSort;
		public String imgPath;
	}
}
