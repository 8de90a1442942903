/*
 * Holds a price, a cash price, a rule text and a ret/msg pair as plain fields with getters and
 * setters, without logic or validation.
 */
package com.dj.zfwx.client.activity.dianvideo;

public class RenewalParamBean {
	/**
	 * Prices are doubles, so sums of them can show binary rounding, e.g. 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private double price;
	private double cashPrice;
	private String rule;
	private int ret;
	private String msg;

	@Override
	public String toString() {
		// String fields are wrapped in single quotes and print as null when unset; numbers print
		// as they are.
		return "RenewalParamBean{" +
				"price=" + price +
				", cashPrice=" + cashPrice +
				", rule='" + rule + '\'' +
				", ret=" + ret +
				", msg='" + msg + '\'' +
				'}';
	}

	public double getCashPrice() {
		return cashPrice;
	}

	public String getMsg() {
		return msg;
	}

	public double getPrice() {
		return price;
	}

	public int getRet() {
		return ret;
	}

	public String getRule() {
		return rule;
	}

	public void setCashPrice(double cashPrice) {
		this.cashPrice = cashPrice;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}
}
