/*
 * Reports a payment result as a request code and a state code, optionally tagged with a From
 * value.
 */
package com.dj.zfwx.client.activity.market.event;

public class PayEvent {
    //支付回调状态码
    private int mStateCode;
    //请求结果码
    private int mRequestCode;
    
    
    /**
     * This constructor leaves mFromWhere null, so getFrom returns null for events built with it.
     */
    public PayEvent(int requestCode,int stateCode) {
        mStateCode = stateCode;
        mRequestCode = requestCode;
    }
    
    public enum From {
        FROM_DOT_COUNTER, FROM_CONTRACT_MARKET
    };
    
    private From mFromWhere;

    public From getFrom() {
        return mFromWhere;
    }
    
    public int getRequest() {
        return mRequestCode;
    } 
    
    public int getState() {
        return mStateCode;
    }
    
    /**
     * Takes the same request-then-state argument order as the two-argument constructor, and also
     * records the origin.
     */
    public PayEvent(int requestCode,int stateCode, From from) {
        mStateCode = stateCode;
        mRequestCode = requestCode;
        mFromWhere = from;
    }
}
