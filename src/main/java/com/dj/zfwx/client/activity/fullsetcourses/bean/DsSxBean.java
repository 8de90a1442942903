/*
 * Getters only: the status code and the result wrapper, whose data is the course list; nothing
 * here sets the fields, so each reads null until filled.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import com.dj.zfwx.client.bean.HomeDataNewBean;

import java.util.List;

/**
 * One page of filtered open courses; code "100" means success.
 */
public class DsSxBean {

    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<HomeDataNewBean.CsGkListBean> data;

        public List<HomeDataNewBean.CsGkListBean> getData() {
            return data;
        }
    }
}
