/*
 * Models a list response made of a count, a ret value, a login flag, a message and a list of
 * ItemsBean entries, each a plain field with a getter and setter and no logic.
 */
package com.dj.zfwx.client.activity.voiceroom;

import java.util.List;

/**
 * count is kept apart from items, so it may differ from items.size(). Nothing here ties ret or
 * islogin to whether items is set, and items stays null until setItems is called.
 */
public class VoiceMainListData {

    private int count;
    private int ret;
    private boolean islogin;
    private String msg;
    /**
     * getItems returns the stored reference, so changes made through it alter this object's list.
     */
    private List<ItemsBean> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One entry of items, static nested so it needs no outer instance. It shares some names with
     * the VoiceMainData entry types, but not always the types: browse_num is an int in both, while
     * is_first is a String here against the int isFirst there.
     */
    public static class ItemsBean {

        private int studynum;
        private int category;
        private int studyweeknum;
        /**
         * price, disprice and oriprice are all Strings, so any arithmetic or comparison on them
         * needs parsing first.
         */
        private String price;
        /**
         * addtime is a long while transcribe_time is a String, so the two cannot be compared
         * without parsing the latter.
         */
        private long addtime;
        private String teacher_desc;
        /**
         * The three boolean flags use the accessors isIs_bought, isIs_like and isIs_chosen; when
         * unset they read false, which cannot be told apart from an explicit false.
         */
        private boolean is_bought;
        private boolean is_like;
        private int browse_num;
        private String name;
        /**
         * like is an int count, kept separately from the boolean is_like.
         */
        private int like;
        private boolean is_chosen;
        private String disprice;
        private String small_img;
        private int id;
        private int cs_clicktimes;
        private String oriprice;
        private String is_first;
        private int commentnum;
        private int cs_type;
        private int pay_type;
        private String transcribe_time;

        public int getStudynum() {
            return studynum;
        }

        public void setStudynum(int studynum) {
            this.studynum = studynum;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getStudyweeknum() {
            return studyweeknum;
        }

        public void setStudyweeknum(int studyweeknum) {
            this.studyweeknum = studyweeknum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public String getTeacher_desc() {
            return teacher_desc;
        }

        public void setTeacher_desc(String teacher_desc) {
            this.teacher_desc = teacher_desc;
        }

        public boolean isIs_bought() {
            return is_bought;
        }

        public void setIs_bought(boolean is_bought) {
            this.is_bought = is_bought;
        }

        public boolean isIs_like() {
            return is_like;
        }

        public void setIs_like(boolean is_like) {
            this.is_like = is_like;
        }

        public int getBrowse_num() {
            return browse_num;
        }

        public void setBrowse_num(int browse_num) {
            this.browse_num = browse_num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public boolean isIs_chosen() {
            return is_chosen;
        }

        public void setIs_chosen(boolean is_chosen) {
            this.is_chosen = is_chosen;
        }

        public String getDisprice() {
            return disprice;
        }

        public void setDisprice(String disprice) {
            this.disprice = disprice;
        }

        public String getSmall_img() {
            return small_img;
        }

        public void setSmall_img(String small_img) {
            this.small_img = small_img;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCs_clicktimes() {
            return cs_clicktimes;
        }

        public void setCs_clicktimes(int cs_clicktimes) {
            this.cs_clicktimes = cs_clicktimes;
        }

        public String getOriprice() {
            return oriprice;
        }

        public void setOriprice(String oriprice) {
            this.oriprice = oriprice;
        }

        public String getIs_first() {
            return is_first;
        }

        public void setIs_first(String is_first) {
            this.is_first = is_first;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(int commentnum) {
            this.commentnum = commentnum;
        }

        public int getCs_type() {
            return cs_type;
        }

        public void setCs_type(int cs_type) {
            this.cs_type = cs_type;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getTranscribe_time() {
            return transcribe_time;
        }

        public void setTranscribe_time(String transcribe_time) {
            this.transcribe_time = transcribe_time;
        }
    }
}
