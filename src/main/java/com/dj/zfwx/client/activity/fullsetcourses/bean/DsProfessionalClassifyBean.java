/*
 * Carries a classification list response: ret and msg, a list of ItemsBean entries with an
 * itemsize count, and a banners list with a bannersize count. Each ItemsBean adds an isSelect flag
 * that is not among the sample keys. That flag starts false and changes only through setSelect, so
 * selection state is kept on the entries themselves.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class DsProfessionalClassifyBean {


    /**
     * items : [{"id":5,"name":"中考升学","cgIcon":"","sub":[],"isSub":0,"count":1,"dd_count":0}]
     * itemsize : 19
     * banners : []
     * bannersize : 0
     * msg :
     * ret : 0
     */

    private int itemsize;
    /**
     * itemsize and bannersize are stored apart from the lists, and setItems and setBanners do not
     * update them. With the sample itemsize 19, the items list may hold a different number of
     * entries.
     */
    private int bannersize;
    private String msg;
    /**
     * ret is an int defaulting to 0, which is also the sample value, so an unset ret reads the
     * same as a returned 0.
     */
    private int ret;
    private List<ItemsBean> items;
    /**
     * The element type is unbounded, so banner items come back as Object.
     */
    private List<?> banners;

    public int getItemsize() {
        return itemsize;
    }

    public int getBannersize() {
        return bannersize;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public List<?> getBanners() {
        return banners;
    }

    public void setItemsize(int itemsize) {
        this.itemsize = itemsize;
    }

    public void setBannersize(int bannersize) {
        this.bannersize = bannersize;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setBanners(List<?> banners) {
        this.banners = banners;
    }

    public static class ItemsBean {
        /**
         * id : 5
         * name : 中考升学
         * sub : []
         * isSub : 0
         * count : 1
         * dd_count : 0
         */

        private int id;
        private String name;
        private String cgIcon;
        /**
         * isSub is an int flag rather than a boolean; the sample pairs 0 with an empty sub list.
         */
        private int isSub;
        private int count;
        private int dd_count;
        /**
         * The element type is unbounded, so sub items come back as Object and need a cast before
         * use.
         */
        private List<?> sub;
        private boolean isSelect = false; //是否选中

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCgIcon() {
            return cgIcon;
        }

        public int getIsSub() {
            return isSub;
        }

        public int getCount() {
            return count;
        }

        public int getDd_count() {
            return dd_count;
        }

        public List<?> getSub() {
            return sub;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCgIcon(String cgIcon) {
            this.cgIcon = cgIcon;
        }

        public void setIsSub(int isSub) {
            this.isSub = isSub;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDd_count(int dd_count) {
            this.dd_count = dd_count;
        }

        public void setSub(List<?> sub) {
            this.sub = sub;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
