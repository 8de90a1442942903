/*
 * Bare holder for a JSON string plus a function id and value.
 */
package com.dj.zfwx.client.bean;

public class GrayBean {
    public String mJsonString;
    public String functionid;//功能id
    public String functionValue;//功能值
}
