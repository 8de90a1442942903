/*
 * Two strings beside a list of HomeDataNewBean.CsLiveListBean, which is null until assigned.
 */
package com.dj.zfwx.client.bean;

import java.util.List;

public class StartActivityListPlayBean {
    public String contentLeft;
    public String contentRight;
    public List<HomeDataNewBean.CsLiveListBean> list;
}
