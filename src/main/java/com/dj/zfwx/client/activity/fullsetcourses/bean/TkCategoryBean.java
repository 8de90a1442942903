/*
 * Getters only: the status code and a result wrapper whose categorys list holds the tree's
 * entries; no field is set here, so each may be null.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

/**
 * Category tree of the question-bank channel; code "100" means success.
 */
public class TkCategoryBean {

    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<CategorysBean> categorys;

        public List<CategorysBean> getCategorys() {
            return categorys;
        }
    }
}
