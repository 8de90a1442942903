/*
 * Holds a response whose count is given as a string, together with a status code and message.
 */
package com.dj.zfwx.client.activity.market.bean;

public class ContractDetailMark {
    public String count;
    public String msg;
    public int ret;
}
