/*
 * Holds a data-library category response: a ret code, a msg string and a list of SubListBean
 * entries, each with an icon, two counts, an id, a name and a sub value. It has only getters and
 * setters and no parsing of its own, so it is filled and read by code outside it.
 */
package com.dj.zfwx.client.bean;

import java.util.List;

/**
 * desc: 资料库分类数据
 */
public class SubcategoryData {

    private String msg;
    private int ret;
    /**
     * Stays null until setSubList is called, so callers must check before iterating.
     */
    private List<SubListBean> subList;

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public List<SubListBean> getSubList() {
        return subList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setSubList(List<SubListBean> subList) {
        this.subList = subList;
    }

    public static class SubListBean {

        private String cgIcon;
        private int count;
        private int dd_count;
        private int id;
        private String name;
        /**
         * Kept as a plain Object, so no element type is fixed for it here.
         */
        private Object sub;

        public String getCgIcon() {
            return cgIcon;
        }

        public int getCount() {
            return count;
        }

        public int getDd_count() {
            return dd_count;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Object getSub() {
            return sub;
        }

        public void setCgIcon(String cgIcon) {
            this.cgIcon = cgIcon;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDd_count(int dd_count) {
            this.dd_count = dd_count;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSub(Object sub) {
            this.sub = sub;
        }
    }
}
