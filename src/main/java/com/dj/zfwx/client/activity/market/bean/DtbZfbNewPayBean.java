package com.dj.zfwx.client.activity.market.bean;

/**
 * Reply of the Alipay key request: code "100" means success, and result.sign is the signed order
 * string handed to Alipay.
 */
public class DtbZfbNewPayBean {

    private String code;
    private String msg;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String sign;

        public String getSign() {
            return sign;
        }
    }

    @Override
    public String toString() {
        return "code = " + code + "; msg = " + msg + "; sign = " + (result == null ? null : result.sign);
    }
}
