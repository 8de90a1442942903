/*
 * Pairs a section title with the contract documents of one home page section; the setters store
 * the given list reference and the getter returns that same list.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class MarketHomePageItem {

	private String mItemTitle;

	private List<ContractDocument> mDocuments;

	public List<ContractDocument> getmDocuments() {
		return mDocuments;
	}

	public String getmItemTitle() {
		return mItemTitle;
	}

	public void setmDocuments(List<ContractDocument> mDocuments) {
		this.mDocuments = mDocuments;
	}

	public void setmItemTitle(String mItemTitle) {
		this.mItemTitle = mItemTitle;
	}

}
