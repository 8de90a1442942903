/*
 * Holds the download state of a contract: a remaining value, VIP and already-downloaded flags, and
 * whether the contract is free.
 */
package com.dj.zfwx.client.activity.market.bean;

public class ContractDetailStateBean {

	public int resmain;
	public boolean isVip;
	public boolean hasDown;
	public boolean free;
}
