/*
 * Holds a study report as plain mutable data in three nested levels: an outer object with a code,
 * a message and one ResultBean, which carries scalar fields plus three lists, two of them holding
 * the nested types DjStuStudyItemListBean and DomainInfoListBean. No method computes, checks or
 * converts anything; each getter returns its field as stored and each setter overwrites it. Values
 * go in through the setters and come out through the getters, and no call has to come before
 * another. What a status number, time or date string means is decided by the code that reads these
 * objects.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

/**
 * Every reference field starts as null until its setter runs, so a reader has to check getResult()
 * for null before walking into the nested report and its lists.
 */
public class JsStudyReportBean {

    /**
     * The code is kept as a String rather than a number, so comparing it needs equals() and not
     * ==, and a numeric check needs parsing first.
     */
    private String code;
    private String message;
    /**
     * Holds the single report payload; it stays null when nothing has set it, and getResult() then
     * returns null.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Like every setter in this file, it stores the argument as given, null and empty strings
     * included, with no validation or trimming.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Being a static nested class, it can be created on its own without an instance of the outer
     * bean, and it can be shared between several outer beans.
     */
    public static class ResultBean {

        /**
         * The int and double fields default to 0 and 0.0, so an unset value cannot be told apart
         * from a real zero; a reader that needs that difference has to track it elsewhere.
         */
        private int allfinishStatus;
        /**
         * Nothing here ties allneedLearnTime to bxneedLearnTime or xxneedLearnTime; each of the
         * three is set and read on its own, so no sum or ordering between them is guaranteed.
         */
        private double allneedLearnTime;
        private String appTrainingCycle;
        private int bxfinishStatus;
        private double bxneedLearnTime;
        private String bzrPhoto;
        private String bzrWeChatQRcode;
        private String className;
        /**
         * countdown, currentDay and currentProgress are strings, so any arithmetic or comparison
         * on them needs parsing, and a parse can fail on empty or non-numeric text.
         */
        private String countdown;
        private String currentDay;
        private String currentProgress;
        private int domain;
        private String domainName;
        private String domainPath;
        private int examStatus;
        private String importantNote;
        private int importantStatus;
        private String institutionName;
        /**
         * The begin and end values are plain strings with no format or order check, so the end may
         * come before the begin or either may be null.
         */
        private String orgsetDateBegin;
        private String orgsetDateEnd;
        private String promptInfo;
        private String reminder;
        /**
         * reminderAmount is a String while userAmount is a double, so the two cannot be compared
         * directly without converting one of them.
         */
        private String reminderAmount;
        private String studyTotalDay;
        private String toastPromptInfo;
        private String trainingCycle;
        /**
         * A double cannot hold every decimal fraction exactly; for example, 0.1 + 0.2 gives
         * 0.30000000000000004, so an exact equality test on this value can fail.
         */
        private double userAmount;
        private int xxfinishStatus;
        private double xxneedLearnTime;
        private int year;
        /**
         * The three list fields stay null until set, and no code replaces a null with an empty
         * list, so callers must handle both null and empty.
         */
        private List<DjStuStudyItemListBean> djStuStudyItemList;
        private List<DomainInfoListBean> domainInfoList;
        private List<String> toastPromptList;

        public int getAllfinishStatus() {
            return allfinishStatus;
        }

        public double getAllneedLearnTime() {
            return allneedLearnTime;
        }

        public String getAppTrainingCycle() {
            return appTrainingCycle;
        }

        public int getBxfinishStatus() {
            return bxfinishStatus;
        }

        public double getBxneedLearnTime() {
            return bxneedLearnTime;
        }

        public String getBzrPhoto() {
            return bzrPhoto;
        }

        public String getBzrWeChatQRcode() {
            return bzrWeChatQRcode;
        }

        public String getClassName() {
            return className;
        }

        public String getCountdown() {
            return countdown;
        }

        public String getCurrentDay() {
            return currentDay;
        }

        public String getCurrentProgress() {
            return currentProgress;
        }

        public int getDomain() {
            return domain;
        }

        public String getDomainName() {
            return domainName;
        }

