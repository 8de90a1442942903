/*
 * Holds a document list response: the category introduction, a total count, the listed contracts
 * and the recommended ones.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class DocumentListNetBean {
public int ret;
public String msg;
public String catIntro;
public int count;
public List<ContractDocument> items;
public List<ContractDocument> commondItems;
}
