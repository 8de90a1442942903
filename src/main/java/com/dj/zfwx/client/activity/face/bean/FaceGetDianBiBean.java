/*
 * Pairs a code string with a nested result holding isEnough and remainAmount as a double; every
 * member is a read-only getter, and result stays null unless set from outside.
 */
package com.dj.zfwx.client.activity.face.bean;

/**
 * 点币余额是否够支付面授课程
 */
public class FaceGetDianBiBean {
    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private boolean isEnough;
        private double remainAmount;

        public boolean isIsEnough() {
            return isEnough;
        }

        public double getRemainAmount() {
            return remainAmount;
        }
    }
}