        public String getDomainPath() {
            return domainPath;
        }

        public int getExamStatus() {
            return examStatus;
        }

        public String getImportantNote() {
            return importantNote;
        }

        public int getImportantStatus() {
            return importantStatus;
        }

        public String getInstitutionName() {
            return institutionName;
        }

        public String getOrgsetDateBegin() {
            return orgsetDateBegin;
        }

        public String getOrgsetDateEnd() {
            return orgsetDateEnd;
        }

        public String getPromptInfo() {
            return promptInfo;
        }

        public String getReminder() {
            return reminder;
        }

        public String getReminderAmount() {
            return reminderAmount;
        }

        public String getStudyTotalDay() {
            return studyTotalDay;
        }

        public String getToastPromptInfo() {
            return toastPromptInfo;
        }

        public String getTrainingCycle() {
            return trainingCycle;
        }

        public double getUserAmount() {
            return userAmount;
        }

        public int getXxfinishStatus() {
            return xxfinishStatus;
        }

        public double getXxneedLearnTime() {
            return xxneedLearnTime;
        }

        public int getYear() {
            return year;
        }

        /**
         * Returns the same list instance that the setter received, so a caller that adds or
         * removes items changes this bean's state directly.
         */
        public List<DjStuStudyItemListBean> getDjStuStudyItemList() {
            return djStuStudyItemList;
        }

        public List<DomainInfoListBean> getDomainInfoList() {
            return domainInfoList;
        }

        public List<String> getToastPromptList() {
            return toastPromptList;
        }

        public void setAllfinishStatus(int allfinishStatus) {
            this.allfinishStatus = allfinishStatus;
        }

        public void setAllneedLearnTime(double allneedLearnTime) {
            this.allneedLearnTime = allneedLearnTime;
        }

        public void setAppTrainingCycle(String appTrainingCycle) {
            this.appTrainingCycle = appTrainingCycle;
        }

        public void setBxfinishStatus(int bxfinishStatus) {
            this.bxfinishStatus = bxfinishStatus;
        }

        public void setBxneedLearnTime(double bxneedLearnTime) {
            this.bxneedLearnTime = bxneedLearnTime;
        }

        public void setBzrPhoto(String bzrPhoto) {
            this.bzrPhoto = bzrPhoto;
        }

