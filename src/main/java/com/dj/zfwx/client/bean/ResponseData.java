/*
 * Only public fields, no accessors: three int codes, a message, an untyped payload and raw JSON.
 */
package com.dj.zfwx.client.bean;

/**
 * 服务器返回数据
 */
public class ResponseData {
    public int errCode;
    public int requestCode;
    public int ret;
    public String msg;
    public Object obj;
    public String jsonString;
}
