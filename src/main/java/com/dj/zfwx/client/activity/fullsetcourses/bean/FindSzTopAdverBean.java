/*
 * Holds an outer code, message and version plus a ResultBean that groups one PopAdvertisingBean, a
 * list of AdvertisingsBean entries and a domain value typed as Object. The two ad types declare
 * the same eleven fields with the same types and accessors, yet they are separate classes with no
 * shared supertype, so code that handles both must treat them separately or copy fields across.
 * All fields are plain storage with no validation: ints default to 0, and strings, the nested bean
 * and the list default to null.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class FindSzTopAdverBean {

    private String code;
    private String message;
    private String version;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getVersion() {
        return version;
    }

    public ResultBean getResult() {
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

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Typed Object here, while both ad beans store domain as an int; callers must check the
         * runtime type before casting what getDomain returns, and it is null until set.
         */
        private Object domain;
        /**
         * A single entry rather than a list; it is null when it was never set, so reading its
         * fields without a check throws NullPointerException in that case.
         */
        private PopAdvertisingBean popAdvertising;
        /**
         * getAdvertisings returns this list itself, so changes made through it show up in the
         * bean.
         */
        private List<AdvertisingsBean> advertisings;

        public Object getDomain() {
            return domain;
        }

        public PopAdvertisingBean getPopAdvertising() {
            return popAdvertising;
        }

        public List<AdvertisingsBean> getAdvertisings() {
            return advertisings;
        }

        public void setDomain(Object domain) {
            this.domain = domain;
        }

        public void setPopAdvertising(PopAdvertisingBean popAdvertising) {
            this.popAdvertising = popAdvertising;
        }

        public void setAdvertisings(List<AdvertisingsBean> advertisings) {
            this.advertisings = advertisings;
        }

        /**
         * Same shape as AdvertisingsBean, but an instance of one cannot be assigned where the
         * other is expected, so moving an ad between popAdvertising and advertisings means
         * building a new object.
         */
        public static class PopAdvertisingBean {

            private String adImg;
            /**
             * adOrder, adPosition and adStatus are kept as raw ints with no range check; an unset
             * value reads as 0, which cannot be told apart from an explicit 0.
             */
            private int adOrder;
            private int adPosition;
            private int adStatus;
            private String adTitle;
            /**
             * adType (int) and advType (String) are two separate fields; setting one leaves the
             * other untouched.
             */
            private int adType;
            private String adUrl;
            private String advType;
            private int domain;
            private int id;
            /**
             * targetId is a String while id is an int, so comparing the two needs an explicit
             * conversion.
             */
            private String targetId;

            public String getAdImg() {
                return adImg;
            }

            public int getAdOrder() {
                return adOrder;
            }

            public int getAdPosition() {
                return adPosition;
            }

            public int getAdStatus() {
                return adStatus;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public int getAdType() {
                return adType;
            }

            public String getAdUrl() {
                return adUrl;
            }

            public String getAdvType() {
                return advType;
            }

            public int getDomain() {
                return domain;
            }

            public int getId() {
                return id;
            }

            public String getTargetId() {
                return targetId;
            }

            public void setAdImg(String adImg) {
                this.adImg = adImg;
            }

            public void setAdOrder(int adOrder) {
                this.adOrder = adOrder;
            }

            public void setAdPosition(int adPosition) {
                this.adPosition = adPosition;
            }

            public void setAdStatus(int adStatus) {
                this.adStatus = adStatus;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public void setAdUrl(String adUrl) {
                this.adUrl = adUrl;
            }

            public void setAdvType(String advType) {
                this.advType = advType;
            }

            public void setDomain(int domain) {
                this.domain = domain;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTargetId(String targetId) {
                this.targetId = targetId;
            }
        }

        /**
         * Element type of the advertisings list; the list keeps whatever order it was built in,
         * since nothing here sorts it by adOrder.
         */
        public static class AdvertisingsBean {

            private String adImg;
            /**
             * Same defaults as in PopAdvertisingBean: unset ints read as 0 and unset strings as
             * null.
             */
            private int adOrder;
            private int adPosition;
            private int adStatus;
            private String adTitle;
            private int adType;
            private String adUrl;
            private String advType;
            private int domain;
            private int id;
            private String targetId;

            public String getAdImg() {
                return adImg;
            }

            public int getAdOrder() {
                return adOrder;
            }

            public int getAdPosition() {
                return adPosition;
            }

            public int getAdStatus() {
                return adStatus;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public int getAdType() {
                return adType;
            }

            public String getAdUrl() {
                return adUrl;
            }

            public String getAdvType() {
                return advType;
            }

            public int getDomain() {
                return domain;
            }

            public int getId() {
                return id;
            }

            public String getTargetId() {
                return targetId;
            }

            public void setAdImg(String adImg) {
                this.adImg = adImg;
            }

            public void setAdOrder(int adOrder) {
                this.adOrder = adOrder;
            }

            public void setAdPosition(int adPosition) {
                this.adPosition = adPosition;
            }

            public void setAdStatus(int adStatus) {
                this.adStatus = adStatus;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public void setAdUrl(String adUrl) {
                this.adUrl = adUrl;
            }

            public void setAdvType(String advType) {
                this.advType = advType;
            }

            public void setDomain(int domain) {
                this.domain = domain;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTargetId(String targetId) {
                this.targetId = targetId;
            }
        }
    }
}
