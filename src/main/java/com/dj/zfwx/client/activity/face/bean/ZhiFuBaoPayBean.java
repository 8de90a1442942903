/*
 * Holds a partner string, request data, a request token and an int ret as plain mutable fields;
 * each setter stores its argument unchanged and each getter returns it, with no checks.
 */
package com.dj.zfwx.client.activity.face.bean;

public class ZhiFuBaoPayBean {

    private String partner;
    private String req_data;
    private String request_token;
    /**
     * Defaults to 0 when never set, so an unset bean reads the same as one set to 0.
     */
    private int ret;

    public String getPartner() {
        return partner;
    }

    public String getReq_data() {
        return req_data;
    }

    public String getRequest_token() {
        return request_token;
    }

    public int getRet() {
        return ret;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setReq_data(String req_data) {
        this.req_data = req_data;
    }

    public void setRequest_token(String request_token) {
        this.request_token = request_token;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
