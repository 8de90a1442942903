/*
 * Holds a list of guide entries alongside code, message and version strings. Each entry implements
 * MultiItemEntity from BaseRecyclerViewAdapterHelper, so a multi-type adapter reads its view type
 * from getItemType, which returns the entry's guideType unchanged. Changing an entry's guideType
 * through setGuideType therefore changes the view type the adapter sees for it. The GUIDETYPE
 * constants name the values 1 through 5, but nothing limits guideType to them.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FindDjIntroductionGuideBean {

    private String code;
    private String message;
    private String version;
    /**
     * Null until setResult is called; getResult returns this list itself, not a copy.
     */
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getVersion() {
        return version;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Implements MultiItemEntity through getItemType(), which hands back guideType as the item type.
     */
    public static class ResultBean implements MultiItemEntity{


        /**
         * These are plain int constants with no check behind them; since getItemType passes
         * guideType through unchanged, a 0 (the value when unset) or a 6 also reaches the adapter
         * as an item type.
         */
        public static final int GUIDETYPE_1 = 1;
        public static final int GUIDETYPE_2 = 2;
        public static final int GUIDETYPE_3 = 3;
        public static final int GUIDETYPE_4 = 4;
        public static final int GUIDETYPE_5 = 5;

        private int channel;
        /**
         * contactMobile, contactTeacher, imgHeight and imgWidth have getters but no setters in
         * this class, so they read as null or 0 unless they are assigned without going through a
         * setter.
         */
        private String contactMobile;
        private String contactTeacher;
        private String content;
        /**
         * displayOrder and position are stored as given; nothing in this class sorts by them or
         * compares them.
         */
        private int displayOrder;
        private int guideType;
        private int imgHeight;
        private String imgPath;
        private int imgWidth;
        private int introductionGuideId;
        private int position;
        private String title;

        public int getChannel() {
            return channel;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public String getContactTeacher() {
            return contactTeacher;
        }

        public String getContent() {
            return content;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public int getGuideType() {
            return guideType;
        }

        public int getImgHeight() {
            return imgHeight;
        }

        public String getImgPath() {
            return imgPath;
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public int getIntroductionGuideId() {
            return introductionGuideId;
        }

        public int getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public void setGuideType(int guideType) {
            this.guideType = guideType;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public void setIntroductionGuideId(int introductionGuideId) {
            this.introductionGuideId = introductionGuideId;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int getItemType() {
            return guideType;
        }
    }
}
