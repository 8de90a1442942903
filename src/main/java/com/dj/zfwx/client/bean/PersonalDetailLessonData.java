/*
 * Holds one reply with a count, a login flag, a ret code, a message and a list of ItemsBean
 * entries. Each entry is a flat record of ints, booleans, strings and one long, reached only
 * through plain field accessors. Nothing here fills, validates or relates the fields, and the list
 * is kept as the very reference passed in.
 */
package com.dj.zfwx.client.bean;

import java.util.List;

public class PersonalDetailLessonData {

    /**
     * count is kept apart from items, and nothing here keeps it equal to items.size(); read the
     * list itself when its real size matters.
     */
    private int count;
    /**
     * The boolean getter is named isIslogin because the is prefix for boolean properties is added
     * to a field name that already begins with is.
     */
    private boolean islogin;
    private int ret;
    private String msg;
    /**
     * Null until setItems is called, so iterating getItems() without a null check would throw.
     * setItems stores the same reference it is given, so changes a caller makes to that list show
     * up here.
     */
    private List<ItemsBean> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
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
     * Static nested record for one list entry; its underscore field names are kept as they are,
     * and the accessors copy them, as getTeacher_id does for teacher_id.
     */
    public static class ItemsBean {

        private int browse_num;
        /**
         * price, oriprice and disprice are independent ints; none is computed from another here,
         * so each has to be set on its own.
         */
        private int price;
        private String name;
        private int commentnum;
        private String transcribe_time;
        private int oriprice;
        private String teacher_name;
        private int like;
        private int disprice;
        private String small_img;
        private int studynum;
        private int id;
        private String cs_img_square;
        private int studyweeknum;
        private int category;
        private String cs_img_rectangle;
        private String teacher_desc;
        private int teacher_id;
        private int pay_type;
        /**
         * addtime is the only long in this record, so it can hold values above 2147483647 that the
         * int fields cannot.
         */
        private long addtime;
        /**
         * Boolean fields default to false, so an entry never given is_chosen, is_bought or is_like
         * reads as false.
         */
        private boolean is_chosen;
        private int cs_type;
        private boolean is_bought;
        private boolean is_like;
        private int cs_clicktimes;

        /**
         * This getter sits above the field it reads and its setter comes further down; Java lets a
         * method refer to a field declared later in the class, so the order has no effect.
         */
        public int getIs_firm_course() {
            return is_firm_course;
        }

        /**
         * Unlike the boolean flags, is_firm_course is an int, so its getter uses the get prefix
         * rather than is.
         */
        private int is_firm_course;

        public boolean isIs_like() {
            return is_like;
        }

        public void setIs_like(boolean is_like) {

            this.is_like = is_like;
        }

        public boolean isIs_bought() {

            return is_bought;
        }

        public void setIs_bought(boolean is_bought) {
            this.is_bought = is_bought;
        }

        public void setIs_firm_course(int is_firm_course) {
            this.is_firm_course = is_firm_course;
        }

        public int getBrowse_num() {
            return browse_num;
        }

        public void setBrowse_num(int browse_num) {
            this.browse_num = browse_num;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(int commentnum) {
            this.commentnum = commentnum;
        }

        public String getTranscribe_time() {
            return transcribe_time;
        }

        public void setTranscribe_time(String transcribe_time) {
            this.transcribe_time = transcribe_time;
        }

        public int getOriprice() {
            return oriprice;
        }

        public void setOriprice(int oriprice) {
            this.oriprice = oriprice;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public int getDisprice() {
            return disprice;
        }

        public void setDisprice(int disprice) {
            this.disprice = disprice;
        }

        public String getSmall_img() {
            return small_img;
        }

        public void setSmall_img(String small_img) {
            this.small_img = small_img;
        }

        public int getStudynum() {
            return studynum;
        }

        public void setStudynum(int studynum) {
            this.studynum = studynum;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCs_img_square() {
            return cs_img_square;
        }

        public void setCs_img_square(String cs_img_square) {
            this.cs_img_square = cs_img_square;
        }

        public int getStudyweeknum() {
            return studyweeknum;
        }

        public void setStudyweeknum(int studyweeknum) {
            this.studyweeknum = studyweeknum;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getCs_img_rectangle() {
            return cs_img_rectangle;
        }

        public void setCs_img_rectangle(String cs_img_rectangle) {
            this.cs_img_rectangle = cs_img_rectangle;
        }

        public String getTeacher_desc() {
            return teacher_desc;
        }

        public void setTeacher_desc(String teacher_desc) {
            this.teacher_desc = teacher_desc;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public boolean isIs_chosen() {
            return is_chosen;
        }

        public void setIs_chosen(boolean is_chosen) {
            this.is_chosen = is_chosen;
        }

        public int getCs_type() {
            return cs_type;
        }

        public void setCs_type(int cs_type) {
            this.cs_type = cs_type;
        }

        public int getCs_clicktimes() {
            return cs_clicktimes;
        }

        public void setCs_clicktimes(int cs_clicktimes) {
            this.cs_clicktimes = cs_clicktimes;
        }
    }
}
