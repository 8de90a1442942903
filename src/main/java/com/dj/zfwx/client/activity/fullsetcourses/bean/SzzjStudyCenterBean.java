/*
 * Holds a list response with a return code ret, a message, an int count, a double total and a list
 * of entry records. Each entry has numeric counters, image addresses, date strings, teacher text
 * and progress values. Most of it is plain storage. ItemsBean.getSmall_imgone is the exception: it
 * parses the comma-separated small_img value and rewrites small_img, small_img_s and small_imgone
 * as it runs. Because of that, reading getSmall_img before and after that call can return
 * different strings.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class SzzjStudyCenterBean {

    private int count;
    /**
     * May be null if never set, so callers that iterate it need a null check. getItems returns the
     * stored list reference, not a copy.
     */
    private List<ItemsBean> items;
    private String msg;
    private int ret;
    /**
     * Declared as double, unlike count, which is int, so a fractional total is kept as is.
     */
    private double total;

    public int getCount() {
        return count;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public double getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * One entry of items. Counters such as commentnum and studynum sit beside preformatted text
     * such as commentNumStr and studyNumStr. Each is set separately, and nothing here keeps a
     * counter and its text in step.
     */
    public static class ItemsBean {

        private String begin_date;
        private int browse_num;
        private String commentNumStr;
        private int commentnum;
        private int courseAttr;
        private int cs_clicktimes;
        private String cs_img_rectangle;
        private String cs_img_square;
        private double duration;
        private int id;
        private boolean is_like;
        private String last_time;
        private int like;
        private String likeNumStr;
        private String name;
        private double passed;
        private int pay_type;
        private String relativeTime;
        private int remain_days;
        private String small_img;
        /**
         * small_img_s and small_imgone are public and have no setters. Within this class only
         * getSmall_imgone writes them, so they stay null until that method runs.
         */
        public String small_img_s;
        public String small_imgone;
        private int status;
        private String studyNumStr;
        private int studynum;
        private String teacher_desc;
        private String teacher_name;
        private String transcribeTimeString;

        public String getBegin_date() {
            return begin_date;
        }

        public int getBrowse_num() {
            return browse_num;
        }

        public String getCommentNumStr() {
            return commentNumStr;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public int getCourseAttr() {
            return courseAttr;
        }

        public int getCs_clicktimes() {
            return cs_clicktimes;
        }

        public String getCs_img_rectangle() {
            return cs_img_rectangle;
        }

        public String getCs_img_square() {
            return cs_img_square;
        }

        public double getDuration() {
            return duration;
        }

        public int getId() {
            return id;
        }

        public boolean isIs_like() {
            return is_like;
        }

        public String getLast_time() {
            return last_time;
        }

        public int getLike() {
            return like;
        }

        public String getLikeNumStr() {
            return likeNumStr;
        }

        public String getName() {
            return name;
        }

        public double getPassed() {
            return passed;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getRelativeTime() {
            return relativeTime;
        }

        public int getRemain_days() {
            return remain_days;
        }

        /**
         * Returns the current small_img. If getSmall_imgone has already run on a comma-separated
         * value, this is the second part rather than the value originally set.
         */
        public String getSmall_img() {
            return small_img;
        }

        // small_img may hold "first,second": the first part becomes small_imgone and small_img_s, the second replaces small_img
        public String getSmall_imgone() {
            // Null or empty input only copies small_img into small_img_s. small_imgone is left as
            // it was, so on a fresh object the method returns null.
            if (small_img == null || small_img.length() <= 0) {
                small_img_s = small_img;
            } else {
                // The split runs only when a comma is present. For example, "a,b" gives imgs ["a",
                // "b"].
                if (small_img.indexOf(",") != -1) {
                    String[] imgs = small_img.split(",");
                    // String.split drops trailing empty parts. So "a," yields one element, this
                    // branch is skipped and all three fields stay untouched. By contrast, ",b"
                    // yields ["", "b"] and sets small_imgone to the empty string.
                    if (imgs.length > 1) {
                        // small_img is replaced only by a non-empty second part. For example,
                        // "a,,c" keeps small_img as "a,,c" but still sets the other two fields to
                        // "a".
                        if (imgs[1] != null && imgs[1].length() > 0) {
                            small_img = imgs[1];
                        }
                        // After a call with "a,b", small_img holds "b". A later call finds no
                        // comma in "b", takes the else branch and sets small_img_s to "b", while
                        // small_imgone keeps "a".
                        small_img_s = imgs[0];
                        small_imgone = imgs[0];
                    }
                } else {
                    // Without a comma, small_img_s mirrors small_img. small_imgone is not assigned
                    // here, so it stays null or keeps a value from an earlier call.
                    small_img_s = small_img;
                }

            }
            // The result comes from the most recent call that split small_img into two or more
            // parts, not necessarily from the present small_img.
            return small_imgone;
        }

        public int getStatus() {
            return status;
        }

        public String getStudyNumStr() {
            return studyNumStr;
        }

        public int getStudynum() {
            return studynum;
        }

        public String getTeacher_desc() {
            return teacher_desc;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTranscribeTimeString() {
            return transcribeTimeString;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public void setBrowse_num(int browse_num) {
            this.browse_num = browse_num;
        }

        public void setCommentNumStr(String commentNumStr) {
            this.commentNumStr = commentNumStr;
        }

        public void setCommentnum(int commentnum) {
            this.commentnum = commentnum;
        }

        public void setCourseAttr(int courseAttr) {
            this.courseAttr = courseAttr;
        }

        public void setCs_clicktimes(int cs_clicktimes) {
            this.cs_clicktimes = cs_clicktimes;
        }

        public void setCs_img_rectangle(String cs_img_rectangle) {
            this.cs_img_rectangle = cs_img_rectangle;
        }

        public void setCs_img_square(String cs_img_square) {
            this.cs_img_square = cs_img_square;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_like(boolean is_like) {
            this.is_like = is_like;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public void setLikeNumStr(String likeNumStr) {
            this.likeNumStr = likeNumStr;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPassed(double passed) {
            this.passed = passed;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setRelativeTime(String relativeTime) {
            this.relativeTime = relativeTime;
        }

        public void setRemain_days(int remain_days) {
            this.remain_days = remain_days;
        }

        /**
         * Setting a new small_img does not clear small_img_s or small_imgone. They keep the values
         * from the last getSmall_imgone call until it runs again.
         */
        public void setSmall_img(String small_img) {
            this.small_img = small_img;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStudyNumStr(String studyNumStr) {
            this.studyNumStr = studyNumStr;
        }

        public void setStudynum(int studynum) {
            this.studynum = studynum;
        }

        public void setTeacher_desc(String teacher_desc) {
            this.teacher_desc = teacher_desc;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public void setTranscribeTimeString(String transcribeTimeString) {
            this.transcribeTimeString = transcribeTimeString;
        }
    }
}
