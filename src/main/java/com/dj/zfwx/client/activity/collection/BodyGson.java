/*
 * Bundles five String values (pageNo, type, pageCount, payType and domain) that are set together
 * through the constructor; four of them can later be read and replaced through getters and
 * setters.
 */
package com.dj.zfwx.client.activity.collection;

public class BodyGson {
    private String pageNo;
    private String type;
    private String pageCount;
    private String payType;
    private String domain;

    /**
     * Arguments are positional and all Strings, so swapping two of them still compiles; pageNo
     * comes first, then type, then pageCount.
     */
    public BodyGson(String pageNo, String type, String pageCount, String payType,String  domain) {
        this.pageNo = pageNo;
        this.type = type;
        this.pageCount = pageCount;
        this.payType = payType;
        this.domain = domain;
    }


    public String getDomain() {
        return domain;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
