/*
 * Holds ret, msg and two lists of keyword strings, one for system keywords and one for user
 * keywords.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class SearchNetBean {

    public String msg;
    public int ret;
    public List<String> syskeyword;
    public List<String> userkeyword;
}
