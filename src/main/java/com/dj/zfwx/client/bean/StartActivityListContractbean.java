/*
 * Public-field holder; btnList is null until assigned, so check it before iterating.
 */
package com.dj.zfwx.client.bean;

import java.util.ArrayList;

public class StartActivityListContractbean {
    public String title;
    public String name;
    public String content;
    public ArrayList<String> btnList;
    public String address;
    public int id;//id
    public String num;

}
