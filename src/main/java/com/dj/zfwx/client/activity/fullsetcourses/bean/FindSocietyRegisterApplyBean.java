/*
 * Plain holder for four string fields, ret, msg, msg1 and msg2, each read and written through its
 * own getter and setter with no checks; every field is null until it is set.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class FindSocietyRegisterApplyBean {

    private String msg;
    private String msg1;
    private String msg2;
    private String ret;

    public String getMsg() {
        return msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public String getRet() {
        return ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
