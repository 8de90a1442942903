/*
 * Holds the category-page response. It has status fields ret and msg, banner and item counts, and
 * two lists: banners and category items. ClassifyFragment passes the whole object to its adapter
 * through setClassifyData.
 */
package com.dj.zfwx.client.activity.voiceroom;

import java.util.List;

public class ClassifyData {

    /**
     * A separate field from banners; nothing here keeps it equal to banners.size().
     */
    private int bannersize;
    private int itemsize;
    private String msg;
    /**
     * Numeric status with its msg text. No value is checked within these classes, so any test of
     * ret happens where the data is used.
     */
    private int ret;
    private List<BannersBean> banners;
    private List<ItemsBean> items;

    public int getBannersize() {
        return bannersize;
    }

    public int getItemsize() {
        return itemsize;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setBannersize(int bannersize) {
        this.bannersize = bannersize;
    }

    public void setItemsize(int itemsize) {
        this.itemsize = itemsize;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One banner entry: an image, a title, the URL it links to and an id.
     */
    public static class BannersBean {

        /**
         * Image address for the banner.
         */
        private String adImg;
        private String adTitle;
        /**
         * Link target for the banner.
         */
        private String adUrl;
        private int id;

        public String getAdImg() {
            return adImg;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public int getId() {
            return id;
        }

        public void setAdImg(String adImg) {
            this.adImg = adImg;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * One category entry, with an icon, a name, an id and two counters.
     */
    public static class ItemsBean {

        private String cgIcon;
        /**
         * Two separate counters come with each category; which one is shown is decided where the
         * entry is displayed.
         */
        private int count;
        private int dd_count;
        private int id;
        private String name;
        /**
         * Its element type is unspecified, so readers of sub get Objects and must cast them.
         */
        private List<?> sub;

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

        public List<?> getSub() {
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

        public void setSub(List<?> sub) {
            this.sub = sub;
        }
    }
}
