/*
 * Bundles two ContractDocument lists with a category id for a left-menu update. The lists are
 * stored by reference, so later changes made by the sender show through the getters. Only mObj can
 * be replaced after construction.
 */
package com.dj.zfwx.client.activity.market.event;

import com.dj.zfwx.client.activity.market.bean.ContractDocument;

import java.util.List;

public class LeftMenuEvent {
    private List<ContractDocument> mObj;
    private List<ContractDocument> mConmmandObj;
    private long mCatId;
    /**
     * The constructor does not set this, so it stays false until setmIsFirst is called.
     */
    public boolean mIsFirst;
    public LeftMenuEvent(List<ContractDocument> obj, List<ContractDocument> conmmandObj,long catId) {
        mObj = obj;
        mCatId = catId;
        mConmmandObj = conmmandObj;
    }

    public long getCatId() {
        return mCatId;
    }

    public List<ContractDocument> getmConmmandObj() {
        return mConmmandObj;
    }

    public List<ContractDocument> getmObj() {
        return mObj;
    }

    public boolean ismIsFirst() {
        return mIsFirst;
    }

    public void setmIsFirst(boolean mIsFirst) {
        this.mIsFirst = mIsFirst;
    }

    public void setmObj(List<ContractDocument> mObj) {
        this.mObj = mObj;
    }
}