        public void setBzrWeChatQRcode(String bzrWeChatQRcode) {
            this.bzrWeChatQRcode = bzrWeChatQRcode;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        public void setCurrentDay(String currentDay) {
            this.currentDay = currentDay;
        }

        public void setCurrentProgress(String currentProgress) {
            this.currentProgress = currentProgress;
        }

        public void setDomain(int domain) {
            this.domain = domain;
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }

        public void setDomainPath(String domainPath) {
            this.domainPath = domainPath;
        }

        public void setExamStatus(int examStatus) {
            this.examStatus = examStatus;
        }

        public void setImportantNote(String importantNote) {
            this.importantNote = importantNote;
        }

        public void setImportantStatus(int importantStatus) {
            this.importantStatus = importantStatus;
        }

        public void setInstitutionName(String institutionName) {
            this.institutionName = institutionName;
        }

        public void setOrgsetDateBegin(String orgsetDateBegin) {
            this.orgsetDateBegin = orgsetDateBegin;
        }

        public void setOrgsetDateEnd(String orgsetDateEnd) {
            this.orgsetDateEnd = orgsetDateEnd;
        }

        public void setPromptInfo(String promptInfo) {
            this.promptInfo = promptInfo;
        }

        public void setReminder(String reminder) {
            this.reminder = reminder;
        }

        public void setReminderAmount(String reminderAmount) {
            this.reminderAmount = reminderAmount;
        }

        public void setStudyTotalDay(String studyTotalDay) {
            this.studyTotalDay = studyTotalDay;
        }

        public void setToastPromptInfo(String toastPromptInfo) {
            this.toastPromptInfo = toastPromptInfo;
        }

        public void setTrainingCycle(String trainingCycle) {
            this.trainingCycle = trainingCycle;
        }

        public void setUserAmount(double userAmount) {
            this.userAmount = userAmount;
        }

        public void setXxfinishStatus(int xxfinishStatus) {
            this.xxfinishStatus = xxfinishStatus;
        }

        public void setXxneedLearnTime(double xxneedLearnTime) {
            this.xxneedLearnTime = xxneedLearnTime;
        }

        public void setYear(int year) {
            this.year = year;
        }

        /**
         * Keeps the caller's list reference without copying it, so later changes the caller makes
         * to that list show up through getDjStuStudyItemList().
         */
        public void setDjStuStudyItemList(List<DjStuStudyItemListBean> djStuStudyItemList) {
            this.djStuStudyItemList = djStuStudyItemList;
        }

        public void setDomainInfoList(List<DomainInfoListBean> domainInfoList) {
            this.domainInfoList = domainInfoList;
        }

        public void setToastPromptList(List<String> toastPromptList) {
            this.toastPromptList = toastPromptList;
        }

        /**
         * Describes one entry of djStuStudyItemList; its fields come in finish, must and need
         * groups for both Ks and Time, and nothing here derives one value from the others or keeps
         * them consistent.
         */
        public static class DjStuStudyItemListBean {

            /**
             * completionProgress and completionProgressInfo are stored separately, so setting one
             * leaves the other unchanged and the two can disagree.
             */
            private int completionProgress;
            private String completionProgressInfo;
            /**
             * The Ks and Time values are doubles that are never bounded, so negative values or a
             * finish value larger than the need value are stored as given.
             */
            private double finishLearnKs;
            private double finishLearnTime;
            private String itemName;
            private double mustLearnKs;
            private double mustLearnTime;
            private double needLearnKs;
            private double needLearnTime;
            /**
             * The result string and the resultStatus number are independent fields; updating one
             * does not update the other.
             */
            private String result;
            private int resultStatus;
            /**
             * type defaults to 0 when never set, which cannot be told apart from a real 0 value.
             */
            private int type;

            public int getCompletionProgress() {
                return completionProgress;
            }

            public String getCompletionProgressInfo() {
                return completionProgressInfo;
            }

            public double getFinishLearnKs() {
                return finishLearnKs;
            }

            public double getFinishLearnTime() {
                return finishLearnTime;
            }

            public String getItemName() {
                return itemName;
            }

            public double getMustLearnKs() {
                return mustLearnKs;
            }

            public double getMustLearnTime() {
                return mustLearnTime;
            }

            public double getNeedLearnKs() {
                return needLearnKs;
            }

            public double getNeedLearnTime() {
                return needLearnTime;
            }

            public String getResult() {
                return result;
            }

            public int getResultStatus() {
                return resultStatus;
            }

            public int getType() {
                return type;
            }

            public void setCompletionProgress(int completionProgress) {
                this.completionProgress = completionProgress;
            }

            public void setCompletionProgressInfo(String completionProgressInfo) {
                this.completionProgressInfo = completionProgressInfo;
            }

            public void setFinishLearnKs(double finishLearnKs) {
                this.finishLearnKs = finishLearnKs;
            }

            public void setFinishLearnTime(double finishLearnTime) {
                this.finishLearnTime = finishLearnTime;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public void setMustLearnKs(double mustLearnKs) {
                this.mustLearnKs = mustLearnKs;
            }

            public void setMustLearnTime(double mustLearnTime) {
                this.mustLearnTime = mustLearnTime;
            }

            public void setNeedLearnKs(double needLearnKs) {
                this.needLearnKs = needLearnKs;
            }

            public void setNeedLearnTime(double needLearnTime) {
                this.needLearnTime = needLearnTime;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setResultStatus(int resultStatus) {
                this.resultStatus = resultStatus;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * A name and value pair held in domainInfoList; since that field is a List, it can hold
         * duplicate names or values, and it keeps the order in which its items were added.
         */
        public static class DomainInfoListBean {

            private String name;
            /**
             * value defaults to 0 when never set, and any int is accepted by setValue().
             */
            private int value;

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Stores the number as given, with no range check and no link to the name field.
             */
            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
